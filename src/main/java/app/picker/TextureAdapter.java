/*
 * Shows a row for each drawable named in the given list and marks one with the color_rect_stroke
 * background, the rest with color_rect_stroke_light. Binding resolves each name to a drawable id
 * at run time and loads it with Glide into the row's image, showing a transparent placeholder
 * while loading. A click reports the texture name to the SelectionListener, stores the clicked
 * position and calls notifyDataSetChanged, so every visible row rebinds and the backgrounds follow
 * the new selection.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.resource2.ColorRes;
import app.resource2.DrawableIds;
import app.resource2.LayoutIds;
import app.resource2.StringIds;
import app.resource2.ViewIds;

public class TextureAdapter extends RecyclerView.Adapter {
    /**
     * 0 means the first texture is marked before any click.
     */
    private int selectedPosition = 0;
    private SelectionListener listener;
    private Context context;
    private RequestOptions glideOptions;
    /**
     * Held by reference, not copied, so changes to the caller's list show up on the next bind or
     * count.
     */
    private ArrayList textures;

    public TextureAdapter(Context context, ArrayList textures) {
        this.context = context;
        this.textures = textures;
        // One RequestOptions object is reused for every load; its placeholder is the transparent
        // colour resource.
        this.glideOptions = new RequestOptions().placeholder(ColorRes.transparent);
    }
    public void bindTextureItem(TextureViewHolder holder, int position) {
        String tex = (String) textures.get(position);
        // getIdentifier returns 0 when no drawable has that name, so entries must be exact
        // drawable resource names.
        int id = context.getResources().getIdentifier(tex, "drawable", context.getPackageName());
        Glide.with(context).load(id).apply(glideOptions).into(holder.imageView);


        if(this.selectedPosition == position){
            holder.colorRect.setBackgroundResource(DrawableIds.color_rect_stroke);
        }else{
            holder.colorRect.setBackgroundResource(DrawableIds.color_rect_stroke_light);
        }
        holder.container.setTag(textures.get(position));
        holder.container.setTag(StringIds.action_settings, position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(textures.get(position));
                // Unlike FontAdapter, which recolours two views, this rebinds every row, so no
                // reference to the old selected view is kept.
                selectedPosition = (int)holder.container.getTag(StringIds.action_settings);
                notifyDataSetChanged();
            }
        });
    }


    @NonNull
    @Override
    public TextureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_text_texture, parent, false);
        return new TextureViewHolder(view);
    }

    public void setOnTextureSelectedListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return textures.size();
    }

    protected class TextureViewHolder extends RecyclerView.ViewHolder {


        View colorRect;
        ImageView imageView;
        View container;
        public TextureViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.viewColor);
            colorRect = itemView.findViewById(ViewIds.viewColorSelector);
            container = itemView.findViewById(ViewIds.cont);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTextureItem((TextureViewHolder) holder, position);
    }

}
