/*
 * Collects a catalog's fields during parsing. build() wraps the builder in a ServiceCatalog that
 * shares its descriptor Vector, so appending after build() also changes that catalog's list.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ServiceCatalogBuilder {
    Vector serviceItems;
    String serviceVersion;
    boolean hasServiceVersion;
    boolean hasServiceItems;

    ServiceCatalogBuilder() {
        this.hasServiceVersion = false;
        this.serviceItems = new Vector();
        this.hasServiceItems = false;
    }

    public final ServiceCatalog build() {
        return new ServiceCatalog(this);
    }
}
