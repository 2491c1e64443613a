/*
 * Declares the contract between an editor screen and a sticker canvas: a StickerView can be
 * attached, stickers typed as StickerItem2 are added, selected, updated, duplicated or cleared,
 * styled through many single-value setters, and exported or saved. The nested EditorListener
 * carries events the other way, reporting attachment, selection changes, taps, lock and flip
 * changes, corner values and grid toggling. getCurrentSticker is the one accessor through which
 * the current sticker is read back.
 */
package app.logo;

import app.res2.StylePresenter;
import app.resource2.TextEditorPresenter;
import app.resources5.StickerPresenter;
import app.sticker.StickerItem2;
import app.watermark.WatermarkDatabase;

import android.view.View;

import com.fennotro.sticker.StickerView;

public interface EditorController {
    /**
     * The StickerView passed here is the same type that EditorListener.onStickerViewAttached
     * receives.
     */
    void attachStickerView(StickerView stickerView);

    /**
     * A filter is applied with its name plus four separate shader strings, while setFilterName
     * takes only the name.
     */
    void applyFilter(String filterName, String shader1, String shader2, String shader3, String shader4);

    void setFilterName(String filterName);

    void setBackgroundType(LogoPresenter.BackgroundType type);

    void addSticker(StickerItem2 sticker);

    void updateSticker(StickerItem2 sticker);

    /**
     * duplicateSticker is overloaded: this form names the sticker to copy, and the no-argument
     * form further down takes none.
     */
    void duplicateSticker(StickerItem2 sticker);

    /**
     * selectSticker, deselectSticker and clearSelection correspond by name to the callbacks
     * onStickerSelected, onStickerDeselected and onSelectionCleared in EditorListener.
     */
    void selectSticker(StickerItem2 sticker);

    void deselectSticker();

    void clearSelection();

    void clearStickers();

    void undo();

    void redo();

    StickerItem2 getCurrentSticker();

    void hideOverlay();

    void showOverlay();

    void setBgImagePath(String url);

    String getBgImagePath();

    void refreshView();

    void setStickerPath(String path);

    String getTextureName();

    void setColorHex(String colorHex);

    void setShadowColorHex(String shadowColorHex);

    void setBlurAmount(double blurValue);

    void setSkew(double skewValue);

    void setStickerName(String name);

    void setStrokeColorHex(String strokeColorHex);

    void setTextDecoration(TextEditorPresenter.TextCase textCase);

    void setFontStyleOption(TextEditorPresenter.Position position);

    void setShadowAlpha(double rotationValue);

    void setCornerScale(float cornerScaleValue);

    void setBorderColor(String borderColor);

    void setZIndex(int zIndexValue);

    void setVerticalRotation(float verticalRotationValue);

    void setHorizontalRotation(float horizontalRotationValue);

    void setFontWeight(int fontWeightValue);

    void setTextSpacing(float strokeValue);

    void setMaskName(String maskName);

    void setStickerChangeListener(StylePresenter.Anchor anchor);

    void setShadowStyle(String shadowStyle);

    void setRatio(String style);

    void setTextOpacity(float shadowValue);

    void setEffectType(TextEditorPresenter.Alignment effectType);

    void setCornerBlur(int size);

    void addText(String frameName, String frameUrl);

    void setTextureName(String textureName);

    /**
     * The boolean tells whether the texture at the given URL is applied as a mask texture, while
     * setTextureName takes only a name.
     */
    void applyTexture(String textureUrl, boolean isMaskTexture);

    void setOpacityValue(double opacityValue);

    void setTextSize(int fontSize);

    String getFontName();

    /**
     * setFlip sets both axes in one call, and flipHorizontal and flipVertical take no arguments.
     * onFlipChanged reports both axes together.
     */
    void setFlip(boolean h, boolean v);

    void flipHorizontal();

    void flipVertical();

    void setFontFile(String fontFile);

    void setBgName(String text);

    void setOutlineColor(String color);

    String getStickerText();

    void exportImage();

    /**
     * Takes a WatermarkDatabase, a file path and two shader strings. It is the only method in this
     * interface that returns an int.
     */
    int saveCustomImage(WatermarkDatabase watermarkDatabase, String filePath, String shader1, String shader2);

    void setDrawingMode(String shader1);

    String getDrawingColor();

    void resetTransform();

    void setLocked(boolean isLocked);

    void bringToFront();

    void setShadowDistance(double size);

    void setScaleFactor(double scaleFactor);

    void centerSticker();

    void checkContext();

    void fitToBounds();

    void saveState();

    void setShowGrid(boolean isEnabled);

    void setLineHeight(double rotationAngle);

    /**
     * getContentView and getBgView are the two members here that return a View.
     */
    View getContentView();

    void setTouchListener(StickerPresenter.Side side);

    void setFontName(String fontName);

    void setDrawableColor(String style);

    void setTextAlignOption(TextEditorPresenter.FontStyle fontStyle);

    void duplicateSticker();

    void enableTouch();

    void disableTouch();

    View getBgView();

    /**
     * Callback interface nested in the controller. Every callback returns void, so a listener can
     * observe events but cannot return a result that changes them.
     */
    interface EditorListener {
        void onStickerViewAttached(StickerView stickerView);

        void onReset();

        void onCanvasTapped();

        void onLockChanged(boolean locked);

        void onBackPressed2();

        void onLayersLoaded();

        void onStickerSelected(StickerItem2 sticker);

        void onStickerDeselected(StickerItem2 sticker);

        void onSelectionCleared();

        void onStickerTouched(StickerItem2 sticker);

        void onStickerClosed();

        void onFlipChanged(boolean flipX, boolean flipY);

        /**
         * Reports five ints together, in the same order as the corner setters below: top left, top
         * right, bottom right, bottom left, then the all-sides value.
         */
        void onCornersChanged(int topLeft, int topRight, int bottomRight, int bottomLeft, int all);

        void onGridToggled(boolean isEnabled);
    }

    /**
     * These five corner setters and the two text setters after them repeat the signatures declared
     * in BackgroundEditor exactly.
     */
    void setCornerRadiusTopLeft(int radius1);

    void setCornerRadiusTopRight(int radius1);

    void setCornerRadiusBottomRight(int radius1);

    void setCornerRadiusBottomLeft(int radius1);

    void setCornerAllSideRadius(int radius1);

    void setTextShadow(int radius1);

    void setTextStrokeOuterValue(float distanceSeekBar);

    void setBorderStyle(String borderStyle);

    void setCurveRotation(float vOffset);
}
