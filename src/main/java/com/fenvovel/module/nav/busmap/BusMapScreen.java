/*
 * Builds and drives the bus-route map pages, choosing one of three layouts by state id: 49002 is a
 * map with a stop panel, zoom buttons and optional layer toggles, 49005 is a lighter map page, and
 * 49003 is a route list page. Map work is not done inline; each step is wrapped in a small
 * runnable and posted to the shared CitizenMapController instance, which must exist before most
 * methods run. The selected route and stop come from BusRouteManager, and values such as the
 * command offsets and the skip flag are passed between onMessage and handleEvent through
 * mvcContext. Zoom-button images are swapped in setZoomLevel when the zoom reaches either end of
 * its range.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.bus.BusInfo;
import com.fenvovel.data.datatypes.bus.BusStop;
import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.logger.Log2;
import com.fenvovel.map.MapConstants;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.nav.busmap.route.BusRouteManager;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.Command;
import com.fenvovel.mvc.MapPage;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.CitizenMapOverlay;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.ui.tnui.text.TextSegments;
import com.fenvovel.util.BoxingCache;

/**
 * Map screens for bus routes: navigation, overview and itinerary pages.
 */
public final class BusMapScreen extends MapPage implements BusMapKeys {
    /**
     * Starting value for the per-instance scale field below.
     */
    protected static float defaultScale = 1.0f;

    static TextSegments emptyText = JunctionViewNode.parseLimited("", -1);
    protected double minLatitude;
    protected double minLongitude;
    protected double maxLatitude;
    protected double maxLongitude;
    protected double centerLatitude;
    protected double centerLongitude;

    protected float scale = defaultScale;

    /**
     * Each of these ids starts at -1 before any value is stored.
     */
    protected long lastStopId = -1;
    protected long lastRouteId = -1;
    protected long lastBusId = -1;
    protected long pendingRequestId = -1;
    protected long lastAddressId = -1;
    protected long lastUpdateId = -1;
    boolean needsRefresh = true;

    public BusMapScreen(ScreenLayout layout) {
        super(layout);

    }

    /**
     * Joins up to three parts with ", ": a place name, a first address line and a city line. For
     * example, the name "Central Station", the first line "12 Main St" and a city line
     * "Springfield" give "Central Station, 12 Main St, Springfield". The boolean argument is not
     * read here.
     */
    private String formatAddress(final Address address, boolean checkDupPoi) {
        StringBuffer tmpBuffer = new StringBuffer();
        if (address != null) {
            ParsedAddress a = address.getComponents();
            // An address whose components have source type 6 is replaced entirely by the shared
            // unknown-address text.
            if (a.getSourceType() == 6) {
                return getUnknownText();
            }
            String poiName = null;
            String addr = address.getLabel();
            if (addr != null) {
                addr = addr.trim();
                if (addr.length() > 0) {
                    poiName = addr;
                    tmpBuffer.append(poiName);
                }
            }
            // The POI name is used only when the label is missing or blank; in that case the
            // address parts also come from the POI detail instead of the outer address.
            if (poiName ==null && address.getPoi() != null && address.getPoi().getDetail() != null) {
                a = address.getPoi().getDetail().getAddress();
                String pn = address.getPoi().getDetail().getName();
                if (pn != null) {
                    pn = pn.trim();
                    if (pn.length() > 0) {
                        poiName = pn;
                        tmpBuffer.append(poiName);
                    }
                }
            }

            // The variable a is either the outer components or the POI detail address, depending
            // on which branch above ran.
            if (a != null) {
                //second line address
                String addressLine;
                // Source type 6 at this level only replaces the first line, unlike the check
                // above, which replaces the whole result.
                if (a.getSourceType() == 6) {
                    addressLine = getUnknownText();
                } else {
                    addressLine = a.getFirstLine();
                }

                if (addressLine != null) {
                    addressLine = addressLine.trim();
                }
                // The first line is skipped when it matches the name, ignoring case, so a POI
                // whose name equals its street line is not shown twice.
                if (addressLine != null && addressLine.trim().length() > 0 && !addressLine.equalsIgnoreCase(poiName)) {
                    if (tmpBuffer.length() > 0) {
                        tmpBuffer.append(", "); //$NON-NLS-1$
                    }
                    tmpBuffer.append(addressLine);
                }

                //third line address
                String cityLine = ResourceManager.getInstance().getConverter().formatAddressLine(a);
                // A blank or null city line adds nothing, and no separator is written when the
                // buffer is still empty.
                if (cityLine != null && cityLine.trim().length() > 0) {
                    if (tmpBuffer.length() > 0) {
                        tmpBuffer.append(", "); //$NON-NLS-1$
                    }
                    tmpBuffer.append(cityLine);
                }
            }
        }
        return tmpBuffer.toString();
    }

