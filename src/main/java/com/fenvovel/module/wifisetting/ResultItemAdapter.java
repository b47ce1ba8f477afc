/*
 * Feeds access points from a vector into a virtual list, building or reusing one preference row
 * per position. Each row's type is 1000100 plus its position; the screen subtracts that offset
 * again to store the selected index. Each row reports actions to the owning screen.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.app.WifiAccessPoint;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.UpDownPreferenceWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class ResultItemAdapter implements WidgetProvider {
   private WifiSettingScreen owner;
   /**
    * Fixed at construction, so a changed vector needs a new adapter, which fillResultList builds.
    */
   private int count;
   private Vector items;

   ResultItemAdapter(WifiSettingScreen owner, int count, Vector items) {
      this.owner = owner;
      this.count = count;
      this.items = items;
   }

   @Override
   public final int getCount() {
      return this.count;
   }

   @Override
   public final Widget createWidget(int position, Widget recycled, Widget parent) {
      WifiAccessPoint accessPoint = (WifiAccessPoint)this.items.get(position);
      UpDownPreferenceWidget item;
      // Only a recycled UpDownPreferenceWidget is reused, and its type is reset to match the new
      // position, e.g. position 3 gives 1000103.
      if(recycled != null && recycled instanceof UpDownPreferenceWidget) {
         item = (UpDownPreferenceWidget)recycled;
         item.setType(position + 1000100);
      } else {
         item = new UpDownPreferenceWidget(1000100 + position, accessPoint.ssid);
      }

      item.setText2(accessPoint.ssid);
      // A non-null displayOverride, set by the screen from a progress string, replaces the default
      // label.
      item.setValue(accessPoint.displayOverride != null?accessPoint.displayOverride:accessPoint.defaultLabel);
      item.getTheme().put(-10000000, ((WifiSettingDimens)this.owner.model).widthWidget);
      item.getTheme().put(-10000001, ((WifiSettingDimens)this.owner.model).listItemHeight);
      item.setFont(Skin.getInstance().getImage(1005));
      item.setColors(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(8));
      item.getTheme().put(-10000007, ImageResolver.itemBackgroundOn);
      item.getTheme().put(-10000006, ImageResolver.itemBackgroundOff);
      // Each call builds a fresh one-item menu carrying command 1001001 and points the row's
      // actions at the owning screen.
      Menu2 menu = UiFactory.newCommandList();
      menu.addItem("", 1001001);
      item.setMenu(menu, 1);
      item.setActionListener(this.owner);
      return item;
   }
}
