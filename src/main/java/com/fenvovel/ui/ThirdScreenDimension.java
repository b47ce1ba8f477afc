package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns 33% of the screen, using the mode parameter.
 */
final class ThirdScreenDimension implements ResourceLoader {
   
   /**
    * Holds its width or height mode.
    */
   private int mode;
   
   /**
    * Constructs the dimension.
    *
    * @param ui the UI factory
    * @param mode the mode to be returned from the function
    */
   ThirdScreenDimension(UiFactory ui, int mode) {
      // Only mode 2 is special; every other value selects the width branch.
      this.mode = mode;
   }

   /**
    * <p>Returns 33% of the minimum between width and height for mode 2, otherwise 33% of the width</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // Uses 33 / 100, not a true third: a width of 720 gives 237, not 240. Mode 2 on 720 x 1280
      // also gives 237.
      return (mode == 2) ? BoxingCache.valueOf((Math.min(ModuleConfig.getDisplayWidth(), ModuleConfig.getDisplayHeight()) * 33) / 100) : BoxingCache.valueOf((ModuleConfig.getDisplayWidth() * 33) / 100);
   }
}
