package com.fenvovel.io;

import java.io.IOException;

/**
 * An input stream that decodes what it reads.
 */
public interface DecodingStream {
    int read() throws IOException;
}
