/*
 * Declares the operations a caller uses to drive the watermark display: placing a sticker at a
 * focus point, sizing the watermark area, and setting the tiled shader's bitmap, scale, rotation,
 * margin, hue, opacity and colour. It also toggles the shader and sticker layers, sets the user
 * image, and edits the current sticker's alpha, text, colour and config.
 */
package app.watermark2;

import android.graphics.Bitmap;
import android.graphics.PointF;

import app.sticker.StickerConfig;
import app.sticker.StickerItem;

public interface WatermarkControl {
    void updateSticker(StickerItem stickerItem, PointF FocusPoint, int bmWidth, int bmHeight, float addedScale);
    void setWatermarkSize(int width, int height);
    void setShaderOpacity(int intensity);
    void setWatermarkColor(String color);
    void setCrossScale2(float value);
    void setShaderBitmap(Bitmap bmp, WatermarkPresenterImpl.StickerMode stickerMode, WatermarkPresenterImpl.StickerShape stickerFill);
    void setHue2(int value);
    void setTileRotation2(float newValue);
    void setTileMargin2(float newValue);
    void setCrossRotation2(float newValue);
    void setTileScale2(float newValue);
    void setStickerAlpha(double newOpacity);
    void setShaderViewVisibility(boolean isVisible);
    void setStickerViewVisibility(boolean isVisible);
    void setUpdateDrawableInfo(StickerConfig stickerItemConfig);
    void setUserImageBitmap(Bitmap bmp);
    void setStickerText(String text);
    void setStickerColor(double color);

}
