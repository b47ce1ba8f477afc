/*
 * Encodes a MisLogEntry as paired values and strings in a TxBuffer: three marker ids carry the
 * type id, name and timestamp as text, then one pair per field key. deserializeLogEntry checks the
 * markers, creates the entry by type id through MisLogManager's helpers, and restores each
 * remaining pair with setField.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.serializable.txnode.TxBuffer;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.MisLogEntry;

import java.util.Enumeration;

public class MisLogSerializer {
	public static final long MISLOG_TYPE_ID_MARKER = 10001;
	public static final long MISLOG_NAME_MARKER = 10002;
	public static final long MISLOG_TIME_MARKER = 10003;

	public MisLogSerializer() {
	}

	public byte[] serializeLogEntry(MisLogEntry log, boolean sharePlusOneField) {
		byte[] buf = null;
		if (log == null)
			return buf;

		TxBuffer txBuf = new TxBuffer();

		// The three markers keep value indexes 0 to 2 on the type id, name and timestamp strings.
		// deserializeLogEntry rejects buffers whose first three values differ.
		txBuf.addValue(MISLOG_TYPE_ID_MARKER);
		txBuf.addString(Integer.toString(log.typeId));
		txBuf.addValue(MISLOG_NAME_MARKER);
		txBuf.addString(log.name);
		txBuf.addValue(MISLOG_TIME_MARKER);
		txBuf.addString(Long.toString(log.timestamp));
		// Each key is cast to Long, so a key of another type throws ClassCastException; its field
		// string is added right after it so both share one index.
		Enumeration e = log.keys();
		Long key = null;
		if (e != null) {
			while (e.hasMoreElements()) {
				key = (Long) e.nextElement();
				txBuf.addValue(key.longValue()); // id
				txBuf.addString(log.getString(key.longValue()));
			}
		}
		buf = txBuf.toBytes();
		return buf;
	}

	public MisLogEntry deserializeLogEntry(byte[] buf) {
		MisLogEntry log = null;
		if (buf == null)
			return log;

		TxBuffer txBuf = new TxBuffer(buf, 0);
		int cnt = txBuf.getValueCount();

		// This check rejects only buffers whose value and string counts are equal and below two;
		// any other short buffer goes on to the marker check below.
		if (cnt == txBuf.getStringCount()) {
			if (cnt < 2)
				throw new IllegalArgumentException("unable to parse as mislog");
		}

		// the first three values mark the type id, name and time entries
		if (txBuf.getLong(0) != MISLOG_TYPE_ID_MARKER
				|| txBuf.getLong(1) != MISLOG_NAME_MARKER
				|| txBuf.getLong(2) != MISLOG_TIME_MARKER) {
			throw new IllegalArgumentException("unable to parse as mislog");
		}

		log = MisLogManager.getInstance().getHelpers().createLog(Integer.parseInt(txBuf.getString(0)));
		log.name = txBuf.getString(1);
		log.timestamp = Long.parseLong(txBuf.getString(2));

		for (int i = 3; i < txBuf.getValueCount(); i++) {
			log.setField(txBuf.getLong(i), txBuf.getString(i));
		}

		return log;
	}
}
