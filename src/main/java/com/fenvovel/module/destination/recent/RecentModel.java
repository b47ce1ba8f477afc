/*
 * Defines the recent-address screen layout: 34 EventHandler2 widgets keyed 1 to 34 are registered
 * against it, and resolveLayoutValue turns each key into an Integer size. Each size is a per-mille
 * or per-ten-thousand share of ModuleConfig's screen width or height, truncated by integer
 * division. Most keys use a separate ratio when the display canvas reports getScreenWidth() == 1,
 * and a few also check isSmallScreen. RecentAddressController passes a new instance to whichever
 * view it creates. The examples below assume width 480 and height 800, with the getScreenWidth()
 * == 1 branch given first.
 */
package com.fenvovel.module.destination.recent;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class RecentModel extends ScreenLayout
{
   /**
    * Only some widgets are kept in fields; ids 4, 8 to 14, 18, 20 to 23 and 33 are created without
    * one.
    */
   public EventHandler2
      headerColor = new EventHandler2(BoxingCache.valueOf(1),this),
      defaultFont = new EventHandler2(BoxingCache.valueOf(2),this),
      detailTitleFont = new EventHandler2(BoxingCache.valueOf(3),this),
      searchFont,
      footerColor,
      searchColor,
      detailItemColor,
      addButtonFont,
      bodyColor,
      titleFont,
      detailTitleColor,
      buttonBarColor,
      dividerColor,
      titleColor,
      buttonColor,
      actionBarStyle,
      buttonDividerStyle,
      buttonFont,
      dividerStyle,
      detailStyle;

   /**
    * Field initializers build keys 1 to 3 before this body runs, so the widgets are created in key
    * order from 1 to 34, each exactly once.
    */
   RecentModel()
   {
      new EventHandler2(BoxingCache.valueOf(4),this);
      searchFont =  new EventHandler2(BoxingCache.valueOf(5),this);
      footerColor = new EventHandler2(BoxingCache.valueOf(6),this);
      detailStyle = new EventHandler2(BoxingCache.valueOf(7),this);
      new EventHandler2(BoxingCache.valueOf(8),this);
      new EventHandler2(BoxingCache.valueOf(9),this);
      new EventHandler2(BoxingCache.valueOf(10),this);
      new EventHandler2(BoxingCache.valueOf(11),this);
      new EventHandler2(BoxingCache.valueOf(12),this);
      new EventHandler2(BoxingCache.valueOf(13),this);
      new EventHandler2(BoxingCache.valueOf(14),this);

      searchColor = new EventHandler2(BoxingCache.valueOf(15),this);
      detailItemColor = new EventHandler2(BoxingCache.valueOf(16),this);
      addButtonFont = new EventHandler2(BoxingCache.valueOf(17),this);
      new EventHandler2(BoxingCache.valueOf(18),this);
      bodyColor = new EventHandler2(BoxingCache.valueOf(19),this);
      new EventHandler2(BoxingCache.valueOf(20),this);
      new EventHandler2(BoxingCache.valueOf(21),this);
      new EventHandler2(BoxingCache.valueOf(22),this);
      new EventHandler2(BoxingCache.valueOf(23),this);

      titleFont = new EventHandler2(BoxingCache.valueOf(24),this);
      detailTitleColor = new EventHandler2(BoxingCache.valueOf(25),this);
      buttonBarColor = new EventHandler2(BoxingCache.valueOf(26),this);
      dividerColor = new EventHandler2(BoxingCache.valueOf(27),this);
      titleColor = new EventHandler2(BoxingCache.valueOf(28),this);
      buttonColor = new EventHandler2(BoxingCache.valueOf(29),this);

      actionBarStyle = new EventHandler2(BoxingCache.valueOf(30),this);
      buttonDividerStyle = new EventHandler2(BoxingCache.valueOf(31),this);
      buttonFont = new EventHandler2(BoxingCache.valueOf(32),this);
      new EventHandler2(BoxingCache.valueOf(33),this);
      dividerStyle = new EventHandler2(BoxingCache.valueOf(34),this);
   }

   // sizes are derived from the screen dimensions; unknown ids give null
   @Override
   protected final Object resolveLayoutValue(final EventHandler2 widget)
   {
      // size stays null for any key outside 1 to 34.
      Integer size = null;
      // The key is cast to Integer and unboxed, so a null key throws NullPointerException and a
      // key of another type throws ClassCastException.
      switch ((Integer) widget.key)
      {
         // Height share only: 800*100/1000 = 80.
         case 1:
         {
            size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*100/1000);
            break;
         }
         // Multiplying before dividing keeps precision. 480*960/1000 = 460 (460.8 truncated),
         // whereas 480/1000*960 would be 0. The first branch gives 480*950/1000 = 456.
         case 2:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*950/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*960/1000);
            break;
         }
         // Gives 480*500/1000 = 240 on either branch.
         case 3:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*500/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*500/1000);
            break;
         }

         // The smaller of the screen width and the canvas getColorCount() is divided by three; for
         // example, min(480, 300)/3 = 100, and 301/3 would truncate to 100 as well.
         case 4:
         {
            size = BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ((DisplayCanvas)GraphicsFactory.instance).getColorCount())/3);
            break;
         }
         // Width based: 480*950/1000 = 456, else 480*750/1000 = 360.
         case 5:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*950/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*750/1000);
            break;
         }
         // Height based, with three ratios: 800*111/1000 = 88 (88.8 truncated); on a small screen
         // 800*938/10000 = 75 (75.04 truncated); otherwise 800*127/1000 = 101.
         case 6:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*111/1000);
            else
            {
               if(ModuleConfig.isSmallScreen())
                  size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*938/10000);
               else
                  size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*127/1000);
            }
            break;
         }
         // Width based: 480*700/1000 = 336, else 480*600/1000 = 288.
         case 7:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*700/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*600/1000);
            break;
         }
         // Height based: 800*130/1000 = 104, else 800*200/1000 = 160.
         case 8:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*130/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*200/1000);
            break;
         }
         // Height based: 104, else 800*190/1000 = 152. Key 29 uses the same ratios.
         case 9:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*130/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*190/1000);
            break;
         }
         // Width based: 480*320/1000 = 153 and 480*230/1000 = 110, both truncated.
         case 10:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*320/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*230/1000);
            break;
         }
         // Height based: 800*65/1000 = 52, else 800*105/1000 = 84. Key 28 uses the same ratios.
         case 11:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*65/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*105/1000);
            break;
         }
         // Width based: 480*80/1000 = 38 (38.4 truncated), else 480*50/1000 = 24.
         case 12:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*80/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*50/1000);
            break;
         }
         // Width based: 480*230/1000 = 110, else 480*200/1000 = 96.
         case 13:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*230/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*200/1000);
            break;
         }
         // Width based: 480*30/1000 = 14 (14.4 truncated) on either branch.
         case 14:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*30/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*30/1000);
            break;
         }
         // Height based: 800*85/1000 = 68, else 800*127/1000 = 101.
         case 15:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*85/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*127/1000);
            break;
         }
         // Height based: 800*58/1000 = 46, else 800*82/1000 = 65 (65.6 truncated).
         case 16:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*58/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*82/1000);
            break;
         }
         // Width based: 480*180/1000 = 86, else 480*120/1000 = 57.
         case 17:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*180/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*120/1000);
            break;
         }
         // Height based: 80, else 800*150/1000 = 120.
         case 18:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*100/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*150/1000);
            break;
         }
         // The status bar height is subtracted after the share is taken. With a bar of 40:
         // 800*835/1000-40 = 628; on a small screen 800*7832/10000-40+1 = 626-40+1 = 587;
         // otherwise 800*750/1000-40 = 560.
         case 19:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*835/1000 - ModuleConfig.getStatusBarHeight());
            else if(ModuleConfig.isSmallScreen())
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*7832/10000 - ModuleConfig.getStatusBarHeight() + 1);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*750/1000 - ModuleConfig.getStatusBarHeight());
            break;
         }
         // Width based: 480*538/1000 = 258, else 480*558/1000 = 267, both truncated.
         case 20:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*538/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*558/1000);
            break;
         }
         // Width based: 480*70/1000 = 33, else 480*50/1000 = 24.
         case 21:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*70/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*50/1000);
            break;
         }
         // Width based: 480*100/1000 = 48, else 480*70/1000 = 33. Key 23 computes the same values.
         case 22:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*100/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*70/1000);
            break;
         }
         case 23:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*100/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*70/1000);
            break;
         }
         // Width based: 480*650/1000 = 312, else 480*700/1000 = 336.
         case 24:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*650/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*700/1000);

            break;
         }
         // Height based: 800*100/1000 = 80 on either branch.
         case 25:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*100/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*100/1000);
            break;
         }
         // Height based: 800*130/1000 = 104, else 800*180/1000 = 144.
         case 26:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*130/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*180/1000);
            break;
         }
         // Height based: 800*20/1000 = 16, else 800*30/1000 = 24.
         case 27:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*20/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*30/1000);
            break;
         }
         case 28:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*65/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*105/1000);
            break;
         }
         case 29:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*130/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*190/1000);
            break;
         }
         // Width based: 480*320/1000 = 153 on either branch.
         case 30:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*320/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*320/1000);
            break;
         }
         // No branch: 480*50/1000 = 24.
         case 31:
         {
            size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*50/1000);
            break;
         }
         // Width based: 480*450/1000 = 216, else 480*460/1000 = 220 (220.8 truncated).
         case 32:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*450/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*460/1000);
            break;
         }
         // Same as key 6 except 100 per mille on the first branch: 80, then 75 on a small screen,
         // otherwise 101.
         case 33:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*100/1000);
            else if(ModuleConfig.isSmallScreen())
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*938/10000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenHeight()*127/1000);
            break;
         }
         // Width based: 480*30/1000 = 14, else 480*20/1000 = 9 (9.6 truncated).
         case 34:
         {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*30/1000);
            else
               size = BoxingCache.valueOf(ModuleConfig.getScreenWidth()*20/1000);
            break;
         }
      }
      return size;
   }
}
