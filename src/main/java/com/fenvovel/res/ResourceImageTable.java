/*
 * Builds two lookup tables once, when the class is initialized, for other code to query by key.
 * positionCodes turns nine position names into codes 0 to 8, and imageFileNames turns seven-digit
 * numeric keys into PNG file names. Nothing here reads either table back, so everything depends on
 * keys and names being spelled the way callers expect. In the entries, a key splits into a
 * five-digit group prefix and a two-digit slot: 10 plus a position code is an unfocused piece, 30
 * plus the code is a focused one, and 9 more picks the wradiant file. For example, 1000419 is
 * 1000410 plus 9 and names bottom_navigation_bar_unfocused_wradiant_left.png.
 */
package com.fenvovel.res;

import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;

/**
 * Declared final, so it cannot be subclassed. It declares no instance members, so all of its
 * useful state lives in the two public static tables built below. Callers reach them as
 * ResourceImageTable.imageFileNames and ResourceImageTable.positionCodes.
 */
public final class ResourceImageTable {

    /**
     * Maps keys made by BoxingCache.valueOf(int) to file name strings ending in .png. A get finds
     * an entry only when the probe key equals the stored key under equals and hashCode, so callers
     * should build probe keys with the same BoxingCache.valueOf call. The field is final, but the
     * Hashtable it points to is still mutable: any code can put or remove entries after
     * initialization. Hashtable methods are synchronized, and Hashtable rejects null keys and null
     * values with NullPointerException.
     */
    public final static Hashtable imageFileNames;

    /**
     * Maps each of nine position name strings to a code made by BoxingCache.valueOf. Lookups use
     * exact, case-sensitive String equality, so "Left" or "left-top" return null. For the plain
     * slots 10 to 18 and 30 to 38 in imageFileNames, the key modulo 10 equals these codes. For
     * example, right_bottom is 7, and 1000117 names button_unfocused_right_bottom.png.
     */
    public final static Hashtable positionCodes;

