/*
 * Builds a tabbed shape-styling panel from the layout_shape resource and turns each widget event
 * into a call on a StyleView listener. initViews inflates the layout, caches the tab labels and
 * gradient icons, and wires every click, palette and seek-bar listener. Most handlers only forward
 * a value to the listener. The gradient editor keeps its own state: two colors and an orientation,
 * shared by the color picker, the flip button and the preview icons. Whenever that state changes,
 * notifyGradientChanged sends it to the listener as a JSON string. Context and listener are held
 * only weakly, so every call first checks that the listener is still there.
 */
package app.res2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import com.ZALVATO.VideoWatermark.R;
import logo.ImageUtils;
import palette.ColorPalette;
import uz.shift.colorpicker.OnColorChangedListener;
import uz.shift.colorpicker.LineColorPicker;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements ShapeControls so the border opacity bar can be set from outside. All child views come
 * from the inflated layout, so every method here relies on initViews having run first, which the
 * constructor ensures.
 */
public class ShapeEditorView extends RelativeLayout implements ShapeControls
{

    /// we want weak references so that this view does not prevent GCs on the context
    /// and the listener it refers to
    private WeakReference contextRef = null;
    /**
     * Read through get() and cast to StyleView on each use; once the listener is collected,
     * handlers do nothing instead of failing.
     */
    private WeakReference listenerRef = null;


    /**
     * Holds the five tab labels txt1 to txt5 in tab order; setSelected walks this array, so it
     * must be filled before the first setSelected call.
     */
    private TextView[] tabViews = new TextView[5];
    /**
     * Holds the selection markers iv_1 to iv_4, one per gradient direction, in the same order as
     * the gradient_1 to gradient_4 previews; setSelected1 walks this array.
     */
    ImageView[] gradientIcons = new ImageView[4];

    /**
     * Index 0 is the start color and index 1 the end color. Picking, flipping and the previews all
     * read or write these two slots.
     */
    int[] gradientColors = {
            Color.parseColor("#f50c0c"),
            Color.parseColor("#ffb400")
    };

    /**
     * Current gradient direction, starting at TOP_BOTTOM to match the first preview; it is sent to
     * the listener with the colors.
     */
    GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;

    /**
     * Keeps only weak references to the context and listener, then builds the whole panel at once.
     */
    public ShapeEditorView(Context context, StyleView listener)
    {
        super(context);
        this.contextRef = new WeakReference(context);
        this.listenerRef = new WeakReference(listener);
        initViews();
    }

    /**
     * Packs the current gradient into JSON and hands its string form to the listener's setImage.
     * With the default start color, parseColor("#f50c0c") gives 0xFFF50C0C, so Color1 becomes
     * "#fff50c0c"; the alpha byte is kept because toHexString prints all eight hex digits for an
     * opaque color.
     */
    private void notifyGradientChanged() {
        try {
            JSONObject data = new JSONObject();
            // The enum is stored as-is; org.json writes it by its toString, so the JSON carries a
            // name such as TOP_BOTTOM.
            data.put("Orientation", gradientOrientation);
            data.put("Color1", "#" + Integer.toHexString(gradientColors[0]));
            data.put("Color2", "#" + Integer.toHexString(gradientColors[1]));
            // The listener is fetched twice; the null check guards only against a listener that
            // has already been collected.
            if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setImage(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the four preview images from the current two colors, one per direction: vertical,
     * horizontal and the two diagonals. Each preview is rebuilt from scratch, so it must be called
     * after any change to gradientColors, or the previews show stale colors.
     */
    private void refreshGradientPreviews() {
        // Vertical
        GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {gradientColors[0], gradientColors[1]});
        // Detaches this drawable's state so that setting its gradient type does not touch any
        // other drawable.
        gd1.mutate();
        gd1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Each preview is passed to ImageUtils.drawableToBitmap at 100 by 100 before going into
        // its ImageView.
        Bitmap bm1 = ImageUtils.drawableToBitmap(gd1, 100, 100);
        ((ImageView) findViewById(R.id.gradient_1)).setImageBitmap(bm1);

        // Horizontal
        GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {gradientColors[0], gradientColors[1]});
        gd2.mutate();
        gd2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap bm2 = ImageUtils.drawableToBitmap(gd2, 100, 100);
        ((ImageView) findViewById(R.id.gradient_2)).setImageBitmap(bm2);

        // Diagonal, top-left to bottom-right
        GradientDrawable gd3 = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[] {gradientColors[0], gradientColors[1]});
        gd3.mutate();
        gd3.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap bm3 = ImageUtils.drawableToBitmap(gd3, 100, 100);
        ((ImageView) findViewById(R.id.gradient_3)).setImageBitmap(bm3);

        // Diagonal, top-right to bottom-left
        GradientDrawable gd4 = new GradientDrawable(GradientDrawable.Orientation.TR_BL,
                new int[] {gradientColors[0], gradientColors[1]});
        gd4.mutate();
        gd4.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap bm4 = ImageUtils.drawableToBitmap(gd4, 100, 100);
        ((ImageView) findViewById(R.id.gradient_4)).setImageBitmap(bm4);
    }

