/*
 * Runs POI searches for a PoiResultSet and fills the set from the answer. search reads the set's
 * query parameters, snapshots its rows, sets reversed, then sends either a local query node or one
 * of two server proxies chosen by searchRadius. Answers arrive through onResponse or
 * transactionFinished. Both wrap POI records in PoiResultItems, add them to the set, rebuild its
 * merged rows, clear reversed and report a status and result type to the listener. Failures clear
 * reversed and report status 2. The controller holds one set and one listener at a time, and each
 * search replaces them.
 */
package com.fenvovel.module.poi;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.localproxy.LocalProxyFactory;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.impl.txnode.OneBoxQuery;
import com.fenvovel.data.localproxy.impl.txnode.PoiSearchQuery;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchProxy;
import com.fenvovel.data.serverproxy.impl.ServerAddressResponse;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.ServerSearchResponse;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.log.mis.log.ResultCodeLog;
import com.fenvovel.log.mis.log.TimingStatsLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.location.LocationService;

import java.util.Vector;

public final class PoiSearchController implements ServerCallback, ProxyListener {
	/**
	 * Latest search-proxy request; a new search cancels the pending one before replacing it.
	 */
	private ServerSearchResponse primaryRequest = null;
	/**
	 * Latest address-proxy request, handled the same way.
	 */
	private ServerAddressResponse secondaryRequest = null;
	private PoiSearchListener listener = null;
	private PoiResultSet resultSet = null;
	/**
	 * Set by cancel and never cleared, so after one cancel no later response or failure reaches
	 * any listener.
	 */
	private boolean cancelled = false;
	/**
	 * 0 when a response produced items, 1 when it produced none, 2 on a failure; passed as the
	 * listener's first argument.
	 */
	private int status;

	/**
	 * Only the two server requests are cancelled here; the result set may still be filled by
	 * answers that arrive later.
	 */
	public final void cancel() {
		cancelled = true;
		if (primaryRequest != null) {
			((ProxyRequest) primaryRequest).cancelPending();
		}
		if (secondaryRequest != null) {
			((ProxyRequest) secondaryRequest).cancelPending();
		}
	}

