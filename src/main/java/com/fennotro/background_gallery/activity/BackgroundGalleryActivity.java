/*
 * Lets the user choose a background as a solid color, a two-color linear gradient, a gallery image
 * or a camera photo, and returns the choice to the calling activity as result extras. onCreate
 * reads any previous ratio, color and gradient from the intent, shows the category fragment and
 * wires the gradient panel through setupViews. Picked images go through CropActivity before being
 * returned. Each completed choice ends in finishWithResult, which reads the static
 * ImageUtils.defaultBackgroundType, set just before the call, to decide which Profile, Gradient
 * and Color extras to send. The fields color, gradientColors and orientation hold the editor state
 * shared by the click handlers, dialogs and result builder.
 */
package com.fennotro.background_gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.gallery.BackgroundCategoryFragment;
import app.gallery.BackgroundListFragment;
import resources.AnimIds;
import resources.DrawableIds;
import app.resources2.GalleryIds;
import app.resources2.GalleryLayouts;
import app.resources2.StringIds;

import com.fennotro.buildlibrary.JniUtils;

import logo.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Serves as its own click listener for the back, solid color and gradient buttons that onCreate
 * registers; every other view gets an anonymous listener in setupViews.
 */
public class BackgroundGalleryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shown by the gradient button and hidden by the panel's cancel button; its touch listener in
     * onCreate keeps touches from reaching the screen below.
     */
    RelativeLayout gradientLayout;   // Parent layout for the gradient editor
    /**
     * Replaced from the Gradient extra in onCreate, changed by the four preview taps, and written
     * by name into the result JSON.
     */
    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM; // Default orientation
    ImageView previewTopBottom, previewLeftRight, previewTlBr, previewTrBl;             // Gradient preview thumbnails
    /**
     * Holds iv_1 to iv_4, whose backgrounds alone mark the selected orientation; selectThumbnail
     * finds the right one by view id, not by index.
     */
    ImageView[] thumbnails = new ImageView[4];                                          // Gradient selector thumbnails
    TextView titleView;                              // Title text view
    /**
     * ARGB int that seeds the solid color dialog and is returned as a hex string when the result
     * type is COLOR.
     */
    private int color = Color.WHITE;                 // Default solid color
    /**
     * Index 0 is the start color and index 1 the end color; previews, the indicators and the
     * result JSON all read them in that order, and onCreate may replace the whole array.
     */
    int[] gradientColors = new int[]{                // Gradient start and end colors
            Color.parseColor("#f50c0c"),             // Red
            Color.parseColor("#ffb400")              // Orange
    };
    ImageView startColorView, endColorView;          // Color indicator views

    /**
     * Overwritten by the Ratio extra when extras exist, then passed unchanged to CropActivity and
     * back in the result.
     */
    String ratio = "16:9-0:0";                       // Default aspect ratio
    String tempFileName = "temp.jpg";                // Filename for camera-captured image
    /**
     * onActivityResult rebuilds this from tempFileName instead of reading the field, so the camera
     * branch does not depend on the value set here.
     */
    File cameraFile;                                 // File object for camera image
    /**
     * Shown or hidden only by updateAdVisibility.
     */
    RelativeLayout adContainer;

    /**
     * Initializes and binds all UI views related to gradient selector.
     */
    private void setupViews() {
        // Runs from onCreate after the extras are parsed, so the indicator colors, previews and
        // highlighted thumbnail start from any previously chosen gradient.
        startColorView = (ImageView) findViewById(GalleryIds.img_start);
        endColorView = (ImageView) findViewById(GalleryIds.img_end);
        ImageButton flipButton = (ImageButton) findViewById(GalleryIds.img_flip);
        previewTopBottom = (ImageView) findViewById(GalleryIds.img_1);
        previewLeftRight = (ImageView) findViewById(GalleryIds.img_3);
        previewTlBr = (ImageView) findViewById(GalleryIds.img_5);
        previewTrBl = (ImageView) findViewById(GalleryIds.img_6);

        // The thumbnails sit beside the preview images and never show a gradient themselves; only
        // their background changes when an orientation is chosen.
        thumbnails[0] = (ImageView) findViewById(GalleryIds.iv_1);
        thumbnails[1] = (ImageView) findViewById(GalleryIds.iv_2);
        thumbnails[2] = (ImageView) findViewById(GalleryIds.iv_3);
        thumbnails[3] = (ImageView) findViewById(GalleryIds.iv_4);

        // Set initial colors
        startColorView.setBackgroundColor(gradientColors[0]);
        endColorView.setBackgroundColor(gradientColors[1]);

        // Open color picker on click
        startColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key "start" selects index 0; any other value, here "end", is treated as the
                // end color by both pickGradientColor and applyGradientColor.
                pickGradientColor("start");
            }
        });
        endColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickGradientColor("end");
            }
        });

        // Flip start and end colors
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the colors in place and leaves orientation alone, so a red-to-orange
                // TOP_BOTTOM gradient becomes orange-to-red, still top to bottom.
                int temp = gradientColors[0];
                gradientColors[0] = gradientColors[1];
                gradientColors[1] = temp;
                startColorView.setBackgroundColor(gradientColors[0]);
                endColorView.setBackgroundColor(gradientColors[1]);
                updatePreviews(); // Reflect new colors
            }
        });

        // Set up gradient orientation click handlers
        previewTopBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the orientation field and the highlight change; the previews already show
                // every direction, so nothing is redrawn.
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                selectThumbnail(GalleryIds.iv_1);
            }
        });
        previewLeftRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                selectThumbnail(GalleryIds.iv_2);
            }
        });
        previewTlBr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientation = GradientDrawable.Orientation.TL_BR;
                selectThumbnail(GalleryIds.iv_3);
            }
        });
        previewTrBl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientation = GradientDrawable.Orientation.TR_BL;
                selectThumbnail(GalleryIds.iv_4);
            }
        });

        // Confirm and apply gradient background
        RelativeLayout btnDone = (RelativeLayout) findViewById(GalleryIds.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static type must be set before finishWithResult, which reads it to take the
                // GRADIENT branch; both image paths are empty because no image is involved.
                ImageUtils.defaultBackgroundType = ImageUtils.BackgroundType.GRADIENT;
                finishWithResult("", "");
            }
        });

        // Cancel gradient editor
        RelativeLayout btnCancel = (RelativeLayout) findViewById(GalleryIds.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the panel without resetting colors or orientation, so reopening it shows
                // the same edits.
                gradientLayout.setVisibility(View.GONE);
            }
        });

        // Open camera to take background image
        RelativeLayout btnCamera = (RelativeLayout) findViewById(GalleryIds.btn_Camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving for the camera app; the gallery handler does the same before
                // its chooser.
                JniUtils.setIsSelectingFile(true);
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A stale temp.jpg in the external storage root is deleted and recreated empty so
                // the camera writes into a fresh file; a failed createNewFile is only logged, and
                // the exists check below then takes the error branch.
                cameraFile = new File(Environment.getExternalStorageDirectory(), tempFileName);
                if (cameraFile.exists()) cameraFile.delete();
                try {
                    cameraFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (cameraFile != null && cameraFile.exists()) {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared by the app; getUriForFile throws if the file lies
                    // outside that provider's configured paths.
                    Uri tempUri = FileProvider.getUriForFile(
                            getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider",
                            cameraFile

                    );

                    // Each activity able to handle the capture intent is granted read and write on
                    // the URI, since the camera app must write the photo into this app's file.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        BackgroundGalleryActivity.this.grantUriPermission(packageName, tempUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Request code 1906 routes the outcome to the camera branch of
                    // onActivityResult.
                    startActivityForResult(takePictureIntent, 1906);
                } else {
                    // Reached when the temp file does not exist; no intent is sent.
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Open gallery to select image
        LinearLayout btnGallery = (LinearLayout) findViewById(GalleryIds.btn_Gallery);
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JniUtils.setIsSelectingFile(true);
                Intent chooseImageIntent = new Intent();
                chooseImageIntent.setType("image/*");
                chooseImageIntent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(chooseImageIntent, getString(StringIds.select_Picture).toString()), 1907);
            }
        });

        // Update all gradient preview thumbnails
        updatePreviews();

        // Highlight the thumbnail of the current orientation
        selectOrientation(orientation);
    }

    /**
     * Opens a color picker dialog for applying a solid color.
     */
    private void showColorPicker() {
        // Starts from the current solid color; OK stores the new color, marks the type COLOR and
        // returns at once, while cancel leaves the activity open and unchanged.
        new AmbilWarnaDialog(BackgroundGalleryActivity.this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int defaultColor) {
                color = defaultColor;
                ImageUtils.defaultBackgroundType = ImageUtils.BackgroundType.COLOR;
                finishWithResult("", "");
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

        }).show();
    }

    /**
     * Updates the selected thumbnail based on gradient orientation.
     */
    private void selectOrientation(GradientDrawable.Orientation orientation) {
        // TOP_BOTTOM, LEFT_RIGHT and TL_BR map to iv_1 to iv_3; every other orientation, including
        // ones without a preview such as BOTTOM_TOP read from the extras, falls through to iv_4.
        int selectedId;
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) selectedId = GalleryIds.iv_1;
        else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT)
            selectedId = GalleryIds.iv_2;
        else if (orientation == GradientDrawable.Orientation.TL_BR) selectedId = GalleryIds.iv_3;
        else selectedId = GalleryIds.iv_4;

        selectThumbnail(selectedId);
    }

    /**
     * Opens a color picker for selecting either the start or the end gradient color.
     */
    private void pickGradientColor(String which) {
        // Set starting color based on which side is being edited
        int currentColor = which.equals("start") ? gradientColors[0] : gradientColors[1];

        // The listener captures which, so onOk updates the side that was tapped; the dialog opens
        // on that side's current color.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                applyGradientColor(selectedColor, which);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // No action needed on cancel
            }
        });

        dialog.show();
    }

    /**
     * Applies the chosen gradient color to the selected side and updates preview.
     */
    private void applyGradientColor(int selectedColor, String which) {
        // The array is updated first so previews and the result use the new color. The indicator
        // takes a hex round trip: 0xff2196f3 becomes "#ff2196f3", which Color.parseColor reads
        // back as the same ARGB value.
        if (which.equals("start")) {
            gradientColors[0] = selectedColor;
            startColorView.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(selectedColor)));
        } else {
            gradientColors[1] = selectedColor;
            endColorView.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(selectedColor)));
        }
        updatePreviews(); // Refresh previews
    }

    /**
     * Updates the gradient preview images for all orientations.
     */
    private void updatePreviews() {
        // Each orientation is rendered as its own 100 by 100 bitmap of the same two colors so all
        // four directions can be compared; the selected orientation does not affect these images.
        Bitmap drawn;
        GradientDrawable gradient;

        // Top-Bottom
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{gradientColors[0], gradientColors[1]});
        gradient.mutate();
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawn = ImageUtils.drawableToBitmap(gradient, 100, 100);
        previewTopBottom.setImageBitmap(drawn);

        // Left-Right
        gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientColors[0], gradientColors[1]});
        gradient.mutate();
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawn = ImageUtils.drawableToBitmap(gradient, 100, 100);
        previewLeftRight.setImageBitmap(drawn);

        // Top-left to Bottom-right
        gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{gradientColors[0], gradientColors[1]});
        gradient.mutate();
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawn = ImageUtils.drawableToBitmap(gradient, 100, 100);
        previewTlBr.setImageBitmap(drawn);

        // Top-right to Bottom-left
        gradient = new GradientDrawable(GradientDrawable.Orientation.TR_BL, new int[]{gradientColors[0], gradientColors[1]});
        gradient.mutate();
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawn = ImageUtils.drawableToBitmap(gradient, 100, 100);
        previewTrBl.setImageBitmap(drawn);
    }

    /**
     * Displays a fragment with a title and list of data.
     */
    public void showFragmentWithList(String title, ArrayList list) {
        // Sets the header before swapping in a list fragment built from the title and list;
        // onBackPressed later restores the header and the category fragment.
        titleView.setText(title);
        replaceFragment(BackgroundListFragment.class.getName(), null, BackgroundListFragment.createArguments(title, list));
    }

    /**
     * Replaces current fragment with a new one and optionally adds it to backstack.
     */
    public void replaceFragment(String TAG, String fragBackStack, Bundle args) {
        // A fragment already holding this tag is removed in its own transaction, so the fresh
        // instance created below always takes its place.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(TAG);
        if (frag != null)
            getSupportFragmentManager().beginTransaction().remove(frag).commit();
        // TAG serves both as the class name for Fragment.instantiate and as the fragment tag,
        // which is why onBackPressed and onActivityResult can look fragments up by class name. A
        // non-null fragBackStack adds the transaction to the back stack under that name, and
        // commitAllowingStateLoss lets the swap run even after state has been saved.
        frag = Fragment.instantiate(this, TAG, args);
        ((fragBackStack != null) ?
                getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimIds.slide_in_right, 0, 0, AnimIds.slide_out_right).replace(GalleryIds.content_main, frag, TAG).addToBackStack(fragBackStack) :
                getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimIds.slide_in_right, 0, 0, AnimIds.slide_out_right).replace(GalleryIds.content_main, frag, TAG))
                .commitAllowingStateLoss();
    }

    /**
     * Selects and highlights the thumbnail with the given ID.
     */
    public void selectThumbnail(int Id) {
        // Matches by view id, so only iv_1 to iv_4 highlight anything: the match gets the border
        // drawable and resource 0 clears the others. An id matching none clears all four.
        for (int i = 0; i < thumbnails.length; i++) {
            if (thumbnails[i].getId() == Id)
                thumbnails[i].setBackgroundResource(DrawableIds.border_selection);
            else
                thumbnails[i].setBackgroundResource(0);
        }
    }

    /**
     * Updates AdView visibility based on network status and subscription state.
     */
    public void updateAdVisibility() {
        // The ad container is visible only with a mobile or Wi-Fi connection and no active
        // subscription; failing either condition hides it.
        if (isNetworkConnected() && (!ImageUtils.hasActiveSubscription(this))) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Handles result from gallery selection, camera capture, and cropping activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens unless the result is RESULT_OK, so a cancelled pick, capture or crop
        // leaves the activity as it was. Each request code is tested separately.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Gallery result: a direct file path is tried first, with ImageUtils.saveUriToFile
            // supplying a path when none is found; either path goes to CropActivity with
            // UserImageIs true.
            if (requestCode == 1907 && data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    String currentProfilePath = ImageUtils.getFilePathFromUri(selectedImage, BackgroundGalleryActivity.this);

                    if (currentProfilePath == null) {
                        currentProfilePath = ImageUtils.saveUriToFile(BackgroundGalleryActivity.this, selectedImage);
                    }

                    if (currentProfilePath != null) {
                        Intent intent = new Intent(BackgroundGalleryActivity.this, CropActivity.class);
                        intent.putExtra("Ratio", ratio);
                        intent.putExtra("Image_Path", currentProfilePath);
                        intent.putExtra("UserImageIs", true);
                        startActivityForResult(intent, 1908);
                    } else {
                        Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                }

            }
            // Camera result: data is not required because the photo was written to the
            // EXTRA_OUTPUT file, so the path is rebuilt from tempFileName and sent to CropActivity
            // with UserImageIs false.
            if (requestCode == 1906) {
                cameraFile = new File(Environment.getExternalStorageDirectory(), tempFileName);
                Uri imageUri = Uri.fromFile(cameraFile);
                if (imageUri != null) {
                    String currentProfilePath = ImageUtils.getFilePathFromUri(imageUri, BackgroundGalleryActivity.this);
                    if (currentProfilePath != null) {
                        Intent intent = new Intent(BackgroundGalleryActivity.this, CropActivity.class);
                        intent.putExtra("Ratio", ratio);
                        intent.putExtra("Image_Path", currentProfilePath);
                        intent.putExtra("UserImageIs", false);
                        startActivityForResult(intent, 1908);
                    } else {
                        Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            // Crop result: userImageIs true puts the path in USImagePath, returned as Image_Path,
            // and sets USER_IMAGE; false or a missing key, since getBoolean defaults to false,
            // puts it in imagePath, returned as BackgroundName, and sets INSIDE_IMAGE. A null
            // bundle does nothing.
            if (requestCode == 1908 && data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String imagePath = "";
                        String USImagePath = "";
                        boolean userImageIs = bundle.getBoolean("userImageIs");
                        if (userImageIs) {
                            USImagePath = bundle.getString("imagePath");
                            ImageUtils.defaultBackgroundType = ImageUtils.BackgroundType.USER_IMAGE;
                        } else {
                            imagePath = bundle.getString("imagePath");
                            ImageUtils.defaultBackgroundType = ImageUtils.BackgroundType.INSIDE_IMAGE;
                        }

                        // The type set just above decides which Profile branch finishWithResult
                        // takes.
                        finishWithResult(imagePath, USImagePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            // Results for request code 1923 refresh the ad container and are passed on to
            // whichever of the category and list fragments is currently attached.
            if (requestCode == 1923 && data != null) {
                updateAdVisibility();
                BackgroundCategoryFragment bFragment = (BackgroundCategoryFragment) getSupportFragmentManager().findFragmentByTag(BackgroundCategoryFragment.class.getName());
                BackgroundListFragment blFragment = (BackgroundListFragment) getSupportFragmentManager().findFragmentByTag(BackgroundListFragment.class.getName());

                if (bFragment != null && bFragment.isAdded()) {
                    bFragment.onActivityResult(requestCode, resultCode, data);
                }
                if (blFragment != null && blFragment.isAdded()) {
                    blFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Handles the back button action, returning to the category list if inside list view.
     */
    @Override
    public void onBackPressed() {
        // Inside the list view, back returns to the category fragment and restores its title
        // instead of leaving; otherwise the default back behavior applies.
        BackgroundListFragment blFragment = (BackgroundListFragment) getSupportFragmentManager().findFragmentByTag(BackgroundListFragment.class.getName());
        if (blFragment != null && blFragment.isAdded()) {
            titleView.setText(getResources().getString(StringIds.choose_background));
            replaceFragment(BackgroundCategoryFragment.class.getName(), null, null);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Handles click events for back, color, and gradient buttons.
     */
    @Override
    public void onClick(View view) {
        // The back button goes through onBackPressed, so the list-to-category step applies to it
        // as well.
        if (view.getId() == GalleryIds.back) {
            onBackPressed();
        } else if (view.getId() == GalleryIds.btn_Color) {
            showColorPicker();
        } else if (view.getId() == GalleryIds.btn_Gradient) {
            // Only makes the panel visible; its views and listeners were prepared by setupViews in
            // onCreate.
            gradientLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initializes the activity layout and loads default or passed-in background values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GalleryLayouts.activity_background_gallery);
        // When extras exist, callers must include Ratio, Color and Gradient: a missing Color or
        // Gradient leaves a null string whose equals call throws, while an empty string keeps the
        // default.
        BaseBundle arguments = getIntent().getExtras();
        if (arguments != null) {
            ratio = arguments.getString("Ratio");

            String oldBackground = arguments.getString("Color");
            String oldGradient = arguments.getString("Gradient");

            // The color is parsed outside the try, so a malformed value throws from onCreate. A
            // malformed Gradient JSON is only logged and leaves the defaults, though an
            // orientation parsed before a bad color is kept.
            if (!oldBackground.equals("")) color = Color.parseColor(oldBackground);

            try {
                if (!oldGradient.equals("")) {
                    // Expected shape is
                    // {"Orientation":"TL_BR","Color1":"#ff112233","Color2":"#ff445566"}, the same
                    // shape finishWithResult writes, so a previous result can be passed back in.
                    JSONObject gradient = new JSONObject(oldGradient);
                    orientation = GradientDrawable.Orientation.valueOf(gradient.getString("Orientation"));
                    gradientColors = new int[]{Color.parseColor(gradient.getString("Color1")), Color.parseColor(gradient.getString("Color2"))};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The category list is the first screen and gets no back stack entry.
        replaceFragment(BackgroundCategoryFragment.class.getName(), null, null);


        adContainer = (RelativeLayout) findViewById(GalleryIds.adContainerView);
        gradientLayout = (RelativeLayout) findViewById(GalleryIds.lay_Gradient);
        titleView = (TextView) findViewById(GalleryIds.tv_title);
        ImageView back = (ImageView) findViewById(GalleryIds.back);
        back.setOnClickListener(this);

        LinearLayout btnColor = (LinearLayout) findViewById(GalleryIds.btn_Color);
        btnColor.setOnClickListener(this);

        LinearLayout btnGradient = (LinearLayout) findViewById(GalleryIds.btn_Gradient);
        btnGradient.setOnClickListener(this);

        // Prevents clicks from passing through the gradient editor panel
        gradientLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // Must run after gradientLayout is found, since the panel's cancel handler hides it, and
        // after the extras, whose colors and orientation it displays.
        setupViews(); // Initialize gradient panel components
    }

    /**
     * Finishes activity and returns selected background info to the calling activity.
     */
    public void finishWithResult(String imagePath, String USImagePath) {
        // Ratio and BackgroundName are always set, and Image_Path carries USImagePath. Profile
        // follows the static type: GRADIENT adds the gradient JSON, INSIDE_IMAGE and USER_IMAGE
        // send empty Gradient and Color, and any other type falls into COLOR with the solid color
        // as hex, e.g. white becomes "#ffffffff".
        try {
            Intent intent = new Intent();
            intent.putExtra("Ratio", ratio);
            intent.putExtra("BackgroundName", imagePath);

            if (ImageUtils.defaultBackgroundType == ImageUtils.BackgroundType.GRADIENT) {
                intent.putExtra("Profile", "GRADIENT");
                JSONObject jsonObject = new JSONObject();
                // The enum is written by its name, such as TOP_BOTTOM, which onCreate reads back
                // with Orientation.valueOf.
                jsonObject.put("Orientation", orientation);
                jsonObject.put("Color1", "#" + Integer.toHexString(gradientColors[0]));
                jsonObject.put("Color2", "#" + Integer.toHexString(gradientColors[1]));
                intent.putExtra("Gradient", jsonObject.toString());
                intent.putExtra("Color", "");
            } else if (ImageUtils.defaultBackgroundType == ImageUtils.BackgroundType.INSIDE_IMAGE) {
                intent.putExtra("Profile", "INSIDE_IMAGE");
                intent.putExtra("Gradient", "");
                intent.putExtra("Color", "");
            } else if (ImageUtils.defaultBackgroundType != ImageUtils.BackgroundType.USER_IMAGE) {
                intent.putExtra("Profile", "COLOR");
                intent.putExtra("Gradient", "");
                intent.putExtra("Color", "#" + Integer.toHexString(color));
            } else {
                intent.putExtra("Profile", "USER_IMAGE");
                intent.putExtra("Gradient", "");
                intent.putExtra("Color", "");
            }
            intent.putExtra("Image_Path", USImagePath);

            // Reached only if building the JSON succeeds; on JSONException the activity stays open
            // with no result set.
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if the device has an active internet connection.
     */
    public boolean isNetworkConnected() {
        // Only mobile and Wi-Fi networks are checked; the result is true if either reports
        // CONNECTED.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return (connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Opens the CropActivity with the specified image path.
     */
    public void openCropActivity(String path) {
        // Sends the same extras as the camera branch, UserImageIs false included, and receives the
        // crop result under request code 1908.
        Intent intent = new Intent(BackgroundGalleryActivity.this, CropActivity.class);
        intent.putExtra("Ratio", ratio);
        intent.putExtra("Image_Path", path);
        intent.putExtra("UserImageIs", false);
        startActivityForResult(intent, 1908);
    }

}
