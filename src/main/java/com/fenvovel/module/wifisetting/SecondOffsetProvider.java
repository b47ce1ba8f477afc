/*
 * Supplies the model's screenHeight minus topPadding, read on each load; it sizes the outer frame
 * of the manual entry panel, whose inner content uses FirstOffsetProvider for the same value.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class SecondOffsetProvider implements ResourceLoader {
   private WifiSettingScreen owner;

   SecondOffsetProvider(WifiSettingScreen owner) {
      this.owner = owner;
   }

   @Override
   public final Object load(EventHandler2 handler) {
      return BoxingCache.valueOf(this.owner.model.screenHeight.getValue() - ((WifiSettingDimens)this.owner.model).topPadding.getValue());
   }
}
