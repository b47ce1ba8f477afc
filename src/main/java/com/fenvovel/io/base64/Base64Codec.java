package com.fenvovel.io.base64;

import java.io.ByteArrayOutputStream;

/**
 * Streaming Base64 (standard alphabet, '=' padding, no line breaks). Data is fed in pieces
 * through encode or decode, a negative length marking the end, and the output is collected
 * with readResults.
 */
final class Base64Codec {
    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private final ByteArrayOutputStream results = new ByteArrayOutputStream();

    /** Input bytes (encoding) or 6-bit values (decoding) waiting for a full group. */
    private final int[] pending = new int[4];

    private int pendingCount;

    private boolean eof;

    /** The caller's array may be filled directly; results are buffered here instead. */
    void setInitialBuffer(byte[] out, int offset, int length) {
    }

    boolean hasData() {
        return results.size() > 0;
    }

    int available() {
        return results.size();
    }

    /** Moves up to length results into data; -1 once the input has ended and all was read. */
    int readResults(byte[] data, int offset, int length) {
        int size = results.size();
        if (size == 0) {
            return eof ? -1 : 0;
        }
        byte[] all = results.toByteArray();
        int n = Math.min(length, size);
        System.arraycopy(all, 0, data, offset, n);
        results.reset();
        results.write(all, n, size - n);
        return n;
    }

    void encode(byte[] in, int offset, int length) {
        if (eof) {
            return;
        }
        if (length < 0) {
            eof = true;
            if (pendingCount > 0) {
                int bits = pending[0] << 16 | (pendingCount > 1 ? pending[1] << 8 : 0);
                results.write(ALPHABET[(bits >> 18) & 63]);
                results.write(ALPHABET[(bits >> 12) & 63]);
                results.write(pendingCount > 1 ? ALPHABET[(bits >> 6) & 63] : '=');
                results.write('=');
                pendingCount = 0;
            }
            return;
        }
        for (int i = offset; i < offset + length; i++) {
            pending[pendingCount++] = in[i] & 0xFF;
            if (pendingCount == 3) {
                int bits = pending[0] << 16 | pending[1] << 8 | pending[2];
                results.write(ALPHABET[(bits >> 18) & 63]);
                results.write(ALPHABET[(bits >> 12) & 63]);
                results.write(ALPHABET[(bits >> 6) & 63]);
                results.write(ALPHABET[bits & 63]);
                pendingCount = 0;
            }
        }
    }

    /** Characters outside the alphabet are skipped; '=' ends the data. */
    void decode(byte[] in, int offset, int length) {
        if (eof) {
            return;
        }
        if (length < 0) {
            eof = true;
        }
        for (int i = offset; i < offset + length && !eof; i++) {
            int c = in[i];
            if (c == '=') {
                eof = true;
                break;
            }
            int value = c >= 'A' && c <= 'Z' ? c - 'A' : c >= 'a' && c <= 'z' ? c - 'a' + 26
                    : c >= '0' && c <= '9' ? c - '0' + 52 : c == '+' ? 62 : c == '/' ? 63 : -1;
            if (value < 0) {
                continue;
            }
            pending[pendingCount++] = value;
            if (pendingCount == 4) {
                int bits = pending[0] << 18 | pending[1] << 12 | pending[2] << 6 | pending[3];
                results.write(bits >> 16);
                results.write(bits >> 8);
                results.write(bits);
                pendingCount = 0;
            }
        }
        if (eof && pendingCount > 1) {
            int bits = pending[0] << 18 | pending[1] << 12 | (pendingCount > 2 ? pending[2] << 6 : 0);
            results.write(bits >> 16);
            if (pendingCount > 2) {
                results.write(bits >> 8);
            }
            pendingCount = 0;
        }
    }
}
