/*
 * Binds a caller-owned list of BackgroundCategory rows, using the same row_sticker_category layout
 * and view ids as the shape categories. Each bind gives the row's inner list a new
 * LinearLayoutManager and a new BackgroundStickerAdapter over the category's backgrounds, whose
 * taps are forwarded to onBackgroundClick. The "View all" button calls onCategoryClick with the
 * name and background list. Both handlers read the listener field when the tap happens, so
 * setListener may come after binding but must come before the first tap.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;

import java.util.ArrayList;

import listeners.CategoryClickListener;
import listeners.StickerClickListener;

import logo.BackgroundCategory;

/** One row per background category: its name, "View all", and its backgrounds in a horizontal list. */
public class BackgroundCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<BackgroundCategory> categories;
    private CategoryClickListener listener;

    public BackgroundCategoryAdapter(Context context, ArrayList<BackgroundCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every visible row, which also rebuilds each row's inner adapter; call it after
     * changing the category list in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void bindCategory(final CategoryViewHolder holder, int position) {
        final BackgroundCategory category = categories.get(position);
        holder.title.setText(category.name);
        holder.backgroundList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // A new adapter per bind keeps a recycled row from showing the backgrounds of the category
        // it held before.
        holder.backgroundList.setAdapter(new BackgroundStickerAdapter(context, category.backgrounds, new StickerClickListener() {
            @Override
            public void onStickerClick(int bgPosition, String bgName) {
                listener.onBackgroundClick(bgPosition, bgName);
            }
        }));
        holder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category is captured at bind, so the call names the category the row shows
                // even after the list changes.
                listener.onCategoryClick(category.name, category.backgrounds);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sticker_category, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    protected class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView backgroundList;
        RelativeLayout viewAll;

        public CategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvColorifyCatTitle);
            backgroundList = view.findViewById(R.id.rvColorifyCat);
            viewAll = view.findViewById(R.id.tvViewAll);
        }
    }
}
