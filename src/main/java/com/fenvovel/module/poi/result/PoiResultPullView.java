/*
 * Adds pull-to-refresh to the POI result list. A BottomPanel moves through modes 1 (set on
 * construction and by resetPull), 2 (being pulled) and 3 (refresh scheduled) as pointer events
 * from this view reach onEvent. A move in mode 1 below fullHeight enters mode 2 and shifts the
 * scroll by the panel's extra height. A release with scrollPos at most halfHeight schedules a
 * PoiResultRefreshTask, which calls requestRefresh; a release further down, or a drag past the
 * panel, goes back through resetPull. While the mode is not 0, valueFor keeps the all-items height
 * tall enough for the panel.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.ui.citizen.BottomPanel;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

public final class PoiResultPullView extends PoiResultRangeView
{
    /**
     * The panel spans the full screen width. The constructor puts it in mode 1 before any event
     * arrives.
     */
    BottomPanel pullState = new BottomPanel(0, ModuleConfig.getScreenWidth(), BottomPanel.getPadding(),
        BottomPanel.getTotalHeight(), BottomPanel.getCellWidth());
    /**
     * The thresholds come from the panel's total height. For example, a total of 80 gives
     * halfHeight 40, and fullHeight and minOffset 80.
     */
    private int halfHeight = BottomPanel.getTotalHeight() >> 1;
    private int fullHeight = BottomPanel.getTotalHeight();
    private int minOffset = BottomPanel.getTotalHeight();
    PoiDetailAdapter contentWidget;
    /**
     * Which sort tab is chosen; SearchResultPage sets it from the result set's sort type.
     */
    final SortTabs tabBar = new SortTabs();

    public PoiResultPullView(SearchResultPage holder, int rowKey) {
        super(holder, 10001);
        pullState.setMode(1);
    }

    private boolean isPullStateActive() {
        // True when the panel is the list's first or second child. The scroll corrections in
        // resetPull and on entering mode 2 are applied only then.
        boolean topFirst = list.getChild(0) != null && list.getChild(0) instanceof BottomPanel;
        boolean bottomFirst = list.getChild(1) != null && list.getChild(1) instanceof BottomPanel;
        return topFirst || bottomFirst;
    }

    // asks the listener to reload the results
    void requestRefresh()
    {
        // Builds a type 1 message carrying 1010024. Nothing is dispatched when no actionListener
        // is set.
        CoreMessage msg = new CoreMessage(1, this);
        msg.holder = new IntHolder(1010024);
        if (actionListener != null)
        {
            dispatchEvent(msg);
        }
    }

    private void updateWindow()
    {
        // Cached itemHeights are dropped only when items holds at least one entry. A null or empty
        // items list leaves them as they are.
        if (items != null && items.size() > 0)
        {
            itemHeights = null;
        }
    }

    private void resetPull()
    {
        // note scrollPos might < pullState.getExtraHeight(), then value will be lower than 0
        int pos =  scrollPos - pullState.getExtraHeight();
        pos = pos < 0 ? 0 : pos;
        updateWindow();
        // The mode returns to 1 even when the panel is not a child and no scroll is fired.
        pullState.setMode(1);
        if (isPullStateActive())
        {
            fireScroll(0, pos);
        }
    }

    @Override
    public final int valueFor(Object dataItem)
    {
        int h = super.valueFor(dataItem);
        // Example: minOffset 80 and padding 10 give a minimum of 90, so an ALL_KEY height of 60
        // becomes 90; other items keep the super value.
        if (pullState.getMode() != 0 && dataItem == ALL_KEY)
        {
            int min = minOffset + pullState.getPadding();
            if (h < min) h = min;
        }
        return h;
    }

    /**
     * Rebuilds the rows from the adapter (a row's image has arrived) and scrolls back to where
     * the list was.
     */
    public final void reload() {
        // scrollPosition holds the y recorded by the last onLayout2. scrollToItem ignores its
        // index and scrolls to this offset.
        int offset = scrollPosition;
        // getAdapter returns contentWidget, so this re-applies the adapter last given to
        // setContentWidget, not one passed straight to setAdapter.
        setAdapter(getAdapter());
        scrollToItem(0, offset);
    }

    public final void setContentWidget(PoiDetailAdapter adapter) {
        super.setAdapter(adapter);
        // Kept so that getAdapter and reload can return this adapter.
        this.contentWidget = adapter;
    }

    @Override
    public final void setAdapter(WidgetProvider adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public final WidgetProvider getAdapter() {
        return contentWidget;
    }

    @Override
    protected final boolean onEvent(CoreMessage msg)
    {
        // Only pointer messages (type 3) whose source is a pull view are examined. Every message
        // still goes on to super.onEvent.
        if(msg.source instanceof PoiResultPullView)
        {
           if(msg.type == 3)
           {
               // The pointer's actions up (1), cancel (3) and outside (4) are handled alike, and
               // a move (2) drives the pull; a press (0) is ignored.
               switch(msg.pointerEvent.action)
               {
                   case 1:
                   case 3:
                   case 4:
                       // A release acts only in mode 2; in modes 1 and 3 it changes nothing here.
                       if (pullState.getMode() == 2)
                       {
                           // Example with halfHeight 40: a release at scrollPos 30 requests a
                           // refresh, while one at 50 falls back through resetPull.
                           if(scrollPos <= halfHeight){
                               // request a refresh after a short delay
                               pullState.postDelayed(new PoiResultRefreshTask(this), 150L);
                               pullState.setMode(3);
                               pullState.setNote(ResourceManager.getInstance()
                                       .getStringSource().getString(5179, "common"));
                               fireScroll(0,0);
                           }else{
                               resetPull();
                           }
                       }
                       break;

                   case 2:
                       {
                           // A pull starts only from mode 1 and only while scrollPos is below
                           // fullHeight. With fullHeight 80, a move at 70 enters mode 2.
                           if (pullState.getMode() == 1)
                           {
                               if (scrollPos < fullHeight)
                               {
                                   updateWindow();
                                   pullState.setMode(2);
                                   pullState.setTitle(ResourceManager.getInstance().getStringSource()
                                           .getString(5177, "common"));
                                   if (isPullStateActive())
                                   {
                                       fireScroll(0, scrollPos + pullState.getExtraHeight());
                                   }
                               }
                           }
                           else if (pullState.getMode() == 2)
                           {
                               // Below halfHeight, the title and arrow flip up once; isExpanded
                               // guards against repeating the change on every move. At or above
                               // halfHeight they flip back down.
                               if(scrollPos < halfHeight){
                                   if(pullState.isExpanded()){
                                       pullState.setTitle(ResourceManager.getInstance().getStringSource()
                                           .getString(5178, "common"));
                                       pullState.rotateUp();
                                   }
                                   
                               } else {
                                   if(!pullState.isExpanded()){
                                       pullState.setTitle(ResourceManager.getInstance().getStringSource()
                                           .getString(5177, "common"));
                                       pullState.rotateDown();
                                   }
                               }
                               // pulled beyond the panel height without releasing: stop dragging
                               if(scrollPos > fullHeight + pullState.getPadding()){
                                   // Example: fullHeight 80 and padding 10 mean a move at
                                   // scrollPos 91 ends the pull.
                                   resetPull();
                               }
                           }
                       }
                       break;
                   default:
                       break;
               }
           }
        }
        return super.onEvent(msg);
    }
}
