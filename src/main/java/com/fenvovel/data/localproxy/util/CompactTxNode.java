/*
 * Serializes a tree node holding signed long values, child nodes, UTF-8 strings and one binary
 * blob into a compact byte layout, and parses it back. The layout starts with one flags byte. Its
 * top five bits count the values, and its low three bits mark children, strings and binary as
 * present. Then come 3-bit length codes, one per value and one per present section, then the
 * little-endian numbers those codes size, and then the children, strings and binary bytes. parse
 * reads this recursively and trims the size tables down to the value entries; addValue appends
 * entries, and getPayload appends the section counts again while writing.
 */
package com.fenvovel.data.localproxy.util;

import java.util.Vector;

public final class CompactTxNode implements TxNode {
	/**
	 * 3-bit codes, each holding the byte count minus one of one number in sizeBytes; outside
	 * getPayload only the plain value entries are meant to be here.
	 */
	private byte[] headerBytes;
	/**
	 * Little-endian numbers laid end to end in header order; only the last byte of each is
	 * sign-extended on decode.
	 */
	private byte[] sizeBytes;
	/**
	 * Top five bits count the plain values; parse clears the low three presence bits, and
	 * getPayload recomputes them from the sections.
	 */
	private byte flags = 0;
	/**
	 * Holds CompactTxNode or raw byte[] entries; getChild parses a byte[] entry on every call
	 * without caching it.
	 */
	private Vector children = null;
	private Vector strings = null;
	private byte[] binaryData = null;
	/**
	 * When false, children are written after a table of 2-byte lengths, and the stored child count
	 * is offset by Integer.MAX_VALUE.
	 */
	private boolean prefixed = true;
	/**
	 * Bytes parse read from its offset, used by a parent to step past a prefixed child.
	 */
	private int consumedLength = 0;

	/**
	 * Clears the three bits at offset and ORs newValue in, so newValue has to fit in three bits or
	 * it spills into neighbouring fields.
	 */
	private static int setBitField(int value, int newValue, int offset) {
		int mask = (7 << offset) ^ 0xFFFFFFFF;
		value = (value & mask) | (newValue << offset);
		return value;
	}

	/**
	 * Little-endian 2-byte read; the high byte is not masked, so a set top bit gives a negative
	 * result that callers lift by 65536, e.g. {0x00, 0x80} gives -32768, then 32768.
	 */
	private static int readShort(byte[] raw) {
		int s = 0;
		s = (s + (raw[0] & 0xFF));
		s += raw[1] << 8;
		return s;
	}

	/**
	 * Finds entry index through readFieldSizes (end offset and byte count) and rebuilds the number
	 * little-endian, so {0xFF, 0xFF} gives 255 + (-1 << 8) = -1. With isLong set, indices at or
	 * past the value count give 0, so getLong never reaches section counts.
	 */
	private static long decodeValue(int index, boolean isLong, byte flags,
			byte[] sizeHeader, byte[] sizeBytes) {
		long s = 0;
		if (isLong == false || index < ((flags & 0xFF) >> 3)) {
			int[] posShift = readFieldSizes(index, sizeHeader);
			int pos = posShift[0];
			int numBytes = posShift[3];
			byte[] n = new byte[numBytes];
			System.arraycopy(sizeBytes, pos - n.length, n, 0, n.length);
			for (int i = 0; i < (n.length - 1); i++) {
				s = (s + ((0xFFL & n[i]) << (i << 3)));
			}
			s += ((long) n[(n.length - 1)]) << (((n.length - 1) << 3));
		}
		return s;
	}

