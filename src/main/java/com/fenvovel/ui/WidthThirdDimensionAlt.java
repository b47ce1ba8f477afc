package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns width1/3
 */
final class WidthThirdDimensionAlt implements ResourceLoader {
   
   /**
    * Constructs the dimension.
    *
    * @param ui the UI factory
    */
	WidthThirdDimensionAlt(UiFactory ui) {
   }
   
   /**
    * <p>Returns width1/3</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // Same as WidthThirdDimension: a width of 720 gives 237, slightly under a third.
      return BoxingCache.valueOf((ModuleConfig.getDisplayWidth() * 33) / 100);
   }
}
