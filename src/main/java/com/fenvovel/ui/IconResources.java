/*
 * Declares the named image handles the UI uses for icons, backgrounds and markers, and supplies
 * the loader that turns such a handle into a decoded Image. Each public static field is an
 * EventHandler2 built from a png file name and a loader object; almost all receive the singleton
 * instance, and four receive glLoader instead. When load is called with a handle, it takes the
 * handle's key as a file name, looks it up in CacheManager's large cache, and on a miss reads the
 * bytes through ResourceManager's string source for the current ResourceConfig variant, decodes
 * them with GraphicsFactory and stores the result under the same name. loadImage runs the same
 * path for names built as "b" + key + ".png". Static fields initialize top to bottom, so instance
 * must exist before the first handle is built.
 */
package com.fenvovel.ui;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.res.ResourceConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

import java.util.Hashtable;

/**
 * Holds the icon resources. Each field keeps the file name of an icon; the image is loaded
 * through {@link #load(EventHandler2)}, which caches it.
 */
public final class IconResources implements ResourceLoader
{
    static
    {
        new Hashtable<>();
    }

    /**
     * Must stay above every handle field: Java runs static field initializers in textual order, so
     * a handle declared before this line would be passed null as its loader. The field is public
     * and not final, so it can be reassigned later, but that does not change the argument already
     * passed to handles built earlier, because Java passes the reference by value.
     */
    public static IconResources instance = new IconResources();
    // used to load opengl image
    private static PickupPanel glLoader = new PickupPanel();

    /**
     * Handles that callers name by role, each bound to the icon file whose name the role implies.
     */
    public static EventHandler2 ACTION_ICON = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Built with the same png name as ACTION_ICON. If a handle's key holds this name, load uses it
     * as the cache key, so both handles come back as the same cached Image object once either has
     * been loaded; a caller that wants different art for the focused state only gets it by
     * changing this string.
     */
    public static EventHandler2 ACTION_ICON_FOCUSED = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * BUTTON_ICON and BUTTON_ICON_FOCUSED use different file names, so they occupy two separate
     * entries in the large cache. The same two names are reused by SEARCH_BUTTON_ICON,
     * SEARCH_BUTTON_FOCUSED_ICON, LEFT_BUTTON_ICON and RIGHT_BUTTON_ICON further down, so loading
     * any one of them fills the cache entry for the others with the same name.
     */
    public static EventHandler2 BUTTON_ICON = new EventHandler2("button_icon_setting_unfocused.png", instance);
    public static EventHandler2 BUTTON_ICON_FOCUSED = new EventHandler2("button_icon_setting_focused.png", instance);
    /**
     * CATEGORY_0 through CATEGORY_4 and CATEGORY_DEFAULT all name the same png, as do many other
     * handles in this class such as HEADER, LOADER and the citizen and incident groups. With the
     * file name as cache key, the first load among all of them decodes the bytes once, and every
     * later load of any of them finds that Image in the large cache.
     */
    public static EventHandler2 CATEGORY_0 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 CATEGORY_1 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 CATEGORY_2 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 CATEGORY_3 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 CATEGORY_4 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 CATEGORY_DEFAULT = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Same file name as checkBoxDisabled further down, so both handles share one cache entry.
     */
    public static EventHandler2 CHECK_DISABLED_ICON = new EventHandler2("check_box_disabled.png", instance);
    /**
     * CLEAR_ICON and CLEAR_ICON_FOCUSED, like clearIconDisabled, clearIconEnabled and
     * searchboxIconClearUnfocused, all carry the same unfocused clear-icon name, so whichever is
     * loaded first decodes the file and the rest read it from the cache.
     */
    public static EventHandler2 CLEAR_ICON = new EventHandler2("searchbox_icon_clear_unfocused.png", instance);
    public static EventHandler2 CLEAR_ICON_FOCUSED = new EventHandler2("searchbox_icon_clear_unfocused.png", instance);
    /**
     * The close button pair uses two distinct names, focused first; callers choose between these
     * two fields by state, and nothing in this class switches between them.
     */
    public static EventHandler2 CLOSE_BUTTON_FOCUSED_ICON = new EventHandler2("button_icon_close_focused.png", instance);
    public static EventHandler2 CLOSE_BUTTON_ICON = new EventHandler2("button_icon_close_unfocused.png", instance);
    /**
     * CONTENT_EDGE, CORNER and CORNER_TEMPLATE each carry the shared default photo name, so they
     * resolve to one cached Image, the same one the CATEGORY handles return.
     */
    public static EventHandler2 CONTENT_EDGE = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 CORNER = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 CORNER_TEMPLATE = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Carries the destination icon name, the same name as ICON_DESTINATION, destinationFlag,
     * DESTINATION_FLAG, DESTINATION_FLAG_ICON, ROUTE_END, endFlag and destinationIconUnfocused.
     * All of these share a single cache entry keyed by that name.
     */
    public static EventHandler2 DESTINATION_MARKER = new EventHandler2("destination_icon_unfocused.png", instance);
    public static EventHandler2 FOCUS_ICON = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Uses the bottom shadow png, the same name as shadowBottomUnfocused further down, so these
     * two handles share a cache entry rather than decoding the file twice.
     */
    public static EventHandler2 FOCUS_OVERLAY = new EventHandler2("shadow_bottom_unfocused.png", instance);
    /**
     * Carries the same name as floatSettingBgBottomUnfoucs, including its spelling; the cache key
     * is the exact string, so changing the spelling on only one of the two lines would split them
     * into two entries and two resource reads.
     */
    public static EventHandler2 FOOTER_BG = new EventHandler2("float_setting_bg_bottom_unfoucs.png", instance);
    public static EventHandler2 HEADER = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 ICON_DESTINATION = new EventHandler2("destination_icon_unfocused.png", instance);
    /**
     * Shares the origin icon name with ORIGIN_MARKER, originFlag, ORIGIN_FLAG_ICON, ROUTE_START,
     * startFlag, startNavIcon, startNavFocusedIcon, startRouteIcon and originIconUnfocused.
     */
    public static EventHandler2 ICON_SOURCE = new EventHandler2("origin_icon_unfocused.png", instance);
    public static EventHandler2 INPUT_ICON = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Same name as SEARCH_ICON, searchIcon, searchFieldIcon, SEARCH, RECENT_SEARCH_ICON and
     * searchboxIconSearchUnfocused; all of them resolve through one cache entry.
     */
    public static EventHandler2 INPUT_SEARCH_ICON = new EventHandler2("searchbox_icon_search_unfocused.png", instance);
    /**
     * The airport list pair. LIST_ITEM_ICON shares its name with LIST_RIGHT_ICON, RECENT_LIST and
     * listAirportIconUnfocused, and the focused name is also given to listFavoriteIconFocused and
     * listAirportIconFocused.
     */
    public static EventHandler2 LIST_ITEM_ICON = new EventHandler2("list_airport_icon_unfocused.png", instance);
    public static EventHandler2 LIST_ITEM_ICON_FOCUSED = new EventHandler2("list_airport_icon_focused.png", instance);
    public static EventHandler2 LOADER = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Uses the current-location name also given to GPS, LOCATION_DIGITS and SEARCH_LOCATION; the
     * focused counterparts of those handles use a different file,
     * map_current_location_icon_focused or map_GPS_icon_focused, so focused and unfocused states
     * load separately.
     */
    public static EventHandler2 LOCATION_ICON = new EventHandler2("current_location_icon_unfocused.png", instance);
    public static EventHandler2 NORMAL_ARROW = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 NORMAL_BG = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 ORIGIN_MARKER = new EventHandler2("origin_icon_unfocused.png", instance);
    /**
     * Same call-icon name as phoneIcon, noPhoneIcon and listCallIconUnfocused; any of them loaded
     * first fills the cache entry the others then read.
     */
    public static EventHandler2 PHONE_ICON = new EventHandler2("list_call_icon_unfocused.png", instance);
    /**
     * One of the few names used by exactly one handle in this class, so its cache entry is filled
     * only through this field or a handle built elsewhere with the same name.
     */
    public static EventHandler2 PROGRESS_BACKGROUND = new EventHandler2("progress_background.png", instance);
    public static EventHandler2 RECEIVED_ARROW = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 RECEIVED_BG = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * The search button pair reuses the setting button file names rather than names of its own, so
     * it shares both cache entries with BUTTON_ICON and BUTTON_ICON_FOCUSED.
     */
    public static EventHandler2 SEARCH_BUTTON_FOCUSED_ICON = new EventHandler2("button_icon_setting_focused.png", instance);
    public static EventHandler2 SEARCH_BUTTON_ICON = new EventHandler2("button_icon_setting_unfocused.png", instance);
    /**
     * The search box pair; the focused name is shared with searchFocusedIcon, SEARCH_FOCUSED and
     * searchboxIconSearchFocused.
     */
    public static EventHandler2 SEARCH_ICON = new EventHandler2("searchbox_icon_search_unfocused.png", instance);
    public static EventHandler2 SEARCH_ICON_FOCUSED = new EventHandler2("searchbox_icon_search_focused.png", instance);
    /**
     * Radio button focused name, shared with radioButtonFocused; UNSELECTED_ICON below and
     * radioButtonUnfocused share the unfocused name.
     */
    public static EventHandler2 SELECTED_ICON = new EventHandler2("radio_button_focused.png", instance);
    /**
     * Shares the cut-line name and spelling with mapButtonBgCutLineUnfoucs, so both load from one
     * cache entry.
     */
    public static EventHandler2 SEPARATOR_BACKGROUND = new EventHandler2("map_button_bg_cut_line_unfoucs.png", instance);
    public static EventHandler2 SEPARATOR_IMAGE = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * SWAP_ICON and SWAP_ICON_FOCUSED both carry the focus variant of the exchange icon, the same
     * name as exchangeIconFocus; the unfocused exchange name appears only on exchangeIconUnfocus.
     */
    public static EventHandler2 SWAP_ICON = new EventHandler2("exchange_icon_focus.png", instance);
    public static EventHandler2 SWAP_ICON_FOCUSED = new EventHandler2("exchange_icon_focus.png", instance);
    /**
     * The two tab pairs: TAB1 uses the route icon names and TAB2 the transfer names, shared
     * respectively with bottomBarIconRoute* and bottomBarIconTransfer* further down.
     */
    public static EventHandler2 TAB1_ICON = new EventHandler2("bottom_bar_icon_route_unfocused.png", instance);
    public static EventHandler2 TAB1_ICON_FOCUSED = new EventHandler2("bottom_bar_icon_route_focused.png", instance);
    public static EventHandler2 TAB2_ICON = new EventHandler2("bottom_bar_icon_transfer_unfocused.png", instance);
    public static EventHandler2 TAB2_ICON_FOCUSED = new EventHandler2("bottom_bar_icon_transfer_focused.png", instance);
    public static EventHandler2 TOUCH_OVERLAY = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 UNSELECTED_ICON = new EventHandler2("radio_button_unfocused.png", instance);
    /**
     * Add-contact pair, sharing names with favoritesAddIconFocused and favoritesAddIconUnfocused;
     * inviteIcon also uses the unfocused name.
     */
    public static EventHandler2 addContactIconFocused = new EventHandler2("favorites_add_icon_focused.png", instance);
    public static EventHandler2 addContactIconUnfocused = new EventHandler2("favorites_add_icon_unfocused.png", instance);
    /**
     * Same two names as acMainAirportsIconFocused and acMainAirportsIconUnfocused.
     */
    public static EventHandler2 airportsIconFocused = new EventHandler2("ac_main_airports_icon_focused.png", instance);
    public static EventHandler2 airportsIconUnfocused = new EventHandler2("ac_main_airports_icon_unfocused.png", instance);
    public static EventHandler2 appLogo = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Same names as acMainArrowIconFocused and acMainArrowIconUnfocused; PRE_ARROW_FOCUSED also
     * uses the focused one.
     */
    public static EventHandler2 arrowIconFocused = new EventHandler2("ac_main_arrow_icon_focused.png", instance);
    public static EventHandler2 arrowIconUnfocused = new EventHandler2("ac_main_arrow_icon_unfocused.png", instance);
    public static EventHandler2 balloonIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 bannerImage = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 bannerImageAlt = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * The numbered bottomBarIcon handles below all point to the two directions file names: every
     * unfocused one to the same unfocused name and every focused one to the same focused name. So
     * the whole group loads at most two files, shared also with titleBar and the
     * bottomBarIconDirections pair.
     */
    public static EventHandler2 bottomBarIcon5100 = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    public static EventHandler2 bottomBarIcon5100Focused = new EventHandler2("bottom_bar_icon_directions_focused.png", instance);
    public static EventHandler2 bottomBarIcon5101 = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    public static EventHandler2 bottomBarIcon5101Focused = new EventHandler2("bottom_bar_icon_directions_focused.png", instance);
    public static EventHandler2 bottomBarIcon5107 = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    public static EventHandler2 bottomBarIcon5107Focused = new EventHandler2("bottom_bar_icon_directions_focused.png", instance);
    public static EventHandler2 bottomBarIcon5119 = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    public static EventHandler2 bottomBarIcon5119Focused = new EventHandler2("bottom_bar_icon_directions_focused.png", instance);
    public static EventHandler2 bottomBarIcon5120 = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    public static EventHandler2 bottomBarIcon5120Focused = new EventHandler2("bottom_bar_icon_directions_focused.png", instance);
    public static EventHandler2 bottomBarIcon5121 = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    public static EventHandler2 bottomBarIcon5121Focused = new EventHandler2("bottom_bar_icon_directions_focused.png", instance);
    public static EventHandler2 bottomBarIcon5122 = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    public static EventHandler2 bottomBarIcon5122Focused = new EventHandler2("bottom_bar_icon_directions_focused.png", instance);
    public static EventHandler2 bottomBarIcon5158 = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    /**
     * The Alt handle repeats the unfocused directions name, like bottomBarIcon5158 above it, so
     * both fields yield the same cached Image.
     */
    public static EventHandler2 bottomBarIcon5158Alt = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    public static EventHandler2 bottomBarIcon5158AltFocused = new EventHandler2("bottom_bar_icon_directions_focused.png", instance);
    public static EventHandler2 bottomImage = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * cancelFocusedIcon and cancelIcon share the single cancel icon name, the same as
     * mapCancelIconUnfocus.
     */
    public static EventHandler2 cancelFocusedIcon = new EventHandler2("map_cancel_icon_unfocus.png", instance);
    public static EventHandler2 cancelIcon = new EventHandler2("map_cancel_icon_unfocus.png", instance);
    /**
     * Uses the next-POI names, shared with CATEGORY, CATEGORY_FOCUSED, POI, POI_FOCUSED,
     * nextPoiIconFocused and nextPoiIconUnfocused.
     */
    public static EventHandler2 categoryArrowFocusedIcon = new EventHandler2("next_poi_icon_focused.png", instance);
    public static EventHandler2 categoryArrowIcon = new EventHandler2("next_poi_icon_unfocused.png", instance);
    /**
     * checkIcon names the focused check box file and checkIconSelected the unfocused one; callers
     * get whichever file each field names, whatever the field names suggest.
     */
    public static EventHandler2 checkIcon = new EventHandler2("check_box_focused.png", instance);
    public static EventHandler2 checkIconSelected = new EventHandler2("check_box_unfocused.png", instance);
    /**
     * The summary sound item name, also given to extraItemIconFocused, extraItemIconUnfocused and
     * summaryItemSoundIconUnfocused.
     */
    public static EventHandler2 checkItemIcon = new EventHandler2("summary_item_sound_icon_unfocused.png", instance);
    /**
     * Focused check box name, shared with checkIcon, CHECKBOX_ON and checkBoxFocused.
     */
    public static EventHandler2 checkedIcon = new EventHandler2("check_box_focused.png", instance);
    /**
     * The citizenKind group, focused and unfocused alike, uses the shared default photo name, so
     * selecting a focused variant here returns the same Image object as the plain one.
     */
    public static EventHandler2 citizenKind1Icon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 citizenKind2FocusedIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 citizenKind2Icon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 citizenKind3FocusedIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 citizenKind3Icon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 citizenKind4FocusedIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 citizenKind4Icon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 citizenKind5FocusedIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 citizenKind5Icon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 citizenKind6Icon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 clearIconDisabled = new EventHandler2("searchbox_icon_clear_unfocused.png", instance);
    public static EventHandler2 clearIconEnabled = new EventHandler2("searchbox_icon_clear_unfocused.png", instance);
    public static EventHandler2 confirmIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Two contact pairs with the same two names; listContactsIconFocused and
     * listContactsIconUnfocused further down repeat them, so all six fields map onto two cache
     * entries.
     */
    public static EventHandler2 contactIcon = new EventHandler2("list_contacts_icon_unfocused.png", instance);
    public static EventHandler2 contactIconFocused = new EventHandler2("list_contacts_icon_focused.png", instance);
    public static EventHandler2 contactsIconFocused = new EventHandler2("list_contacts_icon_focused.png", instance);
    public static EventHandler2 contactsIconUnfocused = new EventHandler2("list_contacts_icon_unfocused.png", instance);
    public static EventHandler2 destinationFlag = new EventHandler2("destination_icon_unfocused.png", instance);
    public static EventHandler2 downloadBanner = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 emailIconFocused = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 emailIconNormal = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 extraItemIconFocused = new EventHandler2("summary_item_sound_icon_unfocused.png", instance);
    public static EventHandler2 extraItemIconUnfocused = new EventHandler2("summary_item_sound_icon_unfocused.png", instance);
    /**
     * The focus variant of the fav icon, also used by listFavoriteIconUnfocused and favIconFocus.
     */
    public static EventHandler2 favoriteIcon = new EventHandler2("fav_icon_focus.png", instance);
    /**
     * Watermark logo pair, day and night; watermarkLogoUnfocused and watermarkLogoNightUnfocused
     * further down repeat the same names.
     */
    public static EventHandler2 fenvovelWatermarkLogoNightUnfocused = new EventHandler2("fenvovel_watermark_logo_night_unfocused.png", instance);
    public static EventHandler2 fenvovelWatermarkLogoUnfocused = new EventHandler2("fenvovel_watermark_logo_unfocused.png", instance);
    public static EventHandler2 followIconHighlighted = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 followIconNormal = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 freeIconCompact = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 freeIconNormal = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 historyCountBadge = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Home pair names, also used by setHomeIcon*, HOME, HOME_FOCUSED and acMainHomeIcon*.
     */
    public static EventHandler2 homeIconFocused = new EventHandler2("ac_main_home_icon_focused.png", instance);
    public static EventHandler2 homeIconUnfocused = new EventHandler2("ac_main_home_icon_unfocused.png", instance);
    /**
     * The incident handles are listed in string order of their names, not numeric order, and all
     * carry the default photo name; each returns the same cached Image.
     */
    public static EventHandler2 incidentIcon1 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 incidentIcon10 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 incidentIcon11 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 incidentIcon12 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 incidentIcon13 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 incidentIcon2 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 incidentIcon3 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 incidentIcon7 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 incidentIcon8And9 = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 incidentIconDefault = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 inputIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 installedHeader = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 landscapeTitle = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Carries the airport list focused name rather than a favourites one, so it shares its cache
     * entry with LIST_ITEM_ICON_FOCUSED.
     */
    public static EventHandler2 listFavoriteIconFocused = new EventHandler2("list_airport_icon_focused.png", instance);
    public static EventHandler2 listFavoriteIconUnfocused = new EventHandler2("fav_icon_focus.png", instance);
    /**
     * Same name as mapMapLayerIconUnfocused.
     */
    public static EventHandler2 mapLayerIcon = new EventHandler2("map_map_layer_icon_unfocused.png", instance);
    public static EventHandler2 mapPanelBorder = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 moreIconFocused = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 moreIconUnfocused = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Both the plain and focused next arrow use the unfocused right arrow name, also used by
     * rightArrowUnfocus.
     */
    public static EventHandler2 nextArrow = new EventHandler2("right_arrow_unfocus.png", instance);
    public static EventHandler2 nextArrowFocused = new EventHandler2("right_arrow_unfocus.png", instance);
    public static EventHandler2 noPhoneIcon = new EventHandler2("list_call_icon_unfocused.png", instance);
    public static EventHandler2 originFlag = new EventHandler2("origin_icon_unfocused.png", instance);
    public static EventHandler2 phoneIcon = new EventHandler2("list_call_icon_unfocused.png", instance);
    /**
     * Places pair, same names as acMainPlacesIcon*.
     */
    public static EventHandler2 placesIconFocused = new EventHandler2("ac_main_places_icon_focused.png", instance);
    public static EventHandler2 placesIconUnfocused = new EventHandler2("ac_main_places_icon_unfocused.png", instance);
    public static EventHandler2 portraitTitle = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 previousArrow = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 previousArrowFocused = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Recent pair, same names as acMainRecentIcon*; RECENT also uses the unfocused one.
     */
    public static EventHandler2 recentIconFocused = new EventHandler2("ac_main_recent_icon_focused.png", instance);
    public static EventHandler2 recentIconUnfocused = new EventHandler2("ac_main_recent_icon_unfocused.png", instance);
    public static EventHandler2 recipientIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 recipientIconFocused = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Same name as turnIconBigRightUnfocused in the turn icon set.
     */
    public static EventHandler2 rowRightIcon = new EventHandler2("turn_icon_big_right_unfocused.png", instance);
    public static EventHandler2 searchBoxBackground = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 searchFieldIcon = new EventHandler2("searchbox_icon_search_unfocused.png", instance);
    public static EventHandler2 searchFocusedIcon = new EventHandler2("searchbox_icon_search_focused.png", instance);
    public static EventHandler2 searchIcon = new EventHandler2("searchbox_icon_search_unfocused.png", instance);
    /**
     * Carries the ATM search panel icon name, shared with searchPanelAtmIconUnfocused.
     */
    public static EventHandler2 searchPanelBackground = new EventHandler2("search_panel_atm_icon_unfocused.png", instance);
    public static EventHandler2 selectionFocusedIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 selectionIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 setHomeIconFocused = new EventHandler2("ac_main_home_icon_focused.png", instance);
    public static EventHandler2 setHomeIconUnfocused = new EventHandler2("ac_main_home_icon_unfocused.png", instance);
    /**
     * Same name as SHARE and shareIconFocus.
     */
    public static EventHandler2 shareIcon = new EventHandler2("share_icon_focus.png", instance);
    /**
     * The four sliding bar parts each name their own file, so drawing a full bar needs up to four
     * loads and four cache entries.
     */
    public static EventHandler2 slidingBarHandle = new EventHandler2("sliding_bar_handle.png", instance);
    public static EventHandler2 slidingBarLeft = new EventHandler2("sliding_bar_left.png", instance);
    public static EventHandler2 slidingBarMiddle = new EventHandler2("sliding_bar_middle.png", instance);
    public static EventHandler2 slidingBarRight = new EventHandler2("sliding_bar_right.png", instance);
    public static EventHandler2 smsIconFocused = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 smsIconNormal = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 toolbarBackground = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Unfocused check box name, shared with checkIconSelected, CHECKBOX_BADGE, CHECKBOX_OFF and
     * checkBoxUnfocused.
     */
    public static EventHandler2 uncheckedIcon = new EventHandler2("check_box_unfocused.png", instance);
    public static EventHandler2 workIconFocused = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 workIconUnfocused = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * The zoom in handles here split into three names: disabled (two fields), focused and
     * unfocused (two fields). The disabled name is also used by mapZoomInIconDisabled.
     */
    public static EventHandler2 zoomInDisabledIcon = new EventHandler2("map_zoom_in_icon_disabled.png", instance);
    public static EventHandler2 zoomInDisabledIconAlt = new EventHandler2("map_zoom_in_icon_disabled.png", instance);
    public static EventHandler2 zoomInFocusedIcon = new EventHandler2("map_zoom_in_icon_focused.png", instance);
    public static EventHandler2 zoomInIcon = new EventHandler2("map_zoom_in_icon_unfocused.png", instance);
    public static EventHandler2 zoomInIconAlt = new EventHandler2("map_zoom_in_icon_unfocused.png", instance);
    /**
     * The zoom out handles mirror the zoom in ones with the zoom out names; the disabled name is
     * shared with mapZoomOutIconDisabled.
     */
    public static EventHandler2 zoomOutDisabledIcon = new EventHandler2("map_zoom_out_icon_disabled.png", instance);
    public static EventHandler2 zoomOutDisabledIconAlt = new EventHandler2("map_zoom_out_icon_disabled.png", instance);
    public static EventHandler2 zoomOutFocusedIcon = new EventHandler2("map_zoom_out_icon_focused.png", instance);
    public static EventHandler2 zoomOutIcon = new EventHandler2("map_zoom_out_icon_unfocused.png", instance);
    public static EventHandler2 zoomOutIconAlt = new EventHandler2("map_zoom_out_icon_unfocused.png", instance);

