/*
 * Collects LocationQuery values before build(). Each setter marks its field present and returns
 * the builder for chaining.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class LocationQueryBuilder
{
    String phoneNumber;
    boolean hasPhoneNumber = false;
    long locationValidateTime;
    boolean hasLocationValidateTime = false;
    /**
     * The two boolean switches have no setters. Callers assign them directly and must also set the
     * matching has flag, or LocationQuery leaves that field out.
     */
    public boolean needNewRequest;
    public boolean hasNeedNewRequest = false;
    public boolean needRgc;
    public boolean hasNeedRgc = false;
    Vector dataPack = new Vector();
    private boolean hasDataPack = false;

    LocationQueryBuilder() {}

    public final LocationQueryBuilder setLocationValidateTime(long value)
    {
        this.locationValidateTime = value;
        this.hasLocationValidateTime = true;
        return this;
    }

    public final LocationQueryBuilder setPhoneNumber(String value)
    {
        this.phoneNumber = value;
        this.hasPhoneNumber = true;
        return this;
    }

    /**
     * Replaces the whole Vector with list by reference rather than adding to it, so the caller's
     * later changes to list carry through.
     */
    public final LocationQueryBuilder setDataPack(Vector list)
    {
        if (!hasDataPack) {
            hasDataPack = true;
        }
        dataPack = list;
        return this;
    }

    public final LocationQuery build()
    {
        return new LocationQuery(this);
    }

}
