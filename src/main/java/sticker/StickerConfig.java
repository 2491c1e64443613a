/*
 * Plain mutable holder for one sticker's saved state: image reference, size, position, colour,
 * alpha, rotation, flip, lock and source. ImageSticker reads it in its constructor and writes a
 * new one from toConfig or toConfigCentered. Nothing is validated, so every value is taken as
 * given.
 */
package sticker;

public class StickerConfig {

    private String imageName;
    private String imagePath;
    private int width;
    private int height;
    /**
     * Zero means no tint. ImageSticker uses the hue first when both are non-zero.
     */
    private int tint;
    private int hue;
    /**
     * Starts at 0, so a config built without setAlpha makes ImageSticker draw fully transparent.
     */
    private int alpha;
    /**
     * visible is the only field with a non-default starting value; every other field starts at
     * zero, false or null.
     */
    boolean visible = true;
    /**
     * These hold the top-left draw offset when written by toConfig, or the midpoint when written
     * by toConfigCentered.
     */
    private float centerX;
    private float centerY;
    private float shearX;
    private float rotation;
    private int blurRadius;
    private int shadowX;
    private int shadowY;
    /**
     * Only the value Local makes ImageSticker decode the image at imagePath. Any other value, null
     * included, shows the error drawable.
     */
    private String sourceType;
    /**
     * ImageSticker treats only the exact string Lock as locked and writes back either Lock or
     * UnLock.
     */
    private String lockStatus;
    private String extra1;
    private String extra2;
    private String extra3;
    private boolean flipped;




    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setShadowX(int shadowX) {
        this.shadowX = shadowX;
    }

    public void setShadowY(int shadowY) {
        this.shadowY = shadowY;
    }

    public int getTint() {
        return tint;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public String getSourceType() {
        return sourceType;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public int getHeight() {
        return height;
    }

    public int getHue() {
        return hue;
    }

    public int getAlpha() {
        return alpha;
    }

    public float getRotation() {
        return rotation;
    }

    public float getShearX() {
        return shearX;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public int getWidth() {
        return width;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setShearX(float shearX) {
        this.shearX = shearX;
    }

    public void setTint(int tint) {
        this.tint = tint;
    }

}
