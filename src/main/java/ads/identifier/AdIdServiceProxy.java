/*
 * Client-side binder proxy for AdIdService. Each call builds a request parcel that starts with the
 * interface token and sends it with a fixed transaction code through
 * BaseInterfaceProxy.transactAndRead. It then reads one value from the reply and recycles the
 * reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends BaseInterfaceProxy implements AdIdService
{
    AdIdServiceProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
    
    @Override
    public final String getAdvertisingId() throws RemoteException {
        // Code 1 replies with a single string. The reply parcel belongs to this method, so it is
        // recycled once the value has been read.
        final Parcel transactAndRead = this.transactAndRead(1, this.createParcel());
        final String string = transactAndRead.readString();
        transactAndRead.recycle();
        return string;
    }
    
    @Override
    public final boolean isAdTrackingLimited() throws RemoteException {
        final Parcel transactAndRead = this.transactAndRead(6, this.createParcel());
        final boolean b = ParcelUtils.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return b;
    }
    
    @Override
    public final boolean setAdTrackingOptOut(final boolean b) throws RemoteException {
        final Parcel parcel = this.createParcel();
        // One boolean follows the interface token. The reply is read with the same boolean helper
        // that code 6 uses.
        ParcelUtils.writeBoolean(parcel, true);
        final Parcel transactAndRead = this.transactAndRead(2, parcel);
        final boolean b2 = ParcelUtils.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return b2;
    }
}
