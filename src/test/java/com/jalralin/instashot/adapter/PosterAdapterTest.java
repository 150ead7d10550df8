/*
 * Checks PosterAdapter's card sizing and title choice in a French locale. A single poster carries
 * only an English title and a red title colour, and it is bound into a three-column grid. The card
 * width must be the screen width minus 64 dp, divided by three. The height must be that width
 * divided by a fixed constant, and the title must fall back to the "en" entry because no "fr"
 * entry exists.
 */
package com.jalralin.instashot.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.adapter.commonadapter.PosterAdapter;
import com.jalralin.instashot.store.bean.LocalizedTitle;
import com.jalralin.instashot.store.bean.PosterBean;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PosterAdapterTest {

    @Test
    @Config(qualifiers = "fr")
    public void posterCardTakesAThirdOfTheRowAndTheEnglishTitleWhenItsLanguageIsMissing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PosterBean poster = new PosterBean();
        // "#FF0000" parses to the same ARGB value as Color.RED, which the last assertion compares
        // against the title's text colour.
        poster.titleColor = "#FF0000";
        poster.imageUrl = "poster_1";
        poster.titles = new HashMap<>();
        LocalizedTitle english = new LocalizedTitle();
        english.title = "Summer";
        poster.titles.put("en", english);
        PosterAdapter adapter = new PosterAdapter(activity);
        adapter.setNewData(Collections.singletonList(poster));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter.bindToRecyclerView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View card = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card);
        // The expected width is recomputed from the same ScreenUtils calls, so the test holds for
        // any emulated screen. For example, 1080 px minus 168 px is 912, which divided by 3 gives
        // 304. The height would then be (int)(304 / 0.8962536f), which truncates to 339.
        int width = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 64)) / 3;
        assertEquals(width, card.getLayoutParams().width);
        assertEquals((int) (width / 0.8962536f), card.getLayoutParams().height);
        TextView title = card.findViewById(R.id.title);
        assertEquals("Summer", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
    }
}
