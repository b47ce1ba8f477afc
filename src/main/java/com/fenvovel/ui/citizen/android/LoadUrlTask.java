/*
 * Runnable queued by CitizenWebView.dispatch that loads or posts to the URL in args[0], choosing
 * the call from the argument count and type.
 */
package com.fenvovel.ui.citizen.android;

import java.util.Hashtable;

final class LoadUrlTask implements Runnable
{

    private CitizenWebView owner;
    private Object[]       args;

    LoadUrlTask(final CitizenWebView owner, final Object[] args)
    {

        this.owner = owner;
        this.args = args;
    }

    @Override
    public final void run()
    {

        // With one argument, it is a plain load. A Hashtable second argument is passed on to
        // loadUrl; anything else is cast to a byte[] POST body.
        if (args.length == 1)
        {
            owner.loadUrl((String) args[0]);
        }
        else if (args[1] instanceof Hashtable)
        {
            owner.loadUrl((String) args[0], (Hashtable) args[1]);
        }
        else
        {
            owner.postUrl((String) args[0], (byte[]) args[1]);
        }
    }
}
