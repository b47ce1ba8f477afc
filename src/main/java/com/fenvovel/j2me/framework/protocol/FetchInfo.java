/*
 * Single-field message: the constructor copies fetchInfo and its flag, a(writer) passes it under
 * number 1 only when flagged, and d() returns 0 when it is unset. Otherwise d() returns that
 * field's figure, and toString prints it as "name = value".
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class FetchInfo
  extends net.jarlehansen.protobuf.javame.b
{
  private final String fetchInfo;
  private final boolean hasFetchInfo;
  
  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
  
  public FetchInfo(FetchInfoBuilder builder)
  {
    fetchInfo = builder.fetchInfo;
    hasFetchInfo = builder.hasFetchInfo;
  }
  
  public static FetchInfoBuilder newBuilder()
  {
    return new FetchInfoBuilder();
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a writer)
    throws UnsupportedEncodingException
  {
    if (hasFetchInfo) {
      writer.a(1, fetchInfo);
    }
  }
  
  @Override
  public final int d()
  {
    int j = 0;
    if (hasFetchInfo) {
      j = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, fetchInfo);
    }
    return j;
  }
  
  @Override
  public final String toString()
  {
    String str = getClass().getName() + "(";
    if (hasFetchInfo) {
      str = str + "fetchInfo = " + fetchInfo + "   ";
    }
    return str + ")";
  }
}
