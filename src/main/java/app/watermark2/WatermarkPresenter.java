/*
 * Contract between a watermark editing screen and its presenter. The screen sends drags, sticker
 * events, colour, hue and opacity values, and tile and cross slider values for the three sticker
 * modes; saveTo stores the result. The nested WatermarkListener is the way back: the presenter
 * uses it to pass drag and sticker events and restored slider values to the screen.
 */
package app.watermark2;

import app.sticker.StickerConfig;
import app.sticker.StickerItem2;
import app.watermark.WatermarkDatabase;

import android.view.View;

import com.fennotro.sticker.StickerView;

public interface WatermarkPresenter {

	void onDragStart();

	void onDragEnd();

	View getView();

	void release();

	void clear();

	void setStickerView(StickerView stickerView);

	/**
	 * WatermarkPresenterImpl returns the inserted row id, or -1 on any failure or when the id is
	 * not positive.
	 */
	int saveTo(WatermarkDatabase database, int bgId);

	void updateTileScale(float rotation);

	WatermarkPresenterImpl.StickerMode getMode();

	void updateColor(String text);

	/**
	 * Pushes the stored tile and cross values back through WatermarkListener.
	 */
	void restoreState();

	void updateTileRotation(float rotation);

	void updateFreestyleSticker(int width, int height, StickerConfig data);

	void updateCrossScale(float scale);

	void updateCrossRotation(float rotation);

	void updateShape(WatermarkPresenterImpl.StickerShape stickerPresenter);

	void updateTileMargin(float rotation);

	void updateMode(WatermarkPresenterImpl.StickerMode stickerMode);

	void setStickerHue(int value);

	void setStickerOpacity(int value);

	void onStickerAdded(StickerItem2 item);

	void onStickerRemoved(StickerItem2 removeItem);

	void onStickerFlipped();

	void setFlipped(boolean isFlipHorizontally, boolean isFlipVertically);

	void onStickerSelected(StickerItem2 item);

	/**
	 * Implemented by the screen; WatermarkPresenterImpl holds it only through a weak reference.
	 */
	interface WatermarkListener {

		void onDragStart();

		void onDragEnd();

		void clear();

		void setStickerView(StickerView stickerView);

		void setCrossSkew(float scale);

		void setTileRotation(float rotation);

		void setTileSkew(float rotation);

		void setCrossRotation(float rotation);

		void setTileScale(float scale);

		void onStickerAdded(StickerItem2 item);

		void onStickerRemoved(StickerItem2 removeItem);

		void onStickerFlipped();

		void setFlipped(boolean isFlipHorizontally, boolean isFlipVertically);
	}
}
