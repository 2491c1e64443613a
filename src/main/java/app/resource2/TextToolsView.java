/*
 * Builds the text-styling tool panel by inflating a layout into this RelativeLayout. It wires its
 * sliders, buttons, color pickers and tabs, and forwards user changes to a TextEditorView held
 * through a weak reference. Two tab rows choose which settings panel is shown. Each tab handler
 * first calls hideAllPanels, then highlights its label with setSelected or setSelected_, then
 * makes one panel visible. A single-line/multiple-line toggle swaps which tab row is visible;
 * setActiveBottomBar does the same from outside without notifying the editor. The fields
 * shadowProgress and bgOpacityProgress mirror two sliders, so click and color handlers can read
 * and reset them. The list setters must be called after construction, because the RecyclerViews
 * exist only once initViews has inflated the layout.
 */
package app.resource2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.FontAdapter;
import app.picker.TextureAdapter;

import uz.shift.colorpicker.OnColorChangedListener;

import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import palette.ColorPalette;
import style.StyleHelper;

import uz.shift.colorpicker.LineColorPicker;

public class TextToolsView extends RelativeLayout implements EditorCanvas
{
    StyleHelper styleHelper;
    /**
     * Held weakly and read with get() by initViews and every selection helper; those calls assume
     * the context is still alive for as long as this view is in use.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Callbacks check get() for null before forwarding, so input that arrives after the editor has
     * been collected is dropped rather than delivered.
     */
    private WeakReference<TextEditorView> listenerRef = null;
    /**
     * First-row tab labels in layout order txt1..txt6; setSelected finds the one to highlight by
     * comparing view ids, not by index.
     */
    private TextView[] tabLabels = new TextView[6];
    /**
     * Second-row tab labels txt1_..txt6_, highlighted by setSelected_ with black as the unselected
     * color instead of box_color.
     */
    private TextView[] rowTwoTabLabels = new TextView[6];
    /**
     * Letter-case labels for the first row; the click wiring puts normal at index 0, lower at 1,
     * upper at 2 and first-letter at 3.
     */
    private TextView[] capsLabels = new TextView[4];
    /**
     * The same four case labels in the second row, kept in step by setTextCapsSelected_ and
     * setTextLetterStyle.
     */
    private TextView[] capsLabelsAlt = new TextView[4];
    /**
     * Parallel to optionIcons: slot 0 is the single-line option and slot 1 the multiple-line
     * option, and setOptionSelected indexes both arrays with the same counter, so their lengths
     * must match.
     */
    private TextView[] optionLabels = new TextView[2];
    private ImageView[] optionIcons = new ImageView[2];
    /**
     * Mirrors the shadow slider (range 0–30). A value of 1 or less counts as no visible shadow:
     * the shadow color handlers raise it to 10 before applying a color. Because it starts at 1,
     * the first shadow color pick moves the slider to 10.
     */
    int shadowProgress = 1;
    /**
     * Mirrors the background-opacity slider; the shown code only writes it, setting it to 0 when a
     * background cancel button is pressed.
     */
    int bgOpacityProgress = 1;
    /**
     * Both weak references must be set before initViews runs, because it reads contextRef to
     * inflate and registers callbacks that read listenerRef.
     */
    public TextToolsView(Context context ,TextEditorView listener){
        super(context);
        contextRef = new WeakReference<Context>(context);
        listenerRef = new WeakReference<TextEditorView>(listener);
        initViews();
    }

    /**
     * Gives the background texture list its layout manager and adapter. Change animation is set to
     * zero length, so an item redraws at once on a change notification instead of crossfading.
     * Must follow construction, since the RecyclerView comes from the inflated layout.
     */
    @Override
    public void setBgColorList(TextureAdapter textureAdapter , RecyclerView.LayoutManager linearLayoutManager){
        ((RecyclerView) findViewById(ViewIds.rv_Bg_Textures)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findViewById(ViewIds.rv_Bg_Textures)).getItemAnimator().setChangeDuration(0L);
        ((RecyclerView) findViewById(ViewIds.rv_Bg_Textures)).setAdapter(textureAdapter);
    }
    /**
     * Same setup as the background list, applied to the foreground texture RecyclerView.
     */
    @Override
    public void setTextureList(TextureAdapter textureAdapter , RecyclerView.LayoutManager linearLayoutManager){
        ((RecyclerView) findViewById(ViewIds.rvTextures)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findViewById(ViewIds.rvTextures)).getItemAnimator().setChangeDuration(0L);
        ((RecyclerView) findViewById(ViewIds.rvTextures)).setAdapter(textureAdapter);
    }

