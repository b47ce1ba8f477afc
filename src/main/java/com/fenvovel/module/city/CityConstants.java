package com.fenvovel.module.city;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Constants of city search module
 *
 */
public interface CityConstants extends MvcConstants {
    public int[][] emptyGrid = new int[][] {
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

	// Keys of values the module's screens and controller share.
	Integer mapSelectKey = BoxingCache.valueOf(98500);
}
