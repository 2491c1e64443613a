/*
 * Tests the saved-image browser. It seeds Pictures/Watermark Maker/Trip with two small files,
 * opens the activity on its image page and walks the folder and image lists through clicks and
 * dialogs. AsyncTasks run inline and the main looper is advanced after each action, so loads,
 * deletes and zipping finish before the assertions. The test checks that a delete removes both the
 * file and the adapter row, that sharing writes a zip into DCIM and starts a send intent with a
 * provider URI, and that back returns to the folder list.
 */
package com.ZALVATO.VideoWatermark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.gallery3.ImageFolderFragment;

/** My creations: the image page lists the folders of Pictures/Watermark Maker, deletes an image and shares a folder as a zip. */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    /**
     * The seeded folder, listed again to count the files left after a delete and to name the zip
     * entry.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        // Runs each AsyncTask's work on the calling thread, so idling the main looper is enough to
        // finish loading.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As on a device, the public folders (Pictures, DCIM) lie in the external storage that the FileProvider serves.
        // FileProvider caches each authority's roots statically; each test has its own storage root.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Makes the parent of the public DCIM folder the external storage root, so the public
        // Pictures and DCIM folders lie inside it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark Maker/Trip");
        assertTrue(folder.mkdirs());
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // The contents are just the name's bytes; only the file names and count matter to
                // the lists and the zip.
                out.write(name.getBytes());
            }
        }
    }

    @Test
    public void listsDeletesAndZips() throws IOException {
        Intent intent = new Intent().putExtra("type", "image");
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        idle();
        // f0 is the tag the pager gives its first page, the image page.
        ImageFolderFragment page = (ImageFolderFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");

        RecyclerView folders = page.getImagesRecycler();
        assertEquals(1, folders.getAdapter().getItemCount());
        assertEquals("Trip", ((TextView) folders.getChildAt(0).findViewById(R.id.tvFolderName)).getText().toString());

        folders.getChildAt(0).performClick();
        idle();
        assertEquals("Trip", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView images = page.getFolderImagesRecycler();
        assertEquals(2, images.getAdapter().getItemCount());

        images.getChildAt(0).performLongClick();
        // The long-press options dialog offers delete, which opens a second dialog to confirm;
        // each click goes to the latest dialog shown.
        clickInLatestDialog(R.id.tvDelete);
        clickInLatestDialog(R.id.yes);
        idle();
        assertEquals(1, folder.list().length);
        assertEquals(1, images.getAdapter().getItemCount());

        // Back from the image list returns to the folder list, whose first row is then
        // long-pressed.
        activity.onBackPressed();
        folders.getChildAt(0).performLongClick();
        clickInLatestDialog(R.id.tvShare);
        idle();
        // The zip is expected under a fixed name in DCIM/Watermark Maker; after the delete it
        // holds one entry, named after the file still in the folder.
        File zip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Watermark Maker/ImageZip_123.zip");
        try (ZipFile zipFile = new ZipFile(zip)) {
            assertEquals(1, zipFile.size());
            assertTrue(zipFile.getEntry(folder.list()[0]) != null);
        }
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/zip", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the provider authority, not a file path.
        assertEquals("com.ZALVATO.VideoWatermark.provider", stream.getAuthority());
        assertFalse(activity.isFinishing());

        // a folder that also holds a file that is no image is shared all the same
        new FileOutputStream(new File(folder, "notes.txt")).close();
        folders.getChildAt(0).performLongClick();
        clickInLatestDialog(R.id.tvShare);
        idle();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

        // opened from its options, then left with back, the folder list shows again
        folders.getChildAt(0).performLongClick();
        clickInLatestDialog(R.id.tvOpen);
        idle();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
    }

    /**
     * Only the most recent dialog is searched, so callers must click in the order the dialogs
     * open.
     */
    private static void clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    private static void idle() {
        // Advances the paused main looper by half a second, running posted work and delayed
        // callbacks due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
