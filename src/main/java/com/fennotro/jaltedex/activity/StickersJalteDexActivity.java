/*
 * Hosts a two-pane sticker picker: a category fragment in one container and a list fragment in
 * another, with only one container visible at a time. Choosing a category from the search dialog,
 * or loading the saved edit images, swaps in the list. A gallery pick goes through a crop screen.
 * Crop, sticker and edit results all end in returnResult, which sets RESULT_OK with the chosen
 * sticker's extras and finishes the activity. The static category lists must be assigned before
 * the search dialog opens, since the dialog and its filter read them directly.
 */
package com.fennotro.jaltedex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.buildlibrary.JniUtils;

import app.stickers.CategoryAdapter;
import app.icons.ImageCategory;
import app.icons.ImageUtils;
import app.listeners.CategoryClickListener;
import app.resources.Animations;
import resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import jaltedex.fragments.StickerCategoryFragment;
import jaltedex.fragments.StickerListFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class StickersJalteDexActivity extends AppCompatActivity {

    /**
     * Holds the list fragment. onBackPressed checks its visibility to decide whether back returns
     * to the categories or leaves the activity.
     */
    RelativeLayout listContent;
    /**
     * Holds the category fragment. It is toggled together with buttonLayout, always opposite to
     * listContent.
     */
    RelativeLayout mainContent;
    RelativeLayout adContainer;
    LinearLayout galleryButton;
    LinearLayout myEditStickerButton;
    LinearLayout buttonLayout;
    ImageView backButton;
    ImageView searchButton;
    TextView titleText;

    /**
     * Shared category lists. The primary list wins whenever it has at least one entry, otherwise
     * the fallback is used. Neither is null-checked here, so both must be set before the search
     * button is tapped.
     */
    public static ArrayList<ImageCategory> primaryStickers;
    public static ArrayList<ImageCategory> fallbackStickers;

    /**
     * Built on the first search tap and kept for the activity's life, so later openings reuse the
     * same dialog view and its search text.
     */
    AlertDialog searchDialog = null;

    /**
     * Created once in showSearchDialog. filterStickers swaps its categories on every query change.
     */
    CategoryAdapter categoryAdapter;

    /**
     * Refers to the latest load. Each tap on the edit-sticker button creates a new task.
     */
    private StickersEditImagesTask editImagesTask;

    /**
     * After the default teardown, requests that pending finalizers run and garbage be collected.
     * The runtime may defer both.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the lookups. The containers and button row are found
        // before showMainFragment, which toggles their visibility.
        setContentView(LayoutIds.activity_sticker_gallery);
        mainContent = findViewById(ViewIds.content_main);
        listContent = findViewById(ViewIds.content_main_List);
        buttonLayout = findViewById(ViewIds.lay_button);
        galleryButton = findViewById(ViewIds.btn_Gallery);
        myEditStickerButton = findViewById(ViewIds.btn_MyEditSticker);
        // Places the category fragment in the main container with no back stack entry and shows
        // the main pane.
        showMainFragment(StickerCategoryFragment.class.getName(), null, null);

        adContainer = findViewById(ViewIds.adContainerView);
        titleText = findViewById(ViewIds.tv_title);
        backButton = findViewById(ViewIds.back);
        searchButton = findViewById(ViewIds.img_search);

        // The arrow goes through onBackPressed, so an open list closes before the activity is
        // left.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Build the dialog only once; do nothing while it is already showing
                if (searchDialog == null || searchDialog.isShowing()){
                    if(searchDialog != null) return;
                    showSearchDialog();
                }
                // Reached when the dialog was just built, or exists but is hidden.
                searchDialog.show();
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the library flag before the picker opens.
                JniUtils.setIsSelectingFile(true);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                // The chooser's answer returns to onActivityResult under request code 1910.
                startActivityForResult(Intent.createChooser(intent,getString(StringIds.select_Picture).toString()),1910);

            }
        });
        myEditStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task each tap, because an AsyncTask instance can be executed only once.
                editImagesTask = new StickersEditImagesTask();
                editImagesTask.execute(new String[]{""});
            }
        });
    }


    @Override
    public void onBackPressed() {
        // From an open list, back restores the title and the category pane. The list fragment
        // remains attached, only hidden.
        if (listContent.getVisibility() == View.VISIBLE) {
            titleText.setText(getResources().getString(StringIds.choose_sticker));
            mainContent.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            listContent.setVisibility(View.GONE);

        } else {
            super.onBackPressed();
        }
    }
    /**
     * Inflates the search layout into a one-column vertical grid and wires the query listener. It
     * is called only while searchDialog is null, so it runs once per activity. The caller shows
     * the dialog.
     */
    public void  showSearchDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View view = View.inflate(StickersJalteDexActivity.this, LayoutIds.dialog_category_search, null);
        builder.setView(view);
        RecyclerView recyclerView = view.findViewById(ViewIds.recyclerView_category);
        GridLayoutManager mLayoutManager = new GridLayoutManager(StickersJalteDexActivity.this, 1,GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        if(categoryAdapter == null){
            // A pick opens that category's list and then dismisses the dialog. searchDialog is
            // assigned by then, since clicks come only after create.
            categoryAdapter = new CategoryAdapter(StickersJalteDexActivity.this, primaryStickers.size() > 0 ? primaryStickers : fallbackStickers, new CategoryClickListener() {
                @Override
                public void onCategoryClick(String s, boolean isinapp, ArrayList imagePathList) {
                    showStickerCategory(s,isinapp,imagePathList);
                    searchDialog.dismiss();
                }
            });

            recyclerView.setAdapter(categoryAdapter);
        }
        SearchView searchView = view.findViewById(ViewIds.searchView);
        // Each text change refilters the adapter. Returning false from both callbacks keeps the
        // SearchView's default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                filterStickers(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        searchDialog = builder.create();
    }

    /**
     * Case-insensitive substring match. For example, "Cat" lowercases to "cat", which "Cute cats"
     * lowercased contains, so that category stays. An empty query is contained in every name and
     * brings all categories back. The source list follows the same size rule the adapter started
     * with.
     */
    private void  filterStickers(String text){
        ArrayList arrayList = new ArrayList();
        ArrayList imageCategories = primaryStickers.size() > 0 ? primaryStickers : fallbackStickers;
        Iterator it = imageCategories.iterator();
        while (it.hasNext()){
            ImageCategory editMaskCategory = (ImageCategory) it.next();
            if(editMaskCategory.name.toLowerCase().contains(text.toLowerCase()))
                arrayList.add(editMaskCategory);
        }
        if(!arrayList.isEmpty()){

        }
        // The filtered list is passed on even when no category matched.
        categoryAdapter.setCategories(arrayList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, including a cancelled picker or crop, are dropped silently.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1910 && data != null) {
                Uri selectedImage = data.getData();
                if(selectedImage != null){
                    // Resolves the picked URI to a file path first, and falls back to copying its
                    // content into a file. The error toast appears only when both return null.
                    String filePath = ImageUtils.getRealPathFromUri(selectedImage,StickersJalteDexActivity.this);
                    if (filePath == null) {
                        filePath = ImageUtils.copyUriToFile(StickersJalteDexActivity.this, selectedImage);
                    }
                    if(filePath != null){
                        Intent intent = new Intent(StickersJalteDexActivity.this, CropActivity.class);
                        intent.putExtra("Image_Path", filePath);
                        // The cropped image comes back under request code 1911.
                        startActivityForResult(intent, 1911);
                    }else{
                        Toast.makeText(StickersJalteDexActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();

                    }
                }else{
                    Toast.makeText(StickersJalteDexActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();

                }
            }
            // The crop screen's "imagePath" is reported as sticker type "Local" with edit type
            // "STICKER". returnResult then finishes the activity.
            if(requestCode == 1911 && data != null){
                try{
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        String imagePath = bundle.getString("imagePath");
                        returnResult(imagePath,"Local","STICKER","","");

                    }
                }catch (Exception e){
                    // An exception while reading extras leaves the activity open and shows the
                    // generic error toast.
                    e.printStackTrace();
                    Toast.makeText(StickersJalteDexActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();

                }

            }
            // Reads name, type and field3 and reports them with edit type "STICKER". Request 1913
            // below reads the same extras but reports "editImage".
            if(requestCode == 1912 && data != null){
                try{
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        String stickerName = bundle.getString("imagePath");
                        String stickerType = bundle.getString("stickerType");
                        String field3 = bundle.getString("field3");
                        returnResult(stickerName,stickerType,"STICKER",field3,"");

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(StickersJalteDexActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();

                }

            }
            if(requestCode == 1913 && data != null){
                try{
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        String stickerName = bundle.getString("imagePath");
                        String stickerType = bundle.getString("stickerType");
                        String field3 = bundle.getString("field3");
                        returnResult(stickerName,stickerType,"editImage",field3,"");

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(StickersJalteDexActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();

                }

            }

            // Refreshes ad visibility, then forwards the result to each fragment found by its
            // class-name tag, the tag that showMainFragment and showListFragment store. A fragment
            // receives it only while it is added.
            if (requestCode == 1923 && resultCode == RESULT_OK) {
                updateAdVisibility();
                StickerCategoryFragment bgCatFrgment = (StickerCategoryFragment) getSupportFragmentManager().findFragmentByTag(StickerCategoryFragment.class.getName());
                StickerListFragment bgListFrgment = (StickerListFragment) getSupportFragmentManager().findFragmentByTag(StickerListFragment.class.getName());
                if (bgCatFrgment != null && bgCatFrgment.isAdded()) {
                    bgCatFrgment.onActivityResult(requestCode, resultCode, data);
                }
                if (bgListFrgment != null && bgListFrgment.isAdded()) {
                    bgListFrgment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }
    /**
     * True when either the mobile or the Wi-Fi network reports CONNECTED. Each lookup is
     * null-checked because a device may lack that network type. Other transports count as offline.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }
    public void updateAdVisibility() {
        // The ad container is shown only when online and the utility check returns false
        if (isNetworkConnected()) {
            adContainer.setVisibility(ImageUtils.isNetworkReady(StickersJalteDexActivity.this) ? View.GONE : View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }
    /**
     * Packs the choice into extras, sets RESULT_OK and finishes. The svgPath argument lands under
     * "field3" and efx under "svgPath". For example, a 1912 result stores its field3 under
     * "field3" and "" under "svgPath".
     */
    public void returnResult(String stickerName, String type, String editType, String svgPath, String efx) {
        Intent local = new Intent();
        local.putExtra("stickerName", stickerName);
        local.putExtra("stickerType", type);
        local.putExtra("type", editType);
        local.putExtra("field3", svgPath);
        local.putExtra("svgPath", efx);
        setResult(RESULT_OK, local);
        finish();

    }

    /**
     * Only an exact, case-sensitive "Edit Images" gets the localized title. Every other folder
     * name becomes the title as given.
     */
    public void showStickerCategory(String folderName, boolean isInApps, ArrayList imagePath) {
        if(folderName.equals("Edit Images")){
            titleText.setText(getResources().getString(StringIds.edit_image));
        }else{
            titleText.setText(folderName);
        }
        showListFragment(StickerListFragment.class.getName(), null, StickerListFragment.createArguments(folderName,isInApps,imagePath));

    }


    /**
     * Removes any fragment holding the tag in one commit, then replaces the main container with a
     * fresh instance in a second commit. Both transactions run in queue order. The fragment slides
     * in from the right and, if popped, out to the right. A back stack entry is added only for a
     * non-null tag, and the call here passes null.
     */
    public void showMainFragment(String fragmentTag, String addToBackStackTag, Bundle args) {

        Fragment ft = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (ft != null) {
            getSupportFragmentManager().beginTransaction().remove(ft).commit();
        }

        Fragment fragment = Fragment.instantiate(this, fragmentTag, args);
        if (addToBackStackTag != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(Animations.slide_in_right, 0, 0, Animations.slide_out_right).replace(ViewIds.content_main, fragment, fragmentTag)
                    .addToBackStack(addToBackStackTag).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(Animations.slide_in_right, 0, 0, Animations.slide_out_right).replace(ViewIds.content_main, fragment, fragmentTag).commitAllowingStateLoss();
        }
        // Visibility changes immediately, even though the queued transactions run later.
        mainContent.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        listContent.setVisibility(View.GONE);

    }


    /**
     * The same two-step swap aimed at the list container, with visibility flipped the other way.
     * The tag is the class name, so a second category replaces the first list.
     */
    public void showListFragment(String fragmentTag, String addToBackStackTag, Bundle args) {
        Fragment ft = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (ft != null) {
            getSupportFragmentManager().beginTransaction().remove(ft).commit();
        }

        Fragment fragment = Fragment.instantiate(this, fragmentTag, args);
        if (addToBackStackTag != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(Animations.slide_in_right, 0, 0, Animations.slide_out_right).replace(ViewIds.content_main_List, fragment, fragmentTag)
                    .addToBackStack(addToBackStackTag).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(Animations.slide_in_right, 0, 0, Animations.slide_out_right).replace(ViewIds.content_main_List, fragment, fragmentTag).commitAllowingStateLoss();
        }
        mainContent.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        listContent.setVisibility(View.VISIBLE);
    }

    /**
     * Loads saved edit-image paths on a background thread. It blocks the screen with a progress
     * dialog first and opens the paths as the "Edit Images" list when done.
     */
    public class StickersEditImagesTask extends AsyncTask {
        /**
         * Non-cancelable, so the screen stays blocked until onEditImagesLoaded dismisses it.
         */
        final ProgressDialog progressDialog = new ProgressDialog(StickersJalteDexActivity.this);
        ArrayList editImagePaths;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getResources().getString(StringIds.please_wait_));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast succeeds because execute was given a String[] as its whole varargs array.
            return loadEditImages((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onEditImagesLoaded((String) o);
        }

        /**
         * Runs on the UI thread after doInBackground returns. editImagePaths is never null here,
         * because loadEditImages sets it on both paths. The string argument is unused.
         */
        protected void onEditImagesLoaded(String str) {
            progressDialog.dismiss();
            Log.i("editImagePathList", editImagePaths.size() + "");
            showStickerCategory("Edit Images",false,editImagePaths);
        }

        /**
         * Any exception produces an empty list, so the list screen still opens with no items. The
         * marker returned is constant.
         */
        protected String loadEditImages(String... strArr) {

            try {
                editImagePaths = ImageUtils.listStickerPaths(StickersJalteDexActivity.this);

            } catch (Exception e) {
                e.printStackTrace();
                editImagePaths = new ArrayList();
            }
            return "yes";
        }
    }

}
