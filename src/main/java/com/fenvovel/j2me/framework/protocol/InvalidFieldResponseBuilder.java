/*
 * Its public fields are set directly by callers, and hasInValidField stays false until a caller
 * sets it.
 */
package com.fenvovel.j2me.framework.protocol;

public final class InvalidFieldResponseBuilder {

	InvalidFieldResponseBuilder() {
	}

	public String inValidField;
	public boolean hasInValidField = false;

}
