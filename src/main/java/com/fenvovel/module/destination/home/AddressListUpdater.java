/*
 * Posted to the UI thread by AddressListTask. It gives the task's list a new AddressListAdapter
 * over the matches. If input 10001 is on the current display, it initializes that input's
 * suggestions when any address matched and hides them when none did.
 */
package com.fenvovel.module.destination.home;

import java.util.Vector;

final class AddressListUpdater implements Runnable
{
    private AddressListTask task;

    private Vector addresses;

    AddressListUpdater(AddressListTask task, Vector addresses)
    {
        this.task = task;
        this.addresses = addresses;
    }

    @Override
    public final void run()
    {
        if (task.list != null) {

            task.list.setAdapter(new AddressListAdapter(task.screen,
                    addresses));
            if ( SetHomeScreen.findItem(10001) != null ) {
                if (addresses.size() > 0) {
                    SetHomeScreen.findItem(10001).textField.initialize();
                }
                else {
                    SetHomeScreen.findItem(10001).textField.hideSuggestions();
                }
            }
        }
    }
}
