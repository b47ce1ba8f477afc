/*
 * Operations a map view offers its callers: setting the center, moving and panning by latitude and
 * longitude, zoom, a path of several latitudes with one longitude, compass and daylight flags,
 * adding items from a CitizenMapController with or without a CoreMessage, event and gesture
 * listeners, the onStart and onResume hooks, and clear.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEvent;
import com.fenvovel.android.map.GestureListener;
import com.fenvovel.tnui.core.CoreMessage;

public interface MapController
{
	public void setCenter(double latitude, double longitude);
	public void onAlert(MapEvent alertListener);
	public void setGestureListener(GestureListener gestureListener);
	public void addItem(CitizenMapController citizenMapController);
	public void addItemWithOptions(CitizenMapController citizenMapController, CoreMessage coreMessage);
	public void setFlags(boolean compass, boolean daylight);
	public void setPath(double[] latitude, double longitude);
	public void moveTo(double latitude, double longitude);
	public void panBy(double latitude, double longitude);
	public void setZoomLevel(int zoomLevel);
	public void onStart();
	public void onResume();
	public void clear();
}
