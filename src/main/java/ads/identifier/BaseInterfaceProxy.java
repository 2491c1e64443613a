/*
 * Shared base for binder proxies. It keeps the remote IBinder and an interface descriptor, builds
 * request parcels headed by that descriptor, and runs blocking transactions that hand the reply
 * parcel back to the caller.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseInterfaceProxy implements IInterface
{
    private final String descriptor;
    private final IBinder remote;
    
    protected BaseInterfaceProxy(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }
    
    protected final Parcel createParcel() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }
    
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
    
    /**
     * Flags 0 make the call synchronous, and readException rethrows any exception the remote side
     * wrote. The request is recycled in every case. The reply goes to the caller, who must recycle
     * it; only on a RuntimeException is it recycled here before rethrowing.
     */
    protected final Parcel transactAndRead(final int n, final Parcel parcel) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(n, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        }
        catch (RuntimeException ex) {
            obtain.recycle();
            throw ex;
        }
        finally {
            parcel.recycle();
        }
    }
}
