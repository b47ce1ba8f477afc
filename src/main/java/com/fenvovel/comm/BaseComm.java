package com.fenvovel.comm;

import android.content.Context;

import com.fenvovel.comm.android.NetworkManager;
import com.fenvovel.io.InflaterStream;
import com.fenvovel.io.IoFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Abstract base class for platform-specific communication services, with
 * utility methods for reading byte streams.
 */
public abstract class BaseComm {

    /** Application context. */
    public Context context;

    /** Platform-specific network manager. */
    public NetworkManager platform;

    BaseComm() {
    }

    /**
     * Constructs a BaseComm with the given context and network manager.
     *
     * @param context application context
     * @param platform platform-specific network manager
     */
    public BaseComm(final Context context, final NetworkManager platform) {
        this.context = context;
        this.platform = platform;
    }

    /**
     * Releases any resources held by this service.
     */
    public abstract void release();

    /**
     * Returns whether the communication service is available.
     *
     * @return {@code true} if the service can currently be used for communication
     */
    public abstract boolean isAvailable();

    /**
     * Reads up to {@code length} bytes from the input stream into the buffer.
     * Continues reading until the requested number of bytes has been consumed or
     * the stream ends.
     *
     * @param stream the input stream to read from
     * @param buffer the byte array to fill
     * @param offset the start offset in the buffer
     * @param length the number of bytes to read
     * @return the number of bytes actually read
     * @throws IOException if a read error occurs
     */
    public static int readFully(final InputStream stream, final byte[] buffer, int offset, final int length)
            throws IOException {
        int totalRead = 0;
        while (totalRead < length) {
            int amountToRead = length - totalRead;

            // Read at most 32 KB per call
            if (amountToRead > 32768) {
                amountToRead = 32768;
            }

            final int bytesRead = stream.read(buffer, offset, amountToRead);
            if (bytesRead < 0) {
                break;
            }

            totalRead += bytesRead;
            offset += bytesRead;
        }

        return totalRead;
    }

    /**
     * Decompresses a byte array using an inflater stream from the given factory.
     *
     * @param data     the compressed data
     * @param message  the expected decompressed size
     * @param inflater the factory that creates the inflater stream
     * @return the decompressed data
     * @throws IOException if decompression fails
     */
    public static byte[] inflate(final byte[] data, final int message, final IoFactory inflater)
            throws IOException {

        final byte[] result = new byte[message];
        final InputStream buffer = new ByteArrayInputStream(data);
        InflaterStream decompressor = null;
        int offset = 0;
        decompressor = inflater.createInflater(buffer);

        try {
            while (offset < message) {
                final int bytesRead = decompressor.read(result, offset, message - offset);
                if (bytesRead < 0) {
                    break;
                } else {
                    offset += bytesRead;
                }
            }
        } finally {
            if (decompressor != null) {
                decompressor.close();
            }
        }

        buffer.close();
        return result;
    }
}
