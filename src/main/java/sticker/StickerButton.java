/*
 * Round control drawn over a sticker: a filled circle with the drawable's icon centred on it.
 * Touch events go to an optional listener that can be swapped at any time. The caller places its
 * centre through the setters, and it starts at 0,0.
 */
package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.fennotro.jaltedex.masking.sticker.StickerView;

public class StickerButton implements StickerTouchListener {
    private float angle = 0.0f;
    private float centerX;
    private float centerY;
    private Drawable drawable;
    private float hitPadding = 45.0f;
    private int index;
    private StickerTouchListener listener;
    private Rect bounds;

    /**
     * Radius of the filled circle, in canvas pixels.
     */
    private float radius = 18.0f;

    public StickerButton(Drawable drawable, int index) {
        this.drawable = drawable;
        this.index = index;
		// Bounds come from the drawable's intrinsic size, so a drawable reporting -1 would make
		// createIconBitmap throw.
		this.bounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * A new bitmap is rendered on every call, so each draw allocates one.
     */
    private Bitmap createIconBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        return bitmap;
    }



    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {
        // With no listener set, touch events are dropped.
        if (listener != null) {
            listener.onTouchDown(view, event);
        }
    }

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {
        if (listener != null) {
            listener.onTouchUp(view, event);
        }
    }

    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {
        if (listener != null) {
            listener.onTouchMove(view, event);
        }
    }


    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
        Bitmap bitmap = createIconBitmap();
        // The icon is centred on the button by halving its size with integer division.
        canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2, new Paint());
    }



    public float getRadius() {
        return radius;
    }

    public int getIndex() {
        return index;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setListener(StickerTouchListener listener) {
        this.listener = listener;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }


    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }


    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
