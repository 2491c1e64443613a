package app.logo;

import app.res2.StylePresenter;
import app.resource2.TextEditorPresenter;
import app.resources5.StickerPresenter;
import app.sticker.StickerItem2;
import app.watermark.WatermarkDatabase;

import android.view.View;

import com.fennotro.sticker.StickerView;

public interface EditorController {
    void attachStickerView(StickerView stickerView);

    void applyFilter(String filterName, String shader1, String shader2, String shader3, String shader4);

    void setFilterName(String filterName);

    void setOnStickerListener(LogoPresenter.BackgroundType type);

    void addSticker(StickerItem2 sticker);

    void updateSticker(StickerItem2 sticker);

    void removeSticker(StickerItem2 sticker);

    void selectSticker(StickerItem2 sticker);

    void deselectSticker();

    void clearSelection();

    void clearStickers();

    void undo();

    void redo();

    StickerItem2 getCurrentSticker();

    void hideOverlay();

    void showOverlay();

    void setBackgroundUrl(String url);

    String getBackgroundUrl();

    void refreshStickerView();

    void setStickerPath(String path);

    String getStickerPath();

    void setColorHex(String colorHex);

    void setShadowColorHex(String shadowColorHex);

    void setBlurValue(double blurValue);

    void setSkewValue(double skewValue);

    void setStickerName(String name);

    void setStrokeColorHex(String strokeColorHex);

    void setAlignmentOption(TextEditorPresenter.TextCase textCase);

    void setFontStyleOption(TextEditorPresenter.Position position);

    void setRotationValue(double rotationValue);

    void setCornerScaleValue(float cornerScaleValue);

    void setBorderColor(String borderColor);

    void setZIndexValue(int zIndexValue);

    void setVerticalRotation(float verticalRotationValue);

    void setHorizontalRotation(float horizontalRotationValue);

    void setFontWeightValue(int fontWeightValue);

    void setStrokeValue(float strokeValue);

    void setMaskName(String maskName);

    void setOnStickerChangeListener(StylePresenter.Anchor anchor);

    void setShadowStyle(String shadowStyle);

    void setStrokeStyle(String style);

    void setShadowValue(float shadowValue);

    void setEffectType(TextEditorPresenter.Alignment effectType);

    void setSize(int size);

    void setFrame(String frameName, String frameUrl);

    void setTextureName(String textureName);

    void applyTextureBitmap(String textureUrl, boolean isMaskTexture);

    void setOpacityValue(double opacityValue);

    void setFontSize(int fontSize);

    String getFontName();

    void setFlip(boolean h, boolean v);

    void flipHorizontal();

    void flipVertical();

    void setFontFile(String fontFile);

    void setStickerText(String text);

    void setDrawingColor(String color);

    String getStickerText();

    void exportImage();

    int saveCustomImage(WatermarkDatabase watermarkDatabase, String filePath, String shader1, String shader2);

    void setDrawingMode(String shader1);

    String getDrawingColor();

    void resetStickerTransform();

    void onLockChanged(boolean isLocked);

    void setToFront();

    void setOpacity(double size);

    void setScaleFactor(double scaleFactor);

    void centerSticker();

    void onBackPressed();

    void onReset();

    void onFlipped();

    void onGridToggled(boolean isEnabled);

    void rotateSticker(double rotationAngle);

    View getStickerView();

    void startListener(StickerPresenter.Side side);

    void setFontNameValue(String fontName);

    void setStickerStyle(String style);

    void setAlignment(TextEditorPresenter.FontStyle fontStyle);

    void dismissEditor();

    void enableTouchListener();

    void disableTouchListener();

    View getBgView();

    interface EditorListener {
        void onStickerViewAttached(StickerView stickerView);

        void onReset();

        void onCanvasTapped();

        void onLockChanged(boolean locked);

        void onBackPressed2();

        void onFlipped();

        void onStickerSelected(StickerItem2 sticker);

        void onStickerDeselected(StickerItem2 sticker);

        void onSelectionCleared();

        void onStickerTouched(StickerItem2 sticker);

        void onStickerClosed();

        void onFlipChanged(boolean flipX, boolean flipY);

        void onCornersChanged(int topLeft, int topRight, int bottomRight, int bottomLeft, int all);

        void onGridToggled(boolean isEnabled);
    }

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
