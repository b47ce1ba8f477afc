package com.fenvovel.datatypes.audio;

/**
 * Makes prompts and prompt trees.
 */
public final class AudioPrompts {
    private static final AudioPrompts instance = new AudioPrompts();

    private AudioPrompts() {
    }

    public static AudioPrompts getInstance() {
        return instance;
    }

    /** The prompt of a stored prompt id. */
    public static AudioPrompt fromId(int id) {
        return new AudioPrompt(id, null);
    }

    /** A prompt carrying its own audio bytes. */
    public static AudioPrompt fromBytes(byte[] data) {
        return new AudioPrompt(-1, data);
    }

    /** A one-node tree for the prompt (an empty node for null). */
    public static AudioData createAudio(AudioPrompt prompt) {
        return new AudioData(prompt);
    }
}
