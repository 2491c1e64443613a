/*
 * Draws a horizontal slider between minValue and maxValue and turns touches into values.
 * onTouchEvent passes each down, move and up position to trackTouch, which maps x through
 * screenToValue, stores the value, notifies the listener and redraws. onDraw maps values back to
 * pixels through valueToNormalized and normalizedToScreen, which inset the track by the thumb
 * radius so the thumb stays inside the padding. setRange and setProgress change the value from
 * code without notifying the listener.
 */
package com.fennotro.watermark_drawablestickerview_module.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A seek bar whose filled range starts at a start point (0 when 0 lies in min..max, else min)
 * and ends at the thumb. Dragging the thumb reports the new value to the listener.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        /**
         * Called only from touch tracking, and only when the value actually changes.
         */
        void onProgressChanged(StartPointSeekBar bar, double value);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Pixel sizes come from the density read once in the constructor: a 9 dp thumb radius and a 3
     * dp line.
     */
    private final float density;
    private final float thumbRadius;
    private final float lineHeight;

    private double minValue = -100;
    private double maxValue = 100;
    private double value = 0;
    /**
     * True from ACTION_DOWN until up or cancel; it enlarges the thumb and gates move handling.
     */
    private boolean dragging = false;

    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 9 * density;
        lineHeight = 3 * density;
        trackPaint.setColor(Color.GRAY);
        rangePaint.setColor(Color.parseColor("#FFFFC107"));
        thumbPaint.setColor(Color.WHITE);
        setFocusable(true);
        setClickable(true);
    }

    public void setRange(double min, double max) {
        minValue = min;
        maxValue = max;
        // Re-clamps the current value into the new bounds, so a value of 80 becomes 50 when the
        // range is 0..50.
        value = clamp(value);
        invalidate();
    }

    public void setProgress(double progress) {
        value = clamp(progress);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private double clamp(double v) {
        // Sorting the bounds lets clamp work whichever one is larger.
        double lo = Math.min(minValue, maxValue);
        double hi = Math.max(minValue, maxValue);
        return Math.max(lo, Math.min(hi, v));
    }

    private double valueToNormalized(double v) {
        // An empty range would divide by zero, so every value maps to the left end instead.
        if (maxValue == minValue) {
            return 0;
        }
        return (v - minValue) / (maxValue - minValue);
    }

    private float normalizedToScreen(double normalized) {
        float left = getPaddingLeft() + thumbRadius;
        // Span between the leftmost and rightmost thumb centres; it can be negative before layout,
        // which the callers guard against.
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        return (float) (left + normalized * Math.max(0, width));
    }

    private double screenToValue(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        if (width <= 0) {
            return minValue;
        }
        // Example: left 27, width 300, x 177 gives 0.5, which maps to 0 in -100..100. Touches past
        // either end pin to min or max.
        double normalized = Math.max(0, Math.min(1, (x - left) / width));
        return minValue + normalized * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        // At density 2 the default is 2*18 + 16 = 52 px plus vertical padding.
        int height = (int) (2 * thumbRadius + 8 * density) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        rect.set(normalizedToScreen(0), centerY - lineHeight / 2, normalizedToScreen(1), centerY + lineHeight / 2);
        canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, trackPaint);

        // clamp(0) is the start point: 0 for -100..100, 10 for 10..50 and -10 for -50..-10.
        float startX = normalizedToScreen(valueToNormalized(clamp(0)));
        float thumbX = normalizedToScreen(valueToNormalized(value));
        // Taking min and max lets the fill run either left or right of the start point.
        rect.set(Math.min(startX, thumbX), centerY - lineHeight / 2, Math.max(startX, thumbX), centerY + lineHeight / 2);
        canvas.drawRect(rect, rangePaint);

        canvas.drawCircle(thumbX, centerY, dragging ? thumbRadius * 1.2f : thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    trackTouch(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Only a real lift sets the final value and counts as a click; a cancel just
                    // ends the drag.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        trackTouch(event);
                        performClick();
                    }
                    dragging = false;
                    setPressed(false);
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void trackTouch(MotionEvent event) {
        double newValue = screenToValue(event.getX());
        if (newValue != value) {
            value = newValue;
            if (listener != null) {
                listener.onProgressChanged(this, value);
            }
        }
        // Redraws even when the value is unchanged, so the enlarged thumb appears as soon as the
        // drag starts.
        invalidate();
    }
}
