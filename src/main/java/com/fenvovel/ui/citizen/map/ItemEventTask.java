/*
 * Defers adding an item with options to a MapController. The CitizenMapController and CoreMessage
 * captured at construction are passed through unchanged when the task runs.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.CoreMessage;

public final class ItemEventTask implements Runnable {
    private MapController controller;
    
    private CitizenMapController citizenMapController;
    
    private CoreMessage message;
    
    public ItemEventTask(final MapController controller, 
                         final CitizenMapController citizenMapController, 
                         final CoreMessage message) {
        this.controller = controller;
        this.citizenMapController = citizenMapController;
        this.message = message;
    }
    
    /**
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        // Nothing is checked at construction, so a null controller only throws a
        // NullPointerException here, when the task runs.
        controller.addItemWithOptions(citizenMapController, message);   
    }
}
