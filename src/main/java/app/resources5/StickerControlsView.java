/*
 * Builds the sticker editing panel by inflating a layout into this RelativeLayout, wiring three
 * tabs that each show one of three panels, and binding every button, seek bar and color picker to
 * a call on the StickerControls passed in. That StickerControls and the Context are held weakly,
 * and every input handler checks the reference first, so input is dropped once it has been
 * cleared. Values flow back through the StickerView2 methods, which only move the hue and opacity
 * bars.
 */
package app.resources5;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import uz.shift.colorpicker.OnColorChangedListener;
import uz.shift.colorpicker.LineColorPicker;

public class StickerControlsView extends RelativeLayout implements StickerView2 {

    /**
     * Read without a null check in buildViews and setSelected, so the Context must still be
     * reachable when those run.
     */
    private WeakReference contextRef = null;
    /**
     * Weak, so this view does not keep its presenter alive; if it is collected, every handler
     * below silently does nothing.
     */
    private WeakReference listenerRef = null;
    /**
     * The three tab labels in tab order; setSelected loops over all three, so they must be filled
     * in before its first call.
     */
    private TextView[] tabViews = new TextView[3];

    // Hides all three tab panels
    void hideControlPanels() {
        // INVISIBLE keeps each panel's layout space; the tab handlers call this first so that
        // exactly one panel is visible afterwards.
        findViewById(ViewIds.controls_layout).setVisibility(INVISIBLE);
        findViewById(ViewIds.colorOpacity_layout).setVisibility(INVISIBLE);
        findViewById(ViewIds._3d_layout).setVisibility(INVISIBLE);
    }

    /**
     * The references are stored before buildViews because inflation needs the Context and every
     * handler it installs reads listenerRef.
     */
    public StickerControlsView(Context context, StickerControls listener) {
        super(context);

        this.contextRef = new WeakReference(context);
        this.listenerRef = new WeakReference(listener);

        buildViews();
    }

    /**
     * Moves the hue bar to 0, its lower bound; the presenter calls this after a dialog color is
     * confirmed.
     */
    @Override
    public void resetHueSlider() {
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(0.0D);
    }

