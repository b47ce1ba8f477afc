package com.fenvovel.module.wifisetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * The display height (smallWidget) minus topPadding, read on each resolve. For example, 100 - 20 = 80, and the result
 * is negative if topPadding is the larger.
 */
final class FirstOffsetProvider implements ResourceLoader {
   private WifiSettingScreen owner;

   FirstOffsetProvider(WifiSettingScreen owner) {
      this.owner = owner;
   }

   @Override
   public final Object load(EventHandler2 handler) {
      return BoxingCache.valueOf(this.owner.model.screenHeight.getValue() - ((WifiSettingDimens)this.owner.model).topPadding.getValue());
   }
}
