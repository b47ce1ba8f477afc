package com.fenvovel.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Creates the platform's streams and opens its bundled assets. The platform installs its
 * implementation once through {@link #init(IoFactory)}.
 */
public abstract class IoFactory {
    public static IoFactory instance;

    private static int initCount = 0;

    /** Only the first call takes effect. */
    public static synchronized void init(IoFactory factory) {
        if (initCount <= 0) {
            instance = factory;
            initCount++;
        }
    }

    public abstract EncodingStream createEncoder(OutputStream target);

    public abstract DecodingStream createDecoder(InputStream source);

    public abstract PropertyStore createPropertyStore();

    public abstract String[] listAssets(String path) throws IOException;

    public abstract InflaterStream createInflater(InputStream source) throws IOException;

    /** Opens a bundled asset by its path; a missing asset fails with an IOException. */
    public abstract InputStream openAsset(String name) throws IOException;

    /**
     * Reads the stream to its end. Callers (stream handlers, bundles) declare no IOException, as
     * AndroidIoFactory.openAsset does not: a read failure still reaches them unchanged.
     */
    public static byte[] readFully(InputStream input) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw IoFactory.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
