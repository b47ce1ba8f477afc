/*
 * Removes a widget from the controller's widget tree and drops its annotationWidgets entry, keyed
 * by the widget's current tag. No engine call is made, so any map annotation is not touched here.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Widget;

final class DetachItemTask implements Runnable {
   private CitizenMapController controller;
   private Widget item;

   DetachItemTask(CitizenMapController controller, Widget item) {
      this.controller = controller;
      this.item = item;
   }

   @Override
   public final void run() {
      this.controller.widgetTree.removeChild(this.item);
      this.controller.annotationWidgets.remove(this.item.getTag());
   }
}