    /**
     * Same setup for the font list, which is the panel that the font tabs show.
     */
    @Override
    public void setFontList(FontAdapter fontAdapter , RecyclerView.LayoutManager linearLayoutManager){
        ((RecyclerView) findViewById(ViewIds.rv_font)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findViewById(ViewIds.rv_font)).getItemAnimator().setChangeDuration(0L);
        ((RecyclerView) findViewById(ViewIds.rv_font)).setAdapter(fontAdapter);
    }

    /**
     * Resets all eight panels so the caller can show exactly one. INVISIBLE rather than GONE keeps
     * each panel's space in the layout, so the bar does not change height when tabs switch.
     */
    void hideAllPanels() {
        findViewById(ViewIds.lay_control).setVisibility(INVISIBLE);
        findViewById(ViewIds.rv_font).setVisibility(INVISIBLE);
        findViewById(ViewIds.lay_color).setVisibility(INVISIBLE);
        findViewById(ViewIds.lay_shadow).setVisibility(INVISIBLE);
        findViewById(ViewIds.lay_bg_color).setVisibility(INVISIBLE);
        findViewById(ViewIds._style_layout).setVisibility(INVISIBLE);
        findViewById(ViewIds.lay_stroke).setVisibility(INVISIBLE);
        findViewById(ViewIds._curve_style).setVisibility(INVISIBLE);
    }

