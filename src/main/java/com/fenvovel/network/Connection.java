package com.fenvovel.network;

import java.io.IOException;

/**
 * An open connection made by {@link NetworkStatusHolder#open(String, int, boolean)}.
 */
public interface Connection {
    void close() throws IOException;
}
