package com.fenvovel.ui.citizen;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

/**
 * List item with up to two texts (primary and secondary), an optional leading icon on the left and
 * a primary/secondary icon pair on the right. A touch on the primary icon sends an action to the
 * listener.
 */
public final class AddressListItem2 extends com.fenvovel.ui.frogui.widget.AlignedLabel {

   private AddressListItem2 self;

   private int activeColor        = 0xffffffff;
   private int inactiveColor      = com.fenvovel.tnui.graphics.Graphics.instance.getColor();
   private int[] iconSpacing      = new int[2];
   private boolean pressed        = false;
   private TextSegments primaryText;
   private TextSegments secondaryText;

   private int focusTextColor = 0xffffffff;
   private int normalTextColor = 0xff000000;
   private int textColor = 0xffffffff;
   private int layoutMode = unselectedColor;
   // cache the font for separator
   private com.fenvovel.tnui.graphics.FontMetrics cachedSeparator;

   /**
    * Create the address list item.
    * @param id
    */
   public AddressListItem2(int id) {
      super(id, null, false);
      setPeerFocus(true);
      this.self = this;
   }

   @Override
   protected final boolean onEvent(CoreMessage core) {
      // Only messages of type 3 carry a touch event here. Every other message goes straight to
      // super.onEvent, as do touches the icon does not consume.
      switch (core.type) {
         case 3 : {
            final PointerEvent touch = core.pointerEvent;
            switch (touch.action) {
               case 0 : {
                  // A press is tracked only when the theme gives an unpressed primary icon. A hit
                  // consumes the event, so super never sees it.
                  if (self.getPrimaryIcon(false) != null)
                     // hit on the icon ?
                     if (hitsIcon(touch.xs[0], touch.ys[0])) {
                        pressed = true;
                        repaint();
                        return true;
                     }
                  }
                  break;

               case 1 : {

                  // The pressed state is cleared on action 1 even when it lands outside the icon,
                  // so the icon never stays drawn pressed.
                  if (pressed) {
                     pressed = false;
                     repaint();
                  }
                  // The action fires only when action 1 also lands inside the icon. The listener
                  // gets an IntHolder of 0.
                  if (self.getPrimaryIcon(false) != null)
                     if (hitsIcon(touch.xs[0], touch.ys[0])) {
                        if (actionListener != null) {
                           CoreMessage response = new CoreMessage(1, this);
                           response.holder = new IntHolder(0);
                           actionListener.handleEvent(response);
                        }

                        return true;
                     }
                  break;
               }
               // Action 2 only drops the pressed look and leaves the event to super.
               case 2 : {
                  if (pressed) {
                     pressed = false;
                     repaint();
                  }
                  break;
               }
            }
            break;
         }
      }

      return super.onEvent(core);
   }

   /**
    * Returns the theme image for the given state, or null when there is no theme or no handler for
    * that attribute.
    */
   private com.fenvovel.tnui.graphics.Image getPrimaryIcon(boolean pressed) {
      com.fenvovel.tnui.graphics.Image image = null;
      if (theme != null) {
         EventHandler2 handler = null;
         if (pressed) {
            handler = theme.get(10003);
         } else {
            handler = theme.get(10004);
         } // end if

         if (handler != null) {
            image = handler.getImage();
         } // end if
      } // end if

      return image;
   }

   /**
    * Tests a square whose side is theme attribute 10000. It sits that side's length left of (peer
    * width - width) and is centred vertically; all bounds are exclusive. Example: peer width 480,
    * width 400, side 40 gives x strictly between 40 and 80. The theme must define attribute 10000.
    */
   private boolean hitsIcon(int x, int y) {
      int startX = getPeerWidth() - width - getTheme().get(10000).getValue();
      int endX = getTheme().get(10000).getValue() + startX;
      int startY = (getPeerHeight() - getTheme().get(10000).getValue()) / 2;
      int endY = getTheme().get(10000).getValue() + startY;

      return x > startX && x < endX && y > startY && y < endY;
   }

