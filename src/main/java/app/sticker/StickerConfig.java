/*
 * Serializable holder for one sticker's settings: type, text and font, colors, stroke and shadow,
 * scale, rotation, offsets, size, image, background and font paths, texture, frame and mask names,
 * filter, lock, visibility and z order. Each accessor only reads or writes a field, with no checks
 * or logic between them. Because the class implements Serializable, every field must itself be
 * serializable, and all of them are primitives or String.
 */
package app.sticker;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping fields therefore makes previously serialized instances fail to deserialize.
 */
public class StickerConfig implements Serializable {

    private String stickerType;

    private String fontStyle;
    private int fontSize;
    private String fontFamily;
    private int color;
    private String textAlign;
    private int textGravity;
    /**
     * scale and rotation are float, but the offsets, width and height are int, so positions and
     * sizes stored here are whole numbers.
     */
    private float scale;
    private float rotation;
    private int offsetX;
    private int offsetY;
    private String imagePath;
    private String backgroundPath;
    private String fontPath;
    private String text ;
    private String textureName;
    private String frameName;
    private int height;
    private int width;
    /**
     * visible starts true, so a fresh config counts as shown until setVisible(false) is called.
     * Every other field starts at Java's default of zero, false or null.
     */
    private boolean visible = true;
    /**
     * setOpacity does no range check, so any int, including a negative value, is stored exactly as
     * given.
     */
    private int opacity;
    private float shadowRadius;

    public String getStickerType() {
        return stickerType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    /**
     * The field can sit below the setters that use it because member order inside a class body
     * does not affect access.
     */
    private String maskName;

    private int shadowColor;
    private int strokeWidth;
    private int strokeColor;
    private int zOrder;
    private float shadowDy;
    private String filterName;
    private boolean locked;
    private int id;

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    /**
     * setLabel writes the same text field as setText, so each overwrites the other and getText
     * returns whichever value was set last.
     */
    public void setLabel(String text) {
        this.text = text;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getText() {
        return text;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTextureName() {
        return textureName;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getFrameName() {
        return frameName;
    }

    /**
     * rotation is a float with no normalisation, so a value such as 370 is kept as 370 rather than
     * wrapped to 10.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
    public int getShadowColor() {
        return shadowColor;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public String getFontPath() {
        return fontPath;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public float getScale() {
        return scale;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
    public String getBackgroundPath() {
        return backgroundPath;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getZOrder() {
        return zOrder;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public int getColor() {
        return color;
    }

    public float getRotation() {
        return rotation;
    }

    public String getFilterName() {
        return filterName;
    }
}
