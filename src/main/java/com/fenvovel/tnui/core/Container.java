/*
 * Widget that holds child widgets. The child list lives in the peer, which every child method
 * casts to ContainerPeer. addChild and insertChild set the child's parent before handing it over,
 * while removing a child leaves its parent field as it was. paint draws nothing itself; setBounds
 * and setScrollPosition forward numbered commands to the peer, and findChildById searches the
 * whole subtree by widget type.
 */
package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.CheckWidget;

public abstract class Container extends Widget {
    public Container(int type) {
        this(type, false);
    }

    public Container(int type, boolean deferPeer) {
        super(type, deferPeer);
    }

    /**
     * Searches children from the last index down and returns the first match by getType, depth
     * first. A child that matches wins; otherwise a CheckWidget's owner is checked, then a match
     * inside a child Container. With children [A type 5, B type 7] and target 5, B is checked and
     * searched first, then A is returned. Returns null for a null parent or when nothing matches.
     */
    public Widget findDescendantById(Container parent, int targetType) {
        Widget child = null;
        if (parent == null) {
            child = null;
        } else {
            int i = parent.getChildCount() - 1;
            do {
                if (i < 0) {
                    child = null;
                    break;
                }
                Widget tmp = parent.getChild(i);
                if (tmp != null) {
                    if (tmp.getType() == targetType) {
                        child = tmp;
                        break;
                    }
                    // A CheckWidget is replaced by its owner, so the Container check and search
                    // below apply to the owner.
                    if (tmp instanceof CheckWidget) {
                        tmp = ((CheckWidget) tmp).getOwner();
                    }
                    if (tmp != null && tmp.getType() == targetType) {
                        child = tmp;
                        break;
                    }
                    if (tmp instanceof Container) {
                        tmp = findDescendantById((Container) tmp, targetType);
                    }
                    if (tmp != null && tmp.getType() == targetType) {
                        child = tmp;
                        break;
                    }
                }
                --i;
            } while (true);
        }
        return child;
    }

    public final void removeAt(int index) {
        ((ContainerPeer) this.peer).removeAt(index);
    }

    public final void insertChild(Widget child, int index) {
        child.setParent(this);
        ((ContainerPeer) this.peer).insertChild(child, index);
    }

    public final Widget getChild(int index) {
        return ((ContainerPeer) this.peer).getChild(index);
    }

    public final void addChild(Widget child) {
        child.setParent(this);
        ((ContainerPeer) this.peer).addChild(child);
    }

    @Override
    protected final void paint(Graphics dc) {
    }

    public final void removeChild(Widget child) {
        ((ContainerPeer) this.peer).removeChild(child);
    }

    public final int indexOf(Widget child) {
        return ((ContainerPeer) this.peer).indexOf(child);
    }

    @Override
    public final void setBounds(int x, int y, int w, int h) {
        // changed compares against the raw arguments before they are applied; a negative argument
        // leaves its field unchanged.
        boolean changed = this.x != x || this.width != w || this.y != y || this.height != h;
        if (x >= 0) {
            this.x = x;
        }
        if (w >= 0) {
            this.width = w;
        }
        if (y >= 0) {
            this.y = y;
        }
        if (h >= 0) {
            this.height = h;
        }
        if (changed) {
            // The peer gets the arguments as passed, negatives included, followed by a repaint;
            // nothing is sent when no value differs.
            this.peer.dispatch(-10000100,
                    new Integer[] { new Integer(x), new Integer(y), new Integer(w), new Integer(h) });
            this.peer.repaint();
        }
    }

    public final Widget findChildById(int type) {
        return findDescendantById(this, type);
    }

    public final void removeAllChildren() {
        ((ContainerPeer) this.peer).clearChildren();
    }

    public final int getChildCount() {
        return ((ContainerPeer) this.peer).getChildCount2();
    }

    /**
     * Gives the focus to the child at index; an index outside the children changes nothing.
     */
    public final void setFocusIndex(int index) {
        if (index >= 0 && index < getChildCount()) {
            getChild(index).setPeerFocus(true);
        }
    }

    /**
     * Scrolls the content so that the point (x, y) of it is at the top left corner.
     */
    public final void setScrollPosition(int x, int y) {
        this.peer.dispatch(-10000102, new Object[] { Integer.valueOf(x), Integer.valueOf(y) });
    }
}
