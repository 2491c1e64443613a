/*
 * Keeps a static callbacks reference that starts as a no-op implementation. The log-level and
 * reset entry points have empty bodies.
 */
package ads.identifier;

public abstract class AdsDebug
{
    private static volatile AdCallbacks callbacks;
    
    static {
        AdsDebug.callbacks = new NoOpAdCallbacks();
    }

    public static void setLogLevel(final int n) {}
    
    public static void reset() {}
}
