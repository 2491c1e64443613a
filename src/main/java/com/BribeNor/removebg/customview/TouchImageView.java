/*
 * Keeps three values, zoom, transX and transY, and rebuilds the image matrix from them in
 * applyMatrix after each change. Pinching, finger moves, size changes and new bitmaps all end in
 * that method, so the drawn matrix is scale-then-translate of the current state. setZoom and
 * setImageBitmap re-centre the picture and drop any pan.
 */
package com.BribeNor.removebg.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

// The eraser's picture: shown fitted and centred in the view, zoomed by a pinch and moved by the fingers
// (by one finger too when panning is on). The eraser maps touches to picture pixels through
// getTransForm() (where the picture's top-left corner is in the view) and getCurrentZoom() (view pixels per
// picture pixel).
public class TouchImageView extends AppCompatImageView {

    /**
     * Zoom is a multiplier on the fit scale, clamped to 1..5, so the picture is never smaller than
     * fitted.
     */
    private static final float MIN_ZOOM = 1.0f;
    private static final float MAX_ZOOM = 5.0f;

    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1.0f;
    /**
     * Where the picture's top-left corner sits in the view, in view pixels.
     */
    private float transX, transY;
    /**
     * Focal point of the previous touch event; a move pans by the difference from it.
     */
    private float lastX, lastY;
    private boolean pan;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                // Keeps the picture point under the fingers still: focus 100, transX 0, zoom 1 to
                // 2 gives factor 2 and transX = 100 - 100 * 2 = -100, so view x 100 still shows
                // the same picture pixel.
                float factor = newZoom / zoom;
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
                zoom = newZoom;
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Re-centres for the new picture's size at the current zoom.
        setZoom(zoom);
    }

    // Zoom 1 shows the whole picture fitted and centred.
    public void setZoom(float zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        float scale = getCurrentZoom();
        if (getDrawable() != null) {
            // Centring replaces transX and transY, so any panning is lost.
            transX = (getWidth() - getDrawable().getIntrinsicWidth() * scale) / 2f;
            transY = (getHeight() - getDrawable().getIntrinsicHeight() * scale) / 2f;
        }
        applyMatrix();
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public PointF getTransForm() {
        return new PointF(transX, transY);
    }

    public float getCurrentZoom() {
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 || getDrawable().getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            // Before layout or without a picture there is no fit scale, so zoom alone is returned.
            return zoom;
        }
        // Example: view 1000 by 800, picture 2000 by 1000 gives min(0.5, 0.8) = 0.5; at zoom 2 one
        // picture pixel is one view pixel.
        float fit = Math.min((float) getWidth() / getDrawable().getIntrinsicWidth(),
                (float) getHeight() / getDrawable().getIntrinsicHeight());
        return fit * zoom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setZoom(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // the middle of the fingers that stay down
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // On ACTION_POINTER_UP the lifted finger is still in the event; leaving it out keeps the
        // centre from jumping when a finger lifts.
        int count = event.getPointerCount() - (skip >= 0 ? 1 : 0);
        float x = 0, y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i) / count;
                y += event.getY(i) / count;
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With panning off, one finger does not move the picture; two or more always do.
                if (pan || count > 1) {
                    transX += x - lastX;
                    transY += y - lastY;
                    applyMatrix();
                }
                break;
        }
        // Stored on every event, including touch-down, so the first move pans from where the
        // fingers landed.
        lastX = x;
        lastY = y;
        return true;
    }

    private void applyMatrix() {
        float scale = getCurrentZoom();
        // Scale then translate: view point = picture point * scale + (transX, transY), the mapping
        // getTransForm and getCurrentZoom describe.
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate(transX, transY);
        setImageMatrix(drawMatrix);
    }
}
