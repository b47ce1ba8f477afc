/*
 * Supplies a size for the access-point list frame, computed afresh from the screen width and the
 * model's dimensions on each load.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class AvailableWidthProvider implements ResourceLoader {
   private WifiSettingScreen owner;

   AvailableWidthProvider(WifiSettingScreen owner) {
      this.owner = owner;
   }

   @Override
   public final Object load(EventHandler2 handler) {
      // Screen width minus margin, topPadding, iconSize and twice inputHeight (the shift by one
      // doubles it), e.g. 480 - 10 - 40 - 60 - 2*30 = 310; the result is negative if the
      // deductions exceed the width.
      return BoxingCache.valueOf(ModuleConfig.getScreenWidth() - ModuleConfig.margin() - ((WifiSettingDimens)this.owner.model).topPadding.getValue() - ((WifiSettingDimens)this.owner.model).iconSize.getValue() - (((WifiSettingDimens)this.owner.model).inputHeight.getValue() << 1));
   }
}
