/*
 * Binds a raw list of IconCategory rows, each holding a title, a horizontal RecyclerView and a
 * "view all" button. bindCategory gives every row a fresh LinearLayoutManager and a fresh
 * StickerAdapter over the category's icons, so a recycled row never keeps the previous category's
 * shapes. One listener serves both levels: shape taps reach it as an OnStickerSelectedListener,
 * and "view all" taps reach it through onCategorySelected with the name and icon list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.IconCategory;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import listener.OnCategoryStickerListener;

import java.util.ArrayList;

// One row per shape category: its name, its shapes side by side and "view all"
public class StickerCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnCategoryStickerListener listener;
    public ArrayList categories;

    public StickerCategoryAdapter(Context context, ArrayList categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Call this before the rows bind. bindCategory passes the current value into each new
     * StickerAdapter, so a listener set later reaches "view all" taps but not the shape taps of
     * rows already bound.
     */
    public void setOnCategoryStickerListener(OnCategoryStickerListener listener) {
        this.listener = listener;
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        final IconCategory category = (IconCategory) this.categories.get(position);
        holder.title.setText(category.name);

        holder.iconList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // A new inner adapter per bind costs one allocation for each row shown, but no state is
        // shared between rows.
        holder.iconList.setAdapter(new StickerAdapter(context, category.icons, listener));

        holder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCategorySelected(category.name, category.icons);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.row_sticker_category, viewGroup, false);
        return new CategoryViewHolder(inflate);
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
        RecyclerView iconList;
        RelativeLayout viewAll;

        public CategoryViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(ViewIds.tvColorifyCatTitle);
            iconList = (RecyclerView) view.findViewById(ViewIds.rvColorifyCat);
            viewAll = (RelativeLayout) view.findViewById(ViewIds.tvViewAll);
        }
    }
}
