/*
 * List of result items where one can be selected by index, with a ProtoFieldSizer listener.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.util.Vector;

public interface ResultListProxy {
    public Vector getItems();

    public void selectItem(int index);

    public void setListener(ProtoFieldSizer l);
}
