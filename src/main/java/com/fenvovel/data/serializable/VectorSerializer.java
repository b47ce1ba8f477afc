/*
 * Declares conversion of a Vector to bytes and back.
 */
package com.fenvovel.data.serializable;

import java.util.Vector;

public interface VectorSerializer {
	public byte[] serializeVector(Vector list);

	public Vector deserializeVector(byte[] bs);
}
