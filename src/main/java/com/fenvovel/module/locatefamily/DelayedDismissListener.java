/*
 * Invisible widget that watches timer messages and, once more than three seconds have passed since
 * it was built, resets the shared idStatus entry to 0 and calls postDialog on the panel unless
 * idStatus is already 1, then unregisters itself.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * Posts the dialog again once a timer message arrives more than three seconds after creation,
 * then unregisters itself.
 */
 final class DelayedDismissListener extends Widget
    {
        private long startTime;

        private LocateFamilyController owner;

        private Container panel;

        public DelayedDismissListener(final LocateFamilyController owner, final Container panel)
        {
            super(0, true);
            // The three-second window counts from construction, so the listener must be built at
            // the moment the timer is scheduled.
            this.startTime = System.currentTimeMillis();
            this.owner = owner;
            this.panel = panel;
        }

        @Override
        protected final boolean onEvent(final CoreMessage cMsg)
        {
            CoreMessage msg;
            boolean handled;
            switch (cMsg.type)
            {
                case 5:
                    msg = cMsg;
                    // Messages of type 5 with holder value 1 are consumed even inside the window;
                    // other type-5 messages pass through unhandled.
                    if (msg.holder.value == 1)
                    {
                        handled = true;
                        if ((System.currentTimeMillis() - startTime) > 3000L)
                        {
                            if (owner.mvcContext.getInt(LocateFamilyIds.idStatus) != 1)
                            {
                                owner.mvcContext.putInt(LocateFamilyIds.idStatus, 0);
                                owner.postDialog(panel);
                            }
                            // Unregistering whether or not the dialog was posted makes the check
                            // run at most once after the window.
                            TnuiCoreState.getInstance().unregister(this);
                        }
                    }
                    else
                    {
                        handled = false;
                    }
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }

        @Override
        protected final void paint(final Graphics g)
        {}

    }
