package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface RoutePlanningKeys extends MvcConstants
{
    public static final Integer SELECTED_ROUTE_KEY = BoxingCache.valueOf(24001);
    public static final Integer ROUTES_KEY = BoxingCache.valueOf(24002);
    public static final Integer ROUTE_IDS_KEY = BoxingCache.valueOf(24003);
    public static final Integer ROUTE_LENGTHS_KEY = BoxingCache.valueOf(24004);
    public static final Integer ROUTE_TIMES_KEY = BoxingCache.valueOf(24005);
    public static final Integer ROUTE_LABELS_KEY = BoxingCache.valueOf(24007);
    public static final Integer ROUTE_NAMES_KEY = BoxingCache.valueOf(24008);
    public static final Integer ROUTE_DISTANCE_TEXTS_KEY = BoxingCache.valueOf(24009);
    public static final Integer ROUTE_TIME_TEXTS_KEY = BoxingCache.valueOf(24010);
    public static final Integer ROUTE_FLAG_KEY = BoxingCache.valueOf(24011);
    public static final Integer ROUTE_TYPE_KEY = BoxingCache.valueOf(24012);
    public static final Integer ROUTES_READY_KEY = BoxingCache.valueOf(24013);
    public static final Integer BUS_ROUTES_KEY = BoxingCache.valueOf(24014);
    public static final Integer ROUTE_CHANGED_KEY = BoxingCache.valueOf(24015);
    public static final Integer KEY_24016 = BoxingCache.valueOf(24016);
    public static final Integer SELECTED_BUS_KEY = BoxingCache.valueOf(24017);
    public static final Integer KEY_24018 = BoxingCache.valueOf(24018);
    public static final Integer KEY_24019 = BoxingCache.valueOf(24019);
    public static final Integer KEY_24020 = BoxingCache.valueOf(24020);
    public static final Integer KEY_24021 = BoxingCache.valueOf(24021);
    public static final Integer KEY_24022 = BoxingCache.valueOf(24022);
    public static final Integer KEY_24023 = BoxingCache.valueOf(24023);
    public static final Integer KEY_24024 = BoxingCache.valueOf(24024);
    public static final Integer KEY_24025 = BoxingCache.valueOf(24025);
}
