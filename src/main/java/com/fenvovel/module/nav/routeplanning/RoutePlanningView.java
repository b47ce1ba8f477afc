/*
 * Builds and refreshes a route-planning screen on the shared CitizenMapController map. The screen
 * has a summary panel with the start and end addresses and a route-title dropdown, a loading title
 * that animates, up to three route alternatives with distance and duration labels, and action
 * buttons that stay hidden until routes arrive. In state 24002, createRouteOptions builds the map
 * panel through showRoutePanel; later 24002 events restyle the labels when ROUTE_DIRTY_KEY is set
 * or rebuild the route list when ROUTE_CHANGED_KEY is set. State 24006 builds a detail page of
 * four wells whose text comes from mvcContext and the misc settings. As a TimedTask, the view
 * animates the title every 500 ms between activateRefresh and deactivateRefresh or clearViewStack.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.threadpool.TimedTask;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.ComboBox;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;

/**
 * Every layout lookup in this class casts the inherited model to LayoutSizeController, so the
 * model must be of that type before any panel is built or animated.
 */
class RoutePlanningView extends com.fenvovel.mvc.MapPage implements RoutePlanningKeys, TimedTask {
	
	
	/**
	 * Appended once per animation tick, and measured three times over when the title is centred.
	 * It is static, so every instance shares it.
	 */
	protected static String dotText = ".";
	protected static String plusText = "+";
	/**
	 * Counts the animation frame in animateTitle. Starting at 1 with base "Loading", ticks give
	 * "Loading." (step 2), "Loading.." (3), "Loading..." (4); at step 4, 4 % 4 == 0 resets to
	 * "Loading" and step 1, so one cycle is four ticks, or 2 s at the 500 ms interval.
	 */
	protected int dotStep = 1;
	
	/**
	 * Holds the time passed to setLastRun and returned by getLastRun; it stays -1 until the
	 * scheduler first calls setLastRun.
	 */
	private long lastUpdateTime = -1;
	
	protected long originGraphicId = -1;
	protected long destinationGraphicId = -1;
	protected long originAnnotationId = -1;
	protected long destinationAnnotationId = -1;

	public RoutePlanningView(ScreenLayout layout) {
		super(layout);
	}

	/**
	 * For state 24006, actions 1025008 and 1025009 are the one-item menus on the start and end
	 * wells built in createRouteDetailPage; they switch SHOW_HINT_KEY on or off. The method
	 * returns true for every id and action, so preparation is never blocked here.
	 */
	@Override
	protected boolean canPrepareModel(int id, int action) {		

		switch (id) {
		case 24006:
			if (action == 1025008) {
				mvcContext.putBoolean(SHOW_HINT_KEY, true);
			} else if (action == 1025009) {
				mvcContext.putBoolean(SHOW_HINT_KEY, false);
			}
			break;
		}
		return true;
	}

	/**
	 * Looks up the four wells by ids 125 to 128, the ids createRouteDetailPage assigns, and
	 * rewrites their secondary text from the current context and settings. Any well that is not
	 * found is skipped. Returns true in every case, which handleEvent passes on as handled for
	 * 24006.
	 */
	protected boolean updateSummaryWidgets(CommandSet panel) {
		com.fenvovel.ui.citizen.AddressListItem2 startWell = (com.fenvovel.ui.citizen.AddressListItem2) panel.findWidget(125);
		com.fenvovel.ui.citizen.AddressListItem2 endWell = (com.fenvovel.ui.citizen.AddressListItem2) panel.findWidget(126);
		com.fenvovel.ui.citizen.AddressListItem2 optionWell = (com.fenvovel.ui.citizen.AddressListItem2) panel.findWidget(127);
		com.fenvovel.ui.citizen.AddressListItem2 routeWell = (com.fenvovel.ui.citizen.AddressListItem2) panel.findWidget(128);
		
		if(startWell != null) {
			startWell.setSecondaryText(getStartAddressText());
		}
		
		if(endWell != null) {
			endWell.setSecondaryText(getEndAddressText());
		}
		
		if(optionWell != null) {
			optionWell.setSecondaryText(buildOptionsSummary(true));
		}
		
		if(routeWell != null) {
			routeWell.setSecondaryText(getRoutePrefText());
		}
		
		return true;
	}
	
	/**
	 * Reuses the map as is when the summary panel (id 129) already exists on the singleton
	 * controller: nothing is added and showMapPage is not called. Otherwise it creates map view
	 * 11112 and adds the summary panel, the title (starting its animation), and the action panel.
	 * It then draws any routes already in the context and initialises the map. The controller is
	 * returned as a Widget either way.
	 */
	private com.fenvovel.tnui.core.Widget showRoutePanel(TimerPanel panel) {
		CitizenMapController route2;
		if (CitizenMapController.getInstance().getWidget(129L) != null) {
			route2 = CitizenMapController.getInstance();
		} else {
			route2 = UiFactory.getInstance().createMapView(panel, 11112);
			
			route2.addWidget(createRouteSummaryPanel());
			com.fenvovel.tnui.core.Widget title = createTitleLabel();
			if(title != null) {
				route2.addWidget(title);
				// The animation task is registered only when a title label exists;
				// createTitleLabel returns null once routes are in the context, so in that case
				// nothing is scheduled.
				activateRefresh(title);
			}
			
			//add the navigation controls
			com.fenvovel.tnui.core.Container widget = createActionPanel();
			route2.addWidget(widget);
			
			// Routes that are already in the context are drawn immediately. Otherwise the list
			// appears on a later ROUTE_CHANGED_KEY event.
			if (mvcContext.getValue(ROUTES_KEY) != null) {
				updateRouteList();
			}
	        // updateRouteList also ends in showMapPage, so initMapView can run twice here; each
	        // call clears the overlay annotations first and then posts its own RouteMapUpdater.
	        showMapPage(route2, 1);
		}

		return route2;
	}
	
	
	/**
	 * Clearing uses the singleton controller while the updater is posted to the map argument;
	 * callers here pass either the singleton or the view returned by createMapView. Navigation
	 * mode is switched off before the RouteMapUpdater for this view is queued.
	 */
	protected void initMapView(CitizenMapController map) {
		CitizenMapController.getInstance().clearOverlayAnnotations();

		CitizenMapController.getInstance().setNavigating(false);
										
		map.post(new RouteMapUpdater(this, map));
	}
	
	/**
	 * Left empty: adding items to the map page does nothing for this view.
	 */
	@Override
	public void addItem(CitizenMapController map) {
	}	
	
	/**
	 * The action argument is not consulted; every call goes straight to initMapView.
	 */
	public void showMapPage(CitizenMapController map, int action) { 
		initMapView(map);
	}

	@Override
	public void addItemWithOptions(CitizenMapController page, com.fenvovel.tnui.core.CoreMessage event) {
	}

	/**
	 * TimedTask bookkeeping: the scheduler stores the time of each run here and reads it back
	 * through getLastRun, while getInterval fixes the period at 500 ms.
	 */
	@Override
	public void setLastRun(long createdTime) {
		lastUpdateTime = createdTime;
	}

	@Override
	public long getLastRun() {
		return lastUpdateTime;
	}

	@Override
	public long getInterval() {
		return 500L;
	}

	@Override
	public void execute(long flag) {
		animateTitle();
	}	
	
