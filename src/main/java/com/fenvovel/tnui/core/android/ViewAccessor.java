/*
 * Contract for attaching and reading back a CommandSet and for mapping a location number to an
 * index.
 */
package com.fenvovel.tnui.core.android;

import com.fenvovel.tnui.core.CommandSet;

public interface ViewAccessor {

	public abstract void attach(CommandSet item);
	
	public abstract CommandSet getView();
	
	public abstract int indexOf(int location);
}
