/*
 * Runnable queued by AddressSearchList.publish that sets the list as its owner's adapter again,
 * and does nothing when there is no owner.
 */
package com.fenvovel.module.address.screen;

final class RefreshTask implements Runnable {

    private AddressSearchList list;

    RefreshTask(AddressSearchList list) {
        this.list = list;
    }

    public void run() {
        if (list.owner != null) {
            list.owner.setAdapter(list);
        }
    }

}
