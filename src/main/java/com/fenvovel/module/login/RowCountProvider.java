/*
 * Loader returning unit times the number of rows: 3 rows with unit 40 give 120. The screen is
 * ignored, and a null array would throw.
 */
package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RowCountProvider implements ResourceLoader {

	private int unit;

	private String[][] rows;

	RowCountProvider(LoginPage screen, int unit, String[][] rows) {
		this.unit = unit;
		this.rows = rows;
	}
	@Override
	public final Object load(EventHandler2 component) {
		return BoxingCache.valueOf(unit * rows.length);
	}
}
