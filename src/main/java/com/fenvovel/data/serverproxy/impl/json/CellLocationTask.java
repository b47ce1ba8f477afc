/*
 * Sends one prepared byte body by HTTP POST on a thread-pool loop and reports the outcome to a
 * TransferListener through a shared TransferState. runLoop opens the connection, writes the body,
 * reads a 200 reply fully into the state's payload and calls onData, then closes everything.
 * Unless stopped meanwhile, it then calls onHeaders and records the owner's location on success,
 * or onStart on failure. stop may run on another thread: it sets the volatile flag and closes the
 * live connection.
 */
package com.fenvovel.data.serverproxy.impl.json;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.TransferListener;
import com.fenvovel.comm.TransferState;
import com.fenvovel.comm.Url;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.threadpool.TaskLoop;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class CellLocationTask implements TaskLoop {
    private GoogleCellLocationProxy owner;
    private TransferListener listener;
    /**
     * Carries the body in and the payload and a numeric status out; status moves 1 (opening), 2
     * (body written), 4 (reading), then ends at 0 on success, 13 on a non-200 reply or
     * IOException, or 14 on any other exception.
     */
    private TransferState request;
    private volatile boolean cancelled;
    private Url url;
    private RetryConfig comm;
    /**
     * Stored as soon as the connection opens so stop(), on another thread, can close it; volatile
     * makes that write visible there.
     */
    private volatile HttpConnection connection;

    public CellLocationTask(GoogleCellLocationProxy proxy, String name, Url url, RetryConfig comm, byte[] body, TransferListener listener) {
        owner = proxy;
        request = new TransferState(name, (byte) 1);
        request.body = body;
        this.url = url;
        this.comm = comm;
        this.listener = listener;
    }

    @Override
    public final void runLoop(int index) {
        // A task stopped before it starts does nothing and calls no listener.
        if (!cancelled) {
            HttpConnection httpConnection = null;
            Object output = null;
            Object input = null;
            try {
                request.status = 1;
                httpConnection = (HttpConnection) ((NetworkStatusHolder.instance).open(comm.getServiceLocator().toAddress(url), 1, true));
                connection = httpConnection;
                httpConnection.setRequestMethod("POST");
                output = httpConnection.openOutputStream();
                ((OutputStream) output).write(request.body);
                request.status = 2;
                if (httpConnection.getResponseCode() == 200) {
                    request.status = 4;
                    input = httpConnection.openInputStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // Reads in 512-byte chunks until end of stream; a 1300-byte reply arrives as
                    // 512, 512 and 276 bytes, all appended to the buffer.
                    byte[] chunk = new byte[512];
                    int read;
                    while ((read = ((InputStream) input).read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                    request.payload = buffer.toByteArray();
                    request.status = 0;
                    // onData runs while the streams are still open and before the cancel check
                    // below, so it can fire even for a task that is stopped right afterwards.
                    listener.onData(request);
                } else {
                    request.status = 13;
                    input = null;
                }
            } catch (IOException e) {
                Log2.logError(getClass().getName(), e);
                request.status = 13;
            } catch (Exception e) {
                Log2.logError(getClass().getName(), e);
                request.status = 14;
            } finally {
                // Each close has its own try so a failure closing one resource still lets the
                // others close; close errors are dropped.
                try {
                    if (output != null) {
                        ((OutputStream) output).close();
                        output = null;
                    }
                } catch (IOException e) {
                }
                try {
                    if (input != null) {
                        ((InputStream) input).close();
                        input = null;
                    }
                } catch (IOException e) {
                }
                try {
                    if (httpConnection != null) {
                        httpConnection.close();
                        httpConnection = null;
                    }
                } catch (IOException e) {
                }
            }
            try {
                // If stop closed the connection mid-transfer, the run ends above as a failure, and
                // this check keeps that from being reported through onStart.
                if (cancelled) {
                    return;
                }
                if (request.status == 0) {
                    listener.onHeaders(request);
                    // Only on success is the owner's location field handed to LocationService,
                    // tagged "GOOGLE".
                    LocationService.getInstance().recordLocation(owner.location, "GOOGLE");
                } else {
                    listener.onStart(request);
                }
            } catch (Exception e) {
                Log2.logError(getClass().getName(), e);
            }
        }
    }

    @Override
    public final void stop() {
        // The flag is set before closing so runLoop, once its blocked call fails, sees the stop
        // and skips the final callbacks.
        cancelled = true;
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception e) {
                Log2.logError(getClass().getName(), e);
            }
        }
    }

    @Override
    public final boolean isStopped() {
        // True only after stop(); a run that finishes normally leaves it false.
        return cancelled;
    }
}
