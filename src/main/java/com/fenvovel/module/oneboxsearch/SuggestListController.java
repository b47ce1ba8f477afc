/*
 * Drives the autocomplete list under the search input. Each typed text reaches process() through
 * AsyncFilter, which gathers local suggestions from recent and favorite addresses, saved strings,
 * landmark categories and search history. For text of three or more characters, process() also
 * sends a server suggestion request or replays a reply cached for that exact text. publish() and
 * the proxy callbacks merge the local items with up to 20 server items, drop repeated labels, fill
 * displayedItems, and post a list refresh on the UI thread. lock guards the shared vectors that
 * process(), the proxy reply and row creation all touch.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.data.datatypes.poi.PoiKeyValue;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.SuggestionProxy;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.frogui.widget.AsyncFilter;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import com.fenvovel.util.BoxingCache;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

final class SuggestListController extends AsyncFilter implements ProxyListener, TitleListener, WidgetProvider {
    /**
     * Spinner shown in the loading row. It is stopped when that row is no longer produced and on
     * cancel2.
     */
    private SpinnerWidget bubbleWidget;
    private Widget bubbleView;
    /**
     * Created on the first cache miss and then reused, with a reset before each request.
     */
    private SuggestionProxy suggestRequest;
    /**
     * Sent with each request, and turned from null into an empty string the first time a request
     * is sent.
     */
    private String region = null;
    /**
     * True from the moment a server request is sent until a reply, an error or a cancel arrives.
     * While it is set, getCount reports at most three rows and the last row is the spinner.
     */
    private boolean headerShown = false;
    private Object lock = new Object();
    /**
     * Set by cancel2 and cleared at the start of each process() call. Proxy callbacks do nothing
     * while it is set.
     */
    private boolean cancelled = false;
    /**
     * Last non-blank text given to postRefresh, which createWidget uses to strip bold markup from
     * labels.
     */
    private String query = "";
    private boolean skipAddressHistory = false;
    /**
     * Once true, later queries match against the in-memory addressHistory instead of reading
     * storage again.
     */
    private boolean addressHistoryLoaded = false;
    protected final VirtualListWidget host;
    private CitizenInputWidget mapContext;
    private ParsedAddress location;
    private OneboxSearchLayout screen;
    /**
     * Local items from the latest process() call, cleared and rebuilt there each time.
     */
    private Vector suggestions;
    /**
     * Server items for the current text, taken either from a reply or from resultCache.
     */
    private Vector cachedResults;
    /**
     * The merged list that rows are built from. It is kept as one vector and refilled in place.
     */
    private Vector displayedItems;
    /**
     * Recent addresses, plus any favorites whose labels are not already present, kept for matching
     * on later queries.
     */
    private Vector addressHistory;
    /**
     * Server items keyed by the exact query text, cleared when the input becomes empty.
     */
    private Hashtable resultCache;

    public SuggestListController(boolean skipAddressHistory, CitizenInputWidget mapContext, VirtualListWidget host, ParsedAddress location, OneboxSearchLayout screen) {
        this.host = host;
        delayMillis = 800;
        this.mapContext = mapContext;
        this.location = location;
        this.screen = screen;
        this.skipAddressHistory = skipAddressHistory;
        suggestions = new Vector();
        cachedResults = new Vector();
        displayedItems = new Vector();
        addressHistory = new Vector();
        resultCache = new Hashtable();
    }

    /**
     * Walks the landmark category tree depth first and adds a type 4 item for each leaf whose
     * upper-cased name starts with the upper-cased query. A leaf at level 0, at level -1 or at its
     * parent's level counts as a category and is skipped. An empty query adds nothing and stops
     * the descent.
     */
    private void collectPoiSuggestions(PoiCategoryNode childProvider, String query) {
        int nCount = childProvider.getChildCount();
        for (int i = 0; i < nCount; i++) {
            PoiCategoryNode child = childProvider.getChild(i);
            if (query.length() != 0) {
                if (child.getChildCount() == 0) {
                    String name = child.getName().toUpperCase();
                    int level = child.getLevel();
                    boolean bCategory = level == 0 || level == -1 || level == child.getParent().getLevel();
                    if (!bCategory && name.startsWith(query.toUpperCase())) {
                        SearchItem item = new SearchItem(4, child.getName(), child.getName(), null, child.getLevel());
                        suggestions.addElement(item);
                    }
                } else {
                    collectPoiSuggestions(child, query);
                }
            }
        }
    }

    /**
     * With a cache hit, the cached items alone are kept. Otherwise the proxy's reply is wrapped as
     * type 3 items and stored under the query. Only a server reply with 3 or more typed characters
     * rebuilds and refreshes here; a cache hit is rebuilt later by publish().
     */
    private synchronized void updateSuggestions(String query, Vector cache) {
        if (cache != null) {
            synchronized (lock) {
                cachedResults.removeAllElements();
            }
            for (int i = 0; i < cache.size(); i++) {
                cachedResults.addElement(cache.elementAt(i));
            }
        } else {
            Vector geocode = suggestRequest.getSuggestions();
            Vector temp = new Vector();
            for (int i2 = 0; i2 < geocode.size(); i2++) {
                PoiKeyValue geoAddr = (PoiKeyValue) geocode.elementAt(i2);
                String name = geoAddr.key;
                SearchItem item = new SearchItem(3, name, geoAddr.value, null, -100);
                cachedResults.addElement(item);
                temp.addElement(item);
            }
            // An empty reply is not cached, so the same text goes to the server again next time.
            if (temp.size() > 0) {
                resultCache.put(query, temp);
            }
        }
        // This checks the live text field, not the text the reply was for. If the input has since
        // dropped below three characters, the reply is cached but not shown, and the spinner row
        // is cleared. A cache hit only clears the flag here, because publish() does the merge.
        String key = mapContext.textField.getText();
        if (key.length() < 3 || cache != null) {
            headerShown = false;
        } else {
            rebuildDisplayList(query);
            showSuggestions(false, query);
        }
    }

    /**
     * Every call clears headerShown, so the refresh it posts drops the spinner row.
     */
    private void showSuggestions(final boolean visible, String query) {
        headerShown = false;
        postRefresh(query);
    }

    /**
     * Null or blank text keeps the previous query, so markup stripping still matches the last real
     * input. The notification runs on the UI thread through the display canvas.
     */
    private void postRefresh(String query) {
        if (query != null && query.trim().length() != 0) {
            this.query = query;
        }
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new NotifyRunnable(this));
    }

    /**
     * Under lock, local suggestions come first and only the first item with each label is kept.
     * Then, for text of three or more characters, up to the first 20 server items are added whose
     * label is not already among the local ones. Server items are not checked against each other.
     * Example: local [A, B, A] and server [B, C] for "abc" give [A, B, C].
     */
    private void rebuildDisplayList(String text) {
        synchronized (lock) {
            Vector temp = new Vector();
            HashSet tempSet = new HashSet();
            for (int i = 0; i < suggestions.size(); i++) {
                SearchItem si = (SearchItem) suggestions.get(i);
                if (!tempSet.contains(si.label)) {
                    temp.add(si);
                    tempSet.add(si.label);
                }
            }
            boolean showTypeHeadResults = text.length() >= 3;
            if (showTypeHeadResults) {
                for (int i2 = 0; i2 < cachedResults.size() && i2 < 20; i2++) {
                    if (!tempSet.contains(((SearchItem) cachedResults.get(i2)).label)) {
                        temp.addElement(cachedResults.elementAt(i2));
                    }
                }
            }
            // The vector is cleared and refilled instead of replaced, so the reference returned by
            // getDisplayedItems stays current.
            displayedItems.removeAllElements();
            for (int i3 = 0; i3 < temp.size(); i3++) {
                displayedItems.addElement(temp.elementAt(i3));
            }
        }
        // The listener is called outside the lock with the live vector.
        if (listener != null) {
            listener.onResults(displayedItems);
        }
    }

    @Override // com.fenvovel.ui.frogui.widget.WidgetProvider
    public final int getCount() {
        // While headerShown is set, the count is one more than the items but never above 3.
        // Example: 0 items give 1 (the spinner alone), 1 item gives 2, and 5 items give 3.
        return this.headerShown ? Math.min(this.displayedItems.size() + 1, 3) : this.displayedItems.size();
    }

    @Override // com.fenvovel.ui.frogui.widget.WidgetProvider
    public final Widget createWidget(int position, Widget cache, Widget parent) {
        int n = this.displayedItems.size();
        // Item rows are the positions below min(2, size) while a request is pending, and below
        // size otherwise. Example: pending with 5 items puts items at 0 and 1 and the spinner at
        // 2.
        if (position < Math.min(this.headerShown ? 2 : n, this.displayedItems.size())) {
            AddressListItem list = null;
            // Only an AddressListItem can be reused. Any other cached widget is ignored and a new
            // item is made with font resource 1005.
            if (cache != null && (cache instanceof AddressListItem)) {
                list = (AddressListItem) cache;
            }
            if (list == null) {
                AddressListItem list2 = UiFactory.getInstance().createAnimatedItem(position);
                list2.setSecondaryFont(Skin.getInstance().getImage(1005));
                list2.setFont(Skin.getInstance().getImage(1005));
                list = list2;
            }
            Object item = null;
            synchronized (this.lock) {
                // The size is checked again under lock, because rebuildDisplayList can empty the
                // vector between the first check and this read.
                if (position < this.displayedItems.size()) {
                    item = this.displayedItems.elementAt(position);
                }
            }
            if (item instanceof SearchItem) {
                String type = ((SearchItem) item).label;
                String queryL = this.query.toLowerCase();
                // The search ignores case, but the markup is looked up with the label's own casing
                // of the match, and only its first occurrence is stripped. Example: label
                // "<bold>Main</bold> St" with query "main" finds "Main" at 6, the tags at 0, and
                // gives "Main St".
                int idx = type.toLowerCase().indexOf(queryL);
                // drop the bold markup around the typed text
                if (idx != -1 && type.length() >= queryL.length() + idx) {
                    String match = type.substring(idx, queryL.length() + idx);
                    int mark = type.indexOf("<bold>" + match + "</bold>");
                    if (mark != -1) {
                        type = type.substring(0, mark) + match + type.substring(("<bold>" + match + "</bold>").length() + mark);
                    }
                }
                list.setTitle2(type);
                list.getTheme().remove(10002);
                list.getTheme().remove(10001);
            }
            list.setTitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
            return list;
        }
        // loading row while the server suggestions are pending
        if (this.headerShown) {
            ToggleWidget list3 = new ToggleWidget(0, true, 3);
            this.bubbleWidget = UiFactory.createSpinner(0, true);
            // Example: a value of 480 gives len 48 and dim 3 * 48 / 40 = 3, so the spinner sizes
            // are {3, 2}.
            int len = Math.min(ModuleConfig.getShortSide(), ((DisplayCanvas) GraphicsFactory.instance).getColorCount()) / 10;
            int dim = (3 * len) / 40;
            this.bubbleWidget.setSizes(new int[]{dim, dim - 1});
            this.bubbleWidget.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new OneEighthSizer(this)));
            this.bubbleWidget.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new OneEighthSizerAlt(this)));
            list3.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new OneFifthSizer(this)));
            list3.getTheme().put(-10000000, this.screen.widthWidget);
            list3.addChild(this.bubbleWidget);
            list3.setPeerVisible(false);
            this.bubbleView = list3;
            // Each call builds a new spinner and row and replaces the previous references.
            this.bubbleWidget.setActive3(true);
            return this.bubbleView;
        }
        // Past the last row with no request pending, the old spinner is stopped and no widget is
        // returned.
        if (this.bubbleWidget != null) {
            this.bubbleWidget.setActive3(false);
        }
        return null;
    }

    @Override // com.fenvovel.ui.frogui.widget.AsyncFilter
    protected final FilterResult process(FilterRequest r) {
        String query;
        // Each new request clears both flags, so the spinner comes back only if a request is sent
        // below.
        this.cancelled = false;
        this.headerShown = false;
        if (r == null || r.text == null) {
            return null;
        }
        if (r.text.length() == 0) {
            synchronized (this.lock) {
                this.cachedResults.removeAllElements();
                this.suggestions.removeAllElements();
                this.resultCache.clear();
                this.query = "";
            }
        }
        int count = r.text.length();
        // The lookup uses the exact text, and a cached empty vector counts as a miss.
        Vector cache = (Vector) this.resultCache.get(r.text);
        if (cache == null || cache.size() <= 0) {
            if (this.suggestRequest == null) {
                this.suggestRequest = ServerProxyFactory.createGeocodeProxy(null, AppContext.getInstance().getConfig(), this);
            }
            // The proxy is reset on every cache miss, including text too short to be sent.
            this.suggestRequest.reset();
            // Only text of three or more characters reaches the server and shows the spinner row.
            // Example: "ab" resets the proxy but sends nothing.
            if (this.suggestRequest != null && r.text != null && count > 0 && count >= 3) {
                this.headerShown = true;
                // location must be non-null here. It comes from the constructor or from
                // setLocation.
                int lat = this.location.getLatitude();
                int lon = this.location.getLongitude();
                if (this.region == null) {
                    this.region = "";
                }
                // Old server results are dropped before the new request goes out; the reply
                // refills them.
                synchronized (this.lock) {
                    this.cachedResults.removeAllElements();
                }
                // Sends the text with 20, the location and the region. transactionFinished handles
                // the reply.
                this.suggestRequest.requestSuggestions(r.text, 20, lat, lon, this.region);
            }
        } else {
            // A cache hit refills cachedResults with no network call, and publish() does the merge
            // later.
            updateSuggestions(r.text, cache);
        }
        if (r.text == null || r.text.length() == 0) {
            // Empty text turns the stored search history into type 2 items, and an entry that is
            // not a string becomes an empty label.
            String query2 = r.text;
            this.suggestions.removeAllElements();
            FilterResult result = new FilterResult();
            Vector strings = MiscDao.getInstance().getAddressDao().getSearchHistory();
            for (int i2 = 0; i2 < strings.size(); i2++) {
                Object obj = strings.elementAt(i2);
                if (obj instanceof String) {
                    query = (String) obj;
                } else {
                    query = "";
                }
                SearchItem item = new SearchItem(2, query, query, null, -100);
                this.suggestions.addElement(item);
            }
            int count2 = this.suggestions.size();
            // The payload is the suggestions field itself. rebuildDisplayList reads that field
            // directly, not the payload.
            result.payload = this.suggestions;
            result.text = query2;
            return result;
        }
        String query3 = r.text;
        this.suggestions.removeAllElements();
        FilterResult result2 = new FilterResult();
        // Whitespace-only text adds no local items, even though at three or more characters it was
        // still sent to the server above.
        if (query3 != null && query3.trim().length() > 0) {
            int size = 0;
            if (!this.skipAddressHistory) {
                // History is read from storage on first use, or again whenever it is empty.
                // Otherwise the else branch matches against the loaded list.
                if (!this.addressHistoryLoaded || this.addressHistory.size() == 0) {
                    this.addressHistoryLoaded = true;
                    if (this.addressHistory.size() > 0) {
                        this.addressHistory.removeAllElements();
                    }
                    Vector history = MiscDao.getInstance().getAddressDao().getPastAddresses();
                    for (int i = 0; i < history.size(); i++) {
                        String addr = "";
                        Object item2 = history.elementAt(i);
                        Address hisAddr = null;
                        if (item2 instanceof Address) {
                            hisAddr = (Address) item2;
                            // Entries with status 2 are kept out of both addressHistory and the
                            // suggestions, because their label stays empty.
                            if (hisAddr != null && hisAddr.getStatus() != 2) {
                                addr = hisAddr.getLabel();
                                this.addressHistory.addElement(hisAddr);
                            }
                        }
                        // Matching is a case-insensitive substring test. A recent address without
                        // components is kept in history but not suggested, and a suggested one
                        // becomes a type 1 item.
                        if (addr != null && addr.length() > 0 && addr.toLowerCase().indexOf(query3.toLowerCase()) != -1 && hisAddr != null && hisAddr.getComponents() != null) {
                            SearchItem item3 = new SearchItem(1, addr, addr, hisAddr, -100);
                            this.suggestions.addElement(item3);
                        }
                    }
                    // A favorite becomes a type 0 item unless an address with the same label,
                    // ignoring case, is already in addressHistory. That includes an earlier
                    // favorite, so repeated favorites appear once.
                    Vector existingFavAddresses = MiscDao.getInstance().getAddressDao().getFavorites();
                    for (int i2 = 0; i2 < existingFavAddresses.size(); i2++) {
                        String addr2 = "";
                        Object item4 = existingFavAddresses.elementAt(i2);
                        Address favAddr = null;
                        if (item4 instanceof Address) {
                            favAddr = (Address) item4;
                            if (favAddr != null && favAddr.getStatus() != 2) {
                                addr2 = favAddr.getLabel();
                                boolean bExist = false;
                                int i3 = 0;
                                while (true) {
                                    if (i3 >= this.addressHistory.size()) {
                                        break;
                                    }
                                    Object item5 = this.addressHistory.elementAt(i3);
                                    if (!(item5 instanceof Address) || !addr2.equalsIgnoreCase(((Address) item5).getLabel())) {
                                        i3++;
                                    } else {
                                        bExist = true;
                                        break;
                                    }
                                }
                                // a favorite already listed among the recent addresses is skipped
                                if (bExist) {
                                    continue;
                                }
                                this.addressHistory.addElement(favAddr);
                            }
                        }
                        if (addr2 != null && addr2.length() > 0 && addr2.toLowerCase().indexOf(query3.toLowerCase()) != -1 && favAddr != null && favAddr.getComponents() != null) {
                            SearchItem item6 = new SearchItem(0, addr2, addr2, favAddr, -100);
                            this.suggestions.addElement(item6);
                        }
                    }
                } else {
                    // Only Address instances are ever added to addressHistory, so this cast
                    // holds. Address types 0, 1 and 4 map to item type 0, and all others to 1.
                    for (int i4 = 0; i4 < this.addressHistory.size(); i4++) {
                        Object item7 = this.addressHistory.elementAt(i4);
                        Address address = (Address) item7;
                        if (address.getKind() == 0 || address.getKind() == 1 || address.getKind() == 4) {
                            size = 0;
                        } else {
                            size = 1;
                        }
                        String addr3 = address.getLabel();
                        if (addr3 != null && addr3.length() > 0 && addr3.toLowerCase().indexOf(query3.toLowerCase()) != -1 && address.getComponents() != null) {
                            SearchItem item8 = new SearchItem(size, addr3, addr3, address, -100);
                            this.suggestions.addElement(item8);
                        }
                    }
                }
            }
            // The saved string list is scanned from index 1, so its first entry is never
            // suggested. Here matching is a prefix test, unlike the substring tests used for
            // addresses.
            StringList searchHistory = MiscDao.getInstance().getSavedDao().getCoordinate();
            if (searchHistory != null) {
                int size2 = searchHistory.strings.size();
                for (int i5 = 1; i5 < size2; i5++) {
                    String str = searchHistory.getString(i5);
                    if (str.toLowerCase().startsWith(query3.toLowerCase())) {
                        SearchItem item9 = new SearchItem(2, str, str, null, -1);
                        this.suggestions.addElement(item9);
                    }
                }
            }
            PoiCategoryNode provider = MiscDao.getInstance().getSavedDao().getLandmark();
            if (provider != null) {
                collectPoiSuggestions(provider, query3);
            }
            // Search history is matched by substring and added after the saved strings. The same
            // text can appear twice until rebuildDisplayList drops repeated labels.
            Vector rgcHistory = MiscDao.getInstance().getAddressDao().getSearchHistory();
            for (int i7 = 0; i7 < rgcHistory.size(); i7++) {
                Object item10 = rgcHistory.elementAt(i7);
                if (item10 instanceof String) {
                    String addr4 = (String) item10;
                    if (addr4 != null && addr4.length() > 0 && addr4.toLowerCase().indexOf(query3.toLowerCase()) != -1) {
                        SearchItem item11 = new SearchItem(2, addr4, addr4, null, -100);
                        this.suggestions.addElement(item11);
                    }
                }
            }
        }
        int count3 = this.suggestions.size();
        result2.payload = this.suggestions;
        result2.text = query3;
        return result2;
    }

    public final void setLocation(ParsedAddress location) {
        // The new location takes effect at the next server request.
        this.location = location;
    }

    @Override // com.fenvovel.tnui.core.TitleListener
    public final void onTitleChanged(Widget widget, String newTitle) {
        String text = newTitle;
        // Every title change hands the new text to AsyncFilter, which leads to process() and then
        // publish().
        requestFilter(text);
    }

    @Override // com.fenvovel.ui.frogui.widget.AsyncFilter
    protected final void publish(FilterResult r) {
        // The merge uses the result's text, so the three-character threshold for server items
        // applies to that text.
        rebuildDisplayList(r.text);
        postRefresh(r.text);
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void cancel2() {
        // Later proxy callbacks are ignored until the next process() call. The spinner is stopped
        // and the list is refreshed without it, and a null text keeps the last query.
        this.cancelled = true;
        if (this.bubbleWidget != null) {
            this.bubbleWidget.setActive3(false);
        }
        showSuggestions(false, null);
    }

    public final Vector getDisplayedItems() {
        // Returns the live vector, which rebuildDisplayList clears and refills in place, so
        // readers see every change.
        return this.displayedItems;
    }

    @Override // com.fenvovel.data.serverproxy.ProxyListener
    public final boolean isAllowNetworkRequest(ProxyRequest proxyRequest) {
        return true;
    }

    @Override // com.fenvovel.data.serverproxy.ProxyListener
    public final void networkError(ProxyRequest proxyRequest, byte b) {
        // Unless cancelled, an error only clears the spinner row. cachedResults was already
        // emptied when the request was sent.
        if (!this.cancelled) {
            showSuggestions(false, null);
        }
    }

    @Override // com.fenvovel.data.serverproxy.ProxyListener
    public final void transactionError(ProxyRequest proxyRequest) {
        if (!this.cancelled) {
            showSuggestions(false, null);
        }
    }

    @Override // com.fenvovel.data.serverproxy.ProxyListener
    public final void transactionFinished(ProxyRequest proxyRequest, String type) {
        if (!this.cancelled) {
            String q = ((SuggestionProxy) proxyRequest).getQuery();
            // Only a reply with status 0 whose getLocale equals "AutoSuggestList" is merged and
            // cached under the text it was made for. Any other finished request only drops the
            // spinner row.
            if (proxyRequest.getStatus() == 0 && proxyRequest.getLocale().equals("AutoSuggestList")) {
                updateSuggestions(q, null);
            } else {
                showSuggestions(false, q);
            }
        }
    }

    @Override // com.fenvovel.data.serverproxy.ProxyListener
    public final void updateTransactionStatus(ProxyRequest proxyRequest, byte b) {
    }
}
