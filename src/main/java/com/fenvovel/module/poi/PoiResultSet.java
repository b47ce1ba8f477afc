/*
 * Holds one POI search: the query parameters set by reset or resetWithMax and read back by
 * PoiSearchController.search, plus the lists the answers fill. Server results go into resultItems
 * through addResultItem and sponsored entries into sponsoredItems. rebuildVisible merges both into
 * items, which getItem, getCount, indexOf and getSelectedItem read. While reversed is set, those
 * readers use visibleItems instead, a copy of items taken by refreshVisible, so they keep the
 * earlier rows while a response refills items. The controller calls refreshVisible and then
 * setReversed(true) before a request, and setReversed(false) when a response or error arrives.
 */
package com.fenvovel.module.poi;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiDetail;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.log.mis.helper.PoiLogHelper;

import java.util.Vector;

public final class PoiResultSet {
	/**
	 * Merged display list rebuilt by rebuildVisible; addItem also appends address-only entries
	 * here directly, without touching resultItems.
	 */
	private Vector items = new Vector();
	private String name;
	/**
	 * When true, every read through activeList goes to visibleItems instead of items.
	 */
	private boolean reversed;
	private String label;
	private Address startAddress;
	private Address endAddress;
	private RouteCursor navRoute;
	private int selectedIndex;
	private int type;
	private int startIndex;
	/**
	 * Filled from the radius argument of reset; isSortedByDistance tests it for 0, and search
	 * passes it on to the proxies.
	 */
	private int distance;
	private int level;
	private int pageStart;
	private int pageNumber;
	private boolean loading;
	/**
	 * Page length used by getDisplayCount and wrapIndex; setPageIndex uses a fixed ten per page
	 * instead.
	 */
	private int pageSize;
	private int searchRadius;
	private int maxResults;
	/**
	 * Copy of items made by refreshVisible; it changes only on the next refreshVisible call.
	 */
	private Vector visibleItems = new Vector();
	/**
	 * Sponsored entries. Slot k is the candidate shown before result 10*k when rebuildVisible
	 * runs.
	 */
	private Vector sponsoredItems = new Vector();
	/**
	 * Ranked results in arrival order across pages; a PoiResultItem's position is its index in
	 * this list.
	 */
	private Vector resultItems = new Vector();
	/**
	 * County entries appended by the controller for address responses with code 1.
	 */
	private Vector extraItems = new Vector();
	/**
	 * Total reported by the server, written directly by the controller.
	 */
	public int totalCount;
	/**
	 * Written directly by the controller (batch size or capped total) and raised by
	 * convertSponsoredItems.
	 */
	public int resultCount;
	private boolean pinned;
	private String searchText = "";
	private String searchCategory = "";
	private boolean autoLoad = false;

	public PoiResultSet(String label) {
		name = label;
	}

	// while a search runs, the snapshot taken at its start is used
	private Vector activeList() {
		return ((!reversed) ? items : visibleItems);
	}

	/**
	 * Copies item by item so the copy stays unchanged when rebuildVisible clears items; the
	 * controller calls this just before setReversed(true).
	 */
	public final void refreshVisible() {
		visibleItems.removeAllElements();
		for (int i = 0, n = items.size(); i < n; i++) {
			visibleItems.addElement(items.elementAt(i));
		}
	}

	public final int getDisplayCount() {
		// Any sponsored entry adds a slot, including the type -100 placeholder the controller
		// adds, so after any search response this is pageSize + 1, e.g. 10 becomes 11.
		return ((sponsoredItems.size() > 0) ?	(pageSize + 1) : pageSize);
	}

	public final int getMaxResults() {
		return maxResults;
	}

	/**
	 * Walks the active list and moves each quality-3 item, which holds only a bare ParsedAddress,
	 * into resultItems. Its components are wrapped in a PoiDetail with empty text fields inside a
	 * new PoiRecord, quality becomes 2 and components are cleared, so getPosition and getResult
	 * then treat it like a server result. Items are appended, not moved: they also stay in the
	 * active list.
	 */
	public final void convertSponsoredItems() {
		Vector list = activeList();
		if (list == null) return;
		for (int i = 0; i < list.size(); i++) {
			Object obj = list.get(i);
			if (obj instanceof PoiResultItem) {
				PoiResultItem item = (PoiResultItem) obj;
				if (item.getQuality() == 3) {
					if (item != null) {
						if (item.getQuality() == 3) {
							ParsedAddress comps = item.getComponents();
							PoiDetail detail = new PoiDetail();
							detail.setAddress(comps);
							detail.setDistrict("");
							detail.setPostcode("");
							detail.setTelephone("");
							detail.setAlias("");
							detail.setName("");
							detail.setCategory("");
							detail.setStreet("");
							detail.setCity("");
							PoiRecord poi = new PoiRecord();
							poi.setDetail(detail);
							item.setPoi(poi);
							item.setQuality(2);
							// With components null, readers that prefer components, such as
							// getStartPoint, fall back to poi.getDetail().getAddress(), which now
							// holds the same data.
							item.setComponents(null);
						}
						// Position is the size before appending, so it equals the item's index in
						// resultItems.
						item.setPosition(resultItems.size());
						resultItems.add(item);
						resultCount++;
					}
				}
			}
		}
		// Logs only on the first page and only when resultItems is non-empty, whether or not this
		// call added to it.
		if ((resultItems.size() != 0) && (pageNumber == 0)) {
			PoiLogHelper.create(this);
		}
	}

