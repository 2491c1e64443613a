/*
 * Turns a raw IBinder into an AdIdService. Null stays null, a same-process object that already
 * implements the interface is returned as is, and any other binder is wrapped in an
 * AdIdServiceProxy.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdIdServiceStub extends BinderStub implements AdIdService
{
    public static AdIdService asInterface(final IBinder binder) {
        AdIdService adIdService;
        if (binder == null) {
            adIdService = null;
        }
        else {
            // queryLocalInterface returns non-null only for a binder in this process registered
            // under this descriptor, so remote binders fall through to the proxy.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            if (queryLocalInterface instanceof AdIdService) {
                return (AdIdService)queryLocalInterface;
            }
            return new AdIdServiceProxy(binder);
        }
        return adIdService;
    }
}
