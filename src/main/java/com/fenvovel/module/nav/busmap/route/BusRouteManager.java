/*
 * Keeps the single shared bus route: its stops, the selected stop index and, for each stored
 * route, one quadrant per stop that decides which corner of the stop its icon sits on. setRoute
 * must come first, because it computes the quadrants and resets the selection to 0. After that,
 * selectNext, selectPrevious and setSelectedIndex move within the stop range, and getStopIcon
 * builds images from the stored quadrants. Composed images are shared through the small cache,
 * keyed by stop type and quadrant, so every route reuses them.
 */
package com.fenvovel.module.nav.busmap.route;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.data.datatypes.bus.BusInfo;
import com.fenvovel.data.datatypes.bus.BusPoint;
import com.fenvovel.data.datatypes.bus.BusStop;
import com.fenvovel.module.nav.busmap.StopIcon;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;

import java.util.Hashtable;
import java.util.Vector;

public final class BusRouteManager {
    private static BusRouteManager INSTANCE = new BusRouteManager();

    private Vector routes = new Vector();

    private BusInfo route;

    /**
     * Stays -1 until a route is set; setRoute makes it 0 and clear puts it back to -1.
     */
    private int selectedIndex = -1;

    /**
     * Maps a route id to an int array of quadrants, one per stop, built by assignIconIndices.
     */
    private Hashtable iconCache = new Hashtable();

    /**
     * Supplies quadrants for stops with no usable direction, cycling 0, 1, 2, 3; clear does not
     * reset it, so the cycle continues across routes.
     */
    private int fallbackCounter = 0;

    private BusRouteManager() {
    }

    /**
     * Classifies the step from A to B: 2 when dx > 0 and dy >= 0, 3 when dy < 0 and dx >= 0, 0
     * when dx < 0 and dy <= 0, and 1 when dy > 0 and dx <= 0. For example, A (0,0) and B (-3,5)
     * give 1. Null or equal points give -1.
     */
    private static int quadrantOf(BusPoint A, BusPoint B) {
        int quadrant = -1;

        if (A == null || B == null || A.equals(B)) {
            quadrant = -1;
        } else {
            int dx = B.x - A.x;
            int dy = B.y - A.y;

            quadrant = ((dy >= 0 && dx > 0) ? 2 : ((dy < 0 && dx >= 0) ? 3 : ((dy <= 0 && dx < 0) ? 0 : ((dy > 0 && dx <= 0) ? 1 : -1))));
        }

        return quadrant;
    }

    public static BusRouteManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the route and computes, per stop, the quadrant in which its icon
     * is placed. Stops without a usable direction get a rotating fallback.
     */
    private synchronized void assignIconIndices(BusInfo info) {
        routes.addElement(info);

        Integer routeId = info.routeId;
        int[] indices = null;

        if (info != null && info.stops.size() > 0) {
            indices = new int[info.stops.size()];

            for (int ii = 0; ii < indices.length; ii++) {
                // The previous stop leads into this one; the first stop has no previous stop, so
                // it falls to the branch that uses only its own points.
                BusStop leader = (ii > 0) ? (BusStop) info.stops.elementAt(ii - 1) : null;
                BusStop current = (BusStop) info.stops.elementAt(ii);

                BusPoint[] a = (leader != null) ? leader.points : null;
                BusPoint[] b = (current != null) ? current.points : null;

                if (a != null && a.length != 0) {
                    int lq = -1;

                    DirectionVector last = null;
                    // find the most recent point with a nonzero direction
                    for (int i = a.length - 1; i >= 0; i--) {
                        // Scanning from the end, the first point that differs from the last point
                        // gives the direction from the previous stop's last point back toward that
                        // point.
                        if (quadrantOf(a[a.length - 1], a[i]) >= 0) {
                            last = BusPoint.directionBetween(a[a.length - 1], a[i]);
                            break;
                        }
                    }

                    DirectionVector current_B = null;
                    if (b != null && b.length > 0) {
                        // The current stop's direction runs from its first point to the first
                        // later point that differs from it.
                        for (int i = 0; i < b.length; i++) {
                            if (quadrantOf(b[0], b[i]) >= 0) {
                                current_B = BusPoint.directionBetween(b[0], b[i]);
                                break;
                            }
                        }
                    }
                    int cq = ((current_B == null) ? -1 : current_B.getQuadrant());

                    if (last != null) {
                        lq = last.getQuadrant();
                    }

                    // When one direction is missing, the other is used alone; when both are
                    // missing, the fallback counter picks the quadrant.
                    if (lq == -1 || cq == -1) {
                        if (lq != -1) {
                            indices[ii] = lq;
                        } else if (cq != -1) {
                            indices[ii] = cq;
                        } else {
                            indices[ii] = fallbackCounter++ % 4;
                        }
                    } else {
                        // Both directions are averaged: last (2,0) and current (0,-4) give (1,-2),
                        // which is quadrant 3. Opposite directions can cancel to zero, which
                        // yields -1 and the fallback.
                        DirectionVector mean = new DirectionVector();
                        mean.x = (last.x + current_B.x) / 2.0;
                        mean.y = (last.y + current_B.y) / 2.0;

                        int index = mean.getQuadrant();

                        if (index >= 0) {
                            indices[ii] = index;
                        } else {
                            indices[ii] = fallbackCounter++ % 4;
                        }
                    }
                } else if (b != null && b.length > 0) {
                    DirectionVector current_B = null;
                    for (int i = 0; i < b.length; i++) {
                        if (quadrantOf(b[0], b[i]) >= 0) {
                            current_B = BusPoint.directionBetween(b[0], b[i]);
                            break;
                        }
                    }

                    int index = ((current_B == null) ? -1 : current_B.getQuadrant());

                    if (index >= 0) {
                        indices[ii] = index;
                    } else {
                        indices[ii] = fallbackCounter++ % 4;
                    }
                } else {
                    indices[ii] = fallbackCounter++ % 4;
                }
            }
        }

        // For a route with no stops, the stored array is null.
        iconCache.put(routeId, indices);
    }

