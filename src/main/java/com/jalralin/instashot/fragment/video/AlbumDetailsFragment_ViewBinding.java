/*
 * Connects AlbumDetailsFragment's @BindView fields to views through ButterKnife. The constructor
 * looks up each id in source and stores the view in the matching fragment field; unbind sets those
 * same fields to null. The fields here must match the fragment's annotated fields one for one.
 * Construction comes first, and unbind may run only once.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalralin.cardview.AppCompatCardView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class AlbumDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared.
   */
  private AlbumDetailsFragment target;

  @UiThread
  public AlbumDetailsFragment_ViewBinding(AlbumDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted field name appears in that error.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextArtist = Utils.findRequiredViewAsType(source, R.id.text_artist, "field 'mTextArtist'", TextView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", AppCompatImageView.class);
    target.mBtnDonate = Utils.findRequiredViewAsType(source, R.id.btn_donate, "field 'mBtnDonate'", AppCompatButton.class);
    target.mThankYou = Utils.findRequiredViewAsType(source, R.id.thank_you, "field 'mThankYou'", AppCompatTextView.class);
    target.mAlbumRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_recyclerView, "field 'mAlbumRecyclerView'", RecyclerView.class);
    target.mArtistCoverImageView = Utils.findRequiredViewAsType(source, R.id.cover_imageview, "field 'mArtistCoverImageView'", RoundedImageView.class);
    target.mAlbumContentLayout = Utils.findRequiredViewAsType(source, R.id.album_content_layout, "field 'mAlbumContentLayout'", FrameLayout.class);
    target.mArtistDonateLayout = Utils.findRequiredViewAsType(source, R.id.artist_donate_layout, "field 'mArtistDonateLayout'", AppCompatCardView.class);
    target.mAlbumDetailsLayout = Utils.findRequiredViewAsType(source, R.id.album_details_layout, "field 'mAlbumDetailsLayout'", LinearLayout.class);
    target.mMusicianSoundcloud = Utils.findRequiredViewAsType(source, R.id.musician_soundcloud, "field 'mMusicianSoundcloud'", AppCompatImageView.class);
    target.mMusicianYoutube = Utils.findRequiredViewAsType(source, R.id.musician_youtube, "field 'mMusicianYoutube'", AppCompatImageView.class);
    target.mMusicianFacebook = Utils.findRequiredViewAsType(source, R.id.musician_facebook, "field 'mMusicianFacebook'", AppCompatImageView.class);
    target.mMusicianInstagram = Utils.findRequiredViewAsType(source, R.id.musician_instagram, "field 'mMusicianInstagram'", AppCompatImageView.class);
    target.mMusicianSite = Utils.findRequiredViewAsType(source, R.id.musician_site, "field 'mMusicianSite'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailsFragment target = this.target;
    // A second unbind throws. The target is cleared before the fields, so the check sees the
    // cleared state even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the destroyed view tree.
    target.mTextTitle = null;
    target.mTextArtist = null;
    target.mBtnBack = null;
    target.mBtnDonate = null;
    target.mThankYou = null;
    target.mAlbumRecyclerView = null;
    target.mArtistCoverImageView = null;
    target.mAlbumContentLayout = null;
    target.mArtistDonateLayout = null;
    target.mAlbumDetailsLayout = null;
    target.mMusicianSoundcloud = null;
    target.mMusicianYoutube = null;
    target.mMusicianFacebook = null;
    target.mMusicianInstagram = null;
    target.mMusicianSite = null;
  }
}
