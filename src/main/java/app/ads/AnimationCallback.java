/*
 * Callback with three untyped arguments; PulseListener passes null for each.
 */
package app.ads;

public interface AnimationCallback {
    void onComplete(Object first, Object second, Object third);
}
