package sticker;

import android.graphics.Canvas;

// Base of the shapes placed on the masking StickerView. getCenterX/getCenterY hold the sticker's left/top corner:
// ImageSticker draws its bitmap from there and turns it by getRotation() about the middle of its width x height box.
public abstract class Sticker {

    public abstract void draw(Canvas canvas);

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract void setWidth(int w);

    public abstract void setHeight(int h);

    public abstract float getRotation();

    public abstract void setRotation(float rotation);

    public abstract boolean isVisible();

    public abstract boolean isFlipped();

    public abstract void setFlipped(boolean flipped);

    public abstract float getCenterX();

    public abstract float getCenterY();

    public abstract void setCenterX(float posX);

    public abstract void setCenterY(float posY);

    public void release() {
    }
}
