/*
 * Runs a repeating pulse animation on a view through YoYo and uses the animating flag to record
 * whether one is in progress. PulseListener sets the flag on start and clears it on cancel or end;
 * only end also calls the optional ResultCallback, passing null. The shared instance is created
 * lazily by Companion.getInstance and kept in a static field.
 */
package app.dorratra;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class PulseAnimator {
    private static PulseAnimator instance;
    public static final InstanceHolder Companion = new InstanceHolder(null);
    private boolean animating = false;

    /**
     * Inner and non-static, so it writes the animating flag of the PulseAnimator that created it.
     */
    private final class PulseListener implements Animator.AnimatorListener {
        private final ResultCallback callback;

        public PulseListener(ResultCallback resultCallback) {
            this.callback = resultCallback;
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animation) {
            PulseAnimator.this.setAnimating(false);
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animation) {
            PulseAnimator.this.setAnimating(false);
            ResultCallback resultCallback = this.callback;
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationRepeat(Animator animation) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationStart(Animator animation) {
            PulseAnimator.this.setAnimating(true);
        }
    }

    public static final class InstanceHolder {
        private InstanceHolder() {
        }

        // Lazily creates the shared instance.
        public final PulseAnimator getInstance() {
            // Creates the instance on the first call only; later calls return the stored one,
            // including one set through setInstance.
            if (PulseAnimator.getInstance() == null) {
                PulseAnimator.setInstance(new PulseAnimator(null));
            }
            return PulseAnimator.getInstance();
        }

        /**
         * The marker argument is ignored; the constructor only delegates to the private one.
         */
        public InstanceHolder(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    private PulseAnimator() {
    }

    public PulseAnimator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    public static final PulseAnimator getInstance() {
        return instance;
    }

    public static final void setInstance(PulseAnimator pulseAnimator) {
        instance = pulseAnimator;
    }

    // Pulses the view endlessly in reverse mode.
    public final void playPulse(View view, ResultCallback resultCallback) {
        // Each cycle lasts 1000 ms; repeatMode 2 and repeat -1 are the platform's REVERSE and
        // INFINITE values.
        YoYo.with(Techniques.Pulse).duration(1000L).repeatMode(2).repeat(-1).withListener(new PulseListener(resultCallback)).playOn(view);
    }

    public final void setAnimating(boolean status) {
        this.animating = status;
    }
}
