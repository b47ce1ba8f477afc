/*
 * Fetches junction-view images for the route item ahead of the current navigation fix and attaches
 * them to that item. run dispatches this task, and getDataSource picks the item from the route
 * cache and wraps it in a JunctionViewNode, whose load pulls two bitmaps from the native engine.
 * onResult then decodes both, strips their color key, builds the primary and secondary drawables,
 * records the item in route and reports to the callback. preferredRouteIds, fixed at construction,
 * decide which cached item wins.
 */
package com.fenvovel.data.localproxy.impl.txnode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.datatypes.route.RouteCache;
import com.fenvovel.data.datatypes.route.RouteItem;
import com.fenvovel.data.datatypes.route.RouteItemList;
import com.fenvovel.data.localproxy.ByteDataSource;
import com.fenvovel.data.localproxy.DataProvider;
import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.Task;
import com.fenvovel.data.localproxy.TaskFactory;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.nav.movingmap.JunctionViewRenderer;
import com.fenvovel.nav.Navigation;
import com.fenvovel.threadpool.TaskLoop;

import java.util.Vector;

public final class RouteBitmapTask extends AbstractDataTask implements Task,
        DataProvider {

    /**
     * A lower index means higher preference when several cached items match.
     */
    private int[] preferredRouteIds;
    /**
     * Set by onResult to the item whose images were just built, or to null when the data source
     * was null.
     */
    public LocalProxyItem route = null;

    public RouteBitmapTask(TaskFactory factory, ServerCallback callback,
            int[] routeIds) {
        super(factory, callback);
        preferredRouteIds = routeIds;
    }

    /**
     * Replaces magenta color-key pixels with transparent ones, stopping at
     * the first pixel whose alpha is 100 or less. Recycles the source bitmap.
     */
    private static Bitmap removeColorKey(Bitmap bitmap) {
        Bitmap targetBitmap = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

            int length = w * h;
            for (int i = 0; i < length; i++) {
                int pixel = pixels[i];
                int a = (pixel >>> 24) & 0xff;
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                if (a <= 100 && a >= 0) {
                    break;
                }
                // Example: 0xFFFF00FF has alpha 255, red 255, green 0 and blue 255, so it becomes
                // 0, a fully transparent pixel; 0xFF00FF00 is left alone.
                if (r > 220 && r < 260 && g < 20 && b > 220 && b < 260) {
                    pixels[i] = 0;
                }
            }
            bitmap.recycle();
            targetBitmap = Bitmap.createBitmap(pixels, w, h,
                    Bitmap.Config.ARGB_8888);
        }
        return targetBitmap;
    }


    /**
     * Returns the route whose id comes earliest in <code>routeIds</code>, or
     * <code>null</code> if none of the ids match.
     */
    private static LocalProxyItem pickClosestRoute(
            Vector routes, int[] routeIds) {
        LocalProxyItem found = null;
        if (routes != null && routes.size() > 0) {
            // Every route starts at Integer.MAX_VALUE and only a strictly smaller rank replaces
            // the pick, so unmatched routes never win and the first of equally ranked routes is
            // kept.
            int index = Integer.MAX_VALUE;
            for (int i = 0; i < routes.size(); i++) {
                LocalProxyItem route = (LocalProxyItem) routes.elementAt(i);
                int id = route.getId();
                int temp = Integer.MAX_VALUE;
                // There is no break, so an id listed twice ranks by its last position. Example:
                // ids {7, 3, 9} with routes 9 then 3 give ranks 2 and 1, so route 3 is returned.
                for (int k = 0; k < routeIds.length; k++) {
                    if (id == routeIds[k]) {
                        temp = k;
                    }
                }

                if (index > temp) {
                    index = temp;
                    found = route;
                }
            }
        }

        return found;
    }

    @Override
    public final void run() {
        dispatchEntry(1, this, false);
    }

    @Override
    public final void onResult(TaskLoop loop, ByteDataSource dataSource, int status) {
        try {
            // Other statuses skip decoding, leave route unchanged and go straight to onResponse.
            if (status == 1) {
                JunctionViewNode vn = (JunctionViewNode) dataSource;
                if (vn != null) {
                    LocalProxyItem item = vn.route;
                    byte[] start = vn.junctionBitmapStart;
                    byte[] end = vn.junctionBitmapEnd;

                    Bitmap s;
                    if (start != null) {
                        Bitmap decoded = BitmapFactory.decodeByteArray(
                                start, 0, start.length);
                        s = removeColorKey(decoded);
                        decoded.recycle();
                    } else {
                        s = null;
                    }
                    Bitmap e;
                    if (end != null) {
                        Bitmap decoded = BitmapFactory.decodeByteArray(end,
                                0, end.length);
                        e = removeColorKey(decoded);
                        decoded.recycle();
                    } else {
                        e = null;
                    }
                    JunctionViewRenderer renderer = new JunctionViewRenderer();
                    // Both drawables are built from the same pair, with the end bitmap passed
                    // before the start one, and differ only in the boolean flag.
                    item.setImage(renderer.createDrawable(item.getId(), true, e,
                            s));
                    item.setSecondaryImage(renderer.createDrawable(item.getId(),
                            false, e, s));
                    route = item;

                    if (e != null) {
                        e.recycle();
                    }
                    if (s != null) {
                        s.recycle();
                    }

                } else {
                    route = null;
                }
            }
            this.callback.onResponse(this, status);
        } catch (Exception e) {
            this.callback.onError(this, status);
        }
       
    }

    @Override
    protected final int handleRecord(TxNode record, int flags) {
        return 0;
    }

    @Override
    public final ByteDataSource getDataSource() {
        ByteDataSource source = null;
        // The check below needs the segment after the fix's segment to exist, so on the last
        // segment, or with a negative index, null is returned.
        RouteCursor cursor = Navigation.getInstance().getCurrentFix();
        int routeId = cursor.getRouteId();
        int segmentIndex = cursor.getSegmentIndex();

        RouteSegment[] segs = RouteManager.getInstance().getCurrent().getSegments();
        if (segs != null && segs.length > segmentIndex + 1 && segmentIndex >= 0) {
            // The next segment's first shape point gives the coordinates, with y taken as latitude
            // and x as longitude.
            RouteShape shape = segs[segmentIndex + 1].getShape(0);
            int lat = shape.getY(0);
            int lon = shape.getX(0);

            // Outside the covered region no node is built and null is returned.
            boolean fetchFromServer = RegionDataManager.getInstance().isLatLonInRegion(lon, lat);

            if (!fetchFromServer) {
                return null;
            }

            RouteItemList routeItems = RouteCache.getInstance().getSegment(routeId,
                    segmentIndex);
            if (routeItems != null) {
                Vector sign = new Vector();
                for (RouteItem crossObject : (Vector<RouteItem>) routeItems.items) {
                    // Only items of type 14 with a non-null value are candidates, and that value
                    // must be a LocalProxyItem or the cast fails.
                    if (crossObject.type == 14 && crossObject.value != null) {
                        sign.add((LocalProxyItem) crossObject.value);
                    }
                }

                LocalProxyItem found = pickClosestRoute(sign,
                        preferredRouteIds);

                // A matched item is reused only when at least one of its two images is missing; a
                // fully imaged match, or no match, falls through to a placeholder.
                if (found != null && (found.getImage() == null || found.getSecondaryImage() == null)) {

                    // Stores longitude as height and latitude as width on the reused item.
                    found.setHeight(lon);
                    found.setWidth(lat);
                    source = new JunctionViewNode(found);
                } else {
                    // Id -1 makes JunctionViewNode.load skip both native calls, so this node
                    // yields no bitmaps.
                    found = new LocalProxyItem(-1,
                            lon, lat);
                    source = new JunctionViewNode(found);
                }

            } else {
                LocalProxyItem junctionViewItem = new LocalProxyItem(-1,
                        lon, lat);
                source = new JunctionViewNode(junctionViewItem);
            }
        }
        return source;
    }

}
