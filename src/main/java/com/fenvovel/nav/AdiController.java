/*
 * Drives a polling loop that feeds GPS fixes to a RouteRegainer. The loop ends when the route is
 * regained, when the fix sits on surrounding roads for three steps in a row, when an error is
 * thrown, or when stop() is called. On each step, pollFix reads one cached fix from the Navigation
 * GPS provider, the matcher regains against navState, and showAdi turns the regained state into
 * CodeEvent, RouteEvent and HeadingEvent posts on the RegainContext. checkSurroundingRoads
 * delegates to the Navigation FixChecker, using ranges built by scaledRange. stop() sets a
 * volatile flag, so it can be called from another thread to end the loop and silence posts.
 */
package com.fenvovel.nav;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.nav.LocationFix;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.nav.SpeedModel;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.logger.Log2;
import com.fenvovel.nav.event.CodeEvent;
import com.fenvovel.nav.event.HeadingEvent;
import com.fenvovel.nav.event.RouteEvent;

/**
 * Runs the ADI loop that tries to regain the route from GPS fixes.
 */
final class AdiController
{
  // The tracking interval time from one step to the other.
  private int intervalMs;
  
  /**
   * Starts as an empty fix and only gets coordinates from initFromRoute.
   */
  private LocationFix position;
  
  private long lastRunTime;
  
  private RouteRegainer matcher;
  
  private SpeedModel settings;
  
  private RegainContext eventSink;
  
  /**
   * Segment of the last segment-change HeadingEvent, kept so each segment is announced once.
   */
  private RouteSegment lastSegment;
  
  private RouteCursor navState;
  
  private LocationFix lastFix;
  
  /**
   * Segment of the last turn alert; it also suppresses a segment-change event for that same
   * segment.
   */
  private RouteSegment lastAlertSegment;

  private int maxMisses;
  /**
   * Heading of the newest cached fix, updated even when that fix is stale.
   */
  private int lastBearing = 0;
  
  /**
   * Consecutive polls with no fresh fix; it is reset to 0 by the first fix with a newer timestamp.
   */
  private int missCount;
  
  /**
   * Set by initFromRoute and passed to Route.estimateTime.
   */
  private boolean routeFlag;

  private volatile boolean stopped;
  
  /**
   * Constructs adi controller and sets up sampling rate and max missing fixes.
   * 
   * @param mapMatcher map matcher
   * @param aDelay time delay
   * @param aMaxMisses max missing fixes allowed
   * @param aSettings speed settings
   * @param updater where messages go.
   */
  protected AdiController(RouteRegainer mapMatcher, int aDelay, int aMaxMisses, SpeedModel aSettings
      , RegainContext updater)
  {
    intervalMs = aDelay;
    maxMisses = aMaxMisses;
    position = new LocationFix("");
    matcher = mapMatcher;
    settings = aSettings;
    eventSink = updater;
  }
  
  private int scaledRange(int aRangeM, LocationFix fix)
  {
    int[] lookAhead = settings.params;
    int s10scaled = settings.estimateSpeed(aRangeM, fix) * 10;
    // Multiplies the speed by 10, then by params[30] over 1024, then by 900 over 1024; for example
    // speed 5 with params[30]=1024 gives 50, then 50, then 45000>>10 = 43.
    return (((s10scaled * lookAhead[30]) >> 10) * 900) >> 10;
  }
  
