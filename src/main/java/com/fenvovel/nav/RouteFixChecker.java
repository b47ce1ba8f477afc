package com.fenvovel.nav;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.nav.LocationFix;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;

/**
 * The engine's road test (AdiController.checkSurroundingRoads). The phone holds no road map
 * beyond the current route's shape, so a fix lies on another road when it is farther from every
 * edge of that shape than the widest look-ahead range (units of 1e-5 degrees).
 */
public final class RouteFixChecker implements FixChecker
{
  public boolean matchFix(LocationFix fix, int[] ranges)
  {
    Route route = RouteManager.getInstance().getCurrent();
    if (route == null)
      return false;
    int range = 0;
    for (int i = 0; i < ranges.length; i++)
      range = Math.max(range, ranges[i]);
    double scale = GeoMath.scaleFor(fix.getLatitude()) / (double) GeoMath.SCALE_ONE;
    for (int s = 0; s < route.getSegmentCount(); s++)
    {
      RouteSegment segment = route.getSegment(s);
      for (int e = 0; segment != null && e < segment.getSegmentCount(); e++)
      {
        RouteShape edge = segment.getShape(e);
        for (int p = 0; edge != null && p < edge.getPointCount(); p++)
        {
          int q = Math.min(p + 1, edge.getPointCount() - 1);
          if (distance(fix, edge.getX(p), edge.getY(p), edge.getX(q), edge.getY(q), scale) <= range)
            return false;
        }
      }
    }
    return true;
  }

  /** The distance from the fix to the line from (x1, y1) to (x2, y2), longitudes scaled. */
  private static double distance(LocationFix fix, int x1, int y1, int x2, int y2, double scale)
  {
    double dx = x2 - x1, dy = (y2 - y1) * scale;
    double fx = fix.getLatitude() - x1, fy = (fix.getLongitude() - y1) * scale;
    double len = dx * dx + dy * dy;
    double t = len == 0 ? 0 : Math.max(0, Math.min(1, (fx * dx + fy * dy) / len));
    return Math.hypot(fx - t * dx, fy - t * dy);
  }

  public String getName9()
  {
    return "route";
  }
}
