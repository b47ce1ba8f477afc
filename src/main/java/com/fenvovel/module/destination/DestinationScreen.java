/*
 * Builds and updates a screen for state 4002 that offers destination choices: home, work, recents,
 * favorites, places, contacts, airports and, in some cases, the current address. The layout comes
 * in two forms, picked by the list-mode flag in mvcContext. The map-style form has a search bar
 * and a rebuildable panel with id 3015. The list form is a titled grid of items. createPanel
 * builds the first view. onLayout and handleEvent rebuild panel 3015 in place when the screen
 * width value changes, and handleEvent also refreshes the home, work, recent and notice widgets.
 * Several widgets are cached in mvcContext under keys, so each rebuild detaches those same
 * instances and re-adds them to the new tree.
 */
package com.fenvovel.module.destination;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.comm.UrlBuilder;
import com.fenvovel.data.dao.misc.MapData;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.DualIconWidget;
import com.fenvovel.ui.citizen.LabeledIconWidget;
import com.fenvovel.ui.citizen.MarqueeLabel;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.citizen.TextInputWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;
import com.fenvovel.util.UrlEncoder;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Screen controller whose widget sizes come from the ScreenLayout model (every cast of model
 * assumes that type) and whose reusable widgets live in mvcContext; its view-building handlers act
 * only for id 4002 and fall back to defaults otherwise.
 */
class DestinationScreen extends MenuScreen implements SurfaceProvider, ScreenConstants {
	public DestinationScreen(ScreenLayout controller) {
		super(controller);
	}

	/**
	 * Builds the container with id 3015 that onLayout and handleEvent swap in place. orientation
	 * equal to 1 selects landscape and any other value gives portrait; callers pass the canvas
	 * getScreenWidth value here. showCurrent adds the current-address row (id 3018) and turns on
	 * the work item's highlight.
	 */
	private Container buildPanel(boolean showCurrent, int orientation) {
		boolean isLandscape;
		if (orientation == 1) {
			isLandscape = true;
		} else {
			isLandscape = false;
		}
		// Shared height provider; the value bar, the portrait route row and, through
		// ThirdSizeValue, the home and work items all size themselves from it, so they resize
		// together.
		EventHandler2 height = new EventHandler2(BoxingCache.valueOf(0), new RemainingWidthValue(this));
		Container valueBar = UiFactory.createWidget(3015, isLandscape, 1);
		valueBar.getTheme().put(-10000000, ((ScreenLayout) model).widthWidget);
		valueBar.getTheme().put(-10000001, height);
		// This spacer is sized from footerBar under the second theme key in landscape and the
		// first in portrait, so it pads along whichever axis the orientation stacks on.
		MinSizeWidget backButton = UiFactory.createEmptyWidget(0);
		if (isLandscape) {
			backButton.getTheme().put(-10000001, ((ScreenLayout) model).footerBar);
		} else {
			backButton.getTheme().put(-10000000, ((ScreenLayout) model).footerBar);
		}
		Container zoomControl = UiFactory.createWidget(0, true, 3);
		zoomControl.getTheme().put(-10000000, ((ScreenLayout) model).routeLabel);
		zoomControl.getTheme().put(-10000007, ImageResolver.blankIcon);
		zoomControl.getTheme().put(-10000006, ImageResolver.blankIcon);
		// itemSize is the cached UI unit: zoomControl gets it as its first bound, and the
		// home/work and current-address containers get half of it on two sides.
		int itemSize = UiFactory.getInstance().getCachedValue();
		zoomControl.setBounds(itemSize, 0, 0, 0);
		ToggleWidget boxLayout;
		// Style 34 is used only when landscape and the current-address row are both present; every
		// other combination uses style 3.
		if (isLandscape && showCurrent) {
			boxLayout = UiFactory.createWidget(0, false, 34);
		} else {
			boxLayout = UiFactory.createWidget(0, false, 3);
		}
		zoomControl.addChild(boxLayout);
		int speedWidth = ((ScreenLayout) model).speedLabel.getValue();
		SpinnerWidget routePanel = UiFactory.createSpinner(0, false);
		// Spinner dot sizes scale with the shorter screen side: 320x480 gives 320/100 = 3 and
		// sizes {3, 2, 1}; 240x320 gives 2, which is raised to 3 so the smallest size, size - 2,
		// stays at least 1.
		int size = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 100;
		if (size <= 2) {
			size = 3;
		}
		routePanel.setSizes(new int[] { size, size - 1, size - 2 });
		// The spinner offset is a third of the smaller overlay dimension; for example, 90 and 120
		// give 30, which is under 40, so the spinner is made circular.
		int layoutOrder = Math.min(speedWidth, ((ScreenLayout) model).weatherIcon.getValue()) / 3;
		routePanel.setOffset(layoutOrder);
		if (layoutOrder < 40) {
			routePanel.setCircular(true);
		}
		routePanel.getTheme().put(-10000001, ((ScreenLayout) model).weatherIcon);
		routePanel.getTheme().put(-10000000, ((ScreenLayout) model).speedLabel);
		Widget nextButton;
		// With the marker flag set, one MarkerOverlay is kept in mvcContext and reused across
		// rebuilds; otherwise a new AnimatedOverlay is made on every call.
		if (mvcContext.getBooleanValue(markerEnabledKey)) {
			MarkerOverlay prevButton = (MarkerOverlay) mvcContext.getValue(markerOverlayKey);
			// The first build creates the overlay with id 3014 and caches it. Later builds take it
			// out of the container it sat in before, so it can be added to the new boxLayout.
			if (prevButton == null) {
				prevButton = new MarkerOverlay(3014);
				nextButton = prevButton;
				prevButton.getTheme().put(-10000000, ((ScreenLayout) model).speedLabel);
				prevButton.getTheme().put(-10000001, ((ScreenLayout) model).weatherIcon);
				mvcContext.putValue(markerOverlayKey, nextButton);
			} else {
				Container menuWidget = (Container) prevButton.getParent();
				menuWidget.removeChild(prevButton);
				nextButton = prevButton;
			}
			prevButton.attachPanel(routePanel);
		} else {
			// The uncached overlay is handed mvcContext as an EtaPage, so the context must be an
			// EtaPage or this cast throws ClassCastException.
			AnimatedOverlay eventFlag = new AnimatedOverlay(3014, (EtaPage) mvcContext, this, 1.0F);
			nextButton = eventFlag;
			eventFlag.getTheme().put(-10000000, ((ScreenLayout) model).speedLabel);
			eventFlag.getTheme().put(-10000001, ((ScreenLayout) model).weatherIcon);
			eventFlag.attachPanel(routePanel);
		}
		// layoutItem clears the overlay and attaches a spinner built from the overlay's own width
		// and height styles, or, for a MarkerOverlay with a start icon, schedules it to draw that
		// icon.
		layoutItem(nextButton, speedWidth, ((ScreenLayout) model).weatherIcon.getValue());
		Menu2 soundFlag = UiFactory.newCommandList();
		// One entry with an empty label carrying command 1001006 is placed in menu slot 1;
		// tappable widgets throughout this class get their command this way.
		soundFlag.addItem("", 1001006);
		nextButton.setMenu(soundFlag, 1);
		boxLayout.addChild(nextButton);
		ToggleWidget longFlag = UiFactory.createWidget(0, true, 3);
		// With an itemSize of 10, this container gets bounds (5, 0, 5, 0).
		longFlag.setBounds(itemSize / 2, 0, itemSize / 2, 0);
		boxLayout.addChild(longFlag);
		// zoomInFlag (from OffsetValue with speedWidth) and zoomOutFlag (a ThirdSizeValue over
		// height) give the home, work and current-address items their two dimensions.
		EventHandler2 zoomInFlag = new EventHandler2(BoxingCache.valueOf(0), new OffsetValue(this, speedWidth));
		EventHandler2 zoomOutFlag = new EventHandler2(BoxingCache.valueOf(0), new ThirdSizeValue(this, height));
		// The home and work items are cached like the overlay. A cached one is removed from its
		// old container before being added to longFlag, and a missing one is created by createItem
		// and stored.
		TimerLabel rerouteFlag = (TimerLabel) mvcContext.getValue(homeItemKey);
		TimerLabel amtFlag = (TimerLabel) mvcContext.getValue(workItemKey);
		if (rerouteFlag == null) {
			rerouteFlag = createItem(3003);
			mvcContext.putValue(homeItemKey, rerouteFlag);
		} else {
			Container amtItem = (Container) rerouteFlag.getParent();
			amtItem.removeChild(rerouteFlag);
		}
		if (amtFlag == null) {
			amtFlag = createItem(3005);
			mvcContext.putValue(workItemKey, amtFlag);
		} else {
			Container rerouteItem = (Container) amtFlag.getParent();
			rerouteItem.removeChild(amtFlag);
		}
		// The home item is always highlighted; the work item's highlight is set below according to
		// showCurrent.
		rerouteFlag.setHighlighted(true);
		longFlag.addChild(rerouteFlag);
		longFlag.addChild(amtFlag);
		longFlag.getTheme().put(-10000000, zoomInFlag);
		rerouteFlag.getTheme().put(-10000000, zoomInFlag);
		amtFlag.getTheme().put(-10000000, zoomInFlag);
		rerouteFlag.getTheme().put(-10000001, zoomOutFlag);
		amtFlag.getTheme().put(-10000001, zoomOutFlag);
		// Current-address row: a locked icon beside a clickable item with id 3012 whose slot-3
		// menu has one titled entry carrying command 1005019.
		if (showCurrent) {
			EventHandler2 start2ndTime = new EventHandler2(BoxingCache.valueOf(0), new ReferenceValue(this));
			ToggleWidget commandMap = UiFactory.createWidget(3018, false, 3);
			commandMap.setBounds(itemSize / 2, 0, itemSize / 2, 0);
			zoomControl.addChild(commandMap);
			TimerLabel startTime = createItem(3012);
			AlignedImageWidget goTime = UiFactory.createIconWidget(0,
					IconResources.driveToRoutePictureUnfocused.getImage());
			// Half the cached unit pads the icon top and bottom; a unit of 10 gives 5 on each
			// side.
			int category = UiFactory.getInstance().getCachedValue() >> 1;
			goTime.setBounds(0, category, 0, category);
			goTime.lock(true);
			goTime.getTheme().put(-10000001, start2ndTime);
			goTime.getTheme().put(-10000000, ((ScreenLayout) model).speedLabel);
			commandMap.addChild(goTime);
			commandMap.addChild(startTime);
			startTime.getTheme().put(-10000000, zoomInFlag);
			startTime.getTheme().put(-10000001, start2ndTime);
			startTime.setPeerClickable(true);
			Menu2 defaultAudio = UiFactory.newCommandList();
			StringBundle stringBundle = ResourceManager.getInstance().getStringSource();
			defaultAudio.label = stringBundle.getString(10038, "ac");
			defaultAudio.addItem(stringBundle.getString(5006, "common"), 1005019);
			startTime.setMenu(defaultAudio, 3);
			amtFlag.setHighlighted(true);
		} else {
			amtFlag.setHighlighted(false);
		}
		Container commonTask;
		// In portrait, zoomControl and the address section are stacked in their own container; in
		// landscape, zoomControl goes straight into the value bar and the address section is added
		// after the route row.
		if (!isLandscape) {
			commonTask = UiFactory.createWidget(0, true, 17);
			commonTask.addChild(zoomControl);
			addAddressSection(commonTask, zoomOutFlag, showCurrent);
		} else {
			commonTask = zoomControl;
		}
		valueBar.addChild(commonTask);
		valueBar.addChild(backButton);
		valueBar.addChild(buildRouteRow(isLandscape, height));
		if (isLandscape) {
			// Passing null makes addAddressSection fall back to laneGuide for the web panel's
			// height, because the portrait height provider does not apply in landscape.
			addAddressSection(valueBar, null, showCurrent);
			MinSizeWidget setFlag = UiFactory.createEmptyWidget(0);
			setFlag.getTheme().put(-10000001, ((ScreenLayout) model).footerBar);
			setFlag.getTheme().put(-10000000, ((ScreenLayout) model).turnPanel);
			valueBar.addChild(setFlag);
			String audio = mvcContext.getString(noticeImageKey);
			String pitch = mvcContext.getString(noticeTextKey);
			// The notice label is added only when both the image name and the text are non-blank
			// after trimming.
			if (audio != null && audio.trim().length() != 0 && pitch != null && pitch.trim().length() != 0) {
				Image audio2 = IconResources.loadImage(audio);
				addNoticeItem(valueBar, audio2, pitch);
			}
		}
		return valueBar;
	}

