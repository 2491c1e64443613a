package app.stickers;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

import callbacks.DownloadCallback;

import java.util.ArrayList;

// The grid of one sticker category ("view all"): bundled and server stickers as in the category rows, or the
// user's edited images (category "Edit Images"), which are files shown and returned by their path
public class StickerListAdapter extends StickerAdapter {

    private Context context;
    private String categoryName;
    private DownloadCallback callback;

    public StickerListAdapter(Context context, String categoryName, boolean mixSticker, ArrayList stickerList, DownloadCallback callback) {
        super(context, stickerList, categoryName, mixSticker, callback);
        this.context = context;
        this.categoryName = categoryName;
        this.callback = callback;
    }

    @Override
    public void bindSticker(final StickerViewHolder holder, final int position) {
        if (!categoryName.equals("Edit Images")) {
            super.bindSticker(holder, position);
            return;
        }
        final String path = (String) stickerNames.get(position);
        holder.downloadIcon.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        Glide.with(context).load(path).into(holder.image);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDownloadResult(position, path);
            }
        });
    }
}
