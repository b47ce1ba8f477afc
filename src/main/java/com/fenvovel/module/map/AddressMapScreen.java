/*
 * Drives the map screen: it builds three map views (states 7001, 7006 and 7002), fills the shared
 * CitizenMapController with address annotations, a page of POI cards or route flags, and turns
 * button, popup and map-gesture commands into values in mvcContext for the next state. What is
 * drawn depends on the entry type stored under mvcId48 and on the POI results, address or route
 * kept in mvcContext. createPanel builds a view and then calls bindScreen and initMapContent;
 * handleEvent repeats that when the view is shown again, unless exitingKey is set. Map work is
 * posted to the controller as tasks or handed to the UI thread through runOnUiThread2. The POI
 * page (pageCards, selectedCardIndex, pageIndex) and the annotation list (resultItems,
 * selectedItemIndex) are the shared selection state that most methods read and write.
 */
package com.fenvovel.module.map;

import com.fenvovel.ui.Skin;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.GpsStatusWidget;
import com.fenvovel.ui.citizen.TextInputWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.map.AddressPopup;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.CitizenMapOverlay;
import com.fenvovel.ui.citizen.map.FlagAnnotation;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.PageNavigator;
import com.fenvovel.ui.citizen.map.PoiPopup;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * The screen registers itself in several roles: createPanel and handleEvent make it the
 * controller's map listener, registerListeners makes it the LocationTracker listener, createPanel
 * makes it the route panel's data source, and onShow adds it as a scheduled task when tracking is
 * enabled. The callbacks further down answer those registrations.
 */
