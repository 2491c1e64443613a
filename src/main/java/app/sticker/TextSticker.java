/*
 * Renders a text sticker on an Android Canvas from a TextConfig and can turn its state back into
 * one. The constructor and updateFrom decode the config's string codes into paints, typeface,
 * background and layout. updateLayout then fits the text size to the box and builds the
 * StaticLayout that renderToBitmap draws. draw picks one of two paths: a flat bitmap that rotate3D
 * tilts and the canvas matrix rotates and positions, or, in "Single" curve mode, text drawn along
 * an arc straight onto the canvas. strokePaint carries the main text colour, texture, shadow and
 * font, while fillPaint is used only for the outline layer of curved text.
 */
package app.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;

public class TextSticker extends StickerItem2 {

    private StaticLayout layout; // 文字布局
    private Typeface typeface;
    private final Context context;
    /**
     * text is what gets drawn and may be case-transformed, while originalText keeps the
     * untransformed string so the NORMAL caps mode can restore it.
     */
    private String text, originalText,shadowColor="";
    private String fontPath;
    /**
     * shadowRadius is a float even though it is set from an int, so the offset in setShadowColor
     * is divided in floating point.
     */
    private float shadowRadius=1, scaledTextSize,padding;
    private int textSize=0;
    /**
     * strokePaint is the paint that both the StaticLayout and the curved path draw with, so text
     * colour, texture, alpha, shadow and typeface all go on it. fillPaint is used only by
     * drawCurvedText, which draws it over strokePaint in the outline colour.
     */
    private final TextPaint strokePaint;
    private final TextPaint bgPaint;
    private final TextPaint fillPaint;
    private Drawable drawable = null;
    /**
     * bounds and clipRect are always reset together to (0, 0, width, height). bounds places the
     * background and the layout in renderToBitmap, and clipRect sets the layout width and the box
     * the text size is fitted to.
     */
    private Rect bounds;
    private Layout.Alignment alignment;
    private String drawableName = "";
    private Rect clipRect;
    private String bgColor = "";
    private String capsMode = "NORMAL";
    private String textEffect = "";
    private String outlineColor = "";
    private float outlineWidth = 0;
    private float strokeWidth = 0;
    private Path arcPath;
    private float rotationX = 0;
    /**
     * posX and posY are the sticker's top-left on the canvas; draw translates there after
     * rotating.
     */
    private float rotationY = 0, posX, posY;
    private float depth = 0;
    private int width, height;
    private float sweepAngle = 0;
    private String textColor = "#000000";
    private int textAlpha=255,bgAlpha = 255, textStyle = Typeface.NORMAL;
    private String shaderName = "";
    /**
     * Any value other than "Single" makes draw use the flat bitmap path.
     */
    private String curveMode = "Multiple";
    private float rotation = 0;
    private boolean locked = false;
    private boolean visible = true;
    private boolean editable = false;

    public TextConfig config;
    public int zIndex = 0;
    /**
     * Line spacing multiplier and extra, passed to every StaticLayout that updateLayout builds.
     */
    private float lineSpacingMult = 1f;
    private float lineSpacingExtra = 0f;

    /**
     * Drawing arc in degrees, derived from sweepAngle by setArcAngle and used only by
     * drawCurvedText.
     */
    int arcAngle;

