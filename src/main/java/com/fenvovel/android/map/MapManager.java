package com.fenvovel.android.map;

/**
 * Holds the map engine that the registrar creates at start.
 */
public final class MapManager {

    private static final MapManager instance = new MapManager();

    private MapEngine engine;

    private MapManager() {
    }

    public static MapManager getInstance() {
        return instance;
    }

    public void setMapEngine(MapEngine engine) {
        this.engine = engine;
    }

    public MapEngine getEngine() {
        return engine;
    }
}
