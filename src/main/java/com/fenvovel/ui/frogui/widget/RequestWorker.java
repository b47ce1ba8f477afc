package com.fenvovel.ui.frogui.widget;

// worker thread that runs only the latest queued request, discarding
// the older ones
final class RequestWorker extends Thread {
    private AsyncFilter owner;
    boolean stopRequested = false;

    RequestWorker(AsyncFilter owner, String mytag) {
        super(mytag);
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (!stopRequested && !stopRequested) {
            // Waits only when no request is queued. A non-empty queue goes straight to processing.
            if (owner.results == null || owner.results.size() <= 0) {
                synchronized (owner.wakeLock) {
                    try {
                        // sleep for up to 10 seconds or until notified
                        owner.wakeLock.wait(10000);
                    } catch (InterruptedException ex) {
                    }
                }
            }
            // The worker ends on a stop request or once no request has arrived for more than 10000
            // ms since owner.lastRequestTime.
            if (stopRequested
                    || (System.currentTimeMillis() - owner.lastRequestTime > 10000)) {
                break;
            }                                                                         
            // while a request is pending and a delay is set
            while (owner.pending && owner.delayMillis > 0) {
                synchronized (owner.wakeLock) {
                    // respecting the delay avoids running requests too
                    // frequently
                    owner.pending = false;
                    try {
                        // sleep for up to delay millis or until notified
                        // of a new request
                        owner.wakeLock.wait(owner.delayMillis);
                    } catch (InterruptedException ex) {
                    }
                }
            }
            // take the latest request, discarding all previous
            FilterRequest latestRequest;
            synchronized (owner.resultsLock) {
                int len = owner.results.size();
                if (len <= 0) {                     
                    continue;
                } else {
                    latestRequest = (com.fenvovel.ui.frogui.widget.FilterRequest) owner.results
                            .elementAt(len - 1);
                }
            }
            // Runs outside resultsLock so that new requests can still be queued while processing.
            FilterResult filterResult = owner.process(latestRequest);
            if (stopRequested) {
                break;
            }
            synchronized (owner.resultsLock) {
                // if a new request has occurred, skip this cycle
                int len = owner.results.size();
                if (len <= 0) {
                    continue;
                }
                // else check that new entry is the same
                FilterRequest tmpRequest = (com.fenvovel.ui.frogui.widget.FilterRequest) owner.results.elementAt(len - 1);
                // The timestamps differ when a newer request arrived during processing. The result
                // is then dropped and the queue is left for the next pass.
                if (latestRequest.timestamp != tmpRequest.timestamp) {
                    continue;
                }
                // The queue is cleared only after a match, so a newer request is never lost.
                owner.results.removeAllElements();
            }
            if (stopRequested) {
                break;
            }
            if (filterResult == null) {
                continue;
            }
            // The result carries the text of the request it was computed from.
            filterResult.text = latestRequest.text;
            owner.publish(filterResult);
            if (stopRequested) {
                break;
            }
        }                                                                           
    }
}