    /**
     * Opens a color dialog preset to the color of the given end. "start" picks slot 0; any other
     * tag falls through to slot 1.
     */
    private void openColorPicker(final String tag) {
        int currentColor = tag.equals("start") ? gradientColors[0] : gradientColors[1];

        // The dialog needs the context from the weak reference; it is read at click time, when the
        // view is still attached.
        AmbilWarnaDialog colorPicker =
                new AmbilWarnaDialog((Context) contextRef.get(), currentColor,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {
                                // cancelled
                            }

                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                // Only OK applies a color; cancel leaves the gradient unchanged.
                                applyPickedColor(color, tag);
                            }
                        });
        colorPicker.show();
    }

    /**
     * Stores a picked color in the slot named by the tag and paints that end's swatch. It then
     * redraws the previews, sends the new gradient to the listener and re-marks the current
     * direction. The last step matters after gradient_cancel has cleared all markers: picking a
     * color restores the marker for the direction being sent.
     */
    private void applyPickedColor(int color, String tag) {
        if (tag.equals("start")) {
            gradientColors[0] = color;
            // Round-trips through hex, so a color such as 0xFF00FF00 becomes "#ff00ff00" and
            // parses back to the same value.
            String hex = Integer.toHexString(color);
            ((ImageView) findViewById(R.id.img_start)).setBackgroundColor(Color.parseColor("#" + hex));
        } else {
            gradientColors[1] = color;
            String hex = Integer.toHexString(color);
            ((ImageView) findViewById(R.id.img_end)).setBackgroundColor(Color.parseColor("#" + hex));
        }
        refreshGradientPreviews();
        notifyGradientChanged();
        setOrientation(gradientOrientation);
    }

    /**
     * Maps a direction to its marker icon and highlights it. TOP_BOTTOM, LEFT_RIGHT and TL_BR get
     * their own icons; TR_BL and any other value fall to iv_4.
     */
    private void setOrientation(GradientDrawable.Orientation orientation) {
        int targetId;
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
            targetId = R.id.iv_1;
        } else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
            targetId = R.id.iv_2;
        } else if (orientation == GradientDrawable.Orientation.TL_BR) {
            targetId = R.id.iv_3;
        } else {
            targetId = R.id.iv_4;
        }
        setSelected1(targetId);
    }

    /**
     * Hides the five tab panels. INVISIBLE keeps each panel's space in the layout, so the stacked
     * panels do not shift when one is shown.
     */
    void hideAllLayouts() {
        findViewById(R.id.controls_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.border_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.solid_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.gradient_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id._3d_layout).setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates the layout into this view, then wires everything. The order matters: tabViews must
     * be filled before setSelected, and the gradient colors must be set before the previews are
     * drawn at the end. The panel starts on the controls tab, and no gradient marker is set here.
     */
    public void initViews()
    {
        final LayoutInflater inflater = (LayoutInflater)((Context) contextRef.get()).getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view, which makes every findViewById below work.
        inflater.inflate(R.layout.layout_shape, this);

        tabViews[0] = (TextView)findViewById(R.id.txt1);
        tabViews[1] = (TextView)findViewById(R.id.txt2);
        tabViews[2] = (TextView)findViewById(R.id.txt3);
        tabViews[3] = (TextView)findViewById(R.id.txt4);
        tabViews[4] = (TextView)findViewById(R.id.txt5);


        // Starts on the first tab, so its label is highlighted and only the controls panel is
        // shown; the other panels keep their layout visibility.
        setSelected(R.id.txt1);
        findViewById(R.id.controls_layout).setVisibility(View.VISIBLE);

        ((LinearLayout)findViewById(R.id.tab_Controls)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Each tab hides every panel first, so exactly one panel is visible after the
                // click.
                hideAllLayouts();
                setSelected(R.id.txt1);
                findViewById(R.id.controls_layout).setVisibility(View.VISIBLE);
            }
        });

        ((LinearLayout)findViewById(R.id.tab_Border)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                hideAllLayouts();
                setSelected(R.id.txt2);
                findViewById(R.id.border_layout).setVisibility(View.VISIBLE);

            }
        });

        ((LinearLayout)findViewById(R.id.tab_Solid)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                hideAllLayouts();
                setSelected(R.id.txt3);
                findViewById(R.id.solid_layout).setVisibility(View.VISIBLE);

            }
        });

        ((LinearLayout)findViewById(R.id.tab_Gradient)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                hideAllLayouts();
                setSelected(R.id.txt4);
                findViewById(R.id.gradient_layout).setVisibility(View.VISIBLE);

            }
        });

        ((LinearLayout)findViewById(R.id.tab_3d)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                hideAllLayouts();
                setSelected(R.id.txt5);
                findViewById(R.id._3d_layout).setVisibility(View.VISIBLE);

            }
        });

        // Turns the palette's color strings into ints once; the same array feeds both the border
        // and the solid color lines.
        int[] colors = new int[ColorPalette.colors.length];
        for (int i = 0; i < colors.length; i++)
        {
            // Each palette entry must be a string Color.parseColor accepts, or this throws while
            // the view is being built.
            colors[i] = Color.parseColor(ColorPalette.colors[i]);
        }
        ((LineColorPicker)findViewById(R.id.lineColorPicker_Border)).setColors(colors);
        ((LineColorPicker)findViewById(R.id.lineColorPicker_Border)).setSelectedColor(Color.parseColor("#FFFFFF"));
        ((LineColorPicker)findViewById(R.id.lineColorPicker_Border)).setOnColorChangedListener(new OnColorChangedListener()
        {
            @Override
            public void onColorChanged(int c)
            {
                // Each swatch the user taps on the border color line is passed straight to the
                // listener's setBorderColor.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setBorderColor(c);
            }
        });

        ((LineColorPicker)findViewById(R.id.lineColorPicker_Solid)).setColors(colors);
        ((LineColorPicker)findViewById(R.id.lineColorPicker_Solid)).setSelectedColor(Color.parseColor("#FFFFFF"));
        ((LineColorPicker)findViewById(R.id.lineColorPicker_Solid)).setOnColorChangedListener(new OnColorChangedListener()
        {
            @Override
            public void onColorChanged(int c)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setSolidColor(c);
            }
        });

        ((ImageView)findViewById(R.id.border_Color_From_Image)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // These image buttons only call the listener's tab and picker methods; any
                // resulting state lives in StyleView.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).selectNoneTab();
            }
        });

        ((ImageView)findViewById(R.id.solid_Color_From_Image)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).selectPatternTab();
            }
        });

        ((ImageView)findViewById(R.id.border_ColorPicker)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).pickBorderColor();
            }
        });

        ((ImageView)findViewById(R.id.solid_ColorPicker)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).pickSolidColor();
            }
        });

        ((ImageView)findViewById(R.id.border_color_cancel)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).selectCustomTab();
            }
        });

        ((ImageView)findViewById(R.id.solid_color_cancel)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The solid cancel button calls the listener's resetBorder.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).resetBorder();
            }
        });


        ((StartPointSeekBar)findViewById(R.id.sb_border_opacity)).setRange(0, 255);
        ((StartPointSeekBar)findViewById(R.id.sb_border_opacity)).setProgress(255);
        ((StartPointSeekBar)findViewById(R.id.sb_border_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress)
            {
                // The 0-255 bar, starting at 255, sends its double progress to the listener's
                // setBorderWidth. setBorderOpacity below moves this same bar.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setBorderWidth(progress);
            }
        });

        ((StartPointSeekBar)findViewById(R.id.sb_solid_opacity)).setRange(0, 255);
        ((StartPointSeekBar)findViewById(R.id.sb_solid_opacity)).setProgress(255);
        ((StartPointSeekBar)findViewById(R.id.sb_solid_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress)
            {
                // The solid bar has the same 0-255 range and 255 start, and sends its progress to
                // setSolidOpacity.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setSolidOpacity(progress);

            }
        });

        ((StartPointSeekBar)findViewById(R.id.sb_border_radius)).setRange(0, 10);
        ((StartPointSeekBar)findViewById(R.id.sb_border_radius)).setProgress(5);
        ((StartPointSeekBar)findViewById(R.id.sb_border_radius)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress)
            {
                // The 0-10 bar, starting at 5, sends its progress to the listener's
                // setBorderOpacity as a double. setBorderRadius below moves this bar.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setBorderOpacity(progress);
            }
        });

        ((ImageView)findViewById(R.id.btnMoveUp)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The five arrow and center buttons each send one StylePresenter.Anchor value to
                // setBorderPosition.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setBorderPosition(StylePresenter.Anchor.TOP);
            }
        });
        ((ImageView)findViewById(R.id.btnMoveLeft)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setBorderPosition(StylePresenter.Anchor.LEFT);
            }
        });
        ((ImageView)findViewById(R.id.btnCenter)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setBorderPosition(StylePresenter.Anchor.CENTER);
            }
        });
        ((ImageView)findViewById(R.id.btnMoveRight)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setBorderPosition(StylePresenter.Anchor.RIGHT);
            }
        });
        ((ImageView)findViewById(R.id.btnMoveDown)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setBorderPosition(StylePresenter.Anchor.BOTTOM);
            }
        });

        ((LinearLayout)findViewById(R.id.btn_dec_size)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // These buttons call one listener method each; their view ids do not match the
                // methods they trigger, so trace the wiring here, not by the names.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).selectGradientTab();
            }
        });
        ((LinearLayout)findViewById(R.id.btn_inc_size)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).selectFillTab();
            }
        });
        ((LinearLayout)findViewById(R.id.btn_left_rotate)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).selectBorderTab();
            }
        });
        ((LinearLayout)findViewById(R.id.btn_right_rotate)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).selectSolidTab();
            }
        });
        ((RelativeLayout)findViewById(R.id.btn_duplicate)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).selectShadowTab();
            }
        });
        ((StartPointSeekBar)findViewById(R.id.sb_sticker_vertical)).setRange(-30, 30);
        ((StartPointSeekBar)findViewById(R.id.sb_sticker_vertical)).setProgress(0);
        ((StartPointSeekBar)findViewById(R.id.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress)
            {
                // This bar is centered at zero (range -30 to 30) and its progress is narrowed to
                // float before the call.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setStrokeWidth((float)progress);
            }
        });
        ((StartPointSeekBar)findViewById(R.id.sb_sticker_horizontal)).setRange(-30, 30);
        ((StartPointSeekBar)findViewById(R.id.sb_sticker_horizontal)).setProgress(0);
        ((StartPointSeekBar)findViewById(R.id.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress)
            {
                // Same -30 to 30 range, starting at 0; the float progress goes to setOpacity.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setOpacity((float)progress);
            }
        });
        ((StartPointSeekBar)findViewById(R.id.sb_sticker_rotation)).setRange(-180, 180);
        ((StartPointSeekBar)findViewById(R.id.sb_sticker_rotation)).setProgress(0);
        ((StartPointSeekBar)findViewById(R.id.sb_sticker_rotation)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress)
            {
                // Full-turn range -180 to 180, starting at 0; the float progress goes to
                // setCornerRadius.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setCornerRadius((float)progress);
            }
        });

        ((ImageView)findViewById(R.id.img_start)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the start swatch edits slot 0; the end swatch below edits slot 1.
                openColorPicker("start");
            }
        });
        ((ImageView)findViewById(R.id.img_end)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openColorPicker("end");
            }
        });

        ((ImageView)findViewById(R.id.img_flip)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Swaps start and end. For example, {red, yellow} becomes {yellow, red}, and the
                // swatches, previews and listener all get the swapped pair.
                int temp = gradientColors[0];
                gradientColors[0] = gradientColors[1];
                gradientColors[1] = temp;

                ((ImageView) findViewById(R.id.img_start)).setBackgroundColor(gradientColors[0]);
                ((ImageView) findViewById(R.id.img_end)).setBackgroundColor(gradientColors[1]);

                // Unlike applyPickedColor, flipping does not re-mark the direction, so markers
                // cleared by gradient_cancel stay cleared.
                refreshGradientPreviews();
                notifyGradientChanged();
            }
        });

        ((RelativeLayout)findViewById(R.id.btn_style1)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The seven style buttons each send a fixed name, "Style1" to "Style7", to
                // setFill.
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setFill("Style1");
            }
        });

        ((RelativeLayout)findViewById(R.id.btn_style2)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setFill("Style2");
            }
        });

        ((RelativeLayout)findViewById(R.id.btn_style3)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setFill("Style3");
            }
        });

        ((RelativeLayout)findViewById(R.id.btn_style4)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setFill("Style4");
            }
        });

        ((RelativeLayout)findViewById(R.id.btn_style5)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setFill("Style5");
            }
        });

        ((RelativeLayout)findViewById(R.id.btn_style6)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setFill("Style6");
            }
        });

        ((RelativeLayout)findViewById(R.id.btn_style7)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setFill("Style7");
            }
        });


        ((ImageView)findViewById(R.id.gradient_cancel)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // No icon has id 0, so this clears every direction marker; the listener then gets
                // an empty string in place of the gradient JSON.
                setSelected1(0);
                if (listenerRef.get() != null) ((StyleView) listenerRef.get()).setImage("");
            }
        });

        ((ImageView)findViewById(R.id.gradient_1)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Each direction preview sets the orientation first, so the JSON sent next already
                // carries the new direction.
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                setSelected1(R.id.iv_1);
                notifyGradientChanged();
            }
        });

        ((ImageView)findViewById(R.id.gradient_2)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                setSelected1(R.id.iv_2);
                notifyGradientChanged();
            }
        });

        ((ImageView)findViewById(R.id.gradient_3)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                gradientOrientation = GradientDrawable.Orientation.TL_BR;
                setSelected1(R.id.iv_3);
                notifyGradientChanged();
            }
        });

        ((ImageView)findViewById(R.id.gradient_4)).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                gradientOrientation = GradientDrawable.Orientation.TR_BL;
                setSelected1(R.id.iv_4);
                notifyGradientChanged();
            }
        });


        // Filled after the listeners are registered; this still works because setSelected1 only
        // runs on later clicks or color picks.
        gradientIcons[0] = (ImageView)findViewById(R.id.iv_1);
        gradientIcons[1] = (ImageView)findViewById(R.id.iv_2);
        gradientIcons[2] = (ImageView)findViewById(R.id.iv_3);
        gradientIcons[3] = (ImageView)findViewById(R.id.iv_4);

        ((ImageView)findViewById(R.id.img_start)).setBackgroundColor(gradientColors[0]);
        ((ImageView)findViewById(R.id.img_end)).setBackgroundColor(gradientColors[1]);
        // Draws the first previews from the default colors. No JSON is sent here, so the listener
        // gets nothing until the user changes the gradient.
        refreshGradientPreviews();

    }

    /**
     * Moves the border opacity bar to the given value; the bar's range is 0-255.
     */
    @Override
    public void setBorderOpacity(int borderOpacity)
    {
        ((StartPointSeekBar)findViewById(R.id.sb_border_opacity)).setProgress(borderOpacity);
    }

    /**
     * Moves the 0-10 radius bar; nothing in this class clamps the value.
     */
    public void setBorderRadius(int borderRadius)
    {
        ((StartPointSeekBar)findViewById(R.id.sb_border_radius)).setProgress(borderRadius);
    }

    /**
     * Colors the tab label whose id matches with toggle_color and every other label with
     * box_color. An id that matches no label leaves all of them in box_color.
     */
    public void setSelected(int id)
    {
        for (int i = 0; i < tabViews.length; i++)
        {
            if (tabViews[i].getId() == id)
                tabViews[i].setTextColor(ContextCompat.getColor((Context) contextRef.get(), R.color.toggle_color));
            else
                tabViews[i].setTextColor(ContextCompat.getColor((Context) contextRef.get(), R.color.box_color));
        }
    }

    /**
     * Gives the marker whose id matches the gradient_selection background and removes the
     * background from the rest. Passing 0 or an unknown id clears them all.
     */
    public void setSelected1(int id)
    {
        for(int i=0;i<gradientIcons.length;i++)
        {
            if(gradientIcons[i].getId()==id) {
                gradientIcons[i].setBackgroundResource(R.drawable.gradient_selection);
            }
            else {
                // A resource id of 0 tells Android to remove the background, which is what
                // un-marks this icon.
                gradientIcons[i].setBackgroundResource(0);
            }
        }
    }
}
