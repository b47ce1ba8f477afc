/*
 * Downloads the body of a URL as bytes over the app's network layer, unwrapping gzip when the
 * response header names it. A non-200 status or any exception yields null. The callback field is
 * read by LoginFetchTask after fetch returns.
 */
package com.fenvovel.module.login;

import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkStatusHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

final class LoginBytesFetcher {
    LoginImageHolder callback;

    static byte[] fetch(String url) {
        HttpConnection hconn = null;

        try {
            hconn = (HttpConnection) NetworkStatusHolder.instance.open(url,
                    0, true);

            hconn.setRequestMethod("GET");
            hconn.setRequestProperty("content-type", "text/html; charset=UTF-8");
            // Identity encoding is requested, but a gzip reply is still unwrapped below.
            hconn.setRequestProperty("Accept-Encoding", "identity");

            int rspCode = hconn.getResponseCode();
            if (rspCode == 200) {
                String contentEncoding = hconn.getContentEncoding();
                InputStream in = null;
                ByteArrayOutputStream bout = null;
                try {
                    byte[] data = new byte[512];
                    int len;
                    in = hconn.openInputStream();
                    // The encoding header is matched after trimming and lower-casing, so " GZIP"
                    // also selects decompression.
                    if (contentEncoding != null && contentEncoding.trim().toLowerCase().contains("gzip")) {
                        in = new GZIPInputStream(in);
                    }
                    bout = new ByteArrayOutputStream();

                    // Copies in 512-byte chunks until read returns -1 at the end of the stream.
                    while ((len = in.read(data)) != -1) {
                        bout.write(data, 0, len);
                        bout.flush();
                    }

                    return bout.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        bout.close();
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (hconn != null) {
                try {
                    // The connection is closed on every path, including after a successful return,
                    // since finally runs once the return value is ready.
                    hconn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A non-200 status, or a read failure caught inside, ends here with null.
        return null;
    }

}
