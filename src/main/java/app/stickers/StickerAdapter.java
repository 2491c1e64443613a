/*
 * Shows a row of sticker thumbnails and, on a tap, reports the chosen sticker through
 * DownloadCallback. The rule (proLocked && position > 4) || !proLocked picks the source at each
 * position: when proLocked is true, positions 0 to 4 use bytes from JniUtils, and every other
 * position uses the server. Server stickers are looked up as name.png in the app's external
 * Pictures/Stickers folder. When one is missing, a tap downloads it with OkHttp, saves it there,
 * and reports its path. Network callbacks post their view changes through the context, which is
 * cast to AppCompatActivity.
 */
package app.stickers;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import app.icons.ApiUrls;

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

public class StickerAdapter extends RecyclerView.Adapter {

    private Context context;
    private DownloadCallback callback;
    /**
     * Shared by every row. Each bind and each tap overwrites it, so it only holds the result of
     * the most recent lookup.
     */
    String selectedPath = "";
    private String category;
    /**
     * When true, positions 0 to 4 are served from bytes returned by JniUtils rather than from the
     * server.
     */
    private boolean proLocked;
    public ArrayList stickerNames;

    public StickerAdapter(Context context, ArrayList stickerNames, String category, boolean proLocked,
                          DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
        this.category = category;
        this.proLocked = proLocked;
        this.stickerNames = stickerNames;
    }


    /**
     * Scans the Stickers folder and returns the path of the first file whose name, cut at ".png",
     * equals stickerName; for example, "star.png" gives "star". Returns "" when nothing matches.
     * When the folder doesn't exist it is created, and "" is returned.
     */
    private String findDownloadedSticker(String stickerName) {
        File myDirectory = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (myDirectory.exists()) {
            File[] fileArray = myDirectory.listFiles();
            if (fileArray.length > 0) {
                for (int k = 0; k < fileArray.length; k++) {
                    // split takes a regular expression, so the "." here matches any character, not
                    // only a literal dot.
                    if (stickerName.equals(fileArray[k].getName().split(".png")[0])) {
                        return fileArray[k].getPath();
                    }
                }
            }
        } else {
            myDirectory.mkdirs();
        }
        return "";
    }


