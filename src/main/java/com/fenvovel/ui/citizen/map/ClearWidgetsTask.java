/*
 * Removes every child of the controller's widget tree except the one at index 0; clearAll runs it
 * on the UI thread before resetting the map view.
 */
package com.fenvovel.ui.citizen.map;

final class ClearWidgetsTask implements Runnable
{
    private CitizenMapController instance;

    ClearWidgetsTask(CitizenMapController instance)
    {
        this.instance = instance;
    }

    @Override
    public void run()
    {
        // first widget is the engine, so skip it
        for (int i = instance.widgetTree.getChildCount() - 1; i > 0; i--)
        {
            // Counting down from the last index means each removal leaves the lower indexes still
            // to visit unchanged.
            instance.widgetTree.removeAt(i);
        }
    }
}
