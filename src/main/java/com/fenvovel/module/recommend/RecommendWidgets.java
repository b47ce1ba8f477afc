/*
 * Defines the share screen's layout sizes in pixels. The constructor creates one EventHandler2 per
 * layout id with this layout as owner and keeps some of them in fields. resolveLayoutValue returns
 * each id's value as a boxed Integer, mostly a percentage of the screen width or height, chosen by
 * whether the canvas's getScreenWidth() reports 1. Ids 0x000C and 0x000E derive their values from
 * other entries, 0x000D measures text, and an id without a case yields null.
 */
package com.fenvovel.module.recommend;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

final class RecommendWidgets extends ScreenLayout {

  /**
   * Handlers kept in fields for direct access; the unnamed ones are created with the same owner
   * but are not referenced again here.
   */
  public EventHandler2 panelWidget;
  public EventHandler2 titleWidget;
  public EventHandler2 remainderWidget;
  public EventHandler2 buttonWidget;
  public EventHandler2 targetsWidget;
  public EventHandler2 messagesWidget;
  public EventHandler2 iconWidget;
  public EventHandler2 subtitleWidget;
  public EventHandler2 bottomWidget4;
  public EventHandler2 leftWidget;
  public EventHandler2 rightWidget;

  /**
   * Ids 0x000C and 0x000E read messagesWidget and remainderWidget, so those handlers must stay in
   * fields. The others are only resolved by id.
   */
  public RecommendWidgets() {
    panelWidget = new EventHandler2(BoxingCache.valueOf(0x0001), this);
    new EventHandler2(BoxingCache.valueOf(2), this);
    titleWidget = new EventHandler2(BoxingCache.valueOf(0x0003), this);
    new EventHandler2(BoxingCache.valueOf(0x0004), this);
    new EventHandler2(BoxingCache.valueOf(0x0005), this);
    // remainderWidget holds id 0x0006, whose value case 0x000E subtracts from the screen width.
    remainderWidget = new EventHandler2(BoxingCache.valueOf(0x0006), this);
    new EventHandler2(BoxingCache.valueOf(0x0007), this);
    new EventHandler2(BoxingCache.valueOf(0x0008), this);
    new EventHandler2(BoxingCache.valueOf(0x0009), this);
    new EventHandler2(BoxingCache.valueOf(0x000A), this);
    buttonWidget = new EventHandler2(BoxingCache.valueOf(0x000B), this);
    new EventHandler2(BoxingCache.valueOf(0x000C), this);
    // messagesWidget holds id 0x000D, the measured text width that case 0x000C subtracts.
    messagesWidget = new EventHandler2(BoxingCache.valueOf(0x000D), this);
    targetsWidget = new EventHandler2(BoxingCache.valueOf(0x000E), this);
    iconWidget = new EventHandler2(BoxingCache.valueOf(0x000F), this);
    new EventHandler2(BoxingCache.valueOf(0x0010), this);
    subtitleWidget = new EventHandler2(BoxingCache.valueOf(0x0011), this);
    bottomWidget4 = new EventHandler2(BoxingCache.valueOf(0x0012), this);
    // Id 0x001C is created out of numeric order; it resolves to 10% or 14% of the width.
    new EventHandler2(BoxingCache.valueOf(0x001C), this);
    leftWidget = new EventHandler2(BoxingCache.valueOf(0x0013), this);
    rightWidget = new EventHandler2(BoxingCache.valueOf(0x0014), this);
    new EventHandler2(BoxingCache.valueOf(0x0015), this);
    new EventHandler2(BoxingCache.valueOf(0x0016), this);
    new EventHandler2(BoxingCache.valueOf(0x0018), this);
    new EventHandler2(BoxingCache.valueOf(0x0017), this);
    new EventHandler2(BoxingCache.valueOf(0x0019), this);
    new EventHandler2(BoxingCache.valueOf(0x001A), this);
    new EventHandler2(BoxingCache.valueOf(0x001D), this);
    new EventHandler2(BoxingCache.valueOf(0x001E), this);
    new EventHandler2(BoxingCache.valueOf(0x0020), this);
    new EventHandler2(BoxingCache.valueOf(0x0023), this);
    new EventHandler2(BoxingCache.valueOf(0x0021), this);
    new EventHandler2(BoxingCache.valueOf(0x0022), this);
    new EventHandler2(BoxingCache.valueOf(0x0024), this);
    new EventHandler2(BoxingCache.valueOf(0x0025), this);
    new EventHandler2(BoxingCache.valueOf(0x0026), this);
  }

