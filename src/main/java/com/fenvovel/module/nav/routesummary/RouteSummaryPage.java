/*
 * Builds and refreshes a route summary screen: a row of action buttons, a remaining-time label, a
 * row of three column headings, and a list with one row for the destination followed by one row
 * per route segment. createPanel assembles the panel for type 21001 and fills container 5000 by
 * calling addRemainingDistance, addNavigationButtons and buildRouteSteps in that order.
 * handleEvent repeats those three calls whenever the route manager's version differs from
 * routeVersion. Between rebuilds, it follows the navigation fix to refresh the time label and move
 * the highlighted row. Choosing a row stores that row's index in the MVC context through
 * onMessage.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.Command;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.nav.Navigation;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.IconTextItem;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;

/**
 * Keeps which route version the list was built from and which row is highlighted, so handleEvent
 * can decide whether to rebuild or only move the selection.
 */
final class RouteSummaryPage extends MenuScreen implements RouteSummaryIds {
    /** version of route */
    private int routeVersion;
    /** Index of current route step */
    private int currentStepIndex = -1;
    /** Index of selected route step */
    private int selectedStepIndex = -1;

    /**
     * Construct a Route Summary Page
     * @param layout Screen layout this page belongs to
     */
    public RouteSummaryPage(ScreenLayout layout) {
        super(layout);
    }

    /**
     * Build list of route steps
     * @param parent Parent container to add the route steps to
     */
    private void buildRouteSteps(Container parent) {
        // The list gets widget id 1002, which handleEvent looks up later to move the highlight.
        ToggleWidget w = UiFactory.createWidget(1002, true, 1);
        Route cur = RouteManager.getInstance().getCurrent();
        // The setting is passed unchanged as the unit argument to formatDistance for every segment
        // row.
        int unit = MiscDao.getInstance().getSettings().getInt(1);
        // In preview mode no row is highlighted, so currentStepIndex and selectedStepIndex keep
        // their previous values.
        boolean preview = mvcContext.getBooleanValue(mvcId36);
        // With no current route nothing is added to parent, not even the empty styled wrapper.
        if (cur != null) {
            // Get current progress
            int cSeg = 0;
            // Without a live navigation worker, or with no fix, the progress stays at segment 0.
            // This means the first segment's row is highlighted outside preview mode.
            if (Navigation.getInstance().isWorkerAlive()) {
                RouteCursor cursor = Navigation.getInstance().getCurrentFix();
                if (cursor != null) {
                    cSeg = cursor.getSegmentIndex();
                }
            }
            // A negative segment index from the cursor is clamped to 0, so the destination row (i
            // == 0, compared with -1) can never be the highlighted one.
            if (cSeg < 0) {
                cSeg = 0;
            }

            RouteSegment[] rsegs = cur.getSegments();
            ParsedAddress pa = null;
            // The destination text comes from the address held in the MVC context; with none, the
            // destination row shows an empty first line.
            Address a = (Address) mvcContext.getValue(mvcId25);
            if (a != null) {
                pa = a.getComponents();
            }
            int widthStyle = Skin.getInstance().getDimension(8);
            int heightStyle = Skin.getInstance().getDimension(0);
            // Rows are built only when the route has segments, but the wrapper below is still
            // added with an empty list.
            if (rsegs != null && rsegs.length > 0) {
                // The first row is the destination, the following rows are the segments
                for (int i = 0; i < rsegs.length + 1; i++) {
                    String text1 = "";
                    String text2 = "";
                    byte dir;
                    if (i == 0) {
                        // The destination row uses the fixed direction value 28 instead of a
                        // segment's direction.
                        dir = 28;
                    } else {
                        dir = rsegs[i - 1].getDirection();
                    }
                    if (i == 0) {
                        if (pa != null) {
                            text1 = ResourceManager.getInstance().getConverter().formatAddress(pa, false);
                        }
                        text2 = "";
                    } else {
                        text1 = rsegs[i - 1].getName();
                        // A blank or null segment name is replaced by localized string 30152.
                        if (text1 == null || text1.trim().length() == 0) {
                            text1 = ResourceManager.getInstance().getStringSource().getString(30152, "nav");
                        } else {
                            String route = rsegs[i - 1].getDestination();
                            // A named segment shows its destination instead only while a route is
                            // active and the segment type is 11, and only if that destination is
                            // non-empty.
                            if (RouteController.getInstance().isRouteActive() && rsegs[i - 1].getType() == 11) {
                                if (route != null && route.length() > 0) {
                                    text1 = route;
                                }
                            }
                        }
                        // The segment length is formatted with the user's unit setting as the
                        // second line.
                        int dis = rsegs[i - 1].getLength();
                        text2 = ResourceManager.getInstance().getConverter().formatDistance(dis, unit);
                    }

                    // Step item ids start at 2300
                    IconTextItem item = UiFactory.createDialog(i + 2300, dir, text1, text2,
                            ((RouteSummaryLayout) model).tollLabel, ((RouteSummaryLayout) model).routeHeader,
                            ((RouteSummaryLayout) model).timeLabel, ((RouteSummaryLayout) model).trafficLabel);
                    // Layout values come from the skin and the RouteSummaryLayout model, so every
                    // row shares the same padding and sizes.
                    item.setPadding(heightStyle, widthStyle);
                    item.getTheme().put(-10000000, ((RouteSummaryLayout) model).widthWidget);
                    item.getTheme().put(-10000001, ((RouteSummaryLayout) model).distanceLabel);
                    // Row i stands for segment i - 1. For example, with cSeg = 2, row 3 (id 2303)
                    // is highlighted, currentStepIndex becomes 2 and selectedStepIndex becomes 3.
                    if (!preview && cSeg == i - 1) {
                        currentStepIndex = i - 1;
                        // The child count taken before addChild is the index this row will get,
                        // which equals i because each iteration adds exactly one row.
                        selectedStepIndex = w.getChildCount();
                        item.setSelected(true);
                    }
                    item.setPeerVisible(true);
                    // Every row carries action 1022003, which onMessage turns into a stored row
                    // index.
                    Menu2 menu = new Menu2();
                    menu.addItem("", 1022003);
                    item.setMenu(menu, 1);
                    w.addChild(item);
                }
            }
            // The list is wrapped in a styled container before it joins parent, so callers see one
            // child per call.
            CheckWidget style = UiFactory.createSwitch(0, true);
            style.getTheme().put(-10000001, ((RouteSummaryLayout) model).remainingBar);
            style.getTheme().put(-10000000, ((RouteSummaryLayout) model).widthWidget);
            style.getTheme().put(-10000008, IconResources.shadowTopUnfocused);
            style.addChild(w);
            parent.addChild(style);
        }
    }

