/*
 * Binds a caller-owned list of FolderItem values to rows inflated from row_gallery_folder.
 * onCreateViewHolder builds a holder that looks up its two views once. onBindViewHolder fills that
 * holder with the bucket name and a Glide-loaded thumbnail of the item's path, then sets a click
 * handler that reports to the listener. The list is held rather than copied, so a caller that
 * changes it must notify the adapter itself.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.media.FolderItem;

// GalleryNew's grid of MediaStore folders: the newest file as thumbnail and the folder name; a tap opens the folder.
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    public interface FolderClickListener {
        void onFolderClick(String name, int position);
    }

    private final Context context;
    private final ArrayList<FolderItem> folders;
    /**
     * Must be set before the first tap, since each row's click handler calls it directly.
     */
    private FolderClickListener folderClickListener;

    public FolderAdapter(Context context, ArrayList<FolderItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setFolderClickListener(FolderClickListener folderClickListener) {
        this.folderClickListener = folderClickListener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        final FolderItem folder = folders.get(position);
        holder.name.setText(folder.getBucketName());
        Glide.with(context).load(folder.getPath()).centerCrop().into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than taken from the bind, so it stays
                // right after rows shift. It is RecyclerView.NO_POSITION (-1) while the row is
                // being removed.
                folderClickListener.onFolderClick(folder.getBucketName(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        FolderViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivFolderThumb);
            name = itemView.findViewById(R.id.tvFolderName);
        }
    }
}
