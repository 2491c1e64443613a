/*
 * Lets the presenter move the panel's hue and opacity sliders.
 */
package app.res3;

public interface StickerView2 {
    void resetHueSlider();
    void setStickerOpacity(int opacityPercent );
    public void setStickerHue(int hueAmount );

}