	// Appends one more dot to the loading title on each run, up to three, then starts over.
	protected void animateTitle() {
		AlignedLabel title = null;
		
		// Only states 24002, 24021 and 24020 animate; in any other state a tick changes nothing,
		// although the task remains registered.
		switch (mvcContext.currentState) {
		case 24002:
		case 24021:
		case 24020:
			
			// 11122 is the id createTitleLabel gives the label, so the animation runs only after
			// showRoutePanel has added it.
			title = (AlignedLabel) CitizenMapController.getInstance().getWidget(11122L);
			if (title == null)
				return;

			String orgString = title.getText();
			// getTitleText returns null as soon as ROUTES_KEY is set, so the animation stops
			// changing the label once routes exist, even before deactivateRefresh removes the
			// task.
			String originalTitle = getTitleText();

			if (originalTitle == null)
				return;

			// normal case
			if (orgString != null && orgString.startsWith(originalTitle)) {
				if ((dotStep % 4) == 0) {
					dotStep = 1;
					
					title.setText2(originalTitle);
				} else {
					title.setText2(orgString + dotText);
					++dotStep;
					
				}
				title.requestRedraw();
			} else { 
				// The shown text no longer starts with the base title, for example because the
				// context changed which title string applies, so the cycle restarts from the bare
				// text and the label is re-centred.
				dotStep = 1;

				title.setText2(originalTitle);

				StringBuffer sb = new StringBuffer(originalTitle);

				for (int i = 1; i < 4; ++i) {
					sb.append(dotText);
				}

				// The width is measured with all three dots so the insets fit the longest frame
				// and stay fixed while dots are added. Example: titleWidth 200 and a dotted width
				// of 120 give (200 - 120) / 2 = 40 on each side.
				int space = (((LayoutSizeController) model).titleWidth.getValue() - title
						.getFont().stringWidth(sb.toString())) / 2;
				
				title.setBounds(space, 0, space, 0);
				title.requestRedraw();
			}
			
			break;
		}
	}

	/**
	 * Called from updateRouteList once the route list is drawn; it hides the title and removes
	 * this task so execute stops firing.
	 */
	protected final void deactivateRefresh(com.fenvovel.tnui.core.Widget title) {
		if (title != null)
			title.setPeerVisible(false);

		TaskScheduler.getInstance().removeTask(this);
	}

	/**
	 * Shows the title and registers this view with TaskScheduler; execute then runs at the
	 * getInterval period until deactivateRefresh or clearViewStack removes it.
	 */
	protected final void activateRefresh(com.fenvovel.tnui.core.Widget title) {
		if (title != null)
			title.setPeerVisible(true);

		TaskScheduler.getInstance().addTask(this);
	}	

	protected String getStartAddressText() {
		Object pair = mvcContext.getValue(mvcId24);
		String text = "";

		// Any value that is absent or not an Address yields an empty string rather than
		// failing.
		if (pair instanceof Address) {
			Address address = (Address) pair;
			if (address != null) {
				text = formatAddressText(address);
			}
		}

		return text;
	}

	protected String getEndAddressText() {
		// This requires mvcId25 to hold an Address or nothing. Unlike
		// getStartAddressText, the value is cast without a type check.
		Address address = (Address) mvcContext.getValue(mvcId25);
		return (address != null ? formatAddressText(address) : "");
	}

	/**
	 * A null address gives an empty string. An address of kind 6 shows the common "none" label,
	 * the same kind that isCurrentLocation tests. Any other kind is formatted from its components
	 * by the resource converter, with false as the second argument.
	 */
	private String formatAddressText(Address addr) {
		String text = "";

		if (addr != null) {
			if (addr.getKind() == 6) {
				text = getNoneLabel();
			} else {
				text = ResourceManager
						.getInstance()
						.getConverter()
						.formatAddress(addr.getComponents(), false);
			}
		}

		return text;
	}

	/**
	 * Builds container 129, the id showRoutePanel checks to detect an existing map panel. It holds
	 * two address rows, each with a flag icon, a spacer and a label (119 for the start address,
	 * 120 for the end address), and a title row with dropdown 130. The address texts are read once
	 * here from mvcContext and are not refreshed by this class afterwards. Layout values come from
	 * the LayoutSizeController model and the Skin.
	 */
	protected com.fenvovel.tnui.core.Container createRouteSummaryPanel() {
		com.fenvovel.tnui.widget.ToggleWidget Panel = new com.fenvovel.tnui.widget.ToggleWidget(
				129, false);
		Panel.setSpacing(Skin.getInstance().getDimension(14));
		int padding = ((LayoutSizeController) model).summaryHorizontalPadding.getValue();
		Panel.setBounds(padding, ((LayoutSizeController) model).summaryTopPadding.getValue(), padding,
				((LayoutSizeController) model).summaryBottomPadding.getValue());

		
		com.fenvovel.tnui.widget.ToggleWidget leftPanel = UiFactory.createWidget(0, false,
				2);

		com.fenvovel.tnui.widget.ToggleWidget rightPanel = UiFactory.createWidget(0, false,
				2);

		com.fenvovel.tnui.widget.ToggleWidget panelAddr = UiFactory.createWidgetSimple(0, true);
		panelAddr.addChild(leftPanel);
		panelAddr.addChild(rightPanel);

		Panel.addChild(panelAddr);

		// Start/End Address

		AlignedImageWidget startIcon = UiFactory.createIconWidget(0, IconResources.startFlag.getImage());
		startIcon.setBounds(0, 0, 0, 0);
		leftPanel.addChild(startIcon);

		MinSizeWidget leftPanelSpacer = UiFactory.createEmptyWidget(0);
		leftPanelSpacer.getTheme().put(
				-10000000, ((LayoutSizeController) model).addressSpacerWidth);
		leftPanel.addChild(leftPanelSpacer);

		AlignedLabel startAddressButton = UiFactory.createLabel(119,
				getStartAddressText());

		com.fenvovel.tnui.graphics.FontMetrics routeMapTextImage = Skin.getInstance()
				.getImage(26);
		startAddressButton.setFont(routeMapTextImage);

		int margin = Skin.getInstance().getDimension(
				9);
		startAddressButton.setPadding(margin, margin);
		startAddressButton.getTheme().put(-10000000,
				((LayoutSizeController) model).addressLabelWidth);

		leftPanel.addChild(startAddressButton);

		AlignedImageWidget endIcon = UiFactory.createIconWidget(0, IconResources.endFlag.getImage());
		endIcon.setBounds(0, 0, 0, 0);
		rightPanel.addChild(endIcon);

		MinSizeWidget rightPanelSpace = UiFactory.createEmptyWidget(0);
		rightPanelSpace.getTheme().put(-10000000,
				((LayoutSizeController) model).addressSpacerWidth);

		rightPanel.addChild(rightPanelSpace);

		AlignedLabel endAddressButton = UiFactory.createLabel(120,
				getEndAddressText());
		endAddressButton.setFont(routeMapTextImage);

		endAddressButton.setPadding(margin, margin);
		endAddressButton.getTheme().put(-10000000,
				((LayoutSizeController) model).addressLabelWidth);

		rightPanel.addChild(endAddressButton);

		leftPanel.getTheme().put(-10000000, ((LayoutSizeController) model).addressRowWidth);
		rightPanel.getTheme().put(-10000000, ((LayoutSizeController) model).addressRowWidth);

		com.fenvovel.tnui.widget.ToggleWidget titlePanel = UiFactory.createWidget(0, true,
				3);

		Panel.addChild(titlePanel);

		// The label is upper-cased with String.toUpperCase(), which applies the default locale's
		// case rules.
		String routeTitleText = ResourceManager
				.getInstance().getStringSource()
				.getString(
						30120,
						"nav")
				.toUpperCase();

		ComboBox routeTitle = UiFactory
				.getInstance().createDropDown(130,
						routeTitleText);

		com.fenvovel.tnui.graphics.FontMetrics optionImage = Skin
				.getInstance().getImage(50);
		routeTitle.getTheme().put(-10000001,
				((LayoutSizeController) model).optionButtonHeight);

		routeTitle.setTextStyle(optionImage);

		routeTitle.getTheme().put(-10000006,
				ImageResolver.optionFocusedColor);
		routeTitle.getTheme().put(-10000007,
				ImageResolver.optionNormalColor);
		routeTitle.getTheme().put(-10000000,
				((LayoutSizeController) model).optionButtonWidth);
		routeTitle.setPeerFocus(true);

		// A one-item menu with an empty label carries action 1025006 for the dropdown, and this
		// view is set as its action listener.
		com.fenvovel.tnui.core.Menu2 popMenu = new com.fenvovel.tnui.core.Menu2();
		popMenu.addItem("", 1025006);

		routeTitle.setMenu(popMenu,
				1);
		routeTitle.setActionListener(this);
		titlePanel.addChild(routeTitle);

		Panel.getTheme().put(-10000004,
				((LayoutSizeController) model).summaryTopMargin);

		Panel.getTheme().put(-10000005,
				((LayoutSizeController) model).summaryBottomMargin);

		return Panel;
	}

