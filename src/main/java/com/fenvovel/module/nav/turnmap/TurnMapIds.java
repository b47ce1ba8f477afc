/*
 * Declares boxed ids 34001 to 34006 for the turn map module; extending MvcConstants lets
 * implementers such as TurnMapController use both sets unqualified.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * MVC IDs unique to the turn map module.
 *
 */
public interface TurnMapIds  extends MvcConstants {
	
	public static final Integer TURN_DIRECTION_ID = BoxingCache.valueOf(34001);

	public static final Integer TURN_DISTANCE_ID = BoxingCache.valueOf(34002);
	
	public static final Integer TURN_STREET_ID  = BoxingCache.valueOf(34003);

	public static final Integer DEBUG_MODE_ID = BoxingCache.valueOf(34004);

	public static final Integer ZOOM_HINT_ID = BoxingCache.valueOf(34005);

	public static final Integer VEHICLE_ID = BoxingCache.valueOf(34006);
}
