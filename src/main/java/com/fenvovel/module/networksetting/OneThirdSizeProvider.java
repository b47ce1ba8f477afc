/*
 * Returns a third of the base size given at construction for any handler, with integer division:
 * 100 gives 33.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class OneThirdSizeProvider
  implements ResourceLoader
{
  private int baseSize;

  OneThirdSizeProvider(NetworkSettingPage page, int baseSize)
  {
    this.baseSize = baseSize;
  }

  @Override
  public final Object load(EventHandler2 handler)
  {
    return Integer.valueOf(this.baseSize / 3);
  }
}
