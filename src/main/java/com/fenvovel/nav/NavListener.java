package com.fenvovel.nav;

import com.fenvovel.nav.event.NavEvent;

/**
 * Receives the navigation engine's events (Navigation.addListener).
 */
public interface NavListener {
    void onEvent(NavEvent event);
}
