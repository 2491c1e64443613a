/*
 * Mediates between the sticker controls view and an outside Listener: create(context,
 * listener).build() checks both arguments, then builds a StickerControlsView wired back to this
 * presenter. Most commands from the view are forwarded unchanged to the Listener, held weakly and
 * checked before each call. A few methods go the other way and move the view's hue or opacity bar,
 * and openColorDialog shows an AmbilWarna dialog whose confirmed color reaches the Listener as a
 * "#" hex string.
 */
package app.resources5;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class StickerPresenter implements StickerControls {

    /**
     * Passed through unchanged to Listener.onAlignmentChanged.
     */
    public enum Side {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        CENTER,
    }

    /**
     * Only create can make a Builder; the null checks are made in the presenter's constructor when
     * build runs.
     */
    public static class Builder {
        private final Context context;
        private final StickerControls.Listener listener;
        private String label = null;

        private Builder(Context context, StickerControls.Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Each call makes a new presenter along with its own new view.
         */
        public StickerPresenter build() {
            return new StickerPresenter(this);
        }
    }

    /**
     * Neither reference keeps its target alive, so the caller must hold the Context and Listener
     * elsewhere.
     */
    private WeakReference contextRef;
    private WeakReference listenerRef;
    /**
     * Typed as StickerView2 so the presenter only uses the slider methods; getView casts it back
     * to View.
     */
    private StickerView2 view = null;
    /**
     * Seeds the color dialog's starting color; setColor and the dialog's onOk report colors
     * without updating it.
     */
    int color = Color.WHITE;

    /**
     * Both checks run before any field is set, so a null argument fails with RuntimeException and
     * no view gets created.
     */
    private StickerPresenter(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.listener == null) {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }

        contextRef = new WeakReference(builder.context);
        listenerRef = new WeakReference(builder.listener);

        // Created after the references are set because its handlers call back into this presenter,
        // which reads listenerRef.
        view = new StickerControlsView((Context) contextRef.get(), this);

        setup();
    }

    public static Builder create(Context context, StickerControls.Listener listener) {
        return new Builder(context, listener);
    }

    private void setup() {
    }

    @Override
    public View getView() {
        // The cast holds because the constructor always assigns a StickerControlsView, which is a
        // RelativeLayout.
        return (View) this.view;
    }

    @Override
    public void resetOpacity() {
        // Only moves the opacity bar to 255; the Listener is not told directly.
        if (this.contextRef.get() != null) {
            this.view.setStickerOpacity(255);
        }
    }


    /**
     * The rotation, duplicate and size commands below carry no values and map one-to-one onto
     * Listener callbacks.
     */
    @Override
    public void rotateLeft() {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onRotateLeft();
        }

    }

    @Override
    public void duplicate() {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onDuplicate();
        }
    }

    @Override
    public void rotateRight() {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onRotateRight();
        }
    }

    @Override
    public void increaseSize() {

        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onIncreaseSize();
        }
    }

    @Override
    public void decreaseSize() {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onDecreaseSize();
        }
    }

    @Override
    public void setRotation(float val) {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onRotationChanged(val);
        }
    }


    @Override
    public void setVertical(float val) {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onVerticalChanged(val);
        }
    }


    @Override
    public void setHorizontal(float val) {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onHorizontalChanged(val);
        }
    }

    @Override
    public void openColorPalette() {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onPaletteRequested();
        }
    }

    @Override
    public void openColorDialog() {
        showColorPicker();
    }

    private void showColorPicker() {
        // Opens with the color field as the initial color. On OK the hue bar is cleared first and
        // the color is then sent as "#" plus Integer.toHexString, so 0xFF3366CC becomes
        // "#ff3366cc" and 0x0000FF00 becomes "#ff00" because leading zeros are dropped. Cancel
        // does nothing.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog((Context) this.contextRef.get(), this.color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog dialog, int i) {
                if (StickerPresenter.this.view != null) {
                    StickerPresenter.this.view.resetHueSlider();
                }
                if (StickerPresenter.this.listenerRef.get() != null) {
                    ((StickerControls.Listener) StickerPresenter.this.listenerRef.get()).onColorChanged("#" + Integer.toHexString(i));
                }
            }

            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPickerDialog.show();
    }

    /**
     * Sets the hue bar to 1 and reports hue 1 to the Listener, where the int is widened to 1.0.
     */
    @Override
    public void resetHue() {
        if (this.view != null) {
            this.view.setStickerHue(1);
        }
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) this.listenerRef.get()).onHueChanged(1);
        }
    }

    /**
     * Uses the same hex conversion as the dialog, for example opaque white 0xFFFFFFFF becomes
     * "#ffffffff".
     */
    @Override
    public void setColor(int color) {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) listenerRef.get()).onColorChanged("#" + Integer.toHexString(color));
        }
    }

    @Override
    public void onHueChanged(double value) {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) this.listenerRef.get()).onHueChanged(value);
        }
    }

    @Override
    public void onOpacityChanged(double value) {
        if (this.listenerRef.get() != null) {
            ((StickerControls.Listener) this.listenerRef.get()).onOpacityChanged(value);
        }
    }

    /**
     * The cast truncates toward zero, so 127.9 sets the bar to 127; the Listener is not notified.
     */
    @Override
    public void setOpacity(double value) {
        if (this.view != null) {
            this.view.setStickerOpacity((int) value);
        }
    }

    @Override
    public void align(Side side) {
        if (this.listenerRef.get() != null) {
            ((Listener) this.listenerRef.get()).onAlignmentChanged(side);
        }
    }

    /**
     * Truncates like setOpacity, so 359.6 becomes 359, and only moves the hue bar.
     */
    @Override
    public void setHue(double value) {
        if (this.view != null) {
            this.view.setStickerHue((int) value);
        }
    }
}
