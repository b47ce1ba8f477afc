/*
 * Resolves size values for the network-setting page from screen dimensions. Each EventHandler2
 * field carries an integer key, and resolveLayoutValue maps that key to a pixel value from
 * ModuleConfig; unknown keys give null. The key, not the field name, decides the value:
 * subtitleWidth and footerHeight share key 9, paddingWidth and titleBarHeight share 18, and
 * itemSpacing and headerSpacing share 19. Keys 12 and 15 have cases but no field here.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class NetworkSettingLayout extends ScreenLayout
{
  /**
   * The key 11 here is autoboxed through Integer.valueOf, unlike the BoxingCache keys below; the
   * switch reads either as an Integer.
   */
  public EventHandler2 rootWidth = new EventHandler2(11, this);
  public EventHandler2 titleWidth = new EventHandler2(BoxingCache.valueOf(6), this);
  public EventHandler2 subtitleWidth = new EventHandler2(BoxingCache.valueOf(9), this);
  public EventHandler2 sectionSpacing = new EventHandler2(BoxingCache.valueOf(10), this);
  public EventHandler2 switchWidth = new EventHandler2(BoxingCache.valueOf(3), this);
  public EventHandler2 iconWidth = new EventHandler2(BoxingCache.valueOf(14), this);
  public EventHandler2 footerHeight = new EventHandler2(BoxingCache.valueOf(9), this);
  public EventHandler2 listWidth = new EventHandler2(BoxingCache.valueOf(16), this);
  public EventHandler2 marginWidth = new EventHandler2(BoxingCache.valueOf(17), this);
  public EventHandler2 paddingWidth = new EventHandler2(BoxingCache.valueOf(18), this);
  public EventHandler2 itemSpacing = new EventHandler2(BoxingCache.valueOf(19), this);
  public EventHandler2 headerSpacing = new EventHandler2(BoxingCache.valueOf(19), this);
  public EventHandler2 titleBarHeight = new EventHandler2(BoxingCache.valueOf(18), this);

  @Override
  protected final Object resolveLayoutValue(EventHandler2 handler)
  {
    Integer value;
    // Integer division truncates each result. Example: a screen width of 480 gives key 3 a value
    // of 480 / 40 = 12.
    switch (((Integer)handler.key).intValue())
    {
    case 3:
      value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() / 40);
      break;
    case 6:
      value = BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 9 / 100);
      break;
    case 9:
      value = BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 10 / 100);
      break;
    case 10:
      value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 22 / 1000);
      break;
    case 11:
      // Depends on the key 6 and key 9 values. Example: screen height 800, layout height 760 and
      // status bar 40 give 68 and 76, so 800 - 40 - 68 - 76 = 616.
      value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - this.titleWidth.getValue() - this.subtitleWidth.getValue());
      break;
    case 12:
      value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 938 / 1000);
      break;
    case 14:
      // The canvas value 1 selects 18/40 of the width, otherwise 12/40. A width of 480 gives 216
      // or 144.
      value = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1
        ? BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 18 / 40)
        : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 12 / 40);
      break;
    case 15:
      value = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1
        ? BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 464 / 480)
        : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 500 / 800);
      break;
    case 16:
      value = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1
        ? BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 37 / 100)
        : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 24 / 100);
      break;
    case 17:
      value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 923 / 1000);
      break;
    case 18:
      value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 9 / 100);
      break;
    case 19:
      value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 100);
      break;
    default:
      value = null;
      break;
    }
    return value;
  }
}
