package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns width1/3
 */
final class WidthThirdDimension implements ResourceLoader {
   
   /**
    * Constructs the dimension.
    *
    * @param ui the UI factory
    */
	WidthThirdDimension(UiFactory ui) {
   }
   
   /**
    * <p>Returns width1/3</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // 33 / 100 is slightly under a third: a width of 720 gives 237, not 240.
      return BoxingCache.valueOf((ModuleConfig.getDisplayWidth() * 33) / 100);
   }
}
