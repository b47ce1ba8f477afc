package com.fenvovel.tnui.core;

/**
 * An input event handed from the platform to a widget: 1 command (holder), 2 key (point:
 * x 1 down / 2 up / 3 repeat, y the key code), 3 pointer (pointerEvent).
 */
public class CoreMessage {
    public int type;
    public Widget source;
    public IntHolder holder;
    public Point point;
    public PointerEvent pointerEvent;

    public CoreMessage(int type, Widget source) {
        this.type = type;
        this.source = source;
    }
}
