/*
 * Type 730 entry, priority 3, that on submit is filled by its helper and then turns its status
 * fields into message and error text.
 */
package com.fenvovel.log.mis.log;

public final class FinishMisLog extends MisLogEntry {
    public FinishMisLog(String name, int offset) {
        super(name, 730, 3);
    }

    @Override
    public final void submit() {
        super.submit();
        applyStatusCodes();
    }
}
