/*
 * Priority 2 entry whose setters store the match count, page index and error text in fields 70014,
 * 70006 and 70004; submit only runs the base fill.
 */
package com.fenvovel.log.mis.log;

public final class DescribedMisLog extends MisLogEntry {
    public DescribedMisLog(String name, int type, int offset) {
        super(name, type, 2);
    }

    @Override
    public final void submit() {
        super.submit();
    }

    public final void setMatchCount(int count) {
        setField(70014L, String.valueOf(count));
    }

    public final void setPageIndex(int index) {
        setField(70006L, String.valueOf(index));
    }

    public final void setLimit(int limit) {
        setField(70010L, String.valueOf(0));
    }

    public final void setErrorText(String errorText) {
        setField(70004L, errorText);
    }
}
