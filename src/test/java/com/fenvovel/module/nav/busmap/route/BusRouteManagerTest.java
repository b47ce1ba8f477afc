package com.fenvovel.module.nav.busmap.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.fenvovel.data.datatypes.bus.BusInfo;
import com.fenvovel.data.datatypes.bus.BusPoint;
import com.fenvovel.data.datatypes.bus.BusStop;

/**
 * Bus route: a transit line is shown stop by stop; the selection starts at the first
 * stop and steps within the line without wrapping.
 */
public class BusRouteManagerTest {

    private static BusStop stop(String name, int x, int y) {
        BusStop stop = new BusStop();
        stop.mainName = name;
        BusPoint p = new BusPoint();
        p.x = x;
        p.y = y;
        BusPoint q = new BusPoint();
        q.x = x + 10;
        q.y = y;
        stop.points = new BusPoint[] { p, q };
        return stop;
    }

    @Test
    public void stopsAreSteppedThroughWithinTheLine() {
        BusRouteManager manager = BusRouteManager.getInstance();
        manager.clear();
        BusInfo line = new BusInfo();
        line.routeId = Integer.valueOf(7);
        BusStop a = stop("A", 0, 0);
        BusStop b = stop("B", 10, 0);
        BusStop c = stop("C", 20, 0);
        line.stops.addElement(a);
        line.stops.addElement(b);
        line.stops.addElement(c);
        manager.setRoute(line);

        assertEquals(3, manager.getStopCount());
        assertSame(a, manager.getSelectedStop());
        manager.selectPrevious();
        assertSame(a, manager.getSelectedStop());
        manager.selectNext();
        manager.selectNext();
        manager.selectNext();
        assertSame(c, manager.getSelectedStop());
        manager.setSelectedIndex(5);
        assertEquals(2, manager.getSelectedIndex());
        manager.setSelectedIndex(1);
        assertSame(b, manager.getSelectedStop());

        manager.clear();
        assertEquals(-1, manager.getStopCount());
    }
}
