/*
 * Keeps one int in a single static instance that every caller in this package reads and writes
 * through getInstance.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

/**
 * Shared holder of a single int value.
 */
final class IntHolder {

	private static IntHolder instance = new IntHolder();
	
	private int value;
	
	protected static IntHolder getInstance(){
		return instance;
	}
	
	protected final void setValue(int value) {
		this.value = value;
	}
	
	protected final int getValue() {
		return value;
	}
	
}