    /**
     * Inflates with this as the root, so the layout's views become children of this view and the
     * findViewById lookups below resolve against them.
     */
    public void buildViews() {
        ((LayoutInflater) ((Context) this.contextRef.get()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.layout_sticker , this);

        // Filled before the setSelected call on the next lines, which depends on all three
        // entries.
        tabViews[0] = (TextView) findViewById(ViewIds.txt1);
        tabViews[1] = (TextView) findViewById(ViewIds.txt2);
        tabViews[2] = (TextView) findViewById(ViewIds.txt3);
        setSelected(ViewIds.txt1);

        findViewById(ViewIds.controls_layout).setVisibility(VISIBLE);
        ((LinearLayout) findViewById(ViewIds.tab_Controls)).setOnClickListener(new OnClickListener() {
            // Each tab handler hides all panels, recolors the labels, then shows its own panel.
            public void onClick(View v) {
                StickerControlsView.this.hideControlPanels();
                StickerControlsView.this.setSelected(ViewIds.txt1);
                StickerControlsView.this.findViewById(ViewIds.controls_layout).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(ViewIds.tab_Color_Opacity)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                StickerControlsView.this.hideControlPanels();
                StickerControlsView.this.setSelected(ViewIds.txt2);
                StickerControlsView.this.findViewById(ViewIds.colorOpacity_layout).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(ViewIds.tab_3d)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                StickerControlsView.this.hideControlPanels();
                StickerControlsView.this.setSelected(ViewIds.txt3);
                StickerControlsView.this.findViewById(ViewIds._3d_layout).setVisibility(VISIBLE);
            }
        });
        // Converts the palette's color strings to ints; Color.parseColor throws
        // IllegalArgumentException on a bad string, which aborts building the whole view. For
        // example "#ffffff" becomes 0xFFFFFFFF, since a six-digit form gets full alpha. The picker
        // then starts on white, matching the presenter's initial color field.
        int[] colors = new int[palette.ColorPalette.colors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(palette.ColorPalette.colors[i]);
        }

        ((LineColorPicker) findViewById(ViewIds.lineColorPicker)).setColors(colors);
        ((LineColorPicker) findViewById(ViewIds.lineColorPicker)).setSelectedColor(Color.parseColor("#ffffff"));
        ((LineColorPicker) findViewById(ViewIds.lineColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            // Puts the hue bar back to 0 before forwarding the picked color to setColor, which
            // turns it into a "#" hex string for the Listener.
            public void onColorChanged(int color) {
                ((StartPointSeekBar) StickerControlsView.this.findViewById(ViewIds.sb_sticker_hue)).setProgress(0.0d);
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).setColor(color);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.colorPicker_image)).setOnClickListener(new OnClickListener() {
            // Asks the presenter for a palette, which it turns into Listener.onPaletteRequested.
            public void onClick(View v) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).openColorPalette();
                }
            }
        });
        ((ImageView) findViewById(ViewIds.colorPicker)).setOnClickListener(new OnClickListener() {
            // Asks the presenter to open its color dialog.
            public void onClick(View v) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).openColorDialog();
                }
            }
        });
        ((ImageView) findViewById(ViewIds.cancel)).setOnClickListener(new OnClickListener() {
            // Triggers resetHue, which sets the hue bar to 1 and reports hue 1 to the Listener.
            public void onClick(View v) {

                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).resetHue();
                }
            }
        });
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setRange(0.0d, 255.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setProgress(255.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The opacity bar covers 0 to 255 and starts at 255, the top of its range; each value
            // goes on unchanged as a double.
            public void onProgressChanged(StartPointSeekBar s, double value) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).onOpacityChanged(value);
                }
            }
        });

        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setRange(0.0d, 360.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(1.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The hue bar covers 0 to 360 and starts at 1; dragging it to 180 sends
            // onHueChanged(180.0).
            public void onProgressChanged(StartPointSeekBar bar, double value) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).onHueChanged(value);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.btnMoveUp)).setOnClickListener(new OnClickListener() {
            // Each of the five alignment buttons sends one fixed Side; how the sticker moves is
            // left to the Listener.
            public void onClick(View v) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).align(StickerPresenter.Side.TOP);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.btnMoveLeft)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).align(StickerPresenter.Side.LEFT);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.btnCenter)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).align(StickerPresenter.Side.CENTER);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.btnMoveRight)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).align(StickerPresenter.Side.RIGHT);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.btnMoveDown)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).align(StickerPresenter.Side.BOTTOM);
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_dec_size)).setOnClickListener(new OnClickListener() {
            // No step size is chosen here; the size and rotation buttons only send a command, and
            // the amount is up to the receiver.
            public void onClick(View v) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).decreaseSize();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_inc_size)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).increaseSize();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_left_rotate)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).rotateLeft();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_right_rotate)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).rotateRight();
                }
            }
        });
        ((RelativeLayout) findViewById(ViewIds.btn_duplicate)).setOnClickListener(new OnClickListener() {
            // Cast to RelativeLayout rather than LinearLayout; each cast must match the element
            // type in the layout or it throws ClassCastException.
            public void onClick(View v) {

                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).duplicate();
                }
            }
        });
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setRange(-30.0d, 30.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setProgress(0.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Range -30 to 30 starting at 0; the double is narrowed to float, so 12.5 arrives as
            // 12.5f.
            public void onProgressChanged(StartPointSeekBar bar, double value) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).setVertical((float) value);
                }
            }
        });
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setRange(-30.0d, 30.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setProgress(0.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Same -30 to 30 range and float narrowing as the vertical bar.
            public void onProgressChanged(StartPointSeekBar bar, double value) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).setHorizontal((float) value);
                }
            }
        });
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_rotation)).setRange(-180.0d, 180.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_rotation)).setProgress(0.0d);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_rotation)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Range -180 to 180 starting at 0, also narrowed to float before forwarding.
            public void onProgressChanged(StartPointSeekBar bar, double value) {
                if (StickerControlsView.this.listenerRef.get() != null) {
                    ((StickerControls) StickerControlsView.this.listenerRef.get()).setRotation((float) value);
                }
            }
        });
    }

    /**
     * An overload taking an int, separate from View.setSelected(boolean), so it leaves the view's
     * selected state alone. The label whose id matches gets toggle_color and the others get
     * box_color; an id matching none leaves all three in box_color.
     */
    public void setSelected(int viewId) {
        for (int i = 0; i < this.tabViews.length; i++) {
            if (this.tabViews[i].getId() == viewId) {
                this.tabViews[i].setTextColor(ContextCompat.getColor((Context) this.contextRef.get(), ColorResources.toggle_color));
            } else {
                this.tabViews[i].setTextColor(ContextCompat.getColor((Context) this.contextRef.get(), ColorResources.box_color));
            }
        }
    }

    /**
     * The int is widened to double with no clamping here; the bar's own range is 0 to 360.
     */
    @Override
    public void setStickerHue(int value) {
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress((double) value);
    }

    /**
     * resetOpacity passes 255, which sets this bar to its maximum.
     */
    @Override
    public void setStickerOpacity(int value) {
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setProgress((double) value);
    }
}
