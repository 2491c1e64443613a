/*
 * A certificate whose full bytes a subclass produces on demand and which are then cached weakly.
 */
package app.availability;

import java.lang.ref.WeakReference;

abstract class LazyCertificate extends CertificateBase {

    /**
     * A shared reference whose get returns null, so the first call always computes.
     */
    private static final WeakReference EMPTY_REFERENCE = new WeakReference(null);

    // Computed bytes are held weakly and recomputed once collected.
    private WeakReference cachedBytes;

    protected abstract byte[] computeBytes();

    LazyCertificate(byte[] bytes) {
        super(bytes);
        this.cachedBytes = EMPTY_REFERENCE;
    }

    @Override
    final byte[] getCertificateBytes() {
        byte[] bytes;
        // The lock makes the check and the recompute one step, so only one thread computes and
        // stores at a time. The local variable keeps the bytes reachable while the caller uses
        // them.
        synchronized (this) {
            bytes = (byte[]) this.cachedBytes.get();
            if (bytes == null) {
                bytes = computeBytes();
                this.cachedBytes = new WeakReference(bytes);
            }
        }
        return bytes;
    }
}
