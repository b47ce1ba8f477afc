/*
 * Plain holder of optional text, boolean, time, count and type values, each paired with a has flag
 * that starts false. It declares only fields and a package-private constructor, so only code in
 * this package can create it or reach its fields.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ProtocolRecord
{
  String title;
  boolean hasTitle = false;
  String description;
  boolean hasDescription = false;
  String address;
  boolean hasAddress = false;
  String url;
  boolean hasUrl = false;

  boolean enabled;
  boolean hasEnabled = false;
  boolean active;
  boolean hasActive = false;
  boolean visible;
  boolean hasVisible = false;
  boolean required;
  boolean hasRequired = false;
  
  String region;
  boolean hasRegion = false;
  String code;
  boolean hasCode = false;
  String label;
  boolean hasLabel = false;
  long startTime;
  boolean hasStartTime = false;
  long endTime;
  boolean hasEndTime = false;
  int count;
  boolean hasCount = false;
  int type;
  boolean hasType = false;
  
  ProtocolRecord() {}
}