	@Override
	public final void onResponse(AbstractDataTask response, int code) {
		int itemCount;
		if (response instanceof ServerSearchResponse) {
			ServerSearchResponse primaryResponse = (ServerSearchResponse) response;
			Vector vector = primaryResponse.getResults();
			itemCount = vector.size();
			resultSet.totalCount = primaryResponse.getResultCount();
			for (int i = 0; i < itemCount; i++) {
				PoiResultItem item = new PoiResultItem((byte) 5);
				// Position is the count before appending, so it equals the item's index in
				// resultItems.
				item.setPosition(resultSet.getResultCount());
				item.setPoi((PoiRecord) vector.elementAt(i));
				item.setQuality(2);
				resultSet.addResultItem(item);
				// The cap counts every result the set holds across pages, so with 95 already held,
				// a 10-item batch adds only 4.
				if (resultSet.getResultCount() >= 99) break;
			}
			Vector sponsoredResults = primaryResponse.getCandidates();
			int sponsoredCount;
			if (sponsoredResults != null) {
				sponsoredCount = sponsoredResults.size();
			} else {
				sponsoredCount = 0;
			}
			if (sponsoredCount > 0) {
				for (int i = 0; i < sponsoredCount; i++) {
					PoiResultItem item = new PoiResultItem((byte) 5);
					item.setPoi((PoiRecord) sponsoredResults.elementAt(i));
					item.setQuality(2);
					resultSet.addSponsoredItem(item);
				}
			} else {
				// placeholder entry when the server sent no sponsored results
				PoiResultItem item = new PoiResultItem((byte) 0);
				PoiRecord poi = new PoiRecord();
				// Type -100 is not 127, so rebuildVisible never shows it, but it makes
				// hasSponsored true and getDisplayCount return pageSize + 1.
				poi.setType(-100);
				item.setPoi(poi);
				resultSet.addSponsoredItem(item);
			}
			resultSet.rebuildVisible();
			if ((itemCount != 0) && (resultSet.getPageNumber() == 0)) {
				PoiLogHelper.create(resultSet);
			}
		} else if (response instanceof ServerAddressResponse) {
			ServerAddressResponse secondaryResponse = (ServerAddressResponse) response;
			Vector streetList = secondaryResponse.getStreetList();
			if (streetList == null) {
				itemCount = 0;
			} else {
				itemCount = streetList.size();
			}
			// For address responses the total is just this batch's street count, not a server
			// total.
			resultSet.totalCount = itemCount;
			resultSet.setLabel(secondaryResponse.getMessage2());
			if (itemCount > 0) {
				for (int i = 0; i < itemCount; i++) {
					PoiRecord poi = (PoiRecord) streetList.elementAt(i);
					PoiResultItem item = new PoiResultItem((byte) 5);
					item.setPosition(resultSet.getResultCount());
					item.setPoi(poi);
					item.setQuality(2);
					// Each street record needs a detail with an address here, because its label is
					// read through that chain.
					item.setLabel(poi.getDetail().getAddress().getLabel());
					resultSet.addResultItem(item);
					if (resultSet.getResultCount() >= 99) break;
				}
				Vector sponsoredResults = secondaryResponse.getCityList();
				int sponsoredCount = sponsoredResults != null ? sponsoredResults.size() : 0;
				for (int i = 0; i < sponsoredCount; i++) {
					PoiResultItem item = new PoiResultItem((byte) 5);
					item.setPoi((PoiRecord) sponsoredResults.elementAt(i));
					item.setQuality(2);
					resultSet.addSponsoredItem(item);
				}
				resultSet.rebuildVisible();
				if ((itemCount != 0) && (resultSet.getPageNumber() == 0)) {
					PoiLogHelper.create(resultSet);
				}
			}
		} else {
			itemCount = 0;
		}
		// Cleared before the status check, so readers switch back to items even when nothing was
		// found.
		resultSet.setReversed(false);
		if (itemCount == 0) {
			status = 1;
		} else {
			// itemCount is the raw batch size, which may exceed the number actually added after
			// the 99 cap.
			resultSet.resultCount = itemCount;
			resultSet.setLoading(false);
			status = 0;
		}
		// The set is already filled and reversed cleared before this check; cancel only suppresses
		// the notification.
		if (cancelled) return;
		if (listener != null) {
			listener.onSearchResult(status, 1, "", resultSet);
		}
	}

