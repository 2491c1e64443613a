/*
 * Robolectric tests, using native graphics and a fixed 360x720 dp screen, of choosing a watermark
 * for picked media. waitFor repeatedly runs the main looper until a condition holds. chooser and
 * templates build the two screens with the extras they read. cell finds the window's first
 * RecyclerView and waits until a row is bound. render draws template 1 into a bitmap. The tests
 * cover a saved design returned straight away, a new design relayed back from the designer,
 * industry templates opened in the designer, company details changing the rendering, and an empty
 * category.
 */
package com.ZALVATO.VideoWatermark.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaItem;
import app.watermark.WatermarkDatabase;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.activity.InfoActivity;
import com.ZALVATO.VideoWatermark.activity.PosterMakerActivity;
import com.fennotro.DisplayLogoView.Utils.BackgroundImageView;
import com.fennotro.sticker.StickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import logo2.LogoRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Choosing the watermark for the picked media: a saved design, a new design, or one started from a template. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ChooseWatermarkActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs up to 500 rounds at 10 ms, about 5 seconds. Each round idles the main
        // looper so that posted work, including results handed back from background threads, can
        // run before the condition is checked again.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The final assert makes a condition that never became true fail the test instead of
        // silently passing.
        assertTrue(condition.getAsBoolean());
    }

    // As HomeFragment starts it after the gallery.
    private static ChooseWatermarkActivity chooser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseWatermarkActivity.class);
        // These extras match what HomeFragment passes after the gallery: the option "image" and
        // the list of picked paths.
        intent.putExtra("selectedOption", "image");
        intent.putStringArrayListExtra("pathArrList", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        return Robolectric.buildActivity(ChooseWatermarkActivity.class, intent).setup().get();
    }

    private static DesignerTemplateActivity templates(String industry) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerTemplateActivity.class);
        intent.putExtra("industryName", industry);
        intent.putExtra("type", "image");
        return Robolectric.buildActivity(DesignerTemplateActivity.class, intent).setup().get();
    }

    private static View cell(Activity activity, int position) throws InterruptedException {
        RecyclerView list = grid(activity.getWindow().getDecorView());
        // A view holder is null until the grid has laid out and bound that position, hence the
        // wait.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // TemplateCategoryAdapter gives the grid the id of its view type, so the grid is found by its class.
    private static RecyclerView grid(View view) {
        // The search is depth-first in child order and returns the first RecyclerView found, or
        // null if the tree contains none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void savedDesignIsListedAndChosen() throws Exception {
        MediaItem design = new MediaItem();   // as the designer's save writes it (LogoPresenter.saveDesign)
        design.setFilePath("/sdcard/VideoWatermark/design1.png");
        design.setTitle("My Design");
        design.setThumbnail("COLOR");
        // Every string field gets a value, even if only an empty one, just as a saved design has
        // them.
        design.setPreview(""); design.setCategory("#ffffffff"); design.setSubtitle(""); design.setUrl(""); design.setAuthor("");
        design.setLocalPath(""); design.setRemark("0:0:0:0:0"); design.setLabel("0:0-512:512");
        design.setIconName(""); design.setFontName(""); design.setFolder(""); design.setOwner("");
        // The design is inserted before the chooser is built, so the list loaded during setup
        // already contains it.
        WatermarkDatabase.getInstance(RuntimeEnvironment.getApplication()).insertTemplate(design);

        ChooseWatermarkActivity activity = chooser();
        // With a saved design the empty layout is hidden; in newDesignFromTheDesignerIsReturned,
        // with none saved, it is VISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.subLayout).getVisibility());
        cell(activity, 0).performClick();

        // Choosing a saved design finishes at once with RESULT_OK and returns its file path under
        // watermark_Path.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/VideoWatermark/design1.png", shadowOf(activity).getResultIntent().getStringExtra("watermark_Path"));
    }

    @Test
    public void newDesignFromTheDesignerIsReturned() {
        ChooseWatermarkActivity activity = chooser();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subLayout).getVisibility());
        activity.findViewById(R.id.mCreateWatermark).performClick();

        // The designer is started for a result with Template_Type MY_DESIGN and the picked paths
        // passed through unchanged.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PosterMakerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("MY_DESIGN", started.intent.getStringExtra("Template_Type"));
        assertEquals(Arrays.asList("/sdcard/a.jpg"), started.intent.getStringArrayListExtra("pathArrList"));
        // The designer replies under watermarkPath; the chooser relays that value under
        // watermark_Path, so "/sdcard/new.png" comes back under the other key.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("watermarkPath", "/sdcard/new.png"));

        assertEquals("/sdcard/new.png", shadowOf(activity).getResultIntent().getStringExtra("watermark_Path"));
    }

    @Test
    public void templatesOfTheIndustryAreRenderedAndOpenInTheDesigner() throws Exception {
        ChooseWatermarkActivity chooser = chooser();
        // The industry is stored in LOGO_DETAILS before the click so the templates screen opens on
        // Business.
        chooser.getSharedPreferences("LOGO_DETAILS", 0).edit().putString("IndustryName", "Business").commit();
        chooser.findViewById(R.id.lay_templates).performClick();
        Intent toTemplates = shadowOf(chooser).getNextStartedActivityForResult().intent;
        DesignerTemplateActivity activity = Robolectric.buildActivity(DesignerTemplateActivity.class, toTemplates).setup().get();

        RecyclerView list = activity.findViewById(R.id.mRecycleView);
        // The Business category holds two templates.
        assertEquals(2, list.getAdapter().getItemCount());
        ImageView thumb = cell(activity, 0).findViewById(R.id.iv_sticker);
        // The thumbnail is drawn asynchronously, so the test waits until the ImageView holds a
        // BitmapDrawable.
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
        // The cell is looked up again rather than reused, so the click goes to the row currently
        // bound at position 0.
        cell(activity, 0).performClick();

        Intent toDesigner = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Designer", toDesigner.getStringExtra("Template_Type"));
        PosterMakerActivity designer = Robolectric.buildActivity(PosterMakerActivity.class, toDesigner).setup().get();
        // The designer adds the template's parts asynchronously; the template counts as loaded
        // once three stickers are on the canvas.
        waitFor(() -> ((StickerView) designer.findViewById(R.id.sticker_view)).getStickerCount() == 3);
    }

    @Test
    public void companyDetailsAppearInTheRenderedTemplate() {
        // This rendering is taken before any company details are saved, to compare with the one
        // taken afterwards.
        Bitmap before = render();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ((EditText) info.findViewById(R.id.et_industryName)).setText("Business");
        ((EditText) info.findViewById(R.id.et_companyName)).setText("WWWW WWWW WWWW");
        ((EditText) info.findViewById(R.id.et_tagline)).setText("Fresh");
        // Done saves the fields into LOGO_DETAILS and finishes the screen.
        info.findViewById(R.id.btn_done).performClick();

        assertTrue(info.isFinishing());
        assertEquals("WWWW WWWW WWWW", info.getSharedPreferences("LOGO_DETAILS", 0).getString("CompanyName", ""));
        // sameAs compares pixels, so different bitmaps show that the renderer draws from the saved
        // details.
        assertFalse(before.sameAs(render()));
    }

    @Test
    public void emptyCategoryShowsTheEmptyView() {
        // Dance Studio has no templates, so the empty layout is shown instead of a grid.
        DesignerTemplateActivity activity = templates("Dance Studio");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subLayout).getVisibility());
    }

    private static Bitmap render() {
        // The task's doInBackground does nothing, and this code never executes it; it is only
        // handed to the LogoRenderer constructor.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        };
        // A fresh renderer, a 300x300 size and a new background view give each call the same
        // inputs apart from the saved details.
        return new LogoRenderer(RuntimeEnvironment.getApplication(), new Point(300, 300), task)
                .generateLogo(1, new BackgroundImageView(RuntimeEnvironment.getApplication(), null), "");
    }
}
