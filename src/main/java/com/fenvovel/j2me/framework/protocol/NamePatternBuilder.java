/*
 * Chained builder for NamePattern: each setter stores its value, sets its flag even for null and
 * returns this, and build() hands the builder to the constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public final class NamePatternBuilder {
	String name;

	String ptn;

	boolean nameSet;

	boolean ptnSet;

	NamePatternBuilder() {
		this.nameSet = false;
		this.ptnSet = false;
	}

	public final NamePatternBuilder setName(String value) {
		this.name = value;
		this.nameSet = true;
		return this;
	}

	public final NamePatternBuilder setPtn(String value) {
		this.ptn = value;
		this.ptnSet = true;
		return this;
	}

	public final NamePattern build() {
		return new NamePattern(this);
	}
}
