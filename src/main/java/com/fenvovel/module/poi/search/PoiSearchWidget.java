/*
 * Filters a tree of POI categories by text and serves the children of currentPoi as rows of a
 * virtual list. process handles a filter request by walking the search root with collectMatches
 * into a fresh result node. publish then points currentPoi at that node, while cancel or command
 * 1010017 points it back at the root. Each of these changes is followed by scheduleRefresh, which
 * sets this object again as the list's adapter on the UI thread, so the list rereads getCount and
 * createWidget.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.TrailingIconWidget;
import com.fenvovel.ui.frogui.widget.AsyncFilter;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

public final class PoiSearchWidget extends AsyncFilter implements EventHandler, WidgetProvider {

    private VirtualListWidget parentWidget;
    private PoiCategoryNode rootPoi;
    /**
     * The node whose children are the list rows. It is volatile so that a write from one thread is
     * seen by threads reading it in getCount and createWidget.
     */
    volatile PoiCategoryNode currentPoi;
    /**
     * The result node built by the latest process call. It is replaced on each non-empty request.
     */
    private PoiCategoryNode resultPoi;
    /**
     * The subtree that process searches. It falls back to rootPoi when no search root is given.
     */
    private PoiCategoryNode defaultPoi;
    private String poiPrefix;
    private String filterText;

    public PoiSearchWidget(VirtualListWidget list, PoiCategoryNode root, PoiCategoryNode searchRoot) {
        this.parentWidget = list;
        this.rootPoi = root;
        this.currentPoi = this.rootPoi;
        this.defaultPoi = searchRoot;
        if (this.defaultPoi == null) {
            this.defaultPoi = this.rootPoi;
        }
        // String 30099 from the string source, with "poi" as the default. Names starting with it,
        // in any case, are skipped by the search.
        this.poiPrefix = ResourceManager.getInstance().getStringSource().getString(30099, "poi");
        this.filterText = "";
    }

    /**
     * Depth-first walk that adds every descendant whose upper-cased name contains partial. The
     * results go into resultPoi, so resultPoi must already be a fresh result node. An empty
     * partial adds nothing.
     */
    private void collectMatches(PoiCategoryNode poiCategoryNode, String partial) {
        int count = poiCategoryNode.getChildCount();
        for (int i = 0; i < count; ++i) {
            PoiCategoryNode poi = poiCategoryNode.getChild(i);
            // This is checked inside the loop, so an empty partial still iterates the children but
            // neither adds nor recurses.
            if (partial.length() == 0) continue;
            String name = poi.getName().toUpperCase();
            // A prefixed child is skipped together with its whole subtree, because the continue
            // comes before the recursion.
            if (name.startsWith(this.poiPrefix.toUpperCase())) continue;
            // A match and its own children are both examined. Searching "bank" under a "Banks"
            // node whose child is "Bank ATM" adds both nodes.
            if (name.indexOf(partial.toUpperCase()) >= 0) {
                this.resultPoi.addChild(poi);
            }
            if (poi.getChildCount() <= 0) continue;
            this.collectMatches(poi, partial);
        }
    }

    private void scheduleRefresh(VirtualListWidget list, WidgetProvider provider) {
        ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(new RefreshTask(this, list, provider));
    }

    @Override
    public final int getCount() {
        // There are no rows while currentPoi is null.
        return this.currentPoi != null ? this.currentPoi.getChildCount() : 0;
    }

    @Override
    public final Widget createWidget(int index, Widget convertView, Widget parent) {
        TrailingIconWidget widget = null;
        // A new row widget is built and styled only when no view is handed in for reuse. A reused
        // view keeps its icons, colors and menu.
        if (convertView == null) {
        	widget = UiFactory.getInstance().createIconButton(index);

        	widget.setIcons(IconResources.acMainArrowIconFocused.getImage(), IconResources.acMainArrowIconUnfocused.getImage());
        	widget.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(29));
        	Menu2 menu = UiFactory.newCommandList();
        	menu.addItem("", 1010008);
        	widget.setMenu(menu, 1);
        	widget.setFont(Skin.getInstance().getImage(1005));
        	
        } else if (convertView instanceof TrailingIconWidget) {
            widget = (TrailingIconWidget)convertView;
        }
        // Indexes outside 0 to childCount - 1, or a null currentPoi, leave the widget's text and
        // icon as they were.
        if (this.currentPoi != null && index < this.currentPoi.getChildCount() && index >= 0) {
            PoiCategoryNode poiCategoryNode = this.currentPoi.getChild(index);
            widget.setText2(poiCategoryNode.getName());
            // The trailing arrow icon is shown only for nodes that have children of their own.
            if (poiCategoryNode.getChildCount() > 0) {
                widget.setShowIcon(true);
            } else {
                widget.setShowIcon(false);
            }
            widget.setType(index);
        }
        // Font 1005 is applied again here, so reused widgets get it as well as new ones.
        if (widget != null) {
            widget.setFont(Skin.getInstance().getImage(1005));
        }
        return widget;
    }

    @Override
    protected final FilterResult process(FilterRequest filterRequest) {
        FilterResult filterResult = null;
        // A null or empty text calls cancel, which resets the list to the root and schedules a
        // refresh, and then returns null, which publish ignores.
        if (filterRequest.text == null || filterRequest.text.length() == 0) {
            this.cancel();
        } else {
            // A new result node for each request keeps collectMatches from adding to the results
            // of an earlier search.
            this.resultPoi = new PoiCategoryNode();
            this.filterText = filterRequest.text;
            this.collectMatches(this.defaultPoi, this.filterText);
            filterResult = new FilterResult();
            filterResult.text = filterRequest.text;
            this.resultPoi.getChildCount();
            filterResult.payload = this.resultPoi;
        }
        return filterResult;
    }

    public final void setSelected(PoiCategoryNode poiCategoryNode) {
        // Does nothing while currentPoi is null or already equals the node, so selecting the same
        // node again schedules no refresh.
        if (this.currentPoi == null || this.currentPoi.equals(poiCategoryNode)) {
            return;
        }
        this.currentPoi = poiCategoryNode;
        this.scheduleRefresh(this.parentWidget, this);
    }

    @Override
    protected final void publish(FilterResult filterResult) {
        // A null result, as returned for an empty request, leaves currentPoi and the list
        // unchanged.
        if (filterResult == null) return;
        this.currentPoi = (PoiCategoryNode) filterResult.payload;
        this.scheduleRefresh(this.parentWidget, this);
    }

    @Override
    public final boolean handleEvent(CoreMessage message) {
        // A type 1 message with command 1010017 resets the list to the root. false is returned in
        // every case.
        if (message.type == 1 && message.holder.value == 1010017) {
            this.cancel();
        }
        return false;
    }

    @Override
    public final void cancel() {
        // Resets to rootPoi, not defaultPoi, so the full tree is shown again even when searches
        // run under a narrower search root.
        this.currentPoi = this.rootPoi;
        this.scheduleRefresh(this.parentWidget, this);
    }
}
