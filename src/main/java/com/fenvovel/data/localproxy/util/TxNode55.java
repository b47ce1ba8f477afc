/*
 * Builds and serializes a tree node of integer values, UTF-8 strings, child nodes and one binary
 * blob, using the IntCodec from BaseTxNodeFactory for every number. Values stay encoded back to
 * back in valueBytes. Children arrive from parse as encoded byte arrays and are parsed only when
 * getChild asks for them, then cached as objects. getPayload runs encodeNode, which sums the exact
 * length first and then writes a fixed four-byte prefix, the value count, values, strings,
 * children and binary, each length-prefixed. The two versions differ in how they write the value
 * count and null strings.
 */
package com.fenvovel.data.localproxy.util;

import java.util.Stack;

public final class TxNode55 implements TxNode {
	private byte[] binary = null;

	/**
	 * Number of values in valueBytes; version 55 writes it as a single byte.
	 */
	private short valueCount = 0;

	private short stringCount = 0;
	private short childCount = 0;
	/**
	 * Bytes of valueBytes in use; the array can be longer, since addValue grows it in steps of 20.
	 */
	private short valueBytesLength = 0;
	private byte[] valueBytes;
	private byte[][] stringValues = null;
	/**
	 * Children still in encoded form; getChild clears an entry once it has parsed it.
	 */
	private byte[][] encodedChildren = null;
	/**
	 * Parsed or added children; a non-null entry here takes precedence over encodedChildren.
	 */
	private TxNode55[] children = null;
	private Object lock = new Object();
	/**
	 * Selects the count and null-string encoding; getPayload returns null for anything but 55 or
	 * 551.
	 */
	private int version = 55;

	static {
		// allocated and discarded; has no effect
		new Stack();
	}

	/**
	 * Reading starts with the value count at offset; the four-byte prefix getPayload puts before a
	 * node is not read here. p is a one-element array, so each codec read advances the shared
	 * position.
	 */
	public static TxNode55 parse(byte[] payload, int offset, int parseVersion,
			TxNode parentNode) {
		TxNode55 n = new TxNode55();
		n.version = parseVersion;

		if (payload != null && payload.length != 0) {
			IntCodec codec = BaseTxNodeFactory.getDefaultCodec();
			int[] p = { offset };
			if (parseVersion == 55) {
				n.valueCount = (short) payload[(p[0]++)];
			} else if (parseVersion == 551) {
				n.valueCount = (short) codec.readLong(payload, p);
			}
			n.valueBytesLength = (short) codec.readLong(payload, p);

			// Value bytes are copied only when there are values, but the position always skips
			// valueBytesLength.
			if (n.valueCount > 0) {
				n.valueBytes = new byte[n.valueBytesLength];
				System.arraycopy(payload, (p[0]), n.valueBytes, 0,
						n.valueBytesLength);
			}
			p[0] += n.valueBytesLength;

			n.stringCount = (short) codec.readLong(payload, p);

			n.stringValues = new byte[n.stringCount][];
			for (int i = 0; i < n.stringCount; i++) {
				int length = (int) codec.readLong(payload, p);
				// -1 is how version 551 writes a null string, so that slot stays null.
				if (length != -1) {
					n.stringValues[i] = new byte[length];
					System.arraycopy(payload, (p[0]), n.stringValues[i], 0,
							length);
					p[0] += length;
				}
			}

			n.childCount = (short) codec.readLong(payload, p);

			n.encodedChildren = new byte[n.childCount][];
			for (int i = 0; i < n.childCount; i++) {
				int length = (int) codec.readLong(payload, p);

				// A zero length, which encodeNode writes for a missing child, leaves the slot
				// null, so getChild returns null for it.
				if (length > 0) {
					n.encodedChildren[i] = new byte[length];
					System.arraycopy(payload, (p[0]), n.encodedChildren[i], 0,
							length);
					p[0] += length;
				}

			}

			int length = (int) codec.readLong(payload, p);
			if (length > 0) {
				n.binary = new byte[length];
				System.arraycopy(payload, (p[0]), n.binary, 0, length);
			}
		}

		return n;
	}

