/*
 * Robolectric tests for the shared sticker canvas, app's StickerView, with native graphics so
 * pixels can be checked. Each test gets a fresh 800 by 800 view and a Recorder listener that
 * writes each callback's name into a list. A test places a sticker, sends touches, and then checks
 * the sticker's geometry, the drawn bitmap and the recorded callbacks. The tests cover dragging, a
 * two-finger pinch, the corner buttons and a text sticker.
 */
package com.fennotro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.sticker.StickerConfig;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.sticker.TextConfig;
import app.sticker.TextSticker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The sticker canvas every editing screen rests on: placing, drawing, gestures and the corner buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    /**
     * A new view is made for every test; heard keeps the names of the callbacks it fires, in
     * order.
     */
    private StickerView view;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        // An exact 800 by 800 measure and layout gives the view the same size the render bitmap
        // uses, so view and pixel coordinates match.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 800);
        view.setStickerListener(new Recorder());
    }

    // A black square shape, configured the way LogoPresenter.addDrawableSticker configures a "SHAPE".
    private StickerItem square() {
        // The path is a 400 by 400 square; the values are set in the fields that presenter uses,
        // whatever their names.
        StickerConfig config = new StickerConfig();
        config.setImagePath("SHAPE");
        config.setStickerType("M0,0 L400,0 L400,400 L0,400 Z");
        config.setFontPath("#fc8d12");
        config.setFontStyle("line");
        config.setFontSize(255);
        config.setFontFamily("");
        config.setTextAlign("#000000");
        config.setTextGravity(255);
        config.setBackgroundPath("");
        config.setColor(200);
        config.setOpacity(200);
        config.setLabel("");
        config.setStrokeColor(255);
        config.setShadowRadius(1.0F);
        config.setMaskName("Local");
        return new StickerItem(RuntimeEnvironment.getApplication(), config);
    }

    private Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        // Draws the whole view into a fresh transparent 800 by 800 bitmap, so pixels outside every
        // sticker have alpha 0.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        // Four equal steps; a drag from 200 to 400 moves through 250, 300, 350 and 400.
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void placedStickerIsDrawnWhereItWasPlacedAndFollowsADrag() {
        StickerItem sticker = square();
        view.placeSticker(sticker, new PointF(100, 100), 200, 200, 0);
        // The selection is cleared so the rendered pixels show only the sticker.
        view.setSelectedSticker(null);

        Bitmap before = render();
        // The sticker covers 100 to 300 on each axis, so (200, 200) is inside it and (400, 400) is
        // empty.
        assertEquals(Color.BLACK, before.getPixel(200, 200));
        assertEquals(0, Color.alpha(before.getPixel(400, 400)));

        drag(200, 200, 400, 400);
        // A +200 drag moves the top-left corner from (100, 100) to (300, 300).
        assertEquals(300f, sticker.getX(), 1f);
        assertEquals(300f, sticker.getY(), 1f);
        assertTrue(heard.contains("selected") && heard.contains("moved") && heard.contains("touchEnded"));
        Bitmap after = render();
        // Now it covers 300 to 500, so (400, 400) is black and (150, 150) is empty.
        assertEquals(Color.BLACK, after.getPixel(400, 400));
        assertEquals(0, Color.alpha(after.getPixel(150, 150)));
    }

    @Test
    public void pinchScalesAndRotatesTheTouchedSticker() {
        StickerItem sticker = square();
        // The sticker covers 300 to 500, and both fingers start on it, 100 px apart in a
        // horizontal line.
        view.placeSticker(sticker, new PointF(300, 300), 200, 200, 0);

        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
        MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
        a.x = 350; a.y = 400; b.x = 450; b.y = 400;
        touch(MotionEvent.ACTION_DOWN, 350, 400);
        // The second pointer's index is shifted into the action bits, as POINTER_DOWN events
        // require.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        // fingers twice as far apart, turned by 90 degrees
        a.x = 400; a.y = 300; b.x = 400; b.y = 500;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE,
                2, props, new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));

        // The fingers end 200 px apart in a vertical line, so the size doubles from 200 to 400 and
        // the rotation is 90 degrees.
        assertEquals(400f, sticker.getWidth(), 1f);
        assertEquals(90f, sticker.getRotation(), 0.5f);
        // The centre stays at x = 400, so the pinch scales about the centre and x becomes 200.
        assertEquals(400f, sticker.getX() + sticker.getWidth() / 2f, 1f);
        assertTrue(heard.contains("zoomed") && heard.contains("rotated"));
    }

    @Test
    public void cornerButtonsFlipAndDeleteTheSelectedSticker() {
        StickerItem sticker = square();
        view.placeSticker(sticker, new PointF(100, 100), 200, 200, 0);

        // The sticker stays selected after placement. Its top-right corner at (300, 100) flips it,
        // and its top-left corner at (100, 100) deletes it.
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        touch(MotionEvent.ACTION_UP, 300, 100);
        assertTrue(sticker.isFlipped());
        assertTrue(heard.contains("flipped"));

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals(0, view.getStickerCount());
        assertTrue(heard.contains("removed"));
    }

    @Test
    public void textStickerRendersItsText() {
        // configured the way LogoPresenter.addTextSticker configures a text layer
        TextConfig config = new TextConfig();
        config.setStickerType("Text");
        config.setText("WATERMARK");
        config.setPosX(50);
        config.setPosY(50);
        config.setWidth(600);
        config.setHeight(150);
        config.setFontPath("");
        config.setTextColor("#ff0000");
        config.setTextureName("");
        config.setTextAlpha(255);
        config.setShadowColor("#000000");
        config.setBgColor("");
        config.setAlignmentCode("C");
        config.setFontStyle("0");
        config.setCapsMode("NORMAL");
        config.setLockState("UnLock");
        config.setStrokeWidthText("");
        config.setCurveMode("Multiple");
        TextSticker sticker = new TextSticker(RuntimeEnvironment.getApplication(), config);
        // The text box covers 50 to 650 across and 50 to 200 down; every red pixel must fall
        // inside it.
        view.placeSticker(sticker, new PointF(50, 50), 600, 150, 0);
        view.setSelectedSticker(null);

        Bitmap bitmap = render();
        int red = 0;
        // Every second pixel in each direction is checked, which is enough to find the text.
        for (int x = 0; x < 800; x += 2) {
            for (int y = 0; y < 800; y += 2) {
                int pixel = bitmap.getPixel(x, y);
                // Only strong, opaque reds count, so faint anti-aliased edges do not affect the
                // bounds check.
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.alpha(pixel) > 200) {
                    red++;
                    assertTrue(x >= 50 && x <= 650 && y >= 50 && y <= 200);
                }
            }
        }
        assertNotEquals(0, red);
    }

    /**
     * Records one word per sticker callback; the two touch callbacks record nothing.
     */
    private class Recorder implements StickerView.StickerListener {
        @Override public void onStickerAdded(StickerItem2 sticker) { heard.add("added"); }
        @Override public void onStickerRemoved(StickerItem2 sticker) { heard.add("removed"); }
        @Override public void onStickerClicked(StickerItem2 sticker) { heard.add("clicked"); }
        @Override public void onStickerEdited(StickerItem2 sticker) { heard.add("edited"); }
        @Override public void onStickerSelected(StickerItem2 sticker) { heard.add("selected"); }
        @Override public void onStickersCleared() { heard.add("cleared"); }
        @Override public void onStickerDoubleTapped(StickerItem2 sticker) { heard.add("doubleTapped"); }
        @Override public void onStickerMoved(StickerItem2 sticker) { heard.add("moved"); }
        @Override public void onStickerZoomed(StickerItem2 sticker) { heard.add("zoomed"); }
        @Override public void onStickerFlipped(StickerItem2 sticker) { heard.add("flipped"); }
        @Override public void onStickerRotated(StickerItem2 sticker) { heard.add("rotated"); }
        @Override public void onStickerTouchEnded(StickerItem2 sticker) { heard.add("touchEnded"); }
        @Override public void onStickerTouched(boolean canUndo) { }
        @Override public void onViewTouched(boolean canRedo) { }
    }
}
