/*
 * Re-creates the map annotation for a widget whose type is above 100000; at 100000 or below the
 * task does nothing. The old annotation, found through toAnnotationId(type), is removed from the
 * current view and its annotationWidgets entry is dropped. refreshAnnotation then yields a new
 * key. Only a non-negative key re-registers the widget with the type and tag from toAnnotationKey.
 * A negative key leaves it out of annotationWidgets.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.util.BoxingCache;

final class UpdateItemTask implements Runnable {
   private CitizenMapController controller;
   private Widget item;

   UpdateItemTask(CitizenMapController controller, Widget item) {
      this.controller = controller;
      this.item = item;
   }

   @Override
   public final void run() {
      long type = (long)this.item.getType();
      if (type > 100000L) {
         long annotationId = CitizenMapController.toAnnotationId(type);
         MapEngine map = MapManager.getInstance().getEngine();
         map.removeAnnotation(map.getViewId(), annotationId);
         this.controller.annotationWidgets.remove(BoxingCache.valueOf(type));
         long key;
         if ((key = ((AnnotatedWidget)this.item).refreshAnnotation()) >= 0L) {
            this.item.setType((int)CitizenMapController.toAnnotationKey(key));
            this.item.setTag(BoxingCache.valueOf(CitizenMapController.toAnnotationKey(key)));
            this.controller.annotationWidgets.put(this.item.getTag(), this.item);
         }
      }

   }
}
