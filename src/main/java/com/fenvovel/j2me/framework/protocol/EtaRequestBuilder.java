/*
 * Gathers RouteEndpoints items for an EtaRequest in the order they are added. The Vector starts
 * empty, so an EtaRequest built before any add carries an empty list rather than null.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class EtaRequestBuilder {

    Vector etaReqItems;
    private boolean hasEtaReqItems = false;


    EtaRequestBuilder() {
        etaReqItems = new Vector();
    }

    public final EtaRequestBuilder addEtaReqItems(RouteEndpoints etaReqItems) {
        if (!hasEtaReqItems){
           hasEtaReqItems = true;
        }
        this.etaReqItems.addElement(etaReqItems);
        return this;
    }
}
