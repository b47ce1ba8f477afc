/*
 * Runnable started by Log2.init that dispatches Log2's queued records oldest first and waits on
 * the queue lock when idle. After shutdown sets stopRequested, it drains what is left, clears the
 * queue and the sinks, and returns.
 */
package com.fenvovel.logger;

final class LogWorker implements Runnable {
    /**
     * Set by Log2.shutdown while holding the queue lock.
     */
    boolean stopRequested;

    @Override
    public final void run() {
        do {
            try {
                while (!Log2.getQueue().isEmpty()) {
                    LogRecord record = (LogRecord) Log2.getQueue().elementAt(0);
                    Log2.getQueue().removeElementAt(0);

                    Log2.dispatch(record);
                }

                if (this.stopRequested)
                    break;

                synchronized (Log2.getQueueLock()) {
                    // Both checks are repeated under the lock, so a notify sent between the drain
                    // and this point is not missed.
                    if (Log2.getQueue().isEmpty() && !this.stopRequested)
                        Log2.getQueueLock().wait(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (true);

        Log2.getQueue().removeAllElements();
        Log2.getSinks().removeAllElements();
    }
}
