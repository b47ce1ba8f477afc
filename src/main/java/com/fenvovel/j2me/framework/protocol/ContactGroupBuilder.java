/*
 * Public-field holder for ContactGroup. Callers assign each value and set its has flag themselves,
 * because ContactGroup emits only strings whose flag is true.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ContactGroupBuilder {
	public String label;
	public boolean hasLabel = false;
	public String senderPTN;
	public boolean hasSenderPTN = false;
	public Vector contactList = new Vector();
	public boolean hasContactList = false;
	public String serverSendMode;
	public boolean hasServerSendMode = false;
	ContactGroupBuilder() {
		this((byte) 0);
	}
	private ContactGroupBuilder(byte b) {
	}
}
