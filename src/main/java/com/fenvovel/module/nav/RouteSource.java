package com.fenvovel.module.nav;

import com.fenvovel.datatypes.nav.RouteCursor;

/**
 * Provides the current route.
 */
public interface RouteSource {

    /**
     * Implementations supply the current route cursor and can be asked to refresh it.
     */
    public RouteCursor getRoute();

    public void refresh();
}