    /**
     * Same name as trafficAccidentUnfocused.
     */
    public static EventHandler2 ACCIDENT_ICON = new EventHandler2("traffic_accident_unfocused.png", instance);
    /**
     * ACTION_BACKGROUND, ACTION_BACKGROUND_FOCUSED, SAVE_BACKGROUND and menuBarBackground all
     * carry the menu bar background name, so one decode serves all four.
     */
    public static EventHandler2 ACTION_BACKGROUND = new EventHandler2("menu_bar_background.png", instance);
    public static EventHandler2 ACTION_BACKGROUND_FOCUSED = new EventHandler2("menu_bar_background.png", instance);
    /**
     * ADDRESS2 uses the address info icon name, shared with addressInfoIcon, while
     * ADDRESS2_FOCUSED uses the ac_main address focused name shared with acMainAddressIconFocused,
     * so the two states come from unrelated files.
     */
    public static EventHandler2 ADDRESS2 = new EventHandler2("address_info_icon.png", instance);
    public static EventHandler2 ADDRESS2_FOCUSED = new EventHandler2("ac_main_address_icon_focused.png", instance);
    /**
     * CATEGORY pair reuses the next-POI names, like categoryArrowIcon and POI.
     */
    public static EventHandler2 CATEGORY = new EventHandler2("next_poi_icon_unfocused.png", instance);
    public static EventHandler2 CATEGORY_FOCUSED = new EventHandler2("next_poi_icon_focused.png", instance);
    /**
     * CHECKBOX_BADGE and CHECKBOX_OFF share the unfocused check box name; CHECKBOX_ON takes the
     * focused one.
     */
    public static EventHandler2 CHECKBOX_BADGE = new EventHandler2("check_box_unfocused.png", instance);
    public static EventHandler2 CHECKBOX_OFF = new EventHandler2("check_box_unfocused.png", instance);
    public static EventHandler2 CHECKBOX_ON = new EventHandler2("check_box_focused.png", instance);
    /**
     * Uses the map traffic unfocused name, as do MAJOR_SEVERITY_ICON, MINOR_SEVERITY_ICON,
     * MODERATE_SEVERITY_ICON, TRAFFIC_MAJOR, TRAFFIC_MINOR, TRAFFIC_SEVERE and
     * mapTrafficIconUnfocused; these severities therefore draw with one and the same Image.
     */
    public static EventHandler2 CLOSURE_ICON = new EventHandler2("map_traffic_icon_unfocused.png", instance);
    /**
     * Same name as trafficConstructionUnfocused.
     */
    public static EventHandler2 CONSTRUCTION_ICON = new EventHandler2("traffic_construction_unfocused.png", instance);
    public static EventHandler2 DESTINATION_FLAG = new EventHandler2("destination_icon_unfocused.png", instance);
    public static EventHandler2 DESTINATION_FLAG_ICON = new EventHandler2("destination_icon_unfocused.png", instance);
    /**
     * DETAIL_CLOSE pair uses the route detail names, shared with routesDetailIcon* and
     * RECENT_DETAIL_ICON.
     */
    public static EventHandler2 DETAIL_CLOSE = new EventHandler2("routes_detail_icon_unfocused.png", instance);
    public static EventHandler2 DETAIL_CLOSE_FOCUSED = new EventHandler2("routes_detail_icon_focused.png", instance);
    /**
     * DRIVE_FROM and DRIVE_TO pairs carry identical names, so the from and to handles resolve to
     * the same two cache entries; the same names also appear in a static initializer further down.
     */
    public static EventHandler2 DRIVE_FROM = new EventHandler2("drive_to_banner_address_icon_unfocused.png", instance);
    public static EventHandler2 DRIVE_FROM_FOCUSED = new EventHandler2("drive_to_banner_address_icon_focused.png", instance);
    public static EventHandler2 DRIVE_TO = new EventHandler2("drive_to_banner_address_icon_unfocused.png", instance);
    public static EventHandler2 DRIVE_TO_FOCUSED = new EventHandler2("drive_to_banner_address_icon_focused.png", instance);
    /**
     * Favorites handles: FAVORITE_DETAIL_ICON, FAVORITE_OFF and FAVORITE_SEARCH_ICON take the
     * unfocused name, and FAVORITE_OFF_FOCUSED, FAVORITE_ON and FAVORITE_ON_FOCUSED the focused
     * one, both shared with favoritesIcon*.
     */
    public static EventHandler2 FAVORITE_DETAIL_ICON = new EventHandler2("favorites_icon_unfocused.png", instance);
    public static EventHandler2 FAVORITE_OFF = new EventHandler2("favorites_icon_unfocused.png", instance);
    public static EventHandler2 FAVORITE_OFF_FOCUSED = new EventHandler2("favorites_icon_focused.png", instance);
    public static EventHandler2 FAVORITE_ON = new EventHandler2("favorites_icon_focused.png", instance);
    public static EventHandler2 FAVORITE_ON_FOCUSED = new EventHandler2("favorites_icon_focused.png", instance);
    public static EventHandler2 FAVORITE_SEARCH_ICON = new EventHandler2("favorites_icon_unfocused.png", instance);
    public static EventHandler2 FILL = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * Fit button in three files: day, night and pressed. The same three names are used by
     * mapFitIconUnfocused, mapFitIconNightUnfocused and mapFitIconFocused.
     */
    public static EventHandler2 FIT_DAY = new EventHandler2("map_fit_icon_unfocused.png", instance);
    public static EventHandler2 FIT_NIGHT = new EventHandler2("map_fit_icon_night_unfocused.png", instance);
    public static EventHandler2 FIT_PRESSED = new EventHandler2("map_fit_icon_focused.png", instance);
    /**
     * GPS uses the current-location name, while GPS_FOCUSED uses the map GPS focused name shared
     * with mapGPSIconFocused.
     */
    public static EventHandler2 GPS = new EventHandler2("current_location_icon_unfocused.png", instance);
    public static EventHandler2 GPS_FOCUSED = new EventHandler2("map_GPS_icon_focused.png", instance);
    /**
     * Same name as navHeaderBarBlueBgUnfocused.
     */
    public static EventHandler2 HEADER_BACKGROUND = new EventHandler2("nav_header_bar_blue_bg_unfocused.png", instance);
    public static EventHandler2 HOME = new EventHandler2("ac_main_home_icon_unfocused.png", instance);
    public static EventHandler2 HOME_FOCUSED = new EventHandler2("ac_main_home_icon_focused.png", instance);
    /**
     * Same name as trafficIncidentUnfocused.
     */
    public static EventHandler2 INCIDENT_ICON = new EventHandler2("traffic_incident_unfocused.png", instance);
    public static EventHandler2 INPUT_FIELD_ICON = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 INTEREST = new EventHandler2("default_photo_icon_unfocused.png", instance);
    /**
     * The focused variant of the default photo name is a different string from the unfocused one,
     * so it gets a cache entry of its own; WORK_FOCUSED shares it.
     */
    public static EventHandler2 INTEREST_FOCUSED = new EventHandler2("default_photo_icon_focused.png", instance);
    /**
     * LEFT_BUTTON_ICON and RIGHT_BUTTON_ICON carry the same setting name, so both sides draw the
     * same Image.
     */
    public static EventHandler2 LEFT_BUTTON_ICON = new EventHandler2("button_icon_setting_unfocused.png", instance);
    public static EventHandler2 LIST_RIGHT_ICON = new EventHandler2("list_airport_icon_unfocused.png", instance);
    public static EventHandler2 LOCAL = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 LOCAL_WHITE = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 LOCATION_DIGITS = new EventHandler2("current_location_icon_unfocused.png", instance);
    /**
     * Shares the map current location focused name with SEARCH_LOCATION_FOCUSED and
     * mapCurrentLocationIconFocused.
     */
    public static EventHandler2 LOCATION_DIGITS_FOCUSED = new EventHandler2("map_current_location_icon_focused.png", instance);
    public static EventHandler2 MAJOR_SEVERITY_ICON = new EventHandler2("map_traffic_icon_unfocused.png", instance);
    public static EventHandler2 MARINE_ICON = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 MINOR_SEVERITY_ICON = new EventHandler2("map_traffic_icon_unfocused.png", instance);
    public static EventHandler2 MODERATE_SEVERITY_ICON = new EventHandler2("map_traffic_icon_unfocused.png", instance);
    /**
     * NEARBY uses the nearby search focus name, shared with nearbySearchIconFocus; NEARBY_FOCUSED
     * uses the poi bubble nearby focused name, shared with poiBubbleNearbyIconFocused.
     */
    public static EventHandler2 NEARBY = new EventHandler2("nearby_search_icon_focus.png", instance);
    public static EventHandler2 NEARBY_FOCUSED = new EventHandler2("poi_bubble_nearby_icon_focused.png", instance);
    /**
     * Same name as one of the entries in the static initializer near the end of the field list.
     */
    public static EventHandler2 NUMBER_ICON = new EventHandler2("cmwap_number_one_icon_unfocused.png", instance);
    public static EventHandler2 ORIGIN_FLAG_ICON = new EventHandler2("origin_icon_unfocused.png", instance);
    public static EventHandler2 POI = new EventHandler2("next_poi_icon_unfocused.png", instance);
    public static EventHandler2 POI_FOCUSED = new EventHandler2("next_poi_icon_focused.png", instance);
    /**
     * POPUP_ARROW_DOWN, POPUP_ARROW_UP, PRE_ARROW and arrowDown all carry the single down arrow
     * name; no separate up arrow file is named in this class.
     */
    public static EventHandler2 POPUP_ARROW_DOWN = new EventHandler2("arrow_down.png", instance);
    public static EventHandler2 POPUP_ARROW_UP = new EventHandler2("arrow_down.png", instance);
    /**
     * Left and right popup sides use the shadow pair names, shared with shadowRightUnfocused and
     * the left shadow name in a later static initializer.
     */
    public static EventHandler2 POPUP_LEFT = new EventHandler2("shadow_left_unfocused.png", instance);
    public static EventHandler2 POPUP_RIGHT = new EventHandler2("shadow_right_unfocused.png", instance);
    public static EventHandler2 PRE_ARROW = new EventHandler2("arrow_down.png", instance);
    public static EventHandler2 PRE_ARROW_FOCUSED = new EventHandler2("ac_main_arrow_icon_focused.png", instance);
    /**
     * Both small arrow handles name the focus file, the same as arrowSmallFocus; arrowSmallUnfocus
     * is the only field with the unfocus name.
     */
    public static EventHandler2 PRE_ARROW_SMALL = new EventHandler2("arrow_small_focus.png", instance);
    public static EventHandler2 PRE_ARROW_SMALL_FOCUSED = new EventHandler2("arrow_small_focus.png", instance);
    public static EventHandler2 RECENT = new EventHandler2("ac_main_recent_icon_unfocused.png", instance);
    public static EventHandler2 RECENT_DETAIL_ICON = new EventHandler2("routes_detail_icon_unfocused.png", instance);
    public static EventHandler2 RECENT_LIST = new EventHandler2("list_airport_icon_unfocused.png", instance);
    public static EventHandler2 RECENT_SEARCH_ICON = new EventHandler2("searchbox_icon_search_unfocused.png", instance);
    public static EventHandler2 RIGHT_BUTTON_ICON = new EventHandler2("button_icon_setting_unfocused.png", instance);
    /**
     * ROUTE uses the current route icon name shared with routeSummaryFrame and
     * routeCurrentIconUnfocused, while ROUTE_FOCUSED takes the bottom bar route focused name.
     */
    public static EventHandler2 ROUTE = new EventHandler2("route_current_icon_unfocused.png", instance);
    public static EventHandler2 ROUTE_END = new EventHandler2("destination_icon_unfocused.png", instance);
    public static EventHandler2 ROUTE_FOCUSED = new EventHandler2("bottom_bar_icon_route_focused.png", instance);
    public static EventHandler2 ROUTE_START = new EventHandler2("origin_icon_unfocused.png", instance);
    /**
     * SAVE and SAVED share the poi bubble save unfocused name; SAVE_FOCUSED takes the focused one,
     * shared with poiBubbleSaveIconFocused.
     */
    public static EventHandler2 SAVE = new EventHandler2("poi_bubble_save_icon_unfocused.png", instance);
    public static EventHandler2 SAVED = new EventHandler2("poi_bubble_save_icon_unfocused.png", instance);
    public static EventHandler2 SAVE_BACKGROUND = new EventHandler2("menu_bar_background.png", instance);
    public static EventHandler2 SAVE_FOCUSED = new EventHandler2("poi_bubble_save_icon_focused.png", instance);
    public static EventHandler2 SEARCH = new EventHandler2("searchbox_icon_search_unfocused.png", instance);
    public static EventHandler2 SEARCH_FOCUSED = new EventHandler2("searchbox_icon_search_focused.png", instance);
    public static EventHandler2 SEARCH_LOCATION = new EventHandler2("current_location_icon_unfocused.png", instance);
    public static EventHandler2 SEARCH_LOCATION_FOCUSED = new EventHandler2("map_current_location_icon_focused.png", instance);
    /**
     * SERVICE and SERVICE_WHITE share one name with serviceIconUnfocused.
     */
    public static EventHandler2 SERVICE = new EventHandler2("service_icon_unfocused.png", instance);
    public static EventHandler2 SERVICE_WHITE = new EventHandler2("service_icon_unfocused.png", instance);
    public static EventHandler2 SHARE = new EventHandler2("share_icon_focus.png", instance);
    /**
     * Same name as poiBubbleShareIconFocused, unlike SHARE above, which takes the share icon focus
     * file.
     */
    public static EventHandler2 SHARE_FOCUSED = new EventHandler2("poi_bubble_share_icon_focused.png", instance);
    /**
     * Same name as navShowHiddenButtonUnfocus.
     */
    public static EventHandler2 SHOW_KEYBOARD = new EventHandler2("nav_show_hidden_button_unfocus.png", instance);
    public static EventHandler2 TOLL_ROAD_ICON = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 TRAFFIC_MAJOR = new EventHandler2("map_traffic_icon_unfocused.png", instance);
    public static EventHandler2 TRAFFIC_MINOR = new EventHandler2("map_traffic_icon_unfocused.png", instance);
    public static EventHandler2 TRAFFIC_SEVERE = new EventHandler2("map_traffic_icon_unfocused.png", instance);
    public static EventHandler2 WORK = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 WORK_FOCUSED = new EventHandler2("default_photo_icon_focused.png", instance);
    /**
     * The ZOOM_IN family maps several states onto few files: DAY, DISABLED, DISABLED_DAY,
     * DISABLED_SATELLITE and SATELLITE share the plain unfocused name with ZOOM_IN; DISABLED_NIGHT
     * and NIGHT share the night unfocused name; FOCUSED and PRESSED share the focused name. Ten
     * fields, three cache entries.
     */
    public static EventHandler2 ZOOM_IN = new EventHandler2("map_zoom_in_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_IN_DAY = new EventHandler2("map_zoom_in_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_IN_DISABLED = new EventHandler2("map_zoom_in_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_IN_DISABLED_DAY = new EventHandler2("map_zoom_in_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_IN_DISABLED_NIGHT = new EventHandler2("map_zoom_in_icon_night_unfocused.png", instance);
    public static EventHandler2 ZOOM_IN_DISABLED_SATELLITE = new EventHandler2("map_zoom_in_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_IN_FOCUSED = new EventHandler2("map_zoom_in_icon_focused.png", instance);
    public static EventHandler2 ZOOM_IN_NIGHT = new EventHandler2("map_zoom_in_icon_night_unfocused.png", instance);
    public static EventHandler2 ZOOM_IN_PRESSED = new EventHandler2("map_zoom_in_icon_focused.png", instance);
    public static EventHandler2 ZOOM_IN_SATELLITE = new EventHandler2("map_zoom_in_icon_unfocused.png", instance);
    /**
     * The ZOOM_OUT family follows the same mapping as ZOOM_IN with the zoom out names: ten fields
     * over three file names.
     */
    public static EventHandler2 ZOOM_OUT = new EventHandler2("map_zoom_out_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_OUT_DAY = new EventHandler2("map_zoom_out_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_OUT_DISABLED = new EventHandler2("map_zoom_out_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_OUT_DISABLED_DAY = new EventHandler2("map_zoom_out_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_OUT_DISABLED_NIGHT = new EventHandler2("map_zoom_out_icon_night_unfocused.png", instance);
    public static EventHandler2 ZOOM_OUT_DISABLED_SATELLITE = new EventHandler2("map_zoom_out_icon_unfocused.png", instance);
    public static EventHandler2 ZOOM_OUT_FOCUSED = new EventHandler2("map_zoom_out_icon_focused.png", instance);
    public static EventHandler2 ZOOM_OUT_NIGHT = new EventHandler2("map_zoom_out_icon_night_unfocused.png", instance);
    public static EventHandler2 ZOOM_OUT_PRESSED = new EventHandler2("map_zoom_out_icon_focused.png", instance);
    public static EventHandler2 ZOOM_OUT_SATELLITE = new EventHandler2("map_zoom_out_icon_unfocused.png", instance);
    /**
     * The flag, route and navigation start handles here reuse names already seen above;
     * startRouteFocusedIcon takes the bottom bar route focused name, the others the origin or
     * destination names.
     */
    public static EventHandler2 endFlag = new EventHandler2("destination_icon_unfocused.png", instance);
    public static EventHandler2 inviteIcon = new EventHandler2("favorites_add_icon_unfocused.png", instance);
    public static EventHandler2 removeIcon = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 routeSummaryFrame = new EventHandler2("route_current_icon_unfocused.png", instance);
    public static EventHandler2 startFlag = new EventHandler2("origin_icon_unfocused.png", instance);
    public static EventHandler2 startNavFocusedIcon = new EventHandler2("origin_icon_unfocused.png", instance);
    public static EventHandler2 startNavIcon = new EventHandler2("origin_icon_unfocused.png", instance);
    public static EventHandler2 startRouteFocusedIcon = new EventHandler2("bottom_bar_icon_route_focused.png", instance);
    public static EventHandler2 startRouteIcon = new EventHandler2("origin_icon_unfocused.png", instance);
    /**
     * Carries the directions unfocused name, like the numbered bottomBarIcon group.
     */
    public static EventHandler2 titleBar = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    /**
     * The huge mic and one-key call handles use portrait and landscape names; callers pick between
     * these fields by orientation.
     */
    public static EventHandler2 hugeMicIconLandscapeUnfocused = new EventHandler2("huge_mic_icon_landscape_unfocused.png", instance);
    public static EventHandler2 hugeMicIconUnfocused = new EventHandler2("huge_mic_icon_unfocused.png", instance);
    public static EventHandler2 hugeOneKeyCallIconLandscapeUnfocused = new EventHandler2("huge_one_key_call_icon_landscape_unfocused.png", instance);
    public static EventHandler2 hugeOneKeyCallIconUnfocused = new EventHandler2("huge_one_key_call_icon_unfocused.png", instance);
    /**
     * Six mic wave images, loud, low and normal levels each split into left and right halves, so a
     * full wave takes two handles per level.
     */
    public static EventHandler2 hugeMicWaveIconLoudUnfocusedLeft = new EventHandler2("huge_mic_wave_icon_loud_unfocused_left.png", instance);
    public static EventHandler2 hugeMicWaveIconLoudUnfocusedRight = new EventHandler2("huge_mic_wave_icon_loud_unfocused_right.png", instance);
    public static EventHandler2 hugeMicWaveIconLowUnfocusedLeft = new EventHandler2("huge_mic_wave_icon_low_unfocused_left.png", instance);
    public static EventHandler2 hugeMicWaveIconLowUnfocusedRight = new EventHandler2("huge_mic_wave_icon_low_unfocused_right.png", instance);
    public static EventHandler2 hugeMicWaveIconNormalUnfocusedLeft = new EventHandler2("huge_mic_wave_icon_normal_unfocused_left.png", instance);
    public static EventHandler2 hugeMicWaveIconNormalUnfocusedRight = new EventHandler2("huge_mic_wave_icon_normal_unfocused_right.png", instance);
    /**
     * The ac_main handles here carry the same names as several earlier fields such as
     * homeIconFocused and recentIconUnfocused, so they share cache entries with them.
     */
    public static EventHandler2 acMainPromotionDefaultIconPortrait = new EventHandler2("ac_main_promotion_default_icon_portrait.png", instance);
    public static EventHandler2 acMainHomeIconFocused = new EventHandler2("ac_main_home_icon_focused.png", instance);
    public static EventHandler2 acMainHomeIconUnfocused = new EventHandler2("ac_main_home_icon_unfocused.png", instance);
    public static EventHandler2 acMainRecentIconUnfocused = new EventHandler2("ac_main_recent_icon_unfocused.png", instance);
    public static EventHandler2 acMainFavoritesIconUnfocused = new EventHandler2("ac_main_favorites_icon_unfocused.png", instance);
    public static EventHandler2 acMainContactsIconUnfocused = new EventHandler2("ac_main_contacts_icon_unfocused.png", instance);
    public static EventHandler2 acMainBusinessesIconUnfocused = new EventHandler2("ac_main_businesses_icon_unfocused.png", instance);
    public static EventHandler2 acMainAirportsIconUnfocused = new EventHandler2("ac_main_airports_icon_unfocused.png", instance);
    public static EventHandler2 acMainArrowIconUnfocused = new EventHandler2("ac_main_arrow_icon_unfocused.png", instance);
    public static EventHandler2 acMainAddressIconUnfocused = new EventHandler2("ac_main_address_icon_unfocused.png", instance);
    public static EventHandler2 acMainPlacesIconUnfocused = new EventHandler2("ac_main_places_icon_unfocused.png", instance);
    public static EventHandler2 acMainMapIconUnfocused = new EventHandler2("ac_main_map_icon_unfocused.png", instance);
    public static EventHandler2 acMainRecentIconFocused = new EventHandler2("ac_main_recent_icon_focused.png", instance);
    public static EventHandler2 acMainFavoritesIconFocused = new EventHandler2("ac_main_favorites_icon_focused.png", instance);
    public static EventHandler2 acMainContactsIconFocused = new EventHandler2("ac_main_contacts_icon_focused.png", instance);
    public static EventHandler2 acMainBusinessesIconFocused = new EventHandler2("ac_main_businesses_icon_focused.png", instance);
    public static EventHandler2 acMainAirportsIconFocused = new EventHandler2("ac_main_airports_icon_focused.png", instance);
    public static EventHandler2 acMainArrowIconFocused = new EventHandler2("ac_main_arrow_icon_focused.png", instance);
    public static EventHandler2 acMainAddressIconFocused = new EventHandler2("ac_main_address_icon_focused.png", instance);
    public static EventHandler2 acMainPlacesIconFocused = new EventHandler2("ac_main_places_icon_focused.png", instance);
    public static EventHandler2 acMainMapIconFocused = new EventHandler2("ac_main_map_icon_focused.png", instance);
    /**
     * Favorites folder, favorites, history and received list icons, each with a focused and an
     * unfocused file.
     */
    public static EventHandler2 listFavoritesFolderIconUnfocused = new EventHandler2("list_favorites_folder_icon_unfocused.png", instance);
    public static EventHandler2 listFavoritesIconUnfocused = new EventHandler2("list_favorites_icon_unfocused.png", instance);
    public static EventHandler2 listFavoritesFolderIconFocused = new EventHandler2("list_favorites_folder_icon_focused.png", instance);
    public static EventHandler2 listFavoritesIconFocused = new EventHandler2("list_favorites_icon_focused.png", instance);
    public static EventHandler2 listHistoryIconFocused = new EventHandler2("list_history_icon_focused.png", instance);
    public static EventHandler2 listHistoryIconUnfocused = new EventHandler2("list_history_icon_unfocused.png", instance);
    public static EventHandler2 listReceivedIconFocused = new EventHandler2("list_received_icon_focused.png", instance);
    public static EventHandler2 listReceivedIconUnfocused = new EventHandler2("list_received_icon_unfocused.png", instance);
    /**
     * Searchbox handles that repeat names used by SEARCH_ICON, SEARCH_ICON_FOCUSED and CLEAR_ICON.
     */
    public static EventHandler2 searchboxIconSearchUnfocused = new EventHandler2("searchbox_icon_search_unfocused.png", instance);
    public static EventHandler2 searchboxIconSearchFocused = new EventHandler2("searchbox_icon_search_focused.png", instance);
    public static EventHandler2 searchboxIconClearUnfocused = new EventHandler2("searchbox_icon_clear_unfocused.png", instance);
    static
    {
        new EventHandler2("buttonicon_addfavorate_unfocused.png", instance);
        new EventHandler2("buttonicon_addfavorate_focused.png", instance);
        new EventHandler2("buttonicon_addcategory_unfocused.png", instance);
        new EventHandler2("buttonicon_addcategory_focused.png", instance);
        new EventHandler2("buttonicon_refresh_unfocused.png", instance);
        new EventHandler2("buttonicon_refresh_focused.png", instance);
    }
    /**
     * Edit button pair followed by check box and radio button handles that repeat names given to
     * earlier fields.
     */
    public static EventHandler2 buttoniconEditUnfocused = new EventHandler2("buttonicon_edit_unfocused.png", instance);
    public static EventHandler2 buttoniconEditFocused = new EventHandler2("buttonicon_edit_focused.png", instance);
    public static EventHandler2 checkBoxFocused = new EventHandler2("check_box_focused.png", instance);
    public static EventHandler2 checkBoxUnfocused = new EventHandler2("check_box_unfocused.png", instance);
    public static EventHandler2 checkBoxDisabled = new EventHandler2("check_box_disabled.png", instance);
    public static EventHandler2 radioButtonFocused = new EventHandler2("radio_button_focused.png", instance);
    public static EventHandler2 radioButtonUnfocused = new EventHandler2("radio_button_unfocused.png", instance);
    /**
     * Current location in day, night and focused files, then a network variant pair; the night
     * file is a separate cache entry from the day one.
     */
    public static EventHandler2 mapCurrentLocationIconUnfocused = new EventHandler2("map_current_location_icon_unfocused.png", instance);
    public static EventHandler2 mapCurrentLocationIconNightUnfocused = new EventHandler2("map_current_location_icon_night_unfocused.png", instance);
    public static EventHandler2 mapCurrentLocationIconFocused = new EventHandler2("map_current_location_icon_focused.png", instance);
    public static EventHandler2 mapCurrentLocationNetworkIconUnfocused = new EventHandler2("map_current_location_network_icon_unfocused.png", instance);
    public static EventHandler2 mapCurrentLocationNetworkIconFocused = new EventHandler2("map_current_location_network_icon_focused.png", instance);
    /**
     * Map layer button in day, night and focused files.
     */
    public static EventHandler2 mapMapLayerIconUnfocused = new EventHandler2("map_map_layer_icon_unfocused.png", instance);
    public static EventHandler2 mapMapLayerIconNightUnfocused = new EventHandler2("map_map_layer_icon_night_unfocused.png", instance);
    public static EventHandler2 mapMapLayerIconFocused = new EventHandler2("map_map_layer_icon_focused.png", instance);
    static
    {
        new EventHandler2("poi_bubble_details_icon_unfocused.png", instance);
        new EventHandler2("poi_bubble_driveto_icon_unfocused.png", instance);
    }
    /**
     * Drive-to bubble handle, focused variant only in a field.
     */
    public static EventHandler2 poiBubbleDrivetoIconFocused = new EventHandler2("poi_bubble_driveto_icon_focused.png", instance);
    static
    {
        new EventHandler2("poi_bubble_call_icon_unfocused.png", instance);
        new EventHandler2("poi_bubble_call_icon_focused.png", instance);
    }
    /**
     * Poi bubble share, nearby and save buttons in focused and unfocused files, plus the
     * saved-state file and the bubble background arrow.
     */
    public static EventHandler2 poiBubbleShareIconUnfocused = new EventHandler2("poi_bubble_share_icon_unfocused.png", instance);
    public static EventHandler2 poiBubbleShareIconFocused = new EventHandler2("poi_bubble_share_icon_focused.png", instance);
    public static EventHandler2 poiBubbleNearbyIconFocused = new EventHandler2("poi_bubble_nearby_icon_focused.png", instance);
    public static EventHandler2 poiBubbleNearbyIconUnfocused = new EventHandler2("poi_bubble_nearby_icon_unfocused.png", instance);
    public static EventHandler2 poiBubbleSaveIconFocused = new EventHandler2("poi_bubble_save_icon_focused.png", instance);
    public static EventHandler2 poiBubbleSaveIconUnfocused = new EventHandler2("poi_bubble_save_icon_unfocused.png", instance);
    public static EventHandler2 poiBubbleSaveAddedIconUnfocused = new EventHandler2("poi_bubble_save_added_icon_unfocused.png", instance);
    public static EventHandler2 poiBubbleBgUnfocusedArrow = new EventHandler2("poi_bubble_bg_unfocused_arrow.png", instance);
    /**
     * The down arrow name, also used by POPUP_ARROW_DOWN, POPUP_ARROW_UP and PRE_ARROW.
     */
    public static EventHandler2 arrowDown = new EventHandler2("arrow_down.png", instance);
    /**
     * Small address icons for home, company, start, destination and favorite; names are used
     * exactly as written, since the cache and resource lookup both key on the full string.
     */
    public static EventHandler2 addressHomeSmallIcon = new EventHandler2("address_home_small_icon.png", instance);
    public static EventHandler2 addressCompanySmallIcon = new EventHandler2("address_company_small_icon.png", instance);
    public static EventHandler2 addressOutsetSmallIcon = new EventHandler2("address_outset_small_icon.png.png", instance);
    public static EventHandler2 addressDestinationSmallIcon = new EventHandler2("address_destination_small_icon.png.png", instance);
    public static EventHandler2 addressFavoriteSmallIcon = new EventHandler2("address_favorite_small_icon.png", instance);
    static
    {
        new EventHandler2("address_home_big_icon.png", instance);
        new EventHandler2("address_company_big_icon.png", instance);
        new EventHandler2("address_outset_big_icon.png.png", instance);
        new EventHandler2("address_destination_big_icon.png.png", instance);
    }
    /**
     * Same name as ADDRESS2.
     */
    public static EventHandler2 addressInfoIcon = new EventHandler2("address_info_icon.png", instance);
    /**
     * Small POI icon pair.
     */
    public static EventHandler2 poiSmallIconUnfocused = new EventHandler2("poi_small_icon_unfocused.png", instance);
    public static EventHandler2 poiSmallIconFocused = new EventHandler2("poi_small_icon_focused.png", instance);
    static
    {
        new EventHandler2("poi_big_icon_unfocused.png", instance);
        new EventHandler2("poi_big_icon_focused.png", instance);
    }
    /**
     * Previous and next buttons of the poi bubble, each with focused and unfocused files.
     */
    public static EventHandler2 poiBubblePreviousButtonUnfocused = new EventHandler2("poi_bubble_previous_button_unfocused.png", instance);
    public static EventHandler2 poiBubblePreviousButtonFocused = new EventHandler2("poi_bubble_previous_button_focused.png", instance);
    public static EventHandler2 poiBubbleNextButtonUnfocused = new EventHandler2("poi_bubble_next_button_unfocused.png", instance);
    public static EventHandler2 poiBubbleNextButtonFocused = new EventHandler2("poi_bubble_next_button_focused.png", instance);
    /**
     * Bottom bar drive-to, extras and maps pairs, followed by the bus and car mode pairs.
     */
    public static EventHandler2 bottomBarIconDrivetoUnfocused = new EventHandler2("bottom_bar_icon_driveto_unfocused.png", instance);
    public static EventHandler2 bottomBarIconDrivetoFocused = new EventHandler2("bottom_bar_icon_driveto_focused.png", instance);
    public static EventHandler2 bottomBarIconExtrasUnfocused = new EventHandler2("bottom_bar_icon_extras_unfocused.png", instance);
    public static EventHandler2 bottomBarIconExtrasFocused = new EventHandler2("bottom_bar_icon_extras_focused.png", instance);
    public static EventHandler2 bottomBarIconMapsUnfocused = new EventHandler2("bottom_bar_icon_maps_unfocused.png", instance);
    public static EventHandler2 bottomBarIconMapsFocused = new EventHandler2("bottom_bar_icon_maps_focused.png", instance);
    public static EventHandler2 busIconUnfocused = new EventHandler2("bus_icon_unfocused.png", instance);
    public static EventHandler2 busIconFocused = new EventHandler2("bus_icon_focused.png", instance);
    public static EventHandler2 carIconUnfocused = new EventHandler2("car_icon_unfocused.png", instance);
    public static EventHandler2 carIconFocused = new EventHandler2("car_icon_focused.png", instance);
    
    /**
     * Same names as TAB2_ICON_FOCUSED and TAB2_ICON.
     */
    public static EventHandler2 bottomBarIconTransferFocused = new EventHandler2("bottom_bar_icon_transfer_focused.png", instance);
    public static EventHandler2 bottomBarIconTransferUnfocused = new EventHandler2("bottom_bar_icon_transfer_unfocused.png", instance);
    
    /**
     * Same names as TAB1_ICON and TAB1_ICON_FOCUSED.
     */
    public static EventHandler2 bottomBarIconRouteUnfocused = new EventHandler2("bottom_bar_icon_route_unfocused.png", instance);
    public static EventHandler2 bottomBarIconRouteFocused = new EventHandler2("bottom_bar_icon_route_focused.png", instance);
    
    
    static
    {
        new EventHandler2("mic_icon_unfocused.png", instance);
    }
    /**
     * Same name as SERVICE and SERVICE_WHITE.
     */
    public static EventHandler2 serviceIconUnfocused = new EventHandler2("service_icon_unfocused.png", instance);
    public static EventHandler2 searchboxIconPoilistUnfocused = new EventHandler2("searchbox_icon_poilist_unfocused.png", instance);
    static
    {
        new EventHandler2("full_medium_star_icon_unfocused.png", instance);
        new EventHandler2("vacancy_medium_star_icon_unfocused.png", instance);
    }
    /**
     * The search result number icon; searchResultsNumberEllipseIconUnfocused further down names a
     * different file.
     */
    public static EventHandler2 searchResultsNumberIconUnfocused = new EventHandler2("search_results_number_icon_unfocused.png", instance);
    public static EventHandler2 searchPanelAtmIconUnfocused = new EventHandler2("search_panel_atm_icon_unfocused.png", instance);
    public static EventHandler2 navHeaderBarBlueBgUnfocused = new EventHandler2("nav_header_bar_blue_bg_unfocused.png", instance);
    /**
     * The large turn icon set, one file per maneuver, unfocused only. A small set with the same
     * maneuvers follows, and both sets gain ferry, stay-middle and via-point files after it.
     */
    public static EventHandler2 turnIconBigUturnRightUnfocused = new EventHandler2("turn_icon_big_uturn_right_unfocused.png", instance);
    public static EventHandler2 turnIconBigUturnLeftUnfocused = new EventHandler2("turn_icon_big_uturn_left_unfocused.png", instance);
    public static EventHandler2 turnIconBigStartUnfocused = new EventHandler2("turn_icon_big_start_unfocused.png", instance);
    public static EventHandler2 turnIconBigSlideRightUnfocused = new EventHandler2("turn_icon_big_slide_right_unfocused.png", instance);
    public static EventHandler2 turnIconBigSlideLeftUnfocused = new EventHandler2("turn_icon_big_slide_left_unfocused.png", instance);
    public static EventHandler2 turnIconBigRoundaboutEntertorightUnfocused = new EventHandler2("turn_icon_big_roundabout_entertoright_unfocused.png", instance);
    public static EventHandler2 turnIconBigRightUnfocused = new EventHandler2("turn_icon_big_right_unfocused.png", instance);
    public static EventHandler2 turnIconBigOnRightUnfocused = new EventHandler2("turn_icon_big_on_right_unfocused.png", instance);
    public static EventHandler2 turnIconBigOnLeftUnfocused = new EventHandler2("turn_icon_big_on_left_unfocused.png", instance);
    public static EventHandler2 turnIconBigMergeRightUnfocused = new EventHandler2("turn_icon_big_merge_right_unfocused.png", instance);
    public static EventHandler2 turnIconBigMergeLeftUnfocused = new EventHandler2("turn_icon_big_merge_left_unfocused.png", instance);
    public static EventHandler2 turnIconBigLeftUnfocused = new EventHandler2("turn_icon_big_left_unfocused.png", instance);
    public static EventHandler2 turnIconBigHardRightUnfocused = new EventHandler2("turn_icon_big_hard_right_unfocused.png", instance);
    public static EventHandler2 turnIconBigHardLeftUnfocused = new EventHandler2("turn_icon_big_hard_left_unfocused.png", instance);
    public static EventHandler2 turnIconBigExitRoundaboutToprightUnfocused = new EventHandler2("turn_icon_big_exit_roundabout_topright_unfocused.png", instance);
    public static EventHandler2 turnIconBigExitRoundaboutTopleftUnfocused = new EventHandler2("turn_icon_big_exit_roundabout_topleft_unfocused.png", instance);
    public static EventHandler2 turnIconBigExitRightUnfocused = new EventHandler2("turn_icon_big_exit_right_unfocused.png", instance);
    public static EventHandler2 turnIconBigExitLeftUnfocused = new EventHandler2("turn_icon_big_exit_left_unfocused.png", instance);
    public static EventHandler2 turnIconBigContinueUnfocused = new EventHandler2("turn_icon_big_continue_unfocused.png", instance);
    public static EventHandler2 turnIconBigBearRightUnfocused = new EventHandler2("turn_icon_big_bear_right_unfocused.png", instance);
    public static EventHandler2 turnIconBigBearLeftUnfocused = new EventHandler2("turn_icon_big_bear_left_unfocused.png", instance);
    public static EventHandler2 turnIconBigAheadUnfocused = new EventHandler2("turn_icon_big_ahead_unfocused.png", instance);
    /**
     * The small turn icon set, in the reverse order of the large set but with the same maneuver
     * names.
     */
    public static EventHandler2 turnIconSmallAheadUnfocused = new EventHandler2("turn_icon_small_ahead_unfocused.png", instance);
    public static EventHandler2 turnIconSmallBearLeftUnfocused = new EventHandler2("turn_icon_small_bear_left_unfocused.png", instance);
    public static EventHandler2 turnIconSmallBearRightUnfocused = new EventHandler2("turn_icon_small_bear_right_unfocused.png", instance);
    public static EventHandler2 turnIconSmallContinueUnfocused = new EventHandler2("turn_icon_small_continue_unfocused.png", instance);
    public static EventHandler2 turnIconSmallExitLeftUnfocused = new EventHandler2("turn_icon_small_exit_left_unfocused.png", instance);
    public static EventHandler2 turnIconSmallExitRightUnfocused = new EventHandler2("turn_icon_small_exit_right_unfocused.png", instance);
    public static EventHandler2 turnIconSmallExitRoundaboutTopleftUnfocused = new EventHandler2("turn_icon_small_exit_roundabout_topleft_unfocused.png", instance);
    public static EventHandler2 turnIconSmallExitRoundaboutToprightUnfocused = new EventHandler2("turn_icon_small_exit_roundabout_topright_unfocused.png", instance);
    public static EventHandler2 turnIconSmallHardLeftUnfocused = new EventHandler2("turn_icon_small_hard_left_unfocused.png", instance);
    public static EventHandler2 turnIconSmallHardRightUnfocused = new EventHandler2("turn_icon_small_hard_right_unfocused.png", instance);
    public static EventHandler2 turnIconSmallLeftUnfocused = new EventHandler2("turn_icon_small_left_unfocused.png", instance);
    public static EventHandler2 turnIconSmallMergeLeftUnfocused = new EventHandler2("turn_icon_small_merge_left_unfocused.png", instance);
    public static EventHandler2 turnIconSmallMergeRightUnfocused = new EventHandler2("turn_icon_small_merge_right_unfocused.png", instance);
    public static EventHandler2 turnIconSmallOnLeftUnfocused = new EventHandler2("turn_icon_small_on_left_unfocused.png", instance);
    public static EventHandler2 turnIconSmallOnRightUnfocused = new EventHandler2("turn_icon_small_on_right_unfocused.png", instance);
    public static EventHandler2 turnIconSmallRightUnfocused = new EventHandler2("turn_icon_small_right_unfocused.png", instance);
    public static EventHandler2 turnIconSmallRoundaboutEntertorightUnfocused = new EventHandler2("turn_icon_small_roundabout_entertoright_unfocused.png", instance);
    public static EventHandler2 turnIconSmallSlideLeftUnfocused = new EventHandler2("turn_icon_small_slide_left_unfocused.png", instance);
    public static EventHandler2 turnIconSmallSlideRightUnfocused = new EventHandler2("turn_icon_small_slide_right_unfocused.png", instance);
    public static EventHandler2 turnIconSmallStartUnfocused = new EventHandler2("turn_icon_small_start_unfocused.png", instance);
    public static EventHandler2 turnIconSmallUturnLeftUnfocused = new EventHandler2("turn_icon_small_uturn_left_unfocused.png", instance);
    public static EventHandler2 turnIconSmallUturnRightUnfocused = new EventHandler2("turn_icon_small_uturn_right_unfocused.png", instance);
    /**
     * Ferry enter and exit, stay-middle and via-point maneuvers in the large size.
     */
    public static EventHandler2 turnIconBigEnterFerryUnfocused = new EventHandler2("turn_icon_big_enter_ferry_unfocused.png", instance);
    public static EventHandler2 turnIconBigExitFerryUnfocused = new EventHandler2("turn_icon_big_exit_ferry_unfocused.png", instance);
    public static EventHandler2 turnIconBigStayMiddleUnfocused = new EventHandler2("turn_icon_big_stay_middle_unfocused.png", instance);
    public static EventHandler2 turnIconBigViaPointAheadUnfocused = new EventHandler2("turn_icon_big_via_point_ahead_unfocused.png", instance);
    public static EventHandler2 turnIconBigViaPointLeftUnfocused = new EventHandler2("turn_icon_big_via_point_left_unfocused.png", instance);
    public static EventHandler2 turnIconBigViaPointRightUnfocused = new EventHandler2("turn_icon_big_via_point_right_unfocused.png", instance);
    /**
     * The same extra maneuvers in the small size.
     */
    public static EventHandler2 turnIconSmallEnterFerryUnfocused = new EventHandler2("turn_icon_small_enter_ferry_unfocused.png", instance);
    public static EventHandler2 turnIconSmallExitFerryUnfocused = new EventHandler2("turn_icon_small_exit_ferry_unfocused.png", instance);
    public static EventHandler2 turnIconSmallStayMiddleUnfocused = new EventHandler2("turn_icon_small_stay_middle_unfocused.png", instance);
    public static EventHandler2 turnIconSmallViaPointAheadUnfocused = new EventHandler2("turn_icon_small_via_point_ahead_unfocused.png", instance);
    public static EventHandler2 turnIconSmallViaPointLeftUnfocused = new EventHandler2("turn_icon_small_via_point_left_unfocused.png", instance);
    public static EventHandler2 turnIconSmallViaPointRightUnfocused = new EventHandler2("turn_icon_small_via_point_right_unfocused.png", instance);
    public static EventHandler2 searchResultsMenuIconUnfocused = new EventHandler2("search_results_menu_icon_unfocused.png", instance);
    public static EventHandler2 searchResultsDealsIconUnfocused = new EventHandler2("search_results_deals_icon_unfocused.png", instance);
    /**
     * List icons for subway, bus, walk and transfer, each as a focused and unfocused pair.
     */
    public static EventHandler2 listIconSubwayFocused = new EventHandler2("list_icon_subway_focused.png", instance);
    public static EventHandler2 listIconSubwayUnfocused = new EventHandler2("list_icon_subway_unfocused.png", instance);
    public static EventHandler2 listIconBusFocused = new EventHandler2("list_icon_bus_focused.png", instance);
    public static EventHandler2 listIconBusUnfocused = new EventHandler2("list_icon_bus_unfocused.png", instance);
    public static EventHandler2 listIconWalkFocused = new EventHandler2("list_icon_walk_focused.png", instance);
    public static EventHandler2 listIconWalkUnfocused = new EventHandler2("list_icon_walk_unfocused.png", instance);
    public static EventHandler2 listIconTransferFocused = new EventHandler2("list_icon_transfer_focused.png", instance);
    public static EventHandler2 listIconTransferUnfocused = new EventHandler2("list_icon_transfer_unfocused.png", instance);
    /**
     * Origin and destination in the regular size, which repeat earlier names, and in a small size
     * with names of their own.
     */
    public static EventHandler2 originIconUnfocused = new EventHandler2("origin_icon_unfocused.png", instance);
    public static EventHandler2 destinationIconUnfocused = new EventHandler2("destination_icon_unfocused.png", instance);
    public static EventHandler2 originSmallIconUnfocused = new EventHandler2("origin_small_icon_unfocused.png", instance);
    public static EventHandler2 destinationSmallIconUnfocused = new EventHandler2("destination_small_icon_unfocused.png", instance);
    static
    {
        new EventHandler2("current_location_icon_unfocused.png", instance);
    }
    /**
     * Map control handles for segment, camera, GPS, traffic and small map layer.
     */
    public static EventHandler2 currentSegmentIconUnfocused = new EventHandler2("current_segment_icon_unfocused.png", instance);
    public static EventHandler2 mapCameraIconFocused = new EventHandler2("map_camera_icon_focused.png", instance);
    public static EventHandler2 mapCameraIconUnfocused = new EventHandler2("map_camera_icon_unfocused.png", instance);
    public static EventHandler2 mapGPSIconFocused = new EventHandler2("map_GPS_icon_focused.png", instance);
    public static EventHandler2 mapGPSIconUnfocused = new EventHandler2("map_GPS_icon_unfocused.png", instance);
    public static EventHandler2 mapTrafficIconFocused = new EventHandler2("map_traffic_icon_focused.png", instance);
    public static EventHandler2 mapTrafficIconUnfocused = new EventHandler2("map_traffic_icon_unfocused.png", instance);
    public static EventHandler2 mapSmallMapLayerIconFocused = new EventHandler2("map_small_map_layer_icon_focused.png", instance);
    public static EventHandler2 mapSmallMapLayerIconUnfocused = new EventHandler2("map_small_map_layer_icon_unfocused.png", instance);
    static
    {
        new EventHandler2("sort_type_arrow_unfocused.png", instance);
    }
    public static EventHandler2 searchResultsAdIconUnfocused = new EventHandler2("search_results_ad_icon_unfocused.png", instance);
    public static EventHandler2 searchboxIconPoilistFocused = new EventHandler2("searchbox_icon_poilist_focused.png", instance);
    /**
     * Lane assist images, each as a separate unfocused and focused file: left, right, ahead, both
     * u-turns, right-left, and the ahead-with-turn combinations below.
     */
    public static EventHandler2 laneAssistLeftTurnUnfocused = new EventHandler2("lane_assist_left_turn_unfocused.png", instance);
    public static EventHandler2 laneAssistRightTurnUnfocused = new EventHandler2("lane_assist_right_turn_unfocused.png", instance);
    public static EventHandler2 laneAssistAheadUnfocused = new EventHandler2("lane_assist_ahead_unfocused.png", instance);
    public static EventHandler2 laneAssistLeftTurnFocused = new EventHandler2("lane_assist_left_turn_focused.png", instance);
    public static EventHandler2 laneAssistRightTurnFocused = new EventHandler2("lane_assist_right_turn_focused.png", instance);
    public static EventHandler2 laneAssistAheadFocused = new EventHandler2("lane_assist_ahead_focused.png", instance);
    public static EventHandler2 laneAssistUturnLeftFocused = new EventHandler2("lane_assist_uturn_left_focused.png", instance);
    public static EventHandler2 laneAssistUturnLeftUnfocused = new EventHandler2("lane_assist_uturn_left_unfocused.png", instance);
    public static EventHandler2 laneAssistUturnRightUnfocused = new EventHandler2("lane_assist_uturn_right_unfocused.png", instance);
    public static EventHandler2 laneAssistUturnRightFocused = new EventHandler2("lane_assist_uturn_right_focused.png", instance);
    public static EventHandler2 laneAssistRightLeftUnfocused = new EventHandler2("lane_assist_right_left_unfocused.png", instance);
    public static EventHandler2 laneAssistRightLeftFocused = new EventHandler2("lane_assist_right_left_focused.png", instance);
    static
    {
        new EventHandler2("lane_assist_uturn_left_turn_unfocused.png", instance);
        new EventHandler2("lane_assist_uturn_left_turn_focused.png", instance);
    }
    public static EventHandler2 laneAssistAheadRightUnfocused = new EventHandler2("lane_assist_ahead_right_unfocused.png", instance);
    public static EventHandler2 laneAssistAheadRightFocused = new EventHandler2("lane_assist_ahead_right_focused.png", instance);
    public static EventHandler2 laneAssistAheadLeftUnfocused = new EventHandler2("lane_assist_ahead_left_unfocused.png", instance);
    public static EventHandler2 laneAssistAheadLeftFocused = new EventHandler2("lane_assist_ahead_left_focused.png", instance);
    /**
     * Traffic bar images in portrait and landscape, the slider, the trend arrows and the incident,
     * accident, congestion and construction icons. The congestion field carries the file name
     * exactly as spelled in the string, which is what the resource lookup will search for.
     */
    public static EventHandler2 trafficColorBarUnfocused = new EventHandler2("traffic_color_bar_unfocused.png", instance);
    public static EventHandler2 trafficColorBarLandscapeUnfocused = new EventHandler2("traffic_color_bar_landscape_unfocused.png", instance);
    public static EventHandler2 trafficGrayBarUnfocused = new EventHandler2("traffic_gray_bar_unfocused.png", instance);
    public static EventHandler2 trafficGaryBarLandscapeUnfocused = new EventHandler2("traffic_gary_bar_landscape_unfocused.png", instance);
    public static EventHandler2 trafficSliderUnfocused = new EventHandler2("traffic_slider_unfocused.png", instance);
    public static EventHandler2 trafficTrendUpUnfocused = new EventHandler2("traffic_trend_up_unfocused.png", instance);
    public static EventHandler2 trafficTrendDownUnfocused = new EventHandler2("traffic_trend_down_unfocused.png", instance);
    public static EventHandler2 trafficIncidentUnfocused = new EventHandler2("traffic_incident_unfocused.png", instance);
    public static EventHandler2 trafficAccidentUnfocused = new EventHandler2("traffic_accident_unfocused.png", instance);
    public static EventHandler2 trafficCongestionUnfocused = new EventHandler2("traffic_conjestion_unfocused.png", instance);
    public static EventHandler2 trafficConstructionUnfocused = new EventHandler2("traffic_construction_unfocused.png", instance);
    /**
     * Contacts, call and airport list pairs, all repeating names used by earlier fields.
     */
    public static EventHandler2 listContactsIconFocused = new EventHandler2("list_contacts_icon_focused.png", instance);
    public static EventHandler2 listContactsIconUnfocused = new EventHandler2("list_contacts_icon_unfocused.png", instance);
    public static EventHandler2 listCallIconFocused = new EventHandler2("list_call_icon_focused.png", instance);
    public static EventHandler2 listCallIconUnfocused = new EventHandler2("list_call_icon_unfocused.png", instance);
    public static EventHandler2 listAirportIconFocused = new EventHandler2("list_airport_icon_focused.png", instance);
    public static EventHandler2 listAirportIconUnfocused = new EventHandler2("list_airport_icon_unfocused.png", instance);
    /**
     * Navigation zoom controls with plain and disabled files; they have no focused variant.
     */
    public static EventHandler2 navZoomOutIconUnfocused = new EventHandler2("nav_zoom_out_icon_unfocused.png", instance);
    public static EventHandler2 navZoomInIconUnfocused = new EventHandler2("nav_zoom_in_icon_unfocused.png", instance);
    public static EventHandler2 navZoomOutIconDisabled = new EventHandler2("nav_zoom_out_icon_disabled.png", instance);
    public static EventHandler2 navZoomInIconDisabled = new EventHandler2("nav_zoom_in_icon_disabled.png", instance);
    /**
     * Map zoom controls with a day, night, focused, disabled and night disabled file for each
     * direction, so each direction has five distinct cache entries.
     */
    public static EventHandler2 mapZoomInIconUnfocused = new EventHandler2("map_zoom_in_icon_unfocused.png", instance);
    public static EventHandler2 mapZoomInIconNightUnfocused = new EventHandler2("map_zoom_in_icon_night_unfocused.png", instance);
    public static EventHandler2 mapZoomInIconFocused = new EventHandler2("map_zoom_in_icon_focused.png", instance);
    public static EventHandler2 mapZoomInIconDisabled = new EventHandler2("map_zoom_in_icon_disabled.png", instance);
    public static EventHandler2 mapZoomInIconNightDisabled = new EventHandler2("map_zoom_in_icon_night_disabled.png", instance);
    public static EventHandler2 mapZoomOutIconUnfocused = new EventHandler2("map_zoom_out_icon_unfocused.png", instance);
    public static EventHandler2 mapZoomOutIconNightUnfocused = new EventHandler2("map_zoom_out_icon_night_unfocused.png", instance);
    public static EventHandler2 mapZoomOutIconFocused = new EventHandler2("map_zoom_out_icon_focused.png", instance);
    public static EventHandler2 mapZoomOutIconDisabled = new EventHandler2("map_zoom_out_icon_disabled.png", instance);
    public static EventHandler2 mapZoomOutIconNightDisabled = new EventHandler2("map_zoom_out_icon_night_disabled.png", instance);
    /**
     * Previous and next POI buttons, each with focused, unfocused and disabled files.
     */
    public static EventHandler2 navCenterLocationIconUnfocused = new EventHandler2("nav_center_location_icon_unfocused.png", instance);
    public static EventHandler2 previousPoiIconFocused = new EventHandler2("previous_poi_icon_focused.png", instance);
    public static EventHandler2 previousPoiIconUnfocused = new EventHandler2("previous_poi_icon_unfocused.png", instance);
    public static EventHandler2 previousPoiIconDisabled = new EventHandler2("previous_poi_icon_disabled.png", instance);
    public static EventHandler2 nextPoiIconFocused = new EventHandler2("next_poi_icon_focused.png", instance);
    public static EventHandler2 nextPoiIconUnfocused = new EventHandler2("next_poi_icon_unfocused.png", instance);
    public static EventHandler2 nextPoiIconDisabled = new EventHandler2("next_poi_icon_disabled.png", instance);
    
    /**
     * Bottom bar places and exit pairs.
     */
    public static EventHandler2 bottomBarIconPlacesUnfocused = new EventHandler2("bottom_bar_icon_places_unfocused.png", instance);
    public static EventHandler2 bottomBarIconPlacesFocused = new EventHandler2("bottom_bar_icon_places_focused.png", instance);
    public static EventHandler2 bottomBarIconExitUnfocused = new EventHandler2("bottom_bar_icon_exit_unfocused.png", instance);
    public static EventHandler2 bottomBarIconExitFocused = new EventHandler2("bottom_bar_icon_exit_focused.png", instance);
    
    
    /**
     * The sound item name shared with checkItemIcon, followed by traffic alert dots in yellow,
     * orange and red, each in a filled and an empty version.
     */
    public static EventHandler2 summaryItemSoundIconUnfocused = new EventHandler2("summary_item_sound_icon_unfocused.png", instance);
    public static EventHandler2 trafficAlertSmallYellowIconUnfocused = new EventHandler2("traffic_alert_small_yellow_icon_unfocused.png", instance);
    public static EventHandler2 trafficAlertSmallOrangeIconUnfocused = new EventHandler2("traffic_alert_small_orange_icon_unfocused.png", instance);
    public static EventHandler2 trafficAlertSmallRedIconUnfocused = new EventHandler2("traffic_alert_small_red_icon_unfocused.png", instance);
    public static EventHandler2 trafficAlertSmallYellowEmptyIconUnfocused = new EventHandler2("traffic_alert_small_yellow_empty_icon_unfocused.png", instance);
    public static EventHandler2 trafficAlertSmallOrangeEmptyIconUnfocused = new EventHandler2("traffic_alert_small_orange_empty_icon_unfocused.png", instance);
    public static EventHandler2 trafficAlertSmallRedEmptyIconUnfocused = new EventHandler2("traffic_alert_small_red_empty_icon_unfocused.png", instance);
    /**
     * Directions pair, sharing names with the numbered bottomBarIcon handles.
     */
    public static EventHandler2 bottomBarIconDirectionsFocused = new EventHandler2("bottom_bar_icon_directions_focused.png", instance);
    public static EventHandler2 bottomBarIconDirectionsUnfocused = new EventHandler2("bottom_bar_icon_directions_unfocused.png", instance);
    public static EventHandler2 mapFitIconFocused = new EventHandler2("map_fit_icon_focused.png", instance);
    public static EventHandler2 mapFitIconUnfocused = new EventHandler2("map_fit_icon_unfocused.png", instance);
    public static EventHandler2 mapFitIconNightUnfocused = new EventHandler2("map_fit_icon_night_unfocused.png", instance);
    /**
     * Searchbox map button pair, then the create category, directions, navigate and route detail
     * pairs.
     */
    public static EventHandler2 searchboxIconMapFocused = new EventHandler2("searchbox_icon_map_focused.png", instance);
    public static EventHandler2 searchboxIconMapUnfocused = new EventHandler2("searchbox_icon_map_unfocused.png", instance);
    public static EventHandler2 listCreateCategoryIconUnfocused = new EventHandler2("list_create_category_icon_unfocused.png", instance);
    public static EventHandler2 listCreateCategoryIconFocused = new EventHandler2("list_create_category_icon_focused.png", instance);
    public static EventHandler2 directionsIconFocused = new EventHandler2("directions_icon_focused.png", instance);
    public static EventHandler2 directionsIconUnfocused = new EventHandler2("directions_icon_unfocused.png", instance);
    public static EventHandler2 navigateIconFocused = new EventHandler2("navigate_icon_focused.png", instance);
    public static EventHandler2 navigateIconUnfocused = new EventHandler2("navigate_icon_unfocused.png", instance);
    public static EventHandler2 routesDetailIconFocused = new EventHandler2("routes_detail_icon_focused.png", instance);
    public static EventHandler2 routesDetailIconUnfocused = new EventHandler2("routes_detail_icon_unfocused.png", instance);
    /**
     * Compass rose images, one per direction, plus the 2d variant on the last line of this group;
     * a caller picks one field per heading.
     */
    public static EventHandler2 compassE = new EventHandler2("compass_e.png", instance);
    public static EventHandler2 compassN = new EventHandler2("compass_n.png", instance);
    public static EventHandler2 compassNE = new EventHandler2("compass_ne.png", instance);
    public static EventHandler2 compassNW = new EventHandler2("compass_nw.png", instance);
    public static EventHandler2 compassS = new EventHandler2("compass_s.png", instance);
    public static EventHandler2 compassSE = new EventHandler2("compass_se.png", instance);
    public static EventHandler2 compassSW = new EventHandler2("compass_sw.png", instance);
    public static EventHandler2 compassW = new EventHandler2("compass_w.png", instance);
    public static EventHandler2 compass2d = new EventHandler2("compass_2d.png", instance);
    /**
     * Alarm circle and the top, bottom and right shadows; the left shadow name appears only in the
     * static initializer below.
     */
    public static EventHandler2 receiveAlarmCircleUnfocused = new EventHandler2("receive_alarm_circle_unfocused.png", instance);
    public static EventHandler2 shadowTopUnfocused = new EventHandler2("shadow_top_unfocused.png", instance);
    public static EventHandler2 shadowBottomUnfocused = new EventHandler2("shadow_bottom_unfocused.png", instance);
    static
    {
        new EventHandler2("shadow_left_unfocused.png", instance);
    }
    public static EventHandler2 shadowRightUnfocused = new EventHandler2("shadow_right_unfocused.png", instance);
    /**
     * Same names as the watermark pair declared earlier.
     */
    public static EventHandler2 watermarkLogoUnfocused = new EventHandler2("fenvovel_watermark_logo_unfocused.png", instance);
    public static EventHandler2 watermarkLogoNightUnfocused = new EventHandler2("fenvovel_watermark_logo_night_unfocused.png", instance);
    /**
     * Current and new route icons, the blue header bar of the suggested route, the list ad sign
     * and the favorites pairs.
     */
    public static EventHandler2 routeCurrentIconUnfocused = new EventHandler2("route_current_icon_unfocused.png", instance);
    public static EventHandler2 routeNewIconUnfocused = new EventHandler2("route_new_icon_unfocused.png", instance);
    public static EventHandler2 suggestRouteHeaderBarBlueBgUnfocused = new EventHandler2("suggest_route_header_bar_blue_bg_unfocused.png", instance);
    public static EventHandler2 listAdSignUnfocused = new EventHandler2("list_ad_sign_unfocused.png", instance);
    public static EventHandler2 favoritesIconFocused = new EventHandler2("favorites_icon_focused.png", instance);
    public static EventHandler2 favoritesIconUnfocused = new EventHandler2("favorites_icon_unfocused.png", instance);
    public static EventHandler2 favoritesAddIconFocused = new EventHandler2("favorites_add_icon_focused.png", instance);
    public static EventHandler2 favoritesAddIconUnfocused = new EventHandler2("favorites_add_icon_unfocused.png", instance);
    static
    {
        new EventHandler2("nav_traffic_icon_unfocused.png", instance);
    }
    /**
     * The ellipse variant of the search result number icon, then speed camera and speed trap
     * icons.
     */
    public static EventHandler2 searchResultsNumberEllipseIconUnfocused = new EventHandler2("search_results_number_ellipse_icon_unfocused.png", instance);
    public static EventHandler2 speedCameraIconUnfocused = new EventHandler2("speed_camera_icon_unfocused.png", instance);
    public static EventHandler2 speedTrapIconUnfocused = new EventHandler2("speed_trap_icon_unfocused.png", instance);
    /**
     * Current location pair in the ac_main style and the searchbox select location pair.
     */
    public static EventHandler2 acMainCurrentLocationIconFocused = new EventHandler2("ac_main_current_location_icon_focused.png", instance);
    public static EventHandler2 acMainCurrentLocationIconUnfocused = new EventHandler2("ac_main_current_location_icon_unfocused.png", instance);
    public static EventHandler2 searchboxIconSelectLocationUnfocused = new EventHandler2("searchbox_icon_select_location_unfocused.png", instance);
    public static EventHandler2 searchboxIconSelectLocationFocused = new EventHandler2("searchbox_icon_select_location_focused.png", instance);
    /**
     * Drive-to banner icons for airports, arrow, contacts, favorites and recents, each with
     * focused and unfocused files.
     */
    public static EventHandler2 driveToBannerAirportsIconFocused = new EventHandler2("drive_to_banner_airports_icon_focused.png", instance);
    public static EventHandler2 driveToBannerAirportsIconUnfocused = new EventHandler2("drive_to_banner_airports_icon_unfocused.png", instance);
    public static EventHandler2 driveToBannerArrowIconFocused = new EventHandler2("drive_to_banner_arrow_icon_focused.png", instance);
    public static EventHandler2 driveToBannerArrowIconUnfocused = new EventHandler2("drive_to_banner_arrow_icon_unfocused.png", instance);
    public static EventHandler2 driveToBannerContactsIconFocused = new EventHandler2("drive_to_banner_contacts_icon_focused.png", instance);
    public static EventHandler2 driveToBannerContactsIconUnfocused = new EventHandler2("drive_to_banner_contacts_icon_unfocused.png", instance);
    public static EventHandler2 driveToBannerFavoritesIconFocused = new EventHandler2("drive_to_banner_favorites_icon_focused.png", instance);
    public static EventHandler2 driveToBannerFavoritesIconUnfocused = new EventHandler2("drive_to_banner_favorites_icon_unfocused.png", instance);
    public static EventHandler2 driveToBannerRecentsIconFocused = new EventHandler2("drive_to_banner_recents_icon_focused.png", instance);
    public static EventHandler2 driveToBannerRecentsIconUnfocused = new EventHandler2("drive_to_banner_recents_icon_unfocused.png", instance);
    static
    {
        new EventHandler2("drive_to_banner_line_unfocused.png", instance);
    }
    /**
     * Alarm circle and route picture used in the drive-to style.
     */
    public static EventHandler2 driveToReceiveAlarmCircleUnfocused = new EventHandler2("drive_to_receive_alarm_circle_unfocused.png", instance);
    public static EventHandler2 driveToRoutePictureUnfocused = new EventHandler2("drive_to_route_picture_unfocused.png", instance);
    static
    {
        new EventHandler2("drive_to_banner_address_icon_unfocused.png", instance);
        new EventHandler2("drive_to_banner_address_icon_focused.png", instance);
    }
    /**
     * Intersection icons in banner and ac_main styles, then call-in icons in banner and bottom
     * styles.
     */
    public static EventHandler2 driveToBannerIntersectionIconUnfocused = new EventHandler2("drive_to_banner_intersection_icon_unfocused.png", instance);
    public static EventHandler2 driveToBannerIntersectionIconFocused = new EventHandler2("drive_to_banner_intersection_icon_focused.png", instance);
    public static EventHandler2 acMainIntersectionIconFocused = new EventHandler2("ac_main_intersection_icon_focused.png", instance);
    public static EventHandler2 acMainIntersectionIconUnfocused = new EventHandler2("ac_main_intersection_icon_unfocused.png", instance);
    public static EventHandler2 driveToBannerCallInIconFocused = new EventHandler2("drive_to_banner_call_in_icon_focused.png", instance);
    public static EventHandler2 driveToBannerCallInIconUnfocused = new EventHandler2("drive_to_banner_call_in_icon_unfocused.png", instance);
    public static EventHandler2 bottomCallInIconFocused = new EventHandler2("bottom_call_in_icon_focused.png", instance);
    public static EventHandler2 bottomCallInIconUnfocused = new EventHandler2("bottom_call_in_icon_unfocused.png", instance);
    /**
     * Contact button pair, the default photo name that many earlier handles share, and map
     * warning, cancel, pointer and positioning icons.
     */
    public static EventHandler2 buttoniconContactUnfocused = new EventHandler2("buttonicon_contact_unfocused.png", instance);
    public static EventHandler2 buttoniconContactFocused = new EventHandler2("buttonicon_contact_focused.png", instance);
    public static EventHandler2 defaultPhotoIconUnfocused = new EventHandler2("default_photo_icon_unfocused.png", instance);
    public static EventHandler2 mapWarningIconUnfocus = new EventHandler2("map_warning_icon_unfocus.png", instance);
    public static EventHandler2 mapCancelIconUnfocus = new EventHandler2("map_cancel_icon_unfocus.png", instance);
    public static EventHandler2 pointerAnimationUnfocus = new EventHandler2("pointer_animation_unfocus.png", instance);
    public static EventHandler2 positioningRequestIconUnfocus = new EventHandler2("positioning_request_icon_unfocus.png", instance);
    static
    {
        new EventHandler2("poi_bubble_refresh_icon_unfocused.png", instance);
        new EventHandler2("poi_bubble_refresh_icon_focused.png", instance);
    }
    /**
     * Exchange pair; the unfocused name is used only here, the focus name also by SWAP_ICON and
     * SWAP_ICON_FOCUSED.
     */
    public static EventHandler2 exchangeIconUnfocus = new EventHandler2("exchange_icon_unfocus.png", instance);
    public static EventHandler2 exchangeIconFocus = new EventHandler2("exchange_icon_focus.png", instance);
    /**
     * Transit POI markers for bus, subway, transfer and walk, the node icon, and the four corner
     * pieces of the transport POI background.
     */
    public static EventHandler2 mapBusPoiIconUnfocused = new EventHandler2("map_bus_poi_icon_unfocused.png", instance);
    public static EventHandler2 mapSubwayPoiIconUnfocused = new EventHandler2("map_subway_poi_icon_unfocused.png", instance);
    public static EventHandler2 mapTransferPoiIconUnfocused = new EventHandler2("map_transfer_poi_icon_unfocused.png", instance);
    public static EventHandler2 mapWalkPoiIconUnfocused = new EventHandler2("map_walk_poi_icon_unfocused.png", instance);
    static
    {
        new EventHandler2("map_transfer_node_icon_unfocused.png", instance);
    }
    public static EventHandler2 mapNodeIconUnfocused = new EventHandler2("map_node_icon_unfocused.png", instance);
    public static EventHandler2 mapTransportPoiBgBottomLeftUnfocused = new EventHandler2("map_transport_poi_bg_bottom_left_unfocused.png", instance);
    public static EventHandler2 mapTransportPoiBgBottomRightUnfocused = new EventHandler2("map_transport_poi_bg_bottom_right_unfocused.png", instance);
    public static EventHandler2 mapTransportPoiBgTopLeftUnfocused = new EventHandler2("map_transport_poi_bg_top_left_unfocused.png", instance);
    public static EventHandler2 mapTransportPoiBgTopRightUnfocused = new EventHandler2("map_transport_poi_bg_top_right_unfocused.png", instance);
    
    /**
     * These four handles are the only ones built with glLoader rather than instance as the second
     * argument. glLoader is declared textually before them, so it is already assigned when they
     * are constructed; moving them above its declaration would pass null.
     */
    public static EventHandler2 accidentOpengl = new EventHandler2("accident_opengl.png", glLoader);
    public static EventHandler2 congestionOpengl = new EventHandler2("congestion_opengl.png", glLoader);
    public static EventHandler2 constructionOpengl = new EventHandler2("construction_opengl.png", glLoader);
    public static EventHandler2 incidentYellowOpengl = new EventHandler2("incident_yellow_opengl.png", glLoader);
    
    /**
     * Navigation camera icons for highway entrances, turn prohibitions, traffic flow, traffic
     * lights and speed; the last one has no focus suffix in its name.
     */
    public static EventHandler2 navCamerasForHighwayEntranceExitFocus = new EventHandler2("nav_cameras_for_highway_entrance_exit_focus.png", instance);
    public static EventHandler2 navCamerasForProhibitedLeftTurnsFocus = new EventHandler2("nav_cameras_for_prohibited_left_turns_focus.png", instance);
    public static EventHandler2 navCamerasForProhibitedRightTurnsFocus = new EventHandler2("nav_cameras_for_prohibited_right_turns_focus.png", instance);
    public static EventHandler2 navTrafficFlowCameraFocus = new EventHandler2("nav_traffic_flow_camera_focus.png", instance);
    public static EventHandler2 navTrafficLightCameraFocus = new EventHandler2("nav_traffic_light_camera_focus.png", instance);
    public static EventHandler2 navTrafficSpeedCamera = new EventHandler2("nav_traffic_speed_camera.png", instance);
    
    static
    {
        new EventHandler2("button_icon_setting_unfocused.png", instance);
        new EventHandler2("button_icon_setting_focused.png", instance);
        new EventHandler2("cmwap_number_one_icon_unfocused.png", instance);
        new EventHandler2("cmwap_number_two_icon_unfocused.png", instance);
        new EventHandler2("cmwap_number_three_icon_unfocused.png", instance);
    }

    /**
     * Small arrow pair and the show-hidden button, the last sharing its name with SHOW_KEYBOARD.
     */
    public static EventHandler2 arrowSmallUnfocus = new EventHandler2("arrow_small_unfocus.png", instance);
    public static EventHandler2 arrowSmallFocus = new EventHandler2("arrow_small_focus.png", instance);
    public static EventHandler2 navShowHiddenButtonUnfocus = new EventHandler2("nav_show_hidden_button_unfocus.png",
            instance);
    
    /**
     * Share targets for upload, mms and sms.
     */
    public static EventHandler2 shareUpload = new EventHandler2("share_upload.png", instance);
    public static EventHandler2 shareMms = new EventHandler2("share_mms.png", instance);
    public static EventHandler2 shareSms = new EventHandler2("share_sms.png", instance);
    
    static
    {
        new EventHandler2("map_weather_bg_unfocus.png", instance);
    }
    
    /**
     * Wee arrow and the four pieces of the route key info background: left, right, center and
     * arrow.
     */
    public static EventHandler2 arrowWeeUnfocus = new EventHandler2("arrow_wee_unfocus.png", instance);
    
    public static EventHandler2 routeKeyInfoBgLeft = new EventHandler2("route_key_info_bg_left.png", instance);
    public static EventHandler2 routeKeyInfoBgRight = new EventHandler2("route_key_info_bg_right.png", instance);
    public static EventHandler2 routeKeyInfoBgCenter = new EventHandler2("route_key_info_bg_center.png", instance);
    public static EventHandler2 routeKeyInfoBgArrow = new EventHandler2("route_key_info_bg_arrow.png", instance);
    
    /**
     * Same name as ACTION_BACKGROUND and SAVE_BACKGROUND.
     */
    public static EventHandler2 menuBarBackground = new EventHandler2("menu_bar_background.png", instance);
    
    public static EventHandler2 smileFaceLightBlue = new EventHandler2("smile_face_light_blue.png", instance);
    
    /**
     * Onebox search button pair.
     */
    public static EventHandler2 mapOneboxSearchIconUnfocus = new EventHandler2("map_onebox_search_icon_unfocus.png",
            instance);
    public static EventHandler2 mapOneboxSearchIconFocus = new EventHandler2("map_onebox_search_icon_focus.png",
            instance);
    
    /**
     * Three frames of the location animation plus a focused image; a caller cycling frames picks
     * these fields in turn.
     */
    public static EventHandler2 mapLocationAnnimation1IconUnfocused = new EventHandler2(
            "map_location_annimation1_icon_unfocused.png", instance);
    public static EventHandler2 mapLocationAnnimation2IconUnfocused = new EventHandler2(
            "map_location_annimation2_icon_unfocused.png", instance);
    public static EventHandler2 mapLocationAnnimation3IconUnfocused = new EventHandler2(
            "map_location_annimation3_icon_unfocused.png", instance);
    public static EventHandler2 mapLocationAnnimationIconFocused = new EventHandler2(
            "map_location_annimation_icon_focused.png", instance);
    
    /**
     * Right arrow background of the map layer panel.
     */
    public static EventHandler2 maplayerBgRightArrowUnfocused = new EventHandler2("maplayer_bg_right_arrow_unfocused.png",
            instance);
    
    /**
     * Navigation origin and destination icons in focus and unfocus variants.
     */
    public static EventHandler2 navOrigIconUnfocus = new EventHandler2("nav_orig_icon_unfocus.png", instance);
    public static EventHandler2 navOrigIconFocus = new EventHandler2("nav_orig_icon_focus.png", instance);
    
    public static EventHandler2 navDestIconUnfocus = new EventHandler2("nav_dest_icon_unfocus.png", instance);
    public static EventHandler2 navDestIconFocus = new EventHandler2("nav_dest_icon_focus.png", instance);
    
    /**
     * Nearby search pair; the focus name is shared with NEARBY.
     */
    public static EventHandler2 nearbySearchIconUnfocus = new EventHandler2("nearby_search_icon_unfocus.png", instance);
    public static EventHandler2 nearbySearchIconFocus = new EventHandler2("nearby_search_icon_focus.png", instance);
    
    /**
     * Fav icon in plain, already-added and focus files, and the share pair.
     */
    public static EventHandler2 favIconUnfocus = new EventHandler2("fav_icon_unfocus.png", instance);
    public static EventHandler2 favAlreadyIconUnfocus = new EventHandler2("fav_already_icon_unfocus.png", instance);
    public static EventHandler2 favIconFocus = new EventHandler2("fav_icon_focus.png", instance);
    
    public static EventHandler2 shareIconUnfocus = new EventHandler2("share_icon_unfocus.png", instance);
    public static EventHandler2 shareIconFocus = new EventHandler2("share_icon_focus.png", instance);
    
    /**
     * Floating settings panel background top and bottom, and its popup arrows; names are kept
     * exactly as spelled, since the cache key is the literal string.
     */
    public static EventHandler2 floatSettingBgTopUnfoucs = new EventHandler2("float_setting_bg_top_unfoucs.png", instance);
    public static EventHandler2 floatSettingBgBottomUnfoucs = new EventHandler2("float_setting_bg_bottom_unfoucs.png",
            instance);
    
    public static EventHandler2 floatPopupSettingArrowTopUnfoucs = new EventHandler2(
            "float_popup_setting_arrow_top_unfoucs.png", instance);
    public static EventHandler2 floatPopupSettingArrowBottomUnfoucs = new EventHandler2(
            "float_popup_setting_arrow_bottom_unfoucs.png", instance);
    
    /**
     * Same name as SEPARATOR_BACKGROUND.
     */
    public static EventHandler2 mapButtonBgCutLineUnfoucs = new EventHandler2("map_button_bg_cut_line_unfoucs.png",
            instance);
    static
    {
        new EventHandler2("map_button_bg_cut_line_night_unfoucs.png", instance);
    }
    
    /**
     * Item background of the floating settings in dark, light and focus files.
     */
    public static EventHandler2 floatSettingItemBgIconDark = new EventHandler2("float_setting_item_bg_icon_dark.png",
            instance);
    public static EventHandler2 floatSettingItemBgIconLight = new EventHandler2("float_setting_item_bg_icon_light.png",
            instance);
    public static EventHandler2 floatSettingItemBgIconFocus = new EventHandler2("float_setting_item_bg_icon_focus.png",
            instance);
    
    /**
     * Right arrow, shared with nextArrow and nextArrowFocused, and the two vertical lines image.
     */
    public static EventHandler2 rightArrowUnfocus = new EventHandler2("right_arrow_unfocus.png", instance);
    public static EventHandler2 twoVLinesUnfocus = new EventHandler2("two_v_lines_unfocus.png", instance);
    
    static
    {
        new EventHandler2("user_guide_background.png", instance);
        new EventHandler2("user_guide_first.png", instance);
        new EventHandler2("user_guide_last.png", instance);
    }
    /**
     * Small and large dots of the user guide pager.
     */
    public static EventHandler2 userGuideSmallDot = new EventHandler2("user_guide_small_dot.png", instance);
    public static EventHandler2 userGuideLargeDot = new EventHandler2("user_guide_large_dot.png", instance);
    static
    {
        new EventHandler2("user_guide_prev.png", instance);
        new EventHandler2("user_guide_next.png", instance);
    }
    
    /**
     * Pull-down-to-search image and a gray downward arrow.
     */
    public static EventHandler2 dropDownToSearchFromNet = new EventHandler2("drop_down_to_search_from_net.png", instance);
    public static EventHandler2 grayArrowTowardsBottom = new EventHandler2("gray_arrow_towards_bottom.png", instance);
    
    /**
     * Map region download states: no data, pending, paused, data present and mandatory data, then
     * progress bar front and background, three downloading frames, the container separator, the
     * current region marker and the download button.
     */
    public static EventHandler2 mapRegionNoData = new EventHandler2("map_region_no_data.png", instance);
    public static EventHandler2 mapRegionPending = new EventHandler2("map_region_pending.png", instance);
    public static EventHandler2 mapRegionPaused = new EventHandler2("map_region_paused.png", instance);
    public static EventHandler2 mapRegionDataExist = new EventHandler2("map_region_data_exist.png", instance);
    public static EventHandler2 mapRegionMandatoryData = new EventHandler2("map_region_mandatory_data.png", instance);
    public static EventHandler2 mapRegionProgressbarFront = new EventHandler2("map_region_progressbar_front.png", instance);
    public static EventHandler2 mapRegionProgressbarBg = new EventHandler2("map_region_progressbar_bg.png", instance);
    public static EventHandler2 mapRegionDownloading1 = new EventHandler2("map_region_downloading_1.png", instance);
    public static EventHandler2 mapRegionDownloading2 = new EventHandler2("map_region_downloading_2.png", instance);
    public static EventHandler2 mapRegionDownloading3 = new EventHandler2("map_region_downloading_3.png", instance);
    public static EventHandler2 mapContainerSeparator = new EventHandler2("map_container_seperator.png", instance);
    public static EventHandler2 currentRegionIcon = new EventHandler2("current_region_icon.png", instance);
    public static EventHandler2 mapRegionDownload = new EventHandler2("map_region_download.png", instance);
    
    public static EventHandler2 alipayIcon = new EventHandler2("alipay_icon.png", instance);
    public static EventHandler2 alipayLogo = new EventHandler2("alipay_logo.png", instance);
    public static EventHandler2 brandLogo = new EventHandler2("fenvovel_log.png", instance);
    
    /**
     * POI detail navigation button in unfocus and focus backgrounds plus its icon, followed by the
     * map icon pair, shadow, phone icons, anchor, horizontal and vertical lines and background of
     * the POI detail view.
     */
    public static EventHandler2 poiDetailNavButtonBgUnfocus = new EventHandler2("poi_detail_nav_button_bg_unfocus.png",
            instance);
    public static EventHandler2 poiDetailNavButtonBgFocus = new EventHandler2("poi_detail_nav_button_bg_focus.png",
            instance);
    public static EventHandler2 poiDetailNavButtonIcon = new EventHandler2("poi_detail_nav_button_icon.png", instance);
    public static EventHandler2 mapIconPoiDetailFocus = new EventHandler2("map_icon_poi_detail_focus.png", instance);
    public static EventHandler2 mapIconPoiDetailUnfocus = new EventHandler2("map_icon_poi_detail_unfocus.png", instance);
    public static EventHandler2 shadowPoiDetailUnfocus = new EventHandler2("shadow_poi_detail_unfocus.png", instance);
    public static EventHandler2 phonePoiDetailUnfocus = new EventHandler2("phone_poi_detail_unfocus.png", instance);
    public static EventHandler2 phonePoiDetailGrayUnfocus = new EventHandler2("phone_poi_detail_gray_unfocus.png", instance);
    public static EventHandler2 poiAnchorPoiDetailUnfocus = new EventHandler2("poi_anchor_poi_detail_unfocus.png", instance);
    public static EventHandler2 hLinePoiDetailUnfocus = new EventHandler2("h_line_poi_detail_unfocus.png", instance);
    public static EventHandler2 vLinePoiDetailUnfocus = new EventHandler2("v_line_poi_detail_unfocus.png", instance);
    public static EventHandler2 bgPoiDetailUnfocus = new EventHandler2("bg_poi_detail_unfocus.png", instance);
    
    /**
     * Image for a POI with no phone number.
     */
    public static EventHandler2 noPhoneNumber = new EventHandler2("no_phone_number.png", instance);
    
    /**
     * Returns its argument unchanged, the same reference and not a copy; null in gives null out.
     */
    protected static Image passThrough(Image img)
    {
        return img;
    }
    
    /**
     * Loads the image stored as "b" + key + ".png", using the cache when it holds it.
     * 
     * @param key
     */
    public static Image loadImage(String key)
    {
        // Builds the resource name by wrapping the key; for key "route" the name is "broute.png".
        // A null key yields "bnull.png" through string concatenation rather than an exception.
        String fileName = "b" + key + ".png";
        // Shares the large cache with load, so this name and a handle whose key is the same full
        // string hit one entry; the cast throws ClassCastException if something other than an
        // Image is stored under that name.
        Image image = ((Image)CacheManager.getInstance().getLargeCache().get(fileName));
        // On a miss, the resource bytes are read for the variant ResourceConfig reports right now;
        // the cache key does not include the variant, so an Image cached under one variant is
        // returned for later calls under another.
        if (image == null)
        {
            byte[] imageData = ResourceManager.getInstance().getStringSource().getResourceBytes(fileName, ResourceConfig.getVariant());
            // Missing bytes leave image null and store nothing, so the method returns null and the
            // next call for the same key reads the resource again instead of remembering the miss.
            if (imageData != null)
            {
                image = GraphicsFactory.instance.decodeImage(imageData);
                // Cached only after decoding, so later calls with the same key skip both the
                // resource read and the decode.
                CacheManager.getInstance().getLargeCache().put(fileName, image);
            }
        }
        return image;
    }
    
    @Override
    public final Object load(EventHandler2 resInfo)
    {
        // The handle's key is cast to String and used as the file name as is, with no prefix or
        // suffix added, unlike loadImage; a key of another type makes the cast throw
        // ClassCastException before any cache access.
        String fileName = (String)resInfo.key;
        // Same lookup as loadImage: for a handle whose key is "car_icon_focused.png", this reads
        // that exact name from the large cache, and only on a miss goes on to read the bytes.
        Image image = ((Image)CacheManager.getInstance().getLargeCache().get(fileName));
        if (image == null)
        {
            // Bytes come from the string source of ResourceManager for the current ResourceConfig
            // variant, the same source loadImage reads from.
            byte[] imageData = ResourceManager.getInstance().getStringSource().getResourceBytes(fileName, ResourceConfig.getVariant());
            // When the resource is absent the method returns null and caches nothing, so every
            // later load of the same handle retries the read.
            if (imageData != null)
            {
                image = GraphicsFactory.instance.decodeImage(imageData);
                // Stores the decoded Image under the plain file name, so every handle built with
                // that name, in any field, gets this one object from the cache afterwards.
                CacheManager.getInstance().getLargeCache().put(fileName, image);
            }
        }
        return image;
    }
}
