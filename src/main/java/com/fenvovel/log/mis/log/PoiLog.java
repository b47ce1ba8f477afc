/*
 * Log entry that on submit copies search details from the attached PoiResultSet into fields and
 * then drops the reference.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.poi.PoiResultSet;

public final class PoiLog extends MisLogEntry {

    /**
     * Must be set before submit, which dereferences it and then clears it, so each assignment is
     * logged once.
     */
    public PoiResultSet poi;

    public PoiLog(String text, int som) {
        super(text, 752, 3);
    }

    @Override
    public final void submit() {
        super.submit();
        setField(70016L, "POI");
        setField(70018L, String.valueOf(poi.getSearchRadius()));
        setField(70017L, poi.getSearchText());
        setField(70010L, String.valueOf(0));
        setField(70009L, PoiLogHelper.getSortName(poi.getLevel()));
        // Types 2 and 4 are written as "1", every other type as "0".
        setField(70015L, (poi.getType() == 2 || poi.getType() == 4) ? "1" : "0");
        setField(70014L, String.valueOf(poi.totalCount));
        setField(70004L, poi.getName());

        poi = null;
    }
}
