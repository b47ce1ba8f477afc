/*
 * Unchecked exception that CrashHandler looks for as the cause of an uncaught throwable, to
 * schedule a restart.
 */
package com.fenvovel.app.android.tnn;

final class AppExitException
  extends RuntimeException
{
  public AppExitException(String message)
  {
    super(message);
  }
}
