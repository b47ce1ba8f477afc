/*
 * Child-list operations that Container forwards; a container's peer must implement this, since
 * Container casts to it.
 */
package com.fenvovel.tnui.core;

public interface ContainerPeer extends Peer {
    void clearChildren();

    void addChild(Widget widget);

    void insertChild(Widget widget, int pos);

    void removeAt(int pos);

    int getChildCount2();

    void removeChild(Widget widget);

    Widget getChild(int pos);

    int indexOf(Widget widget);
}
