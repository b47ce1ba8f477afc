/*
 * Paints one row of a citizen list: an icon chosen by kind and focus, a title, and for kinds other
 * than 1 and 6 a left and a right rich text column plus optional extra rows underneath. Kinds 1
 * and 6 show only a title centred in the whole height. The EventHandler2 fields supply pixel sizes
 * through getValue() at paint time, so layout follows whatever they return. The constructor and
 * setData fill the same fields, onScrollChanged derives the height from them, and paint and
 * drawRichText draw with those fields, restoring the Graphics font and colour afterwards.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.module.nav.busmap.BusMapKeys;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextRun;
import com.fenvovel.ui.tnui.text.TextSegments;
import com.fenvovel.ui.tnui.text.TextToken;
import java.util.Vector;

/**
 * A list item with an icon, a title, two rich text columns and optional extra rich text rows.
 */
public final class CitizenInfoItem extends BaseListItem implements BusMapKeys {

    /**
     * The font use to draw the title.
     */
    private FontMetrics hintFont = Skin.getInstance().getImage(67);

    /**
     * The normal text color of the list entry.
     */
    private int plainColor = Skin.getInstance().getColor(43);

    /**
     * The title of the item.
     */
    private TextSegments titleText;    
    
    /**
     * Rich text right-aligned inside the column of width leftGap that follows the title.
     */
    private TextSegments leftText;
    /**
     * Rich text right-aligned against the right padding, inside a column of width rightGap.
     */
    private TextSegments rightText;
    /**
     * Extra rows drawn under the first row, one every extraGap pixels; null means none.
     */
    private TextSegments[] extraTexts;    
    
    /**
     * Selects the icon and the layout: 1 and 6 are single-line, 2 to 5 have focused icon variants.
     */
    private int kind;

