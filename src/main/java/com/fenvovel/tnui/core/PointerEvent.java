package com.fenvovel.tnui.core;

/**
 * A touch: action 0 down, 1 up, 2 move, 3 cancel, 4 outside, 5 long press; one position per
 * pointer.
 */
public class PointerEvent {
    public int action;
    public long eventTime;
    public int[] xs = new int[1];
    public int[] ys = new int[1];
    public int count = 1;

    public PointerEvent(int action) {
        this.action = action;
    }

    public void setPointerCount(int count) {
        this.count = count;
        if (this.xs.length < count) {
            this.xs = new int[count];
            this.ys = new int[count];
        }
    }

    public void setPointer(int x, int y, int index) {
        this.xs[index] = x;
        this.ys[index] = y;
    }

    public void setPosition(int x, int y) {
        setPointer(x, y, 0);
    }

    public int getPointerCount() {
        return this.count;
    }

    public int getX(int index) {
        return this.xs[index];
    }

    public int getY(int index) {
        return this.ys[index];
    }
}
