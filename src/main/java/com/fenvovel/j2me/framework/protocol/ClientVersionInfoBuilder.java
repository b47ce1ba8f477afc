/*
 * Mutable holder for ClientVersionInfo's fields. disabledFeatures starts as an empty Vector, so
 * mergeField can append without a null check.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ClientVersionInfoBuilder {
    String version;
    boolean hasVersion = false;
    String regionCode;
    boolean hasRegionCode = false;
    Vector disabledFeatures = new Vector();
    boolean hasDisabledFeatures = false;

    ClientVersionInfoBuilder() {
        this((byte) 0);
    }

    private ClientVersionInfoBuilder(byte b) {
    }
}
