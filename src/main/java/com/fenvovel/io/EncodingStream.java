package com.fenvovel.io;

import java.io.IOException;

/**
 * An output stream that encodes what is written to it.
 */
public interface EncodingStream {
    void write(byte[] data) throws IOException;

    void close() throws IOException;
}
