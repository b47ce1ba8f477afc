/*
 * Collects the two lists for an AudioInfo; the Vectors start empty so parseField can append
 * straight away, and build() hands this builder itself to the AudioInfo constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class AudioInfoBuilder
{
    Vector dynamicAudios = new Vector();

    boolean hasDynamicAudios = false;

    Vector destAudio = new Vector();

    boolean hasDestAudio = false;

    AudioInfoBuilder()
    {
    }

    /**
     * returns the new AudioInfo object
     */
    public final AudioInfo build()
    {
        final AudioInfo RES = new AudioInfo(this);
        return RES;
    }
}
// end of class AudioInfoBuilder
