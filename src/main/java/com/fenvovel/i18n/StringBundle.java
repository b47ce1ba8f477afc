package com.fenvovel.i18n;

import com.fenvovel.io.IoFactory;
import com.fenvovel.persistent.StoreFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Localized strings and resource bytes read from the app's assets through IoFactory.
 * Layout: strings in {@code <family>/<locale>.properties} (key = decimal id), bytes in
 * {@code <family>/<name>}. Downloaded resources in the ResourcePool come first; a locale
 * without the string falls back to en_US.
 */
public class StringBundle {
    static final String DEFAULT_LOCALE = "en_US";

    private String locale;
    private final IoFactory io;
    private final ResourcePool pool;
    private final Hashtable families = new Hashtable();

    public StringBundle(String locale, IoFactory io, StoreFactory store) {
        this.locale = locale == null ? DEFAULT_LOCALE : locale;
        this.io = io;
        this.pool = new ResourcePool(store);
    }

    public synchronized void setLocale(String locale) {
        this.locale = locale == null ? DEFAULT_LOCALE : locale;
    }

    public ResourcePool getResourcePool() {
        return this.pool;
    }

    /**
     * Never null: an unknown id gives an empty string.
     */
    public synchronized String getString(int id, String family) {
        String text = this.pool.getString(id, this.locale);
        if (text == null) {
            text = strings(family, this.locale).getProperty(String.valueOf(id));
        }
        if (text == null && !DEFAULT_LOCALE.equals(this.locale)) {
            text = this.pool.getString(id, DEFAULT_LOCALE);
            if (text == null) {
                text = strings(family, DEFAULT_LOCALE).getProperty(String.valueOf(id));
            }
        }
        return text == null ? "" : text;
    }

    /**
     * The bytes of a resource file of a family, or null when there is none.
     */
    public byte[] getResourceBytes(String name, String family) {
        byte[] data = this.pool.getBytes(name);
        if (data != null) {
            return data;
        }
        return read(family + "/" + name);
    }

    private Properties strings(String family, String locale) {
        String path = family + "/" + locale + ".properties";
        Properties props = (Properties) this.families.get(path);
        if (props == null) {
            props = new Properties();
            byte[] data = read(path);
            if (data != null) {
                try {
                    props.load(new java.io.ByteArrayInputStream(data));
                } catch (IOException e) {
                    // an unreadable file counts as empty
                }
            }
            this.families.put(path, props);
        }
        return props;
    }

    private byte[] read(String path) {
        if (this.io == null) {
            return null;
        }
        try {
            InputStream in = this.io.openAsset(path);
            try {
                return in == null ? null : IoFactory.readFully(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e) {
            // a missing asset reads as none
            return null;
        }
    }
}
