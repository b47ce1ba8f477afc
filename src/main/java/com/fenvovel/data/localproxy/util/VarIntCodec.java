/*
 * Encodes longs in one to seven bytes, or nine, where a run of trailing one bits in the first byte
 * tells the length. readLong and skipValue decode the same tags that writeLong produces, and both
 * advance a caller-held single-element position array. It also reads and writes fixed four- and
 * two-byte little-endian ints.
 */
package com.fenvovel.data.localproxy.util;

/**
 * Compact variable-length encoding of long values, plus fixed-width
 * little-endian reads and writes of int values.
 */
public final class VarIntCodec implements IntCodec {

  /**
   * Writes the low length bytes of val, least significant first; bits above length*8 are dropped.
   */
  private static void writeLittleEndian(
      byte[] buf,
      int offset,
      int length,
      long val) {
    for (int i = 0; i < length; i++) {
      buf[offset + i] = (byte) (val & 0xff);
      val >>= 8;
    }
  }

  /**
   * Returns the array actually written to: when offset is past the end, the contents are copied
   * into a doubled array, for example length 4 with offset 9 grows 4 to 8 to 16. The caller must
   * keep the returned reference.
   */
  protected static byte[] putByte(byte[] buffer, byte value, int offset) {
    byte[] current = buffer;
    // doubles the buffer until the offset fits
    while (offset >= current.length) {
      byte[] grown = new byte[current.length * 2];
      for (int i = 0; i < current.length; i++) {
        grown[i] = current[i];
      }
      current = grown;
    }
    current[offset] = value;
    return current;
  }

  private static long readLittleEndian(byte[] buf, int offset, int length) {

    long res = 0;
    for (int i = 0; i < length - 1; i++) {
      res += (((long) (buf[offset + i] & 0xff)) << (i * 8));
    }
    // The last byte is added without masking, so it is sign-extended and restores negative values;
    // bytes 0x05, 0xFF with length 2 give 5 - 256 = -251.
    res += ((long) buf[offset + length - 1] << ((length - 1) * 8));
    return res;
  }

  private static final int[] table = {0,1143,2287,3429,4571,5711,6850,7986,9120,10252,11380,12504,13625,14742,15854,16961,18064,19160,20251,21336,22414,23486,24550,25606,26655,27696,28729,29752,30767,31772,32767,33753,34728,35693,36647,37589,38521,39440,40347,41243,42125,42995,43852,44695,45525,46340,47142,47929,48702,49460,50203,50931,51643,52339,53019,53683,54331,54963,55577,56175,56755,57319,57864,58393,58903,59395,59870,60326,60763,61183,61583,61965,62328,62672,62997,63302,63589,63856,64103,64331,64540,64729,64898,65047,65176,65286,65376,65446,65496,65526,65536};
  private static final int[] offsets = {0,0,256,512,768,1024,1280,1536,1792,2048,2048,2304,2560,2816,3072,3328,3584,3584,3840,4096,4352,4608,4608,4864,5120,5376,5632,5632,5888,6144,6400,6400,6656,6912,6912,7168,7424,7680,7680,7936,8192,8192,8448,8448,8704,8960,8960,9216,9216,9472,9472,9728,9984,9984,10240,10240,10496,10496,10752,10752,11008,11008,11264,11264,11264};
  private static final int[] exponents = {1073741824,1073872888,1074265984,1074920825,1075836932,1077013639,1078450093,1080145258,1082097918,1084306681,1086769986,1089486107,1092453157,1095669100,1099131748,1102838780,1106787739,1110976045,1115401003,1120059807,1124949552,1130067241,1135409791,1140974043,1146756771,1152754686,1158964447,1165382668,1172005924,1178830760,1185853694,1193071229,1200479854,1208076055,1215856315,1223817123,1231954981,1240266402,1248747921,1257396097,1266207514,1275178788,1284306569,1293587545,1303018442,1312596028,1322317116,1332178565,1342177280,1352310217,1362574382,1372966831,1383484673,1394125071,1404885240,1415762448,1426754019,1437857331,1449069814,1460388955,1471812291,1483337417,1494961978,1506683672,1518500250,1518500250};

  /**
   * These ranges must match writeLong. Each extra byte adds seven value bits, so one byte holds
   * -64..63 and two bytes hold -8192..8191. Beyond 49 bits a value takes a marker byte plus eight
   * raw bytes, so 8 is never returned.
   */
  @Override
  public final int encodedLength(long value) {
    if (value >= -(1l << 6) &&
        value <= ((1l << 6) - 1)) {
      return 1;
    }
    if (value >= -(1l << 13) &&
        value <= ((1l << 13) - 1)) {
      return 2;
    }
    if (value >= -(1l << 34) &&
        value <= ((1l << 34) - 1)) {
      if (value >= -(1l << 20) &&
          value <= ((1l << 20) - 1)) {
        return 3;
      } else if (value >= -(1l << 27) &&
          value <= ((1l << 27) - 1)) {
        return 4;
      } else {
        return 5;
      }
    }
    if (value >= -(1l << 41) &&
        value <= ((1l << 41) - 1)) {
      return 6;
    }
    if (value >= -(1l << 48) &&
        value <= ((1l << 48) - 1)) {
      return 7;
    }
    return 9;
  }

