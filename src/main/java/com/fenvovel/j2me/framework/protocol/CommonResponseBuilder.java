/*
 * Mutable state filled by CommonResponse.parseFrom; the flags start false and the list empty, so
 * an input with no fields still gives a usable message.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class CommonResponseBuilder {
	int status;

	String errorMessage;

	boolean statusSet;

	boolean errorMessageSet;

	Vector commonResponseProperties;

	boolean commonResponsePropertiesSet;

	CommonResponseBuilder() {
		this.statusSet = false;
		this.errorMessageSet = false;
		this.commonResponseProperties = new Vector();
		this.commonResponsePropertiesSet = false;
	}
}
