/*
 * Runs the image eraser screen with native graphics, fed a generated 200 by 200 PNG of a red disc
 * on white. Each test opens the screen with sticker extras and waits until the brush view is
 * visible before acting on it. One test passes a cropped gallery path, confirms, and checks the
 * result extras and the saved cut-out: a transparent border with the disc still red. The other
 * passes an edited image, draws erase and restore strokes on it, and reads the shown bitmap
 * through undo and redo.
 */
package com.BribeNor.removebg.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.BribeNor.removebg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Edit: the background eraser as the pickers' sticker dialog opens it (request 1913). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

    private static void waitUntil(BooleanSupplier condition) {
        // Polls for up to ten seconds of wall time, advancing the paused main looper 20 ms per
        // round and sleeping 10 ms so other threads can post their results; a condition still
        // false at the deadline fails the test.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // A red disc on a plain white background, saved as a PNG.
    private static String discOnWhite() throws Exception {
        // A disc of radius 60 centred at 100,100 spans 40 to 160 on each axis, leaving a white
        // band 40 pixels wide at every edge for the sample points below.
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        Paint red = new Paint(Paint.ANTI_ALIAS_FLAG);
        red.setColor(Color.RED);
        new Canvas(image).drawCircle(100, 100, 60, red);
        // Saved to the emulated external storage so the screen can read it back by file path.
        File file = new File(Environment.getExternalStorageDirectory(), "disc.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static PreviewActivity open(String stickerName, String stickerType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("stickerName", stickerName)
                .putExtra("stickerType", stickerType)
                .putExtra("field3", "");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        waitUntil(() -> preview.findViewById(R.id.brushContainingView).getVisibility() == View.VISIBLE);
        return preview;
    }

    private static Bitmap shown(PreviewActivity preview) {
        // The test keeps this one bitmap and reads its pixels after strokes, undo and redo, so
        // those edits must land in this same bitmap object.
        return ((BitmapDrawable) ((android.widget.ImageView) preview.findViewById(R.id.drawingImageView)).getDrawable()).getBitmap();
    }

    @Test
    public void theBackgroundOfACroppedGalleryImageIsRemovedAndTheCutOutSaved() throws Exception {
        // a gallery image cropped on the crop screen ("path:left:top:width:height"), which the eraser clears itself
        PreviewActivity preview = open(discOnWhite() + ":0.0:0.0:1.0:1.0", "Local");
        preview.findViewById(R.id.ivSelectOption).performClick();
        // The result code, extras and saved file are only checked once the screen has finished.
        waitUntil(preview::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals("Local", result.getStringExtra("stickerType"));
        assertEquals("editImage", result.getStringExtra("field3"));
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("imagePath"));
        assertNotNull(saved);
        int w = saved.getWidth(), h = saved.getHeight();
        // the white around the disc is gone, the disc is kept whole
        for (int[] p : new int[][]{{w / 20, h / 20}, {w - w / 20, h / 2}, {w / 2, h - h / 20}, {w / 10, h / 2}}) {
            assertEquals("alpha at " + p[0] + "," + p[1], 0, Color.alpha(saved.getPixel(p[0], p[1])));
        }
        // On a 200 square image these are the disc centre, x = 66 and y = 133, at 0, 34 and 33
        // pixels from the centre, well inside the radius of 60; an exact RED match means the disc
        // kept its colour.
        for (int[] p : new int[][]{{w / 2, h / 2}, {w / 3, h / 2}, {w / 2, h * 2 / 3}}) {
            assertEquals("pixel at " + p[0] + "," + p[1], Color.RED, saved.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void anEraseStrokeClearsThePictureUnderItAndUndoBringsItBack() throws Exception {
        // one of the user's edited images ("editImage"): shown as it is, for erasing by hand
        PreviewActivity preview = open(discOnWhite(), "editImage");
        View drawing = preview.findViewById(R.id.drawingImageView);
        Bitmap picture = shown(preview);
        int cx = picture.getWidth() / 2, cy = picture.getHeight() / 2;
        assertEquals(Color.RED, picture.getPixel(cx, cy));

        strokeAcross(drawing);
        // The stroke runs along the vertical middle, so the centre is erased while a point a tenth
        // down from the top, off the stroke, stays white.
        assertEquals(0, Color.alpha(picture.getPixel(cx, cy)));
        assertEquals(Color.WHITE, picture.getPixel(cx, picture.getHeight() / 10));

        preview.findViewById(R.id.ivUndo).performClick();
        // Undo brings back the erased pixel in the shown bitmap, and redo erases it again.
        assertEquals(Color.RED, picture.getPixel(cx, cy));
        preview.findViewById(R.id.ivRedo).performClick();
        assertEquals(0, Color.alpha(picture.getPixel(cx, cy)));

        // a restore stroke paints the picture back, and stays a restore when undo and redo replay the strokes
        preview.findViewById(R.id.tvRestore).performClick();
        strokeAcross(drawing);
        assertEquals(Color.RED, picture.getPixel(cx, cy));
        preview.findViewById(R.id.ivUndo).performClick();
        assertEquals(0, Color.alpha(picture.getPixel(cx, cy)));
        preview.findViewById(R.id.ivRedo).performClick();
        assertEquals(Color.RED, picture.getPixel(cx, cy));
    }

    // One finger drawn from left to right across the middle of the picture.
    private static void strokeAcross(View drawing) {
        long now = SystemClock.uptimeMillis();
        float y = drawing.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {0.2f, 0.5f, 0.8f, 0.8f};
        for (int i = 0; i < actions.length; i++) {
            // Times step by 20 ms and x runs from 20 to 80 percent of the width: on a 1000 wide
            // view the points are 200, 500 and 800, with UP at the last point.
            MotionEvent event = MotionEvent.obtain(now, now + 20 * i, actions[i], drawing.getWidth() * xs[i], y, 0);
            drawing.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
