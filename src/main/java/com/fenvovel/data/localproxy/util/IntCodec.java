package com.fenvovel.data.localproxy.util;

/**
 * A compact serialization of integer values.
 */
public interface IntCodec {

  /**
   * Computes the byte size of the compact serialized representation of
   * the given value.  The maximum return value of this method is <code>9</code>.
   *
   * @param value The value to be analyzed.
   * @return the encoded length
   */
  int encodedLength(long value);

  /**
   * Reads 4 bytes as a little-endian int value.
   *
   * @param buf the buffer to read from
   * @param offset the buffer offset to read from
   * @return The int value stored in these 4 bytes.
   */
  int readInt(byte[] buf, int offset);

  /**
   * Writes the given value in its compact form at the specified offset within the buffer.
   *
   * @param buf the buffer to be written to
   * @param val the value to be written
   * @param offset the offset within the buffer
   * @return the amount of bytes written
   */
  int writeLong(byte[] buf, long val, int offset);

  /**
   * Writes the int as 4 little-endian bytes at the start of the buffer.
   *
   * @param bytes the buffer to be written to
   * @param v the value to be written
   * @param offset not used
   */
  void writeInt(byte[] bytes, int v, int offset);

  /**
   * Skips the compact value within the given buffer and modifies the
   * given position array appropriately.
   *
   * @param buf the buffer to be read from
   * @param pos int array with one element, the current offset to be skipped
   */
  void skipValue(final byte[] buf, final int[] pos);

  /**
   * Reads 2 bytes as a little-endian int; the high byte carries the sign.
   *
   * @param bytes the buffer to read from
   * @param offset offset within the buffer
   * @return the 2-bytes deserialized data
   */
  int readShort(byte[] bytes, int offset);

  /**
   * Reads the compact value from the buffer within the given position (0-indexed).
   * The value can be also negative. The position array is modified such that it
   * jumps over the read data.
   *
   * @param buf the buffer
   * @param pos the offset within the buffer
   * @return the long value
   */
  long readLong(byte[] buf, int[] pos);

}
