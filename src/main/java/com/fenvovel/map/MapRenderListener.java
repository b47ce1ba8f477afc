package com.fenvovel.map;

/**
 * Listener interface for rendering the map.
 */
public interface MapRenderListener {
}
