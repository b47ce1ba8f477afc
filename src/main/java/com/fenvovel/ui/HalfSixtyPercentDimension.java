package com.fenvovel.ui;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns half of 60% of the given value.
 */
final class HalfSixtyPercentDimension implements ResourceLoader {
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
   HalfSixtyPercentDimension(UiFactory ui, int percent) {
      // The ui argument is not kept; only the value is stored.
      this.percent = percent;
   }
   
   /**
    * <p>Returns half of 60% of the given value</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // Integer math truncates at each step: 100 gives 60 then 30, and 7 gives 4 then 2.
      return BoxingCache.valueOf(percent * 60 / 100).intValue() / 2;
   }   
}
