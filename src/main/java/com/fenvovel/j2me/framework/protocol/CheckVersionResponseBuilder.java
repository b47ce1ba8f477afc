/*
 * Mutable holder for the fields of a MapDataUpgradeInfo message. MapDataUpgradeInfo.parseField
 * fills it one tag at a time, setting each value together with its has-flag, and the
 * package-private MapDataUpgradeInfo constructor then copies its values out.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class CheckVersionResponseBuilder {
  String name;
  boolean hasName;
  boolean forceUpgrade;
  boolean hasForceUpgrade;
  String dataVersion;
  boolean hasDataVersion;
  String dataBuildNumber;
  boolean hasDataBuildNumber;
  String region;
  boolean hasRegion;
  String state;
  boolean hasState;
  String url;
  boolean hasUrl;
  String message;
  boolean hasMessage;
  String size;
  boolean hasSize;
  Vector additionalValueMap;
  boolean hasAdditionalValueMap;

  CheckVersionResponseBuilder() {
    this((byte) 0);
  }

  private CheckVersionResponseBuilder(byte dummy) {
    this.hasName = false;
    this.hasForceUpgrade = false;
    this.hasDataVersion = false;
    this.hasDataBuildNumber = false;
    this.hasRegion = false;
    this.hasState = false;
    this.hasUrl = false;
    this.hasMessage = false;
    this.hasSize = false;
    // Starts as an empty Vector so parseField can append tag-10 entries without a null check.
    this.additionalValueMap = new Vector();
    this.hasAdditionalValueMap = false;
  }
}