    /**
     * Fills the stop panel (widget 1006) and the title label (1007) that createPanel builds for
     * state 49002. It returns early, leaving both widgets unchanged, when no stop is selected or
     * the map controller is absent.
     */
    private void updateRouteWidgets(com.fenvovel.tnui.core.CommandSet model) {
        BusRouteManager rm = ((BusMapController)mvcContext).getRoute();
        BusStop stop = rm.getSelectedStop();
        if(stop == null || CitizenMapController.getInstance() == null)
                return;
        // findWidget may return null when the current page was not built with this panel; the
        // panel block is then skipped, but the title is still updated.
        BusMapStopsPanel slp = (BusMapStopsPanel)model.findWidget(1006);
        if (slp != null) {
            String[] stops = null;
            // The stop's index field selects how the footer text is assembled in the switch below.
            int mode = stop.index;
            int stopCount = rm.getStopCount();
            int index = rm.getSelectedIndex();
            stops = stop.names;
            String firstStop = stop.shortName;
            String lastStop = stop.longName;
            String currentStop = stop.mainName;

            slp.stopCount = stopCount;
            slp.selectedIndex = index;
            StringBuffer footerBuf = new StringBuffer();
            if(stops != null) {
                slp.stopNames = new TextSegments[stops.length];
                for (int i=0; i<stops.length; i++) {
                    // Worked example for names {"A","B","C"}: modes 2 and 3 give "A;B", mode 4
                    // gives "A", mode 5 gives "C", and any other mode leaves the footer empty. The
                    // ";" is added only before a second name that is non-null and non-empty.
                    switch(mode) {
                        case 2:
                            if (i<2) {
                                if (i != 0 && stops[i] != null && !stops[i].equals(""))
                                    footerBuf.append(";");
                                footerBuf.append(stops[i]==null?"":stops[i]);
                            }
                            break;
                        case 3:
                            if (i<2) {
                                if (i != 0 && stops[i] != null && !stops[i].equals(""))
                                    footerBuf.append(";");
                                footerBuf.append(stops[i]==null?"":stops[i]);
                            }
                            break;
                        case 4:
                            // Since i<=0 holds only for i==0, the inner test never adds a
                            // separator, and only the first name is used.
                            if (i<=0) {
                                if (i != 0 && stops[i] == null)
                                    footerBuf.append(";");
                                footerBuf.append(stops[i]==null?"":stops[i]);
                            }
                            break;
                        case 5:
                            if (i==stops.length-1) {
                                footerBuf.append(stops[i]==null?"":stops[i]);
                            }
                            break;
                        default:
                    }

                    // Every name is parsed and measured, whatever the mode; the measured width is
                    // stored in the segment's start field for the panel to use.
                    slp.stopNames[i] = JunctionViewNode.parse(stops[i]);
                    slp.stopNames[i].start = FrogText.measureWidth(slp.stopNames[i],
                                                                        slp.titleFont,
                                                                        slp.labelFont);
                }
                // The footer is parsed only when the names array is non-null; otherwise the panel
                // keeps its previous footer text.
                slp.footerText = JunctionViewNode.parse(footerBuf.toString());
            }
            slp.firstStop = firstStop;
            slp.lastStop = lastStop;
            slp.currentStop = currentStop;
            slp.mode = mode;

            // The same buffer is reused for the title: the current stop, then the first and last
            // stops in bold, separated by spaces.
            footerBuf.delete(0, footerBuf.length());
            footerBuf.append(slp.currentStop).append(" ");
            BusMapStopsPanel.appendBold(slp.firstStop, footerBuf).append(" ");
            BusMapStopsPanel.appendBold(slp.lastStop, footerBuf);
            slp.titleText = JunctionViewNode.parse(footerBuf.toString());
        }

        // The route is read again here from the controller, so the title is filled in even when
        // the stop panel was absent.
        BusMapTitleLabel title = ((BusMapTitleLabel)model.findWidget(1007));
        if (title != null) {
            StringBuffer tmpBuf = new StringBuffer();
            BusRouteManager route = ((BusMapController)this.mvcContext).getRoute();
            if (route != null) {
                String stopStr = ResourceManager.getInstance().getStringSource().getString(30082, "nav");
                // The index is zero-based, so with the third stop selected out of ten, the text is
                // "3 <string 30082> 10".
                int currentStop = route.getSelectedIndex() + 1; //display selected stop id like 1,2,3
                int stopCount = route.getStopCount();

                tmpBuf.append(currentStop).append(" ").append(stopStr).append(" ").append(stopCount);
            }
            title.setText(tmpBuf.toString());
        }
    }
    private void addPopupButtons(ZoomWidget zoomWidget) {
        // Zoom level 2 from the map controller selects the night icon and background set; any
        // other level uses the day set.
        boolean useDaylight = true;

        if (CitizenMapController.getInstance().getZoomLevelInt() == 2) {
            useDaylight = false;
        }

        // The zoom-in button sends command 1050007 through its one-item menu, which onMessage
        // turns into a zoomIn call; ids 11117 and 11118 are looked up again in setZoomLevel.
        IconLabel zoomInButton = new IconLabel(11117, "");

        if (useDaylight) {
            zoomInButton.setIcons(
                    IconResources.mapZoomInIconFocused.getImage(),
                    IconResources.mapZoomInIconUnfocused.getImage()
                    ,3);
            zoomInButton.getTheme().put(-10000007, ImageResolver.zoomInBackground);
        } else {
            zoomInButton.setIcons(
                    IconResources.mapZoomInIconFocused.getImage(),
                    IconResources.mapZoomInIconNightUnfocused.getImage()
                   ,3);
            zoomInButton.getTheme().put(-10000007, ImageResolver.zoomInNightBackground);
        }
        zoomInButton.getTheme().put(-10000006, ImageResolver.zoomInFocusedBackground);
        zoomInButton.getTheme().put(-10000000, ((BusMapLayout)model).zoomSize);
        zoomInButton.getTheme().put(-10000001, ((BusMapLayout)model).legendIconSize);
        // The zoom-in and zoom-out buttons get 6 in different bound positions, and the fit button
        // gets none.
        zoomInButton.setBounds(0,6,0,0);

        com.fenvovel.tnui.core.Menu2 commands = UiFactory.newCommandList();
        commands.addItem("", 1050007);
        zoomInButton.setMenu(commands, 1);
        zoomInButton.setActionListener(this);

        IconLabel zoomOutButton = new IconLabel(11118, "");
        zoomOutButton.setBounds(0, 0, 0, 0);
        if (useDaylight) {
            zoomOutButton.setIcons(
                    IconResources.mapZoomOutIconFocused.getImage(),
                    IconResources.mapZoomOutIconUnfocused.getImage()
                    ,3);
            zoomOutButton.getTheme().put(-10000007, ImageResolver.zoomOutBackground);
        } else {
            zoomOutButton.setIcons(
                    IconResources.mapZoomOutIconFocused.getImage(),
                    IconResources.mapZoomOutIconNightUnfocused.getImage()
                   ,3);
            zoomOutButton.getTheme().put(-10000007, ImageResolver.zoomOutNightBackground);
        }
        zoomOutButton.getTheme().put(-10000006, ImageResolver.zoomOutFocusedBackground);
        zoomOutButton.getTheme().put(-10000000, ((BusMapLayout)model).zoomSize);
        zoomOutButton.getTheme().put(-10000001, ((BusMapLayout)model).legendIconSize);
        zoomOutButton.setBounds(0, 0, 0, 6);
        commands = UiFactory.newCommandList();
        commands.addItem("", 1050008);
        zoomOutButton.setMenu(commands, 1);
        zoomOutButton.setActionListener(this);

        // Both zoom buttons share one group widget, so they are added as a unit to the zoom
        // container.
        ToggleWidget zoomButtonGroup = UiFactory.createWidget(1012, true, 3);
        zoomButtonGroup.addChild(zoomInButton);
        zoomButtonGroup.addChild(zoomOutButton);
        zoomButtonGroup.getTheme().put(1200001, new CountProvider(10));
        zoomWidget.addChild(zoomButtonGroup);


        // The fit button sends 1050009, for which onMessage posts a BusMapViewUpdater.
        IconLabel fourwayButton = UiFactory.getInstance().createTextEntry(1010, "");
        if (useDaylight) {
            fourwayButton.setIcons(IconResources.mapFitIconFocused.getImage(),
                                        IconResources.mapFitIconUnfocused.getImage(), 3);
            fourwayButton.getTheme().put(-10000007, ImageResolver.fitBackground);
        } else {
            fourwayButton.setIcons(IconResources.mapFitIconFocused.getImage(), IconResources.mapFitIconNightUnfocused.getImage(), 3);
            fourwayButton.getTheme().put(-10000007, ImageResolver.fitNightBackground);
        }
        fourwayButton.getTheme().put(-10000006, ImageResolver.fitFocusedBackground);
        fourwayButton.getTheme().put(-10000000, ((BusMapLayout)model).fitButtonPanel);
        fourwayButton.getTheme().put(-10000001, ((BusMapLayout)model).fitButtonPanel);
        fourwayButton.setBounds(0,0,0,0);
        fourwayButton.getTheme().put(1200001, new CountProvider(40));

        com.fenvovel.tnui.core.Menu2 fourwayCmds = UiFactory.newCommandList();
        fourwayCmds.addItem("", 1050009);
        fourwayButton.setMenu(fourwayCmds, 1);
        fourwayButton.setActionListener(this);

        zoomWidget.addChild(fourwayButton);

        // Adding 0.5 before the int cast rounds a non-negative zoom to the nearest whole level,
        // for example 3.6 becomes 4. The rounded value is pushed back without the flag set.
        int zoom = (int)(CitizenMapController.getInstance().getZoom() + 0.5);
        CitizenMapController.getInstance().updateZoom(zoom, false);
    }

