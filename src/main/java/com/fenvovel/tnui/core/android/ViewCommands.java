package com.fenvovel.tnui.core.android;

import android.view.View;
import android.view.animation.Animation;

import com.fenvovel.comm.GlSurface;
import com.fenvovel.tnui.core.ViewModel;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * The commands to execute for {@link android.view.View}.
 */
public final class ViewCommands {

    public static final Object noResult = new Object();

    /**
     * Execute the view commands.
     * @param owner the view model.
     * @param command the command to execute.
     * @param data the array of the data to use.
     * @return the result.
     */
    public static Object executeViewCommand(Widget owner, View view, int command, Object[] data) {
        Object result = null;

        switch (command) {
            case -10000005: // set animation
                view.setAnimation((Animation) ((ViewModel) data[0]).animation);
                result = noResult;
                break;

            case -10000004: // get enabled
                result = new Boolean(view.isEnabled());
                break;

            case -10000003: // set enabled
                view.setEnabled((Boolean) data[0]);
                break;

            case -10000002: // request layout
                AndroidScreen screen = (AndroidScreen) GraphicsFactory.instance;
                screen.runOnUiThread2(new RequestLayoutRunnable(view));
                break;

            case -10000001: // set focus change listener

                GlSurface map = (GlSurface) data[0];
                
                if (map == null) {
                	view.setOnFocusChangeListener(null);
                } else {
                	view.setOnFocusChangeListener(new FocusChangeListener(map, owner));
                }
                
                break;
                
            case -10000006: // set view id
            	view.setId(owner.getType());
            	result = noResult;
            	break;
            	
            case -10000102: // scroll to
                view.scrollTo((Integer) data[0], (Integer) data[1]);
                break;

            default:
                result = noResult;
                break;
        }

        return result;
    }

}
