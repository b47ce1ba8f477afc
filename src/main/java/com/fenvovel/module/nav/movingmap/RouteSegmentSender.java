/*
 * Singleton that requests progress for the current route's segments through RouteProxy and sends
 * periodic clearRoutes calls. sendSegments calls updateProgress at most once every two minutes.
 * Each request covers a window that starts at the first uncomputed segment near the current fix.
 * Once no uncomputed segment remains, sendSegments stops until reset clears its state.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.nav.Navigation;

final class RouteSegmentSender
{
    private static long MAX_SEGMENT_LENGTH = 361423;
    private static RouteSegmentSender INSTANCE = new RouteSegmentSender();
    private boolean finished = false;
    private long lastSendTime = -1;
    private long lastUpdateTime = -1;

    private RouteSegmentSender()
    {
    }

    public static RouteSegmentSender getInstance()
    {
        return INSTANCE;
    }
    
    public void reset()
    {
        finished = false;
        lastSendTime = -1;
        lastUpdateTime = -1;
    }

    public void sendSegments(RouteProxy proxy)
    {
        if (finished)
        {
            return; // nothing to send
        }

        long time = System.currentTimeMillis();
        if (time > lastUpdateTime + 2 * 60 * 1000)
        {
            Route route = RouteManager.getInstance().getCurrent();
            int profile = route.getMode();

            // start a few segments behind the current one
            int start = Math.max(0, Navigation.getInstance().getCurrentFix().getSegmentIndex() - 3) - 1;
            // Segment index 10 gives 6; indexes up to 3 give -1, which is clamped to 0.
            if (start < 0)
                start = 0;

            // determine the first segment to send
            while (start < route.getSegments().length)
            {
                if (!route.getSegments()[start].isComputed())
                {
                    break;
                }
                start++ ;
            }

            if (start < route.getSegments().length)
            {
                lastUpdateTime = time;

                // limit the number of segments sent
                int end = start + 1;
                int length = 0;
                RouteSegment[] segments = route.getSegments();
                while (end < segments.length)
                {
                    length += segments[end].getLength();
                    // The window grows over the segments after start. It stops at a computed
                    // segment beyond the first one, or once the summed length exceeds
                    // MAX_SEGMENT_LENGTH: lengths of 200000 and 200000 after start 6 stop with end
                    // 8.
                    if ((segments[end].isComputed() && end > start + 1)
                            || length > MAX_SEGMENT_LENGTH)
                    {
                        break;
                    }
                    end++ ;
                }
                proxy.updateProgress(profile, start, end);
            }
            else
            {
                // Every segment from start on is computed, so later calls return at once until
                // reset.
                finished = true;
            }
        }
    }

    public void keepAlive(RouteProxy proxy)
    {
        long time = System.currentTimeMillis();
        if (lastSendTime == -1)
            lastSendTime = System.currentTimeMillis() - 10000;
        if ((time - lastSendTime) >= 15000)
        {
            lastSendTime = time;
            proxy.clearRoutes();
        }
    }
}
