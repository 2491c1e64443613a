/*
 * Contract between the sticker controls panel and the code that edits the sticker: the panel calls
 * the action methods, and an implementation relays them to a PresenterListener. getView returns
 * the panel for placing in a layout.
 */
package app.res3;

import android.view.View;

public interface StickerPresenter {

    /**
     * Callback for the actions triggered from the sticker controls.
     */
    interface PresenterListener {
        /**
         * Offsets and rotation arrive as floats in slider units, -30 to 30 for the offsets and
         * -180 to 180 for rotation.
         */
        void onVerticalChanged(float angle);
        void onHorizontalChanged(float angle);
        void onRotationChanged(float angle);
        void onColorPickerOpened();
        void onAlign(StickerPresenterImpl.Position position);
        void onIncreaseSize();
        void onDecreaseSize();
        void onRotateLeft();
        void onRotateRight();
        void onDuplicate();
        /**
         * Colors reach the listener as "#" followed by Integer.toHexString of the ARGB int, not as
         * an int.
         */
        void onColorChanged(String colorHex);
        void onHueChanged(double value);
        void onOpacityChanged(double value);
    }

    View getView();

    void increaseSize();
    void decreaseSize();
    void rotateLeft();
    void rotateRight();
    void duplicate();

    void openColorPicker();

    public void resetOpacity();
    public void openColorDialog();
    public void resetHue();

    void setVerticalOffset(float angle);
    void setHorizontalOffset(float angle);
    void setRotation(float angle);
    void setColor(int color);
    void setHue(double value);
    void setOpacity(double value);
    void alignSticker(StickerPresenterImpl.Position position);

}
