/*
 * Holds an immutable string key and value, each optional with its own flag. mergeField fills a
 * KeyValuePairBuilder through its setters, which set the flags, and build() copies the builder
 * into this class. a() and d() then emit or size only the strings whose flag is true. hasKey() and
 * hasValue() let callers tell an absent string from one that was set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import net.jarlehansen.protobuf.javame.b;
import net.jarlehansen.protobuf.javame.input.a;

public final class
  KeyValuePair
  extends b
{
  private final String key;
  private final boolean hasKey;
  private final String value;
  private final boolean hasValue;
  
  KeyValuePair(KeyValuePairBuilder builder)
  {
    this.key = builder.key;
    this.hasKey = builder.hasKey;
    this.value = builder.value;
    this.hasValue = builder.hasValue;
  }
  
  public static KeyValuePairBuilder newBuilder()
  {
    return new KeyValuePairBuilder();
  }
  
  /**
   * Field 1 sets the key and field 2 the value, and a repeated number overwrites the earlier
   * string. Any other number returns false and leaves the builder unchanged. In
   * PaymentResponse.parseFrom, that false return is what ends the decode loop for one property.
   */
  static boolean mergeField(a input, KeyValuePairBuilder builder, int fieldNumber)
    throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
  {
    boolean success = true;
    switch (fieldNumber)
    {
    case 1: 
      builder.setKey(input.a_3.b());
      break;
    case 2: 
      builder.setValue(input.a_3.b());
      break;
    default: 
      success = false;
    }
    return success;
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    if (this.hasKey) {
      output.a(1, this.key);
    }
    if (this.hasValue) {
      output.a(2, this.value);
    }
  }
  
  public final String getKey()
  {
    return this.key;
  }
  
  public final boolean hasKey()
  {
    return this.hasKey;
  }
  
  @Override
  public final int d()
  {
    int size = 0;
    if (this.hasKey) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.key);
    }
    if (this.hasValue) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.value);
    }
    return size;
  }
  
  public final String getValue()
  {
    return this.value;
  }
  
  public final boolean hasValue()
  {
    return this.hasValue;
  }
  
  @Override
  public final String toString()
  {
    // A pair with key "a" and no value prints as
    // "com.fenvovel.j2me.framework.protocol.KeyValuePair(key = a   )".
    String result = "";
    result = result + getClass().getName() + "(";
    if (this.hasKey) {
      result = result + "key = " + this.key + "   ";
    }
    if (this.hasValue) {
      result = result + "value = " + this.value + "   ";
    }
    result = result + ")";
    return result;
  }
  
  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
}
