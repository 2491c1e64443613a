/*
 * Binds a row of stickers for one category in one of two modes, chosen by isLocal. Bundled
 * stickers are decrypted through JniUtils and shown from bytes, and a tap reports the sticker
 * name. Server stickers show a preview image from the API, and a tap reports a saved file path. If
 * the file is not saved yet, the tap first downloads it into a Stickers folder under the app's
 * external Pictures directory. Results reach the owner through DownloadCallback.onDownloadResult
 * with the item position; an empty string means no file was produced.
 */
package app.sticker2;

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

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fennotro.buildlibrary.JniUtils;

import com.bumptech.glide.request.target.Target;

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

import com.bumptech.glide.load.engine.GlideException;

import app.icons.ApiUrls;

public class StickerAdapter extends RecyclerView.Adapter {
    private Context context;
    public ArrayList<String> stickerNames;
    /**
     * Receives every tap result, on the UI thread except when a download fails or its file cannot
     * be saved, where it runs on the OkHttp callback thread.
     */
    private DownloadCallback listener;
    private String category;
    /**
     * True for bundled stickers decoded from resources, false for server stickers that need a
     * download before use.
     */
    private boolean isLocal;
    /**
     * Shared by every row and overwritten on each bind and click, so it holds only the most recent
     * lookup.
     */
    String localPath = "";

    public StickerAdapter(Context context, ArrayList<String> names, String category, boolean isLocal, DownloadCallback listener) {
        this.context = context;
        this.listener = listener;
        this.category = category;
        this.isLocal = isLocal;
        this.stickerNames = names;
    }

    /**
     * Returns the path of a file in the Stickers folder whose name before .png equals id, or an
     * empty string; for example, id cat matches cat.png. When the folder does not exist it is
     * created, and the search returns empty without listing anything.
     */
    private String findLocalSticker(String id) {
        File path = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!path.exists()) {
            path.mkdirs();
        } else {
            File[] stickers = path.listFiles();
            if (stickers.length > 0) {
                for (int i = 0; i < stickers.length; i++) {
                    if (id.equals(stickers[i].getName().split(".png")[0])) {
                        return stickers[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Fetches url asynchronously and, on a 200 reply, stores the image as name.png through
     * saveSticker, then hides the row's progress and reports the saved path.
     */
    private void downloadSticker(String url, final StickerViewHolder holder, final String name, final int position) throws IOException {

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // On failure the listener gets an empty path, and the row goes back to showing its
                // download icon.
                call.cancel();
                listener.onDownloadResult(position, "");
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    if (response.code() == 200) {
                        // The saved bytes come from a second read of the same url through
                        // URL.openStream, not from the OkHttp response body; this read blocks the
                        // callback thread until it completes.
                        URL myFileUrl = new URL(url);
                        InputStream is = myFileUrl.openStream();
                        byte[] img = readStream(is);

                        String newName = name + ".png";
                        final String path = saveSticker(img, newName);
                        // An empty path means saveSticker could not write the file; the download
                        // icon is shown again, so the next tap starts another download.
                        if (path.equals("")) {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                }
                            });
                            listener.onDownloadResult(position, "");
                        } else {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    listener.onDownloadResult(position, path);
                                }
                            });
                        }
                    } else {
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception | Error e) {
                    // Any exception or error thrown while reading or saving is printed and
                    // otherwise dropped, and no listener call follows.
                    e.printStackTrace();
                } finally {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Writes img into the Stickers folder under name, creating the folder if needed, and returns
     * the file's path; a null img or any write failure returns an empty string, the value callers
     * treat as no file.
     */
    private String saveSticker(byte[] img, String name) {
        if (img == null)
            return "";

        File path = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!path.exists()) {
            path.mkdirs();
        }
        File dst = new File(path, name);

        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            FileOutputStream fout = new FileOutputStream(dst);
            fout.write(img);
            fout.flush();
            fout.close();
            buffer.close();
            return dst.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Copies the stream into memory in 1024-byte reads until read returns -1; a 2500-byte stream
     * takes reads of 1024, 1024 and 452 bytes. The stream itself is not closed here.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int bytesRead = 0;
        while ((bytesRead = is.read(b)) != -1) {
            bo.write(b, 0, bytesRead);
        }
        byte[] bytes = bo.toByteArray();
        bo.flush();
        bo.close();

        return bytes;
    }


