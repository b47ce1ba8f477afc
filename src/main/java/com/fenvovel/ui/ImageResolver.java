/*
 * Turns integer image ids into nine-patch images. Each public static EventHandler2 pairs a boxed
 * id with a loader. For handles whose loader is the shared instance, load turns the id into a
 * NinePatch. On a cache miss, load looks up as many as eighteen file names at keys id through
 * id+17 in ResourceImageTable.imageFileNames, reads the packed .image file named by each file's
 * state prefix, and takes single patches out of it with readImageRecord. Slots 0 to 8 give the
 * base patches and slots 9 to 17 the variant patches; both go into one NinePatch, which is
 * flagged, cached under id minus one and returned. The handle fields only carry keys, and load
 * must not run before the class has finished initializing, because stateSuffixes is assigned last.
 */
package com.fenvovel.ui;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.res.ResourceImageTable;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.util.BoxingCache;

/**
 * Serves as the ResourceLoader for every handle below that is built with instance. It keeps no
 * per-object state, so the one shared object can serve all of them. load takes everything it needs
 * from the handle's key, the shared ResourceImageTable maps, the string source and the medium
 * cache.
 */
public final class ImageResolver implements ResourceLoader
{
	/**
	 * Declared first because Java runs static initializers in textual order. Every later field or
	 * static block that passes instance therefore gets a non-null loader; a handle declared above
	 * this line would be given null.
	 */
	public static ImageResolver instance = new ImageResolver();
	/**
	 * The boxed id becomes the handle's key, which load later casts back to Integer. The same id
	 * is the first file-name key scanned and, minus one, the cache key. For this handle load scans
	 * names 1000410 to 1000427 and caches under 1000409. Role fields further down, such as
	 * ALIGN_BOTTOM and the softkey fields, build more handles with this same key.
	 */
	public static EventHandler2 image1000410 = new EventHandler2(BoxingCache.valueOf(1000410), instance);
	/**
	 * Listed out of numeric order. Declaration order only decides when the handle is built during
	 * class initialization, not which image it resolves, because load works from the key alone.
	 * Role fields such as cancelAction, menuBackground and MENU_BACKGROUND carry this same key.
	 */
	public static EventHandler2 image1009510 = new EventHandler2(BoxingCache.valueOf(1009510), instance);
	/**
	 * Most ids here come in pairs twenty apart, ending in 10 and 30, as with 1000510 and 1000530.
	 * Each scan covers eighteen keys, so the two scans of a pair (1000510 to 1000527 and 1000530
	 * to 1000547) never touch each other's file names.
	 */
	public static EventHandler2 image1000510 = new EventHandler2(BoxingCache.valueOf(1000510), instance);
	public static EventHandler2 image1000530 = new EventHandler2(BoxingCache.valueOf(1000530), instance);
	public static EventHandler2 image1000610 = new EventHandler2(BoxingCache.valueOf(1000610), instance);
	public static EventHandler2 image1000630 = new EventHandler2(BoxingCache.valueOf(1000630), instance);
	public static EventHandler2 image1000710 = new EventHandler2(BoxingCache.valueOf(1000710), instance);
	public static EventHandler2 image1000730 = new EventHandler2(BoxingCache.valueOf(1000730), instance);
	public static EventHandler2 image1000810 = new EventHandler2(BoxingCache.valueOf(1000810), instance);
	/**
	 * Key 1000810 is shared with many role fields below, such as CATEGORY_BG, cellBackground and
	 * TOAST_BG. Each of them is a separate handle object, yet load derives the same cache key,
	 * 1000809, for all of them.
	 */
	public static EventHandler2 image1000910 = new EventHandler2(BoxingCache.valueOf(1000910), instance);
	/**
	 * The 30 partner of image1000910. Only the 10 id, 1000910, is also used by role fields
	 * (INPUT_STYLE and its two siblings). This handle scans 1000930 to 1000947 and caches under
	 * 1000929, apart from them.
	 */
	public static EventHandler2 image1000930 = new EventHandler2(BoxingCache.valueOf(1000930), instance);
	public static EventHandler2 image1001010 = new EventHandler2(BoxingCache.valueOf(1001010), instance);
	public static EventHandler2 image1001030 = new EventHandler2(BoxingCache.valueOf(1001030), instance);
	public static EventHandler2 image1001110 = new EventHandler2(BoxingCache.valueOf(1001110), instance);
	public static EventHandler2 image1001130 = new EventHandler2(BoxingCache.valueOf(1001130), instance);
	public static EventHandler2 image1001210 = new EventHandler2(BoxingCache.valueOf(1001210), instance);
	public static EventHandler2 image1001230 = new EventHandler2(BoxingCache.valueOf(1001230), instance);
	/**
	 * Like every handle built with instance, this one stays only a key holder until a lookup
	 * reaches load. Building it reads no files and touches no cache.
	 */
	public static EventHandler2 image1001310 = new EventHandler2(BoxingCache.valueOf(1001310), instance);

	// Entries created without being kept in a field.
	static {
		// The handle built here is stored in no field, so nothing in this file can refer to it
		// again. Its construction still happens at this point in class initialization, between
		// image1001310 and image1001330.
		new EventHandler2(BoxingCache.valueOf(1011710), instance);
	}

	/**
	 * Declared after the static block above, so the block's unnamed 1011710 handle is built before
	 * this field is assigned.
	 */
	public static EventHandler2 image1001330 = new EventHandler2(BoxingCache.valueOf(1001330), instance);
	public static EventHandler2 image1001410 = new EventHandler2(BoxingCache.valueOf(1001410), instance);

	static {
		// Same pattern as the earlier block: a handle for 1001510 that no field holds, built
		// between the initializers of image1001410 and image1001530.
		new EventHandler2(BoxingCache.valueOf(1001510), instance);
	}

	/**
	 * The 30 partner of the unnamed 1001510 handle above. This one is kept in a field, and its
	 * scan covers 1001530 to 1001547.
	 */
	public static EventHandler2 image1001530 = new EventHandler2(BoxingCache.valueOf(1001530), instance);
	public static EventHandler2 image1001610 = new EventHandler2(BoxingCache.valueOf(1001610), instance);
	public static EventHandler2 image1001630 = new EventHandler2(BoxingCache.valueOf(1001630), instance);
	/**
	 * Key 1001710 is also carried by the role fields middleIcon and MIDDLE_BUTTON_BACKGROUND, so
	 * those handles and this one all reach cache key 1001709.
	 */
	public static EventHandler2 image1001710 = new EventHandler2(BoxingCache.valueOf(1001710), instance);
	public static EventHandler2 image1001730 = new EventHandler2(BoxingCache.valueOf(1001730), instance);
	public static EventHandler2 image1001810 = new EventHandler2(BoxingCache.valueOf(1001810), instance);
	/**
	 * Uses key 1001830 but takes FocusStateImageLoader.VARIANT_222 as its loader instead of
	 * instance. No plain instance handle for 1001830 is declared anywhere in this file.
	 */
	public static EventHandler2 image1001830Variant222 = new EventHandler2(BoxingCache.valueOf(1001830),
	                                                                      FocusStateImageLoader.VARIANT_222);
	public static EventHandler2 image1001910 = new EventHandler2(BoxingCache.valueOf(1001910), instance);
	/**
	 * Key 1002010 is also carried by BOTTOM_BACKGROUND, confirmLeftIcon, confirmRightIcon and
	 * optionBottomBackground further down.
	 */
	public static EventHandler2 image1002010 = new EventHandler2(BoxingCache.valueOf(1002010), instance);
	/**
	 * Key 1002110 is the most common popup key among the role fields (CARD_FRAME, DIALOG,
	 * ROUTE_POPUP_BG and others). While the cached entry at 1002109 lasts, they all get the same
	 * object back from load.
	 */
	public static EventHandler2 image1002110 = new EventHandler2(BoxingCache.valueOf(1002110), instance);
	/**
	 * Declared ahead of 1002210 on the next line. The order has no effect on lookup, since each
	 * handle resolves from its own key.
	 */
	public static EventHandler2 image1002310 = new EventHandler2(BoxingCache.valueOf(1002310), instance);
	public static EventHandler2 image1002210 = new EventHandler2(BoxingCache.valueOf(1002210), instance);
	public static EventHandler2 image1002410 = new EventHandler2(BoxingCache.valueOf(1002410), instance);
	public static EventHandler2 image1002610 = new EventHandler2(BoxingCache.valueOf(1002610), instance);
	public static EventHandler2 image1002730 = new EventHandler2(BoxingCache.valueOf(1002730), instance);
	public static EventHandler2 image1002830 = new EventHandler2(BoxingCache.valueOf(1002830), instance);
	public static EventHandler2 image1002930 = new EventHandler2(BoxingCache.valueOf(1002930), instance);

