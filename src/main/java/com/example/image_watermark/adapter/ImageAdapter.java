/*
 * Builds each thumbnail in code as a square, padded ImageView and loads its path with Glide. The
 * row whose path equals selectedImage gets a coloured background. Because of the padding, that
 * colour shows only as a frame around the picture. A click reports just the row position to the
 * listener. setSelectedImage changes nothing on screen until refresh rebinds every row.
 */
package com.example.image_watermark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.res.ColorResources;
import media.ItemClickListener;

/** The strip of image thumbnails on the watermark screen; the selected image is framed. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ThumbViewHolder> {
    private final Context context;
    private final ArrayList<String> imagePaths;
    private final ItemClickListener listener;
    private String selectedImage = "";

    public ImageAdapter(Context context, ArrayList<String> imagePaths, ItemClickListener listener) {
        this.context = context;
        // The list is kept by reference, not copied, so changes the owner makes to it appear only
        // after refresh().
        this.imagePaths = imagePaths;
        this.listener = listener;
    }

    public void setSelectedImage(String path) {
        selectedImage = path;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dp values are converted to pixels and truncated. For example, at density 2.0 a cell is
        // 128 px square and the frame is 6 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        int frame = (int) (3 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding leaves a band around the picture where the background colour set in
        // onBindViewHolder can show through.
        imageView.setPadding(frame, frame, frame, frame);
        return new ThumbViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, final int position) {
        String path = imagePaths.get(position);
        Glide.with(context).load(path).into(holder.thumb);
        // Every bind sets the background explicitly, so a recycled view never keeps the frame of
        // the row it showed before.
        holder.thumb.setBackgroundColor(path.equals(selectedImage)
                ? ContextCompat.getColor(context, ColorResources.toggleColor) : Color.TRANSPARENT);
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound. The listener must look it up in
                // the same list this adapter displays.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        ThumbViewHolder(ImageView itemView) {
            super(itemView);
            thumb = itemView;
        }
    }
}
