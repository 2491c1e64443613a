/*
 * Hosts the watermark editor surface: it inflates a layout holding a user image, a
 * BitmapShaderView that tiles a watermark bitmap, and a StickerView, then forwards each
 * WatermarkControl call to the child that setting targets. Sticker events from StickerView and
 * touches on the container go back to a WatermarkPresenter held only through a weak reference, as
 * is the Context. The constructor stores both references before calling initView, because initView
 * inflates through the context and registers listeners that read the presenter. Each setter looks
 * its child up by id on every call rather than caching it.
 */
package app.watermark2;

import app.sticker.StickerConfig;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennotro.displayimagewatermarkview.Utils.BitmapShaderView;
import com.fennotro.sticker.StickerView;

import java.lang.ref.WeakReference;

public class WatermarkView extends RelativeLayout implements WatermarkControl {
    /**
     * Weak references keep this view from holding its Context or presenter reachable; get()
     * returns null once either is collected, which the callbacks in initView check before use.
     */
    private WeakReference contextRef = null;
    private WeakReference listenerRef  = null;


    public WatermarkView(Context context, WatermarkPresenter watermarkPresenter) {
        super(context);
        contextRef = new WeakReference(context);
        listenerRef = new WeakReference(watermarkPresenter);
        initView();
    }


    // Tells the presenter whether the current sticker's centre lies within 5 px of the view's centre on each axis.
    private void reportCenterAlignment(){
        // Only acts when StickerView has a current sticker; with none, the presenter gets no call.
        StickerView stickerView = findViewById(ViewIds.sticker_view);
        StickerItem2 currentStickerItem2 = stickerView.getCurrentSticker();
        if(currentStickerItem2 != null) {
            float cWidth = stickerView.getWidth();
            float cHeight = stickerView.getHeight();
            // The centre is position plus half the size in StickerView coordinates; for x = 480
            // and width 50 that gives 505.
            float x = currentStickerItem2.getX() + (currentStickerItem2.getWidth() / 2f);
            float y = currentStickerItem2.getY() + (currentStickerItem2.getHeight() / 2f);
            PointF point = new PointF();
            point.x = x;
            point.y = y;

            int deltaX = 5;
            // Casting to int truncates the centre, so 505.9 becomes 505 before the comparison.
            int newX = (int) point.x;
            int newY = (int) point.y;

            // Both bounds are strict: with a view width of 1000 the window is 495 to 505
            // exclusive, so a centre of 504 counts as aligned but 505 does not. The same deltaX of
            // 5 is used for the y axis.
            boolean xCenterAlign = newX > (cWidth/2f) - deltaX && newX < (cWidth/2f)  + deltaX;
            boolean yCenterAlign = newY > (cHeight/2f) - deltaX && newY < (cHeight/2f)  + deltaX;
            // Each branch passes the two alignment flags to setFlipped in the same order, so the
            // presenter receives (xCenterAlign, yCenterAlign).
            if(xCenterAlign && yCenterAlign){
                (((WatermarkPresenter)listenerRef.get())).setFlipped(true, true);
            }else if(xCenterAlign){
                (((WatermarkPresenter)listenerRef.get())).setFlipped(true, false);
            }else if(yCenterAlign){
                (((WatermarkPresenter)listenerRef.get())).setFlipped(false, true);
            }else{
                (((WatermarkPresenter)listenerRef.get())).setFlipped(false, false);
            }
        }
    }

