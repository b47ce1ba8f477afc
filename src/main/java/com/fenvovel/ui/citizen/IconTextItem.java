package com.fenvovel.ui.citizen;

import com.fenvovel.comm.android.selector.DeviceProfile;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.ui.ImageResolver;

/**
 * List item that shows an icon on the left, a text in the middle and a
 * second text on the right, separated by dividing lines.
 */
public final class IconTextItem extends BaseListItem {
   /**
    * The four handlers are read only through getInt() in paint, as sizes: leftIcon is the left
    * column width, centerIcon the icon frame side, rightIcon the right column width, spacer the
    * padding.
    */
   private int iconId;
   private String rightText;
   private String leftText;
   private EventHandler2 leftIcon;
   private EventHandler2 centerIcon;
   private EventHandler2 rightIcon;
   private EventHandler2 spacer;

   /**
    * Creates the list item.
    * @param id
    *            id of list item.
    * @param iconId
    *            code of the icon drawn in the left column.
    * @param leftText
    *            text drawn in the middle column.
    * @param rightText
    *            text drawn in the right column.
    */
   public IconTextItem(int id, int iconId, String leftText, String rightText, EventHandler2 leftIcon,
                       EventHandler2 centerIcon, EventHandler2 rightIcon, EventHandler2 spacer) {
      super(id);

      this.iconId = iconId;
      this.rightText = rightText;
      this.leftText = leftText;
      this.leftIcon = leftIcon;
      this.centerIcon = centerIcon;
      this.rightIcon = rightIcon;
      this.spacer = spacer;
   }

   @Override
   protected final void paint(com.fenvovel.tnui.graphics.Graphics g) {
      int oldColor = g.getColor();
      com.fenvovel.tnui.graphics.FontMetrics font;
      font = g.getFont();

      // draw the icon of the left column
      int icoCol = g.getColor();
      int icoWidth = leftIcon.getValue();
      int icoHeight = centerIcon.getValue();
      // Icon and frame are drawn at the centre of the left column with anchor 3.
      int icoX = icoWidth / 2;
      int icoY = getHeightStyle() / 2;
      EventHandler2 handler = ImageResolver.iconFrame;
      if (selected) {
         handler = ImageResolver.iconFrameSelected;
      }
      com.fenvovel.tnui.graphics.Image image = handler.getImage();
      // The frame image is resized to a square of the centerIcon side before drawing.
      image.setWidth(icoHeight);
      image.setHeight(icoHeight);
      g.drawImage2(handler.getImage(), icoX, icoY, 3);

      EventHandler2 icon =
               DeviceProfile.getIconForCode(iconId, false);
      if (icon != null) {
         g.drawImage2(icon.getImage(), icoX, icoY, 3);
      }

      //paint a dividing line at right edge of image bound. 
      g.setColor(com.fenvovel.ui.Skin.getInstance().getColor(7));
      g.setAlpha(0);
      g.drawRect(icoWidth, 0, icoWidth, getHeightStyle());
      g.setColor(icoCol);

      int leftCol = g.getColor();
      int leftHeight = getHeightStyle();
      int arrowSize =
               com.fenvovel.ui.IconResources.currentSegmentIconUnfocused.getImage().getWidth();
      int leftWidth = spacer.getValue();
      // Middle width is the full width minus both columns and a spacer on each side. Example: 320
      // - 60 - 80 - 16 = 164. When selected it also loses arrow width plus one spacer: with a
      // 20-wide arrow that leaves 136.
      int contentWidth = getWidthStyle() - leftIcon.getValue() - rightIcon.getValue() - (leftWidth << 1);

      String displayStr; // middle column string
      com.fenvovel.tnui.graphics.FontMetrics leftFont = com.fenvovel.ui.Skin.getInstance().getImage(19);
      if (selected) {
         contentWidth = contentWidth - (arrowSize + leftWidth);
      }

      int leftTextWidth = leftIcon.getValue() + leftWidth;
      int leftTextHeight = leftHeight / 2;
      g.setFont(leftFont);

      if (focused) {
         g.setColor(textColor);
      } else {
         // backgroundColor is the unfocused text color, not a fill.
         g.setColor(backgroundColor);
      }

      displayStr = ellipsize(leftText, contentWidth, leftFont, false);
      g.drawText(displayStr, leftTextWidth, leftTextHeight, 6);

      // paint arrow icon when the item is selected.
      if (selected) {
         // The arrow ends one spacer left of the right divider line.
         int arrowLeftX = getWidthStyle() - rightIcon.getValue() - leftWidth - arrowSize;
         int arrowLeftY = leftTextHeight;
         g.drawImage2(com.fenvovel.ui.IconResources.currentSegmentIconUnfocused.getImage(),
                  arrowLeftX, arrowLeftY, 6);
      }

      g.setColor(com.fenvovel.ui.Skin.getInstance()
               .getColor(7));
      int lineX = getWidthStyle() - rightIcon.getValue();
      g.setAlpha(0);
      g.drawRect(lineX, 0, lineX, getHeightStyle());
      g.setColor(leftCol);

      int rightCol = g.getColor();
      int rightWidth = getWidthStyle();
      int rightHeight = getHeightStyle();
      String rightStr; // text for right side
      com.fenvovel.tnui.graphics.FontMetrics rightFont;

      rightStr = rightText;
      rightFont = com.fenvovel.ui.Skin.getInstance().getImage(20);

      // The right text is centred within the right column.
      int middleX = rightWidth - (rightIcon.getValue() / 2);
      int middleY = rightHeight / 2;

      g.setFont(rightFont);

      if (focused) {
         g.setColor(textColor);
      } else {
         g.setColor(backgroundColor);
      }

      g.drawText(rightStr, middleX, middleY, 3);

      // Restores the font and color that paint found on entry.
      g.setColor(rightCol);
      g.setFont(font);
      g.setColor(oldColor);
   }
}
