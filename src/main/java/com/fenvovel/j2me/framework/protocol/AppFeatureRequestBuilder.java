/*
 * Public fields for AppFeatureRequest, where each value counts only when its Set flag is true.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AppFeatureRequestBuilder {
	public String appCode;
	public boolean appCodeSet = false;
	public String currentFeature;
	public boolean currentFeatureSet = false;

	AppFeatureRequestBuilder() {
	}
}