public final class AddressMapScreen extends com.fenvovel.mvc.MapPage implements MapActions, com.fenvovel.module.poi.PoiSearchListener,
        com.fenvovel.threadpool.TimedTask, com.fenvovel.ui.citizen.RouteDataSource, com.fenvovel.ui.citizen.map.LocationTrackerListener, com.fenvovel.ui.citizen.map.MapViewListener {

    /**
     * buildDialog appends this three times to a progress message, so a message such as "Loading"
     * is shown as "Loading...".
     */
    private static String dot = ".";
    /**
     * Single card that initMapContent builds for entry type 10. It is also element 0 of pageCards,
     * and command 1008131 drops it.
     */
    private PoiPopup poiPopup;
    /**
     * PoiPopup cards of the shown page. showPoiList builds them from result positions pageIndex*10
     * up to the smaller of (pageIndex+1)*10 and the result count; for entry type 10 this holds the
     * one card. selectedCardIndex, moveSelection and the 1008201-based card commands use its
     * indices.
     */
    private Vector pageCards = new Vector();
    /**
     * Index into pageCards of the focused card, or -1 for none. selectCard treats -1 as unknown
     * and searches the cards for a focused one to unfocus. getSelectedAddress returns null for any
     * value outside the vector.
     */
    private int selectedCardIndex = -1;
    /**
     * Zero-based page of ten POI results, -1 until showPoiList derives it from the selected
     * result. Commands 1008119 and 1008120 step it, and saveCurrentPage then rebuilds that page.
     * updateCommandBar passes 0 to a new navigator while this is still negative.
     */
    private int pageIndex = -1;
    /**
     * Annotation that was focused when the list was built: the one made by showAddress, or the
     * first of an entry type 2 list, whose coordinates initMapContent animates to. The exit
     * command posts ClearPopupTask only while this is non-null.
     */
    com.fenvovel.ui.citizen.map.AddressAnnotation currentAnnotation;
    /**
     * AddressAnnotation widgets for the single-address and address-list entry types. Its indices
     * match selectedItemIndex and the 1008260-based commands: 1008260 to 1008290 give 0 to 30.
     */
    Vector resultItems = new Vector();
    /**
     * Index into resultItems of the focused annotation, or -1 for none. selectItem keeps it the
     * same way selectCard keeps selectedCardIndex.
     */
    private int selectedItemIndex = -1;
    /**
     * Set by the GPS button commands 1008104 and 1008144 in onMessage. The next location given to
     * onAlert(GpsLocation) moves the map to it and clears the flag. onStop clears it, so a request
     * made before stopping is not acted on later.
     */
    private boolean pendingLocationRequest = false;
    /**
     * True after createPanel builds view 7001 or 7002. In follow mode the next location then
     * forces a move and zoom even when the other conditions do not hold. It is cleared after any
     * location handled in follow mode.
     */
    private boolean firstFix = true;
    ToggleWidget overlayWidget = null;
    /**
     * GPS button of view 7001, rebuilt on each createPanel. A map drag (gesture action 2) freezes
     * it and command 1008104 unfreezes it; both calls pass whether the tracker is still searching.
     */
    GpsStatusWidget phoneWidget = null;
    /**
     * Changed only by setZoomLevel, and only while tracking is enabled: it becomes false after a
     * step from zoomThreshold to zoomThreshold+1 and true after the step back. handleEvent loads
     * the tracking banner image only while this is true.
     */
    boolean zoomedIn = true;
    /**
     * With the value 8, only the steps from 8 to 9 and from 9 to 8 change zoomedIn. A jump such as
     * 7 to 10 leaves it as it was.
     */
    int zoomThreshold = 8;
    /**
     * createPanel for view 7001 inserts an empty int array at the front of this vector on every
     * build.
     */
    final Vector routeHistory = new Vector();
    /**
     * Holds a GpsLocation with an empty provider name after construction and again whenever
     * updateSearchTitle clears the header. Command 1008104 shows toast 5025 only when the tracker
     * is searching and this location has a non-empty provider name.
     */
    com.fenvovel.location.GpsLocation lastLocation = new com.fenvovel.location.GpsLocation("");
    /**
     * onShow sets this to the mvcContext, cast to MapController, when tracking is enabled. moveTo
     * calls its onDismiss when the map centre jumps by more than 5000 units.
     */
    RoutePointListener trackingSession;
    /**
     * Points waiting for the tracking session: {lat, lon} E5, or an empty array to clear. Only
     * the first one is sent.
     */
    final Vector pendingPoints = new Vector();
    /** The address annotation chosen last through selectItem. */
    com.fenvovel.ui.citizen.map.AddressAnnotation selectedItem;
    /**
     * Set by gesture action 0 in addItemWithOptions and cleared by actions 1, 3 and 4; action 2
     * leaves it unchanged.
     */
    boolean navigating;
    /**
     * Becomes true after the user drags the map (gesture action 2) or recentres on GPS (command
     * 1008104). While it is true, updateZoom sets the vertical offset to 0. Selecting a card or
     * annotation, showing an address or building the type 10 card clears it.
     */
    private boolean needsRefresh;
    /**
     * Route data panel created once, on the first 7001 build, and moved into the new route column
     * on each later build. It is reloaded after every gesture and whenever isAvailable runs in the
     * bubble state.
     */
    private com.fenvovel.ui.citizen.CitizenLocationDataDetailPanel routePanel;
    /**
     * Zoom level from the previous setZoomLevel call; it is compared with the new level to detect
     * a step across the threshold.
     */
    private int lastZoom;
    boolean pendingUpdate;
    /**
     * Time given to setLastRun and returned by getLastRun.
     */
    private long lastFixTime;
    /**
     * Latitude from the previous moveTo call, in degrees times 100000. It starts at 0, as does
     * lastLonE5, so with tracking enabled the first moveTo counts as a jump unless the centre lies
     * within 0.05 degrees of latitude 0 and longitude 0.
     */
    private int lastLatE5;
    /**
     * Longitude from the previous moveTo call, in the same units as lastLatE5.
     */
    private int lastLonE5;

    public AddressMapScreen(com.fenvovel.mvc.ScreenLayout layout) {
        super(layout);
    }

    /**
     * Builds one action button of the tap bubble. It is a text entry with the two icons, a
     * one-item menu whose item carries actionId so that a press reaches canPrepareModel with that
     * command, this screen as action listener, and a ModeBitmapPainter holding the two background
     * images.
     */
    private IconLabel createIconLabel(int id, String labelStr, Image icon, Image iconFocus, Image def, Image defFocus, int actionId) {
        IconLabel label = UiFactory.getInstance().createTextEntry(id, labelStr);
        label.setIcons(icon, iconFocus, 16);
        Menu2 menu = UiFactory.newCommandList();
        menu.addItem("", actionId);
        label.setMenu(menu, 1);
        label.setActionListener(this);
        // Skin entry 40 gives both the font and the gap, which is half the font's height: a font
        // 20 pixels high leaves a 10 pixel gap between icon and text.
        com.fenvovel.tnui.graphics.FontMetrics iconTextGap = Skin.getInstance().getImage(40);
        label.setGap(iconTextGap.getHeight() >> 1);
        label.setFont(iconTextGap);
        label.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
        label.setPainter(new ModeBitmapPainter(this, label, defFocus, def));
        // Removes the theme's -10000006 and -10000007 entries, the keys under which this file
        // elsewhere puts ImageResolver backgrounds.
        label.getTheme().remove(-10000006);
        label.getTheme().remove(-10000007);
        return label;
    }

    /**
     * Moves focus among the cards of the page. index is a position in pageCards, or -1 to clear
     * the focus. The value is stored even when it is out of range, so a later call can tell -1
     * (search for the focused card) apart from an out-of-range index (unfocus nothing). For
     * example, command 1008203 arrives here as index 2.
     */
    private void selectCard(int index, byte delay) {
        // Unfocus the previously selected card first; when the old index still fits the vector,
        // only that card is touched.
        if ((selectedCardIndex >= 0) && (selectedCardIndex < pageCards.size())) {
            PoiPopup oldCard = (PoiPopup) pageCards.elementAt(selectedCardIndex);
            if (oldCard.focused) {
                oldCard.setFocused(false);
            }
        } else if (selectedCardIndex == -1) {
            for (int i = 0; i < pageCards.size(); i++) {
                PoiPopup pCard = (PoiPopup) pageCards.elementAt(i);
                if (pCard.focused) {
                    pCard.setFocused(false);
                    break;
                }
            }
        }
        if ((index >= 0) && (index < pageCards.size())) {
            PoiPopup popup = (PoiPopup) pageCards.elementAt(index);
            // updateZoom runs while needsRefresh still holds its old value. After a drag, this
            // selection therefore gets offset 0 (or -0.45 in the screen-width case), and -0.1
            // comes only with the next selection.
            updateZoom(true);
            // The card is focused on the map by a task posted to the controller, not here.
            CitizenMapController.getInstance().post(new FocusPoiTask(this, popup));
            // The result set's selection follows the card's address, so a later rebuild by
            // showPoiList reopens the same page and card. The found index is also logged as a
            // focus.
            PoiResultSet results = (PoiResultSet) mvcContext.getValue(mvcId52);
            if (results != null) {
                int dataIndex = results.indexOf(popup.address);
                results.setSelectedIndex(dataIndex);
                com.fenvovel.log.mis.helper.PoiLogHelper misHelper = com.fenvovel.log.mis.helper.PoiLogHelper.getInstance();
                misHelper.logFocus(dataIndex, false);
            }
            needsRefresh = false;
        }
        selectedCardIndex = index;
    }

    /**
     * Replaces the annotation list with one focused annotation for a reliable address. It clears
     * the controller's other overlay annotations and animates to the address at the current scale.
     * Coordinates are stored as degrees times 100000, so 3774900 becomes 37.749. zoomTo is passed
     * to the annotation unchanged. A null or unreliable address leaves everything as it was.
     */
    private void showAddress(Address address, boolean zoomTo) {
        if (address == null || !address.isReliable()) {
            return;
        }
        resultItems.removeAllElements();
        if (address != null) {
            double lat = address.getComponents().getLatitude() / 100000.0;
            double lng = address.getComponents().getLongitude() / 100000.0;

            com.fenvovel.ui.citizen.map.AddressAnnotation item = new com.fenvovel.ui.citizen.map.AddressAnnotation(address, 0, true, zoomTo);
            item.setActionListener(this);
            selectedItemIndex = 0;
            currentAnnotation = item;
            resultItems.addElement(item);
            CitizenMapController.getInstance().clearOverlayAnnotations();
            CitizenMapController.getInstance().addWidget(item);

            CitizenMapController.getInstance().animateTo(lat, lng, 0.0f, CitizenMapController.getInstance().getScale());
            showPageTitle();
            needsRefresh = false;
        }
    }

    /**
     * Sets up the header (the TimerPanel's left timer) for the current results. For results of
     * type 5, the header holds label 1028 with the text stored under mvcId23, or the results' own
     * label when that text is null or empty; the label is built once, and later calls change only
     * its text. For null results or other types, the header is emptied unless it holds widget
     * 11114, and lastLocation is reset at the same time.
     */
    private void updateSearchTitle(PoiResultSet results, TimerPanel screen) {
        if (results != null && results.getType() == 5) {
            Container titleBar = screen.getLeftTimer();
            if (titleBar.findDescendantById(titleBar, 1028) == null) {
                // The header is cleared before the label is added, so whatever it held before is
                // replaced rather than kept beside the label.
                screen.getLeftTimer().removeAllChildren();
                String title = mvcContext.getString(mvcId23);
                AlignedLabel titleLabel = UiFactory.createLabel(1028,
                        title == null || title.length() == 0 ? results.getLabel() : title);
                titleLabel.setFont(Skin.getInstance().getImage(1000));
                titleLabel.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
                titleLabel.getTheme().put(-10000000, model.widthWidget);
                titleLabel.getTheme().put(-10000001, ((MapLayout) model).titleLabelHeight);
                titleLabel.getTheme().put(-10000007, ImageResolver.TITLE);
                titleLabel.getTheme().put(-10000006, ImageResolver.TITLE);
                screen.getLeftTimer().addChild(titleLabel);
                titleLabel.setAlignment(3);
            } else {
                Widget widget = screen.findWidget(1028);
                if (widget != null) {
                    AlignedLabel titleLabel = (AlignedLabel) widget;
                    String title = mvcContext.getString(mvcId23);
                    titleLabel.setText2(title == null || title.length() == 0 ? results.getLabel() : title);
                }
            }
        } else {
            Container titleBar = screen.getLeftTimer();
            if (titleBar.findDescendantById(titleBar, 11114) == null) {
                lastLocation = new com.fenvovel.location.GpsLocation("");
                screen.getLeftTimer().removeAllChildren();
            }
        }
    }

    /**
     * Shows either the page navigator 1014 or the command bar 1006 in the panel, building
     * whichever is missing and hiding the other. Non-empty results get the navigator, set to
     * pageIndex (0 while it is negative), the result count and resultCount. Empty or absent
     * results get the command bar: the back command in the POI flow, default menu 1001006
     * otherwise. A null panel does nothing.
     */
    private void updateCommandBar(Container panel) {
        if (panel != null) {
            PoiResultSet results = (PoiResultSet) mvcContext.getValue(mvcId52);
            Container commandBar = (Container) panel.findDescendantById(panel, 1006);
            PageNavigator navigator = (PageNavigator) panel.findDescendantById(panel, 1014);
            if (results != null && results.getCount() > 0) {
                if (navigator == null) {
                    navigator = new PageNavigator(1014, pageIndex < 0 ? 0 : pageIndex, results.getCount(), results.resultCount);
                    navigator.setActionListener(this);
                    navigator.setGap(Skin.getInstance().getDimension(15));
                    navigator.getTheme().put(-10000001, ((MapLayout) model).pageNavigatorHeight);
                    panel.addChild(navigator);
                } else {
                    // An existing navigator keeps its place in the panel; it only gets the new
                    // range and a redraw.
                    navigator.setPageRange(pageIndex, results.getCount(), results.resultCount);
                    navigator.requestRedraw();
                }
                navigator.setPeerVisible(true);
                if (commandBar != null) {
                    commandBar.setPeerVisible(false);
                }
            } else {
                if (commandBar == null) {
                    commandBar = rebuildMenu((Container) null, isPoiFlow() ? getBackWidget() : createDefaultMenu(1001006));
                    commandBar.setType(1006);
                    panel.addChild(commandBar);
                }
                commandBar.setPeerVisible(true);
                if (navigator != null) {
                    navigator.setPeerVisible(false);
                }
            }
        }
    }

    /**
     * Fills the map for the entry type stored under mvcId48. Types 1, 12, 3 and 9 show the POI
     * results page; 10 shows one POI card; 2 shows a list of address annotations; 6 shows the
     * route with start and end flags; 100001, 8 and 15 show the single address under mvcId12; 0
     * only clears annotations and may follow GPS. Any other type shows the address under mvcId12,
     * or refreshes when following GPS if there is no reliable address. mode 1 marks a first build,
     * and each path ends with updateZoom to set the vertical offset.
     */
    private void initMapContent(CitizenMapController map, int mode) {
        int mapType = mvcContext.getInt(mvcId48);
        // A zoom-in is posted only on the first build of the plain map (mode 1, type 0).
        // handleEvent passes mode 2, so returning to the view keeps the current zoom.
        if (mode == 1 && mapType == 0) {
            CitizenMapController.getInstance().post(new ZoomInTask(this));
            CitizenMapController.getInstance().refreshMapState();
        }
        refreshMapState();
        if (mapType == 0) {
            map.clearOverlayAnnotations();
            if (mvcContext.getBooleanValue(followGpsKey)) {
                addMapListener(map);
            }
            updateZoom(true);
        } else if (mapType != 1 && mapType != 12 && mapType != 3 && mapType != 9) {
            if (mapType == 10) {
                Address address = (Address) mvcContext.getValue(mvcId12);
                CitizenMapController.getInstance().panTo(2, -1, -1);
                if (address != null && address.isReliable()) {
                    pageCards.removeAllElements();
                    if (address != null) {
                        double lat = address.getComponents().getLatitude() / 100000.0;
                        double lng = address.getComponents().getLongitude() / 100000.0;
                        // The single card is created the way showPoiList creates a selected card,
                        // at index 0. Because it is both poiPopup and element 0 of pageCards,
                        // selectCard and getSelectedAddress treat it like a page of one.
                        poiPopup = new PoiPopup(address, 0, true, false, 0);
                        poiPopup.setActionListener(this);
                        selectedCardIndex = 0;
                        pageCards.addElement(poiPopup);
                        CitizenMapController.getInstance().addWidget(poiPopup);
                        // Animates with 0 as the last argument, whereas showAddress keeps the
                        // current scale.
                        CitizenMapController.getInstance().animateTo(lat, lng, 0.0F, 0.0F);
                        needsRefresh = false;
                    }
                }
                updateZoom(true);
            } else {
                if (mapType == 100001) {
                    map.clearOverlayAnnotations();
                    Address address = (Address) mvcContext.getValue(mvcId12);
                    CitizenMapController.getInstance().panTo(2, -1, -1);
                    showAddress(address, true);
                } else {
                    if (mapType == 2) {
                        map.clearOverlayAnnotations();
                        // The list must be an Address array; any other value leaves resultItems
                        // empty and the map without annotations.
                        Object list = mvcContext.getValue(mvcId14);
                        resultItems.removeAllElements();
                        if (list instanceof Address[]) {
                            Address[] addresses = (Address[]) list;
                            for (int i = 0; i < addresses.length; i++) {
                                com.fenvovel.ui.citizen.map.AddressAnnotation item;
                                // The first address becomes the focused annotation and
                                // currentAnnotation, with selectedItemIndex 0; the rest are
                                // unfocused. All of them go to the controller together through
                                // queueVectorTask.
                                if (i == 0) {
                                    item = new com.fenvovel.ui.citizen.map.AddressAnnotation(addresses[i], i, true, true);
                                    currentAnnotation = item;
                                    selectedItemIndex = 0;
                                } else {
                                    item = new com.fenvovel.ui.citizen.map.AddressAnnotation(addresses[i], i, false, true);
                                }
                                item.setActionListener(this);
                                resultItems.addElement(item);
                            }
                            map.queueVectorTask(resultItems, true);
                            CitizenMapController.getInstance().panTo(2, -1, -1);
                            // Only a non-empty array has a currentAnnotation to animate to; an
                            // empty array skips the move.
                            if (addresses.length > 0) {
                                map.animateTo(currentAnnotation.latitude, currentAnnotation.longitude, 0.0F, 0.0F);
                            }
                        }
                        updateZoom(true);
                        // This return, and the one in the route path, end those paths after their
                        // own updateZoom call, skipping the shared one at the end of the branch.
                        return;
                    }
                    if (mapType == 6) {
                        if (map != null) {
                            // The route and both flag icons are read up front. The route comes
                            // from routeKey when given, otherwise it is the RouteManager's current
                            // route.
                            long requestId = CitizenMapController.getViewId2();
                            Image startFlag = IconResources.ROUTE_START.getImage();
                            Image endFlag = IconResources.ROUTE_END.getImage();
                            com.fenvovel.datatypes.route.Route route = (com.fenvovel.datatypes.route.Route) mvcContext.getValue(routeKey);
                            boolean givenRoute;
                            if (route == null) {
                                route = com.fenvovel.datatypes.route.RouteManager.getInstance().getCurrent();
                                givenRoute = false;
                            } else {
                                givenRoute = true;
                            }
                            if (route != null) {
                                // The route region is drawn by a task posted to the controller,
                                // keyed by the controller's view id.
                                map.post(new RouteRegionTask(this, requestId, route, startFlag, endFlag));
                            }
                            // The start flag goes at the first point of the first shape of the
                            // first segment. A route given through routeKey is used as it is; the
                            // current route gets a flag only when that segment is computed and has
                            // sub-segments. The image is offset by half its width, 16 for a 32
                            // pixel flag. getX gives the latitude and getY the longitude, both in
                            // degrees times 100000.
                            if (startFlag != null && route != null && route.getSegmentCount() > 0) {
                                com.fenvovel.datatypes.route.RouteSegment segment = route.getSegment(0);
                                if (segment != null && (givenRoute || segment.isComputed() && segment.getSegmentCount() > 0)) {
                                    com.fenvovel.datatypes.route.RouteShape edge = segment.getShape(0);
                                    if (edge != null) {
                                        int lat = edge.getX(0);
                                        int lon = edge.getY(0);
                                        int offset = startFlag.getWidth() / 2;
                                        map.addWidget(new FlagAnnotation(startFlag, lat / 100000.0, lon / 100000.0, offset, 0));
                                    }
                                }
                            }
                            // The end flag uses the last point of the last shape of the last
                            // segment, under the same conditions, and also requires that shape to
                            // have at least one point.
                            if (endFlag != null && route != null && route.getSegmentCount() > 0) {
                                com.fenvovel.datatypes.route.RouteSegment segment = route.getSegment(route.getSegmentCount() - 1);
                                if (segment != null && (givenRoute || segment.isComputed() && segment.getSegmentCount() > 0)) {
                                    com.fenvovel.datatypes.route.RouteShape edge = segment.getShape(segment.getSegmentCount() - 1);
                                    if (edge != null && edge.getPointCount() > 0) {
                                        int lat = edge.getX(edge.getPointCount() - 1);
                                        int lon = edge.getY(edge.getPointCount() - 1);
                                        int offset = endFlag.getWidth() / 2;
                                        map.addWidget(new FlagAnnotation(endFlag, lat / 100000.0, lon / 100000.0, offset, 0));
                                    }
                                }
                            }
                        }
                        // The route view passes false, so when cards are shown the vertical offset
                        // is 0 rather than -0.1.
                        updateZoom(false);
                        return;
                    }
                    // Types 8 and 15 go through showAddress, zooming only for 8. Other types use
                    // the address under mvcId12 directly.
                    if (mapType != 8 && mapType != 15) {
                        map.clearOverlayAnnotations();
                        Address address = (Address) mvcContext.getValue(mvcId12);
                        if (address != null && address.isReliable()) {
                            CitizenMapController.getInstance().panTo(2, -1, -1);
                            // An address whose source type is 6 only moves the map there, without
                            // an annotation. Any other reliable address gets an annotation through
                            // showAddress.
                            if (address.getComponents().getSourceType() != 6) {
                                showAddress(address, true);
                            } else {
                                double lat = address.getComponents().getLatitude() / 100000.0;
                                double lng = address.getComponents().getLongitude() / 100000.0;
                                CitizenMapController.getInstance().animateTo(lat, lng, 0.0F, 0.0F);
                            }
                        } else if (mvcContext.getBooleanValue(followGpsKey)) {
                            map.refreshMapState();
                        }
                    } else {
                        map.clearOverlayAnnotations();
                        showAddress((Address) mvcContext.getValue(mvcId12), mapType == 8);
                    }
                }
                updateZoom(true);
            }
        } else {
            // POI results path, for types 1, 12, 3 and 9. Nothing is drawn when the results are
            // absent or empty.
            PoiResultSet results = (PoiResultSet) mvcContext.getValue(mvcId52);
            if (results != null && results.getCount() > 0) {
                int searchType = results.getType();
                int sourceState = mvcContext.getInt(mvcId11);
                // Results of type 7, or source state 13, clear everything on the map and mark the
                // results' start point with the end-flag icon; a start point with a zero latitude
                // or longitude gets no flag. Other results clear only the overlay annotations.
                if (searchType == 7 || sourceState == 13) {
                    map.clearAll(false);
                    ParsedAddress anchor = results.getStartPoint();
                    if (anchor != null) {
                        int anchorLat = anchor.getLatitude();
                        int anchorLon = anchor.getLongitude();
                        if (anchorLat != 0 && anchorLon != 0) {
                            double lat = anchorLat / 100000.0;
                            double lon = anchorLon / 100000.0;
                            Image flag = IconResources.ROUTE_END.getImage();
                            if (flag != null) {
                                int offset = flag.getWidth() / 2;
                                map.addWidget(new com.fenvovel.ui.citizen.map.FlagAnnotation(flag, lat, lon, offset, 0));
                            }
                        }
                    }
                } else {
                    map.clearOverlayAnnotations();
                }
                // Types 3 and 12 show the page without fitting the view to all cards; the other
                // POI types fit it.
                showPoiList(mapType != 3 && mapType != 12);
                // In the POI flow the source state is reset to 0 after the page is shown. State 13
                // is the exception and is left for isPoiFlow and getBackWidget to read.
                if (isPoiFlow() && sourceState != 13) {
                    mvcContext.putInt(com.fenvovel.mvc.MvcConstants.mvcId11, 0);
                }
            }
            updateZoom(true);
        }
    }

    /**
     * Fills the small map of view 7002 with an AddressPopup for a reliable address, whose popup
     * type comes from popupTypeKey, and animates to it at the current scale. flingTo is true on
     * the first build: the overlay annotations are then cleared and the interaction task attached
     * first. handleEvent passes false when the view returns. A null or unreliable address leaves
     * the map with only the pan and the refresh.
     */
    private void showCurrentAddress(CitizenMapController map, Address address, boolean flingTo) {
        CitizenMapController.getInstance().panTo(2, -1, -1);
        refreshMapState();
        if (flingTo) {
            map.clearOverlayAnnotations();
            map.refreshMapState();
            addMapListener(map);
        }

        if (address == null || !address.isReliable()) {
            return;
        }
        if (address != null) {
            if (address != null && address.isReliable()) {
                if (address != null) {
                    double lat = address.getComponents().getLatitude() / 100000.0;
                    double lng = address.getComponents().getLongitude() / 100000.0;

                    AddressPopup popup = new AddressPopup(address, mvcContext.getInt(popupTypeKey));
                    popup.setActionListener(this);
                    CitizenMapController.getInstance().addWidget(popup);
                    CitizenMapController.getInstance().animateTo(lat, lng, 0.0f, CitizenMapController.getInstance().getScale());
                    needsRefresh = false;
                }
            }
        }
    }

    /**
     * Builds the cards for the page holding the selected result and moves the map there. Results
     * must be present under mvcId52 with at least one entry; with no selection, the first result
     * is used. Result position p gives pageIndex p/10 and selectedCardIndex p%10: position 23
     * gives page 2, card 3, and that page covers positions 20 to 29, or 20 to 24 with 25 results.
     */
    private void showPoiList(boolean flingTo) {
        PoiResultSet results = (PoiResultSet) mvcContext.getValue(mvcId52);
        Address selected = results.getSelectedItem();
        if (selected == null) {
            selected = results.getResult(0);
        }

        pageCards.removeAllElements();
        CitizenMapController.getInstance().clearOverlayAnnotations();
        int index = results.getPosition(selected);
        pageIndex = index / 10;
        selectedCardIndex = index % 10;

        com.fenvovel.log.mis.helper.PoiLogHelper misHelper = com.fenvovel.log.mis.helper.PoiLogHelper.getInstance();
        int maxSize = (pageIndex + 1) * 10;
        if (results.getCount() < maxSize) {
            maxSize = results.getCount();
        }
        // The log gets the page and the number of results on it: with 25 results, page 2 logs 5.
        misHelper.logPoiRange(pageIndex, maxSize - (pageIndex * 10), false);

        int startIndex = pageIndex * 10;
        int endIndex = maxSize;
        for (int i = startIndex; i < endIndex; i++) {
            Address a = results.getItem(i);
            PoiPopup popup = null;
            if (a != null) {
                // Only the selected position gets a focused card, a focus log entry and the page
                // toast.
                if (i == index) {
                    misHelper.logFocus(i, true);

                    popup = new PoiPopup(a, i, true, false, results.resultCount);
                    selected = a;
                    showPageTitle();
                } else {
                    popup = new PoiPopup(a, i, false, false, results.resultCount);
                }
                popup.setActionListener(this);
                pageCards.addElement(popup);
            }
        }
        // All cards of the page go to the controller together, once the vector is complete.
        CitizenMapController.getInstance().queueVectorTask(pageCards, true);

        // To fit every card, the largest latitude and longitude distances from the selected result
        // to any card with a valid location are found; minLong holds the latitude distance and
        // minLat the longitude distance. A box of that half-size is built around the selected
        // result: with it at 37.00 and the farthest card at 37.02, east is 36.98 and west 37.02.
        if (flingTo) {
            Vector allCards = pageCards;
            double latitude = selected.getComponents().getLatitude() / 100000.0;
            double longitude = selected.getComponents().getLongitude() / 100000.0;
            double minLong = 0, minLat = 0;

            for (int i = 0; i < allCards.size(); i++) {
                PoiPopup pp = (PoiPopup) allCards.elementAt(i);
                if (pp.invalidLocation) {
                    continue;
                }

                if (minLong < Math.abs(latitude - pp.latitude)) {
                    minLong = Math.abs(latitude - pp.latitude);
                }
                if (minLat < Math.abs(longitude - pp.longitude)) {
                    minLat = Math.abs(longitude - pp.longitude);
                }
            }

            double east = latitude - minLong;
            double west = latitude + minLong;
            double north = longitude - minLat;
            double south = longitude + minLat;

            // The region's height is the screen height minus the status bar, the model's
            // sideWidget and the heights of widgets 1014 and 1015 (1015 only when showing). The
            // two widget heights are also passed on as one sum.
            int w = this.model.widthWidget.getValue();
            int left = 0;
            Widget regionWidget = CitizenMapController.getInstance().getWidget(1014L);
            if (regionWidget != null) {
                left = regionWidget.getHeight();
            }

            int right = 0;
            regionWidget = CitizenMapController.getInstance().getWidget(1015L);
            if (regionWidget != null && regionWidget.isShowing()) {
                right = regionWidget.getHeight();
            }
            int height = this.model.screenHeight.getValue() - com.fenvovel.module.ModuleConfig.getStatusBarHeight()
                    - this.model.sideWidget.getValue() - left - right;
            RegionAnimator regionAnimator = new RegionAnimator(this, west, north, east, south, left + right, w, height);
            CitizenMapController.getInstance().post(regionAnimator);
        }
        // The map animates to the selected result in every case, whether or not a region fit was
        // posted.
        CitizenMapController.getInstance().animateTo(selected.getComponents().getLatitude() / 100000.0,
                selected.getComponents().getLongitude() / 100000.0, 0.0f, 0.0f);
    }

    /**
     * Passes a location to the UI thread as a LocationUpdater, but only while a display is current
     * and the screen is in state 7001; otherwise the location is dropped.
     */
    private void notifyLocation(boolean totalInfo, com.fenvovel.location.GpsLocation loc) {
        if (((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay() == null || mvcContext.currentState != 7001) {
            return;
        }
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new LocationUpdater(this, loc, totalInfo));
    }

    /**
     * Shows toast 1023 naming one layer and whether it turned on (string 5162) or off (string
     * 5163). statusId is a bit mask from handleEvent, and only the single bits 1, 2 and 4 have
     * text, so a mask such as 3 shows nothing.
     */
    private void showStatusText(int statusId, boolean on) {
        switch (statusId) {
            case 1:
                String statustText = ResourceManager.getInstance().getString(5106, "common")
                        + ResourceManager.getInstance().getString(on ? 5162 : 5163, "common");
                showToast(1023, statustText);
                break;
            case 2:
                String statusText = ResourceManager.getInstance().getString(5164, "common")
                        + ResourceManager.getInstance().getString(on ? 5162 : 5163, "common");
                showToast(1023, statusText);
                break;
            case 4:
                String satStatus = ResourceManager.getInstance().getString(5165, "common")
                        + ResourceManager.getInstance().getString(on ? 5162 : 5163, "common");
                showToast(1023, satStatus);
                break;
            default:
                break;
        }
    }

    /**
     * Posts an InteractionTask carrying the map engine and the controller's view id.
     */
    private void addMapListener(CitizenMapController map) {
        long info = CitizenMapController.getViewId2();
        com.fenvovel.android.map.MapEngine engine = com.fenvovel.android.map.MapManager.getInstance().getEngine();
        InteractionTask task = new InteractionTask(this, engine, info);
        map.post(task);
    }

    /**
     * Sets how far the map centre is shifted vertically. With cards or annotations shown and no
     * pending drag, the offset is -0.45 when the display reports screen width 2, else -0.1 for a
     * selection and 0 otherwise. With nothing shown, or after a drag that set needsRefresh, the
     * offset is 0.
     */
    private void updateZoom(boolean selectCard) {
        if ((pageCards.size() > 0 || resultItems.size() > 0) && !needsRefresh) {
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 2) {
                CitizenMapController.getInstance().setVerticalOffset(-0.45);
            } else if (selectCard) {
                CitizenMapController.getInstance().setVerticalOffset(-0.1);
            } else {
                CitizenMapController.getInstance().setVerticalOffset(0.0);
            }
        } else {
            CitizenMapController.getInstance().setVerticalOffset(0.0);
        }
    }

    /**
     * id 0 moves to the next card and id 1 to the previous one. At either end of the page nothing
     * happens, so this never moves focus to another page.
     */
    private void moveSelection(int id) {
        if (id == 0) {
            if ((selectedCardIndex + 1) < pageCards.size()) {
                selectCard(selectedCardIndex + 1, (byte) 4);
            }
        } else if (id == 1) {
            if ((selectedCardIndex - 1) >= 0) {
                selectCard(selectedCardIndex - 1, (byte) 4);
            }
        }
    }

    /**
     * Annotation counterpart of selectCard. It unfocuses the previous annotation (or, at -1, the
     * first focused one found), posts FocusIndexTask for a valid index and clears needsRefresh,
     * then stores index even when it is out of range. Unlike selectCard, it neither touches the
     * result set nor changes the vertical offset.
     */
    private void selectItem(int index) {
        if ((selectedItemIndex >= 0) && (selectedItemIndex < resultItems.size())) {
            com.fenvovel.ui.citizen.map.AddressAnnotation annotation = (com.fenvovel.ui.citizen.map.AddressAnnotation) resultItems.elementAt(selectedItemIndex);
            if (annotation.focused) {
                annotation.setFocused(false);
            }
        } else if (selectedItemIndex == -1) {
            for (int i = 0; i < resultItems.size(); i++) {
                com.fenvovel.ui.citizen.map.AddressAnnotation pCard = (com.fenvovel.ui.citizen.map.AddressAnnotation) resultItems.elementAt(i);
                if (pCard.focused) {
                    pCard.setFocused(false);
                    break;
                }
            }
        }
        if ((index >= 0) && (index < resultItems.size())) {
            CitizenMapController.getInstance().post(new FocusIndexTask(this, index));
            needsRefresh = false;
        }
        selectedItemIndex = index;
    }

    /**
     * Makes this screen the LocationTracker's listener and switches the tracker on; clearViewStack
     * undoes both.
     */
    private void registerListeners() {
        LocationTracker.getInstance().setListener(this);
        LocationTracker.getInstance().setActive(true);
    }

    /**
     * Decides whether the screen is part of the POI flow. Entry type 10 always is. Otherwise,
     * source state 13 with results present is, and states 0, 8 and 13 are when the results are of
     * type 7. Without results the type counts as 5, so only entry type 10 can make it true.
     */
    private boolean isPoiFlow() {
        boolean isPoiFlow = false;

        if (mvcContext.getInt(mvcId48) == 10) {
            isPoiFlow = true;
        } else {
            int stateId = mvcContext.getInt(mvcId11);
            int poiType = 5;
            PoiResultSet dao = (PoiResultSet) mvcContext.getValue(mvcId52);
            if (dao != null) {
                poiType = dao.getType();
            }
            if (stateId == 13 && dao != null) {
                isPoiFlow = true;
            } else if ((stateId == 0 || stateId == 8 || stateId == 13) && poiType == 7) {
                isPoiFlow = true;
            }
        }

        return isPoiFlow;
    }

    /**
     * Back command 1001040, with its flag set in source state 13 or in the route flow.
     */
    private com.fenvovel.mvc.Command getBackWidget() {
        return createMenu(1001040, mvcContext.getInt(mvcId11) == 13 || mvcContext.getBooleanValue(routeFlowKey));
    }

    /**
     * Moves the result selection to the first result of pageIndex and rebuilds from it, so
     * showPoiList recomputes the page. After 1008119 on page 1, the selection becomes result 20,
     * the page becomes 2 and the card 0. Results must be present under mvcId52.
     */
    private void saveCurrentPage() {
        ((PoiResultSet) mvcContext.getValue(mvcId52)).setSelectedIndex(pageIndex * 10);
        showPoiList(true);
    }

    /**
     * Address of the focused card, or null when no card is focused or the index is outside the
     * page.
     */
    private Address getSelectedAddress() {
        if ((selectedCardIndex >= 0) && (selectedCardIndex < pageCards.size())) {
            PoiPopup pp = (PoiPopup) pageCards.elementAt(selectedCardIndex);
            if (pp != null) {
                return pp.address;
            }
        }
        return null;
    }

    /**
     * True when threshold is less than 17/24 of the screen height, in integer arithmetic: on an
     * 800 pixel screen the limit is 566, so a y of 500 gives true and 600 gives false.
     */
    private static boolean isBelowThreshold(int threshold) {
        return threshold < com.fenvovel.module.ModuleConfig.getScreenHeight() * 17 / 24;
    }

    /**
     * Collapses the layer overlay 11113 of the current display if it is expanded. It asks the
     * current display directly, so a display must be showing.
     */
    private static void dismissPopup() {
        Widget widget = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(11113);
        if (widget instanceof CitizenMapOverlay && ((CitizenMapOverlay) widget).expanded) {
            ((CitizenMapOverlay) widget).collapse();
        }
    }

    /**
     * Toast 1027 with map string 25023. showPoiList calls it when it builds the selected card, and
     * showAddress calls it after placing the annotation.
     */
    private void showPageTitle() {
        showToast(1027, ResourceManager.getInstance().getString(25023, "map"));
    }

    /**
     * In view 7001, a type 2 event whose point is (2, 34) becomes command 1001014, the same
     * command the search button sends. Every other event returns -1.
     */
    @Override
    protected final int onCommand(int eventId, com.fenvovel.tnui.core.CoreMessage event) {
        if (7001 == eventId && event.type == 2) {
            com.fenvovel.tnui.core.Point keyDispatchInfo = event.point;
            if (keyDispatchInfo.y == 34 && keyDispatchInfo.x == 2) {
                return 1001014;
            }
        }
        return -1;
    }

    /**
     * After the base menu is built, the POI flow and entry type 6 get the COMMAND_BAR background
     * under both theme keys.
     */
    @Override
    protected final Container rebuildMenu(Container panel, com.fenvovel.mvc.Command c) {
        panel = super.rebuildMenu(panel, c);
        boolean isPoiFlow = isPoiFlow();
        int fromState = mvcContext.getInt(mvcId48);
        if (isPoiFlow || fromState == 6) {
            panel.getTheme().put(-10000006, ImageResolver.COMMAND_BAR);
            panel.getTheme().put(-10000007, ImageResolver.COMMAND_BAR);
        }
        return panel;
    }

    /**
     * Builds the popup or panel for a transient view id. Unknown ids, and the address-book note
     * without an address, return null. Buttons inside send their command ids back through this
     * screen as action listener.
     */
    @Override
    protected final ContainerWidget showTransientView(int widgetId) {
        ContainerWidget widget;
        switch (widgetId) {
            case -2147476636: {
                // A missing string becomes an empty message.
                String nd = ResourceManager.getInstance().getStringSource().getString(5012, "common");
                if (nd == null) {
                    nd = "";
                }
                widget = UiFactory.getInstance().createMessagePopup(widgetId, nd);
                break;
            }
            case -2147476630: {
                String startNavLabelStr;
                // Navigation menu. In source state 13 the title is string 30032. Otherwise, a
                // running route with a live navigation worker gets the three-item driving menu,
                // and anything else gets the two-item menu titled 30025.
                if (mvcContext.getInt(mvcId11) == 13) {
                    startNavLabelStr = ResourceManager.getInstance().getStringSource().getString(30032, "nav");
                } else {
                    boolean isDriving = com.fenvovel.data.datatypes.route.RouteController.getInstance().isRouteActive()
                            && com.fenvovel.nav.Navigation.getInstance().isWorkerAlive();
                    if (isDriving) {
                        startNavLabelStr = ResourceManager.getInstance().getStringSource().getString(30037, "nav");
                        String resumeNavigationLabelStr = ResourceManager.getInstance().getStringSource().getString(30038, "nav");
                        String secondaryNavLabelStr = ResourceManager.getInstance().getStringSource().getString(30026, "nav");
                        String routeOptionsLabelStr = ResourceManager.getInstance().getStringSource().getString(5003, "common");

                        Menu2 menu = UiFactory.newCommandList();
                        if (startNavLabelStr == null) {
                            startNavLabelStr = "";
                        }
                        if (secondaryNavLabelStr == null) {
                            secondaryNavLabelStr = "";
                        }
                        if (routeOptionsLabelStr == null) {
                            routeOptionsLabelStr = "";
                        }
                        menu.addItem(resumeNavigationLabelStr, 1008112);
                        menu.addItem(secondaryNavLabelStr, 1008111);
                        menu.addItem(routeOptionsLabelStr, 1001002);
                        // The driving menu carries commands 1008112, 1008111 and 1001002 and shows
                        // string 30039 as its body text.
                        com.fenvovel.ui.frogui.widget.LongPressWidget menuPopup = UiFactory.getInstance().createCommandMenu(widgetId, startNavLabelStr, menu);
                        widget = menuPopup;
                        AlignedLabel longText = UiFactory.createLabel(2, ResourceManager.getInstance().getStringSource().getString(30039, "nav"));
                        longText.setPadding(Skin.getInstance().getDimension(9), Skin.getInstance().getDimension(9));
                        longText.setSecondaryFont(Skin.getInstance().getImage(1024));
                        menuPopup.setContent(longText);
                        break;
                    }
                    startNavLabelStr = ResourceManager.getInstance().getStringSource().getString(30025, "nav");
                }
                String secondaryNavLabelStr = ResourceManager.getInstance().getStringSource().getString(30026, "nav");
                String routeOptionsLabelStr = ResourceManager.getInstance().getStringSource().getString(5003, "common");

                Menu2 menu = UiFactory.newCommandList();
                if (startNavLabelStr == null) {
                    startNavLabelStr = "";
                }
                if (routeOptionsLabelStr == null) {
                    routeOptionsLabelStr = "";
                }
                menu.addItem(secondaryNavLabelStr == null ? "" : secondaryNavLabelStr, 1008111);
                menu.addItem(routeOptionsLabelStr, 1001002);
                widget = UiFactory.getInstance().createCommandMenu(widgetId, startNavLabelStr, menu);
                break;
            }
            case -2147476625:
                widget = UiFactory.getInstance().createMessagePopup(0, "");
                break;
            case -2147476621: {
                // Address-book note for the address under mvcId12. The text says whether the book
                // already contains the address (25008) or not (25012). The popup's height comes
                // from a provider that reads the rich text widget.
                Address a = (Address) mvcContext.getValue(mvcId12);
                if (a != null) {
                    boolean tine = com.fenvovel.data.dao.misc.MiscDao.getInstance().getAddressBook().containsAddress(a);
                    com.fenvovel.i18n.StringBundle r = ResourceManager.getInstance().getStringSource();
                    String t = "<white>" + (tine ? r.getString(25008, "map") : r.getString(25012, "map")) + "</white>";
                    com.fenvovel.ui.frogui.widget.LongPressWidget popup = UiFactory.getInstance().createOptionItem(widgetId, t, 2);
                    popup.getTheme().put(-10000006, ImageResolver.DIALOG);
                    popup.getTheme().put(-10000007, ImageResolver.DIALOG);
                    com.fenvovel.ui.frogui.widget.RichTextWidget richText = UiFactory.getInstance().createNamedWidget(0, t);
                    richText.getTheme().put(-10000000, ((MapLayout) model).popupWidth);
                    richText.setAlignment((byte) 1);
                    richText.setBounds(0, 0, 0, 0);
                    richText.setFont(Skin.getInstance().getImage(1028));
                    richText.onScrollChanged(0, 0);
                    popup.getTheme().put(-10000000, ((MapLayout) model).popupWidth);
                    popup.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new WidthPlusTwelveProvider(this, richText)));
                    popup.setActionListener(this);
                    widget = popup;
                    break;
                }
                widget = null;
                break;
            }
            case -2147476618: {
                // Information panel: a header with title 25009 and the name of the MapEntry stored
                // under mapEngineKey, and a footer with an OK button sending 1008124. mapEngineKey
                // must hold a MapEntry whenever this id is shown.
                com.fenvovel.i18n.StringBundle translator = ResourceManager.getInstance().getStringSource();
                widget = UiFactory.createPanel(widgetId);
                ToggleWidget content = UiFactory.createWidget(0, true, 3);
                ToggleWidget header = UiFactory.createWidget(0, true, 1);
                header.getTheme().put(-10000000, ((MapLayout) model).headerWidth);
                header.getTheme().put(-10000001, ((MapLayout) model).sideWidget);
                header.getTheme().put(-10000006, ImageResolver.HEADER_BOX);
                header.getTheme().put(-10000007, ImageResolver.HEADER_BOX);
                com.fenvovel.ui.frogui.widget.MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
                topSpacer.getTheme().put(-10000001, ((MapLayout) model).headerTopSpacing);
                header.addChild(topSpacer);
                AlignedLabel headerLabel = UiFactory.createLabel(0, ResourceManager.getInstance().getStringSource().getString(25009, "map"));
                headerLabel.setFont(Skin.getInstance().getImage(1024));
                header.addChild(headerLabel);
                com.fenvovel.ui.frogui.widget.MinSizeWidget bottomSpacer = UiFactory.createEmptyWidget(0);
                bottomSpacer.getTheme().put(-10000001, ((MapLayout) model).headerBottomSpacing);
                header.addChild(bottomSpacer);
                ToggleWidget headerContent = UiFactory.createWidget(0, true, 1);
                headerContent.getTheme().put(-10000006, ImageResolver.HEADER_CONTENT);
                headerContent.getTheme().put(-10000007, ImageResolver.HEADER_CONTENT);
                headerContent.getTheme().put(-10000000, ((MapLayout) model).headerContentWidth);
                headerContent.getTheme().put(-10000001, ((MapLayout) model).headerContentHeight);
                ToggleWidget textBox = UiFactory.createWidget(0, true, 1);
                com.fenvovel.tnui.widget.CheckWidget scroller = UiFactory.createSwitch(0, true);
                scroller.addChild(textBox);
                headerContent.addChild(scroller);
                com.fenvovel.ui.frogui.widget.RichTextWidget featureText = UiFactory.createNamedWidget(0,
                        ((com.fenvovel.android.map.MapEntry) mvcContext.getValue(mapEngineKey)).name);
                featureText.getTheme().put(-10000000, ((MapLayout) model).headerContentWidth);
                int padding = ((MapLayout) model).smallInset;
                featureText.setBounds(padding, padding, padding, padding);
                featureText.setFont(Skin.getInstance().getImage(1003));
                textBox.addChild(featureText);
                header.addChild(headerContent);
                String okLabel = translator.getString(5009, "common");
                ToggleWidget footer = UiFactory.createWidget(0, true, 1);
                footer.getTheme().put(-10000000, ((MapLayout) model).headerWidth);
                footer.getTheme().put(-10000001, ((MapLayout) model).footerHeight);
                footer.getTheme().put(-10000006, ImageResolver.FOOTER_BOX);
                footer.getTheme().put(-10000007, ImageResolver.FOOTER_BOX);
                com.fenvovel.ui.frogui.widget.MinSizeWidget footerSpacer = UiFactory.createEmptyWidget(0);
                footerSpacer.getTheme().put(-10000001, ((MapLayout) model).footerSpacing);
                footer.addChild(footerSpacer);
                int horizontalSpacing = Skin.getInstance().getDimension(0);
                int verticalSpacing = Skin.getInstance().getDimension(9);
                IconLabel okButton = UiFactory.getInstance().createTextEntry(0, okLabel);
                okButton.getTheme().put(-10000000, ((MapLayout) model).footerButtonWidth);
                okButton.getTheme().put(-10000001, ((MapLayout) model).footerButtonHeight);
                okButton.setPadding(horizontalSpacing, verticalSpacing);
                Menu2 menu = new Menu2();
                menu.addItem("", 1008124);
                okButton.setMenu(menu, 1);
                okButton.setActionListener(this);
                footer.addChild(okButton);
                content.addChild(header);
                content.addChild(footer);
                widget.setChild(content);
                break;
            }
            case -2147476614: {
                // The request is started through AppDispatcher before the popup with string 25010
                // is built.
                com.fenvovel.app.AppDispatcher.do_rgc_request();
                String url = ResourceManager.getInstance().getStringSource().getString(25010, "map");
                widget = UiFactory.getInstance().createMessagePopup(0, url);
                break;
            }
            case -2147476606: {
                // Confirmation dialog: title 25015, text 25022, a Yes button sending 1008135 and a
                // No button sending 1001002, with a spacer between the buttons.
                widget = UiFactory.createPanel(-2147476606);
                ToggleWidget root = UiFactory.createWidgetSimple(-1, true);
                ToggleWidget top = UiFactory.createWidgetSimple(-1, true);
                ToggleWidget titleRow = UiFactory.createWidget(-1, true, 3);
                ToggleWidget textRow = UiFactory.createWidget(-1, true, 3);
                ToggleWidget buttonRow = UiFactory.createWidget(-1, false, 3);
                top.getTheme().put(-10000006, ImageResolver.HEADER_BOX);
                top.getTheme().put(-10000007, ImageResolver.HEADER_BOX);
                buttonRow.getTheme().put(-10000007, ImageResolver.BUTTON_PANEL);
                buttonRow.getTheme().put(-10000006, ImageResolver.BUTTON_PANEL);
                buttonRow.getTheme().put(-10000001, ((MapLayout) model).buttonPanelHeight);
                root.getTheme().put(-10000000, ((MapLayout) model).confirmWidth);
                top.addChild(titleRow);
                top.addChild(textRow);
                root.addChild(top);
                root.addChild(buttonRow);
                widget.setChild(root);
                com.fenvovel.ui.frogui.widget.MinSizeWidget titleSpacer = UiFactory.createEmptyWidget(0);
                titleSpacer.getTheme().put(-10000001, ((MapLayout) model).confirmSpacing);
                titleRow.addChild(titleSpacer);
                com.fenvovel.ui.frogui.widget.RichTextWidget title = UiFactory.createNamedWidget(-1,
                        ResourceManager.getInstance().getStringSource().getString(25015, "map"));
                title.setAlignment((byte) 1);
                title.setFont(Skin.getInstance().getImage(1000));
                titleRow.addChild(title);
                com.fenvovel.ui.frogui.widget.MinSizeWidget titleEndSpacer = UiFactory.createEmptyWidget(0);
                titleEndSpacer.getTheme().put(-10000001, ((MapLayout) model).confirmSpacing);
                titleRow.addChild(titleEndSpacer);
                com.fenvovel.ui.frogui.widget.RichTextWidget text = UiFactory.createNamedWidget(-1,
                        ResourceManager.getInstance().getStringSource().getString(25022, "map"));
                text.setFont(Skin.getInstance().getImage(48));
                text.getTheme().put(-10000000, ((MapLayout) model).confirmTextWidth);
                textRow.addChild(text);
                com.fenvovel.ui.frogui.widget.MinSizeWidget textSpacer = UiFactory.createEmptyWidget(0);
                textSpacer.getTheme().put(-10000001, ((MapLayout) model).confirmSpacing);
                textRow.addChild(textSpacer);
                String yesLabel = ResourceManager.getInstance().getStringSource().getString(25013, "map");
                IconLabel btYes = UiFactory.getInstance().createTextEntry(0, yesLabel);
                btYes.setFont(Skin.getInstance().getImage(1002));
                btYes.getTheme().put(-10000000, ((MapLayout) model).confirmButtonWidth);
                Menu2 yesMenu = UiFactory.newCommandList();
                yesMenu.addItem("", 1008135);
                btYes.setMenu(yesMenu, 1);
                btYes.setActionListener(this);
                String noLabel = ResourceManager.getInstance().getStringSource().getString(25014, "map");
                IconLabel btNo = UiFactory.getInstance().createTextEntry(0, noLabel);
                btNo.setFont(Skin.getInstance().getImage(1002));
                btNo.getTheme().put(-10000000, ((MapLayout) model).confirmButtonWidth);
                Menu2 noMenu = UiFactory.newCommandList();
                noMenu.addItem("", 1001002);
                btNo.setMenu(noMenu, 1);
                btNo.setActionListener(this);
                com.fenvovel.ui.frogui.widget.MinSizeWidget buttonGap = UiFactory.createEmptyWidget(0);
                buttonGap.getTheme().put(-10000000, ((MapLayout) model).confirmButtonGap);
                buttonRow.addChild(btYes);
                buttonRow.addChild(buttonGap);
                buttonRow.addChild(btNo);
                break;
            }
            case -2147476603:
            case -2147476598: {
                // Tap bubble with five action buttons. Sizes come from providers over the longer
                // screen side, so on a 480 by 800 screen level is 800. The buttons send 1008139
                // (route ends here), 1008140 (route starts here), 1008142, 1008143 (save) and
                // 1008141, and canPrepareModel handles each.
                int level = Math.max(com.fenvovel.module.ModuleConfig.getScreenHeight(), com.fenvovel.module.ModuleConfig.getScreenWidth());
                EventHandler2 resize = new EventHandler2(BoxingCache.valueOf(0), new PercentOfValueProvider(this, level));
                EventHandler2 closePopup = new EventHandler2(BoxingCache.valueOf(0), new TwentyPercentProvider(this));
                EventHandler2 bkg = model.widthWidget;
                EventHandler2 zoomTo = new EventHandler2(BoxingCache.valueOf(0), new TwentyThreePercentProvider(this, level));
                EventHandler2 scaleChange = new EventHandler2(BoxingCache.valueOf(0), new PercentValueProvider(this, level));
                // popupX and popupY are the bubble anchor that onMessage writes for commands
                // 1008129 and 1008138.
                int popupX = mvcContext.getInt(popupXKey);
                int popupY = mvcContext.getInt(popupYKey);

                widget = UiFactory.createPanel(widgetId);
                widget.setFocusListener(new InputValidator(this, widgetId, zoomTo));
                ToggleWidget panel = UiFactory.createWidgetSimple(0, true);
                panel.getTheme().put(-10000000, bkg);
                panel.getTheme().put(-10000001, zoomTo);
                widget.setChild(panel);
                widget.getTheme().put(-10000000, bkg);
                widget.getTheme().put(-10000001, zoomTo);
                ToggleWidget buttonPanel = UiFactory.createWidget(0, false, 2);
                buttonPanel.getTheme().put(-10000000, bkg);
                buttonPanel.getTheme().put(-10000001, resize);
                buttonPanel.getTheme().put(-10000007, ImageResolver.BUTTON_ROW);
                buttonPanel.getTheme().put(-10000006, ImageResolver.BUTTON_ROW);

                IconLabel btNote = createIconLabel(0, ResourceManager.getInstance().getStringSource().getString(5172, "common"),
                        IconResources.DRIVE_TO_FOCUSED.getImage(), IconResources.DRIVE_TO.getImage(), IconResources.ACTION_BACKGROUND.getImage(),
                        IconResources.ACTION_BACKGROUND_FOCUSED.getImage(), 1008139);
                btNote.getTheme().put(-10000000, closePopup);
                btNote.getTheme().put(-10000001, resize);
                IconLabel btAddress = createIconLabel(0, ResourceManager.getInstance().getStringSource().getString(5171, "common"),
                        IconResources.DRIVE_FROM_FOCUSED.getImage(), IconResources.DRIVE_FROM.getImage(), IconResources.SAVE_BACKGROUND.getImage(),
                        IconResources.ACTION_BACKGROUND_FOCUSED.getImage(), 1008140);
                btAddress.getTheme().put(-10000000, closePopup);
                btAddress.getTheme().put(-10000001, resize);
                IconLabel btProp = createIconLabel(0, ResourceManager.getInstance().getStringSource().getString(10027, "ac"),
                        IconResources.NEARBY_FOCUSED.getImage(), IconResources.NEARBY.getImage(), IconResources.ACTION_BACKGROUND.getImage(),
                        IconResources.ACTION_BACKGROUND_FOCUSED.getImage(), 1008142);
                btProp.getTheme().put(-10000000, closePopup);
                btProp.getTheme().put(-10000001, resize);
                // The save button has id 1030 so that showWidget can find it later. Its icon shows
                // whether the address under addressKey is already in the address book.
                Address destinationAddress = (Address) mvcContext.getValue(addressKey);
                Image savedPlaceFoc = IconResources.SAVE_FOCUSED.getImage();
                Image savedPlaceDefaultFoc = com.fenvovel.data.dao.misc.MiscDao.getInstance().getAddressBook().containsAddress(destinationAddress)
                        ? IconResources.SAVED.getImage() : IconResources.SAVE.getImage();
                IconLabel btSave = createIconLabel(1030, ResourceManager.getInstance().getStringSource().getString(25006, "map"),
                        savedPlaceFoc, savedPlaceDefaultFoc, IconResources.SAVE_BACKGROUND.getImage(), IconResources.ACTION_BACKGROUND_FOCUSED.getImage(), 1008143);
                btSave.getTheme().put(-10000000, closePopup);
                btSave.getTheme().put(-10000001, resize);
                IconLabel btDream = createIconLabel(0, ResourceManager.getInstance().getStringSource().getString(5114, "common"),
                        IconResources.SHARE_FOCUSED.getImage(), IconResources.SHARE.getImage(), IconResources.ACTION_BACKGROUND.getImage(),
                        IconResources.ACTION_BACKGROUND_FOCUSED.getImage(), 1008141);
                btDream.getTheme().put(-10000000, closePopup);
                btDream.getTheme().put(-10000001, resize);
                buttonPanel.addChild(btNote);
                buttonPanel.addChild(btAddress);
                buttonPanel.addChild(btProp);
                buttonPanel.addChild(btSave);
                buttonPanel.addChild(btDream);

                // sbb is the strip above the button row and sba the strip below it, each with a
                // side image; the arrow image goes into one of them.
                com.fenvovel.tnui.widget.PanelWidget sbb = new com.fenvovel.tnui.widget.PanelWidget(0);
                sbb.getTheme().put(-10000000, this.model.widthWidget);
                sbb.getTheme().put(-10000001, scaleChange);
                com.fenvovel.ui.frogui.widget.AlignedImageWidget lImg = UiFactory.createIconWidget(0, IconResources.POPUP_LEFT.getImage());
                lImg.lock(true);
                lImg.getTheme().put(-10000000, bkg);
                lImg.getTheme().put(-10000001, scaleChange);
                sbb.addChild(lImg);

                com.fenvovel.tnui.widget.PanelWidget sba = new com.fenvovel.tnui.widget.PanelWidget(0);
                sba.getTheme().put(-10000000, this.model.widthWidget);
                sba.getTheme().put(-10000001, scaleChange);
                com.fenvovel.ui.frogui.widget.AlignedImageWidget rImg = UiFactory.createIconWidget(0, IconResources.POPUP_RIGHT.getImage());
                rImg.lock(true);
                rImg.getTheme().put(-10000000, bkg);
                rImg.getTheme().put(-10000001, scaleChange);
                sba.addChild(rImg);

                // the pointer goes below the bubble when the tapped point is in the upper part of the screen
                if (isBelowThreshold(popupY)) {
                    // In this branch the arrow sits in the upper strip, and the popup's y comes
                    // straight from popupY. In the other branch the arrow goes in the lower strip,
                    // and the y comes from AnchorOffsetProvider over popupY and the provider used
                    // for the popup's -10000001 entry.
                    Image leftImage = IconResources.POPUP_ARROW_DOWN.getImage();
                    com.fenvovel.ui.frogui.widget.AlignedImageWidget lImg2 = UiFactory.createIconWidget(0, leftImage);
                    lImg2.setAlignment(1);
                    lImg2.lock(true);
                    lImg2.getTheme().put(-10000000,
                            new EventHandler2(BoxingCache.valueOf(0), new ImageSizeProvider(this, leftImage)));
                    lImg2.getTheme().put(-10000004,
                            new EventHandler2(BoxingCache.valueOf(0), new CenteredOffsetProvider(this, popupX, lImg2)));
                    lImg2.getTheme().put(-10000005,
                            new EventHandler2(BoxingCache.valueOf(0), new ZeroValueProvider(this)));
                    widget.getTheme().put(-10000005, new EventHandler2(Integer.valueOf(0), new IntValueProvider(this, popupY)));
                    sbb.addChild(lImg2);
                } else {
                    Image rightImage = IconResources.POPUP_ARROW_UP.getImage();
                    com.fenvovel.ui.frogui.widget.AlignedImageWidget rImg2 = UiFactory.createIconWidget(0, rightImage);
                    rImg2.setAlignment(1);
                    rImg2.lock(true);
                    rImg2.getTheme().put(-10000000,
                            new EventHandler2(BoxingCache.valueOf(0), new DrawableSizeProvider(this, rightImage)));
                    rImg2.getTheme().put(-10000004,
                            new EventHandler2(BoxingCache.valueOf(0), new CenteredXProvider(this, popupX, rImg2)));
                    rImg2.getTheme().put(-10000005,
                            new EventHandler2(BoxingCache.valueOf(0), new ZeroProvider(this)));
                    widget.getTheme().put(-10000005, new EventHandler2(Integer.valueOf(0), new AnchorOffsetProvider(this, popupY, zoomTo)));
                    sba.addChild(rImg2);
                }
                panel.addChild(sbb);
                panel.addChild(buttonPanel);
                panel.addChild(sba);
                // The popup's x comes from DefaultZeroProvider in both branches.
                widget.getTheme().put(-10000004, new EventHandler2(Integer.valueOf(0), new DefaultZeroProvider(this)));
                break;
            }
            default:
                widget = null;
                break;
        }
        return widget;
    }

    /**
     * Builds dialog label 11122 for a message, or returns null for a null message. With progress
     * set, the text becomes the message followed by three dots; setTitleByLength sees the message
     * before the dots are added.
     */
    @Override
    public final AlignedLabel buildDialog(String message, boolean progress) {
        AlignedLabel widget = null;
        if (message != null) {
            int frameDecor = Skin.getInstance().getDimension(0);
            widget = UiFactory.createLabel(11122, message);
            widget.getTheme().put(-10000006, ImageResolver.DIALOG);
            widget.getTheme().put(-10000007, ImageResolver.DIALOG);
            widget.setPadding(frameDecor, frameDecor);
            widget.getTheme().put(-10000000, ((MapLayout) model).retryGpsButtonWidth);
            widget.getTheme().put(-10000001, ((MapLayout) model).bottomBarSpacer);
            setTitleByLength(widget, message);
            StringBuffer sb = new StringBuffer(message);
            if (progress) {
                for (int i = 1; i < 4; i++) {
                    sb.append(dot);
                }
                widget.setText2(sb.toString());
            }
            widget.setAlignment(1);
        }
        return widget;
    }

    /**
     * Records a new map centre and clears the selection, except in view 7002, in the POI flow, or
     * at a zoom above 5.0. Degrees are stored times 100000 and cut toward zero, so 37.123456
     * becomes 3712345.
     */
    @Override
    public final void setCenter(double lat, double lng) {
        if (mvcContext.currentState == 7002 || isPoiFlow()) {
            return;
        }
        if (CitizenMapController.getInstance().getZoom() > 5.0F) {
            return;
        }
        mvcContext.putInt(latitudeKey, (int) (lat * 100000.0));
        mvcContext.putInt(longitudeKey, (int) (lng * 100000.0));

        // addItem unfocuses the card or annotation and collapses the layer overlay before the
        // refresh task runs on the UI thread.
        addItem(CitizenMapController.getInstance());

        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new RefreshTask(this));
    }

    /**
     * This callback is left empty; the results are read from mvcId52 when a view is built or
     * shown.
     */
    @Override
    public final void onSearchResult(int poiIndex, int poiType, String selectType, PoiResultSet results) {
    }

    @Override
    protected final void showMessage(int messageId, String messageStr, int timeout) {
        // Messages from this screen are shown at the top.
        showMessageTimed(messageId, messageStr, timeout, true);
    }

    /**
     * Hands the message to a ShowPopupTask on the UI thread, so callers need not be on that
     * thread.
     */
    @Override
    protected final void showMessageTimed(int messageId, String messageStr, int aTimeout, boolean top) {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ShowPopupTask(this, top, aTimeout, messageId, messageStr));
    }

    /**
     * Scheduled-task callback: onShow registers the screen, and getInterval asks for 1000 ms. The
     * work goes to a PendingPointDispatcher on the UI thread; the time argument is not read here.
     */
    @Override
    public final void execute(long time) {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new PendingPointDispatcher(this));
    }

    /**
     * Stores the given object under mapEngineKey and feeds command 1008145 through handleEvent as
     * if the map had sent it. That command's handler reads the stored value back as a MapObject,
     * so the object must be one.
     */
    @Override
    public final void setGestureListener(com.fenvovel.android.map.GestureListener newEngine) {
        mvcContext.putValue(mapEngineKey, newEngine);
        com.fenvovel.tnui.core.CoreMessage dispatch = new com.fenvovel.tnui.core.CoreMessage(1, CitizenMapController.getInstance());
        dispatch.holder = new com.fenvovel.tnui.core.IntHolder(1008145);
        handleEvent(dispatch);
    }

    @Override
    public final void onAlert(com.fenvovel.android.map.MapEvent event) {
        // Same pattern for command 1008123, with the map event stored under mapEngineKey.
        mvcContext.putValue(mapEngineKey, event);
        com.fenvovel.tnui.core.CoreMessage dispatch = new com.fenvovel.tnui.core.CoreMessage(1, CitizenMapController.getInstance());
        dispatch.holder = new com.fenvovel.tnui.core.IntHolder(1008123);
        handleEvent(dispatch);
    }

    /**
     * Handles a location update. The location is passed to notifyLocation first, so the GPS
     * display updates even for entry type 6 or a null location, both of which stop here. In follow
     * mode (type 0) the map moves and zooms on request, on the first location, or when the map
     * type is 2 and the tracker is not searching. Other types only answer a pending request by
     * looking at the location.
     */
    @Override
    public final void onAlert(com.fenvovel.location.GpsLocation loc) {
        notifyLocation(MapController.isGpsFeatureOn(), loc);
        CitizenMapController map = CitizenMapController.getInstance();
        if (mvcContext.getInt(mvcId48) == 6) {
            return;
        }
        if (loc == null) {
            return;
        }
        String pro = loc.getProviderName();
        boolean followMode = mvcContext.getInt(mvcId48) == 0;
        if (followMode) {
            boolean flingTo = pendingLocationRequest;
            boolean refresh = false;
            if ((CitizenMapController.getInstance().getMapType() == 2 && !LocationTracker.getInstance().isSearching())
                    || firstFix) {
                flingTo = true;
                refresh = true;
            }
            if (flingTo) {
                addMapListener(map);
            }
            if (refresh) {
                // A location from a GPS-like provider zooms in and sets interaction state 2. A
                // "network" or "tn_network" location shows a region around it instead. The
                // provider name must not be null here.
                if (!pro.equalsIgnoreCase("network") && !pro.equalsIgnoreCase("tn_network")) {
                    ZoomInTask task = new ZoomInTask(this);
                    CitizenMapController.getInstance().post(task);
                    CitizenMapController.getInstance().setInteractionState(2, false);
                } else {
                    ShowRegionTask task = new ShowRegionTask(this, loc);
                    CitizenMapController.getInstance().post(task);
                }
            }
            // The request is cleared only when the map actually moved; firstFix is cleared after
            // any location handled in follow mode.
            if (flingTo) {
                pendingLocationRequest = false;
            }
            firstFix = false;
        } else if (pendingLocationRequest) {
            double lat = loc.getLatitude() / 100000.0;
            double lon = loc.getLongitude() / 100000.0;
            // The speed is passed as the LookAtTask's az argument.
            float az = loc.getSpeed();
            map.post(new LookAtTask(this, map, lat, lon, az));
            pendingLocationRequest = false;
        }
    }

    @Override
    public final void onLayout(Widget node, int changeFlags, int l, int t, int r) {
        // Layout changes schedule a view refresh on the UI thread.
        scheduleRefresh();
    }

    /**
     * Clears the selection after the map is touched. Entry types 10, 1, 12, 3 and 9 show cards, so
     * the card is unfocused; the others show annotations, so the annotation is. The layer overlay
     * collapses as well.
     */
    @Override
    public final void addItem(CitizenMapController map) {
        int mapType = mvcContext.getInt(mvcId48);
        if (mapType != 10 && mapType != 1 && mapType != 12 && mapType != 3 && mapType != 9) {
            selectItem(-1);
        } else {
            selectCard(-1, (byte) 0);
        }
        dismissPopup();
    }

    /**
     * Reacts to the map gesture whose action is in the pointer event. Action 0 sets navigating and
     * posts ResetTransitionTask. Action 1 clears navigating and posts TransitionTask with the
     * current heading. Action 2 posts ResetInteractionTask when the map type is 2, freezes the GPS
     * button and sets needsRefresh. Actions 3 and 4 only clear navigating. The route panel reloads
     * after every action.
     */
    @Override
    public final void addItemWithOptions(CitizenMapController map, com.fenvovel.tnui.core.CoreMessage event) {
        int id = event.pointerEvent.action;
        com.fenvovel.android.map.MapEngine engine = com.fenvovel.android.map.MapManager.getInstance().getEngine();
        long info = CitizenMapController.getViewId2();
        float az = map.getHeading();
        if (id == 0) {
            navigating = true;
            ResetTransitionTask task = new ResetTransitionTask(this, engine, info);
            map.post(task);
        } else if (id == 2) {
            if (2 == map.getMapType()) {
                ResetInteractionTask task = new ResetInteractionTask(this, engine, info);
                map.post(task);
            }
            if (phoneWidget != null) {
                phoneWidget.setFrozen(true, LocationTracker.getInstance().isSearching());
            }
            needsRefresh = true;
        } else if (id == 1) {
            navigating = false;
            TransitionTask task = new TransitionTask(this, engine, info, az);
            map.post(task);
        } else if (id == 3) {
            navigating = false;
        } else if (id == 4) {
            navigating = false;
        }
        if (routePanel != null) {
            routePanel.reload();
        }
    }

    /**
     * The base flags are set before the FlagMessageRunnable runs on the UI thread with the same
     * values.
     */
    @Override
    public final void setFlags(boolean enter, boolean touch) {
        super.setFlags(enter, touch);
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new FlagMessageRunnable(this, enter, touch));
    }

    /**
     * Turns a command into mvcContext values before the state changes. The returned flag is the
     * consume value each case sets; unknown ids are left to the base class. Card commands 1008201
     * to 1008221 select cards 0 to 20, and 1008260 to 1008290 select annotations 0 to 30; both
     * ranges are tested before the switch.
     */
    @Override
    protected final boolean canPrepareModel(int viewId, int widgetId) {
        boolean consume;
        if (widgetId >= 1008201 && widgetId <= 1008221) {
            selectCard(widgetId - 1008201, (byte) 3);
            consume = false;
        } else if (widgetId >= 1008260 && widgetId <= 1008290) {
            selectItem(widgetId - 1008260);
            consume = false;
        } else {
            switch (widgetId) {
                // Leaving the map: a shown annotation gets a ClearPopupTask, and exitingKey stops
                // handleEvent from rebuilding the content when a view comes back.
                case 1001001:
                    if (mvcContext.getBooleanValue(fromPoiKey)) {
                        if ((selectedCardIndex >= 0) && (selectedCardIndex < pageCards.size())) {
                            pageCards.elementAt(selectedCardIndex);
                        }
                    } else if (currentAnnotation != null) {
                        CitizenMapController.getInstance().post(new ClearPopupTask(this));
                    }
                    mvcContext.putBoolean(exitingKey, true);
                    consume = true;
                    break;
                case 1001009: {
                    // The centre address goes under mvcId12 for the next state.
                    Address addr = CitizenMapController.getInstance().getCenterAddress();
                    mvcContext.putValue(mvcId12, addr);
                    consume = true;
                    break;
                }
                case 1001026: {
                    boolean locked = CitizenMapController.getInstance().isNearLocation();
                    mvcContext.putBoolean(mapLockedKey, locked);
                    consume = true;
                    break;
                }
                case 1008102:
                    CitizenMapController.getInstance().zoomIn();
                    consume = false;
                    break;
                case 1008103:
                    CitizenMapController.getInstance().zoomOut();
                    consume = false;
                    break;
                case 1008104: {
                    // Recentres on the LocationService's last location with no vertical offset,
                    // and sets needsRefresh so that later updateZoom calls keep the offset at 0
                    // until a card or annotation is selected. Without a location, nothing moves.
                    com.fenvovel.location.GpsLocation gps = com.fenvovel.module.location.LocationService.getInstance().getLocation(3);
                    if (gps != null) {
                        double lat = gps.getLatitude() / 100000.0;
                        double lon = gps.getLongitude() / 100000.0;
                        CitizenMapController.getInstance().setVerticalOffset(0.0);
                        CitizenMapController.getInstance().animateTo(lat, lon, 0.0f, CitizenMapController.getInstance().getScale());
                        needsRefresh = true;
                    }
                    consume = false;
                    break;
                }
                case 1008113: {
                    // Makes the result set's selection follow the focused card. Results must be
                    // present under mvcId52; a card address not found in them (-1) leaves the
                    // selection unchanged.
                    Address addr = getSelectedAddress();
                    PoiResultSet results = (PoiResultSet) mvcContext.getValue(mvcId52);
                    int index = results.indexOf(addr);
                    if (index != -1) {
                        results.setSelectedIndex(index);
                    }
                    consume = true;
                    break;
                }
                case 1008114: {
                    Address addr = getSelectedAddress();
                    mvcContext.putValue(mvcId12, addr);
                    consume = true;
                    break;
                }
                case 1008115: {
                    Address addr = getSelectedAddress();
                    // The index stored here is the card's position within the page, not within all
                    // results.
                    mvcContext.putInt(selectedIndexKey, selectedCardIndex);
                    if (addr != null) {
                        String dest = addr.getLabel();
                        mvcContext.putValue(addressLabelKey, dest);
                    }
                    consume = true;
                    break;
                }
                case 1008116: {
                    Address addr = getSelectedAddress();
                    mvcContext.putValue(mvcId12, addr);
                    mvcContext.putInt(selectedIndexKey, selectedCardIndex);
                    consume = true;
                    break;
                }
                case 1008117:
                    moveSelection(0);
                    consume = false;
                    break;
                case 1008118:
                    moveSelection(1);
                    consume = false;
                    break;
                case 1008119:
                    // Next and previous page step pageIndex and rebuild; saveCurrentPage selects
                    // the page's first result.
                    pageIndex++;
                    pageIndex = pageIndex;
                    saveCurrentPage();
                    consume = false;
                    break;
                case 1008120:
                    pageIndex--;
                    pageIndex = pageIndex;
                    saveCurrentPage();
                    consume = false;
                    break;
                case 1008122:
                    consume = true;
                    break;
                case 1008125:
                case 1008128:
                case 1008130:
                    // The three commands share one action: the focused annotation's address goes
                    // under mvcId12. With no valid selection, nothing is stored.
                    if ((selectedItemIndex >= 0) && (selectedItemIndex < resultItems.size())) {
                        com.fenvovel.ui.citizen.map.AddressAnnotation annotation = (com.fenvovel.ui.citizen.map.AddressAnnotation) resultItems.elementAt(selectedItemIndex);
                        mvcContext.putValue(mvcId12, annotation.address);
                    }
                    consume = true;
                    break;
                case 1008127:
                    // Like the commands above, but the address is also marked as not coming from
                    // the POI list.
                    if ((selectedItemIndex >= 0) && (selectedItemIndex < resultItems.size())) {
                        com.fenvovel.ui.citizen.map.AddressAnnotation annotation = (com.fenvovel.ui.citizen.map.AddressAnnotation) resultItems.elementAt(selectedItemIndex);
                        mvcContext.putValue(mvcId12, annotation.address);
                        mvcContext.putBoolean(fromPoiKey, false);
                    }
                    consume = true;
                    break;
                case 1008131:
                    // Clears the search. While the map is running, its overlay annotations and the
                    // page navigator are removed. In every case the cards, annotations, both
                    // selections, the page and the search text under mvcId23 are reset.
                    if (!CitizenMapController.getInstance().isPaused()) {
                        com.fenvovel.tnui.core.CommandSet screen = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
                        CitizenMapController.getInstance().clearOverlayAnnotations();
                        Widget navigator = screen.findWidget(1014);
                        if (navigator instanceof PageNavigator && navigator.getParent() != null) {
                            ((Container) navigator.getParent()).removeChild(navigator);
                        }
                    }
                    pageCards.removeAllElements();
                    poiPopup = null;
                    selectedCardIndex = -1;
                    pageIndex = -1;
                    resultItems.removeAllElements();
                    currentAnnotation = null;
                    selectedItemIndex = -1;
                    mvcContext.putValue(mvcId23, "");
                    consume = true;
                    break;
                case 1008136: {
                    Address addr = getSelectedAddress();
                    mvcContext.putValue(mvcId12, addr);
                    mvcContext.putBoolean(fromPoiKey, true);
                    consume = true;
                    break;
                }
                case 1008139:
                    // Route ends here: the bubble's address becomes the route end and the start is
                    // cleared; 1008140 does the reverse.
                    mvcContext.putValue(routeStartKey, null);
                    mvcContext.putValue(routeEndKey, mvcContext.getValue(addressKey));
                    consume = true;
                    break;
                case 1008140:
                    mvcContext.putValue(routeStartKey, mvcContext.getValue(addressKey));
                    mvcContext.putValue(routeEndKey, null);
                    consume = true;
                    break;
                case 1008141:
                case 1008142:
                    if (viewId == -2147476603) {
                        mvcContext.putValue(addressKey, mvcContext.getValue(addressKey));
                    }
                    consume = true;
                    break;
                case 1008143:
                    // Marks that a save was made; showWidget then shows the saved or not-saved
                    // note for the bubble.
                    mvcContext.putBoolean(showPanelKey, true);
                    consume = true;
                    break;
                case 1008145: {
                    // A tap on a map object becomes a one-off Address at its coordinates (degrees
                    // times 100000, cut toward zero) with its name. The entry type becomes 15
                    // unless it is 13, so initMapContent later shows the address through
                    // showAddress without zooming. The search results, text and query are removed
                    // from the context.
                    com.fenvovel.android.map.MapObject tapInfo = (com.fenvovel.android.map.MapObject) mvcContext.getValue(mapEngineKey);
                    Address address = new Address();
                    ParsedAddress location = new ParsedAddress();
                    location.setLatitude((int) (tapInfo.latitude * 100000.0));
                    location.setLongitude((int) (tapInfo.longitude * 100000.0));
                    location.setLabel(tapInfo.name);
                    address.setComponents(location);
                    if (mvcContext.getInt(mvcId48) != 13) {
                        mvcContext.putInt(mvcId48, 15);
                    }
                    CitizenMapController.getInstance().setInteractionState(1, false);
                    mvcContext.putValue(mvcId12, address);
                    mvcContext.remove(mvcId52);
                    mvcContext.remove(mvcId23);
                    mvcContext.remove(queryKey);
                    consume = true;
                    break;
                }
                case 1008200:
                    // Clears the card or annotation focus without choosing a new one.
                    selectCard(-1, (byte) 0);
                    consume = false;
                    break;
                case 1008259:
                    selectItem(-1);
                    consume = false;
                    break;
                case 1008260:
                    consume = true;
                    break;
                default:
                    consume = super.canPrepareModel(viewId, widgetId);
                    break;
            }
        }
        return consume;
    }

    /**
     * Runs when a view of this screen is shown again. For view 7001 it first brings the layer
     * overlay in line with the saved layer setting and shows the pending toasts and the tracking
     * banner. Then, unless the screen is exiting, it reattaches the listeners and rebuilds the
     * content with mode 2, before restoring the search text, page, header and command bar. Views
     * 7002 and 7006 only rebind and refill. It returns false for every view.
     */
    @Override
    protected final boolean handleEvent(int viewId, com.fenvovel.tnui.core.CommandSet event) {
        switch (viewId) {
            case 7001: {
                int announced = com.fenvovel.data.dao.misc.MiscDao.getInstance().getSettings().getInt(1031, 0);
                CitizenMapOverlay overlay = (CitizenMapOverlay) event.findWidget(11113);
                if (overlay != null && announced >= 0) {
                    // When the saved flags differ from the overlay's, layers that were added get
                    // an "on" toast, otherwise the removed ones get an "off" toast. Saved 5
                    // against overlay 1 adds 4; saved 1 against 5 removes 4; saved 2 against 1
                    // adds 2, so only the "on" toast shows. A negative saved value is ignored.
                    int origin = overlay.getFlags();
                    if (announced != origin) {
                        // layers switched on since the overlay was built
                        int flags = ~origin & announced;
                        if (flags > 0) {
                            showStatusText(flags, true);
                        } else {
                            showStatusText(origin & ~announced, false);
                        }
                        // The overlay and the controller both take the saved flags, so on the next
                        // return the flags match and no toast repeats.
                        overlay.setFlags(announced);
                        CitizenMapController.getInstance().applyFlags(announced);
                    }
                }
                if (mvcContext.getBooleanValue(noDataKey)) {
                    showToast(0, ResourceManager.getInstance().getString(5184, "common"));
                }
                if (com.fenvovel.module.ModuleConfig.isTrackingEnabled() && !mvcContext.getBooleanValue(bannerHiddenKey) && zoomedIn) {
                    String bannerName = mvcContext.removeString(bannerNameKey);
                    String bannerLink = mvcContext.removeString(bannerLinkKey);
                    // The banner image is loaded only when both the banner name and the link are
                    // non-blank; both are removed from the context either way.
                    if (bannerName != null && bannerName.trim().length() != 0 && bannerLink != null && bannerLink.trim().length() != 0) {
                        IconResources.loadImage(bannerName);
                    }
                }
                if (!mvcContext.getBooleanValue(exitingKey)) {
                    CitizenMapController.getInstance().setMapListener((com.fenvovel.ui.citizen.map.MapViewListener) this);
                    registerListeners();
                    bindScreen(event);
                    initMapContent(CitizenMapController.getInstance(), 2);
                    PoiResultSet poiDao = (PoiResultSet) mvcContext.getValue(mvcId52);
                    // The search box shows the stored query while results exist and
                    // clearSearchTextKey is not set; otherwise it is emptied.
                    if (poiDao != null && !mvcContext.getBooleanValue(clearSearchTextKey)) {
                        TextInputWidget widget = (TextInputWidget) event.findWidget(11114);
                        if (widget != null) {
                            widget.setText(mvcContext.getString(mvcId23));
                        }
                    } else {
                        TextInputWidget widget = (TextInputWidget) event.findWidget(11114);
                        if (widget != null) {
                            widget.setText("");
                        }
                    }
                    // A pending next-page request moves to the following page before the header
                    // and command bar are refreshed, so the navigator shows the new page.
                    if (mvcContext.getBooleanValue(nextPageKey)) {
                        pageIndex++;
                        pageIndex = pageIndex;
                        saveCurrentPage();
                    }
                    updateSearchTitle(poiDao, (TimerPanel) event);
                    updateCommandBar(((TimerPanel) event).getTotalTimer());
                }
                break;
            }
            case 7002:
                if (!mvcContext.getBooleanValue(exitingKey)) {
                    CitizenMapController.getInstance().setMapListener((com.fenvovel.ui.citizen.map.MapViewListener) this);
                    bindScreen(event);
                    Address address = (Address) mvcContext.getValue(mvcId12);
                    showCurrentAddress(CitizenMapController.getInstance(), address, false);
                }
                break;
            case 7006:
                if (!mvcContext.getBooleanValue(exitingKey)) {
                    CitizenMapController.getInstance().setMapListener((com.fenvovel.ui.citizen.map.MapViewListener) this);
                    bindScreen(event);
                    initMapContent(CitizenMapController.getInstance(), 2);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * After a save from the tap bubble (showPanelKey set), updates the save button's icon and
     * shows a 3000 ms note saying whether the address is in the address book. The note is centred
     * horizontally; with a font height of 24 it is 24 + 24/3 = 32 pixels tall. Returns false in
     * every case.
     */
    @Override
    protected final boolean showWidget(int viewId, ContainerWidget popup) {
        boolean isBubble = viewId == -2147476603 || viewId == -2147476598;
        boolean showPanel = mvcContext.getBooleanValue(showPanelKey);
        if (isBubble && showPanel) {
            Container content = popup.getChild();
            IconLabel saveButton = (IconLabel) content.findDescendantById(content, 1030);
            Address address = (Address) mvcContext.getValue(addressKey);
            String message;
            if (com.fenvovel.data.dao.misc.MiscDao.getInstance().getAddressBook().containsAddress(address)) {
                message = ResourceManager.getInstance().getStringSource().getString(25008, "map");
                saveButton.setIcons(IconResources.SAVE_FOCUSED.getImage(), IconResources.SAVED.getImage(), 16);
            } else {
                message = ResourceManager.getInstance().getStringSource().getString(25012, "map");
                saveButton.setIcons(IconResources.SAVE_FOCUSED.getImage(), IconResources.SAVE.getImage(), 16);
            }
            com.fenvovel.tnui.graphics.FontMetrics font = Skin.getInstance().getImage(1003);
            int fontHeight = font.getHeight();
            int tooltipHeight = font.getHeight() + fontHeight / 3;
            int tooltipWidth = model.heightWidget.getValue() + (UiFactory.getInstance().getCachedValue() << 1);
            int x = (model.widthWidget.getValue() - tooltipWidth) / 2;
            // With the anchor in the upper part, the note goes below the content, at the content's
            // -10000001 value. Otherwise it goes tooltipHeight above the content's top: 32 pixels
            // for the example height.
            int y = isBelowThreshold(mvcContext.getInt(popupYKey))
                    ? popup.getChild().getTheme().get(-10000001).getValue() : -tooltipHeight;
            // showMessageOnAt places the note on the screen; the content's top there is the popup's y (-10000005)
            showMessageOnAt(popup.getChild(), 0, message, 3000, x, popup.getTheme().get(-10000005).getValue() + y, tooltipWidth, tooltipHeight);
        }
        return false;
    }

    @Override
    public final void showToast(int messageId, String messageStr) {
        // Toasts stay for 3000 ms.
        showMessage(messageId, messageStr, 3000);
    }

    /**
     * Handles command messages (type 1) before the base class. The map centre address is stored
     * under mapCenterKey for every command; then the search, GPS, bubble, route-panel and layer
     * commands set their context values. Only 1008132, and 1001014 when searchConsumedKey is set,
     * return true without calling the base class.
     */
    @Override
    protected final boolean onMessage(com.fenvovel.tnui.core.CoreMessage event) {
        if (event.type == 1) {
            Address center = CitizenMapController.getInstance().getCenterAddress();
            mvcContext.putValue(mapCenterKey, center);
            int commandId = event.holder.value;
            switch (commandId) {
                case 1001009:
                    mvcContext.remove(queryKey);
                    break;
                case 1001014:
                    // The typed query is stored, and the field's label cleared, only when the
                    // source is a numeric input. The source state becomes 18 in either case.
                    if (event.source != null && event.source instanceof com.fenvovel.ui.frogui.widget.NumericInputWidget) {
                        com.fenvovel.ui.frogui.widget.NumericInputWidget input = (com.fenvovel.ui.frogui.widget.NumericInputWidget) event.source;
                        String query = input.getText();
                        mvcContext.putValue(queryKey, query);
                        input.setLabel("");
                    }
                    mvcContext.putInt(mvcId11, 18);
                    if (mvcContext.getBooleanValue(searchConsumedKey)) {
                        return true;
                    }
                    break;
                case 1008104:
                    // Command 1008104 comes from the GPS button built with a known location. Toast
                    // 5025 shows while the tracker searches and the previous location has a
                    // provider; then the button is unfrozen and the next location moves the map.
                    if (LocationTracker.getInstance().isSearching() && lastLocation != null && !"".equals(lastLocation.getProviderName())) {
                        showToast(1024, ResourceManager.getInstance().getString(5025, "common"));
                    }
                    if (phoneWidget != null) {
                        phoneWidget.setFrozen(false, LocationTracker.getInstance().isSearching());
                    }
                    pendingLocationRequest = true;
                    break;
                case 1008129: {
                    Widget source = event.source;
                    if (source instanceof com.fenvovel.ui.citizen.map.AnnotationOverlay) {
                        com.fenvovel.ui.citizen.map.AnnotationOverlay bubble = (com.fenvovel.ui.citizen.map.AnnotationOverlay) source;
                        mvcContext.putValue(addressKey, ((com.fenvovel.ui.citizen.map.AnnotationOverlay) source).getAddress());
                        // + binds tighter than >>, so this is the bubble's horizontal midpoint.
                        // left 100 and right 300 give 200. AnnotationOverlay.setBounds2 keeps the
                        // tapped part's right edge under boundsTop and its bottom under boundsRight.
                        mvcContext.putInt(popupXKey, bubble.getBoundsLeft() + bubble.getBoundsTop() >> 1);
                        mvcContext.putInt(popupYKey, bubble.getBoundsRight());
                        break;
                    }
                }
                // falls through when the source is not a map bubble
                case 1008138:
                    // Anchors the bubble to the route panel. x is the panel's horizontal midpoint:
                    // left 20 and right 220 give 120. y is the model padding less two thirds of
                    // the GPS button height: padding 100 and height 60 give 60.
                    if (routePanel != null) {
                        com.fenvovel.tnui.graphics.Rect2 bounds = routePanel.getBounds();
                        int y = model.paddingWidget.getValue() - (((MapLayout) model).gpsButtonHeight.getValue() << 1) / 3;
                        int left = bounds.left;
                        int x = (bounds.right + left >> 1) + 0;
                        mvcContext.putInt(popupXKey, x);
                        mvcContext.putInt(popupYKey, y);
                        mvcContext.putValue(addressKey, routePanel.getAddress());
                    }
                    break;
                case 1008132:
                    // Drops the inherited popup reference and stops the message here.
                    popup = null;
                    return true;
                case 1008144:
                    // Command 1008144 comes from the GPS button built without a location. Toast
                    // 5022 shows only when the tracker is not searching and lastLocation is null.
                    if (!LocationTracker.getInstance().isSearching() && lastLocation == null) {
                        showToast(1024, ResourceManager.getInstance().getString(5022, "common"));
                    }
                    pendingLocationRequest = true;
                    break;
                default:
                    break;
            }
            // Layer commands 1008230 to 1008250 are folded into 1008230 before the base class sees
            // them. The offset is kept under mapLayerKey (1008232 stores 2), and exitingKey is
            // set.
            if (commandId >= 1008230 && commandId <= 1008250) {
                event.holder = new com.fenvovel.tnui.core.IntHolder(1008230);
                mvcContext.putInt(mapLayerKey, commandId - 1008230);
                mvcContext.putBoolean(exitingKey, true);
            }
        }
        return super.onMessage(event);
    }

    /**
     * Builds the widget tree of a view and fills the map. 7001 is the main map, with header,
     * search, layer, GPS and route columns over the map view. 7006 is the route map, with a bottom
     * button bar and a command bar. 7002 is a small map showing one address, left empty while the
     * controller is paused. Each building path attaches the map listener, binds the screen and
     * fills the content last, after its widgets exist; other ids return null.
     */
    @Override
    protected final com.fenvovel.tnui.core.CommandSet createPanel(int viewId) {
        TimerPanel rootPanel;
        switch (viewId) {
            case 7001: {
                rootPanel = UiFactory.getInstance().createMenuView(viewId);
                boolean normalStyle;
                // When getZoomLevelInt returns 2, the zoom buttons use the _SATELLITE images and
                // the overlay's trafficVisible is false.
                if (CitizenMapController.getInstance().getZoomLevelInt() == 2) {
                    normalStyle = false;
                } else {
                    normalStyle = true;
                }
                registerListeners();
                PoiResultSet results = (PoiResultSet) mvcContext.getValue(mvcId52);
                // The header loses its -10000001 theme entry before updateSearchTitle fills it.
                rootPanel.getLeftTimer().getTheme().remove(-10000001);
                updateSearchTitle(results, rootPanel);

                com.fenvovel.ui.citizen.LayerPanel zoomWidget = new com.fenvovel.ui.citizen.LayerPanel(0);
                rootPanel.getTotalTimer().addChild(zoomWidget);
                zoomWidget.setTransparent(true);

                com.fenvovel.ui.citizen.LayerPanel zoomInner = new com.fenvovel.ui.citizen.LayerPanel(0);
                zoomInner.setTransparent(true);
                int zoomInnerWidth = UiFactory.getInstance().getCachedValue() / 2;
                zoomInner.setBounds(0, 0, zoomInnerWidth, zoomInnerWidth);
                zoomInner.getTheme().put(1200001, new com.fenvovel.ui.citizen.CountProvider(192));
                zoomWidget.addChild(zoomInner);

                UiFactory.getInstance().createMapView(rootPanel, 11112).setMargins(((MapLayout) model).mapX, ((MapLayout) model).mapY,
                        ((MapLayout) model).mapViewWidth, ((MapLayout) model).mapViewHeight);

                IconLabel btZoomIn = new IconLabel(11117, "");
                btZoomIn.setBounds(0, 6, 0, 0);
                if (normalStyle) {
                    btZoomIn.setIcons(IconResources.ZOOM_IN_FOCUSED.getImage(), IconResources.ZOOM_IN.getImage(), 3);
                    btZoomIn.getTheme().put(-10000007, ImageResolver.ZOOM_IN);
                } else {
                    btZoomIn.setIcons(IconResources.ZOOM_IN_FOCUSED.getImage(), IconResources.ZOOM_IN_SATELLITE.getImage(), 3);
                    btZoomIn.getTheme().put(-10000007, ImageResolver.ZOOM_IN_SATELLITE);
                }
                btZoomIn.getTheme().put(-10000006, ImageResolver.ZOOM_IN_FOCUSED);
                btZoomIn.getTheme().put(-10000000, ((MapLayout) model).zoomButtonWidth);
                btZoomIn.getTheme().put(-10000001, ((MapLayout) model).zoomButtonHeight);
                Menu2 menu = UiFactory.newCommandList();
                menu.addItem("", 1008102);
                btZoomIn.setMenu(menu, 1);
                btZoomIn.setActionListener(this);
                btZoomIn.setFocusListener((com.fenvovel.tnui.core.EventHandler) this);

                IconLabel btZoomOut = new IconLabel(11118, "");
                btZoomOut.setBounds(0, 0, 0, 6);
                if (normalStyle) {
                    btZoomOut.setIcons(IconResources.ZOOM_OUT_FOCUSED.getImage(), IconResources.ZOOM_OUT.getImage(), 3);
                    btZoomOut.getTheme().put(-10000007, ImageResolver.ZOOM_OUT);
                } else {
                    btZoomOut.setIcons(IconResources.ZOOM_OUT_FOCUSED.getImage(), IconResources.ZOOM_OUT_SATELLITE.getImage(), 3);
                    btZoomOut.getTheme().put(-10000007, ImageResolver.ZOOM_OUT_SATELLITE);
                }
                btZoomOut.getTheme().put(-10000006, ImageResolver.ZOOM_OUT_FOCUSED);
                btZoomOut.getTheme().put(-10000000, ((MapLayout) model).zoomButtonWidth);
                btZoomOut.getTheme().put(-10000001, ((MapLayout) model).zoomButtonHeight);
                Menu2 menu1 = UiFactory.newCommandList();
                menu1.addItem("", 1008103);
                btZoomOut.setMenu(menu1, 1);
                btZoomOut.setActionListener(this);
                btZoomOut.setFocusListener((com.fenvovel.tnui.core.EventHandler) this);

                ToggleWidget baseColumn = UiFactory.createWidget(11120, true, 3);
                baseColumn.getTheme().put(1200001, new com.fenvovel.ui.citizen.CountProvider(40));
                baseColumn.setScrollable(false);
                phoneWidget = new GpsStatusWidget(11119, null);
                Menu2 menu2 = UiFactory.newCommandList();
                // The GPS button's command depends on whether a location is known: 1008104 with
                // one, 1008144 without. onMessage treats the two commands differently.
                com.fenvovel.location.GpsLocation gpl = com.fenvovel.module.location.LocationService.getInstance().getLocation(3);
                if (gpl != null) {
                    phoneWidget = new GpsStatusWidget(11119, gpl.getProviderName());
                    menu2.addItem("", 1008104);
                } else {
                    phoneWidget = new GpsStatusWidget(11119, null);
                    menu2.addItem("", 1008144);
                }
                phoneWidget.setBounds(0, 0, 0, 0);
                phoneWidget.getTheme().put(-10000007, ImageResolver.GPS_BUTTON);
                phoneWidget.getTheme().put(-10000006, ImageResolver.GPS_BUTTON_FOCUSED);
                phoneWidget.getTheme().put(-10000000, ((MapLayout) model).gpsButtonWidth);
                phoneWidget.getTheme().put(-10000001, ((MapLayout) model).gpsButtonHeight);
                phoneWidget.setMenu(menu2, 1);
                phoneWidget.setActionListener(this);
                baseColumn.addChild(phoneWidget);

                IconLabel btSearch = new IconLabel(0, "");
                btSearch.setBounds(0, 0, 0, 6);
                btSearch.setIcons(IconResources.SEARCH_FOCUSED.getImage(), IconResources.SEARCH.getImage(), 3);
                btSearch.getTheme().put(-10000007, ImageResolver.GPS_BUTTON);
                btSearch.getTheme().put(-10000006, ImageResolver.GPS_BUTTON_FOCUSED);
                btSearch.getTheme().put(-10000000, ((MapLayout) model).searchButtonWidth);
                btSearch.getTheme().put(-10000001, ((MapLayout) model).searchButtonHeight);
                Menu2 menu3 = UiFactory.newCommandList();
                menu3.addItem("", 1001014);
                btSearch.setMenu(menu3, 1);
                btSearch.setActionListener(this);
                btSearch.setFocusListener((com.fenvovel.tnui.core.EventHandler) this);

                ToggleWidget mapColumn = UiFactory.createWidget(0, true, 3);
                mapColumn.getTheme().put(1200001, new com.fenvovel.ui.citizen.CountProvider(24));
                mapColumn.setScrollable(false);
                com.fenvovel.ui.frogui.widget.MinSizeWidget searchSpacer = UiFactory.createEmptyWidget(0);
                searchSpacer.getTheme().put(-10000001, ((MapLayout) model).searchSpacerHeight);
                mapColumn.addChild(searchSpacer);
                mapColumn.addChild(btSearch);

                ToggleWidget layerColumn = UiFactory.createWidget(0, true, 3);
                layerColumn.getTheme().put(1200001, new com.fenvovel.ui.citizen.CountProvider(24));
                layerColumn.setScrollable(false);

                // The layer overlay is added only when at least one of the traffic, camera and
                // satellite upsell statuses is non-zero, each status enabling its own layer. Its
                // layer commands start at 1008230.
                int trafficLayer = com.fenvovel.module.upsell.UpsellStatus.parseStatus("FE_MAP_LAYER_TRAFFIC");
                int cameraLayer = com.fenvovel.module.upsell.UpsellStatus.parseStatus("FE_MAP_LAYER_CAMERA");
                int satelliteLayer = com.fenvovel.module.upsell.UpsellStatus.parseStatus("FE_MAP_LAYER_SATELLITE");

                if (trafficLayer != 0 || cameraLayer != 0 || satelliteLayer != 0) {
                    CitizenMapOverlay overlay = new CitizenMapOverlay(11113, trafficLayer != 0, cameraLayer != 0,
                            satelliteLayer != 0, 1008230, 2);
                    overlay.trafficVisible = normalStyle;
                    overlay.setActionListener(this);
                    overlay.getTheme().put(1200001, new com.fenvovel.ui.citizen.CountProvider(10));
                    com.fenvovel.ui.frogui.widget.MinSizeWidget unlocked = UiFactory.createEmptyWidget(0);
                    unlocked.getTheme().put(-10000001,
                            new EventHandler2(BoxingCache.valueOf(0), new HeightSumProvider(this)));
                    layerColumn.addChild(unlocked);
                    layerColumn.addChild(overlay);
                }

                ToggleWidget routeColumn = UiFactory.createWidgetSimple(0, false);
                routeColumn.getTheme().put(1200001, new com.fenvovel.ui.citizen.CountProvider(36));

                // The route panel survives rebuilds: on later builds it is detached from its
                // previous column before it joins the new one. On the first build it is created
                // with anchor commands 1008137 and 1008138 and with this screen as data source.
                if (routeColumn != null) {
                    if (routePanel != null) {
                        ((Container) routePanel.getParent()).removeChild(routePanel);
                    } else {
                        routePanel = new com.fenvovel.ui.citizen.CitizenLocationDataDetailPanel(0);
                        routePanel.bindAnchor(1008137, 1008138, this);
                        routePanel.setValues(((MapLayout) model).routePanelWidth, ((MapLayout) model).gpsButtonHeight,
                                new EventHandler2(BoxingCache.valueOf(0), new NinetyPercentProvider(this)), ((MapLayout) model).gpsButtonHeight);
                        routePanel.setSource((com.fenvovel.ui.citizen.RouteDataSource) this);
                    }
                    routePanel.reload();
                    routeColumn.addChild(routePanel);

                    // When the centre is known, the panel starts scrolled to the current map
                    // centre and zoom level.
                    Address addr1 = CitizenMapController.getInstance().getCenterAddress();
                    if (addr1 != null) {
                        ParsedAddress location = addr1.getComponents();
                        if (location != null) {
                            int pos = CitizenMapController.getInstance().getZoomLevelInt();
                            routePanel.postScroll(location.getLatitude(), location.getLongitude(), pos);
                        }
                    }
                }
                zoomInner.addChild(mapColumn);
                zoomInner.addChild(layerColumn);
                zoomInner.addChild(baseColumn);
                zoomInner.addChild(routeColumn);
                // The final order is: push the current location to the display, set up the command
                // bar, attach the map listener and bind the screen, then fill the map with mode 1
                // so that the plain map zooms in.
                notifyLocation(MapController.isGpsFeatureOn(), com.fenvovel.module.location.LocationService.getInstance().getLocation(3));
                updateCommandBar(rootPanel.getTotalTimer());
                CitizenMapController.getInstance().setMapListener((com.fenvovel.ui.citizen.map.MapViewListener) this);
                bindScreen(rootPanel);
                initMapContent(CitizenMapController.getInstance(), 1);
                if (mvcContext.getBooleanValue(noDataKey)) {
                    showToast(0, ResourceManager.getInstance().getString(5184, "common"));
                }
                // Each new main view treats the next location as the first one.
                firstFix = true;
                routeHistory.add(0, new int[0]);
                return rootPanel;
            }
            case 7006: {
                rootPanel = UiFactory.getInstance().createMenuView(viewId);
                // In the route flow the location tracker is reset, not made to report to this
                // screen.
                if (mvcContext.getBooleanValue(routeFlowKey)) {
                    LocationTracker.getInstance().reset();
                } else {
                    registerListeners();
                }
                UiFactory.getInstance().createMapView(rootPanel, 11112).setMargins(((MapLayout) model).mapX, ((MapLayout) model).mapY,
                        ((MapLayout) model).mapViewWidth, ((MapLayout) model).mapViewHeight);
                com.fenvovel.ui.citizen.LayerPanel layers = new com.fenvovel.ui.citizen.LayerPanel(0);
                rootPanel.getTotalTimer().addChild(layers);
                layers.setTransparent(true);
                ToggleWidget bottomBar = UiFactory.createWidget(1007, false, 3);
                int barGap = Skin.getInstance().getDimension(8);
                int buttonSpacing = Skin.getInstance().getDimension(6);
                bottomBar.setSpacing(barGap);
                bottomBar.getTheme().put(-10000001, ((MapLayout) model).marginWidget);
                bottomBar.getTheme().put(-10000000, ((MapLayout) model).widthWidget);
                bottomBar.getTheme().put(-10000004, ((MapLayout) model).bottomBarX);
                bottomBar.getTheme().put(-10000005, ((MapLayout) model).bottomBarY);
                ToggleWidget buttons = UiFactory.createWidget(0, false, 3);
                IconLabel btTraffic = null;
                int trafficStatus = com.fenvovel.module.upsell.UpsellStatus.parseStatus("FE_TRAFFIC");
                // The traffic button appears only when traffic is not blocked in settings, the
                // FE_TRAFFIC status is 2 or 3, and the route manager's index is not 7. With it,
                // the route and summary buttons take splitButtonWidth; without it,
                // halfButtonWidth.
                boolean trafficAllowed = trafficStatus == 3 || trafficStatus == 2;
                boolean routeInactive = com.fenvovel.datatypes.route.RouteManager.getInstance().getIndex() == 7;
                if (!com.fenvovel.data.datatypes.route.TrafficSettings.getInstance().isBlocked() && trafficAllowed && !routeInactive) {
                    String trafficLabel = ResourceManager.getInstance().getStringSource().getString(30058, "nav");
                    btTraffic = UiFactory.getInstance().createTextEntry(1020, trafficLabel);
                    btTraffic.getTheme().put(-10000007, ImageResolver.TRAFFIC_BUTTON);
                    btTraffic.getTheme().put(-10000006, ImageResolver.TRAFFIC_BUTTON);
                    btTraffic.getTheme().put(-10000000, ((MapLayout) model).splitButtonWidth);
                    btTraffic.getTheme().put(-10000001, ((MapLayout) model).bottomButtonHeight);
                    Menu2 trafficMenu = new Menu2();
                    trafficMenu.addItem("", 1008002);
                    btTraffic.setMenu(trafficMenu, 1);
                    btTraffic.setActionListener(this);
                    btTraffic.setFont(Skin.getInstance().getImage(1018));
                    btTraffic.setMultiline(false);
                    btTraffic.setPadding(buttonSpacing, buttonSpacing);
                    btTraffic.setFillWidth(true);
                }
                String routeLabel = ResourceManager.getInstance().getStringSource().getString(30057, "nav");
                IconLabel btRoute = UiFactory.getInstance().createTextEntry(1019, routeLabel);
                btRoute.getTheme().put(-10000007, ImageResolver.ROUTE_BUTTON);
                btRoute.getTheme().put(-10000006, ImageResolver.ROUTE_BUTTON);
                if (btTraffic != null) {
                    btRoute.getTheme().put(-10000000, ((MapLayout) model).splitButtonWidth);
                } else {
                    btRoute.getTheme().put(-10000000, ((MapLayout) model).halfButtonWidth);
                }
                btRoute.getTheme().put(-10000001, ((MapLayout) model).bottomButtonHeight);
                Menu2 routeMenu = new Menu2();
                routeMenu.addItem("", 1001040);
                btRoute.setMenu(routeMenu, 1);
                btRoute.setActionListener(this);
                btRoute.setFont(Skin.getInstance().getImage(1018));
                btRoute.setPadding(buttonSpacing, buttonSpacing);
                btRoute.setFillWidth(true);
                String summaryLabel = ResourceManager.getInstance().getStringSource().getString(30059, "nav");
                IconLabel btSummary = UiFactory.getInstance().createTextEntry(0, summaryLabel);
                btSummary.getTheme().put(-10000007, ImageResolver.SUMMARY_BUTTON);
                btSummary.getTheme().put(-10000006, ImageResolver.SUMMARY_BUTTON);
                if (btTraffic != null) {
                    btSummary.getTheme().put(-10000000, ((MapLayout) model).splitButtonWidth);
                } else {
                    btSummary.getTheme().put(-10000000, ((MapLayout) model).halfButtonWidth);
                }
                btSummary.getTheme().put(-10000001, ((MapLayout) model).bottomButtonHeight);
                int summarySpacing = Skin.getInstance().getDimension(0);
                btSummary.setPadding(summarySpacing, summarySpacing);
                btSummary.setFont(Skin.getInstance().getImage(1018));
                btSummary.setFillWidth(true);
                buttons.addChild(btRoute);
                if (btTraffic != null) {
                    buttons.addChild(btTraffic);
                }
                buttons.addChild(btSummary);
                bottomBar.addChild(buttons);
                bottomBar.getTheme().put(1200001, new com.fenvovel.ui.citizen.CountProvider(17));
                layers.addChild(bottomBar);
                // The back command bar is built through rebuildMenu, so in the POI flow or for
                // entry type 6 it gets the command-bar background.
                Container commandBar = rebuildMenu((Container) null, getBackWidget());
                commandBar.setType(1006);
                commandBar.getTheme().put(1200001, new com.fenvovel.ui.citizen.CountProvider(33));
                layers.addChild(commandBar);
                CitizenMapController.getInstance().showWeather();
                CitizenMapController.getInstance().setMapListener((com.fenvovel.ui.citizen.map.MapViewListener) this);
                bindScreen(rootPanel);
                initMapContent(CitizenMapController.getInstance(), 1);
                return rootPanel;
            }
            case 7002:
                rootPanel = UiFactory.getInstance().createMenuView(viewId);
                // While the map is paused nothing is built, and an empty map screen is returned;
                // the module's activation has set it running.
                if (CitizenMapController.getInstance().isPaused()) {
                    CitizenMapController.getInstance();
                } else {
                    registerListeners();
                    CitizenMapController map = UiFactory.getInstance().createMapView(rootPanel, 11112);
                    map.setMargins(((MapLayout) model).mapX, ((MapLayout) model).mapY,
                            ((MapLayout) model).mapViewWidth, ((MapLayout) model).mapViewHeight);
                    com.fenvovel.ui.citizen.LayerPanel layers = new com.fenvovel.ui.citizen.LayerPanel(0);
                    rootPanel.getTotalTimer().addChild(layers);
                    layers.setTransparent(true);
                    com.fenvovel.tnui.widget.PanelWidget spacer = new com.fenvovel.tnui.widget.PanelWidget(0);
                    spacer.getTheme().put(1200001, new com.fenvovel.ui.citizen.CountProvider(192));
                    layers.addChild(spacer);
                    IconLabel btZoomIn = new IconLabel(11117, "");
                    btZoomIn.setBounds(0, 6, 0, 0);
                    btZoomIn.setIcons(IconResources.ZOOM_IN_FOCUSED.getImage(), IconResources.ZOOM_IN.getImage(), 3);
                    btZoomIn.getTheme().put(-10000007, ImageResolver.ZOOM_IN);
                    btZoomIn.getTheme().put(-10000006, ImageResolver.ZOOM_IN_FOCUSED);
                    btZoomIn.getTheme().put(-10000000, ((MapLayout) model).zoomButtonWidth);
                    btZoomIn.getTheme().put(-10000001, ((MapLayout) model).zoomButtonHeight);
                    Menu2 menu = UiFactory.newCommandList();
                    menu.addItem("", 1008102);
                    btZoomIn.setMenu(menu, 1);
                    btZoomIn.setActionListener(this);
                    btZoomIn.setFocusListener((com.fenvovel.tnui.core.EventHandler) this);
                    IconLabel btZoomOut = new IconLabel(11118, "");
                    btZoomOut.setBounds(0, 0, 0, 6);
                    btZoomOut.setIcons(IconResources.ZOOM_OUT_FOCUSED.getImage(), IconResources.ZOOM_OUT.getImage(), 3);
                    btZoomOut.getTheme().put(-10000007, ImageResolver.ZOOM_OUT);
                    btZoomOut.getTheme().put(-10000006, ImageResolver.ZOOM_OUT_FOCUSED);
                    btZoomOut.getTheme().put(-10000000, ((MapLayout) model).zoomButtonWidth);
                    btZoomOut.getTheme().put(-10000001, ((MapLayout) model).zoomButtonHeight);
                    Menu2 menu1 = UiFactory.newCommandList();
                    menu1.addItem("", 1008103);
                    btZoomOut.setMenu(menu1, 1);
                    btZoomOut.setActionListener(this);
                    btZoomOut.setFocusListener((com.fenvovel.tnui.core.EventHandler) this);
                    ToggleWidget zoomColumn = UiFactory.createWidget(11120, true, 3);
                    zoomColumn.getTheme().put(-10000004, ((MapLayout) model).zoomColumnX);
                    zoomColumn.getTheme().put(-10000005, ((MapLayout) model).zoomColumnY);
                    zoomColumn.addChild(btZoomIn);
                    zoomColumn.addChild(btZoomOut);
                    CitizenMapController.getInstance().setMapListener((com.fenvovel.ui.citizen.map.MapViewListener) this);
                    Address address = (Address) mvcContext.getValue(mvcId12);
                    bindScreen(rootPanel);
                    // Passing flingTo true on this first build attaches the interaction task;
                    // handleEvent passes false later.
                    showCurrentAddress(map, address, true);
                }
                // firstFix is reset whether or not the view was filled.
                firstFix = true;
                break;
            default:
                rootPanel = null;
                break;
        }
        return rootPanel;
    }

    /**
     * With tracking enabled, trackingSession becomes the mvcContext and this screen is added to
     * the TaskScheduler, both before the base class runs; onAttach removes the task again.
     */
    @Override
    public final void onShow() {
        if (com.fenvovel.module.ModuleConfig.isTrackingEnabled()) {
            trackingSession = (MapController) mvcContext;
            com.fenvovel.threadpool.TaskScheduler.getInstance().addTask(this);
        }
        super.onShow();
    }

    /**
     * Pan in view 7002, ignored at zoom above 5.0: the new centre is stored in degrees times
     * 100000, and view event 1008133 is raised.
     */
    @Override
    public final void panBy(double lat, double lng) {
        if (mvcContext.currentState == 7002 && !(CitizenMapController.getInstance().getZoom() > 5.0F)) {
            mvcContext.putInt(latitudeKey, (int) (lat * 100000.0));
            mvcContext.putInt(longitudeKey, (int) (lng * 100000.0));
            handleViewEvent(1008133);
        }
    }

    @Override
    public final void setLastRun(long time1) {
        lastFixTime = time1;
    }

    /**
     * Follows the map centre, converting degrees to integers times 100000 cut toward zero. With
     * tracking enabled, a move of more than 5000 units (0.05 degrees) on either axis since the
     * last call, such as 3700000 to 3706000, ends the tracking session and posts a
     * RouteResetRunnable. Without tracking, any change scrolls the route panel. The last centre is
     * updated in every case.
     */
    @Override
    public final void moveTo(double latD, double lonD) {
        int latE5 = (int) (latD * 100000.0);
        int lonE5 = (int) (100000.0 * lonD);

        if (com.fenvovel.module.ModuleConfig.isTrackingEnabled()) {
            if (Math.abs(latE5 - lastLatE5) > 5000 || Math.abs(lonE5 - lastLonE5) > 5000) {
                if (trackingSession != null) {
                    trackingSession.onDismiss();
                }
                RouteResetRunnable task = new RouteResetRunnable(this);
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(task);
            }
        } else if ((latE5 != lastLatE5 || lonE5 != lastLonE5) && routePanel != null) {
            routePanel.postScroll(latE5, lonE5, CitizenMapController.getInstance().getZoomLevelInt());
        }
        lastLatE5 = latE5;
        lastLonE5 = lonE5;
    }

    /**
     * Tracks zoom steps and refreshes the zoom buttons of the current view. The zoom-in button
     * shows its disabled image at zoom 0, and the zoom-out button at MAX_ZOOM; at other levels
     * each gets its normal and focused images back. A missing zoom-in button ends the method
     * early, and the zoom-out button is then left as it was.
     */
    @Override
    public final void setZoomLevel(int zoom) {
        if (com.fenvovel.module.ModuleConfig.isTrackingEnabled()) {
            if (lastZoom == zoomThreshold && zoom == zoomThreshold + 1 || lastZoom == zoomThreshold + 1
                    && zoom == zoomThreshold) {
                zoomedIn = zoom > zoomThreshold ? false : true;
            }
            Math.abs(zoom - lastZoom);
        }

        lastZoom = zoom;
        com.fenvovel.tnui.core.CommandSet panel = findViewById(mvcContext.currentState);
        if (panel != null) {
            boolean safeEn;
            // Satellite images are used when getZoomLevelInt returns 2. If that call throws, the
            // error is logged and the normal images are used.
            try {
                safeEn = CitizenMapController.getInstance().getZoomLevelInt() != 2;
            } catch (Exception e) {
                com.fenvovel.logger.Log2.logError(this.getClass().getName(), e);
                safeEn = true;
            }

            // At either limit, a hint toast shows when zoomHintKey is set, and the button gets the
            // disabled image for both its normal and focused states.
            if (zoom == 0) {
                if (mvcContext.getBooleanValue(zoomHintKey)) {
                    showMessage(0, ResourceManager.getInstance().getStringSource().getString(5174, "common"), 2000);
                }
                Widget button = panel.findWidget(11117);
                if (button == null) {
                    return;
                }
                Image icon = safeEn ? IconResources.ZOOM_IN_DISABLED.getImage() : IconResources.ZOOM_IN_DISABLED_SATELLITE.getImage();
                EventHandler2 task = safeEn ? ImageResolver.ZOOM_IN : ImageResolver.ZOOM_IN_SATELLITE;
                ((IconLabel) button).setIcons(icon, icon, 3);
                ((IconLabel) button).getTheme().put(-10000007, task);
                ((IconLabel) button).getTheme().put(-10000006, task);
            }
            if (zoom == com.fenvovel.map.MapConstants.MAX_ZOOM) {
                if (mvcContext.getBooleanValue(zoomHintKey)) {
                    showMessage(0, ResourceManager.getInstance().getStringSource().getString(5175, "common"), 2000);
                }
                Widget button = panel.findWidget(11118);
                if (button == null) {
                    return;
                }
                Image icon = safeEn ? IconResources.ZOOM_OUT_DISABLED.getImage() : IconResources.ZOOM_OUT_DISABLED_SATELLITE.getImage();
                EventHandler2 task = safeEn ? ImageResolver.ZOOM_OUT : ImageResolver.ZOOM_OUT_SATELLITE;
                ((IconLabel) button).setIcons(icon, icon, 3);
                ((IconLabel) button).getTheme().put(-10000007, task);
                ((IconLabel) button).getTheme().put(-10000006, task);
            }

            if (zoom != 0) {
                Widget button = panel.findWidget(11117);
                if (button == null) {
                    return;
                }
                Image icon = safeEn ? IconResources.ZOOM_IN.getImage() : IconResources.ZOOM_IN_SATELLITE.getImage();
                EventHandler2 task = safeEn ? ImageResolver.ZOOM_IN : ImageResolver.ZOOM_IN_SATELLITE;
                ((IconLabel) button).setIcons(IconResources.ZOOM_IN_FOCUSED.getImage(), icon, 3);
                ((IconLabel) button).getTheme().put(-10000007, task);
                ((IconLabel) button).getTheme().put(-10000006, ImageResolver.ZOOM_IN_FOCUSED);
            }
            if (zoom != com.fenvovel.map.MapConstants.MAX_ZOOM) {
                Widget button = panel.findWidget(11118);
                if (button != null) {
                    Image icon = safeEn ? IconResources.ZOOM_OUT.getImage() : IconResources.ZOOM_OUT_SATELLITE.getImage();
                    EventHandler2 task = safeEn ? ImageResolver.ZOOM_OUT : ImageResolver.ZOOM_OUT_SATELLITE;
                    ((IconLabel) button).setIcons(IconResources.ZOOM_OUT_FOCUSED.getImage(), icon, 3);
                    ((IconLabel) button).getTheme().put(-10000007, task);
                    ((IconLabel) button).getTheme().put(-10000006, ImageResolver.ZOOM_OUT_FOCUSED);
                }
            }
        }
    }

    @Override
    public final long getLastRun() {
        return lastFixTime;
    }

    /**
     * After attaching, a ClearDialogTask runs on the UI thread and, with tracking enabled, the
     * scheduled task added by onShow is removed.
     */
    @Override
    protected final void onAttach() {
        super.onAttach();
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ClearDialogTask(this));
        if (com.fenvovel.module.ModuleConfig.isTrackingEnabled()) {
            com.fenvovel.threadpool.TaskScheduler.getInstance().removeTask(this);
        }
    }

    /**
     * In view 7006 the saved zoom keeps only bits 3 to 7: 43 (0x2B) becomes 40, and 0x1FF becomes
     * 0xF8.
     */
    @Override
    protected final int readSavedZoom() {
        return mvcContext.currentState == 7006 ? super.readSavedZoom() & 0xf8 : super.readSavedZoom();
    }

    /**
     * Resets the vertical offset and resets and detaches the location tracker, then schedules two
     * view refreshes before the base class clears the stack.
     */
    @Override
    protected final void clearViewStack() {
        CitizenMapController.getInstance().setVerticalOffset(0.0);
        LocationTracker.getInstance().reset();
        LocationTracker.getInstance().setListener(null);
        scheduleRefresh();
        scheduleRefresh();
        super.clearViewStack();
    }

    @Override
    protected final void scheduleRefresh() {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new RefreshViewTask(this));
    }

    /**
     * Posts a ZoomLevelTask to the map controller.
     */
    protected final void refreshPages() {
        CitizenMapController.getInstance().post(new ZoomLevelTask(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The controller's update interval is set to 200 ms once the screen starts.
        CitizenMapController.getInstance().setUpdateInterval(200L);
    }

    /**
     * Gives the route panel the map centre as {latitude, longitude, zoom level}, the first two in
     * degrees times 100000. Returns null when the centre or its components are unknown.
     */
    @Override
    public final int[] getCoordinates() {
        Address addr = CitizenMapController.getInstance().getCenterAddress();
        if (addr != null) {
            ParsedAddress pa = addr.getComponents();
            if (pa != null) {
                return new int[] { pa.getLatitude(), pa.getLongitude(),
                        CitizenMapController.getInstance().getZoomLevelInt() };
            }
        }
        return null;
    }

    @Override
    public final long getInterval() {
        // Interval asked of the scheduler: 1000 ms.
        return 1000L;
    }

    /**
     * Reports the task as unavailable while the state is the tap bubble -2147476603, and reloads
     * the route panel then; every other state is available.
     */
    @Override
    public final boolean isAvailable() {
        boolean ret;
        if (mvcContext.currentState == -2147476603) {
            if (routePanel != null) {
                routePanel.reload();
            }
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    public final void onStop() {
        pendingLocationRequest = false;
    }

    /**
     * On resume, entry type 6 redraws its routes through ShowRoutesTask, the layer overlay
     * collapses, and ToggleModeTask runs on the UI thread with the entry type.
     */
    @Override
    public final void onResume() {
        int ctx = mvcContext.getInt(mvcId48);
        if (ctx == 6) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ShowRoutesTask(this));
        }
        dismissPopup();
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ToggleModeTask(this, ctx));
    }

    /**
     * The map view exists now (CitizenMapController hands this on after running its queued
     * tasks): the shown screen's overlay buttons are set to the map's day/night and zoom state.
     */
    @Override
    public final void onViewCreated() {
        bindScreen(findViewById(mvcContext.currentState));
    }

    /**
     * Nothing to do on the first drawn frame; the controller redraws the overlays itself.
     */
    @Override
    public final void onFirstFrame() {
    }

    /**
     * Shows or hides the top bar (the header of the shown TimerPanel screen); ToggleModeTask
     * hides it for the entry types 6, 13 and 14.
     */
    final void toggleTopBar(boolean show) {
        com.fenvovel.tnui.core.CommandSet view = findViewById(mvcContext.currentState);
        if (view instanceof TimerPanel) {
            ((TimerPanel) view).getLeftTimer().setPeerVisible(show);
        }
    }

    /**
     * Refreshes the screen header for the given POI results (the search title, or an empty header
     * when results is null) on page, or on the shown screen when page is null and it is a
     * TimerPanel. RouteResetRunnable clears it this way when tracking jumps to another area.
     */
    static void refreshPoiHeader(AddressMapScreen screen, PoiResultSet results, TimerPanel page) {
        if (page == null) {
            com.fenvovel.tnui.core.CommandSet shown = screen.findViewById(screen.mvcContext.currentState);
            if (shown instanceof TimerPanel) {
                page = (TimerPanel) shown;
            }
        }
        if (page != null) {
            screen.updateSearchTitle(results, page);
        }
    }
}