    /**
     * The steps below run in an order the setters depend on. The config must carry a text colour
     * and a shadow colour that Color.parseColor accepts, plus non-null text, alignment code, font
     * style and background colour; otherwise construction throws.
     */
    public TextSticker(Context context, TextConfig config) {
        this.context = context;
        this.config = config;

        this.posX = config.getPosX();
        this.posY = config.getPosY();
        this.width = config.getWidth();
        this.height = config.getHeight();

        this.text = config.getText();
        this.originalText = text;
        this.shadowColor = config.getShadowColor();
        this.bgColor = config.getBgColor();
        this.fontPath = config.getFontPath();
        this.textColor = config.getTextColor();

        this.rotation = config.getRotation();
        this.capsMode = config.getCapsMode();
        this.curveMode = config.getCurveMode();
        // Only the exact string "Lock" locks the sticker; null or any other value leaves it
        // unlocked.
        if(config.getLockState() != null && config.getLockState().equals("Lock")){
            locked = true;
        }else{
            locked = false;
        }
        this.outlineColor = config.getOutlineColor();
        this.outlineWidth = config.getOutlineWidth();
        // Null, "" and "0.0" leave strokeWidth at 0, and a non-numeric string makes
        // Float.parseFloat throw NumberFormatException.
        if(config.getStrokeWidthText() != null && !config.getStrokeWidthText().equals("") && !config.getStrokeWidthText().equals("0.0"))
            strokeWidth = Float.parseFloat(config.getStrokeWidthText());

        fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setTextSize(scaledTextSize);

            // The outline goes on fillPaint, which drawCurvedText paints over strokePaint, so it
            // only shows in Single curve mode.
            if (outlineWidth > 0 && (outlineColor != null && !outlineColor.equals(""))) {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setStrokeWidth(outlineWidth);
                fillPaint.setColor(Color.parseColor(outlineColor));
            }

        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setTextSize(scaledTextSize);

        if (strokeWidth>0) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(Color.parseColor(textColor));
        }

        bgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bounds = new Rect(0, 0, width, height);
        clipRect = new Rect(0, 0, width, height);
        padding = spToPx(6F);
        scaledTextSize = spToPx(32F);
        alignment = Layout.Alignment.ALIGN_CENTER;
        setCapsMode(capsMode);

        if (fontPath != null && !fontPath.equals("")){
            setFont(context, fontPath);
        }

        // setFillColor clears any shader, so it has to run before the texture is applied; a
        // texture applied afterwards then overrides the plain colour.
        setFillColor(textColor);

        if (config.getTextureName() != null && !config.getTextureName().equals("")) {
            setBgImageByName(config.getTextureName());
        }

        setTextAlpha(config.getTextAlpha());

        // setShadowRadius reads shadowColor, so setShadowColor must come first.
        setShadowColor(config.getShadowColor());
        setShadowRadius(config.getShadowRadius());
        setBgAlpha(config.getBgAlpha());

        Layout.Alignment ALIGN;
        if (config.getAlignmentCode().equals("L")) {
            ALIGN = Layout.Alignment.ALIGN_NORMAL;
        } else if (config.getAlignmentCode().equals("R")) {
            ALIGN = Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            ALIGN = Layout.Alignment.ALIGN_CENTER;
        }
        setAlignment(ALIGN);

        // The style codes are Typeface style numbers as text, the same form toConfig writes back:
        // "1" is bold and "2" is italic. getTypeface may still be null here when no font path was
        // given, and Typeface.create then starts from the default family.
        if (config.getFontStyle().equals("2")) {
            setTypeface(Typeface.create(getTypeface(), Typeface.ITALIC), Typeface.ITALIC);
        } else if (config.getFontStyle().equals("1")) {
            setTypeface(Typeface.create(getTypeface(), Typeface.BOLD), Typeface.BOLD);
        } else {
            setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        }

        if (!bgColor.equals(""))
            setBgColor(config.getBgColor());

        // Runs after the background colour because setDrawable clears bgColor, so a named drawable
        // wins when both are set.
        if (config.getDrawableName() != null && !config.getDrawableName().equals("") && !config.getDrawableName().equals("0")) {
            setDrawableByName(config.getDrawableName());
        }

        editable = config.isEditable();

        rotationX = config.getRotationX();
        rotationY = config.getRotationY();

        sweepAngle = config.getSweepAngle();
        // With a sweep of 360 this gives arcAngle -8, as traced in setArcAngle.
        setArcAngle(sweepAngle);