    private synchronized int getRouteId() {
        return ((route == null) ? -1 : route.routeId);
    }

    public final synchronized int getSelectedIndex() {
        return selectedIndex;
    }

    public final synchronized void setSelectedIndex(int index) {
        if (route != null) {
            // Out-of-range indices are ignored, so the selection stays unchanged.
            if (index >= 0 && index < route.stops.size()) {
                this.selectedIndex = index;
            }
        }
    }

    public final synchronized void setRoute(BusInfo info) {
        if (info != null) {
            // Quadrants are computed before the route becomes current, so getStopIcon finds them
            // under the new route id.
            assignIconIndices(info);

            this.route = info;
            this.selectedIndex = 0;
        }
    }

    /**
     * @param index 
     * @return the composed icon and its screen annotation type, or null if unavailable
     **/
	public final StopIcon getStopIcon(int index) {
		StopIcon stopIcon = null;
		if (getRoute() != null) {
			if (index >= 0 && index < getStopCount()) {
				// The stop's index field serves as its type: 2 to 5 select the bus, subway,
				// transfer or walk symbol, and any other value makes the method return null.
				int stopType = getStops()[index].index;

				int[] indices = (int[]) iconCache.get(getRouteId());
				int quadrant = indices[index];

				String name;
				// The quadrant picks both the annotation type name and the matching background;
				// unknown values fall back to bottom left.
				switch (quadrant) {
					case 0:
						name = "screen_annotations.bus_bottom_left_screen_annotation";
						break;

					case 1:
						name = "screen_annotations.bus_bottom_right_screen_annotation";
						break;

					case 2:
						name = "screen_annotations.bus_top_right_screen_annotation";
						break;

					case 3:
						name = "screen_annotations.bus_top_left_screen_annotation";
						break;

					default:
						name = "screen_annotations.bus_bottom_left_screen_annotation";
				}

				// The cache key joins type and quadrant, for example type 3 in quadrant 2 gives
				// "3_2".
				String key = stopType + "_" + quadrant;
				Image icon = (Image) CacheManager.getInstance().getSmallCache().get(key);

				if (icon == null) {
					Image background = null;
					switch (quadrant) {
						case 0:
							background = IconResources.mapTransportPoiBgBottomLeftUnfocused.getImage();
							break;
							
						case 1:
							background = IconResources.mapTransportPoiBgBottomRightUnfocused.getImage();
							break;
							
						case 2:
							background = IconResources.mapTransportPoiBgTopRightUnfocused.getImage();
							break;
							
						case 3:
							background = IconResources.mapTransportPoiBgTopLeftUnfocused.getImage();
							break;
							
						default:
							background = IconResources.mapTransportPoiBgBottomLeftUnfocused.getImage();
					}

					Image foreground = null;
					switch (stopType) {
						case 2:
							foreground = IconResources.mapBusPoiIconUnfocused.getImage();
							break;
							
						case 3:
							foreground = IconResources.mapSubwayPoiIconUnfocused.getImage();
							break;
							
						case 4:
							foreground = IconResources.mapTransferPoiIconUnfocused.getImage();
							break;
							
						case 5:
							foreground = IconResources.mapWalkPoiIconUnfocused.getImage();
							break;
							
						default:
							foreground = null;
					}

					if (background == null || foreground == null) {
						return null;
					}

					// A blank image the size of the background gets both layers drawn at its
					// center, background first so the stop symbol lies on top.
					icon = GraphicsFactory.instance.createImage(background.getWidth(), background.getHeight());
					icon.setAlpha(0);
					int bgX = icon.getWidth() / 2;
					int bgY = icon.getHeight() / 2;

					icon.getGraphics().drawImage2(background, bgX, bgY, 3);
					icon.getGraphics().drawImage2(foreground, bgX, bgY, 3);

					CacheManager.getInstance().getSmallCache().put(key, icon);
				}
				stopIcon = new StopIcon(icon, name);
			}
		}
		return stopIcon;
	}

    public final synchronized void clear() {
        routes.removeAllElements();
        route = null;
        selectedIndex = -1;

        iconCache.clear();
    }

    public final synchronized BusInfo getRoute() {
        return ((route == null) ? null : route);
    }

    public final synchronized void selectNext() {
        if (route != null) {
            // Selection stops at the last stop and never wraps.
            if (selectedIndex < route.stops.size() - 1) {
                selectedIndex++;
            }
        }
    }

    public final synchronized void selectPrevious() {
        if (route != null) {
            // Selection stays at 0 when already at the first stop.
            if (selectedIndex > 0) {
                selectedIndex--;
            }
        }
    }

    public final synchronized BusStop getSelectedStop() {
        return ((route != null) ? (BusStop) route.stops.elementAt(selectedIndex) : null);
    }

    public final synchronized int getStopCount() {
        // -1 signals that no route is set, which differs from a route with zero stops.
        return ((route != null) ? route.stops.size() : -1);
    }

    public final synchronized BusStop[] getStops() {
        // Returns a new array filled from the route's stop vector, or null when no route is set.
        BusStop[] stops = null;

        if (route != null) {
            Vector v = route.stops;

            stops = new BusStop[v.size()];
            for (int ii = 0; ii < v.size(); ii++) {
                stops[ii] = (BusStop) v.elementAt(ii);
            }
        }

        return stops;
    }
}
