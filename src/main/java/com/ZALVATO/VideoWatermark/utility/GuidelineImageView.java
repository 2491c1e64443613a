/*
 * Draws a dashed alignment grid over the image, with vertical and horizontal lines at each edge
 * and at the quarter, half and three-quarter positions. Each line is drawn once in yellow and
 * again in black, shifted by 2 pixels, or by one more line width for edge lines, so the grid shows
 * on both light and dark content. After a centre flag is set, the matching centre line is drawn
 * red instead of black on the next draw. onDraw clears each flag after using it, so the highlight
 * lasts only until the following redraw. setCenterFlags sets both flags and requests a redraw; the
 * single setters only store them.
 */
package com.ZALVATO.VideoWatermark.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import logo.ImageUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GuidelineImageView extends AppCompatImageView {

    public Map viewCache;
    private Context context;
    private boolean inCenterX;
    private boolean inCenterY;
    private float lineWidth;
    private Paint guidelinePaint;

    /**
     * The 2.0 set here is replaced in init by ImageUtils.dpToPx(context, 2).
     */
    public GuidelineImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.viewCache = new LinkedHashMap();
        this.lineWidth = 2.0f;
        init(context);
    }

    /**
     * Builds a new Path for each segment so the paint's dash effect is applied along it.
     */
    private final void drawLine(Canvas canvas, int startX, int startY, int endX, int endY, Paint paint) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        canvas.drawPath(path, paint);
    }

    private final void init(Context context) {
        this.context = context;
        this.lineWidth = ImageUtils.dpToPx(context, 2);
        this.guidelinePaint = new Paint();
        Paint paint = this.guidelinePaint;
        // -1 is opaque white, but onDraw sets its own colour before the first line, so this value
        // is not used for any line.
        paint.setColor(-1);
        Paint paint2 = this.guidelinePaint;
        // Stroke width is fixed here; setWidth later changes only where the edge lines are placed,
        // not how thick they are.
        paint2.setStrokeWidth(this.lineWidth);
        // Dashes run 5 pixels on and 5 off, starting 1 pixel into the pattern.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5.0f, 5.0f}, 1);
        Paint paint3 = this.guidelinePaint;
        paint3.setPathEffect(dashPathEffect);
        Paint paint4 = this.guidelinePaint;
        paint4.setStyle(Paint.Style.STROKE);
    }

    public final void setCenterFlags(boolean centerX, boolean centerY) {
        this.inCenterX = centerX;
        this.inCenterY = centerY;
        invalidate();
    }

    public final float getLineWidth() {
        return this.lineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Paint paint = this.guidelinePaint;
        // -256 is opaque yellow for the first pass.
        paint.setColor(-256);
        drawLine(canvas, (int) this.lineWidth, 0, (int) this.lineWidth, height, this.guidelinePaint);
        // Positions use integer division: on a 1080-pixel-wide canvas the lines fall at 270, 540
        // and 810, and their black twins at 272, 542 and 812.
        int quarterX = width / 4;
        drawLine(canvas, quarterX, 0, quarterX, height, this.guidelinePaint);
        int centerX = width / 2;
        drawLine(canvas, centerX, 0, centerX, height, this.guidelinePaint);
        int threeQuarterX = (width * 3) / 4;
        drawLine(canvas, threeQuarterX, 0, threeQuarterX, height, this.guidelinePaint);
        drawLine(canvas, width - ((int) this.lineWidth), 0, width - ((int) this.lineWidth), height, this.guidelinePaint);
        drawLine(canvas, 0, (int) this.lineWidth, width, (int) this.lineWidth, this.guidelinePaint);
        int quarterY = height / 4;
        drawLine(canvas, 0, quarterY, width, quarterY, this.guidelinePaint);
        int centerY = height / 2;
        drawLine(canvas, 0, centerY, width, centerY, this.guidelinePaint);
        int threeQuarterY = (height * 3) / 4;
        drawLine(canvas, 0, threeQuarterY, width, threeQuarterY, this.guidelinePaint);
        drawLine(canvas, 0, height - ((int) this.lineWidth), width, height - ((int) this.lineWidth), this.guidelinePaint);
        Paint paint2 = this.guidelinePaint;
        // -16777216 is opaque black for the shifted second pass.
        paint2.setColor(-16777216);

        drawLine(canvas, ((int) this.lineWidth) * 2, 0, ((int) this.lineWidth) * 2, height, this.guidelinePaint);
        drawLine(canvas, quarterX + 2, 0, quarterX + 2, height, this.guidelinePaint);
        // -65536 is opaque red. The flag is cleared here, so the flag must be set again before a
        // later draw can show red.
        if (this.inCenterX) {
            Paint paint3 = this.guidelinePaint;
            paint3.setColor(-65536);
            this.inCenterX = false;
        }
        drawLine(canvas, centerX + 2, 0, centerX + 2, height, this.guidelinePaint);
        Paint paint4 = this.guidelinePaint;
        // Resets the colour to black so only the centre line takes the red.
        paint4.setColor(-16777216);
        drawLine(canvas, threeQuarterX + 2, 0, threeQuarterX + 2, height, this.guidelinePaint);
        drawLine(canvas, 0, quarterY + 2, width, quarterY + 2, this.guidelinePaint);

        drawLine(canvas, width - (((int) this.lineWidth) * 2), 0, width - (((int) this.lineWidth) * 2), height, this.guidelinePaint);
        drawLine(canvas, 0, ((int) this.lineWidth) * 2, width, ((int) this.lineWidth) * 2, this.guidelinePaint);
        drawLine(canvas, 0, height - (((int) this.lineWidth) * 2), width, height - (((int) this.lineWidth) * 2), this.guidelinePaint);
        // Same one-draw red highlight as the vertical centre line, applied to the horizontal
        // centre line.
        if (this.inCenterY) {
            Paint paint5 = this.guidelinePaint;
            paint5.setColor(-65536);
            this.inCenterY = false;
        }
        drawLine(canvas, 0, centerY + 2, width, centerY + 2, this.guidelinePaint);
        Paint paint6 = this.guidelinePaint;
        paint6.setColor(-16777216);
        drawLine(canvas, 0, threeQuarterY + 2, width, threeQuarterY + 2, this.guidelinePaint);
    }

    public final void setInCenterX(boolean inCenterX) {
        this.inCenterX = inCenterX;
    }

    public final void setInCenterY(boolean inCenterY) {
        this.inCenterY = inCenterY;
    }

    public final void setWidth(float width) {
        this.lineWidth = width;
    }
}
