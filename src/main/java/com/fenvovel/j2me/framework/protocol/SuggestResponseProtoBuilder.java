/*
 * Scratch state for SuggestResponseProto.parseFrom. suggestItem starts as an empty Vector that the
 * finished message keeps by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class SuggestResponseProtoBuilder
{
    int status;
    boolean hasStatus = false;
    String errorMessage;
    boolean hasErrorMessage = false;
    Vector suggestItem = new Vector();
    boolean hasSuggestItem = false;

	SuggestResponseProtoBuilder() {
	}
}
