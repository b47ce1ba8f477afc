package com.fenvovel.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.network.android.AndroidNetwork;
import com.fenvovel.threadpool.ThreadPool;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The request sender posts a proxy's bytes to the server and hands the reply back; redirects are
 * followed and failing replies end in an error after the retries.
 */
public class RetryConfigTest {
    private HttpServer server;

    private byte[] received;

    private String tnAppHeader;

    private int calls;

    private RetryConfig sender;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/pb", exchange -> {
            calls++;
            received = readAll(exchange.getRequestBody());
            tnAppHeader = exchange.getRequestHeaders().getFirst("isTnApp");
            byte[] reply = "reply".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://localhost:" + port() + "/pb");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            calls++;
            readAll(exchange.getRequestBody());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        RetryConfig.baseDelay = 1;
        ThreadPool pool = new ThreadPool(2, false, 90);
        sender = new RetryConfig(new AndroidNetwork(), null, pool, pool);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postsTheBodyAndReturnsTheReply() throws Exception {
        Listener listener = send("/pb");
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertArrayEquals(new byte[] {1, 2, 3}, received);
        assertEquals("true", tnAppHeader);
        assertEquals(0, listener.status);
        assertArrayEquals("reply".getBytes(), listener.payload);
    }

    @Test
    public void followsARedirect() throws Exception {
        Listener listener = send("/moved");
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertEquals(0, listener.status);
        assertArrayEquals("reply".getBytes(), listener.payload);
    }

    @Test
    public void aFailingServerIsRetriedThenReported() throws Exception {
        Listener listener = send("/broken");
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertEquals(3, listener.status);
        assertEquals(1 + RetryConfig.maxRetries, calls);
    }

    private Listener send(String path) {
        Listener listener = new Listener();
        Url url = new UrlBuilder().createUrl("http", "localhost", port(), path.substring(1));
        sender.send("Test", url, new byte[] {1, 2, 3}, null, 0, 5000L, listener);
        return listener;
    }

    private int port() {
        return server.getAddress().getPort();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Records the transfer's outcome: onHeaders on success, onStart on failure. */
    private static final class Listener implements TransferListener {
        final CountDownLatch done = new CountDownLatch(1);

        volatile int status = -1;

        volatile byte[] payload;

        public void onStart(TransferState state) {
            status = state.status;
            done.countDown();
        }

        public boolean isCancelled() {
            return true;
        }

        public void onHeaders(TransferState state) {
            status = state.status;
            done.countDown();
        }

        public void onData(TransferState state) {
            payload = state.payload;
        }

        public void onFinish(TransferState state) {
        }
    }
}
