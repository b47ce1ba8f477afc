/*
 * Every factory subclass shares one static VarIntCodec; getCodec is final, so subclasses cannot
 * swap it.
 */
package com.fenvovel.data.localproxy.util;

public abstract class BaseTxNodeFactory implements TxNodeFactory {

  private static IntCodec defaultCodec = new VarIntCodec();

  static IntCodec getDefaultCodec() {
    return defaultCodec;
  }

  @Override
  public final IntCodec getCodec() {
    return getDefaultCodec();
  }

}
