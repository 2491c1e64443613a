package app.graphics;

import android.graphics.Path;

/**
 * Turns SVG path data (the "d" attribute of a shape sticker) into a {@link Path}.
 */
public abstract class PathParser {
    public static Path parse(String pathData) {
        return androidx.core.graphics.PathParser.createPathFromPathData(pathData);
    }
}
