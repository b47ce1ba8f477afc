/*
 * Priority 1 entry for one POI in a result list; its position is kept in poiIndex rather than as a
 * field, and field -10001 sets that index from text.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.helper.LogHelper;
import com.fenvovel.logger.Log2;
import com.fenvovel.util.BoxingCache;

public final class PoiMisLog extends MisLogEntry {
    public int poiIndex;

    public PoiMisLog(String name, int type, int offset, LogHelper handler) {
        super(name, type, 1, handler);
    }

    @Override
    public final void submit() {
        super.submit();
        // Dropping the handler after filling means a later submit skips fill and shouldSend
        // returns true.
        handler = null;
    }

    @Override
    public final void setField(long fieldId, String fieldValue) {
        if (fieldId == -10001L) {
            try {
                // Text that is not an integer is logged as an error and leaves poiIndex unchanged.
                poiIndex = Integer.valueOf(fieldValue);
            } catch (NumberFormatException e) {
                Log2.logError(getClass().getName(), new Exception("MIS for POI. Invalid Index"));
            }
        } else
            super.setField(BoxingCache.valueOf(fieldId).longValue(), fieldValue);
    }

    public final void setErrorText(String errorText) {
        setField(70012L, errorText);
    }
}
