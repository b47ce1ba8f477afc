package com.fenvovel.datatypes.audio;

/**
 * Where the sound of a prompt comes from: the saved audio, the bundled strings or a provider.
 */
public interface AudioSource {
    /** The prompt's audio bytes, or null when this source has none. */
    byte[] loadAudio(AudioPrompt prompt);
}
