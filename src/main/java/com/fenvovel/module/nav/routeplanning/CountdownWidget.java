/*
 * Shows a label that can count down beside its title and, when the count runs out, sends an action
 * message carrying a stored id to its listener. startCountdown stores the tick count and the id,
 * then schedules this widget with TnuiCoreState. Each type 5 message whose holder value is 1
 * lowers the count and repaints, and paint rebuilds the text as the title followed by the count in
 * parentheses. A tick that arrives at zero fires the action and unregisters the widget.
 * stopCountdown and onHide cancel the countdown by zeroing the count, resetting the id to -1 and
 * unregistering.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.frogui.widget.IconLabel;

public final class CountdownWidget extends IconLabel
{
    /**
     * Ticks still to show. Zero means no countdown is running, which paint, stopCountdown and
     * onHide all test.
     */
    private int remainingTicks;
    /**
     * The label text without the "(n)" suffix, kept so paint can rebuild or restore it on every
     * repaint.
     */
    private String title;
    /**
     * Id placed in the action's IntHolder when the count ends; -1 while nothing is pending.
     */
    private int pendingId;

    public CountdownWidget(int style, String text)
    {
        super(122, text);
        remainingTicks = 0;
        // Captures the text before any suffix is appended; a null text gives an empty title.
        title = this.text == null ? "" : this.text.toText();
        pendingId = -1;
    }

    @Override
    protected final boolean onEvent(CoreMessage msg)
    {
        // Stays false for message types this widget does not handle, so they are reported as
        // unconsumed.
        boolean consumed = false;
        switch(msg.type)
        {
            case 1:
                if(actionListener != null)
                {
                    actionListener.handleEvent(msg);
                    consumed = true;
                }
                break;
            case 2:
                // Only a type 2 message at point (2, 29) is handled. It is turned into a type 1
                // action, sourced from this widget, that carries the id of menu 2's first item; a
                // missing or empty menu does nothing.
                if(msg.point.x == 2 && msg.point.y == 29)
                {
                    Menu2 menu = getMenu(2);
                    if(menu != null && menu.items.size() > 0)
                    {
                        IntHolder argData = new IntHolder(menu.getItem(0).id);
                        CoreMessage action = new CoreMessage(1, this);
                        action.holder = argData;

                        if(actionListener != null)
                        {
                            actionListener.handleEvent(action);
                            consumed = true;
                        }
                    }
                }
                break;
            case 5:
                switch(msg.holder.value)
                {
                    case 1:
                        // With ticks 3, three ticks bring the count down 3→2→1→0, repainting each
                        // time, and the fourth tick fires the action.
                        if(remainingTicks > 0)
                        {
                            --remainingTicks;
                            repaint();
                        }
                        else
                        {
                            if(actionListener != null)
                            {
                                // The action takes the tick message's source rather than this
                                // widget, and carries pendingId.
                                CoreMessage action1 = new CoreMessage(1, msg.source);
                                action1.holder = new IntHolder(pendingId);
                                actionListener.handleEvent(action1);
                            }

                            TnuiCoreState.getInstance().unregister(this);
                        }
                        // A tick is reported consumed even when no listener is set.
                        consumed = true;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return consumed;
    }

    // counts down the given number of one-second ticks before firing the action id
    public final void startCountdown(int ticks, int id)
    {
        remainingTicks = ticks;
        pendingId = id;
        TnuiCoreState.getInstance().schedule(this, 1000);
    }

    @Override
    public final void paint(Graphics g)
    {
        if(remainingTicks > 0)
        {
            StringBuffer sb = new StringBuffer();
            // Re-reads the title from the current text if it is ever null before the suffix is
            // added.
            if(title == null)
            {
                title = text == null ? "" : text.toText();
            }
            // With title "Route" and 5 ticks left, the text becomes the parse of "Route(5)".
            text = JunctionViewNode.parse(sb.append(title).append("(").append(remainingTicks).append(")").toString());
        }
        else if(title != null && title.length() > 0)
        {
            // With the count at zero the bare title is restored; an empty title leaves the current
            // text unchanged.
            text = JunctionViewNode.parse(title);
        }
        super.paint(g);
    }

    public final void stopCountdown()
    {
        // Does nothing when no countdown is running. Otherwise it drops the pending id without
        // firing it and repaints so the suffix disappears.
        if(remainingTicks > 0)
        {
            remainingTicks = 0;
            pendingId = -1;
            TnuiCoreState.getInstance().unregister(this);
            repaint();
        }
    }

    @Override
    protected final void onHide()
    {
        // Cancels like stopCountdown but without a repaint, then hands on to the superclass; any
        // pending action is dropped, not fired.
        if(remainingTicks > 0)
        {
            remainingTicks = 0;
            pendingId = -1;
            TnuiCoreState.getInstance().unregister(this);
        }
        super.onHide();
    }
}
