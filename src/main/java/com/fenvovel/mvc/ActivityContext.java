package com.fenvovel.mvc;

/**
 * Base of every module: it joins one controller (the module's model, kept as valueStore), one view
 * and one state machine. View events and model events are run through the state machine; the
 * matched row's action goes to the controller, the state entered goes to processEvent, and the view
 * is asked to show it. A module ends with postEvent (its result id goes to the parent's state
 * machine) or finish (the parent shows its current state again).
 */
public abstract class ActivityContext implements MvcConstants, ViewEventListener, ControlEventHandler
{
    /**
     * the module whose view is shown now
     */
    public static volatile ActivityContext topContext;

    protected ActivityContext parent;

    /**
     * the module's model; it is the controller once the module is started
     */
    protected ValueStore valueStore;

    protected Controller controller;

    protected ViewBase view;

    protected StateMachine stateMachine;

    public ActivityContext(ActivityContext parent)
    {
        this.parent = parent;
    }

    public final ActivityContext getParent()
    {
        return parent;
    }

    /**
     * The module's model, for a module that hands values to another.
     */
    public final ValueStore getValues()
    {
        return valueStore;
    }

    protected abstract ViewBase createView();

    protected abstract Controller createController();

    protected StateMachine createStateMachine()
    {
        return new StateMachine(new int[0][], eventMappingTable);
    }

    /**
     * handles the state just entered; eventId is the event that led to it.
     */
    protected abstract void processEvent(int eventId, int state);

    /**
     * Starts the module: the values of data go into its model, and eventId is run through its state
     * machine. The module shown until now is suspended.
     */
    public void start(int eventId, ValueStore data)
    {
        if (topContext != null && topContext != this && topContext.controller != null)
        {
            topContext.controller.deactivate();
            topContext.view.onHide();
            topContext.onVisibilityChanged(false);
        }
        controller = createController();
        valueStore = controller;
        view = createView();
        stateMachine = createStateMachine();
        // shown only once its parts stand: a module may start on a worker thread while the UI
        // thread reads topContext
        topContext = this;
        if (data != null)
        {
            controller.putAll(data);
        }
        view.setContext(controller);
        view.addItem(this);
        controller.addListener(view);
        controller.addListener(this);
        view.onAttach();
        // shown now, as on each return to it (a map page takes the map's camera reports)
        view.onShow();
        controller.activate(false);
        onActivate(false);
        handleTransition(eventId);
    }

    @Override
    public final boolean onViewEvent(int id)
    {
        return handleTransition(id);
    }

    @Override
    public final boolean handleControlEvent(int id)
    {
        return id != 2000001 && handleTransition(id);
    }

    /**
     * Runs id through the state machine. False when no row matched.
     */
    private synchronized boolean handleTransition(int id)
    {
        if (stateMachine == null || controller == null)
        {
            return false;
        }
        int action = stateMachine.resolveTransition(id);
        int state = stateMachine.currentState();
        if (!stateMachine.matched)
        {
            return false;
        }
        controller.setState(state);
        if (action != -1)
        {
            controller.doAction(action);
        }
        processEvent(id, state);
        if (topContext == this && controller.active)
        {
            if (state == 4 || state == 5)
            {
                // the history is back at its start: the module is done
                if (parent != null)
                {
                    finish();
                }
            }
            else
            {
                controller.postModelEvent(2000001);
            }
        }
        return true;
    }

    /**
     * Shows the module's current state again after a child module ended; the finished states on top
     * of the history are dropped first. Returns the state shown.
     */
    protected int processResult()
    {
        stateMachine.skipEnded();
        int state = stateMachine.currentState();
        if ((state == 4 || state == 5) && parent != null)
        {
            // nothing left to show: its controller hears it is active again (a MaiTai entry then
            // ends its session) and the module ends
            controller.onActivate(true);
            finish();
        }
        else
        {
            controller.setState(state);
            view.onShow();
            controller.activate(true);
            onActivate(true);
            onVisibilityChanged(true);
        }
        return state;
    }

    public void release()
    {
        if (controller != null)
        {
            controller.release();
        }
        if (view != null)
        {
            view.popAllViews();
        }
        if (topContext == this)
        {
            topContext = parent;
        }
        else if (topContext != null && topContext.parent == this)
        {
            // a module this one opened and stays over it ends to this one's parent
            topContext.parent = parent;
        }
    }

    /**
     * Ends the module without a result; the parent shows its current state again.
     */
    public void finish()
    {
        release();
        if (parent != null)
        {
            parent.processResult();
        }
    }

    /**
     * Ends the module and hands eventId, with the values of data, to the parent's state machine.
     */
    public void postEvent(int eventId, ValueStore data)
    {
        release();
        if (parent != null)
        {
            parent.resume(eventId, data);
        }
    }

    private void resume(int eventId, ValueStore data)
    {
        topContext = this;
        if (data != null)
        {
            controller.putAll(data);
        }
        view.onShow();
        controller.activate(false);
        if (!handleTransition(eventId))
        {
            if (parent != null)
            {
                // a result this module has no row for goes on to the module that started it
                postEvent(eventId, data);
                return;
            }
            processResult();
        }
        else
        {
            onActivate(false);
            onVisibilityChanged(true);
        }
    }

    /**
     * Called each time the module becomes the shown one: false when it starts or gets a child's
     * result, true when it shows its current state again after a child ended.
     */
    protected void onActivate(boolean resumeCurrentState)
    {
    }

    /**
     * Called with false when another module is started on top of this one, and with true when this
     * one is shown again.
     */
    protected void onVisibilityChanged(boolean visible)
    {
    }

    /**
     * The app went to the background while this module was shown.
     */
    protected void onPause()
    {
    }

    /**
     * The app came back to the foreground while this module was shown.
     */
    protected void onResume()
    {
    }

    /**
     * Tells the shown module that the app was paused (false) or resumed (true).
     */
    public static void notifyAppActive(boolean active)
    {
        ActivityContext top = topContext;
        if (top != null)
        {
            if (active)
            {
                top.onResume();
            }
            else
            {
                top.onPause();
                if (top.view != null)
                {
                    top.view.onBackground();
                }
            }
        }
    }
}
