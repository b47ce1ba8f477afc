/*
 * Chained builder for ServiceMappingVersion: setServiceMappingVersion stores the string and marks
 * it present. build() may be called more than once, each time giving a new message from the
 * current builder state.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ServiceMappingVersionBuilder {
    String serviceMappingVersion;
    boolean hasServiceMappingVersion = false;

    ServiceMappingVersionBuilder() {
        this((byte) 0);
    }

    private ServiceMappingVersionBuilder(byte unused) {
    }

    public final ServiceMappingVersion build() {
        return new ServiceMappingVersion(this);
    }

    public final ServiceMappingVersionBuilder setServiceMappingVersion(String value) {
        this.serviceMappingVersion = value;
        this.hasServiceMappingVersion = true;
        return this;
    }
}