    /**
     * Add the estimated remaining time of the route to the widget
     * @param container Parent container
     */
    private void addRemainingDistance(ToggleWidget container) {
        // The result is a single label with id 4000, which handleEvent later finds to replace its
        // text without a rebuild.
        StringBundle sb = ResourceManager.getInstance().getStringSource();
        LocaleFormatter lf = ResourceManager.getInstance().getConverter();
        String text = sb.getString(30021, "nav");
        Route current = RouteManager.getInstance().getCurrent();
        int remaining = 0;
        // With a live worker the estimate starts from the exact fix position (segment, link,
        // point, offset). Without one it covers the whole current route, and with neither fix nor
        // route it stays 0.
        if (Navigation.getInstance().isWorkerAlive()) {
            RouteCursor fix = Navigation.getInstance().getCurrentFix();
            if (fix != null && current != null) {
                // The boolean passes whether the route manager index is 7; the same flag and the
                // value 10 are used by every estimateTime call in this class.
                remaining = current.estimateTime(fix.getSegmentIndex(), fix.getLinkIndex(), fix.getPointIndex(),
                        fix.getOffsetValue(), RouteManager.getInstance().getIndex() == 7, 10);
                if (RouteController.getInstance().isRouteActive()) {
                    // While a route is active the estimate is scaled by 1.4 and truncated. For
                    // example, 600 becomes 840.
                    remaining = (int) (remaining * 1.4);
                }
            }
        } else if (current != null) {
            remaining = current.estimateTime(RouteManager.getInstance().getIndex() == 7, 10);
            if (RouteController.getInstance().isRouteActive()) {
                remaining = (int) (remaining * 1.4);
            }
        }
        String remainingTime = lf.formatDuration(remaining);
        int color = Skin.getInstance().getColor(14);
        // The prefix string 30021 and the formatted duration are concatenated with no separator,
        // and handleEvent builds the same text.
        AlignedLabel label = UiFactory.createTextField(4000, text + remainingTime);
        label.getTheme().put(-10000000, ((RouteSummaryLayout) model).widthWidget);
        label.getTheme().put(-10000001, ((RouteSummaryLayout) model).signLabel);
        label.getTheme().put(-10000008, IconResources.shadowTopUnfocused);
        label.setBgColor(color);
        label.setAlignment(3);
        label.setFont(Skin.getInstance().getImage(21));
        container.addChild(label);
    }

