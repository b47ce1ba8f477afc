/*
 * Threaded provider that makes mock fixes with status 5 and 4 satellites. Without a route cursor,
 * each fix sits at the default position. With one, the first five fixes stay on the start; after
 * that, each call reports the current point, moves the cursor forward and keeps the cursor's new
 * point for the next call. Fix time is the clock in hundredths of a second.
 */
package com.fenvovel.gps;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.location.ThreadedLocationProvider;

public final class GpsLocationProvider
    extends ThreadedLocationProvider
{
  private RouteCursor navigation;
  private int heading = 270;
  private int origLat = 3737890;
  private int origLon = -12201074;
  private int defaultLat = 3737890;
  private int defaultLon = -12201074;
  private int warmupFixes = 0;

  private int defaultFixInterval = 10000;
  private int defaultFixAccuracy = 15;
  private int fixInterval = defaultFixInterval;
  private int fixSequence = 0;
  private int fixAccuracy = defaultFixAccuracy;
  private int lastX = -1;
  private int lastY = -1;
  private long lastMovementUpdate = -1L;
  private boolean isTravelling = false;
  private boolean pause = false;
  private boolean stop = false;

  public GpsLocationProvider(String gps_along_route)
  {
    super(gps_along_route);
  }

  @Override
  protected final GpsLocation fetchLocation(int fixInterval)
  {
    GpsLocation fix = new GpsLocation(name);
    long fixTime = System.currentTimeMillis() / 10L;

    // Without a cursor the position falls back to the defaults, which setPosition also sets.
    if ( navigation == null )
    {
      origLat = defaultLat;
      origLon = defaultLon;

      fix.setLatitude(origLat);
      fix.setLongitude(origLon);
      fix.setSatellites(4);
      fix.setStatus(5);
      fix.setFixTime(fixTime);
      fix.setMock(true);
    }
    else
    {
      try
      {
        fix.setLatitude(origLat);
        fix.setLongitude(origLon);
        fix.setSatellites(4);
        fix.setStatus(5);
        fix.setFixTime(fixTime);
        fix.setMock(true);

        if ( navigation.isAtEnd() )
        {
          fix.setAltitude(0);
          fix.setSpeed(0);
        }
        else
        {
          // stay on the start position for the first 5 fixes
          if ( warmupFixes < 5 )
          {
            fix.setAltitude(0);
            fix.setSpeed(0);
          }
          else
          {
            int bearing = GeoMath.bearing(this.navigation.currentX(),
                                          this.navigation.currentY(),
                                          this.navigation.forwardDistance(),
                                          this.navigation.backwardDistance() );

            fix.setLatitude(origLat);
            fix.setLongitude(origLon);
            // The altitude field carries the fixed heading of 270, and the speed field carries the
            // value from GeoMath.bearing.
            fix.setAltitude(heading);
            fix.setSpeed(bearing);
            fix.setFixTime(fixTime);
            // Integer heading/10 moves the offset by 27 on every call.
            navigation.trySetOffset(navigation.getOffset() + heading / 10);

            // Read after the move, so the next fix reports this point.
            origLat = this.navigation.getFix().getLatitude();
            origLon = this.navigation.getFix().getLongitude();
          }

          warmupFixes++;
        }
      }
      catch ( Throwable t )
      {
        t.printStackTrace();
        // Any failure drops the cursor, so later fixes sit at the default position; this fix keeps
        // the values already set on it.
        navigation = null;
      }
    }
    return fix;
  }

  /**
   * Sets both the current and the default position, so a later missing cursor falls back here too.
   */
  public final void setPosition(int originalLat, int originalLon)
  {
    origLat = originalLat;
    origLon = originalLon;
    defaultLat = originalLat;
    defaultLon = originalLon;
  }

  public final void setNavigation(RouteCursor navigation)
  {
    this.navigation = navigation;
  }
}
