/*
 * Shows one category of backgrounds as a grid and turns a tap into a background for the
 * StickerClickListener, as a name for built-in items or as a local file path for server items.
 * Each bind loads the cell's preview, sets or clears the lock icon and installs a click handler. A
 * tap on a server background that is not yet on disk starts an asynchronous OkHttp download. The
 * response is written to the per-name file, and showResult moves back to the UI thread to hide the
 * cell's spinner and then either call the listener or show a toast.
 */
package adapters;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;
import com.bumptech.glide.Glide;
import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import listeners.StickerClickListener;

import logo.Constants;
import logo.ImageUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Backgrounds of one category. Built-in ones ("plain1_..") are bundled art read through JniUtils; server ones are
 * downloaded once into Pictures/Backgrounds/<name>.jpg, where the designer looks them up, and handed on as that path.
 * Items past 9 carry a lock while the app is not paid.
 */
public class BackgroundStickerAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide, the files directory, string resources and, in showResult, cast to
     * AppCompatActivity to reach runOnUiThread, so it must be an activity.
     */
    private Context context;
    /**
     * Held by reference, so later changes to the list show only after refresh.
     */
    private ArrayList<String> backgrounds;
    private StickerClickListener listener;

    public BackgroundStickerAdapter(Context context, ArrayList<String> backgrounds, StickerClickListener listener) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.listener = listener;
    }

    /**
     * Rebinds every cell, which also re-evaluates the lock icons against the current subscription
     * state.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Every call rebuilds the path and creates the Backgrounds folder if it is missing, so the
     * click handler's exists() check works as the download cache.
     */
    private File backgroundFile(String name) {
        File directory = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, name + ".jpg");
    }

    private void downloadBackground(final BackgroundViewHolder holder, final String name, final int position) {
        // A new client per download, with 10 s connect and write timeouts and a 30 s read timeout.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(Constants.baseUrl + "Backgrounds/" + name + ".jpg")
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // Runs on an OkHttp thread; an empty path tells showResult the download failed.
                showResult(holder, position, "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Stays empty on any status other than 200 or on an IOException, so showResult
                // shows the error toast instead of calling the listener.
                String path = "";
                try {
                    if (response.code() == 200) {
                        // The whole image is buffered in memory before it is written to the file.
                        byte[] bytes = response.body().bytes();
                        File file = backgroundFile(name);
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(bytes);
                        out.close();
                        path = file.getPath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the body on every path, including non-200
                    // responses.
                    response.body().close();
                }
                showResult(holder, position, path);
            }
        });
    }

    /**
     * Views and the listener are touched only on the UI thread. The holder and position are the
     * ones captured when the cell was tapped.
     */
    private void showResult(final BackgroundViewHolder holder, final int position, final String path) {
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.downloadProgress.setVisibility(View.GONE);
                if (path.equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    listener.onStickerClick(position, path);
                }
            }
        });
    }

    public void bindBackground(final BackgroundViewHolder holder, final int position) {
        final String name = backgrounds.get(position);
        // Substring test: any name containing "plain1", for example "plain1_3", is loaded through
        // JniUtils and never downloaded.
        final boolean builtIn = name.contains("plain1");
        if (builtIn) {
            Glide.with(context).load(JniUtils.decryptResourceJNI(context, name)).centerCrop().into(holder.image);
        } else {
            Glide.with(context).load(Constants.baseUrl + "Backgrounds/" + name + ".jpg").centerCrop().into(holder.image);
        }
        // Position 9 shows no lock and position 10, the eleventh item, does. The lock only changes
        // the icon; the click handler below treats every position alike.
        if (position > 9 && !ImageUtils.hasActiveSubscription(context)) {
            holder.proIcon.setImageResource(R.drawable.ic_lock);
            holder.proIcon.setVisibility(View.VISIBLE);
        } else {
            // Recycled holders may still show a lock from an earlier item, so it is hidden here
            // explicitly.
            holder.proIcon.setVisibility(View.GONE);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order of checks: built-in, then a file already on disk, then a download. After
                // one successful download, later taps use the saved file.
                if (builtIn) {
                    listener.onStickerClick(position, name);
                } else if (backgroundFile(name).exists()) {
                    listener.onStickerClick(position, backgroundFile(name).getPath());
                } else {
                    // Stays visible until showResult hides it, whether the download succeeds or
                    // fails.
                    holder.downloadProgress.setVisibility(View.VISIBLE);
                    downloadBackground(holder, name, position);
                }
            }
        });
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sticker, viewGroup, false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only BackgroundViewHolder.
        bindBackground((BackgroundViewHolder) holder, position);
    }

    /**
     * The container takes the taps, image shows the preview, proIcon shows the lock, and
     * downloadProgress spins during a download.
     */
    protected class BackgroundViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView image;
        ImageView proIcon;
        ProgressBar downloadProgress;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cont);
            image = itemView.findViewById(R.id.ivImage);
            proIcon = itemView.findViewById(R.id.img_proversion);
            downloadProgress = itemView.findViewById(R.id.pBarDownload);
        }
    }
}
