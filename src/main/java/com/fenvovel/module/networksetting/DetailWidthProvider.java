package com.fenvovel.module.networksetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class DetailWidthProvider
  implements ResourceLoader
{
  private int baseSize;

  DetailWidthProvider(NetworkSettingPage page, int baseSize)
  {
    this.baseSize = baseSize;
  }

  @Override
  public final Object load(EventHandler2 handler)
  {
    return Integer.valueOf(2 * this.baseSize / 3);
  }
}
