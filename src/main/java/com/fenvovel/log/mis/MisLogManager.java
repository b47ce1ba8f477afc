/*
 * Collects MIS log entries, keeps some on disk and uploads them in batches. As a LogSink, write
 * submits and queues each entry and saves those of priority 1. As a TimedTask with a 300000 ms
 * interval, execute calls upload, which freezes the queue into the pendingUpload batch.
 * finishReport then drops the batch and its stored copies, while extendDeadline keeps the batch,
 * saves its priority 2 entries and pushes the next run back. A per-type registry of active logs
 * lets the monitors find the current log, and setClientAttributes and setDeviceInfo apply server
 * settings to the helpers and the filter.
 */
package com.fenvovel.log.mis;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ExpiringLogDao;
import com.fenvovel.data.dao.serverproxy.LogDao;
import com.fenvovel.data.dao.serverproxy.ServerDrivenConfig;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.protobuf.BatchRequestProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.logger.LogSink;
import com.fenvovel.logger.Log2;
import com.fenvovel.threadpool.TimedTask;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.util.BoxingCache;
import com.fenvovel.util.StringSplitter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class MisLogManager implements LogSink, TimedTask {
    private static String PROCESS_ERROR = "MisLog Exception: Process error";
    private static MisLogManager instance = new MisLogManager();
    /**
     * The batch in flight, or entries reloaded from storage by setPhoneNumber(). While it is set, upload
     * resends it instead of draining the queue. Only a successful upload clears it.
     */
    private MisLogEntry[] pendingUpload;
    private MisLogFilter filter = new MisLogFilter();
    private MisLogFactory factory = new MisLogFactory();
    /**
     * Becomes the prefix plus the start time once setPhoneNumber runs, and is sent with every
     * batch.
     */
    private String sessionId = "Default";
    /**
     * Entries submitted since the last upload took a batch; upload swaps in a fresh Vector.
     */
    private Vector queue = new Vector();
    /**
     * Maps a boxed type id to a Vector of registered entries, with the newest last.
     */
    private Hashtable activeLogs = new Hashtable();
    private long lastRunTime = -1L;
    /**
     * Set by priority-1 writes, by reloaded storage and by extendDeadline. execute uploads only
     * while it is true, so a queue holding only other priorities waits for one of those events.
     */
    private boolean hasPendingLogs = false;
    /**
     * True from upload until finishReport or extendDeadline, so execute cannot start a second
     * batch in between.
     */
    private boolean uploading = false;
    /**
     * Counts priority-1 saves since the last flush; it cycles from 0 to 3.
     */
    private int saveCounter = 0;
    private LogDao logDao = MiscDao.getInstance().getLogDao();

    private MisLogManager() {
        filter.addIds(MisEventIds.ids);
    }

    public static MisLogManager getInstance() {
        return instance;
    }

    private int[] parseIds(String value) {
        int[] ids;
        if (value != null && value.length() > 0) {
            // Example: "700;abc;701" gives {700, 701}; the NumberFormatException for "abc" is
            // logged and that token skipped.
            StringSplitter tokenizer = new StringSplitter(value, ";");
            Vector parsed = new Vector();
            while (tokenizer.hasMoreTokens()) {
                try {
                    parsed.addElement(Integer.valueOf(tokenizer.nextToken()));
                } catch (NumberFormatException ex) {
                    Log2.logError(getClass().getName(), ex);
                }
            }
            ids = new int[parsed.size()];
            for (int idx = 0; idx < parsed.size(); idx++) {
                ids[idx] = (Integer) parsed.elementAt(idx);
            }
        } else {
            // Null or empty text yields null, which addIds treats as nothing to add.
            ids = null;
        }
        return ids;
    }

    /**
     * Returns the most recently registered entry of that type that is still in the registry, or
     * null when there is none.
     */
    public final MisLogEntry getLastLog(int id) {
        Object entries = activeLogs.get(BoxingCache.valueOf(id));
        if (entries != null) {
            Vector vector = (Vector) entries;
            if (vector.size() > 0) {
                return (MisLogEntry) vector.lastElement();
            }
        }
        return null;
    }

    @Override
    public final void write(int level, String tag, String message, Throwable error, Object[] args) {
        MisLogEntry entry = (MisLogEntry) args[0];
        try {
            // An entry whose submit() throws is dropped: it is neither queued nor saved.
            entry.submit();
        } catch (Exception ex) {
            Log2.logError(getClass().getName(), new Exception(PROCESS_ERROR));
            return;
        }
        queue.addElement(entry);
        // Level 1 entries are saved immediately, so setPhoneNumber() can reload them after a restart.
        if (entry.priority == 1) {
            synchronized (logDao) {
                logDao.saveLogEntry(entry);
                // flush the store on every fourth save
                if (saveCounter == 3) {
                    saveCounter = 0;
                    logDao.store.flush();
                } else {
                    saveCounter++;
                }
            }
            hasPendingLogs = true;
        }
        // Example: with a priority-1 entry pending and no batch in flight, the 21st queued entry
        // moves lastRunTime back by one interval.
        if (hasPendingLogs && !uploading && pendingUpload == null && queue.size() > 20) {
            // make the scheduled upload due right away
            lastRunTime = System.currentTimeMillis() - getInterval();
        }
    }

    @Override
    public final void execute(long now) {
        // Starts a direct upload with no listener and no batch.
        if (hasPendingLogs && !uploading) {
            upload(null, null);
        }
    }

    public final void setClientAttributes(ServerDrivenConfig config) {
        StringMap parameters = config.loadConfig();
        if (parameters != null && parameters.map.size() != 0) {
            boolean reset = false;
            Enumeration enumeration = parameters.map.keys();
            while (enumeration.hasMoreElements()) {
                // The RTT helper is cleared once, before the first key is read, and only when the
                // map has entries. The shared POI helper is never cleared here.
                if (!reset) {
                    MisLogFactory factory = this.factory;
                    if (factory.helper != null) {
                        factory.helper.clear();
                    }
                    reset = true;
                }
                String key = (String) enumeration.nextElement();
                String value = parameters.get(key);
                if (key.startsWith("MISHELPERS")) {
                    try {
                        StringSplitter tokenizer = new StringSplitter(key, ".");
                        tokenizer.nextToken();
                        // Example: the key "MISHELPERS.710" selects helper 710. A non-numeric or
                        // missing second token throws, is logged, and the loop moves on to the
                        // next key.
                        int helperId = Integer.valueOf(tokenizer.nextToken());
                        this.factory.getHelper(helperId).addRecord(value);
                    } catch (Exception ex) {
                        Log2.logError(getClass().getName(), new Exception("MIS for RTT. Incorrect entry"));
                    }
                }
            }
        }
    }

    /**
     * Adds an entry under its typeId and creates the list on first use. An entry already present
     * (by equals) is not added twice.
     */
    public final void register(MisLogEntry entry) {
        if (activeLogs.containsKey(BoxingCache.valueOf(entry.typeId))) {
            Vector vector = (Vector) activeLogs.get(BoxingCache.valueOf(entry.typeId));
            if (!vector.contains(entry)) {
                vector.addElement(entry);
            }
        } else {
            Vector vector = new Vector();
            vector.addElement(entry);
            activeLogs.put(BoxingCache.valueOf(entry.typeId), vector);
        }
    }

    public final void setPhoneNumber(String prefix) {
        // Replaces any batch in memory with the stored entries, so the next upload resends them
        // before draining the queue.
        pendingUpload = this.logDao.loadLogEntries();
        if (pendingUpload != null && pendingUpload.length > 0) {
            hasPendingLogs = true;
            lastRunTime = System.currentTimeMillis() - getInterval();
        }
        // Example: prefix "abc" at time 5000 gives the session id "abc_5000".
        sessionId = prefix + "_" + System.currentTimeMillis();
        LogDao logDao = this.logDao;
        String currentSession = sessionId;
        if (currentSession != null && logDao.store != null) {
            logDao.store.put(700001, currentSession.getBytes());
        }
        this.logDao.store.flush();
        // Timed uploads through execute depend on this registration with the scheduler.
        TaskScheduler.getInstance().addTask(this);
    }

    public final void setDeviceInfo(String name, ServerDrivenConfig config) {
        String value = config.resolveValue("MISREPORTING_" + name);
        // An empty or missing value keeps the current filter. If every token fails to parse, the
        // filter is cleared and nothing is added, so no entry matches.
        if (value != null && value.length() > 0) {
            filter.clear();
            filter.addIds(parseIds(value));
        }
    }

    public final boolean upload(ProxyListener listener, BatchRequestProxy batch) {
        MisLogEntry[] logs;
        if (this.pendingUpload != null && this.pendingUpload.length > 0) {
            logs = this.pendingUpload;
        } else if (this.queue.size() > 0) {
            // The queue is swapped out before copying, so entries written during the upload go to
            // the new queue and the next batch.
            Vector queued = this.queue;
            this.queue = new Vector();
            int size = queued.size();
            this.pendingUpload = new MisLogEntry[size];
            for (int idx = 0; idx < size; idx++) {
                this.pendingUpload[idx] = (MisLogEntry) queued.elementAt(idx);
            }
            logs = this.pendingUpload;
        } else {
            logs = null;
        }
        if (logs != null && logs.length > 0) {
            uploading = true;
            if (batch == null) {
                // Without a batch, the request is sent at once through a new trip proxy.
                ServerProxyFactory.createTripProxy(null, AppContext.getInstance().getConfig(), listener).logEntries(logs, sessionId);
            } else {
                // With a batch, the logs and the session id are wrapped as a "MISReporting"
                // request and attached to the batch as its listener.
                ProtoFieldSizer request = new ProtoFieldSizer("MISReporting",
                        (ProxyRequest) ServerProxyFactory.createTripProxy(null, AppContext.getInstance().getConfig(), listener));
                request.items = new Vector();
                request.items.addElement(logs);
                request.items.addElement(sessionId);
                batch.setListener(request);
            }
            // Cleared once the batch is handed off; extendDeadline sets it again.
            hasPendingLogs = false;
            return true;
        }
        // Nothing to send: uploading and hasPendingLogs are left unchanged.
        return false;
    }

    public final MisLogFactory getHelpers() {
        return factory;
    }

    /**
     * Empties the type's list but keeps it registered; an unknown id is ignored.
     */
    public final void clearActiveLogs(int id) {
        Object entries = activeLogs.get(BoxingCache.valueOf(id));
        if (entries != null) {
            ((Vector) entries).removeAllElements();
        }
    }

    @Override
    public final void setLastRun(long lastRunTime) {
        this.lastRunTime = lastRunTime;
    }

    public final void unregister(MisLogEntry entry) {
        Object entries = activeLogs.get(BoxingCache.valueOf(entry.typeId));
        if (entries != null) {
            ((Vector) entries).removeElement(entry);
        }
    }

    public final MisLogFilter getFilter() {
        return filter;
    }

    @Override
    public final long getLastRun() {
        return lastRunTime;
    }

    public final String getReportName() {
        return sessionId;
    }

    public final void finishReport() {
        synchronized (this.logDao) {
            boolean changed = false;
            for (int idx = 0; pendingUpload != null && idx < pendingUpload.length; idx++) {
                // Only priority 1 and 2 entries are looked up, each under its name's hashCode.
                if (pendingUpload[idx].priority == 1 || pendingUpload[idx].priority == 2) {
                    LogDao logDao = this.logDao;
                    MisLogEntry entry = pendingUpload[idx];
                    boolean removed;
                    if (logDao.store.containsKey(entry.name.hashCode())) {
                        logDao.store.remove(entry.name.hashCode());
                        removed = true;
                    } else {
                        removed = false;
                    }
                    if (removed) {
                        changed = true;
                    }
                }
            }
            // Flushes only when a stored copy was actually removed.
            if (changed) {
                this.logDao.store.flush();
            }
        }
        // Ends the in-flight state, so the next upload drains the queue and the next run is
        // measured from now.
        pendingUpload = null;
        lastRunTime = System.currentTimeMillis();
        uploading = false;
    }

    public final void extendDeadline() {
        synchronized (logDao) {
            boolean saved = false;
            for (int idx = 0; pendingUpload != null && idx < pendingUpload.length; idx++) {
                // Priority 1 entries were already saved in write. Priority 2 entries are saved
                // only here, so a held-back batch keeps them across a restart.
                if (pendingUpload[idx].priority == 2) {
                    logDao.saveLogEntry(pendingUpload[idx]);
                    saved = true;
                }
            }
            if (saved) {
                logDao.store.flush();
            }
        }
        // retry two minutes later
        lastRunTime += 120000L;
        // pendingUpload stays set, so the next upload resends this same batch rather than the
        // queue.
        hasPendingLogs = true;
        uploading = false;
    }

    public final void saveQueuedLogs() {
        ExpiringLogDao cacheDao = MiscDao.getInstance().getMisLogCacheDao();
        if (queue != null && queue.size() > 0) {
            // Copies every queued entry to the expiring cache without removing it from the queue.
            // The store is flushed even when the queue is empty.
            for (MisLogEntry entry : (Vector<MisLogEntry>) queue) {
                cacheDao.saveLogEntry(entry);
            }
        }
        cacheDao.store.flush();
    }

    @Override
    public final long getInterval() {
        // Five minutes in milliseconds.
        return 300000L;
    }
}
