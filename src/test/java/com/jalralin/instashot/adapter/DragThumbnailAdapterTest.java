/*
 * Checks how DragThumbnailAdapter keeps its selected position through drags, a duplicate and a
 * delete. Three empty clips are wrapped in MediaClipItem, and position 1 is selected. Then moves,
 * duplicateItem and removeSelected are called directly, with no RecyclerView attached, reading the
 * item count and selection after each step.
 */
package com.jalralin.instashot.adapter;

import static org.junit.Assert.assertEquals;

import com.jalralin.instashot.adapter.videoadapter.DragThumbnailAdapter;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.videoengine.MediaClipItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragThumbnailAdapterTest {

    @Test
    public void selectionFollowsTheDraggedClipAndResetsAfterDelete() {
        List<MediaClipItem> clips = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            clips.add(new MediaClipItem(new MediaClip()));
        }
        DragThumbnailAdapter adapter = new DragThumbnailAdapter(RuntimeEnvironment.getApplication(), clips, null, null);
        adapter.setSelectedPosition(1);

        // The selected row itself moves from 1 to 2, so the selection follows it to 2. The next
        // move only swaps rows 0 and 1, which leaves position 2 and the selection unchanged.
        adapter.onItemMove(1, 2);
        assertEquals(2, adapter.getSelectedPosition());
        adapter.onItemMove(0, 1);
        assertEquals(2, adapter.getSelectedPosition());

        // Duplicating grows the list from 3 to 4 but keeps the selection at 2. Removing the
        // selected row brings the count back to 3 and resets the selection to 0.
        adapter.duplicateItem();
        assertEquals(4, adapter.getItemCount());
        assertEquals(2, adapter.getSelectedPosition());

        adapter.removeSelected();
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getSelectedPosition());
    }
}
