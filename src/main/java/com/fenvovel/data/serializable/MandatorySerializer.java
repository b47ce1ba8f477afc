package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.data.serializable.txnode.TxBuffer;

/**
 * Stores MandatoryInfo as a TxBuffer with three child nodes in a fixed order: header, body and
 * footer.
 */
public class MandatorySerializer {
	public MandatorySerializer() {
	}

	public MandatoryInfo deserializeMandatory(byte[] buf) {
		MandatoryInfo info = null;
		if (buf == null)
			return info;

		TxBuffer txBuf = new TxBuffer(buf, 0);
		info = new MandatoryInfo();

		// Children are read by position: 0 is the header, 1 the body and 2 the footer, which is
		// the order serializeMandatory adds them in.
		TxBuffer header = txBuf.getChild(0);
		// Each child starts with a type id stored as a value, not a string, so string 0 is the
		// first field. The id is not checked on reading.
		info.header.firstValue = header.getString(0);
		info.header.secondValue = header.getString(1);
		info.header.thirdValue = header.getString(2);
		info.header.fourthValue = header.getString(3);
		info.header.fifthValue = header.getString(4);
		info.header.sixthValue = header.getString(5);
		info.header.seventhValue = header.getString(6);
		info.header.eighthValue = header.getString(7);
		info.header.ninthValue = header.getString(8);

		TxBuffer body = txBuf.getChild(1);
		info.body.firstValue = body.getString(0);
		info.body.secondValue = body.getString(1);
		info.body.thirdValue = body.getString(2);
		info.body.fourthValue = body.getString(3);
		info.body.fifthValue = body.getString(4);
		info.body.sixthValue = body.getString(5);
		info.body.seventhValue = body.getString(6);
		info.body.eighthValue = body.getString(7);

		TxBuffer footer = txBuf.getChild(2);
		info.footer.firstValue = footer.getString(0);
		info.footer.secondValue = footer.getString(1);
		info.footer.thirdValue = footer.getString(2);

		return info;
	}

	/**
	 * Returns null for null info; otherwise info.header, info.body and info.footer must be
	 * non-null.
	 */
	public byte[] serializeMandatory(MandatoryInfo info) {
		byte[] buf = null;
		if (info == null)
			return buf;

		TxBuffer txBuf = new TxBuffer();
		// each section is a child node led by its node type id
		TxBuffer header = new TxBuffer();
		header.addValue(86L);
		header.addString(info.header.firstValue);
		header.addString(info.header.secondValue);
		header.addString(info.header.thirdValue);
		header.addString(info.header.fourthValue);
		header.addString(info.header.fifthValue);
		header.addString(info.header.sixthValue);
		header.addString(info.header.seventhValue);
		header.addString(info.header.eighthValue);
		header.addString(info.header.ninthValue);
		// Adding the sections in another order shifts the child positions that
		// deserializeMandatory reads.
		txBuf.addChild(header);

		TxBuffer body = new TxBuffer();
		body.addValue(82L);
		body.addString(info.body.firstValue);
		body.addString(info.body.secondValue);
		body.addString(info.body.thirdValue);
		body.addString(info.body.fourthValue);
		body.addString(info.body.fifthValue);
		body.addString(info.body.sixthValue);
		body.addString(info.body.seventhValue);
		body.addString(info.body.eighthValue);
		txBuf.addChild(body);

		TxBuffer footer = new TxBuffer();
		footer.addValue(83L);
		footer.addString(info.footer.firstValue);
		footer.addString(info.footer.secondValue);
		footer.addString(info.footer.thirdValue);
		txBuf.addChild(footer);

		buf = txBuf.toByteArray();
		return buf;
	}
}
