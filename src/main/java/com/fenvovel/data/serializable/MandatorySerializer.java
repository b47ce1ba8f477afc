/*
 * Converts MandatoryInfo to and from TxBuffer bytes made of four child sections: header, body,
 * profile and store, each a type-id value followed by its fields as strings.
 * serializeMandatoryInfo writes the fields in a fixed order and deserializeMandatoryInfo reads
 * them back by the same positions, so the two methods must change together. A null argument gives
 * null in either direction.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.data.serializable.txnode.TxBuffer;

public class MandatorySerializer {
	public MandatorySerializer() {
	}

	/**
	 * Strings are read by index within each child, so each getString index here must equal the
	 * position of the matching addString call in serializeMandatoryInfo, counting strings only.
	 */
	public MandatoryInfo deserializeMandatoryInfo(byte[] buf) {
		MandatoryInfo info = null;
		if (buf == null)
			return info;

		TxBuffer txBuf = new TxBuffer(buf, 0);
		info = new MandatoryInfo();

		// Children are read by position: 0 is the header, 1 the body and 2 the footer, which is
		// the order serializeMandatoryInfo adds them in.
		TxBuffer header = txBuf.getChild(0);
		// Index 0 is firstLine, not the section's type id: the type id went in through addValue,
		// and values are counted apart from strings.
		info.header.firstLine = header.getString(0);
		info.header.street1 = header.getString(1);
		info.header.lastLine = header.getString(2);
		info.header.street2 = header.getString(3);
		info.header.country = header.getString(4);
		info.header.city = header.getString(5);
		info.header.state = header.getString(6);
		info.header.zip = header.getString(7);
		info.header.maxResults = header.getString(8);

		TxBuffer body = txBuf.getChild(1);
		info.body.addrSearchId = body.getString(0);
		info.body.inputType = body.getString(1);
		info.body.addressLine2 = body.getString(2);
		info.body.addressLine = body.getString(3);
		info.body.firstName = body.getString(4);
		info.body.lastName = body.getString(5);
		info.body.transactionId = body.getString(6);
		info.body.searchType = body.getString(7);

		// The footer is the user's profile; the media formats (3) follow when they were written.
		TxBuffer profile = txBuf.getChild(2);
		info.profile.phone = profile.getString(0);
		info.profile.pin = profile.getString(1);
		info.profile.userId = profile.getString(2);
		info.profile.token = profile.getString(3);
		info.profile.carrier = profile.getString(4);
		info.profile.ptnType = profile.getString(5);
		// A buffer with only three children leaves info.store untouched.
		if (txBuf.getChildCount() > 3) {
			TxBuffer store = txBuf.getChild(3);
			info.store.audioFormat = store.getString(0);
			info.store.imageType = store.getString(1);
		}

		return info;
	}

	/**
	 * A null info gives null; otherwise every section is written, store included, so the output
	 * always carries four children.
	 */
	public byte[] serializeMandatoryInfo(MandatoryInfo info) {
		byte[] buf = null;
		if (info == null)
			return buf;

		TxBuffer txBuf = new TxBuffer();
		// each section is a child node led by its node type id
		TxBuffer header = new TxBuffer();
		header.addValue(86L);
		header.addString(info.header.firstLine);
		header.addString(info.header.street1);
		header.addString(info.header.lastLine);
		header.addString(info.header.street2);
		header.addString(info.header.country);
		header.addString(info.header.city);
		header.addString(info.header.state);
		header.addString(info.header.zip);
		header.addString(info.header.maxResults);
		// Adding the sections in another order shifts the child positions that
		// deserializeMandatoryInfo reads.
		txBuf.add(header);

		TxBuffer body = new TxBuffer();
		body.addValue(82L);
		body.addString(info.body.addrSearchId);
		body.addString(info.body.inputType);
		body.addString(info.body.addressLine2);
		body.addString(info.body.addressLine);
		body.addString(info.body.firstName);
		body.addString(info.body.lastName);
		body.addString(info.body.transactionId);
		body.addString(info.body.searchType);
		txBuf.add(body);

		TxBuffer profile = new TxBuffer();
		profile.addValue(83L);
		profile.addString(info.profile.phone);
		profile.addString(info.profile.pin);
		profile.addString(info.profile.userId);
		profile.addString(info.profile.token);
		profile.addString(info.profile.carrier);
		profile.addString(info.profile.ptnType);
		txBuf.add(profile);

		TxBuffer store = new TxBuffer();
		store.addValue(85L);
		store.addString(info.store.audioFormat);
		store.addString(info.store.imageType);
		txBuf.add(store);

		buf = txBuf.toBytes();
		return buf;
	}
}
