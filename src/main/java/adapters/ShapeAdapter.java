/*
 * Shows drawable shapes in a RecyclerView, looking each one up by resource name, tinting the
 * selected row and badging some rows as requiring a subscription. Each row loads its drawable
 * through Glide. A tap reports the bound position and the shape name to the DownloadCallback given
 * at construction. The highlight follows the public selectedPosition, so a caller that changes it
 * must rebind rows before the new tint shows.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;

import callbacks.DownloadCallback;
import logo.ImageUtils;

public class ShapeAdapter extends RecyclerView.Adapter{
    private Context context;
    private DownloadCallback listener;

    /**
     * -1 means no row is highlighted; any value outside the array's range also highlights nothing.
     */
    public int selectedPosition = -1;

    /**
     * Resource names resolved at bind time; its length is the item count.
     */
    public String[] drawableNames;

    public ShapeAdapter(Context context, String[] drawableNames, DownloadCallback listener) {
        this.context = context;
        this.listener = listener;
        this.drawableNames = drawableNames;
    }

    public void bindShape(final ShapeViewHolder holder, final int position) {
        String name = drawableNames[position];
        // Resolves the name to a drawable id in this app's package at runtime; a name with no
        // matching drawable gives 0.
        int drawableID = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        com.bumptech.glide.Glide.with(context).load(drawableID).fitCenter().into(holder.shapeImage);
        // Every bind sets the tint in both branches, so a recycled view never keeps the previous
        // row's yellow.
        if (selectedPosition == position) {
            holder.shapeImage.setColorFilter(context.getResources().getColor(R.color.toggle_yellow));
        }
        else {
            holder.shapeImage.setColorFilter(context.getResources().getColor(R.color.white));
        }
        // Positions 2, 3 and 21 onward show the pro badge unless ImageUtils reports an active
        // subscription; for example, position 21 is badged and 20 is not.
        if((position == 2 || position == 3 || position > 20) && !ImageUtils.hasActiveSubscription(context)) {
            holder.proBadge.setVisibility(View.VISIBLE);
        }
        else {
            holder.proBadge.setVisibility(View.GONE);
        }
        // The name travels as the view tag, so the click handler reads it back from the clicked
        // view.
        holder.container.setTag(name);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDownloadResult(position, (String) view.getTag());
            }
        });
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shape1, parent, false);
        return new ShapeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.drawableNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShape((ShapeViewHolder) holder, position);
    }

    protected class ShapeViewHolder extends RecyclerView.ViewHolder {
        ImageView shapeImage;
        View container;
        View rippleView;
        ImageView proBadge;
        public ShapeViewHolder(View itemView) {
            super(itemView);
            rippleView = itemView.findViewById(R.id.rippleView);
            container = itemView.findViewById(R.id.cont);
            shapeImage = (ImageView) itemView.findViewById(R.id.ivImage);
            proBadge = (ImageView) itemView.findViewById(R.id.img_proversion);
        }
    }
}
