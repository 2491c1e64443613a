/*
 * Sits between a text-editing tool panel and a host listener. Builder.create(...).build() requires
 * a Context and a TextEditorView.Listener, keeps both through weak references, and creates a
 * TextToolsView as the canvas, passing itself to it. Most event methods only forward to the
 * listener, while a few push values straight back to the canvas. initPanels is the only place that
 * gives the canvas its font, texture and preset-color lists. The three color fields remember the
 * last text, background and shadow colors, so the color picker can open on them.
 */
package app.resource2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.lang.ref.WeakReference;

import app.picker.FontAdapter;
import app.picker.SelectionListener;
import app.picker.TextureAdapter;
import style.StyleHelper;
import yuku.ambilwarna.AmbilWarnaDialog;

public class TextEditorPresenter implements TextEditorView {
    /**
     * The canvas takes opacity, shadow radius, letter style and bottom-bar values directly,
     * without going through the listener.
     */
    private EditorCanvas canvas = null;
    /**
     * Last text color as a "#"-hex string; it seeds the picker for TEXT_COLOR and must stay
     * parseable by Color.parseColor, because that branch has no empty-string fallback.
     */
    String textColor = "#ffffff";
    /**
     * Last background color; the empty string means none, makes the picker open on white, and is
     * what a background cancel restores.
     */
    String bgColor = "";
    /**
     * Last shadow color, with the same empty-string meaning as bgColor; a shadow cancel resets it
     * to empty.
     */
    String shadowColor = "";

    /**
     * Both references are weak, so every use checks get() for null and drops the event once the
     * object is collected; the raw types are why the casts appear below.
     */
    private WeakReference contextRef;
    private WeakReference listenerRef;

    public enum FontStyle {
        NORMAL, BOLD, ITALIC
    }

    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    public enum CancelAction {
        TEXT_COLOR_CANCEL, TEXT_BG_COLOR_CANCEL, TEXT_SHADOW_CANCEL, TEXTURE_CANCEL
    }

