/*
 * Rejects GPS fixes that go back in time or jump further than the time since earlier fixes allows.
 * Up to five stored fixes sit in recentFixes, with newestIndex marking the last one, or -1 when
 * empty. After each reset the first fix passes at once, the next three are stored but refused, and
 * from the fifth on every plausible fix passes, because accept reports true only when slot 4 is
 * filled.
 */
package com.fenvovel.gps;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;

public final class FixHistoryFilter implements LocationFilter
{
    private GpsLocation[] recentFixes;
    private int newestIndex;

    public FixHistoryFilter()
    {
        recentFixes = new GpsLocation[5];
        for(int i = 0; i < 5; i++)
        {
            recentFixes[i] = new GpsLocation("");
        }
        clearHistory();
    }

    private void clearHistory()
    {
        newestIndex = -1;
        for ( int i = 0; i < 5; i++ )
        {
            recentFixes[i].setValid(false);
        }
    }

    private boolean isPlausibleMove(GpsLocation first, GpsLocation second) {
        boolean result = true;

        if (first.getFixTime() == second.getFixTime()) result = true;
        else {
            // A non-negative altitude below 144 gives 45 to 188; 144 or more, or a negative
            // altitude, gives 450, the largest allowance.
            int bearing1 = hasValidBearing(first) ? (first.getAltitude() + 45 < 189 ? first.getAltitude() + 45 : 450) : 450;
            int bearing2 = hasValidBearing(second) ? (second.getAltitude() + 45 < 189 ? second.getAltitude() + 45 : 450) : 450;

            // Worked example: values 45 and 450 with 500 time units apart give 450*10*500 =
            // 2,250,000, so the move fails once delta_m exceeds 250, since delta_m*9000 is
            // compared to it.
            long distanceLimit = (long) Math.max(bearing1, bearing2) * 10 * (second.getFixTime() - first.getFixTime());
            // The floor is 450,000, so even a short interval allows a delta_m of up to 50.
            if ( distanceLimit < 20250*10000/450 ) distanceLimit = 20250*10000/450;
            long delta_m = 0;
            try {
              // If the distance call throws, delta_m stays 0 and the move counts as plausible.
              delta_m = GeoMath.distance(first.getLatitude()-second.getLatitude(), first.getLongitude()-second.getLongitude(), GeoMath.scaleFor(first.getLatitude()));
            } catch (Exception e) {
              Log2.logError(this.getClass().getName(), e);
            }

            long speed = delta_m * 9000;

            if (speed > distanceLimit) {
                Log2.log(0, getClass().getName(), "not pass distance test, " + speed +
                         "," + distanceLimit);
                result = false;
            }
        }

        return result;
    }

    private boolean isHistoryFull() {
        return recentFixes[4].isValid();
    }

    @Override
    public final boolean accept(GpsLocation fix) {
        boolean evaluateFixPlausible = true;

        if (newestIndex == -1) {
            recentFixes[++newestIndex].copyFrom(fix);
            return true;
        } else if (!
           ( (fix.getFixTime() - recentFixes[newestIndex].getFixTime()) * 10 < 50000 )
           ) {
            // Too long since the newest saved fix: start a new history.
            clearHistory();
            recentFixes[++newestIndex].copyFrom(fix);
            return true;
        } else {
            // A fix older than the newest saved one is rejected.
            if (fix.getFixTime() < recentFixes[newestIndex].getFixTime() || fix.getTimestamp() < recentFixes[newestIndex].getTimestamp() ) {
                Log2.log(0, getClass().getName(),
                         "not pass time validity test, (" + fix.getFixTime() + "," + recentFixes[newestIndex].getFixTime() +
                         "), (" + fix.getTimestamp() + "," + recentFixes[newestIndex].getTimestamp() + ")");
                evaluateFixPlausible = false;
            } else {
                //Fix is valid! Check against the history.
                for (int ix = 0; ix < 5; ix++)
                {
                    // Slots are checked in array order up to the first empty one, so every stored
                    // fix must agree with the new one.
                    if (!recentFixes[ix].isValid())
                    {
                        break;
                    }
                    if (!isPlausibleMove(recentFixes[ix], fix))
                    {
                        evaluateFixPlausible = false;
                        break;
                    }
                }
            }

            if (!evaluateFixPlausible)
            {
                // While the history is still filling, one bad fix discards it; once it is full, a
                // bad fix is only dropped.
                if (!isHistoryFull()) {
                    clearHistory();
                }
            }
            else
            {
                newestIndex = (newestIndex + 1) % 5;
                recentFixes[newestIndex].copyFrom(fix);
                if(isHistoryFull())
                {
                    return true;
                }
                Log2.log(0, this.getClass().getName(), "oldFixes is not full");
            }
        }
         return false;
    }

    private static boolean hasValidBearing(GpsLocation fix)
    {
        if ( fix == null )
        {
            return false;
        }
        int alt = fix.getAltitude();
        return alt >= 0;
    }
}
