package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;

/**
 *
 * Listener for item selection in the combo box dropdown
 *
 */
final class ComboBoxListener implements EventHandler {

    private ComboBox comboBox;

    /**
     * Create the new listener
     *
     * @param owner
     *            ComboBox
     */
    ComboBoxListener(final ComboBox owner) {
        super();
        comboBox = owner;
    }

    /**
     * Select the clicked item and close the dropdown
     *
     * @param message
     *            CoreMessage
     * @return true if an item was selected
     */
    @Override
    public final boolean handleEvent(final CoreMessage message) {
        // Only command 1000 counts; ComboBoxAdapter gives each item a menu with that id.
        if (message.holder.value == 1000) {
            if (message.source instanceof LineWidget && comboBox.dropdown != null) {
                // The dropdown is detached before the selection is applied.
                comboBox.dropdown.detach();

                if (message.source != null && message.source instanceof LineWidget) {
                    final int type = message.source.getType();

                    // The item's type holds its list index, set by ComboBoxAdapter, so it becomes
                    // the selected index.
                    comboBox.setSelectedIndex(type);
                    // The source is rewritten so the combo box's own listener sees the combo box
                    // as sender.
                    message.source = comboBox;
                    if (comboBox.actionListener != null) {
                        comboBox.actionListener.handleEvent(message);
                    }

                    return true;
                }

            }
        }

        return false;
    }

}