    /**
     * Reached only through Builder.build(); a null context or listener throws a RuntimeException
     * here, before any reference or view is created.
     */
    private TextEditorPresenter(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.listener == null) {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }
        this.contextRef = new WeakReference(builder.context);
        this.listenerRef = new WeakReference(builder.listener);
        // The canvas is built at once from the context just wrapped, so it exists before
        // initPanels or any setter runs.
        canvas = new TextToolsView((Context) this.contextRef.get(), this);
        this.init();
    }




    /**
     * The arguments are not checked here but only when build() runs the constructor.
     */
    public static Builder create(Context context, TextEditorView.Listener listener) {
        return new Builder(context, listener);
    }


    private void init() {
    }

    /**
     * Chooses which stored color field seeds the picker and which listener callback gets the
     * chosen color.
     */
    public enum ColorTarget {
        TEXT_COLOR,
        TEXT_BG_COLOR,
        TEXT_SHADOW
    }


    @Override
    public void openColorPicker(ColorTarget colorTarget) {
        showColorPicker(colorTarget);
    }

    /**
     * Reads the stored string for the target and opens an AmbilWarnaDialog on that color. On OK it
     * sends the choice to the matching listener callback as "#" plus Integer.toHexString, so
     * opaque red 0xFFFF0000 becomes "#ffff0000". The choice is not written back into the fields,
     * so the next opening starts from the last value set by setTextColor, setBgColor,
     * setShadowColor or onCancelAction.
     */
    private void showColorPicker(final ColorTarget target) {
        // Stays 0 only when target is null, since every ColorTarget value is handled below.
        int currentColor = 0;

        if (target == ColorTarget.TEXT_COLOR) {
            currentColor = Color.parseColor(textColor);
        } else if (target == ColorTarget.TEXT_BG_COLOR) {
            currentColor = bgColor.equals("") ? Color.WHITE : Color.parseColor(bgColor);
        } else if (target == ColorTarget.TEXT_SHADOW) {
            currentColor = shadowColor.equals("") ? Color.WHITE : Color.parseColor(shadowColor);
        }

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog((Context) contextRef.get(), currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                if (target == ColorTarget.TEXT_COLOR) {
                    if (listenerRef.get() != null) {
                        ((TextEditorView.Listener) listenerRef.get()).onTextColorChanged("#" + Integer.toHexString(selectedColor));
                    }
                } else if (target == ColorTarget.TEXT_BG_COLOR) {
                    if (listenerRef.get() != null) {
                        ((TextEditorView.Listener) listenerRef.get()).onBgColorChanged("#" + Integer.toHexString(selectedColor));
                    }
                } else if (target == ColorTarget.TEXT_SHADOW) {
                    if (listenerRef.get() != null) {
                        ((TextEditorView.Listener) listenerRef.get()).onShadowColorChanged("#" + Integer.toHexString(selectedColor));
                    }
                }
            }

            // Cancelling leaves every field and the listener untouched.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    @Override
    public View getView() {
        // This cast throws ClassCastException unless the canvas object is also a View.
        return (View) this.canvas;
    }

    @Override
    public void initPanels() {
        // Without a live context, no adapter is built and the canvas gets no lists.
        if (this.contextRef.get() != null) {
            FontAdapter fontAdapter = new FontAdapter((Context) this.contextRef.get());
            // Five columns in vertical orientation (1), not reversed.
            GridLayoutManager gridLayoutManagerFonts = new GridLayoutManager((Context) this.contextRef.get(), 5, 1, false);
            this.canvas.setFontList(fontAdapter, gridLayoutManagerFonts);
            // The listener is attached after the adapter is handed to the canvas; each selection
            // is forwarded as item.toString().
            fontAdapter.setOnFontSelectedListener(new SelectionListener() {
                @Override
                public void onItemSelected(Object item) {
                    if (TextEditorPresenter.this.listenerRef.get() != null) {
                        ((TextEditorView.Listener) TextEditorPresenter.this.listenerRef.get()).onFontSelected(item.toString());
                    }
                }
            });
            TextureAdapter textureAdapter = new TextureAdapter((Context) this.contextRef.get(), StyleHelper.getInstance());
            // A single horizontal row (orientation 0); the preset-color list below uses the same
            // layout.
            GridLayoutManager gridLayoutManagerStyles = new GridLayoutManager((Context) this.contextRef.get(), 1, 0, false);
            this.canvas.setTextureList(textureAdapter, gridLayoutManagerStyles);
            textureAdapter.setOnTextureSelectedListener(new SelectionListener() {
                @Override
                public void onItemSelected(Object item) {
                    if (TextEditorPresenter.this.listenerRef.get() != null) {
                        ((TextEditorView.Listener) TextEditorPresenter.this.listenerRef.get()).onTextureSelected(item.toString());
                    }
                }
            });

            // Built exactly like the texture adapter; only its callback differs, sending picks to
            // onPresetColorSelected instead of onTextureSelected.
            TextureAdapter presetColorAdapter = new TextureAdapter((Context) this.contextRef.get(), StyleHelper.getInstance());
            GridLayoutManager gridLayoutManagerColors = new GridLayoutManager((Context) this.contextRef.get(), 1, 0, false);
            this.canvas.setBgColorList(presetColorAdapter, gridLayoutManagerColors);
            presetColorAdapter.setOnTextureSelectedListener(new SelectionListener() {
                @Override
                public void onItemSelected(Object item) {
                    if (TextEditorPresenter.this.listenerRef.get() != null) {
                        ((TextEditorView.Listener) TextEditorPresenter.this.listenerRef.get()).onPresetColorSelected(item.toString());
                    }
                }
            });

            // Runs last, after all three lists are installed, and sets the canvas's starting text
            // opacity to 255.
            canvas.setTextOpacity(255);

        }
    }

    @Override
    public void onBack() {
        // Like most event methods below, this forwards only while the listener is reachable and
        // keeps no state of its own.
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onBack();
        }

    }

    @Override
    public void onCancelled() {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onCancel();
        }

    }

    @Override
    public void onApply() {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onApply();
        }

    }

    @Override
    public void onClose() {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onClose();
        }

    }

    @Override
    public void onPrevious() {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onPrevious();
        }

    }

    @Override
    public void onNext() {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onNext();
        }

    }

    @Override
    public void setFontStyle(FontStyle fontStyle) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onFontStyleSelected(fontStyle);
        }

    }

    @Override
    public void onTextChanged() {
        // Forwards to onTextChanged2, the listener's name for this event.
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onTextChanged2();
        }

    }



    @Override
    public void toggleLetterCase() {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).toggleLetterCase();
        }

    }

    @Override
    public void setTextSize(float textSize) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onTextSizeChanged(textSize);
        }

    }

    @Override
    public void setTextCase(TextCase textCase) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onTextCaseSelected(textCase);
        }

    }

    @Override
    public void onCancelEdit() {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onCancelEdit();
        }

    }

    @Override
    public void setTextColor(int color) {
        // The field is updated only while the listener is reachable, so a color set after the
        // listener is gone is not remembered for the picker.
        if (this.listenerRef.get() != null) {
            // toHexString includes alpha, so opaque white 0xFFFFFFFF gives "#ffffffff".
            textColor = "#" + Integer.toHexString(color);
            ((TextEditorView.Listener) this.listenerRef.get()).onTextColorChanged(textColor);
        }

    }

    /**
     * The radius goes to the canvas's setTextShadow, whereas setTextShadow(int) further down goes
     * to the listener.
     */
    @Override
    public void setShadowRadius(float progress) {
        if (this.canvas != null) {
            this.canvas.setTextShadow(progress);
        }

    }

    @Override
    public void setTextOpacity(int opacity) {
        // Text opacity goes to the canvas, not to the listener.
        if (this.canvas != null) {
            this.canvas.setTextOpacity(opacity);
        }

    }

    @Override
    public void setShadowColor(int color) {
        if (this.listenerRef.get() != null) {
            // Stored so the shadow picker opens on this color next time.
            shadowColor = "#" + Integer.toHexString(color);
            ((TextEditorView.Listener) this.listenerRef.get()).onShadowColorChanged(shadowColor);
        }

    }

    @Override
    public void setBgColor(int color) {
        if (this.listenerRef.get() != null) {
            // %08x always pads to eight digits, alpha first, so transparent green 0x0000FF00 gives
            // "#0000ff00" where toHexString would give "#ff00".
            bgColor = String.format("#%08x", color);
            ((TextEditorView.Listener) this.listenerRef.get()).onBgColorChanged(bgColor);
        }

    }

    @Override
    public void pickTextColor(ColorTarget colorTarget) {
        this.showColorPicker(colorTarget);
    }

    @Override
    public void setStrokeColor(int color) {
        if (this.listenerRef.get() != null) {
            // The stroke color is only forwarded, never stored, and ColorTarget has no stroke
            // entry, so the picker cannot open on it.
            String strokeColorHex = "#" + Integer.toHexString(color);
            ((TextEditorView.Listener) this.listenerRef.get()).onStrokeColorChanged(strokeColorHex);
        }

    }

    @Override
    public void setAlignment(Alignment alignment) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onAlignmentSelected(alignment);
        }

    }

    @Override
    public void setRotationY(double progress) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onRotationYChanged(progress);
        }

    }

    /**
     * Each branch restores a default and tells the listener; a null action matches no branch and
     * does nothing.
     */
    @Override
    public void onCancelAction(CancelAction cancelAction) {
        if (cancelAction == CancelAction.TEXT_COLOR_CANCEL) {
            if (this.listenerRef.get() != null) {
                // Resets to black, not to the "#ffffff" the field starts with.
                textColor = "#000000";
                ((TextEditorView.Listener) this.listenerRef.get()).onTextColorChanged(textColor);
            }
        } else if (cancelAction == CancelAction.TEXT_BG_COLOR_CANCEL) {
            if (this.listenerRef.get() != null) {
                // The empty string is passed to onBgColorChanged as is, and it makes the next
                // background picker open on white.
                bgColor = "";
                ((TextEditorView.Listener) this.listenerRef.get()).onBgColorChanged(bgColor);
            }
        } else if (cancelAction == CancelAction.TEXT_SHADOW_CANCEL) {
            if (this.listenerRef.get() != null) {
                // The shadow uses onShadowCleared rather than an empty color string.
                shadowColor = "";
                ((TextEditorView.Listener) this.listenerRef.get()).onShadowCleared();
            }
        } else {
            if (cancelAction == CancelAction.TEXTURE_CANCEL) {
                // A texture cancel is signalled as the texture "-1" through the normal selection
                // callback.
                if (this.listenerRef.get() != null) {
                    ((TextEditorView.Listener) this.listenerRef.get()).onTextureSelected("-1");
                }

            }
        }
    }

    @Override
    public void setRotationX(double progress) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onRotationXChanged(progress);
        }

    }

    @Override
    public void setBgOpacity(int progress) {
        // Background opacity goes to the canvas as well.
        if (this.canvas != null) {
            this.canvas.setTextBgOpacity(progress);
        }

    }

    @Override
    public void setPosition(Position position) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onPositionSelected(position);
        }

    }

    /**
     * Same path as openColorPicker and pickTextColor; the three differ only in name.
     */
    @Override
    public void pickAnyColor(ColorTarget colorTarget) {
        this.showColorPicker(colorTarget);
    }

    @Override
    public void onReset() {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).onResetAll();
        }

    }

    @Override
    public void setActiveBottomBar(String bottomBar) {
        // The bottom-bar name is passed to the canvas unchanged.
        if (this.canvas != null) {
            this.canvas.setActiveBottomBar(bottomBar);
        }

    }

    @Override
    public void setCurveRotation(float progress) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).setCurveRotation(progress);
        }

    }

    @Override
    public void setDrawingMode(String drawingMode) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).setDrawingMode(drawingMode);
        }

    }

    @Override
    public void setHorizontalRotation(float progress) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).setHorizontalRotation(progress);
        }

    }

    @Override
    public void setTextLetterStyle(String letterStyle) {
        // Letter style goes to the canvas, not to the listener.
        if (this.canvas != null) {
            this.canvas.setTextLetterStyle(letterStyle);
        }

    }

    @Override
    public void setTextShadow(int progress) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).setTextShadow(progress);
        }

    }

    @Override
    public void setTextStrokeOuterValue(float progress) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).setTextStrokeOuterValue(progress);
        }

    }

    @Override
    public void setVerticalRotation(float progress) {
        if (this.listenerRef.get() != null) {
            ((TextEditorView.Listener) this.listenerRef.get()).setVerticalRotation(progress);
        }

    }


    /**
     * Holds the two required arguments until build(); the constructor, not the builder, rejects
     * nulls.
     */
    public static class Builder {
        private final Context context;
        private final TextEditorView.Listener listener;
        private String label = null;

        private Builder(Context context, TextEditorView.Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TextEditorPresenter build() {
            return new TextEditorPresenter(this);
        }
    }

    /**
     * Passed unchanged to onTextCaseSelected; toggleLetterCase is a separate event that carries no
     * case.
     */
    public enum TextCase {
        NORMAL, LOWER, UPPER, FIRST_LETTER;
    }
}
