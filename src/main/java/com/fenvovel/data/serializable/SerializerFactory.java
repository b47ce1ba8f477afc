/*
 * Abstract factory that hands out one serializer per data family; callers reach the chosen
 * implementation through the static instance field.
 */
package com.fenvovel.data.serializable;

public abstract class SerializerFactory {
    public static SerializerFactory instance;
    private static int instanceCount = 0;

    public SerializerFactory() {
    }

    /**
     * Only the first call stores a factory; instanceCount then stays above zero, so later calls
     * change nothing. Being synchronized, two concurrent first calls cannot both store.
     */
    public static synchronized void setInstance(SerializerFactory factory) {
        if (instanceCount <= 0) {
            instance = factory;
            instanceCount++;
        }
    }

    public abstract AddressSerializer getAddressSerializer();

    public abstract PoiSerializer getPoiSerializer();

    public abstract PrimitiveSerializer getPrimitiveSerializer();

    public abstract LocationSerializer getLocationSerializer();

    public abstract PreferenceSerializer getPreferenceSerializer();

    public abstract MisLogSerializer getMisLogSerializer();

    public abstract MandatorySerializer getMandatorySerializer();

    public abstract MapSerializer getMapSerializer();

    public abstract WlanAuthSerializer getWlanAuthSerializer();

    public abstract VectorSerializer getVectorSerializer();

}
