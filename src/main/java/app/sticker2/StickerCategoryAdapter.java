/*
 * Lists sticker categories vertically, giving each row a title, a horizontal StickerAdapter for
 * its items and a view-all button. A category's enabled flag is passed to StickerAdapter as its
 * isLocal mode. Sticker taps come back through DownloadCallback, are tagged Local or Server from
 * that same flag, and are forwarded to the CategorySelectionListener given to setListener.
 */
package app.sticker2;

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
    /**
     * Overwritten on every bind, so it refers only to the adapter of the most recently bound row.
     */
    StickerAdapter stickerAdapter;
    public ArrayList<ImageCategory> categories;
    private CategorySelectionListener clickListener;

    public StickerCategoryAdapter(Context context, ArrayList<ImageCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.row_sticker_category, parent, false);

        return new CategoryViewHolder(itemView);
    }


    public void bindCategory(CategoryViewHolder holder, int position) {
        final ImageCategory imageCategory = categories.get(position);
        holder.title.setText(imageCategory.name);

        // A new StickerAdapter and layout manager are created on each bind, so a recycled row
        // replaces whatever the previous category had installed.
        stickerAdapter = new StickerAdapter(context, imageCategory.items, imageCategory.name, imageCategory.enabled, new DownloadCallback() {
            @Override
            public void onDownloadResult(int pos, String sticker) {
                String isLocal = "";
                // enabled true means bundled stickers and the tag reads Local; false means server
                // stickers, tagged Server.
                if (!imageCategory.enabled) {
                    isLocal = "Server";
                } else {
                    isLocal = "Local";
                }
                // clickListener is read at tap time, not at bind time, so it only has to be set
                // before the first tap.
                clickListener.onStickerSelected(pos, sticker, isLocal);
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.stickerList.setLayoutManager(layoutManager);
        holder.stickerList.setAdapter(stickerAdapter);

        holder.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onCategorySelected(imageCategory.name, imageCategory.enabled, imageCategory.items);
            }
        });

    }


    /**
     * Must be called before any sticker or view-all tap, since both click paths call clickListener
     * without a null check.
     */
    public void setListener(CategorySelectionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    /**
     * Holds the title, the nested horizontal sticker list, the icon and the view-all button of one
     * row_sticker_category item.
     */
    protected class CategoryViewHolder extends RecyclerView.ViewHolder {
        RecyclerView stickerList;
        TextView title;
        ImageView icon;
        RelativeLayout viewAllButton;

        public CategoryViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(ViewIds.ivColorifyCatIcon);
            title = (TextView) view.findViewById(ViewIds.tvColorifyCatTitle);
            stickerList = (RecyclerView) view.findViewById(ViewIds.rvColorifyCat);
            viewAllButton = (RelativeLayout) view.findViewById(ViewIds.tvViewAll);
        }
    }

}
