/*
 * Mutable holder that VersionedContents.mergeField fills; contents starts as an empty Vector so
 * strings can be appended without a null check.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class VersionedContentsBuilder {
	String version;
	boolean hasVersion = false;

	// repeated field contents
	Vector contents;
	boolean hasContents = false;

	VersionedContentsBuilder() {

		contents = new Vector();
	}
}
