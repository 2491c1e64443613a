/*
 * Closes a resource after a block has run. A failure to close is attached as a suppressed
 * exception to the block's own exception, so it does not replace that exception.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;

public abstract class Closeables
{
  public static final void closeSafely(Closeable closeable, Throwable th)
      throws IOException
  {
    if (closeable == null)
      return;

    // With no earlier exception, any failure from close propagates to the caller unchanged.
    if (th == null)
    {
      closeable.close();
    }
    else
    {
      try
      {
        closeable.close();
      }
      catch (Throwable throwable)
      {
        kotlin.ExceptionsKt.addSuppressed(th, throwable);
      }
    }

  }
}
