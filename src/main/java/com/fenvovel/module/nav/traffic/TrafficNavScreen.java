/*
 * Builds the screens of the traffic part of the navigation module: a segment overview with paging
 * buttons and a summary, a detail list for one segment, and a map view that compares two routes.
 * createPanel picks a builder by panel id (22002, 22005 or 22007), and each builder reads routes,
 * segments, counts and flags from mvcContext. Segment rows carry the id 3000 plus their array
 * index, so onMessage can store which segment was chosen. Buttons send their command ids through
 * one-item menus, with this screen as action listener. The route view switches the location
 * tracker on, and clearViewStack resets it and removes the two annotation graphics whose ids the
 * fields hold.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.datatypes.traffic.TrafficSegment;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.nav.trafficengine.TrafficAlertInfo;
import com.fenvovel.mvc.Command;
import com.fenvovel.mvc.MapPage;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.CitizenSelectableItem;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.FrogCommandSet;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Traffic navigation UI
 */
final class TrafficNavScreen extends MapPage implements TrafficCommandIds, MapController {

    /**
     * Colours for a segment's speed bar, ordered by rising speed. buildTrafficMarkers picks the
     * index as the average speed divided by a quarter of the speed limit, capped at the last
     * index. The second entry is read from the skin, so the skin must be available when this
     * screen is constructed.
     */
    private int[] routeColors = {-65536, Skin.getInstance().getColor(3), -256, -16711936};

    /**
     * Annotation graphic id that clearViewStack removes from the map engine. The value -1 means
     * nothing is held, since removal only runs for values of zero or more.
     */
    protected long firstAnnotationId = -1L;

    /**
     * Second annotation id, handled the same way as firstAnnotationId in clearViewStack, with -1
     * meaning none.
     */
    protected long secondAnnotationId = -1L;

    String[] routeLayerNames = {"routeB", "trafficAlternateRoute"};

    public TrafficNavScreen(ScreenLayout layout) {
        super(layout);
    }

    /**
     * Builds the route-comparison map for the given screen and returns that same screen. If the
     * shared map controller already holds widgets, it is used as is and nothing is added.
     * Otherwise a new map view gets a summary painter for the route that is not current, plus a
     * bar with two buttons. createPanel calls this method for 22007, and so does handleEvent.
     */
    private CommandSet buildRouteSelectionScreen(TimerPanel screen) {
        // The tracker is switched on in both branches; clearViewStack resets it when the stack is
        // cleared.
        LocationTracker.getInstance().setActive(true);
        CitizenMapController mapView;
        if (!CitizenMapController.getInstance().isWidgetsEmpty()) {
            mapView = CitizenMapController.getInstance();
        } else {
            // Needs at least two routes, times and lengths in the context, indexed alike. A
            // missing value or a shorter array throws here or in the comparison below.
            Route[] routes = (Route[]) mvcContext.getValue(KEY_ROUTES);
            int[] times = (int[]) mvcContext.getValue(REROUTE_ROUTE_TIMES);
            int[] distances = (int[]) mvcContext.getValue(REROUTE_ROUTE_LENGTHS);
            int distanceDiff;
            int time;
            // Summarize the route that is not the current one
            if (RouteManager.getInstance().getCurrentId() == routes[0].getMode()) {
                // For example, with lengths {10000, 12500} and routes[0] current, the summary
                // shows times[1] and a difference of 2500. If routes[1] is current, the difference
                // is 10000 - 12500 = -2500.
                time = times[1];
                distanceDiff = distances[1] - distances[0];
            } else {
                time = times[0];
                distanceDiff = distances[0] - distances[1];
            }
            // Map view 11112 is created for this screen, and navigation is switched off on the
            // controller before the overlays are added.
            mapView = UiFactory.getInstance().createMapView(screen, 11112);
            CitizenMapController.getInstance().setNavigating(false);
            // The painter gets the destination address from the context, the other route's time
            // and the signed length difference.
            mapView.addWidget(new TrafficSummaryPainter(1002, (Address) mvcContext.getValue(destinationKey), time, distanceDiff));

            // Button bar: a first button that sends 1023008, a divider, and a second button that
            // sends 1001002. Each command travels through a one-item menu with an empty label, and
            // this screen receives the action.
            ToggleWidget buttonBar = UiFactory.createWidget(1004, false, 3);
            buttonBar.setBgColor(Skin.getInstance().getColor(7));
            // Sizes come from TrafficLayoutModel; model must be that type or every such cast in
            // this class throws ClassCastException.
            buttonBar.getTheme().put(-10000005, ((TrafficLayoutModel) model).mapButtonBarY);
            buttonBar.getTheme().put(-10000000, model.widthWidget);

            IconLabel firstButton = UiFactory.getInstance().createTextEntry(1005,
                    ResourceManager.getInstance().getStringSource().getString(30084, "nav"));
            firstButton.getTheme().put(-10000000, ((TrafficLayoutModel) model).mapButtonWidth);
            Menu2 firstMenu = UiFactory.newCommandList();
            firstMenu.addItem("", 1023008);
            firstButton.setMenu(firstMenu, 1);
            firstButton.setActionListener(this);
            firstButton.setFont(Skin.getInstance().getImage(38));
            firstButton.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(9));
            firstButton.setIcons(IconResources.LEFT_BUTTON_ICON.getImage(), IconResources.LEFT_BUTTON_ICON.getImage(), 1);
            // The gap between icon and text is half the icon width, e.g. 16 for a 32-pixel icon;
            // the second button repeats this with its own icon.
            firstButton.setGap(IconResources.LEFT_BUTTON_ICON.getImage().getWidth() / 2);
            buttonBar.addChild(firstButton);

            // Divider size comes from the model, and its height is the same mapButtonBarHeight
            // that showRegionForRoutes subtracts from the visible map area.
            MinSizeWidget divider = UiFactory.createEmptyWidget(0);
            divider.getTheme().put(-10000000, ((TrafficLayoutModel) model).mapDividerWidth);
            divider.getTheme().put(-10000001, ((TrafficLayoutModel) model).mapButtonBarHeight);
            buttonBar.addChild(divider);

            IconLabel secondButton = UiFactory.getInstance().createTextEntry(1006,
                    ResourceManager.getInstance().getStringSource().getString(30085, "nav"));
            secondButton.getTheme().put(-10000000, ((TrafficLayoutModel) model).mapButtonWidth);
            Menu2 secondMenu = UiFactory.newCommandList();
            secondMenu.addItem("", 1001002);
            secondButton.setMenu(secondMenu, 1);
            secondButton.setActionListener(this);
            secondButton.setFont(Skin.getInstance().getImage(38));
            secondButton.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(9));
            secondButton.setIcons(IconResources.RIGHT_BUTTON_ICON.getImage(), IconResources.RIGHT_BUTTON_ICON.getImage(), 1);
            secondButton.setGap(IconResources.RIGHT_BUTTON_ICON.getImage().getWidth() / 2);
            buttonBar.addChild(secondButton);

