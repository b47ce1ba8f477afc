/*
 * Base record for MIS logging: a name, type id, priority, timestamp and a table of string field
 * values keyed by long ids. Subclasses fix type and priority in their constructors; in submit the
 * base first hands the entry to its optional LogHelper for filling, then subclasses add their own
 * fields. shouldSend asks the same helper whether the entry is wanted, and compare orders entries
 * by timestamp for sorting.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisEventIds;
import com.fenvovel.log.mis.helper.LogHelper;
import com.fenvovel.sort.Sortable;
import com.fenvovel.util.BoxingCache;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class MisLogEntry implements MisEventIds, Sortable {
    public int typeId;
    /**
     * -1 until a subclass, a caller or field 10003 sets it.
     */
    public long timestamp;
    public int priority;
    public String name;
    /**
     * Field id, boxed through BoxingCache, to its string value.
     */
    private Hashtable values;
    /**
     * Optional; when null, shouldSend is true and submit adds nothing.
     */
    protected LogHelper handler;

    public MisLogEntry(String name, int typeId, int priority) {
        timestamp = -1L;
        this.name = name;
        this.typeId = typeId;
        this.priority = priority;
        values = new Hashtable();
    }

    public MisLogEntry(String name, int type, int priority, LogHelper handler) {
        this(name, type, priority);
        this.handler = handler;
    }

    /**
     * Parses a field as a byte; a missing, empty or non-byte value gives -1.
     */
    public final byte getByte(long key, byte defaultValue) {
        String s = getString(key);
        if (s != null && s.length() > 0) {
            try {
                return Byte.parseByte(s);
            } catch (Exception e) {
            }
        }
        return -1;
    }

    @Override
    public final int compare(Object o) {
        // Anything but a MisLogEntry, null included, throws ClassCastException.
        if (o == null || !(o instanceof MisLogEntry))
            throw new ClassCastException("Cannot compare!");
        long time = ((MisLogEntry) o).timestamp;
        // Gives -1, 0 or 1 as this timestamp is earlier, equal or later; e.g. 100 against 250
        // gives -1.
        return timestamp <= time ? ((int) (timestamp >= time ? ((long) 0) : -1)) : 1;
    }

    public final void setPrimaryStatus(byte priStatus) {
        setField(-10002L, String.valueOf(priStatus));
    }

    public final void setCount(int count) {
        setField(10105L, String.valueOf(count));
    }

    public final void setValueLong(long value) {
        setField(10012L, String.valueOf(value));
    }

    public void setField(long fieldId, String fieldValue) {
        // Field 10003 is parsed into timestamp instead of being stored, so it must hold a decimal
        // long; other values go into the Hashtable, which rejects null.
        if (fieldId == 10003L)
            timestamp = Long.parseLong(fieldValue);
        else
            values.put(BoxingCache.valueOf(fieldId), fieldValue);
    }

    public final void setMessage(String message) {
        setField(10112L, message);
    }

    public final boolean shouldSend() {
        return handler == null ? true : handler.accepts(this);
    }

    public final Enumeration keys() {
        return values == null ? null : values.keys();
    }

    public final void setSource(String source) {
        setField(10117L, source);
    }

    public final void setSecondaryStatus(byte secStatus) {
        setField(-10003L, String.valueOf(secStatus));
    }

    public final void setLevel(int level) {
        setField(10106L, String.valueOf(level));
    }

    public final void setTimeA(long timeA) {
        setField(10101L, String.valueOf(timeA));
    }

    public void submit() {
        if (handler != null) {
            handler.fill(this);
        }
    }

    public void setTitle(String title) {
        setField(10200L, title);
    }

    public final void setSlot(int slot) {
        setField(10120L, String.valueOf(slot));
    }

    public final void setTimeB(long timeB) {
        setField(10102L, String.valueOf(timeB));
    }

    /**
     * Private, so applyStatusCodes always writes field 10113, even in subclasses that declare
     * their own setErrorText for other fields.
     */
    private void setErrorText(String text) {
        setField(10113L, text);
    }

    /**
     * Maps the primary status (-10002) to the message field and the secondary status (-10003) to
     * error text; a status that is missing or not a byte is skipped, since getByte then gives -1.
     */
    protected final void applyStatusCodes() {
        if (getByte(-10002L, (byte) -1) != -1) {
            switch (getByte(-10002L, (byte) -1)) {
                case 4:
                    setMessage("");
                    break;
                case 5:
                    setMessage("");
                    break;
                case 6:
                    setMessage("");
                    break;
                case 7:
                    setMessage("");
                    break;
                default:
                    setMessage("");
                    break;
            }
        }

        if (getByte(-10003L, (byte) -1) != -1) {
            // Secondary statuses 1 to 8 and 10 are written as the same number; 0 and every other
            // value, e.g. 9, become "11".
            switch (getByte(-10003L, (byte) -1)) {
                case 1:
                    setErrorText("1");
                    break;
                case 2:
                    setErrorText("2");
                    break;
                case 3:
                    setErrorText("3");
                    break;
                case 4:
                    setErrorText("4");
                    break;
                case 5:
                    setErrorText("5");
                    break;
                case 6:
                    setErrorText("6");
                    break;
                case 7:
                    setErrorText("7");
                    break;
                case 8:
                    setErrorText("8");
                    break;
                case 10:
                    setErrorText("10");
                    break;
                case 0:
                    setErrorText("11");
                    break;
                default:
                    setErrorText("11");
                    break;
            }
        }
    }

    public final void setRank(int rank) {
        setField(10122L, String.valueOf(rank));
    }

    public final void setTimeC(long timeC) {
        setField(10103L, String.valueOf(timeC));
    }

    public final void setTimeD(long timeD) {
        setField(10104L, String.valueOf(timeD));
    }

    public final void setTimeE(long timeE) {
        setField(10121L, String.valueOf(timeE));
    }

    public final void setTimeF(long timeF) {
        setField(10123L, String.valueOf(timeF));
    }

    /**
     * Null when the field was never set.
     */
    public final String getString(long key) {
        return values == null ? null : (String) values.get(BoxingCache.valueOf(key));
    }
}
