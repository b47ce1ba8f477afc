/*
 * Holds an optional name and StopAddress ref, each with a has-flag; no setters are defined here.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ServiceRefBuilder {
    String name;
    StopAddress ref;
    boolean hasName = false;
    boolean hasRef = false;

    ServiceRefBuilder() {
        this((byte) 0);
    }

    private ServiceRefBuilder(byte unused) {
    }
}
