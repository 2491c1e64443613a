/*
 * Shows one image in a CropImageView, lets the user choose a crop box under a fixed or free aspect
 * ratio, and returns that box to the caller. onCreate reads the path, the ratio string and the
 * UserImageIs flag from the launching intent, loads a bitmap by one of three routes, enlarges it
 * if it is smaller than the screen, and wires the buttons. The done button turns the crop
 * rectangle into fractions of sourceBitmap's size, appends them to the path and finishes with
 * RESULT_OK. sourceBitmap is shared by the loading code, the done handler and onDestroy.
 */
package com.fennotro.background_gallery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources2.GalleryIds;
import app.resources2.GalleryLayouts;
import com.edmodo.cropper.CropImageView;
import com.fennotro.buildlibrary.JniUtils;
import logo.ImageUtils;

import java.io.File;
import java.io.FileInputStream;

public class CropActivity extends AppCompatActivity {
    CropImageView cropImageView;
    RelativeLayout headerLayout, footerLayout;
    TextView headerText;
    /**
     * imagePath starts empty and, on done, gets the four crop fractions appended before it is sent
     * back.
     */
    String ratio, imagePath = "";
    boolean userImageIs;
    /**
     * Field names state each preset's ratio; onCreate binds them to the ids ratio1 to ratio15, and
     * the click handlers below set the matching pair.
     */
    Button squareRatioButton, customRatioButton, ratio1To2Button, ratio2To1Button, ratio2To3Button,
            ratio3To2Button, ratio3To4Button, ratio3To5Button, ratio4To3Button, ratio4To5Button, ratio4To7Button,
            ratio5To3Button, ratio5To4Button, ratio5To6Button, ratio5To7Button, ratio9To16Button, ratio16To9Button;
    /**
     * Set only while loading in onCreate, divided into by the done handler and recycled in
     * onDestroy.
     */
    Bitmap sourceBitmap = null;
    ImageView doneView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(GalleryLayouts.activity_crop);
        getSupportActionBar().hide();
        headerLayout = findViewById(GalleryIds.header);
        footerLayout = findViewById(GalleryIds.footer);
        cropImageView = findViewById(GalleryIds.cropimage);
        doneView = findViewById(GalleryIds.done);
        customRatioButton = findViewById(GalleryIds.cutom);
        squareRatioButton = findViewById(GalleryIds.square);
        ratio1To2Button = findViewById(GalleryIds.ratio1);
        ratio2To1Button = findViewById(GalleryIds.ratio2);
        ratio2To3Button = findViewById(GalleryIds.ratio3);
        ratio3To2Button = findViewById(GalleryIds.ratio4);
        ratio3To4Button = findViewById(GalleryIds.ratio5);
        ratio3To5Button = findViewById(GalleryIds.ratio6);
        ratio4To3Button = findViewById(GalleryIds.ratio7);
        ratio4To5Button = findViewById(GalleryIds.ratio8);
        ratio4To7Button = findViewById(GalleryIds.ratio9);
        ratio5To3Button = findViewById(GalleryIds.ratio10);
        ratio5To4Button = findViewById(GalleryIds.ratio11);
        ratio5To6Button = findViewById(GalleryIds.ratio12);
        ratio5To7Button = findViewById(GalleryIds.ratio13);
        ratio9To16Button = findViewById(GalleryIds.ratio14);
        ratio16To9Button = findViewById(GalleryIds.ratio15);
        headerText = findViewById(GalleryIds.headertext);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Leaves room for a 50 dp strip, so on a 1920 px tall screen at density 3 the usable
        // height is 1920 - 150 = 1770 px.
        int screenHeight = displayMetrics.heightPixels - (int) ImageUtils.dpToPx(this, 50.0F);
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            try {
                imagePath = bundle2.getString("Image_Path");
                ratio = bundle2.getString("Ratio");
                userImageIs = bundle2.getBoolean("UserImageIs");
                int width, height;
                // Ratio comes as "w:h-w:h"; a leading "0:0" means the second pair is used
                String[] ratios = ratio.split("-");
                if (!ratios[0].equals("0:0")) {
                    String[] ratios2 = ratios[0].split(":");
                    width = Integer.parseInt(ratios2[0]);
                    height = Integer.parseInt(ratios2[1]);
                } else {
                    String[] ratios2 = ratios[1].split(":");
                    width = Integer.parseInt(ratios2[0]);
                    height = Integer.parseInt(ratios2[1]);
                }

                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(width, height);
                // Picked-by-user images are read through Uri.parse and sized against the larger
                // screen extent; other paths go through the JniUtils routes.
                if (userImageIs) {
                    int max = Math.max(screenWidth, screenHeight);
                    sourceBitmap = ImageUtils.loadScaledBitmap(Uri.parse(imagePath), this, max);
                } else if (imagePath.contains("plain1")) {
                    byte[] bytes = JniUtils.decryptResourceJNI(this, imagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    int displayExtent = (screenWidth < screenHeight) ? screenWidth : screenHeight;
                    decodeOptions.inSampleSize = ImageUtils.calculateInSampleSize(options.outWidth, options.outHeight,
                            displayExtent);
                    options.inJustDecodeBounds = false;
                    sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
                } else {
                    // An empty path leaves sourceBitmap null, so the size check below throws and
                    // the catch closes the activity.
                    if (imagePath != null && !imagePath.equals("")) {
                        FileInputStream fis = new FileInputStream(new File(imagePath));
                        byte[] b = ImageUtils.readBytes(fis);
                        fis.close();
                        // File bytes pass through JniUtils.encodeBytesArrayJNI before decoding,
                        // and this route decodes at full size with no sampling.
                        byte[] bytes = JniUtils.encodeBytesArrayJNI(b);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    }
                }
                // Enlarges only when both sides are smaller: on a 1080 x 1770 area a 600 x 800
                // bitmap is scaled, but a 600 x 2000 one is left as is.
                if (sourceBitmap.getWidth() < screenWidth && sourceBitmap.getHeight() < screenHeight) {
                    sourceBitmap = ImageUtils.scaleBitmapToFit(sourceBitmap, screenWidth, screenHeight);
                }
                cropImageView.setImageBitmap(sourceBitmap);
            } catch (Exception | Error e) {
                e.printStackTrace();
                finish();
                return;
            }
        }
        findViewById(GalleryIds.btn_bck).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                finish();
            }
        });
        doneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with a 1000 x 800 bitmap and a crop rect at left 100, top 200, size 500
                // x 400, the fractions are 0.1, 0.25, 0.5 and 0.5.
                RectF rect = cropImageView.getActualCropRect();
                float left = rect.left / (float) sourceBitmap.getWidth();
                float top = rect.top / (float) sourceBitmap.getHeight();
                float width = rect.width() / (float) sourceBitmap.getWidth();
                float height = rect.height() / (float) sourceBitmap.getHeight();
                // Result format is path:left:top:width:height. A content URI path already contains
                // colons, so a reader must take the last four colon-separated pieces as the
                // fractions.
                imagePath = imagePath + ":" + left + ":" + top + ":" + width + ":" + height;
                Intent intent = new Intent();
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("userImageIs", userImageIs);
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
            }
        });

        customRatioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Frees the crop box to any shape; it stays free until one of the preset buttons
                // turns fixed mode back on.
                cropImageView.setFixedAspectRatio(false);
            }
        });
        // Each preset first sets fixed mode again, because the custom button may have switched it
        // off, and then passes width before height.
        squareRatioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
            }
        });
        ratio1To2Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 2);
            }
        });
        ratio2To1Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 1);
            }
        });

        ratio2To3Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 3);
            }
        });
        ratio3To2Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
            }
        });
        ratio3To4Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
            }
        });
        ratio3To5Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 5);
            }
        });
        ratio4To3Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            }
        });
        ratio4To5Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 5);
            }
        });
        ratio4To7Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 7);
            }
        });
        ratio5To3Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 3);
            }
        });
        ratio5To4Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 4);
            }
        });
        ratio5To6Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);
            }
        });
        ratio5To7Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 7);
            }
        });
        ratio9To16Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                // Width 9 and height 16 give a tall box, the mirror of the 16:9 button below.
                cropImageView.setAspectRatio(9, 16);
            }
        });
        ratio16To9Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view's image before recycling, so the view never keeps a reference to a
        // recycled bitmap.
        if (cropImageView != null) {
            cropImageView.setImageBitmap(null);
            cropImageView = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        headerLayout = null;
        headerText = null;
        // These calls only ask the runtime to run finalizers and collect; they do not force memory
        // to be freed at once.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
