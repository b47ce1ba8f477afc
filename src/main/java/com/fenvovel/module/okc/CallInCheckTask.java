/*
 * UI-thread step that starts a call-in with the number that CallInPresenter.postMessage gives it.
 */
package com.fenvovel.module.okc;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.telephony.TelephonyManager2;

final class CallInCheckTask implements Runnable {
    private CallInPresenter owner;
    private String number;

    CallInCheckTask(CallInPresenter okc, String phoneCallInNumber) {
        this.owner = okc;
        this.number = phoneCallInNumber;
    }

    @Override
    public final void run() {
        String cellularPlantName = TelephonyManager2.instance.getOperatorInfo().name;
        // With airplane mode on or no operator name, it posts 2048000, which the screen maps from
        // state -2147436648 back to state 5 without calling.
        if (RadioProvider.instance.isAirplaneModeOn() || cellularPlantName == null || cellularPlantName.length() == 0) {
            this.owner.postEvent(2048000);
            return;
        }
        // Cleared before the listeners are added, so that onStatusChanged acts on state 2 only
        // after this call has reported state 1.
        this.owner.putBoolean(CallInCommands.CMD_CALL_IN_START, false);
        TelephonyManager2.instance.addListener(this.owner);
        AppLifecycleManager.getInstance().addListener(this.owner);
        TelephonyManager2.instance.setOperator(this.number);
    }
}