        // 构建 StaticLayout
        updateLayout();
    }

    /**
     * Converts scale-independent pixels using the display's scaledDensity; for example, 32 sp at a
     * scaledDensity of 2.0 gives 64 px.
     */
    private float spToPx(float sp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return sp * displayMetrics.scaledDensity;
    }

    /**
     * Draws the text, with line breaks turned into spaces, along a circular arc whose length
     * equals the measured text width plus padding, centred horizontally in the sticker box at
     * posX, posY. The sweep is arcAngle plus 6, clamped to ±359 once arcAngle reaches ±360.
     * Positive sweeps are centred at 270 degrees, the top of the circle in Android's
     * clockwise-from-east angles, and bend the text upward. Negative sweeps are centred at 90
     * degrees, the bottom, and bend it downward. strokePaint is drawn first and fillPaint on top
     * of it.
     */
    private void drawCurvedText(Canvas canvas) {
        arcPath = new Path();
        float x = posX;
        float y = posY + 50;
        float mWidth = getWidth() * 1.0f;
        String loadedText = text.replace("\n", " ");

        int sweep = arcAngle + 6;
        int angle = 0;
        if (arcAngle >= 360) {
            sweep = 359;
        } else if (arcAngle <= -360) {
            sweep = -359;
        }
        float extraWidth = 20;
        // The 20 px extraWidth is spread over the gaps between characters: for "HELLO" the stride
        // is 20 / 4 = 5, which adds 20 to the measured width. A single character gets no stride.
        float stride = loadedText.length() > 1 ? extraWidth / (loadedText.length() - 1) : 0;
        float textWidth = strokePaint.measureText(loadedText) + (loadedText.length() - 1) * stride;
        float hOffset = 0;

        // A stroke extends past the glyphs on both sides, so the width grows by two stroke widths
        // and the text starts one stroke width in.
        if (strokePaint.getStrokeWidth() > 0) {
            textWidth += 2 * strokePaint.getStrokeWidth();
            hOffset += strokePaint.getStrokeWidth();
        }

        // the arc's circumference is the text width scaled up to a full circle
        float diameter = (float) (textWidth * 360 / Math.abs(sweep) / Math.PI);

        // dx and dy are half the box size less half a pixel. Take textWidth 300 and sweep 180: the
        // diameter is 300·360/180/π ≈ 191, and x becomes posX + (int)dx + (1 − 191)/2, which puts
        // the circle's centre on the box's middle column.
        float dx = (getWidth() - 1) * 0.5f * 1.0f;
        float dy = (getHeight() - 1) * 0.5f * 1.0f;
        y += (int) dy;
        x += (int) dx + (mWidth - dx * 2 - diameter) / 2;

        // A positive sweep keeps the circle's top at posY + 50 + dy, so the text sits on the upper
        // arc. A negative sweep lifts the circle by diameter + 9, so its bottom ends at posY + 41
        // + dy, and lifts it further by the stroke width when there is one.
        if (sweep > 0) {
            angle = 270;

        } else {
            angle = 90;
            y += getHeight() * 1.0f - dy * 2 - diameter - 10;

            if (strokePaint.getStrokeWidth() > 0)
                y -= strokePaint.getStrokeWidth();
        }
        arcPath.reset();
        RectF arcRect = new RectF(x, y, x + diameter, y + diameter);
        // The start angle uses integer division: a sweep of 181 starts at 270 − 90 = 180 and ends
        // at 361.
        arcPath.addArc(arcRect, angle - sweep / 2, sweep);

        canvas.drawTextOnPath(loadedText, arcPath, hOffset, 0, strokePaint);
        canvas.drawTextOnPath(loadedText, arcPath, hOffset, 0, fillPaint);

        Log.e("mRadius", "" + arcAngle);

    }
    /**
     * Rasterises the flat sticker at width × height in three layers: the background colour rect,
     * then the drawable stretched to bounds, then the layout centred vertically. Zero width or
     * height makes Bitmap.createBitmap throw, which draw catches, and updateLayout must already
     * have built the layout.
     */
    private Bitmap renderToBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();

        if (!bgColor.equals(""))
            canvas.drawRect(bounds, bgPaint);

        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }

        int textHeight = layout.getHeight();
        // The division happens in integers before the float conversion: a 200 px box with 121 px
        // of text gives dy = 39. Text taller than the box gives a negative dy and is cut at the
        // top and bottom.
        float dy = (bounds.height() - textHeight) / 2;
        canvas.translate(bounds.left, dy);
        layout.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * Maps the stored sweep to the drawing arc by subtracting 360 and truncating to int, so 200
     * gives −160 and 500 gives 140. Results from −8 to 0 are pinned to −8, so 360 yields −8, and
     * drawCurvedText then sweeps −2 degrees, a nearly flat downward curve.
     */
    private void setArcAngle(float sweepAngle) {
        arcAngle = (int) (sweepAngle - 360);
        if(arcAngle<=0){
            if(arcAngle>=-8){
                arcAngle = -8;
            }
        }
    }

    /**
     * Tilts the bitmap with a Camera: w, h and radianX go to rotateX, rotateY and rotateZ in
     * degrees. The pre- and post-translations make the rotation pivot on the centre of bounds
     * rather than the top-left corner. The result is a new bitmap of the same width × height, so
     * parts turned outside it are clipped. draw passes rotationX, rotationY and 0.
     */
    private Bitmap rotate3D(Bitmap bmp, float w, float h, float radianX) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        int borderX = 0;
        float centerX = bounds.width() / 2;
        float centerY = bounds.height() / 2;

        Camera mCamera = new Camera();
        Matrix mMatrix = new Matrix();
        mCamera.save();

        mCamera.translate(borderX, 0, 0);
        mCamera.rotateX(w);
        mCamera.rotateY(h);
        mCamera.rotateZ(radianX);

        mCamera.getMatrix(mMatrix);
        mCamera.restore();

        mMatrix.preTranslate(-centerX, -centerY);
        mMatrix.postTranslate(centerX, centerY);

        Bitmap newbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbmp);
        canvas.drawBitmap(bmp, mMatrix, paint);

        return newbmp;
    }

    /**
     * Each visible frame takes one of two paths. The flat path rasterises, tilts and rotates about
     * the bitmap centre, then moves to posX, posY, allocating two bitmaps per call. In "Single"
     * mode the curved text is drawn directly instead. Any exception is printed and this sticker's
     * frame is skipped, so the caller's drawing continues.
     */
    @Override
    public void draw(Canvas canvas) {
       try {
            if (visible) {
                    if (!curveMode.equals("Single")) {
                        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

                        float centerX = bounds.width() / 2;
                        float centerY = bounds.height() / 2;

                        Matrix mMatrix = new Matrix();
                        mMatrix.preRotate(rotation, centerX, centerY);

                        mMatrix.postTranslate(posX, posY);

                        canvas.drawBitmap(rotate3D(renderToBitmap(), rotationX, rotationY, 0), mMatrix, p);
                    }
                    else {
                        drawCurvedText(canvas);
                    }
            }
       }catch (Exception e) {
            e.printStackTrace();
       }
     }

    /**
     * Switches the text to a plain colour, clearing the texture name and shader because a shader
     * would override the colour. Color.parseColor throws on an unparseable string.
     */
    public StickerItem2 setFillColor(String color) {
        textColor = color;
        shaderName = "";
        strokePaint.setShader(null);
        strokePaint.setColor(Color.parseColor(color));
        return this;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * The value is stored so setBgColor can reapply it, since Paint.setColor also replaces the
     * alpha.
     */
    public TextSticker setBgAlpha(int alpha) {
        bgAlpha = alpha;
        bgPaint.setAlpha(alpha);
        return this;
    }

    /**
     * Applied to strokePaint only; fillPaint's outline keeps its own alpha.
     */
    public TextSticker setTextAlpha(int alpha) {
        textAlpha = alpha;
        strokePaint.setAlpha(alpha);
        return this;
    }

    /**
     * Takes effect only once updateLayout rebuilds the StaticLayout.
     */
    public TextSticker setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * A radius of 1 or less is raised to 10 so a newly set colour is visible. The offset is radius
     * / 10 in floating point, so a radius of 10 gives a shadow shifted 1 px down and right.
     */
    public TextSticker setShadowColor(String color) {
        shadowColor = color;
        if (shadowRadius <= 1)
            shadowRadius = 10;
        strokePaint.setShadowLayer(shadowRadius, shadowRadius / 10, shadowRadius / 10, Color.parseColor(color));
        return this;
    }

    /**
     * "0" selects plain black: Integer.toHexString(Color.BLACK) is "ff000000", so the colour
     * string becomes "#ff000000". Any other name is looked up as a drawable resource and tiled
     * over the text through a repeating BitmapShader on strokePaint.
     */
    public TextSticker setBgImage(Context context, String bgImage) {
        if (bgImage.equals("0")) {
            String hexColor = Integer.toHexString(Color.BLACK);
            setFillColor("#" + hexColor);
        } else {
            shaderName  = bgImage;
            int resId = context.getResources().getIdentifier(bgImage, "drawable", context.getPackageName());
            Bitmap myBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            BitmapShader bmpShader = new BitmapShader(myBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            strokePaint.setShader(bmpShader);
        }
        return this;
    }
    public void setTextColor(String txtColor) {
        textColor = txtColor;
        strokePaint.setColor(Color.parseColor(txtColor));
    }
    /**
     * A width of 0 or less only stores the value; the paint keeps whatever style and width it had
     * before.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if(strokeWidth>0){
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(this.strokeWidth);
        }
    }
    /**
     * Works like setBgImage, except that an unknown resource name, for which getIdentifier returns
     * 0, falls back to black instead of decoding a resource.
     */
    public TextSticker setBgImageByName(String bgImage) {
        int resId = context.getResources().getIdentifier(bgImage, "drawable", context.getPackageName());
        if(resId==0){
            String hexColor = Integer.toHexString(Color.BLACK);
            setFillColor("#" + hexColor);
        }else{
            shaderName = bgImage;
            Bitmap myBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            BitmapShader bmpShader = new BitmapShader(myBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            strokePaint.setShader(bmpShader);
        }
        return this;
    }

    /**
     * The offset uses integer division here: a radius of 15 gives 1 px and a radius of 9 gives 0.
     * A radius of 0 removes the shadow layer. shadowColor must already be parseable.
     */
    public TextSticker setShadowRadius(int radius) {
        shadowRadius = radius;
        strokePaint.setShadowLayer(shadowRadius, radius / 10, radius / 10, Color.parseColor(shadowColor));
        return this;
    }

    /**
     * A colour background and a drawable background exclude each other: this method clears the
     * drawable, and setDrawable clears bgColor. Setting the colour resets the paint's alpha, so
     * bgAlpha is reapplied afterwards, while an empty string stores alpha 0 instead.
     */
    public TextSticker setBgColor(String color) {
        bgColor = color;
        drawable = null;
        drawableName = "";
        if(!(bgColor.equals(""))){
            bgPaint.setColor(Color.parseColor(color));
            bgPaint.setAlpha(bgAlpha);
        }else{
            setBgAlpha(0);
        }
        return this;
    }

    public TextSticker setDrawable(Drawable drawable_) {
        drawable = drawable_;
        bgColor = "";
        return this;
    }

    /**
     * Resolves the name against the app's drawable resources; an unknown name gives identifier 0,
     * for which getDrawable throws Resources.NotFoundException.
     */
    public void setDrawableByName(String drawablename) {
        drawableName = drawablename;
        Resources res = context.getResources();
        setDrawable(res.getDrawable(res.getIdentifier(drawablename, "drawable", context.getPackageName())));
    }

    /**
     * textstyle is kept for toConfig, which writes it out as the font style code.
     */
    public TextSticker setTypeface(Typeface typeface, int textstyle) {
        this.typeface = typeface;
        textStyle = textstyle;
        strokePaint.setTypeface(typeface);
        return this;
    }


    public void setRotationX(float angle) {
        rotationX = angle;
    }

    public void setRotationY(float angle) {
        rotationY = angle;
    }

    /**
     * Also recomputes arcAngle, which drawCurvedText uses.
     */
    public void setSweepAngle(float angle) {
        sweepAngle = angle;
        setArcAngle(sweepAngle);
    }

    /**
     * Only positive widths change fillPaint; a width of 0 keeps the previous outline settings.
     */
    public void setOutlineWidth(float width) {
        outlineWidth = width;
        if (width > 0) {
            Log.e("textStockOuterValue", "" + outlineWidth);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setStrokeWidth(outlineWidth);
        }
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public void setOutlineColor(String color) {
        outlineColor = color;
        if (color != null && !color.equals("")) {
            fillPaint.setColor(Color.parseColor(color));
        }
    }

    /**
     * A missing asset makes Typeface.createFromAsset throw. On success the layout is rebuilt,
     * because new glyphs change the fitted size and the line breaks.
     */
    public TextSticker setFont(Context context, String fontPath) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        if (typeface != null) {
            this.fontPath = fontPath;
            this.typeface = typeface;
            strokePaint.setTypeface(typeface);
            updateLayout();
        }
        return this;
    }

    /**
     * Passes 10, 2500, the text and the clip box to StickerBitmapUtils.fitTextSize, sets the
     * returned size on strokePaint, and rebuilds the StaticLayout at clipRect's width. Because
     * clipRect always starts at (0, 0), the RectF built from its width and height equals the box.
     * setText, setCapsMode, setAlignment, setWidth and setHeight do not call this method, so their
     * changes appear in the flat rendering only after updateLayout runs.
     */
    public TextSticker updateLayout() {
        RectF rectF = new RectF(clipRect.left, clipRect.top, clipRect.width(), clipRect.height());
        textSize  = StickerBitmapUtils.fitTextSize(10, 2500, text, rectF, strokePaint);
        strokePaint.setTextSize(textSize);
        this.layout = new StaticLayout(text, strokePaint, clipRect.width(), alignment, lineSpacingMult, lineSpacingExtra, true);
        return this;
    }

    public TextSticker setLocked(boolean lock) {
        locked = lock;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Replaces both text and originalText, without reapplying the caps mode or rebuilding the
     * layout.
     */
    public TextSticker setText(String str) {
        text = str;
        originalText = str;
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns null, because this sticker keeps no stored bitmap and paints itself in draw.
     */
    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getX() {
        return posX;
    }

    @Override
    public float getY() {
        return posY;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns the value passed in, not the previous state.
     */
    public boolean setVisible(boolean b) {
        visible = b;
        return b;
    }


    /**
     * Keeps bounds and clipRect in step with the new size; the layout keeps its old width until
     * updateLayout runs.
     */
    @Override
    public void setWidth(int width) {
        this.width = width;
        bounds.set(0, 0, width, height);
        clipRect.set(0, 0, width, height);
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
        bounds.set(0, 0, width, height);
        clipRect.set(0, 0, width, height);
    }

    @Override
    public void setX(float x) {
        posX = x;
    }

    @Override
    public void setY(float y) {
        posY = y;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Drops the drawable reference after the superclass release.
     */
    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }

    }
    /**
     * Reloads from a config, and a null config is ignored. Only position, size, text, colours,
     * rotation, font, texture, alpha, shadow, alignment, style, background, drawable, editability
     * and visibility are re-read, in the constructor's order. Caps mode, curve mode, lock state,
     * outline, stroke and the 3D and sweep angles keep their current values. bounds and clipRect
     * are replaced before setFont, so its updateLayout uses the new size. updateLayout then runs
     * once more at the end to pick up the alignment and style changes.
     */
    public void updateFrom(TextConfig config) {
        if (config != null) {
            this.config = config;

            this.posX = config.getPosX();
            this.posY = config.getPosY();
            this.width = config.getWidth();
            this.height = config.getHeight();

            this.text = config.getText();
            this.originalText = text;
            this.shadowColor = config.getShadowColor();
            this.bgColor = config.getBgColor();
            this.fontPath = config.getFontPath();
            this.textColor = config.getTextColor();
            this.visible = config.isVisible();

            this.rotation = config.getRotation();

            bounds = new Rect(0, 0, width, height);
            clipRect = new Rect(0, 0, width, height);

            if (fontPath != null && !fontPath.equals("")){
                setFont(context, fontPath);
            }

            setFillColor(textColor);

            if (config.getTextureName() != null && !config.getTextureName().equals("")) {
                setBgImageByName(config.getTextureName());
            }

            setTextAlpha(config.getTextAlpha());

            setShadowColor(config.getShadowColor());
            setShadowRadius(config.getShadowRadius());
            setBgAlpha(config.getBgAlpha());

            Layout.Alignment ALIGN;
            if (config.getAlignmentCode().equals("L")) {
                ALIGN = Layout.Alignment.ALIGN_NORMAL;
            } else if (config.getAlignmentCode().equals("R")) {
                ALIGN = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                ALIGN = Layout.Alignment.ALIGN_CENTER;
            }
            setAlignment(ALIGN);

            if (config.getFontStyle().equals("2")) {
                setTypeface(Typeface.create(getTypeface(), Typeface.ITALIC), Typeface.ITALIC);
            } else if (config.getFontStyle().equals("1")) {
                setTypeface(Typeface.create(getTypeface(), Typeface.BOLD), Typeface.BOLD);
            } else {
                setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }

            if (!bgColor.equals(""))
                setBgColor(config.getBgColor());

            if (config.getDrawableName() != null && !config.getDrawableName().equals("") && !config.getDrawableName().equals("0")) {
                setDrawableByName(config.getDrawableName());
            }

            editable = config.isEditable();

            updateLayout();
        }
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    /**
     * Transforms the current text rather than originalText, except that "NORMAL" restores
     * originalText; unknown modes leave the text alone. FIRST_CAPS_LETTER splits on single spaces
     * and keeps the empty pieces, so "a  b" becomes "A  B" with its double space. split does drop
     * trailing empty strings, though, so "hello " becomes "Hello". The layout is not rebuilt here.
     */
    public TextSticker setCapsMode(String capsMode) {
        this.capsMode = capsMode;
        if (capsMode.equals("LOWER")) {
            this.text = this.text.toLowerCase();
        }else if (capsMode.equals("UPPER")) {
            this.text = this.text.toUpperCase();
        }else if (capsMode.equals("FIRST_CAPS_LETTER")) {
            String[] parts = this.text.split(" ");
            if (parts.length > 0) {
                String str="";
                for (int i = 0; i < parts.length; i++) {
                    String part = parts[i].isEmpty() ? parts[i] : parts[i].substring(0, 1).toUpperCase() + parts[i].substring(1).toLowerCase();
                    if (i == 0) {
                        str = part;
                    }else{
                        str = str+" "+part;
                    }
                }
                this.text = str;
            }
        }
        else if (capsMode.equals("NORMAL")) {
            this.text = this.originalText;
        }
        return this;
    }

    public int getTextAlpha() {
        return textAlpha;
    }
    public int getBgAlpha() {
        return bgAlpha;
    }

    public String getCapsMode() {
        return capsMode;
    }

    public String getCurveMode() {
        return curveMode;
    }
    /**
     * Entering "Single" resets the sweep to 360, which setArcAngle turns into an arcAngle of −8,
     * so curved text starts nearly flat; other modes keep the current angles.
     */
    public void setCurveMode(String curveMode) {
        this.curveMode = curveMode;
        if (curveMode.equals("Single")) {
            sweepAngle = 360;
            setArcAngle(360);
        }
    }

    // 取出 typeface
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Builds a fresh config with the same string codes the constructor reads: alignment "L", "R"
     * or "C", font style as the Typeface style number, "Lock" or "UnLock", and the stroke width
     * through String.valueOf, so zero becomes "0.0". The text written is the displayed,
     * case-transformed text. arcAngle is always 0, and the secondary shader and background image
     * name are empty.
     */
    public TextConfig toConfig() {
        TextConfig config = new TextConfig();
        config.setStickerType("TEXT");
        config.setText(getText());
        config.setPosX(getX());
        config.setPosY(getY());
        config.setWidth((int) getWidth());
        config.setHeight((int) getHeight());

        config.setFontPath(this.fontPath);
        config.setTextColor(getTextColor());
        config.setTextureName(this.shaderName);
        config.setTextAlpha(getTextAlpha());
        config.setShadowColor(this.shadowColor);
        config.setShadowRadius((int) getShadowRadius());
        config.setBgColor(this.bgColor);
        config.setDrawableName(this.drawableName);
        config.setBgAlpha(getBgAlpha());
        Layout.Alignment alignment = this.alignment;
        config.setAlignmentCode(alignment == Layout.Alignment.ALIGN_NORMAL ? "L"
                : alignment == Layout.Alignment.ALIGN_OPPOSITE ? "R" : "C");
        config.setFontStyle("" + this.textStyle);
        config.setEditable(editable);
        config.setArcAngle(0);
        // textSize is the size last fitted by updateLayout.
        config.setTextSize(textSize);
        config.setCapsMode(capsMode);
        config.setTextEffect(textEffect);
        config.setOutlineColor(outlineColor);
        config.setOutlineWidth(outlineWidth);
        config.setRotation(rotation);
        config.setRotationX(getRotationX());
        config.setRotationY(getRotationY());
        config.setSweepAngle(this.sweepAngle);
        config.setLockState(isLocked()?"Lock":"UnLock");
        config.setStrokeWidthText(String.valueOf(this.strokeWidth));
        config.setCurveMode(this.curveMode);
        config.setSecondaryShader("");
        config.setBgImageName("");
        config.setVisible(this.visible);
        return config;
    }
}
