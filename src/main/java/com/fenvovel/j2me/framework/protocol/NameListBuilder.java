/*
 * Package-private fields filled by NameList.parseField. Each builder owns a fresh Vector, which
 * the built NameList later shares.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class NameListBuilder
{

    String version;
    boolean hasVersion;
    Vector nameList;
    boolean hasNameList;

    NameListBuilder()
    {
        this(((byte) (0)));
    }

    private NameListBuilder(byte byte0)
    {
        hasVersion = false;
        nameList = new Vector();
        hasNameList = false;
    }

}
