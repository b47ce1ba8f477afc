/*
 * Notified with the server list when it is loaded and when it is updated.
 */
package com.fenvovel.app;

public interface ServerListListener {
    void onLoaded(String[] servers);

    void onUpdated(String[] servers);
}
