package com.fenvovel.mvc;

final class EventPoster
  implements Runnable
{

    @Override
    public final void run()
    {
        Controller.fireEvent(contoller, "mvc_start_postModelEvent", event, null, null);
        // as postModelEvent: a controller deactivated since the event was queued gets none
        if (contoller.active) listener.handleControlEvent(event);
        Controller.fireEvent(contoller, "mvc_exit_postModelEvent", event, null, null);
    }

    private final Controller contoller;
    private final int event;
    private final ControlEventHandler listener;

    EventPoster(Controller controller1, int i, ControlEventHandler controleventhandler)
    {
        contoller = controller1;
        event = i;
        listener = controleventhandler;
    }
}
