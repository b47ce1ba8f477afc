package com.fenvovel.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A TCP stream to a "socket://host:port" address.
 */
public interface SocketConnection extends Connection {
    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;
}
