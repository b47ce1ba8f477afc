/*
 * Renders a list row with up to three text lines (title, address and share info), an optional
 * subtitle placed after the title, a left icon chosen by focus and a right-hand button icon. All
 * icons and the button size are read from theme keys. The setters parse strings into TextSegments,
 * and countTexts decides the layout both in onScrollChanged, which sets the row height, and in
 * paint, which positions the lines. onEvent tracks a pressed state for the button and reports taps
 * to the actionListener with actionId. Per-line selected and normal colours are applied according
 * to focus.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.tnui.text.TextSegments;

public final class AddressListItem extends LineWidget {
    private TextSegments titleText;
    private TextSegments addressText;
    private TextSegments shareInfoText;
    private TextSegments subtitleText;
    /**
     * Id placed in the IntHolder of the action message sent when the right-hand button is tapped;
     * onEvent reads it through the self reference.
     */
    public int actionId;
    private int selectedShareColor = -1;
    private int normalShareColor = -16777216;
    private int selectedSubtitleColor = -1;
    private int normalSubtitleColor = unselectedColor;
    private int selectedTitleColor = -1;
    /**
     * Defaults to whatever colour the shared Graphics.instance holds at the moment this item is
     * constructed.
     */
    private int normalTitleColor = Graphics.instance.getColor();
    /**
     * Index 0 is the space after the left icon and index 1 the space before the right-hand icons;
     * paint adds each gap to its icon's width when narrowing the text area.
     */
    private int[] gaps = new int[2];
    /**
     * Font metrics for the third line. The field is filled lazily with this.font and copied to the
     * self item, so onScrollChanged and paint use the same ascent.
     */
    private FontMetrics cachedStyle;
    /**
     * True from a pointer action 0 inside the button until the next action 1 or 2; paint uses it
     * to pick the pressed icon variants.
     */
    private boolean pressed = false;

    /**
     * Returns the button image from theme key 10003 when pressed or 10004 otherwise, or null when
     * there is no theme or no entry. A non-null result is what enables button hit testing in
     * onEvent.
     */
    private Image getFirstIcon(boolean isPressed) {
        Image icon = null;
        if (this.theme != null) {
            EventHandler2 iconValue;
            if (isPressed) {
                iconValue = this.theme.get(10003);
            } else {
                iconValue = this.theme.get(10004);
            }

            if (iconValue != null) {
                icon = iconValue.getImage();
            }
        }

        return icon;
    }

    /**
     * Hit square whose side is the value of theme key 10000, ending at peerWidth - width (the x
     * that paint passes for the first icon) and centred vertically. Bounds are exclusive: with
     * peerWidth 320, width 8, side 40 and peerHeight 60, it spans x 273..311 and y 11..49.
     */
    private boolean isInButtonArea(int pointX, int pointY) {
        int left = this.getPeerWidth() - this.width - this.getTheme().get(10000).getValue();
        int right = left + this.getTheme().get(10000).getValue();
        int top = (this.getPeerHeight() - this.getTheme().get(10000).getValue()) / 2;
        int bottom = top + this.getTheme().get(10000).getValue();
        return pointX > left && pointX < right && pointY > top && pointY < bottom;
    }

    /**
     * Same lookup as getFirstIcon but with keys 10005 and 10006; paint draws this image over the
     * first icon, or alone in its place.
     */
    private Image getSecondIcon(boolean isPressed) {
        Image icon = null;
        if (this.theme != null) {
            EventHandler2 iconValue;
            if (isPressed) {
                iconValue = this.theme.get(10005);
            } else {
                iconValue = this.theme.get(10006);
            }

            if (iconValue != null) {
                icon = iconValue.getImage();
            }
        }

        return icon;
    }

    /**
     * Counts the title, address and share info, giving 0 to 3. The subtitle is never counted, so
     * it never changes the layout chosen in onScrollChanged or paint.
     */
    private int countTexts() {
        int count = 0;
        if (this.titleText != null) {
            ++count;
        }

        if (this.addressText != null) {
            ++count;
        }

        if (this.shareInfoText != null) {
            ++count;
        }

        return count;
    }

    /**
     * Null clears the title. Otherwise the string is parsed only when it differs from getTitle(),
     * so repeating the same text keeps the existing segments, while a first set always parses
     * because equals(null) is false. The other text setters follow the same rule.
     */
    public final void setTitle2(String title) {
        if (title == null) {
            this.titleText = null;
        } else if (!title.equals(this.getTitle())) {
            this.titleText = JunctionViewNode.parseLimited(title, -1);
        }

    }

    public final void setShareInfo(String shareInfo) {
        if (shareInfo == null) {
            this.shareInfoText = null;
        } else if (!shareInfo.equals(this.shareInfoText == null ? null : this.shareInfoText.toText())) {
            this.shareInfoText = JunctionViewNode.parseLimited(shareInfo, -1);
        }

    }

    public final void setAddress2(String address) {
        if (address == null) {
            this.addressText = null;
        } else if (!address.equals(this.addressText == null ? null : this.addressText.toText())) {
            this.addressText = JunctionViewNode.parseLimited(address, -1);
        }

    }

    /**
     * Rebuilds the string from the parsed segments, or returns null when no title is set;
     * setTitle2 compares against this value.
     */
    public final String getTitle() {
        return this.titleText == null ? null : this.titleText.toText();
    }

    public final void setTitleColors(int selected, int normal) {
        this.selectedTitleColor = selected;
        this.normalTitleColor = normal;
    }

    @Override
    protected final boolean onEvent(CoreMessage message) {
        // Only messages of type 3, which carry a pointer event, get special handling; every other
        // message goes to LineWidget.
        switch (message.type) {
            case 3:
                PointerEvent pointer = message.pointerEvent;
                switch (pointer.action) {
                    case 0:
                        // Action 0 on the button sets pressed and is consumed. Outside the button,
                        // or when there is no first icon, it falls through to the default branch
                        // and reaches the superclass.
                        if (((AddressListItem) this.self).getFirstIcon(false) != null && this.isInButtonArea(pointer.xs[0], pointer.ys[0])) {
                            this.pressed = true;
                            this.repaint();
                            return true;
                        }
                    default:
                        return super.onEvent(message);
                    case 1:
                        // Action 1 clears pressed first, so the icon returns to normal even when
                        // the pointer has left the button.
                        if (this.pressed) {
                            this.pressed = false;
                            this.repaint();
                        }

                        AddressListItem item = (AddressListItem) this.self;
                        // Firing depends only on where action 1 lands, not on pressed. Inside the
                        // button the event is consumed even with no actionListener; when a
                        // listener is set, it gets a type 1 message from this item holding
                        // actionId.
                        if (item.getFirstIcon(false) == null || !this.isInButtonArea(pointer.xs[0], pointer.ys[0])) {
                            return super.onEvent(message);
                        } else {
                            if (this.actionListener != null) {
                                CoreMessage action = new CoreMessage(1, this);
                                action.holder = new IntHolder(item.actionId);
                                this.actionListener.handleEvent(action);
                            }

                            return true;
                        }
                    case 2:
                        // Action 2 only clears pressed and lets the superclass handle the event.
                        if (this.pressed) {
                            this.pressed = false;
                            this.repaint();
                        }

                        return super.onEvent(message);
                }
            default:
                return super.onEvent(message);
        }
    }

    @Override
    public final void onScrollChanged(int availableWidth, int availableHeight) {
        // One text keeps the superclass measurement. Any other count, including 0, takes the full
        // available width and a height of both font ascents plus y and height, and three texts add
        // the ascent of cachedStyle. With ascents 12 and 16 and y and height of 4 each, this gives
        // 36 for two texts and 48 for three.
        AddressListItem item = (AddressListItem) this.self;
        int textCount = this.countTexts();
        if (textCount == 1) {
            super.onScrollChanged(availableWidth, availableHeight);
        } else {
            this.widthStyle = availableWidth;
            this.heightStyle = this.font.getAscent() + this.alternateFont.getAscent() + this.y + this.height;
            if (textCount == 3) {
                // cachedStyle is shared through the self item and defaults to this.font, so case 3
                // in paint sees the same metrics.
                this.cachedStyle = item.cachedStyle;
                if (this.cachedStyle == null) {
                    this.cachedStyle = this.font;
                    item.cachedStyle = this.cachedStyle;
                }

                this.heightStyle += this.cachedStyle.getAscent();
            }

        }
    }

    public final void setSubtitleColors(int selected, int normal) {
        this.selectedSubtitleColor = selected;
        this.normalSubtitleColor = normal;
    }

    public final void setIconGap(int leftGap, int rightGap) {
        this.gaps[0] = leftGap;
        this.gaps[1] = rightGap;
    }

    @Override
    protected final void paint(Graphics g) {
        AddressListItem item = (AddressListItem) this.self;
        // Text starts between x and peerWidth - width. Each icon drawn below moves the left edge
        // right or shrinks the width by its own width plus the matching gap.
        int textWidth = this.getPeerWidth() - this.x - this.width;
        int textLeft = this.x;
        boolean focused = this.focused;
        Image leftIcon = null;
        EventHandler2 leftIconValue;
        // The left icon comes from theme key 10001 when focused and 10002 otherwise, and is
        // centred vertically.
        if (item.theme != null) {
            if (focused) {
                leftIconValue = item.theme.get(10001);
            } else {
                leftIconValue = item.theme.get(10002);
            }

            if (leftIconValue != null) {
                leftIcon = leftIconValue.getImage();
            }
        }

        if (leftIcon != null) {
            g.drawImage2(leftIcon, textLeft, (this.getPeerHeight() - leftIcon.getHeight()) / 2, 20);
            textLeft += leftIcon.getWidth() + item.gaps[0];
            textWidth -= leftIcon.getWidth() + item.gaps[0];
        }

        Image firstIcon = item.getFirstIcon(this.pressed);
        Image secondIcon = item.getSecondIcon(this.pressed);
        int iconRight = this.getPeerWidth() - this.width;
        if (firstIcon != null) {
            // When theme key 10000 exists, the first icon is resized to that square size before
            // drawing, matching the area that isInButtonArea tests.
            if (this.getTheme().get(10000) != null) {
                firstIcon.setHeight(this.getTheme().get(10000).getValue());
                firstIcon.setWidth(this.getTheme().get(10000).getValue());
            }

            g.drawImage2(firstIcon, iconRight, (this.getPeerHeight() - firstIcon.getHeight()) / 2, 24);
            textWidth -= firstIcon.getWidth() + item.gaps[1];
            if (secondIcon != null) {
                // The second icon is centred horizontally over the first: with widths 40 and 24 it
                // is drawn at iconRight - 8.
                g.drawImage2(secondIcon, iconRight - (firstIcon.getWidth() - secondIcon.getWidth()) / 2, (this.getPeerHeight() - secondIcon.getHeight()) / 2, 24);
            }
        } else if (secondIcon != null) {
            // Without a first icon, the second icon is drawn alone and uses its pressed variant
            // when the item is focused or pressed.
            Image focusIcon = item.getSecondIcon(this.focused | this.pressed);
            g.drawImage2(focusIcon, iconRight, (this.getPeerHeight() - focusIcon.getHeight()) / 2, 24);
            textWidth -= focusIcon.getWidth() + item.gaps[1];
        }

        // Base colour for lines that have no colours of their own; each coloured line below saves
        // and restores the colour around its draw.
        g.setColor(this.getColor(this.isFocused()));
        int textCount = this.countTexts();
        FontMetrics font = this.font;
        FontMetrics altFont = this.alternateFont;
        TextSegments text = null;
        int measure;
        switch (textCount) {
            // Exactly one text is present, so text ends up as that one.
            case 1:
                if (this.titleText != null) {
                    text = this.titleText;
                }

                if (this.addressText != null) {
                    text = this.addressText;
                }

                if (this.shareInfoText != null) {
                    text = this.shareInfoText;
                }

                // A title shares its row with a right-aligned subtitle measured in altFont, and
                // the title width shrinks by that amount. With textLeft 10, textWidth 200 and a
                // 50-wide subtitle, the subtitle starts at 160 and the title gets 150.
                if (this.titleText != null) {
                    measure = 0;
                    if (this.subtitleText != null) {
                        measure = altFont.stringWidth(this.subtitleText.toText());
                        int subtitleColorBackup = g.getColor();
                        if (this.isFocused()) {
                            g.setColor(this.selectedSubtitleColor);
                        } else {
                            g.setColor(this.normalSubtitleColor);
                        }

                        FrogText.drawSegments(g, textWidth + textLeft - measure, (this.getPeerHeight() - font.getAscent()) / 2, this.subtitleText, font, altFont, measure, true);
                        g.setColor(subtitleColorBackup);
                    }

                    int titleColorBackup = g.getColor();
                    if (this.isFocused()) {
                        g.setColor(this.selectedTitleColor);
                    } else {
                        g.setColor(this.normalTitleColor);
                    }

                    FrogText.drawSegments(g, textLeft, (this.getPeerHeight() - altFont.getAscent()) / 2, text, altFont, altFont, textWidth - measure, true);
                    g.setColor(titleColorBackup);
                } else {
                    // An address or share info shown alone gets the full width, centred vertically
                    // on the ascent of altFont.
                    FrogText.drawSegments(g, textLeft, (this.getPeerHeight() - altFont.getAscent()) / 2, text, font, altFont, textWidth, true);
                }
                break;
            case 2:
                // The spare height left after both ascents, y and height is split into three gaps.
                // For peerHeight 80, ascents 16 and 12, and y and height of 4, each gap is 14, so
                // the first line is at 18 and the second at 4 + 28 + 16 = 48.
                measure = (this.getPeerHeight() - altFont.getAscent() - font.getAscent() - this.y - this.height) / 3;
                TextSegments firstText = null;
                text = null;
                // With a title, the second line is whichever of address or share info is set;
                // without a title, the address comes first and share info second.
                if (this.titleText != null) {
                    firstText = this.titleText;
                    if (this.addressText != null) {
                        text = this.addressText;
                    }

                    if (this.shareInfoText != null) {
                        text = this.shareInfoText;
                    }
                } else {
                    if (this.addressText != null) {
                        firstText = this.addressText;
                    }

                    if (this.shareInfoText != null) {
                        text = this.shareInfoText;
                    } else {
                        text = null;
                    }
                }

                if (this.titleText != null) {
                    int firstLineColorBackup = g.getColor();
                    if (this.isFocused()) {
                        g.setColor(this.selectedTitleColor);
                    } else {
                        g.setColor(this.normalTitleColor);
                    }

                    FrogText.drawSegments(g, textLeft, this.y + measure, firstText, altFont, altFont, textWidth, true);
                    g.setColor(firstLineColorBackup);
                    if (this.subtitleText != null) {
                        int subtitleColorBackup = g.getColor();
                        if (this.isFocused()) {
                            g.setColor(this.selectedSubtitleColor);
                        } else {
                            g.setColor(this.normalSubtitleColor);
                        }

                        // The subtitle starts right after the title's altFont width, (measure -
                        // ascent) / 2 below the title's top.
                        FrogText.drawSegments(g, textLeft + altFont.stringWidth(this.getTitle()), this.y + measure + (measure - font.getAscent()) / 2, this.subtitleText, font, altFont, textWidth, true);
                        g.setColor(subtitleColorBackup);
                    }
                } else {
                    FrogText.drawSegments(g, textLeft, this.y + measure, firstText, font, altFont, textWidth, true);
                }

                // The second line uses the base colour, because the title colour was restored
                // above.
                FrogText.drawSegments(g, textLeft, this.y + (measure << 1) + altFont.getAscent(), text, font, altFont, textWidth, true);
                break;
            case 3:
                // Same lazy default as in onScrollChanged, so a paint that runs before any
                // measurement still has metrics.
                if (this.cachedStyle == null) {
                    this.cachedStyle = this.font;
                    item.cachedStyle = this.cachedStyle;
                }

                // The spare height over three ascents, y and height is halved into two gaps, and
                // when it is positive the first line stays at y. For peerHeight 60, ascents 16, 12
                // and 12, and y and height of 4, the gap is 6, giving lines at 4, 26 and 44. For
                // peerHeight 50 it is -1, so top and the gap both become (50 - 40) / 4 = 2.
                measure = (this.getPeerHeight() - altFont.getAscent() - font.getAscent() - this.cachedStyle.getAscent() - this.y - this.height) / 2;
                int topPadding = this.y;
                int top;
                // too little room: spread the three lines evenly over the height
                if (measure <= 0) {
                    top = measure = (this.getPeerHeight() - (altFont.getAscent() + (font.getAscent() << 1))) / 4;
                } else {
                    top = topPadding;
                }

                int colorBackup = g.getColor();
                if (this.isFocused()) {
                    g.setColor(this.selectedTitleColor);
                } else {
                    g.setColor(this.normalTitleColor);
                }

                FrogText.drawSegments(g, textLeft, top, this.titleText, altFont, altFont, textWidth, true);
                g.setColor(colorBackup);
                String title;
                if (this.subtitleText != null) {
                    title = this.getTitle();
                    int subtitleColorBackup = g.getColor();
                    if (this.isFocused()) {
                        g.setColor(this.selectedSubtitleColor);
                    } else {
                        g.setColor(this.normalSubtitleColor);
                    }

                    // The subtitle sits after the title's width, one gap below the title's top.
                    FrogText.drawSegments(g, textLeft + altFont.stringWidth(title), top + measure, this.subtitleText, font, altFont, textWidth, true);
                    g.setColor(subtitleColorBackup);
                }

                // The address uses the base colour restored after the title; the share info line
                // below uses its own colours.
                FrogText.drawSegments(g, textLeft, altFont.getAscent() + top + measure, this.addressText, font, altFont, textWidth, true);
                if (this.isFocused()) {
                    g.setColor(this.selectedShareColor);
                } else {
                    g.setColor(this.normalShareColor);
                }

                FrogText.drawSegments(g, textLeft, altFont.getAscent() + top + (measure << 1) + font.getAscent(), this.shareInfoText, font, altFont, textWidth, true);
        }

    }

    @Override
    public final String getText() {
        // Joins the title, address and share info, each followed by a space, skipping nulls and
        // leaving out the subtitle. A title "A" and address "B" give "A B ", and no texts give an
        // empty string.
        StringBuffer buffer = new StringBuffer();
        if (this.titleText != null) {
            buffer.append(this.titleText.toText());
            buffer.append(" ");
        }

        if (this.addressText != null) {
            buffer.append(this.addressText.toText());
            buffer.append(" ");
        }

        if (this.shareInfoText != null) {
            buffer.append(this.shareInfoText.toText());
            buffer.append(" ");
        }

        return buffer.toString();
    }

    @Override
    public final void setText2(String text) {
        // Content comes only from the dedicated setters, so this always throws.
        throw new UnsupportedOperationException("setText() is not support for addressListItem, please use setTitle()/setAddress()/setShareInfo to control the display content.");
    }

    public final void setSubtitle(String subtitle) {
        if (subtitle == null) {
            this.subtitleText = null;
        } else if (!subtitle.equals(this.subtitleText == null ? null : this.subtitleText.toText())) {
            this.subtitleText = JunctionViewNode.parseLimited(subtitle, -1);
        }

    }

    public final void setShareInfoColors(int selected, int normal) {
        this.selectedShareColor = selected;
        this.normalShareColor = normal;
    }

    public AddressListItem(int style) {
        super(style);
    }

    /**
     * Replaces both gaps with half the font descent, discarding any setIconGap values set earlier;
     * a descent of 5 gives gaps of 2.
     */
    @Override
    public final void initDefaults() {
        super.initDefaults();
        if (this.gaps != null) {
            this.gaps[0] = this.font.getDescent() / 2;
            this.gaps[1] = this.font.getDescent() / 2;
        }

    }
}
