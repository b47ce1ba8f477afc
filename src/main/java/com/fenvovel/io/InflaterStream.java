package com.fenvovel.io;

import java.io.IOException;

/**
 * A stream that inflates compressed data as it is read.
 */
public interface InflaterStream {
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
