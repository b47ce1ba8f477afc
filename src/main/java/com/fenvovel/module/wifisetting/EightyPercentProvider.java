/*
 * Supplies 80 percent of a value fixed at construction; the screen uses it to size each form input
 * from the row size.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class EightyPercentProvider implements ResourceLoader {
   private int value;

   EightyPercentProvider(WifiSettingScreen owner, int value) {
      this.value = value;
   }

   @Override
   public final Object load(EventHandler2 handler) {
      // Integer division truncates: 54 * 80 / 100 = 4320 / 100 = 43.
      return BoxingCache.valueOf(this.value * 80 / 100);
   }
}
