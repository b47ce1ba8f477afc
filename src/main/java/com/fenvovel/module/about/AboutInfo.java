/*
 * Carries one labelled value for the about screen; its integer id alone decides equality and hash
 * code, so label, value and detail play no part in either.
 */
package com.fenvovel.module.about;

public final class AboutInfo {

	String detail;
	String label;
	String value;

	int id;

	public AboutInfo(String label1, String value1, int id1) {
		label = label1;
		value = value1;
		id = id1;
	}

	@Override
	public final boolean equals(final Object other) {
		if (!(other instanceof AboutInfo)) {
			return false;
		} else {
			return ((AboutInfo) other).id == id;
		}
	}

	@Override
	public final int hashCode() {
		return id;
	}
}
