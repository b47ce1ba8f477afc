/*
 * Message of two optional ints, type (field 1) and id (field 2), built from a public
 * TypeIdRecordBuilder. a(…) passes to out.a only the fields whose flag is set, d() adds sizeOfInt
 * for the same fields, and toString lists them. A builder with neither flag set gives a d() of 0
 * and prints as the class name followed by empty parentheses.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class TypeIdRecord extends net.jarlehansen.protobuf.javame.b
{
  private final int type;
  private final boolean hasType;
  private final int id;
  private final boolean hasId;

  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }

  /**
   * Public, unlike the other message constructors here, so callers can build a record straight
   * from the public builder fields.
   */
  public TypeIdRecord(TypeIdRecordBuilder builder)
  {
    this(builder, (byte)0);
  }

  private TypeIdRecord(TypeIdRecordBuilder builder, byte b)
  {
    this.type = builder.type;
    this.hasType = builder.hasType;
    this.id = builder.id;
    this.hasId = builder.hasId;
  }

  public static TypeIdRecordBuilder newBuilder()
  {
    return new TypeIdRecordBuilder();
  }

  public final void a(net.jarlehansen.protobuf.javame.output.a out)
  {
    if (this.hasType) {
      out.a(1, this.type);
    }
    if (this.hasId)
      out.a(2, this.id);
  }

  public final int d()
  {
    int size = 0;
    if (this.hasType) {
      size += ProtoFieldSizer.sizeOfInt(1, this.type);
    }
    if (this.hasId) {
      size += ProtoFieldSizer.sizeOfInt(2, this.id);
    }
    return size;
  }

  public final String toString() {
    String txt = getClass().getName() + "(";

    if (this.hasType) {
      txt = new StringBuilder().append(txt).append("type = ").append(this.type).append("   ").toString();
    }
    if (this.hasId) {
      txt = new StringBuilder().append(txt).append("id = ").append(this.id).append("   ").toString();
    }
    txt = new StringBuilder().append(txt).append(")").toString();
    return txt;
  }
}
