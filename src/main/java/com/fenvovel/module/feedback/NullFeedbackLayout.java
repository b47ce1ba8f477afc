/*
 * Chosen by FeedbackModule.createView when ModuleConfig.feedbackEnabled is false. It has the same
 * hooks as FeedbackLayout, but each override declines, so the state machine still runs with
 * nothing shown.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

/**
 * Layout of the feedback module that creates no views.
 */
final class NullFeedbackLayout extends MenuScreen implements FeedbackConstants
{

    public NullFeedbackLayout(ScreenLayout sizer)
    {
        super(sizer);
    }

    
    protected final boolean showWidget(int type, ContainerWidget view)
    {
        return false;
    }

    
    /**
     * Returns a null panel for every type, including 28002.
     */
    protected final CommandSet createPanel(int type)
    {
        return null;
    }

    
    protected final ContainerWidget showTransientView(int type)
    {
        return null;
    }

    
    protected final int onCommand(int command, CoreMessage msg)
    {
        return -1;
    }

    
    protected final boolean handleEvent(int actionType, CommandSet commandSet)
    {
        return false;
    }

}
