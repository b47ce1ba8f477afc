/*
 * Accepts a log call only when its message is "process_mis_log" and its single argument is a
 * MisLogEntry. That entry's typeId must be in the enabled set and its shouldSend() must return
 * true. The set starts empty. MisLogManager fills it from MisEventIds and later replaces it with
 * clear followed by addIds.
 */
package com.fenvovel.log.mis;

import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.logger.TagLogFilter;
import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;

public final class MisLogFilter extends TagLogFilter {
    private static Integer absentMarker = BoxingCache.valueOf(-1);
    private static String tag = "*";
    /**
     * Used as a set: the keys are the enabled ids, and every value is the same -1 placeholder.
     */
    private Hashtable idSet = new Hashtable();

    public MisLogFilter() {
        this(0, tag);
    }

    private MisLogFilter(int productMode, String prefix) {
        super(0, prefix);
    }

    public final void clear() {
        this.idSet.clear();
    }

    public final void addIds(int[] ids) {
        // Null or empty input changes nothing, and a duplicate id just overwrites its own key.
        if (ids != null && ids.length != 0) {
            for (int i = 0; i < ids.length; i++) {
                this.idSet.put(BoxingCache.valueOf(ids[i]), absentMarker);
            }
        }
    }

    public final boolean isEnabled(int id) {
        return this.idSet.containsKey(BoxingCache.valueOf(id));
    }

    @Override
    public final boolean matches(String tag, String message, Object[] args) {
        // args.length is read directly, so args must be non-null when the message matches.
        if ("process_mis_log".equals(message) && args.length == 1 && (args[0] instanceof MisLogEntry)) {
            MisLogEntry misLogEntry = (MisLogEntry) args[0];
            if (isEnabled(misLogEntry.typeId) && misLogEntry.shouldSend()) {
                return true;
            }
        }
        return false;
    }
}
