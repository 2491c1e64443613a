/*
 * Relays sticker control actions to a PresenterListener and owns the StickerControlsView that
 * produces them. Instances come only from builder(...).build(); the constructor rejects a null
 * context or listener, then builds the view and passes itself in, so the view's handlers call back
 * here. Most methods forward to the listener only while its weak reference still resolves, so the
 * caller must keep the listener strongly reachable or events are lost without notice. A few
 * methods also push values back into the view through StickerView2, and openColorDialog shows an
 * AmbilWarnaDialog whose result goes to the listener.
 */
package app.res3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class StickerPresenterImpl implements StickerPresenter {

    /**
     * Holds the required context and listener; its private constructor means it can be obtained
     * only through StickerPresenterImpl.builder.
     */
    public static class Builder {
        private final Context context;
        private final PresenterListener listener;
        private String title = null;

        private Builder(Context context, PresenterListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public StickerPresenterImpl build() {
            return new StickerPresenterImpl(this);
        }
    }

    /**
     * Initial color of the color dialog.
     */
    int dialogColor = Color.WHITE;

    private WeakReference contextRef;
    private WeakReference listenerRef;
    /**
     * A strong reference, unlike the context and listener, so the presenter keeps its panel alive;
     * it is non-null once the constructor finishes.
     */
    private StickerView2 view = null;

    private StickerPresenterImpl(Builder builder) {

        if (builder.context == null) {
            throw(new RuntimeException("Context cannot be null"));
        }
        if (builder.listener == null) {
            throw(new RuntimeException("PremiumPresenterListener cannot be null"));
        }
        this.contextRef = new WeakReference<>(builder.context);
        this.listenerRef = new WeakReference<>(builder.listener);

        // The weak references are set before the view is built because the StickerControlsView
        // constructor inflates its layout with this Context.
        view = new StickerControlsView((Context)contextRef.get(), this);
        init();
    }

    /**
     * Creates a builder for the presenter.
     *
     * @param context  The current Context or Activity that this method is called from.
     * @param listener PresenterListener
     * @return A new builder
     */


    public static Builder builder(Context context,
                                  StickerPresenter.PresenterListener listener) {
        return new Builder(context, listener);
    }

    private void init() {

    }

    /**
     * Shows a color dialog seeded with dialogColor. On OK the hue slider goes to 0 and the ARGB
     * int is sent as hex: opaque red, 0xFFFF0000, becomes "#ffff0000", while a color with zero
     * alpha loses its leading zeros, so 0x0000FF00 becomes "#ff00".
     */
    private void openColorDialog2() {

        AmbilWarnaDialog dialog = new AmbilWarnaDialog((Context)contextRef.get(), dialogColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                if( view != null ) {
                    view.resetHueSlider();
                }
                if (listenerRef.get() != null) {
                    ((StickerPresenter.PresenterListener) listenerRef.get()).onColorChanged("#" + Integer.toHexString(color));
                }
            }

            // Cancelling leaves the sticker and the sliders untouched.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        dialog.show();
    }

    @Override
    public View getView() {
        // The cast works because the field only ever holds a StickerControlsView, which is a
        // RelativeLayout.
        return (View)view;
    }


    @Override
    public void resetOpacity() {
        // Guards on the context rather than the listener and only moves the opacity slider to 128,
        // its start value; the listener is not called directly here.
        if (contextRef.get() != null) {
            view.setStickerOpacity(128 ); // reset to a fixed center default transparency
        }
    }

    @Override
    public void rotateLeft() {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onRotateLeft();
        }
    }

    @Override
    public void duplicate() {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onDuplicate();
        }
    }

    @Override
    public void rotateRight() {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onRotateRight();
        }
    }

    @Override
    public void increaseSize() {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onIncreaseSize();
        }

    }

    @Override
    public void decreaseSize() {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onDecreaseSize();
        }
    }

    @Override
    public void setRotation(float angle) {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onRotationChanged(angle);
        }

    }

    @Override
    public void setVerticalOffset(float angle) {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onVerticalChanged(angle);
        }
    }

    @Override
    public void setHorizontalOffset(float angle) {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onHorizontalChanged(angle);
        }

    }

    /**
     * Alignment targets that travel from the five alignment buttons through alignSticker to
     * PresenterListener.onAlign.
     */
    public enum Position{LEFT, RIGHT, TOP, BOTTOM, CENTER};

    @Override
    public void openColorPicker() {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onColorPickerOpened();
        }
    }

    @Override
    public void openColorDialog() { openColorDialog2();
    }

    @Override
    public void resetHue() {
        // Puts the hue slider back at 1, its starting position, and tells the listener the hue is
        // 1, so the panel and the sticker agree.
        if( view != null ) {
            view.setStickerHue(1 );
        }
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onHueChanged(1);
        }
    }

    @Override
    public void setColor(int color) {
        // Same hex conversion as the dialog; the palette's default white, 0xFFFFFFFF, arrives as
        // "#ffffffff".
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onColorChanged("#" + Integer.toHexString(color));
        }
    }

    @Override
    public void setHue(double value) {
        // Hue and opacity keep the slider's double, whereas offsets and rotation were already
        // narrowed to float in the view.
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onHueChanged(value);
        }
    }

    @Override
    public void setOpacity(double value) {
        if (listenerRef.get() != null) {
            ((PresenterListener) listenerRef.get()).onOpacityChanged(value);
        }
    }


    @Override
    public void alignSticker(Position position ) {
        if(listenerRef.get()!=null){
            ((PresenterListener) listenerRef.get()).onAlign(  position );
        }
    }


}
