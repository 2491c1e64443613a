/*
 * Declares three remote calls on the advertising-id service: read the id, read the
 * tracking-limited flag and set the opt-out flag.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface
{
    String getAdvertisingId() throws RemoteException;
    
    boolean isAdTrackingLimited() throws RemoteException;
    
    boolean setAdTrackingOptOut(final boolean p0) throws RemoteException;
}
