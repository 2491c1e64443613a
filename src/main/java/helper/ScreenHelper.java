package helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

// Captures what a view shows, for picking a colour from the canvas.
public class ScreenHelper {

    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
