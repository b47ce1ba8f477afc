/*
 * Walks a Vector of widgets in index order. For each one it refreshes the annotation key, maps it
 * through toAnnotationKey and sets the result as both tag and type. It then puts the widget into
 * annotationWidgets, replacing any earlier widget under the same tag.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.util.BoxingCache;
import java.util.Vector;

/**
 * Registers each widget under the index toAnnotationKey gives for its annotation key.
 */
final class RegisterItemsTask implements Runnable {
   private CitizenMapController controller;
   private Vector items;

   RegisterItemsTask(CitizenMapController controller, Vector items) {
      this.controller = controller;
      this.items = items;
   }

   @Override
   public final void run() {
      for(int i = 0; i < this.items.size(); ++i) {
         // Every element must be a Widget that also implements AnnotatedWidget; otherwise a cast
         // throws ClassCastException and the remaining items stay unregistered.
         Widget item = (Widget)this.items.elementAt(i);
         long key = ((AnnotatedWidget)item).refreshAnnotation();
         item.setTag(BoxingCache.valueOf(CitizenMapController.toAnnotationKey(key)));
         item.setType((int)CitizenMapController.toAnnotationKey(key));
         this.controller.annotationWidgets.put(item.getTag(), item);
      }

   }
}
