/*
 * Event handler whose getValue always reports the fixed count passed at construction.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;

public final class CountProvider extends EventHandler2 {
	private int count;

	public CountProvider(int count) {
		super(0, null);
		this.count = count;
	}

	@Override
	public final int getValue() {
		return this.count;
	}

}
