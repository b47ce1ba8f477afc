/*
 * Public fields let callers fill missingAudio directly; it starts as an empty Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class MissingAudioBuilder {

    public Vector missingAudio;
    public boolean hasMissingAudio;

    MissingAudioBuilder() {
        super();
        this.missingAudio = new java.util.Vector();
        this.hasMissingAudio = false;
    }
}
