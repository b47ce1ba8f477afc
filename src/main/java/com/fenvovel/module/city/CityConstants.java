package com.fenvovel.module.city;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Constants of city search module
 *
 */
public interface CityConstants extends MvcConstants {
    public int[][] emptyGrid = new int[][] {
            // the provinces; a province chosen lists its cities, or ends with its only city
            {5, 3000001, 45002, 4046001}, {45002, 1046001, -2147438644, 4046002},
            {-2147438644, 2046001, 45003, -1}, {-2147438644, 2046000, 5, -1},
            {-2147438644, 2046002, -2147438643, -1}, {45002, 1001002, 5, -1},
            // a city chosen is saved as the current city, or handed to the map's caller
            {45003, 1046002, -2147438642, 4046003}, {-2147438642, 2046000, 5, -1},
            {-2147438642, 2046002, -2147438643, -1}, {45003, 1001002, 2, -1},
    };

    public static final Integer indexKey = BoxingCache
            .valueOf(0);

    public static final Integer itemIndexKey = BoxingCache
            .valueOf(1);

    public static final Integer resultsKey = BoxingCache
            .valueOf(2);

    public static final Integer listKey = BoxingCache
            .valueOf(3);

    public static final Integer selectedNameKey = BoxingCache
            .valueOf(4);

    static final public boolean initialized = initialize();

    // evaluated while the interface is initialized
    static boolean initialize() {
        BoxingCache.valueOf(5);
        return true;
    }

	// Whether a caller waits for the chosen city (set as the launcher's onLoginHint passes it).
	Integer mapSelectKey = mvcId55;
}