	/**
	 * Builds action panel 117 with start-navigation button 122 (action 1025001), spacer 124 and
	 * start-route button 123 (action 1025002). All three start hidden. updateRouteList later looks
	 * them up by these ids: it shows 123 whenever it runs, and shows 122 and 124 only when the
	 * start address is the current location.
	 */
	protected com.fenvovel.tnui.core.Container createActionPanel() {
		com.fenvovel.tnui.core.Container panel = new com.fenvovel.tnui.widget.ToggleWidget(
				117, false, 1);

		int padding = Skin.getInstance().getDimension(9);
		int margin = Skin.getInstance().getDimension(0);

		com.fenvovel.tnui.graphics.FontMetrics icon = Skin.getInstance().getImage(
				1002);
		int space = ((LayoutSizeController) model).actionIconGap.getValue();

		IconLabel startNav = UiFactory.getInstance().createTextEntry(
				122,
				ResourceManager.getInstance().getStringSource().getString(
						30014,
						"nav"));

		startNav.getTheme().put(-10000007,
				ImageResolver.startNavNormalColor);
		startNav.getTheme().put(-10000006,
				ImageResolver.actionFocusedColor);

		startNav.getTheme().put(-10000000,
				((LayoutSizeController) model).actionButtonWidth);

		startNav.getTheme().put(-10000001,
				((LayoutSizeController) model).actionButtonHeight);

		startNav.setFont(icon);
		startNav.setPadding(margin, margin);
		startNav.setIcons(IconResources.startNavIcon.getImage(), IconResources.startNavFocusedIcon.getImage(), 3);
		startNav.setGap(space);

		com.fenvovel.tnui.core.Menu2 menu1 = UiFactory.newCommandList();

		menu1.addItem("", 1025001);
		startNav.setMenu(menu1, 1);
		startNav.setActionListener(this);

		MinSizeWidget item1 = UiFactory
				.createEmptyWidget(124);

		item1.getTheme().put(-10000000,
				((LayoutSizeController) model).actionSpacerWidth);

		IconLabel startRoute = UiFactory.getInstance().createTextEntry(
				123,
				ResourceManager.getInstance().getStringSource()
						.getString(
								30015,
								"nav"));

		startRoute.getTheme().put(-10000007,
				ImageResolver.startRouteNormalColor);
		startRoute.getTheme().put(
				-10000006,
				ImageResolver.actionFocusedColor);

		startRoute.getTheme().put(-10000000,
				((LayoutSizeController) model).actionButtonWidth);

		startRoute.getTheme().put(-10000001,
				((LayoutSizeController) model).actionButtonHeight);

		startRoute.setFont(icon);
		// Unlike startNav, the route button takes the skin's dimension 9 as its second padding
		// value.
		startRoute.setPadding(margin, padding);
		startRoute.setIcons(IconResources.startRouteIcon.getImage(), IconResources.startRouteFocusedIcon.getImage(), 3);
		startRoute.setGap(space);

		com.fenvovel.tnui.core.Menu2 menu2 = UiFactory.newCommandList();

		menu2.addItem("", 1025002);
		startRoute.setMenu(menu2, 1);
		startRoute.setActionListener(this);
		panel.setBounds(0, 0, 0, 0);
		panel.addChild(startNav);
		panel.addChild(item1);
		panel.addChild(startRoute);

		// Don't show by default.
		boolean showPanel = false;
		startNav.setPeerVisible(showPanel);
		item1.setPeerVisible(showPanel);
		startRoute.setPeerVisible(showPanel);

		panel.getTheme().put(-10000004,
				((LayoutSizeController) model).actionTopMargin);

		panel.getTheme().put(-10000005,
				((LayoutSizeController) model).actionBottomMargin);

		panel.getTheme().put(-10000000,
				model.widthWidget);

		return panel;
	}	

	/**
	 * Outcomes: an endpoint at the current location with no route option and no routes gives
	 * string 30028. Routes still absent otherwise gives 30029. Routes present gives null, which
	 * stops the title animation and keeps createTitleLabel from building a label.
	 */
	protected String getTitleText() {
		Object option = mvcContext.getValue(ROUTE_OPTION_KEY);
		Object routes = mvcContext.getValue(ROUTES_KEY);

		ResourceManager resource = ResourceManager.getInstance();
		com.fenvovel.i18n.StringBundle bundle = resource.getStringSource();
		String text = null;

		// The non-short-circuit | means both endpoints are always read. Both address keys must
		// therefore hold an Address or nothing whenever a title is requested.
		if ((isCurrentLocation(true) | isCurrentLocation(false)) && option == null && routes == null) {
			text = bundle.getString(
					30028, "nav");
		} else if (routes == null) {
			text = bundle.getString(
					30029, "nav");
		}

		return text;
	}

	/**
	 * Reads mvcId24 for the start or mvcId25 for the end and reports whether it is an Address of
	 * kind 6. A missing value gives false. The cast requires the stored value to be an Address or
	 * null.
	 */
	boolean isCurrentLocation(boolean isStartLocation) {
		boolean result = false;

		Address address = null;
		if (isStartLocation) {
			address = (Address) mvcContext
					.getValue(mvcId24);
		} else {
			address = (Address) mvcContext
					.getValue(mvcId25);
		}

		if (address != null && address.getKind() == 6) {
			result = true;
		}

		return result;
	}

	/**
	 * Both getOptionText and getRoutePrefText turn a settings preference (119 and 3 respectively)
	 * into its display label through getPreferenceLabel.
	 */
	protected final String getOptionText() {
		com.fenvovel.data.dao.misc.MiscSettings pref = com.fenvovel.data.dao.misc.MiscDao.getInstance()
				.getSettings();
		return getPreferenceLabel(pref
				.getPreference(119));
	}

	protected final String getRoutePrefText() {
		com.fenvovel.data.dao.misc.MiscSettings pref = com.fenvovel.data.dao.misc.MiscDao
				.getInstance().getSettings();

		return getPreferenceLabel(pref
				.getPreference(3));
	}

	/**
	 * Returns the text whose id equals pref.count, scanning only as far as the shorter of the ids
	 * and values arrays. Example: ids {1, 2, 4}, values {"A", "B", "C"} and count 2 give "B". A
	 * null pref, null arrays or no match give "".
	 */
	protected static String getPreferenceLabel(
			com.fenvovel.data.datatypes.preference.PreferenceValue pref) {
		String preferenceText = "";

		if (pref != null) {
			int value = pref.count;
			int[] preferenceConstants = pref.ids;
			String[] preferenceTexts = pref.values;

			if (preferenceConstants != null && preferenceTexts != null) {
				for (int index = 0, length = preferenceConstants.length < preferenceTexts.length ? preferenceConstants.length
						: preferenceTexts.length; index < length; ++index) {
					if (value == preferenceConstants[index]) {
						preferenceText = preferenceTexts[index];

						break;
					}
				}
			}
		}

		return preferenceText;
	}

	protected static String getNoneLabel() {
		String none = ResourceManager.getInstance().getStringSource()
				.getString(5108,
						"common");

		if (none == null) {
			none = "";
		}

		return none;
	}	

