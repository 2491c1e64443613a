/*
 * Binds a caller-owned list of shape names. Each bind hands the name to
 * JniUtils.decryptResourceJNI and loads the result with Glide into the row's image, fit-centered
 * so the whole shape stays visible rather than cropped. A tap on the row's container passes the
 * bind position and the name to the DownloadCallback given at construction. refresh rebinds every
 * visible row after the name list has changed in place.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bumptech.glide.Glide;
import com.fennotro.buildlibrary.JniUtils;

import callbacks.DownloadCallback;

import java.util.ArrayList;

// The mask shapes of MaskingActivity: a grid of the bundled (encrypted) shape images by name; a tap hands the
// shape's position and name to the callback.
public class StickerAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> shapeNames;
    private DownloadCallback callback;

    public StickerAdapter(Context context, ArrayList<String> shapeNames, DownloadCallback callback) {
        this.context = context;
        this.shapeNames = shapeNames;
        this.callback = callback;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_sticker, parent, false);
        return new ShapeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, final int position) {
        ShapeViewHolder holder = (ShapeViewHolder) holder0;
        final String name = shapeNames.get(position);
        // Nothing is cached here, so the decryption runs again on every bind, including when a row
        // scrolls back into view.
        Glide.with(context).load(JniUtils.decryptResourceJNI(context, name)).fitCenter().into(holder.image);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind, not read at tap time, so it matches the
                // name passed alongside it.
                callback.onDownloadResult(position, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shapeNames.size();
    }

    protected class ShapeViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView image;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ViewIds.cont);
            image = itemView.findViewById(ViewIds.ivImage);
        }
    }
}
