package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.TranslateAnimation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class WatermarkUtils {

    private static WatermarkUtils instance;

    private WatermarkUtils() {
    }

    public static WatermarkUtils getInstance() {
        if (instance == null) {
            instance = new WatermarkUtils();
        }
        return instance;
    }

    public String getUniqueId() {
        return String.valueOf(System.currentTimeMillis());
    }

    // "m:ss", or "h:mm:ss" from an hour on.
    public String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    // The largest size with the video's aspect ratio that fits in the box.
    public int[] computeFitSize(int videoWidth, int videoHeight, int boxWidth, int boxHeight) {
        float ratio = (float) videoWidth / videoHeight;
        int width = boxWidth;
        int height = (int) (boxWidth / ratio);
        if (height > boxHeight) {
            height = boxHeight;
            width = (int) (boxHeight * ratio);
        }
        return new int[]{width, height};
    }

    // Slides the view up from below its place.
    public void animateIn(View view, Activity activity) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    // Writes the bitmap as "png" (else JPEG) to path; the path, or null when it could not be written.
    public String saveBitmap(String format, Bitmap bitmap, String path) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.CompressFormat compressFormat = format.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (!bitmap.compress(compressFormat, 100, out)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }
}