	/**
	 * Returns one flag per entry of preference.values, or null when the preference or its values
	 * are null. Flag positions follow the ids of settings preference 15. The slot whose id is 0 is
	 * set when bit 1 of the value is clear, and every other slot is set when its id shares a bit
	 * with the value. Requires preference 15 to contain an id of 0 and to have no more ids than
	 * preference.values has entries. When preference 15 is absent, all flags stay false.
	 */
	protected static boolean[] getSelectedFlags(
			com.fenvovel.data.datatypes.preference.PreferenceValue preference) {
		boolean[] flags = null;

		if ((preference != null) && (preference.values != null)) {
			flags = new boolean[preference.values.length];

			int preferenceValue = preference.count;

			// Clear option bit 4 unless the traffic feature status is 2 or 3.
			if (preference.type == 15) {
				int accountStatus = com.fenvovel.module.upsell.UpsellStatus
						.parseStatus("FE_TRAFFIC");
				boolean hasTrafficFeature = (accountStatus == 3 || accountStatus == 2);

				if (!hasTrafficFeature
						&& (preference.count & 4) != 0) {
					// Bit 4 is known to be set at this point, so subtracting 4 clears only that
					// bit: 7 becomes 3.
					preferenceValue -= 4;
				}
			}

			com.fenvovel.data.dao.misc.MiscSettings pref = com.fenvovel.data.dao.misc.MiscDao
					.getInstance().getSettings();
			com.fenvovel.data.datatypes.preference.PreferenceValue optionsPref = pref
					.getPreference(15);

			if (optionsPref != null) {
				int[] optionConstants = optionsPref.ids;
				int noneIndex = -1;

				// Finds the first slot whose id is 0, which is treated separately from the
				// bit-matched slots below.
				for (int index = 0, length = optionConstants.length; index < length; ++index) {
					if (optionConstants[index] == 0) {
						noneIndex = index;

						break;
					}
				}

				// Example: ids {0, 1, 2, 4} and value 3 give flags[0] = (3 & 1) == 0, which is
				// false; id 1 and id 2 share bits with 3 and are set; id 4 does not.
				flags[noneIndex] = (preferenceValue & 1) == 0;

				for (int index = 0, length = optionConstants.length; index < length; ++index) {
					if (((optionConstants[index] & preferenceValue) > 0)
							&& (index != noneIndex)) {
						flags[index] = true;
					}
				}
			}
		}

		return flags;
	}

	/**
	 * Joins the route-option label (preference 0) with ", name" for each selected entry of
	 * preference 15. Example: "Fastest" with "Tolls" and "Ferries" selected gives "Fastest, Tolls,
	 * Ferries". If preference 0 is absent but preference 15 is present, the result starts with ",
	 * ".
	 */
	private String buildOptionsSummary(boolean shortVersion) {
		StringBuffer sb = new StringBuffer();

		com.fenvovel.data.dao.misc.MiscSettings pref = com.fenvovel.data.dao.misc.MiscDao.getInstance()
				.getSettings();

		com.fenvovel.data.datatypes.preference.PreferenceValue routeOptions = pref
				.getPreference(0);
		com.fenvovel.data.datatypes.preference.PreferenceValue avoidOptions = pref
				.getPreference(15);

		if (routeOptions != null) {
			sb.append(getPreferenceLabel(routeOptions));
		}

		if (avoidOptions != null) {
			// Route option 7 gets no additional option summary text.
			if (routeOptions != null && routeOptions.count == 7) {
				sb.append("");
			} else {
				String[] options = avoidOptions.values;
				boolean[] flags = getSelectedFlags(avoidOptions);

				for (int i = 0; i < flags.length; ++i) {
					// Only names that exist in the values array and are flagged are appended, in
					// array order.
					if (options != null && i < options.length && flags[i]) {
						sb.append(", ")
								.append(options[i]);
					}
				}
			}
		}

		return sb.toString();
	}

	/**
	 * For 24002 the checks run in priority order: a dirty selection is restyled in place, changed
	 * routes rebuild the list, and otherwise the map panel is built or reused. The 24002 case
	 * returns true on every branch. 24006 reports whatever updateSummaryWidgets returns, and every
	 * other id returns false.
	 */
	@Override
	protected boolean handleEvent(int id, CommandSet panel) {
		boolean handled = true;

		switch (id) {
		case 24002:
			if (mvcContext
					.getBooleanValue(ROUTE_DIRTY_KEY)) {
				refreshRouteStyles();
			} else if (mvcContext
							.getBooleanValue(ROUTE_CHANGED_KEY)) {
				updateRouteList();
			} else {
				showRoutePanel((TimerPanel)panel);				
				// ALERT_SHOWN_KEY is set only on the build-or-reuse branch, not when restyling or
				// rebuilding the route list.
				mvcContext.putBoolean(ALERT_SHOWN_KEY, true);
			}
			break;

		case 24006:
			handled = updateSummaryWidgets(panel);
			break;

		default:
			handled = false;
			break;
		}

		return handled;
	}	

	/**
	 * Only ids 24002 and 24006 produce a panel; any other id returns null.
	 */
	@Override
	protected CommandSet createPanel(int id) {
		CommandSet panel = null;
		switch (id) {
		case 24002:
			panel = createRouteOptions(24002);
			break;

		case 24006:
			panel = createRouteDetailPage(24006);
			break;

		default:
			break;
		}

		return panel;
	}

	/**
	 * Always returns false.
	 */
	@Override
	protected final boolean canShowMessage() {
		boolean transientId = false;

		return transientId;
	}

	
	/**
	 * The id argument is not used; the menu view is always created as 24002. The map panel is
	 * built or reused as a side effect, and the caller receives the menu view.
	 */
	protected CommandSet createRouteOptions(int id) {
		TimerPanel panel = UiFactory.getInstance().createMenuView(24002);
		
		showRoutePanel(panel);
        
		return panel; 
	}
	
