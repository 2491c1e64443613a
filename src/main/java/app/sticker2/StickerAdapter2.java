/*
 * Shows a grid of stickers in a RecyclerView and hands the one the user taps to a
 * DownloadCallback. Each bind picks an image source from the edit mode and the encrypted flag. In
 * "Edit Images" mode the name itself is the Glide model. When encrypted, the source is the bytes
 * from JniUtils.decryptResourceJNI. Otherwise it is a preview URL built on ApiUrls.baseUrl. A tap
 * either reports a file already saved under the app's external Pictures/Stickers folder, or starts
 * an OkHttp download whose bytes saveBytes writes there before the callback gets the path.
 */
package app.sticker2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;
import app.resources.StringIds;
import resources.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.jaltedex.utils.CustomSquareImageView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import callbacks.DownloadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.icons.ApiUrls;

/**
 * Rows keep no download state of their own beyond the visibility of their progress bars and
 * download icon, set on bind and again from the download callbacks.
 */
public class StickerAdapter2 extends RecyclerView.Adapter {
    /**
     * Each entry's index is the position reported to the callback; in "Edit Images" mode the entry
     * is passed straight to Glide as its load model.
     */
    public ArrayList<String> stickerNames;
    private Context context;
    /**
     * Compared with the literal "Edit Images" in bindSticker and in the click handler; any other
     * value takes the sticker path.
     */
    private String editMode;
    /**
     * Applies to the whole adapter: when true, every non-edit row loads bytes from JniUtils and a
     * tap reports the name with no download.
     */
    private boolean encrypted;
    private DownloadCallback callback;
    private int lastPosition = -1;


    /**
     * Keeps a reference to the given list rather than a copy, so later changes to it show on the
     * next bind; notifying the adapter of them is up to the caller.
     */
    public StickerAdapter2(Context context, String type, boolean encrypted, ArrayList<String> names, DownloadCallback callback) {
        this.context = context;
        this.editMode = type;
        this.encrypted = encrypted;
        this.callback = callback;
        this.stickerNames = names;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        // The cast holds because onCreateViewHolder returns a StickerViewHolder for every view
        // type.
        final StickerViewHolder holder = (StickerViewHolder) holder0;
        bindSticker(holder, position);
    }

    @Override
    public int getItemCount() {
        return stickerNames.size();
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row root's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.row_sticker2, parent, false);
        return new StickerViewHolder(itemView);
    }

    /**
     * Looks up the row's views once so bindSticker and the download callbacks can reach them; the
     * same holder is reused for other positions as rows scroll.
     */
    protected class StickerViewHolder extends RecyclerView.ViewHolder {

        CustomSquareImageView image;
        ImageView proVersionBadge;
        View rippleView;
        ImageView downloadIcon;
        ProgressBar previewProgress;
        ProgressBar downloadProgress;

        public StickerViewHolder(View itemView) {
            super(itemView);
            rippleView = itemView.findViewById(ViewIds.rippleView);
            image = (CustomSquareImageView) itemView.findViewById(ViewIds.ivImage);
            proVersionBadge = (ImageView) itemView.findViewById(ViewIds.img_proversion);
            downloadIcon = (ImageView) itemView.findViewById(ViewIds.ivDownloadd);
            previewProgress = (ProgressBar) itemView.findViewById(ViewIds.progressBar);
            downloadProgress = (ProgressBar) itemView.findViewById(ViewIds.progressBarDownload);
        }
    }

    /**
     * Shared by every row: bindSticker resets it and each tap overwrites it, so it holds only the
     * path found by the most recent bind or tap.
     */
    String cachedPath = "";

    // Returns the path of an already downloaded sticker with this name, or an empty string.
    private String findSavedFile(String name) {
        // On first use the folder is created, and since nothing can have been saved yet, the empty
        // path is returned.
        File root = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        String path = "";
        if (!root.exists()) {
            root.mkdirs();
        } else {
            File f[] = root.listFiles();
            if (f.length > 0) {
                for (int i = 0; i < f.length; i++) {
                    // Takes the text before ".png", so "heart.png" gives "heart", matched exactly
                    // against the sticker name; if several files match, the last one listed wins.
                    String fileName = f[i].getName().split(".png")[0];
                    if (name.equals(fileName)) {
                        path = f[i].getPath();
                    }
                }
            }
        }
        return path;
    }


