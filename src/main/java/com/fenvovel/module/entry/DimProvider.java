/*
 * Obtains a ptn in two server round trips and blocks the thread running runLoop until it arrives,
 * an error is reported or a timeout ends the wait. restart() resets the shared fields and submits
 * the singleton to a thread pool; runLoop calls requestPtn, which sends a GetToken request and
 * waits on lock. A successful GetToken callback makes requestToken send a GetPtn request and adds
 * this object as a timed task. execute then resends GetPtn once and, on its next call, gives up
 * and wakes the waiter. The proxy callbacks set ptn, errorMessage and woken, and notify lock to
 * end the wait.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.json.DimRequest;
import com.fenvovel.logger.Log2;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;

/**
 * Fetches the ptn from the server through a token request.
 */

public final class DimProvider implements ProxyListener,
        TaskLoop,
        TimedTask
{
    /**
     * Created eagerly; getInstance returns this one object, so every caller shares the same ptn,
     * flags and lock.
     */
    private static DimProvider instance = new DimProvider();
    
    private DimProvider()
    {        
    }
    
    public static DimProvider getInstance()
    {
        return instance;
    }
    
    private String requestPtn() throws InterruptedException
    {
        // A null getOperatorInfo() result would throw here, before any request is sent; runLoop
        // only logs it.
        String operatorId = TelephonyManager2.instance.getOperatorInfo().id;
        timestamp = System.currentTimeMillis();
        // woken is cleared before sending, so a callback that arrives before the wait below sets
        // it back to true and the wait is skipped instead of missing the notify.
        synchronized (lock)
        {
            woken = false;
        }
        
        DimRequest request = new DimRequest(null, AppContext.getInstance().getConfig(), this);

        request.sendGetToken(operatorId);
        
        synchronized (lock)
        {
            // wait up to 60 seconds for the ptn unless a result already arrived
            if (!woken)
            {
                // A single wait that ends on the first notify from a callback, execute or restart,
                // or after 60 000 ms, whichever comes first.
                lock.wait(60000);
            }
        }
        
        // cancel request
        request.cancelPending();
        // cancel timer if there is any
        TaskScheduler.getInstance().removeTask(this);
        
        // Success wins over a stored error: a non-empty ptn is returned even if errorMessage is
        // set. With neither, the null or empty ptn is returned and runLoop treats it as no result.
        if (ptn != null && ptn.length() > 0)
        {
            return ptn;
        }
        else if (errorMessage != null && errorMessage.length() > 0)
        {
            // throw exception, since there may be an error
            throw new IllegalStateException(errorMessage);
        }
        
        return ptn;
    }
    
    /**
     * Sends the GetPtn request with the token and short code stored by the successful GetToken
     * callback; execute calls it again for the single resend.
     */
    private void requestToken()
    {
        TelephonyManager2.instance.setRegion(shortCode, token);
        // get ptn with received token
        DimRequest request = new DimRequest(null, AppContext.getInstance().getConfig(), this);
        request.sendGetPtn(token, isEncrypted); 
    }

    @Override
    public final void runLoop(int runNo)
    {        
        // Errors, including the IllegalStateException from requestPtn, are only logged; inProgress
        // is cleared unless a newer run has started.
        int run = runId;
        try
        {
            inProgress = true;              
            requestPtn();  
            // An empty result, when the last token reply marked the ptn as encrypted, stores true
            // under settings key 1032 and flushes it so the value persists.
            if ((ptn == null || ptn.length() == 0) && (isEncrypted))
            {
                MiscDao.getInstance().getSettings().putBoolean(1032, true);
                MiscDao.getInstance().getSettings().store.flush();
            }
                                             
        }
        catch (Exception ex)
        {
            Log2.logError(getClass().getName(), ex);
        }
        finally
        {
            synchronized (lock)
            {
                if (run == runId)
                {
                    inProgress = false;
                }
            }
        } 
        
    }
    
    /**
     * Timed-task callback, active once transactionFinished adds this object to the scheduler;
     * getInterval supplies timeout as its period.
     */
    @Override
    public final void execute(long currentTime)
    {
        // time out        
        if (cancelling)
        {
            return;
        }
                
        // With retryLimit 1, the first call raises retryCount from 0 to 1 and resends GetPtn if
        // ptn is still empty; the second call finds 1 >= 1 and takes the give-up branch, waking
        // requestPtn.
        if (retryCount < retryLimit)
        {
            retryCount++;
            if (ptn == null || ptn.length() == 0)
            {
                requestToken();
            }
        }
        else // cancel the timer and stop waiting
        {
            woken = true;
            TaskScheduler.getInstance().removeTask(this);
            
            synchronized (lock)
            {
                lock.notify();
            }
        }
    }

    public final void restart()
    {
        // cancelling makes a concurrent execute return without resending while the old timer is
        // removed and the old waiter is woken.
        cancelling = true;
        TaskScheduler.getInstance().removeTask(this);
        
        synchronized (lock)
        {
            lock.notify();
        }
        
        // Fields are reset only after the wake-up; retryCount returns to 0 so the next run again
        // gets one resend, while allowFallback and isEncrypted keep their last values.
        cancelling = false;
        ptn = null;
        errorMessage = null;
        token = null;
        shortCode = null;
        retryCount = 0;
        synchronized (lock)
        {
            // runId and inProgress change together under lock, pairing with the check in runLoop's
            // finally block.
            runId++;
            inProgress = true;
        }
        // inProgress is already true here, so isInProgress reports true even before runLoop
        // begins.
        ThreadPools.getPool(2).submit(this);
    }

    @Override
    public final void stop()
    {
    }
    
    @Override
    public final void setLastRun(long time)
    {
        // Shares timestamp with requestPtn, which stamps it with the current time at the start of
        // each attempt.
        timestamp = time;
    }

    @Override
    public final long getLastRun()
    {
        return timestamp;
    }    
    
    public final String getPtn()
    {
        return this.ptn;
    }
    
    public final boolean isAllowFallback()
    {
        return allowFallback;
    }
    
    public final boolean isPtnEncrypted()
    {
        return isEncrypted;
    }
    
    public final boolean isInProgress()
    {
        return inProgress;
    }
    
    @Override
    public final boolean isAllowNetworkRequest(ProxyRequest proxyReq)
    {
        return true;
    }
    
    @Override
    public final long getInterval()
    {
        return timeout;
    }
    
    @Override
    public final boolean isStopped()
    {
        return false;
    }
    
    @Override
    public final void updateTransactionStatus(ProxyRequest proxyReq, byte oldStatus)
    {
        // no need to update transaction status. 
    }
    
    @Override
    public final void networkError(ProxyRequest proxyReq, byte errCode)
    {
        // Both error callbacks store the same localized message, string 5020 in table common,
        // which makes requestPtn throw unless a ptn arrives.
        if (proxyReq instanceof DimRequest)
        {
            // overwrite the error message
            errorMessage = ResourceManager.getInstance().getStringSource().getString(5020, "common");
            // Only a failed GetToken request wakes the waiter; a failed GetPtn request leaves it
            // waiting until execute gives up or the 60 s wait expires.
            woken = woken || proxyReq.getLocale().equals("GetToken");
            
            if (proxyReq.getLocale().equals("GetToken"))
            {
                synchronized (lock)
                {
                    lock.notify();      
                }
            }
        }
    }
    
    @Override
    public final void transactionError(ProxyRequest proxyReq)
    {
        // proxy error
        if (proxyReq instanceof DimRequest)
        {
            // overwrite the error message
            errorMessage = ResourceManager.getInstance().getStringSource().getString(5020, "common");
            // Same handling as networkError.
            woken = woken || proxyReq.getLocale().equals("GetToken");
            
            if (proxyReq.getLocale().equals("GetToken"))
            {
                synchronized (lock)
                {
                    lock.notify();                    
                }
            }
        }
    }
    
    @Override
    public final void transactionFinished(ProxyRequest proxyReq, String locale)
    {
        // everything is ok, transaction finished
        if (proxyReq instanceof DimRequest)
        {
            DimRequest loginProxyReq = (DimRequest)proxyReq;
            
            if (proxyReq.getLocale().equals("GetToken"))
            {
                // Any status other than 0 ends the wait at once with an empty ptn.
                if (proxyReq.getStatus() == 0)
                {
                    token = loginProxyReq.getToken();
                    shortCode = loginProxyReq.getShortCode();
                    Log2.log (0, getClass().getName(), "DimProvider - token received:" + (token != null));
                    Log2.log (0, getClass().getName(), "DimProvider - shortcode:" + shortCode);
                    
                    allowFallback = loginProxyReq.isAllowFallback();
                    isEncrypted = loginProxyReq.isPtnEncrypted();
                    Log2.log (0, getClass().getName(), "DimProvider - isAllowFallback:" + allowFallback);
                    Log2.log (0, getClass().getName(), "DimProvider - isPtnEncrypted:" + isEncrypted);
                    
                    // GetPtn goes out immediately, and addTask starts the timer whose calls drive
                    // execute's resend and give-up.
                    requestToken();                    
                    TaskScheduler.getInstance().addTask(this);                    
                }
                else
                {   
                    ptn = "";
                    woken = true;
                    
                    synchronized (lock)
                    {
                        lock.notify();
                    }
                }               
            }
            else if (proxyReq.getLocale().equals("GetPTN"))
            {
                if (proxyReq.getStatus() == 0)
                {
                    errorMessage = null;
                    ptn = loginProxyReq.getPtn();
                    
                    // A missing ptn or the text null, in any case and with surrounding spaces,
                    // becomes an empty string.
                    if (ptn == null || ptn.trim().equalsIgnoreCase(NULL_TEXT))
                    {
                        ptn = "";
                    }
                    
                    Log2.log (0, getClass().getName(), "DimProvider - ptn:" + ptn);
                                       
                    // Wakes only for a non-blank ptn or once retries are used up. Example: an
                    // empty first reply with retryCount 0 keeps waiting; after execute's resend
                    // retryCount is 1, so a second empty reply wakes it.
                    if ((ptn != null && ptn.trim().length() > 0) || retryCount >= retryLimit)
                    {
                        woken = true;
                        synchronized (lock)
                        {
                            lock.notify();
                        }
                    }
                }
                else
                {
                    // A failed GetPtn status clears ptn but does not wake the waiter.
                    ptn = "";
                }
            }                   
        }
    }
    
    /**
     * Start time of the last attempt; -1 until the first requestPtn or setLastRun.
     */
    private long timestamp = -1;
    /**
     * Timer period in milliseconds, returned by getInterval.
     */
    private long timeout = 12000;
    private String token;
    private String shortCode;
    /**
     * Number of GetPtn resends execute allows before giving up.
     */
    private long retryLimit = 1;
    private int retryCount;    
    private boolean allowFallback = true;
    private boolean isEncrypted = false;
    private boolean cancelling = false;
    private String ptn;
    private boolean inProgress = false;
    private String errorMessage;
    /**
     * Monitor for requestPtn's wait and every notify; also guards runId and inProgress updates.
     */
    private Object lock = new Object();
    private boolean woken;
    private int runId;
    /**
     * Compared case-insensitively against the trimmed server ptn.
     */
    private static String NULL_TEXT = "null";
}