	/**
	 * Null or empty input gives an empty node with consumedLength 0; otherwise it reads the flags
	 * byte at offset and every section that byte announces.
	 */
	public static CompactTxNode parse(byte[] payload, int offset) {
		CompactTxNode n = null;
		if (payload == null || payload.length == 0) {
			n = new CompactTxNode();
		} else {
			byte[] head8 = new byte[4];
			n = new CompactTxNode();
			byte[][] parseArrays = new byte[3][];
			parseArrays[0] = new byte[1];

			int p = offset;

			parseArrays[0][0] = payload[p++];
			n.flags = (byte) (parseArrays[0][0] & (0xFF ^ 7));
			int pos = 0;
			// index of the next size entry after the plain values
			int index = (parseArrays[0][0] & 0xFF) >> 3;
			// One size entry per plain value, plus one per presence bit set below.
			int sizesCount = index;

			if ((parseArrays[0][0] & 1) > 0) {
				sizesCount++;
			}

			if ((parseArrays[0][0] & 2) > 0) {
				sizesCount++;
			}

			if ((parseArrays[0][0] & 4) > 0) {
				sizesCount++;
			}

			if (sizesCount > 0) {
				// Three bits per entry, rounded up to whole bytes; e.g. 2 values plus children and
				// strings is 4 entries, 12 bits, 2 bytes.
				int sizeBits = sizesCount * 3;
				int sizeLength = sizeBits / 8;
				if (sizeBits % 8 > 0) {
					sizeLength++;
				}

				parseArrays[1] = new byte[sizeLength];

				for (pos = 0; pos < parseArrays[1].length; p++) {
					parseArrays[1][pos] = payload[p];
					pos++;
				}

				// The end offset of the last entry equals the total length of all size numbers.
				sizeLength = readFieldSizes(sizesCount - 1, parseArrays[1])[0];
				parseArrays[2] = new byte[sizeLength];

				for (pos = 0; pos < parseArrays[2].length; p++) {
					parseArrays[2][pos] = payload[p];
					pos++;
				}

				if ((parseArrays[0][0] & 1) > 0) {
					long len = decodeValue(index, false, parseArrays[0][0],
							parseArrays[1], parseArrays[2]);

					// A count at or above Integer.MAX_VALUE marks the length-table layout;
					// removing that offset gives the real child count.
					if (len >= 2147483647L) {
						n.prefixed = false;
						len -= 2147483647L;
					} else {
						n.prefixed = true;
					}

					if (len > 0) {
						int i;
						int dataLength;
						int childPos;
						byte[] dest;
						if (n.prefixed) {
							// Prefixed children sit back to back, so each is parsed in place, and
							// its consumedLength moves p to the next one.
							for (i = 0; i < len; i++) {
								CompactTxNode cn = parse(payload, p);
								n.add(cn);
								p += cn.consumedLength;
							}

						} else {
							// len 2-byte lengths come first and the bodies start right after them;
							// p walks the table while childPos walks the bodies, and each body is
							// copied out and parsed from position 0.
							childPos = (int) (p + (len << 1));

							for (i = 0; i < len; i++) {
								for (dataLength = 0; dataLength < 2; p++) {
									head8[dataLength] = payload[p];
									dataLength++;
								}

								dataLength = readShort(head8);
								if (dataLength < 0) {
									dataLength += 65536;
								}

								dest = new byte[dataLength];
								System.arraycopy(payload, childPos, dest, 0,
										dest.length);

								childPos += dataLength;

								CompactTxNode child = parse(dest, 0);
								n.add(child);
							}

							// Leaves p after the last body, where strings begin.
							p = childPos;
						}
					}

					// Each present section takes the next size entry in the order children,
					// strings, binary, the same order getPayload encodes them.
					index++;
				}

				if ((parseArrays[0][0] & 2) > 0) {
					int len = (int) decodeValue(index, false, parseArrays[0][0],
							parseArrays[1], parseArrays[2]);

					// Each string is a 2-byte length, then that many UTF-8 bytes; a decoding
					// failure is printed and the string skipped, but p still moves past its bytes.
					for (int i = 0; i < len; i++) {
						byte[] sizeRaw = new byte[2];

						sizeRaw[0] = payload[(p++)];
						sizeRaw[1] = payload[(p++)];

						int strLen = readShort(sizeRaw);
						if (strLen < 0) {
							strLen += 65536;
						}

						try {
							n.addString(new String(payload, p, strLen, "UTF-8"));
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						p += strLen;
					}

					index++;
				}

				if ((parseArrays[0][0] & 4) > 0) {
					int dataLength = (int) decodeValue(index, false,
							parseArrays[0][0], parseArrays[1], parseArrays[2]);
					n.binaryData = new byte[dataLength];

					for (int i = 0; i < dataLength; p++) {
						n.binaryData[i] = payload[p];
						i++;
					}

				}

				// Keeps only the value entries. readFieldSizes for the last value gives where its
				// number ends in sizeBytes, and the byte and bit where section codes begin, so the
				// section counts, which getPayload re-encodes, are dropped.
				int[] posShift = readFieldSizes(
						((parseArrays[0][0] & 0xFF) >> 3) - 1, parseArrays[1]);
				pos = posShift[0];
				sizesCount = posShift[1];
				sizeLength = posShift[2];

				// A partly used byte is kept, and the mask keeps only its low bits that belong to
				// values; e.g. bit offset 1 keeps bit 0.
				if (sizeLength > 0) {
					sizesCount++;
				}

				if (sizesCount > 0) {
					if (sizesCount == parseArrays[1].length) {
						n.headerBytes = parseArrays[1];
					} else {
						n.headerBytes = new byte[sizesCount];
						System.arraycopy(parseArrays[1], 0, n.headerBytes, 0,
								n.headerBytes.length);
					}

					if (sizeLength > 0) {
						int mask = 0;

						for (int i = 0; i < sizeLength; i++) {
							mask |= 1 << i;
						}

						n.headerBytes[(sizesCount - 1)] = (byte) (n.headerBytes[(sizesCount - 1)] & (byte) mask);
					}
				}

				if (pos > 0) {
					if (pos == parseArrays[2].length) {
						n.sizeBytes = parseArrays[2];
					} else {
						n.sizeBytes = new byte[pos];
						System.arraycopy(parseArrays[2], 0, n.sizeBytes, 0,
								n.sizeBytes.length);
					}

				}

			}

			n.consumedLength = (p - offset);
		}

		return n;
	}

	/**
	 * Walks 3-bit codes from bit 0 through fieldIndex, reading two bytes at a time because a code
	 * may straddle a byte. Returns the summed lengths up to and including that entry, the byte and
	 * bit of the next code, and the last entry's length; fieldIndex -1 gives all zeros, and codes
	 * 1 then 0 give {3, 0, 6, 1}.
	 */
	private static int[] readFieldSizes(int fieldIndex, byte[] sizesHeader) {
		int s = 0;
		int numBytes = 0;
		int pos = 0;
		int offset = 0;

		for (int i = 0; i <= fieldIndex; i++) {
			int iInt = sizesHeader[pos] & 0xFF;

			if (pos + 1 < sizesHeader.length) {
				iInt |= ((sizesHeader[(pos + 1)] & 0xFF) << 8);
			}

			numBytes = (iInt >> offset & 0x7);
			numBytes++;

			s += numBytes;

			offset += 3;

			if (offset > 7) {
				pos++;
				offset -= 8;
			}
		}
		return new int[] { s, pos, offset, numBytes };
	}

	/**
	 * Adds one entry after count existing ones, where count is the value count plus index. index
	 * -1 appends a plain value and raises the count in the returned flags; index 0 and up add a
	 * section count after the values and leave the flags as they are.
	 */
	private static byte[][] encodeValue(long v, int index, byte flags,
			byte[] sizeHeader, byte[] sizeBytes) {
		int signed = 1;
		long r = v;
		// smallest byte count that still holds the value with its sign
		while (signed < 8 && (r >> 7) != (v < 0L ? -1L : 0L)) {
			signed++;
			r >>= 8;
		}
		// Example: 200 gives r >> 7 = 1, so two bytes {0xC8, 0x00}; -1 fits one byte, 0xFF.
		byte[] s = new byte[signed];

		for (int i = 0; i < s.length; i++) {
			s[i] = ((byte) (int) (v & 0xFF));
			v >>= 8;
		}

		int bytes = s.length;
		int count = (flags & 0xFF) >> 3;
		if (index > 0) {
			count += index;
		}
		int[] posShift = readFieldSizes(count - 1, sizeHeader);
		int pos = posShift[1];
		int shift = posShift[2];

		if ((sizeHeader == null) || (sizeHeader.length == 0)) {
			sizeHeader = new byte[] { 0 };
		}

		int newSize = 0;
		// A code at bit offset 6 or 7 crosses into the next byte, so that byte has to exist before
		// writing.
		if (shift > 5) {
			newSize = pos + 1;
		} else {
			newSize = pos;
		}

		if (newSize >= sizeHeader.length) {
			byte[] newHeader = new byte[sizeHeader.length + 1];
			System.arraycopy(sizeHeader, 0, newHeader, 0, sizeHeader.length);
			newHeader[sizeHeader.length] = 0;
			sizeHeader = newHeader;
		}

		int pd = sizeHeader[pos] & 0xFF;
		if (pos + 1 < sizeHeader.length) {
			pd += ((sizeHeader[(pos + 1)] & 0xFF) << 8);
		}
		pd = setBitField(pd, bytes - 1, shift);

		sizeHeader[pos] = (byte) pd;

		if (newSize == pos + 1) {
			sizeHeader[(pos + 1)] = (byte) (pd >> 8);
		}

		byte[][] ret = new byte[3][];

		ret[0] = new byte[] { index == -1 ? (byte) (count + 1 << 3
				| flags & 7) : flags };

		ret[1] = sizeHeader;

		if (sizeBytes == null) {
			ret[2] = s;
		} else {
			ret[2] = new byte[sizeBytes.length + s.length];
			System.arraycopy(sizeBytes, 0, ret[2], 0, sizeBytes.length);
			System.arraycopy(s, 0, ret[2], sizeBytes.length, s.length);
		}

		return ret;
	}

	private static byte[] toShortBytes(int i) {
		byte[] ibuf = new byte[2];
		ibuf[0] = ((byte) i);
		ibuf[1] = ((byte) (i >> 8));
		return ibuf;
	}

	@Override
	public final int size() {
		// Top five bits of flags, so at most 31.
		return (flags & 0xFF) >> 3;
	}

	@Override
	public final long getLong(int i) {
		return decodeValue(i, true, flags, headerBytes, sizeBytes);
	}

	@Override
	public final TxNode add(Object child) {
		if (children == null) {
			children = new Vector();
		}

		children.addElement(child);

		return this;
	}

	@Override
	public final void addValue(long value) {
		byte[][] bytes = encodeValue(value, -1, flags, headerBytes, sizeBytes);
		flags = bytes[0][0];
		headerBytes = bytes[1];
		sizeBytes = bytes[2];
	}

	@Override
	public final void addString(String value) {
		if (strings == null) {
			strings = new Vector();
		}
		strings.addElement(value);
	}

	@Override
	public final int getType() {
		// Returns the string count.
		return strings != null ? strings.size() : 0;
	}

	@Override
	public final String getString(int index) {
		return (strings != null && index < strings.size()) ? (String) strings
				.elementAt(index) : null;
	}

	@Override
	public final TxNode getChild(int i) {
		TxNode n = null;
		if (children != null && i < children.size()) {
			Object o = children.elementAt(i);
			if (o instanceof CompactTxNode) {
				n = (CompactTxNode) o;
			} else {
				n = parse((byte[]) o, 0);
			}
		}
		return n;
	}

	@Override
	public final byte[] toBytes() {
		return binaryData;
	}

	@Override
	public final int getFlags() {
		// Returns the child count.
		return children != null ? children.size() : 0;
	}

	/**
	 * Encodes section counts after the value entries, then writes the flags, header and size bytes
	 * followed by the section bodies, keeping each array putByte returns, and finally copies out
	 * the p bytes written.
	 */
	@Override
	public final byte[] getPayload() {
		long v = 0L;
		byte[] header = new byte[256];
		byte[][] h = new byte[3][];

		int flgs = 0;
		h[0] = new byte[1];
		int index = 0;
		h[0][0] = flags;
		h[1] = headerBytes;
		h[2] = sizeBytes;

		if ((children != null) && (children.size() > 0)) {
			v = children.size();
			if (!prefixed) {
				// Length-table layout is signalled by the offset count, e.g. 3 children become
				// 2147483650.
				v += 2147483647L;
			}
			flgs = (byte) (flgs | 0x1);
			h = encodeValue(v, index, h[0][0], h[1], h[2]);
			index++;
		}

		if ((strings != null) && (strings.size() > 0)) {
			flgs = (byte) (flgs | 0x2);
			v = strings.size();
			h = encodeValue(v, index, h[0][0], h[1], h[2]);
			index++;
		}

		if ((binaryData != null) && (binaryData.length > 0)) {
			flgs = (byte) (flgs | 0x4);
			v = binaryData.length;
			h = encodeValue(v, index, h[0][0], h[1], h[2]);
		}

		h[0][0] = (byte) setBitField(h[0][0], flgs, 0);

		byte[] header2 = VarIntCodec.putByte(header, h[0][0], 0);
		// write position of the header section (flags, size bits, sizes)
		int headerPos = 1;
		if (h[1] != null) {
			for (int i = 0; i < h[1].length; i++) {
				header2 = VarIntCodec.putByte(header2, h[1][i], headerPos++);
			}

		}

		if (h[2] != null) {
			for (int i = 0; i < h[2].length; i++) {
				header2 = VarIntCodec.putByte(header2, h[2][i], headerPos++);
			}

		}

		int p;
		int i;
		if (children != null) {
			// Prefixed bodies start right after the size bytes; otherwise two bytes per child are
			// reserved there, and headerPos fills them as each body is written.
			p = prefixed ? headerPos : headerPos + (children.size() << 1);
			for (i = 0; i < children.size(); i++) {
				Object o = children.elementAt(i);
				if (o == null) {
					o = new CompactTxNode();
				}
				byte[] dest;
				if ((o instanceof CompactTxNode)) {
					CompactTxNode n = (CompactTxNode) o;
					dest = n.getPayload();
				} else {
					if ((o instanceof byte[])) {
						dest = (byte[]) o;
					} else
						dest = new byte[0];
				}

				for (int j = 0; j < dest.length; j++) {
					header2 = VarIntCodec.putByte(header2, dest[j], p++);
				}

				if (!prefixed) {
					// Only the low 16 bits of the body length are written.
					byte[] ibuf = toShortBytes(dest.length);
					for (int k = 0; k < ibuf.length; k++) {
						header2 = VarIntCodec.putByte(header2, ibuf[k],
								headerPos++);
					}

				}

			}

		} else {
			p = headerPos;
		}

		for (i = 0; (strings != null) && (i < strings.size()); i++) {
			String s = (String) strings.elementAt(i);
			byte[] dest;
			try {
				dest = s == null ? new byte[0] : s.getBytes("UTF-8");
			} catch (Exception ex) {
				dest = new byte[0];
			}

			int len = dest.length;
			// Clamped so the length fits the 2-byte prefix, and only that many bytes are written.
			if (len > 65535)
				len = 65535;
			byte[] ibuf = toShortBytes(len);
			for (int j = 0; j < ibuf.length; j++) {
				header2 = VarIntCodec.putByte(header2, ibuf[j], p++);
			}

			for (int k = 0; k < len; k++) {
				header2 = VarIntCodec.putByte(header2, dest[k], p++);
			}

		}

		if (binaryData != null) {
			for (i = 0; i < binaryData.length; i++) {
				header2 = VarIntCodec.putByte(header2, binaryData[i], p++);
			}

		}

		// p is the end of the last write; the working buffer may be longer.
		byte[] buffer = new byte[p];
		for (i = 0; i < p; i++) {
			buffer[i] = header2[i];
		}

		return buffer;
	}
}