	/**
	 * Builds the 24006 page: a title and the four wells 125 (start), 126 (end), 127 (options
	 * summary) and 128 (route preference), each with a one-item menu from 1025008 to 1025011.
	 * Spacers surround hint button panel 131, whose menu carries 1025007. updateSummaryWidgets
	 * refreshes the wells by these same ids, so the ids here and there must stay in step. The
	 * wells, spacers and hint go into a switch container that is added to the panel after the
	 * title.
	 */
	protected CommandSet createRouteDetailPage(int id) {
		TimerPanel panel =  UiFactory.getInstance().createMenuView(id);
		int fullSpace = Skin.getInstance().getDimension(0);
		int space = Skin.getInstance().getDimension(8);
		int lowerSpace = Skin.getInstance().getDimension(9);

		com.fenvovel.tnui.graphics.FontMetrics background = Skin.getInstance().getImage(1007);
		com.fenvovel.tnui.graphics.FontMetrics image = Skin.getInstance().getImage(1006);
		com.fenvovel.tnui.graphics.FontMetrics bullet = Skin.getInstance().getImage(1002);
		com.fenvovel.tnui.graphics.FontMetrics title1 = Skin.getInstance().getImage(1000);

		AlignedLabel title = UiFactory
				.createLabel(0, ResourceManager.getInstance().getStringSource().getString(
						30051, "nav"));
		title.setAlignment(1);
		
		title.setSpacing(Skin.getInstance().getDimension(8));

		title.setPadding(fullSpace, fullSpace);
		title.setFont(title1);
		
		title.getTheme().put(-10000000, model.widthWidget);
		
		title.getTheme().put(-10000001, ((LayoutSizeController)model).optionsTitleHeight);
		
		
		com.fenvovel.ui.citizen.AddressListItem2 waypointWell = new com.fenvovel.ui.citizen.AddressListItem2(125);
		
		waypointWell.getTheme().put(-10000001, ((LayoutSizeController)model).wellHeight);
		waypointWell.setPrimaryText(ResourceManager.getInstance().getStringSource().getString(30052, "nav"));
		waypointWell.setLabelSpacing(fullSpace, space);
		waypointWell.setSecondaryText(getStartAddressText());
		waypointWell.setPadding(fullSpace, space);
		waypointWell.setFont(background);
		waypointWell.setSecondaryFont(image);
		
		com.fenvovel.tnui.core.Menu2 popMenu = new com.fenvovel.tnui.core.Menu2();
		popMenu.addItem("", 1025008);
		waypointWell.setMenu(popMenu, 1);
		waypointWell.setActionListener(this);
		
		
		com.fenvovel.ui.citizen.AddressListItem2 waypointWell2 = new com.fenvovel.ui.citizen.AddressListItem2(126);
		
		waypointWell2.getTheme().put(-10000001, ((LayoutSizeController)model).wellHeight);
		waypointWell2.setPrimaryText(ResourceManager.getInstance().getStringSource().getString(30053, "nav"));
		waypointWell2.setLabelSpacing(fullSpace, space);
		waypointWell2.setSecondaryText(getEndAddressText());
		waypointWell2.setPadding(fullSpace, space);
		waypointWell2.setFont(background);
		waypointWell2.setSecondaryFont(image);
		
		com.fenvovel.tnui.core.Menu2 popMenu2 = new com.fenvovel.tnui.core.Menu2();
		popMenu2.addItem("", 1025009);
		waypointWell2.setMenu(popMenu2, 1);
		waypointWell2.setActionListener(this);
		
		
		com.fenvovel.ui.citizen.AddressListItem2 optionWell = new com.fenvovel.ui.citizen.AddressListItem2(127);
		optionWell.getTheme().put(-10000001, ((LayoutSizeController)model).wellHeight);
		optionWell.setPrimaryText(ResourceManager.getInstance().getStringSource().getString(30054, "nav"));
		optionWell.setLabelSpacing(fullSpace, space);
		optionWell.setSecondaryText(buildOptionsSummary(true));
		optionWell.setPadding(fullSpace, space);
		optionWell.setFont(background);
		optionWell.setSecondaryFont(image);
		
		com.fenvovel.tnui.core.Menu2 popMenu3 = new com.fenvovel.tnui.core.Menu2();
		popMenu3.addItem("", 1025010);
		optionWell.setMenu(popMenu3, 1);
		optionWell.setActionListener(this);
		
		
		com.fenvovel.ui.citizen.AddressListItem2 optionWell2 = new com.fenvovel.ui.citizen.AddressListItem2(128);
		optionWell2.getTheme().put(-10000001, ((LayoutSizeController)model).wellHeight);
		optionWell2.setPrimaryText(ResourceManager.getInstance().getStringSource().getString(30055, "nav"));
		optionWell2.setLabelSpacing(fullSpace, space);
		optionWell2.setSecondaryText(getRoutePrefText());
		optionWell2.setPadding(fullSpace, space);
		optionWell2.setFont(background);
		optionWell2.setSecondaryFont(image);
		
		com.fenvovel.tnui.core.Menu2 popMenu4 = new com.fenvovel.tnui.core.Menu2();
		popMenu4.addItem("", 1025011);
		optionWell2.setMenu(popMenu4, 1);
		optionWell2.setActionListener(this);
		
		
	
		MinSizeWidget leftSpace = UiFactory.createEmptyWidget(
				0);
		leftSpace.getTheme().put(-10000001, ((LayoutSizeController)model).hintTopSpacerHeight);
		
		MinSizeWidget rightSpace = UiFactory.createEmptyWidget(
				0);
		rightSpace.getTheme().put(-10000001, ((LayoutSizeController)model).hintBottomSpacerHeight);		
		
		com.fenvovel.tnui.widget.ToggleWidget buttonPanel = UiFactory.createWidget(
				131, false, 1);
	
		buttonPanel.getTheme().put(-10000000,
				model.widthWidget);

		IconLabel hint = UiFactory
				.getInstance()
				.createTextEntry(
						0,
						ResourceManager.getInstance()
								.getStringSource()
								.getString(
										30056,
										"nav"));
		hint.setPadding(fullSpace, lowerSpace);
		hint.setFont(bullet);
		hint
				.getTheme()
				.put(
						-10000000, ((LayoutSizeController)model).hintButtonWidth);
		hint.getTheme().put(-10000001, ((LayoutSizeController)model).hintButtonHeight);

		com.fenvovel.tnui.core.Menu2 hideHintMenu = new com.fenvovel.tnui.core.Menu2();
		hideHintMenu.addItem("", 1025007);
		hint.setMenu(hideHintMenu, 1);
		hint.setActionListener(this);
				
		buttonPanel.addChild(hint);

		panel.getTotalTimer().addChild(title);

		// The wells and hint are grouped in a vertical container inside this switch, and the
		// switch is added to the panel's content after the title.
		com.fenvovel.tnui.widget.CheckWidget address = UiFactory.createSwitch(0,
				true);

		com.fenvovel.tnui.widget.ToggleWidget buttonGroup = UiFactory.createWidget(
				0, true, 1);
		buttonGroup.addChild(waypointWell);
		buttonGroup.addChild(waypointWell2);		
		buttonGroup.addChild(optionWell);
		buttonGroup.addChild(optionWell2);
		buttonGroup.addChild(leftSpace);
		buttonGroup.addChild(buttonPanel);
		buttonGroup.addChild(rightSpace);

		address.addChild(buttonGroup);

		panel.getTotalTimer().addChild(address);
		return panel;
	}
	
	/**
	 * Removing the task before the base class clears the stack stops the scheduler from calling
	 * execute on this view after its widgets are gone.
	 */
	@Override
	protected final void clearViewStack() {
		TaskScheduler.getInstance().removeTask(this);
		super.clearViewStack();
	}	

	/**
	 * Builds label 11122, the id animateTitle and updateRouteList look up. It returns null when
	 * getTitleText does, so no title or animation appears when routes are already known. Its
	 * insets use the same three-dot centring formula as animateTitle, so the first frame lines up
	 * with later frames.
	 */
	protected com.fenvovel.tnui.core.Widget createTitleLabel() {
		String title = getTitleText();

		AlignedLabel label = null;

		if (title != null) {
			int space = Skin.getInstance().getDimension(
					0);
			com.fenvovel.tnui.graphics.FontMetrics textImage = Skin
					.getInstance().getImage(1014);

			label = UiFactory.createLabel(
					11122, title);

			com.fenvovel.tnui.core.EventHandler2 textColorFocus = ImageResolver.titleColor;
			com.fenvovel.tnui.core.EventHandler2 textColorDefault = ImageResolver.titleColor;

			label.getTheme().put(-10000006,
					textColorFocus);

			label.getTheme().put(-10000007,
					textColorDefault);

			label.setPadding(space, space);
			label.setFont(textImage);

			label.getTheme().put(-10000004,
					((LayoutSizeController) model).titleTopMargin);

			label.getTheme().put(-10000005,
					((LayoutSizeController) model).titleBottomMargin);

			label.getTheme().put(-10000000,
					((LayoutSizeController) model).titleWidth);

			label.getTheme().put(-10000001,
					((LayoutSizeController) model).titleHeight);

			StringBuffer sb = new StringBuffer(title);

			for (int i = 1; i < 4; ++i) {
				sb.append(dotText);
			}

			int space2 = (((LayoutSizeController) model).titleWidth.getValue() - textImage
					.stringWidth(sb.toString())) / 2;

			label.setBounds(space2, 0, space2, 0);
		}

		return label;
	}

