/*
 * Builds a vertical list of sticker categories, each row holding a title, a "view all" control and
 * its own horizontal StickerAdapter. A sticker reported by a nested adapter is passed to the
 * CategorySelectionListener with a source label derived from the same position rule StickerAdapter
 * uses. The listener must be set through setListener before any tap or download result, because
 * every callback calls it without a null check.
 */
package app.stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.icons.ImageCategory;

import app.listeners.CategorySelectionListener;
import callbacks.DownloadCallback;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private CategorySelectionListener listener;
  /**
   * Reassigned on every bind, so it only references the adapter of the row bound most recently.
   */
  StickerAdapter stickerAdapter;
    public ArrayList categories;

    public StickerCategoryAdapter(Context context, ArrayList categories) {
        this.context = context;
        this.categories = categories;
    }

    public void bindCategory(final CategoryRowViewHolder holder, int position) {

        final ImageCategory category = (ImageCategory) this.categories.get(position);

        holder.title.setText(category.name);

        // category.enabled is passed as StickerAdapter's proLocked flag, so an enabled category
        // serves its first five stickers from bytes returned by JniUtils.
        stickerAdapter = new StickerAdapter(context, category.items, category.name, category.enabled,
                new DownloadCallback() {
                    @Override
                    public void onDownloadResult(int stickerPosition, String stickerPath) {
                        String imageType = "Local";
                        // This matches StickerAdapter's source rule. For example, with enabled
                        // true, position 2 stays "Local" and its path is the sticker name, while
                        // position 7 becomes "Server" with a file path or "".
                        if ((category.enabled && stickerPosition > 4) || !category.enabled) {
                            imageType = "Server";
                        }
                        listener.onStickerSelected(stickerPosition, stickerPath, imageType);
                    }
                });


        // A new layout manager and a new adapter are made on every bind, so a recycled row drops
        // the previous category's stickers.
        LinearLayoutManager horizontalLayout
                = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        holder.stickerList.setLayoutManager(horizontalLayout);
        holder.stickerList.setAdapter(stickerAdapter);

        holder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCategorySelected(category.name, category.enabled, category.items);
            }
        });

    }

    @Override
    public CategoryRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.row_sticker_category, viewGroup, false);
        return new CategoryRowViewHolder(inflate);
    }

    /**
     * Not called by the constructor; without it, callbacks and "view all" taps fail on a null
     * listener.
     */
    public void setListener(CategorySelectionListener catListener) {
        this.listener = catListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryRowViewHolder) holder, position);
    }

    // nested view holder class
    protected class CategoryRowViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
         TextView title;
         RecyclerView stickerList;
         RelativeLayout viewAll;

        public CategoryRowViewHolder(View view) {
            super(view);
            icon = view.findViewById(ViewIds.ivColorifyCatIcon);
            title = view.findViewById(ViewIds.tvColorifyCatTitle);
            stickerList = view.findViewById(ViewIds.rvColorifyCat);
            viewAll = view.findViewById(ViewIds.tvViewAll);


        }
    }
}
