/*
 * Tests StickerView from the masking package on its own: a shape built from a StickerConfig is
 * added, dragged and released, and toConfigCentered then gives the spot that is checked. The view
 * is laid out at 600 by 600 without an activity, so touch events can be sent straight to it.
 */
package com.fennotro.jaltedex.masking.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sticker.ImageSticker;
import sticker.StickerConfig;

/** The masking canvas: a shape added as MaskingActivity adds it, then moved and flipped, gives the spot it returns. */
@RunWith(RobolectricTestRunner.class)
public class MaskingStickerViewTest {

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are equal, because only the positions matter to these gestures.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void shapeIsAddedMovedAndFlippedIntoTheReturnedSpot() {
        Context context = RuntimeEnvironment.getApplication();
        StickerView view = new StickerView(context);
        // A direct layout gives the view its bounds so touches hit the sticker; the test never
        // draws the view.
        view.layout(0, 0, 600, 600);

        // A 200 by 200 shape centred at (300, 300), configured the way MaskingActivity configures
        // one.
        StickerConfig config = new StickerConfig();
        config.setImageName("STICKER");
        config.setImagePath("img_shap_1");
        config.setCenterX(300);
        config.setCenterY(300);
        config.setWidth(200);
        config.setHeight(200);
        config.setAlpha(170);
        config.setShearX(1.0f);
        config.setSourceType("Local");
        ImageSticker shape = new ImageSticker(context, config);
        view.addSticker(shape, new PointF(300, 300), 200, 200, 0f);
        assertEquals(1, view.getStickerCount());

        touch(view, MotionEvent.ACTION_DOWN, 300, 300);
        // Four moves of (+25, -25) each take the finger from (300, 300) to (400, 200), so the
        // shape's centre moves by (100, -100).
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, 300 + 25 * i, 300 - 25 * i);
        }
        touch(view, MotionEvent.ACTION_UP, 400, 200);
        view.handleButtonUp();

        // toConfigCentered reports the centre rather than a corner, so the expected values are the
        // end of the drag; the width stays at 200 and the shape ends up flipped.
        StickerConfig spot = ((ImageSticker) view.getSticker(0)).toConfigCentered();
        assertEquals(400, spot.getCenterX(), 1);
        assertEquals(200, spot.getCenterY(), 1);
        assertEquals(200, spot.getWidth());
        assertTrue(spot.isFlipped());
    }
}
