package com.fenvovel.io.android;

import static org.junit.Assert.assertEquals;

import com.fenvovel.io.DecodingStream;
import com.fenvovel.io.EncodingStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The platform's Base64 streams: padding of the last group, and decoding back.
 */
public class AndroidIoFactoryTest {
    private final AndroidIoFactory io = new AndroidIoFactory(null);

    @Test
    public void encodesWithPadding() throws Exception {
        assertEquals("TWFu", encode("Man"));
        assertEquals("TWE=", encode("Ma"));
        assertEquals("TQ==", encode("M"));
    }

    @Test
    public void decodesWhatItEncoded() throws Exception {
        String text = "route 66, exit 3";
        DecodingStream in = io.createDecoder(new ByteArrayInputStream(encode(text).getBytes()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            out.write(b);
        }
        assertEquals(text, out.toString());
    }

    private String encode(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EncodingStream encoder = io.createEncoder(out);
        encoder.write(text.getBytes());
        encoder.close();
        return out.toString();
    }
}
