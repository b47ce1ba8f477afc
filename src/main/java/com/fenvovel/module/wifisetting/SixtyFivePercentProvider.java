/*
 * Supplies 65 percent of a value fixed at construction, truncated by integer division.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class SixtyFivePercentProvider implements ResourceLoader {
   private int value;

   SixtyFivePercentProvider(WifiSettingScreen owner, int value) {
      this.value = value;
   }

   @Override
   public final Object load(EventHandler2 handler) {
      // Paired with the 35 percent label share of the same width: 300 gives 195 here and 105
      // there.
      return BoxingCache.valueOf(this.value * 65 / 100);
   }
}
