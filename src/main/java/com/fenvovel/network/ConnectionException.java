package com.fenvovel.network;

import java.io.IOException;

/**
 * A connection could not be opened.
 */
public class ConnectionException extends IOException {
    public ConnectionException(String message) {
        super(message);
    }
}
