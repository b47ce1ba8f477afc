/*
 * Runs the map screen shown during a sync. For id 29002, createPanel builds a header with title
 * over the map view and a side panel holding a label and progress bar 28001. It moves the panel's
 * existing content into a new container and adds both to panel 1234 on the map controller.
 * handleEvent and showWidget later look that panel up by id. They unregister the bar once the
 * context has a sync step, and push it to 100 when the sync has ended. Before createPanel has run,
 * those lookups find nothing and do nothing. As location listener, onAlert posts zoom tasks, while
 * addItemWithOptions turns map events into transition and interaction tasks.
 */
package com.fenvovel.module.sync;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.mvc.MapPage;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.ProgressBarWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.LocationTrackerListener;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.util.BoxingCache;

/** Map screen shown while a sync is taking place, with a progress bar.
 */
final class SyncMapScreen
	extends MapPage
	implements SyncConstants, LocationTrackerListener {

	/**
	 * True until onAlert gets its first non-null fix; it forces a zoom on that fix whatever the
	 * map type or search state.
	 */
	private boolean firstLocation = true;

	/**
	 * Panel with id 1234 added to the map controller by createPanel; the event handlers fetch it
	 * again with getWidget(1234L) instead of reading this field.
	 */
	private PanelWidget overlayPanel;

	/** The default constructor.
	 */
	public SyncMapScreen(ScreenLayout layout) {

		super(layout);
	}

	/** Returns the command code for the given message.
	 * @param code The code associated with the message.
	 * @param message The message.
	 * @return Always -1, no command is associated.
	 */
	@Override
	protected final int onCommand(final int code, CoreMessage message) {

		int cmdid = -1;

		return cmdid;
	}

	/** Creates the widget with the given id.
	 * @param id The widget id.
	 * @return Always null, no widget is created here.
	 */
	@Override
	protected final ContainerWidget showTransientView(final int id) {

		ContainerWidget w = null;

		return w;
	}

	@Override
	public final void onAlert(GpsLocation loc) {

		// A null location posts nothing and leaves firstLocation unchanged.
		if (loc != null) {
			// Zoom on the first location, or in map type 2 while not searching.
			if (firstLocation ||
				(CitizenMapController.getInstance().getMapType() == 2 &&
				!LocationTracker.getInstance().isSearching())) {
				// Provider names are compared ignoring case, so "NETWORK" or "Tn_Network" also
				// take the region branch.
				String provider = loc.getProviderName();

				// A network location shows a region around it; any other
				// location zooms in directly.
				if (!provider.equalsIgnoreCase("network") &&
					!provider.equalsIgnoreCase("tn_network")) {
					// ZoomInTask ignores the fix and only sets zoom level 2.0 on the current view.
					ZoomInTask task = new ZoomInTask(SyncMapScreen.this);
					CitizenMapController.getInstance().post(task);
				} else {
					// The region task keeps loc and reads its coordinates and status only when it
					// runs.
					RegionZoomTask task = new RegionZoomTask(SyncMapScreen.this, loc);
					CitizenMapController.getInstance().post(task);
				}
			}
			
			// Cleared after any non-null fix, whether or not a task was posted. After that, only
			// map type 2 without an active search zooms again.
			firstLocation = false;
		}
	}

	@Override
	public final void addItemWithOptions(CitizenMapController mapController,
		CoreMessage message) {

		// The event type travels in message.point.x; values other than 0, 1 and 2 post nothing.
		int eventType = message.point.x;

		MapEngine mapEngine = MapManager.getInstance().getEngine();
		long viewId = CitizenMapController.getViewId2();

		// Read now, so MapTransitionTask applies the scale as it was at this event even if it
		// changes before the task runs.
		float scale = mapController.getScale();

		// Event 0: reset the transition time; event 2: reset the interaction
		// mode in map type 2; event 1: restore the transition time.
		if (eventType == 0) {
			mapController.post(new MapTransitionResetTask(this, mapEngine, viewId));
		} else if (eventType == 2) {
			// Event 2 outside map type 2 is dropped.
			if (2 ==
				mapController.getMapType()) {
				mapController.post(new MapInteractionResetTask(this, mapEngine, viewId));
			}
		} else if (eventType == 1) {
			mapController.post(new MapTransitionTask(this, mapEngine, viewId, scale));
		}
	}

	@Override
	protected final boolean handleEvent(int command, CommandSet commands) {

		boolean ret = false;

		switch (command) {
			// The two checks below are independent, so one call may unregister the bar and also
			// set it to 100.
			case 29002:
				// Only the key's presence matters here, not its value. It is the counterpart of
				// the schedule call for the bar in createPanel.
				if (mvcContext.containsKey(SYNC_STEP_CODE)) {
					// Panel 1234 and bar 28001 exist only after createPanel ran for 29002; if
					// either lookup misses, this step does nothing.
					PanelWidget w = (PanelWidget)
						CitizenMapController.getInstance().getWidget(1234L);

					if (w != null) {
						ProgressBarWidget progressBar =
							(ProgressBarWidget)w.findDescendantById(w, 28001);
	
						if (progressBar != null) {
							TnuiCoreState.getInstance().unregister(progressBar);
						}
					}
				}

				// The bar is set to 100 directly, independent of the target cap of 99 given in
				// createPanel, then redrawn.
				if (mvcContext.getBooleanValue(SYNC_END_CODE)) {
					PanelWidget w = (PanelWidget)
						CitizenMapController.getInstance().getWidget(1234L);

					if (w != null) {
						ProgressBarWidget progressBar =
							(ProgressBarWidget)w.findDescendantById(w, 28001);
	
						if (progressBar != null) {
							progressBar.setProgress(100);
							progressBar.requestRedraw();
						}
					}
				}

				// Command 29002 is reported handled even when neither condition held; every other
				// command returns false.
				ret = true;

				break;
			default:
				break;
		}

		return ret;
	}

	@Override
	protected final boolean showWidget(int widgetId, ContainerWidget widget) {

		switch (widgetId) {
			// Same progress bar handling as handleEvent for command 29002, but this method returns
			// false for every id, this one included.
			case -2147483614:
				if (mvcContext.containsKey(SYNC_STEP_CODE)) {
					PanelWidget w = (PanelWidget)
						CitizenMapController.getInstance().getWidget(1234L);

					if (w != null) {
						ProgressBarWidget progressBar =
							(ProgressBarWidget)w.findDescendantById(w, 28001);
	
						if (progressBar != null) {
							TnuiCoreState.getInstance().unregister(progressBar);
						}
					}
				}

				if (mvcContext.getBooleanValue(SYNC_END_CODE)) {
					PanelWidget w = (PanelWidget)
						CitizenMapController.getInstance().getWidget(1234L);

					if (w != null) {
						ProgressBarWidget progressBar =
							(ProgressBarWidget)w.findDescendantById(w, 28001);
	
						if (progressBar != null) {
							progressBar.setProgress(100);
							progressBar.requestRedraw();
						}
					}
				}

				break;
			default:
				break;
		}

		return false;
	}

	/** Creates the view with the given id.
	 * @param id The view id.
	 * @return The requested view.
	 */
	@Override
	protected final CommandSet createPanel(final int id) {

		// Stays null for any id other than 29002, and that null is returned.
		TimerPanel timerPanel = null;

		switch (id) {
			case 29002:
				{
					timerPanel =
						UiFactory.getInstance().createMenuView(id);

					// The header.
					ToggleWidget header =
						UiFactory.createWidgetSimple(0, false);
	
					// The header binds keys -10000000 and -10000001 to model values. Keys
					// -10000006 and -10000007 are the focused and unfocused background keys that
					// ColoredBackgroundWidget reads, both set to the same image here.
					header.getTheme().
						put(-10000000, model.widthWidget);
					header.getTheme().
						put(-10000001, ((SyncValueProvider)model).rateItem);
					header.getTheme().
						put(-10000007, IconResources.HEADER_BACKGROUND);
					header.getTheme().
						put(-10000006, IconResources.HEADER_BACKGROUND);
	
					// The header title.
					AlignedLabel mapTitleLabel =
						UiFactory.createTextField(0,
						ResourceManager.getInstance().getStringSource().getString(120002,
						"syncres"));
	
					mapTitleLabel.setColors(
						Skin.getInstance().getColor(0),
						Skin.getInstance().getColor(0));
	
					mapTitleLabel.getTheme().
						put(-10000000, model.widthWidget);
	
					mapTitleLabel.getTheme().
						put(-10000001, ((SyncValueProvider)model).rateItem);
	
					mapTitleLabel.setAlignment(1);
	
					mapTitleLabel.setFont(Skin.getInstance().getImage(1000));
	
					header.addChild(mapTitleLabel);
	
					// The right timer gets a one-item menu; its item carries code 1001004 and the
					// common string 5008.
					Menu2 cancel =
						UiFactory.newCommandList();
	
					cancel.addItem(
						ResourceManager.getInstance().getStringSource().getString(5008,
						"common"), 1001004);
	
					timerPanel.getRightTimer().setMenu(cancel, 0);
	
					CitizenMapController map =
						UiFactory.getInstance().createMapView(timerPanel,
											   11112);
	
					// The map view's key -10000001 is backed by ElapsedTimeValueProvider, so it is
					// recomputed from screen metrics on each load.
					map.getTheme().put(-10000001,
							  new EventHandler2(BoxingCache.valueOf(0),
							  new ElapsedTimeValueProvider(this)));
	
					map.addWidget(header);
	
					// Both the map view's state and this page's state are refreshed before the
					// mode task is posted.
					map.refreshMapState();
	
					refreshMapState();
	
					long viewId = CitizenMapController.getViewId2();
					MapEngine mapEngine = MapManager.getInstance().getEngine();
					map.post(new MapModeSetterTask(this, mapEngine, viewId));
	
					// This screen acts as the location listener.
					LocationTracker.getInstance().setListener(this);
	
					// The listener is set before the tracker is activated; clearViewStack later
					// resets the tracker.
					LocationTracker.getInstance().setActive(true);
	
					// sidePanel's theme gets no -10000006 or -10000007 entry. Those are the keys
					// ColoredBackgroundWidget checks before its bgColor fill.
					ToggleWidget sidePanel =
						new ColoredBackgroundWidget(0, true, 1);
	
					sidePanel.setBgColor(-1342177280);
	
					AlignedLabel leftLabel = UiFactory.createTextField(0,
						ResourceManager.getInstance().getStringSource().getString(120001,
						"syncres"));
	
					leftLabel.setAlignment(3);
					leftLabel.getTheme().
						put(-10000000, ((SyncValueProvider)model).distanceItem);
					leftLabel.getTheme().
						put(-10000001, ((SyncValueProvider)model).hourItem);
					leftLabel.setColors(
						Skin.getInstance().getColor(0),
						Skin.getInstance().getColor(0));
	
					leftLabel.setFont(Skin.getInstance().getImage(1003));
	
					leftLabel.onScrollChanged(0, 0);
	
					sidePanel.addChild(leftLabel);
	
					// Id 28001 is what handleEvent and showWidget search for inside panel 1234.
					ProgressBarWidget progressBar =
						UiFactory.createProgressBar(28001);
	
					progressBar.setTargetCap(99);
	
					progressBar.setBounds(10, 2, 10, 12);
	
					progressBar.getTheme().
						put(-10000001, ((SyncValueProvider)model).hourItem);
	
					progressBar.getTheme().
						put(-10000000, ((SyncValueProvider)model).distanceItem);
	
					// On sidePanel, key -10000004 always resolves to 0. Key -10000005 depends on
					// leftLabel's current height through RemainingTimeValueProvider.
					sidePanel.getTheme().
						put(-10000004,
						new EventHandler2(BoxingCache.valueOf(0),
						new ZeroValueProvider(this)));
	
					sidePanel.getTheme().
						put(-10000005,
							new EventHandler2(BoxingCache.valueOf(0),
							new RemainingTimeValueProvider(this, leftLabel)));
	
					// Registers the bar with TnuiCoreState using 300; the handlers unregister it
					// once SYNC_STEP_CODE is present.
					TnuiCoreState.getInstance().schedule(progressBar, 300);
	
					sidePanel.addChild(progressBar);
	
					// Move the children of the panel's content into a new container.
					ToggleWidget content = (ToggleWidget)
						timerPanel.getTotalTimer();
	
					ToggleWidget movedContent = new ToggleWidget(0, true);
	
					// The count is captured first and child 0 is taken on each pass, because
					// removing a child shifts the rest down. Indexing by the loop counter would
					// skip every other child.
					if (content.getChildCount() > 0) {
						int count = content.getChildCount();
	
						for (int index = 0; index < count; index++) {
							Widget child = content.getChild(0);
	
							content.removeChild(child);
							movedContent.addChild(child);
						}
					}
	
					// Panel 1234 holds movedContent first and sidePanel second, and is added to
					// the controller only after both are built.
					overlayPanel = new PanelWidget(1234);
	
					// Both of movedContent's keys, -10000004 and -10000005, resolve to 0 through
					// their providers.
					movedContent.getTheme().
						put(-10000004,
						new EventHandler2(BoxingCache.valueOf(0),
						new ZeroCountProvider(this)));
	
					movedContent.getTheme().
						put(-10000005,
						new EventHandler2(BoxingCache.valueOf(0),
						new ZeroOffsetProvider(this)));
	
					overlayPanel.addChild(movedContent);
					overlayPanel.addChild(sidePanel);
	
					CitizenMapController.getInstance().addWidget(overlayPanel);
				}
				
				break;
			default:
				break;
		}

		return timerPanel;
	}

	/** Makes the location tracker stop listening. */
	@Override
	public final void clearViewStack() {

		LocationTracker.getInstance().reset();

		super.clearViewStack();
	}

	@Override
	public final void onStop() {
	
		// Do nothing.
	}

	@Override
	protected final boolean canShowMessage() {
	
		return false;
	}
}
