/*
 * Mutable builder for ClientVersion: callers set type and hasType directly, while addVersion
 * appends strings in call order to the Vector the message later keeps.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ClientVersionBuilder {
    public String type;
    public boolean hasType;
    Vector version;
    private boolean hasVersion;

    ClientVersionBuilder()
    {
        hasType = false;
        version = new Vector();
        hasVersion = false;
    }

    public final ClientVersionBuilder addVersion(String s)
    {
        if(!hasVersion)
        {
            hasVersion = true;
        }
        version.addElement(s);
        return this;
    }
}
