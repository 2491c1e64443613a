/*
 * Holds the values describing one sticker: text, font and colour strings, position, size,
 * rotation, scale, spacing, shadow, blur and transparency, each behind its own getter and setter.
 * No checks or conversions are made, so callers own every range and format, and the fields are
 * independent with no call order required. Without a constructor, strings start null, ints and
 * floats start at zero and visible starts false, so an unset alpha, scaleX or scaleY reads as 0.0.
 */
package app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it and stops instances serialized before the change from
 * being read back. Every field is non-transient and is written by default serialization.
 */
public class TextSticker implements Serializable {

    private String name;

    private String description;


    private String fontFamily;

    /**
     * Colours are held as strings with no parsing or format check; whatever text is set is
     * returned as is.
     */
    private String textColor;

    private String strokeColor;
    private String backgroundColor;
    private boolean visible;
    private int padding;
    private String imagePath;
    /**
     * posX, posY and posZ are independent ints with no bounds, so negative values are kept.
     */
    private int posX;
    private int posZ;
    private int posY;
    private int gravity;
    private String note;
    private int blurRadius;
    /**
     * alpha is a float with no clamping, so any value, including one below zero, is stored
     * unchanged.
     */
    private float alpha;

    /**
     * angle is an int, so fractional rotations cannot be stored, and no normalisation is applied:
     * setting 370 returns 370, not 10.
     */
    private int angle;
    private float scaleX;
    private float scaleY;
    private String hint;
    private int shadowRadius;
    private float letterSpacing;
    private float lineSpacing;
    private int width;
    private int height;
    /**
     * Under java.beans introspection the accessors getZIndex and setZIndex yield the property name
     * ZIndex rather than zIndex, because the first two letters after the prefix are both capitals.
     */
    private int zIndex;
    private String text;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosZ(int posZ) {
        this.posZ = posZ;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The boolean uses an is-prefixed getter; isVisible returns false until setVisible(true) is
     * called.
     */
    public boolean isVisible() {
        return visible;
    }

    public int getPadding() {
        return padding;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosZ() {
        return posZ;
    }

    public int getPosY() {
        return posY;
    }

    public String getNote() {
        return note;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getAngle() {
        return angle;
    }

    public String getHint() {
        return hint;
    }

    public String getText() {
        return text;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public int getWidth() {
        return width;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public int getHeight() {
        return height;
    }

    public int getZIndex() {
        return zIndex;
    }
}
