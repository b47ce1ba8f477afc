package com.fenvovel.ui;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns half of 50% of the given value.
 */
final class HalfPercentDimension implements ResourceLoader {
   /**
    * Holds the value to be scaled.
    */
   private int percent;
   
   /**
    * Constructs the dimension from the given value.
    * 
    * @param ui the UI factory
    * @param percent the value to be scaled
    */
   HalfPercentDimension(UiFactory ui, int percent) {
      // The ui argument is not kept; only the value is stored.
      this.percent = percent;
   }
   
   /**
    * <p>Returns half of 50% of the given value</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // Integer math truncates at each step: 100 gives 50 then 25, and 7 gives 3 then 1.
      return BoxingCache.valueOf(percent * 50 / 100).intValue() / 2;
   }   
}
