/*
 * Shows a dialog about a font's license that lets the user open the license page, cancel, or go on
 * to download. onViewCreated wires three clickable views. Cancel and download both dismiss the
 * dialog first and then notify listeners with the same code 4107: cancel goes through
 * OtherListener.onDialogCancel, and download goes through FragmentCallbacks.onFragmentResult with
 * the dialog's own arguments. The arguments bundle is the shared state. It supplies the license
 * URL under "Key.License.Url" and is handed back unchanged on download, so StoreFontListFragment
 * can read the selected font from it.
 */
package com.jalralin.instashot.store.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.fragment.common.BaseDialogFragment;
import com.jalralin.instashot.fragment.common.FragmentCallbacks;
import com.jalralin.instashot.fragment.common.OtherListener;
import com.jalralin.utils.SubscriptionActivityUtils;
import com.showhp.screenrecorder.R;

public class FontCopyrightFragment extends BaseDialogFragment{

  private final String tag = "FontCopyrightFragment";
  private TextView licenseTextView;
  private TextView copyRightDescTextView;
  private TextView cancelButton;
  private TextView downloadButton;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_font_copyright_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    cancelButton = view.findViewById(R.id.cancelButton);
    downloadButton = view.findViewById(R.id.downloadButton);
    licenseTextView = view.findViewById(R.id.licenseTextView);
    copyRightDescTextView = view.findViewById(R.id.copyRightDescTextView);

    // The whole license label is underlined, with the span running from 0 to its full length, so
    // it reads as a link.
    SpannableString licenseContent = new SpannableString(mContext.getString(com.jalralin.instashot.R.string.license));
    licenseContent.setSpan(new UnderlineSpan(), 0, licenseContent.length(), 0);
    licenseTextView.setText(licenseContent);

    cancelButton.setOnClickListener(this::onCancelClick);
    downloadButton.setOnClickListener(this::onDownloadClick);
    licenseTextView.setOnClickListener(this::onLicenseClick);
  }

  private void onCancelClick(View v) {
    // dismiss is guarded so that a failure there, such as after the activity saved its state,
    // still lets the loop below notify listeners.
    try {
      dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
    for (OtherListener otherListener : getOtherListeners()) {
      otherListener.onDialogCancel(4107);
    }
  }

  private void onDownloadClick(View v) {
    try {
      dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
    for (FragmentCallbacks listener : getPanelListeners()) {
      // The arguments are passed back as they are, so a receiver that needs the font name must
      // find it in the bundle that was given to this dialog.
      listener.onFragmentResult(4107, getArguments());
    }
  }

  private void onLicenseClick(View v) {
    // Nothing happens when the activity is gone or finishing, or when no URL was supplied.
    if (getActivity() == null || getActivity().isFinishing()
        || TextUtils.isEmpty(getLicenseUrl())) {
      return;
    }
    // Starting the browser can fail, for example when no app handles the intent; the error is
    // printed and logged, and the dialog stays open.
    try {
      getActivity().startActivity(
          SubscriptionActivityUtils.getBrowserIntent(getLicenseUrl()));
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.error(tag, "open web browser occur exception", e);
    }
  }

  private String getLicenseUrl() {
    // Returns null when there are no arguments or the key is missing; onLicenseClick treats null
    // and empty alike.
    return getArguments() != null ? getArguments().getString("Key.License.Url", null) : null;
  }

  @Override
  protected BaseDialogFragment.Builder createContentView(BaseDialogFragment.Builder fd) {
    return null;
  }
}