   /**
    * Return the number of texts that are set.
    * @return
    */
   private int countTexts() {
      int count = 0;
      if (primaryText != null)
         count ++;

      if (secondaryText != null)
         count ++;

      return count;
   }

   private com.fenvovel.tnui.graphics.Image getSecondaryIcon(boolean pressed) {
      com.fenvovel.tnui.graphics.Image image = null;
      if (theme != null) {
         EventHandler2 handler = null;
         if (pressed) {
            handler = theme.get(10005);
         } else {
            handler = theme.get(10006);
         } // end if

         if (handler != null) {
            image = handler.getImage();
         } // end if
      } // end if

      return image;
   }

   /**
    * Set the primary text; <code>null</code> clears it.
    * @param primary
    */
   public final void setPrimaryText(String primary) {
      // Neither clearing nor setting requests a repaint or a new layout here.
      if (primary == null) {
         this.primaryText = null;
         return;
      } // end if

      // don't need to set if value is same.
      if (primary.equals((primaryText == null ? null : primaryText.toText())))
         return;

      // The text is kept as parsed segments; getLabel reads it back through toText().
      this.primaryText = JunctionViewNode.parseLimited(primary, -1);
   }

   /**
    * Calculate the size of address list item.
    */
   @Override
   public final void onScrollChanged(int availW, int availH) {
      AddressListItem2 self = this.self;

      int totalH = 0;
      int textCount = countTexts();
      if (textCount == 1) {
         // widthStyle
         this.widthStyle = availW;

         // heightStyle
         totalH = font.getAscent();
         totalH += totalH / 2;
         totalH = totalH + this.y;
         totalH = totalH + this.height;
         this.heightStyle = totalH;

      } else { // more then one line
         this.widthStyle = availW;

         // heightStyle
         totalH = font.getAscent();
         totalH = totalH + alternateFont.getAscent();
         totalH = totalH + this.y;
         totalH = totalH + this.height;

         if (textCount == 3) {
            // add separator
            cachedSeparator = self.cachedSeparator;
            // The separator falls back to the item font on first use and is kept after that.
            if (cachedSeparator == null) {
               cachedSeparator = font;
               self.cachedSeparator = cachedSeparator;
            } // end if

            totalH += cachedSeparator.getAscent();
         } // end if

         this.heightStyle = totalH;
      }
   }

   /**
    * Sets the gap after the leading icon and the gap before the trailing icon.
    */
   public final void setLabelSpacing(int leadingGap, int trailingGap) {
      this.iconSpacing[0] = leadingGap;
      this.iconSpacing[1] = trailingGap;
      requestRedraw();
   }

   public final void setColors5(int active, int inactive) {
      this.activeColor = active;
      this.inactiveColor = inactive;
   }

