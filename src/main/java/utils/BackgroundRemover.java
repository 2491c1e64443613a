package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import segmentation.SegmentationModel;

// The background remover: runs the segmentation model on a picture and gives its foreground mask.
public class BackgroundRemover {

    private static final long LOAD_WAIT_MS = 10000;

    private SegmentationModel model;

    public synchronized Boolean loadModel(Context context) {
        if (model == null) {
            model = SegmentationModel.load(context);
            notifyAll();
        }
        return model != null;
    }

    // Side of the square picture the model takes; pictures are sized so their longer side is this long.
    public int getInputSize() {
        return SegmentationModel.INPUT_SIZE;
    }

    // The mask of the picture (at most getInputSize() on each side): a getInputSize() square with the picture's
    // mask in its middle, each pixel's alpha the foreground probability. Null when no model is loaded.
    public synchronized Bitmap predictMask(Bitmap image) {
        // PreviewActivity loads the model on another thread while it prepares the picture
        long end = System.currentTimeMillis() + LOAD_WAIT_MS;
        while (model == null && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                return null;
            }
        }
        if (model == null || image == null) {
            return null;
        }
        int width = image.getWidth(), height = image.getHeight();
        int size = getInputSize();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] foreground = model.segment(pixels, width, height);

        int[] mask = new int[size * size];
        int left = (size - width) / 2, top = (size - height) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int alpha = Math.round(foreground[y * width + x] * 255f);
                mask[(top + y) * size + left + x] = Color.argb(alpha, 255, 255, 255);
            }
        }
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        out.setPixels(mask, 0, size, 0, 0, size, size);
        return out;
    }
}
