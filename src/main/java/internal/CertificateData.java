/*
 * Gives a certificate's hash and wrapped bytes; both calls may throw RemoteException.
 */
package internal;

import android.os.RemoteException;

import wrapping.WrappedObject;

public interface CertificateData {
    int getHashValue() throws RemoteException;

    WrappedObject getWrappedBytes() throws RemoteException;
}
