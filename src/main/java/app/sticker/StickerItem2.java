package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Base of the stickers shown on a {@link com.fennotro.sticker.StickerView}: an image/shape ({@link StickerItem})
 * or a text ({@link TextSticker}). A sticker draws itself in its own box (x, y, width, height, rotation about the
 * box centre); the matrix is an extra transform (e.g. a 3D tilt) the view applies around it.
 */
public abstract class StickerItem2 {

    private final Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract Bitmap getBitmap();

    public abstract float getX();

    public abstract float getY();

    public abstract void setX(float x);

    public abstract void setY(float y);

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract void setWidth(int width);

    public abstract void setHeight(int height);

    public abstract float getRotation();

    public abstract void setRotation(float rotation);

    public abstract boolean isVisible();

    public abstract boolean isLocked();

    public Matrix getMatrix() {
        return matrix;
    }

    /** The centre of the sticker's box. */
    public PointF getCenterPoint() {
        return new PointF(getX() + getWidth() / 2f, getY() + getHeight() / 2f);
    }

    public void release() {
    }
}
