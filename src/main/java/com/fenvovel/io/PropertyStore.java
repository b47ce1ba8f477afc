package com.fenvovel.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * Key and value pairs loaded from a properties text.
 */
public interface PropertyStore {
    void load(InputStream input) throws IOException;

    String getProperty(String key);

    Enumeration propertyNames();

    int size();
}
