/*
 * Removes one annotation from the map engine and then its entry from the controller's widget
 * table. removeWidgetById posts it through the controller's queue only for keys above 100000.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.util.BoxingCache;

final class RemoveAnnotationTask implements Runnable
{
    private CitizenMapController instance;
    private long argInt;

    RemoveAnnotationTask(CitizenMapController instance, long argInt)
    {
        this.instance = instance;
        this.argInt = argInt;
    }

    @Override
    public void run()
    {
        // Keys carry an offset of 100000, so key 100005 gives annotation 5. A key of 100000 or
        // less gives -1, and then neither the engine nor the table changes.
        long aInt = CitizenMapController.toAnnotationId(argInt);
        if (aInt != -1)
        {
            MapEngine engine = MapManager.getInstance().getEngine();
            engine.removeAnnotation(engine.getViewId(), aInt);
            // The table entry is found by the offset key, not by the annotation id.
            instance.annotationWidgets
                    .remove(BoxingCache.valueOf(argInt));
        }
    }
}