  // Posts the ADI events for the given fix and route state.
  private void showAdi(LocationFix f, RouteCursor currentState, boolean first, int bearing)
  {
    // The bearing code is posted first, even when no fix is given.
    if (!stopped)
      eventSink.post(new CodeEvent(bearing));

    // A RouteEvent is posted only if the regained state has a segment, that segment has a shape at
    // the link index, and matchSegment accepts the fix; each failure is just logged.
    if (f != null)
    {
      RouteCursor regainedState = matcher.getRegainedState();
      RouteSegment rs = regainedState.currentSegment();
      if (rs == null)
      {
        if (Log2.enabled) Log2.log(1, getClass().getName(), "showAdiFromRegainer invalid segment");
      }
      else
      {
        int edgeNumber = regainedState.getLinkIndex(); 
        RouteShape sinFromShape = rs.getShape(edgeNumber);
        if (sinFromShape == null)
        {
          if (Log2.enabled) Log2.log(1, getClass().getName(), "showAdiFromRegainer invalid edge");
        }
        else if(!matcher.matchSegment(rs, edgeNumber, f))
        {
          if (Log2.enabled) Log2.log(1, getClass().getName(), "showAdiFromRegainer snap fail");
        }
        else
        {
          // The cast applies before the shift, so offset 30 and accuracy 40.0 give -30 - 10 = -40.
          int turnLength = - regainedState.getOffset() - ((int) regainedState.getFix().getAccuracy() >> 2);
          int distance = turnLength + regainedState.distanceToRouteEnd();
          int currentX = navState.currentX();
          int currentY = navState.currentY();

          String roadName = navState.currentSegment().getName();
          String junctionName = navState.currentSegment().getRoadName();
          int dx = f.getLatitude() - currentX;
          int dy = f.getLongitude() - currentY;
          int scale = GeoMath.scaleFor(currentX);
          int distanceToTurn = GeoMath.distance(dx, dy, scale);
  
          int turnDirection = -1;
          int fixDirection = Navigation.getInstance().getGpsProvider().getColumnSizes();
          // Brings the provider value into 0..359, so 725 becomes 5 and -30 becomes 330.
          while (fixDirection >= 360)
            fixDirection -= 360;
          while (fixDirection < 0)
            fixDirection += 360;
          int turnDirection2 = GeoMath.bearing(f.getLatitude(), f.getLongitude(), currentX, currentY);
          // Angle from the fix-to-cursor bearing relative to the cursor bearing, shifted by 22 and
          // normalised; dividing by 45 then gives a sector from 0 to 7.
          int turnAngle = 360 - (turnDirection2 - GeoMath.bearing(currentX, currentY, navState.forwardDistance(), navState.backwardDistance()) - 22);
          while (turnAngle >= 360)
            turnAngle -= 360;
          while (turnAngle < 0)
            turnAngle += 360;
          
          turnAngle /= 45;
          // Sectors 1 to 3 and 5 to 7 set a direction; sectors 0 and 4 leave -1, which rules out a
          // turn alert.
          if (turnAngle > 0 && turnAngle <= 3)
          {
            turnDirection = 2;
          }
          else if (turnAngle >= 5)
          {
            turnDirection = 829; 
          }
          int timeSeconds = 0;
          RouteSegment routeSegment = navState.currentSegment();  
          // Adds the segment's weight minus its length and the straight-line distance to the
          // cursor; time is estimated only when the total is positive and the route id resolves.
          distance += routeSegment.getWeight() - routeSegment.getLength();
          distance += distanceToTurn;
          if (distance > 0)
          {
            Route r = RouteManager.getInstance().findRoute(navState.getRouteId());
            if (r != null)
            {
              timeSeconds = r.estimateTime(navState.getSegmentIndex(),
                  navState.getLinkIndex(),  
                  navState.getPointIndex(),
                  navState.getOffsetValue(), routeFlag,
                  10);
            }
          }
          // The expression maps the bearing-minus-heading difference into -180..179; for bearing
          // 10 and heading 350 it gives 20, which passes the under-60 test.
          if (turnDirection > 0 
              && distanceToTurn < f.getAccuracy() + 50 && Math.abs(((turnDirection2 - f.getHeading()) % 360 + 540) % 360 - 180) < 60
              && routeSegment != lastAlertSegment
              && !Navigation.getInstance().running)
          {
            // Recording the segment before posting limits this alert to once per segment.
            lastAlertSegment = routeSegment;
            if (!stopped)
              eventSink.post(new HeadingEvent(navState.getRouteId(), navState.getSegmentIndex(),
                distanceToTurn, (byte) 4, turnDirection, -1, false));
          }
          
          if (!stopped)
          {
            if (Log2.enabled) 
              Log2.log(0, getClass().getName(), 
                       "showAdiFromRegainer, " + roadName + ", " + junctionName + ", " + 
                       turnAngle + ", " + distanceToTurn + ", " + distance + ", " + 
                       fixDirection + ", " + timeSeconds + ", " + first);
            eventSink.post(new RouteEvent(
                f, matcher.getRegainedState(),
                roadName, junctionName, turnAngle, -1, distanceToTurn, distance, navState, fixDirection, timeSeconds,
                first));
          }
        }
      }
    }
    
    // Posts a segment-change HeadingEvent only when the state's fix lies within ±9000000 latitude
    // and ±18000000 longitude.
    if (currentState != null && currentState.getFix() != null
        && currentState.getFix().getLatitude() >= -9000000
        && currentState.getFix().getLatitude() <= 9000000
        && currentState.getFix().getLongitude() >= -18000000
        && currentState.getFix().getLongitude() <= 18000000)
    {
      RouteSegment segment = currentState.currentSegment();
      if (segment != lastSegment && segment != lastAlertSegment
          && !Navigation.getInstance().running)
      {
        lastSegment = segment;
        if (!stopped)
          eventSink.post(new HeadingEvent(currentState.getRouteId(), currentState.getSegmentIndex(),
            -1, (byte) 3, -1, currentState.getFix().getHeading(), false));
      }
    }
    
  }
  
