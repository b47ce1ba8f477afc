package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.util.BoxingCache;
import java.util.Hashtable;
import java.util.Vector;

/***
 * VirtualListWidget is a virtualized list implementation that appears to be
 * an infinitely scrolling list. It retrieves data via a WidgetProvider interface.
 * Items are created and removed as the list is scrolled so that only a relatively
 * small number of widgets need to actually be present in memory at any time.
 * 
 * When there are more items than fit in the window, spacer widgets at both
 * ends of the list stand in for the items that are not loaded.
 * 
 */
public class VirtualListWidget extends CheckWidget 
    implements LayoutListener, ResourceLoader
{
    /**
     * These are identity keys. valueFor compares them by reference, so an EventHandler2 must carry
     * one of these exact objects.
     */
    private static Object HEAD_KEY = new Object();
    private static Object TAIL_KEY = new Object();
    private static Object SIZE_KEY = new Object();
    protected final static Object ALL_KEY = new Object();
    protected Vector items;
    protected ToggleWidget list;
    private WidgetProvider adapter;
    protected int scrollPos = 0; // [0,length-2]

    // measurement data
    private Hashtable cache;
    private int loadedCount;
    private int itemSpan;
    protected int[] itemHeights;
    private int centerOffset;
    private int firstIndex;
    private int cachedScreenWidth;
    private MinSizeWidget headSpacer;
    private MinSizeWidget tailSpacer;
    /**
     * The maximum number of item widgets held at once. setAdapter recomputes it from the first
     * measured item height.
     */
    private int windowSize = 30;
    
    // cache and pending state
    private int pendingScroll = 0;
    /**
     * In measureRange, ranges ending above this index are estimated instead of fully measured.
     */
    private int maxCacheSize = 100;



    public VirtualListWidget(int id)
    {
        super(id, true);
        list = new ToggleWidget(id, true);
        // Theme slot -10000001 on the list resolves to ALL_KEY, the total measured height of every
        // item.
        list.getTheme().put(-10000001, new EventHandler2(ALL_KEY, this));
        list.setLayoutListener((LayoutListener)this);
        addChild(list);
        items = new Vector();
    }

    /**
     * Fetch or create the item for the specified index through the adapter,
     * handing it the old widget for reuse.
     * 
     * @param index
     * @return
     */
    private Widget obtainItem(int index, Widget old)
    {
        // The adapter may reuse old, return a new widget or return null.
        Widget result = adapter.createWidget(index, old, this);
        return result;
    }

    /**
     * Update the current view based on scroll position.
     */
    private void updateWindow()
    {        
        int tmpTop = this.scrollPos;

        int count = adapter.getCount();

        int targetIndex = -1;
        if (count != 0)
        {
            if (count > windowSize)
            {
                // Centres the visible items in the loaded window. With windowSize 30 and itemSpan
                // 10, 10 items are loaded above the first visible one.
                this.centerOffset = (windowSize-itemSpan)/2;
            }
            else
            {
                this.centerOffset = (count-itemSpan)/2;
                if (this.centerOffset<0) this.centerOffset=0;
            }
        }
        // The first index to load is the item at the scroll position minus the centring offset.
        targetIndex = (findIndexAt(tmpTop)-this.centerOffset);
        if (targetIndex < 0) targetIndex = 0;
        int size = adapter.getCount();
        if (size!=0) {
            // Keeps the window full at the end of the list. With 100 items and windowSize 30, the
            // first index never exceeds 70.
            if (targetIndex+windowSize > size) {
                targetIndex = size-windowSize;
            }
            if (targetIndex < 0) targetIndex = 0;
            if (targetIndex != this.firstIndex)
            {
                Vector v = items;
                Widget widget;
                if (targetIndex > firstIndex)
                {
                    // The number of widgets that scroll off the top and are recycled at the
                    // bottom.
                    int count1 = targetIndex-firstIndex;                
                    int tmp = firstIndex;
                    firstIndex = targetIndex;
                    // move targetIndex-firstIndex widgets to the end
                    if (count1 > v.size())
                    {
                        // build the whole thing from scratch
                        int tmpsize = v.size();
                        // The jump is larger than the loaded window, so every widget is rebuilt
                        // for the range starting at targetIndex.
                        for (int i=0; i < tmpsize; i++)
                        {
                            widget = (Widget)v.elementAt(0);
                            v.removeElementAt(0);
                            if (widget != null) list.removeChild(widget);
                            Widget child = obtainItem(i+targetIndex, widget);
                            v.addElement(child);
                            if (child == null)
                            {
                                // no widget for this index, so nothing to show
                            }
                            else if (tailSpacer != null)
                            {
                                // The tail spacer must stay the last child, so items are inserted
                                // before it.
                                list.insertChild(child, 
                                    list.getChildCount()-1);
                            }
                            else
                            {
                                list.addChild(child);
                            }
                        }
                    }
                    else
                    {
                        for (int i=0; i < count1; i++)
                        {
                            widget = (Widget)v.elementAt(0);
                            v.removeElementAt(0);
                            if (widget != null) list.removeChild(widget);
                            // New items continue after the previously last loaded index,
                            // tmp+loadedCount-1.
                            Widget child = obtainItem(i+loadedCount+tmp, widget);
                            v.addElement(child);
                            if (child == null)
                            {
                                // no widget for this index, so nothing to show
                            }
                            else if (tailSpacer != null)
                            {
                                list.insertChild(child, 
                                    list.getChildCount()-1);
                            }
                            else
                            {
                                list.addChild(child);
                            }
                        }
                    }
                    requestRedraw();
                }
                else if (targetIndex < firstIndex)
                {
                    int count1 = -(targetIndex-firstIndex);                
                    int tmp = firstIndex;
                    firstIndex = targetIndex;
                    // move firstIndex-targetIndex widgets from the end to the front
                    if (count1 > v.size())
                    {
                        // Never recycles more widgets than are loaded.
                        count1 = v.size();
                        // the whole window is rebuilt for the range starting at targetIndex
                        tmp = targetIndex+count1;
                    }
                    for (int i=0; i < count1; i++)
                    {
                        int pos = v.size()-1;
                        widget = (Widget)v.elementAt(pos);
                        v.removeElementAt(pos);
                        if (widget != null) list.removeChild(widget);

                        // Fills backwards from the index before tmp (tmp-1, tmp-2, and so on), each
                        // one inserted at the front.
                        Widget child = obtainItem(
                            -i+(tmp-1), widget);
                        v.insertElementAt(child, 0);
                        if (child == null)
                        {
                            // no widget for this index, so nothing to show
                        }
                        else if (headSpacer != null)
                        {
                            // Index 1 keeps the head spacer at position 0.
                            list.insertChild(child, 1);
                        }
                        else
                        {
                            list.insertChild(child, 0);
                        }
                    }
                    requestRedraw();
                }
            }
        }
    }

    /**
     * HEAD_KEY gives the height of the items before the first loaded one. TAIL_KEY gives the list
     * height minus the head spacer and the loaded items. ALL_KEY gives the height of every item
     * and SIZE_KEY the list width; other keys give 0. TAIL_KEY is only installed on the tail
     * spacer, which is created together with the head spacer.
     */
    public int valueFor(Object key)
    {
        return ((key == HEAD_KEY) ? measureRange(0, firstIndex-1):
            ((key == TAIL_KEY) ? (list.getHeightStyle()-headSpacer.getHeightStyle())-
                measureRange(firstIndex, 
                firstIndex+loadedCount-1):
                ((key == ALL_KEY) ? measureRange(0, adapter.getCount()-1):
                    ((key == SIZE_KEY) ? list.getWidthStyle():0))));
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        Object key = handler.key;

        int result = valueFor(key);
        return BoxingCache.valueOf(result);
    }

    // sets bounds to the start of the nth item and fires scroll
    public final void scrollToIndex(int index)
    {
        int bounds = 0;
        if (index > 0)
        {
            // An item's offset is the total height of all the items before it.
            bounds = measureRange(0, index-1);
            // Clamped so the list cannot scroll past its last screenful: list height minus peer
            // height.
            if ((list.getHeightStyle()-getPeerHeight()) < bounds)
            {
                bounds = (list.getHeightStyle()-getPeerHeight());
            }
        }
        if (bounds != 0)
        {
            // Remembered and refired on each layout until onLayout2 reports this exact position.
            pendingScroll = bounds;
            fireScroll(0, bounds);
        }
        Widget target = list.findChildById(index);
        if (target != null)
        {
            // set focus to indicate when it has been reached
            target.isFocusable();
        }
    }

    @Override
    public void onLayout(int x, int y, int width, int height)
    {        
        if (items!=null && items.size() > 0)
        {
            // force the item heights to be measured again
            itemHeights = null;
            int base = this.findIndexAt(this.scrollPos);
            int span = findIndexAt(this.scrollPos+y);
            // The items between scrollPos and scrollPos+y, plus a margin of two.
            this.itemSpan = (span-base)+2;
            this.centerOffset = (this.loadedCount-this.itemSpan)/2;
            if (this.centerOffset<0) this.centerOffset=0;
            updateWindow();
            // A scroll requested before layout is reissued now that sizes are known.
            if (this.pendingScroll > 0)
            {
                fireScroll(0, pendingScroll);
            }
        }
    }

    // layout widget handler method
    @Override
    public final void onLayout(Widget child, int x, int y, int width, int height) 
    {
        if (child == list)
        {
            // Same reissue when the inner list itself is laid out.
            if (this.pendingScroll > 0) fireScroll(0, pendingScroll);
        }
    }

    /**
     * The inner list that holds the item widgets.
     */
    public final ToggleWidget getContainer()
    {
        return list;
    }

    public WidgetProvider getAdapter()
    {
        return adapter;
    }

    public void setAdapter(WidgetProvider adapter)
    {
        // A null adapter is ignored and the current one is kept.
        if (adapter != null)
        {
            // All window and measurement state is reset, since indices and heights belonged to the
            // previous adapter.
            scrollPos = 0;
            tailSpacer = null;
            headSpacer = null;
            itemHeights = null;
            focused = false;
            firstIndex = 0;
            centerOffset = 0;
            if (cache != null)
            {
                cache.clear();
            }
            items.removeAllElements();
            list.removeAllChildren();
            loadedCount = 0;
            this.adapter = adapter;
            
            int count = adapter.getCount();
            // Loads up to windowSize items starting at index 0. windowSize may shrink inside this
            // loop once the first item is measured. Null items are skipped without being counted.
            for (int i=0; items.size() < windowSize && i < count; i++)
            {
                Widget item = adapter.createWidget(i, null, this);
                if (item != null)
                {
                    items.addElement(item);
                    if (tailSpacer != null)
                    {
                        list.insertChild(item, list.getChildCount()-1);
                    }
                    else
                    {
                        list.addChild(item);
                    }
                
                    // configure the size of the widget window
                    loadedCount = items.size();
                    Widget tmp = ((Widget)items.elementAt(0));
                    // Only the first item is measured, and only while its height style is not yet
                    // set.
                    if (tmp.getHeightStyle()<=0)
                    {
                        tmp.onScrollChanged(-1,  -1);
                        int itemHeight;
                        if ((itemHeight = tmp.getHeightStyle())>0)
                        {
                            // Uses the larger of getColorCount and the screen height. The window
                            // holds twice as many items as fit in it: 800 / 40 gives windowSize 40
                            // and maxCacheSize 80.
                            int minDimen = ((DisplayCanvas)GraphicsFactory.instance).getColorCount();
                            int screenSize = ((DisplayCanvas)GraphicsFactory.instance).getScreenHeight();
                            if (screenSize>minDimen) minDimen=screenSize;
                            windowSize=(minDimen/itemHeight)<<1;
                            // Items taller than the dimension make the division 0, so at least 2
                            // are kept.
                            if (windowSize <= 0) windowSize=2;
                            maxCacheSize = windowSize<<1;
                        }
                    }
                    
                    // create spacers if needed
                    if (adapter.getCount()>windowSize)
                    {
                        Theme t = item.getTheme();
                        if (headSpacer == null)
                        {
                            headSpacer = new MinSizeWidget(-111);
                            if (t != null)
                            {
                                Theme pwdtheme = new Theme();
                                pwdtheme.put(-10000007, t.get(-10000007));
                                pwdtheme.put(-10000006, t.get(-10000007));
                                pwdtheme.put(-10000001,
                                    new EventHandler2(HEAD_KEY, this));
                                pwdtheme.put(-10000000,
                                    new EventHandler2(SIZE_KEY, this));
                                headSpacer.getTheme().putAll(pwdtheme);
                            }
                            // The head spacer is always child 0 and the tail spacer always the
                            // last child. The insert positions in updateWindow rely on this.
                            list.insertChild(headSpacer, 0);
                        }
                        if (tailSpacer == null)
                        {
                            tailSpacer = new MinSizeWidget(-111);
                            if (t != null)
                            {
                                Theme pwdtheme = new Theme();
                                pwdtheme.put(-10000007, t.get(-10000007));
                                pwdtheme.put(-10000006, t.get(-10000007));
                                pwdtheme.put(-10000001,
                                    new EventHandler2(TAIL_KEY, this));
                                pwdtheme.put(-10000000,
                                    new EventHandler2(SIZE_KEY, this));
                                tailSpacer.getTheme().putAll(pwdtheme);
                            }
                            list.addChild(tailSpacer);
                        }
                    }
                }
            }
            updateWindow();
            fireScroll(0, 0);
        }
    }

    /// <summary>
    /// Scan list of all items for the one containing the 
    /// specified scroll offset position.
    /// </summary>
    protected final int findIndexAt(int top)
    {
        if (cache == null)
        {
            cache = new Hashtable();
        }
        // search for correct anchor index
        int ancortop = 0;
        int count = (adapter!=null) ? adapter.getCount():0;
        // past the last item if the offset lies beyond all items
        int ancorindex = count;
        // The heights array is recreated when the item count changes, forcing re-measurement.
        if (itemHeights == null || itemHeights.length!=count)
        {
            itemHeights = new int[count];
        }
        for (int i=0; i < count; i++)
        {
            if (itemHeights[i]<=0)
            {
                // determine the item's size through a widget, reusing
                // the cached one
                Widget widget;
                // All measuring shares one cache slot (key 0), so a single widget is reused for
                // every item.
                Integer key = BoxingCache.valueOf(0);
                widget = adapter.createWidget(i,
                    (Widget)cache.get(key), this);
                // Items without a widget keep height 0 and add nothing to the offsets.
                if (widget==null)
                {
                    // no widget, so no height for this item
                    continue;
                }
                widget.onScrollChanged(getPeerWidth(), 0);
                itemHeights[i] = widget.getHeightStyle();
            }
            ancortop += itemHeights[i];
            // Returns the first item whose bottom edge reaches top. With heights 40, 40, 40 and
            // top 50, the result is index 1.
            if (ancortop >= top)
            {
                ancorindex = i;
                break; // skip end overshoot calcs for efficiency
            }
        }

        // got first index
        return ancorindex;
    }

    // scroll position callback
    @Override
    public void onLayout2(int top, int left, int width, int height) 
    {
        if (pendingScroll != 0)
        {
            // The pending scroll is cleared only once the reported position equals it.
            if (pendingScroll == left)
            {
                pendingScroll = 0;
            }
        }
        scrollPos = left;
        updateWindow();
    }

    // total height of the items from index bottom to index top, estimated
    // from the loaded items when the range is large
    protected final int measureRange(int bottom, int top)
    {
        // Invalid or reversed ranges measure 0. This covers HEAD_KEY when firstIndex is 0.
        if (bottom < 0|| top < 0 || top < bottom)
        {
            return 0;
        }

        int sum = 0;

        int screenWidth = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth();
        
        // discard results if screen dimensions change
        if (screenWidth != cachedScreenWidth)
        {
            cachedScreenWidth = screenWidth;
            itemHeights = null; // cause another pass
        }

        if (cache == null)
        {
            cache = new Hashtable();
        }
        if (itemHeights == null || itemHeights.length!=adapter.getCount())
        {
            itemHeights = new int[adapter.getCount()];
        }

        int bottom1 = top;

        // for large ranges only measure up to the end of the loaded items
        if (bottom1 > maxCacheSize)
        {
            // Measuring stops at firstIndex+loadedCount, but never beyond top.
            bottom1 = this.firstIndex+this.loadedCount;
            if (bottom1 > top) bottom1 = top;
        }

        // Also bounded by the array length, so indices past the item count add nothing.
        for (int i=bottom; i<=bottom1 && i < (itemHeights.length); i++)
        {
            if (itemHeights[i] <= 0)
            {
                // determine the item's size through a widget (saving the
                // widget instance in the cache for reuse later)
                Widget widget;
                Integer key = BoxingCache.valueOf(0);
                if (cache.get(key)==null)
                {
                    widget = adapter.createWidget(i, null, this);
                    if (widget!=null)
                    {
                        // cache it if adapter has supplied an item
                        cache.put(key, widget);
                    }
                }
                else
                {
                    widget = adapter.createWidget(i, (Widget)cache.get(key), this);
                }
                if (widget == null)
                {
                    // no widget, so no height for this item
                    continue;
                }
                widget.onScrollChanged(getPeerWidth(), 0);
                itemHeights[i] = widget.getHeightStyle();
            }
            sum += itemHeights[i];
        }
        if (bottom1 != top)
        {
            // scale the measured height up to the whole range
            sum = ((top-bottom+1)*sum)/((bottom1-bottom)+1);
        }
        return sum;
    }

    
    /**
     * returns the adapter used in the last call to setAdapter()
     * @return
     */
    public WidgetProvider getLastRun()
    {
        return adapter;
    }

    protected final void fireScroll(int x, int y)
    {
        // Posts the x and y offsets to the peer as boxed integers.
        peer.dispatch(10000004, new Object[] {
            BoxingCache.valueOf(x),
                BoxingCache.valueOf(y) });
    }
}
