/*
 * Runnable queued by CitizenWebView.dispatch that loads content through loadDataWithBaseURL,
 * passing one argument as both the base and the history URL.
 */
package com.fenvovel.ui.citizen.android;

final class LoadDataTask implements Runnable
{
    private CitizenWebView owner;
    private Object[]       args;

    LoadDataTask(final CitizenWebView owner, final Object[] args)
    {

        this.owner = owner;
        this.args = args;
    }

    @Override
    public final void run()
    {

        // For a String args[0], it is HTML and args[1] is the base URL. Otherwise args[0] is
        // bytes, args[1] the MIME type and args[2] the base URL.
        if (args[0] instanceof String)
        {
            owner.loadDataWithBaseURL((String) args[1], (String) args[0], "text/html", "utf-8", (String) args[1]);
        }
        else
        {
            owner.loadDataWithBaseURL((String) args[2], new String((byte[]) args[0]), (String) args[1], "utf-8",
                    (String) args[2]);
        }
    }
}
