/*
 * Each bind sizes the cell to a square half the screen width, binds the MediaItem into the cell's
 * DynamicTemplateView and starts it. Taps and long presses are passed to an optional
 * TemplateCategoryListener. Because getItemViewType returns the position, every item gets a holder
 * of its own.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.canvas.DynamicTemplateView;
import com.fennotro.DisplayLogoView.Utils.BackgroundImageView;

import java.util.ArrayList;

import app.gallery3.TemplateCategoryListener;
import app.model.MediaItem;
import app.resource.ScreenHelper;

// The template grid's adapter: each cell renders its template through DynamicTemplateView.
// While the grid asks its thumbnail renders to stop, LogoRenderer gives up drawing.
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    /**
     * Static, so it is a single flag shared by every instance and by readers outside this class.
     */
    public static boolean stopRequested = false;

    private final Context context;
    /**
     * Raw list; each element must be an app.model.MediaItem, because onBindViewHolder casts it.
     */
    private final ArrayList templateList;
    private final String type;
    /**
     * Null until setTemplateListener is called; taps and long presses are ignored while it is
     * null.
     */
    private TemplateCategoryListener listener;

    public TemplateAdapter(Context context, ArrayList templateList, String type) {
        this.context = context;
        this.templateList = templateList;
        this.type = type;
    }

    public void setTemplateListener(TemplateCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.template_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        MediaItem template = (MediaItem) templateList.get(position);
        // The context must be an Activity. Integer division: a 1080 px or 1081 px wide screen both
        // give 540 px squares.
        int size = new ScreenHelper().getScreenWidth((Activity) context) / 2;
        holder.container.getLayoutParams().width = size;
        holder.container.getLayoutParams().height = size;
        holder.thumb.bind(context, size, size, template, holder.roundedImage, "");
        // Called after bind so that rendering starts with the new template and size.
        holder.thumb.start();
        // The lambdas capture this bind's position and template, and they are replaced on every
        // bind.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) listener.onItemClick(position, template);
        });
        holder.itemView.setOnLongClickListener(view -> {
            if (listener != null) listener.onItemLongClick(position, template);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return templateList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position (20 templates give 20 types), RecyclerView never moves a
        // holder from one position to another.
        return position;
    }

    static class TemplateViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout container;
        final DynamicTemplateView thumb;
        final BackgroundImageView roundedImage;

        TemplateViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_sticker);
            thumb = view.findViewById(R.id.iv_sticker);
            roundedImage = view.findViewById(R.id.bg_Image);
        }
    }
}
