/*
 * Public fields let callers outside the package set each value and its has-flag directly.
 * ShareMessage includes label, senderPTN, stop, poi and serverSendMode only when their flag is
 * true, so setting a value without its flag leaves a(), d() and toString() unchanged. The contact
 * Vector starts empty and is handed to the message by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ShareMessageBuilder {
    public String label;
    public boolean hasLabel;
    public String senderPTN;
    public boolean hasSenderPTN;
    public StopAddress stop;
    public boolean hasStop;
    public PoiRatingInfo poi;
    public boolean hasPoi;
    public Vector contactList;
    public boolean hasContactList;
    public String serverSendMode;
    public boolean hasServerSendMode;


    ShareMessageBuilder() {
        this.hasLabel = false;
        this.hasSenderPTN = false;
        this.hasStop = false;
        this.hasPoi = false;
        this.contactList = new Vector();
        this.hasContactList = false;
        this.hasServerSendMode = false;

    }


}
