/*
 * Platform side of a Widget, created by PlatformFactory.createPeer; Widget forwards focus,
 * visibility, repaint, sizes and numbered commands through dispatch.
 */
package com.fenvovel.tnui.core;

public interface Peer {
    void setFocused(boolean focused);

    Object dispatch(int cmdId, Object[] args);

    void setVisible(boolean visible);

    void repaint();

    boolean isVisible();

    boolean isFocusable2();

    int getWidth2();

    int getHeight2();

    int getPreferredWidth();

    int getPreferredHeight();

    Widget getWidget();
}
