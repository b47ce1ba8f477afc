/*
 * Log entry that runs the base submit and then writes field 11071 as "0".
 */
package com.fenvovel.log.mis.log;

public final class CounterLog extends MisLogEntry {
    private int count;

    public CounterLog(String text, int som) {
        super(text, 735, 3);
        count = 0;
    }

    @Override
    public final void submit() {
        super.submit();
        setField(11071L, String.valueOf(0));
    }

}