    /*
     * show the map layer status message for the layer that was switched
     */
    private void showStatusMessage(int flag, boolean isAdd){

        switch (flag){
            case 1:
                showToast(1017, ResourceManager.getInstance().getStringSource().getString(5106, "common")+
                            ResourceManager.getInstance().getStringSource().getString(
                                isAdd?5162:5163, "common"));
            break;
            case 2:
                showToast(1017, ResourceManager.getInstance().getStringSource().getString(5164, "common")+
                        ResourceManager.getInstance().getStringSource().getString(
                                isAdd?5162:5163, "common"));
            break;
            case 4:
                showToast(1017, ResourceManager.getInstance().getStringSource().getString(5165, "common")+
                        ResourceManager.getInstance().getStringSource().getString(
                                isAdd?5162:5163, "common"));
            break;
        }
    }
    /**
     * Each of the next three helpers wraps its step in a runnable bound to this screen and posts
     * it to the map controller instead of calling the map directly. This one does nothing when the
     * controller is null; the next two do not check for null.
     */
    private void updateMapMode(boolean overview) {
        CitizenMapController mc = CitizenMapController.getInstance();
        if(mc!=null){
            RouteViewUpdater update = new RouteViewUpdater(this, mc, overview);
            mc.post(update);
        }
    }
    private void refreshStopMarkers(final boolean camera) {
        RouteSegmentsDrawer cib = new RouteSegmentsDrawer(this, camera);
        CitizenMapController mapController = CitizenMapController.getInstance();
        mapController.post(cib);

    }
    private void setRouteOverview(boolean overview) {
        BusNodeAnnotator nodeAnnotator = new BusNodeAnnotator(this, overview);
        CitizenMapController mc = CitizenMapController.getInstance();
        mc.post(nodeAnnotator);
    }

