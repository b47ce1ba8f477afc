/*
 * A builder with only a private has-flag, initially false, and no value field.
 */
package com.fenvovel.j2me.framework.protocol;

public final class EmptyResponseBuilder {

	EmptyResponseBuilder() {
	}

	private boolean hasEmpty = false;

}
