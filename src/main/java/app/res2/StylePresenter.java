/*
 * Connects a shape-style editor control to a host callback. The constructor builds a
 * ShapeEditorView that reports back to this presenter, and each StyleView method the control
 * invokes is relayed to the host's Listener, with int colors turned into "#"-prefixed hex strings.
 * The context and listener are held only through weak references, so every relay first checks that
 * the listener is still reachable and otherwise drops the event. Color picking opens an
 * AmbilWarnaDialog and reports the chosen color through the same listener. Instances can only be
 * made through create(...).build().
 */
package app.res2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class StylePresenter implements StyleView {
    /**
     * Editor control created in the constructor with this presenter as its callback target;
     * getView hands it out cast to View.
     */
    private ShapeControls view = null;

    /**
     * Weak so that this presenter does not keep the Context or the host alive; the caller must
     * hold its own strong reference to the listener, or callbacks silently stop.
     */
    private WeakReference contextRef;
    private WeakReference listenerRef;

    /**
     * Initial color shown when the picker dialog opens.
     */
    int pickerColor = Color.WHITE;

    /**
     * Border placement choices, passed unchanged from setBorderPosition to the listener.
     */
    public enum Anchor {LEFT, RIGHT, TOP, BOTTOM, CENTER}

    /**
     * The only way to construct a presenter; null arguments are accepted here and rejected later,
     * when build() runs the constructor.
     */
    public static Builder create(Context context, Listener listener) {
        return new Builder(context, listener);
    }

    public static class Builder {

        private final Context context;
        private final Listener listener;
        private String label = null;

        private Builder(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public StylePresenter build() {
            return new StylePresenter(this);
        }

    }

    /**
     * Nulls are rejected before the weak references are made. The view is created with
     * contextRef.get(), which cannot be null at this point because the builder still holds the
     * context strongly.
     */
    private StylePresenter(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }

        if (builder.listener == null) {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }

        contextRef = new WeakReference(builder.context);
        listenerRef = new WeakReference(builder.listener);

        view = new ShapeEditorView((Context)contextRef.get(), this);

        setUp();
    }

    private void setUp() {

    }

    // Opens the color picker; "Border" reports a border color, anything else a solid color
    private void showColorPicker(String variant) {
        // Cancelling the dialog reports nothing to the listener.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog((Context) contextRef.get(), pickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Routing is an exact, case-sensitive match, so a null variant would throw
                // NullPointerException only when OK is pressed. Colors become lowercase ARGB hex
                // without zero padding; for example, Color.WHITE gives "#ffffffff".
                if(variant.equals("Border")){
                    if(listenerRef.get() != null) {
                        ((Listener)listenerRef.get()).onBorderColorChanged("#"+Integer.toHexString(color));
                    }
                }else{
                    if(listenerRef.get() != null) {
                        ((Listener)listenerRef.get()).onSolidColorChanged("#"+Integer.toHexString(color));
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public View getView() {
        // Assumes the control object is also a View.
        return (View)view;
    }

    @Override
    public void resetBorderOpacity() {
        // Updates the view directly instead of notifying the listener, and only while the context
        // is still reachable.
        if(contextRef.get() != null) {
            view.setBorderOpacity(255);
        }
    }

    @Override
    public void selectBorderTab() {

        // Each tab selection calls exactly one listener method as coded here; like every relay
        // below, nothing happens once the listener has been collected.
        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onCancel();
        }
    }

    @Override
    public void selectShadowTab() {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onApply();
        }
    }

    @Override
    public void selectSolidTab() {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onClose();
        }
    }

    @Override
    public void selectFillTab() {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onPrevious();
        }
    }

    @Override
    public void selectGradientTab() {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onNext();
        }
    }

    @Override
    public void setImage(String value) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onImageChanged(value);
        }
    }

    @Override
    public void setCornerRadius(float value) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onCornerRadiusChanged(value);
        }
    }

    @Override
    public void setStrokeWidth(float value) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onStrokeWidthChanged(value);
        }
    }

    @Override
    public void setOpacity(float value) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onOpacityChanged(value);
        }
    }

    @Override
    public void resetBorder() {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onBorderReset();
        }
    }

    @Override
    public void setBorderColor(int color) {

        // Same hex conversion as the picker; for example, 0xFFFF0000 gives "#ffff0000".
        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onBorderColorChanged("#"+Integer.toHexString(color));
        }
    }

    @Override
    public void setBorderWidth(double value) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onBorderWidthChanged(value);
        }
    }

    @Override
    public void setBorderOpacity(double value) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onBorderOpacityChanged(value);
        }
    }

    @Override
    public void pickBorderColor() {

        // The picker's OK handler maps "Border" to onBorderColorChanged.
        showColorPicker("Border");
    }

    @Override
    public void setBorderPosition(Anchor pos) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onBorderPositionChanged(pos);
        }
    }

    @Override
    public void pickSolidColor() {

        // Any variant other than "Border" is reported through onSolidColorChanged.
        showColorPicker("Solid");
    }

    @Override
    public void setFill(String fill) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onFillChanged(fill);
        }
    }

    @Override
    public void selectPatternTab() {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onPatternTabSelected();
        }
    }

    @Override
    public void setSolidColor(int color) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onSolidColorChanged("#"+Integer.toHexString(color));
        }
    }

    @Override
    public void selectCustomTab() {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onCustomTabSelected();
        }
    }

    @Override
    public void selectNoneTab() {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onNoneTabSelected();
        }
    }

    @Override
    public void setSolidOpacity(double value) {

        if(listenerRef.get() != null) {
            ((Listener)listenerRef.get()).onSolidOpacityChanged(value);
        }
    }
}