    /**
     * iconWidget gives the icon column width; rowHeight gives the height of the first row.
     */
    private EventHandler2 iconWidget, rowHeight;
    private EventHandler2 leftGap, rightGap, extraGap;
    private EventHandler2 padding;    
    
    
    /**
     * Fonts and colour used by drawRichText: normalFont outside bold tags, boldFont or boldColor
     * inside them.
     */
    private FontMetrics normalFont = Skin.getInstance().getImage(63);
    private FontMetrics boldFont = Skin.getInstance().getImage(64);
    private int boldColor = Skin.getInstance().getColor(42);    
    @Override
    protected final void paint(Graphics g) {
        int saveColor = g.getColor();                        
        FontMetrics saveFont = g.getFont();        

        
        // Half the icon column width, so the icon sits centred in that column.
        int iconOffset = iconWidget.getValue() / 2;
        // Single-line kinds centre the icon on the whole item; the other kinds centre it on the
        // first row only.
        int imageYOffset =
            (kind == 1 || kind == 6) ? getHeightStyle() / 2
                : rowHeight.getValue() / 2;
        
        EventHandler2 icon = null;
        
        switch (kind) {
            case 1:
                icon = IconResources.citizenKind1Icon;
                break;
            case 2:
                icon = isFocused() ? IconResources.citizenKind2FocusedIcon : IconResources.citizenKind2Icon;
                break;
            case 3:
                icon = isFocused() ? IconResources.citizenKind3FocusedIcon : IconResources.citizenKind3Icon;
                break;
            case 4:
                icon = isFocused() ? IconResources.citizenKind4FocusedIcon : IconResources.citizenKind4Icon;
                break;
            case 5:
                icon = isFocused() ? IconResources.citizenKind5FocusedIcon : IconResources.citizenKind5Icon;
                break;
            case 6:
                icon = IconResources.citizenKind6Icon;
                break;
            default:
                icon = null;
                break;
        }

        if (icon != null) {
            g.drawImage2(icon.getImage(), iconOffset, imageYOffset, 3);
        }
        int oldColor = g.getColor();
        FontMetrics oldFont = g.getFont();

        int gp = padding.getValue();
        // Title width left after the icon, both paddings and the two columns, e.g. 240 - 40 - 2*5
        // - 60 - 50 = 80 pixels.
        int gap1 = getWidthStyle() - iconWidget.getValue() - (gp << 1) - leftGap.getValue() - rightGap.getValue();

        // Title width when no columns are shown, e.g. 240 - 40 - 10 = 190.
        int gap2 = getWidthStyle() - iconWidget.getValue() - (gp << 1);
        int titleX = iconWidget.getValue() + gp;
        
        if (kind != 6 && kind != 1) {
            String text = ellipsize(titleText.toText(), gap1, hintFont, false);
            int titleY = rowHeight.getValue() / 2;
            g.setFont(hintFont);

            // The title uses textColor only when focused; otherwise the skin colour 20, the same
            // colour the single-line kinds use.
            g.setColor(isFocused() ? textColor : Skin.getInstance().getColor(20));
            g.drawText(text, titleX, titleY, 6);
            g.setFont(oldFont);
            g.setColor(oldColor);
            
            
            int leftTextW =  FrogText.measureWidth(leftText, normalFont, boldFont);            
            // Right-aligns the left text at the end of its column: with titleX 45, gap1 80,
            // leftGap 60 and a 30-pixel text, leftX is 155 and the column ends at 185.
            int leftX = titleX + gap1 + leftGap.getValue() - leftTextW;
            int leftY = rowHeight.getValue() / 2;
            // Passing the column width as peerWidth makes drawRichText truncate the text to its
            // column.
            drawRichText(leftText, leftX, leftY, leftGap.getValue(), g, 6);
            
            int rightTextW =  FrogText.measureWidth(rightText, normalFont, boldFont);            
            // The right column ends at width minus padding; with the numbers above that is 235,
            // which is exactly 185 + rightGap 50.
            int rightX = getWidthStyle() - gp - rightTextW;
            int rightY = rowHeight.getValue() / 2;
            drawRichText(rightText, rightX, rightY, rightGap.getValue(), g, 6);          
            
            if (extraTexts != null) {
                int peerWidth = getWidthStyle() - iconWidget.getValue() - (gp << 1);
                int extraX = iconWidget.getValue() + gp;
                // The first extra row is centred half an extraGap below the first row; each
                // further row moves down one extraGap.
                int extraY = rowHeight.getValue() + (extraGap.getValue() / 2);
                for (int i = 0; i < extraTexts.length; i++) {
                    drawRichText(extraTexts[i], extraX, extraY, peerWidth, g, 6);
                    extraY += extraGap.getValue();
                }
            }          
            
        } else {
            String text = ellipsize(titleText.toText(), gap2, hintFont, false);
            int titleY = getHeightStyle() / 2;
            g.setFont(hintFont);
            g.setColor(Skin.getInstance().getColor(20));
            g.drawText(text, titleX, titleY, 6);
            g.setFont(oldFont);
            g.setColor(oldColor);
        }
        // Separator line at the bottom of the item
        int tmpColor = g.getColor();
        g.setColor(0xFFCCCCCC);
        int w = getWidthStyle();
        int h = getHeightStyle();
        g.drawRect(0, h - 1, w, h - 1);
        g.setColor(tmpColor);

        // Restores the font and colour saved on entry, so the caller's Graphics state is unchanged
        // after painting.
        g.setFont(saveFont);
        g.setColor(saveColor);
    }
    
