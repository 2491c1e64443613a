/*
 * Runs a media picker screen that lets the user choose images, or videos when the "mode" extra is
 * 1, from device storage. A background task loads the media folders into a three-column grid.
 * Tapping a folder starts a second task that loads that folder's items into another grid, where
 * each tap toggles selection, subject to the "max" extra. Chosen paths are kept in a static list
 * alongside a list of item objects. That path list is returned under "result" with RESULT_OK. Back
 * presses cancel a pending or running task, or step from the item grid back to the folder grid.
 */
package com.fennotro.multiple_media_picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import adapter.FolderAdapter;
import adapter.ImageAdapter;
import adapter.SelectedImageAdapter;
import app.gallery2.AppUtils;
import app.gallery2.MediaSelectionListener;
import app.gallery2.MediaStoreReader;
import locale.LocaleContextWrapper;
import app.media.FolderItem;
import app.media.MediaItem;
import app.resources3.ColorResources;
import app.resources3.IdRes;
import app.resources3.LayoutRes;
import app.resources3.LogoResources;
import app.resources3.StringResources;

public class GalleryNew extends AppCompatActivity {
    private Toolbar toolbar;

    private TextView applyButton;
    private RecyclerView folderRecycler;
    private RecyclerView mediaRecycler;
    private RecyclerView selectedRecycler;
    private LinearLayout bottomToolbar;
    private ProgressBar progressBar;
    /**
     * Items of the folder currently open, filled only by ImageLoadTask when its result is
     * non-empty; click positions from ImageAdapter index into this list.
     */
    private ArrayList imageList;
    ImageAdapter imageAdapter;
    private SelectedImageAdapter selectedAdapter;
    private TextView selectedCountText;



    AdView adView;
    RelativeLayout adContainer;
    /**
     * Read from the "max" extra: 0 means no cap, because the cap check needs maxCount > 0; 1 hides
     * the bottom toolbar and returns after the first tap.
     */
    int maxCount = 0;
    /**
     * Holds the selected MediaItem objects in step with selectedPaths; SelectedImageAdapter is
     * built over this same list, so changes show after notifyDataSetChanged.
     */
    private ArrayList<MediaItem> selectedItems = new ArrayList<>();
    /**
     * Static, so it outlives any one activity instance; onCreate clears it on the mounted-storage
     * path so each picker starts empty, and returnSelection sends this list back.
     */
    public static ArrayList selectedPaths = new ArrayList<>();
    /**
     * 1 selects videos everywhere (title, folder query, item query); any other value selects
     * images.
     */
    private int mode;


    /**
     * Assigned only in onCreate when storage is mounted.
     */
    private FolderLoadTask folderLoadTask;
    /**
     * Null until the first folder tap, then replaced by a new task on each tap.
     */
    private ImageLoadTask imageLoadTask;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before super so resources and strings resolve through the
        // locale wrapper.
        Context context = LocaleContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onBackPressed() {
        AsyncTask task;
        // Picks the task to cancel: the folder task if pending or running, otherwise the image
        // task if pending or running.
        if (folderLoadTask.getStatus() == AsyncTask.Status.PENDING || folderLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            task = folderLoadTask;
        } else {
            task = imageLoadTask;
            if (task == null || task.getStatus() != AsyncTask.Status.PENDING) {
                task = imageLoadTask;
                // Reaching here means the image task is null or not pending; if it is also not
                // running, no task is active and back navigates instead of cancelling.
                if (task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
                    // From the item grid, back returns to the folder grid and restores the mode
                    // title; from the folder grid, the default back handling runs.
                    if (mediaRecycler.getVisibility() == View.VISIBLE) {
                        if (mode == 1) {
                            setTitle(getResources().getString(StringResources.choose) + " " + getResources().getString(StringResources.video));
                        } else {
                            setTitle(getResources().getString(StringResources.choose) + " " + getResources().getString(StringResources.image));
                        }
                        folderRecycler.setVisibility(View.VISIBLE);
                        mediaRecycler.setVisibility(View.GONE);
                        return;
                    }
                    super.onBackPressed();
                    return;
                }
            }
        }
        task.cancel(true);
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so for the image task
        // the folder grid hidden on tap is restored here and the spinner hidden. Example: tap a
        // folder, press back while loading, and the folder grid reappears.
        if (task == imageLoadTask) {
            folderRecycler.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutRes.activity_gallery_new);

            adContainer=(RelativeLayout)findViewById(IdRes.adContainerView);
            // The banner is built and loaded only when there is a network connection and no
            // subscription; otherwise the container is hidden.
            if(!AppUtils.isNetworkConnected(this)|| AppUtils.hasSubscription(this)){
                adContainer.setVisibility(View.GONE);

            }else{
                adView = new AdView(this);
                adView.setAdUnitId(getString(StringResources.add_id));
                adContainer.addView(adView);
                AppUtils.loadBannerAd(this, adView);
                adContainer.setVisibility(View.VISIBLE);

            }

        // A read-only or shared state shows an error and exits, a mounted state sets up the
        // screen, and any other state falls through to the no-card error at the end.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            showErrorAndExit(getResources().getText(StringResources.sdcard_readonly));
            return;
        }

