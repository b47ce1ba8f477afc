/*
 * Mutable state that ClientSettings.readField fills and the constructor reads; the lists start
 * empty, the flags false and the version null.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ClientSettingsBuilder {
	String version;

	boolean versionSet;

	Vector detail;

	boolean detailSet;

	Vector hiddenClientSettingItems;

	boolean hiddenClientSettingItemsSet;

	ClientSettingsBuilder() {
		this.versionSet = false;
		this.detail = new Vector();
		this.detailSet = false;
		this.hiddenClientSettingItems = new Vector();
		this.hiddenClientSettingItemsSet = false;
	}
}
