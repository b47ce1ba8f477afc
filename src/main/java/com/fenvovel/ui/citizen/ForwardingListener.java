package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;

final class ForwardingListener implements EventHandler
{
    private EventHandler delegate;

    ForwardingListener(CheckableItemGroup group, EventHandler listener)
    {
        delegate = listener;
    }

    @Override
    public final boolean handleEvent(CoreMessage message)
    {
        // Only type 1 messages reach the delegate. Its result is dropped and false is always
        // returned.
        if (message.type == 1 && delegate != null)
        {
            delegate.handleEvent(message);
        }

        return false;
    }
}
