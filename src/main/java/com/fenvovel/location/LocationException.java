/*
 * Checked exception that providers throw when a position cannot be read; it carries only a
 * message.
 */
package com.fenvovel.location;

public final class LocationException extends Exception
{
  public LocationException(String msg)
  {
    super(msg);
  }
}
