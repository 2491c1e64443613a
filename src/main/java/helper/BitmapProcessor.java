package helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.BribeNor.removebg.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Mask and picture work of the background eraser: cleaning the model's mask, cutting the picture out with it,
// and saving the result as one of the user's edited stickers.
public class BitmapProcessor {

    private static final BitmapProcessor instance = new BitmapProcessor();

    // Mask values (alpha) under this are dropped, over 255 minus this are made solid.
    private static final int CLEAN_MARGIN = 26;

    public static BitmapProcessor getInstance() {
        return instance;
    }

    // The mask with its faint specks dropped, its near-solid parts made solid and its edge feathered (a 3 x 3
    // average of the alpha).
    public Bitmap refineMask(Bitmap mask, Context context) {
        if (mask == null) {
            return null;
        }
        int w = mask.getWidth(), h = mask.getHeight();
        int[] pixels = new int[w * h];
        mask.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] alpha = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int a = pixels[i] >>> 24;
            alpha[i] = a < CLEAN_MARGIN ? 0 : a > 255 - CLEAN_MARGIN ? 255 : a;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, count = 0;
                for (int yy = Math.max(0, y - 1); yy <= Math.min(h - 1, y + 1); yy++) {
                    for (int xx = Math.max(0, x - 1); xx <= Math.min(w - 1, x + 1); xx++) {
                        sum += alpha[yy * w + xx];
                        count++;
                    }
                }
                pixels[y * w + x] = Color.argb(sum / count, 255, 255, 255);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // The picture cut out by the mask (same size): each pixel keeps its colour, its alpha scaled by the mask's.
    public Bitmap applyMask(Bitmap source, Bitmap mask) {
        if (source == null || mask == null) {
            return null;
        }
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] maskPixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        mask.getPixels(maskPixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int alpha = (pixels[i] >>> 24) * (maskPixels[i] >>> 24) / 255;
            pixels[i] = (alpha << 24) | (pixels[i] & 0xffffff);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // The cut-out trimmed to what is left of it; null when nothing is left.
    public Bitmap createPreview(Bitmap cutOut) {
        int w = cutOut.getWidth(), h = cutOut.getHeight();
        int[] pixels = new int[w * h];
        cutOut.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((pixels[y * w + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return Bitmap.createBitmap(cutOut, left, top, right - left + 1, bottom - top + 1);
    }

    public KProgressHUD createHud(Activity activity) {
        return KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(activity.getString(R.string.please_wait))
                .setCancellable(false);
    }

    // Saves the picture as a PNG among the user's edited stickers (files/Stickers); its path, or "" on failure.
    public String saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(context.getFilesDir(), "Stickers");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, "Sticker_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getPath();
    }
}
