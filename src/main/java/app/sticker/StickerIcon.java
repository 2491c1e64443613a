/*
 * Circular control on a sticker view that forwards each touch event to an optional delegate
 * listener. drawIcon paints a circle of iconRadius at the stored center, then turns the drawable
 * into a new bitmap and draws it centered on the same point. centerX and centerY start at zero, so
 * they must be set before drawing or the icon lands at the origin.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.fennotro.sticker.StickerView;

public class StickerIcon implements StickerTouchListener {

    private Drawable drawable;

    private StickerTouchListener listener;

    private int iconType;

    /**
     * Covers the drawable's intrinsic size from the origin and is fixed at construction.
     */
    private Rect bounds;

    private float centerX;

    private float centerY;

    private float rotationAngle = 0;

    /**
     * iconRadius has a getter but no setter, so every icon's circle is drawn with radius 18.
     */
    private float iconRadius = 18;

    private float touchAngle = 45;

    public StickerIcon(Drawable icon, int type) {
        this.drawable = icon;
        this.iconType = type;

        bounds = new Rect(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    /**
     * Allocates a fresh ARGB_8888 bitmap on every call. A drawable with no intrinsic size reports
     * -1, and Bitmap.createBitmap throws for a width or height that is not positive.
     */
    private  Bitmap renderBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {
        // With no listener set, the touch event is dropped and nothing happens.
        if (listener != null) {
            listener.onTouchDown(view, event);
        }
    }

    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {
        if (listener != null) {
            listener.onTouchMove(view, event);
        }
    }

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {
        if (listener != null) {
            listener.onTouchUp(view, event);
        }
    }

    public void drawIcon(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, iconRadius, paint);
        Bitmap bitmap = renderBitmap();
        // Subtracting half of the bitmap's size centers it. A 24 by 24 bitmap with its center at
        // (100, 100) is drawn from (88, 88). The halving uses integer division, so a width of 25
        // shifts by 12.
        canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2, new Paint());
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public int getIconType() {
        return iconType;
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

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
