/*
 * Hosts a sticker picker whose screen switches between two panels: a category panel in
 * content_main and a sticker list panel in content_main_List. Each panel is filled by a fragment
 * through showFragment or showFragmentInList, and each method also sets which panel and the
 * gallery button are visible. Picking a gallery image goes through two activity results in order:
 * request 1910 (the picker) opens CropActivity under request 1911, and that result is passed back
 * through returnStickerResult. returnStickerResult sets this activity's own result and finishes
 * it. The static stickerList carries the chosen category's items to the list panel.
 */
package com.fennotro.jaltedex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.StickerCategoryFragment;
import app.fragment.StickerListFragment;
import app.icons.ImageUtils;
import app.resources.Animations;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.fennotro.buildlibrary.JniUtils;

import java.util.ArrayList;

public class SvgJalteDexActivity extends AppCompatActivity {
    RelativeLayout contentMain;
    RelativeLayout contentMainList;
    LinearLayout buttonLayout;
    TextView titleText;
    /**
     * Static, so it holds the last list passed to showStickerListPage for every instance of the
     * activity; the list fragment is created with null args, so this field is the only way the
     * list reaches it here.
     */
    public static ArrayList stickerList = null;
    LinearLayout galleryButton;
    ImageView backButton;
    RelativeLayout adContainer;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code below is handled only for RESULT_OK; a cancelled picker or crop does
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1910 && data != null) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    // For example, a picked image URI first goes through getRealPathFromUri; only
                    // if that gives null is copyUriToFile tried, and a null from both ends in the
                    // error toast.
                    String imagePath = ImageUtils.getRealPathFromUri(imageUri, this);

                    // Fall back to the second way of resolving the picked image
                    if (imagePath == null) {
                        imagePath = ImageUtils.copyUriToFile(this,imageUri);
                    }

                    if (imagePath != null) {
                        // The resolved path goes to CropActivity as "Image_Path", and its reply
                        // comes back under request 1911.
                        Intent in2 = new Intent(this, CropActivity.class);
                        in2.putExtra("Image_Path", imagePath);
                        startActivityForResult(in2, 1911);
                    } else {
                        Toast.makeText(this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 1911 && data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String resultPath = extras.getString("imagePath");
                        // The cropped file path becomes stickerName with stickerType "Local" and
                        // type "SHAPE"; field3 and svgPath stay empty, and this call finishes the
                        // activity.
                        returnStickerResult(resultPath, "Local", "SHAPE", "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            // Request 1923 is not started in this class; its result refreshes the ad container and
            // is forwarded to each fragment found by its class-name tag and still added.
            if (requestCode == 1923 && resultCode == RESULT_OK) {
                updateAdVisibility();
                StickerCategoryFragment stickerCategoryFrag = (StickerCategoryFragment) getSupportFragmentManager().findFragmentByTag(StickerCategoryFragment.class.getName());
                StickerListFragment stickerListFrag = (StickerListFragment) getSupportFragmentManager().findFragmentByTag(StickerListFragment.class.getName());
                if (stickerCategoryFrag != null && stickerCategoryFrag.isAdded()) {
                    stickerCategoryFrag.onActivityResult(requestCode, resultCode, data);
                }
                if (stickerListFrag != null && stickerListFrag.isAdded()) {
                    stickerListFrag.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // While the list panel is showing, back returns to the category panel and restores the
        // title that showStickerListPage replaced; only from the category panel does back leave
        // the activity.
        if(contentMainList.getVisibility()== View.VISIBLE){
            titleText.setText(getResources().getString(StringIds.choose_sticker));
            contentMain.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            contentMainList.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sticker_gallery);

        contentMain = findViewById(ViewIds.content_main);
        contentMainList = findViewById(ViewIds.content_main_List);
        buttonLayout = findViewById(ViewIds.lay_button);
        galleryButton = findViewById(ViewIds.btn_Gallery);
        // The button row and search icon stay hidden on this screen, while the gallery button is
        // shown or hidden by the panel methods.
        buttonLayout.setVisibility(View.GONE);
        findViewById(ViewIds.img_search).setVisibility(View.GONE);

        // Must run before titleText and backButton are looked up only because it does not use
        // them; it does use contentMain, contentMainList and galleryButton, which are assigned
        // above.
        showFragment(StickerCategoryFragment.class.getName(), null, null);
        adContainer = findViewById(ViewIds.adContainerView);

        titleText = findViewById(ViewIds.tv_title);
        backButton = findViewById(ViewIds.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the picker starts, so it is already set when the 1910
                // result arrives.
                JniUtils.setIsSelectingFile(true);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                // The chooser wraps a PICK intent for any image type, and the result returns under
                // request 1910.
                startActivityForResult(Intent.createChooser(intent, getString(StringIds.select_Picture).toString()), 1910);
            }
        });
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED; each null check
     * covers a device that has no network of that type.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean is3gConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
        boolean isWifiConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
        return is3gConn || isWifiConn;
    }

    /**
     * Packs the five values as extras under their parameter names, returns them as RESULT_OK and
     * closes this activity; code after this call in the caller still runs, but the activity is
     * finishing.
     */
    public void returnStickerResult(String stickerName, String stickerType, String type, String field3, String svgPath) {

        Intent intent = new Intent();
        intent.putExtra("stickerName", stickerName);
        intent.putExtra("stickerType", stickerType);
        intent.putExtra("type", type);
        intent.putExtra("field3", field3);
        intent.putExtra("svgPath", svgPath);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * The list is stored before the fragment is created, so the new StickerListFragment can read
     * stickerList.
     */
    public void showStickerListPage(String value, ArrayList list) {
        stickerList = list;
        titleText.setText(value);
        showFragmentInList(StickerListFragment.class.getName(), null, null);
    }

    /**
     * Shows the named fragment in the category panel and makes that panel and the gallery button
     * visible; a null backStackName adds no back stack entry.
     */
    public void showFragment(String fragName, String backStackName, Bundle args) {

        // An existing fragment with the same tag is removed first, so the replace below leaves
        // only one fragment under that tag; both transactions are queued in this order.
        Fragment tempFrag = getSupportFragmentManager().findFragmentByTag(fragName);
        if (tempFrag != null)
            getSupportFragmentManager().beginTransaction().remove(tempFrag).commit();

        Fragment newFrag = Fragment.instantiate(SvgJalteDexActivity.this, fragName, args);

        FragmentTransaction ft;
        if (backStackName != null) {
            ft = getSupportFragmentManager().beginTransaction().setCustomAnimations(Animations.slide_in_right, 0,0,Animations.slide_out_right)
                    .replace(ViewIds.content_main, newFrag, fragName).addToBackStack(backStackName);
        } else {
            ft = getSupportFragmentManager().beginTransaction().setCustomAnimations(Animations.slide_in_right, 0,0,Animations.slide_out_right)
                    .replace(ViewIds.content_main, newFrag, fragName);
        }

        // Commits even after the activity state is saved, at the cost of losing this change if the
        // state is restored.
        ft.commitAllowingStateLoss();
        contentMain.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
        contentMainList.setVisibility(View.GONE);
    }

    /**
     * Same steps as showFragment, but into content_main_List; the category fragment stays in its
     * hidden container, so onBackPressed can show it again without recreating it.
     */
    public void showFragmentInList(String fragName, String backStackName, Bundle args) {

        Fragment tempFrag = getSupportFragmentManager().findFragmentByTag(fragName);
        if (tempFrag != null)
            getSupportFragmentManager().beginTransaction().remove(tempFrag).commit();

        Fragment newFrag = Fragment.instantiate(SvgJalteDexActivity.this, fragName, args);

        FragmentTransaction ft;
        if (backStackName != null) {
            ft = getSupportFragmentManager().beginTransaction().setCustomAnimations(Animations.slide_in_right, 0,0,Animations.slide_out_right)
                    .replace(ViewIds.content_main_List, newFrag, fragName).addToBackStack(backStackName);
        } else {
            ft = getSupportFragmentManager().beginTransaction().setCustomAnimations(Animations.slide_in_right, 0,0,Animations.slide_out_right)
                    .replace(ViewIds.content_main_List, newFrag, fragName);
        }

        ft.commitAllowingStateLoss();
        contentMain.setVisibility(View.GONE);
        galleryButton.setVisibility(View.GONE);
        contentMainList.setVisibility(View.VISIBLE);
    }
    /**
     * The ad container is shown only when isNetworkAvailable is true and ImageUtils.isNetworkReady
     * is false; in every other case it is GONE.
     */
    public void updateAdVisibility() {
        adContainer.setVisibility((isNetworkAvailable() && !ImageUtils.isNetworkReady(this)) ? View.VISIBLE : View.GONE);
    }
}
