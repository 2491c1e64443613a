/*
 * Slider updates the presenter pushes back into the controls view.
 */
package app.resources5;

public interface StickerView2 {

    public abstract void resetHueSlider();

    public abstract void setStickerHue(final int value);

    public abstract void setStickerOpacity(final int value);
}
