/*
 * Sets the screen's zoomedIn flag from a zoom level. A zoom above zoomThreshold clears it; an
 * equal or lower one sets it and adds an empty int array to pendingPoints.
 */
package com.fenvovel.module.map;

final class ZoomCheckTask implements Runnable {
	
	private ZoomLevelTask parent;
	
	private int zoom;
	
	ZoomCheckTask(ZoomLevelTask parent, int zoom) {
		this.parent = parent;
		this.zoom = zoom;
	}

	@Override
	public final void run() {
		if (zoom > parent.screen.zoomThreshold) {
			parent.screen.zoomedIn = false;
		} else {
			parent.screen.zoomedIn = true;
			parent.screen.pendingPoints.add(new int[]{});
			
		}
	}
}
