/*
 * Presenter behind a watermark editor. It decodes a source image and an overlay image from URIs,
 * hands them to a WatermarkView, and routes mode, shape, colour, hue, opacity and tile and cross
 * slider changes to that view. Each update stores its value in a field before forwarding it, and
 * forwards it only when the current mode uses it, so restoreState and saveTo always see the latest
 * values. Context and listener are held through weak references, and calls through them assume
 * both are still alive.
 */
package app.watermark2;

import app.model.TextSticker;
import app.sticker.StickerBitmapUtils;
import app.sticker.StickerConfig;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.watermark.WatermarkDatabase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import com.fennotro.sticker.StickerView;

import java.lang.ref.WeakReference;

public class WatermarkPresenterImpl implements WatermarkPresenter {

	String sourceUri = "";
	String overlayUri = "";
	/**
	 * The view this presenter drives. It is created in the constructor and returned by getView.
	 */
	private WatermarkControl stickerPresenter = null;
	/**
	 * Source image scaled to fit the builder size. It is null when decoding failed, and then no
	 * user image or sticker is set up.
	 */
	private Bitmap sourceBitmap = null;
	/**
	 * Overlay image scaled to a square. updateShape passes it to the view as the shader bitmap.
	 */
	private Bitmap overlayBitmap = null;
	/**
	 * The context must be an Activity, because loadBitmaps casts it to read display metrics.
	 */
	private WeakReference contextRef;
	private WeakReference viewRef;
	/**
	 * Screen width, and screen height minus 230 dp, set in loadBitmaps.
	 */
	private int viewWidth;
	private int viewHeight;

	/**
	 * Starts as FREESTYLE and decides which view calls the update methods make.
	 */
	public WatermarkPresenterImpl.StickerMode mode = StickerMode.FREESTYLE;
	public WatermarkPresenterImpl.StickerShape shape = StickerShape.CROSS;

	/**
	 * Latest values from updateColor, setStickerOpacity and setStickerHue, kept for saveTo.
	 */
	String text = "";
	int opacity = 255;
	int hue = 0;

	/**
	 * Latest slider values. updateCrossScale writes crossSkew and updateTileMargin writes
	 * tileSkew.
	 */
	private float tileRotation = 0;
	private float tileScale = 0;
	private float tileSkew = 0;
	private float crossRotation = 0;
	private float crossSkew = 0;

	/**
	 * Box the source bitmap is scaled to fit, taken from Builder.size; both are 0 if size was
	 * never called.
	 */
	int watermarkWidth;
	int watermarkHeight;
	StickerView stickerView;

	/**
	 * Checks context and listener first. The view is created before loadBitmaps runs, because
	 * loadBitmaps pushes the user image and the first sticker into it.
	 */
	private WatermarkPresenterImpl(Builder builder) {

		if (builder.context == null)
			throw new RuntimeException("Context cannot be null");
		if (builder.listener == null)
			throw new RuntimeException("DisplayWatermarkPresenterImpl cannot be null");

		this.sourceUri = builder.sourceUri;
		this.overlayUri = builder.overlayUri;

		this.watermarkWidth = builder.watermarkWidth;
		this.watermarkHeight = builder.watermarkHeight;

		contextRef = new WeakReference<>(builder.context);
		viewRef = new WeakReference<>(builder.listener);

		stickerPresenter = new WatermarkView((Context) contextRef.get(), this);
		loadBitmaps();
	}

	public static Builder with(Context context, WatermarkListener listener) {
		return new Builder(context, listener);
	}

