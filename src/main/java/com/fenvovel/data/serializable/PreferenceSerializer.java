/*
 * Serializes two preference types to TxBuffer bytes. A PreferenceValue group keeps type and count
 * as values 0 and 1 and key and default as strings 0 and 1, then one id and value pair per entry;
 * a PreferenceIntList keeps its id and name, then its items as values only. Null input gives null.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.preference.PreferenceIntList;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.data.serializable.txnode.TxBuffer;

public class PreferenceSerializer {
	public PreferenceSerializer() {
	}

	public byte[] serializePreferenceGroup(PreferenceValue pvg) {
		byte[] buf = null;
		if (pvg == null)
			return buf;

		TxBuffer txBuf = new TxBuffer();

		txBuf.addValue(pvg.type);
		txBuf.addValue(pvg.count);
		txBuf.addString(pvg.key);
		txBuf.addString(pvg.getDefaultValue());

		if (pvg.ids != null) {
			for (int a = 0; a < pvg.ids.length; a++) {
				txBuf.addValue(pvg.ids[a]);
				txBuf.addString(pvg.values[a]);
			}
		}

		buf = txBuf.toBytes();
		return buf;
	}

	public PreferenceValue deserializePreferenceGroup(byte[] buf) {
		PreferenceValue pvg = null;
		if (buf == null)
			return pvg;

		TxBuffer txBuf = new TxBuffer(buf, 0);
		pvg = new PreferenceValue((int) txBuf.getLong(0), txBuf.getString(0));

		pvg.count = (int) txBuf.getLong(1);
		pvg.defaultValue = txBuf.getString(1);

		// The entry count is the value count less the two header values: five values give three
		// entries, read from indexes 2 to 4, where strings line up because key and default fill
		// strings 0 and 1.
		int[] ids = new int[txBuf.getValueCount() - 2];
		String[] values = new String[ids.length];

		for (int a = 2; a < txBuf.getValueCount(); a++) {
			ids[a - 2] = (int) txBuf.getLong(a);
			values[a - 2] = txBuf.getString(a);
		}

		pvg.ids = ids;
		pvg.values = values;

		return pvg;
	}

	public byte[] serializePreferenceValue(PreferenceIntList pv) {
		byte[] buf = null;
		if (pv == null)
			return buf;

		TxBuffer txBuf = new TxBuffer();

		txBuf.addValue(pv.id);
		txBuf.addString(pv.name);
		if (pv.getItemArray() != null) {
			for (int a = 0; a < pv.getItemArray().length; a++) {
				txBuf.addValue(pv.getItemArray()[a]);
			}
		}

		buf = txBuf.toBytes();
		return buf;
	}

	public PreferenceIntList deserializePreferenceValue(byte[] buf) {
		PreferenceIntList pv = null;
		if (buf == null)
			return pv;

		TxBuffer txBuf = new TxBuffer(buf, 0);
		pv = new PreferenceIntList((int) txBuf.getLong(0), txBuf.getString(0));

		// Every value after the id is an item, so four values give a three-item array; no strings
		// follow the name.
		int[] values = new int[txBuf.getValueCount() - 1];

		for (int a = 1; a < txBuf.getValueCount(); a++) {
			values[a - 1] = (int) txBuf.getLong(a);
		}

		pv.cachedItems = values;

		return pv;
	}

}
