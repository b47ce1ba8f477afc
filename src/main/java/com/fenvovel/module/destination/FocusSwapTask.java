package com.fenvovel.module.destination;

/**
 * in-line task moving the peer focus from the keyboard image to the web component
 */
final class FocusSwapTask implements Runnable {

    private TextInputWatcher owner;

    FocusSwapTask(TextInputWatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Focus is cleared on the image before it is given to the web component, so only one of
        // them holds it.
        this.owner.imageWidget.setPeerFocus(false);
        this.owner.webComponent.setPeerFocus(true);
    }
}
