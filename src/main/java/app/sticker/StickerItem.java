/*
 * StickerItem is one movable layer on a canvas: either a raster image or a vector shape, drawn
 * with an alpha and an optional color filter into a box. The constructor copies a StickerConfig
 * into fields, builds the paints and then loads the bitmap or parses the shape path. draw fits the
 * result into the box. Shapes are rasterized again on every draw and then handled like images.
 * toData writes the same fields back to a new StickerConfig. updateFrom refreshes placement,
 * filter and flags but keeps the content.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;

import app.graphics.PathParser;
import sticker.HueFilter;

import java.io.File;

/**
 * Constructor and updateFrom read config getters whose names do not match the fields they fill,
 * and toData writes back through the matching setters, so all three mappings must be changed
 * together.
 */
public class StickerItem extends StickerItem2 {

    /**
     * The config this item was last built or updated from; toData copies its background path
     * unchanged.
     */
    public StickerConfig data;

    /**
     * Box in canvas units into which drawBitmapFitted fits the image; it comes from the config's
     * rotation, scale, color and opacity values, and width and height are truncated to int in
     * toData.
     */
    private float left;
    private float top;
    private float width;
    private float height;
    /**
     * filterColor and filterMode exclude each other: setFilterColor sets the mode to 0 and
     * setFilterMode clears the color, and updatePaint checks the mode first.
     */
    private String filterColor = "";
    private int alpha = 255;
    private int filterMode = 0;
    private float margin = 0;
    private float depth = 0;
    private float tilt = 0;
    private float rotation = 0;
    private boolean locked = false;
    private boolean flipped = false;
    /**
     * Selects the bitmap loader in the constructor: "Local", "Server", or any other value for the
     * load-error drawable.
     */
    private String source = "Local";
    private String imagePath = "";
    private String password = "";
    private String type = "STICKER";

    private Context context;
    /**
     * Loaded image, or for shapes the most recent rasterized shape; release recycles it.
     */
    private Bitmap bitmap = null;
    private Paint basePaint;

    /**
     * Shape settings are only read for items of type "SHAPE"; colors are strings for
     * Color.parseColor, alphas are 0 to 255 and strokeWidth is in dp.
     */
    String shapeFillColor = "#000000";
    String shapeStrokeColor = "#fc8d12";
    String shapeStyle = "Style1";
    String patternName = "";
    int fillAlpha = 255;
    int strokeAlpha = 255;
    int strokeWidth = 5;

    /**
     * Created only in the SHAPE branch of the constructor, so the shape setters below may only be
     * called on SHAPE items.
     */
    private Path path;
    private Paint strokePaint;
    private Paint fillPaint;

    private boolean visible = true;


    /**
     * Order matters: plain fields first, then basePaint, then either the shape paints or the
     * bitmap, then the filter and alpha are applied again and the flip flag is read last.
     */
    public StickerItem(Context context, StickerConfig config) {
        this.context = context;
        this.data = config;

        left = config.getRotation();
        top = config.getScale();
        width = config.getColor();
        height = config.getOpacity();
        filterColor = config.getText();
        tilt = config.getShadowRadius();
        rotation = config.getShadowDy();
        alpha = config.getStrokeColor();
        filterMode = config.getStrokeWidth();
        patternName = config.getFontFamily();
        visible = config.isVisible();

        // basePaint has to exist before the filter and alpha calls at the end, which rebuild it.
        updatePaint();

        // The lock state is stored as the texture name "Lock"; null or any other value means
        // unlocked.
        if (config.getTextureName() != null && config.getTextureName().equals("Lock")) {
            this.locked = true;
        } else {
            this.locked = false;
        }

        source = config.getMaskName();
        imagePath = config.getStickerType();
        type = config.getImagePath();

        password = config.getFrameName();
        // A null frame name becomes "", so toData always writes a non-null frame name.
        if (password == null) password = "";

        if (type.equals("SHAPE")) {
            shapeStrokeColor = config.getFontPath();
            strokeAlpha = config.getFontSize();
            shapeFillColor = config.getTextAlign();
            fillAlpha = config.getTextGravity();
            // Stroke width is stored as text in the filter name; null or "" keeps the default 5,
            // and non-numeric text throws NumberFormatException, because this branch has no catch.
            if (config.getFilterName() != null && !config.getFilterName().equals("")) strokeWidth = Integer.parseInt(config.getFilterName());

            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setColor(Color.parseColor(shapeStrokeColor));
            strokePaint.setStrokeWidth(StickerBitmapUtils.dpToPx(context, strokeWidth));
            setStrokeStyle(config.getFontStyle());
            // setStrokeStyle only sets the dash, join and cap, so the style is forced to STROKE
            // afterwards.
            strokePaint.setStyle(Paint.Style.STROKE);

            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor(shapeFillColor));
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);

