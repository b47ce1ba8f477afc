package com.fenvovel.ui.citizen;

import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AsyncFilter;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.BoxingCache;

/**
 * Citizen Input Widget
 */
public final class CitizenInputWidget
    extends ToggleWidget
    implements TitleListener, EventHandler {

    /**
     * user edit
     */
    public boolean userEdited;
    /**
     * One-shot request to open the keyboard: CitizenTextField.onLayout clears it and shows the
     * keyboard on the next layout pass.
     */
    public boolean dirty;
    /**
     * the input text editBox
     */
    public AutoCompleteField textField;

    /**
     * IconLabel
     */
    IconLabel labelContainer;

    /**
     * Listener
     */
    private TitleListener changeListener;

    /**
     * widget's state
     */
    protected boolean editable = true;

    /**
     * selectId
     */
    private int selectionId = Integer.MIN_VALUE;

    /**
     * number of children before the clear icon is added
     */
    final int baseChildCount;

    /**
     * number mode
     */
    public boolean numericMode = false;

    /**
     * ctor
     *
     * @param defaultText     the edit text
     * @param capacity        the max characters of the editBox
     * @param inputType       the input mode
     * @param title           the hint of the edit text
     * @param theme           the theme style
     * @param magnifierIcon   left magnifier icon
     * @param deleteIcon      right xIcon
     */
    public CitizenInputWidget(final String defaultText, final int capacity, final int inputType, final String title, final int theme, final Image magnifierIcon, final Image deleteIcon) {
        // The constructor body decides which children are added, in this order: optional search
        // icon, text field, then clear icon. The clear icon must stay last so it sits right of the
        // text.
        super(theme, false, 2);
        // Must stay a CitizenTextField: CitizenScrollOffsetProvider casts textField to it to read
        // cursorPosition.
        this.textField = new CitizenTextField(this, defaultText, capacity, inputType, title, theme);
        // Input type 4 gets no clear icon and no title listener. labelContainer then stays null,
        // and every later use checks for that.
        if (inputType != 4) {
            this.textField.setTitleListener(this);
            this.labelContainer = new IconLabel(0);
            this.labelContainer.setBounds(5, 0, 5, 0);
            this.labelContainer.setActionListener(this);
            Menu2 menu = UiFactory.newCommandList();
            // selectionId is still Integer.MIN_VALUE here, meaning no id. handleEvent forwards
            // clear clicks only once setSelectionId has replaced it.
            menu.addItem("", selectionId);
            this.labelContainer.setMenu(menu, 1);
            this.labelContainer.setIcons(deleteIcon, deleteIcon, 4);
        }

        // Each provider keeps this widget and reads it at lookup time, so values follow later
        // layout and theme changes.
        this.textField.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new CitizenScrollOffsetProvider(this)));
        this.textField.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(1), new CitizenInputHintProvider(this)));
        this.textField.getTheme().put(2000, new EventHandler2(BoxingCache.valueOf(1), new CitizenLeftLabelProvider(this)));
        this.textField.getTheme().put(2001, new EventHandler2(BoxingCache.valueOf(1), new CitizenRightLabelProvider(this)));
        if (this.labelContainer != null) {
            this.labelContainer.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(1), new CitizenInputTextProvider(this)));
        }

        // The argument only decides whether a left icon is added. The image drawn is always the
        // unfocused search icon from IconResources.
        if (magnifierIcon != null) {
            //make the left icon
            AlignedImageWidget left = UiFactory.createIconWidget(0, IconResources.searchboxIconSearchUnfocused.getImage());
            left.setBounds(5, 0, 5, 0);
            this.addChild(left);
        }

        this.addChild(this.textField);
        this.baseChildCount = this.getChildCount();

        // The clear icon starts visible only when the default text has a non-whitespace character.
        // onTitleChanged adds or removes it afterwards.
        if (labelContainer != null && defaultText != null && defaultText.trim().length() > 0) {
            this.addChild(this.labelContainer);
        }
    }

    /**
     * Notifies the listener that the Title of a Widget has changed
     *
     * @param widget The Widget whose Title changed
     * @param title  The new Title
     */
    @Override
    public final void onTitleChanged(final Widget widget, final String title) {
        // A null title throws here. Empty text hides the clear icon and other text shows it. The
        // redraw is needed because the text field's share of the row changes.
        if (title.equals("")) {
            if (this.getChildCount() > 1 && labelContainer != null) {
                this.removeChild(labelContainer);
                this.textField.requestRedraw();
            }
        } else {
            if (this.getChildCount() == this.baseChildCount && labelContainer != null) {
                this.addChild(labelContainer);

                this.textField.requestRedraw();
            }
        }
        // The listener is called after the clear icon is added or removed, so it sees the updated
        // children.
        if (this.changeListener != null) {
            this.changeListener.onTitleChanged(widget, title);
        }
        // Reset after every title notification. setText sets it to true just before changing the
        // label.
        userEdited = false;
    }

    /**
     * set listener
     *
     * @param looper listener
     */
    public final void setChangeListener(final TitleListener looper) {
        this.changeListener = looper;
    }

    /**
     * bind actions
     *
     * @param theme bind actions
     */
    public final void bindActions(final Theme theme) {
        // A null theme, or a missing entry in it, leaves the text field's existing bindings
        // untouched.
        if (theme != null) {
            EventHandler2 button1 = theme.get(200001);
            EventHandler2 button2 = theme.get(200000);
            if (button1 != null) {
                this.textField.getTheme().put(200001, button1);
            }

            if (button2 != null) {
                this.textField.getTheme().put(200000, button2);
            }
        }
    }

    /**
     * set soft key
     *
     * @param pLeft  left
     * @param pRight right
     */
    public final void setSoftkeys(final EventHandler2 pLeft, final EventHandler2 pRight) {
        this.textField.getTheme().put(-10000006, pLeft);
        this.textField.getTheme().put(-10000007, pRight);
        // Before a peer is attached there is nothing to redraw. The new values are picked up by
        // the first layout.
        if (this.peer != null) {
            this.requestRedraw();
            this.repaint();
        }
    }

    /**
     * set font
     *
     * @param font font
     */
    public final void setFont(final FontMetrics font) {
        this.textField.setFont(font);
        if (this.peer != null) {
            this.requestRedraw();
            this.repaint();
        }
    }

    /**
     * set FrogText
     *
     * @param textLayout FrogText
     */
    public final void setTextLayout(final AsyncFilter textLayout) {
        textField.setFilter(textLayout);
    }

    /**
     * set TextFormat
     *
     * @param textFormat TextFormat
     */
    public final void setTextFormat(final VirtualListWidget textFormat) {
        this.textField.attach(textFormat);
    }

    /**
     * set text
     *
     * @param pText text
     */
    public final void setText(final String pText) {
        // Set before the label changes, so code that runs during the change can tell the text came
        // from setText.
        this.userEdited = true;
        this.textField.setLabel(pText);
    }

    /**
     * handle a click on the clear icon and touches in numeric mode
     *
     * @param msg the message
     * @return true if the message was consumed
     */
    @Override
    public final boolean handleEvent(final CoreMessage msg) {
        Widget widget = msg.source;
        boolean b = false;
        switch (msg.type) {
            // Type 1 from the clear icon always empties the text and consumes the message.
            case 1:
                if (this.labelContainer != null && widget == this.labelContainer) {
                    b = true;
                    this.textField.setLabel("");
                    textField.hideKeyboard();
                    // Forwarded only when an id was set with setSelectionId and the message
                    // carries that same id.
                    if (this.selectionId != Integer.MIN_VALUE && this.selectionId == msg.holder.value && this.actionListener != null) {
                        this.actionListener.handleEvent(msg);
                    }
                }
                break;
            default:
        }

        // Only reached when the clear icon did not consume the message. Numeric mode on operator
        // code "8" opens the keyboard on a type 3 message whose packet has no points.
        if (!b) {
            String operator = TelephonyManager2.instance.getServiceState().mccMnc;
            b = this.numericMode && "8".equals(operator) && this.textField != null && widget != this.labelContainer && msg.type == 3 && msg.pointerEvent.count == 0;
            if (b) {
                this.isFocusable();
                this.textField.sendToggle(true);
            }
        }
        return b;
    }

    /**
     * refresh layout
     *
     * @param changed ignored
     * @param left    ignored
     * @param top     ignored
     * @param right   ignored
     */
    public final void refreshLayout(final int changed, final int left, final int top, final int right) {
        // The arguments are not used. Only the text field padding is reset, to the same 5-pixel
        // sides as the icons.
        this.textField.setBounds(5, 0, 5, 0);
        if (this.peer != null) {
            this.requestRedraw();
            this.repaint();
        }
    }

    /**
     * disable Editing
     *
     * @param b ignored
     */
    public final void disableEditing(final boolean b) {
        // The argument is ignored and editing is always turned off. No method here sets it back to
        // true. CitizenTextField.onSelected reads it.
        this.editable = false;
    }

    /**
     * focus the text field and move the cursor to the end of the text
     */
    public final void moveCursorToEnd() {
        this.textField.isFocusable();
        String text = this.textField.getText();
        if (text != null) {
            // With null text the cursor is left where it is.
            this.textField.setCursor(text.length());
        }
    }

    /**
     * Sets the colour of the typed text.
     */
    public final void setTextColor(final int color) {
        textField.setTextColor(color);
    }

    /**
     * Clears the typed text, so the field is empty and shows its hint again.
     */
    public final void reset() {
        this.textField.setLabel("");
    }

    /**
     * Sets the colour of the hint shown while the field is empty.
     */
    public final void setHintColor(final int color) {
        textField.setBackColor(color);
    }

    /**
     * Sets the most characters the field accepts.
     */
    public final void setMaxLength(final int maxLength) {
        textField.setFontSize(maxLength);
    }

    /**
     * set bg color
     *
     * @param pColor bg color
     */
    @Override
    public final void setBgColor(final int pColor) {
        // Colors the text field and clear icon but not this widget itself, since super is not
        // called.
        this.textField.setBgColor(pColor);
        if (labelContainer != null) {
            this.labelContainer.setBgColor(pColor);
        }
        if (this.peer != null) {
            this.requestRedraw();
            this.repaint();
        }
    }

    /**
     * set selectionId
     *
     * @param clearIconId the id of labelContainer to remove the clear text icon
     */
    public final void setSelectionId(final int clearIconId) {
        Menu2 menu = UiFactory.newCommandList();
        // Stored even when there is no clear icon. The new one-item menu replaces the menu set in
        // the constructor.
        this.selectionId = clearIconId;
        menu.addItem("", clearIconId);
        if (this.labelContainer != null) {
            this.labelContainer.setMenu(menu, 1);
        }
    }

    /**
     * set inputType
     *
     * @param inputType inputType
     */
    public final void setInputType(final int inputType) {
        this.textField.setAlignment(inputType);
    }

    /**
     * set inputFlag
     *
     * @param flags flags
     */
    public final void setInputFlags(final int flags) {
        this.textField.setIndent(flags);
    }
}