    /**
     * Inflates the layout into this view, caches the label arrays, and sets the defaults: first
     * tab of each row, normal letter case, and the multiple-line option. It then sets slider
     * ranges and starting values and registers every listener. The constructor runs it once.
     */
    public void initViews()
    {
        ((LayoutInflater) contextRef.get().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.text_layout, this);
        styleHelper = new StyleHelper();
        // All six slots must be filled before setSelected runs, because it calls getId on each
        // entry and a null slot would throw.
        tabLabels[0] = (TextView) findViewById(ViewIds.txt1);
        tabLabels[1] = (TextView) findViewById(ViewIds.txt2);
        tabLabels[2] = (TextView) findViewById(ViewIds.txt3);
        tabLabels[3] = (TextView) findViewById(ViewIds.txt4);
        tabLabels[4] = (TextView) findViewById(ViewIds.txt5);
        tabLabels[5] = (TextView) findViewById(ViewIds.txt6);
        // Starts on the first tab of the first row with the control panel showing; the other
        // panels keep the visibility the layout gives them.
        setSelected(ViewIds.txt1);
        findViewById(ViewIds.lay_control).setVisibility(VISIBLE);

        rowTwoTabLabels[0] = (TextView) findViewById(ViewIds.txt1_);
        rowTwoTabLabels[1] = (TextView) findViewById(ViewIds.txt2_);
        rowTwoTabLabels[2] = (TextView) findViewById(ViewIds.txt3_);
        rowTwoTabLabels[3] = (TextView) findViewById(ViewIds.txt4_);
        rowTwoTabLabels[4] = (TextView) findViewById(ViewIds.txt5_);
        rowTwoTabLabels[5] = (TextView) findViewById(ViewIds.txt6_);
        // The second row also starts on its first tab, though whether that row is visible depends
        // on the layout's single/multiple containers.
        setSelected_(ViewIds.txt1_);

        capsLabels[0] = (TextView) findViewById(ViewIds.txt_caps1);
        capsLabels[1] = (TextView) findViewById(ViewIds.txt_caps2);
        capsLabels[2] = (TextView) findViewById(ViewIds.txt_caps3);
        capsLabels[3] = (TextView) findViewById(ViewIds.txt_caps4);
        // Letter case starts highlighted as normal in both rows, matching the else branch of
        // setTextLetterStyle.
        setTextCapsSelected(ViewIds.txt_caps1);

        capsLabelsAlt[0] = (TextView) findViewById(ViewIds.txt_caps1_);
        capsLabelsAlt[1] = (TextView) findViewById(ViewIds.txt_caps2_);
        capsLabelsAlt[2] = (TextView) findViewById(ViewIds.txt_caps3_);
        capsLabelsAlt[3] = (TextView) findViewById(ViewIds.txt_caps4_);
        setTextCapsSelected_(ViewIds.txt_caps1_);

        optionLabels[0] = (TextView) findViewById(ViewIds.txt_single);
        optionLabels[1] = (TextView) findViewById(ViewIds.txt_multiple);
        optionIcons[0] = (ImageView) findViewById(ViewIds.img_line1);
        optionIcons[1] = (ImageView) findViewById(ViewIds.img_line2);
        // Highlights the multiple-line option only. The visibility of the two row containers is
        // not set here, so at start it comes from the layout.
        setOptionSelected(ViewIds.txt_multiple);

        ((StartPointSeekBar) findViewById(ViewIds.sb_text_opacity)).setRange(0, 255);
        ((StartPointSeekBar) findViewById(ViewIds.sb_text_opacity)).setProgress(255);
        ((StartPointSeekBar) findViewById(ViewIds.sb_text_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged( final StartPointSeekBar s_seek_bar, final double s_val)
            {
                // The value arrives as a double within the 0–255 range set above and is passed on
                // without conversion, e.g. 128.0.
                if (listenerRef.get()!=null)
                    listenerRef.get().setRotationX(s_val);
            }
        });

        ((StartPointSeekBar) findViewById(ViewIds.sb_text_bg_opacity)).setRange(0, 255);
        ((StartPointSeekBar) findViewById(ViewIds.sb_text_bg_opacity)).setProgress(255);
        ((StartPointSeekBar) findViewById(ViewIds.sb_text_bg_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged( final StartPointSeekBar s_seek_bar, final double s_val)
            {
                // Same 0–255 double passed on unchanged, starting at 255.
                if (listenerRef.get()!=null)
                    listenerRef.get().setRotationY(s_val);
            }
        });

           ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).setRange(0, 30);
            ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).setProgress(shadowProgress);
            ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged( final StartPointSeekBar s_seek_bar, final double s_val)
                {
                    // Truncates the double so the color handlers can compare an int; e.g. 7.8 is
                    // stored as 7, and so is any value from 0 up to just below 2, apart from exact
                    // values.
                    shadowProgress = (int) s_val;
                    if (listenerRef.get()!=null)
                        listenerRef.get().setTextShadow(shadowProgress);
                }
            });

            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setRange(-45, 45);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setProgress(0);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged( final StartPointSeekBar s_seek_bar, final double s_val)
                {
                    // The slider is centred on 0 with ±45 either side; the double is narrowed to
                    // float, e.g. -12.5 becomes -12.5f.
                    if (listenerRef.get()!=null)
                        listenerRef.get().setHorizontalRotation((float) s_val);
                }
            });

            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setRange(-45, 45);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setProgress(0);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged( final StartPointSeekBar s_seek_bar, final double s_val)
               {
                   // Same ±45 range and float narrowing as the horizontal slider, for the vertical
                   // axis.
                   if (listenerRef.get()!=null)
                       listenerRef.get(). setVerticalRotation((float) s_val);
               }
            });

           ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_curve_rotation)).setRange(0, 720);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_curve_rotation)).setProgress(360);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_curve_rotation)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged( final StartPointSeekBar s_seek_bar, final double s_val)
                {
                    // The range 0–720 starts at its midpoint 360; the value is passed as a float,
                    // e.g. 540.0 becomes 540f.
                    if (listenerRef.get()!=null)
                        listenerRef.get().setCurveRotation((float) s_val);
                }
            });

            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_stroke)).setRange(0, 10);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_stroke)).setProgress(0);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_stroke)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged( final StartPointSeekBar s_seek_bar, final double s_val)
                {
                    if (listenerRef.get()!=null)
                        listenerRef.get().setTextSize((float) s_val);
                }
            });

            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_stroke_outer)).setRange(0, 100);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_stroke_outer)).setProgress(0);
            ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_stroke_outer)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged( final StartPointSeekBar s_seek_bar, final double s_val)
                {
                    // The range is 0–100, starting at 0, and the value is narrowed to float before
                    // it is forwarded.
                    if (listenerRef.get()!=null)
                        listenerRef.get().setTextStrokeOuterValue((float) s_val);
                }
            });

        (findViewById(ViewIds.left_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three alignment buttons each send one fixed enum value and keep no local
                // state, so the current alignment is held by the editor only.
                if (listenerRef.get()!=null)
                    listenerRef.get().setAlignment(TextEditorPresenter.Alignment.LEFT);
            }
        });
        (findViewById(ViewIds.center_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().setAlignment(TextEditorPresenter.Alignment.CENTER);
            }
        });
        (findViewById(ViewIds.right_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().setAlignment(TextEditorPresenter.Alignment.RIGHT);
            }
        });
        (findViewById(ViewIds.iv_regular)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The font-style buttons, like the alignment ones, send a fixed enum and do not
                // highlight themselves here.
                if (listenerRef.get()!=null)
                    listenerRef.get().setFontStyle(TextEditorPresenter.FontStyle.NORMAL);
            }
        });

        (findViewById(ViewIds.iv_bold)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().setFontStyle(TextEditorPresenter.FontStyle.BOLD);
            }
        });

        (findViewById(ViewIds.iv_italic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().setFontStyle(TextEditorPresenter.FontStyle.ITALIC);
            }
        });

        (((RelativeLayout) findViewById(ViewIds.iv_edit))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().onReset();
            }
        });

        (findViewById(ViewIds.colorPicker_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().pickTextColor(TextEditorPresenter.ColorTarget.TEXT_COLOR);
            }
        });

        (findViewById(ViewIds.colorPicker_bgText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().pickAnyColor(TextEditorPresenter.ColorTarget.TEXT_BG_COLOR);
            }
        });

        (findViewById(ViewIds.colorPicker_textShadow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the shadow color picker opens, a shadow of size 1 or less is raised to 10
                // and the slider is moved to match, so a chosen color is visible at once.
                // invalidate forces the custom bar to redraw its new position. E.g. after the
                // shadow cancel, 0 ≤ 1 gives 10.
                if(shadowProgress<=1){
                    shadowProgress = 10;
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).setProgress(shadowProgress);
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).invalidate();
                }
                if (listenerRef.get()!=null)
                    listenerRef.get().openColorPicker(TextEditorPresenter.ColorTarget.TEXT_SHADOW);
            }
        });


        (findViewById(ViewIds.cancel1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().onCancelAction(TextEditorPresenter.CancelAction.TEXT_COLOR_CANCEL);
            }
        });

        (findViewById(ViewIds.cancel_Bg_Color)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().onCancelAction(TextEditorPresenter.CancelAction.TEXT_BG_COLOR_CANCEL);
            }
        });

        (findViewById(ViewIds.cancel3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get()!=null)
                    listenerRef.get().onCancelAction(TextEditorPresenter.CancelAction.TEXTURE_CANCEL);
            }
        });

        (findViewById(ViewIds.cancel4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored value and the slider are reset to 0 before the editor is told to
                // cancel, so the next shadow color pick passes the ≤ 1 test and restores 10.
                shadowProgress = 0;
                ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).setProgress(shadowProgress);
                ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).invalidate();
                if (listenerRef.get()!=null)
                    listenerRef.get().onCancelAction(TextEditorPresenter.CancelAction.TEXT_SHADOW_CANCEL);
            }
        });

        (findViewById(ViewIds.cancel4_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This cancel button resets the stroke color straight to black instead of going
                // through onCancelAction.
                if (listenerRef.get()!=null) listenerRef.get().setStrokeColor(Color.BLACK);
            }
        });
            (findViewById(ViewIds.cancel_bg_texture)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Zeroes the background opacity value and slider, then sends the same cancel
                    // action that the background color cancel button uses.
                    bgOpacityProgress = 0;
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_bg_opacity)).setProgress(bgOpacityProgress);
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_bg_opacity)).invalidate();
                    if (listenerRef.get()!=null)
                        listenerRef.get().onCancelAction(TextEditorPresenter.CancelAction.TEXT_BG_COLOR_CANCEL);
                }
            });

        (findViewById(ViewIds.cancel_Bg_Color)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgOpacityProgress = 0;
                ((StartPointSeekBar) findViewById(ViewIds.sb_text_bg_opacity)).setProgress(bgOpacityProgress);
                ((StartPointSeekBar) findViewById(ViewIds.sb_text_bg_opacity)).invalidate();
                if (listenerRef.get()!=null)
                    listenerRef.get().onCancelAction(TextEditorPresenter.CancelAction.TEXT_BG_COLOR_CANCEL);
            }
        });

            ((LinearLayout) findViewById(ViewIds.tab_controls)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tab handler follows the same three steps in this order: hide all
                    // panels, highlight the tab, show its one panel. Showing first would be undone
                    // by hideAllPanels.
                    hideAllPanels();
                    setSelected(ViewIds.txt1);
                    findViewById(ViewIds.lay_control).setVisibility(VISIBLE);
                }
            });

            ((LinearLayout) findViewById(ViewIds.tab_controls_)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second-row version of the control tab highlights in its own row and
                    // opens the same lay_control panel as the first row.
                    hideAllPanels();
                    setSelected_(ViewIds.txt1_);
                    findViewById(ViewIds.lay_control).setVisibility(VISIBLE);
                }
            });

            ((LinearLayout) findViewById(ViewIds.tab_font)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected(ViewIds.txt2);
                    // The font panel is the RecyclerView itself, so it is shown directly rather
                    // than through a wrapping layout.
                    findViewById(ViewIds.rv_font).setVisibility(VISIBLE);
                }
            });

            ((LinearLayout) findViewById(ViewIds.tab_font_)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected_(ViewIds.txt2_);
                    findViewById(ViewIds.rv_font).setVisibility(VISIBLE);
                }
            });

            ((LinearLayout) findViewById(ViewIds.tab_color)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected(ViewIds.txt3);
                    findViewById(ViewIds.lay_color).setVisibility(VISIBLE);
                }
            });

            ((LinearLayout) findViewById(ViewIds.tab_color_)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected_(ViewIds.txt3_);
                    findViewById(ViewIds.lay_color).setVisibility(VISIBLE);
                }
            });

            ((LinearLayout) findViewById(ViewIds.tab_shadow)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected(ViewIds.txt4);
                    findViewById(ViewIds.lay_shadow).setVisibility(VISIBLE);
                }
            });

            ((LinearLayout) findViewById(ViewIds.tab_shadow_)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected_(ViewIds.txt4_);
                    findViewById(ViewIds.lay_shadow).setVisibility(VISIBLE);
                }
            });

            ((LinearLayout) findViewById(ViewIds.tab_bg_color)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected(ViewIds.txt5);
                    // The background color panel is reached only from the first row; the second
                    // row has no tab that opens it.
                    findViewById(ViewIds.lay_bg_color).setVisibility(VISIBLE);
                }
            });

            (findViewById(ViewIds.tab_Style)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected(ViewIds.txt6);
                    // The style panel is the sixth tab of the first row.
                    findViewById(ViewIds._style_layout).setVisibility(VISIBLE);
                }
            });

            (findViewById(ViewIds.tab_Curve)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected_(ViewIds.txt5_);
                    // Curve is the fifth tab of the second row, txt5_.
                    findViewById(ViewIds._curve_style).setVisibility(VISIBLE);
                }
            });

            (findViewById(ViewIds.tab_Stroke)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllPanels();
                    setSelected_(ViewIds.txt6_);
                    // Stroke is the sixth tab of the second row, txt6_.
                    findViewById(ViewIds.lay_stroke).setVisibility(VISIBLE);
                }
            });


        // On press the position is set, then press and release both notify the listener; other actions are ignored
        (findViewById(ViewIds.btnMoveUp)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer-index bits, so the switch compares bare action codes;
                // moves, cancels and extra-pointer events fall to default. Returning true on
                // ACTION_DOWN is what makes Android deliver the rest of the gesture, including
                // ACTION_UP, to this listener.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if(listenerRef.get()!=null) listenerRef.get().setPosition(TextEditorPresenter.Position.TOP);
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    default:
                        return true;
                }
                // Reached only through the break in the down and up cases, so one full tap runs
                // this line twice: once on press and once on release.
                if(listenerRef.get()!=null) listenerRef.get().toggleLetterCase();
                return true;
            }
        });

        (findViewById(ViewIds.btnMoveLeft)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch flow as the button above, with LEFT sent on press.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if(listenerRef.get()!=null) listenerRef.get().setPosition(TextEditorPresenter.Position.LEFT);
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    default:
                        return true;
                }
                if(listenerRef.get()!=null) listenerRef.get().toggleLetterCase();
                return true;
            }
        });

        (findViewById(ViewIds.btnCenter)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch flow, with CENTER sent on press.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if(listenerRef.get()!=null) listenerRef.get().setPosition(TextEditorPresenter.Position.CENTER);
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    default:
                        return true;
                }
                if(listenerRef.get()!=null) listenerRef.get().toggleLetterCase();
                return true;
            }
        });

        (findViewById(ViewIds.btnMoveRight)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch flow, with RIGHT sent on press.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if(listenerRef.get()!=null) listenerRef.get().setPosition(TextEditorPresenter.Position.RIGHT);
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    default:
                        return true;
                }
                if(listenerRef.get()!=null) listenerRef.get().toggleLetterCase();

                return true;
            }
        });

        (findViewById(ViewIds.btnMoveDown)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch flow, with BOTTOM sent on press.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if(listenerRef.get()!=null) listenerRef.get().setPosition(TextEditorPresenter.Position.BOTTOM);
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    default:
                        return true;
                }
                if(listenerRef.get()!=null) listenerRef.get().toggleLetterCase();

                return true;
            }
        });

        (findViewById(ViewIds.btn_dec_size)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get()!=null) listenerRef.get().onNext();
            }
        });

        (findViewById(ViewIds.btn_inc_size)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get()!=null) listenerRef.get().onPrevious();
            }
        });

        (findViewById(ViewIds.btn_left_rotate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get()!=null) listenerRef.get().onCancelled();
            }
        });

        ((RelativeLayout) findViewById(ViewIds.iv_duplicate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get()!=null) listenerRef.get().onApply();
            }
        });


        (findViewById(ViewIds.btn_right_rotate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get()!=null)
                    listenerRef.get().onClose();
            }
        });

        (findViewById(ViewIds.colorPicker_text_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get()!=null)
                    listenerRef.get().onTextChanged();
            }
        });

        (findViewById(ViewIds.colorPicker_text_shadow_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the same raise-to-10 rule for a shadow of size 1 or less as the shadow
                // color button before calling the editor.
                if(shadowProgress<=1){
                    shadowProgress = 10;
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).setProgress(shadowProgress);
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).invalidate();
                }
                if (listenerRef.get()!=null)
                    listenerRef.get().onCancelEdit();
            }
        });

        (findViewById(ViewIds.colorPicker_text_bg_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get()!=null)
                    listenerRef.get().onBack();
            }
        });

        // Parses the palette's color strings into ARGB ints once and shares the array with all
        // four pickers, keeping the palette's order. Color.parseColor throws
        // IllegalArgumentException for an unparseable entry, which would abort initViews and so
        // the constructor.
        int[] paletteColors = new int[ColorPalette.colors.length];
        for(int i = 0; i<ColorPalette.colors.length ;i++){
            paletteColors[i] = Color.parseColor(ColorPalette.colors[i]);
        }
        ((LineColorPicker) findViewById(ViewIds.textColorPicker)).setColors(paletteColors);
        ((LineColorPicker) findViewById(ViewIds.textShadowColorPicker)).setColors(paletteColors);
        ((LineColorPicker) findViewById(ViewIds.textBgColorPicker)).setColors(paletteColors);
        ((LineColorPicker) findViewById(ViewIds.textStrokeOuterColorPicker)).setColors(paletteColors);

        ((LineColorPicker) findViewById(ViewIds.textColorPicker)).setSelectedColor(Color.parseColor("#ffffff"));

        ((LineColorPicker) findViewById(ViewIds.textColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                // The picked ARGB int is forwarded as is; this picker starts with white selected,
                // but that selection is not sent to the editor here.
                if (listenerRef.get()!=null)
                    listenerRef.get().setTextColor(i);
            }
        });

        ((LineColorPicker) findViewById(ViewIds.textShadowColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                // A newly picked shadow color would not show on a shadow of size 1 or less, so the
                // size is raised to 10 and the slider moved before the color is forwarded.
                if(shadowProgress<=1){
                    shadowProgress = 10;
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).setProgress(shadowProgress);
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).invalidate();
                }
                if (listenerRef.get()!=null)
                    listenerRef.get().setShadowColor(i);
            }
        });

        ((LineColorPicker) findViewById(ViewIds.textBgColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                if(shadowProgress<=1){
                    shadowProgress = 10;
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).setProgress(shadowProgress);
                    ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).invalidate();
                }
                if (listenerRef.get()!=null)
                    listenerRef.get().setBgColor(i);
            }
        });

        ((LineColorPicker) findViewById(ViewIds.textStrokeOuterColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                // Stroke colors are forwarded directly; the cancel4_ button resets this same
                // setting to black.
                if (listenerRef.get()!=null)
                    listenerRef.get().setStrokeColor(i);
            }
        });

        (findViewById(ViewIds.lay_normal_letter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight moves only when the editor is still alive, so the label never
                // shows a case the editor did not receive. Only this row's labels change;
                // setTextLetterStyle updates both rows.
                if(listenerRef.get() !=null){
                    setTextCapsSelected(ViewIds.txt_caps1);
                    listenerRef.get().setTextCase(TextEditorPresenter.TextCase.NORMAL);
                }
            }
        });

        (findViewById(ViewIds.lay_normal_letter_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second-row copy of normal case highlights only in the alternate label set.
                if(listenerRef.get() !=null){
                    setTextCapsSelected_(ViewIds.txt_caps1_);
                    listenerRef.get().setTextCase(TextEditorPresenter.TextCase.NORMAL);
                }
            }
        });

        (findViewById(ViewIds.lay_lower)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lower case: index 1 in the first-row label array.
                if(listenerRef.get() !=null){
                    setTextCapsSelected(ViewIds.txt_caps2);
                    listenerRef.get().setTextCase(TextEditorPresenter.TextCase.LOWER);
                }
            }
        });

        (findViewById(ViewIds.lay_lower_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get() !=null){
                    setTextCapsSelected_(ViewIds.txt_caps2_);
                    listenerRef.get().setTextCase(TextEditorPresenter.TextCase.LOWER);
                }
            }
        });

        (findViewById(ViewIds.lay_upper)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper case: index 2 in the first-row label array.
                if(listenerRef.get() !=null){
                    setTextCapsSelected(ViewIds.txt_caps3);
                    listenerRef.get().setTextCase(TextEditorPresenter.TextCase.UPPER);
                }
            }
        });
        (findViewById(ViewIds.lay_upper_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get() !=null){
                    setTextCapsSelected_(ViewIds.txt_caps3_);
                    listenerRef.get().setTextCase(TextEditorPresenter.TextCase.UPPER);
                }
            }
        });

        (findViewById(ViewIds.lay_first_letter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First-letter case: index 3; the editor receives FIRST_LETTER, while
                // setTextLetterStyle matches the string FIRST_CAPS_LETTER for the same labels.
                if(listenerRef.get() !=null){
                    setTextCapsSelected(ViewIds.txt_caps4);
                    listenerRef.get().setTextCase(TextEditorPresenter.TextCase.FIRST_LETTER);
                }
            }
        });
        (findViewById(ViewIds.lay_first_letter_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get() !=null){
                    setTextCapsSelected_(ViewIds.txt_caps4_);
                    listenerRef.get().setTextCase(TextEditorPresenter.TextCase.FIRST_LETTER);
                }
            }
        });

        (findViewById(ViewIds.tab_SingleLine)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to single-line shows the second tab row and hides the first, resets to
                // the control panel on the row's first tab, then tells the editor. The string
                // "Single" is the value setActiveBottomBar checks.
                setOptionSelected(ViewIds.txt_single);
                ((LinearLayout) findViewById(ViewIds.llTextTools_singleLine)).setVisibility(VISIBLE);
                ((LinearLayout) findViewById(ViewIds.llTextTools_multipleLine)).setVisibility(GONE);
                hideAllPanels();
                setSelected_(ViewIds.txt1_);
                findViewById(ViewIds.lay_control).setVisibility(VISIBLE);
                listenerRef.get().setDrawingMode("Single");
            }
        });

        (findViewById(ViewIds.tab_MultipleLine)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to multiple-line makes the mirror-image change: the first row shows,
                // its first tab is highlighted, and the editor is sent "Multiple".
                setOptionSelected(ViewIds.txt_multiple);
                ((LinearLayout) findViewById(ViewIds.llTextTools_singleLine)).setVisibility(GONE);
                ((LinearLayout) findViewById(ViewIds.llTextTools_multipleLine)).setVisibility(VISIBLE);
                hideAllPanels();
                setSelected(ViewIds.txt1);
                findViewById(ViewIds.lay_control).setVisibility(VISIBLE);
                listenerRef.get().setDrawingMode("Multiple");
            }
        });
    }

    /**
     * Gives the same visual switch as the option tabs but does not call the editor, so it can sync
     * the bar to the editor's state without a feedback loop. equals is case-sensitive and any
     * other string selects multiple-line, e.g. "single" or "Multiple". A null argument throws
     * NullPointerException.
     */
    @Override
    public void setActiveBottomBar(String mMode){
        if(mMode.equals("Single")){
            setOptionSelected(ViewIds.txt_single);
            ((LinearLayout) findViewById(ViewIds.llTextTools_singleLine)).setVisibility(VISIBLE);
            ((LinearLayout) findViewById(ViewIds.llTextTools_multipleLine)).setVisibility(GONE);
            hideAllPanels();
            setSelected_(ViewIds.txt1_);
        }else {
            setOptionSelected(ViewIds.txt_multiple);
            ((LinearLayout) findViewById(ViewIds.llTextTools_singleLine)).setVisibility(GONE);
            ((LinearLayout) findViewById(ViewIds.llTextTools_multipleLine)).setVisibility(VISIBLE);
            hideAllPanels();
            setSelected(ViewIds.txt1);
        }
        // Both branches have just hidden every panel, so the control panel is the one reopened
        // whichever mode was chosen.
        findViewById(ViewIds.lay_control).setVisibility(VISIBLE);
    }

    /**
     * Colors the option whose view id matches with the toggle color and every other option black,
     * using the icon at the same index. An id matching neither label leaves both black.
     */
    public void setOptionSelected(int i){
        for (int index = 0; index < optionLabels.length; index++) {
            if(optionLabels[index].getId() == i){
                optionLabels[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.toggleColor));
                optionIcons[index].setColorFilter(getResources().getColor(ColorRes.toggleColor));
            }
            else{
                optionLabels[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.black));
                optionIcons[index].setColorFilter(getResources().getColor(ColorRes.black));
            }
        }
    }

    /**
     * Highlights by view id rather than index, e.g. ViewIds.txt3 colors tabLabels[2]. The other
     * five get box_color, and an unknown id leaves none highlighted.
     */
    public void setSelected(int i) {
        for (int index = 0; index < tabLabels.length; index++) {
            if(tabLabels[index].getId() == i){
                tabLabels[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.toggleColor));
            }
            else
                tabLabels[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.box_color));
        }
    }

    /**
     * Same id match as setSelected, applied to the second row, with black as the unselected color.
     */
    public void setSelected_(int i) {
        for (int index = 0; index < rowTwoTabLabels.length; index++) {
            if(rowTwoTabLabels[index].getId() == i){
                rowTwoTabLabels[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.toggleColor));
            }
            else
                rowTwoTabLabels[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.black));
        }
    }

    /**
     * Highlights one of the four first-row case labels by id and resets the rest to the bottom-bar
     * text color.
     */
    public void setTextCapsSelected(int i){
        for (int index = 0; index < capsLabels.length; index++) {
            if(capsLabels[index].getId() == i)
                capsLabels[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.toggleColor));
            else
                capsLabels[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.bottombar_text_color));
        }
    }

    /**
     * Same as setTextCapsSelected for the second-row labels, with the same colors.
     */
    public void setTextCapsSelected_(int i){
        for (int index = 0; index < capsLabelsAlt.length; index++) {
            if(capsLabelsAlt[index].getId() == i)
                capsLabelsAlt[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.toggleColor));
            else
                capsLabelsAlt[index].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.bottombar_text_color));
        }
    }

    /**
     * Moves the background-opacity slider to the given value; bgOpacityProgress is left unchanged
     * here.
     */
    @Override
    public void setTextBgOpacity(int opacity){
        ((StartPointSeekBar) findViewById(ViewIds.sb_text_bg_opacity)).setProgress(opacity);
    }

    /**
     * Maps a case name to a label in both rows at once, unlike the click handlers, which each
     * update one row. Matching is exact: "UPPER" selects caps3 and caps3_, while "upper", "NORMAL"
     * or any unknown name falls to normal case. A null style throws NullPointerException.
     */
    @Override
    public void setTextLetterStyle(String style){
        // Holds the second-row id chosen in the same branch, so one call after the if-chain
        // updates that row to match the first.
        int toggleId;
        if(style.equals("LOWER")){
            setTextCapsSelected(ViewIds.txt_caps2);
            toggleId = ViewIds.txt_caps2_;
        }
        else if(style.equals("UPPER")){
            setTextCapsSelected(ViewIds.txt_caps3);
            toggleId = ViewIds.txt_caps3_;
        }
        else if(style.equals("FIRST_CAPS_LETTER")){
            setTextCapsSelected(ViewIds.txt_caps4);
            toggleId = ViewIds.txt_caps4_;
        }
        else {
            setTextCapsSelected(ViewIds.txt_caps1);
            toggleId = ViewIds.txt_caps1_;
        }
        setTextCapsSelected_(toggleId);
    }

    /**
     * Moves the text opacity slider, whose range is 0–255, to the given value.
     */
    @Override
    public void setTextOpacity(int opacity){
        ((StartPointSeekBar) findViewById(ViewIds.sb_text_opacity)).setProgress(opacity);
    }

    /**
     * Moves the shadow slider only. shadowProgress keeps its last user-set or cancel value, so the
     * raise-to-10 checks do not see a shadow set through this method.
     */
    @Override
    public void setTextShadow(float shadow){
        ((StartPointSeekBar) findViewById(ViewIds.sb_text_shadow)).setProgress(shadow);
    }

}
