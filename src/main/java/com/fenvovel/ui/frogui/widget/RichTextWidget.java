/*
 * Lays out marked-up text into wrapped lines, draws them, records the text of tel and url links,
 * and maps a single-pointer tap back to a line and a token. onScrollChanged does the layout: after
 * a width change it resets, then parses pendingText in batches with JunctionViewNode.parseLimited
 * and walks the tokens from elementIndex. The walk switches fonts on bold tags, measures image
 * tokens, breaks on newlines and wraps text into TextSegments lines appended to lines. drawLines
 * paints those lines and records the first and last visible line, which onEvent searches. Setters
 * for font, bold font and line spacing request a redraw, while alignment and font size only
 * repaint.
 */
package com.fenvovel.ui.frogui.widget;

import java.util.Vector;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextRun;
import com.fenvovel.ui.tnui.text.TextSegments;
import com.fenvovel.ui.tnui.text.TextToken;
import com.fenvovel.util.BoxingCache;

/**
 * It can not handle nested markers.
 */
public class RichTextWidget extends Widget {
    /**
     * Width of the last layout. A change triggers reset in onScrollChanged; 0 means nothing has
     * been laid out yet, so dirty is not set.
     */
    private int lastWidth;
    /**
     * Full source text; reset copies it into pendingText so layout restarts from the beginning.
     */
    protected String text = "";
    /**
     * Starts at y + height in reset and grows by getLineHeight for each line appended to lines.
     */
    protected int totalHeight;
    /**
     * Layout width taken from getWidthStyle, or from the width passed to onScrollChanged when that
     * is not positive; wrapping and alignment measure against it.
     */
    protected int width4;
    protected FontMetrics font;
    protected int fontSize;
    /**
     * Set when the width changes after a first layout; drawLines clears it and requests one more
     * redraw.
     */
    private boolean dirty = false;
    private Vector lines = new Vector();
    /**
     * Both are -1 after a paint that drew no line inside the clip; onEvent searches only between
     * them.
     */
    private int firstVisibleLine = -1;
    private int lastVisibleLine;
    private Rect2 clipRect = new Rect2();
    /**
     * Starts as 4 (left); drawLines reads 1, 4 and 8 and keeps the previous line's offset for any
     * other value.
     */
    private byte alignment = 4;

    // parsing
    private TextSegments parsedText;
    /**
     * Index in parsedText's tokens where the next onScrollChanged call resumes.
     */
    private int elementIndex;
    /**
     * Text not yet parsed; each batch removes the prefix up to parsedText.end.
     */
    private String pendingText;

    /**
     * Line being filled; it is added to lines when the next token would pass width4 or starts
     * after a newline.
     */
    private TextSegments currentLine;
    /**
     * True between <img> and </img>; text tokens in between are read as integer image ids.
     */
    private boolean inImage;

    //used to find tag in link
    private boolean inLink;
    /**
     * Index the next link will get; collectLinks stores it in each link token's lineIndex so a tap
     * can be mapped to an entry of links.
     */
    private int linkCount;
    private StringBuffer linkBuffer;

    // styles
    private TextRun currentStyle;
    private TextRun defaultStyle;
    private TextRun drawStyle;
    private TextRun highlightStyle;

    // measuring
    protected FontMetrics boldFont;
    /**
     * Passed to parseLimited; set to Integer.MAX_VALUE whenever visibleHeight is.
     */
    private int maxWidth;
    /**
     * Used as a step for lineLimit, a count of lines; a non-positive value becomes
     * Integer.MAX_VALUE, so after a reset the layout runs to the end of the batch.
     */
    private int visibleHeight;
    /**
     * Running width of currentLine, starting from the paddings x + width.
     */
    private int lineWidth;
    /**
     * The token loop stops once lines.size() reaches this value.
     */
    private int lineLimit;
    protected int lineHeight;
    protected int lineSpacing = 0;
    private Vector links;

    public RichTextWidget(int maxWidthStyle, String text) {
        super(maxWidthStyle);
        setFont(GraphicsFactory.instance.getDefaultFont());
        setBoldFont(GraphicsFactory.instance.getAlternateFont());

        // x and width act as left and right padding and y and height as top and bottom padding, 2
        // each; wrapText, drawLines and reset all add them.
        x = 2;
        width = x;
        y = 2;
        height = y;
        lineSpacing = 2;

        // A null text keeps the empty string; a redraw is requested only once a layout width is
        // known.
        if (text != null) {
            this.text = text;
            pendingText = this.text;
            if (width4 > 0) {
                requestRedraw();
            }
        }
    }

