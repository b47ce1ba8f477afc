package com.fenvovel.nav;

import com.fenvovel.nav.event.NavEvent;

/**
 * Receives navigation events for the route summary.
 */
public interface NavEventListener {
    void onNavEvent(NavEvent event);
}
