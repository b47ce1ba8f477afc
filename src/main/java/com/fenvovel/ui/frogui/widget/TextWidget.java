package com.fenvovel.ui.frogui.widget;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

/**
 * The base class of widgets which have text.
 */
public abstract class TextWidget extends Widget {

    /** text */
    protected TextSegments text;

    /** font */
    protected FontMetrics font;
    
    /** alternate font */
    protected FontMetrics alternateFont;
    
    /** multi line */
    protected boolean multiline;

    /** text resource id */
    protected int textResourceId;

    /** text resource key */
    protected String textResourceKey;

    /** text selected color, default is white */
    protected int selectedColor = 0xffffffff;

    /** text unselected color, default is black */
    protected int unselectedColor = 0xff000000;

    /**
     * constructor
     */
    public TextWidget(int id, String text) {
        // Delegates with selectable false.
        this(id, text, false);
    }

    /**
     * constructor
     */
    public TextWidget(int id, String text, boolean selectable) {
        super(id, selectable);

        // Null or empty text leaves text null, so getText returns null until text is set.
        if (text != null && text.length() > 0) {
            setText2(text);
        }

        // make sure the fonts and paddings are set
        initDefaults();
    }

    /**
     * {@inheritDoc}
     */
    protected void onLocaleChanged() {
        super.onLocaleChanged();

        // Localized text is re-resolved only when a key was set through setTextResource. Text set
        // by setText2 alone is kept as is.
        if (textResourceKey != null) {
            setTextResource(textResourceId, textResourceKey);
        }
    }

    /**
     * Sets the text resource.
     * 
     * @param textResource
     *            the text resource.
     * @param key
     *            the key of the text resource.
     */
    public void setTextResource(int textResource, String key) {
        // Id and key are kept so restoreState can resolve the string again.
        textResourceId = textResource;
        textResourceKey = key;
        this.setText2(getLocalizedString(textResource, key));
    }

    /**
     * {@inheritDoc}
     */
    public boolean handleEvent(CoreMessage msg) {
        boolean result = false;

        switch (msg.type) {
            case 5:
                switch (msg.holder.value) {
                    case 1:
                        // Action 1 updates the scroll from the current text width and multiline
                        // flag, and always counts as handled.
                        updateScroll(FrogText.measureWidth(text, font, alternateFont),
                                multiline);
                        result = true;
                }
        }

        return result;
    }

    /**
     * Sets preferred size.
     * 
     */
    public void onScrollChanged(int scrollX, int scrollY) {
        // Example: text width 50, x=width=2 gives widthStyle 54. Ascent 12, y=height=3 gives
        // heightStyle 18.
        widthStyle = FrogText.measureWidth(text, font, alternateFont) + x + width;
        heightStyle = font.getAscent() + y + height;
    }

    /**
     * sets for multiline labels
     * 
     * @param multiline
     */
    public void setMultiline(boolean multiline) {
        // A multiline request is dropped when the text already fits inside the paddings. Example:
        // peer width 200 with paddings 2 fits text up to 196.
        if (multiline) {
            int target = getPeerWidth() - getX() - getWidth();
            if (FrogText.measureWidth(text, font, alternateFont) <= target)
                multiline = false;
        }

        // Only a real change of the flag triggers a redraw. Without a peer the flag is just
        // stored.
        if (this.multiline != multiline) {
            this.multiline = multiline;
            if (peer != null) {
                requestRedraw();
                repaint();
            }
        }
    }

    /**
     * Sets the font.
     */
    public final void setFont(FontMetrics font) {
        this.font = font;
        // Changing either font resets the segments' start to 0.
        if (text != null)
            this.text.start = 0;

        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }

    /**
     * Getter
     * 
     * @return string result value
     */
    public String getText() {
        return text == null ? null : text.toText();
    }

    /**
     * Sets the alternate font.
     */
    public final void setSecondaryFont(FontMetrics alternateFont) {
        this.alternateFont = alternateFont;
        if (text != null)
            text.start = 0;

        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }

    /**
     * Sets both text fonts: the plain one and the alternate (bold) one.
     */
    public final void setBackgrounds(FontMetrics plainFont, FontMetrics boldFont) {
        setFont(plainFont);
        setSecondaryFont(boldFont);
    }

    /**
     * Sets the text.
     */
    public void setText2(String text) {
        // Text is stored as parsed segments, and getText rebuilds the string from them.
        this.text = JunctionViewNode.parseLimited(text, -1);
        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }

    /**
     * Sets default fonts and paddings.
     */
    public void initDefaults() {
        // Fonts are defaulted only when unset. Paddings are always recomputed from the font.
        // Example: descent 4, ascent 12 gives x=width=2 and y=height=3.
        if (font == null)
            font = ((DisplayCanvas) GraphicsFactory.instance).getDefaultFont();
        if (alternateFont == null)
            alternateFont = ((DisplayCanvas) GraphicsFactory.instance).getAlternateFont();
        x = font.getDescent() / 2;
        width = x;
        y = font.getAscent() / 4;
        height = y;
    }

    /**
     * The text colour for the selected or the unselected state.
     */
    public final int getTextColor(boolean selected) {
        return selected ? selectedColor : unselectedColor;
    }

    /**
     * sets the basic properties for text rendering
     * 
     * @param sColor
     *            selected color
     * @param uColor
     *            unselected color
     */
    public final void setColors(int sColor, int uColor) {
        // Repaints only when a color changes. The size does not depend on color, so no relayout is
        // requested.
        if (selectedColor != sColor || unselectedColor != uColor) {
            selectedColor = sColor;
            unselectedColor = uColor;
            if (peer != null)
                repaint();
        }
    }

    /**
     * returns the font of this text
     * 
     * @return the font of this text
     */
    public final FontMetrics getFont() {
        return font;
    }

    /**
     * getColor.
     * 
     * @param selected
     * @return the selected or unselected color
     */
    public int getColor(boolean selected) {
        return selected ? selectedColor : unselectedColor;
    }

    /**
     * is this a multiline label
     * 
     */
    public final boolean isMultiline() {
        return multiline;
    }

    /**
     * gets the priority
     * 
     * @return 80
     */
    protected final int getPriority() {
        return 80;
    }
}
