package com.jalralin.instashot;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemSelectionListener;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.common.ImageEditHelper;
import com.jalralin.instashot.fragment.image.ImageTextFragment;
import com.jalralin.instashot.fragment.image.ImageToolsMenuFragment;
import com.jalralin.instashot.widget.ImageEditLayoutView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;

import unnamed.FragmentNavigator;
import unnamed.ImageEditView;

/**
 * Base of the photo editor: sets the layout, binds the shared views, puts the tool menu at the
 * bottom, hands the picture and its edits to the edit helper, and listens on the event bus. The
 * item view's taps come back as onSelectedItemChanged / onItemClick; the text panel calls the
 * text-edit steps.
 */
public abstract class AbstractEditActivity extends BaseActivity {
    @BindView(R.id.item_view)
    ItemView mItemView;
    @BindView(R.id.edit_layout)
    ImageEditLayoutView mEditLayout;
    @BindView(R.id.middle_layout)
    ViewGroup mMiddleLayout;
    @BindView(R.id.full_mask_layout)
    View mFullMaskLayout;

    protected ImageEditHelper editHelper;
    private Unbinder unbinder;
    /** The text item the text panel made for this edit, dropped again if the edit is cancelled. */
    private TextItem newTextItem;

    private final ItemSelectionListener itemListener = new ItemSelectionListener() {
        @Override
        public void onItemChanged(View view, BaseItem oldItem, BaseItem newItem) {
            onSelectedItemChanged(view, oldItem, newItem);
        }

        @Override
        public void onItemSelected(View view, BaseItem item) {
            onItemClick(view, item);
        }

        @Override
        public void onItemEdit(View view, BaseItem item) {
            ((ImageEditView) AbstractEditActivity.this).onItemDoubleClick(view, item);
        }
    };

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasInitialized) {
            return;
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mItemView.addItemSelectionListener(itemListener);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.bottom_layout, new ImageToolsMenuFragment(), ImageToolsMenuFragment.class.getName())
                    .commitNow();
        }
        EventBusHelper.getInstance().register(this);
        editHelper = new ImageEditHelper((ImageEditView) this);
        editHelper.init(this, getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        if (unbinder != null) {
            mItemView.removeItemSelectionListener(itemListener);
            unbinder.unbind();
        }
    }

    /** The items of this edit are dropped. */
    protected void releaseItems() {
        ItemManager.getInstance(this).reset();
    }

    /** Redraws what depends on the items. */
    protected void updateView(int flags) {
        if (mItemView != null) {
            mItemView.invalidate();
        }
    }

    protected String getEditSource() {
        return "EditPhoto";
    }

    public void onSelectedItemChanged(View view, BaseItem oldItem, BaseItem newItem) {
    }

    public void onItemClick(View view, BaseItem item) {
    }

    public void showTextFragment() {
        FragmentNavigator.showFragment(this, ImageTextFragment.class, null, false);
    }

    protected void removeTextFragment() {
        FragmentNavigator.removeFragment(this, ImageTextFragment.class);
    }

    /** The text panel opens: it edits the selected text, else a new one in the middle of the picture. */
    public void prepareTextEdit() {
        ItemManager manager = ItemManager.getInstance(this);
        if (manager.getCurrentTextItem() == null) {
            newTextItem = new TextItem(this);
            newTextItem.setPosition(mItemView.getWidth() / 2f, mItemView.getHeight() / 2f);
            manager.addItem(newTextItem);
            manager.setSelectedItem(newTextItem);
        }
        mItemView.invalidate();
    }

    /** While the text is edited, the selection stays on it. */
    public void setTextEditing(boolean editing) {
        if (mItemView != null) {
            mItemView.setLockSelection(editing);
        }
    }

    public void cancelTextEdit() {
        if (newTextItem != null) {
            ItemManager.getInstance(this).removeItem(newTextItem);
        }
        endTextEdit();
    }

    public void applyTextEdit() {
        endTextEdit();
    }

    private void endTextEdit() {
        newTextItem = null;
        removeTextFragment();
        mItemView.invalidate();
    }

    /** Back closes the open brush first. */
    protected boolean handleFragmentBackPress() {
        if (editHelper.isBrushShowing()) {
            editHelper.closeBrush();
            return true;
        }
        return false;
    }

    /** Back drops the item selection first. */
    protected boolean handleItemBackPress() {
        ItemManager manager = ItemManager.getInstance(this);
        if (manager.getSelectedItem() != null) {
            manager.clearSelection();
            mItemView.invalidate();
            return true;
        }
        return false;
    }
}
