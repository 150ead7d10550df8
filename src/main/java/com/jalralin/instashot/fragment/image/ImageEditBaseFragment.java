/*
 * Base for image-editing screens that reads views from the hosting activity's layout rather than
 * from the fragment's own layout. Subclasses and the presenter use these views to show or hide the
 * background, resize the edit area and open other fragments. The lookups run in onCreateView,
 * before the fragment's own view is inflated, so a field is null when the activity layout lacks
 * that id. showFragment passes navigation to FragmentNavigator with the same activity.
 */
package com.jalralin.instashot.fragment.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.jalralin.graphicproc.graphicsitems.BackgroundView;
import com.jalralin.instashot.widget.ImageEditLayoutView;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import unnamed.FragmentNavigator;
import unnamed.IImageEditView;
import unnamed.ImageEditPresenter;

public abstract class ImageEditBaseFragment<V extends IImageEditView, P extends ImageEditPresenter<V>> extends ImageMvpFragment<V, P> implements IImageEditView<P> {
    protected ImageEditLayoutView editLayoutView;
    protected EditText inputEditText;
    protected FrameLayout bottomLayout;
    protected BackgroundView backgroundView;
    protected View middleLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // These lookups go through the activity, not the fragment's view, which is why they can
        // run before super.onCreateView inflates that view.
        inputEditText = activity.findViewById(R.id.edittext_input);
        backgroundView = activity.findViewById(R.id.background_view);
        middleLayout = activity.findViewById(R.id.middle_layout);
        editLayoutView = activity.findViewById(R.id.edit_layout);
        bottomLayout = activity.findViewById(R.id.bottom_layout);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showFragment(final Class cls, Bundle args,
                             boolean withAnimation) {
        FragmentNavigator.showFragment(activity, cls, args, withAnimation);
    }

    @Override
    public void showBackgroundView(boolean show) {
        ViewUtils.setVisible(backgroundView, show);
    }

    @Override
    public void updateEditLayout(int maxWidth, int maxHeight) {
        // The field is null when the activity layout has no edit_layout, and the resize is then
        // skipped without error.
        if (editLayoutView != null) {
            editLayoutView.updateLayout(maxWidth, maxHeight);
        }
    }

    @Override
    public void updateEditLayoutHeight(int maxHeight) {
        if (editLayoutView != null) {
            editLayoutView.updateHeight(maxHeight);
        }
    }
}