	/**
	 * Rebuilds stops panel 101 from ROUTE_LENGTHS_KEY (distances) and ROUTE_TIMES_KEY (seconds).
	 * Each route gets a distance and time label pair: (105, 107), (108, 110) and (111, 113) for
	 * routes 0 to 2. onCommand and refreshRouteStyles rely on these ids. After adding the panel it
	 * stops the title animation, reveals the action buttons and re-initialises the map.
	 */
	protected void updateRouteList() {	
		CitizenMapController panel = CitizenMapController.getInstance();
		if (panel != null) {
			com.fenvovel.tnui.core.Container summaryPanel = (com.fenvovel.tnui.core.Container) panel
					.getWidget(129L);
			if (summaryPanel != null) {
				// The summary panel's -10000009 property is removed when the list is built. The
				// stops panel then receives IconResources.routeSummaryFrame under the same key further
				// down.
				summaryPanel.getTheme().remove(-10000009);
			}
			
			
			int[] distances = null;
			Object pair = mvcContext.getValue(ROUTE_LENGTHS_KEY);
			if (pair != null) {
				// Both keys must hold int arrays when present; the casts allow no other type.
				distances = (int[]) pair;
			}
		
			int[] times = null;
			pair = mvcContext.getValue(ROUTE_TIMES_KEY);
			if (pair != null) {
				times = (int[]) pair;
			}		
			
			com.fenvovel.tnui.widget.ToggleWidget stopsPanel = null;
			 
			// Beyond this check, times needs an entry for every route drawn from distances (up to
			// three), because durations[i] is read for each of them.
			if (distances != null && times != null && distances.length > 0 && times.length > 0) {
				long[] durations = new long[times.length];
				// LocaleFormatter.convertTime receives milliseconds. Example: 90 s becomes 90000.
				for (int i = 0; i < durations.length; ++i) {// times are in seconds
					// The product is formed in int before widening to long, so it stays exact only
					// for times up to 2147483 seconds.
					durations[i] = times[i] * 1000;
				}

				stopsPanel = new com.fenvovel.tnui.widget.ToggleWidget(
						101, true);
				stopsPanel.setSpacing(Skin.getInstance().getDimension(14));
				
				com.fenvovel.tnui.widget.ToggleWidget segment1 = new com.fenvovel.tnui.widget.ToggleWidget(
						0, false, 3);

				com.fenvovel.tnui.widget.ToggleWidget segment2 = new com.fenvovel.tnui.widget.ToggleWidget(
						0, false, 3);

				com.fenvovel.tnui.graphics.FontMetrics noTime = Skin.getInstance().getImage(
						31);
				int fullSpace = Skin.getInstance().getDimension(0);
				// The route at this index gets the green time font, full padding and focused
				// colours; the others get font 31's companion image 32, the smaller padding and
				// default colours.
				int selIdx = mvcContext
						.getInt(SELECTED_ROUTE_KEY);
				com.fenvovel.tnui.graphics.FontMetrics noTimeSel = Skin.getInstance().getImage(32);
				com.fenvovel.tnui.graphics.FontMetrics greenTime = Skin.getInstance().getImage(33);
				com.fenvovel.tnui.graphics.FontMetrics greenTimePlus = Skin.getInstance().getImage(51);
				int minSpace = Skin.getInstance().getDimension(8);

				int top = ((LayoutSizeController) model).stopTopPadding.getValue();
				int bottom = ((LayoutSizeController) model).timeBottomPadding.getValue();
				LocaleFormatter converter = ResourceManager.getInstance().getConverter();
				int distanceUnit = com.fenvovel.data.dao.misc.MiscDao
						.getInstance().getSettings().getInt(1);

				// One or two routes share the wide stop width; three or more use the narrow one.
				com.fenvovel.tnui.core.EventHandler2 topColor = ((distances.length == 1 || distances.length == 2) ? ((LayoutSizeController) model).wideStopWidth
						: ((LayoutSizeController) model).narrowStopWidth);

				com.fenvovel.tnui.core.EventHandler2 stopIconColorFocus = null;
				com.fenvovel.tnui.core.EventHandler2 stopIconColorDefault = null;
				com.fenvovel.tnui.core.EventHandler2 stopTextColorFocus = null;
				com.fenvovel.tnui.core.EventHandler2 stopTextColorDefault = null;

				// The first route's colour set depends on whether it is the only route or one of
				// several.
				if (distances.length == 1) {
					stopIconColorFocus = ImageResolver.oneStopIconFocused;
					stopIconColorDefault = ImageResolver.oneStopIconUnfocused;
					stopTextColorFocus = ImageResolver.oneStopTextFocused;
					stopTextColorDefault = ImageResolver.oneStopTextUnfocused;
				} else {
					stopIconColorFocus = ImageResolver.twoStopIconFocused;
					stopIconColorDefault = ImageResolver.twoStopIconUnfocused;
					stopTextColorFocus = ImageResolver.twoStopTextFocused;
					stopTextColorDefault = ImageResolver.twoStopTextUnfocused;
				}

				// add the top stop Index
				AlignedLabel topStop = UiFactory.createLabel(
						105,
						converter.formatDistance((long) distances[0], distanceUnit));

				topStop.getTheme().put(-10000000,
						topColor);
				topStop.getTheme().put(
						-10000001,
						((LayoutSizeController) model).stopHeight);

				topStop.getTheme().put(-10000006,
						stopIconColorFocus);

				topStop.setAlignment(1);
				topStop.setFont(noTime);
				topStop.setPadding(fullSpace, fullSpace);
				topStop.setBounds(0, top, 0, 0);
				topStop.setActionListener(this);
				segment1.addChild(topStop);

				String stopTime = converter.formatDuration(durations[0]);

				AlignedLabel topTime = UiFactory.createLabel(
						107, stopTime);
				topTime.getTheme().put(-10000000,
						topColor);
				topTime
						.getTheme()
						.put(
								-10000001,
								((LayoutSizeController) model).timeHeight);
				topTime.setAlignment(3);

				if (selIdx == 0) {

					// The wider green font is used only with three or more routes and a formatted
					// time longer than six characters; with one or two routes the normal green
					// font is always used.
					if (distances.length >= 3 && stopTime.length() > 6) {
						topTime.setFont(greenTimePlus);
					} else {
						topTime.setFont(greenTime);
					}

					topTime.setPadding(fullSpace, fullSpace);
					
					topTime.getTheme().put(-10000007,
							stopTextColorFocus);
					topStop.getTheme().put(
							-10000007,
							stopIconColorFocus);
				} else {

					topTime.setFont(noTimeSel);
					topTime.setPadding(minSpace, minSpace);
					topTime.getTheme().put(-10000007,
							stopTextColorDefault);
					topStop.getTheme().put(-10000007,
							stopIconColorDefault);
				}

				topTime.setBounds(0, 0, 0, bottom);

				// Only the time labels are made focusable. The distance labels still get a focus
				// colour and an action listener, so taps on either label reach onCommand.
				topTime.setPeerFocus(true);
				topTime.getTheme().put(-10000006,
						stopTextColorFocus);
				topTime.setActionListener(this);
				segment2.addChild(topTime);

				if (distances.length > 1) {
					com.fenvovel.tnui.core.EventHandler2 color = null;
					
					stopIconColorFocus = null;
					stopIconColorDefault = null;
					stopTextColorFocus = null;
					stopTextColorDefault = null;

					// Exactly two routes use the two-route colours and the wide width for the
					// second pair; three or more use the three-route colours and the narrow width.
					if (distances.length == 2) {
						stopIconColorFocus = ImageResolver.stopTwoSecondIconFocused;
						stopIconColorDefault = ImageResolver.stopTwoSecondIconUnfocused;
						stopTextColorFocus = ImageResolver.stopTwoSecondTextFocused;
						stopTextColorDefault = ImageResolver.stopTwoSecondTextUnfocused;
						
						color = ((LayoutSizeController) model).wideStopWidth;
					} else {
						stopIconColorFocus = ImageResolver.stopThreeSecondIconFocused;
						stopIconColorDefault = ImageResolver.stopThreeSecondIconUnfocused;
						stopTextColorFocus = ImageResolver.stopThreeSecondTextFocused;
						stopTextColorDefault = ImageResolver.stopThreeSecondTextUnfocused;
								
						
						color = ((LayoutSizeController) model).narrowStopWidth;
					}
						

					AlignedLabel stopLabel2 = UiFactory.createLabel(
							108, converter.formatDistance((long) distances[1], distanceUnit));

					stopLabel2.getTheme()
							.put(-10000000, color);
					stopLabel2.getTheme().put(
							-10000001,
							((LayoutSizeController) model).stopHeight);

					stopLabel2.getTheme().put(-10000006,
							stopIconColorFocus);			
					
					
					stopLabel2.setAlignment(1);
					stopLabel2.setFont(noTime);
					stopLabel2.setPadding(fullSpace, fullSpace);
					stopLabel2.setBounds(0, top, 0, 0);
					stopLabel2.setActionListener(this);
					segment1.addChild(stopLabel2);					
					
					
					
					stopTime = converter.formatDuration(durations[1]);

					AlignedLabel time2 = UiFactory.createLabel(
							110, stopTime);
					time2.getTheme().put(-10000000, color);
					time2.getTheme().put(-10000001,
							((LayoutSizeController) model).timeHeight);
					time2.setAlignment(3);
					
					
					if (selIdx == 1) {
						if (distances.length >= 3 && stopTime.length() > 6) {
							time2.setFont(greenTimePlus);
						} else {
							time2.setFont(greenTime);
						}

						time2.setPadding(fullSpace, fullSpace);
						time2.getTheme().put(-10000007,
								stopTextColorFocus);
						stopLabel2.getTheme().put(
								-10000007,
								stopIconColorFocus);
					} else {

						time2.setFont(noTimeSel);
						time2.setPadding(minSpace, minSpace);
						time2
								.getTheme()
								.put(
										-10000007,
										stopTextColorDefault);
						stopLabel2.getTheme().put(-10000007, stopIconColorDefault);
					}					

					time2.setBounds(0, 0, 0, bottom);
					time2.setPeerFocus(true);
					time2
							.getTheme()
							.put(
									-10000006,
									stopTextColorFocus);
					time2.setActionListener(this);
					segment2.addChild(time2);

				}

				// A third pair is drawn only when there are three or more distances; entries past
				// index 2 are not shown.
				if (distances.length > 2) {
					com.fenvovel.tnui.core.EventHandler2 color = null;
				
					color = ((LayoutSizeController) model).narrowStopWidth;

				
					stopIconColorFocus = ImageResolver.stopThirdIconFocused;
					stopIconColorDefault = ImageResolver.stopThirdIconUnfocused;
					stopTextColorFocus = ImageResolver.stopThirdTextFocused;
					stopTextColorDefault = ImageResolver.stopThirdTextUnfocused;

					AlignedLabel stopLabel3 = UiFactory.createLabel(
							111, converter.formatDistance((long) distances[2], distanceUnit));

					stopLabel3.getTheme()
							.put(-10000000, color);
					stopLabel3.getTheme().put(
							-10000001,
							((LayoutSizeController) model).stopHeight);

					stopLabel3.getTheme().put(-10000006,
							stopIconColorFocus);					
					
					stopLabel3.setAlignment(1);
					stopLabel3.setFont(noTime);
					stopLabel3.setPadding(fullSpace, fullSpace);
					stopLabel3.setBounds(0, top, 0, 0);
					stopLabel3.setActionListener(this);					
					segment1.addChild(stopLabel3);

					stopTime = converter.formatDuration(durations[2]);

					AlignedLabel time3 = UiFactory.createLabel(
							113, stopTime);
					time3.getTheme().put(-10000000, color);
					time3.getTheme().put(-10000001,
							((LayoutSizeController) model).timeHeight);
					
					time3.setAlignment(3);
					
					if (selIdx == 2) {
						if (distances.length >= 3 && stopTime.length() > 6) {
							time3.setFont(greenTimePlus);
						} else {
							time3.setFont(greenTime);
						}

						time3.setPadding(fullSpace, fullSpace);
						time3.getTheme().put(-10000007,
								stopTextColorFocus);
						stopLabel3.getTheme().put(
								-10000007,
								stopIconColorFocus);
					} else {

						time3.setFont(noTimeSel);
						time3.setPadding(minSpace, minSpace);
						time3
								.getTheme()
								.put(
										-10000007,
										stopTextColorDefault);
						stopLabel3.getTheme().put(-10000007, stopIconColorDefault);
					}

					time3.setBounds(0, 0, 0, bottom);
					time3.setPeerFocus(true);
					time3
							.getTheme()
							.put(
									-10000006,
									stopTextColorFocus);
					time3.setActionListener(this);
					segment2.addChild(time3);
					
				}
				
				stopsPanel.addChild(segment1);
				stopsPanel.addChild(segment2);
				
				stopsPanel.getTheme().put(-10000000,
						model.widthWidget);

				stopsPanel.getTheme().put(-10000004,
						((LayoutSizeController) model).stopsTopMargin);

				stopsPanel.getTheme().put(-10000005,
						((LayoutSizeController) model).stopsBottomMargin);

				// top and bottom are reused here for the panel's own padding: the side padding on
				// left and right and stopsBottomPadding at the bottom.
				top = ((LayoutSizeController) model).stopsBottomPadding.getValue();

				bottom = ((LayoutSizeController) model).stopsSidePadding.getValue();

				stopsPanel.setBounds(bottom, 0, bottom, top);

				stopsPanel.getTheme().put(-10000009, IconResources.routeSummaryFrame);
			}
			
			panel.addWidget(stopsPanel);
			
			//deactivate the refresh
			deactivateRefresh(panel.getWidget(11122L));
			
			//show the action buttons
			
			com.fenvovel.tnui.core.Container actionPanel = (com.fenvovel.tnui.core.Container) panel
					.getWidget(117L);

			if (actionPanel != null) {
				// The navigation button and its spacer appear only when the start address is the
				// current location; the route button is shown in every case.
				if (isCurrentLocation(true)) {
					com.fenvovel.tnui.core.Widget navAction = actionPanel.findDescendantById(actionPanel,
							122);
					if (navAction != null) {
						navAction.setPeerVisible(true);
					}

					com.fenvovel.tnui.core.Widget navSpace = actionPanel.findDescendantById(actionPanel,
							124);
					if (navSpace != null) {
						navSpace.setPeerVisible(true);
					}
				}
				com.fenvovel.tnui.core.Widget routeAction = actionPanel.findDescendantById(actionPanel,
						123);
				if (routeAction != null) {
					routeAction.setPeerVisible(true);
				}
			}
			
			// showMapPage runs initMapView, which clears the overlays and posts a new
			// RouteMapUpdater for the rebuilt list.
			showMapPage(panel, 1);
		}

	}
	
	
	// Restyles the stop and time labels according to the selected route.
	protected void refreshRouteStyles() {
		
		// Styles the existing labels in place without rebuilding them. The colour set is chosen
		// from the current distances length, which must match the length the labels were built
		// with for the colours to line up. Unlike updateRouteList, it gives each label the same
		// colour for both theme keys it sets.
		Object pair = mvcContext.getValue(ROUTE_LENGTHS_KEY);
		if(pair != null) {
			int[] distances = (int[])pair;
			int selIdx = mvcContext.getInt(SELECTED_ROUTE_KEY);
			
			CitizenMapController panel = CitizenMapController.getInstance();
	
			// 101 is the stops panel built by updateRouteList; when it is absent only the map is
			// re-initialised.
			com.fenvovel.tnui.core.Container summaryPanel = (com.fenvovel.tnui.core.Container) panel.getWidget(101L);
					
			if(summaryPanel != null) {

				AlignedLabel label1 =
						(AlignedLabel) summaryPanel
								.findDescendantById(summaryPanel, 105);
				AlignedLabel label2 =
						(AlignedLabel) summaryPanel
								.findDescendantById(summaryPanel, 108);
				AlignedLabel label3 =
						(AlignedLabel) summaryPanel
								.findDescendantById(summaryPanel, 111);
				AlignedLabel timeLabel1 =
						(AlignedLabel) summaryPanel
								.findDescendantById(summaryPanel, 107);
				AlignedLabel timeLabel2 =
						(AlignedLabel) summaryPanel
								.findDescendantById(summaryPanel, 110);
				AlignedLabel timeLabel3 =
						(AlignedLabel) summaryPanel
								.findDescendantById(summaryPanel, 113);
				
				
				com.fenvovel.tnui.graphics.FontMetrics noTime = Skin.getInstance().getImage(
						32);		
				com.fenvovel.tnui.graphics.FontMetrics greenTime = Skin.getInstance().getImage(
						33);
				com.fenvovel.tnui.graphics.FontMetrics greenTimePlus = Skin.getInstance().getImage(
						51);			
				int minSpace = Skin.getInstance().getDimension(8);
				int fullSpace = Skin.getInstance().getDimension(0);

				com.fenvovel.tnui.core.EventHandler2 stopColorFocus = null;
				com.fenvovel.tnui.core.EventHandler2 stopColorDefault = null;
				com.fenvovel.tnui.core.EventHandler2 timeColorFocus = null;
				com.fenvovel.tnui.core.EventHandler2 timeColorDefault = null;

				
				// Each pair is restyled only when both of its labels exist, so the second and
				// third pairs are skipped for shorter lists.
				if (timeLabel1 != null && label1 != null) {
					if(distances.length == 1) {
						stopColorFocus = ImageResolver.oneStopIconFocused;
						stopColorDefault = ImageResolver.oneStopIconUnfocused;
						timeColorFocus = ImageResolver.oneStopTextFocused;
						timeColorDefault = ImageResolver.oneStopTextUnfocused;
					}
					else {
						stopColorFocus = ImageResolver.twoStopIconFocused;
						stopColorDefault = ImageResolver.twoStopIconUnfocused;
						timeColorFocus = ImageResolver.twoStopTextFocused;
						timeColorDefault = ImageResolver.twoStopTextUnfocused;						
					}


					if (selIdx == 0) {
						label1.getTheme().put(-10000006, stopColorFocus);
						label1.getTheme().put(-10000007, stopColorFocus);
						
						// The duration is not recomputed here; the font choice reads the text
						// already on the label, and a null text leaves the current font in place.
						if(distances.length >= 3) {
							String stopTime = timeLabel1.getText();
							if(stopTime != null) {

								if(stopTime.length() > 6) {
									timeLabel1.setFont(greenTimePlus);
								}
								else {
									timeLabel1.setFont(greenTime);
								}						
							}	
						}
						else {
							timeLabel1.setFont(greenTime);
						}										

						timeLabel1.setPadding(fullSpace, fullSpace);
						timeLabel1.getTheme().put(
								-10000006,
								timeColorFocus);
						timeLabel1.getTheme().put(
								-10000007,
								timeColorFocus);
					} else {
						label1.getTheme().put(-10000006, stopColorDefault);
						label1.getTheme().put(-10000007, stopColorDefault);
						

						timeLabel1.setFont(noTime);
						timeLabel1.setPadding(minSpace, minSpace);
						timeLabel1.getTheme().put(
								-10000006,
								timeColorDefault);
						timeLabel1.getTheme().put(
								-10000007,
								timeColorDefault);
					}
					label1.requestRedraw();
					timeLabel1.requestRedraw();
				}

				if (timeLabel2 != null && label2 != null) {
					if(distances.length == 2) {
						stopColorFocus = ImageResolver.stopTwoSecondIconFocused;
						stopColorDefault = ImageResolver.stopTwoSecondIconUnfocused;
						timeColorFocus = ImageResolver.stopTwoSecondTextFocused;
						timeColorDefault = ImageResolver.stopTwoSecondTextUnfocused;
					}
					else {
						stopColorFocus = ImageResolver.stopThreeSecondIconFocused;
						stopColorDefault = ImageResolver.stopThreeSecondIconUnfocused;
						timeColorFocus = ImageResolver.stopThreeSecondTextFocused;
						timeColorDefault = ImageResolver.stopThreeSecondTextUnfocused;
					}				
					

					if (selIdx == 1) {
						label2.getTheme().put(-10000006, stopColorFocus);
						label2.getTheme().put(-10000007, stopColorFocus);
						

						
						if(distances.length >= 3) {
							String stopTime = timeLabel2.getText();
							if(stopTime != null) {

								if(stopTime.length() > 6) {
									timeLabel2.setFont(greenTimePlus);
								}
								else {
									timeLabel2.setFont(greenTime);
								}						
							}	
						}
						else {
							timeLabel2.setFont(greenTime);
						}

						timeLabel2.setPadding(fullSpace, fullSpace);
						timeLabel2.getTheme().put(
								-10000007,
								timeColorFocus);
						timeLabel2.getTheme().put(
								-10000006,
								timeColorFocus);
					} else {
						label2.getTheme().put(-10000006, stopColorDefault);
						label2.getTheme().put(-10000007, stopColorDefault);										
						
						timeLabel2.setFont(noTime);
						timeLabel2.setPadding(minSpace, minSpace);
						timeLabel2.getTheme().put(
								-10000007,
								timeColorDefault);
						timeLabel2.getTheme().put(
								-10000006,
								timeColorDefault);
					}
					label2.requestRedraw();
					timeLabel2.requestRedraw();
				}		
				

				if (timeLabel3 != null && label3 != null) {				
					stopColorFocus = ImageResolver.stopThirdIconFocused;
					stopColorDefault =  ImageResolver.stopThirdIconUnfocused;
					timeColorFocus = ImageResolver.stopThirdTextFocused;
					timeColorDefault = ImageResolver.stopThirdTextUnfocused;


					if (selIdx == 2) {
						if(distances.length >= 3) {
							String stopTime = timeLabel3.getText();
							if(stopTime != null) {
								if(stopTime.length() > 6) {
									timeLabel3.setFont(greenTimePlus);
								}
								else {
									timeLabel3.setFont(greenTime);
								}						
							}	
						}
						else {
							timeLabel3.setFont(greenTime);
						}
						
						
						label3.getTheme().put(-10000006, stopColorFocus);
						label3.getTheme().put(-10000007, stopColorFocus);					
						
						timeLabel3.setPadding(fullSpace, fullSpace);
						timeLabel3.getTheme().put(
								-10000007,
								timeColorFocus);
						timeLabel3.getTheme().put(
								-10000006,
								timeColorFocus);
					} else {
						label3.getTheme().put(-10000006, stopColorDefault);
						label3.getTheme().put(-10000007, stopColorDefault);
						

						
						timeLabel3.setFont(noTime);
						timeLabel3.setPadding(minSpace, minSpace);
						timeLabel3.getTheme().put(
								-10000007,
								timeColorDefault);
						timeLabel3.getTheme().put(
								-10000006,
								timeColorDefault);
					}
					label3.requestRedraw();
					timeLabel3.requestRedraw();
				}
			}
			
			// Re-initialising posts a fresh RouteMapUpdater so the map reflects the newly selected
			// route.
			initMapView(panel);
		}
		
	}
	
