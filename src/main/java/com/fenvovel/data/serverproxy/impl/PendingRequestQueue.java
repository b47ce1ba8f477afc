/*
 * Queue of pending request ids that can be read as a Vector and cleared.
 */
package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

public interface PendingRequestQueue {
    public Vector getPending();

    public void clearPending();

    public void addPending(int requestId);
}
