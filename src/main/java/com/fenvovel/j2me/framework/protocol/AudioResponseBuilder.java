/*
 * Mutable holder that AudioResponse.parseField fills field by field; the constructor clears every
 * has-flag and starts audioData as an empty Vector, so field-4 parsing can append without a null
 * check.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AudioResponseBuilder {

    int type;
    boolean hasType;
    boolean isClean;
    boolean hasIsClean;
    String version;
    boolean hasVersion;
    java.util.Vector audioData;
    boolean hasAudioData;

    AudioResponseBuilder() {
        super();
        this.hasType = false;
        this.hasIsClean = false;
        this.hasVersion = false;
        this.audioData = new java.util.Vector();
        this.hasAudioData = false;
    }
}
