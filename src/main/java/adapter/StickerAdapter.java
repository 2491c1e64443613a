/*
 * Draws each VectorIcon of a raw, caller-owned list as a black ShapeDrawable. bindIcon parses the
 * icon's path data on every bind and wraps it in a PathShape. A tap on the row's container hands
 * the bind position, name, type and path to the OnStickerSelectedListener given at construction.
 * onBindViewHolder only casts the holder and delegates to bindIcon.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.graphics.PathParser;
import app.icons.VectorIcon;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import listener.OnStickerSelectedListener;

import java.util.ArrayList;

// The shapes of one category, each drawn from its path data
public class StickerAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnStickerSelectedListener listener;
    public ArrayList icons;

    public StickerAdapter(Context context, ArrayList icons, OnStickerSelectedListener listener) {
        this.context = context;
        this.icons = icons;
        this.listener = listener;
    }

    public void bindIcon(final IconViewHolder holder, final int position) {
        // The list is raw, so each element must be a VectorIcon or this cast throws
        // ClassCastException.
        final VectorIcon icon = (VectorIcon) this.icons.get(position);

        // PathShape scales the path from its 400 x 400 standard box to the drawable's bounds, so a
        // point at (200,200) lands in the center whatever size the view gives it.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(PathParser.parse(icon.path), 400, 400));
        drawable.setIntrinsicWidth(400);
        drawable.setIntrinsicHeight(400);
        drawable.getPaint().setColor(Color.BLACK);
        holder.image.setImageDrawable(drawable);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the bind-time value captured in the closure, not read at tap time.
                listener.onStickerSelected(position, icon.preview, icon.type, icon.path);
            }
        });
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.row_sticker, viewGroup, false);
        return new IconViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIcon((IconViewHolder) holder, position);
    }

    protected class IconViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView image;

        public IconViewHolder(View view) {
            super(view);
            container = view.findViewById(ViewIds.cont);
            image = (ImageView) view.findViewById(ViewIds.ivImage);
        }
    }
}
