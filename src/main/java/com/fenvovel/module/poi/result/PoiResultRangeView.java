package com.fenvovel.module.poi.result;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

/**
 * Tracks the window of visible item indexes and asks the listener, with command 1010020, to load
 * the items entering it. The listener reads the range from loadStart and loadEnd.
 */
class PoiResultRangeView extends VirtualListWidget
{

    private SearchResultPage owner;
    private int visibleFirst = -1, visibleLast = -1;

    // range to load, only valid right after a request
    int loadStart = -1, loadEnd = -1;

    int scrollPosition = 0;

    public PoiResultRangeView(SearchResultPage scr, int key) 
    {
        super(key);
        owner = scr;
    }

    // requests the items of the new window that are not in the old one
    private void requestRange(int from, int to) 
    {
        // Each part resets and then sends its own range, so the listener must read loadStart and
        // loadEnd during its own call.
        if(from < visibleFirst && to > visibleLast) 
        { // the new window covers the old one on both sides
            // split it into two parts
            requestRange(from, visibleFirst);
            requestRange(visibleLast, to);
        }
        else
        {
            loadStart = -1;
            loadEnd = -1;
            PoiResultModel pc = (PoiResultModel) owner.mvcContext;
            // check to end
            if(to > visibleLast && from >= visibleFirst) 
            { // new items below the old window
                // For example, an old window of 0..5 and a new one of 2..8 load 6..8. If 8 is the
                // last item and more pages exist, only 6..7 are loaded.
                loadStart = visibleLast + 1;
                loadEnd = to;
                if(loadEnd == (pc.getTotalCount() - 1) && pc.isLoading())
                { // the last item is not loaded yet
                    // For example, an old window of 0..7 and a new one of 1..8 load nothing.
                    if(loadStart == loadEnd)
                    { // only the last item is new, load nothing
                        loadStart = -1;
                        loadEnd = -1;
                    }
                    else 
                    {
                        // load only to the second last item
                        loadEnd--;
                    }
                }
            }

            // For example, an old window of 5..10 and a new one of 3..8 load 3..4.
            if(from < visibleFirst && to <= visibleLast) 
            { // new items above the old window
                loadStart = from;
                loadEnd = visibleFirst - 1;
            }

            // An unchanged window sets neither case, so no request is sent.
            if(loadStart != -1 && loadEnd != -1)
            {
                CoreMessage msg = new CoreMessage(1, this);
                msg.holder = new IntHolder(1010020);
                if(actionListener != null)
                {
                    actionListener.handleEvent(msg);
                }
            }
        } 
    }

    @Override
    public final void onLayout(int x, int y, int w, int h)
    {
        super.onLayout(x, y, w, h);
        // initial window
        visibleFirst = 0;
        // The whole first window, from item 0 to the item at the bottom of the viewport, is
        // requested at once.
        visibleLast = findIndexAt(getPeerHeight());
        loadStart = visibleFirst;
        loadEnd = visibleLast;   
        CoreMessage msg = new CoreMessage(1, this);
        msg.holder = new IntHolder(1010020);
        if(actionListener != null)
        {
            actionListener.handleEvent(msg);
        }
    }

    // scrolls to the given offset, the index is not used
    public final void scrollToItem(int index, int gap) 
    {
        fireScroll(0, gap);
    }

    @Override
    public final void onLayout2(int x, int y, int w, int h) 
    {
        super.onLayout2(x, y, w, h);
        scrollPosition = y;
        int hh = getPeerHeight();
        int sp = measureRange(0, this.getAdapter().getCount() - 1);

        // need load more
        if(sp > 0 && hh > 0 && sp > hh)
        {
            // For example, a total height of 1500 and a viewport of 500 ask for the next page
            // (1010005) from scrollPos 1000 on, unless a load is running or no results are left.
            if(scrollPos >= (sp - hh))
            { // reached the end of the list
                PoiResultSet set = (PoiResultSet) owner.mvcContext
                        .getValue(MvcConstants.KEY_POI_RESULT_SET);

                if(actionListener != null && set != null && set.isLoading()
                    && !set.isReversed())
                {
                    CoreMessage msg = new CoreMessage(1,
                            this);
                    msg.holder = new IntHolder(1010005);
                    actionListener.handleEvent(msg);
                } 
            }
        }

        int indexFrom = findIndexAt(scrollPos);
        int indexTo = findIndexAt(hh + scrollPos);

        requestRange(indexFrom, indexTo);

        // update new window
        visibleFirst = indexFrom;
        visibleLast = indexTo;
    }
}