	/**
	 * Only in state 24002 is a RouteRefreshTask3 queued on the UI thread; the cast requires
	 * GraphicsFactory.instance to be a DisplayCanvas.
	 */
	@Override
	public void onResume() {
		if(mvcContext.currentState == 24002) {
			((DisplayCanvas) com.fenvovel.tnui.graphics.GraphicsFactory
					.instance).runOnUiThread2(new RouteRefreshTask3(this));											
		}
	}	
	
	/**
	 * Id -2147459643 builds a command menu with message 5021 and two items, 5013 (action 1025004)
	 * and 5003 (action 1001002). Id -2147459621 builds a plain message popup with string 30027.
	 * Every other id returns null.
	 */
	@Override
	protected com.fenvovel.tnui.widget.ContainerWidget showTransientView(int id) {
		com.fenvovel.tnui.widget.ContainerWidget popup = null;

		switch (id) {
		case -2147459643: {
			com.fenvovel.i18n.StringBundle bundle = ResourceManager.getInstance().getStringSource();
			String message = bundle.getString(5021, "common");
			com.fenvovel.tnui.core.Menu2 menu = UiFactory.newCommandList();
			menu.addItem(bundle.getString(5013, "common"), 1025004);
			menu.addItem(bundle.getString(5003, "common"), 1001002);
			popup = UiFactory.getInstance().createCommandMenu(id, message, menu);
			break;
		}

		case -2147459621:
			popup = UiFactory.getInstance().createMessagePopup(0,
					ResourceManager.getInstance().getStringSource().getString(30027, "nav"));
			break;

		default:
			break;
		}

		return popup;
	}

