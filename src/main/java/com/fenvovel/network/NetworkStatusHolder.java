package com.fenvovel.network;

/**
 * Opens the app's connections. The platform installs its implementation once through
 * {@link #init(NetworkStatusHolder)}.
 */
public abstract class NetworkStatusHolder {
    public static NetworkStatusHolder instance;

    private static int initCount = 0;

    /** Supplies the proxy for new connections; may be null. */
    protected static NetworkHandler handler;

    /** Only the first call takes effect. */
    public static synchronized void init(NetworkStatusHolder factory) {
        if (initCount <= 0) {
            instance = factory;
            initCount++;
        }
    }

    public static void setHandler(NetworkHandler networkHandler) {
        handler = networkHandler;
    }

    /**
     * Opens a connection: http and https give an {@link HttpConnection}, socket a
     * {@link SocketConnection}, datagram a {@link DatagramConnection}.
     *
     * @param mode     1 read and write, 2 write only, 0 read only
     * @param timeouts whether reads and connects time out
     */
    public abstract Connection open(String url, int mode, boolean timeouts) throws ConnectionException;
}
