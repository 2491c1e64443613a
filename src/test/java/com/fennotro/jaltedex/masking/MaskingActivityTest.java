/*
 * A Robolectric test for MaskingActivity, opened with the extras the pickers' sticker dialog
 * sends, where "stickerName" holds a crop string for a gallery image. A test chooses a shape from
 * the shapes panel, drags it over the canvas with synthetic touch events, then presses done. A
 * valid spot comes back as JSON in "field3", and done shows a toast instead of finishing when
 * there is no shape or the shape is off the image. Native graphics mode is on so the image and
 * canvas are really drawn and measured.
 */
package com.fennotro.jaltedex.masking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;
import com.fennotro.jaltedex.masking.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Mask: MaskingActivity as the pickers' sticker dialog opens it (request 1912), for a gallery image cropped on the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskingActivityTest {

    // The crop screen's result: "path:left:top:width:height", the rectangle as fractions of the image.
    private static String croppedImage() throws Exception {
        // A 200 by 150 solid PNG. The rectangle 0,0,1,1 selects the whole image, so the shape only
        // has to stay on the canvas area the image covers.
        File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Bitmap image = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath() + ":0.0:0.0:1.0:1.0";
    }

    /**
     * Extras as the pickers' dialog sends them: the crop string as "stickerName", "Local" as the
     * type and an empty "field3".
     */
    private static MaskingActivity open(String stickerName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskingActivity.class)
                .putExtra("stickerName", stickerName)
                .putExtra("stickerType", "Local")
                .putExtra("field3", "");
        MaskingActivity masking = Robolectric.buildActivity(MaskingActivity.class, intent).setup().get();
        // Runs work posted during setup so the canvas has its size before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return masking;
    }

    // Opens the shapes and taps the one at the position.
    private static void chooseShape(MaskingActivity masking, int position) {
        // Opening the shapes panel fills a list of 32 shapes; positions start at 0, so position 4
        // is "img_shap_5".
        masking.findViewById(R.id.lay_shapes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shapes = masking.findViewById(R.id.recyclerView);
        assertEquals(32, shapes.getAdapter().getItemCount());
        shapes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cont).performClick();
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // Down at the start point, two moves and an up, 20 ms apart in event time.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // f takes the values 0, 0.5, 1 and 1, so the first move goes halfway and the second
            // move and the up land at the full offset.
            float f = Math.min(i, 2) / 2f;
            MotionEvent event = MotionEvent.obtain(now, now + 20 * i, actions[i], x + dx * f, y + dy * f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void aShapeMovedOverTheImageComesBackAsItsSpot() throws Exception {
        String picked = croppedImage();
        MaskingActivity masking = open(picked);
        chooseShape(masking, 4);
        // Choosing a shape hides the shapes panel again.
        assertEquals(View.GONE, masking.findViewById(R.id.lay_stickerView).getVisibility());

        StickerView canvas = masking.findViewById(R.id.sticker_view);
        // The shape is added at the canvas centre, so a drag that starts there grabs it and moves
        // its centre by (40, -30).
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        drag(canvas, cx, cy, 40, -30);
        masking.findViewById(R.id.done).performClick();

        assertTrue(masking.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(masking).getResultCode());
        Intent result = shadowOf(masking).getResultIntent();
        // The image path comes back exactly as the crop string was given, rectangle included.
        assertEquals(picked, result.getStringExtra("imagePath"));
        assertEquals("Local", result.getStringExtra("stickerType"));
        assertEquals("", result.getStringExtra("SvgPath"));
        JSONObject spot = new JSONObject(result.getStringExtra("field3"));
        // Width and height stay at the drawable_sticker_width dimension, because a drag moves a
        // shape without resizing it.
        int size = (int) masking.getResources().getDimension(R.dimen.drawable_sticker_width);
        assertEquals("img_shap_5", spot.getString("StickerName"));
        assertEquals(cx + 40, spot.getDouble("x"), 1);
        assertEquals(cy - 30, spot.getDouble("y"), 1);
        assertEquals(size, spot.getInt("w"));
        assertEquals(size, spot.getInt("h"));
        assertEquals(0, spot.getDouble("rotation"), 0);
        assertFalse(spot.getBoolean("flip"));
    }

    @Test
    public void doneNeedsAShapeThatCoversTheImage() throws Exception {
        MaskingActivity masking = open(croppedImage());
        masking.findViewById(R.id.done).performClick();
        // Done with no shape placed shows the add_shape toast.
        assertEquals(masking.getString(R.string.add_shape), ShadowToast.getTextOfLatestToast());

        chooseShape(masking, 0);
        StickerView canvas = masking.findViewById(R.id.sticker_view);
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        // Dragging by a full canvas width and height moves the shape beyond the image, which done
        // rejects with not_valid_area and leaves the screen open.
        drag(canvas, cx, cy, canvas.getWidth(), canvas.getHeight());
        masking.findViewById(R.id.done).performClick();
        assertEquals(masking.getString(R.string.not_valid_area), ShadowToast.getTextOfLatestToast());
        assertFalse(masking.isFinishing());
    }
}