	static {
		// Builds a handle for 1003010 that no field holds. The role fields leftEdgeImage,
		// rightEdgeImage and optionDivider later give this key its only names in the file.
		new EventHandler2(BoxingCache.valueOf(1003010), instance);
	}

	/**
	 * Placed among the 10031xx ids even though its number is far higher. It scans its own range,
	 * 1006310 to 1006327, and caches under 1006309.
	 */
	public static EventHandler2 image1006310 = new EventHandler2(BoxingCache.valueOf(1006310), instance);
	public static EventHandler2 image1003110 = new EventHandler2(BoxingCache.valueOf(1003110), instance);
	/**
	 * Shares key 1003110 with image1003110 on the line before, but takes VARIANT_222 as its loader
	 * in place of instance. The two handles therefore differ only in their loader.
	 */
	public static EventHandler2 image1003110Variant222 = new EventHandler2(BoxingCache.valueOf(1003110),
	                                                                      FocusStateImageLoader.VARIANT_222);
	/**
	 * Key 1003160 is 50 above 1003110 rather than 20. Its scan, 1003160 to 1003177, still stays
	 * clear of the 1003130 scan, which ends at 1003147.
	 */
	public static EventHandler2 image1003160 = new EventHandler2(BoxingCache.valueOf(1003160), instance);

	static {
		// Adds an unnamed VARIANT_222 handle for 1003160 beside the instance field just above. The
		// same pairing is repeated for 1003130 right after.
		new EventHandler2(BoxingCache.valueOf(1003160), FocusStateImageLoader.VARIANT_222);
	}

	/**
	 * The focused partner in the 10031xx group. Its scan covers 1003130 to 1003147, and its cache
	 * key, 1003129, is distinct from those of 1003110 and 1003160.
	 */
	public static EventHandler2 image1003130 = new EventHandler2(BoxingCache.valueOf(1003130), instance);

	static {
		new EventHandler2(BoxingCache.valueOf(1003130), FocusStateImageLoader.VARIANT_222);
	}

	/**
	 * Placed before the block for 1003210 even though its number is higher. Only declaration order
	 * is affected, not lookup.
	 */
	public static EventHandler2 image1005110 = new EventHandler2(BoxingCache.valueOf(1005110), instance);

	static {
		// Key 1003210 has no field of its own here. The role field startNavNormalColor carries it
		// later with instance as its loader.
		new EventHandler2(BoxingCache.valueOf(1003210), instance);
	}

	/**
	 * This run of 1007xxx and 1008xxx ids sits between the 1003xxx and 1003410 entries. Each
	 * handle's scan and cache key still depend only on its own id.
	 */
	public static EventHandler2 image1007630 = new EventHandler2(BoxingCache.valueOf(1007630), instance);
	public static EventHandler2 image1007730 = new EventHandler2(BoxingCache.valueOf(1007730), instance);
	public static EventHandler2 image1007830 = new EventHandler2(BoxingCache.valueOf(1007830), instance);
	public static EventHandler2 image1007930 = new EventHandler2(BoxingCache.valueOf(1007930), instance);
	public static EventHandler2 image1008010 = new EventHandler2(BoxingCache.valueOf(1008010), instance);
	public static EventHandler2 image1008110 = new EventHandler2(BoxingCache.valueOf(1008110), instance);
	public static EventHandler2 image1008210 = new EventHandler2(BoxingCache.valueOf(1008210), instance);
	public static EventHandler2 image1008310 = new EventHandler2(BoxingCache.valueOf(1008310), instance);
	/**
	 * Key 1003410 is also carried by TURN_INFO_BACKGROUND. Both handles check cache key 1003409.
	 */
	public static EventHandler2 image1003410 = new EventHandler2(BoxingCache.valueOf(1003410), instance);
	public static EventHandler2 image1003710 = new EventHandler2(BoxingCache.valueOf(1003710), instance);
	public static EventHandler2 image1003730 = new EventHandler2(BoxingCache.valueOf(1003730), instance);
	public static EventHandler2 image1003810 = new EventHandler2(BoxingCache.valueOf(1003810), instance);
	public static EventHandler2 image1003830 = new EventHandler2(BoxingCache.valueOf(1003830), instance);
	public static EventHandler2 image1003910 = new EventHandler2(BoxingCache.valueOf(1003910), instance);
	public static EventHandler2 image1003930 = new EventHandler2(BoxingCache.valueOf(1003930), instance);
	public static EventHandler2 image1004010 = new EventHandler2(BoxingCache.valueOf(1004010), instance);
	public static EventHandler2 image1004030 = new EventHandler2(BoxingCache.valueOf(1004030), instance);
	public static EventHandler2 image1004110 = new EventHandler2(BoxingCache.valueOf(1004110), instance);
	public static EventHandler2 image1004130 = new EventHandler2(BoxingCache.valueOf(1004130), instance);
	public static EventHandler2 image1004210 = new EventHandler2(BoxingCache.valueOf(1004210), instance);
	public static EventHandler2 image1004230 = new EventHandler2(BoxingCache.valueOf(1004230), instance);
	public static EventHandler2 image1004310 = new EventHandler2(BoxingCache.valueOf(1004310), instance);
	public static EventHandler2 image1004330 = new EventHandler2(BoxingCache.valueOf(1004330), instance);
	public static EventHandler2 image1004410 = new EventHandler2(BoxingCache.valueOf(1004410), instance);
	public static EventHandler2 image1004430 = new EventHandler2(BoxingCache.valueOf(1004430), instance);
	/**
	 * Four 1011xxx ids appear among the 1004xxx entries. They are ordinary instance handles,
	 * scanning, for example, 1011810 to 1011827.
	 */
	public static EventHandler2 image1011810 = new EventHandler2(BoxingCache.valueOf(1011810), instance);
	public static EventHandler2 image1011830 = new EventHandler2(BoxingCache.valueOf(1011830), instance);
	public static EventHandler2 image1011910 = new EventHandler2(BoxingCache.valueOf(1011910), instance);
	public static EventHandler2 image1011930 = new EventHandler2(BoxingCache.valueOf(1011930), instance);
	public static EventHandler2 image1004510 = new EventHandler2(BoxingCache.valueOf(1004510), instance);
	public static EventHandler2 image1004530 = new EventHandler2(BoxingCache.valueOf(1004530), instance);
	public static EventHandler2 image1004610 = new EventHandler2(BoxingCache.valueOf(1004610), instance);
	public static EventHandler2 image1004630 = new EventHandler2(BoxingCache.valueOf(1004630), instance);
	/**
	 * The 1012110 pair is listed before the 1012010 pair. This has no effect beyond the order of
	 * construction.
	 */
	public static EventHandler2 image1012110 = new EventHandler2(BoxingCache.valueOf(1012110), instance);
	public static EventHandler2 image1012130 = new EventHandler2(BoxingCache.valueOf(1012130), instance);
	public static EventHandler2 image1012010 = new EventHandler2(BoxingCache.valueOf(1012010), instance);
	public static EventHandler2 image1012030 = new EventHandler2(BoxingCache.valueOf(1012030), instance);

	static {
		// Builds unnamed handles for 1004710 and 1004730. Many role fields below (GROUP_*,
		// ROUTE*_LABEL, ROUTE_BUTTON and others) build more handles with these two keys. Each of
		// those is a separate object, but all of them look up cache keys 1004709 or 1004729.
		new EventHandler2(BoxingCache.valueOf(1004710), instance);
		new EventHandler2(BoxingCache.valueOf(1004730), instance);
	}

