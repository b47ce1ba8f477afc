/*
 * Plain holder that EtaResult.mergeField fills and the EtaResult constructor reads; every has flag
 * starts false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class EtaResultBuilder {

    long staticEta;
    boolean hasStaticEta = false;

    long dynamicEta;
    boolean hasDynamicEta = false;

    double distance;
    boolean hasDistance = false;

    EtaResultBuilder() {
    }
}
