package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;
import com.fenvovel.ui.frogui.widget.LineWidget;

/**
 * text field
 */
final class CitizenTextField
    extends AutoCompleteField {

    /**
     * input widget
     */
    private CitizenInputWidget owner2;

    /**
     * the input mode; 4 has no softkey styles and no cursor handling
     */
    private final int inputType;

    /**
     * the cursor position
     */
    int cursorPosition = -1;

    /**
     * citizen style ctor
     *
     * @param owner     the input widget
     * @param text      edit text
     * @param capacity  max characters
     * @param inputType the input mode
     * @param label     the hint of the edit text
     * @param pTheme    the theme style
     */
    public CitizenTextField(final CitizenInputWidget owner, final String text, final int capacity, final int inputType, final String label, final int pTheme) {
        super(text, capacity, inputType, label, pTheme);
        // owner2 is null until the super constructor returns.
        this.owner2 = owner;
        this.inputType = inputType;
    }

    /**
     * layout
     *
     * @param pLeft   L
     * @param pTop    T
     * @param pRight  R
     * @param pBottom B
     */
    @Override
    public final void onLayout(final int pLeft, final int pTop, final int pRight, final int pBottom) {
        super.onLayout(pLeft, pTop, pRight, pBottom);
        if (owner2.dirty) {
            // Cleared before showing the keyboard, so the request fires once even if showing it
            // causes another layout.
            owner2.dirty = false;
            this.sendToggle(true);
        }
    }

    /**
     * notify scroll changes
     *
     * @param dx offsetX
     * @param dy offsetY
     */
    @Override
    public final void onScrollChanged(final int dx, final int dy) {
        super.onScrollChanged(dx, dy);
        // Remembers the last horizontal scroll offset. It stays -1 until the first scroll.
        // CitizenScrollOffsetProvider reads it.
        cursorPosition = dx;
    }

    /**
     * Selection changed event
     *
     * @param pSelected selected section
     */
    @Override
    public final void onSelected(final Widget pSelected) {
        // focus not on edit text
        if (!(pSelected instanceof LineWidget)) {
            // Selections outside the text line are ignored entirely.
            return;
        }

        // Once the owner is not editable, selection never reaches super, so editing cannot start.
        if (owner2.editable) {
            super.onSelected(pSelected);
        } else {
            this.hideKeyboard();
        }
        return;
    }

    /**
     * focus changed
     *
     * @param focused whether the editText is focused
     */
    @Override
    public final void onFocusChanged(final boolean focused) {
        super.onFocusChanged(focused);
        // Input type 4 skips all softkey style and cursor handling, matching the owner, which has
        // no clear icon for it.
        if (inputType != 4) {
            // if focus
            if (focused) {
                // use the focused softkey style
                owner2.getTheme().put(-10000006, ImageResolver.focusedSoftkeyStyle);
                owner2.getTheme().put(-10000007, ImageResolver.focusedSoftkeyStyle);
                // for auto scroll
                if (this.getText() != null) {
                    // The cursor goes to the end on focus and back to the start on blur. This
                    // makes long text show its tail while editing and its head otherwise.
                    this.setCursor(this.getText().length());
                }
            } else {
                // use the unfocused softkey style
                owner2.getTheme().put(-10000006, ImageResolver.unfocusedSoftkeyStyle);
                owner2.getTheme().put(-10000007, ImageResolver.unfocusedSoftkeyStyle);
                // for auto scroll
                if (this.getText() != null) {
                    this.setCursor(0);
                }
            }
            // redraw the edit text
            owner2.textField.requestRedraw();
            owner2.repaint();
        }
    }
}
