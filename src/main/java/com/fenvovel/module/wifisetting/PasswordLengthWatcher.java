/*
 * Enables or disables one button as the watched text changes, switching both its clickability and
 * its color pair together.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.widget.IconLabel;

final class PasswordLengthWatcher implements TitleListener {
   private IconLabel widget;

   PasswordLengthWatcher(WifiSettingScreen owner, IconLabel widget) {
      this.widget = widget;
   }

   @Override
   public final void onTitleChanged(Widget source, String text) {
      // A null widget turns every change into a no-op.
      if(this.widget != null) {
         // The button only becomes clickable once more than 7 characters are entered.
         if(text != null && text.trim().length() > 7) {
            this.widget.setPeerClickable(true);
            this.widget.setColors(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
         } else {
            // Null text, or seven or fewer characters after trimming (e.g. "  abcdefg  "),
            // disables the button and restores the same dimension-7 colors the connect button
            // starts with.
            this.widget.setPeerClickable(false);
            this.widget.setColors(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(7));
         }

      }
   }
}
