/*
 * Orders protobuf FavoriteCategory entries by update time, smallest first, for sorting outgoing
 * categories; the proxy argument is ignored and other element types throw ClassCastException.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.j2me.framework.protocol.FavoriteCategory;

import java.util.Comparator;

final class FavoriteStopComparator implements Comparator{

	FavoriteStopComparator(ProtobufSyncFavoriteRecentStopProxy proxy) {}

	@Override
	public int compare(Object o1, Object o2) {
		int r = -1;
		FavoriteCategory f1 = (FavoriteCategory)o1;
		FavoriteCategory f2 = (FavoriteCategory)o2;

		// Sorts by sort time, oldest first; equal sort times return 0.
		r = (f1.getUpdateTime() > f2.getUpdateTime())? 1: ((f1.getUpdateTime() < f2.getUpdateTime())? -1: 0);

		return r;
	}
}
