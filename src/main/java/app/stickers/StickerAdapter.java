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

import com.bumptech.glide.j_2;
import com.fennotro.buildlibrary.JniUtils;

import d3.h_2;

import dc.b0_2;
import dc.x_2;
import dc.z_2;

import app.listeners.DownloadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import m2.q_2;

public class StickerAdapter extends RecyclerView.Adapter {

    private Context context;
    private DownloadCallback callback;
    String selectedPath = "";
    private String category;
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


    private String findDownloadedSticker(String stickerName) {
        File myDirectory = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (myDirectory.exists()) {
            File[] fileArray = myDirectory.listFiles();
            if (fileArray.length > 0) {
                for (int k = 0; k < fileArray.length; k++) {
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


    private void downloadSticker(final String url, StickerAdapter.StickerViewHolder holder, final String stickerName, final int position) {
        x_2 client;
        client = new x_2.a_2().c(10, TimeUnit.SECONDS)
                .H(10, TimeUnit.SECONDS)
                .G(30, TimeUnit.SECONDS)
                .a();

        z_2 request = new z_2.a_2().j(url).a();

        client.a(request).P(new dc.f_2() {

            @Override
            public void a(final dc.e_2 call, final b0_2 response) {
                try {
                    if (response.y() == 200) {
                        InputStream inputStream = new URL(url).openStream();
                        byte[] buffer = readStream(inputStream);
                        String stickerNameToSave = stickerName + ".png";
                        final String filePath = saveSticker(buffer, stickerNameToSave);

                        if (filePath.equals("")) {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                }
                            });
                            callback.onStickerReady(position, "");

                        } else {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    callback.onStickerReady(position, filePath);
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
                    e.printStackTrace();
                } finally {
                    response.a().close();
                }
            }

            @Override
            public void b(dc.e_2 call, IOException e) {
                call.cancel();
                callback.onStickerReady(position, "");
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


    public void bindSticker(final StickerViewHolder holder, final int position) {
        holder.progress.setVisibility(View.VISIBLE);
        final String name = (String) this.stickerNames.get(position);
        j_2<Drawable> drawable;

        selectedPath = "";
        if ((proLocked && position > 4) || !proLocked) {
            selectedPath = findDownloadedSticker(name);
            if (!selectedPath.equals("")) {
                holder.downloadIcon.setVisibility(View.GONE);

                String imageUrl = ApiUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";
                drawable = com.bumptech.glide.b_2.v(this.context)
                        .t(imageUrl)
                        .a(new c3.f_2().i(m2.j_2.c))
                        .e()
                        .D0(new c3.e_2() {
                            @Override
                            public boolean a(q_2 glideException, Object model, h_2 target, boolean isFirstResource) {
                                holder.progress.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean b(
                                    Object bitmap, Object model, h_2 target,
                                    k2.a_2 dataSource, boolean isFirstResource) {
                                holder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        });

            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                String imageUrl = ApiUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";


                drawable = com.bumptech.glide.b_2.v(this.context)
                        .t(imageUrl)
                        .a(new c3.f_2().i(m2.j_2.c))
                        .e()
                        .D0(new c3.e_2() {
                            @Override
                            public boolean a(q_2 glideException, Object model, h_2 target, boolean isFirstResource) {
                                holder.progress.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean b(
                                    Object bitmap, Object model, h_2 target,
                                    k2.a_2 dataSource, boolean isFirstResource) {
                                holder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        });

            }

        } else {
            byte[] imageBytes = JniUtils.decryptResourceJNI(this.context, name);
            holder.downloadIcon.setVisibility(View.GONE);
            drawable = com.bumptech.glide.b_2.v(this.context)
                    .u(imageBytes)
                    .a(new c3.f_2().i(m2.j_2.c))
                    .e()
                    .D0(new c3.e_2() {
                        @Override
                        public boolean a(q_2 glideException, Object model, h_2 target, boolean isFirstResource) {
                            holder.progress.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean b(
                                Object bitmap, Object model, h_2 target,
                                k2.a_2 dataSource, boolean isFirstResource) {
                            holder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    });

        }


        drawable.B0(holder.image);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((proLocked && position > 4) || !proLocked) {
                    selectedPath = findDownloadedSticker(name);
                    if (selectedPath.equals("")) {
                        holder.downloadProgress.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        String stickerUrDownload = ApiUrls.baseUrl + "Stickers_Logo_Encript/" + name + ".png";
                        downloadSticker(stickerUrDownload, holder, (String) stickerNames.get(position), position);
                    } else {
                        callback.onStickerReady(position, selectedPath);
                    }
                } else {
                    callback.onStickerReady(position, (String) stickerNames.get(position));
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
        return stickerNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