	/**
	 * Fills a home or work item from its stored ETA values. When code is true, the item shows a
	 * fixed caption and its slot-1 menu is cleared. When it is false, the item gets the countdown
	 * fonts and a duration parsed from param, which is reset by updateCountdown.
	 */
	private static void fillRouteItem(TimerLabel item,
			String param,
			boolean code) {
		StringBundle clockIcon = ResourceManager.getInstance().getStringSource();
		if (code) {
			String soundId = clockIcon.getString(10035, "ac");
			item.setMenu(null, 1);
			item.setTitle(soundId, Skin.getInstance().getImage(59));
		} else {
			item.setUnitFont(Skin.getInstance().getImage(60));
			item.setCaptionFont(Skin.getInstance().getImage(59));
			item.setIconFont(Skin.getInstance().getImage(61));
			item.setTitle(null, Skin.getInstance().getImage(60));
			// A null param gives a duration of 0; any other text must be a decimal long, or
			// Long.parseLong throws NumberFormatException out of this method and its callers.
			item.setDuration(param == null ? 0L : Long.parseLong(param));
			item.updateCountdown(0L, null, 0, 0, 0);
		}
	}

	/**
	 * Lays out the overlay with id 3014. An AnimatedOverlay always gets a new spinner and a reset.
	 * A MarkerOverlay draws the stored start and end icons when a start icon Image is in
	 * mvcContext, and otherwise falls back to a spinner.
	 */
	private void layoutItem(Widget entry, int width, int height) {
		if (entry instanceof AnimatedOverlay) {
			AnimatedOverlay overlay = (AnimatedOverlay) entry;
			overlay.clear();
			SpinnerWidget spinner = UiFactory.createSpinner(0, false);
			spinner.getTheme().put(-10000001, overlay.getTheme().get(-10000001));
			spinner.getTheme().put(-10000000, overlay.getTheme().get(-10000000));
			int size = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 100;
			if (size <= 2) {
				size = 3;
			}
			spinner.setSizes(new int[] { size, size - 1, size - 2 });
			// Unlike buildPanel, the offset comes from the overlay's own width and height styles,
			// not from the model's values.
			int layoutOrder = Math.min(overlay.getWidthStyle(), overlay.getHeightStyle()) / 3;
			spinner.setOffset(layoutOrder);
			if (layoutOrder < 40) {
				spinner.setCircular(true);
			}
			overlay.attachPanel(spinner);
			overlay.reset();
		} else if (entry instanceof MarkerOverlay) {
			MarkerOverlay overlay = (MarkerOverlay) entry;
			Object startIcon = mvcContext.getValue(startIconKey);
			if (startIcon instanceof Image) {
				overlay.setStartIcon((Image) startIcon);
				// The end icon is cleared first, so an icon from an earlier pass does not remain
				// when endIconKey no longer holds an Image.
				overlay.setEndIcon((Image) null);
				Object endIcon = mvcContext.getValue(endIconKey);
				if (endIcon instanceof Image) {
					overlay.setEndIcon((Image) endIcon);
				}
				overlay.clear();
				// The icons are centred in a 256-unit square; a width of 200 and a height of 160
				// give an offset of (28, 48).
				overlay.setOffset((256 - width) / 2, (256 - height) / 2);
				TnuiCoreState.getInstance().schedule(overlay);
			} else {
				overlay.clear();
				SpinnerWidget spinner = UiFactory.createSpinner(0, false);
				spinner.getTheme().put(-10000001, overlay.getTheme().get(-10000001));
				spinner.getTheme().put(-10000000, overlay.getTheme().get(-10000000));
				int size = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 100;
				if (size <= 2) {
					size = 3;
				}
				spinner.setSizes(new int[] { size, size - 1, size - 2 });
				int layoutOrder = Math.min(overlay.getWidthStyle(), overlay.getHeightStyle()) / 3;
				spinner.setOffset(layoutOrder);
				if (layoutOrder < 40) {
					spinner.setCircular(true);
				}
				overlay.attachPanel(spinner);
				// The spinner case is scheduled with the argument 0x82, while the icon case above
				// uses the one-argument schedule.
				TnuiCoreState.getInstance().schedule(overlay, 0x82);
			}
		}
	}

