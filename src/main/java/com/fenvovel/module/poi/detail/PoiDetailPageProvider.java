/*
 * Supplies detail pages on demand from the result set stored in the host's MVC context. getIndex
 * reports how many pages there are, reading that once and caching it. getItem looks up the address
 * for a page, works out its displayed position, marks that page selected in the result set, then
 * builds and binds a new PoiDetailItem.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.ItemProvider;

final class PoiDetailPageProvider implements ItemProvider {
    
    private PoiDetailView host;

    private int count;

    PoiDetailPageProvider(PoiDetailView host) {
        super();
        this.host = host;
        // MIN_VALUE marks the count as not yet read; the first getIndex call replaces it, using 0
        // when no result set exists.
        this.count = Integer.MIN_VALUE;
    }

    @Override
    public final int getIndex() {
        if (count == Integer.MIN_VALUE) {
            count = 0;
            PoiResultSet data = (PoiResultSet) host.mvcContext
            .getValue(MvcConstants.KEY_POI_RESULTS);
            if (data != null) {
                count = data.getCount();
            }
        }
        return count;
    }

    @Override
    public final Widget getItem(int index) {
        Address data = null;
        PoiResultSet oldData = (PoiResultSet)host.mvcContext
        .getValue(MvcConstants.KEY_POI_RESULTS);
        if (oldData != null) {
            data = oldData.getItem(index);
        }

        int poiIndex = 0;
        int count = 0;
        if (data == null) {
            return null;
        }
        oldData = (PoiResultSet)host.mvcContext.getValue(MvcConstants.KEY_POI_RESULTS);
        if (oldData != null) {
            count = oldData.getResultCount();
            if (oldData == null) {
                poiIndex = -1;
            } else {
                // Position shown in the header: the result set's position for type 127, one more
                // than that for other types, and -1 for an address without a place record.
                if (data != null && data.getPoi() != null) {
                    if (data.getPoi().getType() == 127){
                        poiIndex = oldData.getPosition(data);
                    } else {
                        poiIndex = oldData.getPosition(data) + 1;
                    }
                } else {
                    poiIndex = -1;
                }
            }
            oldData.setSelectedIndex(index);
          }
        PoiDetailItem item = new PoiDetailItem(host, index);
        item.bind(index,poiIndex, data, count, true);
        return item;
    }
}
