/*
 * Integer constants shared across the traffic module through interface inheritance, along with the
 * inherited MvcConstants keys. Each value is boxed once through BoxingCache when the interface is
 * initialized, so every implementer, such as TrafficController, reads the same Integer object for
 * each field.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface TrafficCommandIds extends MvcConstants
{
	/**
	 * Field names repeat their values, so renumbering one means renaming it. TrafficController's
	 * routeTable also writes 22002, 22005 and 22007 as plain int literals, which a change here
	 * does not reach.
	 */
	Integer commandId22001 = BoxingCache.valueOf(22001);

	Integer commandId22005 = createCommandId22005();

	/**
	 * Requests 22004 from BoxingCache and discards it. Only 22005 is returned and stored, so 22004
	 * has no field.
	 */
	static Integer createCommandId22005()
	{
		BoxingCache.valueOf(22004);
		return BoxingCache.valueOf(22005);
	}

	Integer commandId22006 = BoxingCache.valueOf(22006);

	Integer commandId22007 = BoxingCache.valueOf(22007);

	Integer commandId22009 = createCommandId22009();

	/**
	 * Same pattern as createCommandId22005: 22008 is requested and dropped, and 22009 is kept.
	 */
	static Integer createCommandId22009()
	{
		BoxingCache.valueOf(22008);
		return BoxingCache.valueOf(22009);
	}

	Integer commandId22010 = BoxingCache.valueOf(22010);

	Integer commandId22012 = BoxingCache.valueOf(22012);

	Integer commandId22013 = BoxingCache.valueOf(22013);

	Integer commandId22014 = BoxingCache.valueOf(22014);

	Integer commandId22015 = BoxingCache.valueOf(22015);

	Integer commandId22016 = BoxingCache.valueOf(22016);

	Integer commandId22017 = BoxingCache.valueOf(22017);

	// Context keys written by TrafficModel and read by TrafficNavScreen, 22101 on.
	Integer TRAFFIC_SEGMENT_LIST = BoxingCache.valueOf(22101);
	Integer SELECTED_SEGMENT = BoxingCache.valueOf(22102);
	Integer SELECTED_SEGMENT_INDEX = BoxingCache.valueOf(22103);
	Integer TRAFFIC_DELAY_TIME = BoxingCache.valueOf(22104);
	Integer TRAFFIC_EVENT_COUNT = BoxingCache.valueOf(22105);
	Integer REROUTE_ROUTE_IDS = BoxingCache.valueOf(22106);
	Integer REROUTE_ROUTE_LENGTHS = BoxingCache.valueOf(22107);
	Integer REROUTE_ROUTE_TIMES = BoxingCache.valueOf(22108);
	Integer AUDIO_PLAYING = BoxingCache.valueOf(22109);
	Integer SEGMENT_AHEAD = BoxingCache.valueOf(22110);
	Integer IS_STATIC_ROUTE = BoxingCache.valueOf(22111);
	Integer USE_ROUTE_ADDRESS = BoxingCache.valueOf(22112);
	Integer TRAFFIC_INCIDENT_ID = BoxingCache.valueOf(22113);
	Integer inNavigationKey = BoxingCache.valueOf(22114);
	Integer canContinueKey = BoxingCache.valueOf(22115);
	Integer refreshEnabledKey = BoxingCache.valueOf(22116);
}