        if (state.equals(Environment.MEDIA_SHARED)) {
            showErrorAndExit(getResources().getText(StringResources.sdcard_shared));
            return;
        }

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            selectedPaths.clear();
            toolbar = findViewById(IdRes.toolbar);
            bottomToolbar = findViewById(IdRes.bottom_toolbar);
            progressBar = findViewById(IdRes.progressBar);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, ColorResources.bottombar_color));
            toolbar.setTitleTextColor(ContextCompat.getColor(this, ColorResources.box_color));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(LogoResources.logo_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // The launching intent must carry extras; getInt returns 0 for a missing key, so a
            // missing "max" means no cap and a missing "mode" means images.
            maxCount = getIntent().getExtras().getInt("max");
            mode = getIntent().getExtras().getInt("mode");
            if (maxCount == 1) {
                bottomToolbar.setVisibility(View.GONE);
            }
            if (mode == 1) {
                setTitle(getResources().getString(StringResources.choose) + " " + getResources().getString(StringResources.video));
            } else {
                setTitle(getResources().getString(StringResources.choose) + " " + getResources().getString(StringResources.image));
            }
            applyButton = findViewById(IdRes.button_apply);
            selectedCountText = findViewById(IdRes.button_selected_count);
            folderRecycler = findViewById(IdRes.folderName_recycler);
            mediaRecycler = findViewById(IdRes.media_recycler);
            // The task takes no parameters; its result arrives in onFoldersLoaded on the UI
            // thread.
            FolderLoadTask folderLoadTask = new FolderLoadTask();
            this.folderLoadTask = folderLoadTask;
            folderLoadTask.execute(new Void[0]);
            applyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // With nothing selected, apply shows a toast instead of returning an empty
                    // result.
                    if (selectedPaths.size() > 0) {
                        returnSelection();
                    } else {
                        Toast.makeText(GalleryNew.this, getResources().getString(StringResources.selectMoreImage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Khởi tạo RecyclerView cho ảnh được chọn
            selectedRecycler = findViewById(IdRes.rvSelectedImages);
            // Horizontal strip of chosen items; its adapter is attached lazily by
            // updateSelectedCount after the first toggle.
            selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // Hiển thị số lượng ảnh đã chọn
            selectedCountText.setText(getResources().getString(StringResources.selected) + " : " + selectedPaths.size());

            return;

        }
        showErrorAndExit(getResources().getText(StringResources.no_sdcard));
    }

    /**
     * doInBackground queries the folder list off the UI thread, and onPostExecute hides the
     * spinner and shows the folders, or a toast when none were found.
     */
    private class FolderLoadTask extends AsyncTask {
        protected void onPostExecute(Object arrayList) {
            onFoldersLoaded((ArrayList) arrayList);
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Object doInBackground(Object[] voidArr) {
            return loadFolders((Void[]) voidArr);
        }

        protected void onFoldersLoaded(ArrayList arrayList) {
            progressBar.setVisibility(View.GONE);
            if (arrayList.size() > 0) {
                showFolders(arrayList);
            } else {
                Toast.makeText(GalleryNew.this, getResources().getString(StringResources.fileNotFound), Toast.LENGTH_SHORT).show();
            }
        }

        protected ArrayList loadFolders(Void... voidArr) {
            if (mode == 1) {
                return MediaStoreReader.getAllVideos(GalleryNew.this);
            }
            return MediaStoreReader.getAllImages(GalleryNew.this);
        }
    }

    /**
     * Elements of arrayList are FolderItem objects, as the click listener's casts require; the
     * click position is used to look up the tapped folder.
     */
    private void showFolders(final ArrayList arrayList) {
        FolderAdapter folderAdapter = new FolderAdapter(this, arrayList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        folderRecycler.setLayoutManager(gridLayoutManager);
        folderRecycler.setItemAnimator(new DefaultItemAnimator());
        folderRecycler.setAdapter(folderAdapter);
        folderAdapter.setFolderClickListener(new FolderAdapter.FolderClickListener() {
            @Override
            public void onFolderClick(String str, int i) {
                setTitle(((FolderItem) arrayList.get(i)).getBucketName());
                // Hides the folder grid and shows the spinner while the chosen folder loads;
                // onImagesLoaded reverses this, or onBackPressed does on cancel.
                folderRecycler.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                imageLoadTask = new ImageLoadTask();
                // The bucket id is boxed into a one-element array; loadImages reads only element
                // 0.
                imageLoadTask.execute(new Integer[]{Integer.valueOf(((FolderItem) arrayList.get(i)).getBucketId())});
            }
        });
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new adapter over imageList each time a folder is opened and wires the tap handler
     * that toggles selection.
     */
    private void showImages() {
        imageAdapter = new ImageAdapter(this, imageList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mediaRecycler.setLayoutManager(gridLayoutManager);
        // Zero change duration makes notifyItemChanged after a tap redraw the cell without a
        // cross-fade.
        mediaRecycler.getItemAnimator().setChangeDuration(0);
        mediaRecycler.setAdapter(imageAdapter);
        imageAdapter.setImageClickListener(new ImageAdapter.ImageClickListener() {
            @Override
            public void onItemClick(String str, int i) {
                MediaItem imageItem = (MediaItem) imageList.get(i);
                String itemPath = imageItem.getPath();
                // Only files that still exist on disk can be toggled; a missing file shows a toast
                // and changes nothing.
                if (new File(itemPath).exists()) {
                    int indexToDelete = -1;
                    boolean isFound = false;

                    // Kiểm tra xem ảnh đã được chọn hay chưa
                    for (int i2 = 0; i2 < selectedItems.size(); i2++) {
                        // Matching is by path because a reopened folder may yield different item
                        // objects. Example: select a.jpg, go back, reopen the folder, tap a.jpg,
                        // and the path is found at index 0 and deselected.
                        if (selectedItems.get(i2).path.equals(itemPath)) {
                            indexToDelete = i2; // Lưu lại index của ảnh đã chọn
                            isFound = true;
                            break;
                        }
                    }

                    if (isFound) {
                        // Nếu ảnh đã được chọn, xóa nó khỏi danh sách selectedItems, selectedPaths và trả lại trạng thái chưa chọn
                        selectedPaths.remove(imageItem.path);
                        imageItem.setSelected(false);
                        selectedItems.remove(indexToDelete); // Xóa ảnh khỏi danh sách selectedItems
                    } else {
                        // An item flagged selected but absent from selectedItems is cleared
                        // instead of being added again.
                        if (imageItem.selected) {
                            selectedPaths.remove(imageItem.path);
                            imageItem.setSelected(false);
                            selectedItems.remove(imageItem);
                        } else if (maxCount > 0 && selectedPaths.size() >= maxCount) {
                            Toast.makeText(GalleryNew.this, getResources().getString(StringResources.maxSelected), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedPaths.add(imageItem.path);
                            imageItem.setSelected(true);
                            selectedItems.add(imageItem);
                        }
                    }

                    // Cập nhật bộ chuyển đổi và số lượng ảnh đã chọn
                    try {
                        imageAdapter.notifyItemChanged(i);
                        // In single-select mode, the first tap that adds a path returns it
                        // immediately.
                        if (maxCount == 1) {
                            // Nếu chỉ cho phép chọn một ảnh, thực hiện việc trả kết quả
                            returnSelection();
                        } else {
                            // Cập nhật số lượng ảnh đã chọn
                            updateSelectedCount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Xử lý khi file ảnh không tồn tại
                    Toast.makeText(GalleryNew.this, StringResources.fileNotFound, Toast.LENGTH_SHORT).show();
                }
            }
        });
        imageAdapter.notifyDataSetChanged();
    }


    /**
     * The dialog cannot be cancelled, so its OK button, which finishes the activity, is the only
     * way past it.
     */
    private void showErrorAndExit(CharSequence charSequence) {
        new AlertDialog.Builder(this).setTitle(getResources().getText(StringResources.alert_title_failure)).setMessage(charSequence).setPositiveButton(StringResources.alert_ok_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).setCancelable(false).show();
    }
    /**
     * Refreshes the count label, creates the strip adapter on the first call, and only notifies it
     * on later calls.
     */
    private void updateSelectedCount() {
        selectedCountText.setText(getResources().getString(StringResources.selected) + " : " + selectedPaths.size());
        if (selectedAdapter == null) {
            selectedAdapter = new SelectedImageAdapter(this, selectedItems, new MediaSelectionListener() {
                @Override
                public void onMediaSelected(MediaItem mediaItem) {
                    // Removing from the strip updates both selection lists, clears the flag on any
                    // matching item in the open grid, and redraws those cells.
                    selectedPaths.remove(mediaItem.path);
                    selectedItems.remove(mediaItem);
                    for (int i = 0; i < imageList.size(); i++) {
                        // Matched by path because the strip item and the grid item need not be the
                        // same object.
                        if (((MediaItem) imageList.get(i)).path.equals(mediaItem.path)) {
                            ((MediaItem) imageList.get(i)).setSelected(false);
                            imageAdapter.notifyItemChanged(i);
                        }
                    }
                    updateSelectedCount();
                    selectedAdapter.notifyDataSetChanged();

                }
            });
            selectedRecycler.setAdapter(selectedAdapter);
        } else {

            selectedAdapter.notifyDataSetChanged();
        }
    }

    public void returnSelection() {
        Intent intent = new Intent();
        // The static path list itself is placed in the result under "result".
        intent.putStringArrayListExtra("result", selectedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class ImageLoadTask extends AsyncTask {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Object doInBackground(Object[] numArr) {
            return loadImages((Integer[]) numArr);
        }

        protected void onPostExecute(Object arrayList) {
            onImagesLoaded((ArrayList) arrayList);
        }

        protected ArrayList loadImages(Integer... numArr) {
            // Only the first argument, the bucket id, is used.
            int intValue = numArr[0].intValue();
            if (mode == 1) {
                return MediaStoreReader.getVideosInBucket(GalleryNew.this, intValue);
            }
            return MediaStoreReader.getImagesInBucket(GalleryNew.this, intValue);
        }

        protected void onImagesLoaded(ArrayList arrayList) {
            mediaRecycler.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // imageList and the adapter are replaced only when the folder has items; an empty
            // result shows a toast instead.
            if (arrayList.size() > 0) {
                imageList = arrayList;
                showImages();
                return;
            }
            Toast.makeText(GalleryNew.this, getResources().getString(StringResources.fileNotFound), Toast.LENGTH_SHORT).show();
        }
    }


}
