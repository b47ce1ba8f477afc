/*
 * One of the three page slots of an ItemListPager: a ZoomCheckTask added to the shared frame that
 * shows one page's view at a time. setPage swaps in the peer view of the requested item, or a
 * placeholder, and the scroll methods post a ScrollTask to the UI thread.
 */
package com.fenvovel.ui.citizen.android;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.ItemList;

final class PageSlot {
    private ItemListPager owner;
    private View currentView;
    private FrameLayout container;
    private FrameLayout placeholder;
    ZoomCheckTask scroller;
    /**
     * Page shown in this slot, -1 when none; setPage does nothing when asked for the same page.
     */
    int page;

    public PageSlot(ItemListPager pager, FrameLayout frame) {
        owner = pager;
        page = -1;
        container = frame;
        placeholder = new FrameLayout(owner.context);
        placeholder.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        scroller = new ZoomCheckTask(pager.context);
        scroller.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        container.addView(scroller);
    }

    public final void setPage(int newPage) {
        if (page != newPage) {
            page = newPage;
            if (currentView != null) {
                scroller.removeView(currentView);
            }

            if (owner.container != null) {
                // Out-of-range pages, a missing provider and a null item all show the placeholder.
                if (newPage >= 0 && newPage <= owner.getPageCount()) {
                    ItemList itemList = owner.itemList;
                    Widget item;
                    if (itemList.itemProvider != null) {
                        item = itemList.itemProvider.getItem(newPage);
                        // The item cache is created with getCurrentIndex() entries only when
                        // absent and that count is non-zero, and an item is stored only when its
                        // index fits the array.
                        int count = itemList.getCurrentIndex();
                        if (itemList.items == null && count != 0) {
                            itemList.items = new Widget[count];
                        }
                        if (itemList.items != null && newPage < itemList.items.length) {
                            itemList.items[newPage] = item;
                        }
                    } else {
                        item = null;
                    }
                    if (item != null) {
                        currentView = (View)item.getPeer();
                    } else {
                        currentView = placeholder;
                    }
                } else {
                    currentView = placeholder;
                }
            }

            if (currentView != null) {
                scroller.addView(currentView, new LinearLayout.LayoutParams(-1, -1));
            }

        }
    }

    public final void scrollToPage(int selfX, int selfY, int anim) {
        scrollOnUiThread(selfX, 0, false);
    }

    public final void scrollOnUiThread(int selfX, int selfY, boolean animating) {
        // owner.context must be an Activity or this cast throws; the scroll itself is applied
        // later on the UI thread.
        Activity activity = (Activity)owner.context;
        activity.runOnUiThread(new ScrollTask(this, selfX, selfY, animating));
    }
}
