/*
 * Connects each annotated view field of AudioEditFragment to its view in the inflated layout, then
 * disconnects them later. The constructor looks every id up in the source view and assigns the
 * result straight into the fragment's fields. unbind nulls the same eleven fields again, which is
 * why the fragment checks mAudioCutSeekBar for null before storing a clip.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.jalralin.instashot.widget.AudioCutSeekBar;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class AudioEditFragment_ViewBinding implements Unbinder {
    private AudioEditFragment target;

    @UiThread
    public AudioEditFragment_ViewBinding(AudioEditFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type throws during binding
        // rather than leaving a null field, and the quoted string names the field in that error.
        target.mAudioDurationText = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mAudioDurationText'", TextView.class);
        target.startTimeText = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTimeText'", TextView.class);
        target.endTimeText = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTimeText'", TextView.class);
        target.mBtnFadeIn = Utils.findRequiredViewAsType(source, R.id.btn_fade_in, "field 'mBtnFadeIn'", CheckedTextView.class);
        target.mBtnFadeOut = Utils.findRequiredViewAsType(source, R.id.btn_fade_out, "field 'mBtnFadeOut'", CheckedTextView.class);
        target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", ImageView.class);
        target.mVolumeText = Utils.findRequiredViewAsType(source, R.id.volume_percent, "field 'mVolumeText'", TextView.class);
        target.mMusicVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.music_volume_seek_bar, "field 'mMusicVolumeSeekBar'", SeekBar.class);
        target.mAudioCutSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_cut_seek_bar, "field 'mAudioCutSeekBar'", AudioCutSeekBar.class);
        target.mDisplayMaskView = Utils.findRequiredView(source, R.id.edit_audio_mask_view, "field 'mDisplayMaskView'");
        target.mEditAudioLayout = Utils.findRequiredViewAsType(source, R.id.edit_audio_layout, "field 'mEditAudioLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of clearing twice.
        AudioEditFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.mAudioDurationText = null;
        fragment.startTimeText = null;
        fragment.endTimeText = null;
        fragment.mBtnFadeIn = null;
        fragment.mBtnFadeOut = null;
        fragment.mBtnApply = null;
        fragment.mVolumeText = null;
        fragment.mMusicVolumeSeekBar = null;
        fragment.mAudioCutSeekBar = null;
        fragment.mDisplayMaskView = null;
        fragment.mEditAudioLayout = null;
    }
}
