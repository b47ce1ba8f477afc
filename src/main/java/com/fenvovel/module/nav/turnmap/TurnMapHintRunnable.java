/*
 * Shows at most one toast on the owning map view. Each hint needs both its constructor flag and
 * its bit in setting 1031 (default 0): bit 0x1 for speed and 0x4 for alert. When both apply, one
 * combined message (resource 25030) replaces the two separate ones, 25028 and 25029.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.res.ResourceManager;

final class TurnMapHintRunnable
  implements Runnable
{
  private TurnMapView owner;
  private boolean speedHintEnabled;
  private boolean alertHintEnabled;

  TurnMapHintRunnable(TurnMapView owner, boolean speedHintEnabled, boolean alertHintEnabled)
  {
    this.owner = owner;
    this.speedHintEnabled = speedHintEnabled;
    this.alertHintEnabled = alertHintEnabled;
  }

  @Override
  public final void run() {
    int hintFlags = MiscDao.getInstance().getSettings().getInt(1031, 0);
    boolean showSpeed = (this.speedHintEnabled) && ((hintFlags & 0x1) == 1);
    boolean showAlert = (this.alertHintEnabled) && ((hintFlags & 0x4) == 4);
    if ((showSpeed) && (showAlert))
    {
      String bothMessage = ResourceManager.getInstance().getString(25030, "map");
      this.owner.showToast(0, bothMessage);
    }
    else
    {
      if (showSpeed)
      {
        String speedMessage = ResourceManager.getInstance().getString(25028, "map");
        this.owner.showToast(0, speedMessage);
      }
      else
      {
        // With neither hint enabled, nothing is shown.
        if (!showAlert)
          return;
        String alertMessage = ResourceManager.getInstance().getString(25029, "map");
        this.owner.showToast(0, alertMessage);
      }
    }
  }
}
