package com.fenvovel.tnui.core;

import com.fenvovel.tnui.widget.ContainerWidget;

/**
 * A screen: a root container shown by DisplayCanvas.setCurrentDisplay, plus the popup
 * registered on it while one is attached.
 */
public abstract class CommandSet {
    private int id;
    private Container container;
    private ContainerWidget popup;

    public CommandSet(int id) {
        this.id = id;
    }

    protected abstract Container createContainer();

    public final Container getContainer() {
        if (this.container == null) {
            this.container = createContainer();
            this.container.setCommandSet(this);
        }
        return this.container;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * The widget of that type in this screen, or null.
     */
    public final Widget findWidget(int type) {
        return getContainer().findChildById(type);
    }

    /**
     * Holds the popup shown over this screen; null when it is detached.
     */
    public final void register(ContainerWidget popup) {
        this.popup = popup;
    }

    public final ContainerWidget getPopup() {
        return this.popup;
    }

    /**
     * The screen's title bar: its container of type -2 (the header of TimerPanel), or null.
     */
    public final Container getTitleBar() {
        Widget bar = findWidget(-2);
        return bar instanceof Container ? (Container) bar : null;
    }
}
