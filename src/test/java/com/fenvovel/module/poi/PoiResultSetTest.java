package com.fenvovel.module.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fenvovel.data.datatypes.poi.PoiRecord;

import org.junit.Test;

/**
 * The result list's order: a sponsored entry of type 127 leads each block of ten numbered
 * results, a placeholder (type -100) keeps its block's slot without being shown, and only numbered
 * results carry a position.
 */
public class PoiResultSetTest {

    private static PoiResultItem item(int type, int position) {
        PoiResultItem item = new PoiResultItem((byte) 5);
        PoiRecord poi = new PoiRecord();
        poi.setType(type);
        item.setPoi(poi);
        if (position >= 0) {
            item.setPosition(position);
        }
        return item;
    }

    @Test
    public void sponsoredEntryLeadsEachBlockOfTen() {
        PoiResultSet set = new PoiResultSet("coffee");
        for (int i = 0; i < 12; i++) {
            set.addResultItem(item(1, i));
        }
        PoiResultItem ad = item(127, -1);
        set.addSponsoredItem(ad);
        set.addSponsoredItem(item(-100, -1));
        set.rebuildVisible();

        assertEquals(13, set.getCount());
        assertSame(ad, set.getItem(0));
        assertEquals(-1, set.getPosition(set.getItem(0)));
        assertEquals(0, set.getPosition(set.getItem(1)));
        // The placeholder leads the second block, but is not shown: result 10 follows result 9.
        assertEquals(10, set.getPosition(set.getItem(11)));
        assertEquals(12, set.getResultCount());
    }
}
