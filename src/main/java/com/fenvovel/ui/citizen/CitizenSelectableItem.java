/*
 * A list row with two touch areas: a left badge showing valueText and an optional sound icon, and
 * a right area with two ellipsized text lines, an optional detail icon and text, and a
 * current-segment icon while selected. paint draws both areas and stores their rectangles in
 * checkedArea and uncheckedArea. onEvent hit-tests single-touch pointer events against those
 * rectangles and reports the matching id to the action listener. Both rectangles are null until
 * the first paint, and both ids are -1 until setActionIds runs, so touches before then report
 * nothing.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.widget.IconLabel;

/**
 * CitizenSelectableItem
 */
public final class CitizenSelectableItem
    extends BaseListItem {

    /**
     * action ids
     */
    private int checkedActionId = -1;
    /**
     * Id reported for touches in uncheckedArea; while it is -1 onEvent sends no action message.
     */
    private int uncheckedActionId = -1;

    /**
     * rect2
     */
    private Rect2 checkedArea = null;
    /**
     * Both areas are rebuilt on every paint from the current row size, so hit-testing follows the
     * last painted layout.
     */
    private Rect2 uncheckedArea = null;

    /**
     * check box tips
     */
    private String primaryText;
    /**
     * Drawn as the upper text line in the right area, ellipsized to the space left by the icons.
     */
    private String secondaryText;
    /**
     * Shown inside the badge; when unchecked it is split into a leading number and an uppercased
     * suffix.
     */
    private String valueText;


    /**
     * flag
     */
    private int color;
    /**
     * When true the checked badge is drawn whatever the colour, and valueText is drawn whole and
     * centred.
     */
    private boolean checked;

    /**
     * theme params
     */
    private EventHandler2 badgeWidth;
    /**
     * rowWidth is both the width of the left area, where the divider is drawn, and the base x of
     * the right-hand text.
     */
    private EventHandler2 rowWidth;
    /**
     * iconOffset is the x of the badge; badgeWidth is its square size.
     */
    private EventHandler2 iconOffset;
    /**
     * bulletWidth is the padding used between and around the right-hand text and icons.
     */
    private EventHandler2 bulletWidth;

    /**
     * button xIcon
     */
    private IconLabel actionButton;

    /**
     * selectable ctor
     *
     * @param pId    the id of the item
     * @param pTitle the bold tip above
     * @param pUrl   the image url
     * @param pEta   the bold tip below
     * @param pColor the color of the label
     * @param pFlag  the state flag
     * @param pBadgeWidth theme params
     * @param pRowWidth theme params
     * @param pIconOffset theme params
     * @param pBulletWidth theme params
     * @param pSound the sound button
     */
    public CitizenSelectableItem(final int pId,
                                 final String pTitle,
                                 final String pUrl,
                                 final String pEta,
                                 final int pColor,
                                 final boolean pFlag,
                                 final EventHandler2 pBadgeWidth,
                                 final EventHandler2 pRowWidth,
                                 final EventHandler2 pIconOffset,
                                 final EventHandler2 pBulletWidth,
                                 final IconLabel pSound) {
        super(pId);

        // pTitle becomes the lower, smaller line and pUrl the upper line in paint.
        this.primaryText = pTitle;
        this.secondaryText = pUrl;
        this.valueText = pEta;
        // Compared in paint with -65536, skin colour 3 and -256 to pick the badge image.
        this.color = pColor;
        this.checked = pFlag;

        this.badgeWidth = pBadgeWidth;
        this.rowWidth = pRowWidth;
        this.iconOffset = pIconOffset;
        this.bulletWidth = pBulletWidth;

        // Its presence enables the sound icon, and its secondary icon, text and text colour feed
        // the right-hand detail.
        this.actionButton = pSound;
    }

    /**
     *
     * @param msg CoreMessage
     * @return true means event consumed
     */
    @Override
    protected final boolean onEvent(final CoreMessage msg) {
        switch (msg.type) {
            case 3:
                PointerEvent packet = msg.pointerEvent;
                // Multi-touch and zero-count pointer events fall through without any report.
                if (packet.count == 1) {
                    // only a single touch point is handled
                    int x = packet.xs[0];
                    int y = packet.ys[0];
                    int id = -1;
                    // The left area is tested first, so a point inside both rectangles reports
                    // checkedActionId.
                    if (this.checkedArea != null && this.checkedArea.contains(x, y)) {
                        id = checkedActionId;
                    } else if (uncheckedArea != null && uncheckedArea.contains(x, y)) {
                        id = uncheckedActionId;
                    }
                    if (id != -1 && this.actionListener != null) {
                        // report the touched area as an action message
                        CoreMessage actionMessage = new CoreMessage(1, this);
                        // set the id
                        actionMessage.holder = new IntHolder(id);
                        this.actionListener.handleEvent(actionMessage);
                    }
                }
                break;
            default:
        }
        // Returns false even after reporting an action, so the message is never consumed here.
        return false;
    }

    /**
     * paint
     *
     * @param g Graphics
     */
    @Override
    protected final void paint(final Graphics g) {
        //** draw right icon **//
        FontMetrics fontBackup = g.getFont();
        int foregroundBackup = g.getColor();
        int backgroundBackup = g.getColor();
        FontMetrics tmpFont2 = g.getFont();
        // Skin index 13 serves the number, 14 the suffix and 15 the whole checked value.
        FontMetrics bigIconFont = Skin.getInstance().getImage(13);
        FontMetrics smallIconFont = Skin.getInstance().getImage(14);
        FontMetrics bigNumberFont = Skin.getInstance().getImage(15);

        g.setColor(Skin.getInstance().getColor(0));
        int width = this.rowWidth.getValue();
        int l = this.iconOffset.getValue();
        int maxSize = this.badgeWidth.getValue();

        // Any colour matching none of the three tests falls back to the default badge.
        EventHandler2 iconLoader = this.color == -65536
            ? ImageResolver.redBadge
            : this.color == Skin.getInstance().getColor(3)
            ? ImageResolver.themeColorBadge
            : this.color == -256
            ? ImageResolver.yellowBadge
            : ImageResolver.defaultBadge;

        Image backIcon = this.checked ? ImageResolver.checkedBadge.getImage() : iconLoader.getImage();
        int top = -1;
        int left = -1;
        // draw the big icon
        if (backIcon != null) {
            // The badge is forced square at maxSize; e.g. height 60 and maxSize 45 give top (60 -
            // 40) / 2 = 10.
            backIcon.setHeight(maxSize);
            backIcon.setWidth(maxSize);
            top = (this.getHeightStyle() - (maxSize - 5)) / 2;
            g.drawImage2(backIcon, l, top, 20);
            // left stays -1 when there is no badge image, and the text below is then centred
            // across width instead.
            left = l;
        }

        if (this.checked) {
            // check
            g.setFont(bigNumberFont);
            int titleWidth = bigNumberFont.stringWidth(this.valueText);
            // E.g. maxSize 45, text width 20 and left 8 give (40 - 20) / 2 + 8 = 18.
            int number2Left = (maxSize - 5
                - titleWidth) / 2 + left;
            g.drawText(this.valueText, number2Left, this.getHeightStyle() / 2, 6);
        } else {
            // Uncheck
            // get the number and postfix
            String number = null;
            String postfix = null;
            String[] pair = null;
            String value = this.valueText != null ? this.valueText : "";
            if (value != null) {
                StringBuffer strBuilder = new StringBuffer();
                // Digits and dots are collected until the first other character, which starts the
                // suffix; "12.5km" gives "12.5" and "km". An all-digit value gives an empty
                // suffix, and a value starting with a letter gives an empty number.
                for (int i = 0; i < value.length(); i++) {
                    char ch = value.charAt(i);
                    if (Character.isDigit(ch) || ch == '.') {
                        strBuilder.append(ch);
                    } else {
                        postfix = value.substring(i);
                        break;
                    }
                }

                if (postfix == null) {
                    postfix = "";
                }
                number = strBuilder.toString();
                pair = new String[]{number, postfix};
            }

            // draw the number
            g.setFont(bigIconFont);
            int numberLeft = (left != -1 ? (maxSize - 5
                - bigIconFont.stringWidth(pair[0])) / 2 + left : (width - bigIconFont.stringWidth(pair[0])) / 2);

            // Offsets the number so the number and suffix lines together sit centred in the badge
            // height.
            int text1Top = backIcon == null ? 0 : (backIcon.getHeight() - 5
                - bigIconFont.getHeight() - smallIconFont.getHeight()) / 2 + 2;
            g.drawText(pair[0], numberLeft, top != -1 ? top + text1Top : (this.getHeightStyle() - bigIconFont
                .getHeight() - smallIconFont.getHeight()) / 2, 20);

            // draw the postfix
            g.setFont(smallIconFont);
            String postfixUpper = pair[1].toUpperCase();
            int postfixLeft = left != -1 ? (maxSize
                - 5
                - smallIconFont.stringWidth(postfixUpper)) / 2 + left - 1
                : (width - smallIconFont.stringWidth(postfixUpper)) / 2;
            // Mirrors text1Top from the badge's lower edge, so the suffix sits as far from the
            // bottom as the number from the top.
            int text2Top = backIcon != null ? backIcon.getHeight() + top
                - 5 - text1Top : (this.getHeightStyle() + bigIconFont.getHeight() + smallIconFont.getHeight()) / 2;
            g.drawText(postfixUpper, postfixLeft, text2Top, 36);
        }

        // draw the sound icon
        if (this.actionButton != null) {
            Image iconSound = IconResources.summaryItemSoundIconUnfocused.getImage();
            if (iconSound != null) {
                // Centres the icon in the gap between the badge's right edge and width; e.g. width
                // 100, badge ending at 53, icon 30 give 61. An icon wider than the gap yields a
                // value below 53, which the clamp raises to 53.
                int soundLeft = (width - (l + maxSize) - iconSound.getWidth()) / 2 + (l + maxSize);
                if (soundLeft < l + maxSize) {
                    soundLeft = l + maxSize;
                }
                g.drawImage2(iconSound, soundLeft, (this.getHeightStyle() - iconSound.getHeight()) / 2, 20);
            }
        }

        // draw the segment
        //** draw the line **//
        g.setAlpha(0);
        g.setColor(Skin.getInstance().getColor(7));
        // Divider between the two areas, at x = width.
        g.drawRect(width, 0, width, this.getHeightStyle());
        //** draw end **//

        g.setColor(backgroundBackup);
        g.setFont(tmpFont2);
        // The left touch area is built from 0, 0, width and the row height.
        this.checkedArea = new Rect2(0, 0, width, this.getHeightStyle());
        //** draw the right icon end **//

        //** draw the left text **//
        int tmpForegroundBackup = g.getColor();
        FontMetrics tmpFontBackup = g.getFont();

        FontMetrics tmpBigFont = Skin.getInstance().getImage(37);
        FontMetrics tmpSmallFont = Skin.getInstance().getImage(17);
        FontMetrics smallDetailsFont = Skin.getInstance().getImage(28);

        if (this.selected) {
            //Select
            g.setFont(tmpBigFont);
        } else {
            //Unselected
            g.setFont(tmpSmallFont);
        }

        int totalHeight = this.getHeightStyle();
        int totalWidth = this.getWidthStyle();
        // Centres both text lines as a block; e.g. height 60, fonts 20 and 14 give 13, so the
        // upper line is drawn at 13 and the lower at 47.
        int paddingV = (totalHeight - tmpBigFont.getHeight() - tmpSmallFont.getHeight()) / 2;
        int bulletWidth1 = this.bulletWidth.getValue();
        int iconWidth = this.rowWidth.getValue();
        // current segment icon
        Image segImu = IconResources.currentSegmentIconUnfocused.getImage();
        // 1.get the img width
        int imuWidth = segImu.getWidth();

        // traffic alert icon
        Image inuImg = IconResources.trafficAlertSmallRedEmptyIconUnfocused.getImage();
        int icWidth = inuImg.getWidth();

        // 2.get the img width(max)
        int iconMaxWidth = Math.max(imuWidth, icWidth);
        // 3.1 get the text align left pos
        int xPos = iconWidth + bulletWidth1;
        // 3.2 get the max text PIXEL
        int maxWidth = totalWidth - iconWidth - (bulletWidth1 << 1);

        //** draw the middle icon **//
        // 4. get the corresponding icon
        Image nIcon = null;
        if (this.actionButton != null) {
            nIcon = this.actionButton.getSecondaryIcon();
        }

        // E.g. total 300, rowWidth 100, bullet 10 leave 180; with both icons, imuWidth 16 and
        // iconMaxWidth 20, it drops to 124, and with one of them to 150.
        if (this.selected && nIcon != null) {
            maxWidth -= (bulletWidth1 << 1) + imuWidth + iconMaxWidth;
        } else if (this.selected || nIcon != null) {
            maxWidth -= bulletWidth1 + iconMaxWidth;
        }

        // 5. draw text
        g.setFont(tmpBigFont);
        // 5.1 take the ellipsis
        String text1 = this.ellipsize(this.secondaryText, maxWidth, tmpBigFont, false);
        g.drawText(text1, xPos, paddingV, 20);
        g.setFont(tmpSmallFont);
        // 5.2 take the ellipsis
        String text2 = this.ellipsize(this.primaryText, maxWidth, tmpSmallFont, false);
        g.drawText(text2, xPos, totalHeight - paddingV, 36);

        String itemDetail2 = null;

        // 5. draw the detail text
        if (nIcon != null) {
            // draw icon
            int xDetail = this.getWidthStyle() - iconMaxWidth / 2 - bulletWidth1;

            int yDetail = (this.getHeightStyle() - nIcon.getHeight()) / 2;
            // The detail icon is centred on a slot iconMaxWidth wide, bulletWidth in from the
            // right edge.
            g.drawImage2(nIcon, xDetail, yDetail, 17);
            // draw text
            itemDetail2 = this.actionButton.getText();

            int detailColor = this.actionButton.getTextColor(false);

            // Blank or null detail text is skipped; otherwise it is centred on the icon's height,
            // one pixel to the right.
            if (itemDetail2 != null && itemDetail2.trim().length() > 0) {
                yDetail += (nIcon.getHeight() - smallDetailsFont.getHeight()) / 2;
                xDetail += 1;
                g.setFont(smallDetailsFont);
                g.setColor(detailColor);
                g.drawText(itemDetail2, xDetail, yDetail + 2, 17);
            }
        }

        if (this.selected) {
            // 1. render the icon
            int xTravel = totalWidth - bulletWidth1 - iconMaxWidth / 2;
            if (nIcon != null) {
                // With a detail icon present the segment icon moves left of that icon's slot, so
                // the two do not overlap.
                xTravel = totalWidth - (bulletWidth1 << 1) - iconMaxWidth - segImu.getWidth() / 2;
            }
            int yTravel = totalHeight / 2;
            g.drawImage2(IconResources.currentSegmentIconUnfocused.getImage(), xTravel, yTravel, 3);
        }
        //** draw the middle icon end **//

        g.setColor(tmpForegroundBackup);
        g.setFont(tmpFontBackup);
        // The right touch area runs from width to the row's full width.
        this.uncheckedArea = new Rect2(width, 0, this.getWidthStyle(), this.getHeightStyle());
        // Restores the font and colour read at the start, so later painting is unaffected.
        g.setFont(fontBackup);
        g.setColor(foregroundBackup);
    }

    /**
     * set the action ids; the parameters are ignored
     *
     * @param pChecked   id of the state checked
     * @param pUnchecked id of the state unchecked
     */
    public final void setActionIds(final int pChecked, final int pUnchecked) {
        // These are the ids onEvent reports for the left and right areas respectively.
        this.checkedActionId = 1023010;
        this.uncheckedActionId = 1023002;
    }
}
