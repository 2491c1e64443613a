/*
 * Shows an image, given as a URI string in the "Image_Path" extra, inside a crop view and returns
 * the chosen crop region to the caller. The bitmap is loaded with a size limit taken from the
 * screen, and it is scaled up when both of its sides are smaller than the available area. Buttons
 * switch the crop view between free cropping and a set of fixed width:height ratios. On done, the
 * result is the original path followed by the crop rectangle's left, top, width and height, each
 * as a fraction of the bitmap size, all joined by colons. onDestroy detaches and recycles the
 * bitmap.
 */
package com.fennotro.jaltedex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;

import app.icons.ImageUtils;
import stickerresources.LayoutIds;
import app.resources.ViewIds;

public class CropActivity extends AppCompatActivity {

	CropImageView cropImageView;
	RelativeLayout headerLayout;
	RelativeLayout footerLayout;
	ImageView doneButton;
	Button customButton,squareButton,ratio1Button,ratio2Button,ratio3Button,ratio4Button
			,ratio5Button,ratio6Button,ratio7Button,ratio8Button,ratio9Button,ratio10Button
			,ratio11Button,ratio12Button,ratio13Button,ratio14Button,ratio15Button;
	/**
	 * Holds the URI string from the extras until done is pressed, when it is replaced by the
	 * colon-joined result string.
	 */
	String imagePath = "";
	/**
	 * The bitmap shown in the crop view. Its width and height are the denominators for the
	 * fractions sent back, and it is recycled in onDestroy.
	 */
	Bitmap bitmap = null;
	TextView headerText;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen is requested before setContentView so the layout is inflated with the status
		// bar already hidden.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.activity_crop_sticker);
		getSupportActionBar().hide();
		headerLayout = findViewById(ViewIds.header);
		footerLayout = findViewById(ViewIds.footer);
		cropImageView = findViewById(ViewIds.cropimage);
		doneButton = findViewById(ViewIds.done);
		customButton = findViewById(ViewIds.cutom);
		squareButton = findViewById(ViewIds.square);
		ratio1Button = findViewById(ViewIds.ratio1);
		ratio2Button = findViewById(ViewIds.ratio2);
		ratio3Button = findViewById(ViewIds.ratio3);
		ratio4Button = findViewById(ViewIds.ratio4);
		ratio5Button = findViewById(ViewIds.ratio5);
		ratio6Button = findViewById(ViewIds.ratio6);
		ratio7Button = findViewById(ViewIds.ratio7);
		ratio8Button = findViewById(ViewIds.ratio8);
		ratio9Button = findViewById(ViewIds.ratio9);
		ratio10Button = findViewById(ViewIds.ratio10);
		ratio11Button = findViewById(ViewIds.ratio11);
		ratio12Button = findViewById(ViewIds.ratio12);
		ratio13Button = findViewById(ViewIds.ratio13);
		ratio14Button = findViewById(ViewIds.ratio14);
		ratio15Button = findViewById(ViewIds.ratio15);
		headerText = findViewById(ViewIds.headertext);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		// This many pixels are taken off the screen height to get the space left for the image.
		// For example, a 1920 px tall screen with 275 px reserved leaves availableHeight = 1645.
		int reservedHeight = ((int) ImageUtils.dpToPx(this, 110.0f));

		int availableHeight = displayMetrics.heightPixels - reservedHeight;
		Bundle extras = getIntent().getExtras();
		// With no extras, nothing is loaded and the crop view stays empty, but the listeners below
		// are still attached.
		if (extras != null) {
			try {
				imagePath = extras.getString("Image_Path");
				// Starts in free-form mode, the same state the custom button restores.
				cropImageView.setFixedAspectRatio(false);
				// The larger screen dimension is passed as the loader's size limit, so an image in
				// either orientation can use the full long side.
				bitmap = ImageUtils.loadBitmapFromUri(Uri.parse(imagePath), this, Math.max(screenWidth, availableHeight));
				Bitmap loadedBitmap = bitmap;
				// Scaling happens only when both sides fit inside the available area. On a 1080 x
				// 1645 area, a 400 x 300 image is scaled, while a 2000 x 300 image is kept as
				// loaded.
				if (loadedBitmap.getWidth() < screenWidth && this.bitmap.getHeight() < availableHeight) {
					bitmap = ImageUtils.scaleBitmapToFit(bitmap, screenWidth, availableHeight);
				}
				cropImageView.setImageBitmap(bitmap);
			} catch (Error | Exception e) {
				e.printStackTrace();
				finish();
				return;
			}
		}
		// Created once here and filled only by the done listener.
		final Intent intent = new Intent();
		// Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
		// crop data.
		findViewById(ViewIds.btn_bck).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each edge is divided by the bitmap size to make it independent of the bitmap
				// size. For a 1000 x 800 bitmap and a rect at left 100, top 200, size 500 x 400,
				// the result ends in ":0.1:0.25:0.5:0.5".
				RectF actualCropRect = cropImageView.getActualCropRect();
				float width = actualCropRect.left / ((float) bitmap.getWidth());
				float height = actualCropRect.top / ((float) bitmap.getHeight());
				float width2 = actualCropRect.width() / ((float) bitmap.getWidth());
				float height2 = actualCropRect.height() / ((float) bitmap.getHeight());
				StringBuilder sb = new StringBuilder();
				sb.append(imagePath);
				sb.append(":");
				sb.append(width);
				sb.append(":");
				sb.append(height);
				sb.append(":");
				sb.append(width2);
				sb.append(":");
				sb.append(height2);
				imagePath = sb.toString();
				intent.putExtra("imagePath", imagePath);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		customButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(false);
			}
		});
		// Each ratio button turns fixed mode on before setting the ratio. Custom only turns it
		// off, so the last ratio stays stored in the view.
		squareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(1, 1);
			}
		});
		ratio1Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				// The first argument is the horizontal part, so this gives a crop box twice as
				// tall as it is wide.
				cropImageView.setAspectRatio(1,2);
			}
		});
		ratio2Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(2,1);
			}
		});
		ratio3Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(2,3);
			}
		});
		ratio4Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(3,2);
			}
		});
		ratio5Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(3,4);
			}
		});
		ratio6Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(3,5);
			}
		});
		ratio7Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(4,3);
			}
		});
		ratio8Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(4,5);
			}
		});
		ratio9Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(4,7);
			}
		});
		ratio10Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(5,3);
			}
		});
		ratio11Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(5,4);
			}
		});
		ratio12Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(5,6);
			}
		});
		ratio13Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(5,7);
			}
		});
		ratio14Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(9,16);
			}
		});
		ratio15Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(16,9);
			}
		});
	}











	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view's bitmap is cleared before the recycle below, so the view never holds a
		// recycled bitmap.
		if (cropImageView != null) {
			cropImageView.setImageBitmap(null);
			cropImageView = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		headerLayout = null;
		headerText = null;
		// These calls only ask the runtime to run finalizers and collect garbage. They do not
		// guarantee that memory is freed at once.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}
}
