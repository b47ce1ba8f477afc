/*
 * Keeps SelectableIconWidget children with one tracked selected index, -1 for none. An
 * ItemSelectionListener installed as focus listener routes pointer taps to selectIndex, which also
 * updates the items' checked states.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.widget.ToggleWidget;

public final class SelectableItemGroup extends ToggleWidget
{
    private int selectedIndex = -1;
    /**
     * When true, selecting the current item again lets that item's own checked state decide
     * whether it stays selected.
     */
    private boolean allowDeselect = false;
    private SelectableIconWidget[] items;

    public SelectableItemGroup(int id, SelectableIconWidget[] itemArray)
    {
        this(id, itemArray, false);
    }

    public SelectableItemGroup(int id, SelectableIconWidget[] itemArray, boolean deselectable)
    {
        super(id, true, 3);
        allowDeselect = deselectable;

        if (itemArray != null)
        {
            this.items = itemArray;
            for (int index = 0; index < itemArray.length; index++)
            {
                addChild(itemArray[index]);
            }
        }

        setFocusListener(new ItemSelectionListener(this));
    }

    public final int getSelectedIndex()
    {
        // A null or empty item array reports -1, whatever selectedIndex holds.
        if (items == null || items.length == 0)
        {
            return -1;
        }

        return selectedIndex;
    }

    public final void selectIndex(int index)
    {
        // Indexes outside 0 to length minus 1 are ignored.
        if (index >= 0 && index < items.length)
        {
            if (index != selectedIndex)
            {
                items[index].setChecked(true);
                items[index].requestRedraw();

                // The new item is checked before the old one is unchecked; e.g. moving from 0 to 2
                // checks item 2, unchecks item 0 and stores 2.
                if (selectedIndex != -1)
                {
                    items[selectedIndex].setChecked(false);
                    items[selectedIndex].requestRedraw();
                }

                selectedIndex = index;
            }
            else
            {
                // On a repeat selection a deselectable group trusts the item's checked state, so
                // an item toggled off gives -1; otherwise the item is forced checked again.
                if (allowDeselect)
                {
                    if (items[index].isChecked())
                    {
                        selectedIndex = index;
                    }
                    else
                    {
                        selectedIndex = -1;
                    }
                }
                else
                {
                    items[index].setChecked(true);
                    items[index].requestRedraw();
                    selectedIndex = index;
                }
            }
        }
    }
}
