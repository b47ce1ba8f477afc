/*
 * Scratch holder that UpgradeResponse.parseFrom fills tag by tag. Each flag starts false and turns
 * true when its tag is read, and UpgradeResponse copies every value and flag except
 * hasBrowserPageVersions.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class UpgradeResponseBuilder {
	int status;
	boolean hasStatus = false;
	String errorMessage;
	boolean hasErrorMessage = false;
	String upgradeType;
	boolean hasUpgradeType = false;
	String upgradeFileName;
	boolean hasUpgradeFileName = false;
	String upgradeVersion;
	boolean hasUpgradeVersion = false;
	String upgradeUrl;
	boolean hasUpgradeUrl = false;
	String upgradeSummary;
	boolean hasUpgradeSummary = false;
	String upgradeBuildNumber;
	boolean hasUpgradeBuildNumber = false;
	int sharedAddressNumber;
	boolean hasSharedAddressNumber = false;
	boolean needSyncResource;
	boolean hasNeedSyncResource = false;
	Vector browserPageVersions;
	boolean hasBrowserPageVersions = false;
	String applicationNum;
	boolean hasApplicationNum = false;
	String dataProvider;
	boolean hasDataProvider = false;
	String minOSVersion;
	boolean hasMinOSVersion = false;
	String maxOSVersion;
	boolean hasMaxOSVersion = false;

	UpgradeResponseBuilder() {
		// Created here so tag 11 can append without a null check, and so a reply with no tag 11
		// still yields an empty list rather than null.
		browserPageVersions = new Vector();
	}

}