	/**
	 * Besides this instance handle, a later static block builds VARIANT_315 and VARIANT_222
	 * handles for 1004910. The role field shadowIcon shares this key and this loader.
	 */
	public static EventHandler2 image1004910 = new EventHandler2(BoxingCache.valueOf(1004910), instance);
	public static EventHandler2 image1006010 = new EventHandler2(BoxingCache.valueOf(1006010), instance);
	public static EventHandler2 image1006210 = new EventHandler2(BoxingCache.valueOf(1006210), instance);
	/**
	 * image1005210Duplicate, a few lines down, repeats this exact key and loader.
	 */
	public static EventHandler2 image1005210 = new EventHandler2(BoxingCache.valueOf(1005210), instance);
	public static EventHandler2 image1006110 = new EventHandler2(BoxingCache.valueOf(1006110), instance);
	public static EventHandler2 image1005310 = new EventHandler2(BoxingCache.valueOf(1005310), instance);
	/**
	 * A second handle with the same key and loader as image1005210 above. load treats the two
	 * alike and both use cache key 1005209. Whichever is resolved first builds the NinePatch, and
	 * the other finds it cached while the entry lasts.
	 */
	public static EventHandler2 image1005210Duplicate = new EventHandler2(BoxingCache.valueOf(1005210), instance);
	/**
	 * Repeats image1005310 the same way. Both handles read and write cache key 1005309.
	 */
	public static EventHandler2 image1005310Duplicate = new EventHandler2(BoxingCache.valueOf(1005310), instance);
	public static EventHandler2 image1005510 = new EventHandler2(BoxingCache.valueOf(1005510), instance);
	public static EventHandler2 image1005530 = new EventHandler2(BoxingCache.valueOf(1005530), instance);
	public static EventHandler2 image1005610 = new EventHandler2(BoxingCache.valueOf(1005610), instance);
	public static EventHandler2 image1005730 = new EventHandler2(BoxingCache.valueOf(1005730), instance);
	/**
	 * Listed after its 30 partner. Key 1005710 is also carried by PROGRESS_FOREGROUND,
	 * PROGRESS_PRIMARY and PROGRESS_SECONDARY.
	 */
	public static EventHandler2 image1005710 = new EventHandler2(BoxingCache.valueOf(1005710), instance);

	static {
		// Three more unnamed handles. 1005810 and 1005830 form a pair whose scans are 1005810 to
		// 1005827 and 1005830 to 1005847.
		new EventHandler2(BoxingCache.valueOf(1005810), instance);
		new EventHandler2(BoxingCache.valueOf(1005830), instance);
		new EventHandler2(BoxingCache.valueOf(1005910), instance);
	}

	public static EventHandler2 image1006710 = new EventHandler2(BoxingCache.valueOf(1006710), instance);
	public static EventHandler2 image1006810 = new EventHandler2(BoxingCache.valueOf(1006810), instance);

	static {
		new EventHandler2(BoxingCache.valueOf(1006910), instance);
	}

	/**
	 * Key 1007210 is the key most often reused by the role fields below (ALIGN_CENTER, blankImage,
	 * the colour and item fields, among others). All of them check cache key 1007209.
	 */
	public static EventHandler2 image1007210 = new EventHandler2(BoxingCache.valueOf(1007210), instance);
	public static EventHandler2 image1007310 = new EventHandler2(BoxingCache.valueOf(1007310), instance);
	public static EventHandler2 image1007410 = new EventHandler2(BoxingCache.valueOf(1007410), instance);
	/**
	 * A later static block also builds VARIANT_315 and VARIANT_222 handles for 1007510, beside
	 * this instance handle.
	 */
	public static EventHandler2 image1007510 = new EventHandler2(BoxingCache.valueOf(1007510), instance);

	static {
		new EventHandler2(BoxingCache.valueOf(1008410), instance);
	}

	public static EventHandler2 image1008510 = new EventHandler2(BoxingCache.valueOf(1008510), instance);

	static {
		new EventHandler2(BoxingCache.valueOf(1008610), instance);
	}

	public static EventHandler2 image1008730 = new EventHandler2(BoxingCache.valueOf(1008730), instance);
	public static EventHandler2 image1008810 = new EventHandler2(BoxingCache.valueOf(1008810), instance);
	/**
	 * One of the four handles, with image1008930, image1013610 and image1013710, that load checks
	 * by equals. Every patch decoded for them, base or variant, is replaced by the result of
	 * IconResources.passThrough before it is stored.
	 */
	public static EventHandler2 image1008910 = new EventHandler2(BoxingCache.valueOf(1008910), instance);
	/**
	 * image1009010Variant222, after the next static block, reuses this key with VARIANT_222 as its
	 * loader.
	 */
	public static EventHandler2 image1009010 = new EventHandler2(BoxingCache.valueOf(1009010), instance);

	static {
		new EventHandler2(BoxingCache.valueOf(1009110), instance);
		new EventHandler2(BoxingCache.valueOf(1009210), instance);
	}

	/**
	 * Same key as image1009010 but with VARIANT_222 instead of instance, like the other Variant222
	 * fields in this list.
	 */
	public static EventHandler2 image1009010Variant222 = new EventHandler2(BoxingCache.valueOf(1009010),
	                                                                      FocusStateImageLoader.VARIANT_222);
	/**
	 * Key 1009410 is also carried by the role field colorDisabled.
	 */
	public static EventHandler2 image1009410 = new EventHandler2(BoxingCache.valueOf(1009410), instance);
	public static EventHandler2 image1009610 = new EventHandler2(BoxingCache.valueOf(1009610), instance);
	public static EventHandler2 image1009630 = new EventHandler2(BoxingCache.valueOf(1009630), instance);
	public static EventHandler2 image1009710 = new EventHandler2(BoxingCache.valueOf(1009710), instance);
	public static EventHandler2 image1009730 = new EventHandler2(BoxingCache.valueOf(1009730), instance);
	public static EventHandler2 image1009810 = new EventHandler2(BoxingCache.valueOf(1009810), instance);
	public static EventHandler2 image1009830 = new EventHandler2(BoxingCache.valueOf(1009830), instance);
	/**
	 * The zoom ids form four pairs here: 1010110/1010130, 1010210, 1010310/1010330 and 1010410.
	 * The role fields ZOOM_IN, ZOOM_OUT and their day, night and pressed variants all use one of
	 * these keys.
	 */
	public static EventHandler2 image1010110 = new EventHandler2(BoxingCache.valueOf(1010110), instance);
	public static EventHandler2 image1010210 = new EventHandler2(BoxingCache.valueOf(1010210), instance);
	public static EventHandler2 image1010130 = new EventHandler2(BoxingCache.valueOf(1010130), instance);
	public static EventHandler2 image1010310 = new EventHandler2(BoxingCache.valueOf(1010310), instance);
	public static EventHandler2 image1010410 = new EventHandler2(BoxingCache.valueOf(1010410), instance);
	public static EventHandler2 image1010330 = new EventHandler2(BoxingCache.valueOf(1010330), instance);
	public static EventHandler2 image1010530 = new EventHandler2(BoxingCache.valueOf(1010530), instance);
	public static EventHandler2 image1010610 = new EventHandler2(BoxingCache.valueOf(1010610), instance);
	public static EventHandler2 image1009910 = new EventHandler2(BoxingCache.valueOf(1009910), instance);
	/**
	 * The second handle, after image1008910, whose decoded patches load routes through
	 * IconResources.passThrough.
	 */
	public static EventHandler2 image1008930 = new EventHandler2(BoxingCache.valueOf(1008930), instance);
	/**
	 * Key 1010710 is also carried by HEADER_BG and HEADER_BACKGROUND.
	 */
	public static EventHandler2 image1010710 = new EventHandler2(BoxingCache.valueOf(1010710), instance);
	public static EventHandler2 image1010830 = new EventHandler2(BoxingCache.valueOf(1010830), instance);
	public static EventHandler2 image1011110 = new EventHandler2(BoxingCache.valueOf(1011110), instance);
	public static EventHandler2 image1010930 = new EventHandler2(BoxingCache.valueOf(1010930), instance);
	public static EventHandler2 image1011210 = new EventHandler2(BoxingCache.valueOf(1011210), instance);
	public static EventHandler2 image1011030 = new EventHandler2(BoxingCache.valueOf(1011030), instance);
	public static EventHandler2 image1011310 = new EventHandler2(BoxingCache.valueOf(1011310), instance);

	static {
		// Builds an unnamed handle for 1011430. No field in this file carries that key.
		new EventHandler2(BoxingCache.valueOf(1011430), instance);
	}

