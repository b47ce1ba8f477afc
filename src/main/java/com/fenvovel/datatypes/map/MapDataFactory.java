/*
 * Static factory for FeatureList and ExtendedPointArray, whose constructors are protected; each
 * call returns a new object with unset fields.
 */
package com.fenvovel.datatypes.map;

public final class MapDataFactory {
    private static MapDataFactory instance;
    protected MapDataFactory() {
    }

    static {
        instance = new MapDataFactory();
    }

    public static FeatureList createFeatureList() {
        return new FeatureList();
    }

    public static ExtendedPointArray createPointArray() {
        return new ExtendedPointArray();
    }
}
