/*
 * Pushes a set of layer switches to the current map view in one pass: aerial raster tiles,
 * overlay, compass and annotation layers 2 and 3. It can then reload the size-based style config
 * and request a redraw. The package-visible flags reloadConfig and redraw are not set by the
 * constructor, so the caller sets them before the task runs. As its last step the task clears the
 * controller's pendingUpdate reference.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.logger.Log2;

final class ApplyMapLayersTask implements Runnable {
   boolean reloadConfig;
   boolean redraw;
   private CitizenMapController controller;
   private boolean aerialEnabled;
   private boolean poiLayersEnabled;
   private boolean overlayEnabled;
   private boolean compassEnabled;
   private int sizeCode;

   public ApplyMapLayersTask(CitizenMapController controller, boolean aerialEnabled, boolean poiLayersEnabled, boolean overlayEnabled, boolean compassEnabled, int sizeCode) {
      this.controller = controller;
      this.aerialEnabled = aerialEnabled;
      this.poiLayersEnabled = poiLayersEnabled;
      this.overlayEnabled = overlayEnabled;
      this.compassEnabled = compassEnabled;
      this.sizeCode = sizeCode;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      long viewId = map.getViewId();
      map.getClientSupport().setRasterTileAerialEnabled(this.aerialEnabled);
      map.setBool(viewId, 12, this.overlayEnabled);
      map.setBool(viewId, 10, this.aerialEnabled);
      // Flag 5 gets the inverse of aerialEnabled, so exactly one of flags 10 and 5 is on after
      // these two calls.
      map.setBool(viewId, 5, !this.aerialEnabled);
      // Flag 13 is on when either POI layers or the overlay is on, but layers 2 and 3 are enabled
      // only when POI layers are on; for example, overlay on with POI off sets 13 true and
      // disables both layers.
      if (!this.poiLayersEnabled && !this.overlayEnabled) {
         map.setBool(viewId, 13, false);
         map.disableAnnotationLayer(viewId, 2);
         map.disableAnnotationLayer(viewId, 3);
      } else {
         map.setBool(viewId, 13, true);
         if (this.poiLayersEnabled) {
            map.enableAnnotationLayer(viewId, 2);
            map.enableAnnotationLayer(viewId, 3);
         } else {
            map.disableAnnotationLayer(viewId, 2);
            map.disableAnnotationLayer(viewId, 3);
         }
      }

      map.setBool(viewId, 17, this.compassEnabled);
      if (this.reloadConfig) {
         // The config name comes from the sizeCode given at construction, and after the add the
         // engine gets notify(0) followed by notify(3).
         String configName = CitizenMapController.getConfigName(this.sizeCode);
         long endTime = this.controller.engine.getEndTime();
         map.setTransitionTime(map.getViewId(), 0.0F);
         Log2.log(0, this.getClass().getName(), "add " + configName);
         map.addConfig(endTime, configName);
         map.notify(0);
         map.notify(3);
      }

      if (this.redraw) {
         map.notify(1);
      }

      this.controller.pendingUpdate = null;
   }
}
