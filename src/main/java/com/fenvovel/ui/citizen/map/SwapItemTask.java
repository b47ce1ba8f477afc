/*
 * Replaces the widget registered under itemId with a new one. Any old widget found there is
 * removed from the widget tree and from annotationWidgets. The new widget is then added to the
 * tree, tagged from its own type and registered under that tag.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.util.BoxingCache;

final class SwapItemTask implements Runnable {
   private CitizenMapController controller;
   private long itemId;
   private Widget item;

   SwapItemTask(CitizenMapController controller, long itemId, Widget item) {
      this.controller = controller;
      this.itemId = itemId;
      this.item = item;
   }

   @Override
   public final void run() {
      Widget previous;
      if ((previous = (Widget)this.controller.annotationWidgets.get(BoxingCache.valueOf(this.itemId))) != null) {
         this.controller.widgetTree.removeChild(previous);
         this.controller.annotationWidgets.remove(previous.getTag());
      }

      this.controller.widgetTree.addChild(this.item);
      // The new tag comes from the item's type, not from itemId, so the widget can end up under a
      // different key than the one it replaced.
      this.item.setTag(BoxingCache.valueOf((long)this.item.getType()));
      this.controller.annotationWidgets.put(this.item.getTag(), this.item);
   }
}
