/*
 * Shows each font path from FontAssets.fontPaths as a row whose sample text "Abc" is drawn in that
 * font, and marks one selected row by colour. Binding picks each row's colour from
 * selectedPosition. A click sends the font path to the SelectionListener, then moves the highlight
 * by recolouring the stored previous TextView and the clicked one, without rebinding the list. The
 * listener must be set before any row is clicked.
 */
package app.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.fonts.FontAssets;
import app.resource2.ColorRes;
import app.resource2.LayoutIds;
import app.resource2.StringIds;
import app.resource2.ViewIds;

public class FontAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, so the first font is highlighted before any click.
     */
    private int selectedPosition = 0;
    private SelectionListener listener;
    private Context context;
    private ArrayList fonts;
    /**
     * TextView of the row currently drawn as selected, kept so the next click can reset its colour
     * without a rebind.
     */
    private TextView selectedView;

    public FontAdapter(Context context) {
        this.context = context;
        // Holds the shared list itself, not a copy, so its current size is what getItemCount
        // reports.
        this.fonts = FontAssets.fontPaths;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_text_font, parent, false);
        return new FontViewHolder(view);
    }

    public void bindFontItem(FontViewHolder holder, int position) {
        holder.textView.setText("Abc");
        // Each entry is cast to String and used as an asset path; a new Typeface is created from
        // assets on every bind.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), (String) fonts.get(position));
        holder.textView.setTypeface(tf);
        if (this.selectedPosition == position){
            holder.textView.setTextColor(ContextCompat.getColor(this.context, ColorRes.toggle_yellow));
            selectedView = holder.textView;
        }else{
            holder.textView.setTextColor(ContextCompat.getColor(this.context, ColorRes.bottombar_text_color));
        }
        // The plain tag holds the font path; the keyed tag holds the position, and Android accepts
        // only an application resource id, such as StringIds.action_settings, as that key.
        holder.container.setTag(fonts.get(position));
        holder.container.setTag(StringIds.action_settings, position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(fonts.get(position));
                if (selectedView != null) {
                    selectedView.setTextColor(ContextCompat.getColor(context, ColorRes.bottombar_text_color));
                }
                // Reads back the position stored at bind time, so selectedPosition matches the row
                // this holder was last bound to.
                selectedPosition = (int) holder.container.getTag(StringIds.action_settings);
                holder.textView.setTextColor(ContextCompat.getColor(context, ColorRes.toggle_yellow));
                selectedView = holder.textView;
            }
        });
    }


    protected class FontViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView textView;
        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(ViewIds.txt);
            container = itemView.findViewById(ViewIds.cont);
        }
    }


    public void setOnFontSelectedListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindFontItem((FontViewHolder) holder, position);
    }
}
