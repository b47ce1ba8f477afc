/*
 * Decides what command 4013001 does: on a first login it exits the app, otherwise it posts
 * 2013001; every other command goes to BrowserSdkModel.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.module.browsersdk.BrowserSdkModel;

final class UpsellPopup extends BrowserSdkModel
    implements UpsellPage
{

    public UpsellPopup()
    {
    }

    @Override
    public final void handleCommand(int i)
    {
        switch (i)
        {
        case 4013001: 
            // This is the same flag that makes UpsellWebPage add its one-item menu.
            if (getBooleanValue(firstLoginKey))
            {
                AppLifecycleManager.getInstance().exitApp();
            } else
            {
                postModelEvent(2013001);
            }
            break;

        default:
            super.handleCommand(i);
            break;
        }
    }
}
