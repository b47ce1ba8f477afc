/*
 * Holds five optional values, each with a presence flag that starts false. There are no setters,
 * so code in the same package assigns the fields directly, and build passes the whole builder to
 * the DataRecord constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ProtocolHeaderBuilder {
    int majorVersion;
    boolean hasMajorVersion;
    int minorVersion;
    boolean hasMinorVersion;
    int buildNumber;
    boolean hasBuildNumber;
    net.jarlehansen.protobuf.javame.a extraInfo;
    boolean hasExtraInfo;
    boolean enabled;
    boolean hasEnabled;

     ProtocolHeaderBuilder() {
        super();
        this.hasMajorVersion = false;
        this.hasMinorVersion = false;
        this.hasBuildNumber = false;
        this.hasExtraInfo = false;
        this.hasEnabled = false;

    }

    public final DataRecord build() {
        return new DataRecord(this);
    }
}
