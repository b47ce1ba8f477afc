package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.util.BoxingCache;

/**
 * Extends {@link LabelWidget}.
 * 
 * It provides numeric input functionality.
 */
public class NumericInputWidget extends LabelWidget {
    private boolean isNumeric = false;

    /**
     * Argument order differs from ConfirmWidget: the id comes last and numericStyle comes after
     * align.
     */
    public NumericInputWidget(String strokeText, int align, int numericStyle, String fillText, int id) {
        super(id, strokeText, fillText, align, numericStyle);
        // Bit 0x800000 turns numeric checking on. No code here ever turns it off again.
        if ((numericStyle & 0x800000) == 8388608) {
            isNumeric = true;
        }
    }

    /**
     * The widget that holds this field while the field has focus (for a citizen input, the
     * CitizenInputWidget around it), or null while the field is not focused.
     */
    public final Widget getFocusedChild() {
        return isFocused() ? getParent() : null;
    }

    public final void hideKeyboard() {
        peer.dispatch(10000017, null);
    }

    /**
     * Highlight previous text field
     * 
     */
    public final void sendPreviousAction() {
        peer.dispatch(10000025, null);
    }

    /**
     * send done action to native
     * 
     */
    public final void sendDoneAction() {
        peer.dispatch(10001001, null);
    }

    /**
     * called when widget is set visible
     */
    protected final void onShow() {
        super.onShow();
        setEnabled(true);
    }

    /**
     * On release, switches between numeric and plain alignment depending on
     * whether the text holds only digits, then passes the text on.
     */
    protected boolean onEvent(CoreMessage msg) {
        switch (msg.type) {
        case 5:
            if (msg.holder.value == 2) {
                String value = getText();

                boolean isCharAlpha = true;
                // Only in numeric mode. The first non-digit found scanning backward sets alignment
                // 0 and ends the scan. All digits or empty text set 8388608. Example: "123" gives
                // 8388608, "12a" gives 0.
                if (isNumeric) {
                    if (value.length() > 0) {
                        for (int i = value.length() - 1; i >= 0; --i) {
                            char c = value.charAt(i);
                            // Same test as c <= '9'.
                            if (c >= '0' && c < ('9' + 1)) {

                                continue;
                            } else if (getAlignment() != 0) {
                                setAlignment(0);
                                isCharAlpha = false;
                                break;
                            }
                            // Reached when the alignment is already 0. The scan still stops at the
                            // first non-digit.
                            isCharAlpha = false;
                            break;
                        }
                        if (isCharAlpha && getAlignment() != 8388608) {
                            setAlignment(8388608);
                        }
                    } else {
                        setAlignment(8388608);
                    }
                }

                // The text is passed on whether or not the alignment changed.
                if (parentLayout != null) {
                    parentLayout.onTitleChanged(this, value);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * sends the toggle message to native; the argument is always true.
     * 
     * @param showSoftKey
     *            not used
     */
    public final void sendToggle(boolean showSoftKey) {
        peer.dispatch(10001002, new Object[] { Boolean.valueOf(true) });
    }

    /**
     * sends the input mode matching the alignment to native
     */
    protected final void onDetach() {
        // reset the mode first
        peer.dispatch(10000009, new Object[] { BoxingCache.valueOf(0) });
        // then set the one you need
        switch (alignment) {
        case 2:
            peer.dispatch(10000009, new Object[] { BoxingCache.valueOf(2) });
            break;
        case 3:
            peer.dispatch(10000009, new Object[] { BoxingCache.valueOf(3) });
            break;
        case 4:
            // Alignment 4 sends a different message with false instead of a mode value.
            peer.dispatch(10000011, new Object[] { BoxingCache.valueOf(false) });
            break;
        case 105:
            peer.dispatch(10000009, new Object[] { BoxingCache.valueOf(105) });
            break;
        case 120:
            peer.dispatch(10000009, new Object[] { BoxingCache.valueOf(120) });
            break;
        case 8388608:
            peer.dispatch(10000009, new Object[] { BoxingCache.valueOf(8388608) });
            break;
        // Any other alignment leaves only the reset mode 0 sent.
        default:
            break;
        }
    }

    public final void setAlignment(int alignment) {
        super.setAlignment(alignment);
        // Setting an alignment without bit 0x800000, such as 0, leaves isNumeric as it was. The
        // digit check therefore keeps running on later releases.
        if ((this.alignment & 0x800000) == 8388608) {
            isNumeric = true;
        }

    }

    /** called when widget is set invisible */
    public void onHide() {
        super.onHide();
        setEnabled(false);
    }
}
