package utils;

// Holds the app's one background remover, so its model is loaded once.
public class ModelManager {

    private static final BackgroundRemover remover = new BackgroundRemover();

    public static BackgroundRemover getRemover() {
        return remover;
    }
}
