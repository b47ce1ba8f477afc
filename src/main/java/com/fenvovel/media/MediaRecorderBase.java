package com.fenvovel.media;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * The base class for MediaRecorder in different platform.
 */
public abstract class MediaRecorderBase extends MediaPlayer {
    /**
     * Audio format.
     */
    protected String format;

    /**
     * Output stream to write audio buffer into.
     */
    public OutputStream output;

    /**
     * Constructor.
     * 
     * @param audioFormat audio format
     */
    public MediaRecorderBase(String audioFormat) {
        format = audioFormat;
        // Defaults to an in-memory buffer, so recorded data has somewhere to go before setOutput
        // is called.
        output = new ByteArrayOutputStream();
    }

    /**
     * Set output stream.
     * 
     * @param os output stream
     */
    public final void setOutput(OutputStream os) {
        // Null is rejected. A previous stream is replaced without being flushed or closed.
        if (os == null) {
            throw new IllegalArgumentException("the output stream is null.");
        }

        output = os;
    }

    /**
     * Get output stream.
     * 
     * @return the output stream
     */
    public final OutputStream getOutput() {
        return output;
    }

    /**
     * Flush the output stream.
     */
    public abstract void flush();
}
