package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.ads.AdItem;
import app.ads.AnimationCallback;

// The house-ad grid of ads.moreapps.MoreAppsLayout: each app's icon and name; a tap hands the app's package, name and
// account to the callback (MoreAppsController opens the store page and counts the click).
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {

    private final ArrayList<AdItem> apps;
    private final Context context;
    private final AnimationCallback callback;

    public MoreAppsAdapter(ArrayList<AdItem> apps, Context context, AnimationCallback callback) {
        this.apps = apps;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final AdItem app = apps.get(position);
        holder.name.setText(app.getTitle());
        Glide.with(context).load(app.getIconUrl()).centerCrop().into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AdItem of the grid: imageUrl holds the package name, link the account name
                callback.onComplete(app.getImageUrl(), app.getTitle(), app.getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivMoreAppIcon);
            name = itemView.findViewById(R.id.tvMoreAppName);
        }
    }
}
