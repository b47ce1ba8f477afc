package com.fenvovel.ui.citizen.map;

/**
 * What to do when map view on UI is first displayed.
 */
public interface MapViewListener {
    /**
     * Notifies that a new map view has been created.
     */
    void onViewCreated();

    /**
     * Notifies the presence of the first frame of map.
     */
    void onFirstFrame();
}
