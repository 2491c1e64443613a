/*
 * Defines the command set the sticker controls view sends to its presenter, plus getView for
 * placing that view on screen. The nested Listener carries those commands outward as change
 * events, which StickerPresenter forwards one-to-one.
 */
package app.resources5;

import android.view.View;

public interface StickerControls {
    View getView();

    void resetOpacity();

    void rotateLeft();

    void duplicate();

    void rotateRight();

    void increaseSize();

    void decreaseSize();

    void setRotation(float val);

    void setVertical(float val);

    void setHorizontal(float val);

    void openColorPalette();

    void openColorDialog();

    void resetHue();

    void setColor(int color);

    /**
     * Receives the hue bar's value, which the view limits to 0 to 360.
     */
    void onHueChanged(double value);

    /**
     * Receives the opacity bar's value, which the view limits to 0 to 255.
     */
    void onOpacityChanged(double value);

    void setOpacity(double value);

    void align(StickerPresenter.Side side);

    void setHue(double value);

    /**
     * StickerPresenter holds its Listener only through a weak reference, so the owner must keep a
     * strong reference or events stop arriving.
     */
    interface Listener {
        void onAlignmentChanged(StickerPresenter.Side side);
        void onDuplicate();
        void onRotationChanged(float rotation);
        void onRotateLeft();
        void onPaletteRequested();
        void onIncreaseSize();
        void onDecreaseSize();
        void onRotateRight();
        void onVerticalChanged(float value);
        void onOpacityChanged(double value);
        /**
         * The color comes as "#" plus Integer.toHexString of the int, so leading zero digits are
         * dropped and alpha is included when nonzero.
         */
        void onColorChanged(String color);
        void onHueChanged(double value);
        void onHorizontalChanged(float value);
    }

}
