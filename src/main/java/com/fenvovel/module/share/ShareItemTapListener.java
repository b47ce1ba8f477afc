/*
 * Handles an action on a share-target row when extra rows are off: puts the row's ShareTarget
 * under ShareKeys.targetApp in the owner's MVC context, then forwards the event to the owner as a
 * ViewController.
 */
package com.fenvovel.module.share;

import com.fenvovel.app.ShareTarget;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;

final class ShareItemTapListener implements EventHandler {

    private ShareItemAdapter adapter;

    private ShareTarget entry;

    ShareItemTapListener(final ShareItemAdapter adapter,
                         final ShareTarget entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final boolean handleEvent(final CoreMessage e) {
        // The put comes before forwarding, so the owner sees this entry rather than the one from
        // an earlier row.
        adapter.owner.mvcContext.putValue(ShareKeys.targetApp, entry);
        return ((ViewController)adapter.owner).handleEvent(e);
    }
}
