package com.fenvovel.j2me.framework.protocol;

/**
 * Filled by parseFrom. The flags stay false until their tag is read.
 */
public final class StatusResponseBuilder4 {
	int status;
	boolean hasStatus = false;
	String errorMessage;
	boolean hasErrorMessage = false;
	StatusResponseBuilder4() {
		this((byte) 0);
	}
	private StatusResponseBuilder4(byte b) {
	}
}
