/*
 * Turns events on a list of POI search results into PoiMisLog entries and completes their fields
 * from the PoiResultSet held by one shared instance. recordLog and logNamedPoi create entries
 * through MisLogManager's helpers and dispatch them via Log2 as process_mis_log. startDetailsLog
 * registers 701 and 705 entries instead, which finishLog later stamps and sends and discardLog
 * removes. startSession, markPoiRange and endSession share pendingTimes, so a shown index is
 * logged as 700 at most once per session. accepts and fill are the LogHelper callbacks that
 * MisLogEntry invokes on its handler from shouldSend and submit.
 */
package com.fenvovel.log.mis.helper;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.log.mis.log.PoiMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;

public final class PoiLogHelper extends LogHelper {
    /**
     * Shared by all callers; each call to create replaces it.
     */
    private static PoiLogHelper instance;
    private PoiResultSet poiData;
    private boolean enabled;
    /**
     * Indexes already logged as type 700 in the current session, null between sessions; only the
     * keys are tested, each mapped to placeholderValue.
     */
    private Hashtable pendingTimes;
    private static String invalidOperationMessage = "MisLog Exception: Invalid operation";
    private static String notInitializedMessage = "MisLog Exception: Poi data have not been initialized";
    private static String poiNotFoundMessage = "MisLog Exception: Cannot find corresponding poi data";
    private static Integer placeholderValue = BoxingCache.valueOf(1);

    private PoiLogHelper(PoiResultSet resultSet) {
        poiData = resultSet;
    }

    public final void setEnabled(boolean b) {
        enabled = b;
    }

    public static PoiLogHelper create(PoiResultSet resultSet) {
        instance = new PoiLogHelper(resultSet);
        return instance;
    }

    public static PoiLogHelper getInstance() {
        // Without a prior create the helper has no result set, so the methods that check poiData
        // only log notInitializedMessage and return.
        return instance == null ? create(null) : instance;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void addRecord(String a_record) {
    }

    @Override
    public final boolean accepts(MisLogEntry data) {
        if (poiData == null) return false;
        // Casts without a type check, so only PoiMisLog entries may reach it; an entry is accepted
        // while its index still points at an item that has a POI.
        Address showPoiData = poiData.getItem(((PoiMisLog) data).poiIndex);
        return (showPoiData != null && showPoiData.getPoi() != null);
    }

    @Override
    public final void fill(MisLogEntry mle) {
        if ((mle == null) || !(mle instanceof PoiMisLog))
            return;

        PoiMisLog poiMisLog = (PoiMisLog) mle;
        int loc = poiMisLog.poiIndex;
        // getItem is dereferenced directly here, while accepts is the method that tests this item
        // and its POI for null.
        PoiRecord poiRecord = poiData.getItem(poiMisLog.poiIndex).getPoi();
        if (poiRecord == null) {
            Log2.log(1, getClass().getName(), poiNotFoundMessage);
            return;
        }

        // Provider and link ids are written as a pair, and only when a provider id exists.
        if (poiRecord.getDetail() != null && poiRecord.getDetail().getProviderId() != null) {
            mle.setField(70002L, poiRecord.getDetail().getProviderId());
            mle.setField(70003L, poiRecord.getDetail().getLinkId());
        }

        if (poiRecord.getDetail() != null)
            mle.setField(70001L, poiRecord.getDetail().getSourceId());

        mle.setField(70004L, poiData.getName());
        mle.setField(70007L, String.valueOf(poiRecord.getRating()));

        if (poiRecord.getDetail() != null) {
            // The detail alias is parsed as an integer distance and formatted with the unit code
            // from preference 1; with no such preference the code stays 0.
            int distance = Integer.parseInt(poiRecord.getDetail().getAlias());
            int metricCode = 0;
            PreferenceValue unitPref = MiscDao.getInstance().getSettings().getPreference(1);
            if (unitPref != null) {
                metricCode = unitPref.count;
            }
            mle.setField(70008L, ResourceManager.getInstance().getConverter().formatDistance((long) distance, metricCode));
        }
        // The result set's level is the sort type, turned into its name by getSortName.
        mle.setField(70009L, getSortName(poiData.getLevel()));

        mle.setField(70005L, "1");
        // The position goes through wrapIndex and is written to both 70006 and 70010.
        mle.setField(70006L, String.valueOf(poiData.wrapIndex(loc)));
        mle.setField(70010L, String.valueOf(poiData.wrapIndex(loc)));
        mle.setField(70011L, String.valueOf(poiData.getDisplayCount()));
        // Type 127 gives "1"; otherwise a premium POI gives "3" and any other "2".
        if (poiRecord.getType() == 127) {
            poiMisLog.setErrorText("1");
        } else {
            if (poiRecord.isPremium()) {
                poiMisLog.setErrorText("3");
            } else {
                poiMisLog.setErrorText("2");
            }
        }
    }

    /**
     * Sort types 0 to 4 map to their names; any other value gives an empty string.
     */
    public static String getSortName(int sortType) {
        String sortName = "";
        switch (sortType) {
            case 0:
                sortName = "distance";
                break;
            case 1:
                sortName = "rating";
                break;
            case 2:
                sortName = "popularity";
                break;
            case 3:
                sortName = "relevance";
                break;
            case 4:
                sortName = "gasbyprice";
                break;
        }
        return sortName;
    }

    /**
     * Creates the entry only when the manager's filter enables the type, stamps it (timestamp -1
     * means now), sets the index and dispatches it. A 701 entry is followed at once by its 705
     * name entry for the same index.
     */
    private void recordLog(int type, int index, long timestamp) {
        if (poiData == null) {
            Log2.log(1, getClass().getName(), notInitializedMessage);
            return;
        }
        if (MisLogManager.getInstance().getFilter().isEnabled(type)) {
            PoiMisLog dpl = (PoiMisLog) MisLogManager.getInstance().getHelpers().createLogById(type);
            if (timestamp == -1L)
                dpl.timestamp = System.currentTimeMillis();
            else dpl.timestamp = timestamp;
            dpl.poiIndex = index;
            Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{dpl});
            if (type == 701) {
                logNamedPoi(index, true);
            }
        }
    }

