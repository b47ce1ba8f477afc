/*
 * Runs when PlaceListTask posts its matches. If the task's list is not null, it installs a
 * PlaceListAdapter over those matches. It then initializes input 10002's suggestions when any
 * place matched and hides them otherwise.
 */
package com.fenvovel.module.destination.home;

import java.util.Vector;

final class PlaceListUpdater implements Runnable
{
    private PlaceListTask task;

    private Vector places;

    PlaceListUpdater(PlaceListTask task, Vector places)
    {
        this.task = task;
        this.places = places;
    }

    @Override
    public final void run()
    {
        if (task.list != null) {

            task.list
                    .setAdapter(new PlaceListAdapter(task.screen, places));
            if ( SetHomeScreen.findItem(10002) != null ) {
                if (places.size() > 0) {
                    SetHomeScreen.findItem(10002).textField.initialize();
                }
                else {
                    SetHomeScreen.findItem(10002).textField.hideSuggestions();
                }
            }
        }
    }
}
