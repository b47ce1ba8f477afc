package com.fenvovel.audio.codec;

import java.io.ByteArrayOutputStream;

/**
 * The speech encoder the recognition streams its audio through. Of the encoders, only PCM
 * (type 1) is here: it hands the samples on as they are written.
 */
public final class AudioCodec {
    private static final AudioCodec instance = new AudioCodec();

    private final ByteArrayOutputStream encoded = new ByteArrayOutputStream();

    private int type = -1;

    private AudioCodec() {
    }

    public static AudioCodec getInstance() {
        return instance;
    }

    /** Starts an encoder of the type; 1 is PCM. */
    public synchronized void initEncoder(int type) {
        if (type != 1) {
            throw new IllegalArgumentException("no encoder of type " + type);
        }
        this.type = type;
    }

    public synchronized void destroyEncoder() {
        type = -1;
    }

    /** Drops what was encoded and not yet taken. */
    public synchronized void reset() {
        encoded.reset();
    }

    public synchronized void writePCM(byte[] buffer, int offset, int length) {
        if (type == 1) {
            encoded.write(buffer, offset, length);
        }
    }

    /** Takes what was encoded since the last call. */
    public synchronized byte[] getEncodedData() {
        byte[] data = encoded.toByteArray();
        encoded.reset();
        return data;
    }
}
