/*
 * Robolectric tests run GalleryUpdater through a real activity lifecycle. One test checks that the
 * id in the launch Uri is handed out once and then cleared, with the static id field as the
 * fallback. The other checks that refreshGallery writes a MediaStore row or sends a media
 * broadcast, chosen by a faked SDK level.
 */
package com.welvitra.liveroom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryUpdaterTest {

    /**
     * Builds and creates the activity so onCreate can read the Intent's data Uri; a null Uri gives
     * an intent with no data.
     */
    private static GalleryUpdater launch(Uri data) {
        return Robolectric.buildActivity(GalleryUpdater.class, new Intent(null, data)).create().get();
    }

    @Test
    public void launchTakesIdOnce() {
        GalleryUpdater activity = launch(Uri.parse("app://image/42"));
        assertEquals("42", activity.getId());
        // The id is consumed: a second call yields null, and the next line shows the launch Uri
        // was cleared too.
        assertNull(activity.getId());
        assertNull(activity.getIntent().getData());
        // With no Uri, getId falls back to this static field.
        GalleryUpdater.id = "7";
        assertEquals("7", launch(null).getId());
    }

    @Test
    public void refreshGalleryPerApiLevel() {
        GalleryUpdater activity = launch(null);
        activity.refreshGallery("/sd/Pics", "a.jpg", "Pics");
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("/sd/Pics/a.jpg", values.get(MediaStore.Images.Media.DATA));
        assertEquals("image/png", values.get(MediaStore.Images.Media.MIME_TYPE));

        // SDK_INT is faked by reflection. At 19 the expected broadcast scans the file itself; at
        // 18 it mounts the folder under external storage.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        activity.refreshGallery("/sd/Pics", "a.jpg", "Pics");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        activity.refreshGallery("/sd/Pics", "a.jpg", "Pics");
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
        assertEquals("file:///sd/Pics/a.jpg", sent.get(0).getDataString());
        assertEquals(Intent.ACTION_MEDIA_MOUNTED, sent.get(1).getAction());
        assertEquals("file://" + Environment.getExternalStorageDirectory() + "/Pics", sent.get(1).getDataString());
    }
}