    /**
     * Passes the focus point, bitmap size and extra scale to StickerView unchanged, then hands the
     * StickerView itself to the presenter.
     */
    @Override
    public void updateSticker(StickerItem stickerItem, PointF FocusPoint, int bmWidth, int bmHeight, float addedScale) {
        ((StickerView)findViewById(ViewIds.sticker_view)).placeSticker(stickerItem, FocusPoint, bmWidth, bmHeight, addedScale);
        (((WatermarkPresenter)listenerRef.get())).setStickerView((StickerView)findViewById(ViewIds.sticker_view));
    }
    /**
     * Writes the size straight into both children's existing LayoutParams; the container then gets
     * postInvalidate and requestLayout so it is measured again, while the shader view only gets
     * invalidate.
     */
    @Override
    public void setWatermarkSize(int width, int height) {
        ((RelativeLayout)this.findViewById(ViewIds.display_watermark_view)).getLayoutParams().width = width;
        ((RelativeLayout)this.findViewById(ViewIds.display_watermark_view)).getLayoutParams().height = height;
        ((RelativeLayout)this.findViewById(ViewIds.display_watermark_view)).postInvalidate();
        ((RelativeLayout)this.findViewById(ViewIds.display_watermark_view)).requestLayout();
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).getLayoutParams().width = width;
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).getLayoutParams().height = height;
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).invalidate();
    }
    /**
     * The same intensity goes to the shader's own alpha as is and, divided by 255, to the view
     * alpha, so 128 gives a view alpha of about 0.50 on top of the shader alpha.
     */
    @Override
    public void setShaderOpacity(int intensity) {
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setShaderAlpha(intensity);
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setAlpha((float) intensity / 255f);
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).invalidate();
    }
    /**
     * An empty string leaves the current colour untouched; any other string goes through
     * Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
     */
    @Override
    public void setWatermarkColor(String color) {
        if(!color.equals("")) {
            ((BitmapShaderView) this.findViewById(ViewIds.shader_view)).setWMarkColor(Color.parseColor(color));
        }
    }
    /**
     * The cross, hue and tile setters pass their value straight to the shader view and do not
     * invalidate it here.
     */
    @Override
    public void setCrossScale2(float newValue) {
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setCrossScale(newValue);
    }

    /**
     * Replaces the watermark bitmap together with its mode and shape, then invalidates so the
     * shader redraws.
     */
    @Override
    public void setShaderBitmap(Bitmap bmp , WatermarkPresenterImpl.StickerMode mode, WatermarkPresenterImpl.StickerShape shape) {
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setWatermark(bmp, mode, shape);
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).invalidate();
    }
    @Override
    public void setHue2(int value) {
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setHue(value);
    }
    @Override
    public void setTileRotation2(float newValue) {
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setTileRotation(newValue);
    }

    /**
     * Inflates the layout with this view as the attached root, so the ids looked up later are
     * found among its children; the Context is still reachable here because the constructor's
     * caller holds it during the call.
     */
    public void initView(){
        LayoutInflater inflater = (LayoutInflater) ((Context)this.contextRef.get()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.display_watermark_layout, WatermarkView.this);
        ((StickerView)findViewById(ViewIds.sticker_view)).setStickerListener(new StickerView.StickerListener() {

            @Override
            public void onStickerAdded(StickerItem2 stickerItem2) {
                if(listenerRef.get() != null) {
                    ((WatermarkPresenter)listenerRef.get()).onStickerAdded(stickerItem2);
                }
            }

            @Override
            public void onStickerRemoved(StickerItem2 stickerItem2) {
                if(listenerRef.get() != null) {
                    ((WatermarkPresenter)listenerRef.get()).onStickerRemoved(stickerItem2);
                }
            }

            // Clicks, edits, double taps, zooms, flips, rotations and touch-state changes are
            // ignored here.
            @Override
            public void onStickerClicked(StickerItem2 stickerItem2) {

            }

            @Override
            public void onStickerEdited(StickerItem2 stickerItem2) {


            }

            // A selected sticker is refreshed with false, whereas onStickerTouchEnded refreshes
            // with true; the presenter is told even when stickerItem2 is null.
            @Override
            public void onStickerSelected(StickerItem2 stickerItem2) {
                if(stickerItem2 != null) {
                    ((StickerView) findViewById(ViewIds.sticker_view)).refreshSticker(stickerItem2, false);
                }
                if(listenerRef.get()!= null) {
                    ((WatermarkPresenter)listenerRef.get()).onStickerSelected(stickerItem2);
                }
            }


            // Tells the presenter to clear, then turns StickerView edit mode off and back on,
            // leaving it in edit mode; the edit-mode reset runs even if the presenter is gone.
            @Override
            public void onStickersCleared() {
                if(listenerRef.get() != null) {
                    ((WatermarkPresenter) listenerRef.get()).clear();
                }
                ((StickerView)findViewById(ViewIds.sticker_view)).setEditMode(false);
                ((StickerView)findViewById(ViewIds.sticker_view)).setEditMode(true);
            }

            @Override
            public void onStickerDoubleTapped(StickerItem2 stickerItem2) {
            }

            // A move first reports centre alignment to the presenter, then calls the presenter's
            // onStickerFlipped.
            @Override
            public void onStickerMoved(StickerItem2 stickerItem2) {
                reportCenterAlignment();
                if(listenerRef.get()!=null) {
                    ((WatermarkPresenter)listenerRef.get()).onStickerFlipped();
                }

            }

            @Override
            public void onStickerZoomed(StickerItem2 stickerItem2) {
            }

            @Override
            public void onStickerFlipped(StickerItem2 stickerItem2) {
            }

            @Override
            public void onStickerRotated(StickerItem2 stickerItem2) {
            }
            // At the end of a touch the sticker is refreshed with true and the presenter gets
            // onDragEnd, pairing with the onDragStart sent from the container's touch listener.
            @Override
            public void onStickerTouchEnded(StickerItem2 stickerItem2) {
                if(stickerItem2 != null) {
                    ((StickerView) findViewById(ViewIds.sticker_view)).refreshSticker(stickerItem2, true);
                }

                if(listenerRef.get()!= null) {
                    ((WatermarkPresenter)listenerRef.get()).onDragEnd();
                }
            }

            @Override
            public void onStickerTouched(boolean isOnTouch) {

            }

            @Override
            public void onViewTouched(boolean isOnTouch) {

            }




        });


        ((RelativeLayout)findViewById(ViewIds.display_watermark_view)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every touch event on the container, not only the first down event, calls
                // onDragStart.
                if(listenerRef.get() != null) {
                    ((WatermarkPresenter) listenerRef.get()).onDragStart();
                }
                // Returning false leaves the event unconsumed, so the container's own onTouchEvent
                // still runs.
                return false;
            }
        });


    }

    @Override
    public void setTileMargin2(float newValue) {
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setTileMargin(newValue);
    }

    @Override
    public void setCrossRotation2(float newValue) {
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setCrossRotation(newValue);
    }

    @Override
    public void setTileScale2(float newValue) {
        ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setTileScale(newValue);
    }

    /**
     * Only a current sticker that is a StickerItem is changed; the double is truncated to int, so
     * 127.9 becomes 127, and the sticker is then invalidated and refreshed so the change shows.
     */
    @Override
    public void setStickerAlpha(double newOpacity) {
        StickerView stickerView = findViewById(ViewIds.sticker_view);
        StickerItem2 currentStickerItem2 = stickerView.getCurrentSticker();
        if(currentStickerItem2 != null && currentStickerItem2 instanceof StickerItem) {
            ((StickerItem) currentStickerItem2).setAlpha2((int) newOpacity);
            stickerView.invalidateSticker(currentStickerItem2);
            stickerView.refreshSticker(currentStickerItem2, false );
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden shader view takes no layout space; the sticker view
     * below is handled the same way.
     */
    @Override
    public void setShaderViewVisibility(boolean isVisible) {
        if(isVisible) {
            ((BitmapShaderView) this.findViewById(ViewIds.shader_view)).setVisibility(View.VISIBLE);
        }else{
            ((BitmapShaderView)this.findViewById(ViewIds.shader_view)).setVisibility(View.GONE);
        }
    }

    @Override
    public void setStickerViewVisibility(boolean isVisible) {
        if(isVisible) {
            ((StickerView) this.findViewById(ViewIds.sticker_view)).setVisibility(View.VISIBLE);
        }else{
            ((StickerView)this.findViewById(ViewIds.sticker_view)).setVisibility(View.GONE);
        }
    }

    /**
     * Updates the current StickerItem from the config without invalidating or refreshing it,
     * unlike the other sticker setters; a null current sticker fails instanceof and is skipped.
     */
    @Override
    public void setUpdateDrawableInfo(StickerConfig stickerItemConfig) {
        StickerView stickerView = (StickerView)findViewById(ViewIds.sticker_view);
        StickerItem2 currentStickerItem2 = stickerView.getCurrentSticker();
        if(currentStickerItem2 instanceof StickerItem) {
            ((StickerItem) currentStickerItem2).updateFrom(stickerItemConfig);
        }
    }

    @Override
    public void setUserImageBitmap(Bitmap bmp) {
        ((ImageView)this.findViewById(ViewIds.user_Image)).setImageBitmap(bmp);
    }
    /**
     * Passes the text to the current StickerItem's setFilterColor, then invalidates and refreshes
     * it; stickers of other types and an empty selection are ignored.
     */
    @Override
    public void setStickerText(String text) {
        StickerView stickerView =  findViewById(ViewIds.sticker_view);
        StickerItem2 currentStickerItem2 = stickerView.getCurrentSticker();
        if(currentStickerItem2 != null && currentStickerItem2 instanceof StickerItem) {
            ((StickerItem) currentStickerItem2).setFilterColor(text);
            stickerView.invalidateSticker(currentStickerItem2);
            stickerView.refreshSticker(currentStickerItem2, false );
        }
    }

    /**
     * The double is cast to int for setFilterMode, so 3.7 becomes 3; as with the other sticker
     * setters, only a current StickerItem is affected.
     */
    @Override
    public void setStickerColor(double color) {
        StickerView stickerView = (StickerView)findViewById(ViewIds.sticker_view);
        StickerItem2 currentStickerItem2 = stickerView.getCurrentSticker();
        if(currentStickerItem2 != null && currentStickerItem2 instanceof StickerItem) {
            ((StickerItem) currentStickerItem2).setFilterMode((int)color);
            stickerView.invalidateSticker(currentStickerItem2);
            stickerView.refreshSticker(currentStickerItem2, false );
        }
    }

}
