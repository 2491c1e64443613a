/*
 * Keeps the stickers in a list in drawing order, with the last one on top, plus one selected
 * sticker in handlingSticker. Sticker's getCenterX and getCenterY are used as the left and top of
 * its box: adding, dragging and scaling set them that way, and rotation always turns about
 * left+width/2, top+height/2. A touch down selects either a corner button of the selected sticker
 * or the topmost sticker under the finger, and records that sticker's geometry. Later moves are
 * computed from that record. A touch up reports a tap, double tap or drag and then resets the
 * mode.
 */
package com.fennotro.jaltedex.masking.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import sticker.DefaultStickerListener;
import sticker.Sticker;
import sticker.StickerButton;
import sticker.StickerTouchListener;

// The masking canvas: holds the shape stickers laid over the picked image, draws them, and lets the
// user select, move, scale, rotate, flip and delete the selected one by touch.
public class StickerView extends View {

    /**
     * Only one listener is kept, and every call site checks it for null, so the view works with no
     * listener set.
     */
    public interface StickerListener {
        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerDragged(@NonNull Sticker sticker);

        void onStickerTouchUp(@NonNull Sticker sticker);

        void onStickerZoomed(@NonNull Sticker sticker);

        void onStickerRotated(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerAdded(@NonNull Sticker sticker);

        void onStickersChanged();

        void onSelectionModeChanged(boolean canChangeSelectedStickers);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int MODE_ICON = 3;
    /**
     * MODE_CLICK is set only inside onTouchUp and is reset before that method returns. Its one
     * effect is to keep a tap from also being reported as a drag.
     */
    private static final int MODE_CLICK = 4;

    // Icon places around the selected sticker
    private static final int LEFT_TOP = 0;
    private static final int RIGHT_TOP = 1;
    /**
     * These are corner numbers into the x, y pairs filled by mapCorners: index*2 is the x and
     * index*2+1 the y. 0 is left-top, 1 right-top and 3 right-bottom; 2, left-bottom, carries no
     * button.
     */
    private static final int RIGHT_BOTTOM = 3;

    /**
     * Milliseconds between this touch-up and the previous one, whatever kind of gesture that
     * previous one was.
     */
    private static final int DOUBLE_TAP_TIMEOUT = 200;
    /**
     * The smallest size, in pixels, that scaling lets the shorter side of a sticker reach.
     */
    private static final float MIN_SIZE = 20.0f;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerButton> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffers shared by onDraw, hit testing and icon placement. Each caller refills them
     * before reading, so nothing carries over between calls.
     */
    private final float[] points = new float[8];
    private final int touchSlop;

    private Sticker handlingSticker;
    private StickerButton currentIcon;
    private StickerListener stickerListener;
    private boolean interactive = true;
    private int currentMode = MODE_NONE;
    private long lastClickTime = 0;

    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    /**
     * A record of the selected sticker's box at the start of the gesture. Every move is computed
     * from this record, not from the previous move, so rounding errors do not build up.
     */
    private float startLeft;
    private float startTop;
    private float startWidth;
    private float startHeight;
    private float startRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        // Alpha is set after the colour, because setColor also replaces the paint's alpha.
        borderPaint.setAlpha(160);
        borderPaint.setStrokeWidth(2.0f);

        StickerButton deleteIcon = new StickerButton(ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel), LEFT_TOP);
        deleteIcon.setListener(new StickerTouchListener() {
            @Override
            public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
                // Deletion happens on touch down, so the sticker is already gone before any move
                // or up event arrives. onTouchUp then skips the icon's up call because nothing is
                // selected.
                stickerView.removeCurrentSticker();
            }

            @Override
            public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
            }

