/*
 * Resumes the shared CitizenMapController on whichever thread runs it; the page argument is not
 * stored.
 */
package com.fenvovel.module.destination;

import com.fenvovel.ui.citizen.map.CitizenMapController;

final class MapRefreshTask implements Runnable {
    MapRefreshTask(EtaPage page) {
    }

    @Override
    public final void run() {
        CitizenMapController.getInstance().resume();
    }
}
