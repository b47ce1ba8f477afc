/*
 * Suggests addresses while the user types: onTitleChanged passes the text to requestFilter,
 * process turns a FilterRequest into a list of SearchItem entries, and publish copies that list
 * into visibleItems. publish then tells the listener and queues a RefreshTask that re-attaches
 * this object as the owner list's adapter on the UI thread. createWidget draws each visible entry,
 * bolding the last published query inside it. Entries come from saved favorites and past
 * addresses, which are held in addressCache after the first database read, followed by the search
 * history. The matches, visibleItems, query and addressCache fields are shared by these steps, and
 * lock guards visibleItems between publish and createWidget.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.AsyncFilter;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

public final class AddressSearchList extends AsyncFilter implements TitleListener, WidgetProvider {

    /**
     * Held while publish refills visibleItems, while createWidget reads an entry, and in process
     * while an empty request clears matches and query.
     */
    private Object lock = new Object();

    /**
     * List that shows the results; RefreshTask sets this object as its adapter after each publish,
     * and a null owner makes that step do nothing.
     */
    protected final VirtualListWidget owner;

    /**
     * Last non-blank text that publish recorded, reset to empty by an empty request; createWidget
     * bolds its first occurrence in each entry.
     */
    private String query = "";

    /**
     * Working list that process rebuilds on every request; the same Vector is stored as the result
     * payload and copied by publish.
     */
    private Vector matches;

    /**
     * Snapshot of matches that the list displays; getCount, createWidget and getVisibleItems read
     * this Vector, and publish refills it in place.
     */
    private Vector visibleItems;

    /**
     * Favorites and past addresses read from the database on a non-blank query; a past address is
     * left out when its label equals, ignoring case, one already cached.
     */
    private Vector addressCache;

    /**
     * process takes the cache or database path only while this is false; the search history is
     * scanned either way.
     */
    private boolean expanded = false;

    /**
     * Set once the database has been read; together with a non-empty addressCache it selects the
     * cache path.
     */
    private boolean loaded = false;

    private boolean citizenOnly = false;

    public AddressSearchList(boolean isContext,
            CitizenInputWidget editor, VirtualListWidget owner,
            boolean citizenOnly) {
        this.owner = owner;
        delayMillis = 800;
        expanded = false;
        this.citizenOnly = citizenOnly;
        matches = new Vector();
        visibleItems = new Vector();
        addressCache = new Vector();
    }

    /**
     * Reports visibleItems, not matches, so the list sees only what publish has copied.
     */
    public int getCount() {
        return visibleItems.size();
    }

    /**
     * Builds or refreshes the row for index: a hinted AddressListItem is reused, otherwise a new
     * animated item is created and given the skin's image 1005 for both fonts. Indexes at or past
     * the end return null.
     */
    public Widget createWidget(int index,
            Widget hint, Widget context) {
        Widget w = null;
        if (index < visibleItems.size()) {
            AddressListItem ret = (hint != null)
                    && (hint instanceof AddressListItem)
                    ? (AddressListItem) hint : null;
            if (ret == null) {
                ret = UiFactory.getInstance().createAnimatedItem(index);
                ret.setSecondaryFont(Skin.getInstance().getImage(1005));
                ret.setFont(Skin.getInstance().getImage(1005));
            }
            Object obj = null;
            // The size is checked again under the lock because publish may empty and refill
            // visibleItems after the outer check; an index that has become stale yields null, and
            // the row then skips the title and icon updates.
            synchronized (lock) {
                obj = (index < visibleItems.size())
                        ? visibleItems.elementAt(index) : null;
            }
            if (obj instanceof SearchItem) {
                String matchCase = ((SearchItem) obj).text;
                String queryCase = query.toLowerCase();
                String listCase = matchCase.toLowerCase();
                // Matching ignores case, but the substring is cut from the original text, so the
                // <bold> tags wrap its exact case.
                int index1 = listCase.indexOf(queryCase);
                // With query "ma" and text "Main St", index1 is 0 and en is 2, so the title
                // becomes "<bold>Ma</bold>in St"; only the first occurrence is wrapped, and the
                // length check keeps substring within the original text.
                if ((index1 != -1)
                        && (matchCase.length() >= (queryCase.length() + index1))) {
                    int st = index1;
                    int en = st + queryCase.length();
                    String substring = matchCase.substring(st, en);
                    String find = "<bold>" + substring + "</bold>";
                    matchCase = matchCase.substring(0, st) + find
                            + matchCase.substring(en);
                }
                ret.setTitle2(matchCase);
                // Type 0 entries get the recent icons and type 1 the favorite icons; any other
                // type, such as history items of type 2, has both icon keys removed, so a reused
                // row keeps none from its previous entry.
                switch (((SearchItem) obj).type) {
                    case 0:
                        ret.getTheme().put(10002,
                                IconResources.RECENT_DETAIL_ICON);
                        ret.getTheme().put(10001,
                                IconResources.RECENT_SEARCH_ICON);

                        break;
                    case 1:
                        ret.getTheme().put(10001,
                                IconResources.FAVORITE_SEARCH_ICON);
                        ret.getTheme().put(10002,
                                IconResources.FAVORITE_DETAIL_ICON);

                        break;
                    default:
                        ret.getTheme().remove(10002);
                        ret.getTheme().remove(10001);

                        break;
                }

            }
            // Title colors come from skin colors 0 and 8 for every row, including rows whose entry
            // is null or not a SearchItem.
            ret.setTitleColors(Skin.getInstance()
                    .getColor(0), Skin.getInstance()
                    .getColor(8));
            w = ret;
        }
        return w;
    }

    /**
     * Returns null when the request or its text is null; otherwise it rebuilds matches from
     * scratch and returns a result whose payload is matches and whose text is the request text.
     */
    protected final FilterResult process(FilterRequest requestObject) {
        FilterResult result = null;
        if ((requestObject != null) && (requestObject.text != null)) {
            // An empty request also resets query under the lock, so rows stop highlighting the
            // previous search.
            if (requestObject.text.length() == 0) {
                synchronized (lock) {
                    matches.removeAllElements();
                    query = "";
                }
            }
            // Empty text lists the whole search history as type 2 items without an address, in the
            // order the DAO returns it; entries that are not Strings become empty titles.
            if ((requestObject.text == null)
                    || (requestObject.text.length() == 0)) {
                String input = requestObject.text;
                matches.removeAllElements();
                result = new FilterResult();
                //History -----------------------------
                Vector item = MiscDao.getInstance().getAddressDao().getSearchHistory();
                for (int i = 0; i < item.size(); i++) {
                    Object obj = item.elementAt(i);
                    String key = "";
                    if (obj instanceof String) {
                        key = (String) obj;
                    }
                    SearchItem data = new SearchItem(2,
                            key,
                            key,
                            null,
                            -100);
                    matches.addElement(data);
                }
                matches.size();
                result.payload = matches;
                result.text = input;
            }
            else {
                String input = requestObject.text;
                matches.removeAllElements();
                result = new FilterResult();
                //--------POIs & addresses-----------------
                if ((input != null) && (input.trim().length() > 0)) {
                    if (!expanded) {
                        //load results from cache
                        if (loaded
                                && (addressCache.size() != 0)) {
                            for (int i = 0; i < addressCache
                                    .size(); i++) {
                                Address address = (Address) addressCache
                                        .elementAt(i);
                                // Cached entries are typed by quality, not by the list they came
                                // from: qualities 0, 1 and 4 give type 0 (recent icons), and any
                                // other quality gives type 1 (favorite icons).
                                int type = 1;
                                switch (address.getQuality()) {
                                    case 0:
                                    case 1:
                                    case 4:
                                        type = 0;
                                        break;
                                }
                                String addrToSearch = address
                                        .getLabel();
                                ParsedAddress comps = address
                                        .getComponents();
                                if ((addrToSearch != null)
                                        && (addrToSearch.length() > 0)) {
                                    int pos = addrToSearch
                                            .toLowerCase()
                                            .indexOf(
                                                    input
                                                            .toLowerCase());
                                    // An entry is offered only when its label contains the input,
                                    // ignoring case, and it has parsed components; for input "st",
                                    // the label "Main St" matches at position 5.
                                    if ((pos != -1)
                                            && (comps != null)) {
                                        SearchItem data = new SearchItem(
                                                type,
                                                addrToSearch,
                                                addrToSearch,
                                                comps,
                                                -100);
                                        matches.addElement(data);
                                    }
                                }
                            }
                        }
                        else {
                            // Marked as loaded before the reads, and the cache is emptied first so
                            // entries from an earlier load are not kept twice.
                            loaded = true;
                            //load results from db
                            if (addressCache.size() > 0) {
                                addressCache.removeAllElements();
                            }
                            //Favorites-----------------
                            Vector pois = MiscDao.getInstance().getAddressDao()
                                    .getFavorites();
                            for (int i = 0; i < pois.size(); i++) {
                                Object obj = pois.elementAt(i);
                                Address poi = null;
                                String key = "";
                                ParsedAddress addr = null;
                                if (obj instanceof Address) {
                                    poi = (Address) obj;
                                    // Favorites with status 2 are neither cached nor offered,
                                    // because key stays empty and addr stays null for them.
                                    if ((poi != null)
                                            && (poi.getStatus() != 2)) {
                                        key = poi.getLabel();
                                        addr = poi.getComponents();
                                        addressCache
                                                .addElement(poi);
                                    }
                                }
                                if ((key != null)
                                        && (key.length() > 0)) {
                                    int pos = key.toLowerCase()
                                            .indexOf(
                                                    input
                                                            .toLowerCase());
                                    if ((pos != -1)
                                            && (addr != null)) {
                                        SearchItem data = new SearchItem(
                                                1,
                                                key,
                                                key,
                                                addr,
                                                -100);
                                        matches.addElement(data);
                                    }
                                }
                            }
                            //Recents--------------
                            Vector addresses = MiscDao
                                    .getInstance().getAddressDao()
                                    .getPastAddresses();
                            for (int i = 0; i < addresses
                                    .size(); i++) {
                                Object obj = addresses
                                        .elementAt(i);
                                Address address = null;
                                String key = "";
                                ParsedAddress addr = null;
                                if (obj instanceof Address) {
                                    address = (Address) obj;
                                    if ((address != null)
                                            && (address.getStatus() != 2)) {
                                        key = address.getLabel();
                                        addr = address
                                                .getComponents();
                                        // A past address whose label matches a cached one,
                                        // ignoring case, is skipped entirely, so a place that is
                                        // also a favorite appears once, as type 1.
                                        boolean found = false;
                                        //verify if the address is already in the cache
                                        for (int j = 0; j < addressCache
                                                .size(); j++) {
                                            obj = addressCache
                                                    .elementAt(j);
                                            if (obj instanceof Address) {
                                                if (key
                                                        .equalsIgnoreCase(((Address) obj)
                                                                .getLabel())) {
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (found) {
                                            continue;
                                        }
                                        addressCache
                                                .addElement(address);
                                    }
                                }
                                if ((key != null)
                                        && (key.length() > 0)) {
                                    int pos = key.toLowerCase()
                                            .indexOf(
                                                    input
                                                            .toLowerCase());
                                    if ((pos != -1)
                                            && (addr != null)) {
                                        SearchItem data = new SearchItem(
                                                0,
                                                key,
                                                key,
                                                addr,
                                                -100);
                                        matches.addElement(data);
                                    }
                                }
                            }
                        }
                    }
                    
                    //History -----------------------------
                    Vector item = MiscDao.getInstance().getAddressDao().getSearchHistory();
                    // History matches are appended after the address matches on every non-blank
                    // query, even when expanded is set, and keep the history's order.
                    int j;
                    // the inner loop leaves j at item.size(), so the history is scanned once
                    for (int i = 0; i < item.size(); i = j + 1) {
                        for (j = 0; j < item.size(); j++) {
                            Object obj = item.elementAt(j);
                            String key = "";
                            if (obj instanceof String) {
                                key = (String) obj;
                            }
                            // Non-String or empty history entries are skipped here, unlike in the
                            // empty-text branch, and the matches carry no address.
                            if ((key != null) && (key.length() > 0)) {
                                int pos = key.toLowerCase().indexOf(
                                        input.toLowerCase());
                                if (pos != -1) {
                                    SearchItem data = new SearchItem(
                                            2,
                                            key,
                                            key,
                                            null,
                                            -100);
                                    matches.addElement(data);
                                }
                            }
                        }
                    }

                }
                matches.size();
                result.payload = matches;
                result.text = input;
            }
        }
        return result;
    }

    public void onTitleChanged(Widget widget, String text) {
        requestFilter(text);
    }

    /**
     * Copies from the matches field rather than from filterResults.payload; the two are the same
     * Vector when the result came from process.
     */
    protected final void publish(FilterResult filterResults) {
        synchronized (lock) {
            visibleItems.removeAllElements();
            for (int i = 0; i < matches.size(); i++) {
                visibleItems.addElement(matches.elementAt(i));
            }
        }
        // The listener receives visibleItems itself, so it sees later refills by publish.
        if (listener != null) {
            listener.onResults(visibleItems);
        }
        String input = filterResults.text;
        // Blank text leaves query unchanged. Otherwise query is recorded before the refresh is
        // queued, so rows rebuilt after RefreshTask bold the new text.
        if ((input != null) && (input.trim().length() != 0)) {
            query = input;
        }
        ((DisplayCanvas) GraphicsFactory.instance)
                .runOnUiThread2(new RefreshTask(this));
    }

    protected final void setCitizenOnly(boolean citizenOnly) {
        this.citizenOnly = citizenOnly;
    }
    
    /**
     * Returns the live Vector that publish clears and refills, not a copy.
     */
    public Vector getVisibleItems() {
        return visibleItems;
    }

}
