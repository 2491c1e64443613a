/*
 * Runs an endless pulse animation on a view through one shared helper instance. The public
 * animating flag tracks whether any pulse is running: start sets it, and cancel or end clears it.
 * The completion callback runs only when the animator ends.
 */
package app.ads;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationHelper {
    private static AnimationHelper instance;

    public boolean animating;

    private AnimationHelper() {
    }

    /**
     * The first call creates the instance and every later call returns that same object, so all
     * callers share the animating flag.
     */
    public static AnimationHelper getInstance() {

        if (instance == null) {
            instance = new AnimationHelper();


        }
        return instance;
    }

    public void startPulse(View target, AnimationCallback callback, int side) {

        // The pivot uses integer division, so side 101 gives pivot 50. The pulse repeats forever,
        // so onAnimationEnd runs only after the animator is stopped, for example by a cancel.
        YoYo.with(Techniques.Pulse).duration(1_500).repeatMode(ValueAnimator.REVERSE).pivotX(side / 2).pivotY(side / 2).repeat(ValueAnimator.INFINITE).withListener(new PulseListener(callback)).playOn(target);
    }

    private class PulseListener implements Animator.AnimatorListener {
        private AnimationCallback callback;

        public PulseListener(AnimationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            animating = false;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            animating = false;
            if (callback != null) {
                callback.onComplete(null, null, null);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {


        }

        @Override
        public void onAnimationStart(Animator animator) {
            animating = true;

        }
    }
}
