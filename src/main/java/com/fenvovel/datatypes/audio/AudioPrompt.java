package com.fenvovel.datatypes.audio;

/**
 * One spoken prompt: a prompt id (type 0) or its own audio bytes (type 1), with a category
 * ("TTS_AUDIO_CATEGORY" marks text to synthesize), an optional text and the source of its sound.
 */
public class AudioPrompt {
    private final int id;
    private final int type;
    private byte[] data;
    private String category;
    private String text;
    private AudioSource source;

    public AudioPrompt(int id, byte[] data) {
        this.id = id;
        this.data = data;
        this.type = data == null ? 0 : 1;
    }

    public final int getId() {
        return id;
    }

    public final int getType() {
        return type;
    }

    /** The prompt's own audio bytes, else its source's for it (null without either). */
    public final byte[] getData() {
        return data != null || source == null ? data : source.loadAudio(this);
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final AudioSource getSource() {
        return source;
    }

    public final void setSource(AudioSource source) {
        this.source = source;
    }
}