    /**
     * Add the row of three column labels above the route steps
     * @param parent Parent container to add the labels to
     */
    private void addNavigationButtons(Container parent) {
        // The three heading labels sit in one container in the order 30001, 30002, 30003.
        ToggleWidget w = UiFactory.createWidget(0, false, 6);
        w.setBounds(0, 0, 0, 0);
        w.getTheme().put(-10000000, ((RouteSummaryLayout) model).widthWidget);
        w.getTheme().put(-10000001, ((RouteSummaryLayout) model).roadLabel);
        w.getTheme().put(-10000007, ImageResolver.navBarIcon);
        w.getTheme().put(-10000006, ImageResolver.navBarIcon);
        FontMetrics font = Skin.getInstance().getImage(22);
        String text1 = ResourceManager.getInstance().getStringSource().getString(30001, "nav");
        AlignedLabel label1 = UiFactory.createTextField(0, text1);
        label1.getTheme().put(-10000000, ((RouteSummaryLayout) model).tollLabel);
        label1.getTheme().put(-10000001, ((RouteSummaryLayout) model).roadLabel);
        label1.setAlignment(3);
        label1.setBounds(0, 0, 0, 0);
        label1.setFont(font);

        // Only the middle heading is placed at a horizontal offset, taken from the model's
        // trafficLabel value; the others stay at x = 0.
        int x = ((RouteSummaryLayout) model).trafficLabel.getValue();
        String text2 = ResourceManager.getInstance().getStringSource().getString(30002, "nav");
        AlignedLabel label2 = UiFactory.createTextField(0, text2);
        label2.getTheme().put(-10000000, ((RouteSummaryLayout) model).warningLabel);
        label2.getTheme().put(-10000001, ((RouteSummaryLayout) model).roadLabel);
        // The middle heading uses alignment 6 while the outer two use 3.
        label2.setAlignment(6);
        label2.setBounds(x, 0, 0, 0);
        label2.setFont(font);
        String text3 = ResourceManager.getInstance().getStringSource().getString(30003, "nav");
        AlignedLabel label3 = UiFactory.createTextField(0, text3);
        label3.getTheme().put(-10000000, ((RouteSummaryLayout) model).timeLabel);
        label3.getTheme().put(-10000001, ((RouteSummaryLayout) model).roadLabel);
        label3.setAlignment(3);
        label3.setBounds(0, 0, 0, 0);
        label3.setFont(font);
        w.addChild(label1);
        w.addChild(label2);
        w.addChild(label3);
        w.getTheme().put(-10000008, IconResources.shadowTopUnfocused);
        parent.addChild(w);
    }

    @Override
    final protected int onCommand(int cmd, CoreMessage msg) {
        // Every command is reported as unhandled with -1; actions arrive through onMessage
        // instead.
        return -1;
    }

    @Override
    protected final Container rebuildMenu(Container c, Command command) {
        c = super.rebuildMenu(c, command);
        // Both theme keys get the same route bar icon, matching how the heading row sets its two
        // keys to one navigation bar icon.
        c.getTheme().put(-10000006, ImageResolver.routeBarIcon);
        c.getTheme().put(-10000007, ImageResolver.routeBarIcon);
        return c;
    }

