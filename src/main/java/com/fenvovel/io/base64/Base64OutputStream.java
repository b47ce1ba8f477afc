package com.fenvovel.io.base64;

import com.fenvovel.io.EncodingStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes Base64-encoded data to an OutputStream.
 * <p><p> We do not keep the entire encoded string in memory, thus permitting
 * a large file to be encoded.
 */


public final class Base64OutputStream extends OutputStream
        implements EncodingStream {

    /**
     * Construct a new Base64OutputStream that will convert to the specified
     * OutputStream.
     * @param out OutputStream to receive encoded data
     */
    public Base64OutputStream(final OutputStream out) {
        // The stream always encodes. The private constructor ignores the flag passed here.
        this(out, true);
    }


    /**
     * Construct a new Base64OutputStream that will convert to the specified
     * OutputStream.
     * @param out OutputStream to receive encoded data
     * @param encode ignored; this stream always encodes
     */
    private Base64OutputStream(final OutputStream out, final boolean encode) {
        this.out = out;
        encodeMode = true;
        codec = new Base64Codec();
    } // end constructor


    /**
     * Writes any pending converted data to the destination stream.
     * @param forceFlush true to flush the destination stream afterwards
     * @exception IOException if an I/O error occurs.
     */
    private void drainBuffer(final boolean forceFlush)
            throws IOException {
        // Takes everything the codec reports as available at this moment, in one array sized to
        // that amount.
        final int amount = codec.available();
        if (amount > 0) {
            final byte[] data = new byte[amount];
            final int size = codec.readResults(data, 0, amount);
            // Writes only the number of bytes the codec actually delivered.
            if (size > 0) {
                out.write(data, 0, size);
            }
        }

        if (forceFlush) {
            out.flush();
        }
    } // end drainBuffer


    /**
     * Closes this output stream and releases any system resources associated with the stream.
     * @exception IOException if an I/O error occurs.
     */
    public final void close()
            throws IOException {
        // The -1 length matches what the input stream passes at end of source. It comes before the
        // final drain so any output it produces reaches the destination.
        if (encodeMode) {
            codec.encode(singleByte, 0, -1);
        }
        else {
            codec.decode(singleByte, 0, -1);
        }
        drainBuffer(true);
        // The destination is closed last, after the drain and flush, so no encoded bytes go to a
        // closed stream.
        out.close();
    } // end close


    /**
     * Flushes this output stream and forces any buffered output bytes to be written out.
     * @exception IOException if an I/O error occurs.
     */
    public final void flush()
            throws IOException {
        // Writes what the codec has available, then flushes the destination. Only close passes the
        // final -1 length to the codec.
        drainBuffer(true);
    }


    /**
     * Writes a byte to the output stream.
     * @exception IOException if an I/O error occurs.
     */
    public final void write(final int value)
            throws IOException {
        // Only the low eight bits of value are kept, as OutputStream.write(int) specifies.
        singleByte[0] = (byte) value;
        write(singleByte, 0, 1);
    } // end write(int)


    /**
     * Writes a byte array to the output stream.
     * @param data source byte array holding the data to convert
     * @param offset where the data starts within the array
     * @param length number of bytes to convert
     * @exception IOException if an I/O error occurs.
     */
    public final void write(final byte[] data, final int offset,
            final int length) throws IOException {
        if (data == null) {
            throw new NullPointerException();
        }
        if ((offset < 0) || (length < 0)) {
            throw new IndexOutOfBoundsException();
        }
        if ((offset > data.length) || ((offset + length) > data.length)) {
            throw new IndexOutOfBoundsException();
        }
        // A zero-length write returns before touching the codec or the destination.
        if (length <= 0) {
            return;
        }

        if (encodeMode) {
            codec.encode(data, offset, length);
        }
        else {
            codec.decode(data, offset, length);
        }
        // Drains after every write but leaves flushing the destination to flush and close.
        drainBuffer(false);
    } // end write(byte[], int, int)


    /** Temporary buffer to contain data being processed. */
    private final byte[] singleByte = new byte[1];

    /** If true then encoding base64 data, else decoding base64 data. */
    private final boolean encodeMode;
    
    /** Destination stream for converted data. */
    private OutputStream out;

    /** Internal handler for codec operations. */
    private final Base64Codec codec;
} // end Base64OutputStream
