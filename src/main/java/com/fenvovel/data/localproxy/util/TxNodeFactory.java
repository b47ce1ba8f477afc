/*
 * Creates empty nodes, decodes nodes from bytes and supplies the integer codec.
 */
package com.fenvovel.data.localproxy.util;

public interface TxNodeFactory {

  TxNode createEmpty();
  TxNode decode(final byte[] data, final int offset);
  IntCodec getCodec();

}
