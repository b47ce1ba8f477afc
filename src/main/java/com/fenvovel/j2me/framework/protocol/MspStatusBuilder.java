/*
 * Collects mspStatus and mspUrl, each with a flag recording that it was set.
 */
package com.fenvovel.j2me.framework.protocol;

public final class MspStatusBuilder {
   String mspStatus;
   boolean hasMspStatus = false;
   String mspUrl;
   boolean hasMspUrl = false;

   MspStatusBuilder() {
   }

}
