/*
 * Keeps up to two ActivityContext references in its value store, a current one under mvcId45 and a
 * waiting one under mvcId46, and releases them. Command 4038001 reports whether a current one
 * exists by posting model event 2038001 or 2038002. Command 4038002 releases the current one and
 * promotes the waiting one, and onRelease frees both.
 */
package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.CommandHandler;

public final class SummaryPanel extends CommandHandler implements AlipayTarget
{
    @Override
    protected final void handleCommand(final int commandId)
    {
        switch (commandId)
        {
            case 4038001:
            {
                if (getValue(mvcId45) != null)
                {
                    postModelEvent(2038001);
                }
                else
                {
                    postModelEvent(2038002);
                }
                break;
            }
            case 4038002:
            {
                ActivityContext confirmView;
                confirmView = (ActivityContext)this.removeValue(mvcId45);
                if (confirmView != null)
                {
                    confirmView.release();
                }
                // The waiting context moves into mvcId45 without being released and is removed
                // from mvcId46. A second 4038002 with nothing new waiting therefore leaves both
                // keys empty.
                ActivityContext managerView = (ActivityContext)this.removeValue(mvcId46);
                if (managerView != null)
                {
                    this.putValue(mvcId45, managerView);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected final void onRelease()
    {
        ActivityContext confirmView = (ActivityContext)this.removeValue(mvcId45);
        if (confirmView != null)
        {
            confirmView.release();
        }

        ActivityContext managerView = (ActivityContext)this.removeValue(mvcId46);
        if (managerView != null)
        {
            managerView.release();
        }
    }
}
