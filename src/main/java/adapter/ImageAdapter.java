/*
 * Shows each MediaItem of a caller-owned list as a Glide-loaded, center-cropped thumbnail with a
 * check mark driven by its selected flag. Taps are reported with the item's path and current
 * position. The adapter only reads selected, and a tap changes nothing here. The mark therefore
 * updates only when the receiver changes the flag and the row is rebound.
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

import app.media.MediaItem;

// GalleryNew's grid of the pictures or videos of one folder; a selected one shows a check mark, a tap toggles it.
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public interface ImageClickListener {
        void onItemClick(String path, int position);
    }

    private final Context context;
    private final ArrayList<MediaItem> items;
    private ImageClickListener imageClickListener;

    public ImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_media, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        Glide.with(context).load(item.getPath()).centerCrop().into(holder.thumb);
        // Set on every bind, in both states, because holders are recycled: a row that once showed
        // a selected item would otherwise keep the mark for an unselected one.
        holder.check.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs setImageClickListener to have been called first. The position is read at
                // tap time and is -1 while the row is being removed.
                imageClickListener.onItemClick(item.getPath(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView check;

        ImageViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivImage);
            check = itemView.findViewById(R.id.img_selection);
        }
    }
}
