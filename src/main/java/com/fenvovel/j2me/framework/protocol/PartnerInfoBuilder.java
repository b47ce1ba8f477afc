/*
 * Mutable holder filled by PartnerInfo.mergeField. All flags start false and values keep Java
 * defaults until set.
 */
package com.fenvovel.j2me.framework.protocol;

public final class PartnerInfoBuilder {
    String partner;
    boolean hasPartner = false;
    boolean isReservable;
    boolean hasReservable = false;
    String partnerPoiId;
    boolean hasPartnerPoiId = false;

    PartnerInfoBuilder() {
    }
}
