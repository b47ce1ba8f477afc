/*
 * Mutable state that AudioResult.parseFrom writes directly; all has-flags start false and
 * audioData starts as an empty Vector ready for appends.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class AudioResultBuilder {

    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;
    Vector audioData;
    boolean hasAudioData;

    AudioResultBuilder() {
        super();
        this.hasStatus = false;
        this.hasErrorMessage = false;
        this.audioData = new java.util.Vector();
        this.hasAudioData = false;
    }
}
