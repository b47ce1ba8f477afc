/*
 * Reloads at most one embedded web card in the current popup list, chosen by its poikey cookie.
 * PoiDetailController.invokeMethod queues it on the UI thread after a clearHistory call, so run
 * reads the display, list and cookies when it actually executes. Nothing happens unless the
 * controller's currentState is 35001 and the popup's child is an ItemList.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.mvc.ModelBase;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.ItemList;

/**
 * Reloads the web component whose "poikey" cookie matches the given key.
 */
final class PoiCardClearer implements Runnable {
    private PoiDetailController controller;
    private int poiKey;

    PoiCardClearer(PoiDetailController poiDetailController, int key) {
        this.controller = poiDetailController;
        this.poiKey = key;
    }

    @Override
    public final void run() {
        ModelBase model = controller;
        int key = poiKey;
        CommandSet display = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
        // currentState is read when run executes, not when the task was queued, so a state change
        // in between means no reload.
        if(display != null && (model.currentState) == 35001) {
            ContainerWidget root = display.getPopup();
            if(root.getChild() instanceof ItemList) {
                ItemList itemList = (ItemList) root.getChild();
                // The scan starts at the item just before the current index and walks toward 0;
                // for example, current index 3 checks items 2, 1 and 0, and current index 0 checks
                // nothing.
                int index = itemList.getCurrentIndex() - 1;
                CitizenWebComponent match = null;
                while(index >= 0) {
                    Widget item = itemList.findItem(index);
                    if(item instanceof Container) {
                        item = ((Container) item).findDescendantById(((Container) item), 35001);
                        if(item instanceof CitizenWebComponent && (((CitizenWebComponent) item).getUrl()) != null && (((CitizenWebComponent) item).getUrl().length()) > 0) {
                            String cookie = ((CitizenWebComponent) item).getCookie("poikey");
                            // Trim is used only for the emptiness test while parseInt gets the raw
                            // cookie, so a value like " 7" throws, stays -1 and is skipped.
                            if(cookie != null && (cookie.trim().length()) > 0) {
                                int parsedKey = -1;
                                try {
                                    parsedKey = Integer.parseInt(cookie);
                                } catch (NumberFormatException e) {
                                }
                                // The first match below the current index wins and the loop stops,
                                // so only one card is reloaded.
                                if(parsedKey >= 0 && parsedKey == key) {
                                    match = ((CitizenWebComponent) item);
                                    break;
                                }
                            }
                        }
                    }
                    --index;
                }
                if(match != null) {
                    match.reload();
                }
            }
        }
    }
}
