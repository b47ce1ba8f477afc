/*
 * Runs the moving-map navigation page. It places the map widgets on the CitizenMapController
 * singleton and refreshes them from NavGuidance data whenever handleEvent gets event 19001, and
 * showTransientView builds the transient popups by view id. Widgets are found by numeric id on the
 * controller: 1001 route info, 1003 speed, 1011 guidance, 1006 position tips, 1020 side bar, 1018
 * ads and 1019 destination bar. Fields such as routeWidget, confirmPopup, poiWidget and currentPoi
 * carry popup and ad state between callbacks. Map and UI work is posted as task objects to the
 * controller or the UI thread rather than run inline.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.Skin;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.ServerListListener;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiAd;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.map.MapEventListener;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.nav.AdsManager;
import com.fenvovel.module.nav.BusyCheck;
import com.fenvovel.module.nav.NavGuidance;
import com.fenvovel.module.nav.NavState;
import com.fenvovel.mvc.MapPage;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.nav.Navigation;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.WipeAnimationWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.util.BoxingCache;

/**
 * Registers with AppLifecycleManager in the constructor and unregisters in clearViewStack. The
 * implemented interfaces let the map controller, the lifecycle manager and the popup widgets call
 * back into this page.
 */
final class MovingMapScreen extends MapPage implements ServerListListener, MapEventListener, BusyCheck,
		StateListener, MovingMapKeys, ViewListener {
	/**
	 * recenter posts its MapResetTask only while this is true, and isBusy reports the same value.
	 */
	boolean active;
	/**
	 * Set by loadAds so that each PoiAd triggers a single request; handleEvent clears it before
	 * loading a different ad.
	 */
	boolean adRequested;
	/**
	 * Set by onLoaded on a stop or backlight-off deactivation and cleared by onUpdated on restart
	 * or backlight-on; while true, handleEvent and createPanel do nothing.
	 */
	private boolean deactivated;
	/**
	 * Toast shown after a favorite is saved. It is replaced by each new save and dropped when
	 * onMessage sees command 1020015, the target its timer is given.
	 */
	private WipeAnimationWidget confirmPopup;
	/**
	 * Timestamp of the last accepted checkRouteWidget pass, used to run that check at most once
	 * per 1000 ms.
	 */
	private long lastRefreshTime;
	/**
	 * Traffic events whose annotations were last added; a new event is drawn only when its lat/lon
	 * differs from the one stored here.
	 */
	TrafficEvent currentTrafficEvent;
	TrafficEvent alternateTrafficEvent;
	/**
	 * Route popup currently on the map; null means none. onMessage clears it on command 1020012,
	 * and it is committed and cleared when the destination bar state lays out.
	 */
	protected WipeAnimationWidget routeWidget;
	protected WipeAnimationWidget secondaryWidget;
	protected WipeAnimationWidget auxiliaryWidget;
	protected WipeAnimationWidget poiWidget;
	/**
	 * Ad currently tracked; compared by reference in handleEvent to detect that AdsManager moved
	 * on to another ad.
	 */
	PoiAd currentPoi;
	/**
	 * Value of getScreenWidth at the last layout. The initial -1 matches no real value, so the
	 * first comparison in onLayout always counts as a change; createPanel also seeds it.
	 */
	private int lastDisplayType = -1;
	/**
	 * Together with firstUpdate, lets updateCarPosition swap the car model only when the off-route
	 * state flips, plus once on the first update.
	 */
	private boolean lastNavigating = true;
	private boolean firstUpdate = true;
	/**
	 * Ensures handleEvent calls checkRouteWidget only on the first update after navigation has
	 * started.
	 */
	private boolean mapReady = false;

	com.fenvovel.ui.citizen.map.FlagAnnotation destinationMarker = null;

	/**
	 * Becomes true once the destination flag was placed from the end of the route; refreshNavInfo
	 * then stops calling updateDestinationMarker.
	 */
	private boolean destinationSet = false;
	/**
	 * Whether the last pointer event in addItemWithOptions had more than one pointer; a
	 * multi-touch drag does not reposition the POI callout.
	 */
	boolean multiTouch = false;
	/**
	 * Screen size captured once at construction and sent as width and height in the ad request
	 * URL.
	 */
	private int screenHeight;
	private int screenWidth;

	public MovingMapScreen(ScreenLayout layout) {
		super(layout);
		AppLifecycleManager.getInstance().addListener(this);

		// Read after registering the listener; both values come from ModuleConfig at this moment
		// and are not refreshed on rotation.
		screenHeight = ModuleConfig.getScreenHeight();
		screenWidth = ModuleConfig.getScreenWidth();
	}

	/**
	 * Rebuilds the navigation widgets after a location update, with two layouts chosen by the
	 * canvas's getScreenWidth value. The value 2 branch splits the screen between the side bar on
	 * the left and the guidance widget on the right; the other branch rebuilds the normal set
	 * while keeping the speed widget's counter.
	 */
	private void layoutNavWidgets() {
		if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 2) {
			CitizenMapController controller = CitizenMapController.getInstance();
			removeWidgets(controller);
			// Left width is the side bar panel's width minus a cached UI value; the rest goes to
			// the right. For example, a 1280 screen with a 400 left width gives the guidance
			// widget 880.
			int leftWidgetWidth = ((MapLayerController) mvcContext.getValue(fuelLabelKey)).getPanel(1020)
					.getWidthStyle()
					- UiFactory.getInstance().getCachedValue();
			int rightWidgetWidth = ModuleConfig.getScreenWidth() - leftWidgetWidth;
			com.fenvovel.module.nav.GuidanceWidget guidance = createGuidanceWidget(controller);
			// Guidance starts where the side bar ends (x key set to leftWidgetWidth) and spans
			// rightWidgetWidth, while y and height still come from the layout model.
			guidance.getTheme().put(-10000004, fixedValue(leftWidgetWidth));
			guidance.getTheme().put(-10000005,
					((MovingMapLayout) model).guidanceY);
			guidance.getTheme().put(-10000000, fixedValue(rightWidgetWidth));
			guidance.getTheme().put(-10000001,
					((MovingMapLayout) model).guidanceHeight);
			// The side bar is attached after the guidance widget so it is re-added on top of the
			// rebuilt set.
			attachSideBar(controller);
			// Map margins leave the left strip to the side bar and the right strip to guidance,
			// and the bottom margin is the model's padding minus the guidance height.
			controller.setMargins(fixedValue(leftWidgetWidth),
					fixedValue(0),
					fixedValue(rightWidgetWidth),
					fixedValue(model.paddingWidget.getValue() - guidance.getHeight()));
		} else {
			CitizenMapController controller = CitizenMapController.getInstance();
			// Read before removeWidgets so the consecutive-speeding count carried by the old
			// SpeedLimitPanel can be copied into its replacement; otherwise every rebuild would
			// restart the five-update speeding check.
			Widget oldSpeedWidget = controller.getWidget(1003L);
			removeWidgets(controller);
			attachSideBar(controller);
			com.fenvovel.module.nav.SpeedLimitPanel speedWidget = createSpeedWidget(controller);
			if (oldSpeedWidget instanceof com.fenvovel.module.nav.SpeedLimitPanel) {
				speedWidget.count = ((com.fenvovel.module.nav.SpeedLimitPanel) oldSpeedWidget).count;
			}
			createGuidanceWidget(controller);
			createPositionTipsWidget(controller);
		}
	}

	/**
	 * Adds the ad view only if no widget with id 1018 exists yet, so repeated calls do not stack
	 * ads, then commits any open POI callout.
	 */
	void showAdsView(CitizenWebComponent adsView) {
		if (CitizenMapController.getInstance().getWidget(1018L) == null) {
			CitizenMapController.getInstance().addWidget(adsView);
		}
		if (poiWidget != null) {
			poiWidget.commit();
		}
	}

	/**
	 * Pushes one NavGuidance snapshot into every navigation widget: route info, speed limit,
	 * guidance, side bar, traffic annotations, position heading, turn arrows, destination marker
	 * and map centering. Each widget is looked up by id on the controller and skipped when absent,
	 * so this is safe to call before or after rebuildWidgets. It also writes the chosen
	 * destination back into guidanceData.nextStopName and updates the shared NavState speeding,
	 * off-route and street-mode flags.
	 */
	private void refreshNavInfo(NavGuidance guidanceData) {
		if (guidanceData != null) {
			Widget routeWidget = CitizenMapController.getInstance().getWidget(1001L);

			String destination = null;
			// system calculate the destination here
			if (guidanceData != null) {
				// A non-empty nextStopName is kept as is; only otherwise is a name searched for on
				// the current route.
				if (guidanceData.nextStopName != null && guidanceData.nextStopName.length() > 0) {
					destination = guidanceData.nextStopName;
				} else {
					com.fenvovel.datatypes.route.Route r = com.fenvovel.datatypes.route.RouteManager.getInstance()
							.getCurrent();
					if (r != null) {
						com.fenvovel.datatypes.route.RouteSegment[] segs = r.getSegments();
						// The search runs only when segmentIndex is strictly between 0 and the
						// last segment index, so with 10 segments only indexes 1 through 8 search;
						// outside that range destination stays null and nextStopName is cleared.
						if (segs != null && guidanceData.segmentIndex > 0
								&& guidanceData.segmentIndex < segs.length - 1) {
							// Walks forward from the current segment. The first non-null segment
							// whose turn is not 11 supplies its road name; a turn-11 segment
							// supplies its destination text only when non-empty, otherwise the
							// walk continues.
							for (int i = guidanceData.segmentIndex; i < segs.length; i++) {
								if (segs[i] != null) {
									if (segs[i].getTurn() != 11) {
										destination = segs[i].getRoadName();
										break;
									} else {
										if (segs[i].getDestination() != null
												&& segs[i].getDestination().length() > 0) {
											destination = segs[i].getDestination();
											break;
										}
									}
								}
							}
						}
					}
				}
			}

			// Stored even when null, so later readers of nextStopName, including the side bar
			// below, see the result of this search.
			guidanceData.nextStopName = destination;

			if (routeWidget != null) {
				// Widget 1001 is the RouteInfoPanel added by initMapWidgets, so the cast holds
				// while the id mapping is unchanged.
				RouteInfoPanel routeInfoContainer = (RouteInfoPanel) routeWidget;
				// Setting 1 from MiscDao supplies the distance unit handed to formatDistance here
				// and in the side bar block.
				int distanceUnitInt = MiscDao.getInstance().getSettings().getInt(1);

				EventHandler2 icon = com.fenvovel.comm.android.selector.DeviceProfile.getIconForCode(
						guidanceData.turnIconId, true);
				com.fenvovel.tnui.graphics.Image sipMsgImage = null;
				if (null != icon) {
					sipMsgImage = icon.getImage();
				}

				routeInfoContainer.dialImage = sipMsgImage;
				routeInfoContainer.title = guidanceData.streetName;

				// With stop names enabled a non-empty stop name replaces the street name.
				// Otherwise a non-empty street title gets a prefix: the route shield text if any,
				// else the route number, e.g. shield "I-5" and street "Main St" give "I-5-Main
				// St".
				if (com.fenvovel.data.datatypes.route.RouteOptions.getInstance().useStopName()) {
					if (guidanceData.nextStopName != null && guidanceData.nextStopName.length() > 0) {
						routeInfoContainer.title = guidanceData.nextStopName;
					}
				} else {
					if (routeInfoContainer.title != null && routeInfoContainer.title.length() > 0) {
						if (guidanceData.routeShield != null && guidanceData.routeShield.length() > 0) {
							routeInfoContainer.title = guidanceData.routeShield + "-"
									+ routeInfoContainer.title;
						} else if (guidanceData.routeNumber != 0) {
							routeInfoContainer.title = (int) guidanceData.routeNumber + "-"
									+ routeInfoContainer.title;
						}
					}
				}

				int speed = guidanceData.turnDistance;
				// Multiplication binds tighter than the shift, so this is (turnDistance *
				// factors[1]) / 8192 in integer arithmetic.
				speed = speed
						* LocaleFormatter.factors[1] >> 13;
				// Maps the converted distance to a 0-100 progress value: 5 or less gives 100, over
				// 500 gives 0, and between them progress falls linearly, e.g. 250 gives 100 -
				// 25000/500 = 50 and 400 gives 20.
				if (speed > 5 && speed <= 500) {
					speed = 100 - (speed * 100 / 500);

				} else if (speed <= 5) {
					speed = 100;
				} else {
					speed = 0;
				}
				routeInfoContainer.progress = speed;

				LocaleFormatter lengthConverter = ResourceManager.getInstance().getConverter();
				String speedStrFull = lengthConverter
						.formatDistance(guidanceData.turnDistance, distanceUnitInt);
				// Splits the formatted distance at its first character that is neither a digit nor
				// a dot: for "0.3mi" the subtitle gets "0.3" and detail gets "mi". If every
				// character is a digit or dot, detail keeps its previous value.
				StringBuffer speedStr = new StringBuffer();
				if (speedStrFull != null) {
					for (int ii = 0; ii < speedStrFull
							.length(); ii++) {
						char c = speedStrFull.charAt(ii);
						if (!Character.isDigit(c) && c != '.') {
							routeInfoContainer.detail = speedStrFull
									.substring(ii);
							break;
						} else {
							speedStr.append(c);
						}
					}
				}

				lengthConverter = ResourceManager.getInstance().getConverter();
				routeInfoContainer.distance = null;
				// Distance and time are reset to null first so a zero or negative remaining value
				// clears the old text instead of leaving it shown.
				if (guidanceData.remainingDistance > 0) {
					routeInfoContainer.distance = lengthConverter.formatDistance(
							guidanceData.remainingDistance,
							distanceUnitInt);
				}

				routeInfoContainer.time = null;
				if (guidanceData.remainingTime > 0) {
					// formatTime receives the current clock plus remainingTime, so the panel shows
					// an arrival time rather than a duration.
					routeInfoContainer.time = lengthConverter
							.formatTime(guidanceData.remainingTime
									+ System
											.currentTimeMillis());
				}

				routeInfoContainer.subtitle = speedStr.toString();
				routeInfoContainer.requestRedraw();
			}

			// Speeding state before this update; compared afterwards to play the alert and to tell
			// the guidance widget whether the state changed.
			boolean isSpeedWidgetVisible = NavState.getInstance().isSpeeding();
			com.fenvovel.module.nav.SpeedLimitPanel speedWidget = (com.fenvovel.module.nav.SpeedLimitPanel) CitizenMapController
					.getInstance().getWidget(1003L);

			if (speedWidget != null) {
				int speed = guidanceData.currentSpeed;

				int ssPreference = guidanceData.speedLimit;
				int speedCushion = guidanceData.shownSpeedLimit;
				int normalSpeedCushion = guidanceData.shownSpeedLimitAlt;

				PreferenceValue gp1 = MiscDao.getInstance().getSettings().getPreference(104);

				// The widget is hidden when preference 104 has count 1 or when the upsell status
				// of the speed-limit feature is neither 3 nor 2; a missing preference counts as
				// not set.
				boolean speedUcUnOn = gp1 == null ? false
						: gp1.count == 1;
				int speedLimitStatus = com.fenvovel.module.upsell.UpsellStatus.parseStatus("FE_NAV_SPEED_LIMIT");
				boolean enableSpeedLimit = speedLimitStatus == 3 || speedLimitStatus == 2;

				speedWidget.hidden = speedUcUnOn || !enableSpeedLimit;

				if (speedWidget.hidden) {
					// A hidden widget never reports speeding, so an earlier speeding state cannot
					// persist after the widget is turned off.
					NavState.getInstance().setSpeeding(false);
				} else {
					gp1 = MiscDao.getInstance().getSettings().getPreference(1);
					// PreferenceValue 1 with value 1 selects shownSpeedLimitAlt for display. Any other
					// value, or no preference, selects shownSpeedLimit.
					if (gp1 == null ? false
							: gp1.count == 1) {
						speedWidget.sign = normalSpeedCushion;
						speedWidget.unitText = ResourceManager.getInstance().getStringSource().getString(30116, "nav");
					} else {
						speedWidget.sign = speedCushion;
						speedWidget.unitText = ResourceManager.getInstance().getStringSource().getString(30116, "nav");
					}

					// Any missing value (current speed, limit or the shown limit not positive)
					// shows "---" and clears speeding and the counter logic is skipped, so the
					// count keeps its value until valid data returns.
					if (speed <= 0 || ssPreference <= 0
							|| speedCushion <= 0) {
						// show n/a
						speedWidget.valueText = "---";
						speedWidget.caption = speedWidget.unitText;

						NavState.getInstance().setSpeeding(false);
						speedWidget.requestRedraw();

					} else {
						// Speeding means reaching the limit plus speedLimitThreshold percent, e.g.
						// threshold 10 and limit 60 give (110 * 60) / 100 = 66. Five consecutive
						// updates at or above it are needed before speeding is set; one update
						// below resets the count.
						if (speed >= (100 + speedWidget.speedLimitThreshold)
								* ssPreference / 100) {
							speedWidget.count++;
							if (speedWidget.count >= 5) {

								NavState.getInstance().setSpeeding(true);
							}
						} else {
							speedWidget.count = 0;
							NavState.getInstance().setSpeeding(false);
						}

						speedWidget.valueText = ""
								+ speedWidget.sign;
						speedWidget.caption = speedWidget.unitText;
						speedWidget.requestRedraw();
					}
				}

				// The alert plays only on the transition into speeding, not on every update while
				// speeding continues.
				if (!isSpeedWidgetVisible
						&& NavState.getInstance().isSpeeding()) {
					((MovingMapModel) mvcContext).playSpeedAlert();
				}
			}

			com.fenvovel.module.nav.GuidanceWidget guidanceWidget = (com.fenvovel.module.nav.GuidanceWidget) CitizenMapController
					.getInstance().getWidget(1011L);
			if (guidanceWidget != null) {
				boolean hasChange = isSpeedWidgetVisible != NavState.getInstance().isSpeeding();
				guidanceWidget.update(guidanceData.turnType,
						guidanceData.turnStreet,
						guidanceData.turnDetail, hasChange);
			}

			// Side bar start and end panels both get the turn distance as title and the street or
			// stop name as subtitle, but only while the side bar is active.
			MapLayerController sideBar = (MapLayerController) mvcContext.getValue(fuelLabelKey);
			if (sideBar != null && sideBar.isActive()) {
				int distanceUnitInt = MiscDao.getInstance().getSettings().getInt(1);
				String speedStr = ResourceManager.getInstance().getConverter()
						.formatDistance(guidanceData.turnDistance, distanceUnitInt);

				String destName = guidanceData.streetName;
				if (com.fenvovel.data.datatypes.route.RouteOptions.getInstance().useStopName()
						&& guidanceData.nextStopName != null && guidanceData.nextStopName.length() > 0) {
					destName = guidanceData.nextStopName;
				}
				sideBar.startPanel.setTitle(speedStr);
				sideBar.startPanel.setSubtitle(destName);

				sideBar.endPanel.setTitle(speedStr);
				sideBar.endPanel.setSubtitle(destName);

				sideBar.startPanel.requestRedraw();
				sideBar.endPanel.requestRedraw();
			}

			com.fenvovel.module.nav.trafficengine.TrafficInfo trafficData = guidanceData.traffic;
			// Labeled so that an off-route current event can leave the whole traffic block at
			// once, which also skips the alternate event for that update.
			traffic: {
				if (trafficData != null
						&& (trafficData.currentEvent != null || trafficData.alternateEvent != null)) {
					// The events actually drawn come from the NavGuidance held in the MVC context,
					// not from the argument; the argument's traffic only gates entry into this
					// block.
					NavGuidance gData = (NavGuidance) mvcContext
							.getValue(noRouteMessageKey);
					if (gData != null && gData.traffic != null) {
						trafficData = gData.traffic;
						TrafficEvent currentEvent = trafficData.currentEvent;
						TrafficEvent alternateEvent = trafficData.alternateEvent;

						if (currentEvent != null) {
							if (!MovingMapModel.isOnRoute(currentEvent)) {
								break traffic;
							}

							// if the event is different from the current event
							// then add it as new event
							// else do nothing since the event marker is already
							// displayed.
							boolean eventNeedToShown = false;
							// Events are treated as the same when latitude and longitude match
							// exactly; only a new position stores the event and adds a fresh
							// IncidentPopupAnnotation, so steady updates do not pile up
							// annotations.
							if (currentTrafficEvent != null
									&& currentTrafficEvent.getLat() == currentEvent.getLat()
									&& currentTrafficEvent.getLon() == currentEvent.getLon()) {
								// the traffic event is still the same
								eventNeedToShown = false;
							} else {
								currentTrafficEvent = currentEvent;
								eventNeedToShown = true;
							}

							if (eventNeedToShown && currentTrafficEvent != null) {
								// Overlays are refreshed before adding so the new annotation is
								// drawn on a current overlay set.
								CitizenMapController.getInstance().refreshOverlays();
								com.fenvovel.ui.citizen.map.IncidentPopupAnnotation normal = new com.fenvovel.ui.citizen.map.IncidentPopupAnnotation(
										currentTrafficEvent.getId(),
										currentTrafficEvent);
								CitizenMapController.getInstance().addWidget(normal);
							}
						}

						if (alternateEvent != null) {
							boolean showAlternate = false;

							if (alternateTrafficEvent != null
									&& (alternateTrafficEvent.getLat() == alternateEvent.getLat())
									&& (alternateTrafficEvent.getLon() == alternateEvent.getLon())) {
								// the traffic event is still the same
								showAlternate = false;
							} else {
								alternateTrafficEvent = alternateEvent;
								showAlternate = true;
							}

							if (showAlternate && alternateTrafficEvent != null) {
								CitizenMapController.getInstance().refreshOverlays();
								// redraw the traffic incidents on the map
								com.fenvovel.ui.citizen.map.IncidentPopupAnnotation notRoutable = new com.fenvovel.ui.citizen.map.IncidentPopupAnnotation(
										alternateTrafficEvent.getId(),
										alternateTrafficEvent);
								// Only the alternate event's annotation reports actions to this
								// page; the current event's annotation gets no listener.
								notRoutable.setActionListener(this);
								CitizenMapController.getInstance().addWidget(notRoutable);
							}
						}
					}
				}
			}

			// Copies the heading from the controller's last map state into widget 1006; nothing
			// happens while no map state exists.
			com.fenvovel.module.nav.PositionTipsWidget position = (com.fenvovel.module.nav.PositionTipsWidget) CitizenMapController
					.getInstance().getWidget(1006L);
			if (null != position) {
				com.fenvovel.android.map.ViewState m = position.mapController.getLastMapState();
				if (null != m) {
					position.heading = (int) m.heading;
					position.requestRedraw();
				}
			}

			// Turn arrows and the destination marker are updated only while the navigation worker
			// runs; segmentIndex lets the arrow type change only when needed.
			if (Navigation.getInstance().isWorkerAlive()) {
				com.fenvovel.module.TurnArrowHelper.updateTurnArrows(CitizenMapController.getInstance());
				com.fenvovel.module.TurnArrowHelper.setArrowTypeIfChanged(guidanceData.segmentIndex,
						CitizenMapController.getInstance());

				if (!destinationSet) {
					updateDestinationMarker();
				}
			}

			// Either centers on the point given in the guidance data via a posted task, or falls
			// back to recenter, which does nothing unless active is set.
			if (guidanceData.centerOnPoint) {
				CitizenMapController controller = CitizenMapController.getInstance();
				int centX = guidanceData.centerX;
				int centY = guidanceData.centerY;
				controller.post(new CenterAndZoomTask(this, controller, centX, centY));
			} else {
				recenter(CitizenMapController.getInstance());
			}

			NavState.getInstance().setOffRoute(guidanceData.offRoute);

			// Street mode in NavState is on only when the context value under streetLabelKey is
			// exactly 2.
			int streetMode = mvcContext.getInt(streetLabelKey);
			boolean streetModeOn = false;
			if (streetMode == 2) {
				streetModeOn = true;
			}
			NavState.getInstance().setStreetMode(streetModeOn);

			// When the controller is not in mode 2 and no interaction happened for more than 15000
			// ms, a task is posted to check and reset the interaction mode.
			if (CitizenMapController.getInstance().getMode() != 2
					&& System.currentTimeMillis() - CitizenMapController.getInstance().getLastInteractionTime() > 15000L) {
				InteractionModeCheckTask rotationReset = new InteractionModeCheckTask(this);
				CitizenMapController.getInstance().post(rotationReset);
			}
		}
	}

	/**
	 * Switches the car model on off-route changes and posts a GuideSignsTask with the new position
	 * to the map controller.
	 */
	private void updateCarPosition(NavGuidance movingMapData) {
		boolean isNavigating = !movingMapData.offRoute;

		// The first call always counts as a change so a car model is chosen at startup; afterwards
		// a change is reported only when offRoute flips.
		boolean arrowChanged = true;
		if (!firstUpdate) {
			if (lastNavigating != isNavigating) {
				lastNavigating = isNavigating;
			} else {
				arrowChanged = false;
			}
		} else {
			firstUpdate = false;
			lastNavigating = isNavigating;
		}

		if (arrowChanged) {
			if (isNavigating) {
				// The model file name is switched only if the holder reports that the matching
				// model file loaded.
				if (com.fenvovel.module.preference.carmodel.CarModelHolder.getInstance().loadModFile()) {
					CitizenMapController.getInstance().setCarModel("arrow.mod");
				}
			} else {
				if (com.fenvovel.module.preference.carmodel.CarModelHolder.getInstance().loadGreyModFile()) {
					CitizenMapController.getInstance().setCarModel("arrow_grey.mod");
				}
			}
		}

		if (movingMapData.location != null) {
			com.fenvovel.location.GpsLocation nc = movingMapData.location;
			if (nc != null) {
				CitizenMapController controller = (CitizenMapController) mvcContext
						.getValue(mapControllerKey);
				if (controller != null) {
					// The interaction listener is re-bound on every position update, so clearing
					// it elsewhere lasts only until the next update while a controller is stored.
					controller.setInteractionListener(this);

					int latitude = nc.getLatitude();
					int longitude = nc.getLongitude();
					int azimuth = nc.getSpeed();
					// Coordinates arrive as integers scaled by 100000, e.g. 3735000 becomes 37.35.
					double newLat = ((double) latitude) / 100000;
					double newLon = ((double) longitude) / 100000;
					float fAzimuth = azimuth;
					String nsrc = nc.getProviderName();
					// Provider names "network" and "tn_network", in any case, mark a network fix;
					// only then is the location status passed on, otherwise 0.
					boolean isNetworkLoc = "network"
							.equalsIgnoreCase(nsrc)
							|| "tn_network".equalsIgnoreCase(nsrc);
					int fisNetwork = isNetworkLoc ? nc.getStatus()
							: 0;

					int isShowLocation = movingMapData.showLocation;
					int isShowBubble = movingMapData.showBubble;
					int bubbleTextDuration = movingMapData.bubbleDuration;
					double accuracy = movingMapData.accuracy;

					controller.post(new GuideSignsTask(
							this, newLat, newLon, fAzimuth, fisNetwork,
							controller, isShowLocation, isShowBubble,
							bubbleTextDuration, accuracy));
				}
			}
		}
	}

	/**
	 * Replaces the route popup, and only while the navigation worker runs: the old popup is
	 * cleared on the UI thread, a new one is built from menu 1001037 and animated into place below
	 * the top offset plus the side widget height.
	 */
	private void showRouteWidget(Widget comp) {
		if (Navigation.getInstance().isWorkerAlive()) {
			clearRoutePopup();

			WipeAnimationWidget dialogpopup = createRoutePopup(createMenu(1001037, false));
			int height = model.sideWidget.getValue();
			dialogpopup.setBoundsAnimated(comp, 0, ModuleConfig.getTopOffset() + height, model.widthWidget.getValue(),
					model.marginWidget.getValue(), false);
			routeWidget = dialogpopup;
		}
	}

	/**
	 * Adds an empty spacer with the same speedX, speedY, speedWidth and speedHeight theme values
	 * before the panel, then returns the panel so callers can copy state into it.
	 */
	private com.fenvovel.module.nav.SpeedLimitPanel createSpeedWidget(CitizenMapController controller) {
		com.fenvovel.module.nav.SpeedLimitPanel speedWidget = new com.fenvovel.module.nav.SpeedLimitPanel(1003);
		speedWidget.getTheme().put(-10000004,
				((MovingMapLayout) model).speedX);
		speedWidget.getTheme().put(-10000005,
				((MovingMapLayout) model).speedY);
		speedWidget.getTheme().put(-10000000,
				((MovingMapLayout) model).speedWidth);
		speedWidget.getTheme().put(-10000001,
				((MovingMapLayout) model).speedHeight);

		MinSizeWidget compn = UiFactory.createEmptyWidget(0);
		compn.getTheme().put(-10000004,
				((MovingMapLayout) model).speedX);
		compn.getTheme().put(-10000005,
				((MovingMapLayout) model).speedY);
		compn.getTheme().put(-10000000,
				((MovingMapLayout) model).speedWidth);
		compn.getTheme().put(-10000001,
				((MovingMapLayout) model).speedHeight);
		controller.addWidget(compn);
		controller.addWidget(speedWidget);
		return speedWidget;
	}

	/**
	 * Places widget 1011 from the layout model's guidance values; layoutNavWidgets overrides its x
	 * and width afterwards in one layout.
	 */
	private com.fenvovel.module.nav.GuidanceWidget createGuidanceWidget(CitizenMapController controller) {
		com.fenvovel.module.nav.GuidanceWidget guidanceWidget = new com.fenvovel.module.nav.GuidanceWidget(1011);

		guidanceWidget.getTheme().put(-10000004,
				((MovingMapLayout) model).guidanceX);
		guidanceWidget.getTheme().put(-10000005,
				((MovingMapLayout) model).guidanceY);
		guidanceWidget.getTheme().put(-10000000,
				((MovingMapLayout) model).guidanceWidth);
		guidanceWidget.getTheme().put(-10000001,
				((MovingMapLayout) model).guidanceHeight);
		controller.addWidget(guidanceWidget);
		return guidanceWidget;
	}

	/**
	 * Wraps a constant in a themed value provider so fixed pixel sizes can be stored where layout
	 * values are expected.
	 */
	private EventHandler2 fixedValue(int width) {
		return new EventHandler2(BoxingCache.valueOf(0),
				new IntValueProvider(this, width));
	}

	/**
	 * Like createSpeedWidget, adds a spacer with the tips bounds first, then the
	 * PositionTipsWidget with id 1006.
	 */
	private void createPositionTipsWidget(CitizenMapController controller) {
		com.fenvovel.module.nav.PositionTipsWidget fenvovelSuperTipsToCurrentPositionComp = new com.fenvovel.module.nav.PositionTipsWidget(
				1006, controller, this);

		fenvovelSuperTipsToCurrentPositionComp.getTheme().put(-10000004,
				((MovingMapLayout) model).tipsX);
		fenvovelSuperTipsToCurrentPositionComp.getTheme().put(-10000005,
				((MovingMapLayout) model).tipsY);
		fenvovelSuperTipsToCurrentPositionComp.getTheme().put(-10000000,
				((MovingMapLayout) model).tipsWidth);
		fenvovelSuperTipsToCurrentPositionComp.getTheme().put(-10000001,
				((MovingMapLayout) model).tipsHeight);

		MinSizeWidget compn = UiFactory.createEmptyWidget(0);
		compn.getTheme().put(-10000004,
				((MovingMapLayout) model).tipsX);
		compn.getTheme().put(-10000005,
				((MovingMapLayout) model).tipsY);
		compn.getTheme().put(-10000000,
				((MovingMapLayout) model).tipsWidth);
		compn.getTheme().put(-10000001,
				((MovingMapLayout) model).tipsHeight);

		controller.addWidget(compn);
		controller.addWidget(fenvovelSuperTipsToCurrentPositionComp);
	}

	/**
	 * Adds the full widget set in order: route info panel 1001 (reporting to this page), speed
	 * 1003, guidance 1011, position tips 1006 and the side bar. removeWidgets removes the same
	 * ids, so both must change together.
	 */
	private void initMapWidgets(CitizenMapController controller) {
		RouteInfoPanel movingMapWidget = new RouteInfoPanel(1001);
		movingMapWidget.setListener(1020013, this);
		movingMapWidget.setActionListener(this);
		controller.addWidget(movingMapWidget);

		createSpeedWidget(controller);
		createGuidanceWidget(controller);
		createPositionTipsWidget(controller);
		attachSideBar(controller);
	}

	private static void removeWidgets(CitizenMapController controller) {
		controller.removeWidgetById(1001L);
		controller.removeWidgetById(1003L);
		controller.removeWidgetById(1011L);
		controller.removeWidgetById(1006L);
		controller.removeWidgetById(1020L);
	}

	/**
	 * Moves the side bar panel from the MVC context onto the controller and returns it; when no
	 * side bar is stored it returns whatever widget 1020 is already on the controller.
	 */
	private Widget attachSideBar(CitizenMapController controller) {
		MapLayerController sideBar = (MapLayerController) mvcContext.getValue(fuelLabelKey);
		Widget widget = controller.getWidget(1020);
		if (sideBar != null) {
			if (widget != null) {
				// The old widget is detached first so the controller holds one side bar panel
				// after re-adding.
				controller.detachWidget(widget);
			}
			// With getScreenWidth 1 the start panel is reused and retyped to 1020; otherwise the
			// side bar supplies its panel for 1020.
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				sideBar.startPanel.setType(1020);
				widget = sideBar.startPanel;
			} else {
				widget = sideBar.getPanel(1020);
			}
			widget.getTheme().put(-10000004,
					new EventHandler2(BoxingCache.valueOf(0),
							new FallbackZeroProvider(this)));
			widget.getTheme().put(-10000005,
					new EventHandler2(BoxingCache.valueOf(0),
							new WidthProvider(this)));

			// A widget can have only one parent, so it is removed from any previous container
			// before being added to the controller.
			if (widget.getParent() != null) {
				((Container) widget.getParent()).removeChild(widget);
			}
			controller.addWidget(widget);
		}

		return widget;
	}

	/**
	 * Places a destination flag on the map. While the worker runs and the route ends in a turn,
	 * the point comes from the last shape point of the last segment, adjusted by
	 * computeArrowPoint, and destinationSet is raised. Otherwise, only while no marker exists yet,
	 * it uses the destination address in the context.
	 */
	final void updateDestinationMarker() {
		com.fenvovel.datatypes.route.Route r = com.fenvovel.datatypes.route.RouteManager.getInstance()
				.getCurrent();

		// Integer.MIN_VALUE in either slot means no position was found, and no marker is drawn.
		int[] latLon = new int[] { Integer.MIN_VALUE, Integer.MIN_VALUE };
		if (Navigation.getInstance().isWorkerAlive()
				&& com.fenvovel.module.TurnArrowHelper.hasTurnAtEnd(r)) {

			com.fenvovel.datatypes.route.RouteSegment destinationSegment = r
					.getSegment(r.getSegmentCount() - 1);
			byte segmentType = destinationSegment.getType();
			com.fenvovel.datatypes.route.RouteShape lastShape = destinationSegment
					.getShape(destinationSegment.getSegmentCount() - 1);
			latLon[0] = lastShape.getX(lastShape.getPointCount() - 1);
			latLon[1] = lastShape.getY(lastShape.getPointCount() - 1);
			com.fenvovel.module.TurnArrowHelper.computeArrowPoint(latLon,
					segmentType, lastShape);
			this.destinationSet = true;
		} else if (destinationMarker == null) {
			Address destination = (Address) mvcContext
					.getValue(mvcId25);
			if (destination != null
					&& destination.getComponents() != null) {
				ParsedAddress gp = destination.getComponents();
				if (gp != null) {
					latLon[0] = gp.getLatitude();
					latLon[1] = gp.getLongitude();
				}
			}
		}

		if (latLon[0] != Integer.MIN_VALUE && latLon[1] != Integer.MIN_VALUE) {
			// Same 100000 scaling as vehicle positions, e.g. 4071280 becomes 40.7128.
			double partLat = (double) latLon[0] / (double) 100000;
			double partLon = (double) latLon[1] / (double) 100000;

			com.fenvovel.tnui.graphics.Image image = IconResources.DESTINATION_FLAG.getImage();

			if (image != null) {
				// The previous marker is detached before a new one replaces it, so only one flag
				// stays on the map.
				CitizenMapController.getInstance().detachWidget(destinationMarker);

				// Half the image height is passed to FlagAnnotation, e.g. a 48-pixel flag gives
				// 24.
				int layer = ((image.getHeight()) / 2);
				destinationMarker = new com.fenvovel.ui.citizen.map.FlagAnnotation(
						image, partLat, partLon, layer, 0);
				CitizenMapController.getInstance().addWidget(destinationMarker);
			}
		}
	}

	/**
	 * Builds the ad request URL for currentPoi and loads it into a new web component with id 1018,
	 * placed at the layout's adsX, adsY, fullWidth and adsHeight. adRequested is set first, so a
	 * second call before a new ad arrives does nothing even when no request was sent.
	 */
	private void loadAds() {
		if (!this.adRequested) {
			adRequested = true;
			PoiAd poi = currentPoi;
			String httpURL = null;

			if (poi == null) {
				httpURL = null;
			} else {
				com.fenvovel.comm.Url reqheader = com.fenvovel.app.AppContext
						.getInstance().getConfig().getServiceLocator()
						.getUrl("BillBoardAds");

				reqheader.path = "/poi_service/html/adsinfo.do";
				com.fenvovel.data.datatypes.browser.BrowserUrl reqInfo = new com.fenvovel.data.datatypes.browser.BrowserUrl(
						reqheader);
				// Query parameters are appended in order: encoded client info, the screen width
				// and height captured in the constructor, and the ad's id.
				String urlWithClientInfo = reqInfo.getUrl() + "?clientInfo="
						+ com.fenvovel.module.browsersdk.BrowserSdkModel.getEncodedTnInfo();
				String urlWithWidth = urlWithClientInfo + "&width=" + screenWidth;
				String urlWithHeight = urlWithWidth + "&height=" + screenHeight;
				httpURL = urlWithHeight + "&adsId=" + poi.adsId;
			}

			if (httpURL != null) {
				CitizenWebComponent wcmap = UiFactory.getInstance().createPreferredForm(1018);
				com.fenvovel.tnui.core.Theme u = wcmap.getTheme();
				u.put(-10000004,
						((MovingMapLayout) model).adsX);
				u.put(-10000005,
						((MovingMapLayout) model).adsY);
				u.put(-10000000,
						((MovingMapLayout) model).fullWidth);
				u.put(-10000001,
						((MovingMapLayout) model).adsHeight);
				wcmap.setActionListener(this);
				wcmap.setLayoutListener(new PoiSelectionListener(this, wcmap));
				// The MVC context is cast to the HTML service handler, so the context object must
				// implement that interface.
				wcmap.setServiceHandler((com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler) mvcContext);
				wcmap.loadUrl(httpURL);
			}
		}
	}

	/**
	 * Removes the ad view and, unless the controller is in mode 2, posts a CreateOverlayTask to
	 * the UI thread.
	 */
	private void removeAds() {
		if (CitizenMapController.getInstance().getWidget(1018L) != null) {
			CitizenMapController.getInstance().removeWidgetById(1018L);
		}
		if (CitizenMapController.getInstance().getMode() != 2) {
			((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new CreateOverlayTask(this));
		}
	}

	/**
	 * Passed as the first argument of setDelayAndTarget on route popups: -1 while the destination
	 * bar 1019 is shown, 7000 otherwise.
	 */
	private int getAdsOffset() {
		return (CitizenMapController.getInstance().getWidget(1019L) != null) ? -1 : 7000;
	}

	private void clearRoutePopup() {
		ClearOverlayTask task = new ClearOverlayTask(this);
		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(task);
	}

	private void clearSecondaryPopup() {
		ClearSecondaryPopupTask task = new ClearSecondaryPopupTask(this);
		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(task);
	}

	/**
	 * Returns true only the first time a current ad is marked shown; that call also reports it
	 * with code "2" and removes the ad view.
	 */
	private boolean markPoiShown() {
		boolean result = false;

		PoiAd gpoi = currentPoi;
		if (gpoi != null && !gpoi.shown) {
			gpoi.shown = true;

			AdsManager.getInstance().report(gpoi, "2");
			removeAds();

			result = true;
		}

		return result;
	}

	/**
	 * Animates the POI callout to the layout's callout bounds; no-op when no callout exists.
	 */
	final void layoutPoiWidget() {
		WipeAnimationWidget poiInfoWidget = this.poiWidget;
		if (poiInfoWidget != null) {
			int poiX = ((MovingMapLayout) model).calloutX.getValue();
			int poiY = ((MovingMapLayout) model).calloutY.getValue();
			int poiWidth = ((MovingMapLayout) model).calloutWidth.getValue();
			int poiHeight = ((MovingMapLayout) model).calloutHeight.getValue();
			poiInfoWidget.setBoundsAnimated(CitizenMapController.getInstance(),
					poiX, poiY, poiWidth, poiHeight, false);
		}
	}

	@Override
	protected final int onCommand(int tag, CoreMessage event) {
		return -1;
	}

	/**
	 * Builds the transient view for a view id and returns it, or null for ids without a panel. The
	 * destination-bar id adds its widget straight to the map and refreshes navigation info instead
	 * of returning a view.
	 */
	@Override
	protected final ContainerWidget showTransientView(int compId) {
		ContainerWidget compRes = null;
		LongPressWidget dialog;
		switch (compId) {
		case -2147464641: {
			// Extended route info shows three commands and a content label; otherwise a
			// two-command menu is built.
			if (mvcContext.getBooleanValue(extendedRouteInfoKey)) {
				String leftLabel = ResourceManager.getInstance().getStringSource()
						.getString(30037, "nav");
				String rightLabel = ResourceManager.getInstance().getStringSource()
						.getString(30038, "nav");
				String title = ResourceManager.getInstance().getStringSource().getString(
						30026, "nav");
				String lsk2Text = ResourceManager.getInstance().getStringSource().getString(
						5003, "common");

				Menu2 softKeyMap = UiFactory.newCommandList();
				leftLabel = leftLabel == null ? "" : leftLabel;
				title = title == null ? "" : title;
				lsk2Text = lsk2Text == null ? "" : lsk2Text;
				softKeyMap.addItem(rightLabel, 1020011);
				softKeyMap.addItem(title, 1001039);
				softKeyMap.addItem(lsk2Text, 1001002);

				dialog = UiFactory.getInstance()
						.createCommandMenu(compId, leftLabel, softKeyMap);
				compRes = dialog;

				EventHandler2 incon = null;
				// The label copies the button bar's width value, when one exists, so both share a
				// width.
				Container widget = dialog.getButtonBar();
				if (widget != null) {
					incon = widget.getTheme().get(-10000000);
				}
				AlignedLabel tnSuperBubbleSpeedLimitText = UiFactory.createLabel(
						0,
						ResourceManager.getInstance().getStringSource().getString(
								30039, "nav"));
				tnSuperBubbleSpeedLimitText.setColors(
						Skin.getInstance().getColor(9),
						Skin.getInstance().getColor(9));
				tnSuperBubbleSpeedLimitText
						.setSecondaryFont(Skin.getInstance().getImage(1024));
				tnSuperBubbleSpeedLimitText.setAlignment(1);
				if (incon != null) {
					tnSuperBubbleSpeedLimitText.getTheme().put(
							-10000000, incon);
				}
				dialog.setContent(tnSuperBubbleSpeedLimitText);
				break;
			}
			String title = ResourceManager.getInstance().getStringSource().getString(
					30025, "nav");
			String rightLabel = ResourceManager.getInstance().getStringSource().getString(
					30026, "nav");
			String lsk2Text = ResourceManager.getInstance().getStringSource().getString(
					5003, "common");

			Menu2 softKeyMap = UiFactory.newCommandList();
			title = title == null ? "" : title;
			rightLabel = rightLabel == null ? "" : rightLabel;
			lsk2Text = lsk2Text == null ? "" : lsk2Text;

			softKeyMap.addItem(rightLabel, 1001039);
			softKeyMap.addItem(lsk2Text, 1001002);

			compRes = UiFactory.getInstance()
					.createCommandMenu(compId, title, softKeyMap);
			break;
		}
		case -2147464640: {
			String message = mvcContext.getString(URL_KEY);
			int commandId;
			int textId;
			// A retryable message offers command 1001012 with text 5110; otherwise command 1001002
			// with text 5001.
			if (mvcContext.getBooleanValue(retryableKey)) {
				commandId = 1001012;
				textId = 5110;
			} else {
				commandId = 1001002;
				textId = 5001;
			}
			String softKey = ResourceManager.getInstance().getStringSource().getString(textId, "common");
			Menu2 softKeyMap = UiFactory.newCommandList();
			softKeyMap.addItem(softKey, commandId);
			compRes = UiFactory.getInstance().createCommandMenu(compId, message, softKeyMap);
			break;
		}
		case -2147464639: {
			// The destination bar is built only when widget 1019 is absent, so repeated entries
			// into this state do not stack bars.
			if (CitizenMapController.getInstance().getWidget(1019L) == null) {
				ToggleWidget topPanel = UiFactory.createWidget(1019, false, 2);
				topPanel.getTheme().put(-10000000, ((MovingMapLayout) model).fullWidth);
				topPanel.getTheme().put(-10000001, ((MovingMapLayout) model).destinationBarHeight);
				topPanel.getTheme().put(-10000004, ((MovingMapLayout) model).destinationBarX);
				topPanel.getTheme().put(-10000005, ((MovingMapLayout) model).destinationBarY);
				topPanel.getTheme().put(-10000007, ImageResolver.DESTINATION_INFO_BG);
				topPanel.getTheme().put(-10000006, ImageResolver.DESTINATION_INFO_BG);
				ToggleWidget textPanel = UiFactory.createWidget(0, true, 2);
				int textColor = Skin.getInstance().getColor(0);
				com.fenvovel.tnui.graphics.FontMetrics textFont = Skin.getInstance().getImage(1024);
				Address destination = (Address) mvcContext.getValue(mvcId25);
				String name;
				if (destination != null) {
					String brandName;
					// Name precedence: trimmed POI brand name, then trimmed label, then the first
					// address line; blank or missing values fall through and no name label is
					// added at the end.
					if (destination.getPoi() != null && destination.getPoi().getDetail() != null
							&& (brandName = destination.getPoi().getDetail().getName()) != null
							&& !"".equals(brandName.trim())) {
						name = brandName.trim();
					} else {
						String label = destination.getLabel();
						if (label != null && !"".equals(label.trim())) {
							name = label.trim();
						} else {
							ParsedAddress stop = destination.getComponents();
							if (stop != null && stop.getFirstLine() != null) {
								name = stop.getFirstLine().trim();
							} else {
								name = null;
							}
						}
					}
				} else {
					name = null;
				}
				if (name != null && name.length() > 0) {
					AlignedLabel nameLabel = UiFactory.createLabel(0, name);
					nameLabel.setColors(textColor, textColor);
					nameLabel.setFont(textFont);
					textPanel.addChild(nameLabel);
				}
				Address addressData = (Address) mvcContext.getValue(mvcId25);
				LocaleFormatter converter = ResourceManager.getInstance().getConverter();
				String address;
				if (addressData != null) {
					// Addresses with POI details use formatAddress; plain addresses use
					// formatStopAddress.
					if (addressData.getPoi() != null && addressData.getPoi().getDetail() != null) {
						address = converter.formatAddress(addressData.getComponents(), false);
					} else {
						address = converter.formatStopAddress(addressData.getComponents());
					}
				} else {
					address = null;
				}
				if (address != null && address.length() > 0) {
					AlignedLabel addressLabel = UiFactory.createLabel(0, address);
					addressLabel.setColors(textColor, textColor);
					addressLabel.setFont(textFont);
					textPanel.addChild(addressLabel);
				}
				textPanel.getTheme().put(-10000000, ((MovingMapLayout) model).destinationTextWidth);
				topPanel.addChild(textPanel);
				IconLabel favoriteButton = UiFactory.getInstance().createTextEntry(1017, "");
				Address current = (Address) mvcContext.getValue(mvcId25);
				boolean favorite = false;
				// The favorite icon reflects whether a serialized copy of the destination with
				// kind 3 is already saved, the same copy form canPrepareModel saves on command
				// 1020014.
				if (current != null) {
					// compare a copy marked as a favorite with the saved addresses
					byte[] data = SerializerFactory.instance.getAddressSerializer().serializeAddress(current);
					Address copy = SerializerFactory.instance.getAddressSerializer().deserializeAddress(data);
					if (copy.getPoi() == null) {
						copy.setKind((byte) 1);
					} else {
						copy.setKind((byte) 0);
					}
					copy.setKind((byte) 3);
					favorite = MiscDao.getInstance().getAddressDao().containsAddress(copy);
				}
				if (favorite) {
					favoriteButton.setIcons(IconResources.FAVORITE_ON.getImage(), IconResources.FAVORITE_ON_FOCUSED.getImage(), 4);
				} else {
					favoriteButton.setIcons(IconResources.FAVORITE_OFF.getImage(), IconResources.FAVORITE_OFF_FOCUSED.getImage(), 4);
				}
				Menu2 favoriteMenu = new Menu2();
				favoriteMenu.addItem("", 1020014);
				favoriteButton.setMenu(favoriteMenu, 1);
				favoriteButton.setBounds(0, 0, 0, 0);
				favoriteButton.setActionListener(this);
				ToggleWidget buttonPanel = UiFactory.createWidget(0, false, 3);
				buttonPanel.getTheme().put(-10000000, ((MovingMapLayout) model).destinationBarHeight);
				buttonPanel.getTheme().put(-10000001, ((MovingMapLayout) model).destinationBarHeight);
				buttonPanel.addChild(favoriteButton);
				topPanel.addChild(buttonPanel);
				// Secondary popups are cleared on the UI thread before the bar is added.
				clearSecondaryPopup();
				CitizenMapController.getInstance().addWidget(topPanel);
			}
			// Refreshes widgets right away so the bar appears with current guidance data.
			NavGuidance guidanceData = (NavGuidance) mvcContext.getValue(noRouteMessageKey);
			if (guidanceData != null) {
				refreshNavInfo(guidanceData);
			}
			break;
		}
		// Builds the traffic detail panel: a header with title and close button (command 1020003),
		// a switch wrapping the delay and description of the current traffic info, and follow
		// (1020007) and skip (1001002) buttons.
		case -2147464636: {
			com.fenvovel.i18n.StringBundle ar = ResourceManager.getInstance().getStringSource();
			compRes = UiFactory.createPanel(compId);

			ToggleWidget detailInfoPanelContainer = UiFactory.createWidget(0, true, 3);

			ToggleWidget detailInfoSubPanel = UiFactory.createWidget(0, true, 1);
			detailInfoSubPanel.getTheme().put(-10000000,
					((MovingMapLayout) model).detailWidth);
			detailInfoSubPanel.getTheme().put(-10000001,
					((MovingMapLayout) model).detailHeight);
			detailInfoSubPanel.getTheme().put(-10000006,
					ImageResolver.DETAIL_HEADER_BG);
			detailInfoSubPanel.getTheme().put(-10000007,
					ImageResolver.DETAIL_HEADER_BG);
			MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
			topSpacer.getTheme().put(-10000001, ((MovingMapLayout) model).detailTopMargin);
			detailInfoSubPanel.addChild(topSpacer);

			ToggleWidget detailInfoHeadingPanel = UiFactory.createWidget(0, false, 3);
			String detailInfoTitle = ResourceManager.getInstance().getStringSource()
					.getString(30118, "nav");
			AlignedLabel detailInfoHeadingPanelText = UiFactory.createLabel(0, detailInfoTitle);
			com.fenvovel.tnui.graphics.FontMetrics headingFont = Skin.getInstance().getImage(1024);
			detailInfoHeadingPanelText.setFont(headingFont);
			detailInfoHeadingPanel.addChild(detailInfoHeadingPanelText);

			// The title width and close icon height are passed to ScaleValueProvider with the
			// detail width and the larger screen dimension to size the spacer between them.
			int iconWidth = headingFont.stringWidth(detailInfoTitle);
			int iconheight = IconResources.DETAIL_CLOSE.getImage()
					.getHeight();
			EventHandler2 content = ((MovingMapLayout) model).detailWidth;
			int detailInfoPanelHeight = Math.max(ModuleConfig.getScreenWidth(),
					ModuleConfig.getScreenHeight());
			MinSizeWidget tnScrollableSubPanel = UiFactory.createEmptyWidget(0);
			tnScrollableSubPanel.getTheme().put(
					-10000000,
					new EventHandler2(BoxingCache.valueOf(0),
							new ScaleValueProvider(this, detailInfoPanelHeight,
									content, iconWidth, iconheight)));
			detailInfoHeadingPanel.addChild(tnScrollableSubPanel);

			com.fenvovel.ui.citizen.IconTextButton detailInfoPanelImage = UiFactory
					.createImageButton(0, "", IconResources.DETAIL_CLOSE.getImage(),
							IconResources.DETAIL_CLOSE_FOCUSED.getImage());
			Menu2 panelSoftKey = new Menu2();
			panelSoftKey.addItem("", 1020003);
			detailInfoPanelImage.setMenu(panelSoftKey, 1);
			detailInfoPanelImage.setActionListener(this);
			detailInfoHeadingPanel.addChild(detailInfoPanelImage);

			ToggleWidget carlInfoPanel = UiFactory.createWidget(
					0, true, 1);
			carlInfoPanel.getTheme().put(-10000006,
					ImageResolver.TRAFFIC_INFO_BG);
			carlInfoPanel.getTheme().put(-10000007,
					ImageResolver.TRAFFIC_INFO_BG);
			carlInfoPanel.getTheme().put(-10000000,
					((MovingMapLayout) model).trafficInfoWidth);
			carlInfoPanel.getTheme().put(-10000001,
					((MovingMapLayout) model).trafficInfoHeight);

			ToggleWidget detailInfoParentPanel = UiFactory.createWidget(
					0, true, 1);
			com.fenvovel.tnui.widget.CheckWidget scrollPanel = UiFactory.createSwitch(0, true);
			scrollPanel.addChild(detailInfoParentPanel);
			carlInfoPanel.addChild(scrollPanel);

			NavGuidance movingMapData = (NavGuidance) mvcContext.getValue(noRouteMessageKey);
			if (movingMapData != null) {
				com.fenvovel.module.nav.trafficengine.TrafficInfo trafficData = movingMapData.traffic;
				if (trafficData != null) {
					LocaleFormatter formatConverter = ResourceManager.getInstance().getConverter();

					String detailInfoTitle1 = ResourceManager.getInstance().getStringSource()
							.getString(30119, "nav");
					int timeTillArrival = trafficData.delaySeconds;
					// delaySeconds is multiplied by 1000 for formatDuration, then followed by the
					// localized suffix.
					String timeText = new StringBuilder()
							.append(formatConverter.formatDuration((long) (timeTillArrival * 1000)))
							.append(" ").append(detailInfoTitle1).toString();

					int severity = trafficData.severity;
					EventHandler2 severityIcon;
					// Severity 0 or below is shown as minor, 2 as major and anything else above 1
					// as severe, e.g. 0 and 1 give minor and 5 gives severe.
					switch (severity <= 0 ? 1 : severity) {
					case 1:
						severityIcon = IconResources.TRAFFIC_MINOR;
						break;
					case 2:
						severityIcon = IconResources.TRAFFIC_MAJOR;
						break;
					default:
						severityIcon = IconResources.TRAFFIC_SEVERE;
						break;
					}
					com.fenvovel.ui.frogui.widget.AlignedImageWidget detailInfoPanelImage1 = UiFactory
							.createIconWidget(0, severityIcon.getImage());

					ToggleWidget detailInfoItem = UiFactory.createWidgetSimple(0, false);
					detailInfoItem.setBounds(10, 10, 10, 5);
					detailInfoItem.addChild(detailInfoPanelImage1);
					detailInfoItem.addChild(UiFactory.createLabel(
							0,
							timeText));
					detailInfoParentPanel.addChild(detailInfoItem);

					RichTextWidget detailInfoText = UiFactory
							.createNamedWidget(0, trafficData.description);
					detailInfoText.getTheme().put(-10000000,
							((MovingMapLayout) model).trafficInfoWidth);
					detailInfoText.setBounds(10, 10, 10, 10);
					detailInfoText
							.setFont(Skin.getInstance().getImage(1003));
					detailInfoParentPanel.addChild(detailInfoText);
				}
			}

			detailInfoSubPanel.addChild(detailInfoHeadingPanel);

			MinSizeWidget gapSpacer = UiFactory.createEmptyWidget(0);
			gapSpacer.getTheme().put(-10000001,
					((MovingMapLayout) model).detailGap);
			detailInfoSubPanel.addChild(gapSpacer);

			detailInfoSubPanel.addChild(carlInfoPanel);
			String lsk1Text = ar.getString(30023, "nav");
			String rskText = ar.getString(5003, "common");
			ToggleWidget alternatePanel = UiFactory
					.createWidget(0, true, 1);
			alternatePanel.getTheme().put(-10000000,
					((MovingMapLayout) model).detailButtonsWidth);
			alternatePanel.getTheme().put(-10000001,
					((MovingMapLayout) model).detailButtonsHeight);
			alternatePanel.getTheme().put(-10000006,
					ImageResolver.DETAIL_BUTTONS_BG);
			alternatePanel.getTheme().put(-10000007,
					ImageResolver.DETAIL_BUTTONS_BG);

			MinSizeWidget iconContainer = UiFactory.createEmptyWidget(0);
			iconContainer.getTheme().put(-10000001,
					((MovingMapLayout) model).detailButtonsMargin);
			alternatePanel.addChild(iconContainer);

			ToggleWidget buttons = UiFactory.createWidget(0,
					false, 1);
			buttons.getTheme().put(-10000000,
					((MovingMapLayout) model).detailButtonsWidth);
			int fontSize = Skin.getInstance().getColor(0);
			int fontColor = Skin.getInstance().getColor(9);

			IconLabel skipRoute = UiFactory.getInstance()
					.createTextEntry(0, rskText);
			skipRoute.getTheme().put(-10000000,
					((MovingMapLayout) model).detailButtonWidth);
			skipRoute.getTheme().put(-10000001,
					((MovingMapLayout) model).detailButtonHeight);
			skipRoute.setColors(fontSize, fontColor);
			Menu2 panelSoftKey1 = new Menu2();
			panelSoftKey1.addItem("", 1001002);
			skipRoute.setMenu(panelSoftKey1, 1);
			skipRoute.setActionListener(this);

			MinSizeWidget dividerContainer = UiFactory.createEmptyWidget(0);
			dividerContainer.getTheme().put(-10000000,
					((MovingMapLayout) model).detailButtonDivider);

			IconLabel followRoute = UiFactory.getInstance()
					.createTextEntry(0, lsk1Text);
			followRoute.getTheme().put(-10000000,
					((MovingMapLayout) model).detailButtonWidth);
			followRoute.getTheme().put(-10000001,
					((MovingMapLayout) model).detailButtonHeight);
			followRoute.setColors(fontSize, fontColor);
			Menu2 panelSoftKey2 = new Menu2();
			panelSoftKey2.addItem("", 1020007);
			followRoute.setMenu(panelSoftKey2, 1);
			followRoute.setActionListener(this);

			buttons.addChild(followRoute);
			buttons.addChild(dividerContainer);
			buttons.addChild(skipRoute);
			alternatePanel.addChild(buttons);

			detailInfoPanelContainer.addChild(detailInfoSubPanel);
			detailInfoPanelContainer.addChild(alternatePanel);
			compRes.setChild(detailInfoPanelContainer);
			break;
		}
		case -2147464635:
			compRes = UiFactory.getInstance().createMessagePopup(compId,
					ResourceManager.getInstance().getStringSource().getString(
							5012, "common"));
			break;
		case -2147464632: {
			// Arrow state is reset only when a map controller is stored in the context.
			if ((CitizenMapController) mvcContext.getValue(mapControllerKey) != null) {
				com.fenvovel.module.TurnArrowHelper.resetArrowState();
			}
			String promptMsg = ResourceManager.getInstance().getStringSource()
					.getString(30047, "nav");
			compRes = UiFactory.getInstance().createMessagePopup(compId, promptMsg);
			break;
		}
		case -2147464631: {
			// The dialog text comes from the context under URL_KEY and its single command is
			// 1001001.
			String keyStr = mvcContext.getString(URL_KEY);
			Menu2 softKeyMap = UiFactory.newCommandList();
			softKeyMap.addItem(ResourceManager.getInstance().getStringSource()
					.getString(5001, "common"), 1001001);
			dialog = UiFactory.getInstance().createCommandMenu(
					compId, keyStr, softKeyMap);
			compRes = dialog;
			dialog.setActionListener(this);
			break;
		}
		case -2147464629: {
			if ((CitizenMapController) mvcContext.getValue(mapControllerKey) != null) {
				com.fenvovel.module.TurnArrowHelper.resetArrowState();
			}
			String promptMsg = ResourceManager.getInstance().getStringSource()
					.getString(30007, "nav");
			compRes = UiFactory.getInstance().createMessagePopup(compId, promptMsg);
			break;
		}
		// Builds the POI info panel: top spacer, background panel, title bar and a web view
		// loading the HTML string stored under poiHtmlKey.
		case -2147464626: {
			compRes = UiFactory.createPanel(compId);
			ToggleWidget poiRoot = UiFactory.createWidget(compId, true, 1);
			MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
			topSpacer.getTheme().put(-10000001, ((MovingMapLayout) model).poiTopMargin);
			poiRoot.addChild(topSpacer);
			ToggleWidget poiPanel = UiFactory.createWidget(compId, true, 1);
			poiPanel.getTheme().put(-10000000, ((MovingMapLayout) model).poiInfoWidth);
			poiPanel.getTheme().put(-10000001, ((MovingMapLayout) model).poiInfoHeight);
			poiPanel.getTheme().put(-10000007, ImageResolver.POI_INFO_BG);
			poiPanel.getTheme().put(-10000006, ImageResolver.POI_INFO_BG);
			poiPanel.setBounds(0, 0, 0, 8);
			poiRoot.addChild(poiPanel);
			Container titlePanel = UiFactory.createWidget(0, false, 3);
			titlePanel.getTheme().put(-10000007, ImageResolver.POI_TITLE_BG);
			titlePanel.getTheme().put(-10000006, ImageResolver.POI_TITLE_BG);
			titlePanel.getTheme().put(-10000000, ((MovingMapLayout) model).poiInfoWidth);
			titlePanel.getTheme().put(-10000001, ((MovingMapLayout) model).poiTitleHeight);
			titlePanel.setBounds(0, 12, 0, 0);
			AlignedLabel titleLabel = UiFactory.createLabel(0,
					ResourceManager.getInstance().getStringSource().getString(30117, "nav"));
			titleLabel.setColors(-1, -1);
			titlePanel.addChild(titleLabel);
			poiPanel.addChild(titlePanel);
			CitizenWebComponent webView = UiFactory.getInstance().createPreferredForm(0);
			String html = mvcContext.getString(poiHtmlKey);
			webView.setServiceHandler((com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler) mvcContext);
			webView.loadUrl(html);
			Container webPanel = UiFactory.createWidgetSimple(0, true);
			webPanel.addChild(webView);
			webPanel.setBounds(8, 0, 8, 4);
			poiPanel.addChild(webPanel);
			compRes.setChild(poiRoot);
			break;
		}
		case -2147464624: {
			Menu2 softKeyMap = UiFactory.newCommandList();
			softKeyMap.addItem(ResourceManager.getInstance().getStringSource().getString(5004, "common"), 1020011);
			softKeyMap.addItem(ResourceManager.getInstance().getStringSource().getString(5005, "common"), 1001002);
			// Title is the last route destination's label, or its formatted address when the label
			// is null or empty.
			Address destination = MiscDao.getInstance().getRouteHistory().getDestination();
			String label = destination.getLabel();
			String title = label != null && label.length() != 0 ? label
					: ResourceManager.getInstance().getConverter().formatAddress(destination.getComponents(), false);
			dialog = UiFactory.getInstance().createCommandMenu(compId, title, softKeyMap);
			compRes = dialog;
			dialog.setContent(UiFactory.createLabel(
					0,
					ResourceManager.getInstance().getStringSource().getString(30041, "nav")));
			break;
		}
		// Builds the detour prompt: header with title, message and note texts, then two buttons
		// sending 1001036 and 1020011, all sized to detourWidth.
		case -2147464619: {
			compRes = UiFactory.createPanel(compId);
			ToggleWidget rootPanel = UiFactory.createWidgetSimple(-1, true);
			ToggleWidget headerPanel = UiFactory.createWidget(-1, true, 3);
			ToggleWidget titlePanel = UiFactory.createWidget(-1, true, 3);
			ToggleWidget notePanel = UiFactory.createWidget(-1, true, 3);
			ToggleWidget buttonPanel = UiFactory.createWidget(-1, false, 3);
			headerPanel.getTheme().put(-10000006, ImageResolver.DETAIL_HEADER_BG);
			headerPanel.getTheme().put(-10000007, ImageResolver.DETAIL_HEADER_BG);
			buttonPanel.getTheme().put(-10000007, ImageResolver.DETOUR_BUTTONS_BG);
			buttonPanel.getTheme().put(-10000006, ImageResolver.DETOUR_BUTTONS_BG);
			buttonPanel.getTheme().put(-10000001, ((MovingMapLayout) model).detourButtonsHeight);
			rootPanel.getTheme().put(-10000000, ((MovingMapLayout) model).detourWidth);
			headerPanel.getTheme().put(-10000000, ((MovingMapLayout) model).detourWidth);
			titlePanel.getTheme().put(-10000000, ((MovingMapLayout) model).detourWidth);
			notePanel.getTheme().put(-10000000, ((MovingMapLayout) model).detourWidth);
			buttonPanel.getTheme().put(-10000000, ((MovingMapLayout) model).detourWidth);
			headerPanel.addChild(titlePanel);
			headerPanel.addChild(notePanel);
			rootPanel.addChild(headerPanel);
			rootPanel.addChild(buttonPanel);
			compRes.setChild(rootPanel);
			MinSizeWidget titleTopSpacer = UiFactory.createEmptyWidget(0);
			titleTopSpacer.getTheme().put(-10000001, ((MovingMapLayout) model).detourSpacing);
			titlePanel.addChild(titleTopSpacer);
			RichTextWidget titleText = UiFactory.getInstance().createNamedWidget(-1,
					ResourceManager.getInstance().getStringSource().getString(30149, "nav"));
			titleText.setBounds(0, 0, 0, 0);
			titleText.setAlignment((byte) 1);
			titleText.setFont(Skin.getInstance().getImage(1024));
			titlePanel.addChild(titleText);
			MinSizeWidget titleBottomSpacer = UiFactory.createEmptyWidget(0);
			titleBottomSpacer.getTheme().put(-10000001, ((MovingMapLayout) model).detourSpacing);
			titlePanel.addChild(titleBottomSpacer);
			RichTextWidget messageText = UiFactory.getInstance().createNamedWidget(-1,
					ResourceManager.getInstance().getStringSource().getString(30150, "nav"));
			messageText.setBounds(0, 0, 0, 0);
			messageText.setAlignment((byte) 1);
			messageText.setFont(Skin.getInstance().getImage(1003));
			messageText.getTheme().put(-10000000, ((MovingMapLayout) model).detourWidth);
			notePanel.addChild(messageText);
			MinSizeWidget messageSpacer = UiFactory.createEmptyWidget(0);
			messageSpacer.getTheme().put(-10000001, ((MovingMapLayout) model).detourSpacing);
			notePanel.addChild(messageSpacer);
			RichTextWidget noteText = UiFactory.getInstance().createNamedWidget(-1,
					ResourceManager.getInstance().getStringSource().getString(30151, "nav"));
			noteText.setBounds(0, 0, 0, 0);
			noteText.setFont(Skin.getInstance().getImage(8));
			noteText.getTheme().put(-10000000, ((MovingMapLayout) model).detourNoteWidth);
			notePanel.addChild(noteText);
			MinSizeWidget noteSpacer = UiFactory.createEmptyWidget(0);
			noteSpacer.getTheme().put(-10000001, ((MovingMapLayout) model).detourSpacing);
			notePanel.addChild(noteSpacer);
			String firstText = ResourceManager.getInstance().getStringSource().getString(30147, "nav");
			IconLabel firstButton = UiFactory.getInstance().createTextEntry(0, firstText);
			firstButton.setFont(Skin.getInstance().getImage(1002));
			firstButton.getTheme().put(-10000000, ((MovingMapLayout) model).detourButtonWidth);
			Menu2 firstMenu = UiFactory.newCommandList();
			firstMenu.addItem("", 1001036);
			firstButton.setMenu(firstMenu, 1);
			firstButton.setActionListener(this);
			String secondText = ResourceManager.getInstance().getStringSource().getString(30148, "nav");
			IconLabel secondButton = UiFactory.getInstance().createTextEntry(0, secondText);
			secondButton.setFont(Skin.getInstance().getImage(1002));
			secondButton.getTheme().put(-10000000, ((MovingMapLayout) model).detourButtonWidth);
			Menu2 secondMenu = UiFactory.newCommandList();
			secondMenu.addItem("", 1020011);
			secondButton.setMenu(secondMenu, 1);
			secondButton.setActionListener(this);
			MinSizeWidget dividerSpacer = UiFactory.createEmptyWidget(0);
			dividerSpacer.getTheme().put(-10000000, ((MovingMapLayout) model).detourDivider);
			buttonPanel.addChild(firstButton);
			buttonPanel.addChild(dividerSpacer);
			buttonPanel.addChild(secondButton);
			break;
		}
		default:
			break;
		}
		return compRes;
	}

	/**
	 * Wraps the given command's menu in bottom bar 1009, whose first setDelayAndTarget argument
	 * comes from getAdsOffset and whose target command 1020012 makes onMessage drop the popup
	 * references.
	 */
	protected final WipeAnimationWidget createRoutePopup(com.fenvovel.mvc.Command comp) {
		int bottomOffset = getAdsOffset();
		WipeAnimationWidget dialogPopup = UiFactory.createBottomBar(1009);

		dialogPopup.setDelayAndTarget(bottomOffset, 1020012);
		dialogPopup.setActionListener(this);
		Container content = buildMenu(comp, false);
		content.getTheme().put(-10000006, ImageResolver.ROUTE_POPUP_BG);
		content.getTheme().put(-10000007, ImageResolver.ROUTE_POPUP_BG);
		com.fenvovel.tnui.core.Theme layoutData = dialogPopup.getTheme();
		layoutData.put(-10000001, model.marginWidget);
		layoutData.put(-10000000, model.widthWidget);
		dialogPopup.dispatch(content);

		return dialogPopup;
	}

	/**
	 * At most once per second it keeps an animating route popup alive or rebuilds it. Throttled
	 * calls return without effect; a finished popup is left alone; a popup that is not wiping is
	 * rebuilt, and so is a missing one.
	 */
	protected final void checkRouteWidget(Widget mapController) {

		long time = System.currentTimeMillis();
		if (time - lastRefreshTime >= 1000L) {
			lastRefreshTime = time;

			WipeAnimationWidget routeWidget = this.routeWidget;
			if (hasRouteWidget()) {
				if (!routeWidget.isFinished()) {
					if (routeWidget.wiping) {
						routeWidget.touchTimestamp();
						// Touching the timestamp and resetting the delay postpones the popup's
						// timed target while the user keeps interacting.
						routeWidget.setDelayAndTarget(getAdsOffset(), 1020012);
					} else {
						showRouteWidget(mapController);
					}
				}
			} else if (routeWidget == null) {
				showRouteWidget(mapController);
			}
		}
	}

	/**
	 * Re-lays out the current state's floating widgets after a layout pass, then always re-places
	 * an animating POI callout.
	 */
	@Override
	public final void onLayout(Widget mapWidget, int x, int y, int width,
			int height) {
		switch (mvcContext.currentState) {
		case -2147464639:
			if (this.routeWidget != null) {
				// The route popup is committed and forgotten when the destination bar state lays
				// out.
				routeWidget.commit();
				this.routeWidget = null;
			}

			clearSecondaryPopup();

			// The toast is recentered. With getScreenWidth 1: height 800, popup 100 and top offset
			// 50 give (800 - 100) / 2 + 25 = 375. Otherwise it is centered in the space below the
			// top offset, marker area and destination bar, with a negative margin clamped to 0.
			if (confirmPopup != null && confirmPopup.wiping) {
				int x_offset = ((MovingMapLayout) model).toastX.getValue();
				int y_offset;
				int dialogpopupWidth = ((DisplayCanvas) GraphicsFactory.instance)
						.getScreenWidth();
				int mapWidgetHeight = ModuleConfig.getScreenHeight();
				if (dialogpopupWidth == 1) {
					y_offset = (mapWidgetHeight - confirmPopup.getHeight())
							/ 2 + ModuleConfig.getTopOffset() / 2;
				} else {
					int distInfoPanelHeight = ((MovingMapLayout) model).maxMarkerSize
							.getValue();
					int streetLabelHeight = ((MovingMapLayout) model).destinationBarHeight
							.getValue();

					int freeHeight = ModuleConfig.getScreenHeight()
							- ModuleConfig.getTopOffset()
							- distInfoPanelHeight - streetLabelHeight - model.marginWidget
							.getValue();
					int top = streetLabelHeight
							+ (distInfoPanelHeight + ModuleConfig.getTopOffset());
					int margin = (freeHeight - confirmPopup.getHeight()) / 2;
					y_offset = top + (margin < 0 ? 0 : margin);
				}
				int confirmPopupWidth = ((MovingMapLayout) model).toastWidth
						.getValue();
				int confirmPopupHeight = confirmPopup.getHeight();

				confirmPopup.commit();

				confirmPopup
						.setBoundsAnimated(CitizenMapController.getInstance(),
								x_offset, y_offset, confirmPopupWidth,
								confirmPopupHeight, false);
			}
			break;
		case 19001: {
			clearRoutePopup();
			if (mvcContext.getBooleanValue(navStartedKey)) {
				clearRouteOverlays();
			}
			int orientation = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
			// On a display change the map is panned between MODE_NONE and MODE_ACTIVE, depending
			// on the previous display type and the current zoom value, before widgets are rebuilt.
			if (lastDisplayType != orientation) {
				int viewMode = (int) CitizenMapController.getInstance().getZoom();
				if (lastDisplayType == 1) {
					if (viewMode == MODE_NONE) {
						CitizenMapController.getInstance().panTo(MODE_ACTIVE, -1, -1);
					}
				} else if (viewMode == MODE_ACTIVE) {
					CitizenMapController.getInstance().panTo(MODE_NONE, -1, -1);
				}
				lastDisplayType = orientation;
			}
			// Widgets are rebuilt on every layout of this state, not only on display changes, and
			// the side bar is reset afterwards.
			rebuildWidgets();
			MapLayerController sideBar = (MapLayerController) mvcContext.getValue(fuelLabelKey);
			if (sideBar != null) {
				sideBar.reset();
			}
			break;
		}
		default:
			break;
		}
		if (poiWidget != null && poiWidget.wiping) {
			poiWidget.commit();
			layoutPoiWidget();
		}
	}

	/**
	 * Handles map pointer input, after first giving the route popup a chance to refresh. Action 0
	 * records multi-touch, posts a SetInteractionTask and marks the ad shown; action 2 in mode 2
	 * turns off auto-rotate and posts an interaction task, then creates or re-places the POI
	 * callout; action 1 posts a TransitionTask with the current zoom level.
	 */
	@Override
	public final void addItemWithOptions(CitizenMapController mapController, CoreMessage event) {
		checkRouteWidget(mapController);

		PointerEvent pe = event.pointerEvent;
		int layer = pe.action;
		com.fenvovel.android.map.MapEngine mapCompn = com.fenvovel.android.map.MapManager
				.getInstance().getEngine();
		long zoom = CitizenMapController.getViewId2();
		float zoomLevel = mapController.getZoom();

		if (layer == 0) {
			multiTouch = pe.count > 1;
			mapController.post(new SetInteractionTask(this,
					mapCompn, zoom));
			markPoiShown();
		} else if (layer == 2) {
			if (2 == mapController.getMode()) {
				mapController.setAutoRotate(false);

				multiTouch = pe.count > 1;
				mapController.post(new InteractionAndPanelTask(this,
						mapCompn, zoom,
						mapController));
			}
			WipeAnimationWidget p = poiWidget;
			if (p == null) {
				p = createPoiWidget();
				poiWidget = p;
			}
			// The callout is re-placed only when it is not animating and the gesture was
			// single-touch.
			if (!p.wiping && !multiTouch) {
				layoutPoiWidget();
			}
		} else if (layer == 1) {
			mapController.post(new TransitionTask(this,
					mapCompn, zoom, zoomLevel));
		}
	}

	@Override
	public final void onLoaded(String[] mixParam) {
		// Only the stop and backlight-off types deactivate the page: map interaction stops
		// reaching it and the route popup is cleared.
		if (mixParam != null
				&& mixParam.length > 0
				&& mixParam[0] != null
				&& ("DEACTIVIATE_TYPE_STOP".equals(mixParam[0])
						|| "DEACTIVIATE_TYPE_BACKLIGHT_OFF".equals(mixParam[0]))) {
			deactivated = true;
			CitizenMapController.getInstance().setInteractionListener(null);
			clearRoutePopup();
		}
	}

	/**
	 * Runs side effects for a command before the base class decides; returning false cancels it.
	 * Labeled breaks matter: under the destination bar state only command 1001002 reaches the
	 * toast check after the inner switch, while 1020014 and unknown commands jump past it.
	 */
	@Override
	protected final boolean canPrepareModel(int viewId, int commandId) {
		outer: switch (viewId) {
		case -2147464639:
			switch (commandId) {
			case 1001002:
				break;
			// Saves the destination as a favorite only while the destination bar exists and no
			// matching copy is stored; a duplicate exits without a toast or icon change.
			case 1020014: {
				Address destination = (Address) mvcContext.getValue(mvcId25);
				if (destination != null) {
					// a copy marked as a favorite is what gets saved
					byte[] data = SerializerFactory.instance.getAddressSerializer().serializeAddress(destination);
					Address copy = SerializerFactory.instance.getAddressSerializer().deserializeAddress(data);
					if (copy.getPoi() == null) {
						copy.setKind((byte) 1);
					} else {
						copy.setKind((byte) 0);
					}
					copy.setKind((byte) 3);
					ToggleWidget topPanel = (ToggleWidget) CitizenMapController.getInstance().getWidget(1019L);
					if (topPanel != null) {
						if (MiscDao.getInstance().getAddressDao().containsAddress(copy)) {
							break;
						}
						copy.setCreateTime(System.currentTimeMillis());
						MiscDao.getInstance().getAddressDao().addAddress(copy, false);
						MiscDao.getInstance().getAddressDao().save();
						String savedText = ResourceManager.getInstance().getStringSource().getString(30092, "nav");
						// An animating toast is committed first so only one toast is shown at a
						// time.
						if (confirmPopup != null && confirmPopup.wiping) {
							confirmPopup.commit();
							confirmPopup = null;
						}
						if (savedText != null) {
							confirmPopup = UiFactory.createBottomBar(0);
							// The toast's timer targets command 1020015, which onMessage uses to
							// drop the confirmPopup reference.
							confirmPopup.setDelayAndTarget(3000, 1020015);
							confirmPopup.zeroDurations(0L, 0L);
							confirmPopup.setActionListener(this);
							confirmPopup.getTheme().put(-10000000, ((MovingMapLayout) model).toastWidth);
							ToggleWidget toastPanel = UiFactory.createWidget(0, false, 3);
							toastPanel.getTheme().put(-10000000, ((MovingMapLayout) model).toastWidth);
							toastPanel.getTheme().put(-10000006, ImageResolver.TOAST_BG);
							toastPanel.getTheme().put(-10000007, ImageResolver.TOAST_BG);
							RichTextWidget toastText = UiFactory.getInstance().createNamedWidget(0, savedText);
							toastText.getTheme().put(-10000000, ((MovingMapLayout) model).toastTextWidth);
							toastText.setAlignment((byte) 1);
							toastText.setFontSize(Skin.getInstance().getColor(0));
							toastText.setBounds(0, 0, 0, 0);
							toastText.setFont(Skin.getInstance().getImage(1028));
							toastText.setPadding(0, 0);
							toastPanel.addChild(toastText);
							int padding = ((MovingMapLayout) model).toastPadding.getValue();
							toastPanel.setBounds(padding, padding, padding, padding);
							confirmPopup.dispatch(toastPanel);
							// Toast height is computed by WidthValueProvider from the text widget
							// and padding, so it is read through confirmPopup.getHeight when
							// positioning.
							confirmPopup.getTheme().put(-10000001,
									new EventHandler2(BoxingCache.valueOf(0),
											new WidthValueProvider(this, toastText, padding)));
							int x_offset = ((MovingMapLayout) model).toastX.getValue();
							int dialogpopupWidth = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
							int mapWidgetHeight = ModuleConfig.getScreenHeight();
							int y_offset;
							if (dialogpopupWidth == 1) {
								y_offset = (mapWidgetHeight - confirmPopup.getHeight()) / 2
										+ ModuleConfig.getTopOffset() / 2;
							} else {
								int distInfoPanelHeight = ((MovingMapLayout) model).maxMarkerSize.getValue();
								int streetLabelHeight = ((MovingMapLayout) model).destinationBarHeight.getValue();
								int freeHeight = ModuleConfig.getScreenHeight() - ModuleConfig.getTopOffset()
										- distInfoPanelHeight - streetLabelHeight
										- model.marginWidget.getValue();
								int top = streetLabelHeight + (distInfoPanelHeight + ModuleConfig.getTopOffset());
								int margin = (freeHeight - confirmPopup.getHeight()) / 2;
								y_offset = top + (margin < 0 ? 0 : margin);
							}
							int confirmPopupWidth = ((MovingMapLayout) model).toastWidth.getValue();
							int confirmPopupHeight = confirmPopup.getHeight();
							confirmPopup.setBoundsAnimated(CitizenMapController.getInstance(), x_offset, y_offset,
									confirmPopupWidth, confirmPopupHeight, false);
						}
						IconLabel favoriteButton = (IconLabel) topPanel.findDescendantById(topPanel, 1017);
						if (favoriteButton != null) {
							favoriteButton.setIcons(IconResources.FAVORITE_ON.getImage(),
									IconResources.FAVORITE_ON_FOCUSED.getImage(), 4);
						}
					}
				}
				break outer;
			}
			default:
				break outer;
			}
			// Reached only for command 1001002: an open toast is committed and the command is
			// cancelled; without one, the decision passes to the base class.
			if (confirmPopup != null) {
				this.confirmPopup.commit();
				confirmPopup = null;
				return false;
			}
			break;
		case -2147464626:
			switch (commandId) {
			case 1001002: {
				PoiAd poi = currentPoi;
				// An unshown ad dismissed from the POI panel is reported with "2" and set to state
				// 2.
				if (poi != null && !poi.shown) {
					AdsManager.getInstance().report(poi, "2");
					poi.setState(2);
				}
				break;
			}
			default:
				break;
			}
			break;
		case 19001:
			switch (commandId) {
			case 1001002: {
				// poiPendingKey is set to true when no ad was newly marked shown, e.g. no current
				// ad or one already shown.
				boolean marked = markPoiShown();
				mvcContext.putBoolean(poiPendingKey, !marked);
				break;
			}
			case 1020003:
				// The command is cancelled while Navigation has no current fix.
				if (Navigation.getInstance().getCurrentFix() == null) {
					return false;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		return super.canPrepareModel(viewId, commandId);
	}

	/**
	 * Main per-update entry point for event 19001, skipped entirely while deactivated. It updates
	 * the side bar and nav widgets from the location, refreshes car position and guidance, rotates
	 * ads, triggers the first route popup check and removes the destination bar. It always returns
	 * false.
	 */
	@Override
	protected final boolean handleEvent(int event, com.fenvovel.tnui.core.CommandSet sourceComponent) {
		if (!deactivated) {
			switch (event) {
			case 19001: {
				com.fenvovel.data.localproxy.LocalProxyItem location = (com.fenvovel.data.localproxy.LocalProxyItem) mvcContext
						.getValue(mylocationKey);

				MapLayerController f = (MapLayerController) mvcContext.getValue(fuelLabelKey);
				if (f != null) {
					if (location != null) {
						PreferenceValue gp = MiscDao.getInstance().getSettings().getPreference(123);

						boolean isSuppressOfflineWarning = gp == null ? false
								: gp.count == 0;

						// The side bar updates and widgets are re-laid out unless the location id
						// is -1 and preference 123 does not have count 0.
						if (location.getId() != -1
								|| isSuppressOfflineWarning) {
							f.update(location);
							layoutNavWidgets();
						}
					}
					// A layout change flag in the context forces a full widget rebuild, followed
					// by a side bar reset if active.
					if (mvcContext.getBooleanValue(layoutChangedKey)) {
						rebuildWidgets();
						if (f.isActive()) {
							f.reset();
						}
					}
				}

				NavGuidance guideData = (NavGuidance) mvcContext
						.getValue(noRouteMessageKey);

				if (guideData != null) {
					updateCarPosition(guideData);
					refreshNavInfo(guideData);

					// A new unshown, unexpired ad replaces the old one: the old view is removed,
					// the request flag reset and the ad stored in context before loading. The same
					// ad is reloaded only if its view is gone and no request was made; otherwise
					// an existing view is removed, and an expired ad is reported with "1".
					PoiAd poi = AdsManager.getInstance().getCurrentAd();
					if (poi != null && !poi.shown && !poi.isExpired()) {
						if (poi != this.currentPoi) {
							removeAds();
							adRequested = false;
							currentPoi = poi;
							mvcContext.putValue(currentPoiKey, poi);
							loadAds();
						} else if (CitizenMapController.getInstance().getWidget(1018L) == null
								&& adRequested == false) {
							loadAds();
						}
					} else if (CitizenMapController.getInstance().getWidget(1018L) != null) {
						// poi needs to be removed
						removeAds();

						if (poi != null && poi.isExpired()) {
							AdsManager.getInstance().report(poi, "1");
						}
					}

					if (mvcContext.getBooleanValue(navStartedKey)) {
						// While backgrounded, an update after navigation starts triggers a resume
						// activation.
						if (mvcContext.getBooleanValue(backgroundKey)) {
							AppLifecycleManager.getInstance().onActivate("ACTIVIATE_TYPE_RESUME");
						}
						if (mapReady == false) {
							checkRouteWidget(CitizenMapController.getInstance());
							mapReady = true;
						}
					}
				}
				// Each update removes the destination bar and forgets the route popup, so the bar
				// stays only until the next guidance update.
				if (CitizenMapController.getInstance().getWidget(1019L) != null) {
					CitizenMapController.getInstance().removeWidgetById(1019L);
					WipeAnimationWidget routeWidget = this.routeWidget;
					if (routeWidget != null) {
						routeWidget.commit();
						this.routeWidget = null;
					}
				}
				break;
			}
			default:
				break;
			}
		}
		return false;
	}

	@Override
	protected final boolean showWidget(int event, ContainerWidget sourceComponent) {
		return false;
	}

	/**
	 * Reacts to widget messages by current state and always returns false so processing continues.
	 */
	@Override
	protected final boolean onMessage(CoreMessage event) {
		switch (mvcContext.currentState) {
		case -2147464639:
			if (event.type == 1) {
				com.fenvovel.tnui.core.IntHolder command = event.holder;
				if (command != null && command.value == 1020015) {
					confirmPopup = null;
				}
			}
			break;
		case 19001: {
			int type = event.type;
			if (type == 3) {
				PointerEvent touch = event.pointerEvent;
				if (touch != null && touch.action == 1) {
					// Checks run in order: a touch on the turn list keeps the route popup alive, a
					// source with a peer checks the peer's widget, and only otherwise does a
					// NextTurnWidget check the map controller.
					if (event.source instanceof com.fenvovel.module.nav.TurnListWidget) {
						WipeAnimationWidget routeWidget = this.routeWidget;
						if (routeWidget != null) {
							routeWidget.touchTimestamp();
							routeWidget.setDelayAndTarget(getAdsOffset(), 1020012);
						}
						break;
					}
					if (event.source != null && event.source.getPeer() != null) {
						checkRouteWidget(event.source.getPeer().getWidget());
						break;
					}
					if (event.source instanceof com.fenvovel.module.nav.NextTurnWidget) {
						checkRouteWidget(CitizenMapController.getInstance());
					}
				}
				break;
			}
			if (type == 1) {
				com.fenvovel.tnui.core.IntHolder command = event.holder;
				// Command 1020012 is the target set on route popups, so the three popup references
				// are dropped when it fires.
				if (command != null && command.value == 1020012) {
					routeWidget = null;
					secondaryWidget = null;
					auxiliaryWidget = null;
				}
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	/**
	 * Builds the main map panel for event 19001 and returns null while deactivated. The order
	 * matters: the controller is stored in the context before initMapWidgets and initMapView read
	 * it, and the right soft-key menu is rebuilt before the first car position update.
	 */
	@Override
	protected final com.fenvovel.tnui.core.CommandSet createPanel(int event) {
		if (deactivated) {
			return null;
		}
		TimerPanel mainComp = null;
		switch (event) {
		case 19001:
			com.fenvovel.app.AppDispatcher.enter_gps_navigation();
			mainComp = UiFactory.getInstance().createMenuView(event);
			lastDisplayType = ((DisplayCanvas) GraphicsFactory.instance)
					.getScreenWidth();
			CitizenMapController controller = UiFactory.getInstance().createMapView(mainComp,
					11112);
			mvcContext.putValue(mapControllerKey, controller);

			initMapWidgets(controller);

			controller.setInteractionListener(this);
			controller.setViewport(this);
			bindMapBounds(controller);

			initMapView(1);

			recenter(controller);

			Menu2 softKeyMap = mainComp.getRightTimer()
					.getMenu(0);
			if (softKeyMap == null) {
				softKeyMap = new Menu2();
			}
			// Known items are removed before being inserted or added so rebuilding the panel never
			// duplicates menu entries.
			softKeyMap.removeItem(1001011);
			softKeyMap.removeItem(1001012);
			softKeyMap.removeItem(1001004);
			softKeyMap.removeItem(1001039);
			softKeyMap.removeItem(1020009);
			softKeyMap.removeItem(1020016);

			softKeyMap.insertItem(ResourceManager.getInstance().getStringSource().getString(
					5121, "common"),
					1001039, 0);
			softKeyMap.insertItem(ResourceManager.getInstance().getStringSource().getString(
					30035, "nav"),
					1020009, 1);

			softKeyMap.addItem(ResourceManager.getInstance().getStringSource().getString(
					30013, "nav"),
					1020016);
			softKeyMap.addItem(ResourceManager.getInstance().getStringSource().getString(
					5109, "common"),
					1001011);
			softKeyMap.addItem(ResourceManager.getInstance().getStringSource().getString(
					5110, "common"),
					1001012);
			softKeyMap.addItem(ResourceManager.getInstance().getStringSource().getString(
					5008, "common"),
					1001004);

			mainComp.getRightTimer().setMenu(softKeyMap, 0);

			// Registers this screen with the model only when the context is a MovingMapModel.
			if (mvcContext instanceof MovingMapModel) {
				((MovingMapModel) mvcContext)
						.setScreen(this);
			}
			NavGuidance movingMapData = (NavGuidance) mvcContext
					.getValue(noRouteMessageKey);
			if (movingMapData != null) {
				updateCarPosition(movingMapData);
			}
			break;
		default:
			break;
		}
		return mainComp;
	}

	/**
	 * Posts a UI-thread task unless the controller is in mode 2, then flags the context as
	 * backgrounded so the next update after navigation starts triggers a resume.
	 */
	@Override
	protected final void onBackground() {
		if (CitizenMapController.getInstance().getMode() != 2) {
			((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new BackgroundUiTask(this));
		}

		runOnUiThread(new NoOpTask(this));

		mvcContext.putBoolean(backgroundKey, true);

		super.onBackground();
	}

	/**
	 * Installs value providers for the map's margins; the same providers also back height and y in
	 * the controller's theme, so margins and bounds are computed from one source.
	 */
	public final void bindMapBounds(CitizenMapController controller) {
		EventHandler2 f_setDestClickPosition = new EventHandler2(
				BoxingCache.valueOf(0), new DefaultZeroProvider(this));
		EventHandler2 f_zoomInClickPosition = new EventHandler2(
				BoxingCache.valueOf(0), new ModuleValueProvider(this));
		EventHandler2 f_zoomOutClickPosition = new EventHandler2(
				BoxingCache.valueOf(0), new RemainingSpaceProvider(this));
		EventHandler2 f_selfLocationClickPosition = new EventHandler2(
				BoxingCache.valueOf(0), new ZeroValueProvider(this));

		controller.getTheme().put(-10000001,
				f_zoomOutClickPosition);
		controller.getTheme().put(-10000005,
				f_selfLocationClickPosition);
		controller.setMargins(f_setDestClickPosition,
				f_selfLocationClickPosition, f_zoomInClickPosition,
				f_zoomOutClickPosition);
	}

	@Override
	public final void onUpdated(String[] mixParam) {
		// Only restart and backlight-on activation types re-enable the page; others leave
		// deactivated unchanged.
		if (mixParam != null
				&& mixParam.length > 0
				&& mixParam[0] != null
				&& ("ACTIVIATE_TYPE_RESTART".equals(mixParam[0])
						|| "ACTIVIATE_TYPE_BACKLIGHT_ON".equals(mixParam[0]))) {
			deactivated = false;
		}
	}

	/**
	 * Message 0 collapses the ad view to its normal height and y, reporting the ad with "3" and
	 * state 1; message 1 expands it, reporting "2", state 2 and a click. Both do nothing without
	 * ad view 1018.
	 */
	@Override
	public final void onStateChanged(int message) {
		switch (message) {
		case 0: {
			Widget adsView = CitizenMapController.getInstance().getWidget(1018L);
			if (adsView != null) {
				PoiAd poi = currentPoi;
				if (poi != null) {
					AdsManager.getInstance().report(poi, "3");
					poi.setState(1);
				}
				adsView.getTheme().put(-10000001, ((MovingMapLayout) model).adsHeight);
				adsView.getTheme().put(-10000005, ((MovingMapLayout) model).adsY);
				adsView.requestRedraw();
			}
			break;
		}
		case 1: {
			Widget adsView = CitizenMapController.getInstance().getWidget(1018L);
			if (adsView != null) {
				PoiAd poi = currentPoi;
				if (poi != null) {
					AdsManager.getInstance().report(poi, "2");
					poi.setState(2);
					AdsManager.getInstance().markClicked(poi);
				}
				adsView.getTheme().put(-10000001, ((MovingMapLayout) model).adsExpandedHeight);
				adsView.getTheme().put(-10000005, ((MovingMapLayout) model).adsExpandedY);
				adsView.requestRedraw();
			}
			break;
		}
		default:
			break;
		}
	}

	public final void recenter(CitizenMapController mapController) {
		if (active) {
			mapController.post(new MapResetTask(this, mapController));
		}
	}

	@Override
	public final boolean isBusy() {
		return active;
	}

	@Override
	public final void setZoomLevel(int poiIndex) {
	}

	/**
	 * Forwards the value to a GpsStatusTask on the UI thread rather than updating widgets on the
	 * calling thread.
	 */
	@Override
	public final void onEvent(int accuracy) {
		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new GpsStatusTask(this, accuracy));
	}

	/**
	 * Resources are released on the UI thread before the base hide logic runs.
	 */
	@Override
	protected final void onHide() {
		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ReleaseResourcesTask(this));
		super.onHide();
	}

	/**
	 * Re-binds interaction to this page and posts a zoom reset when a controller is stored in the
	 * context.
	 */
	public final void initMapView(int type) {
		CitizenMapController controller = (CitizenMapController) mvcContext
				.getValue(mapControllerKey);
		if (controller != null) {
			controller.setInteractionListener(this);
			controller.post(new ZoomResetTask(this, controller));
		}
	}

	@Override
	protected final int readSavedZoom() {
		// Masks the saved value to bits 3-7, e.g. 0x2F becomes 0x28 and 0x1FF becomes 0xF8.
		return super.readSavedZoom() & 0xf8;
	}

	/**
	 * Tears the page down: it unregisters from the lifecycle manager and the map, clears the route
	 * popup and overlays on the UI thread, and commits any callout or toast before the base clears
	 * the stack.
	 */
	@Override
	protected final void clearViewStack() {
		AppLifecycleManager.getInstance().removeListener(this);
		CitizenMapController.getInstance().setInteractionListener(null);
		clearRoutePopup();
		if (this.poiWidget != null) {
			this.poiWidget.commit();
		}
		if (this.confirmPopup != null) {
			this.confirmPopup.commit();
			this.confirmPopup = null;
		}
		clearRouteOverlays();
		super.clearViewStack();
	}

	@Override
	public final void onViewChanged() {
		rebuildWidgets();
	}

	protected final boolean hasRouteWidget() {
		return (this.routeWidget != null);
	}

	@Override
	public final void onResume() {
		// Sets the controller's update interval to 200 ms whenever the page resumes.
		CitizenMapController.getInstance().setUpdateInterval(200L);
	}

	/**
	 * Wraps a PoiCallout sized by the layout's callout values in bottom bar 1010, with both
	 * durations set to zero.
	 */
	protected final WipeAnimationWidget createPoiWidget() {
		WipeAnimationWidget widget = UiFactory.createBottomBar(1010);
		com.fenvovel.module.nav.PoiCallout bubble = new com.fenvovel.module.nav.PoiCallout(
				1010, CitizenMapController.getInstance());
		bubble.getTheme().put(-10000000,
				((MovingMapLayout) model).calloutWidth);
		bubble.getTheme().put(-10000001,
				((MovingMapLayout) model).calloutHeight);
		bubble.getTheme().put(-10000007,
				ImageResolver.CALLOUT_BG_FOCUSED);
		bubble.getTheme().put(-10000006,
				ImageResolver.CALLOUT_BG);
		bubble.setCalloutListener(this);
		widget.dispatch(bubble);
		widget.zeroDurations(0L, 0L);
		return widget;
	}

	void clearRouteOverlays() {
		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ClearRouteOverlaysTask(this));
	}

	/**
	 * Posts a transition reset to the map controller and map initialization to the UI thread.
	 */
	@Override
	public final void clear() {
		com.fenvovel.android.map.MapEngine mapCompn = com.fenvovel.android.map.MapManager
				.getInstance().getEngine();

		CitizenMapController mapController = CitizenMapController.getInstance();

		long zoom = CitizenMapController.getViewId2();
		mapController.post(new ResetTransitionTask(this,
				mapCompn, zoom));

		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new InitializeMapTask(this));
	}

	@Override
	protected final void refreshMapState() {
		// The masked value from readSavedZoom is applied as controller flags before POIs are
		// shown.
		int mapViewHeight = readSavedZoom();
		CitizenMapController.getInstance().applyFlags(mapViewHeight);
		CitizenMapController.getInstance().showPoi();
	}

	/**
	 * Full rebuild: remove the tracked widget ids, add them again, then rebind margins, so widget
	 * state other than what callers copy over is lost.
	 */
	protected final void rebuildWidgets() {
		CitizenMapController controller = CitizenMapController.getInstance();
		removeWidgets(controller);
		initMapWidgets(controller);
		bindMapBounds(controller);
	}
}
