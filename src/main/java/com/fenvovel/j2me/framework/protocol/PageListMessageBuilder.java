/*
 * Gathers the version and pages that PageListMessage.parseField fills in directly through these
 * package-private fields; build wraps them in a message.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PageListMessageBuilder {
    String version;
    boolean hasVersion;
    Vector pages;
    boolean hasPages;

    PageListMessageBuilder() {
        super();
        this.hasVersion = false;
        this.pages = new Vector();
        this.hasPages = false;

    }

    public final PageListMessage build() {
        return new PageListMessage(this);
    }
}
