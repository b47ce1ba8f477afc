package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;

final class ForwardingListener implements EventHandler
{
    private EventHandler delegate;
    private CheckableItemGroup owner;

    ForwardingListener(CheckableItemGroup group, EventHandler listener)
    {
        delegate = listener;
        owner = group;
    }

    @Override
    public final boolean handleEvent(CoreMessage message)
    {
        // Only type 1 messages reach the delegate and the group's listener. Their results are
        // dropped and false is always returned.
        if (message.type == 1 && delegate != null)
        {
            delegate.handleEvent(message);
        }
        // the group's listener then hears of the change, as the group (its checked states)
        if (message.type == 1 && owner.actionListener != null)
        {
            CoreMessage reply = new CoreMessage(1, owner);
            reply.holder = message.holder;
            owner.actionListener.handleEvent(reply);
        }

        return false;
    }
}