	public static EventHandler2 image1011510 = new EventHandler2(BoxingCache.valueOf(1011510), instance);
	/**
	 * Key 1011630 is shared by all the ROW_* role fields and the list-item fields, so every one of
	 * them ends up at cache key 1011629.
	 */
	public static EventHandler2 image1011630 = new EventHandler2(BoxingCache.valueOf(1011630), instance);
	/**
	 * The twenty fields from here to image1012230Variant21 pair ids 1012210 and 1012230 with each
	 * of ten FocusStateImageLoader variants. The plain instance handles for the same two ids come
	 * right after them.
	 */
	public static EventHandler2 image1012210Variant51 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                     FocusStateImageLoader.VARIANT_51);
	public static EventHandler2 image1012230Variant51 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                     FocusStateImageLoader.VARIANT_51);
	public static EventHandler2 image1012210Variant86 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                     FocusStateImageLoader.VARIANT_86);
	public static EventHandler2 image1012230Variant86 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                     FocusStateImageLoader.VARIANT_86);
	public static EventHandler2 image1012210Variant156 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                      FocusStateImageLoader.VARIANT_156);
	public static EventHandler2 image1012230Variant156 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                      FocusStateImageLoader.VARIANT_156);
	public static EventHandler2 image1012210Variant281 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                      FocusStateImageLoader.VARIANT_281);
	public static EventHandler2 image1012230Variant281 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                      FocusStateImageLoader.VARIANT_281);
	public static EventHandler2 image1012210Variant119 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                      FocusStateImageLoader.VARIANT_119);
	public static EventHandler2 image1012230Variant119 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                      FocusStateImageLoader.VARIANT_119);
	public static EventHandler2 image1012210Variant413 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                      FocusStateImageLoader.VARIANT_413);
	public static EventHandler2 image1012230Variant413 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                      FocusStateImageLoader.VARIANT_413);
	public static EventHandler2 image1012210Variant222 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                      FocusStateImageLoader.VARIANT_222);
	public static EventHandler2 image1012230Variant222 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                      FocusStateImageLoader.VARIANT_222);
	public static EventHandler2 image1012210Variant315 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                      FocusStateImageLoader.VARIANT_315);
	public static EventHandler2 image1012230Variant315 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                      FocusStateImageLoader.VARIANT_315);
	public static EventHandler2 image1012210Variant26 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                     FocusStateImageLoader.VARIANT_26);
	public static EventHandler2 image1012230Variant26 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                     FocusStateImageLoader.VARIANT_26);
	public static EventHandler2 image1012210Variant21 = new EventHandler2(BoxingCache.valueOf(1012210),
	                                                                     FocusStateImageLoader.VARIANT_21);
	public static EventHandler2 image1012230Variant21 = new EventHandler2(BoxingCache.valueOf(1012230),
	                                                                     FocusStateImageLoader.VARIANT_21);
	/**
	 * Uses this class as its loader, unlike the twenty variant handles above. load scans file-name
	 * keys 1012210 to 1012227 for it and caches under 1012209.
	 */
	public static EventHandler2 image1012210 = new EventHandler2(BoxingCache.valueOf(1012210), instance);
	public static EventHandler2 image1012230 = new EventHandler2(BoxingCache.valueOf(1012230), instance);

	static {
		// Adds VARIANT_315 and VARIANT_222 handles for 1004910 and 1007510 without keeping them.
		// Both ids also have instance fields declared earlier, image1004910 and image1007510.
		new EventHandler2(BoxingCache.valueOf(1004910), FocusStateImageLoader.VARIANT_315);
		new EventHandler2(BoxingCache.valueOf(1007510), FocusStateImageLoader.VARIANT_315);
		new EventHandler2(BoxingCache.valueOf(1004910), FocusStateImageLoader.VARIANT_222);
		new EventHandler2(BoxingCache.valueOf(1007510), FocusStateImageLoader.VARIANT_222);
	}

	/**
	 * Tab pair. TAB_UNSELECTED_BG and TAB_INACTIVE carry 1012310, while TAB_SELECTED_BG and
	 * TAB_ACTIVE carry 1012330, the id of the next line.
	 */
	public static EventHandler2 image1012310 = new EventHandler2(BoxingCache.valueOf(1012310), instance);
	public static EventHandler2 image1012330 = new EventHandler2(BoxingCache.valueOf(1012330), instance);

	static {
		new EventHandler2(BoxingCache.valueOf(1012410), instance);
	}

	public static EventHandler2 image1012510 = new EventHandler2(BoxingCache.valueOf(1012510), instance);

	static {
		new EventHandler2(BoxingCache.valueOf(1012610), instance);
	}

	/**
	 * Key 1012710 is carried by many role fields named for titles and top areas, and they all
	 * share cache key 1012709.
	 */
	public static EventHandler2 image1012710 = new EventHandler2(BoxingCache.valueOf(1012710), instance);
	public static EventHandler2 image1012810 = new EventHandler2(BoxingCache.valueOf(1012810), instance);
	public static EventHandler2 image1012910 = new EventHandler2(BoxingCache.valueOf(1012910), instance);
	/**
	 * Key 1013010 is the key of the item-background role fields (FIRST_ITEM_BACKGROUND,
	 * inputRowBg, lastItemBg and others).
	 */
	public static EventHandler2 image1013010 = new EventHandler2(BoxingCache.valueOf(1013010), instance);

	static {
		// Unnamed handles for 1013110, 1013210 and 1013310. The role fields ITEM_DIVIDER,
		// LIST_BACKGROUND, POPUP_BACKGROUND and ENTRY_PRIMARY later carry 1013210.
		new EventHandler2(BoxingCache.valueOf(1013110), instance);
		new EventHandler2(BoxingCache.valueOf(1013210), instance);
		new EventHandler2(BoxingCache.valueOf(1013310), instance);
	}

	public static EventHandler2 image1013410 = new EventHandler2(BoxingCache.valueOf(1013410), instance);
	/**
	 * Key 1013510 is also carried by the map-layer role fields, such as LAYER_PANEL_BG and
	 * SMALL_LAYER_BUTTON_BG.
	 */
	public static EventHandler2 image1013510 = new EventHandler2(BoxingCache.valueOf(1013510), instance);
	/**
	 * This field and image1013710 on the next line complete the set of four handles that load
	 * compares by equals before calling IconResources.passThrough on each decoded patch.
	 */
	public static EventHandler2 image1013610 = new EventHandler2(BoxingCache.valueOf(1013610), instance);
	public static EventHandler2 image1013710 = new EventHandler2(BoxingCache.valueOf(1013710), instance);

	/**
	 * Handles that callers name by role, each bound to the image set whose file prefix the name
	 * implies (a pressed, selected or focused role takes the set's focused half).
	 */
	public static EventHandler2 ALIGN_BOTTOM = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	/**
	 * ALIGN_CENTER and ALIGN_LEFT carry the same key and loader, as many groups of role fields
	 * below do. They are distinct objects, but load derives everything from the key, so each group
	 * gets the same cached NinePatch while its entry stays in the medium cache.
	 */
	public static EventHandler2 ALIGN_CENTER = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 ALIGN_LEFT = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 ALIGN_TOP = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 BOTTOM_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1002010), instance); // popup_bottom_area_bg
	/**
	 * No numbered field in this file has key 1000110. Many role fields below use it or 1000130,
	 * and their scans cover 1000110 to 1000127 and 1000130 to 1000147.
	 */
	public static EventHandler2 BUTTON_BAR_BG = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 BUTTON_BG = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	/**
	 * One of the role fields on key 1000130, the 30 half of the 1000110 pair. A role gets a
	 * different image set from its plain counterpart only when its key is different, as it is
	 * here.
	 */
	public static EventHandler2 BUTTON_FOCUSED_BG = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 CARD_FRAME = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 CATEGORY_BG = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	/**
	 * Carries the same key, 1000810, as CATEGORY_BG on the line above, so load returns the same
	 * image for both whatever the role name says.
	 */
	public static EventHandler2 CATEGORY_BG_FOCUSED = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 DETAIL_ITEM_BG = new EventHandler2(BoxingCache.valueOf(1002310), instance); // poi_details_bg
	/**
	 * Key 0 makes load scan file-name keys 0 to 17 and use cache key -1. If none of those keys has
	 * a non-empty name, patches stays null, nothing is cached and every call returns null.
	 */
	public static EventHandler2 EMPTY = new EventHandler2(BoxingCache.valueOf(0), instance); // none: an empty image
	public static EventHandler2 EMPTY_DIAL = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 FIRST_ITEM_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 FRAME_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	/**
	 * The GROUP_* fields alternate between 1004730 for the selected roles and 1004710 for the
	 * unselected ones. Left, middle and right differ only in the field name, not in key or loader.
	 */
	public static EventHandler2 GROUP_LEFT_SELECTED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 GROUP_LEFT_UNSELECTED = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 GROUP_MIDDLE_SELECTED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 GROUP_MIDDLE_UNSELECTED = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 GROUP_RIGHT_SELECTED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 GROUP_RIGHT_UNSELECTED = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 HEADER_BG = new EventHandler2(BoxingCache.valueOf(1010710), instance); // places_header_bg
	public static EventHandler2 ICON_FOCUS = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 ICON_NORMAL = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 INFO_NORMAL = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 INFO_SELECTED = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 ITEM_DIVIDER = new EventHandler2(BoxingCache.valueOf(1013210), instance); // button_grey_bg
	public static EventHandler2 ITEM_PANEL_PADDING = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 LAST_ITEM_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 LAYER_ICON_BG_SELECTED = new EventHandler2(BoxingCache.valueOf(1013510), instance); // maplayer_bg
	public static EventHandler2 LAYER_ICON_BG_UNSELECTED = new EventHandler2(BoxingCache.valueOf(1013510), instance); // maplayer_bg
	public static EventHandler2 LAYER_PANEL_BG = new EventHandler2(BoxingCache.valueOf(1013510), instance); // maplayer_bg
	public static EventHandler2 LIST_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1013210), instance); // button_grey_bg
	public static EventHandler2 MAP_LAYER_BG_FOCUSED = new EventHandler2(BoxingCache.valueOf(1013510), instance); // maplayer_bg
	/**
	 * Shares key 1003160 and loader instance with image1003160, so it resolves to that same cache
	 * entry, 1003159.
	 */
	public static EventHandler2 MAP_LAYER_BUTTON_NIGHT_UNFOCUSED = new EventHandler2(BoxingCache.valueOf(1003160), instance); // map_button_night
	public static EventHandler2 MAP_LAYER_BUTTON_UNFOCUSED = new EventHandler2(BoxingCache.valueOf(1003110), instance); // map_button
	public static EventHandler2 MIDDLE_ITEM_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 POPUP_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1013210), instance); // button_grey_bg
	public static EventHandler2 PROGRESS_FOREGROUND = new EventHandler2(BoxingCache.valueOf(1005710), instance); // progressbar
	public static EventHandler2 ROW_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 ROW_DIVIDER = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 ROW_FIRST_SELECTED = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 ROW_FIRST_UNSELECTED = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 ROW_FOURTH_SELECTED = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 ROW_FOURTH_UNSELECTED = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 ROW_SECOND_SELECTED = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 ROW_SECOND_UNSELECTED = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 ROW_THIRD_SELECTED = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 ROW_THIRD_UNSELECTED = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 SEARCH_BUTTON_LEFT_EDGE = new EventHandler2(BoxingCache.valueOf(1001010), instance); // searchbox_button
	public static EventHandler2 SEARCH_BUTTON_RIGHT_EDGE = new EventHandler2(BoxingCache.valueOf(1001010), instance); // searchbox_button
	public static EventHandler2 SMALL_ITEM_PANEL_PADDING = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 SMALL_LAYER_BUTTON_BG = new EventHandler2(BoxingCache.valueOf(1013510), instance); // maplayer_bg
	/**
	 * Uses the 30 id of the tab pair, while TAB_UNSELECTED_BG on the next line uses the 10 id.
	 */
	public static EventHandler2 TAB_SELECTED_BG = new EventHandler2(BoxingCache.valueOf(1012330), instance); // tab
	public static EventHandler2 TAB_UNSELECTED_BG = new EventHandler2(BoxingCache.valueOf(1012310), instance); // tab
	public static EventHandler2 TITLE_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 TITLE_BAR_PADDING = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 TITLE_BG = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 TITLE_EDGE = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 TOP_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 acceptAction = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 alternateIconId = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 blankFocusedImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 blankIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 blankImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 bubbleBackground = new EventHandler2(BoxingCache.valueOf(1001410), instance); // poi_bubble_bg
	public static EventHandler2 bubbleOverlay = new EventHandler2(BoxingCache.valueOf(1001410), instance); // poi_bubble_bg
	public static EventHandler2 buttonBackground = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 buttonBarBackground = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 cancelAction = new EventHandler2(BoxingCache.valueOf(1009510), instance); // bottom_navigation_nav_bar
	public static EventHandler2 cancelLeftIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 cancelRightIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 cellBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 cellBackgroundFocused = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 centerIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 checkedBadge = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 clearIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	/**
	 * The only role field on key 1009410, with the same loader as image1009410.
	 */
	public static EventHandler2 colorDisabled = new EventHandler2(BoxingCache.valueOf(1009410), instance); // searchbox_inputbox_disabled
	public static EventHandler2 colorFocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 colorNormal = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 colorPressed = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 confirmLeftIcon = new EventHandler2(BoxingCache.valueOf(1002010), instance); // popup_bottom_area_bg
	public static EventHandler2 confirmRightIcon = new EventHandler2(BoxingCache.valueOf(1002010), instance); // popup_bottom_area_bg
	public static EventHandler2 currentLocationDay = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 currentLocationHandler = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 currentLocationNight = new EventHandler2(BoxingCache.valueOf(1003160), instance); // map_button_night
	public static EventHandler2 currentLocationNightHandler = new EventHandler2(BoxingCache.valueOf(1003160), instance); // map_button_night
	public static EventHandler2 defaultBadge = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 defaultIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 defaultImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 dialogBackground = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 dismissAction = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 emptyAction = new EventHandler2(BoxingCache.valueOf(1009510), instance); // bottom_navigation_nav_bar
	public static EventHandler2 emptyIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 firstButtonFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 firstButtonUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 firstIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 fitBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 fitFocusedBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 fitNightBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 focusIcon = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 focusImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 focusedIcon = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 focusedImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 focusedItemImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 focusedSkin = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 focusedSoftkeyStyle = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 followButtonAlt = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 followButtonAltFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 followButtonFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 followButtonUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	/**
	 * Same key, 1010310, as zoomOutBackground and ZOOM_OUT, so this icon and those backgrounds
	 * share one cache entry.
	 */
	public static EventHandler2 footerIcon = new EventHandler2(BoxingCache.valueOf(1010310), instance); // map_zoom_bottom_button
	public static EventHandler2 fourthButtonFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 fourthButtonUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 freeButtonAlt = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 freeButtonAltFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 freeButtonFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 freeButtonUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 greyedImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 groupIcon = new EventHandler2(BoxingCache.valueOf(1009510), instance); // bottom_navigation_nav_bar
	public static EventHandler2 headerIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 highlightIcon = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 highlightImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 hintImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 iconFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 iconFrame = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 iconFrameSelected = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 iconNormal = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 infoBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 infoBackgroundFocused = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 inputButtonBarBackground = new EventHandler2(BoxingCache.valueOf(1012910), instance); // input_area_bg
	public static EventHandler2 inputRowBg = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 itemBackgroundOff = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 itemBackgroundOn = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 lastIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 lastItemBg = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 lastItemFocusedBg = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 lastListItemFocusedBackground = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 lastListItemUnfocusedBackground = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 lastRowBackground = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	/**
	 * One of three role fields that name key 1003010, which elsewhere appears only as an unnamed
	 * handle in a static block.
	 */
	public static EventHandler2 leftEdgeImage = new EventHandler2(BoxingCache.valueOf(1003010), instance); // line
	public static EventHandler2 leftIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 leftSoftKeyImage = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 listBackground = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 listHighlightLeft = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 listHighlightRight = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 listItemBackground = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 listItemFocusedBackground = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 listItemImage = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 listItemUnfocusedBackground = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 menuBackground = new EventHandler2(BoxingCache.valueOf(1009510), instance); // bottom_navigation_nav_bar
	public static EventHandler2 menuLeftIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 menuRightIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 messageBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 messageButtonBackground = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 middleIcon = new EventHandler2(BoxingCache.valueOf(1001710), instance); // poi_bubble_middle_button
	public static EventHandler2 middleItemBg = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 middleItemFocusedBg = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 navBarIcon = new EventHandler2(BoxingCache.valueOf(1009510), instance); // bottom_navigation_nav_bar
	public static EventHandler2 navButtonAltIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 navButtonFocusIcon = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 navButtonIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 normalBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 normalIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 normalImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 optionBottomBackground = new EventHandler2(BoxingCache.valueOf(1002010), instance); // popup_bottom_area_bg
	public static EventHandler2 optionDivider = new EventHandler2(BoxingCache.valueOf(1003010), instance); // line
	public static EventHandler2 optionGroupBackground = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 optionMiddleBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 optionTopBackground = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 panelBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 panelIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 popupBackground = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 pressedButtonBackground = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 redBadge = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 rejectAction = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 rightEdgeImage = new EventHandler2(BoxingCache.valueOf(1003010), instance); // line
	public static EventHandler2 rightIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 rightSoftKeyImage = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 routeBarIcon = new EventHandler2(BoxingCache.valueOf(1009510), instance); // bottom_navigation_nav_bar
	public static EventHandler2 rowBackground = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 rowBackgroundAlt = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 rowBackgroundPlain = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 rowIcon = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 secondButtonFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 secondButtonUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 sectionBackground = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 sectionImage = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 selectAction = new EventHandler2(BoxingCache.valueOf(1009510), instance); // bottom_navigation_nav_bar
	public static EventHandler2 selectableItemBackground = new EventHandler2(BoxingCache.valueOf(1013010), instance); // input_area_item_bg
	public static EventHandler2 selectedBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 separatorIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	/**
	 * The only role field on key 1004910. The VARIANT_315 and VARIANT_222 handles for this id are
	 * built without fields.
	 */
	public static EventHandler2 shadowIcon = new EventHandler2(BoxingCache.valueOf(1004910), instance); // map_shadow_button
	public static EventHandler2 shareBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 shareBackgroundFocused = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 sliderImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 softLeftIcon = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 softRightIcon = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 stopPanelBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 subtitleBackground = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 subtitleBackgroundPressed = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 themeColorBadge = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 thirdButtonFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 thirdButtonUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 titleAction = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 titleBackground = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 titleBackgroundPressed = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 titleBarBackground = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 toolbarButtonBackground = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 toolbarButtonFocusedBackground = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 toolbarImage = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 transferFocusedIconId = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 transferUnfocusedIconId = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 unfocusedIcon = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 unfocusedImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 unfocusedItemImage = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 unfocusedSkin = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 unfocusedSoftkeyStyle = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 yellowBadge = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 zoomInBackground = new EventHandler2(BoxingCache.valueOf(1010110), instance); // map_zoom_top_button
	public static EventHandler2 zoomInBackgroundAlt = new EventHandler2(BoxingCache.valueOf(1010110), instance); // map_zoom_top_button
	public static EventHandler2 zoomInDay = new EventHandler2(BoxingCache.valueOf(1010110), instance); // map_zoom_top_button
	/**
	 * Focused and pressed zoom roles use 1010130 where the plain roles use 1010110. The night
	 * roles use 1010210, which has no 30 partner in this file.
	 */
	public static EventHandler2 zoomInFocusedBackground = new EventHandler2(BoxingCache.valueOf(1010130), instance); // map_zoom_top_button
	public static EventHandler2 zoomInHandler = new EventHandler2(BoxingCache.valueOf(1010110), instance); // map_zoom_top_button
	public static EventHandler2 zoomInNight = new EventHandler2(BoxingCache.valueOf(1010210), instance); // map_zoom_top_button_night
	public static EventHandler2 zoomInNightBackground = new EventHandler2(BoxingCache.valueOf(1010210), instance); // map_zoom_top_button_night
	public static EventHandler2 zoomInNightHandler = new EventHandler2(BoxingCache.valueOf(1010210), instance); // map_zoom_top_button_night
	public static EventHandler2 zoomInPressed = new EventHandler2(BoxingCache.valueOf(1010130), instance); // map_zoom_top_button
	public static EventHandler2 zoomOutBackground = new EventHandler2(BoxingCache.valueOf(1010310), instance); // map_zoom_bottom_button
	public static EventHandler2 zoomOutBackgroundAlt = new EventHandler2(BoxingCache.valueOf(1010310), instance); // map_zoom_bottom_button
	public static EventHandler2 zoomOutDay = new EventHandler2(BoxingCache.valueOf(1010310), instance); // map_zoom_bottom_button
	public static EventHandler2 zoomOutFocusedBackground = new EventHandler2(BoxingCache.valueOf(1010330), instance); // map_zoom_bottom_button
	public static EventHandler2 zoomOutHandler = new EventHandler2(BoxingCache.valueOf(1010310), instance); // map_zoom_bottom_button
	public static EventHandler2 zoomOutNight = new EventHandler2(BoxingCache.valueOf(1010410), instance); // map_zoom_bottom_button_night
	public static EventHandler2 zoomOutNightBackground = new EventHandler2(BoxingCache.valueOf(1010410), instance); // map_zoom_bottom_button_night
	public static EventHandler2 zoomOutNightHandler = new EventHandler2(BoxingCache.valueOf(1010410), instance); // map_zoom_bottom_button_night
	public static EventHandler2 zoomOutPressed = new EventHandler2(BoxingCache.valueOf(1010330), instance); // map_zoom_bottom_button
	/**
	 * A second list of role fields begins here. Its keys are drawn from the same small set as the
	 * first list, so many handles across both lists share cache entries.
	 */
	public static EventHandler2 ACTION_BUTTON = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 ACTION_BUTTON_FOCUSED = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 ALT_ENTRY_PRIMARY = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 BOTTOM_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 BUTTON_BAR_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 BUTTON_PANEL = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 BUTTON_ROW = new EventHandler2(BoxingCache.valueOf(1011630), instance); // drive_to_list_item
	public static EventHandler2 CALLOUT_BG = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 CALLOUT_BG_FOCUSED = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 CENTER_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 COMMAND_BAR = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 DESTINATION_INFO_BG = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 DESTINATION_ITEM = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 DESTINATION_ITEM_FOCUSED = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 DETAIL_BUTTONS_BG = new EventHandler2(BoxingCache.valueOf(1002310), instance); // poi_details_bg
	public static EventHandler2 DETAIL_HEADER_BG = new EventHandler2(BoxingCache.valueOf(1002310), instance); // poi_details_bg
	public static EventHandler2 DETOUR_BUTTONS_BG = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 DIALOG = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 DIALOG_BUTTON_PANEL = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 DIALOG_MESSAGE_PANEL = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 EMPTY_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 ENTRY_PRIMARY = new EventHandler2(BoxingCache.valueOf(1013210), instance); // button_grey_bg
	public static EventHandler2 ENTRY_SECONDARY = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 FIT_DAY = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 FIT_NIGHT = new EventHandler2(BoxingCache.valueOf(1003160), instance); // map_button_night
	public static EventHandler2 FIT_PRESSED = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 FOOTER_BOX = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 GPS_BUTTON = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 GPS_BUTTON_FOCUSED = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 HEADER_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1010710), instance); // places_header_bg
	public static EventHandler2 HEADER_BOX = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 HEADER_CONTENT = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 ICON_ITEM_STYLE = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	/**
	 * INPUT_ALT_STYLE, INPUT_BOTTOM_STYLE and INPUT_STYLE all carry 1000910, the same key as
	 * image1000910.
	 */
	public static EventHandler2 INPUT_ALT_STYLE = new EventHandler2(BoxingCache.valueOf(1000910), instance); // searchbox_inputbox
	public static EventHandler2 INPUT_BOTTOM_STYLE = new EventHandler2(BoxingCache.valueOf(1000910), instance); // searchbox_inputbox
	public static EventHandler2 INPUT_STYLE = new EventHandler2(BoxingCache.valueOf(1000910), instance); // searchbox_inputbox
	public static EventHandler2 ITEM_FOCUSED = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 ITEM_NORMAL = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 LEFT_BUTTON_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 LEFT_END_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 LEFT_MIDDLE_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 LEFT_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 LEFT_START_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 LONG_PRESS_STYLE = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 MAP_ENTRY_PRIMARY = new EventHandler2(BoxingCache.valueOf(1003110), instance); // map_button
	public static EventHandler2 MAP_ENTRY_SECONDARY = new EventHandler2(BoxingCache.valueOf(1003110), instance); // map_button
	public static EventHandler2 MENU_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1009510), instance); // bottom_navigation_nav_bar
	public static EventHandler2 MENU_TIMER_STYLE = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 MIDDLE_BUTTON_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1001710), instance); // poi_bubble_middle_button
	public static EventHandler2 OPTIONS_ITEM = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 OPTIONS_ITEM_FOCUSED = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 OPTIONS_PANEL = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 ORIGIN_ITEM = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 ORIGIN_ITEM_FOCUSED = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 POI_INFO_BG = new EventHandler2(BoxingCache.valueOf(1001410), instance); // poi_bubble_bg
	public static EventHandler2 POI_TITLE_BG = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 POPUP_PRIMARY = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 POPUP_SECONDARY = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 PREFERENCE_ITEM = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 PREFERENCE_ITEM_FOCUSED = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 PREFERENCE_ITEM_MIDDLE = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 PREFERENCE_ITEM_MIDDLE_FOCUSED = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 PROGRESS_PRIMARY = new EventHandler2(BoxingCache.valueOf(1005710), instance); // progressbar
	public static EventHandler2 PROGRESS_SECONDARY = new EventHandler2(BoxingCache.valueOf(1005710), instance); // progressbar
	public static EventHandler2 RIGHT_BUTTON_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 RIGHT_MIDDLE_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 RIGHT_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 ROUTE1_LABEL = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	/**
	 * Each ROUTE*_FOCUSED role uses 1004730 and its unfocused partner uses 1004710, so the whole
	 * route group resolves to just two cached sets.
	 */
	public static EventHandler2 ROUTE1_LABEL_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE1_VALUE = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE1_VALUE_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE1_WIDE_LABEL = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE1_WIDE_LABEL_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE1_WIDE_VALUE = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE1_WIDE_VALUE_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE2_LABEL = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE2_LABEL_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE2_MIDDLE_LABEL = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE2_MIDDLE_LABEL_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE2_MIDDLE_VALUE = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE2_MIDDLE_VALUE_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE2_VALUE = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE2_VALUE_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE2_WIDE_LABEL = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE2_WIDE_LABEL_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE2_WIDE_VALUE = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE2_WIDE_VALUE_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE3_LABEL = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE3_LABEL_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE3_VALUE = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE3_VALUE_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE3_WIDE_LABEL = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE3_WIDE_LABEL_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE3_WIDE_VALUE = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE3_WIDE_VALUE_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE_BUTTON = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 ROUTE_BUTTON_FOCUSED = new EventHandler2(BoxingCache.valueOf(1004730), instance); // route_style_button
	public static EventHandler2 ROUTE_POPUP_BG = new EventHandler2(BoxingCache.valueOf(1002110), instance); // popup_bg
	public static EventHandler2 SHARED_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 START_BUTTON = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 SUMMARY_BUTTON = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 SWAP_BUTTON = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 SWAP_BUTTON_FOCUSED = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 TAB_ACTIVE = new EventHandler2(BoxingCache.valueOf(1012330), instance); // tab
	public static EventHandler2 TAB_INACTIVE = new EventHandler2(BoxingCache.valueOf(1012310), instance); // tab
	public static EventHandler2 TITLE = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 TITLE_LABEL = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 TITLE_SOFTKEY = new EventHandler2(BoxingCache.valueOf(1000410), instance); // bottom_navigation_bar
	public static EventHandler2 TOAST_BG = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 TRAFFIC_BUTTON = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 TRAFFIC_INFO_BG = new EventHandler2(BoxingCache.valueOf(1000810), instance); // searchbox_bg
	public static EventHandler2 TRANSIT_OPTIONS_ITEM = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 TRANSIT_OPTIONS_ITEM_FOCUSED = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	/**
	 * The only role field on key 1003410, which it shares with image1003410.
	 */
	public static EventHandler2 TURN_INFO_BACKGROUND = new EventHandler2(BoxingCache.valueOf(1003410), instance); // nav_turn_bg
	public static EventHandler2 ZOOM_IN = new EventHandler2(BoxingCache.valueOf(1010110), instance); // map_zoom_top_button
	public static EventHandler2 ZOOM_IN_DAY = new EventHandler2(BoxingCache.valueOf(1010110), instance); // map_zoom_top_button
	public static EventHandler2 ZOOM_IN_FOCUSED = new EventHandler2(BoxingCache.valueOf(1010130), instance); // map_zoom_top_button
	public static EventHandler2 ZOOM_IN_NIGHT = new EventHandler2(BoxingCache.valueOf(1010210), instance); // map_zoom_top_button_night
	public static EventHandler2 ZOOM_IN_PRESSED = new EventHandler2(BoxingCache.valueOf(1010130), instance); // map_zoom_top_button
	public static EventHandler2 ZOOM_IN_SATELLITE = new EventHandler2(BoxingCache.valueOf(1010110), instance); // map_zoom_top_button
	public static EventHandler2 ZOOM_OUT = new EventHandler2(BoxingCache.valueOf(1010310), instance); // map_zoom_bottom_button
	public static EventHandler2 ZOOM_OUT_DAY = new EventHandler2(BoxingCache.valueOf(1010310), instance); // map_zoom_bottom_button
	public static EventHandler2 ZOOM_OUT_FOCUSED = new EventHandler2(BoxingCache.valueOf(1010330), instance); // map_zoom_bottom_button
	public static EventHandler2 ZOOM_OUT_NIGHT = new EventHandler2(BoxingCache.valueOf(1010410), instance); // map_zoom_bottom_button_night
	public static EventHandler2 ZOOM_OUT_PRESSED = new EventHandler2(BoxingCache.valueOf(1010330), instance); // map_zoom_bottom_button
	public static EventHandler2 ZOOM_OUT_SATELLITE = new EventHandler2(BoxingCache.valueOf(1010310), instance); // map_zoom_bottom_button
	public static EventHandler2 actionFocusedColor = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 oneStopIconFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 oneStopIconUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 oneStopTextFocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 oneStopTextUnfocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 optionFocusedColor = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 optionNormalColor = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	/**
	 * Gives key 1003210 its only name in this file; the handle built in the static block earlier
	 * is kept nowhere.
	 */
	public static EventHandler2 startNavNormalColor = new EventHandler2(BoxingCache.valueOf(1003210), instance); // nav_alert_bg
	public static EventHandler2 startRouteNormalColor = new EventHandler2(BoxingCache.valueOf(1004710), instance); // route_style_button
	public static EventHandler2 stopThirdIconFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 stopThirdIconUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 stopThirdTextFocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 stopThirdTextUnfocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 stopThreeSecondIconFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 stopThreeSecondIconUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 stopThreeSecondTextFocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 stopThreeSecondTextUnfocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 stopTwoSecondIconFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 stopTwoSecondIconUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 stopTwoSecondTextFocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 stopTwoSecondTextUnfocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 titleColor = new EventHandler2(BoxingCache.valueOf(1012710), instance); // top_container_bg
	public static EventHandler2 twoStopIconFocused = new EventHandler2(BoxingCache.valueOf(1000130), instance); // button
	public static EventHandler2 twoStopIconUnfocused = new EventHandler2(BoxingCache.valueOf(1000110), instance); // button
	public static EventHandler2 twoStopTextFocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg
	public static EventHandler2 twoStopTextUnfocused = new EventHandler2(BoxingCache.valueOf(1007210), instance); // pure_white_bg

	/**
	 * Resolves the handle's integer key to a NinePatch, using the medium cache under id minus one
	 * so repeat calls for the same id skip all file work. resource.key must be an Integer, or the
	 * cast throws ClassCastException. On a miss with no base patch it returns null and caches
	 * nothing, so the next call repeats the whole scan.
	 */
	@Override
	public final Object load(final EventHandler2 resource) {
		int id = ((Integer) resource.key).intValue();
		// Fetched before the cache check although only a miss uses it. Its getResourceBytes
		// supplies each packed .image file, requested under "common".
		StringBundle strings = ResourceManager.getInstance().getStringSource();
		// The cache key is id minus one, for example 1000409 for 1000410. The entry is cast to
		// Image, the type the NinePatch stored below is assigned to.
		Image image = (Image) CacheManager.getInstance().getMediumCache().get(BoxingCache.valueOf(id - 1));
		if (image == null) {
			Image[] patches = null;
			byte[] imageData = null;
			// Prefix of the file whose bytes are in imageData. Consecutive slots that share a
			// prefix reuse one read instead of loading the .image file again.
			String loadedPrefix = null;
			Image[] variantPatches = null;
			// Eighteen slots: nine base positions and nine variant positions. With paired ids
			// twenty apart, the last key, id + 17, stays below the next id of the pair.
			short slotCount = 18;

			// Slots 0-8 hold the base patches, slots 9-17 the variant patches.
			for (short slot = 0; slot < slotCount; ++slot) {
				// Keys are id + slot, so for 1000410 slot 0 reads 1000410 and slot 17 reads
				// 1000427. A missing or empty name leaves that slot's patch null.
				String fileName = (String) ResourceImageTable.imageFileNames.get(BoxingCache.valueOf(id + slot));
				if (fileName != null && !fileName.equals("")) {
					// The prefix runs through the state suffix. For a name such as
					// tab_focused_wradiant_top.png, "_unfocused" is absent and "_focused" is found
					// at 3, so prefixEnd is 3 + 8 = 11 and the prefix is tab_focused. A name that
					// holds "_unfocused" is cut just after that suffix instead.
					int prefixEnd = fileName.indexOf(stateSuffixes[0]) == -1 ? fileName.indexOf(stateSuffixes[1])
					        + stateSuffixes[1].length()
					        : fileName.indexOf(stateSuffixes[0]) + stateSuffixes[0].length();
					String token = fileName.substring(0, prefixEnd);
					// Reloads only when the prefix changes. A run of slots with one prefix costs
					// one read, but switching to another prefix and back reads the first file
					// again.
					if (loadedPrefix == null || !token.equals(loadedPrefix)) {
						// Asks for prefix + ".image" under "common". The returned array holds both
						// the record table and the image bytes its records point to.
						// readImageRecord reads imageData.length, so this must not be null.
						byte[] loaded = strings.getResourceBytes(token + ".image", "common");
						imageData = loaded;
						loadedPrefix = token;
					}

					// The position token is the text between the first underscore at or after
					// prefixEnd and the last dot. In the example, indexOf('_', 11) is 11 and the
					// dot is at 24, so substring(12, 24) is wradiant_top.
					token = fileName.substring(fileName.indexOf('_', prefixEnd) + 1, fileName.lastIndexOf('.'));
					// A token containing wradiant keeps only what follows the first underscore
					// after it. wradiant_top has that underscore at 8, so the token becomes top,
					// the same token a name like tab_focused_top.png would give.
					if (token.indexOf("wradiant") != -1) {
						token = token.substring(token.indexOf('_', token.indexOf("wradiant")) + 1);
					}

					// positionCodes must contain every token that can occur. A missing token
					// yields null, and intValue then throws NullPointerException and aborts the
					// whole load. Codes are compared with single bytes later, so only values from
					// -128 to 127, other than -1, can match a record.
					int positionCode = ((Integer) ResourceImageTable.positionCodes.get(token)).intValue();
					// slot % 9 maps slots 9 to 17 onto positions 0 to 8, so slot 13 fills
					// variantPatches[4], the same position as base slot 4.
					int index = slot % 9;
					// Base slots ask for variant byte 0 in the record table. The array is created
					// lazily so that patches stays null when no base slot has a file, and then no
					// NinePatch is built.
					if (slot <= 8) {
						if (patches == null) {
							patches = new Image[9];
						}

						Image patch = readImageRecord(positionCode, 0, imageData);
						// The four handles named here, compared by equals, have each decoded patch
						// replaced by whatever IconResources.passThrough returns. The same test
						// runs again for variant patches below.
						if (image1008910.equals(resource) || image1008930.equals(resource)
						        || image1013610.equals(resource) || image1013710.equals(resource)) {
							patch = IconResources.passThrough(patch);
						}

						// A null from readImageRecord, meaning no record matched, is stored as
						// well and leaves that position empty.
						patches[index] = patch;
					} else {
						if (variantPatches == null) {
							variantPatches = new Image[9];
						}

						// Variant slots ask for variant byte 1 from the same table, using the same
						// position codes as base slots.
						Image variantPatch = readImageRecord(positionCode, 1, imageData);
						if (image1008910.equals(resource) || image1008930.equals(resource)
						        || image1013610.equals(resource) || image1013710.equals(resource)) {
							variantPatch = IconResources.passThrough(variantPatch);
						}

						variantPatches[index] = variantPatch;
					}
				}
			}

			// Nothing is built or cached when every base slot is empty, even if variant patches
			// were decoded. Those are dropped, and image stays null.
			if (patches != null) {
				// Mode is 6 by default. It drops to 2 when positions 0, 2, 5, 6, 7 and 8 are all
				// empty, that is, when only positions 1, 3 and 4 can hold patches. A set with only
				// slots 1 and 4 filled, for example, gets mode 2.
				short mode = 6;
				if (patches[0] == null && patches[5] == null && patches[8] == null && patches[2] == null
				        && patches[7] == null && patches[6] == null) {
					mode = 2;
				}

				// Constructor arguments follow position indexes 0 to 8, so the slot % 9 index
				// decides where each patch ends up.
				NinePatch ninePatch = new NinePatch(patches[0], patches[1], patches[2], patches[3], patches[4],
				        patches[5], patches[6], patches[7], patches[8]);
				if (variantPatches != null) {
					// Each variant position i from 0 to 8 goes to setPatch with that same index,
					// null entries for empty variant slots included. This runs after construction,
					// when the base patches are already in place.
					for (int i = 0; i < variantPatches.length; ++i) {
						ninePatch.setPatch(i, variantPatches[i]);
					}
				}

				// flags takes the mode worked out from the base slots only; the variant patches
				// never change it.
				ninePatch.flags = mode;
				// Stored under id minus one, the key checked at the top. Later calls for any
				// handle with this key then return this object without reading files, for as long
				// as the entry remains.
				CacheManager.getInstance().getMediumCache().put(BoxingCache.valueOf(id - 1), ninePatch);
				image = ninePatch;
			}
		}

		// Returns the cached entry, the newly built nine-patch, or null when no base patch was
		// found.
		return image;
	}

	// Records are 18 bytes: position code, variant, 8-byte offset, 8-byte length; -1 ends the table.
	private static Image readImageRecord(int posCode, int variant, byte[] imageData) {
		int pos = 0;

		// The -1 terminator is tested only at the first byte of a record, so -1 cannot be a
		// position code. A table with no terminator stops at imageData.length instead.
		while (pos < imageData.length && imageData[pos] != -1) {
			// Comparing a byte with the int posCode sign-extends the byte, so a code such as 200
			// could never match. Usable codes lie between -128 and 127.
			if (imageData[pos++] == posCode) {
				if (imageData[pos++] == variant) {
					// location is an offset into imageData itself, the same array that holds the
					// table, not into a separate buffer.
					long location = GeoMath.readLong(imageData, pos);
					// Moves past the eight offset bytes so that size is read from the next eight.
					pos = (int) ((long) pos + 8L);
					long size = GeoMath.readLong(imageData, pos);
					// size and location are narrowed to int. The copied range must lie inside
					// imageData, or System.arraycopy throws IndexOutOfBoundsException.
					byte[] bytes = new byte[(int) size];
					System.arraycopy(imageData, (int) location, bytes, 0, (int) size);
					return GraphicsFactory.instance.decodeImage(bytes);
				}

				// Steps back onto the variant byte so that the shared += 17 below reaches the next
				// record in both mismatch cases.
				--pos;
			}

			// For a record starting at s, a position mismatch leaves pos at s+1, and a variant
			// mismatch also leaves it at s+1 after the step back. Either way pos becomes s+18, the
			// start of the next 18-byte record.
			pos += 17;
		}

		return null;
	}

	/**
	 * Assigned by the last static initializer, after all the handle fields above, so load must not
	 * run during class initialization or it would read null here. Index 0 is checked first when
	 * load finds where the prefix ends.
	 */
	private static final String[] stateSuffixes = new String[] { "_unfocused", "_focused" };
}
