/*
 * Mutable bean holding one text sticker's saved settings, mostly as strings that TextSticker
 * decodes. TextSticker reads it in its constructor and in updateFrom, and builds a fresh one in
 * toConfig, so the string codes stored here must match what those methods parse and write. Nothing
 * is validated: setters store values as given. Unset fields keep Java defaults (null, 0, false),
 * except posX and posY, which start at 0, and visible, which starts true.
 */
package app.sticker;

public class TextConfig {

    /**
     * alignmentCode is read as "L" for left, "R" for right and anything else as centred.
     * shaderName is exposed as the texture name through getTextureName and setTextureName.
     */
    private String text, shadowColor, bgColor, fontPath, alignmentCode, shaderName;
    /**
     * A lockState of exactly "Lock" locks the sticker on load, and toConfig writes "Lock" or
     * "UnLock". textColor must be a string Color.parseColor accepts, such as "#000000".
     */
    private String lockState, textColor;
    /**
     * Both alphas are applied with Paint.setAlpha, so they range from 0 to 255. Left at the
     * default 0, the text or background loads fully transparent.
     */
    private int textAlpha, bgAlpha;
    private boolean editable;
    private String stickerType;
    private int width;
    private int height;
    private float posX = 0F;
    private float posY = 0F;
    private int shadowRadius;
    /**
     * Holds a Typeface style number as text: "1" is bold, "2" is italic and anything else is
     * normal. It must not be null when TextSticker loads the config.
     */
    private String fontStyle;
    /**
     * Expected values are "LOWER", "UPPER", "FIRST_CAPS_LETTER" or "NORMAL"; any other value
     * leaves the text unchanged.
     */
    private String capsMode;
    private String textEffect;
    private String outlineColor;
    /**
     * sweepAngle is the stored curve setting, and TextSticker derives its drawing arc from it as
     * sweepAngle minus 360, so 360 gives a nearly flat arc. toConfig always writes arcAngle as 0,
     * and it is never read back.
     */
    private float rotation,sweepAngle,arcAngle;
    private float rotationX,rotationY;
    private float outlineWidth;
    /**
     * Stroke width as text, parsed with Float.parseFloat. Null, "" and "0.0" mean no stroke, and
     * toConfig writes a zero width as "0.0", so a strokeless sticker stays strokeless across a
     * save and reload.
     */
    private String strokeWidthText;
    /**
     * Only "Single" switches TextSticker to drawing the text along an arc; any other value draws
     * the flat, tilted bitmap.
     */
    private String curveMode;
    private String secondaryShader;
    private String bgImageName;
    private int opacity;
    private int textSize;
    private int layerIndex;
    private int lineCount;
    /**
     * Package-private and true by default, so a config built without calling setVisible shows the
     * sticker.
     */
    boolean visible = true;

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getTextureName() {
        return shaderName;
    }

    public int getWidth() {
        return width;
    }

    public float getPosX() {
        return posX;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getPosY() {
        return posY;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    /**
     * Name of a drawable resource used as the background; null, "" and "0" all mean none.
     */
    private String drawableName;

    public void setDrawableName(String drawableName) {
        this.drawableName = drawableName;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public void setStrokeWidthText(String strokeWidthText) {
        this.strokeWidthText = strokeWidthText;
    }

    public void setCurveMode(String curveMode) {
        this.curveMode = curveMode;
    }

    public void setSecondaryShader(String secondaryShader) {
        this.secondaryShader = secondaryShader;
    }

    public void setBgImageName(String bgImageName) {
        this.bgImageName = bgImageName;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public String getLockState() {
        return lockState;
    }

    public String getStrokeWidthText() {
        return strokeWidthText;
    }

    public String getCurveMode() {
        return curveMode;
    }

    public String getSecondaryShader() {
        return secondaryShader;
    }

    public String getBgImageName() {
        return bgImageName;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getFontPath() {
        return fontPath;
    }

    public int getHeight() {
        return height;
    }

    public int getOpacity() {
        return opacity;
    }

    public float getRotation() {
        return rotation;
    }

    public float getArcAngle() {
        return arcAngle;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public String getStickerType() {
        return stickerType;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCapsMode() {
        return capsMode;
    }

    public void setCapsMode(String capsMode) {
        this.capsMode = capsMode;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextEffect() {
        return textEffect;
    }

    public void setTextEffect(String textEffect) {
        this.textEffect = textEffect;
    }

    public String getAlignmentCode() {
        return alignmentCode;
    }

    public void setAlignmentCode(String alignmentCode) {
        this.alignmentCode = alignmentCode;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(String outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setTextureName(String shaderName) {
        this.shaderName = shaderName;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    public void setWidth(int width) {
        this.width = width;
    }


    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }
}
