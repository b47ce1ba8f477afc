package com.fenvovel.network.android;

import com.fenvovel.network.Connection;
import com.fenvovel.network.ConnectionException;
import com.fenvovel.network.DatagramConnection;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.network.ProxyAddress;
import com.fenvovel.network.SocketConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;

/**
 * Connections over the platform's Java networking: HttpURLConnection for http and https, plain
 * sockets for socket and datagram addresses.
 */
public final class AndroidNetwork extends NetworkStatusHolder {

    private static final int TIMEOUT = 30000;

    @Override
    public final Connection open(String url, int mode, boolean timeouts) throws ConnectionException {
        try {
            int schemeEnd = url.indexOf("://");
            String scheme = schemeEnd < 0 ? "http" : url.substring(0, schemeEnd).toLowerCase();
            if (scheme.equals("http") || scheme.equals("https")) {
                ProxyAddress proxy = handler == null ? null : handler.getProxy();
                URL target = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) (proxy == null ? target.openConnection()
                        : target.openConnection(new Proxy(Proxy.Type.HTTP,
                                new InetSocketAddress(proxy.host, proxy.port))));
                // HttpTransfer follows a 302 itself.
                conn.setInstanceFollowRedirects(false);
                if (timeouts) {
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                }
                return new HttpLink(conn);
            }
            String authority = url.substring(schemeEnd + 3);
            int slash = authority.indexOf('/');
            if (slash >= 0) {
                authority = authority.substring(0, slash);
            }
            int colon = authority.lastIndexOf(':');
            String host = authority.substring(0, colon);
            int port = Integer.parseInt(authority.substring(colon + 1));
            if (scheme.equals("socket")) {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), timeouts ? TIMEOUT : 0);
                if (timeouts) {
                    socket.setSoTimeout(TIMEOUT);
                }
                return new SocketLink(socket);
            }
            if (scheme.equals("datagram")) {
                return new DatagramLink(new InetSocketAddress(InetAddress.getByName(host), port));
            }
            throw new ConnectionException("unsupported address " + url);
        } catch (ConnectionException e) {
            throw e;
        } catch (Exception e) {
            ConnectionException ce = new ConnectionException(url + ": " + e.getMessage());
            ce.initCause(e);
            throw ce;
        }
    }

    static final class HttpLink implements HttpConnection {
        private final HttpURLConnection conn;

        HttpLink(HttpURLConnection conn) {
            this.conn = conn;
        }

        @Override
        public void setRequestMethod(String method) throws IOException {
            conn.setRequestMethod(method);
        }

        @Override
        public void setRequestProperty(String key, String value) {
            conn.setRequestProperty(key, value);
        }

        @Override
        public OutputStream openOutputStream() throws IOException {
            conn.setDoOutput(true);
            return conn.getOutputStream();
        }

        @Override
        public int getResponseCode() throws IOException {
            return conn.getResponseCode();
        }

        @Override
        public String getResponseMessage() throws IOException {
            return conn.getResponseMessage();
        }

        @Override
        public String getHeaderField(String name) {
            return conn.getHeaderField(name);
        }

        @Override
        public long getLength() {
            return conn.getContentLengthLong();
        }

        @Override
        public String getContentEncoding() {
            return conn.getContentEncoding();
        }

        @Override
        public InputStream openInputStream() throws IOException {
            return conn.getInputStream();
        }

        @Override
        public void close() {
            conn.disconnect();
        }
    }

    static final class SocketLink implements SocketConnection {
        private final Socket socket;

        SocketLink(Socket socket) {
            this.socket = socket;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    static final class DatagramLink implements DatagramConnection {
        private final InetSocketAddress target;

        private final DatagramSocket socket;

        DatagramLink(InetSocketAddress target) throws IOException {
            this.target = target;
            this.socket = new DatagramSocket();
        }

        @Override
        public byte[] newDatagram(byte[] data, int length) {
            byte[] packet = new byte[length];
            System.arraycopy(data, 0, packet, 0, length);
            return packet;
        }

        @Override
        public void send(byte[] datagram) throws IOException {
            socket.send(new DatagramPacket(datagram, datagram.length, target));
        }

        @Override
        public void close() {
            socket.close();
        }
    }
}