	/**
	 * Starts a query for set and makes it, with pickupModule, the current target; a null argument
	 * returns without doing anything. pinned is set to the opposite of preferLocal. All query
	 * parameters are read from the set before the snapshot is taken.
	 */
	public final void search(PoiResultSet set, PoiSearchListener pickupModule, boolean preferLocal) {
		if ((set == null) || (pickupModule == null)) return;
		set.setPinned(!preferLocal);
		GpsLocation[] locations = new GpsLocation[3];
		int locationCount;
		for (int i = 0; i < locations.length; i++) {
			locations[i] = new GpsLocation("");
		}
		// The returned count goes to both server proxies along with the three slots.
		locationCount = LocationService.getInstance().getLocations(locations, 3, 3);
		ParsedAddress startPoint = set.getStartPoint();
		int searchRadius = set.getSearchRadius();
		int level = set.getLevel();
		int distance = set.getDistance();
		int searchType = set.getType();
		int startIndex = set.getStartIndex();
		int pageNumber = set.getPageNumber();
		int pageSize = set.getPageSize();
		String searchText = set.getSearchText();
		String name = set.getName();
		ParsedAddress endPoint = set.getEndPoint();
		RouteCursor navRoute = set.getNavRoute();
		int maxResults = set.getMaxResults();
		resultSet = set;
		listener = pickupModule;
		// Snapshot first, then switch: readers see the old rows until a response or failure calls
		// setReversed(false).
		resultSet.refreshVisible();
		resultSet.setReversed(true);
		// First page only: bumps a counter on the last log of id 400, records a log of id 751 when
		// that id is enabled, and clears the cached views.
		if (pageNumber == 0) {
			MisLogManager manager = MisLogManager.getInstance();
			final TimingStatsLog log = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
			log.radiusMeters++;
			if (manager.getFilter().isEnabled(751)) {
				ResultCodeLog codeLog = (ResultCodeLog) manager.getHelpers().createLogById(751);
				codeLog.timestamp = System.currentTimeMillis();
				if (searchType == 7) {
					codeLog.setErrorText("3");
					codeLog.setMessage("8");
				} else if (startPoint != null) {
					codeLog.setMessage(String.valueOf(startPoint.getSourceType()));
				}
				Log2.logWithArgs(0, this.getClass().getName(), "process_mis_log", new Object[] { codeLog });
			}
			ViewCache.getInstance().clearViews();
		}
		// Route choice: preferLocal sends a local node, a one-box query for type 3 and a keyword
		// query otherwise. A searchRadius of 0, or any negative value except -1, goes to the
		// address proxy. Positive values and -1 go to the search proxy.
		if (preferLocal) {
			if (searchType == 3) {
				OneBoxQuery node = (OneBoxQuery) LocalProxyFactory.createTxNodeWithHandler(this);
				node.searchKey = searchText;
				node.addr = startPoint;
				node.dispatchGroup(0, node, false);
			} else {
				int[] categories;
				// A positive searchRadius is sent as the single category id; zero or negative
				// sends an empty category list.
				if (searchRadius > 0) {
					categories = new int[] { searchRadius };
				} else {
					categories = new int[] {};
				}
				PoiSearchQuery node = (PoiSearchQuery) LocalProxyFactory.createTxNodeWithHandlerOnly(this);
				node.keyword = searchText;
				node.categoryIds = categories;
				node.radius = 7230;
				node.location = startPoint;
				// The local keyword query always starts at index 0 with a limit of 100, whatever
				// page the set is on.
				node.startIndex = 0;
				node.resultLimit = 100;
				node.sortOrder = 0;
				node.dispatchGroup(0, node, false);
			}
		} else if ((searchRadius != -1) && (searchRadius <= 0)) {
			if (secondaryRequest != null) {
				((ProxyRequest) secondaryRequest).cancelPending();
			}
			secondaryRequest = ServerProxyFactory.createRouteStatusProxy(null, AppContext.getInstance().getConfig(), this);
			// A start point with a non-empty first line overrides the type with 5, so a type-7
			// search with such a start point takes the second branch below.
			if ((startPoint != null) && (startPoint.getFirstLine().length() > 0)) {
				searchType = 5;
			}
			// Type 7 passes distance in the slot where other types repeat searchType.
			if (searchType == 7) {
				secondaryRequest.setAddressData(name, searchText, pageNumber, pageSize, 7230, searchType, distance, startPoint, locations, locationCount, endPoint, navRoute, maxResults);
			} else {
				secondaryRequest.setAddressData(name, searchText, pageNumber, pageSize, 7230, searchType, searchType, startPoint, locations, locationCount, endPoint, navRoute, maxResults);
			}
		} else {
			if (primaryRequest != null) {
				((ProxyRequest) primaryRequest).cancelPending();
			}
			primaryRequest = ServerProxyFactory.createUserProxy(null, AppContext.getInstance().getConfig(), this);
			// Set when level is 2 or when the set is in auto-load mode.
			boolean allOnebox = (level == 2 || set.isAutoLoad());
			primaryRequest.setSearchParams(name, searchRadius, searchType, startIndex, level, pageNumber, pageSize, allOnebox, 7230, distance, searchText, startPoint, locations, locationCount, endPoint, navRoute);
		}
	}

