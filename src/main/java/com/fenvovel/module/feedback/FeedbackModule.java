/*
 * Wires the feedback module together: the view, controller and state machine it creates share one
 * flow driven by the table below. From state 5, event 3000001 runs the phone lookup. Panel 28002
 * either sends feedback (1029001) or begins a call (1029002). A call passes through notice state
 * -2147455643 only while settings flag 1038 is false, and dialing state -2147455642 returns to
 * 28002 on 2029004.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class FeedbackModule extends ActionHandler implements FeedbackConstants
{
    /**
     * Create a new FeedbackModule instance.
     * 
     * @param context
     *            the {@link ActivityContext}.
     */
    public FeedbackModule(ActivityContext context)
    {
        super(context);
    }

    protected final ViewBase createView()
    {
        // Both layouts get a fresh FeedbackSizer; with feedback disabled, the screens build
        // nothing.
        return ModuleConfig.feedbackEnabled ? new FeedbackLayout(new FeedbackSizer())
                : new NullFeedbackLayout(new FeedbackSizer());
    }

    protected final void handleEvent(int event, int param1)
    {
    }

    protected final Controller createController()
    {
        return new FeedbackController();
    }

    protected final StateMachine createStateMachine()
    {
        StateMachine spec = new StateMachine(this.eventMappingTable,
                dialPhoneOption);
        return spec;
    }
    
    // each row: state, event, next state, action
    private static final int dialPhoneOption[][] = 
               {{5, 3000001, -2147455647, 4029001},
                {-2147455647, 2029001, 28002, -1},
                {-2147455647, 1029004, -2147455642, 4029004},
                {28002, 1029001, -2147455645, 4029002},
                {28002, 1029002, -2147455644, 4029003},
                {-2147455644, 2029002, -2147455643, -1},
                {-2147455643, 1029003, -2147455642, 4029004},
                {-2147455644, 2029003, -2147455642, 4029004},
                {-2147455642, 2029004, 28002, -1},
                {-2147455645, 1001001, 5, -1}};
}
