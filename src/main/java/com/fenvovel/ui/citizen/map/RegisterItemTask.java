/*
 * Registers one annotated widget. refreshAnnotation returns a key, toAnnotationKey maps it, and
 * the mapped value becomes both the widget's Long tag (via BoxingCache) and its int type. The
 * widget is then stored in annotationWidgets under that tag.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.util.BoxingCache;

final class RegisterItemTask implements Runnable {
   private CitizenMapController controller;
   private Widget item;

   RegisterItemTask(CitizenMapController controller, Widget item) {
      this.controller = controller;
      this.item = item;
   }

   @Override
   public final void run() {
      // The item must also implement AnnotatedWidget, otherwise this cast throws
      // ClassCastException before anything is registered.
      long key = ((AnnotatedWidget)this.item).refreshAnnotation();
      this.item.setTag(BoxingCache.valueOf(CitizenMapController.toAnnotationKey(key)));
      this.item.setType((int)CitizenMapController.toAnnotationKey(key));
      this.controller.annotationWidgets.put(this.item.getTag(), this.item);
   }
}