  private boolean checkSurroundingRoads(LocationFix f, boolean matchEdge)
  {
    // Three ranges from scaledRange with inputs 14, 16 and 17, in that order, are passed to the
    // filter.
    int[] lookAhead = new int[3];
    lookAhead[0] = scaledRange(14, f);
    lookAhead[1] = scaledRange(16, f);
    lookAhead[2] = scaledRange(17, f);

    FixChecker fc = Navigation.getInstance().fixFilter;
    // With no FixChecker, for example after Navigation.stop clears it, a fix never counts as on
    // surrounding roads.
    if (fc != null)
        return fc.matchFix(f, lookAhead);
    return false;
  }

  // Returns the latest fix, or null once too many polls brought no new fix (unless ignoreMissCount).
  private LocationFix pollFix(boolean ignoreMissCount)
  {
    // The provider fills the single array slot, and this object is read back only when it reports
    // one location.
    LocationFix fix = new LocationFix("");
    LocationFix[] fixes = new LocationFix[1];
    fixes[0] = fix;
    int cnt = 0;
    cnt = Navigation.getInstance().getGpsProvider().getCachedLocations(fixes, 1);
    if (cnt == 1)
    {
      // A fix whose timestamp is not strictly newer than the last one counts as a miss.
      if (lastFix == null || fix.getTimestamp() - lastFix.getTimestamp() > 0)
      {
        lastFix = fix;
        missCount = 0;
      }
      else
        missCount++;
      lastBearing = fix.getHeading();
    }
    else
      missCount++;
    // With maxMisses 3, the fourth consecutive miss yields null; with ignoreMissCount set, the
    // last good fix (possibly null) is returned instead.
    if (missCount > maxMisses && !ignoreMissCount)
    {
      fix = null;
    }
    else
      fix = lastFix;
    return fix;
  }


  protected final byte getFixStatus(LocationFix f)
  {
    // Returns 1 when the fix is on surrounding roads, 6 when it is not, and 2 when there is no
    // fix.
    if (f != null)
    {
      return checkSurroundingRoads(f, false)
          ? (byte) 1
          : (byte) 6;
    }
    return (byte) 2;
  }
   
  final void stop()
  {
    stopped = true;
  }
  
  protected final void initFromRoute(boolean isTestSim)
  {
    // Requires a current route whose segment 0 has a shape 0 with at least one point.
    RouteShape rsh = RouteManager.getInstance().getCurrent().getSegment(0).getShape(0);
    position.setLatitude(rsh.getX(0));
    position.setLongitude(rsh.getY(0));
    routeFlag = isTestSim;
  }

