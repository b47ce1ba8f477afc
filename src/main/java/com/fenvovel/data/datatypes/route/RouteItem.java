/*
 * Carries one typed route entry whose value is boxed from the constructor argument, plus index,
 * distance and audio fields that are set directly.
 */
package com.fenvovel.data.datatypes.route;

import com.fenvovel.datatypes.audio.AudioData;

public final class RouteItem {
	public int type;

	/**
	 * The value of the item: a String, an Integer or a Boolean.
	 */
	public Object value;
	public int startIndex;
	public int endIndex;
	public AudioData audioPrompt;
	public int distance;

	public RouteItem() {}

	public RouteItem(byte type) {
		this.type = type;
	}

	public RouteItem(byte type, int intValue) {
		this(type);
		value = Integer.valueOf(intValue);
	}

	public RouteItem(byte type, String value) {
		this(type);
		this.value = value;
	}

	public RouteItem(byte type, boolean flag) {
		this(type);
		value = Boolean.valueOf(flag);
	}

	/**
	 * Returns null for Integer, Boolean or unset values, so callers need not check the type first.
	 */
	public final String getStringValue() {
		if (value instanceof String) {
			return (String) value;
		}

		return null;
	}
}
