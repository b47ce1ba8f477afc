/*
 * Package-private holder filled field by field by ReferFriendResponse.parseFrom. Its flags start
 * false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ReferFriendResponseBuilder {
	int status;
	boolean hasStatus = false;
	String errorMessage;
	boolean hasErrorMessage = false;
	ReferFriendResponseBuilder() {
		this((byte) 0);
	}
	private ReferFriendResponseBuilder(byte b) {
	}
}