    /**
     * Downloads one sticker on OkHttp's background thread and resets the holder's progress and
     * download icon when it finishes. Only some outcomes reach the callback: an empty save reports
     * "" and a network failure reports "", both from the network thread. A successful save reports
     * its path on the UI thread. A non-200 status or an exception reports nothing.
     */
    private void downloadSticker(final String url, StickerAdapter.StickerViewHolder holder, final String stickerName, final int position) {
        OkHttpClient client;
        // A new client is built on every call, with 10 s connect and write timeouts and a 30 s
        // read timeout.
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onResponse(final okhttp3.Call call, final Response response) {
                try {
                    if (response.code() == 200) {
                        // The saved bytes come from a separate URL.openStream connection to the
                        // same url. The OkHttp response supplies only the status code here.
                        InputStream inputStream = new URL(url).openStream();
                        byte[] buffer = readStream(inputStream);
                        String stickerNameToSave = stickerName + ".png";
                        final String filePath = saveSticker(buffer, stickerNameToSave);

                        // An empty path means saveSticker got null bytes or failed to write, so
                        // the download icon is shown again so the user can retry.
                        if (filePath.equals("")) {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                }
                            });
                            // This call runs on the network thread, outside the runOnUiThread
                            // block above.
                            callback.onDownloadResult(position, "");

                        } else {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    callback.onDownloadResult(position, filePath);
                                }
                            });
                        }
                    } else {
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                                holder.downloadProgress.setVisibility(View.GONE);
                                holder.downloadIcon.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.downloadProgress.setVisibility(View.GONE);
                            holder.downloadIcon.setVisibility(View.VISIBLE);
                        }
                    });
                } finally {
                    // Runs on every outcome, so the response body is released even after an
                    // exception.
                    response.body().close();
                }
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // The callback gets "" before the UI reset is posted, and from the network thread.
                call.cancel();
                callback.onDownloadResult(position, "");
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Writes imageBytes to Stickers/name and returns the file's path. It returns "" when
     * imageBytes is null or the write throws. An existing file with the same name is overwritten,
     * because FileOutputStream opens without append.
     */
    private String saveSticker(byte[] imageBytes, String name)

    {
        String savedImagePath = "";
        if (imageBytes == null) {

        } else {


            File myDirectory = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");

            // create storage directories, if they don't exist
            if (!myDirectory.exists()) {
                myDirectory.mkdirs();
            }
            File pictureFile = new File(myDirectory, name);


            try {
                ByteArrayOutputStream imageStringStream = new ByteArrayOutputStream();
                FileOutputStream fos = new FileOutputStream(pictureFile);
                fos.write(imageBytes);
                fos.flush();
                fos.close();
                imageStringStream.close();
                savedImagePath = pictureFile.getPath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return savedImagePath;
    }


    /**
     * Copies the whole stream into memory, at most 1024 bytes per read, until read returns -1. For
     * example, a 2500-byte stream can arrive as 1024, 1024 and 452 bytes and still yields 2500
     * bytes. The stream passed in is left open.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(b)) != -1) {
            bo.write(b, 0, bytesRead);
        }
        byte[] recievedBytes = bo.toByteArray();
        bo.flush();
        bo.close();
        return recievedBytes;
    }


    /**
     * Picks the thumbnail source for one row and wires its tap. The spinner is shown first and
     * hidden only by Glide's onResourceReady. A failed load leaves it visible.
     */
    public void bindSticker(final StickerViewHolder holder, final int position) {
        holder.progress.setVisibility(View.VISIBLE);
        final String name = (String) this.stickerNames.get(position);
        RequestBuilder<Drawable> drawable;

        selectedPath = "";
        // True when proLocked is false, or when proLocked is true and position is 5 or more. For
        // example, with proLocked true, position 3 goes to the JniUtils branch and position 5 to
        // this one.
        if ((proLocked && position > 4) || !proLocked) {
            selectedPath = findDownloadedSticker(name);
            // Both server branches load the same preview URL. They differ only in the download
            // icon, which is hidden when a local file already exists.
            if (!selectedPath.equals("")) {
                holder.downloadIcon.setVisibility(View.GONE);

                String imageUrl = ApiUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";
                drawable = com.bumptech.glide.Glide.with(this.context)
                        .load(imageUrl)
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                        .fitCenter()
                        .listener(new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                                holder.progress.setVisibility(View.VISIBLE);
                                // Returning false lets Glide go on with its default handling of
                                // the failed load.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Object bitmap, Object model, Target target,
                                    com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                holder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        });

            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                String imageUrl = ApiUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";


                drawable = com.bumptech.glide.Glide.with(this.context)
                        .load(imageUrl)
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                        .fitCenter()
                        .listener(new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                                holder.progress.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Object bitmap, Object model, Target target,
                                    com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                holder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        });

            }

        } else {
            // Glide decodes the byte array returned here. These stickers never show a download
            // icon.
            byte[] imageBytes = JniUtils.decryptResourceJNI(this.context, name);
            holder.downloadIcon.setVisibility(View.GONE);
            drawable = com.bumptech.glide.Glide.with(this.context)
                    .load(imageBytes)
                    .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                    .fitCenter()
                    .listener(new com.bumptech.glide.request.RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                            holder.progress.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(
                                Object bitmap, Object model, Target target,
                                com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            holder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    });

        }


        // All three branches assign drawable, so it is always set by this point.
        drawable.into(holder.image);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The local folder is checked again at tap time, so a sticker downloaded after
                // this row was bound is reported without another download.
                if ((proLocked && position > 4) || !proLocked) {
                    selectedPath = findDownloadedSticker(name);
                    if (selectedPath.equals("")) {
                        holder.downloadProgress.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        // The file is fetched from a different server folder than the preview
                        // image loaded above.
                        String stickerUrDownload = ApiUrls.baseUrl + "Stickers_Logo_Encript/" + name + ".png";
                        downloadSticker(stickerUrDownload, holder, (String) stickerNames.get(position), position);
                    } else {
                        callback.onDownloadResult(position, selectedPath);
                    }
                } else {
                    // Locked stickers report their name instead of a file path;
                    // StickerCategoryAdapter labels these positions "Local".
                    callback.onDownloadResult(position, (String) stickerNames.get(position));
                }
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.row_sticker, viewGroup, false);
        return new StickerViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Throws if stickerNames is null; each element must be a String for the casts in
        // bindSticker.
        return stickerNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StickerViewHolder.
        bindSticker((StickerViewHolder) holder, position);
    }

    // nested view holder class
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        View rippleView;
         View container;
         ImageView image;
         ImageView downloadIcon;
        ImageView proIcon;
         ProgressBar progress;
        ProgressBar downloadProgress;


        public StickerViewHolder(View itemView) {
            super(itemView);

            rippleView = itemView.findViewById(ViewIds.rippleView);
            container = itemView.findViewById(ViewIds.cont);
            image = itemView.findViewById(ViewIds.ivImage);
            downloadIcon = itemView.findViewById(ViewIds.ivDownload);
            proIcon = itemView.findViewById(ViewIds.img_proversion);
            progress = itemView.findViewById(ViewIds.progressBar);
            downloadProgress = itemView.findViewById(ViewIds.pBarDownload);

        }
    }
}
