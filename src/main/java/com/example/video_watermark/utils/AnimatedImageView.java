/*
 * Image view that draws a held bitmap stretched to a requested size, resizes its own layout to
 * that same size, and can render itself into a new bitmap of that size. setImage stores the bitmap
 * and size and forces a redraw; onDraw scales the bitmap on each pass.
 */
package com.example.video_watermark.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimatedImageView extends AppCompatImageView {

    private Context context;

    private Paint paint;

    private Bitmap bitmap = null;

    private int scaledWidth;
    private int scaledHeight;

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
    }

    /**
     * Only width and height are used, both for the layout box and for the drawn size. The view's
     * layout params must be RelativeLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public void setImage(Bitmap bitmap, int originalWidth, int originalHeight, int width, int height) {
        this.bitmap = bitmap;
        this.scaledWidth = width;
        this.scaledHeight = height;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
        layoutParams.width = scaledWidth;
        layoutParams.height = scaledHeight;

        setLayoutParams(layoutParams);
        invalidate();
    }

    public Bitmap getBitmap() {
        // Renders the whole view, including background and the base image, into a fresh ARGB_8888
        // bitmap. createBitmap throws while the sizes are still zero, before setImage runs.
        Bitmap dummyBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas dummyCanvas = new Canvas(dummyBitmap);
        draw(dummyCanvas);
        return dummyBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        if (bitmap != null) {
            // Creates a new scaled copy on every draw.
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            canvas.drawBitmap(newBitmap, 0, 0, paint);
        }
    }
}