    static {

        // Both fields are blank finals, so this static block must assign each exactly once or the
        // class does not compile. They are created before any put because every later statement
        // writes into them. The JVM runs this block once, when the class is first initialized, so
        // code in other classes sees both tables fully populated, except during a circular class
        // initialization.
        imageFileNames = new Hashtable();
        // positionCodes is filled before imageFileNames, but the order between the two tables does
        // not matter here, because no put in this block reads either table.
        positionCodes = new Hashtable();
        // The four edges come first: left 0, top 1, right 2, bottom 3. Adding a code to a group's
        // base slot gives that piece's key. For example, base 1000410 plus top 1 is 1000411, which
        // names bottom_navigation_bar_unfocused_top.png.
        positionCodes.put("left", BoxingCache.valueOf(0));
        positionCodes.put("top", BoxingCache.valueOf(1));
        positionCodes.put("right", BoxingCache.valueOf(2));
        positionCodes.put("bottom", BoxingCache.valueOf(3));
        // center is 4, between the four edges and the four corners. So the center piece of an
        // unfocused group sits at slot 14 and that of a focused group at slot 34, as in 1000114
        // and 1000134 for the button files.
        positionCodes.put("center", BoxingCache.valueOf(4));
        // The corners run clockwise from the top left with codes 5 to 8: left_top 5, right_top 6,
        // right_bottom 7, left_bottom 8. With base 10 these become slots 15 to 18, so a full
        // nine-piece unfocused group spans slots 10 through 18.
        positionCodes.put("left_top", BoxingCache.valueOf(5));
        positionCodes.put("right_top", BoxingCache.valueOf(6));
        positionCodes.put("right_bottom", BoxingCache.valueOf(7));
        positionCodes.put("left_bottom", BoxingCache.valueOf(8));
        // Prefix 10001, unfocused: slots 10 to 18 cover all nine positions in positionCodes order.
        // Each put replaces any earlier value stored under an equal key. If a key ever appeared
        // twice in this block, the statement run last would decide what lookups return.
        imageFileNames.put(BoxingCache.valueOf(1000110), "button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000111), "button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000112), "button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000113), "button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000114), "button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000115), "button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000116), "button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000117), "button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000118), "button_unfocused_left_bottom.png");
        // The unfocused button has only three wradiant slots: 20 (top 11 plus 9), 24 (left_top 15
        // plus 9) and 25 (right_top 16 plus 9). Any other wradiant key under this prefix, such as
        // 1000119, returns null from get, so callers must handle a missing entry.
        imageFileNames.put(BoxingCache.valueOf(1000120), "button_unfocused_wradiant_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000124), "button_unfocused_wradiant_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000125), "button_unfocused_wradiant_right_top.png");
        // Focused button pieces use base 30 instead of 10. Focused left is 1000130 and focused
        // left_bottom is 1000138, each exactly 20 above the unfocused key for the same position.
        imageFileNames.put(BoxingCache.valueOf(1000130), "button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000131), "button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000132), "button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000133), "button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000134), "button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000135), "button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000136), "button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000137), "button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000138), "button_focused_left_bottom.png");
        // Each focused wradiant slot is the focused slot plus 9: top 31 becomes 40, bottom 33
        // becomes 42, and the corners 35 to 38 become 44 to 47. Left, right and center have no
        // focused wradiant key in this group, so 1000139 returns null.
        imageFileNames.put(BoxingCache.valueOf(1000140), "button_focused_wradiant_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000142), "button_focused_wradiant_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000144), "button_focused_wradiant_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000145), "button_focused_wradiant_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000146), "button_focused_wradiant_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000147), "button_focused_wradiant_left_bottom.png");
        // Prefix 10004 holds only unfocused pieces: the nine plain slots 10 to 18 plus wradiant
        // slots for left, right and center. Any focused key under this prefix, such as 1000430 or
        // 1000434, returns null.
        imageFileNames.put(BoxingCache.valueOf(1000410), "bottom_navigation_bar_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000411), "bottom_navigation_bar_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000412), "bottom_navigation_bar_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000413), "bottom_navigation_bar_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000414), "bottom_navigation_bar_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000415), "bottom_navigation_bar_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000416), "bottom_navigation_bar_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000417), "bottom_navigation_bar_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000418), "bottom_navigation_bar_unfocused_left_bottom.png");
        // The wradiant slots here are 19, 21 and 23: left 10, right 12 and center 14, each plus 9.
        // Most later groups that have wradiant keys use this same left, right and center trio
        // rather than the button's top and corner set.
        imageFileNames.put(BoxingCache.valueOf(1000419), "bottom_navigation_bar_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000421), "bottom_navigation_bar_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000423), "bottom_navigation_bar_unfocused_wradiant_center.png");
        // Prefix 10051 is placed between the 10004 and 10005 groups even though its number is
        // larger. Hashtable ignores insertion order, and its enumeration order is not insertion
        // order, so the order of statements matters only if a key repeats. This group has just top
        // 11, bottom 13 and center 14, with no side or corner keys.
        imageFileNames.put(BoxingCache.valueOf(1005111), "nav_header_bar_blue_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005113), "nav_header_bar_blue_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005114), "nav_header_bar_blue_bg_unfocused_center.png");
        // Prefix 10005 is a complete unfocused set: the nine plain slots 10 to 18 and the wradiant
        // slots 19, 21 and 23, twelve keys in all.
        imageFileNames.put(BoxingCache.valueOf(1000510), "big_radian_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000511), "big_radian_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000512), "big_radian_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000513), "big_radian_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000514), "big_radian_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000515), "big_radian_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000516), "big_radian_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000517), "big_radian_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000518), "big_radian_button_unfocused_left_bottom.png");
        // The wradiant keys are left 1000519, right 1000521 and center 1000523. Slots 20 and 22,
        // which would pair with top and bottom under the plus-9 rule, are not filled, so lookups
        // for them return null.
        imageFileNames.put(BoxingCache.valueOf(1000519), "big_radian_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000521), "big_radian_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000523), "big_radian_button_unfocused_wradiant_center.png");
        // Focused counterpart of prefix 10005: the same twelve positions at slots 30 to 38 and 39,
        // 41, 43. Each key is 20 above its unfocused twin; for example, center 1000514 becomes
        // 1000534.
        imageFileNames.put(BoxingCache.valueOf(1000530), "big_radian_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000531), "big_radian_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000532), "big_radian_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000533), "big_radian_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000534), "big_radian_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000535), "big_radian_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000536), "big_radian_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000537), "big_radian_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000538), "big_radian_button_focused_left_bottom.png");
        // Focused wradiant keys: 39 is left 30 plus 9, 41 is right 32 plus 9, and 43 is center 34
        // plus 9.
        imageFileNames.put(BoxingCache.valueOf(1000539), "big_radian_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000541), "big_radian_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000543), "big_radian_button_focused_wradiant_center.png");
        // Prefix 10006 repeats the 24-key layout of 10005 with small_radian_button file names:
        // twelve unfocused entries, then twelve focused ones. The same slot number selects the
        // same position in both groups, so 1000614 and 1000514 are both center pieces.
        imageFileNames.put(BoxingCache.valueOf(1000610), "small_radian_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000611), "small_radian_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000612), "small_radian_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000613), "small_radian_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000614), "small_radian_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000615), "small_radian_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000616), "small_radian_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000617), "small_radian_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000618), "small_radian_button_unfocused_left_bottom.png");
        // Unfocused wradiant left, right and center for prefix 10006 sit at 1000619, 1000621 and
        // 1000623.
        imageFileNames.put(BoxingCache.valueOf(1000619), "small_radian_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000621), "small_radian_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000623), "small_radian_button_unfocused_wradiant_center.png");
        // Focused slots 30 to 38 for prefix 10006, each 20 above the unfocused key for the same
        // position; for example, left_top 1000615 becomes 1000635.
        imageFileNames.put(BoxingCache.valueOf(1000630), "small_radian_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000631), "small_radian_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000632), "small_radian_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000633), "small_radian_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000634), "small_radian_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000635), "small_radian_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000636), "small_radian_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000637), "small_radian_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000638), "small_radian_button_focused_left_bottom.png");
        // Focused wradiant keys 1000639, 1000641 and 1000643 complete the 24 keys of prefix 10006.
        imageFileNames.put(BoxingCache.valueOf(1000639), "small_radian_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000641), "small_radian_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000643), "small_radian_button_focused_wradiant_center.png");
        // Prefix 10007 uses the full 24-key layout: nine plain unfocused pieces (10-18), three
        // unfocused wradiant ones (19, 21, 23), nine plain focused pieces (30-38) and three
        // focused wradiant ones (39, 41, 43).
        imageFileNames.put(BoxingCache.valueOf(1000710), "mic_button_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000711), "mic_button_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000712), "mic_button_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000713), "mic_button_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000714), "mic_button_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000715), "mic_button_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000716), "mic_button_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000717), "mic_button_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000718), "mic_button_bg_unfocused_left_bottom.png");
        // Unfocused wradiant trio of prefix 10007: left 1000719, right 1000721, center 1000723.
        imageFileNames.put(BoxingCache.valueOf(1000719), "mic_button_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000721), "mic_button_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000723), "mic_button_bg_unfocused_wradiant_center.png");
        // Focused half of prefix 10007 starts at base 30, so focused right is 1000732, which is
        // unfocused right 1000712 plus 20.
        imageFileNames.put(BoxingCache.valueOf(1000730), "mic_button_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000731), "mic_button_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000732), "mic_button_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000733), "mic_button_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000734), "mic_button_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000735), "mic_button_bg_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000736), "mic_button_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000737), "mic_button_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000738), "mic_button_bg_focused_left_bottom.png");
        // Focused wradiant trio of prefix 10007 at 39, 41 and 43.
        imageFileNames.put(BoxingCache.valueOf(1000739), "mic_button_bg_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000741), "mic_button_bg_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000743), "mic_button_bg_focused_wradiant_center.png");
        // Prefix 10008 has only the nine plain unfocused pieces, with no focused and no wradiant
        // slots. A lookup of 1000830 or 1000819 returns null.
        imageFileNames.put(BoxingCache.valueOf(1000810), "searchbox_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000811), "searchbox_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000812), "searchbox_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000813), "searchbox_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000814), "searchbox_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000815), "searchbox_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000816), "searchbox_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000817), "searchbox_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000818), "searchbox_bg_unfocused_left_bottom.png");
        // Prefix 10009 has nine unfocused pieces here and nine focused ones starting at 1000930,
        // with no wradiant slots. Prefix 10094, near the end of the block, holds a third set of
        // nine for the same input box with disabled in the file names.
        imageFileNames.put(BoxingCache.valueOf(1000910), "searchbox_inputbox_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000911), "searchbox_inputbox_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000912), "searchbox_inputbox_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000913), "searchbox_inputbox_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000914), "searchbox_inputbox_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000915), "searchbox_inputbox_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000916), "searchbox_inputbox_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000917), "searchbox_inputbox_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000918), "searchbox_inputbox_unfocused_left_bottom.png");
        // Focused slots 30 to 38 for prefix 10009. The unfocused key for a position plus 20 gives
        // its focused key; for example, 1000914 plus 20 is 1000934.
        imageFileNames.put(BoxingCache.valueOf(1000930), "searchbox_inputbox_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1000931), "searchbox_inputbox_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000932), "searchbox_inputbox_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1000933), "searchbox_inputbox_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000934), "searchbox_inputbox_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1000935), "searchbox_inputbox_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000936), "searchbox_inputbox_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1000937), "searchbox_inputbox_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1000938), "searchbox_inputbox_focused_left_bottom.png");
        // Prefix 10010 uses the full 24-key layout and starts at 1001010. The prefix grows by one
        // from 10009, which carries into the thousands digit of the key.
        imageFileNames.put(BoxingCache.valueOf(1001010), "searchbox_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001011), "searchbox_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001012), "searchbox_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001013), "searchbox_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001014), "searchbox_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001015), "searchbox_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001016), "searchbox_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001017), "searchbox_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001018), "searchbox_button_unfocused_left_bottom.png");
        // Unfocused wradiant keys 1001019, 1001021 and 1001023: left, right and center plus 9.
        imageFileNames.put(BoxingCache.valueOf(1001019), "searchbox_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001021), "searchbox_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001023), "searchbox_button_unfocused_wradiant_center.png");
        // Focused half of prefix 10010, slots 30 to 38 in positionCodes order.
        imageFileNames.put(BoxingCache.valueOf(1001030), "searchbox_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001031), "searchbox_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001032), "searchbox_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001033), "searchbox_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001034), "searchbox_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001035), "searchbox_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001036), "searchbox_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001037), "searchbox_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001038), "searchbox_button_focused_left_bottom.png");
        // Focused wradiant keys of prefix 10010: 39, 41 and 43.
        imageFileNames.put(BoxingCache.valueOf(1001039), "searchbox_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001041), "searchbox_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001043), "searchbox_button_focused_wradiant_center.png");
        // Prefix 10011 has nine plain unfocused pieces, nine plain focused ones, and only the
        // focused wradiant slots 39, 41 and 43. There is no unfocused wradiant key, so 1001119
        // returns null.
        imageFileNames.put(BoxingCache.valueOf(1001110), "searchbox_dropdown_normal_item_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001111), "searchbox_dropdown_normal_item_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001112), "searchbox_dropdown_normal_item_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001113), "searchbox_dropdown_normal_item_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001114), "searchbox_dropdown_normal_item_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001115), "searchbox_dropdown_normal_item_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001116), "searchbox_dropdown_normal_item_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001117), "searchbox_dropdown_normal_item_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001118), "searchbox_dropdown_normal_item_unfocused_left_bottom.png");
        // Focused pieces for prefix 10011 at slots 30 to 38.
        imageFileNames.put(BoxingCache.valueOf(1001130), "searchbox_dropdown_normal_item_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001131), "searchbox_dropdown_normal_item_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001132), "searchbox_dropdown_normal_item_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001133), "searchbox_dropdown_normal_item_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001134), "searchbox_dropdown_normal_item_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001135), "searchbox_dropdown_normal_item_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001136), "searchbox_dropdown_normal_item_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001137), "searchbox_dropdown_normal_item_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001138), "searchbox_dropdown_normal_item_focused_left_bottom.png");
        // Focused wradiant keys 1001139, 1001141 and 1001143 are the only wradiant entries under
        // this prefix.
        imageFileNames.put(BoxingCache.valueOf(1001139), "searchbox_dropdown_normal_item_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001141), "searchbox_dropdown_normal_item_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001143), "searchbox_dropdown_normal_item_focused_wradiant_center.png");
        // Prefix 10012 maps to the same file names as prefix 10011 for most positions but switches
        // the bottom row to bottom_item files. For example, 1001213 gives
        // searchbox_dropdown_bottom_item_unfocused_bottom.png, where 1001113 gives the normal_item
        // bottom file.
        imageFileNames.put(BoxingCache.valueOf(1001210), "searchbox_dropdown_normal_item_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001211), "searchbox_dropdown_normal_item_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001212), "searchbox_dropdown_normal_item_unfocused_right.png");
        // Bottom 13 is the first of the three slots, together with right_bottom 17 and left_bottom
        // 18, that take bottom_item names in this group.
        imageFileNames.put(BoxingCache.valueOf(1001213), "searchbox_dropdown_bottom_item_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001214), "searchbox_dropdown_normal_item_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001215), "searchbox_dropdown_normal_item_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001216), "searchbox_dropdown_normal_item_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001217), "searchbox_dropdown_bottom_item_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001218), "searchbox_dropdown_bottom_item_unfocused_left_bottom.png");
        // The focused side of prefix 10012 applies the same split: slots 33, 37 and 38 name
        // bottom_item files and the other six name normal_item files. This group has no wradiant
        // keys.
        imageFileNames.put(BoxingCache.valueOf(1001230), "searchbox_dropdown_normal_item_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001231), "searchbox_dropdown_normal_item_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001232), "searchbox_dropdown_normal_item_focused_right.png");
        // Focused bottom 1001233 names a bottom_item file, while focused center 1001234 keeps the
        // normal_item file.
        imageFileNames.put(BoxingCache.valueOf(1001233), "searchbox_dropdown_bottom_item_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001234), "searchbox_dropdown_normal_item_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001235), "searchbox_dropdown_normal_item_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001236), "searchbox_dropdown_normal_item_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001237), "searchbox_dropdown_bottom_item_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001238), "searchbox_dropdown_bottom_item_focused_left_bottom.png");
        // Prefix 10013 has only four keys: top 11, bottom 13, center 14 and center wradiant 23.
        // With no left, right or corner keys, lookups for 1001310 or 1001315 return null.
        imageFileNames.put(BoxingCache.valueOf(1001311), "list_item_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001313), "list_item_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001314), "list_item_unfocused_center.png");
        // Center wradiant 1001323 is center 1001314 plus 9.
        imageFileNames.put(BoxingCache.valueOf(1001323), "list_item_unfocused_wradiant_center.png");
        // Prefix 10117 sits here beside 10013 and repeats its four-slot shape (11, 13, 14, 23)
        // with list_item_even files. Insertion order has no effect on lookups, so where these
        // lines sit in the block can change without changing results.
        imageFileNames.put(BoxingCache.valueOf(1011711), "list_item_even_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011713), "list_item_even_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011714), "list_item_even_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011723), "list_item_even_unfocused_wradiant_center.png");
        // Focused keys for prefix 10013 use the same four slots raised by 20: 31, 33, 34 and 43.
        // Focused center wradiant 43 is 34 plus 9.
        imageFileNames.put(BoxingCache.valueOf(1001331), "list_item_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001333), "list_item_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001334), "list_item_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001343), "list_item_focused_wradiant_center.png");
        // Prefix 10014 holds the nine unfocused pieces only; no focused or wradiant key exists for
        // it.
        imageFileNames.put(BoxingCache.valueOf(1001410), "poi_bubble_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001411), "poi_bubble_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001412), "poi_bubble_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001413), "poi_bubble_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001414), "poi_bubble_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001415), "poi_bubble_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001416), "poi_bubble_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001417), "poi_bubble_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001418), "poi_bubble_bg_unfocused_left_bottom.png");
        // Prefix 10015 is a full 24-key group. Its unfocused part runs from 1001510 to 1001523.
        imageFileNames.put(BoxingCache.valueOf(1001510), "poi_bubble_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001511), "poi_bubble_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001512), "poi_bubble_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001513), "poi_bubble_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001514), "poi_bubble_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001515), "poi_bubble_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001516), "poi_bubble_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001517), "poi_bubble_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001518), "poi_bubble_button_unfocused_left_bottom.png");
        // Unfocused wradiant trio of prefix 10015 at 19, 21 and 23.
        imageFileNames.put(BoxingCache.valueOf(1001519), "poi_bubble_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001521), "poi_bubble_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001523), "poi_bubble_button_unfocused_wradiant_center.png");
        // Focused half of prefix 10015 at slots 30 to 38.
        imageFileNames.put(BoxingCache.valueOf(1001530), "poi_bubble_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001531), "poi_bubble_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001532), "poi_bubble_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001533), "poi_bubble_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001534), "poi_bubble_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001535), "poi_bubble_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001536), "poi_bubble_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001537), "poi_bubble_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001538), "poi_bubble_button_focused_left_bottom.png");
        // Focused wradiant trio of prefix 10015 at 39, 41 and 43.
        imageFileNames.put(BoxingCache.valueOf(1001539), "poi_bubble_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001541), "poi_bubble_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001543), "poi_bubble_button_focused_wradiant_center.png");
        // Prefix 10016 mixes two file families. Left, top, bottom, center, left corners and the
        // left and center wradiant pieces use poi_bubble_button files, while right 12, right_top
        // 16, right_bottom 17 and wradiant right 21 use poi_bubble_middle_button files.
        imageFileNames.put(BoxingCache.valueOf(1001610), "poi_bubble_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001611), "poi_bubble_button_unfocused_top.png");
        // Right 1001612 is the first middle_button name in this group; 1001512 under prefix 10015
        // names the plain button right file instead.
        imageFileNames.put(BoxingCache.valueOf(1001612), "poi_bubble_middle_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001613), "poi_bubble_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001614), "poi_bubble_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001615), "poi_bubble_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001616), "poi_bubble_middle_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001617), "poi_bubble_middle_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001618), "poi_bubble_button_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001619), "poi_bubble_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001621), "poi_bubble_middle_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001623), "poi_bubble_button_unfocused_wradiant_center.png");
        // The focused half of prefix 10016 applies the same split: 32, 36, 37 and 41 name
        // middle_button files, and the other eight focused keys name poi_bubble_button files.
        imageFileNames.put(BoxingCache.valueOf(1001630), "poi_bubble_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001631), "poi_bubble_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001632), "poi_bubble_middle_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001633), "poi_bubble_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001634), "poi_bubble_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001635), "poi_bubble_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001636), "poi_bubble_middle_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001637), "poi_bubble_middle_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001638), "poi_bubble_button_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001639), "poi_bubble_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001641), "poi_bubble_middle_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001643), "poi_bubble_button_focused_wradiant_center.png");
        // Prefix 10017 uses middle_button files for both sides, all four corners and wradiant left
        // and right (10, 12, 15-18, 19, 21). It keeps poi_bubble_button files for top 11, bottom
        // 13, center 14 and center wradiant 23.
        imageFileNames.put(BoxingCache.valueOf(1001710), "poi_bubble_middle_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001711), "poi_bubble_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001712), "poi_bubble_middle_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001713), "poi_bubble_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001714), "poi_bubble_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001715), "poi_bubble_middle_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001716), "poi_bubble_middle_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001717), "poi_bubble_middle_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001718), "poi_bubble_middle_button_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001719), "poi_bubble_middle_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001721), "poi_bubble_middle_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001723), "poi_bubble_button_unfocused_wradiant_center.png");
        // The focused half of prefix 10017 follows the same rule: side, corner and side-wradiant
        // keys name middle_button files, while 31, 33, 34 and 43 name the plain button files.
        imageFileNames.put(BoxingCache.valueOf(1001730), "poi_bubble_middle_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001731), "poi_bubble_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001732), "poi_bubble_middle_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001733), "poi_bubble_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001734), "poi_bubble_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001735), "poi_bubble_middle_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001736), "poi_bubble_middle_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001737), "poi_bubble_middle_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001738), "poi_bubble_middle_button_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001739), "poi_bubble_middle_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001741), "poi_bubble_middle_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001743), "poi_bubble_button_focused_wradiant_center.png");
        // Prefix 10018 mirrors 10016. Left, left_top, left_bottom and wradiant left use
        // middle_button files, and the right side keeps plain poi_bubble_button files. The three
        // prefixes differ only in which side draws middle_button files: the right in 10016, both
        // in 10017, the left in 10018.
        imageFileNames.put(BoxingCache.valueOf(1001810), "poi_bubble_middle_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001811), "poi_bubble_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001812), "poi_bubble_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001813), "poi_bubble_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001814), "poi_bubble_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001815), "poi_bubble_middle_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001816), "poi_bubble_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001817), "poi_bubble_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001818), "poi_bubble_middle_button_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001819), "poi_bubble_middle_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001821), "poi_bubble_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001823), "poi_bubble_button_unfocused_wradiant_center.png");
        // The focused half of prefix 10018 uses middle_button files at 30, 35, 38 and 39 and plain
        // button files everywhere else.
        imageFileNames.put(BoxingCache.valueOf(1001830), "poi_bubble_middle_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001831), "poi_bubble_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001832), "poi_bubble_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001833), "poi_bubble_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001834), "poi_bubble_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001835), "poi_bubble_middle_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001836), "poi_bubble_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001837), "poi_bubble_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001838), "poi_bubble_middle_button_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001839), "poi_bubble_middle_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001841), "poi_bubble_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001843), "poi_bubble_button_focused_wradiant_center.png");
        // Prefix 10023 holds the nine unfocused pieces only. It is filled before prefix 10019,
        // which has no effect on lookups.
        imageFileNames.put(BoxingCache.valueOf(1002310), "poi_details_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002311), "poi_details_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002312), "poi_details_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002313), "poi_details_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002314), "poi_details_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1002315), "poi_details_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002316), "poi_details_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002317), "poi_details_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002318), "poi_details_bg_unfocused_left_bottom.png");
        // Prefix 10024 holds the nine unfocused pieces only, with dark_title in the file names.
        imageFileNames.put(BoxingCache.valueOf(1002410), "poi_details_dark_title_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002411), "poi_details_dark_title_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002412), "poi_details_dark_title_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002413), "poi_details_dark_title_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002414), "poi_details_dark_title_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1002415), "poi_details_dark_title_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002416), "poi_details_dark_title_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002417), "poi_details_dark_title_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002418), "poi_details_dark_title_unfocused_left_bottom.png");
        // Prefix 10019 has nine plain unfocused pieces plus wradiant left, right and center at
        // 1001919, 1001921 and 1001923. Like the other popup groups that follow it, it has no
        // focused keys, so slots 30 and up return null.
        imageFileNames.put(BoxingCache.valueOf(1001910), "popup_top_area_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001911), "popup_top_area_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001912), "popup_top_area_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001913), "popup_top_area_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001914), "popup_top_area_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1001915), "popup_top_area_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001916), "popup_top_area_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1001917), "popup_top_area_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1001918), "popup_top_area_bg_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10019, each key 9 above its plain side or center key.
        imageFileNames.put(BoxingCache.valueOf(1001919), "popup_top_area_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1001921), "popup_top_area_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1001923), "popup_top_area_bg_unfocused_wradiant_center.png");
        // Prefix 10020 uses the same twelve-key unfocused layout as 10019, with popup_bottom_area
        // file names.
        imageFileNames.put(BoxingCache.valueOf(1002010), "popup_bottom_area_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002011), "popup_bottom_area_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002012), "popup_bottom_area_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002013), "popup_bottom_area_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002014), "popup_bottom_area_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1002015), "popup_bottom_area_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002016), "popup_bottom_area_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002017), "popup_bottom_area_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002018), "popup_bottom_area_bg_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10020 at 19, 21 and 23.
        imageFileNames.put(BoxingCache.valueOf(1002019), "popup_bottom_area_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002021), "popup_bottom_area_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002023), "popup_bottom_area_bg_unfocused_wradiant_center.png");
        // Prefix 10021 uses the same twelve-key unfocused layout with popup_bg file names.
        imageFileNames.put(BoxingCache.valueOf(1002110), "popup_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002111), "popup_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002112), "popup_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002113), "popup_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002114), "popup_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1002115), "popup_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002116), "popup_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002117), "popup_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002118), "popup_bg_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10021.
        imageFileNames.put(BoxingCache.valueOf(1002119), "popup_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002121), "popup_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002123), "popup_bg_unfocused_wradiant_center.png");
        // Prefix 10022 uses the same twelve-key unfocused layout with
        // popup_bottom_area_single_line file names.
        imageFileNames.put(BoxingCache.valueOf(1002210), "popup_bottom_area_single_line_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002211), "popup_bottom_area_single_line_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002212), "popup_bottom_area_single_line_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002213), "popup_bottom_area_single_line_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002214), "popup_bottom_area_single_line_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1002215), "popup_bottom_area_single_line_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002216), "popup_bottom_area_single_line_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002217), "popup_bottom_area_single_line_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002218), "popup_bottom_area_single_line_bg_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10022, the last popup group.
        imageFileNames.put(BoxingCache.valueOf(1002219), "popup_bottom_area_single_line_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002221), "popup_bottom_area_single_line_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002223), "popup_bottom_area_single_line_bg_unfocused_wradiant_center.png");
        // Prefix 10026 holds the nine unfocused combo box pieces. Its focused forms live under the
        // separate prefixes 10027, 10028 and 10029 rather than at slots 30 to 38 of 10026, so
        // 1002630 returns null.
        imageFileNames.put(BoxingCache.valueOf(1002610), "combo_box_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002611), "combo_box_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002612), "combo_box_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002613), "combo_box_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002614), "combo_box_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1002615), "combo_box_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002616), "combo_box_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002617), "combo_box_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002618), "combo_box_bg_unfocused_left_bottom.png");
        // Prefix 10027 stores focused pieces at slots 30 to 43 under a prefix of its own. Its top
        // corners 35 and 36 name the corner files, while its bottom corner slots 37 and 38 name
        // the plain bottom file.
        imageFileNames.put(BoxingCache.valueOf(1002730), "combo_box_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002731), "combo_box_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002732), "combo_box_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002733), "combo_box_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002734), "combo_box_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1002735), "combo_box_bg_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002736), "combo_box_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002737), "combo_box_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002738), "combo_box_bg_focused_bottom.png");
        // Focused wradiant keys 39, 41 and 43. All three focused combo box prefixes name the same
        // three wradiant files.
        imageFileNames.put(BoxingCache.valueOf(1002739), "combo_box_bg_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002741), "combo_box_bg_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002743), "combo_box_bg_focused_wradiant_center.png");
        // Prefix 10028 uses edge files for all four corners. left_top 35 and right_top 36 take the
        // top file, and right_bottom 37 and left_bottom 38 take the bottom file, so none of its
        // keys names a corner file.
        imageFileNames.put(BoxingCache.valueOf(1002830), "combo_box_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002831), "combo_box_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002832), "combo_box_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002833), "combo_box_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002834), "combo_box_bg_focused_center.png");
        // left_top 1002835 returns the same string as top 1002831.
        imageFileNames.put(BoxingCache.valueOf(1002835), "combo_box_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002836), "combo_box_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002837), "combo_box_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002838), "combo_box_bg_focused_bottom.png");
        // Wradiant keys for prefix 10028 name the same files as those of prefix 10027.
        imageFileNames.put(BoxingCache.valueOf(1002839), "combo_box_bg_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002841), "combo_box_bg_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002843), "combo_box_bg_focused_wradiant_center.png");
        // Prefix 10029 reverses 10027. Its top corners 35 and 36 take the top file, and its bottom
        // corners 37 and 38 take the right_bottom and left_bottom corner files.
        imageFileNames.put(BoxingCache.valueOf(1002930), "combo_box_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002931), "combo_box_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002932), "combo_box_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002933), "combo_box_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002934), "combo_box_bg_focused_center.png");
        // left_top and right_top here both return combo_box_bg_focused_top.png, the same string as
        // 1002931.
        imageFileNames.put(BoxingCache.valueOf(1002935), "combo_box_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002936), "combo_box_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1002937), "combo_box_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1002938), "combo_box_bg_focused_left_bottom.png");
        // Wradiant keys for prefix 10029 at 39, 41 and 43, shared with the other two focused combo
        // box prefixes.
        imageFileNames.put(BoxingCache.valueOf(1002939), "combo_box_bg_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1002941), "combo_box_bg_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1002943), "combo_box_bg_focused_wradiant_center.png");
        // Prefix 10030 has only left 10, right 12 and center 14. No top, bottom or corner key
        // exists for it.
        imageFileNames.put(BoxingCache.valueOf(1003010), "line_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003012), "line_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003014), "line_unfocused_center.png");
        // Prefix 10063 stores the same three line files in bottom-row slots: bottom 13 gets the
        // center file, right_bottom 17 the right file and left_bottom 18 the left file. So 1006317
        // and 1003012 return the same string.
        imageFileNames.put(BoxingCache.valueOf(1006313), "line_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1006317), "line_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1006318), "line_unfocused_left.png");
        // Prefix 10031 holds nine plain unfocused pieces with no unfocused wradiant keys.
        imageFileNames.put(BoxingCache.valueOf(1003110), "map_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003111), "map_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003112), "map_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003113), "map_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003114), "map_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003115), "map_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003116), "map_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003117), "map_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003118), "map_button_unfocused_left_bottom.png");
        // The focused half of prefix 10031 has nine plain pieces at 30 to 38 and the wradiant trio
        // at 39, 41 and 43.
        imageFileNames.put(BoxingCache.valueOf(1003130), "map_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003131), "map_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003132), "map_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003133), "map_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003134), "map_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003135), "map_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003136), "map_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003137), "map_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003138), "map_button_focused_left_bottom.png");
        // Focused wradiant keys are focused left, right and center plus 9.
        imageFileNames.put(BoxingCache.valueOf(1003139), "map_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003141), "map_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003143), "map_button_focused_wradiant_center.png");
        // Slots 60 to 68 add a third base, 60, so 1003160 through 1003168 hold night variants of
        // the nine positions. The slot is 60 plus the position code; for example, right_top 6
        // gives 1003166.
        imageFileNames.put(BoxingCache.valueOf(1003160), "map_button_night_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003161), "map_button_night_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003162), "map_button_night_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003163), "map_button_night_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003164), "map_button_night_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003165), "map_button_night_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003166), "map_button_night_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003167), "map_button_night_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003168), "map_button_night_unfocused_left_bottom.png");
        // Prefix 10032 holds the nine unfocused pieces only.
        imageFileNames.put(BoxingCache.valueOf(1003210), "nav_alert_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003211), "nav_alert_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003212), "nav_alert_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003213), "nav_alert_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003214), "nav_alert_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003215), "nav_alert_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003216), "nav_alert_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003217), "nav_alert_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003218), "nav_alert_bg_unfocused_left_bottom.png");
        // The unfocused half of prefix 10037 is a plain twelve-key set of route_a_button files.
        imageFileNames.put(BoxingCache.valueOf(1003710), "route_a_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003711), "route_a_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003712), "route_a_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003713), "route_a_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003714), "route_a_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003715), "route_a_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003716), "route_a_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003717), "route_a_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003718), "route_a_button_unfocused_left_bottom.png");
        // Unfocused wradiant trio of prefix 10037 at 19, 21 and 23.
        imageFileNames.put(BoxingCache.valueOf(1003719), "route_a_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003721), "route_a_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003723), "route_a_button_unfocused_wradiant_center.png");
        // The focused half of prefix 10037 reuses files across positions. Top 31 and center 34
        // both name the focused center file, left_top 35 names the left file and right_top 36 the
        // right file, while the bottom row keeps its own bottom and corner files. There are no
        // focused wradiant keys.
        imageFileNames.put(BoxingCache.valueOf(1003730), "route_a_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003731), "route_a_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003732), "route_a_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003733), "route_a_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003734), "route_a_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003735), "route_a_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003736), "route_a_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003737), "route_a_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003738), "route_a_button_focused_left_bottom.png");
        // Prefix 10038 mixes route_a and route_c files. Right 12, right_top 16, right_bottom 17
        // and wradiant right 21 name route_c_button files, and every other unfocused key names a
        // route_a_button file.
        imageFileNames.put(BoxingCache.valueOf(1003810), "route_a_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003811), "route_a_button_unfocused_top.png");
        // Right 1003812 is the first route_c name in this group; prefix 10037 names route_a right
        // at 1003712.
        imageFileNames.put(BoxingCache.valueOf(1003812), "route_c_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003813), "route_a_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003814), "route_a_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003815), "route_a_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003816), "route_c_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003817), "route_c_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003818), "route_a_button_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003819), "route_a_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003821), "route_c_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003823), "route_a_button_unfocused_wradiant_center.png");
        // The focused keys of prefix 10038 repeat the reuse pattern of 10037 but switch right 32,
        // right_top 36 and right_bottom 37 to route_a_roundcorner files. right_top 1003836 names
        // the roundcorner right file.
        imageFileNames.put(BoxingCache.valueOf(1003830), "route_a_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003831), "route_a_button_focused_center.png");
        // Right 1003832 and right_top 1003836 return the same roundcorner right string.
        imageFileNames.put(BoxingCache.valueOf(1003832), "route_a_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003833), "route_a_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003834), "route_a_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003835), "route_a_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003836), "route_a_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003837), "route_a_roundcorner_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003838), "route_a_button_focused_left_bottom.png");
        // Prefix 10039 holds the nine unfocused route_a_title pieces.
        imageFileNames.put(BoxingCache.valueOf(1003910), "route_a_title_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003911), "route_a_title_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003912), "route_a_title_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003913), "route_a_title_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003914), "route_a_title_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003915), "route_a_title_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003916), "route_a_title_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003917), "route_a_title_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003918), "route_a_title_unfocused_left_bottom.png");
        // The focused half of prefix 10039 flattens the bottom instead of the top. Bottom 33 and
        // center 34 both name the center file, right_bottom 37 names the right file and
        // left_bottom 38 the left file, while top and its corners keep their own files.
        imageFileNames.put(BoxingCache.valueOf(1003930), "route_a_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003931), "route_a_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003932), "route_a_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003933), "route_a_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003934), "route_a_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003935), "route_a_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003936), "route_a_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003937), "route_a_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003938), "route_a_button_focused_left.png");
        // Prefix 10040 is 10039 with right-side roundcorner files: right 12, right_top 16 and
        // right_bottom 17 name route_a_roundcorner_title files, and the other six name
        // route_a_title files.
        imageFileNames.put(BoxingCache.valueOf(1004010), "route_a_title_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004011), "route_a_title_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004012), "route_a_roundcorner_title_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004013), "route_a_title_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004014), "route_a_title_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004015), "route_a_title_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004016), "route_a_roundcorner_title_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004017), "route_a_roundcorner_title_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004018), "route_a_title_unfocused_left_bottom.png");
        // The focused half of prefix 10040 follows the focused pattern of 10039, with roundcorner
        // files at 32, 36 and 37. right_bottom 37 names the roundcorner right file, just as
        // 1004032 does.
        imageFileNames.put(BoxingCache.valueOf(1004030), "route_a_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004031), "route_a_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004032), "route_a_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004033), "route_a_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004034), "route_a_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004035), "route_a_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004036), "route_a_roundcorner_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004037), "route_a_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004038), "route_a_button_focused_left.png");
        // Prefix 10041 repeats the unfocused layout of 10037 with route_b_button files: nine plain
        // pieces and the wradiant trio.
        imageFileNames.put(BoxingCache.valueOf(1004110), "route_b_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004111), "route_b_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004112), "route_b_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004113), "route_b_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004114), "route_b_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004115), "route_b_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004116), "route_b_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004117), "route_b_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004118), "route_b_button_unfocused_left_bottom.png");
        // Unfocused wradiant trio for prefix 10041.
        imageFileNames.put(BoxingCache.valueOf(1004119), "route_b_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004121), "route_b_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004123), "route_b_button_unfocused_wradiant_center.png");
        // The focused half of prefix 10041 reuses files the same way as 10037: top and center name
        // the center file, and left_top and right_top name the left and right files.
        imageFileNames.put(BoxingCache.valueOf(1004130), "route_b_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004131), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004132), "route_b_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004133), "route_b_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004134), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004135), "route_b_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004136), "route_b_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004137), "route_b_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004138), "route_b_button_focused_left_bottom.png");
        // Prefix 10042 is to 10041 what 10038 is to 10037. Right 12, right_top 16, right_bottom 17
        // and wradiant right 21 name route_c_button files, and the rest name route_b_button files.
        imageFileNames.put(BoxingCache.valueOf(1004210), "route_b_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004211), "route_b_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004212), "route_c_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004213), "route_b_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004214), "route_b_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004215), "route_b_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004216), "route_c_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004217), "route_c_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004218), "route_b_button_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004219), "route_b_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004221), "route_c_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004223), "route_b_button_unfocused_wradiant_center.png");
        // Focused keys of prefix 10042 switch 32, 36 and 37 to route_b_roundcorner files. 1004236
        // names the roundcorner right file, the same string as 1004232.
        imageFileNames.put(BoxingCache.valueOf(1004230), "route_b_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004231), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004232), "route_b_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004233), "route_b_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004234), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004235), "route_b_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004236), "route_b_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004237), "route_b_roundcorner_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004238), "route_b_button_focused_left_bottom.png");
        // Prefix 10119 draws from three families. route_a supplies left 10, bottom 13, left
        // corners 15 and 18, and wradiant left and center. route_b supplies top 11 and center 14.
        // route_c supplies right 12, right corners 16 and 17, and wradiant right 21.
        imageFileNames.put(BoxingCache.valueOf(1011910), "route_a_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011911), "route_b_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011912), "route_c_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011913), "route_a_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011914), "route_b_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011915), "route_a_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011916), "route_c_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011917), "route_c_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011918), "route_a_button_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011919), "route_a_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011921), "route_c_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011923), "route_a_button_unfocused_wradiant_center.png");
        // Focused prefix 10119 uses route_b files only, with roundcorner names on both sides: left
        // 30, right 32, left_top 35 as the roundcorner left file, right_top 36 as the roundcorner
        // right file, and both bottom corners.
        imageFileNames.put(BoxingCache.valueOf(1011930), "route_b_roundcorner_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011931), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011932), "route_b_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011933), "route_b_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011934), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011935), "route_b_roundcorner_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011936), "route_b_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011937), "route_b_roundcorner_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011938), "route_b_roundcorner_button_focused_left_bottom.png");
        // Prefix 10118 holds route_b title pieces with roundcorner files on every side and corner
        // (10, 12, 15-18), and plain title files for top 11, bottom 13 and center 14.
        imageFileNames.put(BoxingCache.valueOf(1011810), "route_b_roundcorner_title_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011811), "route_b_title_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011812), "route_b_roundcorner_title_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011813), "route_b_title_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011814), "route_b_title_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011815), "route_b_roundcorner_title_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011816), "route_b_roundcorner_title_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011817), "route_b_roundcorner_title_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011818), "route_b_roundcorner_title_unfocused_left_bottom.png");
        // The focused half of prefix 10118 flattens the bottom like 10039: bottom 33 names the
        // center file, and the bottom corners 37 and 38 name the roundcorner right and left files.
        // The top corners keep roundcorner corner files.
        imageFileNames.put(BoxingCache.valueOf(1011830), "route_b_roundcorner_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011831), "route_b_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011832), "route_b_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011833), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011834), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011835), "route_b_roundcorner_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011836), "route_b_roundcorner_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011837), "route_b_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011838), "route_b_roundcorner_button_focused_left.png");
        // Prefix 10043 holds the nine unfocused route_b_title pieces, the route_b counterpart of
        // 10039.
        imageFileNames.put(BoxingCache.valueOf(1004310), "route_b_title_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004311), "route_b_title_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004312), "route_b_title_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004313), "route_b_title_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004314), "route_b_title_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004315), "route_b_title_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004316), "route_b_title_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004317), "route_b_title_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004318), "route_b_title_unfocused_left_bottom.png");
        // The focused half of prefix 10043 flattens the bottom: 33 and 34 name the center file, 37
        // the right file and 38 the left file.
        imageFileNames.put(BoxingCache.valueOf(1004330), "route_b_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004331), "route_b_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004332), "route_b_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004333), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004334), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004335), "route_b_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004336), "route_b_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004337), "route_b_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004338), "route_b_button_focused_left.png");
        // Prefix 10044 mirrors 10040 for route_b: right 12, right_top 16 and right_bottom 17 name
        // roundcorner title files.
        imageFileNames.put(BoxingCache.valueOf(1004410), "route_b_title_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004411), "route_b_title_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004412), "route_b_roundcorner_title_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004413), "route_b_title_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004414), "route_b_title_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004415), "route_b_title_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004416), "route_b_roundcorner_title_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004417), "route_b_roundcorner_title_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004418), "route_b_title_unfocused_left_bottom.png");
        // Focused prefix 10044 uses roundcorner files at 32, 36 and 37, with 37 repeating the
        // roundcorner right file, and flattens bottom 33 to the center file.
        imageFileNames.put(BoxingCache.valueOf(1004430), "route_b_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004431), "route_b_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004432), "route_b_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004433), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004434), "route_b_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004435), "route_b_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004436), "route_b_roundcorner_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004437), "route_b_roundcorner_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004438), "route_b_button_focused_left.png");
        // Prefix 10121 is laid out like 10119, except that route_c rather than route_b supplies
        // top 11 and center 14. route_a still covers the left side, bottom and wradiant left and
        // center.
        imageFileNames.put(BoxingCache.valueOf(1012110), "route_a_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012111), "route_c_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012112), "route_c_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012113), "route_a_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012114), "route_c_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012115), "route_a_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012116), "route_c_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012117), "route_c_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012118), "route_a_button_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012119), "route_a_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012121), "route_c_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012123), "route_a_button_unfocused_wradiant_center.png");
        // Focused prefix 10121 uses route_c files only. Left 30, left_top 35 and left_bottom 38
        // name roundcorner files, while the right side keeps plain files. Top 31 and center 34
        // both name the center file.
        imageFileNames.put(BoxingCache.valueOf(1012130), "route_c_roundcorner_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012131), "route_c_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012132), "route_c_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012133), "route_c_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012134), "route_c_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012135), "route_c_roundcorner_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012136), "route_c_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012137), "route_c_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012138), "route_c_roundcorner_button_focused_left_bottom.png");
        // Prefix 10120 puts roundcorner title files on the left side (10, 15, 18) and plain
        // route_c title files on the right, the mirror of prefix 10044.
        imageFileNames.put(BoxingCache.valueOf(1012010), "route_c_roundcorner_title_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012011), "route_c_title_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012012), "route_c_title_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012013), "route_c_title_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012014), "route_c_title_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012015), "route_c_roundcorner_title_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012016), "route_c_title_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012017), "route_c_title_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012018), "route_c_roundcorner_title_unfocused_left_bottom.png");
        // The focused half of prefix 10120 flattens the bottom: 33 and 34 name the center file, 37
        // the plain right file and 38 the roundcorner left file.
        imageFileNames.put(BoxingCache.valueOf(1012030), "route_c_roundcorner_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012031), "route_c_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012032), "route_c_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012033), "route_c_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012034), "route_c_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012035), "route_c_roundcorner_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012036), "route_c_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012037), "route_c_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012038), "route_c_roundcorner_button_focused_left.png");
        // Prefix 10045 is a plain twelve-key unfocused set of route_c_button files.
        imageFileNames.put(BoxingCache.valueOf(1004510), "route_c_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004511), "route_c_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004512), "route_c_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004513), "route_c_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004514), "route_c_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004515), "route_c_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004516), "route_c_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004517), "route_c_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004518), "route_c_button_unfocused_left_bottom.png");
        // Unfocused wradiant trio for prefix 10045.
        imageFileNames.put(BoxingCache.valueOf(1004519), "route_c_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004521), "route_c_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004523), "route_c_button_unfocused_wradiant_center.png");
        // The focused half of prefix 10045 reuses files like 10037: top and center name the center
        // file, and the top corners name the left and right files.
        imageFileNames.put(BoxingCache.valueOf(1004530), "route_c_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004531), "route_c_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004532), "route_c_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004533), "route_c_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004534), "route_c_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004535), "route_c_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004536), "route_c_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004537), "route_c_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004538), "route_c_button_focused_left_bottom.png");
        // Prefix 10046 holds the nine unfocused route_c_title pieces.
        imageFileNames.put(BoxingCache.valueOf(1004610), "route_c_title_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004611), "route_c_title_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004612), "route_c_title_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004613), "route_c_title_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004614), "route_c_title_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004615), "route_c_title_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004616), "route_c_title_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004617), "route_c_title_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004618), "route_c_title_unfocused_left_bottom.png");
        // The focused half of prefix 10046 flattens the bottom: 33 and 34 name the center file, 37
        // the right file and 38 the left file.
        imageFileNames.put(BoxingCache.valueOf(1004630), "route_c_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004631), "route_c_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004632), "route_c_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004633), "route_c_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004634), "route_c_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004635), "route_c_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004636), "route_c_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004637), "route_c_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004638), "route_c_button_focused_left.png");
        // Prefix 10047 is a complete 24-key group: slots 10-18, 19, 21, 23, 30-38, 39, 41 and 43.
        imageFileNames.put(BoxingCache.valueOf(1004710), "route_style_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004711), "route_style_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004712), "route_style_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004713), "route_style_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004714), "route_style_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004715), "route_style_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004716), "route_style_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004717), "route_style_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004718), "route_style_button_unfocused_left_bottom.png");
        // Unfocused wradiant trio for prefix 10047.
        imageFileNames.put(BoxingCache.valueOf(1004719), "route_style_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004721), "route_style_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004723), "route_style_button_unfocused_wradiant_center.png");
        // Focused plain pieces for prefix 10047, each 20 above the unfocused key for the same
        // position.
        imageFileNames.put(BoxingCache.valueOf(1004730), "route_style_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004731), "route_style_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004732), "route_style_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004733), "route_style_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004734), "route_style_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004735), "route_style_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004736), "route_style_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004737), "route_style_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004738), "route_style_button_focused_left_bottom.png");
        // Focused wradiant trio completing prefix 10047.
        imageFileNames.put(BoxingCache.valueOf(1004739), "route_style_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004741), "route_style_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004743), "route_style_button_focused_wradiant_center.png");
        // Prefix 10049 holds twelve unfocused map_shadow_button keys and no focused ones. The
        // focused map_shadow_button files are stored under prefix 10075 further down.
        imageFileNames.put(BoxingCache.valueOf(1004910), "map_shadow_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004911), "map_shadow_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004912), "map_shadow_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004913), "map_shadow_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004914), "map_shadow_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1004915), "map_shadow_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004916), "map_shadow_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1004917), "map_shadow_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1004918), "map_shadow_button_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10049.
        imageFileNames.put(BoxingCache.valueOf(1004919), "map_shadow_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1004921), "map_shadow_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1004923), "map_shadow_button_unfocused_wradiant_center.png");
        // Prefix 10034 holds twelve unfocused nav_turn_bg keys: nine plain pieces and the wradiant
        // trio.
        imageFileNames.put(BoxingCache.valueOf(1003410), "nav_turn_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003411), "nav_turn_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003412), "nav_turn_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003413), "nav_turn_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003414), "nav_turn_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1003415), "nav_turn_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003416), "nav_turn_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1003417), "nav_turn_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1003418), "nav_turn_bg_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10034.
        imageFileNames.put(BoxingCache.valueOf(1003419), "nav_turn_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1003421), "nav_turn_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1003423), "nav_turn_bg_unfocused_wradiant_center.png");
        // Prefix 10052 uses the twelve-key unfocused layout with summary_item_turn_bg files.
        imageFileNames.put(BoxingCache.valueOf(1005210), "summary_item_turn_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005211), "summary_item_turn_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005212), "summary_item_turn_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005213), "summary_item_turn_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005214), "summary_item_turn_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1005215), "summary_item_turn_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005216), "summary_item_turn_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005217), "summary_item_turn_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005218), "summary_item_turn_bg_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10052.
        imageFileNames.put(BoxingCache.valueOf(1005219), "summary_item_turn_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005221), "summary_item_turn_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005223), "summary_item_turn_bg_unfocused_wradiant_center.png");
        // Prefix 10053 uses the same twelve-key layout with summary_item_turn_star_bg files.
        imageFileNames.put(BoxingCache.valueOf(1005310), "summary_item_turn_star_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005311), "summary_item_turn_star_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005312), "summary_item_turn_star_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005313), "summary_item_turn_star_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005314), "summary_item_turn_star_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1005315), "summary_item_turn_star_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005316), "summary_item_turn_star_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005317), "summary_item_turn_star_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005318), "summary_item_turn_star_bg_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10053.
        imageFileNames.put(BoxingCache.valueOf(1005319), "summary_item_turn_star_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005321), "summary_item_turn_star_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005323), "summary_item_turn_star_bg_unfocused_wradiant_center.png");
        // Prefixes 10060, 10061 and 10062 each hold twelve unfocused keys and differ only in the
        // color word of their file names: gray, then yellow, then red. Adding 100 to a key moves
        // to the same position in the next color, so 1006014 plus 100 is 1006114.
        imageFileNames.put(BoxingCache.valueOf(1006010), "summary_item_traffic_gray_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1006011), "summary_item_traffic_gray_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006012), "summary_item_traffic_gray_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1006013), "summary_item_traffic_gray_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006014), "summary_item_traffic_gray_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1006015), "summary_item_traffic_gray_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006016), "summary_item_traffic_gray_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006017), "summary_item_traffic_gray_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006018), "summary_item_traffic_gray_bg_unfocused_left_bottom.png");
        // Wradiant trio for the gray prefix 10060.
        imageFileNames.put(BoxingCache.valueOf(1006019), "summary_item_traffic_gray_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1006021), "summary_item_traffic_gray_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1006023), "summary_item_traffic_gray_bg_unfocused_wradiant_center.png");
        // Yellow traffic group, prefix 10061, twelve unfocused keys.
        imageFileNames.put(BoxingCache.valueOf(1006110), "summary_item_traffic_yellow_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1006111), "summary_item_traffic_yellow_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006112), "summary_item_traffic_yellow_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1006113), "summary_item_traffic_yellow_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006114), "summary_item_traffic_yellow_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1006115), "summary_item_traffic_yellow_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006116), "summary_item_traffic_yellow_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006117), "summary_item_traffic_yellow_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006118), "summary_item_traffic_yellow_bg_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10061.
        imageFileNames.put(BoxingCache.valueOf(1006119), "summary_item_traffic_yellow_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1006121), "summary_item_traffic_yellow_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1006123), "summary_item_traffic_yellow_bg_unfocused_wradiant_center.png");
        // Red traffic group, prefix 10062, twelve unfocused keys.
        imageFileNames.put(BoxingCache.valueOf(1006210), "summary_item_traffic_red_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1006211), "summary_item_traffic_red_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006212), "summary_item_traffic_red_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1006213), "summary_item_traffic_red_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006214), "summary_item_traffic_red_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1006215), "summary_item_traffic_red_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006216), "summary_item_traffic_red_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006217), "summary_item_traffic_red_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006218), "summary_item_traffic_red_bg_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10062.
        imageFileNames.put(BoxingCache.valueOf(1006219), "summary_item_traffic_red_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1006221), "summary_item_traffic_red_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1006223), "summary_item_traffic_red_bg_unfocused_wradiant_center.png");
        // Prefix 10055 holds nine unfocused plain pieces, with no unfocused wradiant keys.
        imageFileNames.put(BoxingCache.valueOf(1005510), "map_dropup_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005511), "map_dropup_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005512), "map_dropup_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005513), "map_dropup_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005514), "map_dropup_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1005515), "map_dropup_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005516), "map_dropup_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005517), "map_dropup_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005518), "map_dropup_button_unfocused_left_bottom.png");
        // The focused half of prefix 10055 has nine plain pieces and the wradiant trio at 39, 41
        // and 43.
        imageFileNames.put(BoxingCache.valueOf(1005530), "map_dropup_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005531), "map_dropup_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005532), "map_dropup_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005533), "map_dropup_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005534), "map_dropup_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1005535), "map_dropup_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005536), "map_dropup_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005537), "map_dropup_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005538), "map_dropup_button_focused_left_bottom.png");
        // Focused wradiant trio for prefix 10055.
        imageFileNames.put(BoxingCache.valueOf(1005539), "map_dropup_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005541), "map_dropup_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005543), "map_dropup_button_focused_wradiant_center.png");
        // Prefix 10056 holds the nine unfocused pieces only.
        imageFileNames.put(BoxingCache.valueOf(1005610), "map_small_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005611), "map_small_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005612), "map_small_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005613), "map_small_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005614), "map_small_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1005615), "map_small_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005616), "map_small_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005617), "map_small_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005618), "map_small_button_unfocused_left_bottom.png");
        // Prefix 10058 holds twelve unfocused keys: nine plain pieces and the wradiant trio.
        imageFileNames.put(BoxingCache.valueOf(1005810), "sort_type_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005811), "sort_type_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005812), "sort_type_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005813), "sort_type_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005814), "sort_type_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1005815), "sort_type_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005816), "sort_type_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005817), "sort_type_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005818), "sort_type_button_unfocused_left_bottom.png");
        // Unfocused wradiant trio for prefix 10058.
        imageFileNames.put(BoxingCache.valueOf(1005819), "sort_type_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005821), "sort_type_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005823), "sort_type_button_unfocused_wradiant_center.png");
        // Focused plain pieces for prefix 10058 at slots 30 to 38.
        imageFileNames.put(BoxingCache.valueOf(1005830), "sort_type_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005831), "sort_type_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005832), "sort_type_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005833), "sort_type_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005834), "sort_type_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1005835), "sort_type_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005836), "sort_type_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005837), "sort_type_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005838), "sort_type_button_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005839), "sort_type_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005841), "sort_type_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005843), "sort_type_button_unfocused_wradiant_center.png");
        // Prefix 10059 has three keys: top 11, bottom 13 and center 14.
        imageFileNames.put(BoxingCache.valueOf(1005911), "sort_type_line_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005913), "sort_type_line_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005914), "sort_type_line_unfocused_center.png");
        // Prefix 10057 is a complete 24-key group of progressbar files.
        imageFileNames.put(BoxingCache.valueOf(1005710), "progressbar_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005711), "progressbar_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005712), "progressbar_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005713), "progressbar_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005714), "progressbar_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1005715), "progressbar_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005716), "progressbar_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005717), "progressbar_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005718), "progressbar_unfocused_left_bottom.png");
        // Unfocused wradiant trio for prefix 10057.
        imageFileNames.put(BoxingCache.valueOf(1005719), "progressbar_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005721), "progressbar_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005723), "progressbar_unfocused_wradiant_center.png");
        // Focused half of prefix 10057, slots 30 to 38.
        imageFileNames.put(BoxingCache.valueOf(1005730), "progressbar_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005731), "progressbar_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005732), "progressbar_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005733), "progressbar_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005734), "progressbar_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1005735), "progressbar_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005736), "progressbar_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1005737), "progressbar_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1005738), "progressbar_focused_left_bottom.png");
        // Focused wradiant trio for prefix 10057.
        imageFileNames.put(BoxingCache.valueOf(1005739), "progressbar_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1005741), "progressbar_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1005743), "progressbar_focused_wradiant_center.png");
        // Prefix 10067 holds the nine unfocused banner pieces.
        imageFileNames.put(BoxingCache.valueOf(1006710), "map_semi_transparent_banner_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1006711), "map_semi_transparent_banner_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006712), "map_semi_transparent_banner_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1006713), "map_semi_transparent_banner_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006714), "map_semi_transparent_banner_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1006715), "map_semi_transparent_banner_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006716), "map_semi_transparent_banner_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006717), "map_semi_transparent_banner_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006718), "map_semi_transparent_banner_unfocused_left_bottom.png");
        // Prefix 10068 has four keys: top 11, bottom 13, center 14 and center wradiant 23.
        imageFileNames.put(BoxingCache.valueOf(1006811), "street_table_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1006813), "street_table_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006814), "street_table_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1006823), "street_table_bg_unfocused_wradiant_center.png");
        // Prefix 10069 has only bottom 13 and center 14, and both name the same files as prefix
        // 10067, so 1006913 and 1006713 return the same string.
        imageFileNames.put(BoxingCache.valueOf(1006913), "map_semi_transparent_banner_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1006914), "map_semi_transparent_banner_unfocused_center.png");
        // Prefix 10072 holds nine unfocused pure_white_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1007210), "pure_white_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1007211), "pure_white_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007212), "pure_white_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007213), "pure_white_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007214), "pure_white_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1007215), "pure_white_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007216), "pure_white_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007217), "pure_white_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007218), "pure_white_bg_unfocused_left_bottom.png");
        // Prefix 10073 holds nine unfocused semi_transparent_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1007310), "semi_transparent_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1007311), "semi_transparent_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007312), "semi_transparent_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007313), "semi_transparent_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007314), "semi_transparent_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1007315), "semi_transparent_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007316), "semi_transparent_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007317), "semi_transparent_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007318), "semi_transparent_bg_unfocused_left_bottom.png");
        // Prefix 10125 has a single key, center 1012514, which names the semi_transparent center
        // file. Every other slot under 10125 returns null.
        imageFileNames.put(BoxingCache.valueOf(1012514), "semi_transparent_bg_unfocused_center.png");
        // Prefix 10074 holds twelve unfocused map_shadow_green_button keys.
        imageFileNames.put(BoxingCache.valueOf(1007410), "map_shadow_green_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1007411), "map_shadow_green_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007412), "map_shadow_green_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007413), "map_shadow_green_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007414), "map_shadow_green_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1007415), "map_shadow_green_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007416), "map_shadow_green_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007417), "map_shadow_green_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007418), "map_shadow_green_button_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10074.
        imageFileNames.put(BoxingCache.valueOf(1007419), "map_shadow_green_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1007421), "map_shadow_green_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007423), "map_shadow_green_button_unfocused_wradiant_center.png");
        // Prefix 10075 stores focused map_shadow_button files at slots 10 to 23, the slot numbers
        // other groups use for unfocused pieces. For this prefix the slot does not show focus, and
        // a lookup of 1007530 returns null.
        imageFileNames.put(BoxingCache.valueOf(1007510), "map_shadow_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1007511), "map_shadow_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007512), "map_shadow_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007513), "map_shadow_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007514), "map_shadow_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1007515), "map_shadow_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007516), "map_shadow_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007517), "map_shadow_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007518), "map_shadow_button_focused_left_bottom.png");
        // Wradiant keys for prefix 10075 at 19, 21 and 23.
        imageFileNames.put(BoxingCache.valueOf(1007519), "map_shadow_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1007521), "map_shadow_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007523), "map_shadow_button_focused_wradiant_center.png");
        // Prefix 10080 holds nine unfocused nav_controls pieces. Right 12, right_top 16 and
        // right_bottom 17 name middle_bg files, and the other six name plain bg files.
        imageFileNames.put(BoxingCache.valueOf(1008010), "nav_controls_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1008011), "nav_controls_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008012), "nav_controls_middle_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1008013), "nav_controls_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008014), "nav_controls_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008015), "nav_controls_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008016), "nav_controls_middle_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008017), "nav_controls_middle_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008018), "nav_controls_bg_unfocused_left_bottom.png");
        // The focused counterpart of 10080 is prefix 10076 at slots 30 to 38, not 10080 itself.
        // The same split applies: 32, 36 and 37 name middle_bg files.
        imageFileNames.put(BoxingCache.valueOf(1007630), "nav_controls_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1007631), "nav_controls_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007632), "nav_controls_middle_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007633), "nav_controls_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007634), "nav_controls_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1007635), "nav_controls_bg_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007636), "nav_controls_middle_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007637), "nav_controls_middle_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007638), "nav_controls_bg_focused_left_bottom.png");
        // Prefix 10081 has six keys and no left-side ones: top, right, bottom, center, right_top
        // and right_bottom. A lookup of 1008110 returns null.
        imageFileNames.put(BoxingCache.valueOf(1008111), "nav_controls_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008112), "nav_controls_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1008113), "nav_controls_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008114), "nav_controls_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008116), "nav_controls_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008117), "nav_controls_bg_unfocused_right_bottom.png");
        // Prefix 10077 is the focused counterpart of 10081, with the same six positions at 31, 32,
        // 33, 34, 36 and 37.
        imageFileNames.put(BoxingCache.valueOf(1007731), "nav_controls_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007732), "nav_controls_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007733), "nav_controls_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007734), "nav_controls_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1007736), "nav_controls_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007737), "nav_controls_bg_focused_right_bottom.png");
        // Prefix 10082 has all nine unfocused positions. The bottom row (13, 17, 18) names
        // middle_bg_landscape files, and the other six name plain bg files.
        imageFileNames.put(BoxingCache.valueOf(1008210), "nav_controls_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1008211), "nav_controls_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008212), "nav_controls_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1008213), "nav_controls_middle_bg_landscape_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008214), "nav_controls_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008215), "nav_controls_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008216), "nav_controls_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008217), "nav_controls_middle_bg_landscape_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008218), "nav_controls_middle_bg_landscape_unfocused_left_bottom.png");
        // Prefix 10078 is the focused counterpart of 10082, with landscape files at 33, 37 and 38.
        imageFileNames.put(BoxingCache.valueOf(1007830), "nav_controls_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1007831), "nav_controls_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007832), "nav_controls_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007833), "nav_controls_middle_bg_landscape_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007834), "nav_controls_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1007835), "nav_controls_bg_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007836), "nav_controls_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1007837), "nav_controls_middle_bg_landscape_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007838), "nav_controls_middle_bg_landscape_focused_left_bottom.png");
        // Prefix 10083 has six keys and no top-row ones: left, right, bottom, center, right_bottom
        // and left_bottom.
        imageFileNames.put(BoxingCache.valueOf(1008310), "nav_controls_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1008312), "nav_controls_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1008313), "nav_controls_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008314), "nav_controls_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008317), "nav_controls_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008318), "nav_controls_bg_unfocused_left_bottom.png");
        // Prefix 10079 is the focused counterpart of 10083, at 30, 32, 33, 34, 37 and 38.
        imageFileNames.put(BoxingCache.valueOf(1007930), "nav_controls_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1007932), "nav_controls_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1007933), "nav_controls_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007934), "nav_controls_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1007937), "nav_controls_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1007938), "nav_controls_bg_focused_left_bottom.png");
        // Prefix 10084 has four keys: top, bottom, center and center wradiant.
        imageFileNames.put(BoxingCache.valueOf(1008411), "nav_header_progress_bar_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008413), "nav_header_progress_bar_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008414), "nav_header_progress_bar_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008423), "nav_header_progress_bar_unfocused_wradiant_center.png");
        // Prefix 10085 has three keys: top, bottom and center.
        imageFileNames.put(BoxingCache.valueOf(1008511), "suggest_route_header_bar_blue_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008513), "suggest_route_header_bar_blue_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008514), "suggest_route_header_bar_blue_bg_unfocused_center.png");
        // Prefix 10086 has four keys, 11, 13, 14 and 23, like the list_item groups.
        imageFileNames.put(BoxingCache.valueOf(1008611), "list_ad_item_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008613), "list_ad_item_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008614), "list_ad_item_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008623), "list_ad_item_unfocused_wradiant_center.png");
        // Prefix 10088 holds nine unfocused nav_controls pieces, all plain bg files.
        imageFileNames.put(BoxingCache.valueOf(1008810), "nav_controls_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1008811), "nav_controls_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008812), "nav_controls_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1008813), "nav_controls_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008814), "nav_controls_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008815), "nav_controls_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008816), "nav_controls_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008817), "nav_controls_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008818), "nav_controls_bg_unfocused_left_bottom.png");
        // Prefix 10087 holds the nine focused counterparts at slots 30 to 38.
        imageFileNames.put(BoxingCache.valueOf(1008730), "nav_controls_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1008731), "nav_controls_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008732), "nav_controls_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1008733), "nav_controls_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008734), "nav_controls_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008735), "nav_controls_bg_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008736), "nav_controls_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008737), "nav_controls_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008738), "nav_controls_bg_focused_left_bottom.png");
        // Prefix 10089 has twelve unfocused keys with the wradiant trio, and nine focused plain
        // keys with no focused wradiant ones.
        imageFileNames.put(BoxingCache.valueOf(1008910), "quick_find_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1008911), "quick_find_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008912), "quick_find_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1008913), "quick_find_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008914), "quick_find_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008915), "quick_find_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008916), "quick_find_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008917), "quick_find_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008918), "quick_find_button_unfocused_left_bottom.png");
        // Unfocused wradiant trio for prefix 10089.
        imageFileNames.put(BoxingCache.valueOf(1008919), "quick_find_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1008921), "quick_find_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1008923), "quick_find_button_unfocused_wradiant_center.png");
        // Focused slots 30 to 38 for prefix 10089.
        imageFileNames.put(BoxingCache.valueOf(1008930), "quick_find_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1008931), "quick_find_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008932), "quick_find_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1008933), "quick_find_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008934), "quick_find_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1008935), "quick_find_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008936), "quick_find_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1008937), "quick_find_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1008938), "quick_find_button_focused_left_bottom.png");
        // Prefix 10090 holds twelve unfocused poi_bubble_green_button keys.
        imageFileNames.put(BoxingCache.valueOf(1009010), "poi_bubble_green_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009011), "poi_bubble_green_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009012), "poi_bubble_green_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009013), "poi_bubble_green_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009014), "poi_bubble_green_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009015), "poi_bubble_green_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009016), "poi_bubble_green_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009017), "poi_bubble_green_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009018), "poi_bubble_green_button_unfocused_left_bottom.png");
        // Wradiant trio for prefix 10090.
        imageFileNames.put(BoxingCache.valueOf(1009019), "poi_bubble_green_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009021), "poi_bubble_green_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009023), "poi_bubble_green_button_unfocused_wradiant_center.png");
        // Prefix 10091 repeats 10090 but names middle_green files at right 12, right_top 16,
        // right_bottom 17 and wradiant right 21.
        imageFileNames.put(BoxingCache.valueOf(1009110), "poi_bubble_green_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009111), "poi_bubble_green_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009112), "poi_bubble_middle_green_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009113), "poi_bubble_green_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009114), "poi_bubble_green_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009115), "poi_bubble_green_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009116), "poi_bubble_middle_green_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009117), "poi_bubble_middle_green_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009118), "poi_bubble_green_button_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009119), "poi_bubble_green_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009121), "poi_bubble_middle_green_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009123), "poi_bubble_green_button_unfocused_wradiant_center.png");
        // Prefix 10092 has four keys: top, bottom, center and center wradiant.
        imageFileNames.put(BoxingCache.valueOf(1009211), "poi_bubble_green_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009213), "poi_bubble_green_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009214), "poi_bubble_green_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009223), "poi_bubble_green_button_unfocused_wradiant_center.png");
        // Prefix 10093 has right-side and horizontal keys only: top, right, bottom, center,
        // right_top and right_bottom, with no left, left_top or left_bottom key.
        imageFileNames.put(BoxingCache.valueOf(1009311), "poi_bubble_green_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009312), "poi_bubble_green_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009313), "poi_bubble_green_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009314), "poi_bubble_green_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009316), "poi_bubble_green_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009317), "poi_bubble_green_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009319), "poi_bubble_middle_green_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009321), "poi_bubble_green_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009323), "poi_bubble_green_button_unfocused_wradiant_center.png");
        // Prefix 10094 holds nine unfocused input box pieces with disabled in the file names, a
        // third set beside those of prefix 10009.
        imageFileNames.put(BoxingCache.valueOf(1009410), "searchbox_inputbox_disabled_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009411), "searchbox_inputbox_disabled_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009412), "searchbox_inputbox_disabled_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009413), "searchbox_inputbox_disabled_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009414), "searchbox_inputbox_disabled_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009415), "searchbox_inputbox_disabled_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009416), "searchbox_inputbox_disabled_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009417), "searchbox_inputbox_disabled_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009418), "searchbox_inputbox_disabled_unfocused_left_bottom.png");
        // Prefix 10095 holds nine unfocused pieces.
        imageFileNames.put(BoxingCache.valueOf(1009510), "bottom_navigation_nav_bar_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009511), "bottom_navigation_nav_bar_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009512), "bottom_navigation_nav_bar_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009513), "bottom_navigation_nav_bar_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009514), "bottom_navigation_nav_bar_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009515), "bottom_navigation_nav_bar_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009516), "bottom_navigation_nav_bar_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009517), "bottom_navigation_nav_bar_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009518), "bottom_navigation_nav_bar_unfocused_left_bottom.png");
        // Prefix 10096 names route_style_middle_button files at right 12, right_top 16,
        // right_bottom 17 and wradiant right 21, and route_style_button files elsewhere.
        imageFileNames.put(BoxingCache.valueOf(1009610), "route_style_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009611), "route_style_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009612), "route_style_middle_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009613), "route_style_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009614), "route_style_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009615), "route_style_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009616), "route_style_middle_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009617), "route_style_middle_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009618), "route_style_button_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009619), "route_style_button_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009621), "route_style_middle_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009623), "route_style_button_unfocused_wradiant_center.png");
        // The focused half of prefix 10096 applies the same split at 32, 36, 37 and 41.
        imageFileNames.put(BoxingCache.valueOf(1009630), "route_style_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009631), "route_style_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009632), "route_style_middle_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009633), "route_style_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009634), "route_style_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009635), "route_style_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009636), "route_style_middle_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009637), "route_style_middle_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009638), "route_style_button_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009639), "route_style_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1009641), "route_style_middle_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009643), "route_style_button_focused_wradiant_center.png");
        // Prefix 10098 flattens the left side. Left 10 names the center file, left_top 15 the top
        // file, left_bottom 18 the bottom file and wradiant left 19 the center wradiant file, so
        // none of its keys names a left edge or left corner file.
        imageFileNames.put(BoxingCache.valueOf(1009810), "route_style_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009811), "route_style_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009812), "route_style_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009813), "route_style_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009814), "route_style_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009815), "route_style_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009816), "route_style_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009817), "route_style_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009818), "route_style_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009819), "route_style_button_unfocused_wradiant_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009821), "route_style_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009823), "route_style_button_unfocused_wradiant_center.png");
        // The focused half of prefix 10098 flattens the left side the same way: 30, 35, 38 and 39
        // name center, top, bottom and center wradiant files.
        imageFileNames.put(BoxingCache.valueOf(1009830), "route_style_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009831), "route_style_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009832), "route_style_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009833), "route_style_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009834), "route_style_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009835), "route_style_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009836), "route_style_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009837), "route_style_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009838), "route_style_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009839), "route_style_button_focused_wradiant_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009841), "route_style_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009843), "route_style_button_focused_wradiant_center.png");
        // Prefix 10097 changes both sides. The left is flattened as in 10098, and right,
        // right_top, right_bottom and wradiant right name middle_button files as in 10096.
        imageFileNames.put(BoxingCache.valueOf(1009710), "route_style_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009711), "route_style_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009712), "route_style_middle_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009713), "route_style_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009714), "route_style_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009715), "route_style_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009716), "route_style_middle_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009717), "route_style_middle_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009718), "route_style_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009719), "route_style_button_unfocused_wradiant_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009721), "route_style_middle_button_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009723), "route_style_button_unfocused_wradiant_center.png");
        // The focused half of prefix 10097 combines the same two changes at slots 30 to 43.
        imageFileNames.put(BoxingCache.valueOf(1009730), "route_style_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009731), "route_style_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009732), "route_style_middle_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009733), "route_style_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009734), "route_style_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009735), "route_style_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009736), "route_style_middle_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009737), "route_style_middle_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009738), "route_style_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009739), "route_style_button_focused_wradiant_center.png");
        imageFileNames.put(BoxingCache.valueOf(1009741), "route_style_middle_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1009743), "route_style_button_focused_wradiant_center.png");
        // Prefix 10099 has three keys: top, bottom and center.
        imageFileNames.put(BoxingCache.valueOf(1009911), "nav_approaching_bar_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1009913), "nav_approaching_bar_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1009914), "nav_approaching_bar_bg_unfocused_center.png");
        // Prefix 10101 holds nine unfocused map_zoom_top_button pieces.
        imageFileNames.put(BoxingCache.valueOf(1010110), "map_zoom_top_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010111), "map_zoom_top_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010112), "map_zoom_top_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010113), "map_zoom_top_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010114), "map_zoom_top_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010115), "map_zoom_top_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010116), "map_zoom_top_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010117), "map_zoom_top_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010118), "map_zoom_top_button_unfocused_left_bottom.png");
        // The focused half of prefix 10101 has nine plain pieces and the wradiant trio.
        imageFileNames.put(BoxingCache.valueOf(1010130), "map_zoom_top_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010131), "map_zoom_top_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010132), "map_zoom_top_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010133), "map_zoom_top_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010134), "map_zoom_top_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010135), "map_zoom_top_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010136), "map_zoom_top_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010137), "map_zoom_top_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010138), "map_zoom_top_button_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010139), "map_zoom_top_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010141), "map_zoom_top_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010143), "map_zoom_top_button_focused_wradiant_center.png");
        // The night variant uses its own prefix, 10102, at slots 10 to 18, rather than slots 60 to
        // 68 as under prefix 10031, so the slot alone does not mark night pieces.
        imageFileNames.put(BoxingCache.valueOf(1010210), "map_zoom_top_button_night_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010211), "map_zoom_top_button_night_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010212), "map_zoom_top_button_night_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010213), "map_zoom_top_button_night_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010214), "map_zoom_top_button_night_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010215), "map_zoom_top_button_night_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010216), "map_zoom_top_button_night_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010217), "map_zoom_top_button_night_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010218), "map_zoom_top_button_night_unfocused_left_bottom.png");
        // Prefix 10103 holds nine unfocused map_zoom_bottom_button pieces.
        imageFileNames.put(BoxingCache.valueOf(1010310), "map_zoom_bottom_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010311), "map_zoom_bottom_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010312), "map_zoom_bottom_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010313), "map_zoom_bottom_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010314), "map_zoom_bottom_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010315), "map_zoom_bottom_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010316), "map_zoom_bottom_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010317), "map_zoom_bottom_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010318), "map_zoom_bottom_button_unfocused_left_bottom.png");
        // The focused half of prefix 10103 has nine plain pieces and the wradiant trio.
        imageFileNames.put(BoxingCache.valueOf(1010330), "map_zoom_bottom_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010331), "map_zoom_bottom_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010332), "map_zoom_bottom_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010333), "map_zoom_bottom_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010334), "map_zoom_bottom_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010335), "map_zoom_bottom_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010336), "map_zoom_bottom_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010337), "map_zoom_bottom_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010338), "map_zoom_bottom_button_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010339), "map_zoom_bottom_button_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010341), "map_zoom_bottom_button_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010343), "map_zoom_bottom_button_focused_wradiant_center.png");
        // Prefix 10104 holds the night variant of the bottom zoom button at slots 10 to 18.
        imageFileNames.put(BoxingCache.valueOf(1010410), "map_zoom_bottom_button_night_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010411), "map_zoom_bottom_button_night_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010412), "map_zoom_bottom_button_night_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010413), "map_zoom_bottom_button_night_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010414), "map_zoom_bottom_button_night_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010415), "map_zoom_bottom_button_night_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010416), "map_zoom_bottom_button_night_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010417), "map_zoom_bottom_button_night_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010418), "map_zoom_bottom_button_night_unfocused_left_bottom.png");
        // Prefix 10105 holds only focused tab pieces at slots 30 to 38, and prefix 10106 below
        // holds only unfocused ones at slots 10 to 18. Nothing under 10105 uses slots 10 to 18.
        imageFileNames.put(BoxingCache.valueOf(1010530), "onebox_tab_button_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010531), "onebox_tab_button_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010532), "onebox_tab_button_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010533), "onebox_tab_button_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010534), "onebox_tab_button_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010535), "onebox_tab_button_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010536), "onebox_tab_button_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010537), "onebox_tab_button_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010538), "onebox_tab_button_focused_left_bottom.png");
        // Prefix 10106 holds the nine unfocused onebox tab pieces.
        imageFileNames.put(BoxingCache.valueOf(1010610), "onebox_tab_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010611), "onebox_tab_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010612), "onebox_tab_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010613), "onebox_tab_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010614), "onebox_tab_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010615), "onebox_tab_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010616), "onebox_tab_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010617), "onebox_tab_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010618), "onebox_tab_button_unfocused_left_bottom.png");
        // Prefix 10107 holds nine unfocused places_header_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1010710), "places_header_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010711), "places_header_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010712), "places_header_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010713), "places_header_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010714), "places_header_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010715), "places_header_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010716), "places_header_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010717), "places_header_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010718), "places_header_bg_unfocused_left_bottom.png");
        // Prefix 10111 holds twelve unfocused drive_to_banner keys, with middle_bg files at 12,
        // 16, 17 and 21. Its focused counterpart is prefix 10108.
        imageFileNames.put(BoxingCache.valueOf(1011110), "drive_to_banner_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011111), "drive_to_banner_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011112), "drive_to_banner_middle_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011113), "drive_to_banner_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011114), "drive_to_banner_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011115), "drive_to_banner_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011116), "drive_to_banner_middle_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011117), "drive_to_banner_middle_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011118), "drive_to_banner_bg_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011119), "drive_to_banner_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011121), "drive_to_banner_middle_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011123), "drive_to_banner_bg_unfocused_wradiant_center.png");
        // Prefix 10108 stores the focused form of 10111 at slots 30 to 43, with middle_bg files at
        // 32, 36, 37 and 41.
        imageFileNames.put(BoxingCache.valueOf(1010830), "drive_to_banner_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010831), "drive_to_banner_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010832), "drive_to_banner_middle_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010833), "drive_to_banner_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010834), "drive_to_banner_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010835), "drive_to_banner_bg_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010836), "drive_to_banner_middle_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010837), "drive_to_banner_middle_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010838), "drive_to_banner_bg_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010839), "drive_to_banner_bg_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1010841), "drive_to_banner_middle_bg_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010843), "drive_to_banner_bg_focused_wradiant_center.png");
        // Prefix 10112 flattens the left side, naming center, top and bottom files at 10, 15 and
        // 18. Its right side uses middle_bg files, like 10111.
        imageFileNames.put(BoxingCache.valueOf(1011210), "drive_to_banner_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011211), "drive_to_banner_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011212), "drive_to_banner_middle_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011213), "drive_to_banner_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011214), "drive_to_banner_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011215), "drive_to_banner_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011216), "drive_to_banner_middle_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011217), "drive_to_banner_middle_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011218), "drive_to_banner_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011219), "drive_to_banner_bg_unfocused_wradiant_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011221), "drive_to_banner_middle_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011223), "drive_to_banner_bg_unfocused_wradiant_center.png");
        // Prefix 10109 is the focused counterpart of 10112, with the same flattened left and
        // middle_bg right.
        imageFileNames.put(BoxingCache.valueOf(1010930), "drive_to_banner_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010931), "drive_to_banner_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010932), "drive_to_banner_middle_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010933), "drive_to_banner_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010934), "drive_to_banner_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010935), "drive_to_banner_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010936), "drive_to_banner_middle_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1010937), "drive_to_banner_middle_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010938), "drive_to_banner_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1010939), "drive_to_banner_bg_focused_wradiant_center.png");
        imageFileNames.put(BoxingCache.valueOf(1010941), "drive_to_banner_middle_bg_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1010943), "drive_to_banner_bg_focused_wradiant_center.png");
        // Prefix 10113 flattens the left side like 10112 but keeps plain bg files on the right:
        // 12, 16, 17 and 21 name drive_to_banner_bg files.
        imageFileNames.put(BoxingCache.valueOf(1011310), "drive_to_banner_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011311), "drive_to_banner_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011312), "drive_to_banner_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011313), "drive_to_banner_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011314), "drive_to_banner_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011315), "drive_to_banner_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011316), "drive_to_banner_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011317), "drive_to_banner_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011318), "drive_to_banner_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011319), "drive_to_banner_bg_unfocused_wradiant_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011321), "drive_to_banner_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011323), "drive_to_banner_bg_unfocused_wradiant_center.png");
        // Prefix 10110 is the focused counterpart of 10113.
        imageFileNames.put(BoxingCache.valueOf(1011030), "drive_to_banner_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011031), "drive_to_banner_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011032), "drive_to_banner_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011033), "drive_to_banner_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011034), "drive_to_banner_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011035), "drive_to_banner_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011036), "drive_to_banner_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011037), "drive_to_banner_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011038), "drive_to_banner_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011039), "drive_to_banner_bg_focused_wradiant_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011041), "drive_to_banner_bg_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011043), "drive_to_banner_bg_focused_wradiant_center.png");
        // Prefix 10115 is a plain twelve-key unfocused drive_to_banner set, with no flattened or
        // middle files.
        imageFileNames.put(BoxingCache.valueOf(1011510), "drive_to_banner_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011511), "drive_to_banner_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011512), "drive_to_banner_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011513), "drive_to_banner_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011514), "drive_to_banner_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011515), "drive_to_banner_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011516), "drive_to_banner_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011517), "drive_to_banner_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011518), "drive_to_banner_bg_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011519), "drive_to_banner_bg_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011521), "drive_to_banner_bg_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011523), "drive_to_banner_bg_unfocused_wradiant_center.png");
        // Prefix 10114 is the focused counterpart of 10115, twelve keys at slots 30 to 43.
        imageFileNames.put(BoxingCache.valueOf(1011430), "drive_to_banner_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011431), "drive_to_banner_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011432), "drive_to_banner_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011433), "drive_to_banner_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011434), "drive_to_banner_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011435), "drive_to_banner_bg_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011436), "drive_to_banner_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011437), "drive_to_banner_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011438), "drive_to_banner_bg_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011439), "drive_to_banner_bg_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011441), "drive_to_banner_bg_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011443), "drive_to_banner_bg_focused_wradiant_center.png");
        // Prefix 10116 holds only focused drive_to_list_item keys at slots 30 to 43. Nothing at
        // slots 10 to 23 exists for it.
        imageFileNames.put(BoxingCache.valueOf(1011630), "drive_to_list_item_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011631), "drive_to_list_item_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011632), "drive_to_list_item_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011633), "drive_to_list_item_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011634), "drive_to_list_item_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1011635), "drive_to_list_item_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011636), "drive_to_list_item_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1011637), "drive_to_list_item_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011638), "drive_to_list_item_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1011639), "drive_to_list_item_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1011641), "drive_to_list_item_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1011643), "drive_to_list_item_focused_wradiant_center.png");
        // In prefix 10122, top 11 and the top corners 15 and 16 name top_list files, and bottom 13
        // and right_bottom 17 name bottom_list files. The sides, center and wradiant keys name
        // plain list files.
        imageFileNames.put(BoxingCache.valueOf(1012210), "route_setting_list_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012211), "route_setting_top_list_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012212), "route_setting_list_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012213), "route_setting_bottom_list_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012214), "route_setting_list_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012215), "route_setting_top_list_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012216), "route_setting_top_list_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012217), "route_setting_bottom_list_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012218), "route_setting_bottm_list_unfocused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012219), "route_setting_list_unfocused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012221), "route_setting_list_unfocused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012223), "route_setting_list_unfocused_wradiant_center.png");
        // The focused half of prefix 10122 uses the same top and bottom split at 31, 35, 36, 33
        // and 37.
        imageFileNames.put(BoxingCache.valueOf(1012230), "route_setting_list_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012231), "route_setting_top_list_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012232), "route_setting_list_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012233), "route_setting_bottom_list_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012234), "route_setting_list_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012235), "route_setting_top_list_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012236), "route_setting_top_list_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012237), "route_setting_bottom_list_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012238), "route_setting_bottm_list_focused_left_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012239), "route_setting_list_focused_wradiant_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012241), "route_setting_list_focused_wradiant_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012243), "route_setting_list_focused_wradiant_center.png");
        // Prefix 10123 has only left, right and center: unfocused at 10, 12, 14 and focused at 30,
        // 32, 34.
        imageFileNames.put(BoxingCache.valueOf(1012310), "tab_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012312), "tab_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012314), "tab_unfocused_center.png");
        // Focused keys are the unfocused ones plus 20: 1012310 becomes 1012330.
        imageFileNames.put(BoxingCache.valueOf(1012330), "tab_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012332), "tab_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012334), "tab_focused_center.png");
        // Prefix 10124 holds nine unfocused pieces.
        imageFileNames.put(BoxingCache.valueOf(1012410), "cmwap_item_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012411), "cmwap_item_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012412), "cmwap_item_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012413), "cmwap_item_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012414), "cmwap_item_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012415), "cmwap_item_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012416), "cmwap_item_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012417), "cmwap_item_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012418), "cmwap_item_bg_unfocused_left_bottom.png");
        // Prefix 10126 has three keys: left, right and center.
        imageFileNames.put(BoxingCache.valueOf(1012610), "map_weather_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012612), "map_weather_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012614), "map_weather_bg_unfocused_center.png");
        // Prefix 10127 holds nine unfocused top_container_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1012710), "top_container_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012711), "top_container_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012712), "top_container_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012713), "top_container_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012714), "top_container_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012715), "top_container_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012716), "top_container_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012717), "top_container_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012718), "top_container_bg_unfocused_left_bottom.png");
        // Prefix 10128 holds nine unfocused top_title_button pieces.
        imageFileNames.put(BoxingCache.valueOf(1012810), "top_title_button_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012811), "top_title_button_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012812), "top_title_button_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012813), "top_title_button_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012814), "top_title_button_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012815), "top_title_button_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012816), "top_title_button_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012817), "top_title_button_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012818), "top_title_button_unfocused_left_bottom.png");
        // Prefix 10129 holds nine unfocused input_area_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1012910), "input_area_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1012911), "input_area_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012912), "input_area_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1012913), "input_area_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012914), "input_area_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1012915), "input_area_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012916), "input_area_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1012917), "input_area_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1012918), "input_area_bg_unfocused_left_bottom.png");
        // Prefix 10130 holds nine unfocused input_area_item_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1013010), "input_area_item_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1013011), "input_area_item_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013012), "input_area_item_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1013013), "input_area_item_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013014), "input_area_item_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1013015), "input_area_item_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013016), "input_area_item_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013017), "input_area_item_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013018), "input_area_item_bg_unfocused_left_bottom.png");
        // Prefix 10131 holds nine unfocused pieces.
        imageFileNames.put(BoxingCache.valueOf(1013110), "button_bule_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1013111), "button_bule_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013112), "button_bule_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1013113), "button_bule_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013114), "button_bule_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1013115), "button_bule_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013116), "button_bule_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013117), "button_bule_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013118), "button_bule_bg_unfocused_left_bottom.png");
        // Prefix 10132 holds nine unfocused button_grey_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1013210), "button_grey_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1013211), "button_grey_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013212), "button_grey_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1013213), "button_grey_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013214), "button_grey_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1013215), "button_grey_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013216), "button_grey_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013217), "button_grey_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013218), "button_grey_bg_unfocused_left_bottom.png");
        // Prefix 10133 stores focused file names at slots 10 to 18, so for this prefix the slot
        // numbers do not show focus.
        imageFileNames.put(BoxingCache.valueOf(1013310), "button_atropurpureus_bg_focused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1013311), "button_atropurpureus_bg_focused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013312), "button_atropurpureus_bg_focused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1013313), "button_atropurpureus_bg_focused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013314), "button_atropurpureus_bg_focused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1013315), "button_atropurpureus_bg_focused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013316), "button_atropurpureus_bg_focused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013317), "button_atropurpureus_bg_focused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013318), "button_atropurpureus_bg_focused_left_bottom.png");
        // Prefix 10134 holds nine unfocused user_account_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1013410), "user_account_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1013411), "user_account_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013412), "user_account_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1013413), "user_account_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013414), "user_account_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1013415), "user_account_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013416), "user_account_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013417), "user_account_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013418), "user_account_bg_unfocused_left_bottom.png");
        // Prefix 10135 holds nine unfocused maplayer_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1013510), "maplayer_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1013511), "maplayer_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013512), "maplayer_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1013513), "maplayer_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013514), "maplayer_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1013515), "maplayer_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013516), "maplayer_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013517), "maplayer_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013518), "maplayer_bg_unfocused_left_bottom.png");
        // Prefix 10136 holds nine unfocused purchased_map_region_bg pieces.
        imageFileNames.put(BoxingCache.valueOf(1013610), "purchased_map_region_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1013611), "purchased_map_region_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013612), "purchased_map_region_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1013613), "purchased_map_region_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013614), "purchased_map_region_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1013615), "purchased_map_region_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013616), "purchased_map_region_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013617), "purchased_map_region_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013618), "purchased_map_region_bg_unfocused_left_bottom.png");
        // Prefix 10137 holds nine unfocused unpurchased_map_region_bg pieces. Its key numbers
        // follow those of prefix 10136 exactly, 100 higher per position.
        imageFileNames.put(BoxingCache.valueOf(1013710), "unpurchased_map_region_bg_unfocused_left.png");
        imageFileNames.put(BoxingCache.valueOf(1013711), "unpurchased_map_region_bg_unfocused_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013712), "unpurchased_map_region_bg_unfocused_right.png");
        imageFileNames.put(BoxingCache.valueOf(1013713), "unpurchased_map_region_bg_unfocused_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013714), "unpurchased_map_region_bg_unfocused_center.png");
        imageFileNames.put(BoxingCache.valueOf(1013715), "unpurchased_map_region_bg_unfocused_left_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013716), "unpurchased_map_region_bg_unfocused_right_top.png");
        imageFileNames.put(BoxingCache.valueOf(1013717), "unpurchased_map_region_bg_unfocused_right_bottom.png");
        imageFileNames.put(BoxingCache.valueOf(1013718), "unpurchased_map_region_bg_unfocused_left_bottom.png");
    }
}
