/*
 * Carries a vehicle fix and guide-sign settings captured at construction and applies them to the
 * map engine when run. The position is pushed first, then signs are enabled for the view id from
 * CitizenMapController.getViewId2(). Coordinates here are doubles passed through unscaled, unlike
 * the integer coordinates other tasks divide by 100000.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.app.android.jni.JniGLMapEngine;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class GuideSignsTask implements Runnable {
    private double latitude;
    private double longitude;
    private float heading;
    private int accuracy;
    private CitizenMapController mapView;
    private int signStyle;
    private int signLevel;
    private int signCount;
    private double signDistance;
    
    GuideSignsTask(MovingMapScreen owner, double latitude, double longitude, float heading, int accuracy, 
                   CitizenMapController mapView, int signStyle, int signLevel, int signCount, double signDistance){
        this.latitude = latitude;
        this.longitude = longitude;
        this.heading = heading;
        this.accuracy = accuracy;
        this.mapView = mapView;
        this.signStyle = signStyle;
        this.signLevel = signLevel;
        this.signCount = signCount;
        this.signDistance = signDistance;
    }
    
    @Override
    public final void run() {
        MapEngine engine = MapManager.getInstance().getEngine();
        // If MapManager has no engine yet, the whole run is skipped.
        if (null != engine) {
            engine.setVehiclePosition(latitude, longitude, 
                                      heading, accuracy);   
            
            // Guide signs are enabled only on the JNI GL engine; any other engine type gets just
            // the vehicle position.
            if (engine instanceof JniGLMapEngine) {
                ((JniGLMapEngine) engine).enableGuideSigns(CitizenMapController.getViewId2(), 
                                                        signStyle, signLevel, signCount, signDistance);
            }
        }
    }
}
