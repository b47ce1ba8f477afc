/*
 * Adds SelectableIconWidget items as children of a ToggleWidget and reports their checked states
 * as an array in item order. Each item's action listener is wrapped in a ForwardingListener, so
 * the group also hears each item's events.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.widget.ToggleWidget;

public final class CheckableItemGroup extends ToggleWidget
{
    private SelectableIconWidget[] items;

    public CheckableItemGroup(int id, SelectableIconWidget[] itemArray)
    {
        super(id, true);

        if (itemArray != null)
        {
            this.items = itemArray;

            for (int index = 0; index < itemArray.length; index++)
            {
                SelectableIconWidget icon = itemArray[index];
                EventHandler originalListener = icon.getActionListener();

                // Every item ends up with a menu at slot 1 holding at least one entry; an empty
                // menu gets one with empty text and id -1000.
                if (icon.getMenu(1) == null)
                {
                    icon.setMenu(new Menu2(), 1);
                }

                if (icon.getMenu(1).items.size() == 0)
                {
                    icon.getMenu(1).addItem("", -1000);
                }

                icon.setActionListener(new ForwardingListener(this, originalListener));
                addChild(itemArray[index]);
            }
        }
    }

    public final boolean[] getCheckedStates()
    {
        // A group built with a null array returns null; an empty array gives an empty result.
        if (items != null)
        {
            boolean[] states = new boolean[items.length];

            for (int index = 0; index < items.length; index++)
            {
                if (items[index].isChecked())
                {
                    states[index] = true;
                }
                else
                {
                    states[index] = false;
                }
            }

            return states;
        }

        return null;
    }
}
