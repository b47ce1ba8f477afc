/*
 * Callback for route points from the map screen: onPoint receives integer latitude and longitude,
 * onClear and onDismiss carry no data.
 */
package com.fenvovel.module.map;

interface RoutePointListener {

  void onPoint(int lat, int lon);

  void onClear();

  void onDismiss();
}