   /**
    * Paint the AddressListItem.
    */
   @Override
   protected final void paint(com.fenvovel.tnui.graphics.Graphics g) {
      AddressListItem2 self = this.self;
      int leftSpace = 0;

      // calculate the left colum of left space
      leftSpace = getPeerWidth() - x - width;


      int startX = x;
      boolean isFocused = this.focused;

      // draw the leading icon
      com.fenvovel.tnui.graphics.Image leadingIcon = null;
      if (theme != null) {
         EventHandler2 handler = null;
         if (isFocused) {
            handler = theme
                  .get(10001);
         } else {
            handler = theme
                  .get(10002);
         } // end if

         if (handler != null) {
            leadingIcon = handler.getImage();
         }
      }

      if (leadingIcon != null) {
         g.drawImage2(leadingIcon,
               startX, // starting x
               (getPeerHeight() - leadingIcon.getHeight()) / 2, // starting y
               20);
         // Text starts after the leading icon and iconSpacing[0].
         startX = startX + leadingIcon.getWidth() + self.iconSpacing[0];
         leftSpace = leftSpace - (leadingIcon.getWidth() + self.iconSpacing[0]);
      }

      boolean pressed = self.pressed;
      com.fenvovel.tnui.graphics.Image primaryIcon = self.getPrimaryIcon(pressed);
      com.fenvovel.tnui.graphics.Image secondaryIcon = self.getSecondaryIcon(pressed);

      // draw right icon if there is something at right side
      int iconStart = getPeerWidth() - width;
      if (primaryIcon != null) { // primary icon.
         // resize to the theme's icon size
         if (getTheme().get(10000) != null) {
            primaryIcon.setHeight(getTheme().get(10000).getValue());
            primaryIcon.setWidth(getTheme().get(10000).getValue());
         }

         g.drawImage2(primaryIcon, // icon
               iconStart, // starting x
               (getPeerHeight() - primaryIcon.getHeight()) / 2, // starting y
               24);
         leftSpace = leftSpace - (primaryIcon.getWidth() + self.iconSpacing[1]);

         // The secondary icon is drawn over the primary one, shifted left by half the width
         // difference. Example: 40 and 24 wide gives iconStart - 8.
         if (secondaryIcon != null) { // secondary icon
            g.drawImage2(
                  secondaryIcon, // icon
                  iconStart - ((primaryIcon.getWidth() - secondaryIcon.getWidth()) / 2), // starting x
                  (getPeerHeight() - secondaryIcon.getHeight()) / 2, // starting y
                  24);
         } // end if
      } else if (secondaryIcon != null) {
         // no primary icon: draw the secondary icon in its place
         if (self.getSecondaryIcon(pressed | focused) != null) secondaryIcon = self.getSecondaryIcon(pressed | focused);
         g.drawImage2(secondaryIcon, // icon
               iconStart, // starting x
               (getPeerHeight() - secondaryIcon.getHeight()) / 2, // starting y
               24);
         leftSpace = leftSpace - (secondaryIcon.getWidth() + self.iconSpacing[1]);
      } // end if

      // draw the texts for the scenario
      g.setColor(getColor(isFocused()));

      // draw texts
      int textCount = countTexts();
      com.fenvovel.tnui.graphics.FontMetrics font = this.font;
      com.fenvovel.tnui.graphics.FontMetrics alternateFont = this.alternateFont;
      TextSegments primary = null, secondary = null;
      // With no text set, no case matches and no text is drawn.
      switch (textCount) {
         // Only one text is set here. A primary text is drawn in alternateFont with the
         // active/inactive color; a secondary text is drawn in font with the current color. Both
         // are centred on the alternateFont ascent.
         case 1: {
            if (primaryText != null)
               primary = primaryText;

            if (secondaryText != null) // secondary
               primary = secondaryText;

            if (primaryText != null) {
               int oldColor = g.getColor();

               if (isFocused()) {
                  g.setColor(activeColor);
               } else {
                  g.setColor(inactiveColor);
               }

               FrogText.drawSegments(g, // graphics
                     startX, // starting x
                     (getPeerHeight() - alternateFont.getAscent()) / 2, // starting y
                     primary, // org
                     alternateFont, // assign font
                     alternateFont, // base font
                     leftSpace, // max width
                     true);
               g.setColor(oldColor);
            } else {
               FrogText.drawSegments(g, // graphics
                     startX, // starting x
                     (getPeerHeight() - alternateFont.getAscent()) / 2, // starting y
                     primary, // org
                     font,    // assign font
                     alternateFont, // base font
                     leftSpace, // max width
                     true);
            } // end if

            break;
         } // end case

         case 2: {
            // Splits the leftover height into three equal gaps: above, between and below. Example:
            // height 80, ascents 20 and 16, padding 4 + 4 give (80 - 36 - 8) / 3 = 12.
            int gapY = (getPeerHeight() - alternateFont.getAscent() - font.getAscent() - this.y - this.height) / 3;
            if (primaryText != null) {
               primary = primaryText;
               secondary = secondaryText;
            } else if (secondaryText != null) {
               primary = secondaryText;
            } // end if

            if (primaryText != null) {
               int firstColor = g.getColor();
               if (isFocused()) {
                  g.setColor(activeColor);
               } else {
                  g.setColor(inactiveColor);
               } // end if

               FrogText.drawSegments(
                     g, // graphics
                     startX, // starting x
                     this.y + gapY, // starting y
                     primary, // orgs
                     alternateFont, // assign
                     alternateFont, // base
                     leftSpace, // max width
                     true);
               g.setColor(firstColor);
            } else {
               FrogText.drawSegments(
                     g, // graphics
                     startX, // starting x
                     this.y + gapY, // starting y
                     primary, // orgs
                     font, // assign
                     alternateFont, // base
                     leftSpace, // max width
                     true);
            } // end if

            FrogText.drawSegments(
                  g, // graphics
                  startX, // starting x
                  this.y + (gapY << 1) + alternateFont.getAscent(), // starting y
                  secondary, // orgs
                  font, // assign
                  alternateFont, // base
                  leftSpace, // max width
                  true);
            break;
         } // end case

         case 3: {
            int secondColor = 0;
            if (cachedSeparator == null) {
               cachedSeparator = font;
               self.cachedSeparator = cachedSeparator;
            } // end if

            int gapY = (getPeerHeight()
            - alternateFont.getAscent()
            - font.getAscent()
            - cachedSeparator.getAscent()
            - this.y - this.height) / 2;
            int startY = this.y;
            // When the texts and padding leave no room, the start and the gap are both recomputed
            // from the height alone, split four ways.
            if (gapY <= 0) {
               gapY = startY = (getPeerHeight() - (alternateFont.getAscent() + font.getAscent() * 2)) / 4;
            } // end if

            secondColor = g.getColor();

            if (isFocused()) {
               g.setColor(activeColor);
            } else {
               g.setColor(inactiveColor);
            } // end if

            FrogText.drawSegments(
                  g, // graphics
                  startX, // starting x
                  startY, // starting y
                  primaryText, // orgs
                  alternateFont,
                  alternateFont,
                  leftSpace, // max width
                  true);

            g.setColor(secondColor);

            startY = startY + gapY + alternateFont.getAscent();
            FrogText.drawSegments(
                  g, // graphics
                  startX, // starting x
                  startY, // starting y
                  secondaryText, // orgs
                  font, // assign
                  alternateFont, // base
                  leftSpace, // max width
                  true);

            startY = startY + gapY + font.getAscent();
            int lastColor = 0;
            if (isFocused()) {
               lastColor = focusTextColor;
            } else {
               lastColor = normalTextColor;
            } // end if

            g.setColor(lastColor);

            FrogText.drawSegments(
                  g, // graphics
                  startX, // starting x
                  startY, // starting y
                  null, // orgs
                  font, // assign
                  alternateFont, // base
                  leftSpace, // max width
                  true);
            break;
         } // end case
      } // end switch
   }     // end of paint