    /**
     * Draws the tokens of richText left to right from x, switching font and colour at <bold> and
     * </bold> tags. Once the text would pass peerWidth, it draws a cut token ending in "..." and
     * stops. token.startIndex serves as a cached pixel width and token.endIndex records where the
     * token was drawn. A null richText draws nothing.
     */
    private void drawRichText(TextSegments richText, int x, int y, int peerWidth,
                              Graphics g, int anchor) {
        FontMetrics saveFont = g.getFont();
        int saveColor = g.getColor();        
        if (richText != null) {
            // This colour is replaced by the run's colour before each text token is drawn.
            g.setColor(isFocused() ? textColor : backgroundColor);

            // The run starts in normalFont, with textColor when selected and plainColor otherwise;
            // its length field holds the colour.
            TextRun currentRun = new TextRun(normalFont, colorFor(selected));
            if (richText != null) {
                Vector tokens = richText.getTokens();
                int currentX = x;
                // Stores the baseline y in the segments' spanLength field.
                richText.spanLength  = y;                
                for (int i = 0; i < tokens.size(); i++) {
                    TextToken token = (TextToken)tokens.elementAt(i);
                    if (!token.isTag) {
                        //let's prepare graphics
                        g.setFont(currentRun.font);
                        g.setColor(currentRun.length);
                        // A width of 0 or less means the token has not been measured yet; it is
                        // measured once with the current font and cached.
                        if (token.startIndex <= 0) {
                            token.startIndex = g.getFont().stringWidth(token.text);
                        }
                        
                        // The token ends inside the last ellipsis-wide strip: it fits, but leaves
                        // no room for "...". With peerWidth 100, an ellipsis width of 12 and a
                        // token ending at 95, 95 > 88 and 95 < 100 selects this branch. It
                        // truncates here only if later tokens exist and need at least an ellipsis
                        // width; otherwise the whole token is drawn and the loop goes on.
                        if ((currentX - x + token.startIndex) >
                                (peerWidth - g.getFont().stringWidth("..."))                                
                                && (currentX - x + token.startIndex ) < peerWidth) {
                            //there is not enough space left to fit this text and "..."
                            //but if the following tokens are long enough to need "..."
                            //then draw it here
                            //compute the remaining width
                            if (i < tokens.size() - 1) {
                                int remainingWidth = 0;
                                FontMetrics lfont = currentRun.font;
                                // Sums the widths of all later text tokens, following the bold
                                // tags with a separate font so each width is measured in the font
                                // that token would use; those widths are cached in the tokens as
                                // well.
                                for (int j = i + 1; j < tokens.size(); j++) {
                                    TextToken ltoken = (TextToken)tokens.elementAt(j);
                                    if (!ltoken.isTag) {
                                        if (ltoken.startIndex <= 0) {
                                            ltoken.startIndex =
                                                lfont.stringWidth(ltoken.text);
                                        }
                                        remainingWidth += ltoken.startIndex;
                                    } else if ("<bold>".equalsIgnoreCase(ltoken.text)) {
                                        lfont = selected ? boldFont : normalFont;
                                    } else if ("</bold>".equalsIgnoreCase(ltoken.text)) {
                                        lfont = normalFont;
                                    }
                                }
                                if (remainingWidth >= g.getFont().stringWidth("...")) {
                                    // Starts from the used width plus the ellipsis and adds
                                    // character widths until the total passes peerWidth;
                                    // widthIndex is then the first character that does not fit.
                                    // With 40 used, an ellipsis of 12, peerWidth 60 and 5-pixel
                                    // characters, the totals are 57 and then 62, so one character
                                    // is kept before "...".
                                    int w = currentX - x + g.getFont().stringWidth("...");
                                    int widthIndex = 0;
                                    for (widthIndex = 0;
                                         widthIndex < token.text.length();
                                         widthIndex++) {
                                        w += g.getFont().charWidth(token.text.charAt(widthIndex));
                                        if (w > peerWidth) {
                                            break; 
                                        }
                                    }
                                    String trimmedText =
                                        (token.text.substring(0, widthIndex)) + "...";
                                    g.drawText(trimmedText, currentX, y, 6);                                    
                                    // Leaving the loop stops all later tokens from being drawn
                                    // after the ellipsis.
                                    break;
                                }
                            }                            
                        } else if ((currentX - x + token.startIndex) > peerWidth) {
                            int w = currentX - x + g.getFont().stringWidth("...");
                            int widthIndex = 0;

                            for (widthIndex = 0; widthIndex < token.text.length(); widthIndex++) {
                                w += g.getFont().charWidth(token.text.charAt(widthIndex));
                                if (w > peerWidth) {
                                    break; 
                                }
                            }
                            String trimmedText = (token.text.substring(0, widthIndex)) + "...";
                            g.drawText(trimmedText, currentX, y, 6);                             
                            break;                            
                        }
                        // Records the token's left x and advances by its cached width.
                        token.endIndex = currentX;
                        g.drawText(token.text, currentX, y, 6);                        
                        currentX += token.startIndex;                        
                    } else if ("<bold>".equalsIgnoreCase(token.text)) {
                        // Inside bold, a selected item uses boldFont with textColor, while an
                        // unselected one keeps normalFont and shows bold only through boldColor.
                        currentRun.font = selected ? boldFont : normalFont;

                        currentRun.length = selected ? textColor : boldColor;
                    } else if ("</bold>".equalsIgnoreCase(token.text)) {
                        // </bold> returns to normalFont and the plain colour that matches the
                        // selection.
                        currentRun.font = normalFont;
                        currentRun.length = colorFor(selected);                        
                    }                    
                    
                } 
             }
        }        
        g.setFont(saveFont);
        g.setColor(saveColor);                
    }
           
