/*
 * Public fields for TypeIdRecord; a caller must set a value and its has-flag together, or the
 * value is left out of a(…), d() and toString.
 */
package com.fenvovel.j2me.framework.protocol;

public final class TypeIdRecordBuilder
{
  public int type;
  public boolean hasType;
  public int id;
  public boolean hasId;

  TypeIdRecordBuilder()
  {
    this((byte)0);
  }

  private TypeIdRecordBuilder(byte b) {
    this.hasType = false;

    this.hasId = false;
  }
}
