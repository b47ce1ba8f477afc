package com.fenvovel.tnui.core;

/**
 * Told when the transition of a widget's view model starts and when it is complete.
 */
public interface TransitionListener {
    void onTransitionStart(ViewModel vm);

    void onTransitionComplete();
}
