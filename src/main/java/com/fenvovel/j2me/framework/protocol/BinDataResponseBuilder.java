/*
 * Mutable fields that BinDataResponse.parseFrom fills before it constructs the response. All flags
 * start false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class BinDataResponseBuilder {
	
	boolean hasStatus = false;
	
	int status;
	
	boolean hasErrorMessage = false;
	
	String errorMessage;
	
	boolean hasBinData = false;
	
	net.jarlehansen.protobuf.javame.a binData;
	BinDataResponseBuilder() {
	}

}
