package com.fenvovel.mvc;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.media.MediaBackend;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.TelephonyManager2;

/**
 * a base class for the controller which provides the default common action implementation.
 *
 */

public abstract class CommandHandler extends Controller
{
    protected static void shutdownApp()
    {

        // MiscDao is released before the application exits.
        MiscDao.release();
        AppLifecycleManager.getInstance().exitApp();
    }

    protected abstract void handleCommand(int event);

    /**
     * The default step for a command the subclass does not handle itself: the view of the current
     * state is shown again (model event 2000001), so values just stored appear.
     */
    protected final void proceed()
    {
        postModelEvent(2000001);
    }

    /*
     * handles the common commands, then passes the command on to handleCommand.
     */
    @Override
    protected final void handleAction(final int event)
    {
        // Every command, including the common ones handled below, is still passed to handleCommand
        // afterwards.
        final int command = event;
        switch (command)
        {
            case 4001002:
                // Route 0 switches to 1. From any other route, it goes to 0 only while Bluetooth
                // is on. Otherwise the route is set to 1 and a message is posted.
                if (0 == MediaBackend.instance.getAudioRoute())
                {
                    MediaBackend.instance.setAudioRoute(1);
                }
                else if (MediaBackend.instance.isBluetoothOn())
                {
                    MediaBackend.instance.setAudioRoute(0);
                }
                else
                {
                    MediaBackend.instance.setAudioRoute(1);
                    final String speakerstring = ResourceManager.getInstance()
                            .getStringSource().getString(5115, "common");

                    // The message is stored before the event is posted, so the model holds it when
                    // the event is handled.
                    putValue(MvcConstants.KEY_ERROR_MESSAGE, speakerstring);                    
                    postModelEvent(2001002);
                }
                break;

            case 4001003:
            {
                String strURL = MiscDao.getInstance().getServerDrivenConfig().resolveValue("CHECK_IN_URL");
                // The configured URL is trimmed. A missing or blank value falls back to the fixed
                // default.
                if (strURL == null || (strURL = strURL.trim()).length() == 0)
                {
                    strURL = "http://wap.monternet.com/";
                }
                TelephonyManager2.instance.openBrowser(strURL);
            }
                break;

            case 4001004:
                AppLifecycleManager.getInstance().hideToBackground();
                break;
            case 4001001:
                // The dispatcher is notified before the application exits.
                AppDispatcher.enter_exit_app();
                AppLifecycleManager.getInstance().exitApp();
                break;
        }

        handleCommand(command);
    }

}
