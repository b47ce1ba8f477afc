/*
 * Filled by StopsResponse.parseFrom. stops starts empty so stops can be appended at once, and the
 * constructor copies every field except hasStops.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class StopsResponseBuilder
{
  int status;
  boolean hasStatus = false;
  String errorMessage;
  boolean hasErrorMessage = false;
  long totalCount;
  boolean hasTotalCount = false;
  Vector stops = new Vector();
  boolean hasStops = false;
  String actionFlag;
  boolean hasActionFlag = false;
  String popMessage;
  boolean hasPopMessage = false;
  
  StopsResponseBuilder() {}
}
