package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImportVideoFailedFragmentTest {
    @Test
    public void viewsAreBoundThroughViewBindingAndYesClosesTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        ImportVideoFailedFragment dialog = new ImportVideoFailedFragment();
        dialog.show(fm, "import_failed");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Import failed", dialog.mImportFailedTitle.getText().toString());
        assertEquals("OK", dialog.mBtnYes.getText().toString());

        dialog.mBtnYes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("import_failed"));
    }
}