    /**
     * Builds the five-slot bottom bar for a page. Slot 2 gets icons but no item or label id, so
     * both ids stay 0 there. The slot given by itemIndex then has its item id replaced with -1;
     * for example, createPageConfig(3) turns 1050006 into -1. Callers pass 1 for state 49002, 3
     * for 49005 and 0 for 49003.
     */
    private static Command createPageConfig(int itemIndex) {
        Command commandForBus = new Command(-1);
        commandForBus.enabled = false;

        commandForBus.itemIds = new int[5];
        commandForBus.itemIds[0] = 1050001;
        commandForBus.itemIds[1] = 1050011;
        commandForBus.itemIds[3] = 1050006;
        commandForBus.itemIds[4] = 1001002;
        commandForBus.itemIds[itemIndex] = -1;

        commandForBus.labelIds = new int[5];
        commandForBus.labelIds[0] = 5119;
        commandForBus.labelIds[1] = 5156;
        commandForBus.labelIds[3] = 5100;
        commandForBus.labelIds[4] = 5002;
        
        commandForBus.subItems = new EventHandler2[5];
        commandForBus.subItems[0] = IconResources.bottomBarIconRouteUnfocused;
        commandForBus.subItems[1] = IconResources.bottomBarIconTransferUnfocused;
        // The icons for slot 2 depend on ModuleConfig.isCallInEnabled(). With the option off, the
        // same unfocused service icon is used in both arrays.
        if(ModuleConfig.isCallInEnabled()){
        	commandForBus.subItems[2] = IconResources.bottomCallInIconUnfocused;
        }
        else{
        	commandForBus.subItems[2] = IconResources.serviceIconUnfocused;
        }
        commandForBus.subItems[3] = IconResources.bottomBarIconMapsUnfocused;
        commandForBus.subItems[4] = IconResources.bottomBarIconExitUnfocused;
        commandForBus.actions = new EventHandler2[5];
        commandForBus.actions[0] = IconResources.bottomBarIconRouteFocused;
        commandForBus.actions[1] = IconResources.bottomBarIconTransferFocused;
        if(!ModuleConfig.isCallInEnabled()){
        	commandForBus.actions[2] = IconResources.serviceIconUnfocused;
        }
        else{
        	commandForBus.actions[2] = IconResources.bottomCallInIconFocused;
        }
        commandForBus.actions[3] = IconResources.bottomBarIconMapsFocused;
        commandForBus.actions[4] = IconResources.bottomBarIconExitFocused;

        commandForBus.labels = new String[5];
        String label;
        // Labels are looked up for all five slots, including slot 2, whose label id is left at 0.
        for (int i=0; i<commandForBus.labels.length; i++) {
            label = ResourceManager.getInstance()
                .getStringSource().getString(commandForBus.labelIds[i], "common");
            commandForBus.labels[i] = label;
        }
        return commandForBus;
    }
    /**
     * Builds the lighter map page used for state 49005. It has the map view, zoom container and
     * popup buttons, but no stop panel or layer overlay.
     */
    private com.fenvovel.tnui.core.CommandSet createMapPage(int id) {

        //Create initial framework
        TimerPanel mapPanel = UiFactory.getInstance().createMenuView(id);

        // This must run before the ZoomWidget is attached, since that widget is added to the same
        // panel's timer container.
        UiFactory.getInstance().createMapView(mapPanel, 11112);
        refreshMapState();
        ZoomWidget zc = new ZoomWidget(0);

        mapPanel.getTotalTimer().addChild(zc);

        zc.applyZoom(true);

        // The zoom container starts at half of the cached value, offset by the same amount on the
        // opposite side.
        int w = UiFactory.getInstance().getCachedValue();
        zc.setBounds(w/2, 0, w/2, 0);

        // The popup buttons go into the zoom container, and the viewport is set on the shared map
        // controller before updateForState posts any map work.
        addPopupButtons(zc);
        CitizenMapController.getInstance().setViewport(this);

        // The argument is not read; the work done depends on mvcContext.currentState.
        updateForState(1);
        //Menu
        Command pc = createPageConfig(3);

        // Menu built from the page config with a null existing container; type 1011 is set on the
        // result.
        Container menu = rebuildMenu(null, pc);
        menu.setType(1011);

        mapPanel.getTotalTimer().addChild(menu);
        return mapPanel;
    }
    /**
     * First posts an AnnotationRemover, then the selected-route annotator, then a
     * FlagAnnotationCreator, in that order, so route and flag annotations are added after the
     * removal step.
     */
    private void registerMapListeners() {
        CitizenMapController map = CitizenMapController.getInstance();
        AnnotationRemover ar = new AnnotationRemover(this);
        map.post(ar);
        loadRoute(BusRouteManager.getInstance().getSelectedIndex());
        FlagAnnotationCreator creator = new FlagAnnotationCreator(this);
        map.post(creator);
    }
    /**
     * A missing string is turned into "", so callers never get null.
     */
    private static String getUnknownText() {
        String str = ResourceManager.getInstance().getStringSource().getString(5108, "common");
        return str == null ? "" : str;
    }
    private void loadRoute(int routeIndex) {
        SelectedRouteAnnotator annotator = new SelectedRouteAnnotator(this, routeIndex);
        CitizenMapController mapCtrl = CitizenMapController.getInstance();
        mapCtrl.post(annotator);
    }
    /**
     * Collapses the layer overlay (11113) on the currently shown display if it is expanded.
     * Nothing happens when that widget is absent or of another type.
     */
    private static void refreshLayerToggle() {
        Widget page = ((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay().findWidget(11113);
        if(page instanceof CitizenMapOverlay && ((CitizenMapOverlay)page).expanded){
            ((CitizenMapOverlay)page).collapse();
        }
    }
    /**
     * For 49002, the selected route is loaded once here and again inside registerMapListeners,
     * with a camera marker refresh and no overview. For 49005, the overview flag is set to true,
     * and markers are refreshed without the camera. Any other state does nothing.
     */
    private void updateForState(final int state) {
        if (mvcContext.currentState == 49002) {
            refreshMapState();
            loadRoute(BusRouteManager.getInstance().getSelectedIndex());
            setRouteOverview(false);
            refreshStopMarkers(true);
            updateMapMode(false);
            registerMapListeners();

        } else if (mvcContext.currentState == 49005) {
            refreshMapState();
            setRouteOverview(true);
            refreshStopMarkers(false);
            updateMapMode(true);
            registerMapListeners();
        }

    }
    /**
     * Maps only one input to a command: state 49002 with a point of (1, 29) returns 1001002. Every
     * other case, including a null point, returns -1.
     */
    @Override
    protected final int onCommand(int command, final CoreMessage msg) {
        if (command == 49002) {
            if (msg.point != null) {
                if (msg.point.x == 1) {
                    if (msg.point.y == 29) {
                        return 1001002;
                    }
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * Both theme keys get the same menu background; the zoom buttons, by contrast, get different
     * images under these two keys.
     */
    @Override
    protected final Container rebuildMenu(final Container menu, final Command pc) {
        Container menuPanel =  super.rebuildMenu(menu, pc);
        menuPanel.getTheme().put(-10000006, ImageResolver.menuBackground);
        menuPanel.getTheme().put(-10000007, ImageResolver.menuBackground);
        return menuPanel;
    }


    /**
     * Only id -2147434644 gets a menu: a titled command menu with two items, 1050004 and 1001002.
     * Every other id returns null.
     */
    @Override
    protected final ContainerWidget showTransientView(int id) {
        LongPressWidget menu = null;
        String title = "";
        String back = "";

        switch (id) {
        case -2147434644:
            title = ResourceManager.getInstance()
                .getStringSource().getString(30032, "nav");
            String str = ResourceManager.getInstance()
                .getStringSource().getString(30026, "nav");
            back = ResourceManager.getInstance()
                .getStringSource().getString(5003, "common");
            Menu2 commands = UiFactory.newCommandList();
            // String lookups may return null, so each one is replaced with "" before it is used as
            // a title or an item label.
            if(title==null)title="";
            if(back==null)back="";
            if(str==null)str="";
            commands.addItem(str, 1050004);
            commands.addItem(back, 1001002);
            menu = UiFactory.getInstance().createCommandMenu(-2147434644, title, commands);
            break;
        default:
            menu = null;
            break;
        }
        return menu;
    }
    /**
     * Any layout pass schedules a refresh; the bounds given are ignored.
     */
    @Override
    public final void onLayout(Widget panel, int x, int y, int width, int height) {
        scheduleRefresh();
    }
    /**
     * After the base class adds the map control, the layer overlay is collapsed if it was left
     * open.
     */
    @Override
    public final void addItem(CitizenMapController mapControl) {
        super.addItem(mapControl);
        refreshLayerToggle();
    }
    @Override
    public final void setFlags(boolean focused, boolean reFocusing) {
        super.setFlags(focused, reFocusing);
        // The hint work is moved onto the UI thread through runOnUiThread2, carrying both focus
        // flags.
        BusMapHintRunnable r = new BusMapHintRunnable(this, focused, reFocusing);
        ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(r);
    }
    /**
     * Returns true for the three handled states and false otherwise, so other ids fall back to the
     * caller.
     */
    @Override
    protected final boolean handleEvent(int id, com.fenvovel.tnui.core.CommandSet model) {
        boolean result = true;
        switch (id) {
        case 49002:
            scheduleRefresh();
            // Setting 1031 holds the wanted layer bits, with a default of 0; the overlay's own
            // flags hold the layers that are currently on.
            int flagTmp = MiscDao.getInstance().getSettings().getInt(1031,0);
            CitizenMapOverlay callin = (CitizenMapOverlay)model.findWidget(11113);
            if(callin != null && flagTmp >= 0 ){
                int currRun = callin.getFlags();
                if(flagTmp!= currRun){
                    // Bits turned on are shown first. For example, with wanted 5 and current 1,
                    // the diff is 4, so the toast says layer 4 was added. If no bit was turned on,
                    // the bits turned off are shown instead: wanted 1 and current 3 give a diff of
                    // 0, then (~1)&3 = 2 is shown as removed.
                    int flagDiff = (flagTmp & ~currRun );// layers switched on
                    if(flagDiff > 0){
                        showStatusMessage( flagDiff, true );
                    }
                    else{
                        // A negative stored value is skipped by the >= 0 test above, so only
                        // non-negative bit sets reach this point.
                        showStatusMessage( (~flagTmp) & currRun , false );
                    }
                    // The new bits are stored on the overlay and also applied to the map, so the
                    // next comparison sees them as the current layers.
                    callin.setFlags(flagTmp);
                    CitizenMapController.getInstance().applyFlags(flagTmp);
                }
            }
            refreshMapState();

            // COMMAND_ID_THIRD is set to true by onMessage when a layer command arrives. While it
            // is true, the viewport, route annotations, markers and stop widgets are not rebuilt
            // on this event.
            if (!mvcContext.getBooleanValue(COMMAND_ID_THIRD) ) {

                CitizenMapController.getInstance().setViewport(this);
                registerMapListeners();
                refreshStopMarkers(true);
                updateRouteWidgets(model);
                updateMapMode(false);
            }


            break;
        // The page built here is not kept; createMapPage is called for its side effects on the map
        // controller and menu.
        case 49005:
            scheduleRefresh();
            createMapPage(mvcContext.currentState);
            break;
        // For 49003, only the map controller is resumed; the list page itself is built in
        // createPanel.
        case 49003:
            scheduleRefresh();
            CitizenMapController.getInstance().resume();
            break;
        default:
            result = false;
        }

        return result;
    }
    @Override
    protected final boolean showWidget(int id, ContainerWidget parent) {
        return false;
    }
    /**
     * Only messages of type 1 are checked. Zoom and fit commands are consumed here and return
     * true; every other command, including those changed below, is passed on to super.onMessage.
     */
    @Override
    protected final boolean onMessage(CoreMessage msg) {
        if (msg.type == 1) {
            int commandID = msg.holder.value;
            switch (commandID) {
            case 1050007:
                CitizenMapController cmc = CitizenMapController.getInstance();
                if (cmc != null) {
                    cmc.zoomIn();
                }
                return true;
            case 1050008:
                CitizenMapController map = CitizenMapController.getInstance();
                if (map != null) {
                    map.zoomOut();
                }
                return true;
            case 1050009:
                CitizenMapController controller= CitizenMapController.getInstance();
                BusMapViewUpdater viewUpdater = new BusMapViewUpdater(this, controller);
                controller.post(viewUpdater);
                return true;
            case 1050010:
                // The source widget type is stored as an offset from 2000; for example, a type of
                // 2003 stores 3.
                int result_id = msg.source.getType();
                mvcContext.putInt(COMMAND_ID_FIRST, (result_id - 2000));
                break;
            default:
                // Commands 1050012 through 1050032 are folded into one command, 1050012, before
                // the base class sees them. The offset is saved, so 1050015 stores 3, and the flag
                // is set that makes handleEvent skip the rebuild. 1050012 is also the base id
                // passed to the layer overlay in createPanel.
                if (commandID >= 1050012 && commandID <= 1050032) {
                    msg.holder = new IntHolder(1050012);
                    mvcContext.putInt(COMMAND_ID_SECOND, commandID - 1050012);
                    mvcContext.putBoolean(COMMAND_ID_THIRD, true);
                }
                break;
            }
        }
        return super.onMessage(msg);
    }

    /**
     * Creates the page for the given state id.
     * @param id state id of the page
     *
     * @return the created page, or null for an unknown id
     */
    @Override
    protected final com.fenvovel.tnui.core.CommandSet createPanel(int id) {
        com.fenvovel.tnui.core.CommandSet page = null;
        com.fenvovel.tnui.core.Container container = null;
        Command pc;
        // Ids 49002, 49005 and 49003 build the detailed map, the light map and the route list
        // pages.
        switch (id) {
        case 49002:
            TimerPanel mapPanel = UiFactory.getInstance().createMenuView(id);
            page = mapPanel;
            UiFactory.getInstance().createMapView(mapPanel, 11112);

            // The zoom container is attached before its bounds are set, as in createMapPage.
            ZoomWidget zc = new ZoomWidget(0);

            mapPanel.getTotalTimer().addChild(zc);

            zc.applyZoom(true);

            int w = UiFactory.getInstance().getCachedValue();
            zc.setBounds(w/2, 0, w/2, 0);

            // The stop panel and title label are created with ids 1006 and 1007, which
            // updateRouteWidgets later uses to find them.
            ToggleWidget bc = new ToggleWidget(0, true, 1);
            bc.reset(false);
            BusMapStopsPanel slp = new BusMapStopsPanel(1006);
            slp.getTheme().put(-10000000, ((BusMapLayout)model).mapPanel);
            slp.getTheme().put(-10000001, ((BusMapLayout)model).headerPanel);
            slp.getTheme().put(-10000004, ((BusMapLayout)model).centeredTitle);
            slp.getTheme().put(-10000005, ((BusMapLayout)model).leftEdge);
            slp.getTheme().put(-10000006, ImageResolver.stopPanelBackground);
            slp.getTheme().put(-10000007, ImageResolver.stopPanelBackground);
            // The up and down command ids, 1050003 and 1050002, are handed to the stop panel,
            // which reports through this screen as its action listener.
            slp.upIndex = 1050003;
            slp.downIndex = 1050002;

            slp.setActionListener(this);
            bc.addChild(slp);

            BusMapTitleLabel title = new BusMapTitleLabel(1007);
            title.getTheme().put(-10000000, ((BusMapLayout)model).listPanel);
            title.getTheme().put(-10000001, ((BusMapLayout)model).footerPanel);
            title.getTheme().put(-10000004, ((BusMapLayout)model).centeredBody);
            title.getTheme().put(-10000005, ((BusMapLayout)model).bottomBar);
            title.alpha = 158;
            bc.addChild(title);
            // Each group carries a CountProvider under key 1200001, with a different count per
            // group: 17 here, 10 for the zoom buttons, 40 for the fit button and 24 for the layer
            // group.
            bc.getTheme().put(1200001, new CountProvider(17));
            zc.addChild(bc);

            addPopupButtons(zc);


            ToggleWidget cpt = UiFactory.createWidget(11120, true, 3);
            cpt.getTheme().put(1200001, new CountProvider(24));
            cpt.reset(false);
            // This uses the same zoom-level test as the day/night choice in addPopupButtons, and
            // its result sets trafficVisible on the overlay.
            boolean warn = CitizenMapController.getInstance().getZoomLevelInt() != 2;
            final int traffic = UpsellStatus.parseStatus("FE_MAP_LAYER_TRAFFIC");
            final int camera = UpsellStatus.parseStatus("FE_MAP_LAYER_CAMERA");
            final int satellite = UpsellStatus.parseStatus("FE_MAP_LAYER_SATELLITE");
            // The layer overlay and its group are built only when at least one of the three upsell
            // statuses is non-zero, and each layer is enabled only when its own status is
            // non-zero.
            if(traffic != 0 || camera != 0 || satellite != 0){
                CitizenMapOverlay callins = new CitizenMapOverlay(11113, traffic != 0 , camera != 0,  satellite != 0, 1050012, 2);
                callins.trafficVisible = warn;
                callins.setActionListener(this);

            // The spacer's size comes from a BusMapSizeProvider bound to this screen, stored under
            // key -10000001 next to a boxed 0.
            MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
            spacer.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new BusMapSizeProvider(this)));
            cpt.addChild(spacer);
            cpt.addChild(callins);

            zc.addChild(cpt);

            }
            // The viewport must be set on the shared controller before updateForState posts
            // runnables that act on this screen.
            CitizenMapController.getInstance().setViewport(this);

            updateForState(1);
            //Menu
            pc = createPageConfig(1);

            // The menu is added last, so it is attached after the map and overlay widgets.
            container = rebuildMenu(null, pc);
            container.setType(1011);

            mapPanel.getTotalTimer().addChild(container);
            // Only the 49002 page is passed to bindScreen.
            bindScreen(mapPanel);
            break;
        case 49005:
            page = createMapPage(id);
            break;
        case 49003:
            {
            // The map controller is resumed while the list page is being built, as in handleEvent
            // for the same state.
            AppDispatcher.enter_bus_route();
            TimerPanel overviewPage = UiFactory.getInstance().createMenuView(id);

            page = overviewPage;
            CitizenMapController.getInstance().resume();

            ToggleWidget namePanel = new ToggleWidget(0, false);
            ToggleWidget routePanel = new ToggleWidget(0, false);
            FontMetrics nameFont = Skin.getInstance().getImage(1014);
            FontMetrics nameHightFont = Skin.getInstance().getImage(1015);
            int startTxtClr = Skin.getInstance().getColor(8);
            int endTxtClr = Skin.getInstance().getColor(9);

            int goto_txtbg = Skin.getInstance().getColor(14);

            // The height taken from topBar is used for every text field on this page: the headings
            // get it in the second bound position, and the route values get it in the fourth.
            final int routeNameH=((BusMapLayout)model).topBar.getValue();


            int stringID = 30138;
            String tmp = ResourceManager.getInstance().getStringSource().getString(stringID, "nav");

            // These three headings come from nav strings 30138 to 30140 and use the regular font
            // and start color; the route values below use the highlight font and end color.
            AlignedLabel nameText = UiFactory.createTextField(0, tmp);
            nameText.getTheme().put(-10000000, ((BusMapLayout)model).thirdPanel);
            nameText.getTheme().put(-10000001, ((BusMapLayout)model).infoBubble);

            nameText.setAlignment(1);
            nameText.setFont(nameFont);
            nameText.setBgColor(goto_txtbg);
            nameText.setColors(startTxtClr, startTxtClr);
            nameText.setBounds(0, routeNameH, 0, 0);
            namePanel.addChild(nameText);

            stringID = 30139;
            String subTmp = ResourceManager.getInstance().getStringSource().getString(stringID, "nav");
            nameText  = UiFactory.createTextField(0, subTmp);
            nameText.getTheme().put(-10000000, ((BusMapLayout)model).thirdPanel);
            nameText.getTheme().put(-10000001, ((BusMapLayout)model).infoBubble);
            nameText.setAlignment(1);
            nameText.setFont(nameFont);
            nameText.setBgColor(goto_txtbg);
            nameText.setColors(startTxtClr, startTxtClr);
            nameText.setBounds(0, routeNameH, 0, 0);
            namePanel.addChild(nameText);
            stringID = 30140;
            String subTmp2 = ResourceManager.getInstance().getStringSource().getString(stringID, "nav");
            nameText  = UiFactory.createTextField(0, subTmp2);
            nameText.getTheme().put(-10000000, ((BusMapLayout)model).thirdPanel);
            nameText.getTheme().put(-10000001, ((BusMapLayout)model).infoBubble);
            nameText.setAlignment(1);
            nameText.setFont(nameFont);
            nameText.setBgColor(goto_txtbg);
            nameText.setColors(startTxtClr, startTxtClr);
            nameText.setBounds(0, routeNameH, 0, 0);
            namePanel.addChild(nameText);

            overviewPage.getTotalTimer().addChild(namePanel);

            // The current route from BusRouteManager is read without a null check; its start name,
            // end name and direction fill the three value fields.
            BusInfo info = BusRouteManager.getInstance().getRoute();

            nameText  = UiFactory.createTextField(1014, info.startName);

            nameText.getTheme().put(-10000000, ((BusMapLayout)model).thirdPanel);
            nameText.getTheme().put(-10000001, ((BusMapLayout)model).infoBubble);
            nameText.getTheme().put(-10000009, IconResources.shadowBottomUnfocused);
            nameText.setAlignment(1);
            nameText.setFont(nameHightFont);
            nameText.setBgColor(goto_txtbg);
            nameText.setColors(endTxtClr, endTxtClr);
            nameText.setBounds(0, 0, 0, routeNameH);
            routePanel.addChild(nameText);


            nameText  = UiFactory.createTextField(1015, info.endName);
            nameText.getTheme().put(-10000000, ((BusMapLayout)model).thirdPanel);
            nameText.getTheme().put(-10000001, ((BusMapLayout)model).infoBubble);
            nameText.getTheme().put(-10000009, IconResources.shadowBottomUnfocused);
            nameText.setAlignment(1);
            nameText.setFont(nameHightFont);
            nameText.setBgColor(goto_txtbg);
            nameText.setColors(endTxtClr, endTxtClr);
            nameText.setBounds(0, 0, 0, routeNameH);
            routePanel.addChild(nameText);


            nameText  = UiFactory.createTextField(1014, info.direction);
            nameText.getTheme().put(-10000000, ((BusMapLayout)model).thirdPanel);
            nameText.getTheme().put(-10000001, ((BusMapLayout)model).infoBubble);
            nameText.getTheme().put(-10000009, IconResources.shadowBottomUnfocused);
            nameText.setAlignment(1);
            nameText.setFont(nameHightFont);
            nameText.setBgColor(goto_txtbg);
            nameText.setColors(endTxtClr, endTxtClr);
            nameText.setBounds(0, 0, 0, routeNameH);
            routePanel.addChild(nameText);

            overviewPage.getTotalTimer().addChild(routePanel);

            Container currView = overviewPage.getTotalTimer();
            // The list gets its rows from a BusMapListAdapter that reads back from this screen.
            VirtualListWidget list = UiFactory.createHeader(1013);
            list.setAdapter(new BusMapListAdapter(this));
            list.setPeerVisible(true);

            ToggleWidget ov = new ToggleWidget(0, false);
            ov.getTheme().put(-10000001, ((BusMapLayout)model).routeListPanel);
            ov.getTheme().put(-10000000, ((BusMapLayout)model).widthWidget);
            ov.getTheme().put(-10000008, IconResources.shadowTopUnfocused);
            ov.addChild(list);
            currView.addChild(ov);

            //Menu
            pc = createPageConfig(0);

            // Bottom bar with slot 0 replaced by -1, shown through showMenu rather than being
            // added as a child.
            showMenu(overviewPage, pc);
            }
            break;
        default:
            break;
        }
        return page;
    }

    /**
     * Updates the zoom buttons on the current page for a new zoom value. When the zoom reaches an
     * end of its range, the matching button gets disabled icons, and the same background under
     * both theme keys; otherwise its normal icons are restored. Nothing changes when the current
     * page is not found.
     */
    @Override
    public final void setZoomLevel(int zoom) {
        com.fenvovel.tnui.core.CommandSet model = findViewById(mvcContext.currentState);
        if (model != null) {

            // If reading the zoom level throws, the error is logged and level 1 is used, which
            // selects the day images.
            int zoomlev;
            try {
                zoomlev = CitizenMapController.getInstance().getZoomLevelInt();
            } catch (Exception e) {
                Log2.logError(this.getClass().getName(), e);
                zoomlev = 1;
            }

            boolean daylight = zoomlev!=2 ? true : false;
            // At zoom 0 the zoom-in button is disabled, and the limit hint is shown when the
            // SHOW_ZOOM_LIMIT_HINT flag is set. A missing button returns at once, so the zoom-out
            // button is not updated either.
            if (zoom == 0) {
                if (mvcContext.getBooleanValue(SHOW_ZOOM_LIMIT_HINT)) {
                    showMessage(0,
                    ResourceManager.getInstance().getStringSource().getString(5174, "common"),
                    2000);
                }
                Widget zoomInButton = model.findWidget(11117);

                if (zoomInButton == null) {
                    return;
                }

                com.fenvovel.tnui.graphics.Image defaultImg = daylight ?
                        IconResources.mapZoomInIconDisabled.getImage()
                      : IconResources.mapZoomInIconNightDisabled.getImage();
                EventHandler2 backImg = daylight ?
                        ImageResolver.zoomInBackground
                      : ImageResolver.zoomInNightBackground;
                ((IconLabel)zoomInButton).setIcons(defaultImg, defaultImg,3);

                ((IconLabel)zoomInButton).getTheme().put(-10000007, backImg);
                ((IconLabel)zoomInButton).getTheme().put(-10000006, backImg);
            }
            // At MapConstants.MAX_ZOOM the zoom-out button is disabled in the same way, showing
            // string 5175 for 2000.
            if (zoom == MapConstants.MAX_ZOOM) {
                if (mvcContext.getBooleanValue(SHOW_ZOOM_LIMIT_HINT)) {
                    showMessage(0,
                        ResourceManager.getInstance().getStringSource().getString(
                                5175, "common"),
                                2000);
                }
                Widget zoomOutButton = model.findWidget(11118);

                if (zoomOutButton == null) {
                    return;
                }

                com.fenvovel.tnui.graphics.Image defaultImg = daylight ? IconResources.mapZoomOutIconDisabled.getImage():IconResources.mapZoomOutIconNightDisabled.getImage();
                EventHandler2 backImg = daylight ? ImageResolver.zoomOutBackground :ImageResolver.zoomOutNightBackground;
                ((IconLabel)zoomOutButton).setIcons(defaultImg, defaultImg,3);
                ((IconLabel)zoomOutButton).getTheme().put(-10000007, backImg);
                ((IconLabel)zoomOutButton).getTheme().put(-10000006, backImg);
            }
            // The next two blocks restore the normal icons and the focused background on whichever
            // button is not at its limit. A middle zoom restores both buttons.
            if (zoom != 0) {
                Widget zoomInButton = model.findWidget(11117);
                if (zoomInButton == null) {
                    return;
                }
                com.fenvovel.tnui.graphics.Image buttPressed;
                buttPressed = IconResources.mapZoomInIconFocused.getImage();
                com.fenvovel.tnui.graphics.Image defaultImg = daylight ? IconResources.mapZoomInIconUnfocused.getImage():IconResources.mapZoomInIconNightUnfocused.getImage();
                EventHandler2 backImg = daylight ? ImageResolver.zoomInBackground :ImageResolver.zoomInNightBackground;
                ((IconLabel)zoomInButton).setIcons(buttPressed, defaultImg, 3);
                ((IconLabel)zoomInButton).getTheme().put(-10000007, backImg);
                ((IconLabel)zoomInButton).getTheme().put(-10000006, ImageResolver.zoomInFocusedBackground);
            }
            if (zoom != MapConstants.MAX_ZOOM) {
                Widget zoomOutButton = model.findWidget(11118);
                if (zoomOutButton == null) {
                    return;
                }
                com.fenvovel.tnui.graphics.Image buttPressed = IconResources.mapZoomOutIconFocused.getImage();
                com.fenvovel.tnui.graphics.Image defaultImg = daylight ? IconResources.mapZoomOutIconUnfocused.getImage():IconResources.mapZoomOutIconNightUnfocused.getImage();
                EventHandler2 backImg = daylight ? ImageResolver.zoomOutBackground :ImageResolver.zoomOutNightBackground;
                ((IconLabel)zoomOutButton).setIcons(buttPressed,defaultImg, 3);
                ((IconLabel)zoomOutButton).getTheme().put(-10000007, backImg);
                ((IconLabel)zoomOutButton).getTheme().put(-10000006, ImageResolver.zoomOutFocusedBackground);
            }
        }
    }

    /**
     * On page 49005 the saved zoom has its low three bits cleared with 0xf8; for example, 13
     * becomes 8. Other states return the saved value unchanged.
     */
    @Override
    protected final int readSavedZoom() {
        return mvcContext.currentState == 49005 ? super.readSavedZoom() & 0xf8 : super.readSavedZoom();
    }

    /**
     * A refresh is scheduled before the base class clears the view stack.
     */
    @Override
    protected final void clearViewStack() {
        scheduleRefresh();
        super.clearViewStack();
    }

    /**
     * After the base start, the map controller's update interval is set to 200.
     */
    @Override
    public final void onStart() {
        super.onStart();
        CitizenMapController.getInstance().setUpdateInterval(200L);
    }

    /**
     * Returns the formatted address stored under mvcId24, or "" when that value is absent or not
     * an Address. getToAddressText below does the same for mvcId25.
     */
    protected final String getFromAddressText() {
        Object a = this.mvcContext
        .getValue(mvcId24);
        return a instanceof Address
        ? formatAddress((Address) a, true)
        : "";
    }
    protected final String getToAddressText() {
        Object a = this.mvcContext.getValue(mvcId25);
        return a instanceof Address ? formatAddress((Address) a, true)
        : "";
    }
    /**
     * On resume, an overlay left expanded is collapsed after the base resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshLayerToggle();
    }

}