	/**
	 * Adds the notice label with id 3019 to param; handleEvent finds the old label by that id and
	 * removes it before calling this again, so only one notice is shown.
	 */
	private void addNoticeItem(Container param,
			Image text,
			String alternate) {
		MarqueeLabel user = UiFactory.createImageItem(3019, text, alternate);
		user.setSecondaryFont(Skin.getInstance().getImage(71));
		user.setPeerClickable(true);
		int speedWidth = Skin.getInstance().getColor(36);
		user.setPadding(speedWidth, speedWidth);
		user.getTheme().put(-10000000, ((ScreenLayout) model).turnPanel);
		// The label's height provider wraps DoubleSizeValue over the label itself.
		user.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0),
				new DoubleSizeValue(this, user)));
		Menu2 title = UiFactory.newCommandList();
		title.addItem("", 1005023);
		user.setMenu(title, 1);
		user.setActionListener(this);
		param.addChild(user);
	}

	/**
	 * Decides whether the current address should get its own item. The result is true only when
	 * trigger is not 2, the last search was within the window, param is non-null with parsed
	 * components, those components match neither the home nor the work coordinates exactly, and
	 * list mode is off.
	 */
	private boolean needsRefresh(Address param,
			long lastSearchTime,
			int trigger) {
		if (trigger == 2) {
			return false;
		} else {
			boolean resumeRefresh = false;
			long resumeTime = System.currentTimeMillis();
			boolean searchFlag = false;
			// the last search counts only within two weeks
			searchFlag = lastSearchTime > 0 && resumeTime - lastSearchTime < 1000 * 60 * 60 * 24 * 14;
			// A lastSearchTime of 0 or below, or an older one, asks the address DAO to refresh,
			// and the method then returns false.
			if (!searchFlag) {
				MiscDao.getInstance().getAddressDao().refresh();
			}
			if (searchFlag && param != null) {
				ParsedAddress addr2 = param.getComponents();
				boolean addrFlag = false;
				// An address without parsed components counts as a match, so it never gets its own
				// item.
				if (addr2 == null) {
					addrFlag = true;
				} else {
					MiscDao.getInstance().ensureLoaded();
					ParsedAddress addr3 = AddressBook.getHomeAddress();
					// Coordinates are compared for exact equality, so a current address only
					// slightly off the saved home point is treated as a different place.
					addrFlag = addr3 != null
							&& addr3.getLatitude() == addr2.getLatitude()
							&& addr3.getLongitude() == addr2.getLongitude();
					if (!addrFlag) {
						MiscDao.getInstance().ensureLoaded();
						addr3 = AddressBook.getWorkAddress();
						addrFlag = addr3 != null
								&& addr3.getLatitude() == addr2.getLatitude()
								&& addr3.getLongitude() == addr2.getLongitude();
					}
				}
				if (!addrFlag && !mvcContext.getBooleanValue(listModeKey)) {
					resumeRefresh = true;
					return resumeRefresh;
				}
			}
		}
		return false;
	}

	/**
	 * A location counts as valid only when it is non-null and both coordinates are non-zero, so a
	 * point at latitude 0 with a non-zero longitude is rejected.
	 */
	private static boolean isValidLocation(ParsedAddress location) {
		return location != null && location.getLatitude() != 0 && location.getLongitude() != 0;
	}

	/**
	 * The slot-3 context menu for a saved home: a title and three entries with commands 1005014,
	 * 1005007 and 1005015. buildWorkMenu follows the same pattern with the work commands.
	 */
	protected static Menu2 buildHomeMenu() {
		Menu2 retVal = UiFactory.newCommandList();
		retVal.label = ResourceManager.getInstance().getStringSource().getString(10002, "ac");
		retVal.addItem(ResourceManager.getInstance().getStringSource().getString(5101, "common"), 1005014);
		retVal.addItem(ResourceManager.getInstance().getStringSource().getString(10018, "ac"), 1005007);
		retVal.addItem(ResourceManager.getInstance().getStringSource().getString(5102, "common"), 1005015);
		return retVal;
	}

	protected static Menu2 buildWorkMenu() {
		Menu2 retVal = UiFactory.newCommandList();
		retVal.label = ResourceManager.getInstance().getStringSource().getString(10024, "ac");
		retVal.addItem(ResourceManager.getInstance().getStringSource().getString(5101, "common"), 1005017);
		retVal.addItem(ResourceManager.getInstance().getStringSource().getString(10018, "ac"), 1005012);
		retVal.addItem(ResourceManager.getInstance().getStringSource().getString(5102, "common"), 1005013);
		return retVal;
	}

	/**
	 * Creates a TimerLabel for code 3003 (home), 3005 (work) or 3012 (current address); any other
	 * code gets a null title and command 0. Home and work items get a slot-3 menu only when their
	 * address is valid, and their title text changes to match.
	 */
	private TimerLabel createItem(int code) {
		TimerLabel button = new TimerLabel(code);
		String title = null;
		int nextState = 0;
		StringBundle strings = ResourceManager.getInstance().getStringSource();
		switch (code) {
		case 3003:
			boolean predict = hasHomeAddress();
			if (predict) {
				title = strings.getString(10045, "ac");
				button.setMenu(buildHomeMenu(), 3);
			} else {
				title = strings.getString(10029, "ac");
			}
			nextState = 1005001;
			break;
		case 3005:
			boolean flag = hasWorkAddress();
			if (flag) {
				title = strings.getString(10046, "ac");
				button.setMenu(buildWorkMenu(), 3);
			} else {
				title = strings.getString(10030, "ac");
			}
			nextState = 1005010;
			break;
		case 3012:
			// For 3012, the DAO's current address must be non-null; its label is used when
			// non-empty, and otherwise the converter's formatted address is used.
			Address address = MiscDao.getInstance().getAddressDao().getCurrent();
			String addr1 = address.getLabel();
			String addr2 = ResourceManager.getInstance().getConverter().formatAddress(address.getComponents(), false);
			title = addr1 != null && addr1.length() != 0 ? addr1 : addr2;
			nextState = 1005016;
			break;
		default:
			title = null;
			nextState = 0;
			break;
		}
		button.setLabel(title, Skin.getInstance().getImage(58));
		button.setColors2(Skin.getInstance().getDimension(0),
				Skin.getInstance().getDimension(36));
		button.setIconColors(Skin.getInstance().getDimension(0),
				Skin.getInstance().getDimension(37));
		button.setSubColor(Skin.getInstance().getDimension(40));
		button.getTheme().put(-10000006, ImageResolver.clearIcon);
		button.setCaptions(strings.getString(10033, "ac"), strings.getString(
				10034, "ac"));
		// Slot 1 holds the item's single tap command, chosen by the switch above: 1005001 for
		// home, 1005010 for work, 1005016 for current.
		Menu2 menu = UiFactory.newCommandList();
		menu.addItem("", nextState);
		button.setMenu(menu, 1);
		button.setActionListener(this);
		// Only a home or work item with a valid saved address is filled with ETA data, using the
		// pending flag to choose between the caption and countdown forms.
		if (code == 3003 && hasHomeAddress()) {
			String odoPrefix = mvcContext.getString(homeEtaKey);
			mvcContext.getString(homeEtaExtraKey);
			fillRouteItem(button, odoPrefix, mvcContext.getBooleanValue(homeEtaPendingKey));
		}
		if (code == 3005 && hasWorkAddress()) {
			String odoPrefix = mvcContext.getString(workEtaKey);
			mvcContext.getString(workEtaExtraKey);
			fillRouteItem(button, odoPrefix, mvcContext.getBooleanValue(workEtaPendingKey));
		}
		return button;
	}

	/**
	 * Each address-book read in this class follows a MiscDao.ensureLoaded call, so the static
	 * AddressBook getters see loaded data.
	 */
	private boolean hasHomeAddress() {
		MiscDao.getInstance().ensureLoaded();
		return EtaPage.isValidAddress(AddressBook.getHomeAddress());
	}

	private boolean hasWorkAddress() {
		MiscDao.getInstance().ensureLoaded();
		return EtaPage.isValidAddress(AddressBook.getWorkAddress());
	}

	/**
	 * Every command code yields -1 here.
	 */
	@Override
	protected final int onCommand(int code,
			CoreMessage message) {
		return -1;
	}

	/**
	 * Builds the top bar: a title label, the search field (id 11114, command 1001014) and a spacer
	 * sized by menuButton. The field's height is stored under searchFieldKey after it is created.
	 * The title text depends on ModuleConfig.carrier.
	 */
	protected Container buildRootPanel() {
		Container rootPanel = UiFactory.createWidget(0, true, 3);
		rootPanel.getTheme().put(-10000000, ((ScreenLayout) model).widthWidget);
		Container toolbar = UiFactory.createWidget(0, true, 3);
		rootPanel.addChild(toolbar);
		MinSizeWidget menuButton = UiFactory.createEmptyWidget(0);
		menuButton.getTheme().put(-10000001, ((ScreenLayout) model).menuButton);
		String labelBuff = ResourceManager.getInstance().getStringSource().getString(5101, "common");
		AlignedLabel nowLabel = UiFactory.createTextField(0,
				"cingular".equals(ModuleConfig.carrier)
						? ResourceManager.getInstance().getStringSource().getString(5000, "common")
						: labelBuff);
		nowLabel.setSecondaryFont(Skin.getInstance().getImage(1000));
		nowLabel.setAlignment(1);
		nowLabel.getTheme().put(-10000001, ((ScreenLayout) model).northArrow);
		nowLabel.getTheme().put(-10000000, ((ScreenLayout) model).scaleBar);
		nowLabel.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
		Container parent = UiFactory.createWidgetSimple(0, false);
		parent.addChild(nowLabel);
		toolbar.addChild(parent);
		toolbar.setBounds(0, 0, 0, 0);
		toolbar.getTheme().put(-10000006, ImageResolver.centerIcon);
		toolbar.getTheme().put(-10000007, ImageResolver.centerIcon);
		toolbar.getTheme().put(-10000000, ((ScreenLayout) model).infoPanel);
		String defaultText = ResourceManager.getInstance().getStringSource().getString(5111, "common");
		TextInputWidget fTextField = UiFactory.getInstance().createMapPanel(11114, 1001014, 0,
				defaultText, IconResources.searchboxIconSearchUnfocused.getImage(), IconResources.searchboxIconClearUnfocused.getImage(),
				this, false, false);
		fTextField.setTextListener(this);
		toolbar.addChild(fTextField);
		toolbar.addChild(menuButton);
		int fieldHeight = fTextField.getHeightStyle();
		mvcContext.putInt(searchFieldKey, fieldHeight);
		return rootPanel;
	}

	/**
	 * Returns the shortcut row for the orientation. A row cached under landscapeRowKey or
	 * portraitRowKey is detached from its old parent and reused unchanged, so merge3 is applied
	 * only when the row is first built.
	 */
	protected Container buildRouteRow(boolean isLandscape, EventHandler2 merge3) {
		Object t;
		if (isLandscape) {
			t = mvcContext.getValue(landscapeRowKey);
		} else {
			t = mvcContext.getValue(portraitRowKey);
		}
		Container flags;
		if (t instanceof Container) {
			flags = (Container) t;
			Container parent = (Container) flags.getParent();
			parent.removeChild(flags);
		} else {
			// A new row is vertical in portrait and horizontal in landscape. Its height comes from
			// headerBar in landscape and from the caller's merge3 in portrait.
			flags = UiFactory.createWidget(0, !isLandscape, 17);
			if (isLandscape) {
				flags.getTheme().put(-10000001, ((ScreenLayout) model).headerBar);
			} else {
				flags.getTheme().put(-10000001, merge3);
			}
			flags.getTheme().put(-10000000, ((ScreenLayout) model).turnPanel);
			// merge2, built from HalfSizeValue over merge3, sizes each of the four buttons and, in
			// portrait, both button containers.
			EventHandler2 merge2 = new EventHandler2(BoxingCache.valueOf(0), new HalfSizeValue(this, merge3));
			StringBundle strings = ResourceManager.getInstance().getStringSource();
			IconLabel startButton = createButton(
					3007,
					strings.getString(10004, "ac"),
					IconResources.driveToBannerFavoritesIconFocused.getImage(),
					IconResources.driveToBannerFavoritesIconUnfocused.getImage(),
					1005003);
			startButton.getTheme().put(-10000001, merge2);
			DualIconWidget historyButton = createTextItem(
					3002,
					strings.getString(10005, "ac"));
			((LabeledIconWidget) historyButton).setAlignment(16);
			MiscDao.getInstance().ensureLoaded();
			// The recents button shows a badge icon only while the address book holds at least one
			// entry.
			if (AddressBook.getCount() > 0) {
				((LabeledIconWidget) historyButton).setIcon(IconResources.receiveAlarmCircleUnfocused.getImage());
			}
			historyButton.setSpacing(UiFactory.getInstance().getCachedValue()
					* 3 / 2);
			historyButton.setIcons(
					IconResources.driveToBannerRecentsIconFocused.getImage(),
					IconResources.driveToBannerRecentsIconUnfocused.getImage(), 16);
			historyButton.setSecondaryFont(Skin.getInstance().getImage(57));
			historyButton.setPadding(Skin.getInstance().getColor(0), Skin.getInstance().getColor(41));
			historyButton.getTheme().put(-10000000, ((ScreenLayout) model).trafficBar);
			historyButton.getTheme().put(-10000001, merge2);
			IconLabel airportButton = createButton(
					3011,
					strings.getString(10007, "ac"),
					IconResources.driveToBannerAirportsIconFocused.getImage(),
					IconResources.driveToBannerAirportsIconUnfocused.getImage(),
					1005006);
			airportButton.getTheme().put(-10000001, merge2);
			IconLabel contactsButton = createButton(
					3010,
					strings.getString(10003, "ac"),
					IconResources.driveToBannerContactsIconFocused.getImage(),
					IconResources.driveToBannerContactsIconUnfocused.getImage(),
					1005002);
			contactsButton.getTheme().put(-10000001, merge2);
			// Compact sizing applies when the longer screen side is under 480; a 320x240 screen
			// qualifies, and 800x480 does not.
			if (Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) < 480) {
				int smallPadding = UiFactory.getInstance().getCachedValue();
				// Each button's top value is the favorites button's current y plus one cached
				// unit.
				int holder = startButton.getY() + smallPadding;
				startButton.setBounds(0, holder, 0, 0);
				historyButton.setBounds(0, holder, 0, 0);
				airportButton.setBounds(0, holder, 0, 0);
				contactsButton.setBounds(0, holder, 0, 0);

				if (!isLandscape) {
					int w = IconResources.driveToBannerFavoritesIconUnfocused
							.getImage().getHeight();
					// In portrait the gap doubles when there is room to spare: with a unit of 4, a
					// merge2 value of 60 and a 30-pixel icon, 60 - 30 = 30 is more than 24, so the
					// gap becomes 8.
					if (merge2.getValue() - w > smallPadding * 6) {
						smallPadding <<= 1;
					}
				}
				startButton.setGap(smallPadding);
				historyButton.setSpacing(smallPadding);
				airportButton.setGap(smallPadding);
				contactsButton.setGap(smallPadding);
			}
			startButton.setBounds(0, startButton.getY(), 0, 0);
			historyButton.setBounds(0, historyButton.getY(), 0, 0);
			airportButton.setBounds(0, airportButton.getY(), 0, 0);
			contactsButton.setBounds(0, contactsButton.getY(), 0, 0);

			// Landscape puts all four buttons in one row with their own edge icons and caches the
			// row under landscapeRowKey. Portrait uses two containers of two buttons each and
			// caches under portraitRowKey.
			if (isLandscape) {
				startButton.getTheme().put(-10000006,
						ImageResolver.menuLeftIcon);
				startButton.getTheme().put(-10000007,
						ImageResolver.menuRightIcon);
				historyButton.getTheme().put(-10000006,
						ImageResolver.cancelLeftIcon);
				historyButton.getTheme().put(-10000007,
						ImageResolver.cancelRightIcon);
				airportButton.getTheme().put(-10000006,
						ImageResolver.cancelLeftIcon);
				airportButton.getTheme().put(-10000007,
						ImageResolver.cancelRightIcon);
				contactsButton.getTheme().put(-10000006,
						ImageResolver.confirmLeftIcon);
				contactsButton.getTheme().put(-10000007,
						ImageResolver.confirmRightIcon);

				flags.addChild(startButton);
				flags.addChild(historyButton);
				flags.addChild(airportButton);
				flags.addChild(contactsButton);

				mvcContext.putValue(landscapeRowKey, flags);
			} else {
				startButton.getTheme().put(-10000006,
						ImageResolver.menuLeftIcon);
				startButton.getTheme().put(-10000007,
						ImageResolver.menuRightIcon);
				historyButton.getTheme().put(-10000006,
						ImageResolver.confirmLeftIcon);
				historyButton.getTheme().put(-10000007,
						ImageResolver.confirmRightIcon);
				airportButton.getTheme().put(-10000006,
						ImageResolver.menuLeftIcon);
				airportButton.getTheme().put(-10000007,
						ImageResolver.menuRightIcon);
				contactsButton.getTheme().put(-10000006,
						ImageResolver.confirmLeftIcon);
				contactsButton.getTheme().put(-10000007,
						ImageResolver.confirmRightIcon);
				Container btnContainer1 = UiFactory.createWidget(0, isLandscape, 3);
				btnContainer1.getTheme().put(-10000001, merge2);
				btnContainer1.getTheme().put(-10000000,
						((ScreenLayout) model).turnPanel);
				Container btnContainer2 = UiFactory.createWidget(0, isLandscape, 3);
				btnContainer2.getTheme().put(-10000001, merge2);
				btnContainer2.getTheme().put(-10000000,
						((ScreenLayout) model).turnPanel);

				btnContainer1.addChild(startButton);
				btnContainer1.addChild(historyButton);
				btnContainer2.addChild(airportButton);
				btnContainer2.addChild(contactsButton);

				flags.addChild(btnContainer1);
				flags.addChild(btnContainer2);

				mvcContext.putValue(portraitRowKey, flags);
			}
		}
		return flags;
	}

	/**
	 * Fills listView for the list layout. An optional extra item (id 3006) comes first, only in
	 * list mode with extraItemKey set. Then the grid items are added through addItemsToGrid. The
	 * panel argument is returned unchanged.
	 */
	protected CommandSet buildListPanel(TimerPanel panel, ToggleWidget listView, boolean listMode) {
		StringBundle strings = ResourceManager.getInstance().getStringSource();
		listView.getTheme().put(-10000000, model.widthWidget);
		listView.setBgColor(Skin.getInstance().getDimension(0));
		Vector items = new Vector();
		AddressListItem extraItem;
		if (listMode && mvcContext.getBooleanValue(extraItemKey)) {
			extraItem = UiFactory.getInstance().createAnimatedItem(3006);
			extraItem.setTitle2(" " + strings.getString(10022, "ac"));
			extraItem.getTheme().put(10002, IconResources.extraItemIconFocused);
			extraItem.getTheme().put(10001, IconResources.extraItemIconUnfocused);
			extraItem.setSecondaryFont(Skin.getInstance().getImage(11));
			extraItem.setTitleColors(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(20));
			extraItem.setActionListener(this);
			Menu2 menu = UiFactory.newCommandList();
			menu.addItem("", 1005009);
			extraItem.setMenu(menu, 1);
			extraItem.setFont(Skin.getInstance().getImage(1005));
			listView.addChild(extraItem);
		} else {
			extraItem = null;
		}
		// List type 5 leaves out home, work and favorites, giving 5 grid items instead of 8.
		if (mvcContext.getInt(listTypeKey) != 5) {
			MiscDao.getInstance().ensureLoaded();
			DualIconWidget homeItem;
			// A saved home address gives the item its titled context menu; without one, the item
			// shows the add-home text and has no slot-3 menu. The work item below follows the same
			// rule.
			if (AddressBook.getHomeAddress() != null) {
				homeItem = createGridItem(3003, strings.getString(10002, "ac"), IconResources.homeIconFocused.getImage(),
						IconResources.homeIconUnfocused.getImage(), 1005001, false);
				homeItem.setMenu(buildHomeMenu(), 3);
			} else {
				homeItem = createGridItem(3003, strings.getString(10029, "ac"), IconResources.homeIconFocused.getImage(),
						IconResources.homeIconUnfocused.getImage(), 1005001, false);
			}
			items.addElement(homeItem);
			MiscDao.getInstance().ensureLoaded();
			DualIconWidget workItem;
			if (AddressBook.getWorkAddress() != null) {
				workItem = createGridItem(3005, strings.getString(10024, "ac"), IconResources.workIconFocused.getImage(),
						IconResources.workIconUnfocused.getImage(), 1005010, false);
				workItem.setMenu(buildWorkMenu(), 3);
			} else {
				workItem = createGridItem(3005, strings.getString(10030, "ac"), IconResources.workIconFocused.getImage(),
						IconResources.workIconUnfocused.getImage(), 1005010, false);
			}
			items.addElement(workItem);
			items.addElement(createGridItem(3007, strings.getString(10004, "ac"), IconResources.favoritesIconFocused.getImage(),
					IconResources.favoritesIconUnfocused.getImage(), 1005003, true));
		}
		items.addElement(createGridItem(3008, strings.getString(10006, "ac"), IconResources.placesIconFocused.getImage(),
				IconResources.placesIconUnfocused.getImage(), 1005005, true));
		String recentText = strings.getString(10005, "ac");
		MiscDao.getInstance().ensureLoaded();
		DualIconWidget recentItem;
		if (AddressBook.getCount() > 0) {
			recentItem = createTextItem(3002, recentText);
			((LabeledIconWidget) recentItem).setIcon(IconResources.historyCountBadge.getImage());
		} else {
			recentItem = createTextItem(3002, recentText);
		}
		items.addElement(recentItem);
		if (extraItem != null) {
			int leftWidth = ((ScreenLayout) model).leftPanel.getValue();
			// The extra item's first bound is the recents item's x plus the leftPanel value, for
			// example 40 + 12 = 52.
			extraItem.setBounds(recentItem.getX() + leftWidth, 0, 0, 0);
		}
		items.addElement(createGridItem(3009, strings.getString(10025, "ac"), IconResources.moreIconFocused.getImage(),
				IconResources.moreIconUnfocused.getImage(), 1005011, true));
		items.addElement(createGridItem(3010, strings.getString(10003, "ac"), IconResources.contactsIconFocused.getImage(),
				IconResources.contactsIconUnfocused.getImage(), 1005002, true));
		items.addElement(createGridItem(3011, strings.getString(10007, "ac"), IconResources.airportsIconFocused.getImage(),
				IconResources.airportsIconUnfocused.getImage(), 1005006, true));
		addItemsToGrid(listView, items);
		return panel;
	}

	/**
	 * Returns the transient view for four ids: two titled lists and two home/work dialogs that
	 * share one layout. Every other id yields null.
	 */
	@Override
	protected final ContainerWidget showTransientView(int param) {
		ContainerWidget boxLayout;
		switch (param) {
		case -2147479618:
			boxLayout = UiFactory.getInstance().createTitledList(param,
					ResourceManager.getInstance().getStringSource().getString(
							10031, "ac"));
			break;
		case -2147479612:
			boxLayout = UiFactory.getInstance().createTitledList(param,
					ResourceManager.getInstance().getStringSource().getString(
							10032, "ac"));
			break;
		case -2147479606:
		case -2147479605:
			boxLayout = UiFactory.createPanel(param);
			ToggleWidget wrapper = UiFactory.createWidgetSimple(
					0, true);
			wrapper.getTheme().put(-10000000,
					((ScreenLayout) model).nextButton);
			ToggleWidget inner = UiFactory.createWidget(0, true,
					3);
			int max = Math.max(ModuleConfig.getScreenHeight(), ModuleConfig
					.getScreenWidth());
			// Margins scale from a 480 base: a longer side of 800 gives 800*20/480 = 33 on three
			// sides and 800*10/480 = 16 on the fourth.
			int margin = max * 20 / 480;
			inner.setBounds(margin, margin, margin, max * 10 / 480);
			inner.getTheme().put(-10000006,
					ImageResolver.headerIcon);
			inner.getTheme().put(-10000007,
					ImageResolver.headerIcon);
			MinSizeWidget titlePanel2 = UiFactory
					.createEmptyWidget(0);
			titlePanel2.getTheme().put(-10000001,
					((ScreenLayout) model).dialogSpacer);
			inner.addChild(titlePanel2);
			String title = null;
			// The work dialog (-2147479605) and the home dialog (-2147479606) each pick one of two
			// titles, depending on whether the matching saved location passes isValidLocation.
			if (param == -2147479605) {
				MiscDao.getInstance().ensureLoaded();
				title = isValidLocation(AddressBook.getWorkAddress()) ? ResourceManager
						.getInstance().getStringSource().getString(10042, "ac")
						: ResourceManager.getInstance().getStringSource()
								.getString(10041, "ac");
			}
			if (param == -2147479606) {
				MiscDao.getInstance().ensureLoaded();
				title = isValidLocation(AddressBook.getHomeAddress()) ? ResourceManager
						.getInstance().getStringSource().getString(10040, "ac")
						: ResourceManager.getInstance().getStringSource()
								.getString(10039, "ac");
			}
			RichTextWidget subtitleLabel = UiFactory.getInstance().createNamedWidget(
					0, title);
			subtitleLabel.getTheme().put(-10000000,
					((ScreenLayout) model).prevButton);
			subtitleLabel.getTheme().put(-10000001,
					((ScreenLayout) model).titleLabel);
			subtitleLabel.setAlignment((byte) 1);
			subtitleLabel.setBoldFont(Skin.getInstance().getImage(1003));
			inner.addChild(subtitleLabel);
			MinSizeWidget captionPanel = UiFactory
					.createEmptyWidget(0);
			captionPanel.getTheme().put(-10000001,
					((ScreenLayout) model).dialogSpacer);
			inner.addChild(captionPanel);
			ToggleWidget mapFilterPanel = UiFactory.createWidget(
					0, false, 3);
			mapFilterPanel.getTheme().put(-10000007, ImageResolver.footerIcon);
			mapFilterPanel.getTheme().put(-10000006, ImageResolver.footerIcon);
			mapFilterPanel.getTheme().put(-10000001,
					((ScreenLayout) model).thumbView);
			mapFilterPanel.setBounds(0, 8, 0, 18);
			// The two entries carry commands 1001001 and 1001003 in slot 1, with a
			// backButton-sized spacer between them.
			IconLabel toggleRoad = UiFactory.getInstance().createTextEntry(
					0,
					ResourceManager.getInstance().getStringSource().getString(
							10043, "ac"));
			toggleRoad.getTheme().put(-10000000,
					((ScreenLayout) model).subtitleLabel);
			toggleRoad.getTheme().put(-10000001,
					((ScreenLayout) model).iconView);
			Menu2 toggleRoadMenu = UiFactory.newCommandList();
			toggleRoadMenu.addItem("", 1001001);
			toggleRoad.setMenu(toggleRoadMenu, 1);
			toggleRoad.setActionListener(this);
			MinSizeWidget spacer = UiFactory
					.createEmptyWidget(0);
			spacer.getTheme().put(-10000000,
					((ScreenLayout) model).backButton);
			IconLabel toggleMap = UiFactory.getInstance().createTextEntry(
					0,
					ResourceManager.getInstance().getStringSource().getString(
							10044, "ac"));
			toggleMap.getTheme().put(-10000000,
					((ScreenLayout) model).subtitleLabel);
			toggleMap.getTheme().put(-10000001,
					((ScreenLayout) model).iconView);
			Menu2 toggleMapMenu = UiFactory.newCommandList();
			toggleMapMenu.addItem("", 1001003);
			toggleMap.setMenu(toggleMapMenu, 1);
			toggleMap.setActionListener(this);
			mapFilterPanel.addChild(toggleRoad);
			mapFilterPanel.addChild(spacer);
			mapFilterPanel.addChild(toggleMap);
			wrapper.addChild(inner);
			wrapper.addChild(mapFilterPanel);
			boxLayout.setChild(wrapper);
			boxLayout.setLayoutListener((LayoutListener) this);
			break;
		default:
			boxLayout = null;
			break;
		}
		return boxLayout;
	}

	/**
	 * Builds the recents item: it is always created with id 3002, which handleEvent looks up, and
	 * its value text is the current address-book count, so 4 entries give "4".
	 */
	protected final DualIconWidget createTextItem(int code,
			String text) {
		Image image = IconResources.acMainRecentIconFocused.getImage();
		Image icon = IconResources.acMainRecentIconUnfocused.getImage();
		MiscDao.getInstance().ensureLoaded();
		String value = "" + AddressBook.getCount();
		LabeledIconWidget mapArea = new LabeledIconWidget(
				3002, text, image, icon, value, null);
		Menu2 menu = UiFactory.newCommandList();
		menu.addItem("", 1005004);
		mapArea.setMenu(menu, 1);
		mapArea.setActionListener(this);
		mapArea.setSpacing(5);
		mapArea.setParent(Skin.getInstance().getImage(1002));
		mapArea.getTheme().put(-10000000, ((ScreenLayout) model).itemWidth);
		mapArea.getTheme().put(-10000001, ((ScreenLayout) model).itemHeight);
		mapArea.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
		mapArea.getTheme().put(-10000007, ImageResolver.softLeftIcon);
		mapArea.getTheme().put(-10000006, ImageResolver.softRightIcon);
		mapArea.setColors6(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
		mapArea.setFont(Skin.getInstance().getImage(34));
		return mapArea;
	}

	/**
	 * Builds a grid item with a single tap command. isVRButton widens it to the micButtonWidth
	 * value and swaps in the large mic icons, keeping the item's x, y and height.
	 */
	protected final DualIconWidget createGridItem(int code,
			String text,
			Image icon1,
			Image icon2,
			int nextState,
			boolean isVRButton) {
		DualIconWidget user = UiFactory.createTitledItem(code, text, icon1,
				icon2);
		Menu2 menu = UiFactory.newCommandList();
		menu.addItem("", nextState);
		user.setMenu(menu, 1);
		user.setActionListener(this);
		int screenWidth = ((ScreenLayout) model).micButtonWidth.getValue();
		if (isVRButton) {
			user.setBounds(user.getX(), user.getY(), screenWidth, user
					.getHeight());
			user.setIcons(IconResources.hugeMicIconUnfocused.getImage(),
					IconResources.hugeMicWaveIconLoudUnfocusedLeft.getImage());
		}
		user.setSpacing(5);
		user.getTheme().put(-10000000, ((ScreenLayout) model).itemWidth);
		user.getTheme().put(-10000001, ((ScreenLayout) model).itemHeight);
		user.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
		return user;
	}

	/**
	 * Builds a shortcut button with icons, one tap command and a gap of 1.5 cached units, for
	 * example 10 * 3 / 2 = 15.
	 */
	protected final IconLabel createButton(int id,
			String text,
			Image focusedIcon,
			Image unfocusedIcon,
			int command) {
		IconLabel button = UiFactory.getInstance().createTextEntry(id, text);
		button.setIcons(focusedIcon, unfocusedIcon, 16);
		Menu2 menu = UiFactory.newCommandList();
		menu.addItem("", command);
		button.setMenu(menu, 1);
		button.setActionListener(this);
		button.setGap(UiFactory.getInstance().getCachedValue() * 3 / 2);
		button.setSecondaryFont(Skin.getInstance().getImage(57));
		button.getTheme().put(-10000000, ((ScreenLayout) model).trafficBar);
		button.setPadding(Skin.getInstance().getColor(0), Skin.getInstance().getColor(41));
		// horizontal margin is 40% of the font height
		int w = ((button.getFont().getHeight() << 2) / 10);
		button.setBounds(w, -1, w, -1);
		return button;
	}

	/**
	 * Layout callback: for panel 4002 with the refresh key set, a change in the canvas
	 * getScreenWidth value stores the new value and rebuilds panel 3015.
	 */
	@Override
	public final void onLayout(Widget widget,
			int dw,
			int hPadding,
			int lineSpace,
			int font) {
		TimerPanel panel = (TimerPanel) widget.findCommandSet();
		if (panel == null) {
			return;
		}
		switch (panel.getId()) {
		case 4002:
			if (mvcContext.getBooleanValue(refreshKey)) {
				int scrnWidth = ((DisplayCanvas) GraphicsFactory.instance)
						.getScreenWidth();
				// The stored value is updated before rebuilding, so the next layout pass with the
				// same width does not rebuild again.
				if (scrnWidth != mvcContext.getInt(orientationKey)) {
					mvcContext.putInt(orientationKey, scrnWidth);
					Container rroot = panel.getTotalTimer();
					Container destinationPanel = (Container) rroot.findDescendantById(
							rroot, 3015);
					if (destinationPanel != null) {
						Container parent = (Container) destinationPanel.getParent();
						if (parent != null) {
							// The old panel's index is kept, so the rebuilt panel takes the same
							// position among its siblings.
							int index = parent.indexOf(destinationPanel);
							parent.removeChild(destinationPanel);
							parent
									.insertChild(
											buildPanel(
													needsRefresh(
															MiscDao
																	.getInstance()
																	.getAddressDao()
																	.getCurrent(),
															MiscDao
																	.getInstance()
																	.getAddressDao().timestamp,
															scrnWidth),
													scrnWidth), index);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the web panel in a container sized by routeLabel, only when showCurrent is false. The
	 * inner box is sized by valueProvider, or by laneGuide when valueProvider is null. It is
	 * cached under webPanelKey, so later calls move the same loaded component.
	 */
	protected void addAddressSection(Container panel, EventHandler2 valueProvider, boolean showCurrent) {
		if (!showCurrent) {
			EventHandler2 eventHandler = null;
			if (valueProvider == null) {
				eventHandler = ((ScreenLayout) model).laneGuide;
			} else {
				eventHandler = valueProvider;
			}
			MinSizeWidget empty = UiFactory.createEmptyWidget(0);
			empty.getTheme().put(-10000001, ((ScreenLayout) model).footerBar);
			Container customBox2 = UiFactory.createWidget(0, true, 3);
			customBox2.getTheme().put(-10000000, ((ScreenLayout) model).routeLabel);
			Object customBox = mvcContext.getValue(webPanelKey);
			if (customBox instanceof ToggleWidget) {
				ToggleWidget bv = (ToggleWidget) customBox;
				bv.getTheme().put(-10000001, eventHandler);
				Container parent = (Container) bv.getParent();
				// Reuse clears every child of the box's old parent, not just the box, before the
				// box is added to the new container.
				parent.removeAllChildren();
				customBox2.addChild(empty);
				customBox2.addChild(bv);
				panel.addChild(customBox2);
			} else {
				ToggleWidget box = UiFactory.createWidget(0, true, 3);
				box.setBounds(2, 2, 2, 2);
				SpinnerWidget cardLayout = UiFactory.createSpinner(0, false);
				int size = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 100;
				if (size <= 2) {
					size = 3;
				}
				cardLayout.setSizes(new int[] { size, size - 1, size - 2 });
				CitizenWebComponent tiledPanel = UiFactory.createForm(3016, cardLayout, true);
				box.setBgColor(Skin.getInstance().getDimension(33));
				box.getTheme().put(-10000007, ImageResolver.blankIcon);
				box.getTheme().put(-10000006, ImageResolver.blankIcon);
				box.getTheme().put(-10000001, eventHandler);
				box.getTheme().put(-10000000, ((ScreenLayout) model).routeLabel);
				tiledPanel.setServiceHandler((HtmlSdkServiceHandler) mvcContext);
				String url = buildBrowserUrl();
				// When there is no URL, the outer container is added empty and nothing is cached,
				// so the next call builds the web box again.
				if (url == null) {
					panel.addChild(customBox2);
					return;
				}
				tiledPanel.loadUrl(url);

				box.addChild(tiledPanel);
				mvcContext.putValue(webPanelKey, box);
				customBox2.addChild(empty);
				customBox2.addChild(box);
				panel.addChild(customBox2);
			}
		}
	}

	/**
	 * Lays items out in rows of 3 on wide layouts and 2 otherwise, putting a leftPanel spacer
	 * before each item. Seven items at 2 per row start rows at 0, 2, 4 and 6, so the last row
	 * holds one item.
	 */
	protected final void addItemsToGrid(ToggleWidget grid,
			Vector tmpList) {
		ToggleWidget row = null;
		int itemsPerRow = ModuleConfig.isWideLayout() ? 3 : 2;// 每行依次排放几个素材
		for (int i = 0; i < tmpList.size(); i++) {
			if (i % itemsPerRow == 0) {
				// Each new row is created with the index of its first item as its id.
				row = UiFactory.createWidget(i, false, 2);
				row.getTheme().put(-10000000, model.widthWidget);
				row.getTheme().put(-10000001, ((ScreenLayout) model).gridRowBar);
				grid.addChild(row);
			}
			DualIconWidget item = (DualIconWidget) tmpList.elementAt(i);
			MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
			spacer.getTheme().put(-10000000, ((ScreenLayout) model).leftPanel);
			spacer.getTheme().put(-10000001, ((ScreenLayout) model).itemHeight);
			spacer.setBgColor(Skin.getInstance().getDimension(0));
			row.addChild(spacer);
			row.addChild(item);
		}
	}

	/**
	 * For state 4002 and the search command 1001014, the search field (id 11114) on the current
	 * display is emptied first; every path then returns the parent's answer.
	 */
	@Override
	public final boolean canPrepareModel(int screenItem,
			int param) {
		switch (screenItem) {
		case 4002:
			switch (param) {
			case 1001014:
				TimerPanel panel = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance)
						.getCurrentDisplay();
				if (panel != null) {
					// This assumes the current display holds widget 11114 whenever it is a
					// non-null panel.
					TextInputWidget eventFlag = (TextInputWidget) panel
							.findWidget(11114);
					eventFlag.setText("");
				}
				return super.canPrepareModel(screenItem, param);
			default:
				return super.canPrepareModel(screenItem, param);
			}
		default:
			break;
		}
		return super.canPrepareModel(screenItem, param);
	}

	/**
	 * Refresh pass for state 4002. It first checks whether panel 3015 must be rebuilt. Otherwise
	 * it updates the home, work and recents items, the overlay with id 3014, and in landscape the
	 * notice label. It returns true for 4002 and false for other states.
	 */
	@Override
	protected final boolean handleEvent(int screenItem,
			CommandSet cSet) {
		switch (screenItem) {
		case 4002:
			Widget widget = ((TimerPanel) cSet).findWidget(3018);
			if (mvcContext.getBooleanValue(refreshKey)) {
				int screenW = ((DisplayCanvas) GraphicsFactory.instance)
						.getScreenWidth();
				// The panel is rebuilt when there has been no search yet (timestamp of 0 or below)
				// and the current-address row 3018 is on screen, or when the width value changed
				// since it was stored.
				if ((MiscDao.getInstance().getAddressDao().timestamp <= 0L && widget != null)
						|| screenW != mvcContext.getInt(orientationKey)) {
					mvcContext.putInt(orientationKey, screenW);
					Container rroot = cSet.getContainer();
					Container destinationPanel = (Container) rroot.findDescendantById(rroot, 3015);
					if (destinationPanel != null) {
						Container parent = (Container) destinationPanel.getParent();
						if (parent != null) {
							int index = parent.indexOf(destinationPanel);
							parent.removeChild(destinationPanel);
							parent.insertChild(
									buildPanel(
											needsRefresh(
													MiscDao.getInstance().getAddressDao().getCurrent(),
													MiscDao.getInstance().getAddressDao().timestamp,
													screenW),
											screenW),
											index);
						}
					}
					// After a rebuild the method returns at once and skips the item updates below.
					return true;
				}
			}
			DualIconWidget home = (DualIconWidget) ((TimerPanel) cSet).findWidget(3003);
			if (home != null) {
				if (hasHomeAddress()) {
					home.setMenu(buildHomeMenu(), 3);
					// A home item built as a TimerLabel (the map-style layout) also gets its tap
					// command and ETA fill. A plain grid item only changes its text.
					if (home instanceof TimerLabel) {
						TimerLabel timerLabel = (TimerLabel) home;
						Menu2 menu = UiFactory.newCommandList();
						menu.addItem("", 1005001);
						home.setMenu(menu, 1);
						String url = mvcContext.getString(homeEtaKey);
						mvcContext.getString(homeEtaExtraKey);
						fillRouteItem(timerLabel, url, mvcContext.getBooleanValue(homeEtaPendingKey));
						home.setText2(ResourceManager.getInstance().getStringSource().getString(10045, "ac"));
					} else {
						home.setText2(ResourceManager.getInstance()
								.getStringSource().getString(10002, "ac"));
					}
				} else {
					home.setText2(ResourceManager.getInstance().getStringSource().getString(10029, "ac"));
					// Without a saved home address, the slot-3 context menu is removed so the item
					// shows only its add action.
					home.setMenu(null, 3);
				}
			}
			DualIconWidget work = (DualIconWidget) ((TimerPanel) cSet)
					.findWidget(3005);
			if (work != null) {
				if (hasWorkAddress()) {
					work.setMenu(buildWorkMenu(), 3);
					if (work instanceof TimerLabel) {
						TimerLabel timerLabel = (TimerLabel) work;
						Menu2 menu = UiFactory.newCommandList();
						menu.addItem("", 1005010);
						work.setMenu(menu, 1);

						String url = mvcContext.getString(workEtaKey);
						mvcContext.getString(workEtaExtraKey);
						fillRouteItem(timerLabel, url, mvcContext.getBooleanValue(workEtaPendingKey));
						work.setText2(ResourceManager.getInstance().getStringSource().getString(10046, "ac"));
					} else {
						work.setText2(ResourceManager.getInstance()
								.getStringSource().getString(10024, "ac"));
					}
				} else {
					work.setText2(ResourceManager.getInstance()
							.getStringSource().getString(10030, "ac"));
					work.setMenu(null, 3);
				}
			}
			DualIconWidget parked = (DualIconWidget) ((TimerPanel) cSet).findWidget(3002);
			MiscDao.getInstance().ensureLoaded();
			// With an empty address book, the recents item loses its count text and badge;
			// otherwise both are set from the current count.
			if (AddressBook.getCount() == 0) {
				if (parked != null) {
					parked.setText2(ResourceManager.getInstance().getStringSource().getString(10005, "ac"));
					if (parked instanceof LabeledIconWidget) {
						((LabeledIconWidget) parked).setText("");
						((LabeledIconWidget) parked).setIcon((Image) null);
					}
				}
			} else {
				if (parked != null) {
					parked.setText2(
						ResourceManager.getInstance().getStringSource().getString(10005, "ac"));
					if (parked instanceof LabeledIconWidget) {
						LabeledIconWidget item = (LabeledIconWidget) parked;
						MiscDao.getInstance().ensureLoaded();
						item.setText("" + AddressBook.getCount());
						((LabeledIconWidget) parked).setIcon(IconResources.historyCountBadge.getImage());
					}
				}
			}
			Widget animated = ((TimerPanel) cSet)
					.findWidget(3014);
			if (animated != null) {
				layoutItem(animated, animated.getWidthStyle(), animated
						.getHeightStyle());
			}
			// The notice is refreshed only when the canvas getScreenWidth value is 1, which is the
			// value buildPanel treats as landscape.
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				String audio = mvcContext.getString(noticeImageKey);
				String pitch = mvcContext.getString(noticeTextKey);
				if (audio != null && audio.trim().length() != 0 && pitch != null && pitch.trim().length() != 0) {
					Image audio2 = IconResources.loadImage(audio);
					Container itemBar = (Container) cSet.findWidget(3015);
					if (itemBar != null && audio2 != null && pitch != null && pitch.trim().length() != 0) {
						MarqueeLabel user2 = (MarqueeLabel) itemBar.findChildById(3019);
						if (user2 != null) {
							itemBar.removeChild(user2);
						}
						addNoticeItem(itemBar, audio2, pitch);
					}
				}
			}
			return true;
		default:
			return false;
		}
	}

	@Override
	protected final boolean showWidget(int code, ContainerWidget container) {
		return false;
	}

	/**
	 * In state 4002, a type-1 message with command 1001014 from a NumericInputWidget stores the
	 * typed text under searchTextKey and clears the widget's label; every message is then passed
	 * to the parent.
	 */
	@Override
	protected final boolean onMessage(CoreMessage message) {
		switch (mvcContext.currentState) {
		case 4002:
			if (message.type == 1 && message.holder.value == 1001014 && message.source instanceof NumericInputWidget) {
				NumericInputWidget source = (NumericInputWidget) message.source;
				String key = source.getText();
				mvcContext.putValue(searchTextKey, key);
				source.setLabel("");
			}
			break;
		default:
			break;
		}
		return super.onMessage(message);
	}

	/**
	 * Builds the panel for code 4002 and returns null for other codes. List mode off gives the
	 * map-style layout and sets refreshKey, which onLayout and handleEvent require before they
	 * rebuild. List mode on gives the titled grid layout.
	 */
	@Override
	protected final CommandSet createPanel(int code) {
		TimerPanel panel;
		switch (code) {
		case 4002:
			AppDispatcher.enterNavMain();
			panel = UiFactory.getInstance().createMenuView(code);
			Address current = MiscDao.getInstance().getAddressDao()
					.getCurrent();
			long timestamp = MiscDao.getInstance().getAddressDao().timestamp;
			int orientation = ((DisplayCanvas) GraphicsFactory.instance)
					.getScreenWidth();
			// Computed once: it is passed to buildPanel as showCurrent in the map-style layout,
			// and in the list layout it adds the current-address item.
			boolean refreshFlag = needsRefresh(current, timestamp, orientation);
			boolean refreshFlag2;
			if (!mvcContext.getBooleanValue(listModeKey)) {
				mvcContext.putBoolean(refreshKey, true);
				refreshFlag2 = true;
			} else {
				mvcContext.putBoolean(refreshKey, false);
				refreshFlag2 = false;
			}
			if (refreshFlag2) {
				mvcContext
						.putInt(orientationKey, orientation);
				panel.getContainer().setBgColor(Skin.getInstance().getColor(33));
				panel.getContainer().setLayoutListener((LayoutListener) this);
				Container rroot = panel.getTotalTimer();
				MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
				spacer.getTheme().put(-10000001, ((ScreenLayout) model).footerBar);
				// The root container gets the search bar, a footerBar spacer and then panel 3015,
				// in that order.
				rroot.addChild(buildRootPanel());
				rroot.addChild(spacer);
				rroot.addChild(buildPanel(refreshFlag, orientation));
				showMenu(panel, createDefaultMenu(1001007));
			} else {
				ToggleWidget leftTimer = (ToggleWidget) panel.getLeftTimer();
				leftTimer.getTheme().put(-10000001,
						((ScreenLayout) model).zoomBar);
				leftTimer.setBgColor(Skin.getInstance().getDimension(8));
				String pois;
				// The list title is chosen by list type: 0 and 5 each have their own string, and
				// every other type shares a third.
				switch (mvcContext.getInt(listTypeKey)) {
				case 0:
					pois = "<bold>"
							+ ResourceManager.getInstance().getStringSource()
									.getString(5101, "common") + "</bold>";
					break;
				case 5:
					pois = "<bold>"
							+ ResourceManager.getInstance().getStringSource()
									.getString(10027, "ac") + "</bold>";
					break;
				default:
					pois = "<bold>"
							+ ResourceManager.getInstance().getStringSource()
									.getString(10028, "ac") + "</bold>";
					break;
				}
				AlignedLabel indexLabel = UiFactory.createTextField(
						0, pois);
				indexLabel.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
				indexLabel.getTheme().put(-10000000, model.widthWidget);
				indexLabel.getTheme().put(-10000001, ((ScreenLayout) model).zoomBar);
				indexLabel.setAlignment(1);
				indexLabel.setSecondaryFont(Skin.getInstance().getImage(1000));
				leftTimer.addChild(indexLabel);
				panel.getTotalTimer().setBgColor(Skin.getInstance().getDimension(0));
				ToggleWidget outer = UiFactory.createWidget(0, true,
						1);
				if (mvcContext.getBooleanValue(listModeKey)) {
					outer.getTheme().put(
							-10000001, ((ScreenLayout) model).mapView);
				} else {
					outer.getTheme().put(
							-10000001, ((ScreenLayout) model).rightPanel);
				}
				CheckWidget checkbox = UiFactory.createSwitch(
						0, true);
				outer.addChild(checkbox);
				ToggleWidget listView = UiFactory.createWidget(0,
						true, 1);
				checkbox.addChild(listView);
				// refreshFlag can be true only when current is non-null, so current.getLabel is
				// reached only with an address.
				if (refreshFlag) {
					AddressListItem item = UiFactory.getInstance()
							.createAnimatedItem(3012);
					String pre = current.getLabel();
					String title2 = pre != null && pre.length() != 0 ? pre
							: ResourceManager.getInstance().getConverter().formatAddress(
									current.getComponents(), false);
					item.setTitle2(title2);
					item.getTheme().put(10002,
							IconResources.currentSegmentIconUnfocused);
					item.getTheme().put(10001,
							IconResources.currentSegmentIconUnfocused);
					item.setSecondaryFont(Skin.getInstance().getImage(11));
					item.setTitleColors(Skin.getInstance().getDimension(0),
							Skin.getInstance().getDimension(20));
					item.setActionListener(this);
					Menu2 menu = UiFactory.newCommandList();
					menu.addItem("", 1005016);
					item.setMenu(menu, 1);
					item.setFont(Skin.getInstance().getImage(1005));
					listView.addChild(item);
				}
				Container rentry;
				// When the total container's first child is a PanelWidget, the list goes into that
				// child's first child instead of the container itself.
				if (panel == null) {
					rentry = null;
				} else {
					rentry = panel.getTotalTimer();
					if (rentry.getChildCount() > 0
							&& rentry.getChild(0) instanceof PanelWidget) {
						rentry = (Container) ((Container) rentry.getChild(0)).getChild(0);
					}
				}
				rentry.addChild(outer);
				buildListPanel(panel, listView, mvcContext
						.getBooleanValue(listModeKey));
				if (!mvcContext.getBooleanValue(listModeKey)) {
					showMenu(panel, createDefaultMenu(1001007));
				}
			}
			break;
		default:
			panel = null;
			break;
		}
		return panel;
	}

	@Override
	protected final void onAttach() {
	}

	/**
	 * Builds the web panel URL from the service locator: app code, encoded client info, the
	 * session token, screen width and height, and a URL-encoded JSON parameter holding the
	 * purchase flag and the stored point.
	 */
	protected final String buildBrowserUrl() {
		UrlBuilder urlBuilder = AppContext.getInstance().getConfig().getServiceLocator();
		String url = urlBuilder.toAddress(urlBuilder.getUrl("Adjuggler"));
		if ("Navigation".trim().length() > 0) {
			url += "&appCode=";
			url += "Navigation";
		}
		url += "&clientInfo=";
		url += BrowserSdkModel.getEncodedTnInfo();
		String ssoToken = MiscDao.getInstance().getSession().profile.credentials.ssoToken;
		try {
			// The token is URL-encoded as UTF-8; if encoding throws, the raw token is appended
			// instead.
			ssoToken = UrlEncoder.encode(ssoToken, "UTF-8");
		} catch (Exception e) {
			// keep the raw token when it cannot be encoded
			ssoToken = MiscDao.getInstance().getSession().profile.credentials.ssoToken;
		}
		url += "&ssoToken=";
		url += ssoToken;

		int width = ModuleConfig.getScreenWidth();
		url += "&width=";
		url += width;

		int height = ModuleConfig.getScreenHeight();
		url += "&height=";
		url += height;

		boolean needPurchase = MiscDao.getInstance().getBillingAccountDao().isNeedPurchase();
		// The purchase flag is sent as 1 or 0.
		int i = 0;
		if (needPurchase) {
			i = 1;
		}
		EtaPage etaPage = (EtaPage) mvcContext;
		int location[] = etaPage.getStoredPoint();
		// A stored point {1000, 2000} with a purchase needed gives
		// paramJSON={"needPurchase":1,"locationJO":{"lat":2000,"lon":1000}} once the %22 escapes
		// are read as double quotes; element 1 is sent as lat and element 0 as lon, so the array
		// needs at least two elements.
		url += "&paramJSON={%22needPurchase%22:" + i + ",%22locationJO%22:{%22lat%22:" + location[1]
				+ ",%22lon%22:" + location[0] + "}}";
		return url;
	}

	/**
	 * Returns the overlay image. With a last location, it draws the stored tiles into a new image
	 * sized from the weatherIcon (height) and speedLabel (width) values. Without one, it decodes
	 * the bundled default image.
	 */
	@Override
	public final Image getSurface() {
		Image image;
		MapData data = MiscDao.getInstance().getMapData();
		if (data.getLastLocation() != null) {
			TileImage tile;
			int h = ((ScreenLayout) model).weatherIcon.getValue();
			int w = ((ScreenLayout) model).speedLabel.getValue();
			image = GraphicsFactory.instance.createImage(w, h);
			Graphics g = image.getGraphics();
			// The origin moves to the image centre, so a 200x120 image draws tiles relative to
			// (100, 60).
			g.translate(image.getWidth() >> 1, image.getHeight() >> 1);

			Vector tiles = new Vector();
			Enumeration enumeration = data.store.keyEnumeration();
			while (enumeration.hasMoreElements()) {
				Object key = enumeration.nextElement();
				// Every store entry except last_location is read as a tile record.
				if (!key.equals("last_location")) {
					byte[] data2 = data.store.get((String) key);

					// A record needs more than 12 bytes: an 8-byte long, then a 4-byte int, then
					// the image bytes. Shorter records become null entries, which the drawing loop
					// skips through its instanceof check.
					if (data2.length <= 12) {
						tile = null;
					} else {
						long dataX = GeoMath.readLong(data2, 0);
						int dataY = GeoMath.readInt(data2, 8);
						byte[] imgData = new byte[data2.length - 12];
						System.arraycopy(data2, 12, imgData, 0, imgData.length);
						tile = new TileImage(dataX, dataY, imgData);
					}
					tiles.add(tile);
				}
			}
			int[] loc2 = data.getLastLocation();
			int x = loc2[0];
			int y = loc2[1];

			// Tiles are drawn in the store's enumeration order relative to the last location, so a
			// later tile paints over an earlier one where they overlap.
			for (int i = 0; i < tiles.size(); i++) {
				Object obj = tiles.elementAt(i);
				if (obj instanceof TileImage) {
					TileImage temp = (TileImage) obj;
					temp.draw(g, x, y, 1.0f);
				}
			}

		} else {
			byte[] buff = ResourceManager.getInstance().getStringSource()
			.getResourceBytes("default_mini_map.png", "common");
			image = GraphicsFactory.instance.decodeImage(buff);
		}
		return image;
	}
}
