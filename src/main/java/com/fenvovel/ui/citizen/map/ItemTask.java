/*
 * Defers a MapController.addItem call for the given CitizenMapController until whichever thread
 * runs this Runnable executes it.
 */
package com.fenvovel.ui.citizen.map;

public final class ItemTask implements Runnable {
    private MapController controller;
    
    private CitizenMapController citizenMapController;

    public ItemTask(final MapController controller, final CitizenMapController citizenMapController) {
        this.controller = controller;
        this.citizenMapController = citizenMapController;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        controller.addItem(citizenMapController);
    }
}
