/*
 * A check widget that always passes true to its superclass.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.widget.CheckWidget;

public final class PlaceholderWidget extends CheckWidget {

   public PlaceholderWidget(int id, boolean base) {
      super(id, true);
   }
}
