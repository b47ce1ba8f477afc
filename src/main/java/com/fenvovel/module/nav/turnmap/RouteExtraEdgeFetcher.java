/*
 * Keeps a cursor over the current route's segments and asks a RouteProxy for segment data that is
 * not yet computed near the cursor. The route is read from RouteManager once, in the constructor,
 * and most methods use that copy; requestEdges reads the current route again on each call.
 * moveNext and movePrevious shift the cursor and then call prefetch. prefetch checks a window
 * around the cursor and calls requestEdges, which picks a range of uncomputed segments and passes
 * it to updateProgress. Cursor 0 is a start position: getDistance and getTurnType answer from
 * segment cursor-1 everywhere else.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.radio.RadioProvider;

public final class RouteExtraEdgeFetcher
{
  /**
   * Limit on the summed segment lengths when requestEdges extends a request range; the scan stops
   * as soon as the running total passes it.
   */
  private static long MAX_EDGE_LENGTH = 361423L;
  private Route route = null;
  private int currentIndex;
  /**
   * Starts at -1, so the first call finds a huge gap since the last request and is never held back
   * by the 25-second check.
   */
  private long lastRequestTime = -1L;
  private RouteProxy listener;

  public RouteExtraEdgeFetcher(int currentIndex, RouteProxy listener)
  {
    this.currentIndex = currentIndex;
    this.route = RouteManager.getInstance().getCurrent();
    this.listener = listener;
  }

  private boolean isSegmentLoaded(int index)
  {
    // The index one past the last segment is checked on the last segment instead
    int offset = index == this.route.getSegmentCount() ? -1 : 0;
    // Wraps the index into the segment range, so the count maps to the last segment. Example with
    // 5 segments: index 5 gives (5 - 1 + 5) % 5 = 4, and index 2 gives 2.
    RouteSegment segment = getSegment((index + offset + this.route.getSegmentCount()) % this.route.getSegmentCount());
    if ((segment == null) || (segment.getSegmentCount() == 0) || (!segment.isComputed()))
      return false;
    // With offset -1 this checks the shape of the last sub-segment, since (-1 + 3) % 3 = 2 for
    // three sub-segments; with offset 0 it checks sub-segment 0.
    return segment.hasShape((offset + segment.getSegmentCount()) % segment.getSegmentCount());
  }

  /**
   * Returns false only when every segment from startIndex - 1 to the end is computed; being
   * offline, being inside the 25-second window, or sending a request all return true.
   */
  private boolean requestEdges(boolean force, int startIndex, int endIndex)
  {
    if (!RadioProvider.instance.isNetworkConnected())
      return true;
    Route currentRoute = RouteManager.getInstance().getCurrent();
    int mode = currentRoute.getMode();
    // The scan starts one segment before the window and is clamped at 0.
    int firstMissing = startIndex - 1;
    if (firstMissing < 0)
      firstMissing = 0;
    while ((firstMissing < currentRoute.getSegments().length) && (currentRoute.getSegments()[firstMissing].isComputed()))
      firstMissing++;
    if (firstMissing >= currentRoute.getSegments().length)
      return false;
    long now = System.currentTimeMillis();
    if ((now - this.lastRequestTime < 25000L) && (!force))
      return true;
    this.lastRequestTime = now;
    // The range grows from the segment after the first missing one. It stops at the first computed
    // segment past that start, or once the summed length passes the limit. lastIndex can end equal
    // to the segment count. Example: if segment 2 is missing, 3 and 4 are missing and 5 is
    // computed, lastIndex stops at 5.
    int searchStart = firstMissing + 1;
    RouteSegment[] segments = currentRoute.getSegments();
    int lastIndex = searchStart;
    int totalLength = 0;
    while (lastIndex < segments.length)
    {
      totalLength += segments[lastIndex].getLength();
      if (((segments[lastIndex].isComputed()) && (lastIndex > searchStart)) || (totalLength > MAX_EDGE_LENGTH))
        break;
      lastIndex++;
    }
    // A positive endIndex beyond the scanned end wins. prefetch passes -1 in its forced case, so
    // the scanned end is used there.
    int requestEnd = (endIndex > 0) && (endIndex > lastIndex) ? endIndex : lastIndex;
    this.listener.updateProgress(mode, firstMissing, requestEnd);
    return true;
  }

  private RouteSegment getSegment(int index)
  {
    if ((index >= 0) && (index < this.route.getSegmentCount()))
      return this.route.getSegment(index);
    return null;
  }

  public static void logExtraEdgeEvent()
  {
    AppContext.getInstance().getConfig().cancel("Get_Extra_Edge");
  }

  /**
   * One more than the segment count, so the cursor runs from 0 to the segment count inclusive.
   */
  protected final int getTotalCount()
  {
    return 1 + this.route.getSegmentCount();
  }

  public final void prefetch(boolean force)
  {
    // The window spans three segments before and four after the cursor, clamped to valid indexes.
    // Example: cursor 2 with 10 segments gives 0 to 6.
    int first = Math.max(0, this.currentIndex - 3);
    int last = Math.min(-1 + this.route.getSegmentCount(), this.currentIndex + 4);
    boolean missing = false;
    for (int index = first; index <= last; index++)
    {
      if (!isSegmentLoaded(index))
      {
        missing = true;
        break;
      }
    }
    // Both branches pass force as true. A missing segment sends the window's last index as the
    // end; without one, only a forced call sends a request, and it uses the scanned end.
    if (missing)
      requestEdges(true, first, last);
    else if (force)
      requestEdges(true, first, -1);
  }

  protected final String getNextRoadName()
  {
    int index = this.currentIndex;
    // A cursor at the segment count falls outside this range, so it returns null.
    if ((index < 0) || (index >= this.route.getSegmentCount()))
      return null;
    RouteSegment segment = getSegment(index);
    String name = segment.getName();
    // On an active route, a type-11 segment takes its name from the previous segment's destination
    // when that destination is non-empty; otherwise the segment's own name stays.
    if ((RouteController.getInstance().isRouteActive()) && (segment.getType() == 11) && (index >= 0))
    {
      RouteSegment previous = getSegment(index - 1);
      if ((previous != null) && (previous.getDestination() != null) && (previous.getDestination().length() > 0))
        name = previous.getDestination();
    }
    return name;
  }

  protected final int getDistance()
  {
    int index = this.currentIndex;
    // At the last cursor position (the segment count), index - 1 is the last segment, so the
    // lookup stays in range.
    return index == 0 ? 0 : getSegment(index - 1).getLength();
  }

  protected final int getTurnType()
  {
    int index = this.currentIndex;
    // 28 is the value returned for the start position; everywhere else the previous segment's
    // direction is narrowed to int.
    return index == 0 ? 28 : (int)getSegment(index - 1).getDirection();
  }

  protected final int getCurrentIndex()
  {
    return this.currentIndex;
  }

  public final boolean isRangeLoaded()
  {
    int first = Math.max(0, this.currentIndex - 3);
    int last = Math.min(-1 + this.route.getSegmentCount(), this.currentIndex + 4);
    // Uses the same window as prefetch, but the strict bound leaves the window's last index
    // unchecked.
    for (int index = first; index < last; index++)
    {
      if (!isSegmentLoaded(index))
        return false;
    }
    return true;
  }

  protected final boolean moveNext()
  {
    // The cursor can reach getTotalCount() - 1, which equals the segment count. prefetch(false)
    // runs only after a successful move.
    if (this.currentIndex < getTotalCount() - 1)
    {
      this.currentIndex = (1 + this.currentIndex);
      prefetch(false);
      return true;
    }
    return false;
  }

  protected final boolean movePrevious()
  {
    if (this.currentIndex > 0)
    {
      this.currentIndex = (-1 + this.currentIndex);
      prefetch(false);
      return true;
    }
    return false;
  }
}
