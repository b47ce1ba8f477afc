/*
 * Runs one HTTP POST for a RequestJob and turns the response into payloads delivered to the job's
 * listener. execute writes the request body and checks the status code. It then hands the input
 * stream to a StreamHandler, to readChunked for chunked or unknown-length bodies, or to readBlock
 * followed by readFramed for bodies of known length. All progress lives in request.result: type is
 * advanced and reported at each stage, and status, message and error record failures. payload is
 * replaced for every chunk or block before listener.onData runs, and the aborted flag is polled
 * between stages and blocks so a cancelled job returns false.
 */
package com.fenvovel.comm;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.logger.Log2;
import com.fenvovel.network.HttpConnection;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class HttpTransfer {

    /**
     * The two try blocks keep exceptions apart. A throw while opening or writing sets
     * result.status to 12, one while reading the body sets 14, and any other in the response phase
     * sets 13, each also filling message and error. A response code other than 200 or 302 sets
     * status 3 with the server's message. A false return from a handler or parser sets no status
     * at all.
     */
    public static boolean execute(HttpConnection socket, RequestJob request, StreamHandler handler) {
        try {
            boolean success = true;
            // The stage is reported before the method and headers are set, so it is published even
            // if opening the output stream then throws.
            request.result.type = 2;
            request.reportStatus();
            socket.setRequestMethod("POST");
            socket.setRequestProperty("isTnApp", "true");
            // An abort seen here returns false before the output stream is opened, leaving
            // result.status untouched.
            if (request.result.aborted) {
                return false;
            }

            long nStartTime = System.currentTimeMillis();
            Log2.log(0, "Network Profiling", request.jobId + " -- " + "Start Open Connection :" + nStartTime);
            OutputStream output = socket.openOutputStream();
            long nCurrTime = System.currentTimeMillis();
            Log2.log(0, "Network Profiling", request.jobId + " -- " + "  End Open Connection :" + nCurrTime + " , Elapse Time : " + (nCurrTime - nStartTime));
            // The stream is stored on the job before any bytes are written, so it is reachable
            // through the job while the body is being sent.
            request.output = output;

            nStartTime = nCurrTime;
            Log2.log(0, "Network Profiling", request.jobId + " -- " + "Start Write Data :" + nStartTime);
            // A preset result.body takes precedence over the handler; with neither, nothing is
            // written and success stays true.
            if (request.result.body != null) {
                output.write(request.result.body);
            } else if (handler != null) {
                success = handler.writeBody(output);
            }
            // Only a handler's writeBody can make success false here, and the write timing log
            // below is then skipped.
            if (!success) {
                return false;
            }

            nCurrTime = System.currentTimeMillis();
            Log2.log(0, "Network Profiling", request.jobId + " -- " + "  End Write Data :" + nCurrTime + " , Elapse Time : " + (nCurrTime - nStartTime));
        } catch (Throwable exc) {
            Log2.logError(HttpTransfer.class.getName(), exc);
            request.result.status = 12;
            request.result.message = exc.getMessage();
            request.result.error = exc;
            return false;
        }

        try {
            // Abort is checked again after the upload, so a job cancelled while writing never
            // waits for the response code.
            if (request.result.aborted) {
                return false;
            }
            request.result.type = 3;
            request.reportStatus();

            long nStartTime = System.currentTimeMillis();
            Log2.log(0, "Network Profiling", request.jobId + " -- " + "Start Read Data :" + nStartTime);
            int status = socket.getResponseCode();
            // A negative length means the length is unknown and routes the body to readChunked
            // below.
            long lLength = socket.getLength();
            Log2.log(0, "Network Profiling", request.jobId + " -- " + "Length : " + String.valueOf(lLength));
            if (status == 200) {
                InputStream input = socket.openInputStream();
                request.input = input;
                request.result.type = 4;
                request.reportStatus();

                try {
                    boolean isChunkTransferEncoding = false;
                    try {
                        // A failed header lookup is only logged, and the body is then treated as
                        // not chunked unless the length is negative.
                        String strTransferEncode = socket.getHeaderField("Transfer-Encoding");
                        if (strTransferEncode != null) {
                            isChunkTransferEncoding = strTransferEncode.equals("chunked");
                        }
                    } catch (Throwable t) {
                        Log2.logError(HttpTransfer.class.getName(), t);
                    }

                    boolean success;
                    // A custom handler receives the whole body and the result object directly, so
                    // the chunk and frame parsers are skipped.
                    if (handler != null) {
                        success = handler.readBody(input, request.result);
                    } else {
                        // Negative length or chunked encoding is tested first. A length above
                        // Integer.MAX_VALUE fails because readBlock takes an int. For example, a
                        // length of 512 without chunking reads 512 bytes and passes them to
                        // readFramed.
                        if (lLength < 0 || isChunkTransferEncoding)
                            success = readChunked(input, request);
                        else if (lLength == -1) {
                            success = false;
                        } else if (lLength > Integer.MAX_VALUE) {
                            success = false;
                        } else {
                            byte[] responseData = readBlock(input, (int) lLength);
                            // A short read, where the stream ended before the declared length,
                            // fails without parsing a partial frame.
                            if (responseData.length != (int) lLength) {
                                success = false;
                            } else {
                                success = readFramed(responseData,
                                        request);
                            }
                        }
                    }

                    long nCurrTime = System.currentTimeMillis();
                    Log2.log(0, "Network Profiling", request.jobId + " -- " + "  End Read Data :" + nCurrTime + " , Elapse Time : " + (nCurrTime - nStartTime));
                    return success;
                } catch (Throwable t) {
                    Log2.logError(HttpTransfer.class.getName(), t);
                    Log2.log(0, "Network Profiling", request.jobId + " -- " + "  Exception :" + t);
                    request.result.status = 14;
                    request.result.message = t.getMessage();
                    request.result.error = t;
                    return false;
                }
            } else if (status == 302) {
                // On a 302 the location header is passed to attemptRequest, and its result becomes
                // the result of this call.
                String strLocation = socket.getHeaderField(
                        "location");
                return request.attemptRequest(strLocation);
            } else {
                // Any other code, such as 404, sets status 3, and no body is read.
                request.result.status = 3;
                request.result.message = socket.getResponseMessage();
                return false;
            }
        } catch (Throwable t) {
            Log2.logError(HttpTransfer.class.getName(), t);
            request.result.status = 13;
            request.result.message = t.getMessage();
            request.result.error = t;
            return false;
        }
    }

    // Each chunk: 4-byte length, 4-byte response code, then (length - 4) data bytes; a non-positive length ends the stream.
    private static boolean readChunked(InputStream input, RequestJob request) throws IOException {
        int MAX_BUFFER_SIZE = 4;
        byte buffer[] = new byte[MAX_BUFFER_SIZE];
        int nRet = 0;
        // The first length is read before the loop. A stream that ends inside any 4-byte header
        // throws instead of returning false, and execute turns that into status 14.
        nRet = BaseComm.readFully(input, buffer, 0, MAX_BUFFER_SIZE);
        if (nRet != buffer.length) {
            throw new RuntimeException("read http streaming :: chunk length error [nRet = " + nRet + "]");
        }
        int nChunklength = GeoMath.readInt(buffer, 0);
        while (nChunklength > 0) {
            // Only this code and the next one are accepted; any other chunk code throws.
            int nFakeChunkCode = 983276845;
            int nChunkCodeLength = 4;
            byte chunkCode[] = new byte[nChunkCodeLength];
            nRet = BaseComm.readFully(input, chunkCode, 0, nChunkCodeLength);
            if (nRet != chunkCode.length) {
                throw new RuntimeException("read http streaming :: chunk response code error [nRet = " + nRet + "]");
            }
            // The declared length counts the code bytes. A length of 10 means 4 code bytes and 6
            // data bytes, a length of 4 yields an empty payload, and a length from 1 to 3 throws.
            int nDataSize = nChunklength - nChunkCodeLength;
            if (nDataSize < 0) {
                throw new RuntimeException("read http streaming :: chunk length error [nChunklength = " + nChunklength + "]");
            }
            int nResponseCode = GeoMath.readInt(chunkCode, 0);

            if ((nResponseCode == nFakeChunkCode) || (nResponseCode == 983276846)) {
                byte responseData[] = readBlock(input, nDataSize);
                nRet = responseData.length;
                if (nRet != nDataSize) {
                    throw new RuntimeException("read http streaming chunk data failed [nRet = " + nRet + "]");
                }
                if (request.result.aborted) {
                    return false;
                }

                // payload is replaced for each chunk, so a listener must take the data during
                // onData before the next chunk overwrites it.
                request.result.payload = responseData;
                if (request.listener != null) {
                    request.listener.onData(request.result);
                }
            } else {
                throw new RuntimeException("chunk response code is wrong :: " + nResponseCode);
            }

            // Reads the next length. A zero or negative value ends the loop, and the method
            // returns true.
            nRet = BaseComm.readFully(input, buffer, 0, MAX_BUFFER_SIZE);
            if (nRet != buffer.length) {
                throw new RuntimeException("read http streaming :: chunk length error [nRet = " + nRet + "]");
            }
            nChunklength = GeoMath.readInt(buffer, 0);
        }
        return true;
    }

    // Reads up to size bytes, growing the buffer only as data arrives; returns fewer bytes if the stream ends early.
    private static byte[] readBlock(InputStream input, int size) throws IOException {
        // For example, size 20000 allocates an 8192-byte piece and reads in rounds of at most
        // 8192, 8192 and 3616 bytes. Size 0 skips the loop and returns an empty array.
        int pieceSize = Math.min(size, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(pieceSize);
        byte[] piece = new byte[pieceSize];
        int remaining = size;
        while (remaining > 0) {
            int n = input.read(piece, 0, Math.min(remaining, piece.length));
            // End of stream stops the loop early, so the caller must compare the returned length
            // with the requested size.
            if (n < 0) {
                break;
            }
            out.write(piece, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    // There are 4 modes: not compressed, compressed with one block, compressed with multi blocks, multi not compressed blocks
    // request.result.payload should be set to original(uncompressed) data
    private static boolean readFramed(byte[] responseData, RequestJob request)
            throws IOException {
        boolean success = true;
        // At least four bytes are needed for the leading code; null or shorter data fails without
        // notifying the listener.
        if (responseData == null || responseData.length <= 3) {
            success = false;
        } else {
            int leaderLength = 4;
            int dataCompressed = responseData.length;
            int offset = 0;
            byte[] tmpData = new byte[leaderLength];
            offset += leaderLength;

            // check if compressed
            System.arraycopy(responseData, 0, tmpData, 0, leaderLength);
            int resCode = GeoMath.readInt(tmpData, 0);
            boolean compressed = false;
            // The second and third codes mean compressed, and the first and second select the
            // multi-block layout. Any other code is handled as one uncompressed block.
            if (resCode == 983276846 || resCode == 983276847) {
                compressed = true;
            }

            // multi blocks
            if (resCode == 983276845 || resCode == 983276846) {
                // Each block is a 4-byte length, then for compressed codes a 4-byte uncompressed
                // size, then the data. Every field read is bounds-checked, so a truncated block
                // returns false instead of throwing.
                while (offset < dataCompressed) {
                    if (request.result.aborted) {
                        return false;
                    }
                    if (offset + leaderLength > responseData.length) {
                        return false;
                    }
                    System.arraycopy(responseData, offset, tmpData, 0, leaderLength);
                    // For example, an uncompressed block of length 6 read at offset 4 takes data
                    // bytes 8 to 13 and leaves offset at 14.
                    int lenCompressed = GeoMath.readInt(tmpData, 0);

                    int lenUncompressed = 0;
                    offset += leaderLength;
                    // blocks with a non-positive length are skipped
                    if (lenCompressed > 0) {
                        if (offset + lenCompressed > responseData.length) {
                            return false;
                        }
                        if (compressed) {
                            if (offset + leaderLength > responseData.length) {
                                return false;
                            }
                            System.arraycopy(responseData, offset, tmpData, 0, leaderLength);
                            lenUncompressed = GeoMath.readInt(tmpData, 0);
                            offset += leaderLength;
                            if (offset + lenCompressed > responseData.length) {
                                return false;
                            }
                        }
                        byte[] data2Uncompressed = new byte[lenCompressed];
                        System.arraycopy(responseData, offset, data2Uncompressed, 0, lenCompressed);
                        offset += lenCompressed;

                        if (compressed) {
                            // inflate receives the expected uncompressed size and the dispatcher's
                            // ioFactory, and its output replaces payload for this block only.
                            byte[] unCompressDataBlock = BaseComm.inflate(data2Uncompressed, lenUncompressed, request.dispatcher.ioFactory);
                            if (request.result.aborted) {
                                return false;
                            }
                            request.result.payload = unCompressDataBlock;
                        } else {
                            if (request.result.aborted) {
                                return false;
                            }
                            request.result.payload = data2Uncompressed;
                        }
                        if (request.listener != null) {
                            request.listener.onData(request.result);
                        }
                    }
                }
            } else if (compressed) // single block compressed
            {
                // Data of 4 to 7 bytes cannot hold the size field and fails here.
                if (offset + leaderLength > responseData.length) {
                    return false;
                }
                System.arraycopy(responseData, offset, tmpData, 0, leaderLength);
                int lenUncompressed = GeoMath.readInt(tmpData, 0);
                offset += leaderLength;
                // The rest after the code and the size field is compressed data; for example, 100
                // bytes of response leave 92 compressed bytes.
                dataCompressed -= (leaderLength + leaderLength);
                byte[] data2Uncompressed = new byte[dataCompressed];
                System.arraycopy(responseData, offset, data2Uncompressed, 0, dataCompressed);

                byte[] unCompressDataBlock = BaseComm.inflate(data2Uncompressed, lenUncompressed, request.dispatcher.ioFactory);
                if (request.result.aborted) {
                    return false;
                }
                request.result.payload = unCompressDataBlock;
                if (request.listener != null) {
                    // With a listener present, a log entry carrying the result is enqueued before
                    // onData runs.
                    Log2.enqueue(0, HttpTransfer.class.getName(), "", null, new Object[]{
                            "marts_handle_child", request.result
                    }, true);
                    request.listener.onData(request.result);
                }
            } else // not compress
            {
                if (request.result.aborted) {
                    return false;
                }
                // The whole response, leading code bytes included, becomes the payload.
                request.result.payload = responseData;
                if (request.listener != null) {
                    Log2.enqueue(0, HttpTransfer.class.getName(), "", null, new Object[]{
                            "marts_handle_child", request.result
                    }, true);
                    request.listener.onData(request.result);
                }
            }
        }
        // An abort raised during the last onData still turns the result into false.
        return request.result.aborted ? false : success;
    }
}
