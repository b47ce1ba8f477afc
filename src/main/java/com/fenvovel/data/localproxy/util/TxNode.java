package com.fenvovel.data.localproxy.util;

/**
 * Node with indexed long values, strings and child nodes, plus a type, flags and payload. toBytes
 * serializes it.
 */
public interface TxNode {

  /**
   * Returns number of current child nodes.
   *
   * @return number of child nodes
   */
  int size();

  long getLong(int index);

  public TxNode add(Object object);

  public void addValue(long value);

  public void addString(String value);

  public int getType();

  public String getString(final int index);

  public byte[] getPayload();

  public int getFlags();

  public TxNode getChild(final int pos);

  public byte[] toBytes();

}
