package palette;

/**
 * Colours offered by the sticker panels' line colour picker (ARGB hex, read with Color.parseColor).
 */
public class ColorPalette {
    public static final String[] colors = {
            "#FFFFFFFF", "#FF000000", "#FF9E9E9E", "#FF607D8B",
            "#FFF44336", "#FFE91E63", "#FF9C27B0", "#FF673AB7",
            "#FF3F51B5", "#FF2196F3", "#FF03A9F4", "#FF00BCD4",
            "#FF009688", "#FF4CAF50", "#FF8BC34A", "#FFCDDC39",
            "#FFFFEB3B", "#FFFFC107", "#FFFF9800", "#FFFF5722",
            "#FF795548"
    };
}
