/*
 * Draws a watermark bitmap over this view in one of two layouts. setWatermark supplies the bitmap,
 * layout mode and shape, and the other setters store a scale, rotation, margin, hue or colour and
 * call invalidate, so onDraw reads the shared fields on the next pass. In CROSS mode the bitmap is
 * drawn once at the view centre, scaled and rotated, with four light guide lines joining it to the
 * corners or to the edge midpoints. In TILE mode the view is filled with a square, margined copy
 * of the bitmap, repeated by a rotated shader. The hue and colour setters build one colour filter
 * that is shared by the tile paint and the bitmap paint.
 */
package com.fennotro.displayimagewatermarkview.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.watermark2.WatermarkPresenterImpl;
import bitmaps.BitmapUtils;
import sticker.HueFilter;

public class BitmapShaderView extends View {
    private Context context;
    private Bitmap watermarkBitmap;
    private WatermarkPresenterImpl.StickerMode layoutMode;
    private Paint tilePaint,  borderPaint , bitmapPaint , auxPaint;

    private WatermarkPresenterImpl.StickerShape shapeType;
    private int viewWidth;
    private int viewHeight;

    public int hue = 0;
    public int bmpAlpha = 0;
    /**
     * Zero means no solid colour. setHue and setWMarkColor each reset the other field, so at most
     * one of hue and color is non-zero after either call.
     */
    private int color = 0;
    private float crossRotationAngle = 0f;
    /**
     * Degrees of rotation about the view centre that is applied to the tile shader.
     */
    private float tileRotationAngle =  -45f;

    private float crossScale = 1f;
    /**
     * Side length in pixels of the square tile. onDraw replaces values of 10 or less and stores
     * the replacement.
     */
    private float tileScale = 100f;
    /**
     * Passed to BitmapUtils.addMargin. The tile is drawn only while its side exceeds this value.
     */
    private int margin = 40;


