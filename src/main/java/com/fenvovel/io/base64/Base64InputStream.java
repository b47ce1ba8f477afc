package com.fenvovel.io.base64;

import com.fenvovel.io.DecodingStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads Base64-encoded data from an InputStream and returns the decoded
 *   binary data.
 * <p><p> We do not keep the entire encoded string in memory, thus permitting
 *   a large file to be decoded.
 */


public final class Base64InputStream extends InputStream
        implements DecodingStream {

    /**
     * Construct a new Base64InputStream that will convert from the
     *   specified InputStream.
     * @param in InputStream to read encoded data from
     */
    public Base64InputStream(final InputStream in) {
        // Streams built through this public constructor always decode; encoding is reachable only
        // through the private constructor.
        this(in, false);
    }


    /**
     * Construct a new Base64InputStream that will convert from the
     *   specified InputStream.
     * @param in InputStream to read encoded or decoded data from
     * @param encode true=encode data, false=decode data
     */
    private Base64InputStream(final InputStream in, final boolean encode) {
        this.in = in;
        encodeMode = encode;
        codec = new Base64Codec();
    } // end constructor


    /**
     * Returns false as mark() and reset() are not supported by this
     *   implementation.
     * @return Returns false
     */
    public final boolean markSupported() {
        return false;
    } // end markSupported


    /**
     * Reads the next byte of data from the input stream.
     * <i>Warning:</i> The returned value is 0x00 through 0xFF, which
     *   indicates a data byte. The value 0xFFFFFFFF is returned at
     *   end-of-stream, and can result in an error. Marking, and reseting to
     *   the marked point in the stream is not supported and an exception will
     *   be thrown.
     * @return next data byte or 0xFFFFFFFF at end-of-file
     */
    public final int read() throws IOException {
        
        // Reads again while no bytes arrive, so this method returns only a data byte or end of
        // stream.
        int length = read(singleByte, 0, 1);
        while (length == 0) {
            length = read(singleByte, 0, 1);
        }
        if (length > 0) {
            // Maps the signed byte into 0..255, so -1 becomes 255 and stays distinct from the -1
            // end marker.
            return singleByte[0] < 0 ? singleByte[0] + 256 : singleByte[0];
        }
        return -1;

    } // end read


    /**
     * Reads data from the input stream. When the codec holds no pending
     *   data, the next chunk of the source stream is passed to it first.
     *   Marking is not supported.
     * @param data target buffer array to fill with data
     * @param offset offset in the target buffer array to fill with data
     * @param length length in the target buffer array to fill with data
     * @return number of bytes delivered by the codec
     */
    public final int read(final byte[] data, final int offset,
            final int length) throws IOException {
        // The checks follow the InputStream.read contract: a null buffer first, then negative
        // values, then a range past the array end.
        if (data == null) {
            throw new NullPointerException();
        }
        if ((offset < 0) || (length < 0)) {
            throw new IndexOutOfBoundsException();
        }
        if ((offset > data.length) || ((offset + length) > data.length)) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {  // nothing requested
            return 0;
        }

        // Source data is pulled only when the codec holds nothing pending, so each call reads the
        // source at most once.
        if (!codec.hasData()) {
            // Chunk size depends on direction: 8192 bytes of encoded text when decoding, 4096 raw
            // bytes when encoding.
            byte[] inputData = new byte[encodeMode ? 4096 : 8192];
            // At end of source inputLength is -1, and that value goes to the codec as is.
            int inputLength = in.read(inputData);
            // The caller's array goes to the codec only when data arrived and the request covers
            // the whole array.
            if ((inputLength > 0) && (data.length == length)) {
                codec.setInitialBuffer(data, offset, length);
            }

            if (encodeMode) {   // encode data
                codec.encode(inputData, 0, inputLength);
            }
            else {              // decode data
                codec.decode(inputData, 0, inputLength);
            }
        }

        // The count comes from the codec and may be smaller than length.
        return codec.readResults(data, offset, length);
    } // end read


    /** Temporary buffer to contain data being processed. */
    private final byte[] singleByte = new byte[1];

    /** If true then encoding base64 data, else decoding base64 data. */
    private final boolean encodeMode;
    
    /** Source parameter data stream. */
    private InputStream in;

    /** Internal handler for codec operations. */
    private final Base64Codec codec;
} // end Base64InputStream
