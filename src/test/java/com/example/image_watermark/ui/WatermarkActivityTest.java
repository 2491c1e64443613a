/*
 * Runs WatermarkActivity under Robolectric with native graphics. Each test writes solid-colour
 * PNGs into the app's files dir and opens the activity with the image list and a red logo path as
 * extras. It then taps Save through the settings dialog and runs the WatermarkService that the
 * activity started. After the service broadcasts that it is done, the test reads the JPEGs it
 * wrote back from a fake media store. Every pixel check depends on a red watermark over blue
 * sources, where only the watermark adds red.
 */
package com.example.image_watermark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import app.sticker.StickerItem2;

import com.ZALVATO.VideoWatermark.R;
import com.example.image_watermark.utils.WatermarkService;
import com.fennotro.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Image watermark: WatermarkActivity with HomeFragment's extras, Save, WatermarkService, JPEGs on disk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkActivityTest {

    /**
     * BLUE fills every source image and RED fills the logo, so marked() can treat any strong red
     * channel as watermark.
     */
    private static final int BLUE = Color.BLUE, RED = Color.RED;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers FakeMediaProvider under MediaStore's authority, so the service's inserts land
        // in a store that saveAndRender can query afterwards.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a w-by-h bitmap of one colour as a lossless PNG and returns its path. Reusing a name
     * overwrites the file, and open() rewrites logo.png on every call.
     */
    private String png(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Passes the image paths under "arrImagesList" and the logo under "watermark_Path". setup()
     * takes the activity through create, start and resume, and idling the main looper runs any
     * posted loading work before the activity is returned.
     */
    private WatermarkActivity open(String... images) throws Exception {
        Intent intent = new Intent(app, WatermarkActivity.class);
        intent.putStringArrayListExtra("arrImagesList", new ArrayList<>(Arrays.asList(images)));
        intent.putExtra("watermark_Path", png("logo.png", 100, 100, RED));
        WatermarkActivity activity = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Save, OK in the one-time settings dialog, Save again; then the started service renders every image.
    private File[] saveAndRender(WatermarkActivity activity) throws Exception {
        // The first Save only shows the dialog, so without the second click below no service would
        // start.
        activity.findViewById(R.id.ivSave).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.txt_ok).performClick();
        activity.findViewById(R.id.ivSave).performClick();
        Intent started = null;
        // Polls up to 500 rounds of 10 ms, about 5 seconds. The main looper is idled each round so
        // that work posted by the save task gets to call startService.
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedService();
            if (started == null) Thread.sleep(10);
        }
        assertNotNull("SaveTask starts WatermarkService", started);
        assertEquals(WatermarkService.class.getName(), started.getComponent().getClassName());
        // The service is created and given one start command with flags 0 and startId 1. It
        // renders on its own thread, so the loop below waits for its broadcast.
        Robolectric.buildService(WatermarkService.class, started).create().startCommand(0, 1);
        // Waits up to 3000 rounds of 10 ms, about 30 seconds, idling the looper each round so the
        // broadcast can be delivered.
        for (int i = 0; i < 3000 && !broadcast("watermarkReciever"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the service reports it is done", broadcast("watermarkReciever"));
        // the JPEGs, in the order saved, all in one new folder under Pictures/Watermark Maker
        ArrayList<File> jpegs = new ArrayList<>();
        String folder = null;
        // Ordering by _id returns rows in insertion order, so jpegs[n] matches the n-th path given
        // to open().
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "relative_path", "mime_type"}, null, null, "_id")) {
            while (rows.moveToNext()) {
                // The pattern allows exactly one folder level below Pictures/Watermark Maker, with
                // an optional trailing slash.
                assertTrue(rows.getString(1).matches("Pictures/Watermark Maker/[^/]+/?"));
                // The first row sets the folder, and every later row must name the same one.
                assertTrue(folder == null || folder.equals(rows.getString(1)));
                folder = rows.getString(1);
                assertEquals("image/jpeg", rows.getString(2));
                jpegs.add(new File(rows.getString(0)));
            }
        }
        return jpegs.toArray(new File[0]);
    }

    private boolean broadcast(String action) {
        // the service broadcasts from its own thread while the test looks
        for (Intent intent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (action.equals(intent.getAction())) return true;
        }
        return false;
    }

    // The watermark is red at half opacity over blue: red shows, blue is the source.
    private static boolean marked(int pixel) {
        // Pure blue has red 0. Red at half opacity over blue gives a red channel of about 128, so
        // the threshold of 80 leaves room for JPEG noise.
        return Color.red(pixel) > 80;
    }

    @Test
    public void tileModeRendersEveryImageWithTheTiledWatermark() throws Exception {
        // One landscape and one portrait source, so the test can check that each output keeps its
        // own size.
        WatermarkActivity activity = open(png("a.png", 400, 300, BLUE), png("b.png", 300, 400, BLUE));
        // Clicking llayoutTile before saving selects the tiled layout that this test checks.
        activity.findViewById(R.id.llayoutTile).performClick();
        File[] jpegs = saveAndRender(activity);

        assertEquals(2, jpegs.length);
        int[][] sizes = {{400, 300}, {300, 400}};
        for (int n = 0; n < 2; n++) {
            Bitmap out = BitmapFactory.decodeFile(jpegs[n].getPath());
            assertEquals(sizes[n][0], out.getWidth());
            assertEquals(sizes[n][1], out.getHeight());
            // tiles repeat over the whole image, with gaps of the source between them, in every quadrant
            int w = out.getWidth() / 2, h = out.getHeight() / 2;
            // q / 2 picks the half-row and q % 2 picks the half-column: 0 is top-left, 1
            // top-right, 2 bottom-left and 3 bottom-right.
            for (int q = 0; q < 4; q++) {
                int marks = 0, plain = 0;
                // Samples every second pixel. For 400x300 a quadrant is 200x150, giving 100 * 75 =
                // 7500 samples, and both marked and plain counts must exceed 200.
                for (int y = (q / 2) * h; y < (q / 2 + 1) * h; y += 2) {
                    for (int x = (q % 2) * w; x < (q % 2 + 1) * w; x += 2) {
                        if (marked(out.getPixel(x, y))) marks++; else plain++;
                    }
                }
                assertTrue("image " + n + " quadrant " + q + " has watermark tiles", marks > 200);
                assertTrue("image " + n + " quadrant " + q + " shows the source between tiles", plain > 200);
            }
        }
    }

    @Test
    public void freeModeDrawsTheWatermarkWhereTheStickerSits() throws Exception {
        WatermarkActivity activity = open(png("c.png", 400, 300, BLUE));
        StickerView stickerView = activity.findViewById(R.id.stickerView);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        // The drag starts at the sticker's centre. Moving the centre by (10 - x, 20 - y) puts the
        // top-left corner at (10, 20) in view coordinates.
        float cx = sticker.getX() + sticker.getWidth() / 2f, cy = sticker.getY() + sticker.getHeight() / 2f;
        drag(stickerView, cx, cy, cx + 10 - sticker.getX(), cy + 20 - sticker.getY()); // top left to (10, 20)
        assertEquals(10f, sticker.getX(), 0.5f);

        File[] jpegs = saveAndRender(activity);
        assertEquals(1, jpegs.length);
        Bitmap out = BitmapFactory.decodeFile(jpegs[0].getPath());
        // Assumes the preview maps linearly onto the 400-pixel image. For example, a preview 800
        // wide gives a scale of 0.5, so (10, 20) becomes (5, 10).
        float scale = 400f / stickerView.getWidth(); // preview -> image pixels
        // The size is taken from the width and used on both axes, because the logo is a 100x100
        // square.
        int left = Math.round(10 * scale), top = Math.round(20 * scale), size = Math.round(sticker.getWidth() * scale);
        // Checks a point 4 pixels inside the top-left corner and 4 pixels inside the bottom-right
        // corner. The next two checks look 4 pixels outside the right and bottom edges.
        assertTrue(marked(out.getPixel(left + 4, top + 4)));
        assertTrue(marked(out.getPixel(left + size - 4, top + size - 4)));
        assertTrue(!marked(out.getPixel(left + size + 4, top + size / 2)));
        assertTrue(!marked(out.getPixel(left + size / 2, top + size + 4)));
        // The far corner stays blue, because free mode draws a single mark rather than tiles.
        assertTrue(!marked(out.getPixel(390, 290)));
    }

    /**
     * Sends down, a move to the midpoint, a move to the target and an up event, all sharing one
     * downTime and spaced 20 ms apart. Each event is recycled once it has been dispatched.
     */
    private static void drag(StickerView view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[][] at = {{fromX, fromY}, {(fromX + toX) / 2, (fromY + toY) / 2}, {toX, toY}, {toX, toY}};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], at[i][0], at[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void anImageThatCannotBeReadIsReportedAndTheScreenCloses() throws Exception {
        // No code writes missing.jpg, so loading this path fails.
        WatermarkActivity activity = open(new File(app.getFilesDir(), "missing.jpg").getPath());
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
