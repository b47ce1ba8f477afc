/*
 * Public values set by callers after newBuilder(); a value counts only when its has-flag is true.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SyncTimeRequestBuilder {
	public long sharedTime;
	public boolean hasSharedTime = false;
	public DataVersionRequest syncResourceReq;
	public boolean hasSyncResourceReq = false;

	SyncTimeRequestBuilder() {
	}

}
