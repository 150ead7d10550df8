/*
 * Lists the files from PickerActivity.listMedia by name in a ListView. A tap removes this fragment
 * and then either hands a video to the host's import screen or inserts a photo clip directly. A
 * long press posts an OpenFragmentEvent for a full-screen preview. The host activity must
 * implement VideoEditView, and the arguments supply the current clip index.
 */
package com.jalralin.appwall.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.fragment.image.ImagePreviewFragment;
import com.jalralin.instashot.fragment.video.ImportVideoFailedFragment;
import com.jalralin.instashot.fragment.video.VideoPressFragment;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.mvp.view.VideoEditView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;
import com.showhp.videoglitch.picker.PickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.ClipChangedEvent;
import unnamed.FragmentNavigator;
import unnamed.OpenFragmentEvent;

/**
 * The editor's media selection: the videos and photos of the app's storage folders, newest first.
 * A tapped video opens the editor's import panel to join after the clip this was opened at
 * (Key.Current.Clip.Index), a photo joins there at once; a long press previews the item.
 */
public class VideoSelectionFragment extends Fragment {
    /**
     * Kept in the same order as the adapter's names, so a list position indexes straight into it.
     */
    private List<File> files;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        files = PickerActivity.listMedia(requireContext(), 0);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = view.findViewById(R.id.picker_list);
        // The picker_empty view shows in place of the list when no files are found.
        listView.setEmptyView(view.findViewById(R.id.picker_empty));
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, item, position, id) -> select(files.get(position)));
        listView.setOnItemLongClickListener((parent, item, position, id) -> preview(files.get(position)));
    }

    private static boolean isVideo(File file) {
        // Only the .mp4 suffix, in any letter case, counts as a video, and every other file is
        // treated as a photo. Locale.US keeps the lowercasing independent of the device language.
        return file.getName().toLowerCase(Locale.US).endsWith(".mp4");
    }

    private void select(File file) {
        ClipManager clipManager = ClipManager.getInstance(getActivity());
        // Inserts after the current clip, capped at the clip count. Current index 2 with 5 clips
        // gives 3; with 2 clips, min(3, 2) gives 2, the end. No arguments, or no key, give 0, the
        // front.
        int index = Math.min(getArguments() != null ? getArguments().getInt("Key.Current.Clip.Index", -1) + 1 : 0,
                clipManager.getClipCount());
        // The fragment is removed before the import screen opens or the clip is inserted.
        FragmentNavigator.removeFragment(getActivity(), VideoSelectionFragment.class);
        if (isVideo(file)) {
            ((VideoEditView) requireActivity()).showImportFragment(Uri.fromFile(file), index);
            return;
        }
        try {
            // A photo is read with VideoFileInfo.read and inserted as a clip; ClipChangedEvent
            // tells listeners that the list changed.
            clipManager.insertClip(index, new MediaClipItem(VideoFileInfo.read(file.getPath())));
            EventBusHelper.getInstance().post(new ClipChangedEvent());
        } catch (IOException e) {
            LogUtils.log("VideoSelectionFragment", "cannot read " + file + ": " + e);
            EventBusHelper.getInstance().post(new OpenFragmentEvent(ImportVideoFailedFragment.class, null, true));
        }
    }

    /** A video plays in the press page, a photo shows in the image preview. */
    private boolean preview(File file) {
        Class<?> page = isVideo(file) ? VideoPressFragment.class : ImagePreviewFragment.class;
        // A video gets its Uri and a minimum duration of one second in microseconds divided by
        // ten: 1,000,000 / 10 = 100,000 µs. A photo gets only its path.
        Bundle bundle = isVideo(file) ? BundleBuilder.create().putParcelable("Key.Selected.Uri", Uri.fromFile(file))
                .putLong("Key.min_support_duration", TimeUnit.SECONDS.toMicros(1) / 10).build()
                : BundleBuilder.create().putString("Key.Image.Preview.Path", file.getPath()).build();
        OpenFragmentEvent open = new OpenFragmentEvent(page, bundle, true);
        // Both previews open in the full-screen container, over the list.
        open.containerId = R.id.full_screen_fragment_container;
        EventBusHelper.getInstance().post(open);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