    /**
     * Every token ends up in currentLine. An opening tel or url tag starts a link, and text tokens
     * inside it are buffered and tagged with the current linkCount. A closing tag stores the
     * buffer as the next entry of links. For example, "<url>", "abc", "</url>" adds "abc" as
     * links[0], sets the "abc" token's lineIndex to 0 and leaves linkCount at 1.
     */
    private void collectLinks(TextSegments currentLine, TextToken textToken) {
        /*
         *   collect whole link.
         *   only tel and url is supported:
         *
         *      <url> tellink </url>
         *      <tel> telinfo </tel>
         *
         *   </tel> and </url>'s existence are the same.Both are ok
         */
        if (textToken.isTag) {
            if (textToken.text.startsWith("<tel>") || textToken.text.startsWith("<url>")) {
                inLink = true;
            } else if (textToken.text.startsWith("</tel>") || textToken.text.startsWith("</url>")) {
                // A closing tag with no open link is only appended.
                if (inLink) {
                    if (links == null) {
                        links = new Vector();
                    }

                    if (linkBuffer != null) {
                        // Empty link text is not stored, which keeps linkCount equal to
                        // links.size().
                        if (linkBuffer.length() > 0) {
                            links.addElement(linkBuffer.toString());
                            linkCount++;
                            linkBuffer.delete(0, linkBuffer.length());
                        }
                    }

                    inLink = false;
                }
            }
        }

        if (inLink && !textToken.isTag) {
            if (linkBuffer == null) {
                linkBuffer = new StringBuffer();
            }

            linkBuffer.append(textToken.text);
            // lineIndex holds the link index here, not a line number.
            textToken.lineIndex = linkCount;
        }

        currentLine.append(textToken);
    }

    /**
     * Splits text into chunks that each fit between the paddings and width4, and stores each
     * chunk's pixel width in startIndex. Each chunk keeps at least one character, so the loop
     * always advances. Example with x + width = 4, width4 = 20 and 5-pixel characters: for
     * "abcdef" the running widths are 9, 14, 19 and 24, so "abc" is emitted; "def" reaches only 19
     * and is emitted as the last chunk.
     */
    private void wrapText(Vector v, String text) {
        int start = 0;
        int run = x + width;
        int size = text.length();

        nextLine:
        while (width4 > run && size != 0) {
            int w = run + currentStyle.font.charWidth(text.charAt(start));
            int c = start + 1;
            for (; c < size; c++) {
                w += currentStyle.font.charWidth(text.charAt(c));
                if (w >= width4) {
                    // Character c, the one that crossed width4, starts the next chunk.
                    String s1 = text.substring(0, c);
                    TextToken tt = new TextToken(s1, false);
                    tt.startIndex = currentStyle.font.stringWidth(tt.text);
                    v.addElement(tt);

                    text = text.substring(c);
                    start = 0;
                    run = x + width;
                    size = text.length();
                    continue nextLine;
                }
            }
            // The inner loop ran to the end without crossing width4, so the rest fits as the final
            // chunk.
            if (c >= size && text.length() > 0) {
                TextToken tt = new TextToken(text, false);
                tt.startIndex = currentStyle.font.stringWidth(tt.text);
                v.addElement(tt);
                break;
            }
        }
    }

    /**
     * Returns -2 when line is outside lines, -1 when offset is below the line's spanLength, 1 when
     * it is above spanIndex + spanLength, and 0 in between, bounds included. For example, with
     * spanLength 40 and spanIndex 20, offsets 30, 50 and 70 give -1, 0 and 1.
     */
    private int compareLine(int line, int offset) {
        int rc = 0;

        if (line < 0 || line > (lines.size() - 1)) {
            rc = -2;
        } else {
            TextSegments s = (TextSegments) lines.elementAt(line);
            if (offset < s.spanLength) {
                rc = -1;
            } else if (offset > (s.spanIndex + s.spanLength)) {
                rc = 1;
            }
        }

        return rc;
    }

