/*
 * Sticker touch listener that ignores press and move events and, on release, has the view handle
 * the button-up through handleButtonUp.
 */
package sticker;

import android.view.MotionEvent;

import com.fennotro.jaltedex.masking.sticker.StickerView;

public class DefaultStickerListener implements StickerTouchListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        stickerView.handleButtonUp();
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {

    }
}