  @Override
  protected final Object resolveLayoutValue(EventHandler2 ew) {
    // scrType caches the canvas's getScreenWidth() result, which cases 0x000F and up compare with
    // 1; cases 0x0001 to 0x000B query the canvas again instead. scrWidth caches ModuleConfig's
    // width for the cases that scale in ten-thousandths.
    int scrType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
    int scrWidth = ModuleConfig.getScreenWidth();
    // Sizes are percentages of the screen; the first value applies when the screen type is 1.
    switch (((Integer) ew.key).intValue()) {
      // Uses 96% or 82% of the height, so a 320-pixel height gives 30720/100 = 307 or 26240/100 =
      // 262.
      case 0x0001 :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 96 / 100));
        else
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 82 / 100));

      // Both branches give 80% of the width, so a 240-pixel width gives 192.
      case 2 :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf(((ModuleConfig.getScreenWidth() * 80 / 100)));
        else
          return BoxingCache.valueOf(((ModuleConfig.getScreenWidth() * 80 / 100)));

      // Uses 75% or 60% of the height, so 320 gives 240 or 192.
      case 0x0003 :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 75 / 100));
        else
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 60 / 100));

      // Integer division truncates: for width 240, 6% is 1440/100 = 14 and 9% is 2160/100 = 21.
      case 0x0004 :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 6 / 100));
        else
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9 / 100));

      // The left shift doubles the width, so the first branch is 2%: for width 240 it gives
      // 480/100 = 4, and the 3% branch gives 7.
      case 0x0005 :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf(((ModuleConfig.getScreenWidth() << 1) / 100));
        else
          return BoxingCache.valueOf(((ModuleConfig.getScreenWidth() * 3 / 100)));

      // There are three outcomes: 10% when the canvas reports 1, 9.38% on a wide screen, and 14%
      // otherwise. For width 480 these give 48, 450240/10000 = 45 and 67.
      case 0x0006 :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 10 / 100));
        else if (ModuleConfig.isWideScreen())
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 938 / 10000));
        else
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 14 / 100));

      case 0x0007 :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 60 / 100));
        else
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 52 / 100));

      case 0x0008 :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 10 / 100));
        else
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 12 / 100));

      case 0x0009 :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 7 / 100));
        else
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9 / 100));

      // Shifting left by 3 multiplies by 8, so the second branch is 8%, giving 1920/100 = 19 for
      // width 240.
      case 0x000A :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 6 / 100));
        else
          return BoxingCache.valueOf(((ModuleConfig.getScreenWidth() << 3) / 100));

      // This mirrors case 0x000A with the shift moved to the first branch: 8% when the canvas
      // reports 1, otherwise 12%.
      case 0x000B :
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
          return BoxingCache.valueOf(((ModuleConfig.getScreenWidth() << 3) / 100));
        else
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 12 / 100));

      // This is widthWidget minus the header text width minus 2% of the height. It goes
      // negative when the header text is wider than the rest.
      case 0x000C :
        // For example, a width entry of 300, a measured text width of 120 and a height of 320 give
        // 300 - 120 - 640/100 = 300 - 120 - 6 = 174. Both load results must be Integer or the
        // casts throw.
        return BoxingCache.valueOf(((Integer) load(widthWidget)).intValue()
            - ((Integer) load(messagesWidget)).intValue() - ((ModuleConfig.getScreenHeight() << 1) / 100));

      case 0x000D : {
        // Skin font 1005 measures whichever text is longer; the button text carries four trailing
        // spaces of padding.
        FontMetrics font = Skin.getInstance().getImage(1005);
        StringBuffer btnString =
            new StringBuffer().append(ResourceManager.getInstance().getStringSource()
                .getString(50011, "share"))
                .append("    ");

        String cmpString = ResourceManager.getInstance().getStringSource().getString(50010, "share");

        // strip markup tags before measuring the wider of both texts
        String pretendStr = new String(btnString).replaceAll("\\<.*?>", "");
        // The lazy pattern removes each run from a '<' to the nearest '>', so "<b>Send</b>"
        // becomes "Send".
        String compStr = cmpString.replaceAll("\\<.*?>", "");
        // Compares character counts, not pixel widths; on equal counts the padded button text is
        // measured.
        pretendStr = (compStr.length() > pretendStr.length()) ? compStr : pretendStr;
        return BoxingCache.valueOf(font.stringWidth(pretendStr));
      }

      case 0x000E :
        // This is the width left after the margin and the 0x0006 entry: width 480, a margin of 10
        // and a wide-screen 0x0006 value of 45 give 425.
        return BoxingCache.valueOf(ModuleConfig.getScreenWidth() - ModuleConfig.margin()
            - remainderWidget.getValue());

      // The cases from here on read the cached scrType; this one uses 15% or 20% of the width, so
      // 240 gives 36 or 48.
      case 0x000F :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 15 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 20 / 100));
        }

      case 0x0010 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 6 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9 / 100));
        }

      case 0x0011 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 27 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 38 / 100));
        }

      case 0x0012 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 13 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 18 / 100));
        }

      case 0x0013 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 6 / 100));
        } else {
          // Eight times the width over 100 is 8%, giving 19 for width 240.
          return BoxingCache.valueOf(((ModuleConfig.getScreenWidth() << 3) / 100));
        }

      case 0x0014 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 3 / 100));
        } else {
          // Doubling the width over 100 is 2%, giving 4 for width 240.
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() << 1) / 100);
        }

      case 0x0015 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 90 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 88 / 100));
        }

      case 0x0016 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 3 / 100));
        } else {
          return BoxingCache.valueOf(((ModuleConfig.getScreenWidth() * 5 / 100)));
        }

      case 0x0017 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 50 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 60 / 100));
        }

      case 0x0018 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 65 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 45 / 100));
        }

      case 0x0019 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 10 / 100));
        } else if (ModuleConfig.isWideScreen()) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 938 / 10000));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 14 / 100));
        }

      case 0x001A :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 15 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 20 / 100));
        }

      case 0x001C :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 10 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 14 / 100));
        }

      case 0x001D :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 80 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 70 / 100));
        }

      case 0x001E :
        if (scrType == 1) {
          // Both branches use the full width; multiplying by 100 and dividing by 100 leaves it
          // unchanged.
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 100 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 100 / 100));
        }

      // Scales in ten-thousandths with truncation: for width 480 this gives 408000/10000 = 40
      // (8.5%), 45 on a wide screen (9.38%) and 609600/10000 = 60 (12.7%).
      case 0x0020 :
        if (scrType == 1) {
          return BoxingCache.valueOf((scrWidth * 850 / 10000));
        } else {
          if (ModuleConfig.isWideScreen()) {
            return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 938 / 10000));
          } else {
            return BoxingCache.valueOf((scrWidth * 1270 / 10000));
          }
        }

      case 0x0021 :
        // Ignores scrType and takes 10.5% of the larger screen side, so 640 gives 67200/1000 = 67.
        return BoxingCache.valueOf(maxScreenDimension() * 105 / 1000);

      case 0x0022 :
        // Uses 6.5% or 9% of scrWidth, so width 480 gives 31 or 43 after truncation.
        if (scrType == 1) {
          return BoxingCache.valueOf((scrWidth * 650 / 10000));
        } else {
          return BoxingCache.valueOf((scrWidth * 900 / 10000));
        }

      case 0x0023 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 10 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 15 / 100));
        }

      case 0x0024 :
        // Uses 30% or 45% of scrWidth, so width 480 gives 144 or 216.
        if (scrType == 1) {
          return BoxingCache.valueOf((scrWidth * 3000 / 10000));
        } else {
          return BoxingCache.valueOf((scrWidth * 4500 / 10000));
        }

      case 0x0025 :
        if (scrType == 1) {
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 95 / 100));
        } else {
          return BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 90 / 100));
        }

      case 0x0026 :
        // Uses 40% or 55% of scrWidth, so width 480 gives 192 or 264.
        if (scrType == 1) {
          return BoxingCache.valueOf((scrWidth * 4000 / 10000));
        } else {
          return BoxingCache.valueOf((scrWidth * 5500 / 10000));
        }

      default :
        // Any id without a case, such as 0x001B or 0x001F, resolves to null.
        return null;
    }
  }
}