    /**
     * The three-argument constructor already calls initPaints, so this second call replaces the
     * paints with new ones that have the same settings.
     */
    public BitmapShaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints(context);

    }

    public BitmapShaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,  defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.context = context;
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        auxPaint = new Paint();
        auxPaint.setAntiAlias(true);
        auxPaint.setDither(true);

        // A 15 px light grey stroke used for the guide lines in CROSS mode.
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setColor(Color.parseColor("#f5f5f5"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(15);

        tilePaint = new Paint();
        tilePaint.setAntiAlias(true);
        tilePaint.setDither(true);


    }

    /*
     Apply colour effect
     */
    private void applyColorFilter() {
        ColorFilter colorFilter = null;
        // Until setHue or setWMarkColor runs, this method is never called and neither paint has a
        // filter.
        if (hue == 0) {
            if (color != 0) {
                // A multiplier of 0 plus an added colour turns every drawn pixel's RGB into that
                // colour while keeping its alpha, so the watermark becomes a flat silhouette.
                colorFilter = new LightingColorFilter(0, color);
            } else {
                // When both hue and colour are zero, the hue filter is built with 1 instead of 0.
                colorFilter = HueFilter.createHueFilter(1);
            }
        } else {
            colorFilter = HueFilter.createHueFilter(hue);
        }
        if (colorFilter != null) {
            tilePaint.setColorFilter(colorFilter);
            bitmapPaint.setColorFilter(colorFilter);
        }
        // Bitmap filtering smooths the sampling of the scaled and rotated bitmaps.
        tilePaint.setFilterBitmap(true);
        bitmapPaint.setFilterBitmap(true);

    }



    /*
      set sticker like cross or plus and mode cross or tile
     */
    public void setWatermark( Bitmap bitmap ,WatermarkPresenterImpl.StickerMode layoutMode,  WatermarkPresenterImpl.StickerShape shapeType) {
        // While layoutMode is null, neither branch of onDraw runs and nothing is drawn.
        this.layoutMode = layoutMode;
        this.shapeType = shapeType;
        this.watermarkBitmap =  bitmap;
        invalidate();
    }

    public int getBmpAlpha() {
        return bmpAlpha;
    }

    public int getColor() {
        return color;
    }

    public float getCrossScale() {
        return crossScale;
    }

    public int getHue() {
        return (int) hue;
    }



    public float getMargin() {
        return margin ;
    }

    public float getTileScale() {
        return tileScale;
    }
    public float getmCrossRotationAngle() {
        return crossRotationAngle;
    }
    public float getmTileRotationAngle() {
        return tileRotationAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read on each pass, so a new layout size takes effect on the next draw.
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (layoutMode == WatermarkPresenterImpl.StickerMode.CROSS) {
            float hwidth;
            float vwidth;
            float vx;
            float vy;
            if ( shapeType == WatermarkPresenterImpl.StickerShape.CROSS) {
                hwidth =   watermarkBitmap.getWidth() * crossScale;
                vwidth =   watermarkBitmap.getHeight() * crossScale;
                // The scaled box is centred with integer halves of the view size. For example, a
                // 1000 px wide view and a 200 px wide bitmap at scale 1 give vx = 500 - 100 = 400.
                vx = viewWidth / 2 - hwidth / 2;
                vy = viewHeight / 2 - vwidth / 2;
                float hwx = vx + hwidth;
                float vwy = vy + vwidth;
                // Each line joins a view corner to the nearest corner of the centred, scaled
                // bitmap box.
                canvas.drawLine(0 , 0, vx , vy, borderPaint);
                canvas.drawLine(  viewWidth,0,   hwx , vy, borderPaint);
                canvas.drawLine( 0 , viewHeight,  vx , vwy, borderPaint);
                canvas.drawLine(  viewWidth,   viewHeight,   hwx, vwy, borderPaint);
            } else if ( shapeType == WatermarkPresenterImpl.StickerShape.PLUS) {
                hwidth =   watermarkBitmap.getWidth() * crossScale;
                vwidth =   watermarkBitmap.getHeight() * crossScale;
                // Each line runs from an edge midpoint inward to the matching side of the centred
                // box: top, bottom, left, then right.
                vx = viewWidth / 2 - hwidth / 2;
                vy =  viewHeight / 2 - vwidth / 2;
                float hwx  =  (float)viewWidth / 2  ;
                float hwy  =  0  ;
                float hwix =  viewWidth / 2  ;
                float hwiy =  (float)viewHeight   ;
                float vwx =  0  ;
                float vwy =  viewHeight / 2  ;
                float vwix = vx + hwidth  ;
                float vwiy =    viewHeight / 2  ;
                float zpx =  (float)viewWidth  ;
                float zpy =    viewHeight /2;
                canvas.drawLine(hwix , hwy, hwx, vy, borderPaint);
                canvas.drawLine( hwix , hwiy, hwx, vy + vwidth , borderPaint);
                canvas.drawLine( vwx , vwy, vx, vwy, borderPaint);
                canvas.drawLine( zpx , zpy, vwix, vwiy, borderPaint);
            }
            Bitmap srcBitmap = watermarkBitmap;
            if (srcBitmap != null) {
                    float centerX = srcBitmap.getWidth() / 2f;
                    float centerY = srcBitmap.getHeight() / 2f;
                    Matrix m = new Matrix();
                    // Scaling and rotation happen about the bitmap centre, and the translation
                    // then moves that centre to the view centre. For example, a 200x100 bitmap in
                    // a 1000x600 view is shifted by (400, 250).
                    m.postScale(crossScale, crossScale, centerX, centerY);
                    m.postRotate(crossRotationAngle, centerX, centerY);
                    m.postTranslate(viewWidth / 2 - srcBitmap.getWidth() / 2, viewHeight / 2 - srcBitmap.getHeight() / 2);
                    Bitmap bitmap = watermarkBitmap;
                    canvas.drawBitmap(bitmap, m, bitmapPaint);
                }

        } else {
        if (layoutMode == WatermarkPresenterImpl.StickerMode.TILE) {
            if(tileScale <= 10) {
                // Values this small are replaced by 5 dp converted to pixels, and the result is
                // kept for later draws.
                tileScale = BitmapUtils.dpToPx(context , 5);
            }
            // A new scaled bitmap is made on each draw. Both sides equal tileScale, so the
            // bitmap's aspect ratio is not kept.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(watermarkBitmap,(int) tileScale,(int) tileScale,true);
            if(scaledBitmap.getWidth() > 0  && scaledBitmap.getHeight() > 0  ) {
                // With tileScale 100 and margin 40, 60 > 0 and the tile is drawn. A margin of 100
                // or more skips drawing entirely.
                if(scaledBitmap.getWidth()- margin > 0  && scaledBitmap.getHeight()- margin > 0  ) {
                    Bitmap bmp =  BitmapUtils.addMargin(scaledBitmap , margin );
                    BitmapShader bitmapShader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    float px = viewWidth / 2.0f;
                    float py = viewHeight / 2.0f;
                    Matrix matrix = new Matrix();
                    // The rotation is about the view centre, so the repeated pattern turns around
                    // the middle of the view.
                    matrix.postRotate(tileRotationAngle, px, py);
                    bitmapShader.setLocalMatrix(matrix);
                    tilePaint.setShader(bitmapShader);
                    canvas.drawRect(new Rect(0, 0, viewWidth, viewHeight), tilePaint);
                }
            }
        }
        }
    }


    public void setBmpAlpha(int bmpAlpha) {
        this.bmpAlpha = bmpAlpha;
    }

    public void setCrossRotation(float rotation) {
        crossRotationAngle = rotation;
        invalidate();
    }

    public void setCrossScale(float scale) {
        crossScale = scale;
        invalidate();
    }

    public void setHue(float hue) {
        this.color = 0;
        // The cast truncates the hue, so 12.7 becomes 12.
        this.hue = (int) hue / 1;
        applyColorFilter();
        invalidate();
    }

    public void setShaderAlpha(float alpha) {
        this.bmpAlpha = (int) alpha;
        // Logs the current tile settings before redrawing.
        Log.i("BitmapShaderView", " tileScale : " + tileScale + " , tileRotationAngle : " + tileRotationAngle + " , margin : " + margin);
        invalidate();
    }

    public void setTileMargin(float margin) {
        // The margin is truncated to whole pixels.
        this.margin = (int) margin;
        invalidate();
    }

    public void setTileRotation(float rotation) {
        tileRotationAngle = rotation;
        invalidate();
    }

    public void setTileScale(float scale) {
        tileScale = scale;
        invalidate();
    }

    public void setWMarkColor(int color) {
        this.hue = 0;
        this.color = color;
        applyColorFilter();
        invalidate();
    }

}
