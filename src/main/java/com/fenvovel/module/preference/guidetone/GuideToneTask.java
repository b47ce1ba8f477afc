/*
 * Runs update(false) on its GuideTone and logs any exception, so none escapes the runner.
 */
package com.fenvovel.module.preference.guidetone;

import com.fenvovel.logger.Log2;

final class GuideToneTask implements Runnable
{
    private GuideTone owner;

    GuideToneTask(GuideTone owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        try
        {
            owner.update(false);
        }
        catch (Exception e)
        {
            Log2.logError(this.getClass().getName(), e);
        }
        finally
        {
            // Cleared whether update returns or throws.
            owner.busy = false;
        }
    }
}
