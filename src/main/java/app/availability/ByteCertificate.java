/*
 * Holds a whole certificate as bytes, while the base class hashes only its first 25 bytes.
 */
package app.availability;

import java.util.Arrays;

final class ByteCertificate extends CertificateBase {
    private final byte[] certBytes;

    ByteCertificate(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.certBytes = bytes;
    }

    @Override
    final byte[] getCertificateBytes() {
        return this.certBytes;
    }
}