  /**
   * tracks the current route state by advancing
   * the iterator.
   *
   * @return 0 when the route is regained, 1 to deviate, 5 when stopped
   */
  protected final byte runAdi()
  {
    lastSegment = null;
    // A fresh cursor for the current route is made on every run, and lastSegment is cleared so the
    // first segment gets announced.
    navState = NavFactory.createCursor(RouteManager.getInstance().getCurrentId());
    LocationFix f = pollFix(false);
    // A first fix already on surrounding roads skips the loop and returns 1 at once.
    if (f == null || !checkSurroundingRoads(f, false))
    {
      boolean firstTry = true;
      int stillOnRoads = 0;
      boolean deviated;
      int result = 4;
      lastRunTime = 0;
      
      while (!stopped)
      {
        deviated = false;
        try
        {
          if (lastRunTime != 0)
          {
            // Sleeps for the rest of the interval; with a 1000 ms interval, 300 ms elapsed gives a
            // 700 ms sleep and 1200 ms gives none.
            long intervalMs0 = System.currentTimeMillis() - lastRunTime;
            if (intervalMs0 < intervalMs)
              intervalMs0 = intervalMs - intervalMs0;
            else
              intervalMs0 = 0;
            if (Log2.enabled) Log2.log(0, getClass().getName(), "Adi, delta = " + intervalMs0);
            if (intervalMs0 > 0)
              GeoMath.sleep(intervalMs0);
          }
          f = pollFix(false);
          lastRunTime = System.currentTimeMillis();
          if (f == null)
          {
            if (!stopped)
            {
              if (Log2.enabled) Log2.log(0, getClass().getName(), "Adi, post no gps event");
              eventSink.post(new CodeEvent(-1));
            }
            // Retries without the miss limit so the ADI can still show the last known fix; the
            // step then skips regaining and the loop goes on.
            f = pollFix(true);
            if (f != null)
            {
              if (Log2.enabled) 
                Log2.log(0, getClass().getName(), "got GPS fix in second try");
              showAdi(f, navState, firstTry, -1);
            }
            result = 2;
            deviated = true;
          }
          if (!deviated)
          {
            if (!stopped)
              eventSink.post(new CodeEvent(lastBearing));
            
            int regainResult = matcher.regain(f, navState, false, true, true);
            navState.copyFrom(matcher.getRegainedState());
            if (Log2.enabled) Log2.log(0, getClass().getName(), "try to show ADI");
            showAdi(f, navState, firstTry, lastBearing);
            if (Log2.enabled) Log2.log(0, getClass().getName(), "finish showing ADI");
            if (regainResult == 0)
            {
              result = 0;
              if (Log2.enabled) Log2.log(0, getClass().getName(), "regain succeed in ADI");
              break;
            }
            else if (checkSurroundingRoads(f, true))
            {
              // Only consecutive steps count, because a step off the surrounding roads resets the
              // counter to 0.
              ++stillOnRoads;
              if (Log2.enabled) 
                Log2.log(0, getClass().getName(), "fix is on surrounding roads, findMeCounter = " + stillOnRoads);
              if (stillOnRoads >= 3)
              {
                deviated = true;
                if (Log2.enabled) Log2.log(0, getClass().getName(), "findme on road, deviate");
                result = 1;
                break;
              }
            }
            else
            {
              navState.copyFrom(matcher.getRegainedState());
              stillOnRoads = 0;
            }
            firstTry = false;                    
          }
        }
        catch (Throwable error)
        {
          // Any error thrown during a step ends the loop with result 1.
          Log2.logError(getClass().getName(), error);
          result = 1;
          break;
        }
      } // end while
      // Once stopped, 5 is returned whatever result was recorded.
      return stopped ? (byte) 5 : (byte) result;
    }
    else
    {
      if (Log2.enabled) Log2.log(0, getClass().getName(), "fix is on surrounding roads");
      return 1;
    }
  }

}
