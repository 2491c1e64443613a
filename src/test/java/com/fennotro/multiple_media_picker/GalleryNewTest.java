/*
 * Tests the GalleryNew image picker against a MediaStore provider backed by a small in-memory
 * SQLite table. The test registers the provider under the MediaStore authority, writes three image
 * files into one folder, and adds a row for each file through the content resolver. With AsyncTask
 * work run inline, the picker lists one folder. Apply with nothing picked shows a toast; after two
 * images are picked, apply returns their paths.
 */
package com.fennotro.multiple_media_picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The image picker lists the MediaStore folder of the test's images and returns the two picked, refusing an empty pick. */
@RunWith(RobolectricTestRunner.class)
public class GalleryNewTest {

    /** The MediaStore's images table, filled by the test through the content resolver. */
    public static class MediaProvider extends ContentProvider {
        /**
         * In-memory database (create(null)) holding the one table that every query and insert
         * uses, whatever the URI.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns are MediaStore image column names, so the picker's queries find the
            // fields they ask for.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT, bucket_id INTEGER,"
                    + " bucket_display_name TEXT, width INTEGER, height INTEGER, orientation INTEGER, _size INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored; projection, selection and sort order go straight to the table,
            // with no grouping.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is added to the URI the caller inserted into, as MediaStore inserts
            // return.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as JPEG, whatever the URI.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update are not needed here, so they change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksTwoImagesOfAFolder() throws IOException {
        // AsyncTask work runs on the calling thread, so the folder and image loading completes
        // synchronously.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // External storage reports as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the MediaStore authority, so resolver calls on MediaStore URIs reach
        // this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            File file = new File(camera, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Three bytes are enough because the test never decodes the images; "_size"
                // matches the length.
                out.write(new byte[]{1, 2, 3});
            }
            paths[i] = file.getPath();
            ContentValues values = new ContentValues();
            values.put("_data", paths[i]);
            values.put("title", file.getName());
            values.put("mime_type", "image/jpeg");
            // All three rows share bucket 7 "Camera", which is why the picker lists exactly one
            // folder.
            values.put("bucket_id", 7);
            values.put("bucket_display_name", "Camera");
            values.put("width", 640);
            values.put("height", 480);
            values.put("_size", 3);
            // date_added goes 1000, 999, 998, so IMG_0 is the newest; the final check shows that
            // media rows 0 and 2 are IMG_0 and IMG_2.
            values.put("date_added", 1000 - i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        GalleryNew activity = Robolectric.buildActivity(GalleryNew.class, new Intent().putExtra("mode", 2)).setup().get();
        idle();
        RecyclerView folders = activity.findViewById(R.id.folderName_recycler);
        assertEquals(1, folders.getAdapter().getItemCount());

        activity.findViewById(R.id.button_apply).performClick();
        // Apply with no image picked shows the selectMoreImage toast and leaves the picker open.
        assertEquals(activity.getString(R.string.selectMoreImage), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        folders.getChildAt(0).performClick();
        idle();
        RecyclerView media = activity.findViewById(R.id.media_recycler);
        assertEquals(3, media.getAdapter().getItemCount());
        media.getChildAt(0).performClick();
        media.getChildAt(2).performClick();
        activity.findViewById(R.id.button_apply).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result lists the picked paths in the order they were tapped, under "result".
        assertEquals(Arrays.asList(paths[0], paths[2]), shadowOf(activity).getResultIntent().getStringArrayListExtra("result"));
    }

    private static void idle() {
        // Idles for 500 ms of looper time so delayed UI tasks, such as list updates, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