    /**
     * The link state, inLink, inImage and currentStyle are left as they are; only the layout
     * progress and its results are cleared.
     */
    private void reset() {
        lines.removeAllElements();

        pendingText = this.text;
        parsedText = null;
        currentLine = null;
        links = null;
        elementIndex = 0;
        visibleHeight = 0;
        lineLimit = 0;
        linkCount = 0;
        totalHeight = y + height;
    }

    /**
     * Alignment only changes the x offsets in drawLines, so a repaint is enough without a new
     * layout.
     */
    public final void setAlignment(byte alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            repaint();
        }
    }

    public final void setFontSize(int size) {
        if (this.fontSize != size) {
            this.fontSize = size;
            repaint();
        }
    }

    public final void setFont(FontMetrics parent) {
        if (font == null || !font.equals(parent)) {
            font = parent;
            requestRedraw();
        }
    }

    /**
     * Each line is passed to FrogText.drawSegments with a flag saying whether it meets the clip,
     * so every line is processed but only visible ones need painting. The graphics color and font
     * are saved and restored around the loop.
     */
    protected final void drawLines(Graphics g, int xOrigin, int yOrigin) {
        lastVisibleLine = -1;
        firstVisibleLine = -1;

        int color = g.getColor();
        FontMetrics font = g.getFont();
        g.intersectClip(clipRect);

        // Both styles are reused across paints; only their font and size (kept in length) are
        // refreshed.
        if (drawStyle == null) {
            drawStyle = new TextRun(this.font, fontSize);
        } else {
            drawStyle.length = fontSize;
            drawStyle.font = this.font;
        }

        if (highlightStyle == null) {
            highlightStyle = new TextRun(this.font, fontSize);
        } else {
            highlightStyle.length = fontSize;
            highlightStyle.font = this.font;
        }

        boolean draw;
        int lineHeight = getLineHeight();

        int xOffset = 0;
        for (int i = 0; i < lines.size(); i++) {
            TextSegments segments = (TextSegments) lines.elementAt(i);

            draw = g.clipIntersects(clipRect, x, yOrigin, width4, lineHeight);

            // 1 centers the line, 4 aligns it left, 8 aligns it right
            switch (alignment) {
            case 4:
                xOffset = x;
                break;
            case 1:
                // Centering ignores the paddings: with width4 200 and a line measuring 120,
                // xOffset is 40.
                xOffset = (width4 - FrogText.measureWidth(segments, this.font, boldFont)) / 2;
                break;
            case 8:
                // Right alignment keeps the right padding: with width4 200, width 2 and a
                // 120-pixel line, xOffset is 78.
                xOffset = (width4 - width) - FrogText.measureWidth(segments, this.font, boldFont);
                break;
            }

            if (draw) {
                if (firstVisibleLine < 0) {
                    firstVisibleLine = i;
                }

                lastVisibleLine = i;
            }

            FrogText.drawSegments(g, xOffset + xOrigin, yOrigin, segments, this.font, boldFont,
                                      width4, false, highlightStyle, drawStyle, null, draw);

            // A line whose segments are marked complete does not move the y origin, so the next
            // line is drawn at the same y.
            if (!segments.complete) {
                yOrigin += lineHeight;
                segments.spanIndex = lineHeight;
            }
        }

        g.setColor(color);
        g.setFont(font);

        // Gives a width change a second paint after its first relayout.
        if (dirty) {
            dirty = false;
            requestRedraw();
        }
    }

    /**
     * A null text is ignored; otherwise layout restarts from the new text.
     */
    public final void setText(String text) {
        if (text != null) {
            this.text = text;
            reset();

            if (width4 > 0) {
                requestRedraw();
            }
        }
    }

    /**
     * For a type-3 event with exactly one pointer, binary-searches the visible lines for the
     * pointer's y. Within a matching line it looks for the token whose span covers the pointer's x
     * and takes its lineIndex, which is the link index for link tokens. The event is then passed
     * to focusListener, and the method always returns false.
     */
    @Override
    protected final boolean onEvent(CoreMessage event) {
        PointerEvent packet = event.pointerEvent;

        switch (event.type) {
        case 3:

            if (packet.count == 1) {
                int offset = packet.ys[0];

                int start = firstVisibleLine;
                int last = lastVisibleLine;
                // With no visible line both bounds are -1, so compareLine returns -2 and the
                // search ends at once without a hit.
                int checked = (start + last) / 2;
                int hit = checked;
                int compare = compareLine(hit, offset);

                // binary search over the visible lines
                while (compare != 0 && compare != -2 && start <= last) {
                    // A positive result means the pointer is below this line, so the search moves
                    // to later lines.
                    if (compare > 0) {
                        start = hit + 1;
                    } else {
                        last = hit - 1;
                    }
                    hit = (start + last) >> 1;
                    compare = compareLine(hit, offset);
                }

                if (compare != 0) {
                    hit = -1;
                }

                if (hit >= 0 && hit < lines.size()) {
                    int index = packet.xs[0];
                    TextSegments line = (TextSegments) lines.elementAt(hit);
                    Vector spans = line.getTokens();

                    for (int i = 0; i < spans.size(); i++) {
                        TextToken span = (TextToken) spans.elementAt(i);
                        // A token covers x from endIndex to endIndex + startIndex; startIndex
                        // holds the token's width.
                        if (span.endIndex <= index
                            && index <= (span.endIndex + span.startIndex)) {
                            hit = span.lineIndex;
                            break;
                        }
                    }
                }

                // The listener gets the event whether or not a line was hit.
                if (focusListener != null) {
                    focusListener.handleEvent(event);
                }
            }
            break;
        }
        return false;
    }

    /**
     * Recomputes the layout width, resets on a width change, then lays out at most lineLimit
     * lines, resuming from elementIndex, and publishes width4 and totalHeight as the size styles.
     */
    @Override
    public void onScrollChanged(int w, int h) {
        widthStyle = 0;
        width4 = getWidthStyle();

        if (width4 <= 0) {
            width4 = w;
        }

        if (lastWidth != width4) {
            if (lastWidth != 0) {
                dirty = true;
            }

            // The size styles are zeroed here and set again at the end of this method.
            super.setWidthStyle(0);
            super.setHeightStyle(0);

            reset();
            lastWidth = width4;
        }

        if (visibleHeight <= 0) {
            visibleHeight = Integer.MAX_VALUE;
            maxWidth = Integer.MAX_VALUE;
        }

        if (lineLimit <= 0) {
            lineLimit = visibleHeight;
        }

        if (currentStyle == null) {
            currentStyle = new TextRun(font, 0);
        }

        if (defaultStyle == null) {
            defaultStyle = new TextRun(font, 0);
        }

        // Layout continues while unparsed text or unread tokens of the current batch remain.
        boolean needParse = ((pendingText != null && pendingText.length() != 0)
                || parsedText != null
                && parsedText.getTokens() != null
                && elementIndex < parsedText.getTokens().size());

        if (needParse) {
            // A new batch is parsed when there is none or elementIndex has reached the batch's
            // last index. With pendingText of 100 characters and end 60, the last 40 characters
            // remain; an end of 100 or more empties it.
            if (parsedText == null || elementIndex >= (parsedText.getTokens().size() - 1)) {
                elementIndex = 0;
                parsedText = JunctionViewNode.parseLimited(pendingText, maxWidth);
                if (pendingText.length() > parsedText.end) {
                    pendingText = pendingText.substring(parsedText.end);
                } else {
                    pendingText = "";
                }
            }

            if (currentLine == null) {
                currentLine = new TextSegments();
                lineWidth = x + width;
            }

            while (elementIndex < parsedText.getTokens().size()) {
                TextToken textToken = (TextToken) parsedText.getTokens().elementAt(elementIndex);
                if (textToken.isTag) {
                    // endsWith on the literal tag matches when the token is the whole tag or a
                    // suffix of it; the token is trimmed only afterwards.
                    if ("<bold>".endsWith(textToken.text)) {
                        currentStyle.font = boldFont;
                    } else if ("</bold>".endsWith(textToken.text)) {
                        currentStyle.font = defaultStyle.font;
                    } else if ("<img>".endsWith(textToken.text)) {
                        inImage = true;
                    } else if ("</img>".endsWith(textToken.text)) {
                        inImage = false;
                    }

                    // Tag tokens go through collectLinks too, so link tags are tracked and the tag
                    // stays in the line.
                    textToken.text = textToken.text.trim();
                    collectLinks(currentLine, textToken);
                } else {
                    // An id that does not parse or is not positive, or that yields no image,
                    // leaves startIndex at 0, so the token is measured as text below.
                    if (inImage && !textToken.isTag) {
                        String name = textToken.text;
                        textToken.startIndex = 0;
                        Image img = null;
                        int nameId = 0;
                        try {
                            nameId = Integer.parseInt(name);
                        } catch (Throwable t) {
                            // We do nothing in the catch statement when an ImageId failed to parse.
                        }
                        if (nameId > 0) {
                            img = new EventHandler2(BoxingCache.valueOf(nameId), null).getImage();
                            if (img != null) {
                                textToken.startIndex = img.getWidth();
                            }
                        }
                    }

                    // A leading newline is dropped and newLine stays 0, which forces a break
                    // before this token. Otherwise the text before the newline stays here and the
                    // rest, still starting with "\n", is inserted as the next token, and newLine
                    // becomes -1 so no break happens now. For example, "ab\ncd" keeps "ab" on this
                    // line and puts "cd" on the next.
                    int newLine = textToken.text.indexOf("\n");
                    if (newLine != -1) {
                        if (newLine == 0) {
                            textToken.text = textToken.text.substring(1);
                        } else {
                            String s = textToken.text;
                            textToken.text = s.substring(0, newLine);
                            TextToken tt = new TextToken(s.substring(newLine), false);
                            parsedText.getTokens().insertElementAt(tt, elementIndex + 1);
                            newLine = -1;
                        }
                    }

                    if (textToken.startIndex <= 0) {
                        textToken.startIndex = currentStyle.font.stringWidth(textToken.text);
                    }

                    lineWidth += textToken.startIndex;
                    if (lineWidth > width4 || newLine != -1) {
                        lines.addElement(currentLine);
                        totalHeight += getLineHeight();

                        // A token too wide for an empty line is split by wrapText. Every chunk but
                        // the last becomes its own line, and the last chunk starts the new
                        // currentLine.
                        if (x + width + textToken.startIndex > width4) {
                            Vector v = new Vector();

                            wrapText(v, textToken.text);

                            for (int i = 0; i < v.size(); i++) {
                                currentLine = new TextSegments();
                                textToken = (TextToken) v.elementAt(i);
                                lineWidth = x + width + textToken.startIndex;
                                collectLinks(currentLine, textToken);

                                if (i != v.size() - 1) {
                                    lines.addElement(currentLine);
                                    totalHeight += getLineHeight();
                                }
                            }

                            elementIndex++;
                            continue;
                        }

                        currentLine = new TextSegments();
                        lineWidth = x + width + textToken.startIndex;
                    }

                    collectLinks(currentLine, textToken);
                    // The break leaves elementIndex on a token already appended; the increment
                    // after the loop steps past it.
                    if (lines.size() >= lineLimit) {
                        break;
                    }
                }

                elementIndex++;
            }

            elementIndex++;
            // Only when all text and tokens are used is the partly filled last line committed.
            if ((pendingText == null || pendingText.length() == 0)
                && elementIndex >= parsedText.getTokens().size()) {
                lines.addElement(currentLine);
                totalHeight += getLineHeight();
            }

            // The next call may lay out up to visibleHeight more lines.
            lineLimit += visibleHeight;
        }

        super.setWidthStyle(width4);
        super.setHeightStyle(totalHeight);
    }

    public final FontMetrics getFont() {
        return font;
    }

    /**
     * The height of the laid-out text with its top and bottom paddings.
     */
    public final int getContentHeight() {
        return totalHeight;
    }

    /**
     * The width of the widest laid-out line, without the side paddings.
     */
    public final int getContentWidth() {
        int widest = 0;
        for (int i = 0; i < lines.size(); i++) {
            widest = Math.max(widest, FrogText.measureWidth((TextSegments) lines.elementAt(i), font, boldFont));
        }
        return widest;
    }

    public final void setLineSpacing(int lineSpacing) {
        if (this.lineSpacing != lineSpacing) {
            this.lineSpacing = lineSpacing;
            requestRedraw();
        }
    }

    /**
     * For example, an ascent of 12 and a spacing of 2 give 14; the result is also kept in
     * lineHeight.
     */
    protected int getLineHeight() {
        this.lineHeight = this.font.getAscent() + lineSpacing;
        return this.lineHeight;
    }

    public final void setBoldFont(FontMetrics boldFont) {
        if (this.boldFont == null || !this.boldFont.equals(boldFont)) {
            this.boldFont = boldFont;
            requestRedraw();
        }
    }

    @Override
    protected void paint(Graphics g) {
        // Drawing starts below the top padding y; the left padding is added in drawLines.
        drawLines(g, 0, y);
    }
}
