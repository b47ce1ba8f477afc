/*
 * Round-trips a WlanAuthSession through a TxBuffer as two strings, token then nonce, and one
 * value, counter; counter is read as value 0 though written third, because values and strings are
 * indexed separately.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;
import com.fenvovel.data.serializable.txnode.TxBuffer;

public class WlanAuthSerializer {
	public WlanAuthSerializer() {
	}

	public byte[] serializeWlanAuth(WlanAuthSession session) {
		byte[] buf = null;
		TxBuffer txBuf = new TxBuffer();

		txBuf.addString(session.token);
		txBuf.addString(session.nonce);
		txBuf.addValue(session.counter);

		buf = txBuf.toBytes();
		return buf;
	}

	public WlanAuthSession deserializeWlanAuth(byte[] buf) {
		WlanAuthSession session = null;
		session = new WlanAuthSession();

		TxBuffer txBuf = new TxBuffer(buf, 0);
		session.setToken(txBuf.getString(0));
		session.nonce = txBuf.getString(1);
		session.counter = (int) txBuf.getLong(0);

		return session;
	}
}