            @Override
            public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
            }
        });
        StickerButton flipIcon = new StickerButton(ContextCompat.getDrawable(context, android.R.drawable.ic_menu_revert), RIGHT_TOP);
        flipIcon.setListener(new DefaultStickerListener());
        StickerButton zoomIcon = new StickerButton(ContextCompat.getDrawable(context, android.R.drawable.ic_menu_rotate), RIGHT_BOTTOM);
        // Finger moves on this corner scale and turn the sticker from the record taken at touch
        // down. Lifting the finger reports the change through finishZoom.
        zoomIcon.setListener(new StickerTouchListener() {
            @Override
            public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
            }

            @Override
            public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
                stickerView.zoomAndRotateCurrentSticker(motionEvent);
            }

            @Override
            public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
                stickerView.finishZoom();
            }
        });
        // The order of adding is the hit-test priority: findIconTouched returns the first button
        // in reach, so where buttons overlap, delete beats flip and flip beats zoom.
        icons.add(deleteIcon);
        icons.add(flipIcon);
        icons.add(zoomIcon);
    }

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    // Places the sticker with its middle on the point, at w x h and the given rotation, and selects it.
    public void addSticker(Sticker sticker, PointF point, int width, int height, float rotation) {
        // Example: point (300, 400) with width 200 and height 100 gives left 200 and top 350, so
        // the middle of the box lands on the point. The new sticker becomes the selection without
        // resetting the current gesture mode.
        sticker.setWidth(width);
        sticker.setHeight(height);
        sticker.setCenterX(point.x - width / 2.0f);
        sticker.setCenterY(point.y - height / 2.0f);
        sticker.setRotation(rotation);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerAdded(sticker);
            stickerListener.onStickersChanged();
        }
    }

    public void clearStickers() {
        // Each sticker is released before the list is emptied. The listener hears only
        // onStickersChanged, with no per-sticker delete callbacks.
        for (Sticker sticker : stickers) {
            sticker.release();
        }
        stickers.clear();
        handlingSticker = null;
        currentMode = MODE_NONE;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickersChanged();
        }
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getSticker(int index) {
        // An index outside 0 to getStickerCount()-1 throws from the list.
        return stickers.get(index);
    }

    public void setSelectedSticker(Sticker sticker) {
        // This does not check that the sticker is in the list and calls no listener method. A
        // sticker that is not in the list gets no frame or buttons in onDraw.
        handlingSticker = sticker;
        invalidate();
    }

    // When not interactive the view ignores touches and hides the selection frame.
    public void setInteractive(boolean interactive) {
        // The mode is reset even when the flag does not change, which ends any gesture in
        // progress. The listener hears only about a real change.
        currentMode = MODE_NONE;
        if (this.interactive != interactive) {
            this.interactive = interactive;
            if (stickerListener != null) {
                stickerListener.onSelectionModeChanged(interactive);
            }
        }
        invalidate();
    }

    // Touch-up on the flip button: mirrors the selected sticker horizontally.
    public void handleButtonUp() {
        if (handlingSticker == null) {
            return;
        }
        handlingSticker.setFlipped(!handlingSticker.isFlipped());
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerFlipped(handlingSticker);
        }
    }

    private void removeCurrentSticker() {
        if (handlingSticker == null) {
            return;
        }
        Sticker sticker = handlingSticker;
        // The sticker leaves the list and the selection before the listeners run, so they see the
        // new count. It is released only after they return, so they can still read it.
        stickers.remove(sticker);
        handlingSticker = null;
        currentMode = MODE_NONE;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerDeleted(sticker);
            stickerListener.onStickersChanged();
        }
        sticker.release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The contains check matters because setSelectedSticker can select a sticker that is not
        // in the list.
        if (handlingSticker != null && interactive && stickers.contains(handlingSticker)) {
            mapCorners(handlingSticker, points);
            // The frame goes left-top, right-top, right-bottom, left-bottom and back, which means
            // pairs 0, 1, 3, 2 in corner order.
            canvas.drawLine(points[0], points[1], points[2], points[3], borderPaint);
            canvas.drawLine(points[2], points[3], points[6], points[7], borderPaint);
            canvas.drawLine(points[6], points[7], points[4], points[5], borderPaint);
            canvas.drawLine(points[4], points[5], points[0], points[1], borderPaint);
            for (StickerButton icon : icons) {
                // Buttons are moved to their corners on every draw. findIconTouched works out the
                // corners itself, so hit tests do not depend on a draw having happened.
                icon.setCenterX(points[icon.getIndex() * 2]);
                icon.setCenterY(points[icon.getIndex() * 2 + 1]);
                icon.setAngle(handlingSticker.getRotation());
                icon.draw(canvas, borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive) {
            // Returning false, including for ACTION_DOWN, means the view receives none of the
            // later events of that gesture.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only when a button is not already in control. The
                // record is taken again so the pinch starts from the current geometry, and only
                // the first two pointers are used.
                if (handlingSticker != null && currentMode != MODE_ICON && event.getPointerCount() >= 2) {
                    rememberStart();
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    currentMode = MODE_ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch and sets the mode to NONE. Moves of the
                // finger still down then do nothing until a new touch down.
                if (currentMode == MODE_ZOOM_WITH_TWO_FINGER) {
                    finishZoom();
                }
                currentMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                currentMode = MODE_NONE;
                break;
        }
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        currentMode = MODE_DRAG;
        downX = event.getX();
        downY = event.getY();
        // A button of the visible, selected sticker is checked before any sticker, so a corner
        // button lying over another sticker still wins. On a button hit the selection stays as it
        // was.
        currentIcon = handlingSticker != null && stickers.contains(handlingSticker) ? findIconTouched() : null;
        if (currentIcon != null) {
            currentMode = MODE_ICON;
        } else {
            handlingSticker = findStickerTouched(downX, downY);
        }
        // Touching empty space clears the selection, because findStickerTouched returned null.
        // Returning false then gives up the rest of the gesture.
        if (handlingSticker == null) {
            currentMode = MODE_NONE;
            invalidate();
            return false;
        }
        rememberStart();
        // The finger's distance and angle from the middle of the box become the baseline for the
        // zoom button. A pinch overwrites them when the second finger lands.
        oldDistance = distance(startLeft + startWidth / 2.0f, startTop + startHeight / 2.0f, downX, downY);
        oldRotation = angle(startLeft + startWidth / 2.0f, startTop + startHeight / 2.0f, downX, downY);
        if (currentIcon != null) {
            currentIcon.onTouchDown(this, event);
        }
        invalidate();
        return true;
    }

    private void handleMove(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        switch (currentMode) {
            case MODE_DRAG:
                // Example: start left 200, touch down at x 250, move to x 280, so the new left is
                // 230. The same applies to top.
                handlingSticker.setCenterX(startLeft + event.getX() - downX);
                handlingSticker.setCenterY(startTop + event.getY() - downY);
                invalidate();
                break;
            case MODE_ZOOM_WITH_TWO_FINGER:
                // Requiring oldDistance > 0 avoids dividing by zero when both fingers started on
                // the same point.
                if (event.getPointerCount() >= 2 && oldDistance > 0) {
                    float newDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float newRotation = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // Example: fingers 100 px apart that spread to 150 px give a scale of 1.5. The
                    // angle change in degrees is added to the starting rotation.
                    scaleAndRotate(newDistance / oldDistance, newRotation - oldRotation);
                }
                break;
            case MODE_ICON:
                if (currentIcon != null) {
                    currentIcon.onTouchMove(this, event);
                }
                break;
        }
    }

    private void onTouchUp(MotionEvent event) {
        long currentTime = SystemClock.uptimeMillis();
        // The button's up handler runs only while the mode is still ICON. A second finger cannot
        // change that mode, because pointer-down skips MODE_ICON.
        if (currentMode == MODE_ICON && currentIcon != null && handlingSticker != null) {
            currentIcon.onTouchUp(this, event);
        }
        // A tap is a drag-mode gesture that moved less than touchSlop on both axes.
        if (currentMode == MODE_DRAG && handlingSticker != null
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            currentMode = MODE_CLICK;
            if (stickerListener != null) {
                stickerListener.onStickerClicked(handlingSticker);
                // lastClickTime is set at the end of every touch-up. Two taps closer than 200 ms
                // therefore report a click followed by a click plus a double tap.
                if (currentTime - lastClickTime < DOUBLE_TAP_TIMEOUT) {
                    stickerListener.onStickerDoubleTapped(handlingSticker);
                }
            }
        }
        // After a tap the mode is CLICK, so this reports only drags that moved past the slop.
        if (currentMode == MODE_DRAG && handlingSticker != null && stickerListener != null) {
            stickerListener.onStickerDragged(handlingSticker);
        }
        if (handlingSticker != null && stickerListener != null) {
            stickerListener.onStickerTouchUp(handlingSticker);
        }
        currentMode = MODE_NONE;
        currentIcon = null;
        lastClickTime = currentTime;
        invalidate();
    }

    // Zoom button: scales by the finger's distance from the sticker's middle and turns with its angle.
    private void zoomAndRotateCurrentSticker(MotionEvent event) {
        // oldDistance is 0 when the touch down landed exactly on the middle of the box. Scaling is
        // skipped then to avoid dividing by zero.
        if (handlingSticker == null || oldDistance <= 0) {
            return;
        }
        // The middle comes from the record taken at touch down, so it stays fixed for the whole
        // gesture even as the box changes.
        float centerX = startLeft + startWidth / 2.0f;
        float centerY = startTop + startHeight / 2.0f;
        float newDistance = distance(centerX, centerY, event.getX(), event.getY());
        float newRotation = angle(centerX, centerY, event.getX(), event.getY());
        scaleAndRotate(newDistance / oldDistance, newRotation - oldRotation);
    }

    private void finishZoom() {
        if (handlingSticker == null || stickerListener == null) {
            return;
        }
        // Size and turn are compared with the record separately, so a gesture can report a zoom, a
        // rotation, both, or neither.
        if (handlingSticker.getWidth() != startWidth || handlingSticker.getHeight() != startHeight) {
            stickerListener.onStickerZoomed(handlingSticker);
        }
        if (handlingSticker.getRotation() != startRotation) {
            stickerListener.onStickerRotated(handlingSticker);
        }
    }

    private void scaleAndRotate(float scale, float deltaRotation) {
        // Example: a 200x100 sticker gives a minimum scale of 20/100 = 0.2, so it cannot shrink
        // below 40x20. max(1, …) avoids dividing by zero for a sticker with zero size.
        float minScale = MIN_SIZE / Math.max(1.0f, Math.min(startWidth, startHeight));
        scale = Math.max(scale, minScale);
        int width = Math.round(startWidth * scale);
        int height = Math.round(startHeight * scale);
        handlingSticker.setWidth(width);
        handlingSticker.setHeight(height);
        // The box is re-centred on its starting middle. Example: left 200, width 200, scale 1.5
        // gives width 300 and left 200 + 100 - 150 = 150.
        handlingSticker.setCenterX(startLeft + startWidth / 2.0f - width / 2.0f);
        handlingSticker.setCenterY(startTop + startHeight / 2.0f - height / 2.0f);
        // The delta is not wrapped. When atan2 crosses the ±180° line a full turn is added to the
        // rotation, which draws the same.
        handlingSticker.setRotation(startRotation + deltaRotation);
        invalidate();
    }

    private void rememberStart() {
        startLeft = handlingSticker.getCenterX();
        startTop = handlingSticker.getCenterY();
        startWidth = handlingSticker.getWidth();
        startHeight = handlingSticker.getHeight();
        startRotation = handlingSticker.getRotation();
    }

    private StickerButton findIconTouched() {
        mapCorners(handlingSticker, points);
        for (StickerButton icon : icons) {
            float dx = points[icon.getIndex() * 2] - downX;
            float dy = points[icon.getIndex() * 2 + 1] - downY;
            // A touch counts as a hit within two radii of the corner, measured as a squared
            // distance so no square root is needed.
            float reach = icon.getRadius() + icon.getRadius();
            if (dx * dx + dy * dy <= reach * reach) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findStickerTouched(float x, float y) {
        // Searching from the end of the list finds the sticker drawn on top first. Hidden stickers
        // are skipped.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isVisible() && isInStickerArea(sticker, x, y)) {
                return sticker;
            }
        }
        return null;
    }

    // Turns the point back by the sticker's rotation about its middle and tests it against the sticker's box.
    private boolean isInStickerArea(Sticker sticker, float x, float y) {
        float left = sticker.getCenterX();
        float top = sticker.getCenterY();
        float[] point = {x, y};
        // Turning the point back by the sticker's rotation lets a plain, unrotated rectangle test
        // decide the hit. For a box turned 90°, a point at the turned right-top corner maps back
        // to the unturned left-top corner.
        matrix.setRotate(-sticker.getRotation(), left + sticker.getWidth() / 2.0f, top + sticker.getHeight() / 2.0f);
        matrix.mapPoints(point);
        return new RectF(left, top, left + sticker.getWidth(), top + sticker.getHeight()).contains(point[0], point[1]);
    }

    // Corners of the turned sticker box: left-top, right-top, left-bottom, right-bottom (x, y pairs).
    private void mapCorners(Sticker sticker, float[] dst) {
        float left = sticker.getCenterX();
        float top = sticker.getCenterY();
        float right = left + sticker.getWidth();
        float bottom = top + sticker.getHeight();
        dst[0] = left;
        dst[1] = top;
        dst[2] = right;
        dst[3] = top;
        dst[4] = left;
        dst[5] = bottom;
        dst[6] = right;
        dst[7] = bottom;
        // The four corners are turned about the box middle by the same degrees used for drawing.
        matrix.setRotate(sticker.getRotation(), (left + right) / 2.0f, (top + bottom) / 2.0f);
        matrix.mapPoints(dst);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        // Angle in degrees from the first point to the second, in the range -180 to 180. 0 points
        // right, and because screen y grows downward, 90 points down.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
