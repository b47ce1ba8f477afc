package com.fenvovel.i18n;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.io.DecodingStream;
import com.fenvovel.io.EncodingStream;
import com.fenvovel.io.InflaterStream;
import com.fenvovel.io.IoFactory;
import com.fenvovel.io.PropertyStore;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Strings by id and family, with the en_US fallback and downloaded overrides, and files by name.
 */
public class StringBundleTest {
    private final Map<String, byte[]> assets = new HashMap<String, byte[]>();

    private final IoFactory io = new IoFactory() {
        public EncodingStream createEncoder(OutputStream target) {
            return null;
        }

        public DecodingStream createDecoder(InputStream source) {
            return null;
        }

        public PropertyStore createPropertyStore() {
            return null;
        }

        public String[] listAssets(String path) {
            return new String[0];
        }

        public InflaterStream createInflater(InputStream source) {
            return null;
        }

        public InputStream openAsset(String name) {
            byte[] data = assets.get(name);
            if (data == null) {
                throw new IllegalArgumentException(name);
            }
            return new ByteArrayInputStream(data);
        }
    };

    @Test
    public void stringsFollowTheLocaleAndFallBackToEnglish() throws Exception {
        this.assets.put("common/en_US.properties", "5000=OK\n5001=Cancel\n".getBytes("ISO-8859-1"));
        this.assets.put("common/es_MX.properties", "5000=Aceptar\n".getBytes("ISO-8859-1"));
        StringBundle bundle = new StringBundle("en_US", this.io, null);

        assertEquals("OK", bundle.getString(5000, "common"));
        bundle.setLocale("es_MX");
        assertEquals("Aceptar", bundle.getString(5000, "common"));
        assertEquals("Cancel", bundle.getString(5001, "common"));
        assertEquals("", bundle.getString(5002, "common"));
        assertEquals("", bundle.getString(30001, "nav"));
    }

    @Test
    public void downloadedResourcesOverrideTheAssets() throws Exception {
        this.assets.put("common/en_US.properties", "5000=OK\n".getBytes("ISO-8859-1"));
        this.assets.put("vast/icon.png", new byte[] { 1, 2 });
        StringBundle bundle = new StringBundle("en_US", this.io, null);

        assertArrayEquals(new byte[] { 1, 2 }, bundle.getResourceBytes("icon.png", "vast"));
        assertNull(bundle.getResourceBytes("missing.png", "vast"));

        bundle.getResourcePool().putString(5000, "en_US", "Fine");
        bundle.getResourcePool().getBundle("images", "vast", false).put("icon.png", new byte[] { 3 });
        assertEquals("Fine", bundle.getString(5000, "common"));
        assertArrayEquals(new byte[] { 3 }, bundle.getResourceBytes("icon.png", "vast"));

        bundle.setLocale("es_MX");
        assertEquals("Fine", bundle.getString(5000, "common"));
    }
}
