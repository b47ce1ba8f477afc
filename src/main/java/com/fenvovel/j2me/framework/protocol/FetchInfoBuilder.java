/*
 * Set both the value and its flag before the FetchInfo constructor copies them.
 */
package com.fenvovel.j2me.framework.protocol;

public final class FetchInfoBuilder
{
  public String fetchInfo;
  public boolean hasFetchInfo = false;
  
  FetchInfoBuilder() {}
}
