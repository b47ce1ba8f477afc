/*
 * Removes a widget's annotation from the map and from annotationWidgets, but leaves the widget in
 * the widget tree. The widget's Long tag is turned into an annotation id with toAnnotationId. A
 * graphic is removed only when getAnnotationId gives a non-negative id; with a negative id that
 * step is skipped. The annotation is then removed from the current view, and the tag's entry is
 * dropped.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.tnui.core.Widget;

final class RemoveItemTask implements Runnable {
   private CitizenMapController controller;
   private Widget item;

   RemoveItemTask(CitizenMapController controller, Widget item) {
      this.controller = controller;
      this.item = item;
   }

   @Override
   public final void run() {
      Long tag = (Long)this.item.getTag();
      long annotationId = CitizenMapController.toAnnotationId(tag);
      MapEngine map = MapManager.getInstance().getEngine();
      long graphicId;
      if ((graphicId = ((AnnotatedWidget)this.item).getAnnotationId()) >= 0L) {
         map.removeAnnotationGraphic(graphicId);
      }

      map.removeAnnotation(map.getViewId(), annotationId);
      this.controller.annotationWidgets.remove(tag);
   }
}