    /**
     * Builds an item from its kind, texts and size providers; the height is set later by
     * onScrollChanged.
     */
    public CitizenInfoItem(int type, int kind, TextSegments titleText, TextSegments leftText,
        TextSegments rightText, TextSegments[] extraTexts, EventHandler2 iconWidget,
        EventHandler2 divider, EventHandler2 firstRowHeight, EventHandler2 leftGap, EventHandler2 rightGap,
        EventHandler2 extraGap, EventHandler2 padding) {
        super(type);
        
        
        this.kind = kind;

        this.titleText = titleText;

        this.leftText = leftText;
        this.rightText = rightText;
        if (extraTexts != null) {
            // Copies the array, so later changes to the caller's array do not add or remove rows;
            // the TextSegments elements themselves are shared.
            this.extraTexts = new TextSegments[extraTexts.length];
            for (int i = 0; i < extraTexts.length; i++) {
                this.extraTexts[i] = extraTexts[i];
            }
        } else {
            this.extraTexts = null;
        }
        this.iconWidget = iconWidget;
        this.rowHeight = firstRowHeight;
        this.leftGap = leftGap;
        this.rightGap = rightGap;
        this.extraGap = extraGap;       
        this.padding = padding;        
    }



    private int colorFor(boolean flag) {
        return (flag ? textColor : plainColor);
    }

    /**
     * Reuses this item for new contents with the same copy rule for extraTexts. No size is set
     * here; onScrollChanged derives the height from these fields.
     */
    public final void setData(int type, int kind, TextSegments title, TextSegments leftText, TextSegments rightText, TextSegments[] extraTexts, EventHandler2 icon,
        EventHandler2 divider, EventHandler2 firstRowHeight, EventHandler2 leftGap, EventHandler2 rightGap,
        EventHandler2 extraGap, EventHandler2 padding) {
        setType(type);
        
        this.kind = kind;
        this.titleText = title;
        this.leftText = leftText;
        this.rightText = rightText;
        
        if (extraTexts != null) {
            this.extraTexts = new TextSegments[extraTexts.length];
            for (int i = 0; i < extraTexts.length; i++) {
                this.extraTexts[i] = extraTexts[i];
            }
        } else {
            this.extraTexts = null;
        }
        this.iconWidget = icon;
        this.rowHeight = firstRowHeight;
        this.leftGap = leftGap;
        this.rightGap = rightGap;
        this.extraGap= extraGap;        
        this.padding = padding;            
        
    }



    /**
     * Sets the width of this list item and derives its height from the rows it shows.
     */
    @Override
    public final void onScrollChanged(int width, int height) {
        setWidthStyle(width);
        if (extraTexts != null) {
            // Extra rows, the first row, and half of the first row's spare height below the
            // ascent, e.g. 2*20 + 30 + (30 - 10)/2 = 80.
            setHeightStyle(extraTexts.length * extraGap.getValue() + rowHeight.getValue() + (rowHeight.getValue() - normalFont.getAscent()) / 2);            
        } else if (kind == 1 || kind == 6) {
            // Single-line kinds take one row plus one extra gap, e.g. 30 + 20 = 50.
            setHeightStyle(rowHeight.getValue() + extraGap.getValue());
        } else {
            // The first row alone, as with no extra rows above: 30 + (30 - 10) / 2 = 40.
            setHeightStyle(rowHeight.getValue() + ( rowHeight.getValue() - normalFont.getAscent())/ 2);
        }
    }
}