	/**
	 * The first half sums every field's encoded length and the second writes the fields in the
	 * same order into an array of exactly that size. magic -1, used for children, adds no prefix.
	 */
	private byte[] encodeNode(int magic, int version) {
		IntCodec codec = BaseTxNodeFactory.getDefaultCodec();
		int len = 0;
		if (version == 55) {
			// Version 55 writes the value count as one raw byte, hence the +1.
			len += codec.encodedLength(this.valueBytesLength) + 1
					+ this.valueBytesLength;
		} else if (version == 551) {
			len += codec.encodedLength(this.valueCount)
					+ codec.encodedLength(this.valueBytesLength)
					+ this.valueBytesLength;
		}

		int stringLength = 0;
		for (int i = 0; i < this.stringCount; i++) {
			if (this.stringValues[i] == null) {
				// A null string is an encoded 0 in version 55, which reads back as an empty
				// string, and an encoded -1 in version 551, which reads back as null.
				if (version == 55) {
					stringLength += 0 + codec.encodedLength(0L);
				} else if (version == 551) {
					stringLength += 0 + codec.encodedLength(-1L);
				}

			} else {
				stringLength += (this.stringValues[i].length + codec
						.encodedLength(this.stringValues[i].length));
			}
		}
		len += (stringLength + codec.encodedLength(this.stringCount));

		// Children appended with add can outnumber encodedChildren, so the array is widened to
		// childCount before indexing.
		if (this.childCount > 0) {
			if (this.encodedChildren == null) {
				this.encodedChildren = new byte[this.childCount][];
			} else if (this.encodedChildren.length < this.childCount) {
				byte[][] placeHolder = new byte[this.childCount][];
				System.arraycopy(this.encodedChildren, 0, placeHolder, 0,
						this.encodedChildren.length);

				this.encodedChildren = placeHolder;
			}
		}

		int childrenLength = 0;
		for (int i = 0; i < this.childCount; i++) {
			// Object children are re-encoded recursively and kept in encodedChildren; children
			// never parsed are written from their stored bytes.
			if ((this.children != null) && (this.children[i] != null)) {
				this.encodedChildren[i] = this.children[i].encodeNode(-1,
						version);
			}
			if (this.encodedChildren[i] == null) {
				childrenLength += 0 + codec.encodedLength(0L);
			} else {
				childrenLength += (this.encodedChildren[i].length + codec
						.encodedLength(this.encodedChildren[i].length));
			}
		}
		len += (childrenLength + codec.encodedLength(this.childCount));

		int valueSize = this.binary == null ? 0 : this.binary.length;
		len += (valueSize + codec.encodedLength(valueSize));

		if ((magic == 983276848) || (magic == 983276849)) {
			len += 4;
		}
		byte[] payload = new byte[len];
		int pos = 0;
		if ((magic == 983276848) || (magic == 983276849)) {
			codec.writeInt(payload, magic, 0);
			pos += 4;
		}

		if (version == 55) {
			payload[(pos++)] = ((byte) this.valueCount);
		} else if (version == 551) {
			pos += codec.writeLong(payload, this.valueCount, pos);
		}

		pos += codec.writeLong(payload, this.valueBytesLength, pos);

		if (this.valueCount > 0) {
			System.arraycopy(this.valueBytes, 0, payload, pos,
					this.valueBytesLength);
			pos += this.valueBytesLength;
		}

		pos += codec.writeLong(payload, this.stringCount, pos);
		for (int i = 0; i < this.stringCount; i++) {
			if (this.stringValues[i] == null) {
				if (version == 55) {
					pos += codec.writeLong(payload, 0L, pos);
				} else if (version == 551) {
					pos += codec.writeLong(payload, -1L, pos);
				}

			} else {
				pos += codec.writeLong(payload, this.stringValues[i].length,
						pos);
				System.arraycopy(this.stringValues[i], 0, payload, pos,
						this.stringValues[i].length);
				pos += this.stringValues[i].length;
			}
		}

		pos += codec.writeLong(payload, this.childCount, pos);
		for (int i = 0; i < this.childCount; i++) {
			if (this.encodedChildren[i] == null) {
				pos += codec.writeLong(payload, 0L, pos);
			} else {
				pos += codec.writeLong(payload, this.encodedChildren[i].length,
						pos);
				System.arraycopy(this.encodedChildren[i], 0, payload, pos,
						this.encodedChildren[i].length);
				pos += this.encodedChildren[i].length;
			}
		}

		pos += codec.writeLong(payload, valueSize, pos);
		if (this.binary != null) {
			System.arraycopy(this.binary, 0, payload, pos, this.binary.length);
		}
		return payload;
	}

