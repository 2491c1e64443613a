/*
 * Base for certificates that compare by a hash of a 25-byte prefix and then by their full bytes,
 * and that expose those bytes in wrapped form.
 */
package app.availability;

import android.os.RemoteException;
import android.util.Log;

import internal.CertificateData;
import internal.CertificateDataStub;
import internal.Checks;

import wrapping.WrappedObject;
import wrapping.Wrappers;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class CertificateBase extends CertificateDataStub {
    private final int hash;

    protected CertificateBase(byte[] bytes) {
        // Requires exactly 25 bytes, and the hash is computed from these alone.
        Checks.checkArgument(bytes.length == 25);
        this.hash = Arrays.hashCode(bytes);
    }

    /**
     * Every Java platform must support ISO-8859-1, so the checked exception is turned into an
     * AssertionError.
     */
    protected static byte[] toLatin1Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    abstract byte[] getCertificateBytes();

    @Override
    public final int getHashValue() {
        return this.hash;
    }

    @Override
    public final boolean equals(Object obj) {
        WrappedObject wrapped;
        if (obj != null && (obj instanceof CertificateData)) {
            try {
                CertificateData other = (CertificateData) obj;
                // The hash check rejects most mismatches at once; only equal hashes lead to
                // comparing the full byte arrays.
                if (other.getHashValue() != this.hash || (wrapped = other.getWrappedBytes()) == null) {
                    return false;
                }
                return Arrays.equals(getCertificateBytes(), (byte[]) Wrappers.unwrap(wrapped));
            } catch (RemoteException e) {
                // A failed remote call is logged and treated as not equal.
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final WrappedObject getWrappedBytes() {
        return Wrappers.wrap(getCertificateBytes());
    }
}
