package com.fenvovel.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An HTTP request and its reply. The request is sent when the reply is first asked for.
 */
public interface HttpConnection extends Connection {
    void setRequestMethod(String method) throws IOException;

    void setRequestProperty(String key, String value) throws IOException;

    OutputStream openOutputStream() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseMessage() throws IOException;

    String getHeaderField(String name);

    /** The reply's content length, or -1 when it is not known. */
    long getLength();

    String getContentEncoding() throws IOException;

    InputStream openInputStream() throws IOException;
}