	/**
	 * Output is indented one tab per level and recurses through getChild, so printing parses every
	 * encoded child; an exception is printed and the partial text returned.
	 */
	private String describe(int level) {
		StringBuffer result = new StringBuffer();

		StringBuffer helper = new StringBuffer();
		for (int i = 0; i < level; i++) {
			helper.append("\t");
		}
		String p = helper.toString();
		try {
			result.append(p + "------------ TxNode55 -----------" + "\n");
			result.append(p + "Values:" + "\n");
			for (int i = 0; i < this.valueCount; i++) {
				result.append(p + "[" + i + "]=" + getLong(i) + "\n");
			}
			result.append(p + "binary exists ? = " + (this.binary != null)
					+ "\n");

			if (this.stringCount > 0) {
				result.append(p + "------------ messages -----------" + "\n");
				for (int i = 0; i < this.stringCount; i++) {
					result.append(p + getString(i) + "\n");
				}
			}
			if (this.childCount > 0) {
				result.append(p + "------------ children -----------" + "\n");
				for (int i = 0; i < this.childCount; i++) {
					TxNode55 child = (TxNode55) getChild(i);

					if (child == null) {
						result.append(p + "\tNULL CHILD" + "\n");
					} else {
						result.append(child.describe(level + 1) + "\n");
					}
				}
			}
			result.append(p + "------------ end of TxNode55 ------" + "\n");
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return result.toString();
	}

	@Override
	public final int size() {
		return this.valueCount;
	}

	@Override
	public final long getLong(int i) {
		long result = 0L;
		// Encoded values vary in length, so reaching value i means skipping the i values before
		// it; indices at or past the count give 0.
		if (i < this.valueCount) {
			IntCodec codec = BaseTxNodeFactory.getDefaultCodec();
			int[] p = { 0 };
			for (int k = 0; k < i; k++) {
				codec.skipValue(this.valueBytes, p);
			}
			result = codec.readLong(this.valueBytes, p);
		}
		return result;
	}

	@Override
	public final TxNode add(Object child) {
		// child must be a TxNode55, or the cast below throws.
		synchronized (this.lock) {
			if (this.childCount > 0) {
				// Parsing the last encoded child makes getChild size children to encodedChildren's
				// length first; the lock is reentrant, so getChild's own synchronized block does
				// not block here.
				getChild(this.childCount - 1);
			}

			if (this.children == null) {
				if (this.childCount < 10) {
					this.children = new TxNode55[10];
				} else {
					this.children = new TxNode55[this.childCount + 10];
				}
			} else if (this.children.length <= this.childCount) {
				TxNode55[] holder = new TxNode55[this.childCount + 10];
				System.arraycopy(this.children, 0, holder, 0,
						this.children.length);
				this.children = holder;
			}
			this.children[this.childCount] = ((TxNode55) child);
			this.childCount = ((short) (this.childCount + 1));
		}
		return this;
	}

	@Override
	public final void addValue(long value) {
		synchronized (this.lock) {
			this.valueCount = ((short) (this.valueCount + 1));

			IntCodec codec = BaseTxNodeFactory.getDefaultCodec();

			// Grows to the used length plus 20 whenever the encoded value would not fit, then
			// advances the length by the byte count writeLong reports.
			if ((this.valueBytes == null)
					|| (this.valueBytes.length < this.valueBytesLength
							+ codec.encodedLength(value))) {
				byte[] holder = new byte[this.valueBytesLength + 20];

				if (this.valueBytes != null) {
					System.arraycopy(this.valueBytes, 0, holder, 0,
							this.valueBytesLength);
				}
				this.valueBytes = holder;
			}
			this.valueBytesLength = ((short) (this.valueBytesLength + codec
					.writeLong(this.valueBytes, value, this.valueBytesLength)));
		}
	}

	@Override
	public final void addString(String value) {
		synchronized (this.lock) {
			if (this.stringValues == null) {
				this.stringValues = new byte[10][];
			} else if (this.stringValues.length <= this.stringCount) {
				byte[][] placeHolder = new byte[this.stringCount + 10][];
				System.arraycopy(this.stringValues, 0, placeHolder, 0,
						this.stringValues.length);

				this.stringValues = placeHolder;
			}
			try {
				if (value != null) {
					this.stringValues[this.stringCount] = value.getBytes("UTF-8");
				} else {
					this.stringValues[this.stringCount] = null;
				}
			} catch (Throwable t) {
				this.stringValues[this.stringCount] = null;
				t.printStackTrace();
			}
			this.stringCount = ((short) (this.stringCount + 1));
		}
	}

	@Override
	public final int getType() {
		return this.stringCount;
	}

	@Override
	public final String getString(int i) {
		// Checks against the array length, not stringCount; unfilled slots are null and also give
		// null.
		if ((this.stringValues != null) && (i < this.stringValues.length)
				&& (this.stringValues[i] != null)) {
			try {
				return new String(this.stringValues[i], "UTF-8");
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public final TxNode getChild(int i) {
		// Prefers the cached object; otherwise parses the bytes with this node's version, stores
		// the result and drops the bytes, so later encodes work from the object.
		TxNode result = null;
		if ((this.children != null) && (i < this.children.length)
				&& (this.children[i] != null)) {
			result = this.children[i];
		} else if ((this.encodedChildren != null)
				&& (i < this.encodedChildren.length)) {
			synchronized (this.lock) {
				if (this.children == null) {
					this.children = new TxNode55[this.encodedChildren.length];
				} else if (this.children.length < this.encodedChildren.length) {
					TxNode55[] holder = new TxNode55[this.encodedChildren.length];
					System.arraycopy(this.children, 0, holder, 0,
							this.children.length);

					this.children = holder;
				}
				if (this.encodedChildren[i] != null) {
					this.children[i] = parse(this.encodedChildren[i], 0,
							this.version, this);
					this.encodedChildren[i] = null;
				}

				result = this.children[i];
			}
		}
		return result;
	}

	@Override
	public final byte[] toBytes() {
		return this.binary;
	}

	@Override
	public final int getFlags() {
		return this.childCount;
	}

	@Override
	public final byte[] getPayload() {
		byte[] result = null;
		// Each version gets its own fixed prefix value.
		if (this.version == 55) {
			result = encodeNode(983276848, 55);
		} else if (this.version == 551) {
			result = encodeNode(983276849, 551);
		}
		return result;
	}

	@Override
	public final String toString() {
		return describe(0);
	}
}
