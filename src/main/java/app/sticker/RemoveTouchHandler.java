/*
 * Touch handler that removes the StickerView's current sticker as soon as a touch goes down, and
 * ignores move and up events.
 */
package app.sticker;

import android.view.MotionEvent;

import com.fennotro.sticker.StickerView;

public class RemoveTouchHandler implements StickerTouchListener {
    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }

    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {
    }
}
