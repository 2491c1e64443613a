package adapters;

// The template grid's adapter. While the grid asks its thumbnail renders to stop, LogoRenderer gives up drawing.
public class TemplateAdapter {
    public static boolean stopRequested = false;
}
