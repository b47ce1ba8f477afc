/*
 * Adapts the standard GZIPInputStream to InflaterStream. The constructor reads the gzip header
 * from the source, which is why it declares IOException.
 */
package com.fenvovel.io.android;

import com.fenvovel.io.InflaterStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * A Gzip input stream.
 */
final class GzipInput extends GZIPInputStream implements InflaterStream {

    public GzipInput(final InputStream s) throws IOException {
        super(s);
    }
}
