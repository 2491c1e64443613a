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

	int saveImage(WatermarkDatabase database, int bgId);

	void setTileScale(float rotation);

	WatermarkPresenterImpl.StickerMode getMode();

	void setText(String text);

	void applyPreferences();

	void setTileRotation(float rotation);

	void updateStickerSize(int width, int height, StickerConfig data);

	void setCrossSkew(float scale);

	void setCrossRotation(float rotation);

	void setShape(WatermarkPresenterImpl.StickerShape stickerPresenter);

	void setTileSkew(float rotation);

	void setMode(WatermarkPresenterImpl.StickerMode stickerMode);

	void setStickerHue(int value);

	void setStickerOpacity(int value);

	void onStickerAdded(StickerItem2 item);

	void onStickerRemoved(StickerItem2 removeItem);

	void onStickerFlipped();

	void setFlipped(boolean isFlipHorizontally, boolean isFlipVertically);

	void onStickerSelected(StickerItem2 item);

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
