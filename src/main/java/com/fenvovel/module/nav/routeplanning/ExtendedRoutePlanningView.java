/*
 * Builds and updates the route-planning screens: a tab bar that switches between two route types,
 * a detail page with start, end and option items, and a map page with an endpoint summary, a list
 * of up to three alternative routes and action buttons. createPanel picks a builder by screen
 * state, and onLayout, handleEvent and onResume rebuild or restyle those panels. Most widgets go
 * onto the shared CitizenMapController under fixed numeric ids, so later calls find them again
 * with getWidget and findDescendantById instead of keeping references. ROUTE_TYPE_KEY decides
 * which context keys feed the list: ROUTES_KEY and SELECTED_ROUTE_KEY for type 0, BUS_ROUTES_KEY
 * and SELECTED_BUS_KEY for any other type. A tap on a row stores the chosen index and sets
 * ROUTE_DIRTY_KEY, and while that flag is set handleEvent restyles the existing rows in the map
 * states instead of rebuilding them.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem2;
import com.fenvovel.ui.citizen.CitizenSlidingBar;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ColorTextWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;

public final class ExtendedRoutePlanningView extends RoutePlanningView {
	/**
	 * Set only in updateRouteList, when the hint countdown starts on the start button, and null
	 * until then. Map events and commands in state 24020 call stopCountdown on it while it is
	 * showing.
	 */
	private CountdownWidget routeWidget = null;

	/**
	 * Every size lookup in this class casts the inherited model field to RoutePlanningSizes, so
	 * the layout that reaches it must be of that type or those casts throw ClassCastException.
	 */
	public ExtendedRoutePlanningView(ScreenLayout model) {
		super(model);
	}

	/**
	 * Builds the tab bar for the map pages: tab 133 and tab 134 with a spacer between them, all
	 * inside a ZoomWidget. Which tab looks active depends on ROUTE_TYPE_KEY. Only the inactive tab
	 * gets a menu command, so tapping the tab that is already active sends nothing.
	 */
	private Container createRouteOptionsPanel() {
		ToggleWidget ww = new ToggleWidget(132, false);
		ZoomWidget zw = new ZoomWidget(0);
		int padding1 = Skin.getInstance().getDimension(0);
		int padding2 = Skin.getInstance().getDimension(20);
		FontMetrics fm = Skin.getInstance().getImage(1018);
		int separator = ((RoutePlanningSizes) model).iconGap.getValue();
		// The top bound of each tab is one ninth of the tab height, using integer division; a tab
		// height of 90 gives 10, and a height of 95 gives 10 as well.
		int sub = ((RoutePlanningSizes) model).tabHeight.getValue() / 9;
		String title = ResourceManager.getInstance().getStringSource().getString(30135, "nav");
		IconTextWidget cw = new IconTextWidget(133, title);
		cw.getTheme().put(-10000006, ImageResolver.TAB_ACTIVE);
		cw.getTheme().put(-10000000, ((RoutePlanningSizes) model).tabWidth);
		cw.getTheme().put(-10000001, ((RoutePlanningSizes) model).tabHeight);
		cw.setPadding(padding2, padding1);
		cw.setIcons(IconResources.TAB1_ICON.getImage(), IconResources.TAB1_ICON_FOCUSED.getImage(), 1);
		cw.setFont(fm);
		cw.setGap(separator);
		cw.setActionListener(this);
		cw.setBounds(-1, sub, -1, -1);
		title = ResourceManager.getInstance().getStringSource().getString(30136, "nav");
		IconTextWidget ctw = new IconTextWidget(134, title);
		ctw.getTheme().put(-10000006, ImageResolver.TAB_ACTIVE);
		ctw.getTheme().put(-10000000, ((RoutePlanningSizes) model).tabWidth);
		ctw.getTheme().put(-10000001, ((RoutePlanningSizes) model).tabHeight);
		ctw.setPadding(padding2, padding1);
		ctw.setIcons(IconResources.TAB2_ICON.getImage(), IconResources.TAB2_ICON_FOCUSED.getImage(), 1);
		ctw.setFont(Skin.getInstance().getImage(1018));
		ctw.setGap(separator);
		ctw.setActionListener(this);
		ctw.setBounds(-1, sub, -1, -1);

		// For route type 0, tab 133 is active. It gets padding2 on both sides, its focused icon is
		// replaced by the plain icon, and its overlay entry is removed. Tab 134 keeps
		// FOCUS_OVERLAY and gets command 1025013, which canPrepareModel turns into a switch to
		// route type 1. The else branch is the mirror image: tab 134 is active and tab 133 carries
		// 1025012, the switch back to type 0.
		if (mvcContext.getInt(ROUTE_TYPE_KEY) == 0) {
			ctw.getTheme().put(-10000007, ImageResolver.TAB_INACTIVE);
			cw.getTheme().put(-10000007, ImageResolver.TAB_ACTIVE);
			cw.setBounds(padding2, -1, padding2, -1);
			cw.setIcons(IconResources.TAB1_ICON.getImage(), IconResources.TAB1_ICON.getImage(), 3);
			ctw.getTheme().put(-10000009, IconResources.FOCUS_OVERLAY);
			cw.getTheme().remove(-10000009);
			Menu2 pb = UiFactory.newCommandList();
			pb.addItem("", 1025013);
			ctw.setPeerVisible(true);
			ctw.setMenu(pb, 1);
		}
		else {
			cw.getTheme().put(-10000007, ImageResolver.TAB_INACTIVE);
			ctw.getTheme().put(-10000007, ImageResolver.TAB_ACTIVE);
			ctw.setBounds(padding2, -1, padding2, -1);
			ctw.setIcons(IconResources.TAB2_ICON.getImage(), IconResources.TAB2_ICON.getImage(), 3);
			cw.getTheme().put(-10000009, IconResources.FOCUS_OVERLAY);
			ctw.getTheme().remove(-10000009);
			Menu2 pb = UiFactory.newCommandList();
			pb.addItem("", 1025012);
			cw.setPeerVisible(true);
			cw.setMenu(pb, 1);
		}

		// The outer ZoomWidget is positioned at the options panel coordinates and takes the full
		// map panel width. The alternate builder below uses widthWidget here instead.
		zw.getTheme().put(-10000004, ((RoutePlanningSizes) model).optionsPanelX);
		zw.getTheme().put(-10000005, ((RoutePlanningSizes) model).optionsPanelY);
		zw.getTheme().put(-10000000, ((RoutePlanningSizes) model).mapPanelWidth);
		zw.getTheme().put(-10000001, ((RoutePlanningSizes) model).optionsPanelHeight);
		zw.getTheme().put(-10000006, ImageResolver.OPTIONS_PANEL);
		zw.getTheme().put(-10000007, ImageResolver.OPTIONS_PANEL);
		zw.getTheme().put(-10000009, IconResources.FOCUS_OVERLAY);

		ww.getTheme().put(1200001, new CountProvider(33));
		ww.getTheme().put(-10000001, ((RoutePlanningSizes) model).tabHeight);
		// The order of the children, first tab, spacer, second tab, sets the left-to-right order
		// of the tabs. The spacer gets its width from ParamValueProvider, built with delta.
		ww.addChild(cw);
		// delta is a tenth of the tab width, truncated; a tab width of 205 gives 20.
		int delta = ((RoutePlanningSizes) model).tabWidth.getValue() / 10;
		MinSizeWidget sw = UiFactory.createEmptyWidget(0);
		sw.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ParamValueProvider(this, delta)));
		ww.addChild(sw);
		ww.addChild(ctw);
		zw.addChild(ww);
		// The touch overlay is added only when getScreenWidth() returns exactly 2. Any other value
		// leaves the panel with FOCUS_OVERLAY alone.
		if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 2) {
			zw.getTheme().put(-10000011, IconResources.TOUCH_OVERLAY);
		}
		return zw;
	}

	/**
	 * Builds the route list for route types other than 0 from three String arrays in the context:
	 * duration texts, time texts and route names. Row i takes routeDurations[i] as its upper label
	 * and routeTimes[i] as its value. The panel returned depends on getScreenWidth() and on
	 * whether there is data; see the end of the method.
	 */
	private Container createRouteNamesPanel() {
		String[] routeTimes = null;
		String[] routeDurations = null;
		String[] source = null;

		// Each array stays null when its key has no value. A null or empty time or duration array
		// skips all row building below.
		Object tmp = mvcContext.getValue(ROUTE_TIME_TEXTS_KEY);
		if (tmp != null) {
			routeTimes = (String[]) tmp;
		}

		tmp = mvcContext.getValue(ROUTE_DISTANCE_TEXTS_KEY);
		if (tmp != null) {
			routeDurations = (String[]) tmp;
		}

		tmp = mvcContext.getValue(ROUTE_NAMES_KEY);
		if (tmp != null) {
			source = (String[]) tmp;
		}

		// This outer container is used only when getScreenWidth() returns 1, where it wraps the
		// list and the sliding bar. In every other case it is replaced by timePanel or null before
		// the return.
		Container routePanel = new ToggleWidget(101, true, 3);
		int dpadStyle = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
		int length = ((RoutePlanningSizes) model).routeListBottomPadding.getValue();
		int width = ((RoutePlanningSizes) model).routeListSidePadding.getValue();
		Container timePanel;
		// With getScreenWidth() 1 the list gets FOCUS_OVERLAY and no extra children. In every
		// other case it gets a fixed height from routeListHeight, TOUCH_OVERLAY, and two empty
		// widgets whose sizes come from provider objects; those two widgets are the first
		// children, ahead of any route rows.
		if (dpadStyle == 1) {
			timePanel = new ToggleWidget(101, false, 3);
			timePanel.setBounds(width, 0, width, length);
			timePanel.getTheme().put(-10000009, IconResources.FOCUS_OVERLAY);
		}
		else {
			timePanel = new ToggleWidget(101, true, 17);
			timePanel.setBounds(width, 0, width, length);
			timePanel.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeListHeight);
			timePanel.getTheme().put(-10000011, IconResources.TOUCH_OVERLAY);
			MinSizeWidget upArrow = UiFactory.createEmptyWidget(0);
			// The multiplication runs before the division, so small widths keep their precision: a
			// map panel width of 500 gives 500 * 23 / 25 = 460, and a width of 100 gives 92.
			int delta2 = ((RoutePlanningSizes) model).mapPanelWidth.getValue() * 23 / 25;
			upArrow.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
					new RouteValueProviderA(this, delta2)));
			upArrow.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0),
					new DefaultOneProvider5(this)));
			upArrow.setBgColor(-5197648);
			timePanel.addChild(upArrow);

			MinSizeWidget downArrow = UiFactory.createEmptyWidget(0);
			downArrow.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0),
					new RouteValueProviderD(this, length)));
			timePanel.addChild(downArrow);
		}

		timePanel.getTheme().put(-10000000, ((RoutePlanningSizes) model).mapPanelWidth);
		timePanel.getTheme().put(-10000004, ((RoutePlanningSizes) model).routeListX);
		timePanel.getTheme().put(-10000005, ((RoutePlanningSizes) model).routeListY);
		timePanel.setSpacing(Skin.getInstance().getDimension(11));
		// a tap on a row's labels comes up to the panel, and onCommand selects that row
		timePanel.setFocusListener(this);
		// Rows are built only when both the time and the duration arrays are non-null and
		// non-empty. The route names array is not checked here, yet the sliding bar branch below
		// reads source[0].
		if (routeTimes != null
				&& routeDurations != null
				&& routeDurations.length > 0
				&& routeTimes.length > 0) {
			FontMetrics labelFont = Skin.getInstance().getImage(31);
			int padding0 = Skin.getInstance().getDimension(0);
			// This is the same key that getRouteIndexKey returns for route types other than 0, so
			// the index that onCommand writes after a tap shows up here on the next rebuild.
			int selectedRoute = mvcContext.getInt(SELECTED_BUS_KEY);
			FontMetrics smallFont = Skin.getInstance().getImage(32);
			FontMetrics largeFont = Skin.getInstance().getImage(33);
			FontMetrics mediumFont = Skin.getInstance().getImage(51);
			int padding8 = Skin.getInstance().getDimension(8);
			int labelTopPadding = ((RoutePlanningSizes) model).routeLabelTopPadding.getValue();
			int valueBottomPadding = ((RoutePlanningSizes) model).routeValueBottomPadding.getValue();

			EventHandler2 rowWidth;
			// Three or more routes use the narrower row width, and one or two routes use the
			// normal width. A length of 3 gives narrowRowWidth; a length of 2 gives rowWidth.
			if (routeDurations.length != 1 && routeDurations.length != 2) {
				rowWidth = ((RoutePlanningSizes) model).narrowRowWidth;
			}
			else {
				rowWidth = ((RoutePlanningSizes) model).rowWidth;
			}

			EventHandler2 valueFocused;
			EventHandler2 labelFocused;
			EventHandler2 valueNormal;
			EventHandler2 labelNormal;
			// The first row uses the ROUTE1 images only when there is more than one route and
			// getScreenWidth() is not 2. A single route, or a screen value of 2, switches to the
			// WIDE variants.
			if (routeDurations.length != 1 && dpadStyle != 2) {
				labelFocused = ImageResolver.ROUTE1_LABEL_FOCUSED;
				labelNormal = ImageResolver.ROUTE1_LABEL;
				valueFocused = ImageResolver.ROUTE1_VALUE_FOCUSED;
				valueNormal = ImageResolver.ROUTE1_VALUE;
			}
			else {
				labelFocused = ImageResolver.ROUTE1_WIDE_LABEL_FOCUSED;
				labelNormal = ImageResolver.ROUTE1_WIDE_LABEL;
				valueFocused = ImageResolver.ROUTE1_WIDE_VALUE_FOCUSED;
				valueNormal = ImageResolver.ROUTE1_WIDE_VALUE;
			}

			ToggleWidget item = new ToggleWidget(0, true, 3);
			// Ids 105 and 107 mark the first row. onCommand and onMessage react to taps on these
			// ids, and refreshRouteStyles finds the labels again by the same ids, so the ids must
			// not change.
			AlignedLabel ic1Address = UiFactory.createLabel(105, routeDurations[0]);
			ic1Address.getTheme().put(-10000000, rowWidth);
			ic1Address.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeLabelHeight);
			ic1Address.getTheme().put(-10000006, labelFocused);
			ic1Address.setAlignment(1);
			ic1Address.setFont(labelFont);
			ic1Address.setPadding(padding0, padding0);
			ic1Address.setBounds(0, labelTopPadding, 0, 0);
			ic1Address.setActionListener(this);
			item.addChild(ic1Address);

			String tmpStr = routeTimes[0];
			AlignedLabel ic1Time = UiFactory.createLabel(107, tmpStr);
			ic1Time.getTheme().put(-10000000, rowWidth);
			ic1Time.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeValueHeight);
			ic1Time.setAlignment(3);
			// Only the selected row gets the large or medium font, zero padding and the focused
			// images; the other rows get the small font and padding8. With three routes and a time
			// text of 9 characters the selected row uses mediumFont, and with two routes the same
			// text uses largeFont.
			if (selectedRoute == 0) {
				// three routes with a long text get the smaller font
				if (routeDurations.length >= 3 && tmpStr.length() > 6) {
					ic1Time.setFont(mediumFont);
				}
				else {
					ic1Time.setFont(largeFont);
				}
				ic1Time.setPadding(padding0, padding0);
				ic1Time.getTheme().put(-10000007, valueFocused);
				ic1Address.getTheme().put(-10000007, labelFocused);
			} else {
				ic1Time.setFont(smallFont);
				ic1Time.setPadding(padding8, padding8);
				ic1Time.getTheme().put(-10000007, valueNormal);
				ic1Address.getTheme().put(-10000007, labelNormal);
			}
			ic1Time.setBounds(0, 0, 0, valueBottomPadding);
			ic1Time.setPeerVisible(true);
			ic1Time.getTheme().put(-10000006, valueFocused);
			ic1Time.setActionListener(this);
			item.addChild(ic1Time);
			timePanel.addChild(item);

			// Second route row, if there is one
			if (routeDurations.length > 1 && routeTimes.length > 1) {
				EventHandler2 valueFocused2;
				EventHandler2 labelNormal2;
				EventHandler2 rowWidth2;
				EventHandler2 valueNormal2;
				EventHandler2 labelFocused2;

				// With getScreenWidth() 1, exactly two routes use the ROUTE2 images at the normal
				// width, so the second row is the last row. Three or more routes use the MIDDLE
				// images at the narrow width. Any other screen value uses the WIDE images at the
				// normal width.
				if (dpadStyle == 1) {
					if (routeDurations.length == 2) {
						labelNormal2 = ImageResolver.ROUTE2_LABEL;
						labelFocused2 = ImageResolver.ROUTE2_LABEL_FOCUSED;
						valueFocused2 = ImageResolver.ROUTE2_VALUE_FOCUSED;
						valueNormal2 = ImageResolver.ROUTE2_VALUE;
						rowWidth2 = ((RoutePlanningSizes) model).rowWidth;
					}
					else {
						labelNormal2 = ImageResolver.ROUTE2_MIDDLE_LABEL;
						labelFocused2 = ImageResolver.ROUTE2_MIDDLE_LABEL_FOCUSED;
						valueFocused2 = ImageResolver.ROUTE2_MIDDLE_VALUE_FOCUSED;
						valueNormal2 = ImageResolver.ROUTE2_MIDDLE_VALUE;
						rowWidth2 = ((RoutePlanningSizes) model).narrowRowWidth;
					}
				}
				else {
					labelNormal2 = ImageResolver.ROUTE2_WIDE_LABEL;
					labelFocused2 = ImageResolver.ROUTE2_WIDE_LABEL_FOCUSED;
					valueFocused2 = ImageResolver.ROUTE2_WIDE_VALUE_FOCUSED;
					valueNormal2 = ImageResolver.ROUTE2_WIDE_VALUE;
					rowWidth2 = ((RoutePlanningSizes) model).rowWidth;
				}
				ToggleWidget item2 = new ToggleWidget(0, true, 3);
				AlignedLabel ic2Address = UiFactory.createLabel(108, routeDurations[1]);
				ic2Address.getTheme().put(-10000000, rowWidth2);
				ic2Address.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeLabelHeight);
				ic2Address.getTheme().put(-10000006, labelFocused2);
				ic2Address.setAlignment(1);
				ic2Address.setFont(labelFont);
				ic2Address.setPadding(padding0, padding0);
				ic2Address.setBounds(0, labelTopPadding, 0, 0);
				ic2Address.setActionListener(this);
				item2.addChild(ic2Address);
				tmpStr = routeTimes[1];
				AlignedLabel ic2Time = UiFactory.createLabel(110, tmpStr);
				ic2Time.getTheme().put(-10000000, rowWidth2);
				ic2Time.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeValueHeight);
				ic2Time.setAlignment(3);
				if (selectedRoute == 1) {
					if (routeDurations.length >= 3 && tmpStr.length() > 6) {
						ic2Time.setFont(mediumFont);
					}
					else {
						ic2Time.setFont(largeFont);
					}
					ic2Time.setPadding(padding0, padding0);
					ic2Time.getTheme().put(-10000007, valueFocused2);
					ic2Address.getTheme().put(-10000007, labelFocused2);
				}
				else {
					ic2Time.setFont(smallFont);
					ic2Time.setPadding(padding8, padding8);
					ic2Time.getTheme().put(-10000007, valueNormal2);
					ic2Address.getTheme().put(-10000007, labelNormal2);
				}
				ic2Time.setBounds(0, 0, 0, valueBottomPadding);
				ic2Time.setPeerVisible(true);
				ic2Time.getTheme().put(-10000006, valueFocused2);
				ic2Time.setActionListener(this);
				item2.addChild(ic2Time);
				timePanel.addChild(item2);
			}

			// The third row needs both arrays to hold at least three entries. Its ids, 111 and
			// 113, map to index 2 in onCommand. A fourth entry in either array is never shown.
			if (routeDurations.length > 2 && routeTimes.length > 2) {
				// Third entry for routes
				EventHandler2 valueFocused3;
				EventHandler2 labelNormal3;
				EventHandler2 rowWidth3;
				EventHandler2 valueNormal3;
				EventHandler2 labelFocused3;
				// With getScreenWidth() 1 the third row uses the narrow width. Otherwise it uses
				// rowWidth, even though the first row of a three-route list chose narrowRowWidth
				// above.
				if (dpadStyle == 1) {
					rowWidth3 = ((RoutePlanningSizes) model).narrowRowWidth;
					labelNormal3 = ImageResolver.ROUTE3_LABEL;
					labelFocused3 = ImageResolver.ROUTE3_LABEL_FOCUSED;
					valueFocused3 = ImageResolver.ROUTE3_VALUE_FOCUSED;
					valueNormal3 = ImageResolver.ROUTE3_VALUE;
				}
				else {
					rowWidth3 = ((RoutePlanningSizes) model).rowWidth;
					labelNormal3 = ImageResolver.ROUTE3_WIDE_LABEL;
					labelFocused3 = ImageResolver.ROUTE3_WIDE_LABEL_FOCUSED;
					valueFocused3 = ImageResolver.ROUTE3_WIDE_VALUE_FOCUSED;
					valueNormal3 = ImageResolver.ROUTE3_WIDE_VALUE;
				}
				ToggleWidget item3 = new ToggleWidget(0, true, 3);
				AlignedLabel ic3Address = UiFactory.createLabel(111, routeDurations[2]);
				ic3Address.getTheme().put(-10000000, rowWidth3);
				ic3Address.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeLabelHeight);
				ic3Address.getTheme().put(-10000006, labelFocused3);
				ic3Address.setAlignment(1);
				ic3Address.setFont(labelFont);
				ic3Address.setPadding(padding0, padding0);
				ic3Address.setBounds(0, labelTopPadding, 0, 0);
				ic3Address.setActionListener(this);
				item3.addChild(ic3Address);
				tmpStr = routeTimes[2];
				AlignedLabel ic3Time = UiFactory.createLabel(113, tmpStr);
				ic3Time.getTheme().put(-10000000, rowWidth3);
				ic3Time.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeValueHeight);
				ic3Time.setAlignment(3);
				if (selectedRoute == 2) {
					if (routeDurations.length >= 3 && tmpStr.length() > 6) {
						ic3Time.setFont(mediumFont);
					}
					else {
						ic3Time.setFont(largeFont);
					}
					ic3Time.setPadding(padding0, padding0);
					ic3Time.getTheme().put(-10000007, valueFocused3);
					ic3Address.getTheme().put(-10000007, labelFocused3);
				}
				else {
					ic3Time.setFont(smallFont);
					ic3Time.setPadding(padding8, padding8);
					ic3Time.getTheme().put(-10000007, valueNormal3);
					ic3Address.getTheme().put(-10000007, labelNormal3);
				}
				ic3Time.setBounds(0, 0, 0, valueBottomPadding);
				ic3Time.setPeerVisible(true);
				ic3Time.getTheme().put(-10000006, valueFocused3);
				ic3Time.setActionListener(this);
				item3.addChild(ic3Time);
				timePanel.addChild(item3);
			}
			// Focus starts on the first row. The list and a sliding bar for slot 0 go into the
			// outer container, which takes the same position and width that timePanel has.
			if (dpadStyle == 1) {
				routePanel.getTheme().put(-10000000, ((RoutePlanningSizes) model).mapPanelWidth);
				routePanel.getTheme().put(-10000004, ((RoutePlanningSizes) model).routeListX);
				routePanel.getTheme().put(-10000005, ((RoutePlanningSizes) model).routeListY);
				timePanel.setFocusIndex(0);
				routePanel.addChild(timePanel);
				// the sliding bar is only shown for the DPAD case
				routePanel.addChild(createSlidingBar(routeDurations.length, 0, source[0]));
			}
			else {
				// For any other screen value the list is returned directly, without the outer
				// container and without a sliding bar.
				routePanel = timePanel;
			}
		}
		else {
			// With no row data, a screen value of 2 still gets the empty list with its two sized
			// children. Every other value gets null, and the callers skip adding null.
			routePanel = dpadStyle == 2 ? timePanel : null;
		}

		return routePanel;
	}

	/**
	 * Builds the route list for route type 0 from numeric data. Lengths are formatted with
	 * formatDistance in the unit stored in settings, and times are formatted with formatDuration.
	 * The rows, ids, images, fonts and return rules match the names list, except that the time
	 * labels get side bounds of 10.
	 */
	private Container createRouteTimesPanel() {
		int[] routeDurations = null;
		int[] routeTimes = null;
		String[] source = null;

		// routeDurations holds the ROUTE_LENGTHS_KEY values and feeds the upper distance labels.
		// routeTimes holds the ROUTE_TIMES_KEY values, which are converted to milliseconds below.
		// ROUTE_LABELS_KEY gives the name for the sliding bar.
		Object tmp = mvcContext.getValue(ROUTE_LENGTHS_KEY);
		if (tmp != null) {
			routeDurations = (int[]) tmp;
		}

		tmp = mvcContext.getValue(ROUTE_TIMES_KEY);
		if (tmp != null) {
			routeTimes = (int[]) tmp;
		}

		tmp = mvcContext.getValue(ROUTE_LABELS_KEY);
		if (tmp != null) {
			source = (String[]) tmp;
		}

		Container routePanel = new ToggleWidget(101, true, 3);
		int dpadStyle = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
		int length = ((RoutePlanningSizes) model).routeListBottomPadding.getValue();
		int width = ((RoutePlanningSizes) model).routeListSidePadding.getValue();
		Container timePanel;
		if (dpadStyle == 1) {
			timePanel = new ToggleWidget(101, false, 3);
			timePanel.setBounds(width, 0, width, length);
			timePanel.getTheme().put(-10000009, IconResources.FOCUS_OVERLAY);
		}
		else {
			timePanel = new ToggleWidget(101, true, 17);
			timePanel.setBounds(width, 0, width, length);
			timePanel.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeListHeight);
			timePanel.getTheme().put(-10000011, IconResources.TOUCH_OVERLAY);
			MinSizeWidget upArrow = UiFactory.createEmptyWidget(0);
			int delta2 = ((RoutePlanningSizes) model).mapPanelWidth.getValue() * 23 / 25;
			upArrow.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
					new RouteValueProviderB(this, delta2)));
			upArrow.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0),
					new RouteValueProviderC(this)));
			upArrow.setBgColor(-5197648);
			timePanel.addChild(upArrow);

			MinSizeWidget downArrow = UiFactory.createEmptyWidget(0);
			downArrow.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0),
					new ParamValueProvider2(this, length)));
			timePanel.addChild(downArrow);
		}

		timePanel.getTheme().put(-10000000, ((RoutePlanningSizes) model).mapPanelWidth);
		timePanel.getTheme().put(-10000004, ((RoutePlanningSizes) model).routeListX);
		timePanel.getTheme().put(-10000005, ((RoutePlanningSizes) model).routeListY);
		timePanel.setSpacing(Skin.getInstance().getDimension(11));
		// a tap on a row's labels comes up to the panel, and onCommand selects that row
		timePanel.setFocusListener(this);
		// Rows are built only when both numeric arrays are non-null and non-empty. The label array
		// is read only in the sliding bar branch.
		if (routeDurations != null
				&& routeTimes != null
				&& routeDurations.length > 0
				&& routeTimes.length > 0) {
			// map the seconds to milliseconds
			long[] tmpTime = new long[routeTimes.length];
			for (int i = 0; i < tmpTime.length; i++) {
				// The product is formed in int arithmetic and then widened to long; 754 seconds
				// becomes 754000 milliseconds before it reaches formatDuration.
				tmpTime[i] = routeTimes[i] * 1000;
			}

			FontMetrics labelFont = Skin.getInstance().getImage(31);
			int padding0 = Skin.getInstance().getDimension(0);
			// Route type 0 reads its selection from SELECTED_ROUTE_KEY, the key that
			// getRouteIndexKey returns for that type.
			int selectedRoute = mvcContext.getInt(SELECTED_ROUTE_KEY);
			FontMetrics smallFont = Skin.getInstance().getImage(32);
			FontMetrics largeFont = Skin.getInstance().getImage(33);
			FontMetrics mediumFont = Skin.getInstance().getImage(51);
			int padding8 = Skin.getInstance().getDimension(8);
			int labelTopPadding = ((RoutePlanningSizes) model).routeLabelTopPadding.getValue();
			int valueBottomPadding = ((RoutePlanningSizes) model).routeValueBottomPadding.getValue();
			LocaleFormatter formatter = ResourceManager.getInstance().getConverter();
			// Settings entry 1 supplies the unit argument for every formatDistance call in this
			// method.
			int unit = MiscDao.getInstance().getSettings().getInt(1);
			String tmpStr;

			EventHandler2 rowWidth;
			if (routeDurations.length != 1 && routeDurations.length != 2) {
				rowWidth = ((RoutePlanningSizes) model).narrowRowWidth;
			}
			else {
				rowWidth = ((RoutePlanningSizes) model).rowWidth;
			}

			EventHandler2 valueFocused;
			EventHandler2 labelFocused;
			EventHandler2 valueNormal;
			EventHandler2 labelNormal;
			if (routeDurations.length != 1 && dpadStyle != 2) {
				labelFocused = ImageResolver.ROUTE1_LABEL_FOCUSED;
				labelNormal = ImageResolver.ROUTE1_LABEL;
				valueFocused = ImageResolver.ROUTE1_VALUE_FOCUSED;
				valueNormal = ImageResolver.ROUTE1_VALUE;
			}
			else {
				labelFocused = ImageResolver.ROUTE1_WIDE_LABEL_FOCUSED;
				labelNormal = ImageResolver.ROUTE1_WIDE_LABEL;
				valueFocused = ImageResolver.ROUTE1_WIDE_VALUE_FOCUSED;
				valueNormal = ImageResolver.ROUTE1_WIDE_VALUE;
			}

			ToggleWidget item = new ToggleWidget(0, true, 3);
			AlignedLabel ic1Address = UiFactory.createLabel(105, formatter.formatDistance(
					(long) routeDurations[0], unit));
			ic1Address.getTheme().put(-10000000, rowWidth);
			ic1Address.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeLabelHeight);
			ic1Address.getTheme().put(-10000006, labelFocused);
			ic1Address.setAlignment(1);
			ic1Address.setFont(labelFont);
			ic1Address.setPadding(padding0, padding0);
			ic1Address.setBounds(0, labelTopPadding, 0, 0);
			ic1Address.setActionListener(this);
			item.addChild(ic1Address);

			tmpStr = formatter.formatDuration(tmpTime[0]);
			AlignedLabel ic1Time = UiFactory.createLabel(107, tmpStr);
			ic1Time.getTheme().put(-10000000, rowWidth);
			ic1Time.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeValueHeight);
			ic1Time.setAlignment(3);
			if (selectedRoute == 0) {
				// three routes with a long text get the smaller font
				if (routeDurations.length >= 3 && tmpStr.length() > 6) {
					ic1Time.setFont(mediumFont);
				}
				else {
					ic1Time.setFont(largeFont);
				}
				ic1Time.setPadding(padding0, padding0);
				ic1Time.getTheme().put(-10000007, valueFocused);
				ic1Address.getTheme().put(-10000007, labelFocused);
			}
			else {
				ic1Time.setFont(smallFont);
				ic1Time.setPadding(padding8, padding8);
				ic1Time.getTheme().put(-10000007, valueNormal);
				ic1Address.getTheme().put(-10000007, labelNormal);
			}
			ic1Time.setBounds(10, 0, 10, valueBottomPadding);
			ic1Time.setPeerVisible(true);
			ic1Time.getTheme().put(-10000006, valueFocused);
			ic1Time.setActionListener(this);
			item.addChild(ic1Time);
			timePanel.addChild(item);

			// Second route row, if there is one
			if (routeDurations.length > 1) {
				EventHandler2 valueFocused2;
				EventHandler2 labelNormal2;
				EventHandler2 rowWidth2;
				EventHandler2 valueNormal2;
				EventHandler2 labelFocused2;

				if (dpadStyle == 1) {
					if (routeDurations.length == 2) {
						labelNormal2 = ImageResolver.ROUTE2_LABEL;
						labelFocused2 = ImageResolver.ROUTE2_LABEL_FOCUSED;
						valueFocused2 = ImageResolver.ROUTE2_VALUE_FOCUSED;
						valueNormal2 = ImageResolver.ROUTE2_VALUE;
						rowWidth2 = ((RoutePlanningSizes) model).rowWidth;
					}
					else {
						labelNormal2 = ImageResolver.ROUTE2_MIDDLE_LABEL;
						labelFocused2 = ImageResolver.ROUTE2_MIDDLE_LABEL_FOCUSED;
						valueFocused2 = ImageResolver.ROUTE2_MIDDLE_VALUE_FOCUSED;
						valueNormal2 = ImageResolver.ROUTE2_MIDDLE_VALUE;
						rowWidth2 = ((RoutePlanningSizes) model).narrowRowWidth;
					}
				}
				else {
					labelNormal2 = ImageResolver.ROUTE2_WIDE_LABEL;
					labelFocused2 = ImageResolver.ROUTE2_WIDE_LABEL_FOCUSED;
					valueFocused2 = ImageResolver.ROUTE2_WIDE_VALUE_FOCUSED;
					valueNormal2 = ImageResolver.ROUTE2_WIDE_VALUE;
					rowWidth2 = ((RoutePlanningSizes) model).rowWidth;
				}
				ToggleWidget item2 = new ToggleWidget(0, true, 3);
				AlignedLabel ic2Address = UiFactory.createLabel(108, formatter.formatDistance(
						(long) routeDurations[1], unit));
				ic2Address.getTheme().put(-10000000, rowWidth2);
				ic2Address.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeLabelHeight);
				ic2Address.getTheme().put(-10000006, labelFocused2);
				ic2Address.setAlignment(1);
				ic2Address.setFont(labelFont);
				ic2Address.setPadding(padding0, padding0);
				ic2Address.setBounds(0, labelTopPadding, 0, 0);
				ic2Address.setActionListener(this);
				item2.addChild(ic2Address);
				tmpStr = formatter.formatDuration(tmpTime[1]);
				AlignedLabel ic2Time = UiFactory.createLabel(110, tmpStr);
				ic2Time.getTheme().put(-10000000, rowWidth2);
				ic2Time.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeValueHeight);
				ic2Time.setAlignment(3);
				if (selectedRoute == 1) {
					if (routeDurations.length >= 3 && tmpStr.length() > 6) {
						ic2Time.setFont(mediumFont);
					}
					else {
						ic2Time.setFont(largeFont);
					}
					ic2Time.setPadding(padding0, padding0);
					ic2Time.getTheme().put(-10000007, valueFocused2);
					ic2Address.getTheme().put(-10000007, labelFocused2);
				}
				else {
					ic2Time.setFont(smallFont);
					ic2Time.setPadding(padding8, padding8);
					ic2Time.getTheme().put(-10000007, valueNormal2);
					ic2Address.getTheme().put(-10000007, labelNormal2);
				}
				ic2Time.setBounds(10, 0, 10, valueBottomPadding);
				ic2Time.setPeerVisible(true);
				ic2Time.getTheme().put(-10000006, valueFocused2);
				ic2Time.setActionListener(this);
				item2.addChild(ic2Time);
				timePanel.addChild(item2);
			}

			if (routeDurations.length > 2) {
				// Third entry for routes
				EventHandler2 valueFocused3;
				EventHandler2 labelNormal3;
				EventHandler2 rowWidth3;
				EventHandler2 valueNormal3;
				EventHandler2 labelFocused3;
				if (dpadStyle == 1) {
					rowWidth3 = ((RoutePlanningSizes) model).narrowRowWidth;
					labelNormal3 = ImageResolver.ROUTE3_LABEL;
					labelFocused3 = ImageResolver.ROUTE3_LABEL_FOCUSED;
					valueFocused3 = ImageResolver.ROUTE3_VALUE_FOCUSED;
					valueNormal3 = ImageResolver.ROUTE3_VALUE;
				}
				else {
					rowWidth3 = ((RoutePlanningSizes) model).rowWidth;
					labelNormal3 = ImageResolver.ROUTE3_WIDE_LABEL;
					labelFocused3 = ImageResolver.ROUTE3_WIDE_LABEL_FOCUSED;
					valueFocused3 = ImageResolver.ROUTE3_WIDE_VALUE_FOCUSED;
					valueNormal3 = ImageResolver.ROUTE3_WIDE_VALUE;
				}
				ToggleWidget item3 = new ToggleWidget(0, true, 3);
				AlignedLabel ic3Address = UiFactory.createLabel(111, formatter.formatDistance(
						(long) routeDurations[2], unit));
				ic3Address.getTheme().put(-10000000, rowWidth3);
				ic3Address.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeLabelHeight);
				ic3Address.getTheme().put(-10000006, labelFocused3);
				ic3Address.setAlignment(1);
				ic3Address.setFont(labelFont);
				ic3Address.setPadding(padding0, padding0);
				ic3Address.setBounds(0, labelTopPadding, 0, 0);
				ic3Address.setActionListener(this);
				item3.addChild(ic3Address);
				tmpStr = formatter.formatDuration(tmpTime[2]);
				AlignedLabel ic3Time = UiFactory.createLabel(113, tmpStr);
				ic3Time.getTheme().put(-10000000, rowWidth3);
				ic3Time.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeValueHeight);
				ic3Time.setAlignment(3);
				if (selectedRoute == 2) {
					if (routeDurations.length >= 3 && tmpStr.length() > 6) {
						ic3Time.setFont(mediumFont);
					}
					else {
						ic3Time.setFont(largeFont);
					}
					ic3Time.setPadding(padding0, padding0);
					ic3Time.getTheme().put(-10000007, valueFocused3);
					ic3Address.getTheme().put(-10000007, labelFocused3);
				}
				else {
					ic3Time.setFont(smallFont);
					ic3Time.setPadding(padding8, padding8);
					ic3Time.getTheme().put(-10000007, valueNormal3);
					ic3Address.getTheme().put(-10000007, labelNormal3);
				}
				ic3Time.setBounds(10, 0, 10, valueBottomPadding);
				ic3Time.setPeerVisible(true);
				ic3Time.getTheme().put(-10000006, valueFocused3);
				ic3Time.setActionListener(this);
				item3.addChild(ic3Time);
				timePanel.addChild(item3);
			}
			if (dpadStyle == 1) {
				routePanel.getTheme().put(-10000000, ((RoutePlanningSizes) model).mapPanelWidth);
				routePanel.getTheme().put(-10000004, ((RoutePlanningSizes) model).routeListX);
				routePanel.getTheme().put(-10000005, ((RoutePlanningSizes) model).routeListY);
				timePanel.setFocusIndex(0);
				routePanel.addChild(timePanel);
				// the sliding bar is only shown for the DPAD case
				routePanel.addChild(createSlidingBar(routeDurations.length, 0, source[0]));
			}
			else {
				routePanel = timePanel;
			}
		}
		else {
			routePanel = dpadStyle == 2 ? timePanel : null;
		}

		return routePanel;
	}

	/**
	 * Returns the context key that holds the selected row for the current route type:
	 * SELECTED_ROUTE_KEY for type 0 and SELECTED_BUS_KEY for any other value. onCommand reads and
	 * writes the selection through it.
	 */
	private Integer getRouteIndexKey() {
		return mvcContext.getInt(ROUTE_TYPE_KEY) == 0 ? SELECTED_ROUTE_KEY : SELECTED_BUS_KEY;
	}

	/**
	 * Creates sliding bar 140 with the number of slots, the selected slot and the name to show.
	 * The two list builders call it with slot 0 and the first name. refreshRouteStyles calls it
	 * with the current index when it replaces the bar.
	 */
	CitizenSlidingBar createSlidingBar(int slots, int selected, String name) {
		// Create panning/sliding bar for DPAD case;
		CitizenSlidingBar csb = new CitizenSlidingBar(140, name, slots, selected, 5000L);
		csb.getTheme().put(-10000000, ((RoutePlanningSizes) model).slidingBarWidth);
		csb.getTheme().put(-10000001, ((RoutePlanningSizes) model).slidingBarHeight);
		csb.setAlignment(4);
		csb.setFont(Skin.getInstance().getImage(1014));
		int padding1 = Skin.getInstance().getDimension(0);
		csb.setPadding(padding1, padding1);
		csb.setAnimated(true);
		return csb;
	}

	/**
	 * Builds one line of text for an address. It starts with the trimmed label, or with the POI
	 * detail's name when there is no label. Then it adds the first address line unless that line
	 * is empty or matches the name. When b is true it also adds the converter's formatted address
	 * line. A null address gives an empty string. Parts are joined with ", ".
	 */
	private String formatAddress(Address a, boolean b) {
		StringBuffer sb = new StringBuffer();
		if (a != null) {
			ParsedAddress pa = a.getComponents();
			// Source type 6 is the same marker that isCurrentLocation tests. Such an address is
			// shown only as getNoneLabel(), with no label and no lines.
			if (pa.getSourceType() == 6) {
				return getNoneLabel();
			}
			String poiName = null;
			String name = a.getLabel();
			if (name != null
					&& name.trim().length() > 0) {
				poiName = name.trim();
				sb.append(poiName);
			}
			// The POI fallback also replaces pa with the POI detail's address, so the lines below
			// then come from the POI, not from the outer address components.
			if (poiName == null && a.getPoi() != null
					&& a.getPoi().getDetail() != null) {
				pa = a.getPoi().getDetail().getAddress();
				String placeName = a.getPoi().getDetail().getName();
				if (placeName != null
						&& placeName.trim().length() > 0) {
					poiName = placeName.trim();
					sb.append(poiName);
				}
			}
			if (pa != null) {
				String line2 = null;
				if (pa != null) {
					if (pa.getSourceType() == 6) {
						line2 = getNoneLabel();
					}
					else {
						line2 = pa.getFirstLine();
					}
				}
				else {
					line2 = "";
				}
				line2 = line2.trim();
				// The check ignores case, so a label "Gym" with a first line "gym" gives just
				// "Gym". A first line "North gate" would give "Gym, North gate".
				if (line2 != null
						&& (line2.trim().length() > 0
								&& !line2.equalsIgnoreCase(poiName))) {
					if (sb.length() > 0) {
						sb.append(", ").append(line2);
					}
					else {
						sb.append(line2);
					}
				}
				// b is true when the start and end texts are built for the detail page, and false
				// in the compact summary panel. There the extra formatted line is left out to keep
				// each row short.
				line2 = ResourceManager.getInstance().getConverter().formatAddressLine(pa);
				if (line2 != null && line2.trim().length() > 0 && b) {
					if (sb.length() > 0) {
						sb.append(", ").append(line2);
					}
					else {
						sb.append(line2);
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Reports whether the start endpoint (b true, mvcId24) or the end endpoint (b false, mvcId25)
	 * has address components of source type 6. It returns false when the value is missing or has
	 * no components.
	 */
	boolean isCurrentLocation(boolean b) {
		Address a;
		if (b) {
			a = (Address) mvcContext.getValue(mvcId24);
		}
		else {
			a = (Address) mvcContext.getValue(mvcId25);
		}
		ParsedAddress pa = a == null ? null : a.getComponents();
		return pa != null && pa.getSourceType() == 6;
	}

	// Builds the summary of the route preference and, when requested, its selected options
	private String buildPreferenceSummary(boolean listLabels, boolean withOptions) {
		// Callers pass (true, true) and (false, true) for the drive options item, (false, false)
		// for the transit item, and (true, false) when that item is refreshed. With withOptions
		// false, pref stays null, so the result is only the label of preference 110.
		StringBuffer summary = new StringBuffer();
		MiscSettings p = MiscDao.getInstance().getSettings();
		PreferenceValue pref = null;
		PreferenceValue driving;
		// With withOptions the text is preference 0 plus its options from preference 15; without it, only
		// preference 110 and no options.
		if (withOptions) {
			driving = p.getPreference(0);
			pref = p.getPreference(15);
		}
		else {
			driving = p.getPreference(110);
		}
		if (driving != null) {
			summary.append(getPreferenceLabel(driving));
		}
		// Options are added only when preference 15 exists and is not at its default in the
		// settings. A default value gives just the mode label.
		if (pref != null && !p.isDefault(15)) {
			// When the mode preference has count 7, appending the empty string leaves the summary
			// unchanged, so no options follow the label at all.
			if (driving != null && driving.count == 7) {
				summary.append("");
			} else {
				// Example with listLabels true: values {"A", "B"} and selections {true, false,
				// true} give ", A" after the label. Index 2 is selected, but it has no label and
				// is skipped.
				String[] prefvalues = pref.values;
				boolean[] selections = getSelectedFlags(pref);
				// With listLabels, each selected option's label follows ", ", but only for indices within
				// the label array. Without listLabels, plusText is appended once if any option is selected.
				for (int i = 0; i < selections.length; i++) {
					if (listLabels) {
						if (prefvalues != null && i < prefvalues.length
								&& selections[i]) {
							summary.append(", ").append(prefvalues[i]);
						}
					} else if (selections[i]) {
						summary.append(plusText);
						break;
					}
				}
			}
		}
		return summary.toString();
	}

	/**
	 * Builds the tab bar for the timer menu and the detail pages. It uses altTabWidth for the tabs
	 * and widthWidget for the panel. Both tabs get icon mode 3 from the start, and no touch
	 * overlay is added whatever getScreenWidth() returns. The active and inactive tab rules and
	 * their commands match createRouteOptionsPanel.
	 */
	private Container createRouteOptionsPanelAlt() {
		ToggleWidget ww = new ToggleWidget(132, false);
		ZoomWidget zw = new ZoomWidget(0);
		int padding1 = Skin.getInstance().getDimension(0);
		int padding2 = Skin.getInstance().getDimension(20);
		int separator = ((RoutePlanningSizes) model).iconGap.getValue();
		int s = ((RoutePlanningSizes) model).tabHeight.getValue() / 9;

		String title = ResourceManager.getInstance().getStringSource().getString(30135, "nav");
		IconTextWidget cw = new IconTextWidget(133, title);
		cw.getTheme().put(-10000006, ImageResolver.TAB_ACTIVE);
		cw.getTheme().put(-10000000, ((RoutePlanningSizes) model).altTabWidth);
		cw.getTheme().put(-10000001, ((RoutePlanningSizes) model).tabHeight);
		cw.setPadding(padding2, padding1);
		cw.setIcons(IconResources.TAB1_ICON.getImage(), IconResources.TAB1_ICON_FOCUSED.getImage(), 3);
		cw.setFont(Skin.getInstance().getImage(1018));
		cw.setGap(separator);
		cw.setActionListener(this);
		cw.setBounds(-1, s, -1, -1);

		title = ResourceManager.getInstance().getStringSource().getString(30136, "nav");
		IconTextWidget ctw = new IconTextWidget(134, title);
		ctw.getTheme().put(-10000006, ImageResolver.TAB_ACTIVE);
		ctw.getTheme().put(-10000000, ((RoutePlanningSizes) model).altTabWidth);
		ctw.getTheme().put(-10000001, ((RoutePlanningSizes) model).tabHeight);
		ctw.setPadding(padding2, padding1);
		ctw.setIcons(IconResources.TAB2_ICON.getImage(), IconResources.TAB2_ICON_FOCUSED.getImage(), 3);
		ctw.setFont(Skin.getInstance().getImage(1018));
		ctw.setGap(separator);
		ctw.setActionListener(this);
		ctw.setBounds(-1, s, -1, -1);

		if (mvcContext.getInt(ROUTE_TYPE_KEY) == 0) {
			ctw.getTheme().put(-10000007, ImageResolver.TAB_INACTIVE);
			ctw.getTheme().put(-10000009, IconResources.FOCUS_OVERLAY);
			cw.getTheme().put(-10000007, ImageResolver.TAB_ACTIVE);
			cw.setBounds(padding2, -1, padding2, -1);
			cw.setIcons(IconResources.TAB1_ICON.getImage(), IconResources.TAB1_ICON.getImage(), 3);
			cw.getTheme().remove(-10000009);
			Menu2 pb = UiFactory.newCommandList();
			pb.addItem("", 1025013);
			ctw.setPeerVisible(true);
			ctw.setMenu(pb, 1);
		}
		else {
			cw.getTheme().put(-10000007, ImageResolver.TAB_INACTIVE);
			cw.getTheme().put(-10000009, IconResources.FOCUS_OVERLAY);
			ctw.getTheme().put(-10000007, ImageResolver.TAB_ACTIVE);
			ctw.setBounds(padding2, -1, padding2, -1);
			ctw.setIcons(IconResources.TAB2_ICON.getImage(), IconResources.TAB2_ICON.getImage(), 3);
			ctw.getTheme().remove(-10000009);
			Menu2 pb = UiFactory.newCommandList();
			pb.addItem("", 1025012);
			cw.setPeerVisible(true);
			cw.setMenu(pb, 1);
		}

		zw.getTheme().put(-10000004, ((RoutePlanningSizes) model).optionsPanelX);
		zw.getTheme().put(-10000005, ((RoutePlanningSizes) model).optionsPanelY);
		zw.getTheme().put(-10000000, ((RoutePlanningSizes) model).widthWidget);
		zw.getTheme().put(-10000001, ((RoutePlanningSizes) model).optionsPanelHeight);
		zw.getTheme().put(-10000006, ImageResolver.OPTIONS_PANEL);
		zw.getTheme().put(-10000007, ImageResolver.OPTIONS_PANEL);
		zw.getTheme().put(-10000009, IconResources.FOCUS_OVERLAY);

		ww.getTheme().put(1200001, new CountProvider(33));
		ww.getTheme().put(-10000001, ((RoutePlanningSizes) model).tabHeight);
		ww.addChild(cw);

		// The spacer width works as in the map tab bar, but it is based on altTabWidth; 180 gives
		// 18.
		int delta = ((RoutePlanningSizes) model).altTabWidth.getValue() / 10;
		MinSizeWidget sw = UiFactory.createEmptyWidget(0);
		sw.getTheme().put(-10000000,
				new EventHandler2(BoxingCache.valueOf(0),
						new ParamValueProvider3(this, delta)));
		ww.addChild(sw);
		ww.addChild(ctw);
		zw.addChild(ww);
		return zw;
	}

	/**
	 * Turns a tap on a route row into a selection change. Ids 105/107, 108/110 and 111/113 map to
	 * rows 0, 1 and 2. Tapping the row that is already selected changes nothing and returns -1. A
	 * different row stores the new index under getRouteIndexKey(), sets ROUTE_DIRTY_KEY and
	 * returns 1025003 as the next state.
	 */
	@Override
	protected final int onCommand(int command, CoreMessage message) {
		int nextState = -1;

		switch (message.type) {
		case 3:
			// Any type-3 event while the hint countdown is visible calls stopCountdown on it first,
			// before the tap itself is examined.
			if (mvcContext.currentState == 24020
					&& routeWidget != null && routeWidget.isShowing()) {
				routeWidget.stopCountdown();
			}
			if (message.source != null
					&& message.pointerEvent.action == 1) {
				switch (message.source.getType()) {
				case 105:
				case 107:
					// Example: the selected index is 1 and a tap comes on id 108, so nothing is
					// stored and nextState stays -1. A tap on id 111 stores 2 and returns 1025003.
					if (mvcContext.getInt(getRouteIndexKey()) != 0) {
						mvcContext.putBoolean(ROUTE_DIRTY_KEY, true);
						mvcContext.putInt(getRouteIndexKey(), 0);
						nextState = 1025003;
					}
					break;
				case 108:
				case 110:
					if (mvcContext.getInt(getRouteIndexKey()) != 1) {
						mvcContext.putBoolean(ROUTE_DIRTY_KEY, true);
						mvcContext.putInt(getRouteIndexKey(), 1);
						nextState = 1025003;
					}
					break;
				case 111:
				case 113:
					if (mvcContext.getInt(getRouteIndexKey()) != 2) {
						mvcContext.putBoolean(ROUTE_DIRTY_KEY, true);
						mvcContext.putInt(getRouteIndexKey(), 2);
						nextState = 1025003;
					}
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		return nextState;
	}

	/**
	 * Builds the two transient views this screen owns and hands every other state to the
	 * superclass.
	 */
	@Override
	protected final ContainerWidget showTransientView(int state) {
		ContainerWidget result;
		switch (state) {
		// A two-button dialog. A message panel holds a title text, a heading and a body string,
		// with spacers of dialogSpacerHeight between them. Below it a button panel holds the first
		// button (string 30147, command 1001036), a gap of dialogButtonGap, and the second button
		// (string 30148, command 1001002).
		case -2147459624: {
			// Create a generic menu container.
			result = UiFactory.createPanel(state);
			// Init container's child widgets
			ToggleWidget mfrWidget = UiFactory.createWidgetSimple(-1, true);
			ToggleWidget mtypeWidget = UiFactory.createWidget(-1, true, 3);
			ToggleWidget imageWidget = UiFactory.createWidget(-1, true, 3);
			ToggleWidget yesOrNoWidget = UiFactory.createWidget(-1, true, 3);
			ToggleWidget optionsWidget = UiFactory.createWidget(-1, false, 3);

			// Init and associate resources
			mtypeWidget.getTheme().put(-10000006, ImageResolver.DIALOG_MESSAGE_PANEL);
			mtypeWidget.getTheme().put(-10000007, ImageResolver.DIALOG_MESSAGE_PANEL);
			optionsWidget.getTheme().put(-10000007, ImageResolver.DIALOG_BUTTON_PANEL);
			optionsWidget.getTheme().put(-10000006, ImageResolver.DIALOG_BUTTON_PANEL);
			optionsWidget.getTheme().put(-10000001, ((RoutePlanningSizes) model).dialogButtonPanelHeight);
			mfrWidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogWidth);
			mtypeWidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogWidth);
			imageWidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogWidth);
			yesOrNoWidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogWidth);
			optionsWidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogWidth);

			// Hierarchy
			mtypeWidget.addChild(imageWidget);
			mtypeWidget.addChild(yesOrNoWidget);
			mfrWidget.addChild(mtypeWidget);
			mfrWidget.addChild(optionsWidget);
			// mfrWidget is the dialog's only child and stacks the message panel above the button
			// panel. The message panel holds imageWidget (spacer, title, spacer) and then
			// yesOrNoWidget (heading, spacer, body, spacer).
			result.setChild(mfrWidget);

			MinSizeWidget spacerback = UiFactory.createEmptyWidget(0);
			spacerback.getTheme().put(-10000001, ((RoutePlanningSizes) model).dialogSpacerHeight);
			imageWidget.addChild(spacerback);

			RichTextWidget mfr = UiFactory.getInstance().createNamedWidget(-1,
					ResourceManager.getInstance().getStringSource().getString(30149, "nav"));
			mfr.setBounds(0, 0, 0, 0);
			mfr.setAlignment((byte) 1);
			mfr.setFont(Skin.getInstance().getImage(1024));
			imageWidget.addChild(mfr);

			MinSizeWidget spacerback1 = UiFactory.createEmptyWidget(0);
			spacerback1.getTheme().put(-10000001, ((RoutePlanningSizes) model).dialogSpacerHeight);
			imageWidget.addChild(spacerback1);

			RichTextWidget routeType = UiFactory.getInstance().createNamedWidget(-1,
					ResourceManager.getInstance().getStringSource().getString(30150, "nav"));
			routeType.setBounds(0, 0, 0, 0);
			routeType.setAlignment((byte) 1);
			routeType.setFont(Skin.getInstance().getImage(1003));
			routeType.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogWidth);
			yesOrNoWidget.addChild(routeType);

			MinSizeWidget spacerback2 = UiFactory.createEmptyWidget(0);
			spacerback2.getTheme().put(-10000001, ((RoutePlanningSizes) model).dialogSpacerHeight);
			yesOrNoWidget.addChild(spacerback2);

			RichTextWidget routeTypeContent = UiFactory.getInstance().createNamedWidget(-1,
					ResourceManager.getInstance().getStringSource().getString(30151, "nav"));
			routeTypeContent.setBounds(0, 0, 0, 0);
			routeTypeContent.setFont(Skin.getInstance().getImage(8));
			routeTypeContent.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogImageWidth);
			yesOrNoWidget.addChild(routeTypeContent);

			MinSizeWidget spacerback3 = UiFactory.createEmptyWidget(0);
			spacerback3.getTheme().put(-10000001, ((RoutePlanningSizes) model).dialogSpacerHeight);
			yesOrNoWidget.addChild(spacerback3);

			String menuYes = ResourceManager.getInstance().getStringSource().getString(30147, "nav");
			IconLabel menuYesWidget = UiFactory.getInstance().createTextEntry(0, menuYes);
			menuYesWidget.setFont(Skin.getInstance().getImage(1002));
			menuYesWidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogButtonWidth);
			// Each button carries exactly one command in its menu, and this view is set as its
			// action listener, so a press is reported back here.
			Menu2 menu = UiFactory.newCommandList();
			menu.addItem("", 1001036);
			menuYesWidget.setMenu(menu, 1);
			menuYesWidget.setActionListener(this);

			String menuNo = ResourceManager.getInstance().getStringSource().getString(30148, "nav");
			IconLabel menuNoWidget = UiFactory.getInstance().createTextEntry(0, menuNo);
			menuNoWidget.setFont(Skin.getInstance().getImage(1002));
			menuNoWidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogButtonWidth);
			Menu2 menu1 = UiFactory.newCommandList();
			menu1.addItem("", 1001002);
			menuNoWidget.setMenu(menu1, 1);
			menuNoWidget.setActionListener(this);

			MinSizeWidget buttonGap = UiFactory.createEmptyWidget(0);
			buttonGap.getTheme().put(-10000000, ((RoutePlanningSizes) model).dialogButtonGap);

			optionsWidget.addChild(menuYesWidget);
			optionsWidget.addChild(buttonGap);
			optionsWidget.addChild(menuNoWidget);
			break;
		}
		// A message box whose text is read from the context under alertMessageKey. Its single menu
		// item uses string 5001 from the common bundle and command 1001001.
		case -2147459622: {
			String addressTitle = mvcContext.getString(alertMessageKey);
			Menu2 menu = UiFactory.newCommandList();
			menu.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"),
					1001001);
			LongPressWidget addressDialog = UiFactory.getInstance().createCommandMenu(state,
					addressTitle, menu);
			result = addressDialog;
			addressDialog.setActionListener(this);
			break;
		}
		default:
			result = super.showTransientView(state);
			break;
		}
		return result;
	}

	/**
	 * After the superclass lays out the widget, the panel for states 24002, 24020 and 24021 is
	 * built again, so those pages are recreated on every layout pass. Other states keep what the
	 * superclass produced.
	 */
	@Override
	public final void onLayout(Widget widget, int l, int t, int r, int b) {
		super.onLayout(widget, l, t, r, b);

		int state = mvcContext.currentState;
		if (state == 24002
				|| state == 24021
				|| state == 24020) {
			createPanel(mvcContext.currentState);
		}
	}

	/**
	 * Services 1 and 2 both start the map through initMapView. Any other service value does
	 * nothing. Every call in this class passes 1.
	 */
	@Override
	public final void showMapPage(CitizenMapController map, int service) {
		switch (service) {
		case 1:
			initMapView(map);
			break;
		case 2:
			initMapView(map);
			break;
		default:
			break;
		}
	}

	@Override
	public final void addItemWithOptions(CitizenMapController citizenMapController, CoreMessage message) {
		// The hint countdown gets stopCountdown before the event reaches the map logic in the
		// superclass.
		if (mvcContext.currentState == 24020
				&& routeWidget != null && routeWidget.isShowing()) {
			routeWidget.stopCountdown();
		}
		super.addItemWithOptions(citizenMapController, message);
	}

	/**
	 * Updates context and settings for commands before the model is prepared. It returns true in
	 * every case. 1025012 and 1025013 switch the route type only when it differs. Each switch also
	 * sets ROUTE_MODIFIED_KEY and writes the new type to settings key 1035.
	 */
	@Override
	protected final boolean canPrepareModel(int state, int command) {
		boolean isOk = true;
		switch (state) {
		case 24002:
		case 24020:
		case 24021: {
			int routeType = mvcContext.getInt(ROUTE_TYPE_KEY);
			// The break after a type switch skips the check for 1025006 below, which cannot match
			// the same command anyway.
			if (command == 1025012 && routeType != 0) {
				mvcContext.putInt(ROUTE_TYPE_KEY, 0);
				mvcContext.putBoolean(ROUTE_MODIFIED_KEY, true);
				MiscDao.getInstance().getSettings().putInt(1035, 0);
				break;
			}
			if (command == 1025013 && routeType != 1) {
				mvcContext.putInt(ROUTE_TYPE_KEY, 1);
				mvcContext.putBoolean(ROUTE_MODIFIED_KEY, true);
				MiscDao.getInstance().getSettings().putInt(1035, 1);
				break;
			}
			// 1025006 is the command of the route button in the summary panel; here it only raises
			// ROUTE_RESET_KEY.
			if (command == 1025006) {
				mvcContext.putBoolean(ROUTE_RESET_KEY, true);
			}
			break;
		}
		case 24018:
		case 24019: {
			// On the detail pages, 1025008 comes from the start item and sets ROUTE_OPTION_KEY to
			// true, and 1025009 comes from the end item and sets it to false. 1025014 comes from
			// the swap button.
			if (command == 1025008) {
				mvcContext.putBoolean(ROUTE_OPTION_KEY, true);
			}
			else if (command == 1025009) {
				mvcContext.putBoolean(ROUTE_OPTION_KEY, false);
			}
			else if (command == 1025014) {
				// Both endpoints are read before either is written, so the swap works even when
				// one of them is null; a start A and end null become start null and end A.
				Address a1 = (Address) mvcContext.getValue(mvcId24);
				Address a2 = (Address) mvcContext.getValue(mvcId25);
				mvcContext.putValue(mvcId24, a2);
				mvcContext.putValue(mvcId25, a1);
			}
			// After any of the commands above, the route-type switch checks still run, so a single
			// command never does both jobs.
			int routeType = mvcContext.getInt(ROUTE_TYPE_KEY);
			if (command == 1025012 && routeType != 0) {
				mvcContext.putInt(ROUTE_TYPE_KEY, 0);
				mvcContext.putBoolean(ROUTE_MODIFIED_KEY, true);
				MiscDao.getInstance().getSettings().putInt(1035, 0);
				break;
			}
			if (command == 1025013 && routeType != 1) {
				mvcContext.putInt(ROUTE_TYPE_KEY, 1);
				mvcContext.putBoolean(ROUTE_MODIFIED_KEY, true);
				MiscDao.getInstance().getSettings().putInt(1035, 1);
			}
			break;
		}
		default:
			break;
		}
		return isOk;
	}

	/**
	 * Handles an event for the given state. 24002 rebuilds its page. 24018 and 24019 clear route
	 * annotations from the map and refresh the summary texts. 24020 and 24021 restyle the existing
	 * rows when ROUTE_DIRTY_KEY is set, and rebuild otherwise. Any other state returns false, so
	 * it is left unhandled.
	 */
	@Override
	protected final boolean handleEvent(int state, CommandSet cmdSet) {
		boolean r;
		switch (state) {
		case 24002: {
			createPanel(state);
			r = true;
			break;
		}
		case 24018:
			CitizenMapController.getInstance().clearRouteAnnotations();
			r = updateSummaryWidgets(cmdSet);
			break;
		case 24019:
			CitizenMapController.getInstance().clearRouteAnnotations();
			r = updateSummaryWidgets(cmdSet);
			break;
		case 24020:
			if (mvcContext.getBooleanValue(ROUTE_DIRTY_KEY)) {
				refreshRouteStyles();
			} else {
				createPanel(state);
			}
			r = true;
			break;
		case 24021:
			if (mvcContext.getBooleanValue(ROUTE_DIRTY_KEY)) {
				refreshRouteStyles();
			} else {
				createPanel(state);
			}
			r = true;
			break;
		default:
			r = false;
			break;
		}
		return r;
	}

	/**
	 * Refreshes the secondary text of each detail item that the command set holds. Ids 125 and 126
	 * are the endpoints. 127 and 128 exist only for route type 0, 141 only with extended region
	 * data, and 138 only for other route types. Missing ids are skipped, and the method always
	 * returns true.
	 */
	@Override
	protected final boolean updateSummaryWidgets(CommandSet cmdSet) {
		AddressListItem2 start = (AddressListItem2) cmdSet.findWidget(125);
		AddressListItem2 end = (AddressListItem2) cmdSet.findWidget(126);
		AddressListItem2 options = (AddressListItem2) cmdSet.findWidget(127);
		AddressListItem2 preference = (AddressListItem2) cmdSet.findWidget(128);
		AddressListItem2 preferenceOnly = (AddressListItem2) cmdSet.findWidget(138);
		AddressListItem2 vehicle = (AddressListItem2) cmdSet.findWidget(141);
		if (start != null) {
			start.setSecondaryText(getStartAddressText());
			start.requestRedraw();
		}
		if (end != null) {
			end.setSecondaryText(getEndAddressText());
			end.requestRedraw();
		}
		if (options != null) {
			options.setSecondaryText(buildPreferenceSummary(true, true));
			options.requestRedraw();
		}
		if (preferenceOnly != null) {
			preferenceOnly.setSecondaryText(buildPreferenceSummary(true, false));
			preferenceOnly.requestRedraw();
		}
		if (preference != null) {
			preference.setSecondaryText(getRoutePrefText());
			preference.requestRedraw();
		}
		if (vehicle != null) {
			vehicle.setSecondaryText(getOptionText());
			vehicle.requestRedraw();
		}
		return true;
	}

	@Override
	protected final boolean onMessage(CoreMessage event) {
		// In the two map states, a tap on any route row schedules a RouteSelectionUpdater on
		// the UI thread. The event is always passed on to the superclass afterwards.
		switch (mvcContext.currentState) {
		case 24020:
		case 24021:
			if (event.type == 3
					&& event.source != null) {
				// This check uses the holder value of the event, while onCommand checks the
				// pointer action. The two paths react to different fields of the same tap.
				IntHolder payload = event.holder;
				if (payload != null
						&& payload.value == 1) {
					switch (event.source.getType()) {
					case 105:
					case 107:
					case 108:
					case 110:
					case 111:
					case 113:
						((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new RouteSelectionUpdater(
								this));
						break;
					default:
						break;
					}
				}
			}
			break;
		default:
			break;
		}
		return super.onMessage(event);
	}

	/**
	 * Builds the command set for a state. The map states 24020 and 24021 add their tab bar,
	 * summary, route list and title to the shared map controller, and return only the menu view.
	 * Any state without a case returns null.
	 */
	@Override
	protected final CommandSet createPanel(int state) {
		CommandSet panel;
		switch (state) {
		// A timer menu whose total timer holds the alternate tab bar and nothing else.
		case -2147459626: {
			TimerPanel timerPanel = UiFactory.createMenu(-2147459626, true);
			panel = timerPanel;
			timerPanel.getTotalTimer().addChild(createRouteOptionsPanelAlt());
			break;
		}
		case 24002:
			panel = createRouteOptions(24002);
			break;
		case 24018:
			// Only the first detail state calls AppDispatcher.enter_route_setting before it builds
			// the page; 24019 builds the same page without that call.
			AppDispatcher.enter_route_setting();
			panel = createRouteDetailPage(24018);
			break;
		case 24019:
			panel = createRouteDetailPage(24019);
			break;
		case 24020: {
			panel = UiFactory.getInstance().createMenuView(24020);
			CitizenMapController page = CitizenMapController.getInstance();
			page.setViewport((MapController) this);
			page.addWidget(createRouteOptionsPanel());
			page.addWidget(createRouteSummaryPanel());
			Container routePanel;
			// The list builder follows ROUTE_TYPE_KEY, not the state number, so the map page shows
			// whichever list matches the current route type.
			if (mvcContext.getInt(ROUTE_TYPE_KEY) == 0) {
				routePanel = createRouteTimesPanel();
			}
			else {
				routePanel = createRouteNamesPanel();
			}
			if (routePanel != null) {
				page.addWidget(routePanel);
			}
			// getTitleText returns null once routes exist, so the title label is added and starts
			// refreshing only while there are no routes.
			Widget titleLabel = createTitleLabel();
			if (titleLabel != null) {
				page.addWidget(titleLabel);
				activateRefresh(titleLabel);
			}
			// The flag set here makes the next initMapView clear overlay annotations before it
			// posts the display task.
			mvcContext.putBoolean(MAP_PENDING_KEY, true);
			// When routes are already in the context, the rows are restyled and the action panels
			// are built. refreshRouteStyles itself calls showMapPage in that case, so the map is
			// not started twice.
			if (mvcContext.getValue(ROUTES_KEY) != null) {
				refreshRouteStyles();
				updateRouteList();
				break;
			}
			showMapPage(page, 1);
			break;
		}
		case 24021: {
			panel = UiFactory.getInstance().createMenuView(24021);
			CitizenMapController page = CitizenMapController.getInstance();
			page.setViewport((MapController) this);
			page.addWidget(createRouteOptionsPanel());
			page.addWidget(createRouteSummaryPanel());
			Container routePanel;
			if (mvcContext.getInt(ROUTE_TYPE_KEY) == 0) {
				routePanel = createRouteTimesPanel();
			}
			else {
				routePanel = createRouteNamesPanel();
			}
			if (routePanel != null) {
				page.addWidget(routePanel);
			}
			Widget titleLabel = createTitleLabel();
			if (titleLabel != null) {
				page.addWidget(titleLabel);
				activateRefresh(titleLabel);
			}
			mvcContext.putBoolean(MAP_PENDING_KEY, true);
			// The bus variant decides the same thing from BUS_ROUTES_KEY.
			if (mvcContext.getValue(BUS_ROUTES_KEY) != null) {
				refreshRouteStyles();
				updateRouteList();
				break;
			}
			showMapPage(page, 1);
			break;
		}
		default:
			panel = null;
			break;
		}
		return panel;
	}

	/**
	 * Starts the map display. A pending flag clears old overlay annotations first. Navigation mode
	 * is switched off, and a RouteDisplayTask is posted to the page together with the flag, so it
	 * runs after this call returns.
	 */
	@Override
	protected final void initMapView(CitizenMapController page) {
		boolean dirty = mvcContext.getBooleanValue(MAP_PENDING_KEY);
		if (dirty) {
			CitizenMapController.getInstance().clearOverlayAnnotations();
		}
		CitizenMapController.getInstance().setNavigating(false);
		page.post(new RouteDisplayTask(this, page, dirty));
		if (CitizenMapController.getInstance().isPaused()) {
			CitizenMapController.getInstance().pause();
		}
	}

	/**
	 * Builds page 24002, the state before any routes are shown. It places the same widgets as the
	 * map states. It also refreshes the map overlays first and always starts the map, without
	 * checking for existing routes.
	 */
	@Override
	protected final CommandSet createRouteOptions(int state) {
		TimerPanel result = UiFactory.getInstance().createMenuView(24002);
		CitizenMapController page = CitizenMapController.getInstance();
		page.setViewport((MapController) this);
		page.refreshOverlays();
		page.addWidget(createRouteOptionsPanel());
		page.addWidget(createRouteSummaryPanel());
		Container routePanel;
		if (mvcContext.getInt(ROUTE_TYPE_KEY) == 0) {
			routePanel = createRouteTimesPanel();
		}
		else {
			routePanel = createRouteNamesPanel();
		}
		if (routePanel != null) {
			page.addWidget(routePanel);
		}
		Widget titleLabel = createTitleLabel();
		if (titleLabel != null) {
			page.addWidget(titleLabel);
			activateRefresh(titleLabel);
		}
		mvcContext.putBoolean(MAP_PENDING_KEY, true);
		showMapPage(page, 1);
		return result;
	}

	/**
	 * Masks the saved zoom from the superclass with 0xf8, keeping bits 3 to 7 and clearing the
	 * rest. A saved value of 31 becomes 24, and 300 becomes 40.
	 */
	@Override
	protected final int readSavedZoom() {
		return super.readSavedZoom() & 0xf8;
	}

	/**
	 * Builds the detail page for states 24018 and 24019. From top to bottom it holds the alternate
	 * tab bar, a scrolling switch with the endpoint card and its swap button, the option items for
	 * the route type, and a summary button with command 1025007.
	 */
	@Override
	protected final CommandSet createRouteDetailPage(int state) {
		TimerPanel timePanel = UiFactory.createMenu(state, true);
		timePanel.getTotalTimer().addChild(createRouteOptionsPanelAlt());
		Container map = timePanel.getTotalTimer();
		int padding1 = Skin.getInstance().getDimension(0);
		int verticalPadding = Skin.getInstance().getDimension(8);
		int padding3 = Skin.getInstance().getDimension(20);
		int padding2 = Skin.getInstance().getDimension(9);
		FontMetrics subFM = Skin.getInstance().getImage(1007);
		FontMetrics mainFM = Skin.getInstance().getImage(1006);
		FontMetrics buttonFM = Skin.getInstance().getImage(1002);

		ToggleWidget swapWidget = UiFactory.createWidget(0, false, 1);
		ToggleWidget mapPanel = UiFactory.createWidget(0, false, 3);
		ToggleWidget card = UiFactory.createWidget(0, true, 3);

		// first entry for the starting address
		AddressListItem2 fw = new AddressListItem2(125);
		fw.getTheme().put(-10000001, ((RoutePlanningSizes) model).addressItemHeight);
		fw.getTheme().put(-10000000, ((RoutePlanningSizes) model).addressItemWidth);
		fw.getTheme().put(-10000007, ImageResolver.ORIGIN_ITEM);
		fw.getTheme().put(-10000006, ImageResolver.ORIGIN_ITEM_FOCUSED);
		fw.setPrimaryText(ResourceManager.getInstance().getStringSource().getString(30052, "nav"));
		fw.setLabelSpacing(padding1, verticalPadding);
		fw.setSecondaryText(getStartAddressText());
		fw.setBounds(padding1, -1, padding3, -1);
		fw.setFont(subFM);
		fw.setSecondaryFont(mainFM);
		// The start item's command 1025008 and the end item's 1025009 below are the ones
		// canPrepareModel turns into ROUTE_OPTION_KEY true or false.
		Menu2 menu5 = new Menu2();
		menu5.addItem("", 1025008);
		fw.setMenu(menu5, 1);
		fw.setActionListener(this);

		// 2nd endpoint
		AddressListItem2 sw = new AddressListItem2(126);
		sw.getTheme().put(-10000001, ((RoutePlanningSizes) model).addressItemHeight);
		sw.getTheme().put(-10000000, ((RoutePlanningSizes) model).addressItemWidth);
		sw.getTheme().put(-10000004, ((RoutePlanningSizes) model).optionsPanelX);
		sw.getTheme().put(-10000005, ((RoutePlanningSizes) model).addressItemHeight);
		sw.getTheme().put(-10000007, ImageResolver.DESTINATION_ITEM);
		sw.getTheme().put(-10000006, ImageResolver.DESTINATION_ITEM_FOCUSED);
		sw.setPrimaryText(ResourceManager.getInstance().getStringSource().getString(30053, "nav"));
		sw.setLabelSpacing(padding1, verticalPadding);
		sw.setSecondaryText(getEndAddressText());
		sw.setBounds(padding1, -1, padding3, -1);
		sw.setFont(subFM);
		sw.setSecondaryFont(mainFM);
		Menu2 menu6 = new Menu2();
		menu6.addItem("", 1025009);
		sw.setMenu(menu6, 1);
		sw.setActionListener(this);

		// The swap button sits to the right of the card and sends 1025014, which makes
		// canPrepareModel exchange the start and end addresses.
		IconLabel ic = UiFactory.getInstance().createTextEntry(0, "");
		ic.getTheme().put(-10000000, ((RoutePlanningSizes) model).swapButtonWidth);
		ic.getTheme().put(-10000001, ((RoutePlanningSizes) model).swapButtonHeight);
		ic.getTheme().put(-10000007, ImageResolver.SWAP_BUTTON);
		ic.getTheme().put(-10000006, ImageResolver.SWAP_BUTTON_FOCUSED);
		ic.setIcons(IconResources.SWAP_ICON.getImage(),
				IconResources.SWAP_ICON_FOCUSED.getImage(), 2);
		ic.setBounds(0, 0, 0, 0);
		Menu2 menuitem = new Menu2();
		menuitem.addItem("", 1025014);
		ic.setMenu(menuitem, 1);
		ic.setActionListener(this);

		ToggleWidget avoid = UiFactory.createWidget(0, false, 1);
		ToggleWidget avoidHolder = UiFactory.createWidget(135, true, 1);
		// This switch wraps the address and option column and gets detailScrollHeight as its size.
		// The summary button panel is added after it, outside the switch.
		CheckWidget options = UiFactory.createSwitch(0, true);

		String cgst = ResourceManager.getInstance().getStringSource().getString(30056, "nav");
		IconLabel iconextwidget = UiFactory.getInstance().createTextEntry(0, cgst);
		iconextwidget.setPadding(padding1, padding2);
		iconextwidget.setFont(buttonFM);
		iconextwidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).summaryButtonWidth);
		iconextwidget.getTheme().put(-10000001, ((RoutePlanningSizes) model).summaryButtonHeight);
		Menu2 menudesc = new Menu2();
		menudesc.addItem("", 1025007);
		iconextwidget.setMenu(menudesc, 1);
		iconextwidget.setActionListener(this);

		int sidePadding = ((RoutePlanningSizes) model).detailSidePadding.getValue();
		int topPadding = ((RoutePlanningSizes) model).detailTopPadding.getValue();
		swapWidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).widthWidget);
		swapWidget.getTheme().put(-10000001, ((RoutePlanningSizes) model).addressPanelHeight);
		swapWidget.setBounds(sidePadding, topPadding, sidePadding, 0);

		card.addChild(fw);
		MinSizeWidget space2 = UiFactory.createEmptyWidget(0);
		space2.getTheme().put(-10000000, ((RoutePlanningSizes) model).addressItemWidth);
		// The divider between the start and end items takes its size from DefaultOneProvider1.
		// Both dividers here share the same background colour as the dividers between option
		// items.
		space2.getTheme().put(-10000001,
				new EventHandler2(BoxingCache.valueOf(0), new DefaultOneProvider1(this)));
		space2.setBgColor(-4671304);
		card.addChild(space2);
		card.addChild(sw);
		mapPanel.addChild(card);
		space2 = UiFactory.createEmptyWidget(0);
		space2.getTheme().put(-10000000,
				new EventHandler2(BoxingCache.valueOf(0), new DefaultOneProvider2(this)));
		space2.getTheme().put(-10000001, ((RoutePlanningSizes) model).swapButtonHeight);
		space2.setBgColor(-4671304);
		mapPanel.addChild(space2);
		mapPanel.addChild(ic);
		swapWidget.addChild(mapPanel);

		// Route type 0 shows drive options (127) and route preference (128). Other types show only
		// the transit options item (138), whose value is built with buildPreferenceSummary(false,
		// false).
		if (mvcContext.getInt(ROUTE_TYPE_KEY) == 0) {
			int itemPadding = Skin.getInstance().getDimension(0);
			int itemLabelPadding = Skin.getInstance().getDimension(8);
			int itemBottomPadding = Skin.getInstance().getDimension(20);
			FontMetrics subFM5 = Skin.getInstance().getImage(1007);
			FontMetrics mainFM5 = Skin.getInstance().getImage(1006);

			AddressListItem2 doroute = new AddressListItem2(127);
			doroute.getTheme().put(-10000000, ((RoutePlanningSizes) model).optionItemWidth);
			doroute.getTheme().put(-10000001, ((RoutePlanningSizes) model).addressItemHeight);
			doroute.getTheme().put(-10000007, ImageResolver.OPTIONS_ITEM);
			doroute.getTheme().put(-10000006, ImageResolver.OPTIONS_ITEM_FOCUSED);
			PreferenceValue drivingMode = MiscDao.getInstance()
					.getSettings().getPreference(0);
			// A missing preference gives an empty primary text instead of failing. The same rule
			// holds for preferences 3, 119 and 110 below.
			doroute.setPrimaryText(drivingMode == null ? "" : drivingMode.key);
			doroute.setLabelSpacing(itemPadding, itemLabelPadding);
			doroute.setSecondaryText(buildPreferenceSummary(false, true));
			doroute.setBounds(itemPadding, -1, itemBottomPadding, -1);
			doroute.setFont(subFM5);
			doroute.setSecondaryFont(mainFM5);
			Menu2 menu2 = new Menu2();
			menu2.addItem("", 1025010);
			doroute.setMenu(menu2, 1);
			doroute.setActionListener(this);
			avoidHolder.addChild(doroute);

			space2 = UiFactory.createEmptyWidget(0);
			space2.getTheme().put(-10000000, ((RoutePlanningSizes) model).optionItemWidth);
			space2.getTheme().put(-10000001,
					new EventHandler2(BoxingCache.valueOf(0), new DefaultOneProvider3(this)));
			space2.setBgColor(-4671304);
			avoidHolder.addChild(space2);

			AddressListItem2 preferences = new AddressListItem2(128);
			preferences.getTheme().put(-10000000, ((RoutePlanningSizes) model).optionItemWidth);
			preferences.getTheme().put(-10000001, ((RoutePlanningSizes) model).addressItemHeight);
			preferences.getTheme().put(-10000007, ImageResolver.PREFERENCE_ITEM);
			preferences.getTheme().put(-10000006, ImageResolver.PREFERENCE_ITEM_FOCUSED);
			PreferenceValue routePreference = MiscDao.getInstance()
					.getSettings().getPreference(3);
			preferences.setPrimaryText(routePreference == null ? "" : routePreference.key);
			preferences.setLabelSpacing(itemPadding, itemLabelPadding);
			preferences.setSecondaryText(getRoutePrefText());
			preferences.setBounds(itemPadding, -1, itemBottomPadding, -1);
			preferences.setFont(subFM5);
			preferences.setSecondaryFont(mainFM5);
			Menu2 menu3 = new Menu2();
			menu3.addItem("", 1025011);
			preferences.setMenu(menu3, 1);
			preferences.setActionListener(this);
			avoidHolder.addChild(preferences);

			// With extended region data the preference item takes the MIDDLE images, because it is
			// no longer the last item. A divider and the vehicle item 141, with command 1025017,
			// follow it.
			if (RegionDataManager.getInstance().hasExtendedData()) {
				preferences.getTheme().put(-10000007, ImageResolver.PREFERENCE_ITEM_MIDDLE);
				preferences.getTheme().put(-10000006, ImageResolver.PREFERENCE_ITEM_MIDDLE_FOCUSED);
				space2 = UiFactory.createEmptyWidget(0);
				space2.getTheme().put(-10000000, ((RoutePlanningSizes) model).optionItemWidth);
				space2.getTheme().put(-10000001,
						new EventHandler2(BoxingCache.valueOf(0), new DefaultOneProvider4(this)));
				space2.setBgColor(-4671304);
				avoidHolder.addChild(space2);
				AddressListItem2 vehicle = new AddressListItem2(141);
				vehicle.getTheme().put(-10000000, ((RoutePlanningSizes) model).optionItemWidth);
				vehicle.getTheme().put(-10000001, ((RoutePlanningSizes) model).addressItemHeight);
				vehicle.getTheme().put(-10000007, ImageResolver.PREFERENCE_ITEM);
				vehicle.getTheme().put(-10000006, ImageResolver.PREFERENCE_ITEM_FOCUSED);
				PreferenceValue vehiclePreference = MiscDao.getInstance()
						.getSettings().getPreference(119);
				vehicle.setPrimaryText(vehiclePreference == null ? "" : vehiclePreference.key);
				vehicle.setLabelSpacing(itemPadding, itemLabelPadding);
				vehicle.setSecondaryText(getOptionText());
				vehicle.setBounds(itemPadding, -1, itemBottomPadding, -1);
				vehicle.setFont(subFM5);
				vehicle.setSecondaryFont(mainFM5);
				Menu2 menu4 = new Menu2();
				menu4.addItem("", 1025017);
				vehicle.setMenu(menu4, 1);
				vehicle.setActionListener(this);
				avoidHolder.addChild(vehicle);
			}
		}
		else {
			int itemPadding = Skin.getInstance().getDimension(0);
			int itemLabelPadding = Skin.getInstance().getDimension(8);
			int itemBottomPadding = Skin.getInstance().getDimension(20);
			FontMetrics subFM5 = Skin.getInstance().getImage(1007);
			FontMetrics mainFM5 = Skin.getInstance().getImage(1006);

			// Route types other than 0 get a single item, 138, labelled from preference 110 and
			// carrying command 1025016.
			AddressListItem2 doroute = new AddressListItem2(138);
			doroute.getTheme().put(-10000000, ((RoutePlanningSizes) model).optionItemWidth);
			doroute.getTheme().put(-10000001, ((RoutePlanningSizes) model).addressItemHeight);
			doroute.getTheme().put(-10000007, ImageResolver.TRANSIT_OPTIONS_ITEM);
			doroute.getTheme().put(-10000006, ImageResolver.TRANSIT_OPTIONS_ITEM_FOCUSED);
			PreferenceValue transitMode = MiscDao.getInstance()
					.getSettings().getPreference(110);
			doroute.setPrimaryText(transitMode == null ? "" : transitMode.key);
			doroute.setLabelSpacing(itemPadding, itemLabelPadding);
			doroute.setSecondaryText(buildPreferenceSummary(false, false));
			doroute.setBounds(itemPadding, -1, itemBottomPadding, -1);
			doroute.setFont(subFM5);
			doroute.setSecondaryFont(mainFM5);
			Menu2 menu2 = new Menu2();
			menu2.addItem("", 1025016);
			doroute.setMenu(menu2, 1);
			doroute.setActionListener(this);
			avoidHolder.addChild(doroute);
		}

		avoid.getTheme().put(-10000000, ((RoutePlanningSizes) model).widthWidget);
		avoid.setBounds(sidePadding, topPadding, sidePadding, 0);
		avoid.addChild(avoidHolder);

		ToggleWidget summaryPanel = UiFactory.createWidget(0, false, 1);
		summaryPanel.getTheme().put(-10000001, ((RoutePlanningSizes) model).summaryButtonPanelHeight);
		summaryPanel.getTheme().put(-10000000, ((RoutePlanningSizes) model).widthWidget);
		summaryPanel.setBounds(0, topPadding, 0,
				((RoutePlanningSizes) model).summaryButtonBottomPadding.getValue());
		summaryPanel.addChild(iconextwidget);

		// contentColumn stacks the endpoint panel above the option items inside the switch.
		// pageColumn puts the switch above the summary button and is placed at detailX and
		// detailY.
		ToggleWidget contentColumn = UiFactory.createWidget(0, true, 1);
		ToggleWidget pageColumn = UiFactory.createWidget(0, true, 1);
		contentColumn.getTheme().put(-10000000, ((RoutePlanningSizes) model).widthWidget);
		contentColumn.addChild(swapWidget);
		contentColumn.addChild(avoid);
		options.addChild(contentColumn);
		options.getTheme().put(-10000000, ((RoutePlanningSizes) model).widthWidget);
		options.getTheme().put(-10000001, ((RoutePlanningSizes) model).detailScrollHeight);
		pageColumn.addChild(options);
		pageColumn.addChild(summaryPanel);
		pageColumn.getTheme().put(-10000004, ((RoutePlanningSizes) model).detailX);
		pageColumn.getTheme().put(-10000005, ((RoutePlanningSizes) model).detailY);
		pageColumn.getTheme().put(-10000000, ((RoutePlanningSizes) model).widthWidget);
		map.addChild(pageColumn);
		return timePanel;
	}

	/**
	 * Builds summary panel 129 for the map pages. Two rows each show a marker icon, a gap and the
	 * formatted start or end address, without the extra address line. A row below them holds route
	 * button 130 with command 1025006.
	 */
	@Override
	protected final Container createRouteSummaryPanel() {
		int dpadStyle = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
		int sidePadding = ((RoutePlanningSizes) model).summarySidePadding.getValue();
		int topPadding = ((RoutePlanningSizes) model).summaryTopPadding.getValue();
		int bottomPadding = ((RoutePlanningSizes) model).summaryBottomPadding.getValue();
		ToggleWidget panel;
		// With getScreenWidth() 1 the panel gets padding on all sides and FOCUS_OVERLAY. For any
		// other value it gets only side padding and TOUCH_OVERLAY.
		if (dpadStyle == 1) {
			panel = new ToggleWidget(129, false);
			panel.setBounds(sidePadding, topPadding, sidePadding, bottomPadding);
			panel.getTheme().put(-10000009, IconResources.FOCUS_OVERLAY);
		}
		else {
			panel = new ToggleWidget(129, true, 3);
			panel.getTheme().put(-10000011, IconResources.TOUCH_OVERLAY);
			panel.setBounds(sidePadding, 0, sidePadding, 0);
		}
		panel.setSpacing(Skin.getInstance().getDimension(11));
		panel.getTheme().put(-10000004, ((RoutePlanningSizes) model).summaryX);
		panel.getTheme().put(-10000005, ((RoutePlanningSizes) model).summaryY);
		panel.getTheme().put(-10000000, ((RoutePlanningSizes) model).mapPanelWidth);
		panel.getTheme().put(-10000001, ((RoutePlanningSizes) model).summaryHeight);
		ToggleWidget originRow = UiFactory.createWidget(0, false, 2);
		ToggleWidget destinationRow = UiFactory.createWidget(0, false, 2);
		ToggleWidget addressColumn = UiFactory.createWidgetSimple(0, true);
		addressColumn.addChild(originRow);
		addressColumn.addChild(destinationRow);
		panel.addChild(addressColumn);

		AlignedImageWidget originIcon = UiFactory.createIconWidget(0, IconResources.ORIGIN_MARKER.getImage());
		originIcon.setBounds(0, 0, 0, 0);
		originRow.addChild(originIcon);
		MinSizeWidget originGap = UiFactory.createEmptyWidget(0);
		originGap.getTheme().put(-10000000, ((RoutePlanningSizes) model).markerGapWidth);
		originRow.addChild(originGap);
		Object origin = mvcContext.getValue(mvcId24);
		// A value that is not an Address, including null, gives an empty label instead of an
		// exception. Labels 119 and 120 use the same font, gap and width.
		AlignedLabel originLabel = UiFactory.createLabel(119,
				origin instanceof Address ? formatAddress((Address) origin, false) : "");
		FontMetrics addressFont = Skin.getInstance().getImage(26);
		originLabel.setFont(addressFont);
		int addressPadding = Skin.getInstance().getDimension(9);
		originLabel.setGap(addressPadding);
		originLabel.getTheme().put(-10000000, ((RoutePlanningSizes) model).addressLabelWidth);
		originRow.addChild(originLabel);
		originRow.getTheme().put(-10000000, ((RoutePlanningSizes) model).addressRowWidth);

		AlignedImageWidget destinationIcon = UiFactory.createIconWidget(0,
				IconResources.DESTINATION_MARKER.getImage());
		destinationIcon.setBounds(0, 0, 0, 0);
		destinationRow.addChild(destinationIcon);
		MinSizeWidget destinationGap = UiFactory.createEmptyWidget(0);
		destinationGap.getTheme().put(-10000000, ((RoutePlanningSizes) model).markerGapWidth);
		destinationRow.addChild(destinationGap);
		Object destination = mvcContext.getValue(mvcId25);
		AlignedLabel destinationLabel = UiFactory.createLabel(120,
				destination instanceof Address ? formatAddress((Address) destination, false) : "");
		destinationLabel.setFont(addressFont);
		destinationLabel.setGap(addressPadding);
		destinationLabel.getTheme().put(-10000000, ((RoutePlanningSizes) model).addressLabelWidth);
		destinationRow.addChild(destinationLabel);
		destinationRow.getTheme().put(-10000000, ((RoutePlanningSizes) model).addressRowWidth);

		ToggleWidget buttonRow = UiFactory.createWidget(0, false, 3);
		// The button text is the string converted to upper case with the default locale rules.
		String routeText = ResourceManager.getInstance().getStringSource().getString(30120, "nav").toUpperCase();
		ColorTextWidget routeButton = UiFactory.getInstance().createNamedWidget(130, routeText);
		FontMetrics buttonFont = Skin.getInstance().getImage(50);
		routeButton.getTheme().put(-10000000, ((RoutePlanningSizes) model).routeButtonWidth);
		routeButton.getTheme().put(-10000001, ((RoutePlanningSizes) model).routeButtonHeight);
		routeButton.setFont(buttonFont);
		routeButton.getTheme().put(-10000006, ImageResolver.ROUTE_BUTTON_FOCUSED);
		routeButton.getTheme().put(-10000007, ImageResolver.ROUTE_BUTTON);
		int buttonPadding = ((RoutePlanningSizes) model).routeButtonPadding.getValue();
		routeButton.setBounds(buttonPadding, 0, buttonPadding, 0);
		routeButton.setPeerVisible(true);
		Menu2 menu = new Menu2();
		menu.addItem("", 1025006);
		routeButton.setMenu(menu, 1);
		routeButton.setActionListener(this);
		buttonRow.addChild(routeButton);
		buttonRow.setBounds(0, topPadding, 0, bottomPadding);
		panel.addChild(buttonRow);
		return panel;
	}

	/**
	 * Builds action panel 117: countdown button 122 with command 1025001, spacer 124, and button
	 * 123 with command 1025002, all at the action panel position. All three are made unfocusable
	 * here, and updateRouteList decides which of them take focus.
	 */
	@Override
	protected final Container createActionPanel() {
		Container actionItem = new ToggleWidget(117, false, 1);
		int space2 = Skin.getInstance().getDimension(9);
		int space1 = Skin.getInstance().getDimension(0);
		FontMetrics sw2FM = Skin.getInstance().getImage(1002);
		int length = ((RoutePlanningSizes) model).iconGap.getValue();

		CountdownWidget spToStartNav = new CountdownWidget(122,
				ResourceManager.getInstance().getStringSource().getString(30014, "nav"));
		spToStartNav.getTheme().put(-10000007, ImageResolver.START_BUTTON);
		spToStartNav.getTheme().put(-10000006, ImageResolver.ACTION_BUTTON_FOCUSED);
		spToStartNav.getTheme().put(-10000000, ((RoutePlanningSizes) model).actionButtonWidth);
		spToStartNav.getTheme().put(-10000001, ((RoutePlanningSizes) model).actionButtonHeight);
		spToStartNav.setFont(sw2FM);
		spToStartNav.setPadding(space1, space1);
		spToStartNav.setIcons(IconResources.TAB1_ICON_FOCUSED.getImage(),
				IconResources.TAB1_ICON_FOCUSED.getImage(), 3);
		spToStartNav.setGap(length);
		Menu2 menu = UiFactory.newCommandList();
		menu.addItem("", 1025001);
		spToStartNav.setMenu(menu, 1);
		spToStartNav.setActionListener(this);

		MinSizeWidget routeOverview = UiFactory.createEmptyWidget(124);
		routeOverview.getTheme().put(-10000000, ((RoutePlanningSizes) model).actionSpacerWidth);
		IconLabel swToCenter = UiFactory.getInstance().createTextEntry(123,
				ResourceManager.getInstance().getStringSource().getString(30015, "nav"));
		swToCenter.getTheme().put(-10000007, ImageResolver.ACTION_BUTTON);
		swToCenter.getTheme().put(-10000006, ImageResolver.ACTION_BUTTON_FOCUSED);
		swToCenter.getTheme().put(-10000000, ((RoutePlanningSizes) model).actionButtonWidth);
		swToCenter.getTheme().put(-10000001, ((RoutePlanningSizes) model).actionButtonHeight);
		swToCenter.setFont(sw2FM);
		swToCenter.setPadding(space1, space2);
		swToCenter.setIcons(IconResources.ACTION_ICON.getImage(),
				IconResources.ACTION_ICON_FOCUSED.getImage(), 3);
		swToCenter.setGap(length);
		Menu2 menu2 = UiFactory.newCommandList();
		menu2.addItem("", 1025002);
		swToCenter.setMenu(menu2, 1);
		swToCenter.setActionListener(this);
		swToCenter.setActionListener(this);

		actionItem.setBounds(0, 0, 0, 0);
		actionItem.addChild(spToStartNav);
		actionItem.addChild(routeOverview);
		actionItem.addChild(swToCenter);
		spToStartNav.setPeerFocus(false);
		routeOverview.setPeerFocus(false);
		swToCenter.setPeerFocus(false);
		actionItem.getTheme().put(-10000004, ((RoutePlanningSizes) model).actionPanelX);
		actionItem.getTheme().put(-10000005, ((RoutePlanningSizes) model).actionPanelY);
		actionItem.getTheme().put(-10000000, ((RoutePlanningSizes) model).actionPanelWidth);

		return actionItem;
	}

	/**
	 * Builds title label 11122 from getTitleText, or returns null when there is no title, so that
	 * callers skip adding it.
	 */
	@Override
	protected final Widget createTitleLabel() {
		String title = getTitleText();
		AlignedLabel main;
		if (title != null) {
			int verticalPadding = Skin.getInstance().getDimension(0);
			FontMetrics mainFM = Skin.getInstance().getImage(1014);
			main = UiFactory.createLabel(11122, title);
			main.getTheme().put(-10000006, ImageResolver.TITLE_LABEL);
			main.getTheme().put(-10000007, ImageResolver.TITLE_LABEL);
			main.setPadding(verticalPadding, verticalPadding);
			main.setFont(mainFM);
			main.getTheme().put(-10000004, ((RoutePlanningSizes) model).titleX);
			main.getTheme().put(-10000005, ((RoutePlanningSizes) model).titleY);
			main.getTheme().put(-10000000, ((RoutePlanningSizes) model).titleWidth);
			main.getTheme().put(-10000001, ((RoutePlanningSizes) model).subtitleHeight);

			// centre the title with room for the trailing dots
			StringBuffer b = new StringBuffer(title);
			for (int i = 1; i < 4; i++) {
				b.append(dotText);
			}
			// The label is centred on the width of the title plus three dotText, so it does not
			// shift while animateTitle adds dots. With a title width of 300 and a string width of
			// 220, x is 40 on each side.
			int x = (((RoutePlanningSizes) model).titleWidth.getValue() - mainFM.stringWidth(b.toString())) / 2;
			main.setBounds(x, 0, x, 0);
		}
		else {
			main = null;
		}
		return main;
	}

	/**
	 * Rebuilds the action area after routes arrive. Panels 117 and 136 are removed first, so
	 * repeated calls do not stack copies. Route type 0 shows the start and centre buttons. Type 1
	 * hides panel 117 and shows panel 136 with its end button, command 1025015. Other route types
	 * leave panel 136 hidden.
	 */
	@Override
	protected final void updateRouteList() {
		CitizenMapController map = CitizenMapController.getInstance();
		if (map != null) {
			int preValue = mvcContext.getInt(ROUTE_TYPE_KEY);
			map.removeWidgetById(117L);
			map.removeWidgetById(136L);
			Container actionPanel = createActionPanel();
			map.addWidget(actionPanel);
			Container actionPanel2 = new ToggleWidget(136, false, 1);
			int padding1 = Skin.getInstance().getDimension(9);
			int space1 = Skin.getInstance().getDimension(0);
			FontMetrics sw2FM = Skin.getInstance().getImage(1002);
			int length = ((RoutePlanningSizes) model).iconGap.getValue();
			IconLabel endWidget = UiFactory.getInstance().createTextEntry(137,
					ResourceManager.getInstance().getStringSource().getString(30137, "nav"));
			endWidget.getTheme().put(-10000007, ImageResolver.ACTION_BUTTON);
			endWidget.getTheme().put(-10000006, ImageResolver.ACTION_BUTTON_FOCUSED);
			endWidget.getTheme().put(-10000000, ((RoutePlanningSizes) model).actionButtonWidth);
			endWidget.getTheme().put(-10000001, ((RoutePlanningSizes) model).actionButtonHeight);
			endWidget.setFont(sw2FM);
			endWidget.setPadding(space1, padding1);
			endWidget.setIcons(IconResources.ACTION_ICON.getImage(),
					IconResources.ACTION_ICON_FOCUSED.getImage(), 3);
			endWidget.setGap(length);
			Menu2 subMenu = UiFactory.newCommandList();
			subMenu.addItem("", 1025015);
			endWidget.setMenu(subMenu, 1);
			endWidget.setActionListener(this);
			actionPanel2.setBounds(0, 0, 0, 0);
			actionPanel2.addChild(endWidget);
			actionPanel2.getTheme().put(-10000004, ((RoutePlanningSizes) model).actionPanelX);
			actionPanel2.getTheme().put(-10000005, ((RoutePlanningSizes) model).actionPanelY);
			actionPanel2.getTheme().put(-10000000, ((RoutePlanningSizes) model).actionPanelWidth);
			actionPanel2.setPeerVisible(false);
			map.addWidget(actionPanel2);
			// The summary panel is looked up by id, and its overlay entry is removed once a list
			// exists. A missing summary panel is simply skipped.
			Container summaryPanel = (Container) map.getWidget(129L);
			if (preValue == 0) {
				Container list = (Container) map.getWidget(101L);
				// When the list is missing it is created from the current data and added.
				// createRouteTimesPanel can return null when there are no rows and
				// getScreenWidth() is not 2.
				if (list == null) {
					list = createRouteTimesPanel();
					map.addWidget(list);
				}
				if (list != null) {
					if (summaryPanel != null) {
						summaryPanel.getTheme().remove(-10000009);
					}
					actionPanel.setPeerVisible(true);
					actionPanel.setScrollPosition(0, 0);
					if (actionPanel != null) {
						// When the start is the current location, the countdown button and the
						// spacer become focusable. If SHOW_HINT_KEY is set, the countdown starts
						// with 1025001, the same command as the button's menu, and the button is
						// kept in routeWidget so map events can stop it.
						if (isCurrentLocation(true)) {
							CountdownWidget endStartBox = (CountdownWidget) actionPanel.findDescendantById(actionPanel, 122);
							if (endStartBox != null) {
								endStartBox.setPeerFocus(true);
								if (mvcContext.getBooleanValue(SHOW_HINT_KEY)) {
									routeWidget = endStartBox;
									endStartBox.startCountdown(10, 1025001);
								}
							}
							Widget wait2 = actionPanel.findDescendantById(actionPanel, 124);
							if (wait2 != null) {
								wait2.setPeerFocus(true);
							}
						}
						// Button 123 becomes focusable whatever the start location is.
						Widget startnav = actionPanel.findDescendantById(actionPanel, 123);
						if (startnav != null) {
							startnav.setPeerFocus(true);
						}
					}
				}
			}
			else if (preValue == 1) {
				Container list = (Container) map.getWidget(101L);
				if (list == null) {
					list = createRouteNamesPanel();
					if (list != null) {
						map.addWidget(list);
					}
				}
				if (list != null) {
					if (summaryPanel != null) {
						summaryPanel.getTheme().remove(-10000009);
					}
					// the car's action panel (its buttons hidden) gives way to the one with the end button
					actionPanel.setPeerVisible(false);
					actionPanel2.setPeerVisible(true);
					actionPanel2.setScrollPosition(0, 0);
				}
			}
			// The title stops refreshing once the action panels are in place; the same id is used
			// by createTitleLabel.
			deactivateRefresh(map.getWidget(11122L));
		}
	}

	/**
	 * Restyles the existing rows of list 101 for the current selection without rebuilding them. It
	 * swaps images, fonts and padding on each label pair it finds and replaces the sliding bar. It
	 * ends by starting the map whenever the route array exists, even if the list is missing.
	 */
	@Override
	protected final void refreshRouteStyles() {
		int routeIndex;
		String[] source;
		Object[] routes;

		if (mvcContext.getInt(ROUTE_TYPE_KEY) == 0) {
			routes = (Object[]) mvcContext.getValue(ROUTES_KEY);
			source = (String[]) mvcContext.getValue(ROUTE_LABELS_KEY);
			routeIndex = mvcContext.getInt(SELECTED_ROUTE_KEY);
		}
		else {
			routes = (Object[]) mvcContext.getValue(BUS_ROUTES_KEY);
			routeIndex = mvcContext.getInt(SELECTED_BUS_KEY);
			source = (String[]) mvcContext.getValue(ROUTE_NAMES_KEY);
		}

		if (routes != null) {
			CitizenMapController map = CitizenMapController.getInstance();
			// Labels are found by the same ids the list builders used. A row whose labels are
			// missing is skipped, so a list with two rows leaves the third block untouched.
			Container timePanel = (Container) map.getWidget(101L);
			if (timePanel != null) {
				int dpadStyle = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
				AlignedLabel m1Address = (AlignedLabel) timePanel.findDescendantById(timePanel, 105);
				AlignedLabel m2Address = (AlignedLabel) timePanel.findDescendantById(timePanel, 108);
				AlignedLabel m3Address = (AlignedLabel) timePanel.findDescendantById(timePanel, 111);
				AlignedLabel m1Time = (AlignedLabel) timePanel.findDescendantById(timePanel, 107);
				AlignedLabel m2Time = (AlignedLabel) timePanel.findDescendantById(timePanel, 110);
				AlignedLabel m3Time = (AlignedLabel) timePanel.findDescendantById(timePanel, 113);
				CitizenSlidingBar bar = (CitizenSlidingBar) timePanel.findDescendantById(timePanel, 140);

				FontMetrics smallFont = Skin.getInstance().getImage(32);
				FontMetrics largeFont = Skin.getInstance().getImage(33);
				FontMetrics mediumFont = Skin.getInstance().getImage(51);
				int padding8 = Skin.getInstance().getDimension(8);
				int padding0 = Skin.getInstance().getDimension(0);

				if (m1Time != null && m1Address != null) {
					EventHandler2 labelFocused;
					EventHandler2 valueNormal;
					EventHandler2 valueFocused;
					EventHandler2 labelNormal;
					// The images are chosen with the same rules the builders use, but from the
					// length of the routes array, not the text arrays. Here both theme keys get
					// the same image.
					if (routes.length != 1 && dpadStyle != 2) {
						labelFocused = ImageResolver.ROUTE1_LABEL_FOCUSED;
						labelNormal = ImageResolver.ROUTE1_LABEL;
						valueFocused = ImageResolver.ROUTE1_VALUE_FOCUSED;
						valueNormal = ImageResolver.ROUTE1_VALUE;
					}
					else {
						labelFocused = ImageResolver.ROUTE1_WIDE_LABEL_FOCUSED;
						labelNormal = ImageResolver.ROUTE1_WIDE_LABEL;
						valueFocused = ImageResolver.ROUTE1_WIDE_VALUE_FOCUSED;
						valueNormal = ImageResolver.ROUTE1_WIDE_VALUE;
					}
					if (routeIndex == 0) {
						m1Address.getTheme().put(-10000006, labelFocused);
						m1Address.getTheme().put(-10000007, labelFocused);
						// With three or more routes, or any screen value other than 1, the
						// selected time's font depends on its text: more than 6 characters gives
						// medium, otherwise large. With one or two routes on a screen value of 1
						// it is always large. A null text leaves the font as it was.
						if (routes.length >= 3 || dpadStyle != 1) {
							String text = m1Time.getText();
							if (text != null) {
								if (text.length() > 6) {
									m1Time.setFont(mediumFont);
								}
								else {
									m1Time.setFont(largeFont);
								}
							}
						}
						else {
							m1Time.setFont(largeFont);
						}
						m1Time.setPadding(padding0, padding0);
						m1Time.getTheme().put(-10000006, valueFocused);
						m1Time.getTheme().put(-10000007, valueFocused);
					}
					else {
						m1Address.getTheme().put(-10000006, labelNormal);
						m1Address.getTheme().put(-10000007, labelNormal);
						m1Time.setFont(smallFont);
						m1Time.setPadding(padding8, padding8);
						m1Time.getTheme().put(-10000006, valueNormal);
						m1Time.getTheme().put(-10000007, valueNormal);
					}
					m1Address.requestRedraw();
					m1Time.requestRedraw();
				}

				if (m2Time != null && m2Address != null) {
					EventHandler2 labelFocused2;
					EventHandler2 valueNormal2;
					EventHandler2 valueFocused2;
					EventHandler2 labelNormal2;
					if (dpadStyle == 1) {
						if (routes.length == 2) {
							labelFocused2 = ImageResolver.ROUTE2_LABEL_FOCUSED;
							labelNormal2 = ImageResolver.ROUTE2_LABEL;
							valueFocused2 = ImageResolver.ROUTE2_VALUE_FOCUSED;
							valueNormal2 = ImageResolver.ROUTE2_VALUE;
						}
						else {
							labelFocused2 = ImageResolver.ROUTE2_MIDDLE_LABEL_FOCUSED;
							labelNormal2 = ImageResolver.ROUTE2_MIDDLE_LABEL;
							valueFocused2 = ImageResolver.ROUTE2_MIDDLE_VALUE_FOCUSED;
							valueNormal2 = ImageResolver.ROUTE2_MIDDLE_VALUE;
						}
					}
					else {
						labelFocused2 = ImageResolver.ROUTE2_WIDE_LABEL_FOCUSED;
						labelNormal2 = ImageResolver.ROUTE2_WIDE_LABEL;
						valueFocused2 = ImageResolver.ROUTE2_WIDE_VALUE_FOCUSED;
						valueNormal2 = ImageResolver.ROUTE2_WIDE_VALUE;
					}
					if (routeIndex == 1) {
						m2Address.getTheme().put(-10000006, labelFocused2);
						m2Address.getTheme().put(-10000007, labelFocused2);
						if (routes.length >= 3 || dpadStyle != 1) {
							String text = m2Time.getText();
							if (text != null) {
								if (text.length() > 6) {
									m2Time.setFont(mediumFont);
								}
								else {
									m2Time.setFont(largeFont);
								}
							}
						}
						else {
							m2Time.setFont(largeFont);
						}
						m2Time.setPadding(padding0, padding0);
						m2Time.getTheme().put(-10000007, valueFocused2);
						m2Time.getTheme().put(-10000006, valueFocused2);
					}
					else {
						m2Address.getTheme().put(-10000006, labelNormal2);
						m2Address.getTheme().put(-10000007, labelNormal2);
						m2Time.setFont(smallFont);
						m2Time.setPadding(padding8, padding8);
						m2Time.getTheme().put(-10000007, valueNormal2);
						m2Time.getTheme().put(-10000006, valueNormal2);
					}
					m2Address.requestRedraw();
					m2Time.requestRedraw();
				}

				if (m3Time != null && m3Address != null) {
					EventHandler2 labelFocused3;
					EventHandler2 valueNormal3;
					EventHandler2 valueFocused3;
					EventHandler2 labelNormal3;
					if (dpadStyle == 1) {
						labelFocused3 = ImageResolver.ROUTE3_LABEL_FOCUSED;
						labelNormal3 = ImageResolver.ROUTE3_LABEL;
						valueFocused3 = ImageResolver.ROUTE3_VALUE_FOCUSED;
						valueNormal3 = ImageResolver.ROUTE3_VALUE;
					}
					else {
						labelFocused3 = ImageResolver.ROUTE3_WIDE_LABEL_FOCUSED;
						labelNormal3 = ImageResolver.ROUTE3_WIDE_LABEL;
						valueFocused3 = ImageResolver.ROUTE3_WIDE_VALUE_FOCUSED;
						valueNormal3 = ImageResolver.ROUTE3_WIDE_VALUE;
					}
					if (routeIndex == 2) {
						m3Address.getTheme().put(-10000006, labelFocused3);
						m3Address.getTheme().put(-10000007, labelFocused3);
						if (routes.length >= 3 || dpadStyle != 1) {
							String text = m3Time.getText();
							if (text != null) {
								if (text.length() > 6) {
									m3Time.setFont(mediumFont);
								}
								else {
									m3Time.setFont(largeFont);
								}
							}
						}
						else {
							m3Time.setFont(largeFont);
						}
						m3Time.setPadding(padding0, padding0);
						m3Time.getTheme().put(-10000007, valueFocused3);
						m3Time.getTheme().put(-10000006, valueFocused3);
					}
					else {
						m3Address.getTheme().put(-10000006, labelNormal3);
						m3Address.getTheme().put(-10000007, labelNormal3);
						m3Time.setFont(smallFont);
						m3Time.setPadding(padding8, padding8);
						m3Time.getTheme().put(-10000007, valueNormal3);
						m3Time.getTheme().put(-10000006, valueNormal3);
					}
					m3Address.requestRedraw();
					m3Time.requestRedraw();
				}

				// When the index is valid for the names array, the old bar is replaced by one with
				// the selected slot and its name, e.g. index 1 of three shows source[1] in slot 1.
				// With no names or an index out of range, the bar is removed and not replaced.
				if (bar != null) {
					// replace the sliding bar with one showing the selected route
					if (source != null && source.length > 0 && routeIndex >= 0 && routeIndex < source.length) {
						timePanel.removeChild(bar);
						CitizenSlidingBar newBar = createSlidingBar(routes.length, routeIndex, source[routeIndex]);
						timePanel.addChild(newBar);
						newBar.requestRedraw();
					}
					else {
						timePanel.removeChild(bar);
						timePanel.requestRedraw();
					}
				}
			}
			showMapPage(map, 1);
		}
	}

	/**
	 * Returns the end address formatted with the extra address line, or an empty string when
	 * mvcId25 does not hold an Address.
	 */
	@Override
	protected final String getEndAddressText() {
		Object routeArrive = mvcContext.getValue(mvcId25);
		String pointValue = "";
		if (routeArrive instanceof Address) {
			Address endpoint = (Address) routeArrive;
			pointValue = formatAddress(endpoint, true);
		}
		return pointValue;
	}

	/**
	 * Returns the start address formatted with the extra address line, or an empty string when
	 * mvcId24 does not hold an Address.
	 */
	@Override
	protected final String getStartAddressText() {
		Object routeStart = mvcContext.getValue(mvcId24);
		String pointValue = "";
		if (routeStart instanceof Address) {
			Address startpoint = (Address) routeStart;
			pointValue = formatAddress(startpoint, true);
		}
		return pointValue;
	}

	/**
	 * In the two map states, a RouteRefreshTask is posted to the UI thread on resume. Other states
	 * do nothing here.
	 */
	@Override
	public final void onResume() {
		int state = mvcContext.currentState;
		if (state == 24021
				|| state == 24020) {
			((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new RouteRefreshTask(this));
		}
	}

	/**
	 * Advances the dot animation of title 11122 on the map states. A changed title resets the text
	 * and centres it again.
	 */
	@Override
	protected final void animateTitle() {
		int state = mvcContext.currentState;
		if (state == 24002
				|| state == 24021
				|| state == 24020) {
			AlignedLabel sbar = (AlignedLabel) CitizenMapController.getInstance()
					.getWidget(11122L);
			if (sbar != null) {
				String current = sbar.getText();
				String v = getTitleText();
				if (v != null) {
					// Trace with dotStep 1: the next call shows the title plus one dotText and
					// makes dotStep 2, then two and 3, then three and 4. At 4, 4 % 4 is 0, so the
					// bare title comes back and dotStep returns to 1.
					if (current != null && current.startsWith(v)) {
						// cycle through up to three trailing dots
						if ((dotStep % 4) == 0) {
							dotStep = 1;
							sbar.setText2(v);
						} else {
							sbar.setText2(current + dotText);
							dotStep++;
						}
						sbar.requestRedraw();
					} else {
						// A text that no longer starts with the title means the title changed, so
						// the bare text is set and the label is centred again with room for three
						// dots, as in createTitleLabel.
						dotStep = 1;
						sbar.setText2(v);
						StringBuffer b = new StringBuffer(v);
						for (int i = 1; i < 4; i++) {
							b.append(dotText);
						}
						int x = (((RoutePlanningSizes) model).titleWidth.getValue()
								- sbar.getFont().stringWidth(b.toString())) / 2;
						sbar.setBounds(x, 0, x, 0);
						sbar.requestRedraw();
					}
				}
			}
		}
	}

	/**
	 * Returns the status line shown while no routes exist, and null once the route array for the
	 * current type is present. The only exception is the first check, which also depends on
	 * ROUTE_OPTION_KEY.
	 */
	@Override
	protected final String getTitleText() {
		StringBundle s = ResourceManager.getInstance().getStringSource();
		String error = null;
		Object value = mvcContext.getValue(ROUTE_OPTION_KEY);
		int type = mvcContext.getInt(ROUTE_TYPE_KEY);
		Object list;
		if (type == 0) {
			list = mvcContext.getValue(ROUTES_KEY);
		}
		else {
			list = mvcContext.getValue(BUS_ROUTES_KEY);
		}
		// The non-short-circuit OR evaluates both endpoints. The result is true when either the
		// start or the end is the current location.
		boolean currentLocation = isCurrentLocation(true) | isCurrentLocation(false);
		// Example: the end is the current location, ROUTE_OPTION_KEY was never set, and there are
		// no routes, so string 30028 is returned. Once ROUTE_OPTION_KEY has a value, the
		// type-based strings below are used instead.
		if (currentLocation && value == null && list == null) {
			error = s.getString(30028, "nav");
		} else if (list == null) {
			if (type == 0) {
				// Only the presence of IS_CURRENT_LOCATION_KEY counts here, not its value.
				if (mvcContext.containsKey(IS_CURRENT_LOCATION_KEY)) {
					error = s.getString(30157, "nav");
				} else {
					error = s.getString(30158, "nav");
				}
			}
			else {
				error = s.getString(30029, "nav");
			}
		}

		return error;
	}
}
