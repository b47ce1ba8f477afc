/*
 * Contract for a load started by execute that yields favorites, recents, a title and a subtitle.
 */
package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

public interface PoiSearchProxy {

    public boolean isLoaded();

    public Vector getFavorites();

    public void execute();

    public String getTitle();

    public Vector getRecent();

    public String getSubtitle();
}
