/*
 * Collects an optional key and value for KeyValuePair. Each setter stores the string, marks it
 * present and returns the builder, so calls can be chained before build().
 */
package com.fenvovel.j2me.framework.protocol;

public final class KeyValuePairBuilder
{
  String key;
  boolean hasKey = false;
  String value;
  boolean hasValue = false;
  
  KeyValuePairBuilder() {}
  
  public final KeyValuePair build()
  {
    return new KeyValuePair(this);
  }
  
  public final KeyValuePairBuilder setKey(String value)
  {
    this.key = value;
    this.hasKey = true;
    return this;
  }
  
  public final KeyValuePairBuilder setValue(String value)
  {
    this.value = value;
    this.hasValue = true;
    return this;
  }
}
