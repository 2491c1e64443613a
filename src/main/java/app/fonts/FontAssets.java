package app.fonts;

import java.util.ArrayList;
import java.util.Arrays;

// The fonts bundled in assets/fonts that the text tools offer; a new text starts in the fourth.
public class FontAssets {

    public static ArrayList fontPaths = new ArrayList(Arrays.asList(
            "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSansMono-Oblique.ttf",
            "fonts/DejaVuSansMono-BoldOblique.ttf",
            "fonts/DejaVuSerifCondensed-Bold.ttf"));
}
