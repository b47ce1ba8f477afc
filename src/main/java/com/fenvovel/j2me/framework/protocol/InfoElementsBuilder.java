/*
 * Package-private state for InfoElements.parseField, with hasInfo false and elements starting as
 * an empty Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class InfoElementsBuilder {

    BinaryResource info;
    boolean hasInfo;
    Vector elements;
    boolean hasElements;

    InfoElementsBuilder() {
        super();
        this.hasInfo = false;
        this.elements = new Vector();
        this.hasElements = false;
    }
}
