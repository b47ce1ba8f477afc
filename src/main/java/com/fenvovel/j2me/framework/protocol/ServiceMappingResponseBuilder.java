/*
 * Package-private fields with has-flags, filled only by ServiceMappingResponse.parseFrom. When
 * several field-3 elements arrive, only the last catalog is kept here.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ServiceMappingResponseBuilder {
    int status;
    String errorMessage;
    ServiceCatalog serviceMapping;
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    boolean hasServiceMapping = false;

    ServiceMappingResponseBuilder() {
        this((byte) 0);
    }

    private ServiceMappingResponseBuilder(byte unused) {
    }
}
