/*
 * An AdCallbacks implementation with no behaviour, used as AdsDebug's default callbacks.
 */
package ads.identifier;

final class NoOpAdCallbacks implements AdCallbacks
{
    public NoOpAdCallbacks() {
    }
}
