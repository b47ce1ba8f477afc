/*
 * build() passes the builder itself, so the DetailList shares this Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class DetailListBuilder {
	public Vector detail;

	public boolean detailSet;

	DetailListBuilder() {
		this.detail = new Vector();
		this.detailSet = false;
	}

	public final DetailList build() {
		return new DetailList(this);
	}
}
