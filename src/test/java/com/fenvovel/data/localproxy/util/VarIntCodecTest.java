package com.fenvovel.data.localproxy.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VarIntCodecTest {

  @Test
  public void valuesOfEveryLengthReadBackAndSkipToTheSamePlace() {
    VarIntCodec codec = new VarIntCodec();
    long[] values = {5, -64, 100, -8000, 1L << 19, 1L << 26, 1L << 33, 1L << 40, -(1L << 47), 1L << 60};
    byte[] buf = new byte[128];
    int end = 0;
    for (long v : values) {
      int n = codec.writeLong(buf, v, end);
      assertEquals(codec.encodedLength(v), n);
      end += n;
    }
    int[] read = {0};
    int[] skip = {0};
    for (long v : values) {
      assertEquals(v, codec.readLong(buf, read));
      codec.skipValue(buf, skip);
      assertEquals(read[0], skip[0]);
    }
    assertEquals(end, read[0]);
  }
}
