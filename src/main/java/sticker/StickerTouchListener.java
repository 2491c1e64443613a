/*
 * Callbacks for the down, move and up stages of a touch on the masking StickerView, each given the
 * view and the raw MotionEvent.
 */
package sticker;

import android.view.MotionEvent;

import com.fennotro.jaltedex.masking.sticker.StickerView;

public interface StickerTouchListener {
    void onTouchDown(StickerView stickerView, MotionEvent motionEvent);

    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent);

    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent);
}
