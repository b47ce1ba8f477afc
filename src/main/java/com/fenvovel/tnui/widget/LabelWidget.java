/*
 * Text field widget whose state lives mostly in its peer: setters send numbered commands, and
 * getText reads the text back from the peer rather than from the text field. Both constructors
 * store the text, send the font height or the font size and alignment, and call initialize, which
 * loads the display's default font, sets a dark default back color and a small box inset through
 * setBounds. paintBackground draws, in order of preference, the painter, a themed image for the
 * focus state, or a plain fill of bgColor.
 */
package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;

public class LabelWidget extends Widget
{
    protected int alignment;
    protected TitleListener parentLayout;
    private String title;
    protected String text;
    private int fontSize;
    private int backColor;
    private int textColor;

    private FontMetrics font;

    protected String label;

    public static final int PEER_SET_FONT = 10000001;
    public static final int PEER_SET_TEXT = 10000005;
    public static final int PEER_GET_TEXT = 10000003;
    public static final int PEER_SET_SIZE = 10000006;
    public static final int PEER_SET_CONTENT = 10000007;
    public static final int PEER_SET_WIDTH = 10000004;
    public static final int PEER_SET_ALIGNMENT = 10000009;
    public static final int PEER_SET_FITTING = 10000011;
    public static final int PEER_SET_CACHE = 10000014;
    public static final int PEER_APPLY_SCALE = 10000013;
    public static final int PEER_UPDATE_LAYOUT = 10000012;
    public static final int PEER_CURRENT_LINE = 10000017;
    public static final int PEER_COLOR = 10000023;
    public static final int PEER_TEXT_COLOR = 10000024;
    public static final int PEER_ENABLE = 10000027;

    public static final int PEER_MARKER_H = 10000022;
    public static final int PEER_MARKER_W = 10000020;

    public static final int PEER_BACK_SIZE = 10000018;

    public LabelWidget(int type, String label, String text, int fontSize)
    {
        super(type);
        this.label = label;
        storeText(text);
        // initialize must run before the font command below, because font stays null until it
        // loads the display's default font.
        initialize();
        // assign the font.
        peer.dispatch(PEER_SET_FONT, new Object[]{new Integer(font.getHeight())});
        // A zero or negative fontSize sends no PEER_BACK_SIZE command.
        if (fontSize > 0)
        {
            peer.dispatch(PEER_BACK_SIZE, new Integer[]{new Integer(fontSize)});
        }
    }

    public LabelWidget(int type, String id, String value, int fontSize, int align)
    {
        super(type);
        label = id;
        storeText(value);
        // Font size and alignment reach the peer before the label, and initialize runs last, after
        // the cache is turned on.
        setFontSize(fontSize);
        setAlignment(align);
        // Only a label with non-whitespace content is sent as content and followed by a layout
        // update.
        if (id != null && id.trim().length() > 0)
        {
            setLabel(id);
            peer.dispatch(PEER_UPDATE_LAYOUT, null);
        }
        peer.dispatch(PEER_SET_CACHE, new Object[]{new Boolean(true)});
        initialize();
    }

    @Override
    protected final void onLocaleChanged()
    {
        super.onLocaleChanged();
        // With a title set, the text becomes the string Widget.getLocalizedString returns for the
        // font size and title, and storeText forwards it to the peer.
        if (title != null)
        {
            int size = fontSize;
            String ref = title;
            fontSize = size;
            title = ref;

            ref = Widget.getLocalizedString(size, ref);
            storeText(ref);
        }
    }

    public final void setCursor(int position)
    {
        peer.dispatch(PEER_SET_WIDTH, new Object[]{new Integer(position)});
    }

    /**
     * Sends the text to the peer when it differs from the current text.
     *
     * @param text the new text
     */
    public void setLabel(String text)
    {
        // getText asks the peer for its current text, so a null label or one equal to what the
        // peer shows sends nothing.
        if (text != null && !text.equals(getText()))
        {
            peer.dispatch(PEER_SET_CONTENT, new Object[]{text});
        }
    }

    public final void setTitleListener(TitleListener layout)
    {
        this.parentLayout = layout;
    }

    private void storeText(String txt)
    {
        this.text = txt;
        // The field takes null too, but only non-null text reaches the peer, so on null the peer
        // keeps its previous text.
        if (this.text != null)
        {
            peer.dispatch(PEER_SET_TEXT, new Object[]{txt});
        }
    }

    public final void setEnabled(boolean value)
    {
        peer.dispatch(PEER_ENABLE, new Object[]{new Boolean(value)});
    }

