/*
 * Builds the map view on the UI thread. It creates the engine widget only when none exists yet,
 * makes the controller its map listener, adds it to the widget tree and mounts that tree first in
 * the root container. The controller's constructor posts it with zoom 10, and waitForEngine polls
 * until the engine field is set here.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Widget;

final class InitMapViewTask implements Runnable
{

    private CitizenMapController instance;
    private int zoom;

    InitMapViewTask(CitizenMapController instance,
            int zoom)
    {
        this.instance = instance;
        this.zoom = zoom;
    }

    @Override
    public void run()
    {
        if (instance.engine == null)
        {
            instance.engine = new OpenGlMapWidget(
                    11111, zoom);
            instance.engine.setMapListener(instance);

        }

        instance.peer = instance.rootContainer.getPeer();

        // While the tree is still empty the engine becomes child 0, the one ClearWidgetsTask
        // keeps.
        instance.widgetTree.addChild(instance.engine);

        instance.rootContainer.insertChild((Widget) instance.widgetTree, 0);
    }
}