    /**
     * Builds one Glide request for the row, starts it into holder.image, then sets a click
     * listener that captures this position and name.
     */
    public void bindSticker(
            final StickerViewHolder holder,
            final int position
    ) {

        // Stays visible until a listener's onResourceReady hides it; the edit-mode branch hides it
        // at once because it attaches no listener.
        holder.previewProgress.setVisibility(View.VISIBLE);
        final String name = stickerNames.get(position);

        RequestBuilder<Drawable> requestBuilder;
        cachedPath = "";
        if (!editMode.equals("Edit Images")) {

            if (!encrypted) {
                // Only whether a saved file exists is checked here; the preview still comes from
                // the server, and the result decides just whether the download icon shows.
                String path = findSavedFile(name);
                cachedPath = path;
                if (path.equals("")) {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    // For the name "heart" the preview URL is ApiUrls.baseUrl +
                    // "Stickers_Logo_Preview/heart.png"; DiskCacheStrategy.DATA keeps the fetched
                    // bytes in Glide's disk cache.
                    String stickerPreview_url = ApiUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";

                    requestBuilder = Glide.with(context)
                            .load(stickerPreview_url)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                            .fitCenter()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.previewProgress.setVisibility(View.VISIBLE);
                                    // Returning false lets Glide go on with its own failure
                                    // handling on the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(@NonNull Drawable drawable, @NonNull Object o, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                    holder.previewProgress.setVisibility(View.GONE);
                                    return false;
                                }
                            });
                } else {
                    // Same preview request as the branch above; only the hidden download icon
                    // differs.
                    holder.downloadIcon.setVisibility(View.GONE);
                    String stickerPreview_url = ApiUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";
                    requestBuilder = Glide.with(context)
                            .load(stickerPreview_url)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                            .fitCenter()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.previewProgress.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(@NonNull Drawable drawable, @NonNull Object o, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                    holder.previewProgress.setVisibility(View.GONE);
                                    return false;
                                }
                            });

                }

            } else {
                // Runs on the binding thread and finishes before Glide is called; Glide then
                // decodes the returned byte array as its model.
                byte[] image = JniUtils.decryptResourceJNI(context, name);
                holder.downloadIcon.setVisibility(View.GONE);
                requestBuilder = Glide.with(context).load(image).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .fitCenter()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.previewProgress.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(@NonNull Drawable drawable, @NonNull Object o, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                holder.previewProgress.setVisibility(View.GONE);
                                return false;
                            }
                        });
            }

        } else {

            // The name goes to Glide as it is and no listener is attached, so the progress bar is
            // hidden here rather than when the load completes.
            holder.downloadIcon.setVisibility(View.GONE);
            holder.previewProgress.setVisibility(View.GONE);
            requestBuilder = Glide.with(context)
                    .load(name)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .fitCenter();
        }
        // Starting a load into the reused view replaces any request still running for the row's
        // previous position.
        requestBuilder.into(holder.image);


        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source is decided again at tap time, so a file saved since the bind is found
                // and reported instead of being downloaded again.
                if (!editMode.equals("Edit Images")) {

                    if (!encrypted) {
                        cachedPath = findSavedFile(name);
                        if (cachedPath.equals("")) {
                            try {
                                holder.downloadProgress.setVisibility(View.VISIBLE);
                                holder.downloadIcon.setVisibility(View.GONE);
                                // The download URL differs from the preview one: for "heart" it is
                                // ApiUrls.baseUrl + "Stickers_Logo_Encript/heart.png".
                                String sticker_url = ApiUrls.baseUrl + "Stickers_Logo_Encript/" + name + ".png";
                                // The catch covers downloadSticker's declared IOException; the
                                // request itself runs asynchronously, so network errors arrive in
                                // its Callback instead.
                                downloadSticker(sticker_url, holder, stickerNames.get(position), position);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            callback.onDownloadResult(position, cachedPath);

                        }
                    } else {
                        // Encrypted stickers are reported by name, not by a file path.
                        callback.onDownloadResult(position, stickerNames.get(position));
                    }
                } else {
                    // In edit mode the entry itself is reported, with no lookup or download.
                    callback.onDownloadResult(position, name);
                }
            }
        });
    }

    /**
     * Builds a new OkHttpClient on each call, with 10-second connect and write timeouts and a
     * 30-second read timeout, then enqueues one GET. OkHttp runs both callbacks off the main
     * thread, so view changes go through runOnUiThread, which requires context to be an
     * AppCompatActivity.
     */
    private void downloadSticker(String image, final StickerViewHolder holder, final String name, final int position) throws IOException {


        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();


        Request request = new Request.Builder()
                .url(image)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // An empty path tells the callback the download failed; this call comes from the
                // OkHttp thread, while the success call is posted to the UI thread.
                callback.onDownloadResult(position, "");
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // For any status but 200, only a toast is shown before returning; the finally
                    // block still closes the body.
                    if (response.code() != 200) {
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } else {
                        // The sticker bytes are read from a second request to the same URL.
                        final InputStream stream = new URL(image).openStream();
                        // Reads to end of stream into memory, so the whole sticker is held as one
                        // array before it is written.
                        byte[] bytes = readStream(stream);
                        String filename = name + ".png";

                        // Writes name + ".png" into the same Stickers folder that findSavedFile
                        // searches, so the next bind or tap finds the file.
                        final String path = saveBytes(bytes, filename);
                        // An empty path means saveBytes got null bytes or its write threw; the row
                        // goes back to showing the download icon.
                        if (path.equals("")) {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                }
                            });
                            callback.onDownloadResult(position, "");

                        } else {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    // On success the callback runs on the UI thread with the saved
                                    // file's path, after the row's download views are hidden.
                                    callback.onDownloadResult(position, path);
                                }
                            });
                        }

                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path out of the try, including the early return for a non-200
                    // status and any caught exception.
                    response.body().close();
                }
            }
        });


    }

    /**
     * Returns the written file's path, or an empty string when bytes is null or the write throws;
     * a file with the same name already in the folder is overwritten.
     */
    private String saveBytes(byte[] bytes, String filename) {
        if (bytes == null) {
            return "";
        }
        File root = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!root.exists()) {
            root.mkdirs();
        }
        File file = new File(root, filename);

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            fos.close();
            bos.close();
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Copies until read returns -1, taking at most 1024 bytes per read, so a 2500-byte body may
     * arrive as 1024, 1024 and 452; a read of 0 just loops again.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int bytesRead;
        while ((bytesRead = is.read(b)) != -1) {
            bo.write(b, 0, bytesRead);
        }
        byte[] bytes = bo.toByteArray();
        bo.flush();
        bo.close();
        return bytes;
    }

}
