package com.fenvovel.network;

import java.io.IOException;

/**
 * Sends UDP packets to a "datagram://host:port" address.
 */
public interface DatagramConnection extends Connection {
    /** A packet holding the first length bytes of data. */
    byte[] newDatagram(byte[] data, int length);

    void send(byte[] datagram) throws IOException;
}