	public final int indexOf(Address item) {
		return activeList().indexOf(item);
	}

	/**
	 * Returns null for a negative or too-large position instead of throwing.
	 */
	public final Address getItem(int position) {
		Address ret = null;
		Vector list = activeList();
		if ((position >= 0) && (list != null) && (position < list.size())) {
			ret = (Address) list.elementAt(position);
		}
		return ret;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Stores new query parameters and restarts paging at page 0. The result lists are not cleared.
	 * Here pageSize is always 10 and maxResults always 0, while resetWithMax takes both from its
	 * arguments. The radius argument lands in distance and startOffset in searchRadius; search
	 * reads them back through getDistance and getSearchRadius.
	 */
	public final void reset(int direction, int type, int startIndex, int radius, int level, int startOffset, int pageNumber, int pageSize, String name, String category, Address start, Address end, RouteCursor route) {
		this.pageStart = 0;
		this.type = type;
		this.startIndex = startIndex;
		this.distance = radius;
		this.level = level;
		this.searchRadius = startOffset;
		this.pageNumber = 0;
		this.pageSize = 10;
		this.searchText = name;
		this.searchCategory = category;
		startAddress = start;
		endAddress = end;
		navRoute = route;
		this.maxResults = 0;
	}

	/**
	 * Same assignments as reset, except pageSize and maxResults come from the caller.
	 */
	public final void resetWithMax(int direction, int type, int startIndex, int radius, int level, int startOffset, int pageNumber, int pageSize, String name, String category, Address start, Address end, RouteCursor route, int maxResults) {
		this.pageStart = 0;
		this.type = type;
		this.startIndex = startIndex;
		this.distance = radius;
		this.level = level;
		this.searchRadius = startOffset;
		this.pageNumber = 0;
		this.pageSize = pageSize;
		this.searchText = name;
		this.searchCategory = category;
		startAddress = start;
		endAddress = end;
		navRoute = route;
		this.maxResults = maxResults;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setLoading(boolean loading) {
		this.loading = loading;
	}

	public final int getCount() {
		int ret = 0;
		Vector list = activeList();
		if (list != null) {
			ret = list.size();
		}
		return ret;
	}

	/**
	 * Returns -1 for null or for an address without a POI. A PoiResultItem reports its stored
	 * position, which stays -1 for sponsored and placeholder entries because the controller never
	 * sets one for them. Any other Address is looked up in resultItems with indexOf.
	 */
	public final int getPosition(Address item) {
		int ret = -1;
		if ((item != null) && (item.getPoi() != null)) {
			if (item instanceof PoiResultItem) {
				ret = ((PoiResultItem) item).getPosition();
			} else if (resultItems != null) {
				ret = resultItems.indexOf(item);
			} else {
				ret = -1;
			}
		}
		return ret;
	}

	/**
	 * Builds a new empty set with the same query parameters under another label. The page restarts
	 * at 0 and no result list is copied.
	 */
	public final PoiResultSet cloneWithLabel(String label) {
		PoiResultSet clone = new PoiResultSet(label);
		clone.resetWithMax(0, type, startIndex, distance, level, searchRadius, 0, pageSize, searchText, searchCategory, startAddress, endAddress, navRoute, maxResults);
		return clone;
	}

	/**
	 * A negative position picks a default: index 1 when the first visible row is a type-127 POI,
	 * which is where rebuildVisible puts a sponsored entry, otherwise 0. A negative position needs
	 * a non-empty active list, since getItem(0) is dereferenced.
	 */
	public final void setSelectedIndex(int position) {
		if (position < 0) {
			Address item = getItem(0);
			if ((item.getPoi() != null) && (item.getPoi().getType() == 127)) {
				selectedIndex = 1;
			} else {
				selectedIndex = 0;
			}
		} else {
			selectedIndex = position;
		}
	}

	public final void setAutoLoad(boolean loaded) {
		autoLoad = loaded;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final Address getResult(int nIndex) {
		Address ret = null;
		if ((nIndex >= 0) && (resultItems != null) && (nIndex < resultItems.size())) {
			ret = (Address) resultItems.elementAt(nIndex);
		}
		return ret;
	}

	public final void setStartAddress(Address start) {
		startAddress = start;
	}

	public final void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public final int getResultCount() {
		int ret = -1;
		if (resultItems == null) {
			ret = -1;
		} else {
			ret = resultItems.size();
		}
		return ret;
	}

	public final Address getSponsoredItem(int nIndex) {
		Address ret = null;
		if ((nIndex >= 0) && (sponsoredItems != null) && (nIndex < sponsoredItems.size())) {
			ret = (Address) sponsoredItems.elementAt(nIndex);
		}
		return ret;
	}

	public final void addItem(Address item) {
		items.addElement(item);
	}

	public final void setPinned(boolean fixed) {
		pinned = fixed;
	}

	/**
	 * selectedIndex indexes the active list, which includes sponsored rows, not resultItems.
	 */
	public final Address getSelectedItem() {
		Address ret = null;
		Vector list = activeList();
		if ((selectedIndex >= 0) && (selectedIndex < list.size())) {
			ret = (Address) list.elementAt(selectedIndex);
		}
		return ret;
	}

	/**
	 * Turns a result offset into a page number at ten per page, whatever pageSize holds, e.g.
	 * offset 25 gives page 2.
	 */
	public final void setPageIndex(int nStart) {
		pageStart = nStart;
		pageNumber = pageStart / 10;
	}

	public final void addResultItem(Address item) {
		resultItems.addElement(item);
	}

	public final Vector getExtras() {
		return extraItems;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void addSponsoredItem(Address item) {
		sponsoredItems.addElement(item);
	}

	public final int getLevel() {
		return level;
	}

	public final void setDistance(int distance) {
		this.distance = distance;
	}

	public final int getSearchRadius() {
		return searchRadius;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getStartIndex() {
		return startIndex;
	}

	/**
	 * Maps an absolute row index to its slot within a page, using the same page length as
	 * getDisplayCount. For example, pageSize 10 with sponsored entries gives 23 % 11 = 1. pageSize
	 * must be non-zero when there are no sponsored entries.
	 */
	public final int wrapIndex(int index) {
		int result;
		if (sponsoredItems.size() > 0) {
			result = index % (pageSize + 1);
		} else {
			result = index % pageSize;
		}
		return result;
	}

	public final int getDistance() {
		return distance;
	}

	/**
	 * The sort type is kept in distance (the controller passes it in the radius slot); sort type
	 * 0 is distance order.
	 */
	public final boolean isSortedByDistance() {
		return distance == 0;
	}

	public final String getSearchText() {
		return searchText;
	}

	public final String getSearchCategory() {
		return searchCategory;
	}

	public final Address getStartAddress() {
		return startAddress;
	}

	/**
	 * Prefers the start address's own components and falls back to the address in its POI detail;
	 * returns null when neither exists.
	 */
	public final ParsedAddress getStartPoint() {
		ParsedAddress ret = null;
		if (startAddress != null) {
			ret = startAddress.getComponents();
			if ((ret == null) && (startAddress.getPoi() != null)) {
				PoiDetail detail = startAddress.getPoi().getDetail();
				if (detail != null) {
					ret = detail.getAddress();
				}
			}
		}
		return ret;
	}

	/**
	 * Same lookup as getStartPoint, applied to endAddress.
	 */
	public final ParsedAddress getEndPoint() {
		ParsedAddress ret = null;
		if (endAddress != null) {
			ret = endAddress.getComponents();
			if ((ret == null) && (endAddress.getPoi() != null)) {
				PoiDetail detail = endAddress.getPoi().getDetail();
				if (detail != null) {
					ret = detail.getAddress();
				}
			}
		}
		return ret;
	}

	public final RouteCursor getNavRoute() {
		return this.navRoute;
	}

	public final boolean isLoading() {
		return loading;
	}

	public final int getType() {
		return type;
	}

	public final int getPageNumber() {
		return pageNumber;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final boolean isAutoLoad() {
		return autoLoad;
	}

	public final String getLabel() {
		return label;
	}

	// one sponsored entry is placed before every ten results
	public final void rebuildVisible() {
		// Clearing items also drops any address-only entries added through addItem.
		items.removeAllElements();
		for (int i = 0, n = resultItems.size(); i < n; i++) {
			if (i % 10 == 0) {
				// Only a type-127 sponsored entry is inserted, so the type -100 placeholder never
				// appears. For example, 25 results with two type-127 entries give 27 rows, with
				// sponsored rows at 0 and 11.
				if ((i / 10 >= 0) && (i / 10 < sponsoredItems.size()) && (((Address) sponsoredItems.elementAt(i / 10)).getPoi().getType() == 127)) {
					items.addElement(sponsoredItems.elementAt(i / 10));
				}
			}
			items.addElement(resultItems.elementAt(i));
		}
	}

	public final boolean hasSponsored() {
		return ((sponsoredItems != null) && (sponsoredItems.size() > 0));
	}

	public final boolean isReversed() {
		return reversed;
	}

	public final boolean isPinned() {
		return pinned;
	}
}
