/*
 * Supplies a per-row size multiplied by the number of rows, both fixed at construction.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TotalSizeProvider implements ResourceLoader {
   private int value;
   private String[][] rows;

   TotalSizeProvider(WifiSettingScreen owner, int value, String[][] rows) {
      this.value = value;
      this.rows = rows;
   }

   @Override
   public final Object load(EventHandler2 handler) {
      // Two rows at 54 each give 108; an empty rows array gives 0.
      return BoxingCache.valueOf(this.value * this.rows.length);
   }
}