            mapView.addWidget(buttonBar);
            // Overlays are cleared and route drawing is posted only when the context is already in
            // state 22007; RouteRenderTask gets this screen and the new view.
            if (mvcContext.currentState == 22007) {
                CitizenMapController.getInstance().clearOverlayAnnotations();
                mapView.post(new RouteRenderTask(this, mapView));
            }
        }
        // Returns the argument unchanged, whichever branch ran.
        return screen;
    }

    /**
     * Builds the detail list for the segment stored under SELECTED_SEGMENT, which must not be
     * null. Top to bottom it holds a header with name and length, an optional speed bar, one row
     * per incident or a fallback message, and an optional refresh button when refreshEnabledKey is
     * set.
     */
    private FrogCommandSet buildTrafficList(int screenId) {
        boolean supportRefresh = mvcContext.getBooleanValue(refreshEnabledKey);
        TrafficSegment currentSegment = (TrafficSegment) mvcContext.getValue(SELECTED_SEGMENT);
        TimerPanel timerPanel = UiFactory.getInstance().createMenuView(screenId);
        Container widgets = UiFactory.createWidgetSimple(0, true);
        widgets.setBgColor(Skin.getInstance().getColor(0));
        CheckWidget contentWidget = UiFactory.createSwitch(0, true);
        contentWidget.addChild(widgets);

        Container nameComp = UiFactory.createWidget(0, true, 3);
        nameComp.setBgColor(Skin.getInstance().getColor(14));
        nameComp.getTheme().put(-10000000, model.widthWidget);
        // The name label gets the full header padding and the distance label half of it plus the
        // full value, e.g. padding 8 gives 8 for the name, and 4 and 8 for the distance.
        int spaceH = ((TrafficLayoutModel) model).headerPadding.getValue();
        AlignedLabel txt = UiFactory.createTextField(0, currentSegment.getName());
        txt.setBounds(0, spaceH, 0, 0);
        txt.setColors(Skin.getInstance().getColor(9), Skin.getInstance().getColor(9));
        txt.setFont(Skin.getInstance().getImage(36));
        nameComp.addChild(txt);
        // Length is formatted with the unit read from setting 1, as the segment rows in
        // buildTrafficMarkers do, so both screens show the same unit.
        int dist = currentSegment.getLength();
        AlignedLabel distanceLabel = UiFactory.createTextField(0,
                ResourceManager.getInstance().getConverter()
                .formatDistance((long) dist, MiscDao.getInstance().getSettings().getInt(1)));
        distanceLabel.setBounds(0, spaceH / 2, 0, spaceH);
        distanceLabel.setColors(Skin.getInstance().getColor(9), Skin.getInstance().getColor(9));
        distanceLabel.setFont(Skin.getInstance().getImage(4));
        nameComp.addChild(distanceLabel);
        timerPanel.getTotalTimer().addChild(nameComp);
        timerPanel.getTotalTimer().addChild(contentWidget);

        // The same model separator height is used between every section of this list.
        MinSizeWidget space = UiFactory.createEmptyWidget(0);
        space.getTheme().put(-10000001, ((TrafficLayoutModel) model).separatorHeight);
        widgets.addChild(space);

        // The bar needs flow data (average speed of zero or more) and a positive speed limit; the
        // fallback message further down uses the opposite test.
        if (currentSegment.getAverageSpeed() >= 0 && currentSegment.getSpeedLimit() > 0) {
            Container theBar = UiFactory.createWidgetSimple(0, true);
            theBar.addChild(new TrafficBarComponent(0, currentSegment));
            int border = ((TrafficLayoutModel) model).barMargin.getValue();
            theBar.setBounds(border, 0, border, 0);
            widgets.addChild(theBar);
        }
        space = UiFactory.createEmptyWidget(0);
        space.getTheme().put(-10000001, ((TrafficLayoutModel) model).separatorHeight);
        widgets.addChild(space);

        LocaleFormatter convert = ResourceManager.getInstance().getConverter();
        Vector toShow = new Vector();
        // Incidents are gathered only when the context reports a positive event count and the
        // segment has a non-empty array. Null entries and entries that
        // TrafficAlertInfo.isTrafficAlert accepts are skipped, the same filter buildTrafficMarkers
        // uses for its badge count.
        if (mvcContext.getInt(TRAFFIC_EVENT_COUNT) > 0 && currentSegment.getIncidents() != null && currentSegment.getIncidents().length > 0) {
            for (int i = 0; i < currentSegment.getIncidents().length; i++) {
                if (currentSegment.getIncidents()[i] == null) {
                    continue;
                }
                TrafficEvent alert = currentSegment.getIncidents()[i];
                if (TrafficAlertInfo.isTrafficAlert(alert)) {
                    continue;
                }
                toShow.add(alert);
            }
        }

        if (toShow.size() > 0) {
            for (int i = 0; i < toShow.size(); i++) {
                TrafficEvent alert = (TrafficEvent) toShow.get(i);
                String name = alert.getCrossSt();
                int type = alert.getType();
                // Types 1, 2, 3, 7 and 8 get their own icons; every other type keeps the general
                // incident icon.
                EventHandler2 icon = IconResources.INCIDENT_ICON;
                switch (type) {
                    case 1:
                        icon = IconResources.ACCIDENT_ICON;
                        break;
                    case 2:
                        icon = IconResources.CONSTRUCTION_ICON;
                        break;
                    case 3:
                        icon = IconResources.CLOSURE_ICON;
                        break;
                    case 7:
                        icon = IconResources.TOLL_ROAD_ICON;
                        break;
                    case 8:
                        icon = IconResources.MARINE_ICON;
                        break;
                    default:
                        break;
                }
                AlignedImageWidget image = UiFactory.createIconWidget(0, icon.getImage());
                // Row text joins up to three parts, each skipped when its value is missing: the
                // cross street placed into string 30042, the message, and a length phrase. The
                // first two are followed by a space, and an incident with none of them gives an
                // empty row.
                StringBuffer sb = new StringBuffer();
                if (name != null && name.length() > 0) {
                    sb.append(convert.format(ResourceManager.getInstance().getStringSource().getString(30042, "nav"),
                            new String[] { name }) + " ");
                }
                if (alert.getMsg() != null && alert.getMsg().length() > 0) {
                    sb.append(alert.getMsg() + " ");
                }
                // Length phrase: string 30043 for exactly 1, string 30045 above 99, and string
                // 30044 otherwise, each filled with the number. For example, length 5 uses 30044
                // with "5", and 150 uses 30045 with "150".
                if (alert.getLength() > 0) {
                    int lengthStringId;
                    if (alert.getLength() == 1) {
                        lengthStringId = 30043;
                    } else if (alert.getLength() > 99) {
                        lengthStringId = 30045;
                    } else {
                        lengthStringId = 30044;
                    }
                    sb.append(convert.format(ResourceManager.getInstance().getStringSource().getString(lengthStringId, "nav"),
                            new String[] { "" + alert.getLength() }));
                }

                // Text width, font and size are shared with the fallback message below, so
                // incident rows and the message line up.
                RichTextWidget text = UiFactory.createNamedWidget(0, sb.toString());
                text.getTheme().put(-10000000, ((TrafficLayoutModel) model).incidentTextWidth);
                text.setFont(Skin.getInstance().getImage(1003));
                text.setFontSize(Skin.getInstance().getColor(8));

                MinSizeWidget space2 = UiFactory.createEmptyWidget(0);
                space2.getTheme().put(-10000000, ((TrafficLayoutModel) model).incidentIconGap);
                ToggleWidget row = UiFactory.createWidget(0, false, 3);
                row.getTheme().put(-10000000, model.widthWidget);
                row.addChild(image);
                row.addChild(space2);
                row.addChild(text);
                widgets.addChild(row);
                space2 = UiFactory.createEmptyWidget(0);
                space2.getTheme().put(-10000001, ((TrafficLayoutModel) model).incidentSeparatorHeight);
                widgets.addChild(space2);
            }
        } else if (currentSegment.getAverageSpeed() < 0 || currentSegment.getSpeedLimit() <= 0) {
            RichTextWidget text = UiFactory.createNamedWidget(0,
                    ResourceManager.getInstance().getStringSource().getString(30046, "nav"));
            text.getTheme().put(-10000000, ((TrafficLayoutModel) model).incidentTextWidth);
            text.setFont(Skin.getInstance().getImage(1003));
            text.setFontSize(Skin.getInstance().getColor(8));
            text.setAlignment((byte) 1);
            ToggleWidget row = UiFactory.createWidget(0, false, 3);
            row.addChild(text);
            row.getTheme().put(-10000000, model.widthWidget);
            widgets.addChild(row);
            space = UiFactory.createEmptyWidget(0);
            space.getTheme().put(-10000001, ((TrafficLayoutModel) model).separatorHeight);
            widgets.addChild(space);
        }
        // The refresh button sends 1023004 and is added last, after a row for it and a separator.
        if (supportRefresh) {
            IconLabel refresh = UiFactory.getInstance().createTextEntry(1009,
                    ResourceManager.getInstance().getStringSource().getString(30121, "nav"));
            refresh.getTheme().put(-10000000, ((TrafficLayoutModel) model).refreshButtonWidth);
            Menu2 menu2 = UiFactory.newCommandList();
            menu2.addItem("", 1023004);
            refresh.setMenu(menu2, 1);
            refresh.setActionListener(this);

            ToggleWidget row = UiFactory.createWidget(0, false, 3);
            row.addChild(refresh);
            row.getTheme().put(-10000000, model.widthWidget);
            widgets.addChild(row);
            space = UiFactory.createEmptyWidget(0);
            space.getTheme().put(-10000001, ((TrafficLayoutModel) model).separatorHeight);
            widgets.addChild(space);
        }

        return timerPanel;
    }

    /**
     * Builds one selectable row per non-null entry of TRAFFIC_SEGMENT_LIST; a missing list gives
     * an empty container. Row ids are 3000 plus the array index, counting null entries too, so the
     * id always maps back to the array position in onMessage.
     */
    private Container buildTrafficMarkers() {
        ToggleWidget trafficSegmentContainer = UiFactory.createWidget(1001, true, 1);
        TrafficSegment[] segments = (TrafficSegment[]) mvcContext.getValue(TRAFFIC_SEGMENT_LIST);
        LocaleFormatter formatter = ResourceManager.getInstance().getConverter();
        int travelUnit = MiscDao.getInstance().getSettings().getInt(1);
        int focusColor = Skin.getInstance().getColor(8);
        int normalColor = Skin.getInstance().getColor(0);
        for (int i = 0; segments != null && i < segments.length; i++) {
            TrafficSegment segment = segments[i];
            if (segment == null)
                continue;
            String distance = formatter.formatDistance((long) segment.getLength(), travelUnit);
            String name = segment.getName();
            String speed = formatter.formatSpeed(segment.getAverageSpeed(), travelUnit);
            boolean noFlowData = false;
            // The default 0xffffff stays when the segment has no flow data or no speed limit;
            // noFlowData is set only for a negative average speed.
            int colorBar = 0xffffff;
            if (segment.getAverageSpeed() < 0) {
                noFlowData = true;
            } else if (segment.getSpeedLimit() > 0) {
                // Bucket width is a quarter of the speed limit, at least 1. With limit 60 the
                // width is 15: speed 40 gives index 2, and speed 70 gives 4, which is capped to 3.
                // Limit 3 gives 3 >> 2 = 0, which is raised to 1.
                colorBar = Math.max(1, segment.getSpeedLimit() >> 2);
                colorBar = routeColors[Math.min(routeColors.length - 1, segment.getAverageSpeed() / colorBar)];
            }

            TrafficEvent[] alerts = segment.getIncidents();
            int visible = 0;
            if (alerts != null && alerts.length > 0) {
                // Keep only incidents that are not plain traffic alerts
                TrafficEvent[] alertsList = new TrafficEvent[alerts.length];
                for (int j = 0; j < alerts.length; j++) {
                    if (!TrafficAlertInfo.isTrafficAlert(alerts[j])) {
                        alertsList[visible] = alerts[j];
                        visible++;
                    }
                }
                alerts = alertsList;
            }
            IconLabel indicator = null;
            if (visible > 0) {
                // The badge uses the lowest severity and the lowest type among visible incidents,
                // both starting from 99. A severity of zero or less is raised to 1, e.g.
                // severities {3, 0} give 1 and the minor icon.
                int severity = 99;
                if (alerts != null) {
                    for (int j = 0; j < visible; j++) {
                        if (alerts[j] == null) {
                            continue;
                        }
                        severity = Math.min(severity, alerts[j].getSeverity());
                    }
                }
                int type = 99;
                if (alerts != null) {
                    for (int j = 0; j < visible; j++) {
                        if (alerts[j] == null) {
                            continue;
                        }
                        type = Math.min(type, alerts[j].getType());
                    }
                }
                if (severity <= 0) {
                    severity = 1;
                }
                // No badge is built when the lowest type is 7, the type buildTrafficList shows
                // with the toll-road icon. Otherwise severity 1, 2 or 3 picks the icon and any
                // other value gives no badge. Severity 1 uses skin colour 0 for the count text
                // instead of colour 6.
                if (type != 7) {
                    int textColor = Skin.getInstance().getColor(6);
                    EventHandler2 severityIcon;
                    switch (severity) {
                        case 1:
                            severityIcon = IconResources.MINOR_SEVERITY_ICON;
                            textColor = Skin.getInstance().getColor(0);
                            break;
                        case 2:
                            severityIcon = IconResources.MODERATE_SEVERITY_ICON;
                            break;
                        case 3:
                            severityIcon = IconResources.MAJOR_SEVERITY_ICON;
                            break;
                        default:
                            severityIcon = null;
                            break;
                    }
                    if (severityIcon != null) {
                        Image bgImg = severityIcon.getImage();
                        if (bgImg != null) {
                            // The badge is made only when the icon has an image, and its text is
                            // the visible incident count. Otherwise indicator stays null and the
                            // row is built without one.
                            indicator = UiFactory.getInstance().createTextEntry(0, "");
                            indicator.setText2("" + visible);
                            indicator.setColors(textColor, textColor);
                            indicator.setPeerVisible(false);
                            indicator.setIcons(bgImg, bgImg, 4);
                        }
                    }
                }
            }

            // Each row gets the formatted length, name and speed, the bar colour, the no-data
            // flag, the model's column widths and the optional badge.
            CitizenSelectableItem panel = UiFactory.createPanel(i + 3000, distance, name, speed, colorBar, noFlowData,
                    ((TrafficLayoutModel) model).segmentColorColumnWidth, ((TrafficLayoutModel) model).firstColumnWidth,
                    ((TrafficLayoutModel) model).secondColumnWidth, ((TrafficLayoutModel) model).barMargin, indicator);
            panel.setColors(focusColor, normalColor);
            panel.setPeerFocus(true);
            panel.getTheme().put(-10000001, ((TrafficLayoutModel) model).segmentItemHeight);
            panel.getTheme().put(-10000000, ((TrafficLayoutModel) model).widthWidget);
            // Rows fire 1023010 and 1023002 to this screen; the type 1 message they send is what
            // onMessage turns into the selected index.
            panel.setActionIds(1023010, 1023002);
            panel.setActionListener(this);

            trafficSegmentContainer.addChild(panel);
        }
        return trafficSegmentContainer;
    }

    @Override
    protected final int onCommand(int command, CoreMessage coreMessage) {
        return -1;
    }

    @Override
    protected final Container rebuildMenu(Container panel, Command command) {
        Container menu = super.rebuildMenu(panel, command);
        menu.getTheme().put(-10000006, ImageResolver.MENU_BACKGROUND);
        menu.getTheme().put(-10000007, ImageResolver.MENU_BACKGROUND);
        return menu;
    }

    @Override
    protected final ContainerWidget showTransientView(int command) {
        ContainerWidget eastWidget = null;
        switch (command) {
            case -2147461647:
                eastWidget = UiFactory.getInstance().createTitledList(command,
                        ResourceManager.getInstance().getStringSource().getString(30022, "nav"));
                break;
            case -2147461642:
                eastWidget = UiFactory.getInstance().createTitledList(command,
                        ResourceManager.getInstance().getStringSource().getString(30007, "nav"));
                break;
            case -2147461635:
                {
                    String failedTitle;
                    // inNavigationKey is checked first. Only when not navigating and
                    // canContinueKey is set does a three-item menu appear (1023020, 1023019,
                    // 1001002) with a message label, and its break leaves the switch. Otherwise
                    // title 30032 (navigating) or 30025 heads a two-item menu with 1023019 and
                    // 1001002.
                    if (mvcContext.getBooleanValue(inNavigationKey)) {
                        failedTitle = ResourceManager.getInstance().getStringSource().getString(30032, "nav");
                    } else {
                        if (mvcContext.getBooleanValue(canContinueKey)) {
                            String title = ResourceManager.getInstance().getStringSource().getString(30037, "nav");
                            String okLabel = ResourceManager.getInstance().getStringSource().getString(30038, "nav");
                            String routeOptions = ResourceManager.getInstance().getStringSource().getString(30026, "nav");
                            String cancel = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                            Menu2 menu = UiFactory.newCommandList();
                            // Null strings from the string source are replaced by "" before they
                            // reach the menu or the title.
                            String safeTitle = title == null ? "" : title;
                            String safeRouteOptions = routeOptions == null ? "" : routeOptions;
                            String safeCancel = cancel == null ? "" : cancel;
                            menu.addItem(okLabel, 1023020);
                            menu.addItem(safeRouteOptions, 1023019);
                            menu.addItem(safeCancel, 1001002);
                            LongPressWidget widget = UiFactory.getInstance().createCommandMenu(command, safeTitle, menu);
                            eastWidget = widget;
                            AlignedLabel msgLabel = UiFactory.createTextField(0,
                                    ResourceManager.getInstance().getStringSource().getString(30039, "nav"));
                            msgLabel.setColors(Skin.getInstance().getColor(9), Skin.getInstance().getColor(9));
                            msgLabel.setSecondaryFont(Skin.getInstance().getImage(1024));
                            widget.setContent(msgLabel);
                            break;
                        }
                        failedTitle = ResourceManager.getInstance().getStringSource().getString(30025, "nav");
                    }
                    String routeOptions = ResourceManager.getInstance().getStringSource().getString(30026, "nav");
                    String cancel = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                    Menu2 menu = UiFactory.newCommandList();
                    String safeTitle = failedTitle == null ? "" : failedTitle;
                    String safeCancel = cancel == null ? "" : cancel;
                    menu.addItem(routeOptions == null ? "" : routeOptions, 1023019);
                    menu.addItem(safeCancel, 1001002);
                    eastWidget = UiFactory.getInstance().createCommandMenu(command, safeTitle, menu);
                    break;
                }
            default:
                break;
        }
        return eastWidget;
    }

    /**
     * Fits the map to the given route layers within the strip between the top bar and the button
     * bar. The strip is inset by half the combined size of the origin and destination flag icons,
     * and a missing icon counts as zero. For example, a 20x30 origin and a 24x30 destination give
     * offsetX 22 and offsetY 30, so width = widthWidget - 44.
     */
    protected final void showRegionForRoutes(MapEngine mapEngine, String[] layerNames) {
        int right = 0;
        Image startImage = IconResources.ORIGIN_FLAG_ICON.getImage();
        Image endImage = IconResources.DESTINATION_FLAG_ICON.getImage();
        int left;
        int bottom;
        if (startImage != null) {
            left = startImage.getWidth();
            bottom = startImage.getHeight();
        } else {
            bottom = 0;
            left = 0;
        }
        int top;
        if (endImage != null) {
            right = endImage.getWidth();
            top = endImage.getHeight();
        } else {
            top = 0;
        }
        int offsetX = (left + right) / 2;
        int offsetY = (bottom + top) / 2;
        int topBarHeight = ((TrafficLayoutModel) model).mapTopBarHeight.getValue();
        int buttonBarHeight = ((TrafficLayoutModel) model).mapButtonBarHeight.getValue();
        int width = ((TrafficLayoutModel) model).widthWidget.getValue() - 2 * offsetX;
        // Height is the screen height minus the status bar, both bars and twice offsetY. The
        // region's top edge sits at topBarHeight + offsetY, so the inset applies on both sides.
        int height = ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - buttonBarHeight - topBarHeight - 2 * offsetY;
        mapEngine.showRegionForRoutes(mapEngine.getViewId(), layerNames, offsetX, topBarHeight + offsetY, width, height);
    }

    @Override
    protected final boolean handleEvent(int screenId, CommandSet screen) {
        switch (screenId) {
            case 22007:
                {
                    buildRouteSelectionScreen((TimerPanel) screen);
                    break;
                }
            default:
                break;
        }
        return false;
    }

    @Override
    protected final boolean showWidget(int viewId, ContainerWidget view) {
        return false;
    }

    @Override
    protected final boolean onMessage(CoreMessage message) {
        switch (message.type) {
            case 1:
                if (message.source instanceof CitizenSelectableItem) {
                    CitizenSelectableItem item = (CitizenSelectableItem) message.source;
                    mvcContext.putValue(SELECTED_SEGMENT_INDEX, item.getType() - 3000);
                }
                break;
            default:
                break;
        }
        return super.onMessage(message);
    }

    @Override
    protected final CommandSet createPanel(int panel) {
        FrogCommandSet panelData = null;
        TimerPanel timerPanel;
        switch (panel) {
            case 22002:
                {
                    timerPanel = UiFactory.getInstance().createMenuView(panel);
                    panelData = timerPanel;
                    Container menuPanel = timerPanel.getTotalTimer();

                    // Previous / middle / next button bar
                    ToggleWidget commandBar = UiFactory.createWidget(0, false, 3);
                    int barColor = Skin.getInstance().getColor(8);
                    int btnColor = Skin.getInstance().getColor(6);
                    commandBar.setBgColor(barColor);
                    commandBar.getTheme().put(-10000001, ((TrafficLayoutModel) model).commandBarHeight);
                    commandBar.getTheme().put(-10000000, ((TrafficLayoutModel) model).widthWidget);
                    ToggleWidget theButtons = UiFactory.createWidget(0, false, 3);

                    // The previous button sends 1001040 and the next button sends 1023013. The
                    // middle button has id 0 and no menu, so it only shows its label.
                    String previousText = ResourceManager.getInstance().getStringSource().getString(30057, "nav");
                    IconLabel previousButton = UiFactory.getInstance().createTextEntry(1007, previousText);
                    previousButton.getTheme().put(-10000007, ImageResolver.LEFT_BUTTON_BACKGROUND);
                    previousButton.getTheme().put(-10000006, ImageResolver.LEFT_BUTTON_BACKGROUND);
                    previousButton.getTheme().put(-10000000, ((TrafficLayoutModel) model).navButtonWidth);
                    previousButton.getTheme().put(-10000001, ((TrafficLayoutModel) model).navButtonHeight);
                    Menu2 previousMenu = new Menu2();
                    previousMenu.addItem("", 1001040);
                    previousButton.setMenu(previousMenu, 1);
                    previousButton.setActionListener(this);
                    previousButton.setFont(Skin.getInstance().getImage(1018));
                    previousButton.setColors(btnColor, btnColor);
                    previousButton.setPeerFocus(true);

                    int middleColor = Skin.getInstance().getColor(0);
                    String middleText = ResourceManager.getInstance().getStringSource().getString(30058, "nav");
                    IconLabel middleButton = UiFactory.getInstance().createTextEntry(0, middleText);
                    middleButton.getTheme().put(-10000007, ImageResolver.MIDDLE_BUTTON_BACKGROUND);
                    middleButton.getTheme().put(-10000006, ImageResolver.MIDDLE_BUTTON_BACKGROUND);
                    middleButton.getTheme().put(-10000000, ((TrafficLayoutModel) model).navButtonWidth);
                    middleButton.getTheme().put(-10000001, ((TrafficLayoutModel) model).navButtonHeight);
                    middleButton.setColors(middleColor, middleColor);
                    middleButton.setFont(Skin.getInstance().getImage(1018));
                    middleButton.setPeerFocus(true);

                    String nextText = ResourceManager.getInstance().getStringSource().getString(30059, "nav");
                    IconLabel nextButton = UiFactory.getInstance().createTextEntry(1008, nextText);
                    nextButton.getTheme().put(-10000007, ImageResolver.RIGHT_BUTTON_BACKGROUND);
                    nextButton.getTheme().put(-10000006, ImageResolver.RIGHT_BUTTON_BACKGROUND);
                    nextButton.getTheme().put(-10000000, ((TrafficLayoutModel) model).navButtonWidth);
                    nextButton.getTheme().put(-10000001, ((TrafficLayoutModel) model).navButtonHeight);
                    Menu2 nextMenu = new Menu2();
                    nextMenu.addItem("", 1023013);
                    nextButton.setMenu(nextMenu, 1);
                    nextButton.setActionListener(this);
                    nextButton.setFont(Skin.getInstance().getImage(1018));
                    nextButton.setColors(btnColor, btnColor);
                    nextButton.setPeerFocus(true);

                    theButtons.addChild(previousButton);
                    theButtons.addChild(middleButton);
                    theButtons.addChild(nextButton);
                    commandBar.addChild(theButtons);
                    menuPanel.addChild(commandBar);

                    // Summary with incident count, delay and details button
                    int incidentCount = mvcContext.getInt(TRAFFIC_EVENT_COUNT);
                    int delay = mvcContext.getInt(TRAFFIC_DELAY_TIME);
                    int hMargin = ((TrafficLayoutModel) model).summaryPaddingH.getValue();
                    int vMargin = ((TrafficLayoutModel) model).summaryPaddingV.getValue();
                    Container titleBar = UiFactory.createWidget(0, false, 3);
                    titleBar.setBgColor(Skin.getInstance().getColor(14));
                    titleBar.setBounds(hMargin, vMargin, hMargin, vMargin);
                    titleBar.getTheme().put(-10000000, ((TrafficLayoutModel) model).widthWidget);
                    titleBar.getTheme().put(-10000001, ((TrafficLayoutModel) model).summaryHeight);
                    Container minComp = UiFactory.createWidget(0, true, 6);
                    String noIncidentsText = ResourceManager.getInstance().getStringSource().getString(30060, "nav");
                    // A count of zero shows string 30060 in place of the number.
                    String incidentsValue = incidentCount == 0 ? noIncidentsText : "" + incidentCount;
                    AlignedLabel incidentsLabel = UiFactory.createTextField(0,
                            "<bold>" + ResourceManager.getInstance().getStringSource().getString(30061, "nav") + "</bold>" + incidentsValue);
                    incidentsLabel.setBounds(0, 0, 0, 0);
                    incidentsLabel.setFont(Skin.getInstance().getImage(5));
                    incidentsLabel.setSecondaryFont(Skin.getInstance().getImage(36));
                    incidentsLabel.getTheme().put(-10000001, ((TrafficLayoutModel) model).summaryLineHeight);
                    incidentsLabel.setPadding(0, 0);
                    minComp.addChild(incidentsLabel);
                    // The delay is multiplied by 1000 before formatDuration, e.g. 90 becomes
                    // 90000.
                    String delayText = ResourceManager.getInstance().getConverter().formatDuration((long) (delay * 1000));
                    AlignedLabel delayLabel = UiFactory.createTextField(0,
                            "<bold>" + ResourceManager.getInstance().getStringSource().getString(30062, "nav") + "</bold>" + delayText);
                    delayLabel.setBounds(0, 0, 0, 0);
                    delayLabel.setFont(Skin.getInstance().getImage(5));
                    delayLabel.setSecondaryFont(Skin.getInstance().getImage(36));
                    delayLabel.getTheme().put(-10000001, ((TrafficLayoutModel) model).summaryLineHeight);
                    minComp.addChild(delayLabel);

                    ToggleWidget btnContainer = UiFactory.createWidget(0, true, 10);
                    int detailsFocusColor = Skin.getInstance().getColor(6);
                    int detailsColor = Skin.getInstance().getColor(0);
                    IconLabel detailsButton = UiFactory.getInstance()
                            .createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(30005, "nav"));
                    detailsButton.setFont(Skin.getInstance().getImage(6));
                    Menu2 detailsMenu = UiFactory.newCommandList();
                    detailsMenu.addItem("", 1023006);
                    detailsButton.setMenu(detailsMenu, 1);
                    detailsButton.setActionListener(this);
                    // The button's own entry under -10000000 is removed; its container's value
                    // comes from RemainingWidthProvider below.
                    detailsButton.getTheme().remove(-10000000);
                    detailsButton.setColors(detailsColor, detailsFocusColor);
                    int paddingH = ((TrafficLayoutModel) model).detailsPaddingH.getValue();
                    int paddingV = ((TrafficLayoutModel) model).detailsPaddingV.getValue();
                    detailsButton.setBounds(paddingH, paddingV, paddingH, paddingV);
                    // Widths are computed from the summary labels at layout time
                    minComp.getTheme().put(-10000000,
                            new EventHandler2(BoxingCache.valueOf(0), new MaxWidthProvider(this, incidentsLabel, delayLabel)));
                    // Both providers get the two summary labels and this screen, and the
                    // remaining-width one also gets the horizontal margin. The sizes are resolved
                    // when EventHandler2 is evaluated, not here.
                    btnContainer.getTheme().put(-10000000,
                            new EventHandler2(BoxingCache.valueOf(0), new RemainingWidthProvider(this, incidentsLabel, delayLabel, hMargin)));
                    btnContainer.addChild(detailsButton);
                    titleBar.addChild(minComp);
                    titleBar.addChild(btnContainer);
                    titleBar.getTheme().put(-10000008, IconResources.FILL);
                    menuPanel.addChild(titleBar);

                    // Column headers of the segment list
                    ToggleWidget headerRow = UiFactory.createWidget(0, false, 6);
                    headerRow.getTheme().put(-10000001, ((TrafficLayoutModel) model).columnHeaderHeight);
                    headerRow.getTheme().put(-10000000, ((TrafficLayoutModel) model).widthWidget);
                    headerRow.getTheme().put(-10000006, ImageResolver.HEADER_BACKGROUND);
                    headerRow.getTheme().put(-10000007, ImageResolver.HEADER_BACKGROUND);
                    FontMetrics headerFont = Skin.getInstance().getImage(22);
                    AlignedLabel firstHeader = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(30006, "nav"));
                    firstHeader.getTheme().put(-10000000, ((TrafficLayoutModel) model).firstColumnWidth);
                    firstHeader.setAlignment(3);
                    firstHeader.setFont(headerFont);
                    AlignedLabel secondHeader = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(30002, "nav"));
                    secondHeader.setAlignment(4);
                    secondHeader.setFont(headerFont);
                    headerRow.addChild(firstHeader);
                    headerRow.addChild(secondHeader);
                    headerRow.getTheme().put(-10000008, IconResources.FILL);
                    menuPanel.addChild(headerRow);

                    // The segment rows go inside a container with the model's list height, under
                    // the column headers.
                    Container segmentList = buildTrafficMarkers();
                    CheckWidget segmentContainer = UiFactory.createSwitch(0, true);
                    segmentContainer.addChild(segmentList);
                    segmentContainer.getTheme().put(-10000001, ((TrafficLayoutModel) model).segmentListHeight);
                    segmentContainer.getTheme().put(-10000000, ((TrafficLayoutModel) model).widthWidget);
                    segmentContainer.getTheme().put(-10000008, IconResources.FILL);
                    menuPanel.addChild(segmentContainer);

                    // The panel's menu is built for 1001040 with the current navigation flag and
                    // shown on this panel.
                    showMenu(timerPanel, createMenu(1001040, mvcContext.getBooleanValue(inNavigationKey)));
                    break;
                }
            case 22005:
                panelData = buildTrafficList(panel);
                break;
            case 22007:
                {
                    timerPanel = UiFactory.getInstance().createMenuView(panel);
                    panelData = timerPanel;
                    buildRouteSelectionScreen(timerPanel);
                    break;
                }
            default:
                break;
        }

        return panelData;
    }

    @Override
    protected final void clearViewStack() {
        LocationTracker.getInstance().reset();
        if (firstAnnotationId >= 0L) {
            MapManager.getInstance().getEngine().removeAnnotationGraphic(firstAnnotationId);
        }
        if (secondAnnotationId >= 0L) {
            MapManager.getInstance().getEngine().removeAnnotationGraphic(secondAnnotationId);
        }
        super.clearViewStack();
    }

    @Override
    public final void onResume() {
        if (mvcContext.currentState == 22007) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new TrafficRefreshTask(this));
        }
    }

    @Override
    protected final boolean canShowMessage() {
        return false;
    }
}
