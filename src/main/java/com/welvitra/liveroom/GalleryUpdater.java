package com.welvitra.liveroom;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.File;

public class GalleryUpdater extends UnityPlayerNativeActivity {

    private Uri data;

    private Intent intent;
    // Image id taken from the data URI of the launching intent
    public static String id = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();

        // With no data URI the id is left as is, so because it is static it may still hold the
        // value from an earlier launch.
        if (intent != null && intent.getData() != null) {

            data = intent.getData();
            id = data.getLastPathSegment(); // the last path segment holds the image id
        }

    }

    // Returns the stored id once and clears it along with the intent data
    public String getId() {
        // The id is handed out once: the intent data is cleared too, and a second call returns
        // null until a new launch sets it again.
        String retID = id;
        data = null;
        id = null;
        intent.setData(null);
        return retID;
    }

    /**
     * Makes a saved image visible in the gallery.
     *
     * @param folderPath - path to the folder containing the image
     * @param fileName   - name of the image file
     * @param folder     - name of folder
     */
    public void refreshGallery(String folderPath, String fileName, String folder) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, folderPath + "/" + fileName);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");

            // From API 21 the row is inserted directly, always with a PNG MIME type, whatever the
            // file name says.
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Asks the media scanner to index just this one file.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(folderPath, fileName);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            // Older versions rescan the named folder under the external storage root; folderPath
            // and fileName are not used here.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + folder)));
        }

    }
}
