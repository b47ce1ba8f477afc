/*
 * Each builder starts with its own empty Vector, so a GpsFixList built without adding anything
 * holds an empty list, not null.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class GpsFixListBuilder
{

    public Vector gpsFixes;
    public boolean hasGpsFixes;

    GpsFixListBuilder()
    {
        this(((byte) (0)));
    }

    private GpsFixListBuilder(byte byte0)
    {
        gpsFixes = new Vector();
        hasGpsFixes = false;
    }
}
