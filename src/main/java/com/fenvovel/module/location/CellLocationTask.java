/*
 * Decides when to ask the location service for a network fix, using limits read from the
 * server-driven config once in the constructor and converted from seconds to milliseconds.
 * schedule or scheduleForced registers the task with the TaskScheduler, which then calls execute
 * and uses getInterval and the last-run accessors to time later runs. Each execute checks for a
 * usable recent location and, on a miss, counts the attempt and either requests a network location
 * or gives up once the budget is spent, unregistering itself in both cases.
 */
package com.fenvovel.module.location;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerDrivenConfig;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;

final class CellLocationTask implements TimedTask {

    private static int minRetryInterval = 45 * 1000;

    private static int maxRetryInterval = 300 * 1000;

    /**
     * 45 seconds for default.
     */

    protected static int defaultUploadInterval = 45 * 1000;

    private long lastSendTime;

    private LocationService controller;

    private int maxRequestTimes = 0;

    private int retryInterval = 0;

    private int liveTime = 0;
    
    private int uploadInterval = 0;

    /**
     * Last run time used by the scheduler
     */
    private long startTime;

    private int requestCount = 0;

    private boolean cellLocationEnabled = true;

    private boolean forced = false;

    protected CellLocationTask(LocationService controller) {
        this.controller = controller;

        ServerDrivenConfig serverDrivenConfig = MiscDao.getInstance()
                .getServerDrivenConfig();

        if (serverDrivenConfig != null) {
            try {
                int enabled = serverDrivenConfig
                        .getIntValue("CELL_LOCATION_ENABLE");
                // Only a config value of -1 or 1 enables the task; any other value leaves it
                // disabled, so schedule does nothing.
                cellLocationEnabled = enabled == -1
                        || enabled == 1;
                maxRequestTimes = serverDrivenConfig
                        .getIntValue("CELL_LOCATION_REQUEST_TIMES");
                // The stored budget is one more than the configured count, e.g. a config of 2
                // gives 3, so execute gives up on its third counted miss.
                maxRequestTimes++;
                retryInterval = serverDrivenConfig
                        .getIntValue("CELL_LOCATION_REQUEST_INTERVAL");
                liveTime = serverDrivenConfig
                .getIntValue("CELL_LOCATION_LIVE_TIME");
                uploadInterval = serverDrivenConfig.getIntValue("CELL_LOCATION_UPLOAD_INTERVAL");
            } catch (Exception e) {
                Log2.logError(getClass().getName(), e);
            }
        }
        Log2.log(0, getClass().getName(),"isEnabledCellLocation: " + cellLocationEnabled);
        Log2.log(0, getClass().getName(), "requestTimes: " + maxRequestTimes);
        Log2.log(0, getClass().getName(), "server config requestRetryInterval: " + retryInterval);
        Log2.log(0, getClass().getName(), "liveTime: " + liveTime);

        // With no usable count, one attempt is allowed; since that first miss reaches the limit,
        // execute unregisters without sending a request.
        if (maxRequestTimes <= 0) {
            retryInterval = 0;
            maxRequestTimes = 1;
        }

        // The configured seconds become milliseconds and are then clamped, e.g. 10 becomes 10000
        // and then 45000, and 600 becomes 600000 and then 300000.
        retryInterval *= 1000;

        // clamp the interval between the minimum and maximum retry interval
        retryInterval = Math.max(minRetryInterval , Math.min(retryInterval, maxRetryInterval));

        Log2.log(0, getClass().getName(), "real requestRetryInterval: " + retryInterval);

        // The configured upload value is raised to at least defaultUploadInterval, e.g. 0 becomes
        // 45000.
        uploadInterval = Math.max(defaultUploadInterval, uploadInterval);

        // A configured live time in seconds becomes milliseconds; zero or a negative value means
        // 60000.
        if(liveTime <= 0) liveTime = 60 * 1000;
        else liveTime *= 1000;
    }

    protected final void schedule() {
        if (!cellLocationEnabled) return;

        TaskScheduler scheduler = TaskScheduler.getInstance();
        scheduler.addTask(this);
    }

    public final void execute(long timeStamp) {

        GpsLocation location = controller.getLocationWithin(5 * 3 * 1000, 5 * 3 * 1000,
                3);

        // A request is needed when there is no location, or the provider is neither "gps-179" nor
        // a fresh network fix. A "network" or "tn_network" fix counts as fresh while it is younger
        // than liveTime, so with a liveTime of 60000 a fix 70 s old triggers a request.
        if ((location == null)
                || (!location.getProviderName().equals("gps-179") &&
                 ((!location.getProviderName().equals("network") && !location.getProviderName().equals("tn_network")) ||
                  (location.getTimestamp() + liveTime <= System.currentTimeMillis()))))
        {
            requestCount++;
            // Once the miss count reaches the budget, the task unregisters without sending
            // anything.
            if (requestCount >= maxRequestTimes) {
                TaskScheduler.getInstance().removeTask(this);
            } else if (requestCount > 3 || !forced) {
                lastSendTime = System.currentTimeMillis();
                controller.requestNetworkLocation();
                TaskScheduler.getInstance().removeTask(this);
                Log2.log(0, getClass().getName(), "Sending ParlayX Location Request: "
                        + lastSendTime);
            }
        }
    }

    public final void scheduleForced(boolean flag) {
        forced = flag;
        // Resets the last-run time so the scheduler measures the next run from now.
        startTime = System.currentTimeMillis();
        TaskScheduler.getInstance().addTask(this);

    }

    public final long getUploadInterval()
    {
    	return uploadInterval;
    }
    
    public final void setLastRun(long lastRun) {
        startTime = lastRun;
    }

    public final long getLastRun() {
        return startTime;
    }

    public final long getInterval() {
        // Counts 0, 1 and 2 give an interval of 0 so the first checks run back to back; from the
        // third miss on, the clamped retryInterval applies.
        return requestCount < 3 ? 0 : retryInterval;
    }

}
