/*
 * Runnable that applies a stored peer focus flag to one widget when run, so the change can be
 * handed to any code that executes Runnables.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.Widget;

final class FlagSetterTask implements Runnable {

    FlagSetterTask(AddressView screen, Widget widget, boolean peerFocus) {
        callback = widget;
        flag = peerFocus;
    }

    @Override
    public final void run() {
        callback.setPeerFocus(flag);
    }

    private Widget callback;
    private boolean flag;

}
