/*
 * Mutable holder that SegmentAudiosMessage.mergeField fills; the list starts empty so entries can
 * be appended straight away.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class SegmentAudiosMessageBuilder {
	// route path
	int routePathId;
	boolean hasRoutePathId = false;

	// repeated field
	Vector segmentAudios;
	boolean hasSegmentAudios = false;

	SegmentAudiosMessageBuilder() {
		segmentAudios = new Vector();
	}
}