    @Override
    final protected ContainerWidget showTransientView(int type) {
        switch (type) {
            // Only this type produces a view; every other type returns null.
            case -2147462642: {
                String title;
                // Three variants are chosen in order: the preview flag first, then mvcId47, then
                // the default title. Only the mvcId47 variant returns early with a third command
                // and a body label.
                if (mvcContext.getBooleanValue(mvcId36)) {
                    title = ResourceManager.getInstance().getStringSource().getString(30032, "nav");
                } else if (mvcContext.getBooleanValue(mvcId47)) {
                    title = ResourceManager.getInstance().getStringSource().getString(30037, "nav");
                    String text = ResourceManager.getInstance().getStringSource().getString(30038, "nav");
                    String delText = ResourceManager.getInstance().getStringSource().getString(30026, "nav");
                    String backLabel = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                    Menu2 menu2 = UiFactory.newCommandList();
                    // This list holds command 1022009, then 1022008, then the back command
                    // 1001002.
                    menu2.addItem(text, 1022009);
                    // Null strings become empty entries so the menu always has the same number of
                    // items.
                    menu2.addItem(delText != null ? delText : "", 1022008);
                    menu2.addItem(backLabel != null ? backLabel : "", 1001002);
                    LongPressWidget commandMenu = UiFactory.getInstance().createCommandMenu(type, title != null ? title : "", menu2);
                    AlignedLabel label = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(30039, "nav"));
                    label.setPadding(Skin.getInstance().getDimension(9), Skin.getInstance().getDimension(9));
                    label.setFont(Skin.getInstance().getImage(1024));
                    commandMenu.setContent(label);
                    return commandMenu;
                } else {
                    title = ResourceManager.getInstance().getStringSource().getString(30025, "nav");
                }

                // The preview and default variants differ only in their title; both offer 1022008
                // and back.
                String text = ResourceManager.getInstance().getStringSource().getString(30026, "nav");
                String backLabel = ResourceManager.getInstance().getStringSource().getString(5003, "common");

                Menu2 menu2 = UiFactory.newCommandList();
                menu2.addItem(text != null ? text : "", 1022008);
                menu2.addItem(backLabel != null ? backLabel : "", 1001002);
                // A null title is passed as an empty string, as the mvcId47 branch does too.
                LongPressWidget commandMenu = UiFactory.getInstance().createCommandMenu(type, title != null ? title : "", menu2);
                return commandMenu;
            }
            default:
                return null;
        }
    }

    @Override
    final protected boolean handleEvent(int type, CommandSet view) {
        boolean handled;
        switch (type) {
            // Type 21001 is always reported as handled, whether or not anything changed.
            case 21001: {
                // Rebuild the summary when the route has changed
                int version = RouteManager.getInstance().getVersion();
                // A rebuild happens only when the route version moved. The container must be
                // emptied first, because the three builders only append.
                if (version != routeVersion) {
                    // Container 5000 is expected to exist, because createPanel creates it for this
                    // type.
                    ToggleWidget w = (ToggleWidget) view.findWidget(5000);
                    w.removeAllChildren();
                    addRemainingDistance(w);
                    addNavigationButtons(w);
                    buildRouteSteps(w);
                    routeVersion = version;
                }
                // Live updates need a non-null mvcId37 value and a view that is a TimerPanel.
                if (mvcContext.getValue(mvcId37) != null && view instanceof TimerPanel) {
                    RouteCursor fix = Navigation.getInstance().getCurrentFix();
                    if (fix != null) {
                        int segment = fix.getSegmentIndex();
                        // Nothing is refreshed until a row has been highlighted, or while the fix
                        // stays on the highlighted segment.
                        if (currentStepIndex != -1 && segment != currentStepIndex) {
                            // The label is searched in the panel currently on the display, which
                            // may differ from view.
                            TimerPanel panel = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
                            if (panel != null) {
                                StringBundle sb = ResourceManager.getInstance().getStringSource();
                                LocaleFormatter lf = ResourceManager.getInstance().getConverter();
                                String text = sb.getString(30021, "nav");
                                Route current = RouteManager.getInstance().getCurrent();
                                int remaining;
                                // This repeats the estimate from addRemainingDistance, including
                                // the 1.4 factor while a route is active. It keeps the refreshed
                                // text identical to what a rebuild would show.
                                if (Navigation.getInstance().isWorkerAlive()) {
                                    RouteCursor cursor = Navigation.getInstance().getCurrentFix();
                                    if (cursor != null && current != null) {
                                        remaining = current.estimateTime(cursor.getSegmentIndex(), cursor.getLinkIndex(),
                                                cursor.getPointIndex(), cursor.getOffsetValue(),
                                                RouteManager.getInstance().getIndex() == 7, 10);
                                        if (RouteController.getInstance().isRouteActive()) {
                                            remaining = (int) (remaining * 1.4);
                                        }
                                    } else {
                                        remaining = 0;
                                    }
                                } else if (current != null) {
                                    remaining = current.estimateTime(RouteManager.getInstance().getIndex() == 7, 10);
                                    if (RouteController.getInstance().isRouteActive()) {
                                        remaining = (int) (remaining * 1.4);
                                    }
                                } else {
                                    remaining = 0;
                                }
                                String remainingTime = lf.formatDuration(remaining);
                                // The text is replaced only if widget 4000 is found and is an
                                // AlignedLabel.
                                Widget timeLabel = panel.findWidget(4000);
                                if (timeLabel instanceof AlignedLabel) {
                                    ((AlignedLabel) timeLabel).setText2(text + remainingTime);
                                }
                            }
                            // Move the highlight to the step of the current segment
                            Widget list = view.findWidget(1002);
                            // The old highlight is cleared only when selectedStepIndex is inside
                            // the list and the segment is not negative. If no row matches, nothing
                            // stays highlighted.
                            if (list != null) {
                                ToggleWidget steps = (ToggleWidget) list;
                                if (steps.getChildCount() > 0 && selectedStepIndex >= 0
                                        && selectedStepIndex < steps.getChildCount() && segment >= 0) {
                                    ((IconTextItem) steps.getChild(selectedStepIndex)).setSelected(false);
                                    int count = steps.getChildCount();
                                    for (int i = 0; i < count; i++) {
                                        IconTextItem item = (IconTextItem) steps.getChild(i);
                                        // Row ids are 2300 plus the row index and the destination
                                        // is row 0, so segment s lives in id s + 2301. For
                                        // example, segment 4 is id 2305.
                                        if (item.getType() == segment + 2301) {
                                            item.setSelected(true);
                                            selectedStepIndex = i;
                                            break;
                                        }
                                    }
                                    // currentStepIndex follows the fix even if no row matched, so
                                    // the same segment is not searched again.
                                    currentStepIndex = segment;
                                }
                            }
                        }
                    }
                }
                handled = true;
                break;
            }
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    final protected boolean showWidget(int type, ContainerWidget w) {
        // No widget is shown here for any type.
        return false;
    }

    @Override
    final protected boolean onMessage(CoreMessage msg) {
        switch (msg.type) {
            case 1:
                int action = msg.holder.value;
                // Only action 1022003, set on each step row, is handled. The id range 2300 to 2999
                // keeps unrelated sources out.
                if (action == 1022003) {
                    Widget w = msg.source;
                    if (w != null) {
                        int id = w.getType();
                        if (id >= 2300 && id < 3000) {
                            // The stored value is the row index, not the segment index. For
                            // example, the row for rsegs[0] has id 2301 and stores 1, and the
                            // destination row stores 0.
                            id -= 2300;
                            mvcContext.putInt(SELECTED_SEGMENT_INDEX, id);
                        }
                    }
                }
                break;
        }
        // Every message returns false, even after storing the index.
        return false;
    }

    @Override
    final protected CommandSet createPanel(int type) {
        switch (type) {
            case 21001: {
                // The dispatcher is notified before any widget of the page is built.
                AppDispatcher.enter_route_page_on_navigation();
                TimerPanel panel = UiFactory.getInstance().createMenuView(type);
                ToggleWidget toggleWidget = UiFactory.createWidget(0, false, 3);
                int color = Skin.getInstance().getColor(8);
                int corner = Skin.getInstance().getDimension(6);

                toggleWidget.setBgColor(color);
                toggleWidget.getTheme().put(-10000001, ((RouteSummaryLayout) model).laneLabel);
                toggleWidget.getTheme().put(-10000000, ((RouteSummaryLayout) model).widthWidget);

                // Buttons
                ToggleWidget t = UiFactory.createWidget(0, false, 3);
                boolean speedInfoFlag = false;
                // The begin button appears only when the FE_TRAFFIC upsell status is 2 or 3, no
                // route is active, and the route manager index is not 7.
                int groupID = UpsellStatus.parseStatus("FE_TRAFFIC");
                if (groupID == 3 || groupID == 2) {
                    speedInfoFlag = true;
                }
                boolean navFlag = RouteController.getInstance().isRouteActive();
                boolean walkFlag = RouteManager.getInstance().getIndex() == 7;
                Widget begin = null;
                if (!navFlag && speedInfoFlag && !walkFlag) {
                    String text = ResourceManager.getInstance().getStringSource().getString(30058, "nav");
                    IconLabel button = UiFactory.getInstance().createTextEntry(1004, text);
                    button.getTheme().put(-10000007, ImageResolver.navButtonFocusIcon);
                    button.getTheme().put(-10000006, ImageResolver.navButtonFocusIcon);
                    button.getTheme().put(-10000000, ((RouteSummaryLayout) model).etaLabel);
                    button.getTheme().put(-10000001, ((RouteSummaryLayout) model).speedLabel);
                    Menu2 menu2 = new Menu2();
                    menu2.addItem("", 1022002);
                    button.setMenu(menu2, 1);
                    button.setActionListener(this);
                    button.setFont(Skin.getInstance().getImage(1018));
                    button.setPeerClickable(true);
                    button.setPadding(corner, corner);
                    button.setPeerVisible(true);
                    begin = button;
                }
                // The via button is always created, with id 0 and no menu or listener, so it
                // raises no 1022xxx action from here.
                int leftWidth = Skin.getInstance().getDimension(0);
                String via = ResourceManager.getInstance().getStringSource().getString(30057, "nav");
                IconLabel button = UiFactory.getInstance().createTextEntry(0, via);
                button.getTheme().put(-10000007, ImageResolver.navButtonIcon);
                button.getTheme().put(-10000006, ImageResolver.navButtonIcon);
                // With three buttons each takes the model's etaLabel width; with two they take
                // footerLabel.
                if (begin != null) {
                    button.getTheme().put(-10000000, ((RouteSummaryLayout) model).etaLabel);
                } else {
                    button.getTheme().put(-10000000, ((RouteSummaryLayout) model).footerLabel);
                }
                button.getTheme().put(-10000001, ((RouteSummaryLayout) model).speedLabel);
                button.setPadding(leftWidth, leftWidth);
                button.setFont(Skin.getInstance().getImage(1018));
                button.setPeerVisible(true);

                String avoid = ResourceManager.getInstance().getStringSource().getString(30059, "nav");
                IconLabel button2 = UiFactory.getInstance().createTextEntry(1003, avoid);
                button2.getTheme().put(-10000007, ImageResolver.navButtonAltIcon);
                button2.getTheme().put(-10000006, ImageResolver.navButtonAltIcon);
                if (begin != null) {
                    button2.getTheme().put(-10000000, ((RouteSummaryLayout) model).etaLabel);
                } else {
                    button2.getTheme().put(-10000000, ((RouteSummaryLayout) model).footerLabel);
                }
                button2.getTheme().put(-10000001, ((RouteSummaryLayout) model).speedLabel);
                // The avoid button raises action 1022004 and the begin button raises 1022002, each
                // through a one-item menu.
                Menu2 menu2 = new Menu2();
                menu2.addItem("", 1022004);
                button2.setMenu(menu2, 1);
                button2.setActionListener(this);
                button2.setFont(Skin.getInstance().getImage(1018));
                button2.setPadding(corner, corner);
                button2.setPeerVisible(true);
                // Buttons are added in the order via, begin (when present), avoid.
                t.addChild(button);
                ToggleWidget rt = t;
                if (begin != null) {
                    t.addChild(begin);
                }
                t.addChild(button2);
                toggleWidget.addChild(rt);

                panel.getTotalTimer().addChild(toggleWidget);

                // This id is what handleEvent looks up to rebuild the list, and the order of the
                // three builder calls below must match the rebuild order there.
                ToggleWidget w = UiFactory.createWidgetSimple(5000, true);

                addRemainingDistance(w);
                addNavigationButtons(w);
                buildRouteSteps(w);
                panel.getTotalTimer().addChild(w);

                // The preview flag decides the menu passed with id 1001040, the same flag that
                // suppresses row highlighting.
                boolean routePre = mvcContext.getBooleanValue(mvcId36);
                showMenu(panel, createMenu(1001040, routePre));
                return panel;
            }
        }
        // Only type 21001 builds a panel; other types return null.
        return null;
    }
}
