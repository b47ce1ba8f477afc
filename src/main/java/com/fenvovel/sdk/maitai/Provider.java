package com.fenvovel.sdk.maitai;

/**
 * <p>
 * Supplies a string value.
 * </p>
 * 
 */
public interface Provider
{
  /**
   * Get the string value.
   * 
   */
  String getValue();
}
