/*
 * Runnable that resumes the owner's runtime, started on its own thread by onActivate.
 */
package com.fenvovel.app;

final class BackgroundResumer implements Runnable
{
    private AppLifecycleManager owner;

    BackgroundResumer( AppLifecycleManager owner )
    {
        this.owner = owner;
    }

    public final void run()
    {
        owner.runtime.resume();
    }
}
