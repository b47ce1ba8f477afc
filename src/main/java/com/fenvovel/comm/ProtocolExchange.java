package com.fenvovel.comm;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.logger.Log2;
import com.fenvovel.network.SocketConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Handles the socket-based transfer protocol: writes the request, then reads
 * and parses the response.
 */
abstract class ProtocolExchange {

    /**
     * Executes a complete socket transfer: writes the payload (or lets the
     * handler write the request), then reads the response.
     *
     * @param connection the active socket connection
     * @param job        the request job (to toggle connected state, write to body stream)
     * @param handler    optional stream handler for custom protocols
     * @return {@code true} if the transfer completed without error
     */
    static boolean performTransfer(SocketConnection connection, RequestJob job, StreamHandler handler) {
        try {
            // type 2: sending
            job.result.type = 2;
            job.reportStatus();

            if (job.result.aborted) return false;

            OutputStream out = connection.getOutputStream();
            job.output = out;
            job.connected = true;

            if (job.result.body != null) {
                byte[] payload = job.result.body;
                // Header: payload length with 0x03 in the top byte, written little-endian
                int header = 0x03000000 | payload.length;
                for (int i = 0; i < 4; i++) {
                    out.write(header & 0xFF);
                    header >>= 8;
                }

                // Followed by the current time as 8 little-endian bytes
                long timestamp = System.currentTimeMillis();
                for (int i = 0; i < 8; i++) {
                    out.write((int) timestamp & 0xFF);
                    timestamp >>= 8;
                }

                out.write(payload);
                out.flush();
            } else if (handler != null) {
                if (!handler.writeBody(out)) return false;
            }
        } catch (Throwable ex) {
            Log2.logError(ProtocolExchange.class.getName(), ex);
            job.connected = false;
            job.closeStreams();
            job.result.status = 12;
            job.result.message = ex.getMessage();
            job.result.error = ex;
            return false;
        }

        try {
            if (job.result.aborted) return false;
            // type 3: waiting for the response
            job.result.type = 3;
            job.reportStatus();
            InputStream input = connection.getInputStream();
            if (input != null) {
                job.input = input;
                // type 4: receiving
                job.result.type = 4;
                job.reportStatus();

                try {
                    boolean ok;
                    if (handler != null) {
                        ok = handler.readBody(input, job.result);
                    } else {
                        // The first 4 bytes give the total response length
                        byte[] headerBuf = new byte[4];
                        int read = BaseComm.readFully(input, headerBuf, 0, 4);
                        if (read != 4) {
                            return false;
                        }
                        int totalLen = GeoMath.readInt(headerBuf, 0);
                        ok = readResponse(input, totalLen, job);
                    }
                    return ok;
                } catch (Throwable ex) {
                    Log2.logError(ProtocolExchange.class.getName(), ex);
                    job.result.status = 14;
                    job.result.message = ex.getMessage();
                    job.result.error = ex;
                    return false;
                }
            } else {
                job.result.status = 3;
                job.result.message = connection.toString();
                return true;
            }
        } catch (Throwable ex) {
            Log2.logError(ProtocolExchange.class.getName(), ex);
            job.connected = false;
            job.closeStreams();
            job.result.status = 13;
            job.result.message = ex.getMessage();
            job.result.error = ex;
            return false;
        }
    }

    /**
     * Reads the body of a socket response after its length has been read.
     *
     * The body starts with a 4-byte marker. 983276845 and 983276846 mark a
     * body sent in fragments, 983276846 and 983276847 mark a compressed body.
     * A fragment is its length, for compressed bodies its inflated size, then
     * its data. An unfragmented compressed body is its inflated size followed
     * by the data.
     *
     * @param input  the response input stream
     * @param length total length of the response body
     * @param job    the request job (to check abort and report data)
     * @return {@code true} if body was fully read
     * @throws IOException if reading the stream fails
     */
    private static boolean readResponse(InputStream input, int length, RequestJob job)
            throws IOException {

        if (length == -1) {
            return false;
        }
        byte[] header = new byte[4];
        int read = BaseComm.readFully(input, header, 0, 4);

        if (read == -1) {
            return false;
        }

        int magicVal = GeoMath.readInt(header, 0);
        boolean compressed = magicVal == 983276846 || magicVal == 983276847;

        int readTotal = 4;
        if (magicVal == 983276845 || magicVal == 983276846) {
            // Fragmented mode
            int remaining = length - readTotal;
            while (remaining > 0 && !job.result.aborted) {
                read = BaseComm.readFully(input, header, 0, 4);
                if (read == -1) {
                    return false;
                }
                int fragLen = GeoMath.readInt(header, 0);
                readTotal += 4;
                remaining -= 4;

                if (fragLen > 0) {
                    // Inflated size of the fragment (compressed mode only)
                    int fragSize = 0;
                    if (compressed) {
                        read = BaseComm.readFully(input, header, 0, 4);
                        if (read == -1) {
                            return false;
                        }
                        fragSize = GeoMath.readInt(header, 0);
                        readTotal += 4;
                        remaining -= 4;
                    }

                    if (fragLen > remaining || fragSize < 0) {
                        return false;
                    }

                    byte[] mBuffer2 = readBlock(input, fragLen);
                    if (mBuffer2 == null) {
                        return false;
                    }
                    readTotal += fragLen;
                    remaining -= fragLen;

                    byte[] fragResult = compressed
                            ? BaseComm.inflate(mBuffer2, fragSize, job.dispatcher.ioFactory)
                            : mBuffer2;

                    // Notify listener with partial result
                    if (job.result.aborted) {
                        return false;
                    }
                    job.result.payload = fragResult;
                    if (!job.result.aborted) {
                        if (job.listener != null) {
                            job.listener.onData(job.result);
                        }
                    } else {
                        return false;
                    }
                }
            }
        } else {
            // Non-fragmented mode: read entire body as one unit
            byte[] rawData;
            if (compressed) {
                read = BaseComm.readFully(input, header, 0, 4);
                if (read == -1) {
                    return false;
                }
                int rawSize = GeoMath.readInt(header, 0);
                int bodyLen = length - readTotal - 4;
                if (bodyLen < 0 || rawSize < 0) {
                    return false;
                }

                rawData = readBlock(input, bodyLen);
                if (rawData == null) {
                    return false;
                }
                rawData = BaseComm.inflate(rawData, rawSize, job.dispatcher.ioFactory);
            } else {
                if (length < read) {
                    return false;
                }
                byte[] rest = readBlock(input, length - read);
                if (rest == null) {
                    return false;
                }
                rawData = new byte[length];
                System.arraycopy(header, 0, rawData, 0, read);
                System.arraycopy(rest, 0, rawData, read, rest.length);
            }
            job.result.payload = rawData;
            if (job.result.aborted) {
                return false;
            }
            if (job.listener != null) {
                job.listener.onData(job.result);
            }
        }

        return !job.result.aborted;
    }

    /**
     * Reads exactly {@code length} bytes, growing the buffer as data arrives.
     *
     * @return the bytes read, or {@code null} if the stream ended early
     */
    private static byte[] readBlock(final InputStream input, final int length) throws IOException {
        final ByteArrayOutputStream block = new ByteArrayOutputStream(Math.min(length, 32768));
        final byte[] chunk = new byte[Math.min(Math.max(length, 1), 32768)];
        int remaining = length;
        while (remaining > 0) {
            final int read = BaseComm.readFully(input, chunk, 0, Math.min(remaining, chunk.length));
            if (read <= 0) {
                return null;
            }
            block.write(chunk, 0, read);
            remaining -= read;
        }
        return block.toByteArray();
    }
}