    /**
     * Starts a Glide image load for the sticker at position, then installs a click handler. Each
     * bind attaches a fresh click listener, so a recycled row acts on the name and position of its
     * latest bind.
     */
    public void bindSticker(final StickerViewHolder holder, final int position) {
        holder.loading.setVisibility(View.VISIBLE);
        final String name = stickerNames.get(position);
        RequestBuilder requestBuilder = null;
        RequestListener requestListener = null;
        // Reset first so a value from a previous row cannot carry into this bind.
        localPath = "";

        if (!isLocal) {
            // Server stickers show a download icon until they have been saved locally
            localPath = findLocalSticker(name);
            // Both branches load the same preview URL; they differ only in whether the download
            // icon is shown, which depends on a saved file being present.
            if (!localPath.equals("")) {
                holder.downloadIcon.setVisibility(View.GONE);
                String imageUrl = ApiUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";
                // DiskCacheStrategy.DATA keeps the fetched source data in Glide's disk cache, so
                // later binds of the same preview can skip the network.
                requestBuilder = (RequestBuilder) Glide.with(context).load(imageUrl).apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).fitCenter();
                requestListener = new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false from either callback lets Glide carry on with its normal
                        // handling; a failed load leaves the loading spinner visible.
                        holder.loading.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        holder.loading.setVisibility(View.GONE);
                        return false;
                    }
                };
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                String imageUrl = ApiUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";
                requestBuilder = (RequestBuilder) Glide.with(context).load(imageUrl).apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).fitCenter();
                requestListener = new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        holder.loading.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        holder.loading.setVisibility(View.GONE);
                        return false;
                    }
                };
            }
        } else {
            // Bundled stickers are stored encrypted and decoded natively
            byte[] decodedImageData = JniUtils.decryptResourceJNI(context, name);
            holder.downloadIcon.setVisibility(View.GONE);
            // Loads from the decrypted byte array instead of a URL, and the download icon stays
            // hidden because nothing needs fetching.
            requestBuilder = (RequestBuilder) Glide.with(context).load(decodedImageData).apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).fitCenter();
            requestListener = new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    holder.loading.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    holder.loading.setVisibility(View.GONE);
                    return false;
                }
            };
        }
        // requestBuilder and requestListener are set in all three branches, so this chained call
        // always has both.
        requestBuilder.listener(requestListener).into(holder.image);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved-file check is repeated at tap time, because a download started by an
                // earlier tap may have finished after this row was bound.
                if (!isLocal) {
                    localPath = findLocalSticker(name);
                    if (!localPath.equals("")) {
                        listener.onDownloadResult(position, localPath);
                    } else {
                        try {
                            holder.downloadProgress.setVisibility(View.VISIBLE);
                            holder.downloadIcon.setVisibility(View.GONE);
                            // The file downloaded comes from the Stickers_Logo_Encript path,
                            // unlike the Stickers_Logo_Preview image shown in the row, and is
                            // saved under the sticker's own name.
                            String downloadUrl = ApiUrls.baseUrl + "Stickers_Logo_Encript/" + name + ".png";
                            downloadSticker(downloadUrl, holder, stickerNames.get(position), position);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else
                    listener.onDownloadResult(position, stickerNames.get(position));
            }
        });

    }


    /**
     * Every row uses the row_sticker layout, whatever the view type.
     */
    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.row_sticker, parent, false);
        return new StickerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // stickerNames must be non-null, since its size is read directly.
        return stickerNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only StickerViewHolder instances.
        bindSticker((StickerViewHolder) holder, position);
    }

    /**
     * Holds the views of one row_sticker item; loading covers the preview image load, while
     * downloadProgress and downloadIcon track a server sticker's download state.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        View ripple;
        View container;
        ImageView image;
        ImageView downloadIcon;
        ImageView proIcon;
        ProgressBar loading;
        ProgressBar downloadProgress;

        public StickerViewHolder(View view) {
            super(view);
            ripple = view.findViewById(ViewIds.rippleView);
            container = view.findViewById(ViewIds.cont);
            image = (ImageView) view.findViewById(ViewIds.ivImage);
            downloadIcon = (ImageView) view.findViewById(ViewIds.ivDownload);
            proIcon = (ImageView) view.findViewById(ViewIds.img_proversion);
            loading = (ProgressBar) view.findViewById(ViewIds.progressBar);
            downloadProgress = (ProgressBar) view.findViewById(ViewIds.pBarDownload);
        }
    }

}
