package com.fenvovel.sdk.maitai;

/**
 * <p>
 * Callback invoked when an operation has finished.
 * <p>
 */
public interface Listener
{

  /**
   * Takes no arguments, so no result of the operation reaches the listener.
   */
  void onFinished();

}
