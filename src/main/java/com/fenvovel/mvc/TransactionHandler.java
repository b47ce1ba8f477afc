/*
 * Turns network proxy callbacks into screen events. Every error ends in showError, which stores a
 * message under KEY_NETWORK_ERROR_MESSAGE and posts model event 2001001. A finished transaction
 * goes to the subclass's onTransactionResult, except for the path "WLAN_AUTH_TRICK", which posts
 * 2001012 instead. isAllowNetworkRequest never refuses a request.
 */
package com.fenvovel.mvc;

import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.res.ResourceManager;

/**
 * abstract handling of the responses from the network module. the sub classes take responsibility
 * of processing the data response and deciding what to do next.
 * 
 */
public abstract class TransactionHandler extends CommandHandler implements ProxyListener
{
    /**
     * set network error message.
     * 
     * @param message
     *            the error message
     */
    public void showError(String message)
    {
        putValue(MvcConstants.KEY_NETWORK_ERROR_MESSAGE, message);
        postModelEvent(2001001);
    }

    /**
     * @see ProxyListener#isAllowNetworkRequest(ProxyRequest)
     */
    @Override
    public boolean isAllowNetworkRequest(ProxyRequest request)
    {
        // With neither Wi-Fi nor a network, the request gets message 5023 and the calling thread
        // sleeps 2000 ms. The request is allowed either way. An interrupt is printed, and the
        // method still returns true.
        if (!RadioProvider.instance.isWifiConnected()
                && !RadioProvider.instance.isNetworkConnected())
        {
            request.setMessage(ResourceManager.getInstance().getStringSource()
                    .getString(5023, "common"));
            try
            {
                Thread.sleep(2000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * @see ProxyListener#networkError(ProxyRequest, byte)
     */
    @Override
    public void networkError(ProxyRequest request, byte errorCode)
    {
        // The error code is not used, and every network error shows the generic string 5020.
        showError(ResourceManager
                .getInstance()
                .getStringSource()
                .getString(5020, "common"));
    }

    /**
     * @see ProxyListener#transactionError(ProxyRequest)
     */
    @Override
    public void transactionError(ProxyRequest request)
    {
        String msg = request.getMessage();
        // The request's own message is preferred. A null or empty message falls back to string
        // 5020.
        if ((msg == null) || (msg.length() == 0))
        {
            msg = ResourceManager
                    .getInstance()
                    .getStringSource()
                    .getString(5020, "common");
        }
        showError(msg);
    }

    /**
     * @see ProxyListener#updateTransactionStatus(ProxyRequest, byte)
     */
    @Override
    public void updateTransactionStatus(ProxyRequest request,
            byte trasactionStatus)
    {

    }

    /**
     * @see ProxyListener#transactionFinished(ProxyRequest, String)
     */
    @Override
    public void transactionFinished(ProxyRequest request, String path)
    {
        // The constant is compared first, so a null path goes to onTransactionResult.
        if ("WLAN_AUTH_TRICK".equals(path))
        {
            postModelEvent(2001012);
        }
        else
        {
            onTransactionResult(request, path);
        }
    }

    /**
     * @param request
     * @param path
     */
    protected abstract void onTransactionResult(ProxyRequest request,
            String path);

}
