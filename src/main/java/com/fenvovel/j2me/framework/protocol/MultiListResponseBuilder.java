/*
 * Holds two public lists, values and extras, each created empty alongside a false has-flag so
 * callers can append without null checks.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class MultiListResponseBuilder {
   public Vector values;
   public boolean hasValues;
   public Vector extras;
   public boolean hasExtras;

   MultiListResponseBuilder() {
      this((byte)0);
   }

   private MultiListResponseBuilder(byte dummy) {
      this.values = new Vector();
      this.hasValues = false;
      this.extras = new Vector();
      this.hasExtras = false;
   }
}
