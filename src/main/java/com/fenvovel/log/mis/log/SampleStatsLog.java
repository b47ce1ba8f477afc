/*
 * Type 732 entry that on submit writes the largest, smallest and mean of its Integer samples to
 * 11043, 11041 and 11042.
 */
package com.fenvovel.log.mis.log;

import java.util.Vector;

public final class SampleStatsLog extends MisLogEntry {
    private Vector samples;

    public SampleStatsLog(String name, int offset) {
        super(name, 732, 3);
        samples = new Vector();
    }

    @Override
    public final void submit() {
        super.submit();
        long max = 0;
        // With no samples, max and mean are 0 and min stays Integer.MAX_VALUE; the mean uses
        // integer division, e.g. 3 and 4 give 3.
        long min = Integer.MAX_VALUE;
        long total = 0;

        for (int i = 0; i < samples.size(); i++) {
            Integer sample = (Integer) samples.elementAt(i);
            int val = sample.intValue();
            if (val > max) max = val;
            if (val < min) min = val;
            total += val;
        }

        setField(11043L, String.valueOf(max));
        setField(11041L, String.valueOf(min));
        setField(11042L, String.valueOf(samples.isEmpty() ? 0 : total / samples.size()));
    }
}
