/*
 * Runs the turn-by-turn map screen for state 34003. It builds the widget tree (map, turn info
 * panel, step progress label, zoom and fit buttons, and an optional layer overlay), then keeps it
 * in step with the current route and the map controller. Route step data comes from the model's
 * fetcher and becomes localized, bold-tagged text for the info panel and a "current of total"
 * label. Button commands reach onMessage, which zooms or recenters directly, or rewrites layer
 * commands into a base id plus an offset stored in the context. handleEvent then applies saved
 * layer flags, reports toggled layers by toast and, unless the street flag is set, re-posts map
 * listeners and refreshes the turn text.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.logger.Log2;
import com.fenvovel.map.MapConstants;
import com.fenvovel.module.TurnArrowHelper;
import com.fenvovel.module.ModuleConfig;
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
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.CitizenMapOverlay;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.util.BoxingCache;

public final class TurnMapView extends MapPage implements TurnMapIds
{
	/**
	 * Shared by every instance. currentScale copies it when each view is constructed, so a later
	 * change affects only views created afterwards.
	 */
	protected static float defaultScale = 1.0f;

	protected double centerLatitude;

	protected double centerLongitude;

	/** The last UI mode seen by the layout handler. */
	private int lastMode;

	protected float currentScale = defaultScale;

	protected long lastRouteTime = -1;

	protected long lastStepTime = -1;

	protected long lastUpdateTime = -1;

	protected long lastRefreshTime = -1;

	boolean autoUpdate = true;

	/** Creates a new <code>TurnMapView</code>. */
	public TurnMapView(ScreenLayout layout)
	{
		super(layout);

	}

	/**
	 * Refresh the turn texts.
	 */
	private void refreshTurnText(Container root)
	{
		// Both the info panel and the progress label are updated only when a fetcher and a map
		// controller exist. If either is missing, nothing on screen changes.
		RouteExtraEdgeFetcher freeRouteSession = ((TurnMapModel) mvcContext).getFetcher();

		if (freeRouteSession != null && CitizenMapController.getInstance() != null)
		{
			// Ids 1006 and 1007 are the info panel and the progress label that createPanel adds.
			// Each one is filled only if it is found under root.
			TurnMapInfoPanel topView = (TurnMapInfoPanel) root.findDescendantById(root, 1006);
			if(topView != null)
			{
				StringBuffer combinedStreet = new StringBuffer();
				String nextrdName = "";
				RouteExtraEdgeFetcher freeSession = ((TurnMapModel) mvcContext).getFetcher();
				if (freeSession != null)
				{
					int total = freeSession.getTotalCount();
					// Before the last step the next road's name is shown. On the last step, where
					// the index equals total minus one, the destination address from the context
					// is formatted instead. A missing address or missing components leave the name
					// empty. Example: with total 6, index 4 shows the next road and index 5 shows
					// the destination.
					if (freeSession.getCurrentIndex() != total - 1)
					{
						nextrdName = freeSession.getNextRoadName();
					}
					else
					{
						Address dest = (Address) mvcContext.getValue(mvcId25);
						if (dest != null)
						{
							ParsedAddress location = dest.getComponents();
							if (location == null)
							{
								nextrdName = "";
							}
							else
							{
								nextrdName = ResourceManager.getInstance().getConverter().formatAddress(location, false);
							}
						}
						else
						{
							nextrdName = "";
						}
					}
				}
				// Only a non-empty name is wrapped in bold tags, so newName stays empty, and
				// isNextRoad false, when no name was found.
				if (nextrdName.length() > 0)
				{
					combinedStreet.append("<bold>").append(nextrdName).append("</bold>");
				}
				String newName = combinedStreet.toString();
				boolean isNextRoad = newName != null && newName.length() > 0;

				int code = freeRouteSession.getTurnType();
				// map the turn type to its instruction string id
				int ti;
				switch (code)
				{
				case 0:
					ti = 30068;
					break;
				case 1:
					ti = 30080;
					break;
				case 2:
					ti = 30078;
					break;
				case 3:
					ti = 30076;
					break;
				case 4:
					ti = 30081;
					break;
				case 5:
					ti = 30075;
					break;
				case 6:
					ti = 30077;
					break;
				case 7:
					ti = 30079;
					break;
				case 10:
				case 11:
					ti = 30069;
					break;
				case 12:
				case 13:
					ti = 30070;
					break;
				case 14:
				case 15:
					ti = 30072;
					break;
				case 16:
					ti = 30068;
					break;
				case 17:
				case 18:
				case 19:
					ti = 30065;
					break;
				case 20:
					ti = 30073;
					break;
				case 21:
					ti = 30071;
					break;
				case 26:
					ti = 30066;
					break;
				case 27:
					ti = 30067;
					break;
				case 50:
					ti = 30122;
					break;
				case 51:
					ti = 30123;
					break;
				case 60:
					ti = 30129;
					break;
				case 61:
					ti = 30124;
					break;
				case 62:
					ti = 30125;
					break;
				case 63:
					ti = 30126;
					break;
				case 67:
				case 70:
					ti = 30130;
					break;
				case 76:
					ti = 30128;
					break;
				case 77:
					ti = 30127;
					break;
				case 88:
					ti = 30069;
					break;
				case 97:
				case 98:
				case 99:
					ti = 30133;
					break;
				case 113:
					ti = 30131;
					break;
				case 114:
					ti = 30132;
					break;
				case 120:
				case 121:
					ti = 30081;
					break;
				default:
					ti = -1;
					break;
				}

				// Turn types not listed in the switch, such as 8, 9 or 22, fall back to a default
				// instruction string.
				if (ti < 0)
				{
					ti = 30074;
				}

				String textCode = ResourceManager.getInstance().getStringSource().getString(ti, "nav");

				StringBuffer sb = new StringBuffer();
				sb.append(textCode);
				// A suffix string is appended only when a next road name exists and the turn type
				// is in one of the three groups. Any other type gives tempId -1, which fails the
				// positive check and keeps the bare instruction.
				if (isNextRoad)
				{
					String contnet = null;
					int tempId;
					switch (code)
					{
						case 1:
						case 2:
						case 3:
						case 5:
						case 6:
						case 7:
						case 76:
						case 77:
							tempId = 30143;
							break;
						case 12:
						case 13:
							tempId = 30145;
							break;
						case 26:
						case 27:
							tempId = 30144;
							break;
						default:
							tempId = -1;
							break;
					}
					if (tempId > 0)
					{
						contnet = ResourceManager.getInstance().getStringSource().getString(tempId, "nav");
						sb.append(contnet);
					}
				}
				textCode = sb.toString();


				int total = freeRouteSession.getTotalCount();
				int id = freeRouteSession.getCurrentIndex();
				int distance = freeRouteSession.getDistance();

				sb.setLength(0);
				// The distance is formatted in the units from setting 1 and prefixed by a label,
				// with only the number bolded.
				int units = MiscDao.getInstance().getSettings().getSettingValue(1);
				String distTag = ResourceManager.getInstance().getStringSource().getString(5010, "common");
				String content = ResourceManager.getInstance().getConverter().formatDistance((long) distance, units);
				sb.append(distTag).append(" ").append("<bold>").append(content).append("</bold>");
				String distanceStr = sb.toString();

				int arrivedTime = freeRouteSession.getDistance();

				topView.itemCount = total;
				topView.currentIndex = id;
				topView.turnText = textCode;
				topView.exitText = distanceStr;
				topView.streetName = newName;
				topView.signalCount = arrivedTime;
			}

			TurnMapLabel turnProgressLabel = (TurnMapLabel) root.findChildById(1007);
			if(turnProgressLabel != null)
			{
				StringBuffer sb = new StringBuffer();
				RouteExtraEdgeFetcher freeSession = ((TurnMapModel) mvcContext).getFetcher();
				if (freeSession != null)
				{
					String turn = ResourceManager.getInstance().getStringSource().getString(30082, "nav");
					// The index is zero-based, so it is shown plus one. At index 2 of 7 steps the
					// label reads 3, the localized separator word, then 7. With no fetcher the
					// label is set to an empty string.
					int i = freeSession.getCurrentIndex() + 1;
					int total = freeSession.getTotalCount();
					sb.append(i).append(" ").append(turn).append(" ").append(total);
				}
				turnProgressLabel.setText(sb.toString());
			}

		}
	}

	/**
	 * Shows a toast for one layer bit (1, 2 or 4): a layer name string followed by an on or off
	 * string chosen by enable. Any other value, including a combination such as 3, shows nothing.
	 */
	private void updateStatusText(int action, boolean enable)
	{
		String text = "";
		switch (action)
		{
			case 1:
				text = ResourceManager.getInstance().getString(5106, "common") + ResourceManager.getInstance().getString(((enable) ? 5162 : 5163), "common");
				showToast(1023, text);
				break;
			case 2:
				text = ResourceManager.getInstance().getString(5164, "common") + ResourceManager.getInstance().getString(((enable) ? 5162 : 5163), "common");
				showToast(1023, text);
				// Turning bit 2 on or off also re-applies the arrow type at the current step, but
				// only when the index lies inside the route's segment range. A missing fetcher
				// gives -1, which skips this step.
				RouteExtraEdgeFetcher fetcher = ((TurnMapModel) mvcContext).getFetcher();
				int index = fetcher != null ? fetcher.getCurrentIndex() : -1;
				Route route = RouteManager.getInstance().getCurrent();
				if (route != null && index >= 0 && index < route.getSegmentCount())
				{
					TurnArrowHelper.setArrowType(index, CitizenMapController.getInstance());
				}
				break;
			case 4:
				text = ResourceManager.getInstance().getString(5165, "common") + ResourceManager.getInstance().getString(((enable) ? 5162 : 5163), "common");
				showToast(1023, text);
				break;
		}
	}

	/**
	 * Updates the route step progress on the map.
	 */
	private void updateRouteProgress()
	{
		CitizenMapController mc = CitizenMapController.getInstance();
		if (mc != null)
		{
			Route route = RouteManager.getInstance().getCurrent();
			if (route != null)
			{
				int step = ((TurnMapModel) mvcContext).getFetcher().getCurrentIndex();
				// An index equal to the segment count is past the last segment, so arrows are
				// drawn at the last one. With 5 segments, index 5 draws at 4. Other indices are
				// used as they are.
				if (step == route.getSegmentCount())
				{
					TurnArrowHelper.updateArrowsAt(mc, step - 1);
				}
				else
				{
					TurnArrowHelper.updateArrowsAt(mc, step);
				}
			}
		}
	}

	private void registerStateListener()
	{
		final CitizenMapController mc = CitizenMapController.getInstance();
		if (mc != null)
		{
			// The camera updater is posted to the controller rather than run now. Nothing is
			// posted when there is no controller.
			mc.post(new TurnMapCameraUpdater(this, mc));
		}
	}

	private void registerListeners()
	{
		// Posts the annotation remover and then the flag adder, in that order, to the map
		// controller.
		CitizenMapController.getInstance().post(new TurnMapAnnotationRemover(this));

		CitizenMapController.getInstance().post(new TurnMapFlagAdder(this));
	}

	private static void clearCameraOverlay()
	{
		// Overlay 11113 is looked up on whichever display is current. If it is a layer overlay
		// left expanded, it is collapsed. The instanceof test also covers a null lookup.
		DisplayCanvas osc = (DisplayCanvas) GraphicsFactory.instance;
		Widget overlayContainer = osc.getCurrentDisplay().findWidget(11113);
		if (overlayContainer instanceof CitizenMapOverlay)
		{
			if (((CitizenMapOverlay) overlayContainer).expanded)
			{
				((CitizenMapOverlay) overlayContainer).collapse();
			}
		}
	}

	@Override
	protected final int onCommand(int s, CoreMessage p)
	{
		// Only state 34003 with a touch point of exactly (1, 29) yields a command, chosen by the
		// debug flag. Every other case returns -1.
		int ret = -1;
		switch (s)
		{
			case 34003:
				if (p.point != null && p.point.x == 1 && p.point.y == 29)
				{
					if (mvcContext.getBooleanValue(DEBUG_MODE_ID))
					{
						ret = 1001039;
					}
					else
					{
						ret = 1001002;
					}
				}
				break;
		}
		return ret;
	}

	@Override
	protected final Container rebuildMenu(Container menu, Command cmd)
	{
		// Both theme keys get the same background, so a pressed item looks like a normal one.
		// Elsewhere in this class -10000006 carries the pressed image and -10000007 the normal
		// one.
		menu = super.rebuildMenu(menu, cmd);
		menu.getTheme().put(-10000006, ImageResolver.MENU_BACKGROUND);
		menu.getTheme().put(-10000007, ImageResolver.MENU_BACKGROUND);
		return menu;
	}

	@Override
	protected final ContainerWidget showTransientView(int id)
	{
		// An id not matched below leaves widget null, and null is returned.
		ContainerWidget widget = null;
		switch (id)
		{
			case -2147449646:
			{
				widget = UiFactory.getInstance().createMessagePopup(-2147449646, ResourceManager.getInstance().getStringSource().getString(30027, "nav"));
				break;
			}
			case -2147449644:
			{
				widget = UiFactory.getInstance().createMessagePopup(-2147449644, ResourceManager.getInstance().getStringSource().getString(5012, "common"));
				break;
			}
			case -2147449640:
			{
				String message1 = ResourceManager.getInstance().getStringSource().getString(30032, "nav");
				String title = ResourceManager.getInstance().getStringSource().getString(30026, "nav");
				String hint = ResourceManager.getInstance().getStringSource().getString(5003, "common");
				Menu2 content = UiFactory.newCommandList();
				String message = message1 == null ? "" : message1;
				String hintText = hint == null ? "" : hint;
				content.addItem(title == null ? "" : title, 1035005);
				content.addItem(hintText, 1001002);
				widget = UiFactory.getInstance().createCommandMenu(-2147449640, message, content);
				break;
			}
			case -2147449635:
			{
				// Only the network error popup registers this page as its action listener, so its
				// single command comes back here.
				String text = mvcContext.getString(KEY_NETWORK_ERROR_MESSAGE);

				Menu2 content = UiFactory.newCommandList();
				content.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001001);

				LongPressWidget messageWidget = UiFactory.getInstance().createCommandMenu(id, text, content);
				widget = messageWidget;
				messageWidget.setActionListener(this);
				break;
			}
		}
		return widget;
	}

	@Override
	protected final void showMessage(int type, String content, int duration)
	{
		DisplayCanvas osc = (DisplayCanvas) GraphicsFactory.instance;
		// The popup is built by a task posted to the UI thread, not on the calling thread.
		osc.runOnUiThread2(new TurnMapPopupTask(this, duration, type, content));
	}

	@Override
	public final void onLayout(Widget widget, int x, int y, int w, int h)
	{
		// In state 34003 the screen width reading is compared with lastMode. If it is unchanged,
		// the method returns early without scheduling a refresh. If it changed, the new value is
		// stored and content is restored or removed before the refresh. Other states always
		// schedule a refresh.
		switch (mvcContext.currentState)
		{
			case 34003:
				int mode = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
				if (mode != lastMode)
				{
					lastMode = mode;
					if (mode == 1)
					{
						restoreContent();
					}
					else
					{
						removeContent();
					}
				}
				else
				{
					return;
				}
				break;
		}

		scheduleRefresh();
	}

	@Override
	public final void addItem(CitizenMapController item)
	{
		super.addItem(item);
		// Adding a controller item collapses any layer overlay that was left expanded.
		clearCameraOverlay();
	}

	@Override
	public final void setFlags(final boolean hasTraffic, final boolean hasAlert)
	{
		// The base class sees the flags first. The traffic and alert hint is then updated by a
		// runnable posted to the UI thread.
		super.setFlags(hasTraffic, hasAlert);

		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new TurnMapHintRunnable(this, hasTraffic, hasAlert));
	}

	@Override
	protected final boolean handleEvent(int s, CommandSet cs)
	{
		boolean r = true;
		int flags;
		switch (s)
		{
			case 34003:
				// Saved layer flags (setting 1031, default 0) are pushed to the map controller on
				// every event, before they are compared with the overlay's own flags.
				flags = MiscDao.getInstance().getSettings().getInt(1031, 0);
				CitizenMapOverlay overlayer = (CitizenMapOverlay) cs.findWidget(11113);

				CitizenMapController.getInstance().applyFlags(flags);

				if (overlayer != null && flags >= 0)
				{
					int currentFlag = overlayer.getFlags();
					if (flags != currentFlag)
					{
						// report the layer that was switched on, else the one switched off
						int addedFlag = flags & ~currentFlag;
						// Example: overlay flags 1 and saved flags 3 give added bit 2, so the
						// toast says bit 2 is on. Saved 1 and overlay 3 give added 0 and removed
						// 2, so the toast says bit 2 is off. The overlay then takes the saved
						// flags, so the same change is not reported again.
						if (addedFlag > 0)
						{
							updateStatusText(addedFlag, true);
						}
						else
						{
							updateStatusText(currentFlag & ~flags, false);
						}
						overlayer.setFlags(flags);
					}
				}

				CitizenMapController.getInstance().setViewport((MapController) this);

				// onMessage sets TURN_STREET_ID when a layer command arrives. While it is true,
				// listeners and turn text are left as they are.
				if (!mvcContext.getBooleanValue(TURN_STREET_ID))
				{
					if (mvcContext.getBooleanValue(TURN_DIRECTION_ID))
					{
						registerListeners();
						updateRouteProgress();
					}
					refreshTurnText(cs.getContainer());
					registerStateListener();
				}

				break;
			default:
				r = false;
				break;
		}

		return r;
	}

	@Override
	protected final boolean showWidget(int id, ContainerWidget widget)
	{
		return false;
	}

	@Override
	protected final boolean onMessage(final CoreMessage p)
	{
		// Only type 1 messages are read for a command id from the holder.
		if (p.type == 1)
		{
			int cmd = p.holder.value;

			switch (cmd)
			{
				// Zoom and fit commands are handled here and return true, so they never reach
				// super.onMessage.
				case 1035009:
				{
					final CitizenMapController mapController = CitizenMapController.getInstance();
					if (mapController != null)
					{
						mapController.zoomIn();
					}
					return true;
				}
				case 1035010:
				{
					final CitizenMapController mapController = CitizenMapController.getInstance();
					if (mapController != null)
					{
						mapController.zoomOut();
					}
					return true;
				}
				case 1035011:
				{
					final CitizenMapController mc = CitizenMapController.getInstance();
					mc.post(new TurnMapCameraRestorer(this, mc));
					return true;
				}
			}

			// layer commands carry their offset from the base command id
			if (cmd >= 1035012 && cmd <= 1035032)
			{
				// Example: command 1035015 gets a new holder with the base 1035012, offset 3 is
				// stored under TURN_DISTANCE_ID, and the street flag is set. The rewritten message
				// then goes on to super.
				p.holder = new IntHolder(1035012);
				mvcContext.putInt(TURN_DISTANCE_ID, cmd - 1035012);
				mvcContext.putBoolean(TURN_STREET_ID, true);
			}

		}

		return super.onMessage(p);
	}

	@Override
	protected final CommandSet createPanel(int id)
	{
		// Only id 34003 builds a panel; any other id returns null.
		TimerPanel page = null;
		switch (id)
		{
			case 34003:
				page = UiFactory.getInstance().createMenuView(id);
				UiFactory.getInstance().createMapView(page, 11112);

				ZoomWidget z = new ZoomWidget(0);
				page.getTotalTimer().addChild(z);
				z.setPeerFocus(true);
				// The zoom container starts at the horizontal center. A screen width of 480 gives
				// uiCenter 240 and bounds (240, 0, 240, 0).
				int uiCenter = com.fenvovel.module.ModuleConfig.getScreenWidth() / 2;
				z.setBounds(uiCenter, 0, uiCenter, 0);

				ToggleWidget d = new ToggleWidget(0, true, 1);
				d.setPeerFocus(false);

				// The info panel's up, down and center commands are delivered to this page through
				// the action listener.
				TurnMapInfoPanel topView = new TurnMapInfoPanel(1006);
				topView.getTheme().put(-10000000, ((TurnMapLayout) model).infoTextColor);
				topView.getTheme().put(-10000001, ((TurnMapLayout) model).infoSubTextColor);
				topView.getTheme().put(-10000006, ImageResolver.TURN_INFO_BACKGROUND);
				topView.getTheme().put(-10000007, ImageResolver.TURN_INFO_BACKGROUND);
				topView.upCommandId = 1035004;
				topView.downCommandId = 1035003;
				topView.centerCommandId = 1035034;
				topView.setActionListener(this);
				d.addChild(topView);

				TurnMapLabel ctl = new TurnMapLabel(1007);
				ctl.getTheme().put(-10000000, ((TurnMapLayout) model).progressTextColor);
				ctl.getTheme().put(-10000001, ((TurnMapLayout) model).progressSubTextColor);
				ctl.backgroundAlpha = 158;
				// The vertical offset is min(width, height) * 16 / 1000 in integer math. A minimum
				// of 480 gives 7680 / 1000 = 7.
				int ch = (Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) << 4) / 1000;
				ctl.setBounds(0, ch, 0, 0);
				d.addChild(ctl);

				d.getTheme().put(1200001, new CountProvider(17));
				z.addChild(d);

				// A zoom level int of 2 selects night icons and any other value selects day icons.
				// setZoomLevel uses the same rule.
				boolean dayMode = (CitizenMapController.getInstance().getZoomLevelInt() != 2);

				IconLabel transButton = new IconLabel(11117, "");
				if (dayMode)
				{
					transButton.setIcons(IconResources.ZOOM_IN_PRESSED.getImage(), IconResources.ZOOM_IN_DAY.getImage(), 3);
					transButton.getTheme().put(-10000007, ImageResolver.ZOOM_IN_DAY);
				}
				else
				{
					transButton.setIcons(IconResources.ZOOM_IN_PRESSED.getImage(), IconResources.ZOOM_IN_NIGHT.getImage(), 3);
					transButton.getTheme().put(-10000007, ImageResolver.ZOOM_IN_NIGHT);
				}
				transButton.getTheme().put(-10000006, ImageResolver.ZOOM_IN_PRESSED);
				transButton.getTheme().put(-10000000, ((TurnMapLayout) model).zoomButtonTextColor);
				transButton.getTheme().put(-10000001, ((TurnMapLayout) model).zoomButtonSubTextColor);
				transButton.setBounds(0, 6, 0, 0);
				Menu2 menuC = UiFactory.newCommandList();

				// Each button's single menu item carries the command that onMessage handles:
				// 1035009 zooms in, 1035010 zooms out, 1035011 recenters.
				menuC.addItem("", 1035009);
				transButton.setMenu(menuC, 1);
				transButton.setActionListener(this);

				IconLabel transButtonZ = new IconLabel(11118, "");
				transButtonZ.setBounds(0, 0, 0, 0);

				if (dayMode)
				{
					transButtonZ.setIcons(IconResources.ZOOM_OUT_PRESSED.getImage(), IconResources.ZOOM_OUT_DAY.getImage(), 3);
					transButtonZ.getTheme().put(-10000007, ImageResolver.ZOOM_OUT_DAY);
				}
				else
				{
					transButtonZ.setIcons(IconResources.ZOOM_OUT_PRESSED.getImage(), IconResources.ZOOM_OUT_NIGHT.getImage(), 3);
					transButtonZ.getTheme().put(-10000007, ImageResolver.ZOOM_OUT_NIGHT);
				}
				transButtonZ.getTheme().put(-10000006, ImageResolver.ZOOM_OUT_PRESSED);
				transButtonZ.getTheme().put(-10000000, ((TurnMapLayout) model).zoomButtonTextColor);
				transButtonZ.getTheme().put(-10000001, ((TurnMapLayout) model).zoomButtonSubTextColor);

				transButtonZ.setBounds(0, 0, 0, 6);
				Menu2 menuD = UiFactory.newCommandList();
				menuD.addItem("", 1035010);
				transButtonZ.setMenu(menuD, 1);
				transButtonZ.setActionListener(this);

				// d now names a new container for the zoom buttons. The first toggle is already
				// attached to z, so it stays in the tree.
				d = UiFactory.createWidget(1012, true, 3);
				d.addChild(transButton);
				d.addChild(transButtonZ);
				d.getTheme().put(1200001, new CountProvider(10));

				IconLabel buttonFit = UiFactory.getInstance().createTextEntry(1010, "");
				if (dayMode)
				{
					buttonFit.setIcons(IconResources.FIT_PRESSED.getImage(), IconResources.FIT_DAY.getImage(), 3);
					buttonFit.getTheme().put(-10000007, ImageResolver.FIT_DAY);
				}
				else
				{
					buttonFit.setIcons(IconResources.FIT_PRESSED.getImage(), IconResources.FIT_NIGHT.getImage(), 3);
					buttonFit.getTheme().put(-10000007, ImageResolver.FIT_NIGHT);
				}
				buttonFit.getTheme().put(-10000006, ImageResolver.FIT_PRESSED);
				buttonFit.getTheme().put(-10000000, ((TurnMapLayout) model).fitButtonColor);
				buttonFit.getTheme().put(-10000001, ((TurnMapLayout) model).fitButtonColor);
				buttonFit.getTheme().put(1200001, new CountProvider(40));
				buttonFit.setBounds(0, 0, 0, 0);
				z.addChild(buttonFit);
				Menu2 menuFit = UiFactory.newCommandList();
				menuFit.addItem("", 1035011);
				buttonFit.setMenu(menuFit, 1);
				buttonFit.setActionListener(this);

				ToggleWidget widget_overlayer = UiFactory.createWidget(11120, true, 3);
				widget_overlayer.getTheme().put(1200001, new CountProvider(24));
				widget_overlayer.reset(false);

				boolean overlayDayMode = CitizenMapController.getInstance().getZoomLevelInt() != 2;

				CitizenMapOverlay overlay = null;
				// The overlay is created only when at least one of the three upsell layer statuses
				// is nonzero. With none, nothing is added at 11113, and handleEvent and
				// clearCameraOverlay find no overlay. Its base command 1035012 matches the range
				// that onMessage rewrites.
				int overlayStatus = UpsellStatus.parseStatus("FE_MAP_LAYER_TRAFFIC");
				boolean supportFeTraffic = (overlayStatus != 0 ? true : false);
				overlayStatus = UpsellStatus.parseStatus("FE_MAP_LAYER_CAMERA");
				boolean supportFeCamera = (overlayStatus != 0 ? true : false);
				overlayStatus = UpsellStatus.parseStatus("FE_MAP_LAYER_SATELLITE");
				boolean supportFeSatellite = (overlayStatus != 0 ? true : false);

				if (supportFeTraffic || supportFeCamera || supportFeSatellite)
				{
					overlay = new CitizenMapOverlay(11113, supportFeTraffic, supportFeCamera, supportFeSatellite, 1035012, 2);
					overlay.trafficVisible = overlayDayMode;
					overlay.setActionListener(this);
				}

				if (overlay != null)
				{
					MinSizeWidget d0 = UiFactory.createEmptyWidget(0);
					d0.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new TurnMapLabelProvider(this)));

					widget_overlayer.addChild(d0);
					widget_overlayer.addChild(overlay);
					z.addChild(widget_overlayer);
				}

				// The zoom is rounded to the nearest integer for non-negative values: 3.6 becomes
				// 4.1 and then 4, while 3.4 becomes 3.9 and then 3.
				int mapZoom = (int) (CitizenMapController.getInstance().getZoom() + 0.5);
				CitizenMapController.getInstance().updateZoom(mapZoom, false);

				CitizenMapController.getInstance().setViewport((MapController) this);

				// The map refresh, route progress and listener posts run here only if the context
				// is already in 34003. handleEvent does similar work when it handles 34003.
				if (mvcContext.currentState == 34003)
				{
					refreshMapState();
					updateRouteProgress();

					registerStateListener();
					registerListeners();
				}

				if (mvcContext.getBooleanValue(DEBUG_MODE_ID))
				{
					Container debug = rebuildMenu((Container) null, createMenu(1001038, true));
					page.getTotalTimer().addChild(debug);
				}

				// The turn text is filled from z, whose subtree holds the info panel and the
				// progress label.
				refreshTurnText(z);

				// Seeds lastMode so that onLayout in 34003 acts only once the reading changes
				// after the build.
				lastMode = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();

				if (mvcContext.getBooleanValue(DEBUG_MODE_ID))
				{
					Menu2 menu = page.getContainer().getMenu(0);
					if (menu == null)
					{
						menu = new Menu2();
						page.getContainer().setMenu(menu, 0);
					}
					// In debug mode item 1001005 is removed from the first menu, which is created
					// empty if it does not exist.
					menu.removeItem(1001005);
				}
				break;
		}
		return page;
	}

	@Override
	public final void setZoomLevel(int lvl)
	{
		CommandSet cs = findViewById(mvcContext.currentState);
		if (cs != null)
		{
			// Here enabled means day mode. At level 0 the zoom-in button gets its disabled icon,
			// and at MAX_ZOOM the zoom-out button does. Other levels restore the normal and
			// pressed icons. If a button is missing in one of the first three branches, the whole
			// method returns, so later branches are skipped.
			boolean enabled = false;
			try
			{
				enabled = (CitizenMapController.getInstance().getZoomLevelInt() != 2);
			}
			catch (Exception ex)
			{
				// If reading the zoom level fails, the error is logged and day icons are used.
				Log2.logError(getClass().getName(), ex);
				enabled = true;
			}

			if (lvl == 0)
			{
				// The limit hint is shown for 2000 only when ZOOM_HINT_ID is set. The icon change
				// happens either way.
				if (mvcContext.getBooleanValue(ZOOM_HINT_ID))
				{
					showMessage(0, ResourceManager.getInstance().getStringSource().getString(5174, "common"), 2000);
				}
				Widget w = cs.findWidget(11117);
				if (w == null) return ;

				Image leftNormal, leftHover;

				EventHandler2 m = null;

				if (enabled)
				{
					leftNormal = IconResources.ZOOM_IN_DISABLED_DAY.getImage();
					leftHover = leftNormal;

					m = ImageResolver.ZOOM_IN_DAY;
				}
				else
				{
					leftNormal = IconResources.ZOOM_IN_DISABLED_NIGHT.getImage();
					leftHover = leftNormal;
					m = ImageResolver.ZOOM_IN_NIGHT;
				}

				((IconLabel) w).setIcons(leftNormal, leftHover, 3);
				((IconLabel) w).getTheme().put(-10000007, m);
				((IconLabel) w).getTheme().put(-10000006, m);
			}
			if (lvl == MapConstants.MAX_ZOOM)
			{
				if (mvcContext.getBooleanValue(ZOOM_HINT_ID))
				{
					showMessage(0, ResourceManager.getInstance().getStringSource().getString(5175, "common"), 2000);
				}
				Widget w = cs.findWidget(11118);
				if (w == null) return ;

				Image rightNormal = null, rightSelected = null;
				EventHandler2 clr = null;
				if (enabled)
				{
					rightNormal = IconResources.ZOOM_OUT_DISABLED_DAY.getImage();
					rightSelected = rightNormal;

					clr = ImageResolver.ZOOM_OUT_DAY;
				}
				else
				{
					rightNormal = IconResources.ZOOM_OUT_DISABLED_NIGHT.getImage();
					rightSelected = rightNormal;

					clr = ImageResolver.ZOOM_OUT_NIGHT;
				}

				((IconLabel) w).setIcons(rightNormal, rightSelected, 3);
				((IconLabel) w).getTheme().put(-10000007, clr);
				((IconLabel) w).getTheme().put(-10000006, clr);
			}
			if (lvl != 0)
			{
				Widget w = cs.findWidget(11117);
				if (w == null) return ;

				Image leftNormal = (enabled ? IconResources.ZOOM_IN_DAY.getImage() : IconResources.ZOOM_IN_NIGHT.getImage());
				EventHandler2 m1 = (enabled ? ImageResolver.ZOOM_IN_DAY : ImageResolver.ZOOM_IN_NIGHT);

				((IconLabel) w).setIcons(IconResources.ZOOM_IN_PRESSED.getImage(), leftNormal, 3);
				((IconLabel) w).getTheme().put(-10000007, m1);
				((IconLabel) w).getTheme().put(-10000006, ImageResolver.ZOOM_IN_PRESSED);
			}
			if (lvl != MapConstants.MAX_ZOOM)
			{
				Widget w = cs.findWidget(11118);
				if (w != null)
				{
					Image rightNormal = (enabled ? IconResources.ZOOM_OUT_DAY.getImage() : IconResources.ZOOM_OUT_NIGHT.getImage());
					EventHandler2 clr = (enabled ? ImageResolver.ZOOM_OUT_DAY : ImageResolver.ZOOM_OUT_NIGHT);

					((IconLabel) w).setIcons(IconResources.ZOOM_OUT_PRESSED.getImage(), rightNormal, 3);
					((IconLabel) w).getTheme().put(-10000007, clr);
					((IconLabel) w).getTheme().put(-10000006, ImageResolver.ZOOM_OUT_PRESSED);
				}
			}
		}
	}

	@Override
	protected final void clearViewStack()
	{
		// The refresh is scheduled before the base class clears the view stack.
		scheduleRefresh();
		super.clearViewStack();
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		CitizenMapController mapCtl = CitizenMapController.getInstance();
		// The map controller's update interval is set to 200 on every start.
		mapCtl.setUpdateInterval(200L);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Resuming collapses any layer overlay that was left expanded.
		clearCameraOverlay();
	}
}
