package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Filled only by DecimatedRoutesResponse.parseFrom. Both has flags start false.
 */
public final class DecimatedRoutesResponseBuilder {
DecimatedRoutesResponseBuilder() {
}



boolean hasStatus = false;

int status;

boolean hasErrorMessage = false;

String errorMessage;

/**
 * Starts as an empty Vector, never null, so parseFrom can append without a check.
 */
Vector decimateRoutes= new Vector();
boolean hasDecimateRoutes;

}
