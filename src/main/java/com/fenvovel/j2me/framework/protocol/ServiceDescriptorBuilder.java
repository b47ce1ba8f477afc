package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * All three lists start as empty Vectors so parseField can append to them directly. The string
 * fields stay null until their tags arrive.
 */
public final class ServiceDescriptorBuilder {
    Vector actions;
    String serviceItemType;
    String serviceDomainName;
    Vector urlEntry;
    Vector urlItem;
    boolean hasServiceItemType;
    boolean hasUrlEntry;
    boolean hasUrlItem;
    boolean hasServiceDomainName;
    boolean hasActions;

    ServiceDescriptorBuilder() {
        this.hasServiceItemType = false;
        this.urlEntry = new Vector();
        this.hasUrlEntry = false;
        this.urlItem = new Vector();
        this.hasUrlItem = false;
        this.hasServiceDomainName = false;
        this.actions = new Vector();
        this.hasActions = false;
    }
}