    /**
     * The 705 name entry is made only for a POI with a non-empty detail id. With send true it is
     * stamped and dispatched now; with send false it is registered with the manager so finishLog
     * can stamp and send it later.
     */
    private void logNamedPoi(int index, boolean send) {
        Address showPoiData = poiData.getItem(index);
        if (showPoiData != null) {
            PoiRecord poiRecord = showPoiData.getPoi();
            if (poiRecord != null && poiRecord.getDetail() != null && poiRecord.getDetail().getId() != null && poiRecord.getDetail().getId().length() > 0) {
                PoiMisLog dpl = (PoiMisLog) MisLogManager.getInstance().getHelpers().createLogById(705);
                dpl.poiIndex = index;
                if (send) {
                    dpl.timestamp = System.currentTimeMillis();
                    Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{dpl});
                } else
                    MisLogManager.getInstance().register(dpl);
            }
        }
    }

    public final void logEvent(int type, int index) {
        recordLog(type, index, -1L);
    }

    // Queues a details log (and its name log) that finishLog completes later
    public final void startDetailsLog(int type, int index) {
        if (poiData == null) {
            Log2.log(1, getClass().getName(), notInitializedMessage);
            return;
        }
        // Both the 701 entry and its 705 partner are registered without a timestamp; finishLog
        // sets the time when the details are done.
        if (MisLogManager.getInstance().getFilter().isEnabled(701)) {
            PoiMisLog dpl = (PoiMisLog) MisLogManager.getInstance().getHelpers().createLogById(701);
            dpl.poiIndex = index;
            MisLogManager.getInstance().register(dpl);
            logNamedPoi(index, false);
        }
    }

    public final void discardLog(int type) {
        // Clears the given type; for 701 the loop runs a second time to clear 705 too, so
        // discardLog(701) clears 701 then 705, while discardLog(700) clears only 700.
        do {
            MisLogManager.getInstance().clearActiveLogs(type);
            if (type != 701) {
                break;
            }
            type = 705;
        } while (true);
    }

    public final void startSession() {
        // Starting over an open session is reported, and that session is ended before a fresh
        // table replaces it.
        if (pendingTimes != null) {
            Log2.log(1, getClass().getName(), invalidOperationMessage);
            endSession();
        }
        pendingTimes = new Hashtable();
    }

    public final void markPoiRange(int i, int num) {
        // The range is inclusive and needs an open session; num below i is rejected with the same
        // message.
        if ((num < i) || pendingTimes == null) {
            Log2.log(1, getClass().getName(), notInitializedMessage);
            return;
        }

        // Example: i = 3 and num = 5 give count 3, visiting indexes 3, 4 and 5.
        int count = num + 1 - i;
        for (int j = 0; j < count; j++) {
            int reqIdx = i + j;
            Address showPoiData = poiData.getItem(reqIdx);
            if (showPoiData != null && showPoiData.getPoi() != null) {
                // An index is logged as 700 with the current time only on its first sighting in
                // the session; an index without a POI is reported and stays unmarked, so a later
                // call can still log it.
                if (!pendingTimes.containsKey(BoxingCache.valueOf(reqIdx))) {
                    recordLog(700, reqIdx, System.currentTimeMillis());
                    pendingTimes.put(BoxingCache.valueOf(reqIdx), placeholderValue);
                }
            } else {
                Log2.log(1, getClass().getName(), poiNotFoundMessage);
            }
        }
    }

    public final void finishLog(int type, int offset) {
        if (MisLogManager.getInstance().getFilter().isEnabled(type)) {
            // Only the most recent registered entry of this type is completed, and only when it
            // belongs to the same index; otherwise nothing happens.
            MisLogEntry entry = MisLogManager.getInstance().getLastLog(type);
            if (entry != null && entry instanceof PoiMisLog) {
                PoiMisLog poiMisLog = (PoiMisLog) entry;
                if (poiMisLog.poiIndex == offset) {
                    entry.timestamp = System.currentTimeMillis();
                    Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{entry});
                    // The 705 partner is finished before discardLog runs, because discarding 701
                    // also clears 705 and would drop the name entry unsent.
                    if (type == 701) {
                        finishLog(705, offset);
                    }
                    discardLog(type);

                }
            }
        }
    }

    public final void endSession() {
        // Ending without a session is reported, but pendingTimes is cleared either way.
        if (pendingTimes == null) {
            Log2.log(1, getClass().getName(), invalidOperationMessage);
        }
        pendingTimes = null;
    }

    private int countValid(int count) {
        // Checks count / 10 + 1 sponsored slots and adds each whose POI exists and is not type
        // -100. Example: count 25 checks sponsored items 0, 1 and 2; if two are valid the result
        // is 27.
        int numSponsoredPois = (count / 10);
        for (int i = 0; i <= numSponsoredPois; i++) {
            Address showPoiData = poiData.getSponsoredItem(i);
            if ((showPoiData != null) && (showPoiData.getPoi() != null) && (showPoiData.getPoi().getType() != -100)) {
                ++count;
            }
        }
        return count;
    }

    public final void logResultCount(int count, boolean allResults) {
        if (poiData == null) {
            Log2.log(1, getClass().getName(), notInitializedMessage);
            return;
        }
        // With allResults the valid sponsored items are added; the count itself travels as the 702
        // entry's index.
        if (allResults) {
            count = countValid(count);
        }
        logEvent(702, count);
    }

    public final void logPoiRange(int i, int j, boolean allResults) {
        if (poiData == null) {
            Log2.log(1, getClass().getName(), notInitializedMessage);
            return;
        }
        // i counts pages of ten: the start index is i * 10 shifted by the valid sponsored items,
        // and j consecutive indexes from there are logged as 708. Example: i = 2, j = 10 with one
        // valid sponsored item logs 21 to 30.
        i = countValid(i * 10);
        int max = i + j;
        for (int k = i; k < max; k++) {
            getInstance().logEvent(708, k);
        }
    }

    /**
     * A result card focused on the map (MIS 706). The map screen calls it both for the card that
     * a new page opens on (shownOnOpen) and for a card the user moves to; both log the POI alike.
     */
    public final void logFocus(int index, boolean shownOnOpen) {
        recordLog(706, index, -1L);
    }

    /** A tap on a sponsored result (MIS 707): the ad's place in the list, and its id. */
    public final void logAdClick(int adId, int adPosition) {
        // Unlike recordLog this needs no result set; the entry is stamped and dispatched at once.
        if (MisLogManager.getInstance().getFilter().isEnabled(707)) {
            PoiMisLog dpl = (PoiMisLog) MisLogManager.getInstance().getHelpers().createLogById(707);
            dpl.poiIndex = adPosition;
            dpl.setField(70003L, String.valueOf(adId));
            dpl.timestamp = System.currentTimeMillis();
            Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{dpl});
        }
    }
}
