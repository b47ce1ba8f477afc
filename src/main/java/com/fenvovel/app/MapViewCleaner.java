/*
 * Runnable posted to the map controller during exit; if an engine exists, it deletes the engine's
 * current view and resets the view id to 0.
 */
package com.fenvovel.app;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class MapViewCleaner implements Runnable
{
    MapViewCleaner( AppLifecycleManager owner )
    {
    }

    public final void run()
    {
        MapEngine engine = MapManager.getInstance().getEngine();
        if ( engine != null )
        {
            engine.deleteView( engine.getViewId() );
            engine.setViewId( 0 );
        }
    }
}
