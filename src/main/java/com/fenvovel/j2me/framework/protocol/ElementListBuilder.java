/*
 * Holds the Vector that ElementList.mergeField appends MessageRule objects to; it starts empty.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ElementListBuilder
{
  Vector elements = new Vector();
  boolean hasElements = false;
  
  ElementListBuilder() {}
}
