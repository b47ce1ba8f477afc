/*
 * Paints one family row: an optional square avatar at the left, then either a name line above a
 * phone line or the phone line alone, vertically centered. Its text, record, avatar lookup, fonts
 * and avatar size are package fields that FamilyListAdapter fills in before painting.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.data.dao.misc.FamilyRecord;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

/**
 * List item showing a family member with an optional avatar.
 */
public final class FamilyListItem extends Widget
    {
        TextSegments nameText;

        FamilyRecord member;
        
        ImageProvider avatarProvider;

        TextSegments detailText;

        int   textWidth;

        /**
         * Skin dimensions used as text colours: the first for both lines when focused, the other
         * two for the unfocused detail and name lines.
         */
        private int selectedColor = Skin.getInstance().getDimension(0);

        private int normalColor = Skin.getInstance().getDimension(6);

        private int accentColor = Skin.getInstance().getDimension(20);
        
        FontMetrics  detailFont;
        
        FontMetrics  nameFont;
        
        /**
         * @param row      the row index
         */
        public FamilyListItem(final int row)
        {
            super(row);
            
            this.setPeerVisible(true);
            // Default fonts that the adapter overwrites on newly created rows.
            this.detailFont = ((DisplayCanvas) GraphicsFactory.instance).getDefaultFont();
            this.nameFont = ((DisplayCanvas) GraphicsFactory.instance).getAlternateFont();
            
        }
        
        @Override
        protected final void paint(final Graphics g)
        {
            final int iw = getPeerHeight();
            final int nfh = nameFont.getAscent();
            final int dfh = detailFont.getAscent();
            final  int  boxWidth;
            final int padding, pw = getPeerWidth();
            boxWidth = pw * 3 / 100;
            padding = pw * 3 / 100;
            int offset = this.x;
            if (avatarProvider != null)
            {
                final Image avatar = avatarProvider.getImage(member);
                if (avatar != null)
                {
                    // Centers the square avatar vertically; for example, row height 80 and side 64
                    // give top (80 - 64) / 2 = 8.
                    final int top = (iw - textWidth) / 2;
                    g.drawImageRegion(avatar, new Rect2(0, 0, avatar.getWidth(), avatar.getHeight()), 
                            new Rect2(offset, top, textWidth + offset, textWidth + top));
                    // Text starts after the avatar plus a gap of three percent of the row width.
                    offset += textWidth + padding;
                }
            }
            int remainingWidth = pw - offset - boxWidth;
            if (nameText != null)
            {
                // Splits the free height into three equal gaps; row height 80 with ascents 20 and
                // 14 gives top 15 and the phone line at 15 + 15 + 20 = 50.
                int top = (iw - nfh - dfh) / 3;
                g.setColor(isFocused() ? selectedColor : accentColor);
                
                FrogText.drawSegments(g, offset, top, nameText, nameFont, nameFont, remainingWidth, true);
                g.setColor(isFocused() ? selectedColor : normalColor);
                FrogText.drawSegments(g, offset, top + (top + nfh), detailText, detailFont, nameFont, remainingWidth, false);
            }
            else
            {
                int top = (iw - nfh) / 2;
                g.setColor(isFocused() ? selectedColor : normalColor);
                
                // Without a name, the width also subtracts the padding and is measured from the
                // row's own x rather than from zero.
                FrogText.drawSegments(g, offset, top, detailText, nameFont, nameFont, pw - boxWidth - padding - (offset - this.x), true);
            }
        }

    }
