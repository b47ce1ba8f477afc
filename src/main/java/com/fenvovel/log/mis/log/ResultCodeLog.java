/*
 * Type 751 entry that, after the base status mapping, writes 70023: "1" when the primary status is
 * 6, "2" for any other set status, nothing when none is set.
 */
package com.fenvovel.log.mis.log;

public final class ResultCodeLog extends MisLogEntry {
    public ResultCodeLog(String name, int offset) {
        super(name, 751, 3);
    }

    @Override
    public final void submit() {
        super.submit();
        applyStatusCodes();

        if (getByte(-10002L, (byte) -1) != -1) {
            if (getByte(-10002L, (byte) -1) == 6) {
                setErrorText("1");
            } else {
                setErrorText("2");
            }
        }
    }

    public final void setErrorText(String errorText) {
        setField(70023L, errorText);
    }
}
