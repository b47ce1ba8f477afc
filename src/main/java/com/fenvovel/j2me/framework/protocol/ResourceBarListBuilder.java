/*
 * Holds the growing resourceBars list; build() hands it by reference to a new ResourceBarList.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ResourceBarListBuilder
{
  Vector resourceBars = new Vector();
  
  boolean hasResourceBars = false;
  
  ResourceBarListBuilder()
  {
  }
  
  public final ResourceBarList build()
  {
    return new ResourceBarList(this);
  }
}