	@Override
	public final void onError(AbstractDataTask response, int code) {
		resultSet.setReversed(false);
		if (!(response instanceof AddressSearchProxy)) {
			status = 2;
			if (cancelled) return;
			if (listener != null) {
				listener.onSearchResult(status, 3, null, resultSet);
			}
		}
	}

	@Override
	public void updateTransactionStatus(ProxyRequest request, byte status) {}

	/**
	 * Every request is permitted.
	 */
	@Override
	public final boolean isAllowNetworkRequest(ProxyRequest request) {
		return true;
	}

	@Override
	public final void networkError(ProxyRequest request, byte errorCode) {
		resultSet.setReversed(false);
		if (!(request instanceof AddressSearchProxy)) {
			status = 2;
			if (cancelled) return;
			if (listener != null) {
				listener.onSearchResult(status, 3, null, null);
			}
		}
	}

	@Override
	public final void transactionError(ProxyRequest request) {
		resultSet.setReversed(false);
		if (!(request instanceof AddressSearchProxy)) {
			status = 2;
			if (cancelled) return;
			if (listener != null) {
				listener.onSearchResult(status, 3, null, null);
			}
		}
	}

	@Override
	public final void transactionFinished(ProxyRequest request, String resultCode) {
		int totalResults;
		boolean dispatched;
		int itemCount;
		int resultType;
		if (request instanceof ServerSearchResponse) {
			ServerSearchResponse primaryResponse = (ServerSearchResponse) request;
			Vector vector = primaryResponse.getResults();
			itemCount = vector.size();
			resultSet.totalCount = primaryResponse.getResultCount();
			// The server total is capped at 99 to match the cap in the fill loops, e.g. a total of
			// 250 gives 99.
			if (99 < primaryResponse.getResultCount()) {
				totalResults = 99;
			} else {
				totalResults = primaryResponse.getResultCount();
			}
			for (int i = 0; i < itemCount; i++) {
				PoiResultItem item = new PoiResultItem((byte) 5);
				item.setPosition(resultSet.getResultCount());
				item.setPoi((PoiRecord) vector.elementAt(i));
				item.setQuality(2);
				resultSet.addResultItem(item);
				if (resultSet.getResultCount() >= 99) break;
			}
			Vector sponsoredResults = primaryResponse.getCandidates();
			int sponsoredCount;
			if (sponsoredResults != null) {
				sponsoredCount = sponsoredResults.size();
			} else {
				sponsoredCount = 0;
			}
			if (sponsoredCount > 0) {
				for (int i = 0; i < sponsoredCount; i++) {
					PoiResultItem item = new PoiResultItem((byte) 5);
					item.setPoi((PoiRecord) sponsoredResults.elementAt(i));
					item.setQuality(2);
					resultSet.addSponsoredItem(item);
				}
			} else {
				// placeholder entry when the server sent no sponsored results
				PoiResultItem item = new PoiResultItem((byte) 0);
				PoiRecord poi = new PoiRecord();
				poi.setType(-100);
				item.setPoi(poi);
				resultSet.addSponsoredItem(item);
			}
			resultSet.rebuildVisible();
			if ((itemCount != 0) && (resultSet.getPageNumber() == 0)) {
				PoiLogHelper.create(resultSet);
			}
			dispatched = true;
			resultType = 1;
		} else if (request instanceof ServerAddressResponse) {
			ServerAddressResponse secondaryResponse = (ServerAddressResponse) request;
			// This code selects which list of the response is read below.
			int panelId = secondaryResponse.getCode();
			resultSet.totalCount = secondaryResponse.getStatus3();
			resultSet.setLabel(secondaryResponse.getMessage2());
			if (99 < secondaryResponse.getStatus3()) {
				totalResults = 99;
			} else {
				totalResults = secondaryResponse.getStatus3();
			}
			switch (panelId) {
				case 0: {
					Vector streetList = secondaryResponse.getStreetList();
					if (streetList != null) {
						itemCount = streetList.size();
						for (int i = 0; i < itemCount; i++) {
							PoiResultItem item = new PoiResultItem((byte) 5);
							item.setPosition(resultSet.getResultCount());
							item.setPoi((PoiRecord) streetList.elementAt(i));
							item.setQuality(2);
							resultSet.addResultItem(item);
							if (resultSet.getResultCount() >= 99) break;
						}
						Vector sponsoredResults = secondaryResponse.getCityList();
						int sponsoredCount;
						if (sponsoredResults != null) {
							sponsoredCount = sponsoredResults.size();
						} else {
							sponsoredCount = 0;
						}
						for (int i = 0; i < sponsoredCount; i++) {
							PoiResultItem item = new PoiResultItem((byte) 5);
							item.setPoi((PoiRecord) sponsoredResults.elementAt(i));
							item.setQuality(2);
							resultSet.addSponsoredItem(item);
						}
						resultSet.rebuildVisible();
						if ((itemCount != 0) && (resultSet.getPageNumber() == 0)) {
							PoiLogHelper.create(resultSet);
						}
						dispatched = true;
						resultType = 1;
					} else {
						// Null streets still report dispatched, but itemCount 0 yields status 1,
						// so loading is not touched.
						dispatched = true;
						itemCount = 0;
						resultType = 3;
					}
					break;
				}
				case 1: {
					Vector countyList = secondaryResponse.getCountyList();
					if (countyList != null) {
						itemCount = countyList.size();
						for (int i = 0; i < itemCount; i++) {
							resultSet.getExtras().addElement(countyList.elementAt(i));
						}
						dispatched = false;
						resultType = 2;
					} else {
						dispatched = false;
						itemCount = 0;
						resultType = 3;
					}
					break;
				}
				case 2: {
					Vector poiList = secondaryResponse.getPoiList();
					if (poiList != null) {
						itemCount = poiList.size();
						for (int i = 0; i < itemCount; i++) {
							// These rows go only into items and never enter resultItems. The next
							// rebuildVisible clears them, and convertSponsoredItems is what moves
							// quality-3 items into resultItems.
							PoiResultItem item = new PoiResultItem((byte) 14);
							item.setComponents((ParsedAddress) poiList.elementAt(i));
							item.setQuality(3);
							resultSet.addItem(item);
						}
						dispatched = false;
						resultType = 1;
					} else {
						dispatched = false;
						itemCount = 0;
						resultType = 3;
					}
					break;
				}
				default:
					dispatched = false;
					itemCount = 0;
					resultType = 3;
					break;
			}
		} else {
			dispatched = false;
			resultType = 3;
			itemCount = 0;
			totalResults = 0;
		}
		// Cleared on every path before notifying, matching onResponse.
		resultSet.setReversed(false);
		if (itemCount == 0) {
			status = 1;
		} else {
			// Code-2 rows have type 1 but dispatched false, so they set resultCount and always
			// clear loading; extras of type 2 leave both unchanged.
			if (resultType == 1) {
				// Loading stays on while the capped total exceeds what the set holds. For example,
				// a total of 45 with 20 held leaves 25 remaining, so loading is true. resultCount
				// becomes the capped total, not the batch size.
				int remaining = totalResults - resultSet.getResultCount();
				resultSet.resultCount = totalResults;
				if ((remaining > 0) && dispatched) {
					resultSet.setLoading(true);
				} else {
					resultSet.setLoading(false);
				}
			}
			status = 0;
		}
		// As in onResponse, cancel suppresses only the notification, not the filling of the set.
		if (cancelled) return;
		if (listener != null) {
			listener.onSearchResult(status, resultType, "", resultSet);
		}
	}
}