  /**
   * Assembles four bytes from offset, least significant first; for example 0x01, 0x00, 0x00, 0x80
   * gives 0x80000001, a negative int.
   */
  @Override
  public final int readInt(final byte[] buf, int offset) {
    int val = 0;
    val += (buf[offset] & 0xff);
    val += ((buf[offset + 1] & 0xff)) << 8;
    val += ((buf[offset + 2] & 0xff)) << 16;
    val += (buf[offset + 3] << 24); // top byte carries the sign
    return val;
  }

  @Override
  public final int writeLong(
      byte[] buf,
      long val,
      int offset) {

    if (val >= -(1l << 6) &&
        val <= ((1l << 6) - 1)) {
      // The one-byte tag is a single zero low bit, so -1 is stored as 0xFE. A value of 100 falls
      // through to two bytes as 100<<2|1 = 401, written as 0x91, 0x01.
      buf[offset] = (byte) (val << 1);
      return 1;
    }
    if (val >= -(1l << 13) &&
        val <= ((1l << 13) - 1)) {
      writeLittleEndian(buf, offset, 2, val << 2 | 1l);
      return 2;
    }
    if (val >= -(1l << 34) &&
        val <= ((1l << 34) - 1)) {
      if (val >= -(1l << 20) &&
          val <= ((1l << 20) - 1)) {
        writeLittleEndian(buf, offset, 3, val << 3 | 3l);
        return 3;
      } else if (val >= -(1l << 27) &&
          val <= ((1l << 27) - 1)) {
        writeLittleEndian(buf, offset, 4, val << 4 | 7l);
        return 4;
      } else {
        writeLittleEndian(buf, offset, 5, val << 5 | 15l);
        return 5;
      }
    }
    if (val >= -(1l << 41) &&
        val <= ((1l << 41) - 1)) {
      writeLittleEndian(buf, offset, 6, val << 6 | 31l);
      return 6;
    }
    if (val >= -(1l << 48) &&
        val <= ((1l << 48) - 1)) {
      writeLittleEndian(buf, offset, 7, val << 7 | 63l);
      return 7;
    }
    // Values needing more than 49 bits get an all-ones marker byte followed by the full eight-byte
    // value.
    buf[offset] = (byte) 0xff;
    writeLittleEndian(buf, offset + 1, 8, val);
    return 9;
  }

  /**
   * Writes v least significant byte first, at offset through offset+3.
   */
  @Override
  public final void writeInt(final byte[] bytes, final int v, int offset) {
    bytes[offset] = (byte) v;
    int shifted = v >> 8;
    bytes[offset + 1] = (byte) shifted;
    shifted = shifted >> 8;
    bytes[offset + 2] = (byte) shifted;
    bytes[offset + 3] = (byte) (shifted >> 8);
  }

  @Override
  public final void skipValue(final byte[] bytes, final int[] pos) {
    final byte b = bytes[pos[0]];
    if ((b & 1) == 0) {
      pos[0]++;
      return;
    }
    if ((b & 2) == 0) {
      pos[0] += 2;
      return;
    }
    // This is checked before bits 2 and 3 because the six-, seven- and nine-byte tags also have
    // those bits set and would otherwise be read as five-byte values.
    if ((b & 31) == 31) {
      if ((b & 32) == 0) {
        pos[0] += 6;
        return;
      }
      if ((b & 64) == 0) {
        pos[0] += 7;
        return;
      }
      pos[0] += 9;
      return;
    }
    if ((b & 4) == 0) {
      pos[0] += 3;
      return;
    }
    if ((b & 8) == 0) {
      pos[0] += 4;
      return;
    }
    pos[0] += 5;
  }

  /**
   * The high byte is not masked, so it sign-extends: 0x00, 0xFF reads as -256.
   */
  @Override
  public final int readShort(final byte[] bytes, final int offset) {
    int val = bytes[offset] & 0xff;
    val += (bytes[offset + 1] << 8);
    return val;

  }

  @Override
  public final long readLong(final byte[] bytes, final int[] pos) {
    final byte b = bytes[pos[0]];
    long v = 0;
    if ((b & 1) == 0) {
      // The arithmetic shift drops the tag bit and keeps the sign, so byte 0xFE gives -1.
      v = (b >> 1);
      pos[0]++;
      return v;
    }
    if ((b & 2) == 0) {
      // Example: bytes 0x91, 0x01 read as 401, and shifting out the two tag bits yields 100.
      v = readLittleEndian(bytes, pos[0], 2) >> 2;
      pos[0] += 2;
      return v;
    }
    if ((b & 31) == 31) {
      if ((b & 32) == 0) {
        v = readLittleEndian(bytes, pos[0], 6) >> 6;
        pos[0] += 6;
        return v;
      }
      if ((b & 64) == 0) {
        v = readLittleEndian(bytes, pos[0], 7) >> 7;
        pos[0] += 7;
        return v;
      }
      // The nine-byte form skips the marker and takes the eight raw bytes as they stand, with no
      // tag to shift away.
      v = readLittleEndian(bytes, pos[0] + 1, 8);
      pos[0] += 9;
      return v;
    }
    if ((b & 4) == 0) {
      v = readLittleEndian(bytes, pos[0], 3) >> 3;
      pos[0] += 3;
    } else if ((b & 8) == 0) {
      v = readLittleEndian(bytes, pos[0], 4) >> 4;
      pos[0] += 4;
    } else {
      v = readLittleEndian(bytes, pos[0], 5) >> 5;
      pos[0] += 5;
    }
    return v;
  }

}
