/*
 * Draws a brush indicator over the image: a larger circle at (centerX, centerY - offsetY) and,
 * only while offsetY is positive, a smaller dot at (centerX, centerY), both in the same colour.
 * The public position and radius fields are read on every draw, so callers move the indicator by
 * changing them and invalidating the view.
 */
package com.BribeNor.removebg.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.resource.ColorRes;

public class BrushImageView extends AppCompatImageView {

    DisplayMetrics displayMetrics;
    public float offsetY;
    public float centerX;
    int baseSize;
    public float outerRadius;
    public float centerY;
    public float innerRadius;
    int density;
    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = getResources().getDisplayMetrics();
        // Density is truncated to an int, so a density of 2.75 scales every size below by 2.
        this.density = (int) displayMetrics.density;

        this.baseSize = 50*4;
        // offsetY and centerY start equal, so the outer circle first sits at y = 0; at density 3
        // the centre is (498, 600) with radii 99 and 30.
        this.offsetY = baseSize*density;
        this.centerX = 166*density;
        this.centerY = baseSize*density;

        this.outerRadius = 33*density;
        this.innerRadius = 10*density;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("SAVE_COUNT",""+canvas.getSaveCount());
        // Pops one saved canvas state when more than one is on the stack, then saves again before
        // drawing.
        if (canvas.getSaveCount() > 1) {
            canvas.restore();
        }
        canvas.save();
        if (this.offsetY > 0.0f) {
            // center dot
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(getContext(), ColorRes.top_button_toggle_color_code));
            paint.setAntiAlias(true);
            canvas.drawCircle(this.centerX, this.centerY, this.innerRadius, paint);
        }
        // holder circle
        Paint paint2 = new Paint();
        paint2.setColor(ContextCompat.getColor(getContext(), ColorRes.top_button_toggle_color_code));
        paint2.setAntiAlias(true);
        canvas.drawCircle(this.centerX, this.centerY - this.offsetY, this.outerRadius, paint2);
    }
}
