/*
 * Handles an action on a share-target row when extra rows are shown: stores the row's ShareTarget
 * under ShareKeys.targetApp in the owner page's MVC context, then passes the event to the owner as
 * a ViewController and returns its result.
 */
package com.fenvovel.module.share;

import com.fenvovel.app.ShareTarget;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;

final class ShareItemClickListener implements EventHandler {
    private ShareItemAdapter adapter;
    private ShareTarget entry;

    ShareItemClickListener(final ShareItemAdapter adapter,
                           final ShareTarget entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final boolean handleEvent(final CoreMessage e) {
        // Storing first means the context holds this row's target when the owner handles the
        // event; each later row action overwrites the value.
        adapter.owner.mvcContext.putValue(ShareKeys.targetApp, entry);
        return ((ViewController)adapter.owner).handleEvent(e);
    }

}
