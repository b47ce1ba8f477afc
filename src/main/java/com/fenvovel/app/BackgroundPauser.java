/*
 * Runnable that pauses the owner's runtime, started on its own thread by hideToBackground.
 */
package com.fenvovel.app;

final class BackgroundPauser implements Runnable
{
    private AppLifecycleManager owner;

    BackgroundPauser( AppLifecycleManager owner )
    {
        this.owner = owner;
    }

    public final void run()
    {
    	owner.runtime.pause();
    }
}