            // Alpha is set after the color because Paint.setColor also replaces the alpha channel.
            strokePaint.setAlpha(strokeAlpha);
            fillPaint.setAlpha(fillAlpha);

            // For shapes, imagePath holds the path data; if the parser returns null, draw skips
            // the shape.
            path = PathParser.parse(imagePath);
        } else {
            // Any Exception or Error thrown while loading, including OutOfMemoryError, falls back
            // to the ic_loaderror drawable.
            try {
                if (type.equals("editImage")) {
                    bitmap = StickerBitmapUtils.loadStickerFromUri(context, config.getBackgroundPath(), password);

                } else {
                    // Load bitmap
                    if (source.equals("Local") && config.getBackgroundPath().contains(":")) {
                        bitmap = StickerBitmapUtils.createCroppedSticker(context, config.getBackgroundPath(), password);
                    } else if (source.equals("Local")) {
                        int len = (int) Math.max(width, height);
                        bitmap = StickerBitmapUtils.loadEncryptedSticker(context, config.getBackgroundPath(), len, password);
                    } else if (source.equals("Server")) {
                        // A server sticker is loaded only if its path exactly matches a file
                        // already in the Stickers folder; otherwise bitmap stays null.
                        if (hasStickerFile(config.getBackgroundPath())) {
                            int len = (int) Math.max(width, height);
                            bitmap = StickerBitmapUtils.loadStickerFromFile(context, config.getBackgroundPath(), len, password);
                        }
                    } else {
                        int drawableResourceId = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
                        bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResourceId);
                    }
                }

            } catch (Exception | Error e) {
                int drawableResourceId = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
                this.bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResourceId);
            }
        }


        // A nonzero mode wins and clears the color; otherwise a non-empty color sets the mode to
        // 0. Each call rebuilds basePaint.
        if ((int) filterMode != 0) {
            setFilterMode(filterMode);
        } else if (!filterColor.equals("")) {
            setFilterColor(filterColor);
        }

        // Rebuilds basePaint once more, with the stored alpha and the filter that is now selected.
        setAlpha2(alpha);

        // The flip state is stored in the config's locked flag, while the real lock state uses the
        // texture name.
        this.flipped = config.isLocked();

    }

    // Scales the bitmap into the given box keeping its aspect ratio, then rotates/flips it around its center.
    private void drawBitmapFitted(Bitmap bitmap, Canvas canvas, float left, float top, float width, float height) {
        float originalWidth = (float) bitmap.getWidth();
        float originalHeight = (float) bitmap.getHeight();
        // Example: a 400x200 bitmap has ratio 2. In a 300x300 box scaledHeight is 150, so the
        // first branch draws 300x150 with offsetY = top + 75. A 200x400 bitmap (ratio 0.5) gives
        // scaledHeight 600, so the second branch draws 150x300 with offsetX = left + 75.
        float ratio = originalWidth / originalHeight;
        float scaledHeight = width / ratio;
        float scaledWidth = height * ratio;

        // If neither branch applies, the box size and origin are used as they are.
        float finalWidth = width, finalHeight = height, offsetX = left, offsetY = top;
        if (width <= width && scaledHeight <= height) {
            finalWidth = width;
            finalHeight = scaledHeight;
            offsetY = top + (height - scaledHeight) / 2.0f;
            offsetX = left;
        } else if (scaledWidth <= width && height <= height) {
            finalWidth = scaledWidth;
            finalHeight = height;
            offsetX = left + (width - scaledWidth) / 2.0f;
            offsetY = top;
        }

        int intWidth = (int) finalWidth;
        int intHeight = (int) finalHeight;
        // Sizes that truncate to zero skip drawing, because createScaledBitmap rejects sizes that
        // are not positive.
        if (intHeight <= 0 || intWidth <= 0) return;

        // A new scaled copy is made on each call; only the local parameter changes, not the field.
        bitmap = Bitmap.createScaledBitmap(bitmap, intWidth, intHeight, true);

        int centerX = intWidth / 2;
        int centerY = intHeight / 2;

        // Pre-concatenation flips the points first and then rotates them about the center of the
        // scaled bitmap; the translation comes last, so the image turns in place at its fitted
        // offset.
        Matrix matrix = new Matrix();
        matrix.preRotate(rotation, centerX, centerY);
        if (flipped) {
            // Flip horizontally
            matrix.preScale(-1.0f, 1.0f, centerX, centerY);
        }

        matrix.postTranslate(offsetX, offsetY);
        // basePaint applies the item's alpha and color filter to the whole image.
        canvas.drawBitmap(bitmap, matrix, basePaint);
    }

    /**
     * Rasterizes the path at its own coordinates onto a square of dpToPx(strokeWidth) + 400
     * pixels, for example 410 when 5 dp is 10 px. Only the parts of the path inside that square
     * show, and the square is then fitted into the box.
     */
    private void drawShape(Canvas canvas, float left, float top, float width, float height) {
        int len = (int) StickerBitmapUtils.dpToPx(context, strokeWidth) + 400;
        Bitmap outputBitmap = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        Canvas outputImage = new Canvas(outputBitmap);

        Bitmap strokeBitmap = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        Canvas strokeCanvas = new Canvas(strokeBitmap);

        // The stroke is composited first, so the fill or gradient drawn next lies over the inner
        // half of the stroke.
        strokeCanvas.drawPath(path, strokePaint);
        outputImage.drawBitmap(strokeBitmap, 0, 0, new Paint());

        Bitmap gradientImage = null;
        // A non-empty pattern name fills with a gradient bitmap instead of fillPaint; if that
        // fails, the error is printed and only the stroke remains.
        if (!patternName.equals("")) {
            try {
                gradientImage = StickerBitmapUtils.createGradientBitmap(patternName, len, path, fillAlpha);
                outputImage.drawBitmap(gradientImage, 0, 0, new Paint());
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        } else {
            outputImage.drawPath(path, fillPaint);
        }

        // Keeps the latest raster, so getBitmap returns the shape as it was last drawn.
        this.bitmap = outputBitmap;
        drawBitmapFitted(outputBitmap, canvas, left, top, width, height);
    }

    private void drawImage(Canvas canvas, float left, float top, float width, float height) {
        drawBitmapFitted(this.bitmap, canvas, left, top, width, height);
    }

    /**
     * Builds a new Paint on each call. With mode 0 and a color, LightingColorFilter(0, color)
     * zeroes each pixel's RGB and adds the color's RGB, giving a solid tint that keeps the pixel
     * alpha. With mode 0 and no color it uses the hue filter for 1; otherwise it uses the hue
     * filter for the mode.
     */
    private void updatePaint() {
        basePaint = new Paint();
        basePaint.setAlpha(alpha);

        ColorFilter colorFilter = null;
        if ((int) filterMode == 0) {
            if (!filterColor.equals("")) {
                colorFilter = new LightingColorFilter(0, Color.parseColor(filterColor));
            } else {
                colorFilter = HueFilter.createHueFilter(1);
            }
        } else {
            colorFilter = HueFilter.createHueFilter(filterMode);
        }
        if (colorFilter != null) {
            basePaint.setColorFilter(colorFilter);
        }

        basePaint.setAntiAlias(true);
        basePaint.setFilterBitmap(true);
    }

    /**
     * Compares the given string with each entry's full path in the app's external
     * Pictures/Stickers folder. If the folder is missing, it is created and the method returns
     * false.
     */
    private boolean hasStickerFile(String stickerPath) {
        File outputDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        } else {
            File[] files = outputDir.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (stickerPath.equals(files[i].getPath()))
                        return true;
                }
            }
        }

        return false;
    }

    public int getAlpha() {
        return alpha;
    }

    public String getFilterColor() {
        return filterColor;
    }

    /**
     * Mirror of the constructor mapping. Shadow radius, shadow color and offsets are written as 0
     * instead of the tilt. Font fields are cleared for non-shape items, and the lock state is
     * written as "Lock" or "UnLock".
     */
    public StickerConfig toData() {
        StickerConfig config = new StickerConfig();

        config.setImagePath(type);
        config.setBackgroundPath(data.getBackgroundPath());

        config.setRotation(left);
        config.setScale(top);
        config.setColor((int) width);
        config.setOpacity((int) height);

        config.setText(filterColor);
        config.setStrokeWidth(filterMode);
        config.setStrokeColor(alpha);

        config.setLocked(flipped);

        config.setShadowRadius(0);

        if (type.equals("SHAPE")) {
            config.setFontFamily(patternName);
            config.setFontStyle(shapeStyle);
            config.setFontPath(shapeStrokeColor);
            config.setFontSize(strokeAlpha);
            config.setTextAlign(shapeFillColor);
            config.setTextGravity(fillAlpha);
        } else {
            config.setFontFamily("");
            config.setFontStyle("");
            config.setFontPath("");
            config.setFontSize(0);
            config.setTextAlign("");
            config.setTextGravity(0);
        }

        config.setShadowDy(rotation);
        config.setShadowColor(0);
        config.setOffsetX(0);
        config.setOffsetY(0);

        config.setTextureName(isLocked() ? "Lock" : "UnLock");
        config.setMaskName(source);
        config.setFrameName(password);
        config.setStickerType(imagePath);
        // The stroke width is saved as text only for shapes, which matches how the constructor
        // parses it.
        config.setFilterName(type.equals("SHAPE") ? String.valueOf(strokeWidth) : "");

        config.setVisible(visible);

        return config;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getType() {
        return type;
    }

    public void setShapeStrokeAlpha(double alpha) {
        // The double is truncated to int, so 127.9 becomes 127.
        strokeAlpha = (int) alpha;
        strokePaint.setAlpha(strokeAlpha);
    }

    /**
     * Clearing the pattern resets the solid fill to black; a non-empty name is only stored and
     * takes effect on the next drawShape.
     */
    public void setPatternName(String name) {
        patternName = name;

        if (name.equals("")) {
            shapeFillColor = "#000000";
            fillPaint.setColor(Color.parseColor(shapeFillColor));
        }
    }

    public void setFillAlpha(double alpha) {
        fillAlpha = (int) alpha;
        fillPaint.setAlpha(fillAlpha);
    }

    /**
     * Rebuilds basePaint, so the current filter is kept with the new alpha; returns this for
     * chaining.
     */
    public StickerItem setAlpha2(int alpha) {
        this.alpha = alpha;
        updatePaint();
        return this;
    }

    /**
     * setColor replaces the alpha, so strokeAlpha is applied again afterwards.
     */
    public void setShapeStrokeColor(String shapeStrokeColor) {
        this.shapeStrokeColor = shapeStrokeColor;
        strokePaint.setColor(Color.parseColor(shapeStrokeColor));
        strokePaint.setAlpha(strokeAlpha);
    }

    /**
     * Width in dp; besides the line width, it also changes the raster size in drawShape.
     */
    public void setStrokeWidth(double strokeWidth) {
        this.strokeWidth = (int) strokeWidth;
        strokePaint.setStrokeWidth(StickerBitmapUtils.dpToPx(context, this.strokeWidth));
    }

    /**
     * Dash arrays are on and off lengths with a phase. Zero-length "on" segments with round or
     * square caps give dots spaced 50 apart. Unknown names get the same settings as Style1.
     */
    public void setStrokeStyle(String style) {
        shapeStyle = style;

        DashPathEffect strokeStyle = null;
        if (style.equals("Style1")) {
            strokeStyle = new DashPathEffect(new float[]{0.0f, 0.0f}, 1.0f);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);

        } else if (style.equals("Style2")) {
            strokeStyle = new DashPathEffect(new float[]{5.0f, 5.0f}, 1.0f);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.BUTT);

        } else if (style.equals("Style3")) {
            strokeStyle = new DashPathEffect(new float[]{5.0f, 10.0f, 13.0f, 20.0f}, 0.0f);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);

        } else if (style.equals("Style4")) {
            strokeStyle = new DashPathEffect(new float[]{10.0f, 10.0f, 10.0f, 10.0f}, 1.0f);
            strokePaint.setStrokeJoin(Paint.Join.BEVEL);
            strokePaint.setStrokeCap(Paint.Cap.BUTT);

        } else if (style.equals("Style5")) {
            strokeStyle = new DashPathEffect(new float[]{0.0f, 50.0f}, 0.0f);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);

        } else if (style.equals("Style6")) {
            strokeStyle = new DashPathEffect(new float[]{50.0f, 50.0f}, 0.0f);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);

        } else if (style.equals("Style7")) {
            strokeStyle = new DashPathEffect(new float[]{0.0f, 50.0f}, 2.0f);
            strokePaint.setStrokeJoin(Paint.Join.BEVEL);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);

        } else {
            strokeStyle = new DashPathEffect(new float[]{0.0f, 0.0f}, 1.0f);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        }

        strokePaint.setPathEffect(strokeStyle);
    }


    /**
     * Clears the mode, so the tint color is used in updatePaint.
     */
    public StickerItem2 setFilterColor(String color) {
        filterMode = 0;
        filterColor = color;
        updatePaint();
        return this;
    }

    /**
     * Replaces the reference without recycling the previous bitmap; for shapes the next draw
     * overwrites it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Uses the same mapping as the constructor but leaves the type, path data, password, shape
     * settings, pattern and bitmap unchanged, so it cannot change what is drawn, only where and
     * how.
     */
    public void updateFrom(StickerConfig config) {
        this.data = config;

        left = config.getRotation();
        top = config.getScale();
        width = config.getColor();
        height = config.getOpacity();

        filterColor = config.getText();
        tilt = config.getShadowRadius();
        rotation = config.getShadowDy();
        alpha = config.getStrokeColor();
        filterMode = config.getStrokeWidth();

        visible = config.isVisible();
        updatePaint();

        this.locked = config.getTextureName() != null && config.getTextureName().equals("Lock");
        source = config.getMaskName();

        if ((int) filterMode != 0) {
            setFilterMode(filterMode);
        } else if (!filterColor.equals("")) {
            setFilterColor(filterColor);
        }

        setAlpha2(alpha);
        this.flipped = config.isLocked();
    }

    public void setFlipped(boolean isFlipped) {
        this.flipped = isFlipped;
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * Clears the color, so the hue filter for the mode is used in updatePaint.
     */
    public StickerItem setFilterMode(int mode) {
        filterColor = "";
        filterMode = mode;
        updatePaint();
        return this;
    }

    public StickerItem2 setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    /**
     * A solid fill clears the pattern, so drawShape uses fillPaint again; the alpha is applied
     * after setColor.
     */
    public void setShapeFillColor(String shapeFillColor) {
        this.shapeFillColor = shapeFillColor;
        this.patternName = "";

        fillPaint.setColor(Color.parseColor(shapeFillColor));
        fillPaint.setAlpha(fillAlpha);
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    /**
     * Returns the value just assigned.
     */
    public boolean setVisible(boolean visible) {
        return this.visible = visible;
    }


    @Override
    public void draw(Canvas canvas) {
        try {
            if (visible) {

                if (!type.equals("SHAPE")) {
                    drawImage(canvas, (float) this.left, (float) this.top, (float) this.width, (float) this.height);
                } else {
                    if (path != null) {
                        drawShape(canvas, (float) this.left, (float) this.top, (float) this.width, (float) this.height);
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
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
    public float getX() {
        return left;
    }

    @Override
    public float getY() {
        return top;
    }

    /**
     * Recycles the bitmap after the superclass has released its own resources.
     */
    @Override
    public void release() {
        super.release();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * The int is stored as float; setWidth works the same way.
     */
    @Override
    public void setHeight(int height) {
        this.height = (float) height;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setWidth(int width) {
        this.width = (float) width;
    }

    @Override
    public void setX(float left) {
        this.left = (float) left;
    }

    @Override
    public void setY(float top) {
        this.top = (float) top;
    }

}
