/*
 * Callback for the MisLog service bind. Once bound, it posts a WifiStateCheckTask to the
 * activity's UI thread, and that task reaches the activity through nav.
 */
package com.fenvovel.app.android.tnn;

import com.fenvovel.app.mislog.AndroidMisLogTransmitter;

final class MisLogBindListener
  implements AndroidMisLogTransmitter.IMisLogServiceBindListener
{
  final FenvoVel nav;
  
  MisLogBindListener(FenvoVel paramFenvoVel)
  {
    this.nav = paramFenvoVel;
  }
  
  @Override
  public final void onBinded()
  {
    this.nav.runOnUiThread(new WifiStateCheckTask(this));
  }
}
