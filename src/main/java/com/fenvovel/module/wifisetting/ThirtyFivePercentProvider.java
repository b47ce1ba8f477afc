/*
 * Supplies 35 percent of a value fixed at construction; the owner argument is ignored.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ThirtyFivePercentProvider implements ResourceLoader {
   private int value;

   ThirtyFivePercentProvider(WifiSettingScreen owner, int value) {
      this.value = value;
   }

   @Override
   public final Object load(EventHandler2 handler) {
      // Integer division truncates, e.g. 301 * 35 / 100 = 10535 / 100 = 105.
      return BoxingCache.valueOf(this.value * 35 / 100);
   }
}
