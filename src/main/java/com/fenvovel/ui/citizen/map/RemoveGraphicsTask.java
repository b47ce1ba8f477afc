/*
 * Removes each annotation graphic whose id is in the given Vector, in index order. Every element
 * must be a Long; otherwise the cast fails partway and later graphics stay in place.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapManager;
import java.util.Vector;

final class RemoveGraphicsTask implements Runnable {
   private Vector graphicIds;

   RemoveGraphicsTask(CitizenMapController controller, Vector graphicIds) {
      this.graphicIds = graphicIds;
   }

   @Override
   public final void run() {
      for(int i = 0; i < this.graphicIds.size(); ++i) {
         Long graphicId = (Long)this.graphicIds.elementAt(i);
         MapManager.getInstance().getEngine().removeAnnotationGraphic(graphicId.longValue());
      }

   }
}
