package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.ui.frogui.text.FrogText;

/**
 * Combo box that shows the selected item and opens a dropdown list of values
 * when pressed.
 */
public class ComboBox extends AlignedLabel {
    /**
     * the index of selected value
     */
	public int selectedIndex = 0;
    /**
     * the basic color for displaying
     */
    private int normalColor = 0xff000000;
    /**
     * the color for highlight
     */
    private int selectedColor2 = 0xff000000;
    /**
     * <li>1 the selected item on the left (default)
     * <li>2 the selected item on the right
     */
    private int displayMode = 1;
    /**
     * the text style of the selected item
     */
    private FontMetrics textStyle = null;
    /**
     * the dropdown holding the list of values
     */
    public ContainerWidget dropdown;

    /**
     *
     * @param type
     *            the type
     * @param name
     *            the name
     */
    public ComboBox(final int type, final String name) {
        // Defaults to display mode 1, selected item on the left.
        this(type, name, 1);
    }

    /**
     *
     * @param type
     *            the type
     * @param name
     *            the name
     * @param ddmode
     *            the mode for displaying
     */
    public ComboBox(final int type, final String name, final int ddmode) {
        super(type, name);
        displayMode = ddmode;
        this.setActive(true);
        // textStyle starts as the font at construction time; later font changes do not reach it
        // until setTextStyle is called.
        textStyle = this.font;
    }

    /**
     * get the display color according the focus status
     *
     * @param SelectedColor
     * @return the display color
     */
    private int colorFor(final boolean SelectedColor) {
        // Highlight color when true, basic color otherwise.
        return SelectedColor ? this.selectedColor2 : this.normalColor;
    }

    /**
     * set the selected index
     *
     * @param i
     *            the index
     */
    public void setSelectedIndex(final int i) {
        // No range check; the index goes as-is to getItem and to the dropdown scroll.
        this.selectedIndex = i;
    }

    /**
     * set the text stype
     *
     * @param style
     *            FontMetrics
     */
    public final void setTextStyle(final FontMetrics style) {
        this.textStyle = style;
    }

    /**
     * handle the message
     *
     * @param message
     *            the message
     */
    @Override
    protected final boolean onEvent(final CoreMessage message) {
        boolean handled = false;
        final int messageid = message.type;
        // Only message type 1 opens the dropdown; all others return false.
        switch (messageid) {
        case 1:
            this.showDropdown();
            handled = true;
            break;
        default:
            break;
        } // end switch
        return handled;
    }

    /**
     * resize the height and width
     *
     * @param peerX
     *            int
     * @param peerY
     *            int
     */
    @Override
    public final void onScrollChanged(final int peerX, final int peerY) {
        // Width is twice the measured text plus horizontal padding. Height is 1.5 ascents plus
        // vertical padding, e.g. ascent 12 gives 18 plus padding.
        this.widthStyle = (FrogText.measureWidth(this.text, this.font,
                this.alternateFont) << 1)
                + this.x + this.width;
        this.heightStyle = this.font.getAscent() + this.font.getAscent() / 2
                + this.y + this.height;

    }

    /**
     * get the item widget of the combo box
     *
     * @param index
     *            the index of selected value
     * @return the item widget
     */
    protected LineWidget getItem(final int index) {
        // Subclasses must override this to supply items; the base version always throws.
        throw new RuntimeException("Should set comboBoxAdapter first");
    }

    /**
     * set different colors for the selected item
     *
     * @param color0
     *            the strong color.
     * @param color1
     *            the light color.
     */
    public final void setColors3(final int color0, final int color1) {
        // color0 is used while focused, color1 otherwise.
        this.selectedColor2 = color0;
        this.normalColor = color1;
    }

    /**
     * display the combox widget according to the mode
     *
     * @param g
     *            graphics
     */
    @Override
    protected final void paint(final Graphics g) {
        g.setColor(this.getColor(isFocused()));
        g.setFont(font);
        LineWidget item = this.getItem(selectedIndex);
        int yOffset = 0;
        if (item != null) {
            switch (displayMode) {
            case 1:
                g.setColor(colorFor(isFocused()));

                g.setFont(textStyle);
                // Spare height beyond both ascents is split into fifths. The item sits at 3 fifths
                // plus an ascent, the label at 2 fifths. Height 40 with both ascents 12 gives sp
                // 3, item y 21 and label y 6.
                int sp = (this.getHeightStyle() - font.getAscent()
                        - g.getFont().getAscent())
                        / 5;
                g.drawText(item.getText(), this.x, sp * 3
                        + font.getAscent(), 20);
                g.setColor(this.getColor(isFocused()));
                yOffset = 2 * sp;
                break;
            case 2:
                g.setFont(textStyle);
                g.setColor(colorFor(isFocused()));
                // The item is drawn against the right padding, vertically centered by the text
                // style's ascent.
                g.drawText(item.getText(), this.getPeerWidth() - this.width,
                        (this.getPeerHeight() - textStyle.getAscent()) / 2,
                        24);
                yOffset = (this.getPeerHeight() - alternateFont.getAscent()) / 2;
                g.setColor(this.getColor(isFocused()));
                break;
            default:
                break;
            } // end switch
        }
        g.setFont(alternateFont);
        // The label is drawn last, in the alternate font, at x = paddingLeft.
        FrogText.drawSegments(g, this.x, yOffset, text, font, alternateFont, -1, false);
    }

    /**
     * create the dropdown list on first use and show it
     */
    protected void showDropdown() {
        // The dropdown is built once and reused, so a later selectedIndex change does not rescroll
        // the list.
        if (dropdown == null) {
            dropdown = new ContainerWidget(0);
            ToggleWidget toggle = new ToggleWidget(0, true);
            dropdown.setChild(toggle);
            VirtualListWidget list = new VirtualListWidget(0);
            list.setActionListener(new ComboBoxListener(this));
            ComboBoxAdapter adapter = new ComboBoxAdapter(this);
            list.setAdapter(adapter);

            if (this.selectedIndex >= 0
                    && ((WidgetProvider) adapter)
                            .getCount() > this.selectedIndex) {
                list.scrollToIndex(this.selectedIndex);
            }

            toggle.addChild(list);

        }

        // Mode 3 is set again on every show before attaching.
        dropdown.setMode(3);
        dropdown.attach();
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }
}
