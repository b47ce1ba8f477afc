/*
 * Contract for joining several audio prompts into a single byte array.
 */
package com.fenvovel.audio;

import com.fenvovel.datatypes.audio.AudioPrompt;

public abstract class AudioConcatenator {
    public abstract byte[] concat(AudioPrompt[] audioPrompts);

}