	private void loadBitmaps() {
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) (Context) contextRef.get()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int padding = 230;
			viewWidth = metrics.widthPixels;
			// The decode limit is the larger of the width and the reduced height. For example, if
			// 230 dp is 690 px on a 1080x2340 screen, the height becomes 1650 and the limit 1650.
			viewHeight = metrics.heightPixels - (int) ((float) (int) StickerBitmapUtils.dpToPx((Context) contextRef.get(), (float) padding));
			int maxheight = Math.max(viewWidth, viewHeight);
			// Any throwable from decoding or scaling is printed and swallowed, which can leave
			// sourceBitmap null.
			try {
				sourceBitmap = StickerBitmapUtils.decodeSampledUri(Uri.parse(sourceUri), (Context) contextRef.get(), maxheight);
				if (sourceBitmap != null) {
					sourceBitmap = StickerBitmapUtils.scaleBitmapToFit(sourceBitmap, watermarkWidth, watermarkHeight);
					overlayBitmap = StickerBitmapUtils.decodeSampledUri(Uri.parse(overlayUri), (Context) contextRef.get(), maxheight);
					int requiredSize = (int) ((Context) contextRef.get()).getResources().getDimension(ColorIds.watermark_sticker_width);
					// Limits the overlay's square side to the source size. For example, a 300 px
					// side with a 200x400 source becomes 200, with a 400x250 source becomes 250,
					// and otherwise stays 300.
					requiredSize = (requiredSize > sourceBitmap.getWidth()) ? sourceBitmap.getWidth() :
							(requiredSize > sourceBitmap.getHeight()) ? sourceBitmap.getHeight() :
									(requiredSize > sourceBitmap.getWidth() && requiredSize > sourceBitmap.getHeight()) ?
											(sourceBitmap.getWidth() < sourceBitmap.getHeight()) ? sourceBitmap.getWidth() : sourceBitmap.getHeight() :
											requiredSize;
					overlayBitmap = StickerBitmapUtils.scaleBitmapToFit(overlayBitmap, requiredSize, requiredSize);
				}
			} catch (Exception | Error e) {
				e.printStackTrace();
			}
		} catch (Exception | Error e) {
			e.printStackTrace();
		}

		// Only after a successful decode: sets the user image, then adds the overlay URI as a
		// centred sticker.
		if (this.sourceBitmap != null) {
			this.updateUserImage();
			addStickerFromImage(overlayUri, "editImage", "");
		}
	}

	@Override
	public void onStickerSelected(StickerItem2 item) {

	}

	/**
	 * The forwarding methods cast the referent because viewRef is a raw WeakReference.
	 */
	@Override
	public void onDragStart() {
		((WatermarkListener) viewRef.get()).onDragStart();
	}

	@Override
	public void onDragEnd() {
		((WatermarkListener) viewRef.get()).onDragEnd();

	}

	@Override
	public View getView() {
		return (View) stickerPresenter;
	}

	@Override
	public void release() {
		contextRef.get();
	}

	@Override
	public void clear() {
		((WatermarkListener) viewRef.get()).clear();
	}

	/**
	 * saveTo reads sticker 0 from this view, so this must be called before saving.
	 */
	@Override
	public void setStickerView(StickerView stickerView) {
		this.stickerView = stickerView;
		((WatermarkListener) viewRef.get()).setStickerView(stickerView);
	}

	@Override
	public int saveTo(WatermarkDatabase database, int posX) {
		WatermarkDatabase mDatabase = null;

		try {
			mDatabase = database;
			// Get the data from the current sticker
			StickerItem currentSticker = (StickerItem) stickerView.getSticker(0);
			StickerConfig config = currentSticker.toData();

			// Create a new TextSticker object from the data from the current sticker
			TextSticker textSticker = new TextSticker();
			textSticker.setLetterSpacing(config.getRotation());
			textSticker.setLineSpacing(config.getScale());
			textSticker.setShadowRadius(config.getColor());
			textSticker.setPadding(config.getOpacity());
			textSticker.setImagePath(sourceUri);
			textSticker.setHint(overlayUri);
			textSticker.setAngle(opacity);
			textSticker.setNote(text);
			textSticker.setBlurRadius(hue);
			if (mode == StickerMode.TILE) {
				textSticker.setText("TILE");
				textSticker.setScaleX(tileRotation);
				textSticker.setScaleY(tileScale);
				textSticker.setAlpha(tileSkew);
			} else if (mode == StickerMode.CROSS) {
				textSticker.setText("CROSS");
				textSticker.setScaleX(crossRotation);
				textSticker.setScaleY(crossSkew);
				textSticker.setAlpha(0);
			} else {
				textSticker.setText("FREESTYLE");
				textSticker.setScaleX(config.getShadowDy());
				textSticker.setScaleY(0);
				textSticker.setAlpha(0);
			}
			if (shape == StickerShape.PLUS) {
				textSticker.setName("PLUS");
			} else if (shape == StickerShape.CROSS) {
				textSticker.setName("CROSS");
			} else {
				textSticker.setName("");
			}
			textSticker.setWidth(0);
			textSticker.setHeight(0);
			textSticker.setZIndex(0);
			textSticker.setVisible(config.isLocked());
			textSticker.setPosX(posX);
			// posX keeps the argument, while posY and posZ hold the source bitmap's width and
			// height; a null sourceBitmap throws here and the method returns -1.
			textSticker.setPosY(sourceBitmap.getWidth());
			textSticker.setPosZ(sourceBitmap.getHeight());
			textSticker.setDescription("");
			textSticker.setFontFamily("");
			textSticker.setTextColor("");
			textSticker.setStrokeColor("");
			textSticker.setBackgroundColor("");

			// Insert the TextSticker object into the database
			long drawnTextStickerId = (int) database.insertImageWatermark(textSticker);
			if (drawnTextStickerId <= 0) {
				return -1;
			}
			return (int) drawnTextStickerId;
		} catch (Exception | Error e) {
			e.printStackTrace();
		} finally {
			if (mDatabase != null) {
				mDatabase.close();
			}
		}
		return -1;
	}

	@Override
	public void updateTileScale(float rotation) {
		tileScale = rotation;
		if (mode == StickerMode.TILE) {
			stickerPresenter.setTileScale2(rotation);
		}
	}

	@Override
	public StickerMode getMode() {
		return mode;
	}

	@Override
	public void updateColor(String text) {
		this.text = text;
		if (mode == StickerMode.FREESTYLE) {
			stickerPresenter.setStickerText(text);
		} else if (mode == StickerMode.TILE || mode == StickerMode.CROSS) {
			stickerPresenter.setWatermarkColor(text);
		}
	}

	@Override
	public void restoreState() {
		((WatermarkListener) viewRef.get()).setTileRotation(tileRotation);
		((WatermarkListener) viewRef.get()).setTileScale(tileScale);
		((WatermarkListener) viewRef.get()).setTileSkew(tileSkew);
		((WatermarkListener) viewRef.get()).setCrossRotation(crossRotation);
		((WatermarkListener) viewRef.get()).setCrossSkew(crossSkew);
	}

	@Override
	public void updateTileRotation(float rotation) {
		tileRotation = rotation;
		if (mode == StickerMode.TILE) {
			stickerPresenter.setTileRotation2(rotation);
		}
	}

	@Override
	public void updateFreestyleSticker(int maxWidth, int maxHeight, StickerConfig data) {
		if (data != null) {
			float scaleWidth = (float) maxWidth / sourceBitmap.getWidth();
			float scaleHeight = (float) maxHeight / sourceBitmap.getHeight();
			float x = data.getRotation() / scaleWidth;
			float y = data.getScale() / scaleHeight;
			int width = (int) (data.getColor() / scaleWidth);
			int height = (int) (data.getOpacity() / scaleHeight);
			data.setRotation(x);
			data.setScale(y);
			data.setColor(width);
			data.setOpacity(height);
			stickerPresenter.setUpdateDrawableInfo(data);
		}
	}

	@Override
	public void updateCrossScale(float scale) {
		// Stored in crossSkew, which saveTo and restoreState both read.
		crossSkew = scale;
		if (mode == StickerMode.CROSS) {
			stickerPresenter.setCrossScale2(scale);
		}
	}

	@Override
	public void updateCrossRotation(float rotation) {
		crossRotation = rotation;
		if (mode == StickerMode.CROSS) {
			stickerPresenter.setCrossRotation2(rotation);
		}
	}

	@Override
	public void updateShape(WatermarkPresenterImpl.StickerShape value) {
		this.shape = value;
		stickerPresenter.setShaderBitmap(overlayBitmap, mode, shape);
	}

	@Override
	public void updateTileMargin(float rotation) {
		tileSkew = rotation;
		if (mode == StickerMode.TILE) {
			stickerPresenter.setTileMargin2(rotation);
		}
	}

	@Override
	public void updateMode(WatermarkPresenterImpl.StickerMode value) {
		mode = value;
		if (mode == StickerMode.FREESTYLE) {
			stickerPresenter.setStickerViewVisibility(true);
			stickerPresenter.setShaderViewVisibility(false);
		} else if (mode == StickerMode.TILE || mode == StickerMode.CROSS) {
			stickerPresenter.setStickerViewVisibility(false);
			stickerPresenter.setShaderViewVisibility(true);
		}
	}

	/**
	 * Add image logo at center to sticker view
	 *
	 * @param backgroundPath String, background path
	 * @param imagePath      String, image file path
	 * @param maskName       String Mask name
	 */
	public void addStickerFromImage(String backgroundPath, String imagePath, String maskName) {
		// The sticker side is limited to the source like the overlay in loadBitmaps. For example,
		// 300 px on a 1000x800 source stays 300, which gives left 350 and top 250.
		int defaultSizeSticker = (int) ((Context) contextRef.get()).getResources().getDimension(ColorIds.drawable_sticker_width);

		if (defaultSizeSticker > sourceBitmap.getWidth())
			defaultSizeSticker = sourceBitmap.getWidth();
		else if (defaultSizeSticker > sourceBitmap.getHeight())
			defaultSizeSticker = sourceBitmap.getHeight();
		else if (defaultSizeSticker > sourceBitmap.getWidth() && defaultSizeSticker > sourceBitmap.getHeight())
			if (sourceBitmap.getWidth() < sourceBitmap.getHeight())
				defaultSizeSticker = sourceBitmap.getWidth();
			else defaultSizeSticker = sourceBitmap.getHeight();

		int centerX = sourceBitmap.getWidth() / 2;
		int widthSticker = defaultSizeSticker / 2;
		float centerY = sourceBitmap.getHeight() / 2 - widthSticker;

		StickerConfig data = new StickerConfig();
		data.setImagePath(imagePath);
		data.setBackgroundPath(backgroundPath);
		// The config's rotation and scale carry the sticker's left and top, and color and opacity
		// carry its width and height; updateFreestyleSticker reads them with the same meaning.
		data.setRotation((float) (centerX - widthSticker));
		data.setScale(centerY);
		data.setColor((int) ((float) defaultSizeSticker));
		data.setOpacity((int) ((float) defaultSizeSticker));
		data.setLabel("");
		data.setStrokeWidth(0);
		data.setStrokeColor(255);
		data.setShadowRadius(1);
		data.setShadowDy(0);
		data.setMaskName(maskName);
		PointF position = new PointF();
		position.x = data.getRotation();
		position.y = data.getScale();
		StickerItem item = new StickerItem((Context) contextRef.get(), data);
		stickerPresenter.updateSticker(item, position, data.getColor(), data.getOpacity(), data.getShadowDy());
	}

	public void updateUserImage() {
		// The watermark size is set before the bitmap. Nothing happens while sourceBitmap is null.
		if (this.sourceBitmap != null) {
			stickerPresenter.setWatermarkSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());
			stickerPresenter.setUserImageBitmap(sourceBitmap);
		}
	}

	@Override
	public void setStickerHue(int value) {
		hue = value;
		if (mode == StickerMode.FREESTYLE) {
			stickerPresenter.setStickerColor(value);
		} else if (mode == StickerMode.TILE || mode == StickerMode.CROSS) {
			stickerPresenter.setHue2(value);
		}
	}

	@Override
	public void setStickerOpacity(int value) {
		opacity = value;
		if (mode == StickerMode.FREESTYLE) {
			stickerPresenter.setStickerAlpha(value);
		} else if (mode == StickerMode.TILE || mode == StickerMode.CROSS) {
			stickerPresenter.setShaderOpacity(value);
		}
	}

	@Override
	public void onStickerAdded(StickerItem2 item) {
		((WatermarkListener) viewRef.get()).onStickerAdded(item);
	}

	@Override
	public void onStickerRemoved(StickerItem2 removeItem) {
		((WatermarkListener) viewRef.get()).onStickerRemoved(removeItem);
	}

	@Override
	public void onStickerFlipped() {
		((WatermarkListener) viewRef.get()).onStickerFlipped();
	}

	@Override
	public void setFlipped(boolean isFlipHorizontally, boolean isFlipVertically) {
		((WatermarkListener) viewRef.get()).setFlipped(isFlipHorizontally, isFlipVertically);
	}

	/**
	 * Sent to the view in updateShape; saveTo writes it as "PLUS" or "CROSS".
	 */
	public enum StickerShape {

		PLUS,
		CROSS
	}

	/**
	 * FREESTYLE uses the movable sticker layer, and TILE and CROSS use the shader layer; saveTo
	 * writes the mode by name.
	 */
	public enum StickerMode {
		CROSS,
		TILE,
		FREESTYLE
	}


	/**
	 * Configuration for creating an instance of {@link WatermarkPresenterImpl}.
	 */
	public static class Builder {

		/**
		 * Context and listener are fixed when the builder is made, and create() throws if either
		 * is null; the other fields stay null or 0 unless their setters are called.
		 */
		private final Context context;
		private final WatermarkPresenter.WatermarkListener listener;
		private String sourceUri;
		private String overlayUri;
		private int watermarkWidth;
		private int watermarkHeight;

		private Builder(Context context, WatermarkPresenter.WatermarkListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public WatermarkPresenterImpl create() {
			return new WatermarkPresenterImpl(this);
		}

		public Builder size(int width, int height) {
			this.watermarkWidth = width;
			this.watermarkHeight = height;
			return this;
		}

		public Builder imagePath(String value) {
			this.sourceUri = value;
			return this;
		}

		public Builder watermarkPath(String overlayUri) {
			this.overlayUri = overlayUri;
			return this;
		}

	}
}
