/*
 * Declares the operations a background editor offers: setters for the background's rotation,
 * scale, opacity, blur, skew, colors, texture, frame, font and corner radii, bitmap inputs for the
 * image and its mask, visibility and touch toggles, undo and redo, and three ways to place an item
 * at a center point inside a given canvas size. Every member is abstract, so the order of calls
 * and any state shared between them are fixed only by the implementing class.
 */
package app.logo;

import app.res2.StylePresenter;
import app.resource2.TextEditorPresenter;
import app.resources5.StickerPresenter;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.sticker.TextSticker;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

public interface BackgroundEditor {
    void setBackgroundAlpha(float alpha);

    void setBgChangeListener(StylePresenter.Anchor anchor);

    void setBgRotationDegrees(double rotationDegrees);

    void setBgScale(double bgScale);

    void setBgOpacityAmount(double bgOpacityAmount);

    void setBgTexture(String bgTextureName);

    void setBgColor(String bgMaskName);

    void setBgFrame(String bgFrameName);

    void setTextLayoutAlignment(TextEditorPresenter.Alignment bgEffect);

    void setBgColorHex(String bgColor);

    void setBgShadowHex(String bgShadowColor);

    void setStickerTilt(float degrees);

    void setBgNameValue(String bgName);

    void setBgHex(String bgBorderColor);

    void setBgSkew(double bgSkew);

    void setBgBlur(double bgBlur);

    void setBgTextSize(int bgSize);

    void setBgOpacityValue(double bgOpacity);

    void setBgAlignment(TextEditorPresenter.TextCase bgAlignment);

    void moveTextSticker(TextEditorPresenter.Position bgFontStyle);

    void setBgTitle(String bgTitle);

    void setTextTexture(String bgMaskColor);

    void setBgCornerScale(float bgBorderWidth);

    void setBgMaskColor(String bgBorderStyle);

    void setCurveRotation(float bgCurveRotation);

    void setDrawingMode(String bgDrawingMode);

    void setBgDrawingColor(String bgDrawingColor);

    void setBgCornerBlur(int bgZIndex);

    void setVerticalRotation(float bgIsVertical);

    /**
     * The image and its mask each arrive as an Android Bitmap, while setBgPath takes the
     * background as a String path instead.
     */
    void setBgImageBitmap(Bitmap bitmap);

    void setBgMaskImageBitmap(Bitmap bitmap);

    void setHorizontalRotation(float bgIsHorizontal);

    void setDisplayMaskableImage(boolean show);

    void setBgFontName(String bgFontName);

    void setBgFontStyle(TextEditorPresenter.FontStyle bgTextAlign);

    void setBgRotation(double bgFilterIntensity);

    void setBgBorderWidth(float bgBorderWidth);

    void setBgPath(String bgPath);

    /**
     * These parameterless calls act on the background as a whole rather than on any single
     * property.
     */
    void centerBackground();

    void fitBackground();

    void resetBackgroundOpacity();

    void resetBackground();

    void refreshBackground();

    void saveBackground();

    /**
     * getBgView is the only member of this interface that returns a View.
     */
    View getBgView();

    void getStickerView();

    void showBackground();

    void hideBackground();

    void disableBgTouch();

    void enableBgTouch();

    /**
     * Undo and redo take no arguments, so the history they step through has to be kept inside the
     * implementing object.
     */
    void undoBackground();

    void redoBackground();

    /**
     * insertBackgroundSticker and addBackgroundSticker take the same shape of arguments: a
     * StickerItem, a PointF, two int dimensions and a trailing float, named padding here and scale
     * below.
     */
    void insertBackgroundSticker(StickerItem sticker, PointF stickerPivot, int targetW, int targetH, float padding);

    void addBackgroundSticker(StickerItem item, PointF center, int canvasWidth, int canvasHeight, float scale);

    /**
     * Returns a StickerItem2, while the placement methods take a StickerItem or a TextSticker.
     */
    StickerItem2 getCurrentSticker();

    /**
     * Takes a TextSticker where addBackgroundSticker takes a StickerItem, with the same point,
     * canvas size and scale parameters.
     */
    void addBackgroundItem(TextSticker ts, PointF center, int canvasWidth, int canvasHeight, float scale);

    void setBgTouchListener(StickerPresenter.Side transformSide);

    void setBgCrop(float x, float y, int size, int bottomInset, boolean isTransparent);

    void setBgSize(int width, int height);

    /**
     * The four corner setters each take one int, and setCornerAllSideRadius takes a single int for
     * all sides. These five setters and the two text setters after them have the same signatures
     * in EditorController.
     */
    void setCornerRadiusTopLeft(int radius1);

    void setCornerRadiusTopRight(int radius1);

    void setCornerRadiusBottomRight(int radius1);

    void setCornerRadiusBottomLeft(int radius1);

    void setCornerAllSideRadius(int radius1);
    void setTextShadow(int radius1);

    void setTextStrokeOuterValue(float distanceSeekBar);
}
