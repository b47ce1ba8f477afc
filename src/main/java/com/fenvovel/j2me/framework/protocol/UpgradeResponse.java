/*
 * Holds fifteen tagged fields: ints under tags 1 and 9, a boolean under 10, a repeated string list
 * under 11 and single strings on the rest. parseFrom reads tags from a byte array into an
 * UpgradeResponseBuilder, and the constructor copies the values across. a(output) and d() then
 * walk the same fields in tag order to write and size them, and toString lists them. Each single
 * field has a has-flag so absence can be told from a default. The list under tag 11 has no flag
 * here and is always written, sized and printed.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class UpgradeResponse extends net.jarlehansen.protobuf.javame.b {
	private final int status;
	private final boolean hasStatus;
	private final String errorMessage;
	private final boolean hasErrorMessage;
	private final String upgradeType;
	private final boolean hasUpgradeType;
	private final String upgradeFileName;
	private final boolean hasUpgradeFileName;
	private final String upgradeVersion;
	private final boolean hasUpgradeVersion;
	private final String upgradeUrl;
	private final boolean hasUpgradeUrl;
	private final String upgradeSummary;
	private final boolean hasUpgradeSummary;
	private final String upgradeBuildNumber;
	private final boolean hasUpgradeBuildNumber;
	private final int sharedAddressNumber;
	private final boolean hasSharedAddressNumber;
	private final boolean needSyncResource;
	private final boolean hasNeedSyncResource;
	/**
	 * Holds one String per tag-11 entry, in arrival order. It is the builder's own Vector, taken
	 * by reference.
	 */
	private final Vector browserPageVersions;
	private final String applicationNum;
	private final boolean hasApplicationNum;
	private final String dataProvider;
	private final boolean hasDataProvider;
	private final String minOSVersion;
	private final boolean hasMinOSVersion;
	private final String maxOSVersion;
	private final boolean hasMaxOSVersion;
	/**
	 * Shared by all parseFrom calls; created once in the static block.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
	static {
		tagHandler= new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * Package-private, so instances come from parseFrom or other code in this package. The copy
	 * carries every value and flag except hasBrowserPageVersions, which has no field here.
	 */
	UpgradeResponse(final UpgradeResponseBuilder builder) {
		status = builder.status;
		hasStatus = builder.hasStatus;
		errorMessage = builder.errorMessage;
		hasErrorMessage = builder.hasErrorMessage;
		upgradeType = builder.upgradeType;
		hasUpgradeType = builder.hasUpgradeType;
		upgradeFileName = builder.upgradeFileName;
		hasUpgradeFileName = builder.hasUpgradeFileName;
		upgradeVersion = builder.upgradeVersion;
		hasUpgradeVersion = builder.hasUpgradeVersion;
		upgradeUrl = builder.upgradeUrl;
		hasUpgradeUrl = builder.hasUpgradeUrl;
		upgradeSummary = builder.upgradeSummary;
		hasUpgradeSummary = builder.hasUpgradeSummary;
		upgradeBuildNumber = builder.upgradeBuildNumber;
		hasUpgradeBuildNumber = builder.hasUpgradeBuildNumber;
		sharedAddressNumber = builder.sharedAddressNumber;
		hasSharedAddressNumber = builder.hasSharedAddressNumber;
		needSyncResource = builder.needSyncResource;
		hasNeedSyncResource = builder.hasNeedSyncResource;
		browserPageVersions = builder.browserPageVersions;
		applicationNum = builder.applicationNum;
		hasApplicationNum = builder.hasApplicationNum;
		dataProvider = builder.dataProvider;
		hasDataProvider = builder.hasDataProvider;
		minOSVersion = builder.minOSVersion;
		hasMinOSVersion = builder.hasMinOSVersion;
		maxOSVersion = builder.maxOSVersion;
		hasMaxOSVersion = builder.hasMaxOSVersion;
	}

	/**
	 * Starts from an empty builder, so any tag never seen keeps its default: 0 for ints, false for
	 * the boolean, null for strings and an empty list for tag 11. If a read throws, the exception
	 * leaves the method and no response is built.
	 */
	public static UpgradeResponse parseFrom(final byte[] bytes) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {

		boolean fieldParsed = false;

		final net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
	    int fieldTag = input.e();
	    final UpgradeResponseBuilder builder = new UpgradeResponseBuilder();
		// Tags are read until one is at or below zero. For single fields a repeated tag
		// overwrites, so the last value wins.
		while (fieldTag > 0) {

			fieldParsed = false;

			switch (fieldTag) {
			case 1: {
				builder.status = input.a();
				builder.hasStatus = true;
				fieldParsed = true;
				break;
			}
			case 2: {
				builder.errorMessage = input.a_3.b();
				builder.hasErrorMessage = true;
				fieldParsed = true;
				break;
			}
			case 3: {
				builder.upgradeType = input.a_3.b();
				builder.hasUpgradeType = true;
				fieldParsed = true;
				break;
			}
			case 4: {
				builder.upgradeFileName = input.a_3.b();
				builder.hasUpgradeFileName = true;
				fieldParsed = true;
				break;
			}
			case 5: {
				builder.upgradeVersion = input.a_3.b();
				builder.hasUpgradeVersion = true;
				fieldParsed = true;
				break;
			}
			case 6: {
				builder.upgradeUrl = input.a_3.b();
				builder.hasUpgradeUrl = true;
				fieldParsed = true;
				break;
			}
			case 7: {
				builder.upgradeSummary = input.a_3.b();
				builder.hasUpgradeSummary = true;
				fieldParsed = true;
				break;
			}
			case 8: {
				builder.upgradeBuildNumber = input.a_3.b();
				builder.hasUpgradeBuildNumber = true;
				fieldParsed = true;
				break;
			}
			case 9: {
				builder.sharedAddressNumber = input.a();
				builder.hasSharedAddressNumber = true;
				fieldParsed = true;
				break;
			}
			case 10: {
				builder.needSyncResource = input.b();
				builder.hasNeedSyncResource = true;
				fieldParsed = true;
				break;
			}
			case 11: {
				// Tag 11 is repeated and each entry appends, so entries "a" then "b" give a
				// two-element list in that order rather than keeping only "b".
				final String browserPageVersionsTmp = input.a_3.b();
				// The flag turns true on the first element and stays true for later ones.
				if (!builder.hasBrowserPageVersions) {
					builder.hasBrowserPageVersions = true;
				}
				builder.browserPageVersions.addElement(browserPageVersionsTmp);

				fieldParsed = true;
				break;
			}
			case 12: {
				builder.applicationNum = input.a_3.b();
				builder.hasApplicationNum = true;
				fieldParsed = true;
				break;
			}
			case 13: {
				builder.dataProvider = input.a_3.b();
				builder.hasDataProvider = true;
				fieldParsed = true;
				break;
			}
			case 14: {
				builder.minOSVersion = input.a_3.b();
				builder.hasMinOSVersion = true;
				fieldParsed = true;
				break;
			}
			case 15: {
				builder.maxOSVersion = input.a_3.b();
				builder.hasMaxOSVersion = true;
				fieldParsed = true;
				break;
			}
			}

			// Tags above 15, or any other tag not matched, reach f() before the next tag is read.
			if (!fieldParsed)
			{
				input.f();
			}

			fieldTag = input.e();
		}

		return new UpgradeResponse(builder);

	}

	/**
	 * Returns 0 when tag 1 was absent as well as when it carried 0, since there is no has-getter
	 * to separate the two. The string getters likewise return null for absent tags.
	 */
	public int getStatus() {
		return status;

	}

	/**
	 * Writes the set fields in ascending tag order from 1 to 15.
	 */
	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

		if (hasStatus) {
			output.a(1, status);
		}

		if (hasErrorMessage) {
			output.a(2, errorMessage);
		}

		if (hasUpgradeType) {
			output.a(3, upgradeType);
		}

		if (hasUpgradeFileName) {
			output.a(4, upgradeFileName);
		}

		if (hasUpgradeVersion) {
			output.a(5, upgradeVersion);
		}

		if (hasUpgradeUrl) {
			output.a(6, upgradeUrl);
		}

		if (hasUpgradeSummary) {
			output.a(7, upgradeSummary);
		}

		if (hasUpgradeBuildNumber) {
			output.a(8, upgradeBuildNumber);
		}

		if (hasSharedAddressNumber) {
			output.a(9, sharedAddressNumber);
		}

		if (hasNeedSyncResource) {
			output.a(10, needSyncResource);
		}

		// Called with no flag check, so the list is passed even when empty. The same 11 and 1
		// appear in the sizing call in d(), so the two calls must change together.
		output.a(11, 1, browserPageVersions);

		if (hasApplicationNum) {
			output.a(12, applicationNum);
		}

		if (hasDataProvider) {
			output.a(13, dataProvider);
		}

		if (hasMinOSVersion) {
			output.a(14, minOSVersion);
		}

		if (hasMaxOSVersion) {
			output.a(15, maxOSVersion);
		}

	}

	public String getErrorMessage() {
		return errorMessage;

	}

	public String getUpgradeType() {
		return upgradeType;

	}

	/**
	 * Must count exactly what a(output) writes: each flagged field adds one term, and tag 11
	 * always adds a term. With only status set, the result is the tag-1 int term plus whatever
	 * sizeOfRepeated returns for the list, even an empty one.
	 */
	@Override
	public int d() {
		int size = 0;

		if (hasStatus) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(1, status);
		}

		if (hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
		}

		if (hasUpgradeType) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(3, upgradeType);
		}

		if (hasUpgradeFileName) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(4, upgradeFileName);
		}

		if (hasUpgradeVersion) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(5, upgradeVersion);
		}

		if (hasUpgradeUrl) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(6, upgradeUrl);
		}

		if (hasUpgradeSummary) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(7, upgradeSummary);
		}

		if (hasUpgradeBuildNumber) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(8, upgradeBuildNumber);
		}

		if (hasSharedAddressNumber) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(9, sharedAddressNumber);
		}

		if (hasNeedSyncResource) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfBool(10, needSyncResource);
		}

		// Unconditional like the tag-11 write in a(output), with matching arguments.
		size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(11, 1, browserPageVersions);

		if (hasApplicationNum) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(12, applicationNum);
		}

		if (hasDataProvider) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(13, dataProvider);
		}

		if (hasMinOSVersion) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(14, minOSVersion);
		}

		if (hasMaxOSVersion) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(15, maxOSVersion);
		}

		return size;

	}

	public String getUpgradeFileName() {
		return upgradeFileName;

	}

	public String getUpgradeVersion() {
		return upgradeVersion;

	}

	public String getUpgradeUrl() {
		return upgradeUrl;

	}

	public String getUpgradeSummary() {
		return upgradeSummary;

	}

	public String getUpgradeBuildNumber() {
		return upgradeBuildNumber;

	}

	public int getSharedAddressNumber() {
		return sharedAddressNumber;

	}

	public String getApplicationNum() {
		return applicationNum;

	}

	public String getDataProvider() {
		return dataProvider;

	}

	public String getMinOSVersion() {
		return minOSVersion;

	}

	public String getMaxOSVersion() {
		return maxOSVersion;

	}

	/**
	 * Builds one string of "name = value   " parts for flagged fields in tag order.
	 * browserPageVersions is always included and prints through the Vector's own toString.
	 */
	@Override
	public String toString() {
		String returnStr = getClass().getName() + "(";

		if (hasStatus) {
			returnStr += "status = " + status + "   ";
		}

		if (hasErrorMessage) {
			returnStr += "errorMessage = " + errorMessage + "   ";
		}

		if (hasUpgradeType) {
			returnStr += "upgradeType = " + upgradeType + "   ";
		}

		if (hasUpgradeFileName) {
			returnStr += "upgradeFileName = " + upgradeFileName + "   ";
		}

		if (hasUpgradeVersion) {
			returnStr += "upgradeVersion = " + upgradeVersion + "   ";
		}

		if (hasUpgradeUrl) {
			returnStr += "upgradeUrl = " + upgradeUrl + "   ";
		}

		if (hasUpgradeSummary) {
			returnStr += "upgradeSummary = " + upgradeSummary + "   ";
		}

		if (hasUpgradeBuildNumber) {
			returnStr += "upgradeBuildNumber = " + upgradeBuildNumber + "   ";
		}

		if (hasSharedAddressNumber) {
			returnStr += "sharedAddressNumber = " + sharedAddressNumber + "   ";
		}

		if (hasNeedSyncResource) {
			returnStr += "needSyncResource = " + needSyncResource + "   ";
		}

		returnStr += "browserPageVersions" + " = " + browserPageVersions + "   ";

		if (hasApplicationNum) {
			returnStr += "applicationNum = " + applicationNum + "   ";
		}

		if (hasDataProvider) {
			returnStr += "dataProvider = " + dataProvider + "   ";
		}

		if (hasMinOSVersion) {
			returnStr += "minOSVersion = " + minOSVersion + "   ";
		}

		if (hasMaxOSVersion) {
			returnStr += "maxOSVersion = " + maxOSVersion + "   ";
		}

		returnStr += ")";

		return returnStr;

	}

}
