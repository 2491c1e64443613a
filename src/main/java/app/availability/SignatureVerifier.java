/*
 * Checks whether a package is signed by a known certificate by comparing the bytes of its single
 * signature with KnownCertificates. It also keeps one shared instance, created only after the
 * certificate store is initialized.
 */
package app.availability;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import internal.Checks;

public class SignatureVerifier {
    private static SignatureVerifier sInstance;
    private final Context appContext;

    public static SignatureVerifier getInstance(Context context) {
        // The null check happens before the class lock is taken.
        Checks.checkNotNull(context);
        synchronized (SignatureVerifier.class) {
            // CertificateStore.init runs once, inside the lock, before the first instance exists.
            if (sInstance == null) {
                CertificateStore.init(context);
                sInstance = new SignatureVerifier(context);
            }
        }
        return sInstance;
    }

    // With checkAllCertificates false only the first known certificate is accepted.
    public static final boolean isSignatureValid(PackageInfo packageInfo, boolean checkAllCertificates) {
        CertificateBase match;
        // A missing PackageInfo or signature array returns false.
        if (packageInfo != null && packageInfo.signatures != null) {
            if (checkAllCertificates) {
                match = matchAny(packageInfo, KnownCertificates.KNOWN);
            } else {
                match = matchAny(packageInfo, KnownCertificates.KNOWN[0]);
            }
            if (match != null) {
                return true;
            }
        }
        return false;
    }

    static final CertificateBase matchAny(PackageInfo packageInfo, CertificateBase... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null) {
            return null;
        }
        // Any count other than one, including zero, rejects the package.
        if (signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        ByteCertificate certificate = new ByteCertificate(packageInfo.signatures[0].toByteArray());
        // Candidates are tried in order and the first equal one is returned; equals compares the
        // prefix hash, then the full bytes.
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].equals(certificate)) {
                return candidates[i];
            }
        }
        return null;
    }

    public SignatureVerifier(Context context) {
        // Keeps the application context rather than the caller's.
        this.appContext = context.getApplicationContext();
    }
}
