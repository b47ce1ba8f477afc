/*
 * Orders FavoriteItem entries by update time, ascending, for sorting outgoing recent stops in
 * onItems; it keeps nothing from the proxy argument and other element types fail the cast.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.j2me.framework.protocol.FavoriteItem;

import java.util.Comparator;

final class RecentAddressComparator implements Comparator{

	RecentAddressComparator(ProtobufSyncFavoriteRecentStopProxy proxy) {}

	@Override
	public int compare(Object o1, Object o2) {
		int r = -1;
		FavoriteItem f1 = (FavoriteItem)o1;
		FavoriteItem f2 = (FavoriteItem)o2;

		// Sorts the oldest update first; equal update times return 0.
		r = (f1.getUpdateTime() > f2.getUpdateTime())? 1: ((f1.getUpdateTime() < f2.getUpdateTime())? -1: 0);

		return r;
	}
}
