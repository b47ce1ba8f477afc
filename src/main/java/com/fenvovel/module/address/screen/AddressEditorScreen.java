/*
 * Runs the address editor screen's commands and takes in the address search results. Typed or
 * picked text is stored in the inherited key/value store. Typed text is also added to the saved
 * address book. The text is then sent for a search, either as a line-and-state query through a
 * local proxy task or as an address query through a synchronous server proxy, with this object as
 * the callback. Results arrive in onResponse, onTransactionResult or onError, which fill the store
 * and post model events. Most of them hand the update to the UI thread through small Runnable
 * tasks. The current address in the shared settings is the base every search is made against.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.localproxy.LocalProxyFactory;
import com.fenvovel.data.localproxy.LocalProxyTaskFactory;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.protobuf.AddressValidationRequest;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.DescribedMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.oneboxsearch.DefaultCityListener;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import java.util.Vector;

public final class AddressEditorScreen extends TransactionHandler implements ServerCallback,
		AddressConstants {

	/**
	 * Each case reads its inputs from the store, writes its outputs back and may post one model
	 * event; an id with no case does nothing.
	 */
	@Override
	protected final void handleCommand(int commandId) {
		switch (commandId) {
		// The default city is offered only when it has both city and province, a current address
		// exists, and the city or the province differs ignoring case. Example: default
		// "Shanghai"/"Shanghai" against current "shanghai"/"SHANGHAI" counts as equal, so the
		// current city is published instead. A current address whose city is null makes
		// equalsIgnoreCase return false, so the default is offered.
		case 4047001: {
			ParsedAddress parsedAddress = MiscDao
					.getInstance().getSettings().getCurrentAddress();
			ParsedAddress defaultAddress = DefaultCityListener.getInstance()
					.takeDefaultCity();
			if (defaultAddress != null
					&& defaultAddress.getCity() != null
					&& defaultAddress.getProvince() != null
					&& parsedAddress != null
					&& (!defaultAddress.getCity().equalsIgnoreCase(
							parsedAddress.getCity()) || !defaultAddress
							.getProvince().equalsIgnoreCase(
									parsedAddress.getProvince()))) {
				putValue(KEY_DEFAULT_CITY, defaultAddress);
				postModelEvent(2047007);
			} else {
				// With no current address the published current city is the empty string, not
				// null.
				String currCity = "";
				if (parsedAddress != null) {
					currCity = parsedAddress.getCity();
				}
				putValue(KEY_CURRENT_CITY, currCity);
			}
			break;
		}
		// The text is recorded in the address book and saved before any upsell check, so it is
		// kept even when no search is sent.
		case 4047002: {
			String addr = getString(KEY_INPUT_TEXT);
			putValue(KEY_SEARCH_TEXT, addr);
			putValue(KEY_ADDRESS_LINE, addr);
			putValue(KEY_STATE, "");
			// Search type 2 marks the name as a calendar entry in the address book.
			boolean forCalendar = getInt(KEY_SEARCH_TYPE) == 2;
			MiscDao.getInstance().getAddressBook().addName(addr, forCalendar);
			MiscDao.getInstance().getAddressBook().save();
			if (getBooleanValue(KEY_INTERSECTION_MODE)) {
				int status = UpsellStatus
						.parseStatus("FE_GET_INTERSECTIONS");
				// A status of 1 diverts to the upsell event for that feature and sends no search.
				if (1 == status) {
					putValue(KEY_UPSELL_FEATURE, "FE_GET_INTERSECTIONS");
					postModelEvent(2001009);
					break;
				}
				// In intersection mode the text goes out as a line-and-state query with an empty
				// state, through the local proxy.
				searchAddress(addr, "", true);
				break;
			}
			int status = UpsellStatus
					.parseStatus("FE_VALIDATE_ADDRESS");
			if (1 == status) {
				putValue(KEY_UPSELL_FEATURE, "FE_VALIDATE_ADDRESS");
				postModelEvent(2001009);
				break;
			}
			// A full validation goes to the server proxy with this screen as callback; the text is
			// sent as line one, and the current address, formatted, as line two.
			AddressListener addressListener = ServerProxyFactory
					.createSyncProxy(null,
							AppContext.getInstance().getConfig(), this);

			String addressLine1 = getString(KEY_INPUT_TEXT);
			ParsedAddress currAddress = MiscDao
					.getInstance().getSettings().getCurrentAddress();
			// Without a current address nothing is sent and no event is posted.
			if (currAddress != null) {
				if (ModuleConfig.isChinaRegion()) {
					// The country is set to CN before formatting, so line two is formatted with
					// it.
					currAddress.setCountry("CN");
				}
				String addressLine2 = ResourceManager.getInstance()
						.getConverter().formatAddress(currAddress, false);
				// The request id is the current time in milliseconds as a decimal string;
				// onTransactionResult later reads it back for the multi-match log.
				String requestId = ((System.currentTimeMillis()) + "");
				putValue(KEY_REQUEST_ID, requestId);
				addressListener.onAddressFull(addressLine1, addressLine2,
						requestId, currAddress, getInt(KEY_SEARCH_TYPE));
			}
			break;
		}
		// List entries may be Strings, which are used as the line with an empty state, or
		// ParsedAddress objects, which give their first line and their county as state. Any other
		// type leaves both empty. The selected index must lie inside the list, since
		// Vector.elementAt throws otherwise.
		case 4047003: {
			Object addressSuggestion = getVector(KEY_ADDRESS_LIST).elementAt(
					getInt(KEY_SELECTED_INDEX));
			String addressLine1Lookup = "";
			String state1 = "";
			if (addressSuggestion instanceof String) {
				addressLine1Lookup = (String) addressSuggestion;
			} else if (addressSuggestion instanceof ParsedAddress) {
				ParsedAddress address = (ParsedAddress) addressSuggestion;
				addressLine1Lookup = address.getFirstLine();
				state1 = address.getCounty();
			}
			putValue(KEY_ADDRESS_LINE, addressLine1Lookup);
			putValue(KEY_STATE, state1);
			putValue(KEY_SEARCH_TEXT, addressLine1Lookup);
			searchAddress(addressLine1Lookup, state1, true);
			break;
		}
		case 4047004: {
			// The city list must hold Strings here; any other element makes the cast throw.
			String newCity = (String) getVector(KEY_CITY_LIST)
					.elementAt(getInt(KEY_SELECTED_INDEX));
			putValue(KEY_CITY, newCity);
			putValue(KEY_SEARCH_TEXT, newCity);
			break;
		}
		case 4047005: {
			String addressKey = getString(KEY_INPUT_TEXT);
			// Null and empty input are treated alike: both show the localized empty-input alert
			// instead of posting the next event.
			if (addressKey != null && addressKey.length() > 0) {
				postModelEvent(2047005);
			} else {
				String emptyMsg = ResourceManager.getInstance().getStringSource()
						.getString(46016, "address");
				putValue(MvcConstants.KEY_ALERT_MESSAGE, emptyMsg);
				postModelEvent(2001001);
			}
			break;
		}
		// Relies on KEY_DEFAULT_CITY having been stored by command 4047001 and not yet removed by
		// 4047007.
		case 4047006: {
			// the default city was accepted: make it the current one
			ParsedAddress defaultAddress = (ParsedAddress) getValue(KEY_DEFAULT_CITY);
			String province = defaultAddress.getProvince();
			String city = defaultAddress.getCity();
			MiscDao.getInstance().getSettings().setCurrentCity(
					province, city);
			putValue(KEY_CURRENT_CITY, city);
			break;
		}
		case 4047007: {
			// The offered default city is dropped and the current city is published again, as on
			// activation.
			remove(KEY_DEFAULT_CITY);
			ParsedAddress parsedAddress = MiscDao
					.getInstance().getSettings().getCurrentAddress();
			String currCity = "";
			if (parsedAddress != null) {
				currCity = parsedAddress.getCity();
			}
			putValue(KEY_CURRENT_CITY, currCity);
			break;
		}
		// Reads the selection the same way as 4047003 but sends a full server address query
		// instead of a line-and-state one.
		case 4047008: {
			Object addressSuggestion1 = getVector(KEY_ADDRESS_LIST).elementAt(
					getInt(KEY_SELECTED_INDEX));
			String addressLine1Lookup1 = "";
			String state2 = "";
			if (addressSuggestion1 instanceof String) {
				addressLine1Lookup1 = (String) addressSuggestion1;
			} else if (addressSuggestion1 instanceof ParsedAddress) {
				ParsedAddress address = (ParsedAddress) addressSuggestion1;
				addressLine1Lookup1 = address.getFirstLine();
				state2 = address.getCounty();
			}
			putValue(KEY_ADDRESS_LINE, addressLine1Lookup1);
			putValue(KEY_STATE, state2);
			putValue(KEY_SEARCH_TEXT, addressLine1Lookup1);

			searchAddress(addressLine1Lookup1, state2, false);

			break;
		}
		case 4047009:

			putValue(KEY_PRIMARY_TEXT, "");
			putValue(KEY_SECONDARY_TEXT, "");

			break;

		case 4047010:
			// When the previous state matches this value, the line and state already in the store
			// are searched again and the retry flag is set. Otherwise the typed text is recorded
			// as in 4047002. Either way a full server query follows.
			if (previousState == -2147437640) {
				putBoolean(KEY_RETRY_SEARCH, true);
			} else {
				String addr = getString(KEY_INPUT_TEXT);
				putValue(KEY_SEARCH_TEXT, addr);
				putValue(KEY_ADDRESS_LINE, addr);
				putValue(KEY_STATE, "");
				boolean forCalendar = getInt(KEY_SEARCH_TYPE) == 2;
				MiscDao.getInstance().getAddressBook().addName(addr, forCalendar);
				MiscDao.getInstance().getAddressBook().save();
			}
			searchAddress(getString(KEY_ADDRESS_LINE), getString(KEY_STATE), false);
			break;
		case 4047011: {
			ParsedAddress parsedAddress2 = MiscDao
					.getInstance().getSettings().getCurrentAddress();
			// With a current address the test is whether its coordinates fall in a region. Without
			// one, the test is whether any usable region exists at all.
			boolean inRegion = parsedAddress2 != null ? RegionDataManager
					.getInstance().isLatLonInRegion(
							parsedAddress2.getLatitude(),
							parsedAddress2.getLongitude())
					: RegionDataManager.getInstance().hasUsableRegions();
			if (inRegion) {
				postModelEvent(2047009);
				break;
			}
			postModelEvent(2047010);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Nothing happens when there is no current address. In the line-and-state query the state is
	 * passed on. The server address query leaves the state out and sends the search type instead.
	 */
	private void searchAddress(String sugAddressLine, String state, boolean cityStateOnly) {
		int type = getInt(KEY_SEARCH_TYPE);
		MiscSettings model = MiscDao.getInstance().getSettings();
		ParsedAddress address = model.getCurrentAddress();
		if (address != null) {
			if (cityStateOnly) {
				LocalProxyFactory.createTxNodeWithProvider(
						LocalProxyTaskFactory.getInstance(), this)
						.onAddressWithName(sugAddressLine, state, address);
			} else {
				if (ModuleConfig.isChinaRegion()) {
					address.setCountry("CN");
				}
				AddressListener addressListener = ServerProxyFactory
						.createSyncProxy(null,
								AppContext.getInstance().getConfig(), this);
				addressListener.onAddress(sugAddressLine, address, type);
			}

		}
	}

	/**
	 * Each task below holds the screen and runs on the UI thread, so store writes and model events
	 * from background callbacks happen there. This one only posts the refresh event.
	 */
	final static class RefreshAddressTask implements Runnable {
		private AddressEditorScreen owner;
		RefreshAddressTask(AddressEditorScreen owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			owner.postModelEvent(2047008);
		}
	};

	/**
	 * Only created for a non-empty result list, so get(0) has an element to return.
	 */
	final static class ShowFirstRoadTask implements Runnable {
		private AddressEditorScreen owner;
		private Vector roads;
		ShowFirstRoadTask(AddressEditorScreen owner, Vector roads) {
			this.owner = owner;
			this.roads = roads;
		}

		@Override
		public final void run() {
			Object firstRoad = roads.get(0);
			owner.putValue(MvcConstants.KEY_SELECTED_ADDRESS, firstRoad);
			owner.postModelEvent(2047004);
		}
	};

	/**
	 * Publishes the road list for the user to pick from.
	 */
	final static class ShowRoadsTask implements Runnable {
		private AddressEditorScreen owner;
		private Vector roads;
		ShowRoadsTask(AddressEditorScreen owner, Vector roads) {
			this.owner = owner;
			this.roads = roads;
		}

		@Override
		public final void run() {
			owner.putValue(KEY_ADDRESS_LIST, roads);
			owner.postModelEvent(2047001);
		}
	};

	/**
	 * Publishes the suggestions and posts the same event as ShowSuggestionChoicesTask.
	 */
	final static class ShowSuggestionsTask implements Runnable {
		private AddressEditorScreen owner;
		private Vector suggestions;
		ShowSuggestionsTask(AddressEditorScreen owner, Vector suggestions) {
			this.owner = owner;
			this.suggestions = suggestions;
		}

		@Override
		public final void run() {
			owner.putValue(KEY_SUGGESTIONS, suggestions);
			owner.postModelEvent(2047003);
		}
	};

	/**
	 * Used by onResponse for results that are not road choices.
	 */
	final static class ShowSuggestionChoicesTask implements Runnable {
		private AddressEditorScreen owner;
		private Vector suggestions;
		ShowSuggestionChoicesTask(AddressEditorScreen owner, Vector suggestions) {
			this.owner = owner;
			this.suggestions = suggestions;
		}

		@Override
		public final void run() {
			owner.putValue(KEY_SUGGESTIONS, suggestions);
			owner.postModelEvent(2047003);
		}
	};

	/**
	 * Used by onResponse when the listener's selection is CONFIRM_ONE_ROAD.
	 */
	final static class ShowRoadChoicesTask implements Runnable {
		private AddressEditorScreen owner;
		private Vector roads;
		ShowRoadChoicesTask(AddressEditorScreen owner, Vector roads) {
			this.owner = owner;
			this.roads = roads;
		}

		@Override
		public final void run() {
			owner.putValue(KEY_ADDRESS_LIST, roads);
			owner.postModelEvent(2047001);
		}
	};

	/**
	 * Posts the same event as RefreshAddressTask; used by onError.
	 */
	final static class RefreshViewTask implements Runnable {
		private AddressEditorScreen owner;
		RefreshViewTask(AddressEditorScreen owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			owner.postModelEvent(2047008);
		}
	};

	/**
	 * Refreshes the current city each time the screen becomes active; the detached flag is not
	 * read.
	 */
	@Override
	protected final void onActivate(boolean detached) {
		ParsedAddress parsedAddress = MiscDao
				.getInstance().getSettings().getCurrentAddress();
		String currCity = "";
		if (parsedAddress != null) {
			currCity = parsedAddress.getCity();
		}
		putValue(KEY_CURRENT_CITY, currCity);
	}

	/**
	 * Sources other than AddressListener are ignored.
	 */
	@Override
	public final void onResponse(AbstractDataTask source, int importance) {
		if (source instanceof AddressListener) {
			AddressListener addressListener = (AddressListener) source;
			Vector searchResults = addressListener.getAddresses();
			// An empty result only refreshes, and KEY_FROM_VALIDATION is left unchanged.
			if (searchResults.size() == 0) {
				((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new RefreshAddressTask(this));
			} else {
				if ("CONFIRM_ONE_ROAD".equalsIgnoreCase(addressListener
						.getSelected())) {
					((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ShowRoadChoicesTask(this, searchResults));
				} else {
					((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ShowSuggestionChoicesTask(this, searchResults));
				}
				// This flag is written on the callback thread right after scheduling, not inside
				// the UI task.
				putBoolean(KEY_FROM_VALIDATION, false);
			}

		}
	}


	/**
	 * Handles AddressValidationRequest sources only. A locale of "GetStreets" selects the street
	 * list, and any other locale selects the address list. The street branch updates the store
	 * directly on the calling thread.
	 */
	@Override
	protected final void onTransactionResult(ProxyRequest source, String key) {
		if (source instanceof AddressValidationRequest) {
			AddressValidationRequest addressListener = (AddressValidationRequest) source;
			if ("GetStreets".equals(source.getLocale())) {
				Vector searchResults = addressListener.streets;
				if (searchResults.size() == 0) {
					// An empty result shows the input text followed by a localized message as an
					// alert.
					String tips = getString(KEY_INPUT_TEXT)
							+ " "
							+ ResourceManager.getInstance().getStringSource()
									.getString(10010, "sethome");
					putValue(KEY_ALERT_MESSAGE, tips);
					postModelEvent(2001001);
				} else {
					// process the search results.
					putValue(KEY_ADDRESS_LIST, searchResults);
					postModelEvent(2047001);
				}
			} else {
				// KEY_FROM_VALIDATION is set to true at the end of this branch whether or not
				// results were found; the street branch never sets it.
				Vector searchResults = addressListener.addresses;
				if (searchResults.size() == 0) {
					String tips = getString(KEY_INPUT_TEXT)
							+ " "
							+ ResourceManager.getInstance().getStringSource()
									.getString(10010, "sethome");
					putValue(KEY_ALERT_MESSAGE, tips);
					postModelEvent(2001001);
				} else {
					// process the search results.
					String crossRoad = addressListener.intersectionStreet;
					putValue(KEY_INTERSECTION, crossRoad);
					String details = getString(KEY_REQUEST_ID);
					if (details == null) {
						details = "";
					}
					MisLogManager misProtocol = MisLogManager
							.getInstance();
					// The multi-match log is written only for two or more results while filter 620
					// is enabled; the request id, or "" when none was stored, goes in as its error
					// text.
					if (searchResults.size() > 1
							&& misProtocol.getFilter().isEnabled(620)) {
						// address search with multiple matches.
						DescribedMisLog misLog = misProtocol
								.getHelpers().createLog620();
						misLog.timestamp = System.currentTimeMillis();
						misLog.setMatchCount(searchResults.size());
						misLog.setErrorText(details);
						Log2.logWithArgs(0, getClass().getName(),
								"process_mis_log", new Object[] { misLog });
					}
					// This field holds a match kind. CONFIRM_ONE_ROAD lists the roads,
					// CROSS_ROAD_EXACT_MATCH selects the first result directly, and anything else,
					// null included, shows suggestions.
					String locale = addressListener.intersectionCity;
					if ("CONFIRM_ONE_ROAD".equalsIgnoreCase(locale)) {
						((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ShowRoadsTask(this, searchResults));
					} else if ("CROSS_ROAD_EXACT_MATCH"
							.equalsIgnoreCase(locale)) {
						((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ShowFirstRoadTask(this, searchResults));
					} else {
						((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ShowSuggestionsTask(this, searchResults));
					}
				}
				putBoolean(KEY_FROM_VALIDATION, true);
			}
		}
	}

	/**
	 * Every error, whatever its code, only schedules a refresh; no alert is shown.
	 */
	@Override
	public final void onError(AbstractDataTask source, int code) {
		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new RefreshViewTask(this));
	}


}