    @Override
    protected final void paintBackground(Graphics g)
    {
        // The current color is saved so the fills below can restore it after drawing.
        int color = g.getColor();
        if (painter != null)
        {
            if (painter.getBounds() == null)
            {
                // Bounds are set only the first time the painter has none, covering the box marker
                // plus the peer size; a box width of 3 and a peer width of 100 give a rectangle
                // 103 wide.
                painter.setBounds(new Rect2(0, 0, getBoxWidth() + getPeerWidth(), getBoxHeight() + getPeerHeight()));
            }
            painter.drawTo(g);
        }
        else if (theme != null)
        {
            EventHandler2 handler = null;
            if (isFocused())
            {
                handler = theme.get(-10000006); // focused state
            }
            else
            {
                handler = theme.get(-10000007); // normal state
            }
            // A theme without a handler for the current state falls back to the plain bgColor
            // fill; a bgColor of 0 draws nothing.
            if (handler != null)
            {
                Image image = handler.getImage();
                if (image != null)
                {
                    // The image is resized to the peer's size and drawn offset by the box marker
                    // width and height.
                    image.setWidth(getPeerWidth());
                    image.setHeight(getPeerHeight());
                    g.drawImage2(image, getBoxWidth(), getBoxHeight(), 20);
                }
            }
            else
            {
                if (bgColor != 0)
                {
                    g.setColor(bgColor);
                    g.fillRect(0, 0, getBoxWidth() + getPeerWidth(), getBoxHeight() + getPeerHeight());
                    g.setColor(color);
                }
            }
        }
        else
        {
            if (bgColor != 0)
            {
                g.setColor(bgColor);
                g.fillRect(0, 0, getBoxWidth() + getPeerWidth(), getBoxHeight() + getPeerHeight());
                g.setColor(color);
            }
        }
    }

    private int getBoxWidth()
    {
        // The peer must answer these marker queries with an Integer, or the cast fails.
        return ((Integer) (peer.dispatch(PEER_MARKER_W, null))).intValue();
    }

    private int getBoxHeight()
    {
        return ((Integer) (peer.dispatch(PEER_MARKER_H, null))).intValue();
    }

    @Override
    protected final void paint(Graphics g)
    {
    }

    public final FontMetrics getFont()
    {
        return font;
    }

    public final void setFont(FontMetrics fm)
    {
        if (fm != null)
        {
            font = fm;
            peer.dispatch(PEER_SET_FONT, new Object[]{new Integer(fm.getHeight())});
        }
    }

    private void initialize()
    {
        DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
        font = canvas.getDefaultFont();
        // default color
        setBackColor(0xff444444);
        //set box size
        x = font.getDescent() / 4;
        width = x;
        y = 0;
        height = y;
        // This calls the override below, so the box also reaches the peer as PEER_APPLY_SCALE.
        setBounds(x, y, width, height);
    }

    /**
     * The inset between the field's left and right sides and its text; top and bottom stay.
     */
    public final void setIndent(int indent)
    {
        setBounds(indent, getY(), indent, getHeight());
    }

    @Override
    public final void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        peer.dispatch(PEER_APPLY_SCALE, new Integer[]{new Integer(x), new Integer(y), new Integer(width), new Integer(height)});
    }

    public final String getText()
    {
        return (String) peer.dispatch(PEER_GET_TEXT, null);
    }

    public final void setBackColor(int color)
    {
        // Unchanged colors send nothing; since the field starts at 0, a first call with 0 is not
        // sent either.
        if (backColor != color)
        {
            backColor = color;
            peer.dispatch(PEER_COLOR, new Object[]{new Integer(color)});
        }
    }

    @Override
    public final void setBgColor(int color)
    {
        // Forwards the color to the peer only; the inherited setter is not called, so the bgColor
        // that paintBackground reads is not changed here.
        peer.dispatch(10000021, new Object[]{new Integer(color)});
    }

    public final void setTextColor(int color)
    {
        if (textColor != color)
        {
            textColor = color;
            peer.dispatch(PEER_TEXT_COLOR, new Object[]{new Integer(color)});
        }
    }

    public final void setFontSize(int size)
    {
        // Nonpositive sizes are not sent, but the alignment is still reapplied.
        if (size > 0)
        {
            peer.dispatch(PEER_SET_SIZE, new Object[]{new Integer(size)});
        }

        applyAlignment();
    }

    public final int getAlignment()
    {
        return alignment;
    }

    public void setAlignment(int align)
    {
        alignment = align;
        applyAlignment();
    }

    protected void applyAlignment()
    {
        // reset the alignment before applying the current one
        peer.dispatch(PEER_SET_ALIGNMENT, new Object[]{new Integer(0)});
        // Only 2 and 3 are sent as alignments. 4 turns fitting off instead and leaves the reset 0
        // in place, and any other value also keeps 0.
        switch (alignment)
        {
            case 2:
            {
                peer.dispatch(PEER_SET_ALIGNMENT, new Object[]{new Integer(2)});
                break;
            }
            case 3:
            {
                peer.dispatch(PEER_SET_ALIGNMENT, new Object[]{new Integer(3)});
                break;
            }
            case 4:
            {
                peer.dispatch(PEER_SET_FITTING, new Object[]{new Boolean(false)});
                break;
            }
        }
    }

    @Override
    public void onHide()
    {
        super.onHide();
        peer.dispatch(PEER_CURRENT_LINE, null);
    }
}
