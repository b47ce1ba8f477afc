/*
 * Carries out the feedback flow's numbered actions as the module's state table selects them: it
 * loads the feedback phone number, starts a call, sends the typed text with a location through a
 * reverse-geocode proxy, and decides whether the call notice appears. Values are shared with the
 * layout through the model: phoneButtonId holds the number, inputTextId the captured text, and
 * ADVANCE_CONTACT_OPT the flag that isContactEnabled reads. PhoneDialTask registers this
 * controller with AppLifecycleManager, and onUpdated and onRelease remove it.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.ServerListListener;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.RouteRequestProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.nav.Navigation;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

final class FeedbackController extends TransactionHandler
implements ServerListListener, FeedbackConstants
{

    public FeedbackController()
    {
        super();
    }

    
    protected final void handleCommand(int action)
    {
        switch(action)
        {
        // The number comes from server-driven config key FEEDBACK_PHONE, with the built-in literal
        // used when that is null or empty. Event 1029004 leads straight to dialing; 2029001 opens
        // panel 28002.
        case 4029001:
            String phoneNumber = MiscDao.getInstance().getServerDrivenConfig().resolveValue("FEEDBACK_PHONE");
            
            if (phoneNumber == null || phoneNumber.length() == 0)
            {
                phoneNumber = "4001234567";
            }
            putValue(phoneButtonId, phoneNumber);
            boolean contactOptIn = isContactEnabled();
            postModelEvent(contactOptIn?1029004:2029001);
            
            break;
            
        case 4029004:
            
            AppDispatcher.enterContactCs();
            
            // Reads the number stored by action 4029001. The dial runs as PhoneDialTask on the UI
            // thread, and that task posts the follow-up event.
            String phone = getString(phoneButtonId);
            PhoneDialTask task = new PhoneDialTask(this, phone);
            ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(task);

            break;
            
        case 4029002:
            
            //Send request reverseGeocode position
            RouteRequestProxy revGeoProxy = ServerProxyFactory.createReverseGeocodeProxy(null, AppContext.getInstance().getConfig(), this);
                        
            String inputValue = getString(inputTextId);
            // Location 3 is tried first, with the default location as fallback. The request is
            // sent only while Navigation reports no live worker; otherwise this action does
            // nothing.
            GpsLocation bestLocation = LocationService.getInstance().getLocation(3);
            if (bestLocation == null)
            {// fall back to the default location
                bestLocation = LocationService.getDefaultLocation();
            }    
            if (!Navigation.getInstance().isWorkerAlive())
            {
                revGeoProxy.requestRoute(
                        0, 
                        "", 
                        inputValue,                
                        System.currentTimeMillis(),                    
                        new GpsLocation[] {bestLocation},
                        1);
            }
            
            break;
            
        case 4029003:
            MiscDao miscDao = MiscDao.getInstance(); 
            // Settings flag 1038 is written by the layout from the notice checkbox. While it is
            // false, event 2029002 opens the notice; once it is true, 2029003 dials directly.
            boolean bShowNotice = !miscDao.getSettings().getBoolean(1038);
            if(bShowNotice)
            {
                postModelEvent(2029002);
            }
            else
            {
                postModelEvent(2029003);
            }
            break;
        }
    }
    
    protected final void onTransactionResult(ProxyRequest request, String result)
    {
    }
    
    
    public final void onLoaded(String[] cmds)
    {
    }

    boolean isContactEnabled()
    {
    	// The flag must be present: a null value throws NullPointerException on unboxing.
    	return (Boolean)getValue(ADVANCE_CONTACT_OPT);
    }

    
    public final void onUpdated(String[] cmds)
    {
        if (cmds != null && cmds.length > 0 && cmds[0] != null)
        {
            // Only a resume while in dialing state -2147455642 counts. The listener is dropped so
            // later resumes are ignored, and event 2029004 leads back to panel 28002.
            if ("ACTIVIATE_TYPE_RESUME".equals(cmds[0])
                    && currentState == -2147455642)
            {
                AppLifecycleManager.getInstance().removeListener(this);
                postModelEvent(isContactEnabled()?1001002:2029004);
            }
        }
    }

    
    public final void onRelease()
    {
        super.onRelease();
        // Also unregisters here, so a release during a call leaves no listener registered.
        AppLifecycleManager.getInstance().removeListener(this);
    }


    
    public final void networkError(ProxyRequest request, byte transId)
    {
    }


    
    public final void transactionError(ProxyRequest request)
    {
    }
}
