/*
 * Mutable holder that AudioInventory's constructor reads; both flags start false and both lists
 * start empty, so callers can append without null checks.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class AudioInventoryBuilder {

	public String audioInventory;

	public boolean audioInventorySet;

	public String audioRuleInventory;

	public boolean audioRuleInventorySet;

	Vector commonBarCollection;

	Vector localeBarCollection;

	AudioInventoryBuilder() {
		this.audioInventorySet = false;
		this.audioRuleInventorySet = false;
		this.commonBarCollection = new Vector();
		this.localeBarCollection = new Vector();
	}
}
