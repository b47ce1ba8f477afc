/*
 * Checks whether the activation server answers by sending GET requests from a TaskLoop. runLoop
 * tries up to 30 times on a slow device that is not offline and 4 times otherwise. Each attempt
 * opens and closes its own connection, and a failed attempt is followed by a one-second sleep. The
 * connection field and the volatile cancelled flag are shared with stop(), which closes whatever
 * connection is open and sets the flag that ends the loop and suppresses the report. When the loop
 * ends without being cancelled, PingResultNotifier hands this object, with reachable and
 * responseCode, to the listener.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * Polls the activation page (on the server the system property fenvovel.server names, else the
 * fixed host) until it answers 200, the attempts or time run out, or stop() is called. It
 * reports once on the UI thread.
 */
public final class NetworkPinger implements TaskLoop {
    private String activateUrl = System.getProperty("fenvovel.server", "http://appstore.example") + "/web/activate/activate.html";
    private HttpConnection connection;
    private volatile boolean cancelled = false;
    /**
     * Set true only on a 200 answer and never reset, so it stays false unless some attempt
     * succeeded.
     */
    public boolean reachable = false;
    /**
     * Holds the code of the latest answer received; it stays -1 if no attempt got as far as a
     * response code.
     */
    public int responseCode = -1;
    final PingListener listener;
    private String url;

    public NetworkPinger(PingListener listener) {
        this.listener = listener;
    }

    @Override
    public final void runLoop(int period) {
        long start = System.currentTimeMillis();
        long passed = 0;
        int attemptsLeft;
        if (ModuleConfig.isSlowDevice() && !ModuleConfig.isOffline()) {
            attemptsLeft = 30;
        } else {
            attemptsLeft = 4;
        }
        // Total time budget in milliseconds: 4 attempts give 8000 and 30 attempts give 60000.
        int limit = attemptsLeft * 2000;
        while (true) {
            // passed stays 0 until the first failed attempt, so passed - start is negative on the
            // first pass and the time check cannot stop the first try.
            if (this.cancelled || attemptsLeft <= 0 || passed - start >= ((long) limit)) {
                break;
            }
            boolean success = false;
            // Reset before each attempt, so if open() fails, the close calls below and stop() see
            // no stale connection from the previous attempt.
            this.connection = null;
            this.url = this.activateUrl;
            try {
                this.connection = (HttpConnection) NetworkStatusHolder.instance.open(this.url, (byte) 0, true);
                this.connection.setRequestMethod("GET");
                this.connection.setRequestProperty("content-type", "text/plain");
                this.connection.setRequestProperty("Connection", "close");
                this.responseCode = this.connection.getResponseCode();
                if (this.responseCode == 200) {
                    success = true;
                    this.reachable = true;
                } else {
                    Log2.log((byte) 3, "ping network", "ping network [ " + this.url + " ], response code : " + this.responseCode);
                }
                try {
                    if (this.connection != null) {
                        this.connection.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (this.connection != null) {
                        this.connection.close();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (this.connection != null) {
                        this.connection.close();
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                throw th;
            }
            if (success) {
                break;
            }
            attemptsLeft--;
            // Sampled before the one-second sleep, so the time check only counts that sleep after
            // the next attempt.
            passed = System.currentTimeMillis();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e5) {
                e5.printStackTrace();
            }
        }
        // A stopped pinger reports nothing; otherwise the listener runs later on the UI thread
        // through PingResultNotifier.
        if (!this.cancelled) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new PingResultNotifier(this));
        }
    }

    @Override
    public final void stop() {
        if (this.connection != null) {
            try {
                this.connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The loop reads this flag only between attempts, so an attempt already under way ends on
        // its own before the loop stops.
        this.cancelled = true;
    }

    @Override
    public final boolean isStopped() {
        return this.cancelled;
    }
}
