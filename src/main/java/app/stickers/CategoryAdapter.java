/*
 * Binds a list of ImageCategory objects to text rows. Each row shows the category name, and a tap
 * on its ripple view hands that category's name, enabled flag and items to the
 * CategoryClickListener. The list reference is owned by the caller and can be swapped through
 * setCategories, which redraws every row.
 */
package app.stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.icons.ImageCategory;

import app.listeners.CategoryClickListener;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private int selectedIndex = 0;
    private CategoryClickListener listener;
    public ArrayList categories;
    public CategoryAdapter(Context context, ArrayList categories, CategoryClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.categories = categories;

    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * against the new list.
     */
    public void setCategories(ArrayList categories){
        this.categories = categories;
        notifyDataSetChanged();
    }

    /**
     * Each element must be an ImageCategory, or the cast throws. The click listener keeps the
     * category fetched at bind time, so a tap reports that object's name, enabled flag and items.
     */
    public void bindCategory(final CategoryViewHolder holder, final int position) {

        final ImageCategory category = (ImageCategory) this.categories.get(position);


        holder.categoryName.setText(category.name);

        holder.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCategoryClick(category.name, category.enabled, category.items);
            }
        });

    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.template_category_row, viewGroup, false);
        return new CategoryViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns CategoryViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCategory((CategoryViewHolder) viewHolder, position);
    }

    // nested view holder class
    protected class CategoryViewHolder extends RecyclerView.ViewHolder {

         View rippleView;
         TextView categoryName;
         TextView categoryType;

        public CategoryViewHolder(View view) {
            super(view);

            rippleView = (View) view.findViewById(ViewIds.rippleView);
            categoryName = (TextView) view.findViewById(ViewIds.tv_categoryName);
            categoryType = (TextView) view.findViewById(ViewIds.tv_categoryType);

        }
    }
}
