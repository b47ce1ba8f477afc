package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.util.BoxingCache;

/**
 * Panel of three toggle widgets (left, total, right) whose labels are resolved by a
 * TimerTextProvider.
 */
public final class TimerPanel extends com.fenvovel.ui.frogui.FrogCommandSet {
   protected com.fenvovel.tnui.widget.ToggleWidget leftTimer = new com.fenvovel.tnui.widget.ToggleWidget(
            -2, false, 3);

   private com.fenvovel.tnui.widget.ToggleWidget totalTimer = new com.fenvovel.tnui.widget.ToggleWidget(
            -3, true);

   protected com.fenvovel.tnui.widget.ToggleWidget rightTimer;

   private TimerTextProvider textProvider;

   /** Label values of the timers, resolved by the text provider */
   private EventHandler2 leftTimerItem;

   private EventHandler2 rightTimerItem;

   private EventHandler2 totalTimerItem;

   /**
    * Creates a TimerPanel.
    * @param id id in msg
    */
   public TimerPanel(int id) {
      super(id);

      totalTimer.reset(false);

      rightTimer = new com.fenvovel.tnui.widget.ToggleWidget(
               -4, false, 3);

      rightTimer.reset(false);

      // Added to the container in left, total, right order.
      getContainer().addChild(leftTimer);
      // The content takes the height that the rows above and below it leave.
      ((android.view.View) totalTimer.getPeer()).setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 0, 1f));
      getContainer().addChild(totalTimer);
      getContainer().addChild(rightTimer);

      if (textProvider == null) {
         textProvider = new TimerTextProvider(this);
      }

      // The keys -2001, -2002 and -2003 must match the cases in
      // TimerTextProvider.resolveLayoutValue; any other key resolves to null.
      leftTimerItem = new com.fenvovel.tnui.core.EventHandler2(BoxingCache
               .valueOf(-2001), textProvider);
      rightTimerItem = new com.fenvovel.tnui.core.EventHandler2(BoxingCache
               .valueOf(-2003),
               textProvider);
      totalTimerItem = new com.fenvovel.tnui.core.EventHandler2(BoxingCache
               .valueOf(-2002),
               textProvider);

      // Each widget finds its label item under theme attribute -10000001.
      leftTimer.getTheme().put(
               -10000001, leftTimerItem);
      rightTimer.getTheme().put(
               -10000001, rightTimerItem);
      totalTimer.getTheme().put(
               -10000001, totalTimerItem);
   }

   /**
    * Gets the left timer.
    * 
    * @return the widget that holds the left timer.
    */
   public final com.fenvovel.tnui.core.Container getLeftTimer() {
      return this.leftTimer;
   }

   /**
    * Gets the total timer.
    * 
    * @return the widget that holds the total timer.
    */
   public final com.fenvovel.tnui.core.Container getTotalTimer() {
      return this.totalTimer;
   }

   /**
    * Gets the right timer, the bar below the content.
    *
    * @return the widget that holds the right timer.
    */
   public final com.fenvovel.tnui.core.Container getRightTimer() {
      return this.rightTimer;
   }

   /**
    * Puts the map view, one for all screens, into the content column (out of the screen that showed
    * it before), where it takes the height the other rows leave.
    */
   public final void setMapView(com.fenvovel.tnui.core.Widget map) {
      android.view.View view = (android.view.View) map.getPeer();
      if (view.getParent() instanceof android.view.ViewGroup) {
         ((android.view.ViewGroup) view.getParent()).removeView(view);
      }
      ((android.view.View) map.getPeer()).setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 0, 1f));
      totalTimer.addChild(map);
      mapView = map;
      keepMapPlace(totalTimer);
   }

   private com.fenvovel.tnui.core.Widget mapView;

   /** Where this screen shows the map view, for reclaimMap. */
   private com.fenvovel.tnui.core.Container mapParent;

   private int mapIndex;

   private android.view.ViewGroup.LayoutParams mapParams;

   private void keepMapPlace(com.fenvovel.tnui.core.Container parent) {
      mapParent = parent;
      mapIndex = parent.indexOf(mapView);
      mapParams = ((android.view.View) mapView.getPeer()).getLayoutParams();
   }

   /** The widgets this screen laid on the map (its first child's, after the engine) as it left them. */
   private com.fenvovel.tnui.core.Widget[] mapLayers;

   /**
    * Another screen is shown over this one: keeps the widgets this screen laid on the map it holds,
    * which the next screen that takes the map clears or covers with its own.
    */
   public final void keepMapLayers() {
      if (mapParent == null || ((android.view.View) mapView.getPeer()).getParent() != mapParent.getPeer()) {
         return;
      }
      com.fenvovel.tnui.core.Container layers = layersOnMap();
      mapLayers = new com.fenvovel.tnui.core.Widget[layers.getChildCount() - 1];
      for (int i = 1; i < layers.getChildCount(); i++) {
         mapLayers[i - 1] = layers.getChild(i);
      }
   }

   /** The map's own container of widgets laid on it, the engine first (as PickupPanel finds it). */
   private com.fenvovel.tnui.core.Container layersOnMap() {
      com.fenvovel.tnui.core.Container map = (com.fenvovel.tnui.core.Container) mapView.getPeer().getWidget();
      return (com.fenvovel.tnui.core.Container) map.getChild(0);
   }

   /**
    * Shown again (BACK to it): takes back the map view, one for all screens, that a later screen
    * moved into its own (setMapView), with the widgets this screen had laid on it. Before the
    * screen's refresh (beforeRefresh) the widgets the later screen left on the map go; after it,
    * the widgets kept take the place of those the refresh laid again, and a screen that kept none
    * (it cleared them as it went on) keeps those. A map that the screen's own build removed
    * (its widget parent is still this screen's) stays out.
    */
   public final void reclaimMap(boolean beforeRefresh) {
      android.view.View view = mapParent == null ? null : (android.view.View) mapView.getPeer();
      if (view == null || view.getParent() == mapParent.getPeer() || mapView.getParent() == mapParent) {
         return;
      }
      com.fenvovel.tnui.core.Container layers = layersOnMap();
      boolean drop = beforeRefresh || mapLayers != null && mapLayers.length > 0;
      for (int i = layers.getChildCount() - 1; drop && mapLayers != null && i > 0; i--) {
         layers.removeAt(i);
      }
      if (beforeRefresh) {
         return;
      }
      if (view.getParent() instanceof android.view.ViewGroup) {
         ((android.view.ViewGroup) view.getParent()).removeView(view);
      }
      view.setLayoutParams(mapParams);
      mapParent.insertChild(mapView, mapIndex);
      for (int i = 0; mapLayers != null && i < mapLayers.length; i++) {
         layers.addChild(mapLayers[i]);
      }
   }

   /**
    * For a screen that shows the map (createMapView): the map fills the content row and the content
    * lies over it, so its layers draw on the map.
    */
   public final void showMapBehind() {
      if (mapView == null || totalTimer.indexOf(mapView) < 0) {
         return;
      }
      ZoomWidget mapLayer = new ZoomWidget(0);
      ((android.view.View) mapLayer.getPeer()).setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 0, 1f));
      totalTimer.removeChild(mapView);
      getContainer().removeChild(totalTimer);
      ((android.view.View) mapView.getPeer()).setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
      ((android.view.View) totalTimer.getPeer()).setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
      mapLayer.addChild(mapView);
      keepMapPlace(mapLayer);
      mapLayer.addChild(totalTimer);
      getContainer().insertChild(mapLayer, 1);
   }
}
