/*
 * Drives two sticker control panels with real touch events and checks that their opacity and hue
 * sliders report to a listener. A dynamic proxy stands in for each listener interface and records
 * the first argument of each method's latest call in a shared map, which the tests read after
 * sliding. Each test builds its panel with the recorder, clicks the opacity tab, slides both bars
 * to a fraction of their track, then compares the reported values within a tolerance.
 */
package app.res3;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.resources5.StickerControls;

import com.ZALVATO.VideoWatermark.R;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sticker control panels: their opacity and hue sliders reach the screen's listener. */
@RunWith(RobolectricTestRunner.class)
public class StickerControlsTest {

    /**
     * Maps a method name to the first argument of its latest call, or null when the call had no
     * arguments; JUnit makes a fresh test instance per test, so no values carry over.
     */
    private final Map<String, Object> heard = new HashMap<>();
    // the screens keep their presenter and listener in fields: the panel holds both weakly
    private Object presenter;
    private Object listener;

    // A listener of the given interface that records the last value each method heard.
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            heard.put(method.getName(), args == null ? null : args[0]);
            return null;
        }));
    }

    private static void slide(View panel, int seekBarId, float fraction) {
        // The panel is never attached to a window, so it is measured and laid out by hand at 1080
        // pixels wide to give the bar a width to touch.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 1080, panel.getMeasuredHeight());
        View bar = panel.findViewById(seekBarId);
        // Aims inside the padded track: for a bar 1000 wide with 20 padding on each side and
        // fraction 0.5, x = 20 + 960 × 0.5 = 500.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void watermarkPanelSlidersReachThePresenterListener() {
        Context context = RuntimeEnvironment.getApplication();
        StickerPresenter.PresenterListener recorder = recorder(StickerPresenter.PresenterListener.class);
        listener = recorder;
        StickerPresenter controls = StickerPresenterImpl.builder(context, recorder).build();
        presenter = controls;
        View panel = controls.getView();
        panel.findViewById(R.id.tab_Color_Opacity).performClick();

        slide(panel, R.id.sb_sticker_opacity, 0.5f);
        slide(panel, R.id.sb_sticker_hue, 0.75f);

        // The expected values imply a 0 to 255 opacity scale and a 0 to 360 hue scale (0.5 × 255 =
        // 127.5, 0.75 × 360 = 270); the deltas allow for where the touch lands.
        assertEquals(127.5, (Double) heard.get("onOpacityChanged"), 8);
        assertEquals(270, (Double) heard.get("onHueChanged"), 10);
    }

    @Test
    public void posterPanelSlidersReachTheControlsListener() {
        Context context = RuntimeEnvironment.getApplication();
        StickerControls.Listener recorder = recorder(StickerControls.Listener.class);
        listener = recorder;
        StickerControls controls = app.resources5.StickerPresenter.create(context, recorder).build();
        presenter = controls;
        View panel = controls.getView();
        panel.findViewById(R.id.tab_Color_Opacity).performClick();

        slide(panel, R.id.sb_sticker_opacity, 0.25f);
        slide(panel, R.id.sb_sticker_hue, 0.5f);

        assertEquals(63.75, (Double) heard.get("onOpacityChanged"), 8);
        assertEquals(180, (Double) heard.get("onHueChanged"), 10);
    }
}
