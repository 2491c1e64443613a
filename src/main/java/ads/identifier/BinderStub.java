/*
 * Empty base that makes a Binder also an IInterface; AdIdServiceStub extends it.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements IInterface
{
}
