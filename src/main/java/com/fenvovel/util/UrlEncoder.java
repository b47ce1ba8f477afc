package com.fenvovel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import com.fenvovel.data.serverproxy.RequestCallback;

/**
 * leaves the following characters unencoded:<br>
 * - ( dash )<br>
 * * ( asterisk )<br>
 * . ( period )<br>
 * _ ( underscore )<br>
 * 0-9 ( numbers )<br>
 * A-Z ( uppercase letters )<br>
 * a-z ( lowercase letters )<br>
 * space ( encoded as + sign )<br>
 * All other characters are percent-encoded in the given encoding.
 */
public final class UrlEncoder {

    private static String SAFE_CHARS = 
        "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ -_.*";
    
    /*
     * @param s String
     * @param enc String_Encoding
     * @return String
     * @throws UnsupportedEncodingException
     */
    public static String encode(final String s, final String enc)
    throws UnsupportedEncodingException {

        final StringBuffer buf = new StringBuffer(s.length());
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(10);
        // An unknown encoding throws UnsupportedEncodingException here, before any character is
        // read.
        OutputStreamWriter writer = new OutputStreamWriter(baos, enc);        
        boolean mustResetWriter = false;
        boolean changed = false;

        for (int idx = 0; idx < s.length(); idx++) {
            int c = (int) s.charAt(idx);

            if (isSafe(c)) {
                // Space is safe but becomes '+': "a b" gives "a+b".
                if (c == ' ') {                  
                    c = '+';
                    changed = true;
                }                
                buf.append((char) c);
                // After any safe character, the next unsafe one gets a new writer, so each unsafe
                // run is encoded on its own.
                mustResetWriter = true;

            } else {/*
                     * convert to external encoding before hex conversion
                     */
                try {
                    if (mustResetWriter) {
                        writer = new OutputStreamWriter(baos, enc);
                        mustResetWriter = false;
                    }

                    // Characters from 0x80 up are never safe and always take this path.
                    writer.write(c);

                    /*
                     * If this character represents the start of a Unicode surrogate pair,
                     * then pass the next char and continue on.
                     */
                    if (c >= 0xD800 && c <= 0xDBFF) {
                        
                        if (idx + 1 < s.length()) {
                            final int d = (int) s.charAt(idx + 1);
                           
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                               
                                writer.write(d);
                                idx++;
                            }
                        }
                    }
                    // flush moves the encoded bytes into baos before they are read.
                    writer.flush();
                } catch (IOException e) {
                  
                    // On a write failure the character is dropped along with any partial bytes.
                    baos.reset();
                    continue;
                }
                
                final byte[] bytes = baos.toByteArray();
           
                for (int j = 0; j < bytes.length; j++) {
                    buf.append('%');
                    // Two hex digits per byte, high nibble first; & 0xF strips sign extension, so
                    // (byte) 0xC3 gives nibbles 12 and 3.
                    buf.append(RequestCallback.hexDigit(((int) bytes[j] >> 4) & 0xF, 16));
                    buf.append(RequestCallback.hexDigit((int) bytes[j] & 0xF, 16));
                   
                }
                baos.reset();
                changed = true;
            }
        }
        // When nothing changed, the input string itself is returned.
        return (changed ? buf.toString() : s);
    }
    private static boolean isSafe(final int c) {
        // Linear scan of SAFE_CHARS; only ASCII letters, digits, space and -_.* match.
        for (int i = 0, size = SAFE_CHARS.length(); i < size; i++) {
            if (SAFE_CHARS.charAt(i) == c) {
                return true;
            }
        }
        return false;
    }
}
