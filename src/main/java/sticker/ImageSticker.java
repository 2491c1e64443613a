/*
 * A sticker that draws one bitmap with position, size, rotation, horizontal flip, opacity, and
 * either a hue shift or a tint, all seeded from a StickerConfig. The constructor copies the config
 * values, loads the bitmap or a fallback error drawable, and builds the Paint through
 * applyPaintFilters. Every colour or alpha setter rebuilds that Paint. toConfig and
 * toConfigCentered write the current state back into a fresh StickerConfig.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import app.icons.ImageUtils;

public class ImageSticker extends Sticker {

    /**
     * Despite the names, draw uses these as the translation of the bitmap's top-left corner.
     */
    private float centerX;
    private float centerY;
    /**
     * tintColor and hue exclude each other: each setter zeroes the other, and zero means unset.
     */
    private int tintColor = 0;
    private int alpha = 255;
    private int hue = 0;
    private float width;
    private float height;
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    private float shearX = 0.0F;
    private float rotation = 0.0F;
    private boolean locked = false;
    private boolean flipped = false;
    private String sourceType = "Local";
    private Paint paint;
    private Bitmap bitmap = null;
    private boolean visible = true;

    private Context context;
    /**
     * Source config, kept for the image name and path that toConfig reuses.
     */
    public StickerConfig config;


    public ImageSticker(Context context, StickerConfig config) {
        this.context = context;
        this.config = config;
        this.centerX = config.getCenterX();
        this.centerY = config.getCenterY();
        this.width = config.getWidth();
        this.height = config.getHeight();
        this.tintColor = config.getTint();
        this.shearX = config.getShearX();
        this.rotation = config.getRotation();
        this.alpha = config.getAlpha();
        this.hue = config.getHue();


        applyPaintFilters();


        // Only the exact string Lock locks the sticker; null or any other value leaves it
        // unlocked.
        if (config.getLockStatus() == null || !config.getLockStatus().equals("Lock")) {
            this.locked = false;
        } else {
            this.locked = true;
        }



        sourceType = config.getSourceType();

        try {
            // A null sourceType makes equals throw, which lands in the catch and loads the error
            // drawable. Any non-Local source loads the error drawable as well.
            if (sourceType.equals("Local")){
                // The longer side of the configured size is the target size for decoding.
                int size = (int) Math.max(width, height);
                bitmap = ImageUtils.decodeEncryptedResource(context, config.getImagePath(), size);
            }else {
                // The error drawable is looked up by name at run time.
                int resID=context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
                bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
            }

        } catch (Exception | Error e) {
            int resID=context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
            bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
        }


               
        // When the config sets both, hue wins. setAlpha3 then rebuilds the Paint with the final
        // alpha.
        if ( hue != 0) {
            setHue(hue);
        } else if(tintColor != 0) {
            setTintColor(tintColor);
        }
		setAlpha3(alpha);

        flipped = config.isFlipped();

    }


    /**
     * Rescales the bitmap to the current size on every draw, rotates it about the scaled image's
     * centre, mirrors it horizontally when flipped, and moves it to posX, posY. Sizes that
     * truncate to zero or less draw nothing. Because preScale follows preRotate, the flip acts on
     * the image before the rotation does.
     */
    private void drawBitmap(Canvas canvas, float posX, float posY, float width, float height) {
        int w2 = bitmap.getWidth();
        int h2 = bitmap.getHeight();
        int desiredW = (int) width;
        int desiredH = (int) height;
        if (desiredW > 0 && desiredH > 0) {
            int x_verticalFlip = desiredW / 2;
            int y_verticalFlip = desiredH / 2;
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, desiredW, desiredH, true);
            Matrix matrix = new Matrix();
            matrix.preRotate(rotation, x_verticalFlip, y_verticalFlip);
            if (flipped) {
                matrix.preScale(-1.0f, 1.0f, x_verticalFlip, y_verticalFlip);
            }
            matrix.postTranslate(posX, posY);
            canvas.drawBitmap(newBitmap, matrix, paint);

            // createScaledBitmap can return the source itself when the size already matches. Only
            // a distinct copy is recycled, because recycling the source would break later draws.
            if (newBitmap != bitmap) {
                newBitmap.recycle();
            }
        }
    }


    /**
     * Replaces the Paint with one that carries the current alpha and colour filter. A set hue
     * gives a hue rotation. A set tint gives a LightingColorFilter that multiplies by 0 and adds
     * the tint, so every pixel takes the tint colour but keeps its own alpha. With neither set, a
     * 1-degree hue rotation is installed.
     */
    private void applyPaintFilters() {
        paint = new Paint();
        paint.setAlpha(alpha);

        ColorFilter colorFilter = null;
        if(hue == 0 ){
            if(tintColor != 0) {
                colorFilter = new LightingColorFilter(0, tintColor);
            }else {
                colorFilter = HueFilter.createHueFilter(1.0f);
            }
        }else {
            colorFilter = HueFilter.createHueFilter(hue);
        }


        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);
        }
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }


    @Override
    public void draw(Canvas canvas) {
		// Any exception or Error from drawing is printed and swallowed instead of reaching the
		// caller.
		try {
			if (visible) {
				drawBitmap(canvas, centerX, centerY, width, height);
			}
		} catch (Exception | Error e ) {
			e.printStackTrace();
		}
    }


    @Override
    public float getHeight() {
        return height;
    }


    @Override
    public float getRotation() {
        return rotation;
    }


    @Override
    public boolean isVisible() {
        return visible;
    }


    @Override
    public float getWidth() {
        return width;
    }


    @Override
    public boolean isFlipped() {
        return flipped;
    }


    @Override
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }


    @Override
    public float getCenterX() {
        return centerX;
    }


    @Override
    public float getCenterY() {
        return centerY;
    }


    @Override
    public void release() {
        super.release();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }


    @Override
    public void setHeight(int h) {
        height = h;
    }


    @Override
    public void setRotation(float f) {
        rotation = f;
    }


    @Override
    public void setWidth(int w) {
        width = w;
    }


    @Override
    public void setCenterX(float posX) {
        centerX = posX;
    }


    @Override
    public void setCenterY(float posY) {
        centerY = posY;
    }


    /**
     * Same as toConfig, except the stored centre is the midpoint, computed with integer halving: x
     * 100 with width 51 gives 100 + 25 = 125.
     */
    public StickerConfig toConfigCentered() {
        StickerConfig stickerConfig = new StickerConfig();
        stickerConfig.setImageName(config.getImageName());
        stickerConfig.setImagePath(config.getImagePath());
        stickerConfig.setCenterX(centerX + ((int) width) / 2);
        stickerConfig.setCenterY(centerY + ((int) height) / 2);
        stickerConfig.setWidth((int) width);
        stickerConfig.setHeight((int) height);
        stickerConfig.setTint(tintColor);
        stickerConfig.setHue(hue);
        stickerConfig.setAlpha(alpha);
        stickerConfig.setFlipped(flipped);
        stickerConfig.setShearX(0.0F);
        stickerConfig.setRotation(rotation);
        stickerConfig.setBlurRadius(0);
        stickerConfig.setShadowX(0);
        stickerConfig.setShadowY(0);
        stickerConfig.setLockStatus(isLocked() ? "Lock" : "UnLock");
        stickerConfig.setSourceType(sourceType);
        stickerConfig.setExtra1("");
        stickerConfig.setExtra2("");
        stickerConfig.setExtra3("");
        stickerConfig.setVisible(visible);
        return stickerConfig;
    }

    /**
     * Snapshot of the current state. Shear, blur, shadows and extras are always written as zero or
     * empty, and width and height are truncated to int.
     */
    public StickerConfig toConfig() {
        StickerConfig stickerConfig = new StickerConfig();
        stickerConfig.setImageName(config.getImageName());
        stickerConfig.setImagePath(config.getImagePath());
        stickerConfig.setCenterX(centerX);
        stickerConfig.setCenterY(centerY);
        stickerConfig.setWidth((int) width);
        stickerConfig.setHeight((int) height);
        stickerConfig.setTint(tintColor);
        stickerConfig.setHue(hue);
        stickerConfig.setAlpha(alpha);
        stickerConfig.setFlipped(flipped);
        stickerConfig.setShearX(0.0F);
        stickerConfig.setRotation(rotation);
        stickerConfig.setBlurRadius(0);
        stickerConfig.setShadowX(0);
        stickerConfig.setShadowY(0);
        stickerConfig.setLockStatus(isLocked() ? "Lock" : "UnLock");
        stickerConfig.setSourceType(sourceType);
        stickerConfig.setExtra1("");
        stickerConfig.setExtra2("");
        stickerConfig.setExtra3("");
        stickerConfig.setVisible(visible);
        return stickerConfig;
    }


    public boolean isLocked() {
        Log.i("lockStatus", " " + locked);
        return locked;
    }

    /**
     * Stores alpha, which Paint takes as 0 to 255, and rebuilds the Paint.
     */
    public ImageSticker setAlpha3(int alpha) {
        this.alpha = alpha;
        applyPaintFilters();
        return this;
    }



    /**
     * Clears hue before setting the tint so that applyPaintFilters takes the tint branch. A tint
     * of 0 falls back to the default 1-degree hue filter.
     */
    public Sticker setTintColor(int tintColor) {
        hue = 0;
        this.tintColor = tintColor;
        applyPaintFilters();
        return this;
    }


    /**
     * Clears the tint, so a hue of 0 leaves neither set.
     */
    public ImageSticker setHue(int hue) {
        tintColor = 0;
        this.hue = hue;
        applyPaintFilters();
        return this;
    }


    /**
     * Returns the value it was given, not the previous state.
     */
    public boolean setVisible(boolean visible) {
        this.visible = visible;
        return visible;
    }
}
