/*
 * Mutable holder filled by KeyValueResponse.mergeFrom; both lists start empty so entries can be
 * appended at once.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class KeyValueResponseBuilder {
  String version;
  boolean hasVersion = false;
  Vector commonKeyValue = new Vector();
  boolean hasCommonKeyValue = false;
  Vector otherItems = new Vector();
  boolean hasOtherItems = false;

  KeyValueResponseBuilder() {
  }  
}
