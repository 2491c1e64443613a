/*
 * Builds the sticker editing panel. It inflates a layout with three tabs (controls, color/opacity
 * and 3D) and switches which panel is visible when a tab is tapped. Each button press, palette
 * pick and slider move becomes a call on the StickerPresenter the panel was given. Both the
 * presenter and the context are held only through weak references, so each handler first checks
 * that the presenter is still reachable and otherwise drops the event. setupViews runs once from
 * the constructor and must finish before any other method is used, because it fills tabViews and
 * sets slider ranges and defaults; the presenter can later move sliders back through the
 * StickerView2 methods.
 */
package app.res3;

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
     * Weak, so the view does not keep the Context alive; setupViews and setSelected dereference it
     * without a null check, so they rely on the Context still being reachable when they run.
     */
    private WeakReference contextRef = null;
    /**
     * Weak reference to the presenter that receives each user action; once it has been cleared,
     * every handler ignores its input.
     */
    private WeakReference presenterRef = null;

    /**
     * The three tab labels in the order txt1, txt2, txt3; filled in setupViews and read by
     * setSelected to restyle the active tab.
     */
    private TextView[] tabViews=new TextView[3];

    /**
     * The references are assigned before setupViews because it reads contextRef to get the
     * inflater, so constructing the view is enough to get a fully wired panel.
     */
    public StickerControlsView( Context context, StickerPresenter presenter) {
        super( context );
        contextRef = new WeakReference(context);
        presenterRef = new WeakReference(presenter);
        setupViews();
    }


    /**
     * Moves the hue slider to 0; StickerPresenterImpl calls this when its color dialog is
     * confirmed, so an earlier hue shift does not carry over to the new color.
     */
    @Override
    public void resetHueSlider() {
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_hue )).setProgress(0);
    }



    /**
     * Makes all three panels INVISIBLE, so they keep their space, before a tab click shows one of
     * them.
     */
    void hideAllPanels(){
        View layoutA = findViewById(LayoutIds.controls_layout);
        layoutA.setVisibility(INVISIBLE);
        layoutA = findViewById(LayoutIds.colorOpacity_layout);
        layoutA.setVisibility(INVISIBLE);
        layoutA = findViewById(LayoutIds._3d_layout);
        layoutA.setVisibility(INVISIBLE);
    }

    public void setupViews(){
        // The layout is inflated straight into this RelativeLayout, so every later findViewById
        // searches the panel's own children.
        LayoutInflater inflater = (LayoutInflater) ((Context)contextRef.get()).getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(Layouts.layout_sticker_watermark, this);

        tabViews[0] = findViewById( LayoutIds.txt1 );
        tabViews[1] = findViewById( LayoutIds.txt2 );
        tabViews[2] = findViewById( LayoutIds.txt3 );

        // The first tab starts highlighted while controls_layout is set to GONE, so it takes no
        // space in the initial layout.
        setSelected( LayoutIds.txt1 );// the first tab is selected by default
        View layoutA;
        layoutA = findViewById( LayoutIds.controls_layout );
        layoutA.setVisibility(GONE);

        LinearLayout tabControls = (LinearLayout) findViewById( LayoutIds.tab_Controls );
        tabControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other two tabs, this one hides its panel after hideAllPanels, turning
                // controls_layout from INVISIBLE to GONE rather than showing it.
                hideAllPanels();
                setSelected( LayoutIds.txt1);
                View layoutA = findViewById( LayoutIds.controls_layout );
                layoutA.setVisibility(GONE);
            }
        });

        LinearLayout tabColorOpacity = (LinearLayout) findViewById( LayoutIds.tab_Color_Opacity );
        tabColorOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hideAllPanels runs first so that only the color and opacity panel is left
                // visible.
                hideAllPanels();
                setSelected( LayoutIds.txt2);
                View layoutA = findViewById( LayoutIds.colorOpacity_layout );
                layoutA.setVisibility(VISIBLE);
            }
        });

        LinearLayout tab3D = (LinearLayout) findViewById( LayoutIds.tab_3d );
        tab3D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the 3D panel: clear all panels, highlight txt3, then show
                // _3d_layout.
                hideAllPanels();
                setSelected( LayoutIds.txt3);
                View layoutA =  findViewById( LayoutIds._3d_layout );
                layoutA.setVisibility(VISIBLE);
            }
        });

        // load the palette colors
        String[] pallete = palette.ColorPalette.colors;
        // Each palette string becomes an ARGB int; Color.parseColor throws
        // IllegalArgumentException for an entry it cannot parse, which would abort setupViews.
        int[]arrayColor = new int [pallete.length ];
        for(int i = 0; i<pallete.length; i++){
            arrayColor[i] = Color.parseColor( pallete[i]);
        }
        ((LineColorPicker)findViewById( LayoutIds.lineColorPicker)).setColors(arrayColor);
        ((LineColorPicker)findViewById( LayoutIds.lineColorPicker)).setSelectedColor(Color.parseColor("#ffffff") );
        ((LineColorPicker)findViewById( LayoutIds.lineColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            // Picking a palette color first zeroes the hue slider, then forwards the ARGB int;
            // StickerPresenterImpl turns it into a hex string for its listener.
            @Override
            public void onColorChanged(int selectedColor) {
                ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_hue)).setProgress(0);
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) (StickerPresenter) presenterRef.get()).setColor( selectedColor );
                }
            }
        });

        // The colorPicker_image button asks the presenter to open a picker handled by its
        // listener, while the colorPicker button below makes StickerPresenterImpl open its own
        // color dialog.
        ImageView btn = (ImageView) findViewById(LayoutIds.colorPicker_image );
        btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) (StickerPresenter) presenterRef.get()).openColorPicker();
                }
            }
        });

        btn = (ImageView) findViewById( LayoutIds.colorPicker );
        btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) (StickerPresenter) presenterRef.get()).openColorDialog();
                }
            }
        });
        // resetting the Hue
        btn = (ImageView) findViewById( LayoutIds.cancel );
        // In StickerPresenterImpl, resetHue moves this panel's hue slider to 1 and reports 1 to
        // the listener.
        btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).resetHue();
                }
            }
        });

        // slider_opacity
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_opacity)).setRange(0, 255);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_opacity)).setProgress(128);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Opacity spans 0 to 255 and starts at 128, the same value resetOpacity restores; the
            // slider's double is passed on unchanged.
            @Override
            public void onProgressChanged(StartPointSeekBar slider, double value) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).setOpacity(value);
                }
            }
        });
        // slider_Hue
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_hue)).setRange(0, 360);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_hue)).setProgress(1);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_hue)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Hue spans 0 to 360 and starts at 1, the value resetHue restores, whereas picking a
            // color or calling resetHueSlider puts it at 0.
            @Override
            public void onProgressChanged(StartPointSeekBar slider, double value) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).setHue(value);
                }
            }
        });

        // alignment controls
        ImageView aibtn = (ImageView)findViewById( LayoutIds.btnMoveUp );
        // Each of the five alignment buttons sends one fixed Position: btnMoveUp TOP, btnMoveLeft
        // LEFT, imageBtnStickerCenter CENTER, btnMoveRight RIGHT and btnMoveDown BOTTOM.
        aibtn.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( presenterRef.get()!=null ) {
                            ((StickerPresenter) presenterRef.get()).alignSticker( StickerPresenterImpl.Position.TOP  );
                        }
                    }
                });

        aibtn = (ImageView)findViewById( LayoutIds.btnMoveLeft );
        aibtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).alignSticker( StickerPresenterImpl.Position.LEFT  );
                }
            }
        });

        aibtn = (ImageView)findViewById( LayoutIds.imageBtnStickerCenter );
        aibtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).alignSticker( StickerPresenterImpl.Position.CENTER  );
                }
            }
        });

        aibtn = (ImageView)findViewById( LayoutIds.btnMoveRight );
        aibtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).alignSticker( StickerPresenterImpl.Position.RIGHT  );
                }
            }
        });

        aibtn = (ImageView)findViewById( LayoutIds.btnMoveDown );
        aibtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).alignSticker( StickerPresenterImpl.Position.BOTTOM  );
                }
            }
        });
        (( LinearLayout) findViewById( LayoutIds.btn_dec_size )).setOnClickListener( new View.OnClickListener() {
            // The size, rotate and duplicate buttons carry no amount; the presenter forwards them
            // without arguments, so whatever implements PresenterListener sets the step size or
            // angle.
            @Override
            public void onClick(View v) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).decreaseSize();
                }
            }
        });
        (( LinearLayout) findViewById( LayoutIds.btn_inc_size )).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).increaseSize();
                }
            }
        });
        (( LinearLayout) findViewById( LayoutIds.btn_left_rotate )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).rotateLeft();
                }
            }
        });
        (( LinearLayout) findViewById( LayoutIds.btn_right_rotate )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).rotateRight();
                }
            }
        });
        (( ImageView) findViewById( LayoutIds.btn_duplicate )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).duplicate();
                }
            }
        });

