/*
 * Runnable posted by CountdownWidget after a delay; it calls postRefresh for its widget.
 */
package com.fenvovel.module.address.screen;

final class ReshowTask implements Runnable {

    private CountdownWidget owner;

    ReshowTask(CountdownWidget owner) {
        this.owner = owner;
    }

    public void run() {
        CountdownWidget.postRefresh(owner);
    }

}
