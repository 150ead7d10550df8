package com.jalralin.instashot.fragment.video;

import androidx.fragment.app.Fragment;

/**
 * A page of the video editor that takes Back for itself: while it shows, the photo-duration panel
 * (ImageDurationFragment) leaves Back to it. Nothing in the app opens it yet.
 */
public class VideoEditFragment extends Fragment {
}