// Panel_3D
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_vertical)).setRange(-30, 30);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_vertical)).setProgress(0);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Vertical and horizontal offsets span -30 to 30 and start at 0; the slider's double
            // is narrowed to float because the presenter methods take float.
            @Override
            public void onProgressChanged(StartPointSeekBar slider, double value) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).setVerticalOffset((float)value);
                }
            }
        });

        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_horizontal)).setRange(-30, 30);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_horizontal)).setProgress(0);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar slider, double value) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).setHorizontalOffset((float)value);
                }
            }
        });

        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_rotation)).setRange(-180, 180);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_rotation)).setProgress(0);
        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_rotation)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Rotation spans -180 to 180 from a 0 start, so the sticker can turn half a circle
            // either way.
            @Override
            public void onProgressChanged(StartPointSeekBar slider, double value) {
                if( presenterRef.get()!=null ) {
                    ((StickerPresenter) presenterRef.get()).setRotation((float)value);
                }
            }
        });

    }

    /**
     * Gives white text and the customborder2 background to the tab whose id equals viewId, and
     * grey text to the rest; setBackgroundResource(0) clears any earlier border. An id that
     * matches none of the three leaves all tabs unselected.
     */
    public void setSelected(int viewId){
        // selected has white text on the border background
        // unselected is grey text on transparent background

        for(int i=0; i<tabViews.length; i++){
            if( tabViews[i].getId()==viewId){
                tabViews[i].setTextColor( ContextCompat.getColor((Context)contextRef.get(), ColorResources.white ));
                tabViews[i].setBackgroundResource(DrawableRes.customborder2 );
            }
            else{
                tabViews[i].setTextColor(ContextCompat.getColor((Context)contextRef.get(), ColorResources.gray_color ));
                tabViews[i].setBackgroundResource(0);
            }
        }
    }


    /**
     * Lets the presenter move the hue slider; for example, resetHue passes 1.
     */
    @Override
    public void setStickerHue(int hueAmount ) {

        ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_hue)).setProgress(hueAmount);

    }

    /**
     * The value is a position on the 0 to 255 scale set in setupViews, so resetOpacity's 128 puts
     * the slider near the midpoint.
     */
    @Override
    public void setStickerOpacity( int opacityPercent ) {
            ((StartPointSeekBar)findViewById( LayoutIds.sb_sticker_opacity)).setProgress(opacityPercent);
    }


}
