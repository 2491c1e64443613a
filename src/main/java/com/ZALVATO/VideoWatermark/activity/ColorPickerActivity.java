/*
 * The touched colour is found by undoing the image view's matrix and reading the bitmap pixel
 * there; pixelAt returns 0 when nothing can be read. Without a touch, "done" returns the colour
 * passed in, or white when none was passed. Cancel finishes without a result.
 */
package com.ZALVATO.VideoWatermark.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ZALVATO.VideoWatermark.R;

// Picks a colour from the designer's canvas: PosterMakerActivity captures it into sharedBitmap, a touch on the
// picture takes the colour under the finger, and "done" hands back "changedValue" (what the colour is for) and "color".
public class ColorPickerActivity extends AppCompatActivity {
    private String changedValue;
    private int color;
    private Bitmap canvasBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);
        changedValue = getIntent().getStringExtra("changedValue");
        // White when the caller gives no colour.
        color = getIntent().getIntExtra("color", Color.WHITE);
        // Read once here, so PosterMakerActivity must set sharedBitmap before starting this
        // screen; when it is null every touch reads 0.
        canvasBitmap = PosterMakerActivity.sharedBitmap;

        final ImageView canvasImage = findViewById(R.id.picker_canvas);
        final View colorPreview = findViewById(R.id.picker_color);
        canvasImage.setImageBitmap(canvasBitmap);
        colorPreview.setBackgroundColor(color);

        canvasImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int pixel = pixelAt(canvasImage, event.getX(), event.getY());
                // A pixel value of 0 (fully transparent black) cannot be picked; it means outside
                // the picture or no bitmap.
                if (pixel != 0) {
                    color = pixel;
                    colorPreview.setBackgroundColor(color);
                }
                // Returning true keeps move events coming, so dragging updates the colour as the
                // finger goes.
                return true;
            }
        });

        findViewById(R.id.picker_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                result.putExtra("changedValue", changedValue);
                result.putExtra("color", color);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult here, so the caller gets RESULT_CANCELED and no colour.
                finish();
            }
        });
    }

    // The colour of the picture's pixel shown at (x, y) of the image view; 0 outside the picture.
    private int pixelAt(ImageView imageView, float x, float y) {
        if (canvasBitmap == null) {
            return 0;
        }
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        // Padding is removed first because the image matrix maps the bitmap into the area inside
        // the padding.
        float[] point = {x - imageView.getPaddingLeft(), y - imageView.getPaddingTop()};
        inverse.mapPoints(point);
        // Truncates toward zero: with the picture shown at half size and padding 1, a touch at x
        // 101 maps to 200, pixel column 200.
        int px = (int) point[0];
        int py = (int) point[1];
        // Points mapped outside the bitmap give 0 rather than an out-of-range getPixel call.
        if (px < 0 || py < 0 || px >= canvasBitmap.getWidth() || py >= canvasBitmap.getHeight()) {
            return 0;
        }
        return canvasBitmap.getPixel(px, py);
    }
}
