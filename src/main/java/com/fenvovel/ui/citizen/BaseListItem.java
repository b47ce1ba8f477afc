package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Widget;

/**
 * Base of list items that can be selected and that draw their text in a
 * focused and a not focused color.
 */
public abstract class BaseListItem extends Widget {
   /** color of the item's text when focused */
   protected int textColor = 0xffffffff;

   /** color of the item's text when not focused */
   protected int backgroundColor = 0xff000000;

   /** whether the item is selected or not */
   protected boolean selected;

   /**
    * Constructor for the <code>ListItem</code> builder.
    * @param id
    *              id for the item.
    */
   protected BaseListItem(int id) {
      super(id);
   }

   /**
    * Set the item to be selected or not.
    * @param selected
    *                 <code>true</code> for item being selected,
    *                 <code>false</code> if it is not selected.
    */
   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   /**
    * Set the text colors for the item.
    * @param textColor
    *                   the color of the item's text when focused
    * @param backgroundColor
    *                   the color of the item's text when not focused
    */
   public final void setColors(int textColor, int backgroundColor) {
      // Only a real change stores the colors, and a repaint is requested only while a peer is
      // attached.
      if ((this.textColor != textColor) || (this.backgroundColor != backgroundColor)) {
         this.textColor = textColor;
         this.backgroundColor = backgroundColor;

         if (peer != null) {
            repaint();
         }
      }
   }

   /**
    * Ellipsize text for allotted space.
    * @param name
    *             text to ellipsize.
    * @param contentWidth
    *                   content allotted width.
    * @param font
    *             the font to draw text with.
    * @param letIt
    *                   not used.
    * @return string suitable for drawing within allotted width.
    */
   public static String ellipsize(String name, int contentWidth,
            com.fenvovel.tnui.graphics.FontMetrics font, boolean letIt) {

      String ellipsized = name;
      int totalWidth = font.stringWidth(name);
      if (totalWidth > contentWidth) {
         int width = font.stringWidth("...");
         int i = 0;
         while (i < name.length()) {
            char c = name.charAt(i);
            int cw = font.charWidth(c);
            width += cw;
            if (width >= contentWidth) {
               break;
            }
            i++;
         }
         ellipsized = name.substring(0, i);
         ellipsized = ellipsized + "...";
      }
      return ellipsized;
   }
}
