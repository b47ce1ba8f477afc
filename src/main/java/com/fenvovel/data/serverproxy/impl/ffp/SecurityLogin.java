package com.fenvovel.data.serverproxy.impl.ffp;

import com.fenvovel.location.GpsLocation;
import com.fenvovel.network.HttpConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The FPP location service's session: one login per fetch, whose 200 answer carries the fixed
 * position (latitude, longitude as ints, accuracy as a float), and the upload of the device's own
 * fixes (latitude, longitude, fix time). One upload at a time.
 */
public final class SecurityLogin {

    private static final SecurityLogin instance = new SecurityLogin();

    private GpsLocation lastLocation;

    private volatile boolean uploading;

    private SecurityLogin() {
    }

    public static SecurityLogin getInstance() {
        return instance;
    }

    public boolean isUploading() {
        return uploading;
    }

    public GpsLocation getLastLocation() {
        return lastLocation;
    }

    /** Sends the login and, on 200, reads the position from the answer; returns the HTTP status. */
    public int doLogin(HttpConnection connection) throws IOException {
        connection.setRequestMethod("GET");
        int status = connection.getResponseCode();
        if (status == 200) {
            DataInputStream in = new DataInputStream(connection.openInputStream());
            try {
                GpsLocation location = new GpsLocation("fpp");
                location.setLatitude(in.readInt());
                location.setLongitude(in.readInt());
                location.setAccuracy(in.readFloat());
                location.setFixTime(System.currentTimeMillis());
                location.setValid(true);
                lastLocation = location;
            } finally {
                in.close();
            }
        }
        return status;
    }

    /** Uploads one fix; returns the HTTP status. */
    public int uploadInfo(GpsLocation location, HttpConnection connection) throws IOException {
        uploading = true;
        try {
            connection.setRequestMethod("POST");
            DataOutputStream out = new DataOutputStream(connection.openOutputStream());
            try {
                out.writeInt(location.getLatitude());
                out.writeInt(location.getLongitude());
                out.writeLong(location.getFixTime());
            } finally {
                out.close();
            }
            return connection.getResponseCode();
        } finally {
            uploading = false;
        }
    }
}
