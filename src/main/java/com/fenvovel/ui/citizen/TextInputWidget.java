package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

/**
 * A text-input widget that wraps a {@link CitizenInputWidget} together with
 * a list widget, storing soft-key actions, listeners and offsets.
 */
public final class TextInputWidget extends ToggleWidget {
    protected CitizenInputWidget textField;
    protected EventHandler dismissListener;
    protected EventHandler2 leftAction;
    protected EventHandler2 rightAction;
    protected EventHandler2 topAction;
    protected EventHandler2 bottomAction;
    protected EventHandler textListener;
    protected VirtualListWidget buttonWidget;
    protected CitizenListAdapter clickHandler;
    /**
     * Built during field setup, so its widgets exist before the constructor puts them into the
     * themes.
     */
    private CitizenWidgetValues textCallback = new CitizenWidgetValues(this);
    protected int pageIndex;
    protected int offsetX;
    protected int offsetY;

    boolean hasTyped;

    public TextInputWidget(int peerWidgetValues, int maxLength, String hint,
                            Image icon, Image clearIcon, EventHandler dismissListener) {
        super(peerWidgetValues, false, 3);
        textField = new CitizenInputWidget("", 100, maxLength, hint, 10000, icon, clearIcon);
        textField.getTheme().put(-10000000, textCallback.marginWidget);
        textField.getTheme().put(-10000001, textCallback.contentWidget);
        textField.getTheme().put(10000, textCallback.contentWidget);
        textField.getTheme().put(-10000006, textCallback.dateWidget);
        textField.getTheme().put(-10000007, textCallback.infoWidget);
        textField.setBounds(3, 3, 3, 3);

        // One handler serves focus, drag, title and list actions.
        CitizenEventHandler handler = new CitizenEventHandler(this);
        textField.setFocusListener(handler);
        textField.setDragListener((EventHandler) handler);
        textField.setChangeListener((TitleListener) handler);

        buttonWidget = new VirtualListWidget(0);
        buttonWidget.getTheme().put(-10000001, textCallback.barWidget);
        buttonWidget.setActionListener(handler);

        this.dismissListener = dismissListener;
        // The adapter takes buttonWidget, so the list widget must be created first.
        clickHandler = new CitizenListAdapter(this, buttonWidget);
        buttonWidget.setAdapter(clickHandler);

        // Only the text field becomes a child; the list widget is attached through
        // setTextListener.
        addChild(textField);
    }

    /**
     * Sets a custom text style theme on the underlying text field.
     *
     * @param theme theme passed on to the text field
     */
    public final void setTextStyle(Theme theme) {
        textField.bindActions(theme);
    }

    /**
     * Sets the font on the underlying text field.
     *
     * @param fm font metrics
     */
    public final void setFont(FontMetrics fm) {
        textField.setFont(fm);
    }

    /**
     * Sets soft-key top/bottom actions (stored as leftAction/rightAction).
     *
     * @param top    top soft-key action
     * @param bottom bottom soft-key action
     */
    public final void setSoftKeyActions(EventHandler2 top, EventHandler2 bottom) {
        leftAction = top;
        rightAction = bottom;
    }

    /**
     * Sets the displayed text.
     *
     * @param text text string
     */
    public final void setText(String text) {
        // Marks the field as typed even when text is set by code.
        hasTyped = true;
        textField.setText(text);
    }

    /**
     * Sets custom offsets.
     *
     * @param x offset x
     * @param y offset y
     */
    /**
     * Whether the box holds text that was typed or set, as opposed to the empty start state.
     */
    public final boolean getState() {
        return hasTyped;
    }

    public final void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * Sets top and bottom action handlers for this widget.
     *
     * @param top    top action
     * @param bottom bottom action
     */
    public final void setBottomActions(EventHandler2 top, EventHandler2 bottom) {
        topAction = top;
        bottomAction = bottom;
    }

    /**
     * Hides the inner text field's peer; the argument is ignored.
     *
     * @param enabled ignored
     */
    public final void setEnabled(boolean enabled) {
        textField.textField.setPeerVisible(false);
    }

    /**
     * Sets the action listener on the text field.
     *
     * @param listener event handler
     */
    public final void setActionListener(EventHandler listener) {
        textField.setActionListener(listener);
    }

    /**
     * Stores the text listener and attaches the button widget to the text field.
     *
     * @param listener event handler
     */
    public final void setTextListener(EventHandler listener) {
        // The listener is stored, and the list attached, only while the list widget exists.
        if (buttonWidget != null) {
            textListener = listener;
            textField.setParent(buttonWidget);
        }
    }

    /**
     * Sets the selection action id of the text field; always uses 1001002.
     *
     * @param id ignored
     */
    public final void setSelectionId(int id) {
        textField.setSelectionId(1001002);
    }

    /**
     * Passes the value on to the text field.
     *
     * @param color color value
     */
    public final void setBgColor(int color) {
        textField.setBgColor(color);
    }

    /**
     * Adds a menu item to the text input field's menu.
     *
     * @param itemId ignored
     */
    public final void setMenuItem(int itemId) {
        // A new menu replaces any earlier one on each call. Its one item has an empty label and
        // the same id used by setSelectionId.
        Menu2 menu = new Menu2();
        menu.addItem("", 1001002);
        textField.textField.setMenu(menu, 2);
    }

    /**
     * Sets the page index for this widget.
     *
     * @param index page index
     */
    public final void setPageIndex(int index) {
        pageIndex = index;
    }

    /**
     * Sets the text input type.
     *
     * @param id input type id
     */
    public final void setInputType(int id) {
        textField.setInputType(id);
    }

    @Override
    protected final void paintBackground(Graphics g) {
        super.paintBackground(g);
    }
}