	/**
	 * Always returns false.
	 */
	@Override
	protected final boolean showWidget(int id, com.fenvovel.tnui.widget.ContainerWidget popup) {
		return false;
	}

	/**
	 * Handles only type 3 events that have a source and pointer action 1. The source types matched
	 * here are the numbers updateRouteList uses for the distance and time labels, so tapping
	 * either label of a route selects it. Example: time label 110 stores SELECTED_ROUTE_KEY 1,
	 * sets ROUTE_DIRTY_KEY and returns 1025003. Anything else returns -1.
	 */
	@Override
	protected int onCommand(int commandId, com.fenvovel.tnui.core.CoreMessage event) {
		int result = -1;

		switch (event.type) {
		case 3:
			if (event.source != null) {
				if (event.pointerEvent.action == 1) {
					
					switch (event.source.getType()) {
					case 105:
					case 107:
						// Setting ROUTE_DIRTY_KEY makes the next 24002 event take the
						// restyle branch in handleEvent rather than rebuilding the panel.
						mvcContext.putBoolean(ROUTE_DIRTY_KEY,
								true);
						mvcContext.putInt(SELECTED_ROUTE_KEY,
								0);
						result = 1025003;
						break;
					case 108:
					case 110:
						mvcContext.putBoolean(ROUTE_DIRTY_KEY,
								true);
						mvcContext.putInt(SELECTED_ROUTE_KEY,
								1);
						result = 1025003;
						break;
					case 111:
					case 113:
						mvcContext.putBoolean(ROUTE_DIRTY_KEY,
								true);
						mvcContext.putInt(SELECTED_ROUTE_KEY,
								2);
						result = 1025003;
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

		return result;
	}

}
