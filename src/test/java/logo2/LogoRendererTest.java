package logo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;

import com.fennotro.DisplayLogoView.Utils.BackgroundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A template of the bundled seed (assets/VIDEO_WATERMARK_DB.db) drawn as a template thumbnail is drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoRendererTest {

    @Test
    public void bundledTemplateIsDrawnWithItsBackgroundShapeAndTexts() {
        Context context = RuntimeEnvironment.getApplication();
        // The task is only handed to the renderer and is never executed.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        };
        // Template 1 of the seed, drawn at 300 by 300, with an empty last argument.
        Bitmap logo = new LogoRenderer(context, new Point(300, 300), task).generateLogo(1, new BackgroundImageView(context, null), "");

        assertNotNull(logo);
        // The corner pixel (1, 1) must be exactly the background colour.
        assertEquals(Color.parseColor("#FF1565C0"), logo.getPixel(1, 1));
        int shape = 0, text = 0;
        for (int y = 0; y < logo.getHeight(); y++) {
            for (int x = 0; x < logo.getWidth(); x++) {
                int pixel = logo.getPixel(x, y);
                // Counts the pixels, of all 90,000, that fall in the shape's colour range.
                // Anti-aliased edges may fall outside it.
                if (Color.red(pixel) > 220 && Color.green(pixel) > 150 && Color.green(pixel) < 220 && Color.blue(pixel) < 80) shape++;
                // Only exact opaque white counts as text.
                if (pixel == Color.WHITE) text++;
            }
        }
        assertTrue("shape pixels: " + shape, shape > 500);
        assertTrue("text pixels: " + text, text > 20);
    }
}
