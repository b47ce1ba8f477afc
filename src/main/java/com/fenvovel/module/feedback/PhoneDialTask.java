/*
 * Performs the call on the UI thread for FeedbackController and posts the next event to it when
 * done.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.telephony.TelephonyManager2;

 final class PhoneDialTask implements Runnable
{
    private FeedbackController controller;
    
    private String phoneNumber;
    
    PhoneDialTask(FeedbackController controller, String phone)
    {
        this.controller = controller;
        this.phoneNumber = phone;
    }     
    
    public final void run()
    {
        String operatorName = TelephonyManager2.instance.getServiceState().operatorName;
        String airplaneMode = RadioProvider.instance.isAirplaneModeOn() ? "1" : "0";
        
        // The call starts only with airplane mode off and a non-empty operator name. The flag is
        // cleared, the controller is registered with AppLifecycleManager (onUpdated removes it on
        // resume), and the number goes to TelephonyManager2.setOperator. Both branches post the
        // same event choice.
        if (!"1".equals(airplaneMode) && operatorName != null && operatorName.length() != 0)
        {
           controller.putBoolean(FeedbackConstants.ADVANCE_CONTACT_OPT, false);
           AppLifecycleManager.getInstance().addListener(controller);
           TelephonyManager2.instance.setOperator(phoneNumber);
           controller.postModelEvent(controller.isContactEnabled()?1001002:2029004);
           
        }
        else
        {// airplane mode or no operator
           controller.postModelEvent(controller.isContactEnabled()?1001002:2029004);
        }
    }     
}
