// Stand-in for the segmentation model behind the background remover (utils.BackgroundRemover): in the original
// app a DeepLab-style network (a 257 x 257 TensorFlow Lite model) that gives each pixel a foreground probability.
// Neither the network's weights nor a runtime that runs it on this JVM are here. This stand-in works the image out
// itself: it takes the background colour from the pixels on the image's border (their median), floods from the
// border over the pixels close to that colour, and rates every pixel the flood does not reach as foreground.
// Pixels the flood reaches get a soft value that rises with their distance from the background colour, so the
// edges of the mask are smooth.
package segmentation;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Arrays;

public class SegmentationModel {

    // Side of the square picture the network takes.
    public static final int INPUT_SIZE = 257;

    // Colour distance (0..441 in RGB) under which a pixel counts as background at the least.
    private static final float MIN_THRESHOLD = 48f;

    // The original reads the network from the app's assets; there is nothing to read here.
    public static SegmentationModel load(Context context) {
        return new SegmentationModel();
    }

    // Foreground probability (0..1) of each pixel of the width x height ARGB picture, row by row.
    public float[] segment(int[] pixels, int width, int height) {
        int n = width * height;
        float[] fg = new float[n];
        if (n == 0) {
            return fg;
        }
        // background colour: the median of the border's opaque pixels
        int[] border = borderIndices(width, height);
        int[] r = new int[border.length], g = new int[border.length], b = new int[border.length];
        int opaque = 0;
        for (int i : border) {
            int c = pixels[i];
            if ((c >>> 24) >= 128) {
                r[opaque] = (c >> 16) & 0xff;
                g[opaque] = (c >> 8) & 0xff;
                b[opaque] = c & 0xff;
                opaque++;
            }
        }
        float[] distance = new float[n];
        float threshold = MIN_THRESHOLD;
        if (opaque > 0) {
            int br = median(r, opaque), bg = median(g, opaque), bb = median(b, opaque);
            for (int i = 0; i < n; i++) {
                int c = pixels[i];
                if ((c >>> 24) < 128) {
                    continue;
                }
                float dr = ((c >> 16) & 0xff) - br, dg = ((c >> 8) & 0xff) - bg, db = (c & 0xff) - bb;
                distance[i] = (float) Math.sqrt(dr * dr + dg * dg + db * db);
            }
            // a noisy background (grain, gradients) widens the threshold
            float[] borderDistance = new float[border.length];
            for (int k = 0; k < border.length; k++) {
                borderDistance[k] = distance[border[k]];
            }
            Arrays.sort(borderDistance);
            threshold = Math.max(MIN_THRESHOLD, 3f * borderDistance[borderDistance.length / 2]);
        }
        // flood from the border over the pixels close to the background colour (transparent ones too)
        boolean[] background = new boolean[n];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int i : border) {
            if (!background[i] && distance[i] < threshold) {
                background[i] = true;
                queue.add(i);
            }
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            int x = i % width, y = i / width;
            int[] next = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, y > 0 ? i - width : -1, y < height - 1 ? i + width : -1};
            for (int j : next) {
                if (j >= 0 && !background[j] && distance[j] < threshold) {
                    background[j] = true;
                    queue.add(j);
                }
            }
        }
        float low = threshold / 2f;
        for (int i = 0; i < n; i++) {
            if (!background[i]) {
                fg[i] = 1f;
            } else if (distance[i] > low) {
                float t = (distance[i] - low) / (threshold - low);
                fg[i] = t * t * (3f - 2f * t);
            }
        }
        return fg;
    }

    private static int[] borderIndices(int width, int height) {
        int[] out = new int[2 * (width + height)];
        int k = 0;
        for (int y = 0; y < height; y++) {
            boolean edgeRow = y == 0 || y == height - 1;
            for (int x = 0; x < width; x += edgeRow || width == 1 ? 1 : width - 1) {
                out[k++] = y * width + x;
            }
        }
        return Arrays.copyOf(out, k);
    }

    private static int median(int[] values, int count) {
        int[] sorted = Arrays.copyOf(values, count);
        Arrays.sort(sorted);
        return sorted[count / 2];
    }
}
