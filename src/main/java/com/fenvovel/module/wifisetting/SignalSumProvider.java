/*
 * Supplies iconSize plus three times inputHeight, read on each load; it sizes the password
 * dialog's button row, e.g. 60 + 3 * 30 = 150.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class SignalSumProvider implements ResourceLoader {
   private WifiSettingScreen owner;

   SignalSumProvider(WifiSettingScreen owner) {
      this.owner = owner;
   }

   @Override
   public final Object load(EventHandler2 handler) {
      return BoxingCache.valueOf(((WifiSettingDimens)this.owner.model).iconSize.getValue() + ((WifiSettingDimens)this.owner.model).inputHeight.getValue() * 3);
   }
}
