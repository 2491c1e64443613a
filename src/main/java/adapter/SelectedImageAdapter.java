/*
 * Shows each MediaItem of the selection list as a thumbnail with a close button. A tap on that
 * button passes the whole item, not its position, to the MediaSelectionListener given at
 * construction, which keeps the call correct even when rows have shifted since the bind. The list
 * is shared with the caller, so the strip keeps showing an item until that list changes and the
 * adapter is notified.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.gallery2.MediaSelectionListener;
import app.media.MediaItem;

// GalleryNew's strip of the selected items; the close button hands the item back to be unselected.
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedViewHolder> {

    private final Context context;
    private final ArrayList<MediaItem> items;
    private final MediaSelectionListener listener;

    public SelectedImageAdapter(Context context, ArrayList<MediaItem> items, MediaSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selected_media, parent, false);
        return new SelectedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        Glide.with(context).load(item.getPath()).centerCrop().into(holder.thumb);
        // Only the close button is clickable; a tap on the thumbnail itself does nothing. The item
        // is captured at bind, so a stale row still hands back the item it shows.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMediaSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SelectedViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView remove;

        SelectedViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivSelectedImage);
            remove = itemView.findViewById(R.id.img_close);
        }
    }
}
