/*
 * Container that holds a ToggleWidget and, once showLabel is given non-blank text, an AlignedLabel
 * inserted first into that toggle. The toggle's parent is set to the ClickableWidget callback, and
 * on detach the popup unregisters from the core state and calls that callback's onDismiss. onEvent
 * turns a type-2 message with point (2, 29) into a type-1 action carrying the id of menu 2's first
 * item and passes it to the action listener.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;

/**
 * Extends {@link ContainerWidget} and contains a {@link ToggleWidget} and an optional {@link AlignedLabel}.
 */
public final class PopupWidget extends ContainerWidget {
    /**
     * Created lazily by the first showLabel call with non-blank text; null until then.
     */
    private AlignedLabel label;
    /**
     * May be null; onDetach checks before calling onDismiss.
     */
    private ClickableWidget callback;

    public PopupWidget(int id, ClickableWidget callback) {
        super(id);
        child = new ToggleWidget(0, true, 1);
        this.callback = callback;
        setChild(child);
        child.setParent(callback);
    }

    public final void onLayout(int x, int y, int width, int height) {
        super.onLayout(x, y, width, height);

        requestRedraw();

        if (label != null) {
            label.requestRedraw();
            label.repaint();
        }
    }

    protected final boolean onEvent(CoreMessage msg) {
        switch (msg.type) {
            case 2:
                // It counts as handled only when menu 2 has an item and a listener is set;
                // otherwise it falls through to false.
                if (msg.point.x == 2 && msg.point.y == 29) {
                    Menu2 menu = getMenu(2);
                    if (menu != null && menu.items.size() > 0) {
                        IntHolder id = new IntHolder(menu.getItem(0).id);
                        CoreMessage action = new CoreMessage(1, this);
                        action.holder = id;
                        if (actionListener != null) {
                            actionListener.handleEvent(action);
                            return true;
                        }
                    }
                }
                break;
            case 5:
                switch (msg.holder.value) {
                    case 1:
                        child.repaint();
                        return true;
                }
        }
        return false;
    }

    public final void setBounds(int x, int y, int width, int height) {
        // Compared before the super call, which may update these fields.
        boolean changed = this.x != x || this.width != width || this.y != y || this.height != height;
        super.setBounds(x, y, width, height);

        if (changed && label != null)
            label.requestRedraw();
    }

    /**
     * show the label.
     * 
     * @param text
     *            label text.
     * @param font
     *            font.
     * @param color
     *            color
     * @param align
     *            alignment.
     */
    public final void showLabel(String text, FontMetrics font, int color, int align) {
        if (text == null || text.trim().length() == 0)
            return;

        // Font, colour and alignment are applied only when the label is first created; later calls
        // change only the text.
        if (label == null) {
            label = new AlignedLabel(0, "");
            label.setPeerVisible(false);
            // copy the container's event handlers to the label
            EventHandler2 eventHandler = getTheme().get(1000001);
            EventHandler2 eventHandler2 = getTheme().get(1000002);
            if (eventHandler != null)
                label.getTheme().put(-10000000, eventHandler);
            if (eventHandler2 != null)
                label.getTheme().put(-10000001, eventHandler2);

            label.setText2(text);
            label.setAlignment(align);
            label.setFont(font);
            label.setColors(color, color);
            // Index 0 puts the label before the toggle's other children.
            child.insertChild(label, 0);
            label.requestRedraw();
            label.repaint();
        } else {
            label.setText2(text);
            label.requestRedraw();
            label.repaint();
        }
    }

    protected final void onDetach() {
        TnuiCoreState.getInstance().unregister(this);
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
