/*
 * Lists a StickerView's stickers as draggable rows, each with an image, a lock toggle, a delete
 * button and a select button. Row ids come from the Pair items given to setItemList. Each row's
 * image and lock state come from the static stickerItems list at the same index, so the two lists
 * must stay aligned by position. Image stickers are scaled to 150×150 and redrawn with their
 * colour filter and alpha. Text stickers are rendered into a 100×100 bitmap by drawTextSticker.
 * Lock taps write straight back to the sticker object and refresh the activity's font panel;
 * delete and select go to the OnStickerActionListener.
 */
package adapters;

import app.sticker.StickerBitmapUtils;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.sticker.TextSticker;
import sticker.HueFilter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.activity.PosterMakerActivity;
import com.fennotro.sticker.StickerView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends DragItemAdapter {

    /**
     * layoutResId is inflated for every row; grabHandleId and dragOnLongPress are handed to each
     * row holder's DragItemAdapter.ViewHolder constructor.
     */
    private int  layoutResId,grabHandleId;
    private boolean dragOnLongPress;
    Activity activity;
    private OnStickerActionListener listener;
    /**
     * Static, so every instance shares it and each new adapter replaces it; rows read it by the
     * same index as mItemList.
     */
    public static List stickerItems;
    public interface OnStickerActionListener {
        public void onSelect(int pos);
        public void onDelete(int pos);
    }
    public StickerAdapter(Activity activity,StickerView stickerView,ArrayList list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        layoutResId = layoutId;
        this.grabHandleId = grabHandleId;
        this.activity = activity;
        this.dragOnLongPress = dragOnLongPress;
        // Fetched only here. The list passed to setItemList on the next line must hold the
        // matching stickers in the same order.
        stickerItems = stickerView.getStickerListWithShape();
        setItemList(list);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The first value of each Pair is the stable id; the cast to long unboxes it as a Long, so
        // any other boxed type throws ClassCastException.
        return (long) ((Pair) mItemList.get(position)).first;
    }

    public void bindStickerItem(final StickerViewHolder holder, final int position) {
        // Runs DragItemAdapter's own binding before the sticker content is filled in.
        super.onBindViewHolder(holder, position);

        View shareImageText = (View) ((Pair) mItemList.get(position)).second;

        // Looked up by the same position as mItemList; a shorter stickerItems list makes this get
        // throw before the try block.
        StickerItem2 stickerItem2 = (StickerItem2) stickerItems.get(position);

        try {
            if (stickerItem2 != null) {
                if(stickerItem2 instanceof StickerItem)
                {
                    // Scaling first fixes the image at 150×150 whatever the sticker's source size,
                    // and finalBitmap is created at those same dimensions.
                    Bitmap mBitmap = Bitmap.createScaledBitmap(stickerItem2.getBitmap(), 150, 150, true);

                    // A blank ARGB_8888 target, so the alpha and colour filter are baked into its
                    // pixels rather than set on the ImageView.
                    Bitmap finalBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(finalBitmap);
                    // Shape stickers are drawn with no filter and full opacity; every other image
                    // sticker gets its colour filter and alpha below.
                    if (((StickerItem) stickerItem2).getType().equals("SHAPE")){
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        canvas.drawBitmap(mBitmap, new Matrix(), paint);
                    }
                    else {
                        ColorFilter mFilter = null;
                        int filterMode = ((StickerItem) stickerItem2).getFilterMode();
                        // Mode 0 with a stored colour uses LightingColorFilter(0, colour), which
                        // zeroes each pixel's RGB and adds the colour, so the image becomes that
                        // flat colour and keeps its own alpha. Mode 0 with an empty colour uses
                        // the hue filter with 1.0. Any other mode value is passed to the hue
                        // filter as its argument.
                        if (filterMode == 0) {
                            if (!((StickerItem) stickerItem2).getFilterColor().equals("")) {
                                // A colour string that Color.parseColor cannot read throws
                                // IllegalArgumentException, which the catch below absorbs, so the
                                // row keeps whatever image it showed before.
                                mFilter = new LightingColorFilter(0, Color.parseColor(((StickerItem) stickerItem2).getFilterColor()));
                            } else {
                                mFilter = HueFilter.createHueFilter(1.0F);
                            }
                        } else {
                            mFilter = HueFilter.createHueFilter(filterMode);
                        }

                        Paint paint = new Paint();
                        // The sticker's alpha goes on the paint, so the transparency is baked into
                        // the image as it is drawn.
                        paint.setAlpha(((StickerItem) stickerItem2).getAlpha());
                        if (mFilter != null)
                            paint.setColorFilter(mFilter);
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        canvas.drawBitmap(mBitmap, new Matrix(), paint);
                    }

                    holder.stickerImage.setImageBitmap(finalBitmap);
                    holder.stickerImage.setTag(mItemList.get(position));
                }
            }

            // Text stickers are rendered from their text, colour and typeface into a 100×100 image
            // instead of being scaled from a bitmap.
            if (stickerItem2 != null) {
                if (stickerItem2 instanceof TextSticker) {
                    String mText = ((TextSticker) stickerItem2).getText();
                    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    textPaint.setColor(Color.parseColor(((TextSticker) stickerItem2).getTextColor()));
                    textPaint.setTypeface(((TextSticker) stickerItem2).getTypeface());
                    drawTextSticker(mText,textPaint,100,100,holder.stickerImage,position);
                }
            }
        }
        catch (Exception | OutOfMemoryError e)
        {
            // Catching OutOfMemoryError as well means a failed bitmap allocation skips only this
            // row's image; the lock icon and its listener below are still bound.
            e.printStackTrace();
        }

        // The lock icon mirrors the sticker's locked flag. Each sticker kind is checked and cast
        // to its own type, and a sticker of neither kind leaves the icon as the recycled view had
        // it.
        if(stickerItem2 != null)
        {
            if(stickerItem2 instanceof StickerItem)
            {
                if(((StickerItem) stickerItem2).isLocked()) {
                    holder.lockButton.setImageResource(R.drawable.ic_lock);
                }
                else
                    holder.lockButton.setImageResource(R.drawable.ic_unlock);
            }
        }

        if(stickerItem2 != null) {
            if(stickerItem2 instanceof TextSticker) {
                if (((TextSticker) stickerItem2).isLocked())
                    holder.lockButton.setImageResource(R.drawable.ic_lock);
                else
                    holder.lockButton.setImageResource(R.drawable.ic_unlock);
            }
        }
        // Flips the flag on the sticker captured at bind time and swaps the icon in place, then
        // calls refreshLayout(false) on the activity's font panel; activity must be a
        // PosterMakerActivity or that cast throws.
        holder.lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stickerItem2 != null)
                {
                    if(stickerItem2 instanceof StickerItem)
                    {
                        if(((StickerItem) stickerItem2).isLocked())
                        {
                            ((StickerItem) stickerItem2).setLocked(false);
                            holder.lockButton.setImageResource(R.drawable.ic_unlock);
                        }
                        else
                        {
                            ((StickerItem) stickerItem2).setLocked(true);
                            holder.lockButton.setImageResource(R.drawable.ic_lock);
                        }
                    }
                }

                if(stickerItem2 != null) {
                    if(stickerItem2 instanceof TextSticker) {
                        if (((TextSticker) stickerItem2).isLocked())
                        {
                            ((TextSticker) stickerItem2).setLocked(false);
                            holder.lockButton.setImageResource(R.drawable.ic_unlock);
                        }
                        else
                        {
                            ((TextSticker) stickerItem2).setLocked(true);
                            holder.lockButton.setImageResource(R.drawable.ic_lock);
                        }
                    }
                }

                ((PosterMakerActivity)activity).fontPanelFragment.refreshLayout(false);
            }
        });

    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        return new StickerViewHolder(view);
    }
    /**
     * Lays out the text centred across width w, draws it onto a new w×h bitmap and sets that
     * bitmap on the view, tagged with the row's item. Any laid-out text below height h falls
     * outside the bitmap and is not shown.
     */
    public void drawTextSticker(String text,
                                TextPaint textPaint,
                                int w,
                                int h,
                                ImageView imageView,
                                int position) {

        // The size must be set before the StaticLayout is built, because the layout measures its
        // lines with the paint's current text size.
        textPaint.setTextSize(
                StickerBitmapUtils.fitTextSize(
                        10,
                        1000,
                        text,
                        new RectF(0.0f, 0.0f, w, h),
                        textPaint));

        // Spacing multiplier 1 and extra 0 keep the font's normal line height; includePad true
        // adds the font's top and bottom padding.
        StaticLayout staticLayout = new StaticLayout(
                text,
                textPaint,
                w,
                Layout.Alignment.ALIGN_CENTER,
                1,
                0,
                true);

        Bitmap outputBitmap = Bitmap.createBitmap(
                w,
                h,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outputBitmap);

        staticLayout.draw(canvas);
        imageView.setImageBitmap(outputBitmap);
        // Same tag as image stickers get, so rows of both kinds carry their Pair.
        imageView.setTag(mItemList.get(position));
    }
    /**
     * Until this is called the listener is null, and the delete and select buttons do nothing.
     */
    public void setOnStickerActionListener(OnStickerActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStickerItem((StickerViewHolder) holder, position);
    }

    class StickerViewHolder extends DragItemAdapter.ViewHolder {
        ImageView stickerImage,lockButton,deleteButton,selectionButton;

        StickerViewHolder(View itemView) {
            // The handle id and long-press flag come from the adapter, so every row starts a drag
            // the same way.
            super(itemView, StickerAdapter.this.grabHandleId, StickerAdapter.this.dragOnLongPress);
            stickerImage = (ImageView) itemView.findViewById(R.id.image1);
            lockButton = (ImageView) itemView.findViewById(R.id.img_lock);
            deleteButton = (ImageView) itemView.findViewById(R.id.img_delete);
            selectionButton = (ImageView) itemView.findViewById(R.id.img_selection);
            // Tells the listener the position first, then removes the row from mItemList only;
            // stickerItems stays aligned by index only if the listener removes the same sticker.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onDelete(getAdapterPosition());
                        getStickerAdapter().removeItem(getAdapterPosition());
                    }
                }
            });

            selectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onSelect(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Taps on the row body do nothing; only the buttons act.
         */
        @Override
        public void onItemClicked(View view) {
        }

        /**
         * Returning true marks a long press as handled.
         */
        @Override
        public boolean onItemLongClicked(View view) {
            return true;
        }

        final StickerAdapter getStickerAdapter() {
            return StickerAdapter.this;
        }
    }
}
