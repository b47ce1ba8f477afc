/*
 * Mutable state for NamedProperties, filled by its parseField. props starts as an empty Vector,
 * and build() hands that same Vector to the new message.
 */
package com.fenvovel.j2me.framework.protocol;

public final class NamedPropertiesBuilder {
    
    
    String name;

    java.util.Vector props;

    boolean hasName = false;
    boolean hasProps = false;
    
    NamedPropertiesBuilder() {
        this.props = new java.util.Vector();
    }
    
    public final NamedProperties build() {
        NamedProperties obj = new NamedProperties(this);
        return obj;
    }
    
};
