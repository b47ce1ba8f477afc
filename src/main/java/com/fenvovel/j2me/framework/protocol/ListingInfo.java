/*
 * Package-visible field holder whose Vectors start empty and whose has flags all start false. It
 * defines nothing beyond a package-private constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ListingInfo
{
	boolean hasTitle = false;
	String title;
	boolean hasLabel = false;
	String label;
	Vector items=new Vector();
	boolean hasItems=false;

	    boolean enabled;

		boolean hasEnabled=false;

	    KeyValuePair location;
	    boolean hasLocation=false;

		Vector options=new Vector();
	    boolean hasOptions=false;

		Vector entries=new Vector();
	    boolean hasEntries=false;

	ListingInfo() {
	}

}
