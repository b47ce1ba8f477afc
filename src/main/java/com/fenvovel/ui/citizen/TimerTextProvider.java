package com.fenvovel.ui.citizen;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.util.BoxingCache;

/**
 * The provider is used to dynamically set label values based on their id's.
 */
final class TimerTextProvider extends ScreenLayout {
   /**
    * the timer panel it belongs to.
    */
   private TimerPanel panel;

   TimerTextProvider(TimerPanel panel) {
      super();
      this.panel = panel;
   }

   @Override
   protected final Object resolveLayoutValue(EventHandler2 h) {
      Object value = null;

      // the label id
      int id = ((Integer)h.key).intValue();

      // Uses the larger of the remaining and estimated times.
      int remainSeconds = Math.max(ModuleConfig.getRemainingTime(), ModuleConfig.getEstimatedTime());

      switch (id) {
         case -2001:
            // left timer
            value = panel.leftTimer.isShowing()
                  ? BoxingCache.valueOf((remainSeconds * 60 / 1000))
                  : BoxingCache.valueOf(0);
            break;

         case -2002:
            // total timer
            value = BoxingCache.valueOf((remainSeconds));
            break;

         case -2003:
            // right timer
            value = panel.rightTimer.isShowing() ? BoxingCache
                     .valueOf(
                              (remainSeconds * 60 / 1000)) : BoxingCache
                     .valueOf(0);
            break;
      }

      // Unknown ids return null.
      return value;
   }
}
