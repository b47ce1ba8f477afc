/*
 * Supplies a constant captured at construction; the owner argument is ignored.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FixedSizeProvider implements ResourceLoader {
   private int value;

   FixedSizeProvider(WifiSettingScreen owner, int value) {
      this.value = value;
   }

   @Override
   public final Object load(EventHandler2 handler) {
      // Returns the same boxed value on every load, e.g. the row size shared by each form row.
      return BoxingCache.valueOf(this.value);
   }
}