   /**
    * Set the secondary text; <code>null</code> clears it.
    * @param secondary
    */
   public final void setSecondaryText(String secondary) {
      if (secondary == null) {
         this.secondaryText = null;
         return;
      } // end if

      // don't need to set if value is same.
      if (secondary.equals((secondaryText == null ? null : secondaryText
            .toText()))) {
         return;
      }

      this.secondaryText = JunctionViewNode.parseLimited(secondary, -1);
   }

   @Override
   public final String getText() {
      StringBuffer buf = new StringBuffer();
      if (primaryText != null) {
         buf.append(primaryText.toText());
         buf.append(" ");
      } // end if

      if (secondaryText != null) {
         buf.append(secondaryText.toText());
         buf.append(" ");
      } // end if

      return buf.toString();
   }  // end of getLabel

   @Override
   public final void setText2(String text) {
      // Content is set only through setPrimaryText and setSecondaryText.
      throw new UnsupportedOperationException("setText() is not support for addressListItem, please use setTitle()/setAddress()/setShareInfo to control the display content.");
   }

   @Override
   public final void initDefaults() {
      // Runs after super.applyTheme() so the spacing reads the font as left by it. Both gaps are
      // half the font descent.
      super.initDefaults();

      if (iconSpacing != null) {
         iconSpacing[0] = font.getDescent() / 2;
         iconSpacing[1] = font.getDescent() / 2;
      } // end if
   }
}
