/*
 * Puts a widget back into the controller's widget tree and re-registers it in annotationWidgets
 * under a tag rebuilt from its current type. A null widget makes the task do nothing.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.util.BoxingCache;

final class ReinsertItemTask implements Runnable {
   private CitizenMapController controller;
   private Widget item;

   ReinsertItemTask(CitizenMapController controller, Widget item) {
      this.controller = controller;
      this.item = item;
   }

   @Override
   public final void run() {
      if (this.item != null) {
         long type = (long)this.item.getType();
         this.controller.widgetTree.addChild(this.item);
         // The tag is rebuilt after addChild and the map key is read from that fresh tag, so the
         // entry follows the type even if the old tag held another value.
         this.item.setTag(BoxingCache.valueOf(type));
         this.controller.annotationWidgets.put(this.item.getTag(), this.item);
      }

   }
}
