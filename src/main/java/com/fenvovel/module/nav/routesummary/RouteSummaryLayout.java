/*
 * Works out pixel sizes for the route summary widgets: each public field is an EventHandler2 keyed
 * by a small int, and resolveLayoutValue maps that key to a size. Most sizes are fixed fractions
 * of the layout width or height, truncated by integer division, while keys 13, 23 and 24 are built
 * from other fields' current values.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.util.BoxingCache;
import static com.fenvovel.module.ModuleConfig.getLayoutHeight;
import static com.fenvovel.module.ModuleConfig.getLayoutWidth;

final class RouteSummaryLayout extends ScreenLayout
{
   public EventHandler2 routeHeader = 
      new EventHandler2(BoxingCache.valueOf(1), this);
   public EventHandler2 distanceLabel = 
      new EventHandler2(BoxingCache.valueOf(4), this);
   public EventHandler2 timeLabel = 
      new EventHandler2(BoxingCache.valueOf(5), this);
   
   public EventHandler2 remainingBar = 
      new EventHandler2(BoxingCache.valueOf(13), this);

   public EventHandler2 etaLabel = 
      new EventHandler2(BoxingCache.valueOf(16), this);
   public EventHandler2 speedLabel = 
      new EventHandler2(BoxingCache.valueOf(17), this);
   public EventHandler2 laneLabel = 
      new EventHandler2(BoxingCache.valueOf(18), this);
   
   public EventHandler2 signLabel = 
      new EventHandler2(BoxingCache.valueOf(19), this);
   public EventHandler2 roadLabel = 
      new EventHandler2(BoxingCache.valueOf(20), this);
   public EventHandler2 tollLabel = 
       new EventHandler2(BoxingCache.valueOf(21), this);
   public EventHandler2 trafficLabel = 
      new EventHandler2(BoxingCache.valueOf(22), this);

   public EventHandler2 warningLabel = 
       new EventHandler2(BoxingCache.valueOf(23), this);
   
   public EventHandler2 footerLabel = 
       new EventHandler2(BoxingCache.valueOf(24), this);
   
   
   @Override   
   protected Object resolveLayoutValue(EventHandler2 le)
   {
      Object ret = null;   
      // The Integer is unboxed in each comparison with an int literal, so these tests compare
      // numbers, not references; a key not listed leaves ret null.
      Integer id = (Integer)le.key;
      
      if (id == 1)
      {
         // Multiplying before dividing keeps the fraction usable, since 13 / 100 alone is 0 in int
         // math; a 480-wide layout gives 480 * 13 / 100 = 62.
         ret = BoxingCache.valueOf(getLayoutWidth() * 13 / 100);
      }
      else if (id == 4)
      {
         ret = BoxingCache.valueOf(getLayoutHeight() * 104 / 1000);
      }
      else if (id == 5)
      {
         ret = BoxingCache.valueOf(getLayoutWidth() * 203 / 1000);
      }
      
      // remaining height below the title bar after the lane, sign, road and bottom bar rows
      else if (id == 13)
      {
         ret = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() - ModuleConfig.getTitleBarHeight()
               - laneLabel.getValue() - signLabel.getValue() -
               roadLabel.getValue() - marginWidget.getValue());
      }
      
      else if (id == 16)
      {
          ret = BoxingCache.valueOf(widthWidget.getValue() * 287 / 1000);
      }
      else if (id == 17)
      {
         ret = BoxingCache.valueOf(getLayoutHeight() * 60 / 1000);
      }
      else if (id == 18)
      {
         ret = BoxingCache.valueOf(getLayoutHeight() * 90 / 1000);
      }
      else if (id == 19)
      {
         ret = BoxingCache.valueOf(getLayoutHeight() * 81 / 1000);
      }
      else if (id == 20)
      {
         ret = BoxingCache.valueOf(getLayoutHeight() * 45 / 1000);
      }
      else if (id == 21)
      {
         ret = BoxingCache.valueOf(getLayoutWidth() * 187 / 1000);
      }
      else if (id == 22)
      {
         ret = BoxingCache.valueOf(getLayoutWidth() * 43 / 1000);
      }      
      else if (id == 23)
      {
         // Whatever widthWidget has left after the toll and time labels; at width 480 those are 89
         // and 97, so a 480 widthWidget gives 294.
         ret = BoxingCache.valueOf(widthWidget.getValue() - 
               tollLabel.getValue() - timeLabel.getValue());
      }
      
      else if(id == 24)
      {
         // Multiplication binds tighter than the shift, so this is (3 * eta) >> 1, one and a half
         // times etaLabel rounded down: 100 gives 150, 101 gives 151.
         ret = BoxingCache.valueOf(3* etaLabel.getValue() >> 1);
      }
      
      return ret;
   }
}
