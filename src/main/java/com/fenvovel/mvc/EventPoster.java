/*
 * A Runnable that carries one model event from a controller to one view listener, so that
 * postModelEvent can queue it on the UI thread.
 */
package com.fenvovel.mvc;

final class EventPoster
  implements Runnable
{

    @Override
    public final void run()
    {
        // The start and exit events fire even when delivery is skipped because the controller is
        // inactive.
        Controller.fireEvent(controller, "mvc_start_postModelEvent", event, null, null);
        // as postModelEvent: a controller deactivated since the event was queued gets none
        if (controller.active) listener.handleControlEvent(event);
        Controller.fireEvent(controller, "mvc_exit_postModelEvent", event, null, null);
    }

    private final Controller controller;
    private final int event;
    private final ControlEventHandler listener;

    EventPoster(Controller controller1, int i, ControlEventHandler controleventhandler)
    {
        controller = controller1;
        event = i;
        listener = controleventhandler;
    }
}
