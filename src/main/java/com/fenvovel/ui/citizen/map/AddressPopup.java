/*
 * Builds a map annotation for one address: the constructor derives coordinates, a title and a
 * subtitle from the address components and lays out fixed rectangles for the frame, title area,
 * info icon, header image and corner, sized by the screen size class. paint draws these pieces
 * into the popup bitmap and fits the text to the title area by truncating it or splitting it over
 * two lines. The map engine places the annotation through addAnnotationToView, and setBounds2
 * passes the base class bounds that cover only the info icon. A press on the icon marks it
 * selected and registers the popup with the map controller, while a click on it sends an event to
 * the action listener.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.logger.Log2;
import com.fenvovel.res.ResourceConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.android.DensityScreen;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;

/**
 * Widget to represent an address on the map as a popup showing the address name and subtitle, with an info icon and
 * a category icon.
 */
public final class AddressPopup extends AnnotationOverlay implements AnnotatedWidget
{
   private Address address;
   private String name;
   private String subtitle;
   /**
    * Picks the selected or normal info image in paint; onPress and onClick reset it before testing
    * the icon.
    */
   private boolean selected = false;
   /**
    * Degrees, filled only when the address has components; otherwise latitude and longitude stay 0
    * and paint shows the "Lat=0.0" / "Lon=0.0" fallback.
    */
   private double latitude;
   private double longitude;
   private int category;

   /**
    * All four rectangles are in popup-local pixels with the origin at the frame's top left, the
    * same space as peerWidth and peerHeight.
    */
   private Rect2 frameRect;
   private Rect2 titleRect;
   private Rect2 iconRect;
   private Rect2 headerRect;

   /**
    * Shared by every popup and created once, so its size comes from the title height of the first
    * popup built.
    */
   private static FontMetrics font;

   /**
    * Constructor to create an address popup for the given address
    * 
    * @param addr
    *           - the address to show
    * @param categoryId
    *           - selects the category icon
    */
   public AddressPopup(Address addr, int categoryId)
   {
      super(0);
      address = addr;
      category = categoryId;
      if (addr.getComponents() != null)
      {
         // Components hold coordinates as integers scaled by 100000, e.g. 4071234 becomes
         // 40.71234.
         latitude = (double) (addr.getComponents().getLatitude()) / 100000.0;
         longitude = (double) (addr.getComponents().getLongitude()) / 100000.0;
         name = addr.getComponents().getPoiName();
         // Falls back to the label when there is no POI name, so name is null only when the label
         // is too.
         if (name == null || name.length() == 0)
         {
            name = addr.getComponents().getLabel();
         }
         subtitle = ResourceManager.getInstance().getConverter().formatAddressLine(addr.getComponents());
      }

      // The dimensions for the sign are based on the width/height ratio of the image
      int width = 0;
      int height = 0;
      int paddingw = 0;
      int paddingh = 0;
      int paddingh1 = 0;
      int paddingw1 = 0;
      final int triangleSize = 17;
      // If the size name matches none of the three branches, every dimension below stays 0 and the
      // frame collapses to a point.
      if (ResourceConfig.getScreenSizeName() == "small")
      {
         width = 207 * 320 / 320;
         height = (width * 51) / 187;
         paddingw = 3;
         paddingh = 1;
         paddingh1 = 6;
         paddingw1 = 3;
      }
      else if (ResourceConfig.getScreenSizeName() == "medium")
      {
         // Worked for medium: width = 99360 / 320 = 310, height = 15810 / 187 = 84, so w = 5 + 310
         // + 5 = 320 and h = 3 + 84 + 8 = 95.
         width = 207 * 480 / 320;
         height = (width * 51) / 187;
         paddingw = 5;
         paddingh = 3;
         paddingh1 = 8;
         paddingw1 = 5;
      }
      else if (ResourceConfig.getScreenSizeName() == "large")
      {
         width = 207 * 720 / 320;
         height = (width * 51) / 187;
         paddingw = 7;
         paddingh = 5;
         paddingh1 = 10;
         paddingw1 = 7;
      }

      int x1 = 0;
      int y1 = 0;

      int w = paddingw1 + (width + paddingw);
      int h = paddingh + height + paddingh1;

      frameRect = new Rect2(x1, y1, w + x1, h + y1);

      // For the medium numbers the title area is 227 by 72 pixels starting at (18, 8), so
      // titleRect spans (18, 8) to (245, 80).
      int width1 = 137 * width / 187;
      int height1 = height * 86 / 100;
      int x2 = paddingw + x1 + (width << 3) / 187;
      int y2 = paddingh + y1 + height * 7 / 100;
      titleRect = new Rect2(x2, y2, x2 + width1, y2 + height1);

      // The info icon sits directly right of the title area with the same height; for medium it is
      // 56 wide, spanning x 245 to 301.
      int width2 = 34 * width / 187;
      int x3 = x2 + width1;
      int y3 = y2;
      iconRect = new Rect2(x3, y3, x3 + width2, y3 + height1);

      if (font == null)
      {
         font = ((DisplayCanvas) GraphicsFactory.instance).createFont(0, 2,
               height1 * 3 / 10);
      }

      int cpY2 = IconResources.HEADER.getImage().getHeight();
      int cpX2 = IconResources.HEADER.getImage().getWidth();
      // Centers the header image horizontally under the frame.
      int cpX1 = frameRect.left + frameRect.width() / 2 - cpX2 / 2;
      int cpY1 = y1 + h;
      // the header image overlaps the bottom of the frame by the triangle height
      int extraPixel = (int) Math.ceil((double) triangleSize
            * ((DensityScreen) GraphicsFactory.instance).getDensity());
      cpY1 -= extraPixel;
      // on small screens the header image is pushed down by one pixel
      if (ResourceConfig.getScreenSizeName() == "small")
      {
         cpY1 += 1;
      }
      headerRect = new Rect2(cpX1, cpY1, cpX2 + cpX1, cpY2 + cpY1);

      int cpW1 = IconResources.CORNER_TEMPLATE.getImage().getWidth();
      int cpH1 = IconResources.CORNER_TEMPLATE.getImage().getHeight();

      // The corner width is 8/67 of the frame width (320 gives 38), and its height keeps the
      // template image's aspect ratio.
      int x = (w << 3) / 67;
      cpH1 = (cpH1 * x) / cpW1;

      // The corner starts a third of its density-scaled height above the header's bottom, and the
      // popup bitmap ends at the corner's bottom, which sets peerHeight.
      top = headerRect.bottom - (int) Math.ceil(cpH1
            / 3.0
            * ((DensityScreen) GraphicsFactory.instance).getDensity());
      peerWidth = w;
      peerHeight = top + cpH1;
      cornerRect = new Rect2(frameRect.getCenterX() - x / 2,
            top, frameRect.getCenterX()
                  + x
                  / 2, cpH1
                  + top);
   }

   /**
    * Truncates the input string to fit within the specified width, based on the specified font m. Appends "..." to the
    * truncated output string.
    * 
    * @param s
    *           - String to be truncated
    * @param width
    *           - width in pixels to truncate to
    * @param m
    *           - font metrics object to use for truncation
    * @param forward
    *           - not used
    * @return The string itself if it fits, else a string truncated to fit width and appended with "..."
    */
   private static String truncateText(String s, int width, FontMetrics m,
         boolean forward)
   {
      // Fast path: text that already fits is returned unchanged, with no ellipsis.
      if (m.stringWidth(s) <= width)
      {
         return s;
      }
      else
      {
         int l = m.stringWidth("...");
         int i;
         // Adds character widths on top of the ellipsis width and stops at the first character
         // that reaches the limit, which is then left out; e.g. limit 100, "..." 12 and 10-pixel
         // characters keep 8 characters, 92 pixels in total.
         for (i = 0; i < s.length(); i++)
         {
            l += m.charWidth(s.charAt(i));
            if (l >= width)
               break;
         }
         return s.substring(0, i) + "...";
      }
   }

   /**
    * Resets the annotation layer, then registers this popup with the map controller under the
    * given annotation id.
    */
   private void show(long selectedId)
   {
      annotationLayer = 32;
      CitizenMapController controller = CitizenMapController.getInstance();
      controller.addWidget(selectedId, this);
   }

   /**
    * Returns two lines: the first is the text up to the last space before the width limit, the
    * second is the rest after that space, truncated to the limit; without a usable space the whole
    * text is truncated into the first line and the second is null.
    */
   private String[] splitText(String s, int max, FontMetrics font)
   {
      String[] out = new String[2];
      if (font.stringWidth(s) >= max)
      {
         int index = 0;
         int wordIndex = 0;
         int size = 0;
         while (index < s.length())
         {
            size += font.charWidth(s.charAt(index));
            if (size >= max)
            {
               break;
            }
            index++;
         }
         // no break point found
         if (index >= s.length())
         {
            index = 0;
         }

         // Walks backward from that character to the nearest space so the break falls between
         // words.
         while (index >= 0)
         {
            if (s.charAt(index) == ' ')
            {
               wordIndex = index;
               break;
            }
            index--;
         }
         index = wordIndex;

         if (index > 0)
         {
            out[0] = s.substring(0, index);
            out[1] = truncateText(s.substring(index + 1), max, font, false);
         }
         else
         {
            out[0] = truncateText(s, max, font, false);
            out[1] = null;
         }

      }
      else
      {
         // fits on one line, no split needed
         out[0] = s;
         out[1] = null;
      }
      return out;
   }

   /**
    * Coordinates must be popup-local and measured from the top, as the callers convert them.
    */
   private boolean hitsIcon(int x, int y)
   {
      return iconRect.contains(x, y);
   }

   // -----------------------------------------------------Overlay Methods------------------------------------------------------

   /**
    * 
    * Implements method from AnnotationOverlay
    * 
    */
   @Override
   protected final void paint(Graphics g)
   {
      // Drawing order matters: the corner and frame go first, then the header and the title
      // background on top, then the text and icons last.
      g.drawImageRegion(IconResources.CORNER.getImage(), null, cornerRect);

      NinePatch bg = (NinePatch) ImageResolver.instance.load(ImageResolver.FRAME_BACKGROUND);
      bg.setWidth(frameRect.width());
      bg.setHeight(frameRect.height());
      g.drawImage2(bg, frameRect.left, frameRect.top, 20);

      g.drawImageRegion(IconResources.HEADER.getImage(), null, headerRect);

      Image bg1 = ImageResolver.TITLE_BACKGROUND.getImage();
      bg1.setWidth(titleRect.width());
      bg1.setHeight(titleRect.height());
      g.drawImage2(bg1, titleRect.left, titleRect.top, 20);

      // Text inset is 10/197 of the frame width on each side; for width 320 that is 16 pixels, so
      // the text may use 227 - 32 = 195 pixels.
      int rightPadding = frameRect.width() * 10 / 197;

      String nName = name;
      String nNameAndSecondary = subtitle;
      g.setColor(Skin.getInstance().getColor(22));

      int minusPadding = frameRect.width() * 10 / 197 * 2;
      int spacing = (titleRect.height() * 3 / 20);
      int spacingtoHeight = (titleRect.height() / 10);
      // Four layouts: name and subtitle on two truncated lines with the subtitle in gray; only a
      // name or only a subtitle, split over up to two lines and vertically centered when it fits
      // one; or, with neither, the latitude and longitude.
      if (nName != null && nName.length() > 0)
      {
         if (nNameAndSecondary != null && nNameAndSecondary.length() > 0)
         {
            g.setFont(font);
            g.drawText(truncateText(nName, titleRect.width() - minusPadding, font, false),
                  titleRect.left + rightPadding, titleRect.top + spacing, 20);
            g.setColor(0xFF888888);
            g.drawText(truncateText(nNameAndSecondary, titleRect.width() - minusPadding,
                  font, false), titleRect.left + rightPadding, spacing + titleRect.top
                  + font.getHeight() + spacingtoHeight, 20);

         }
         else
         {
            String[] split = splitText(nName, titleRect.width() - minusPadding, font);
            g.setFont(font);
            if (split[1] == null)
            {
               g.drawText(split[0], titleRect.left + rightPadding, titleRect.getCenterY(), 6);
            }
            else
            {
               g.drawText(split[0], titleRect.left + rightPadding, titleRect.top + spacing, 20);
               g.drawText(split[1], titleRect.left + rightPadding, spacing + titleRect.top
                     + font.getHeight() + spacingtoHeight, 20);
            }
         }
      }
      else if (nNameAndSecondary != null && nNameAndSecondary.length() > 0)
      {
         String[] split = splitText(nNameAndSecondary, titleRect.width()
               - minusPadding, font);
         g.setFont(font);
         if (split[1] == null)
         {
            g.drawText(split[0], titleRect.left + rightPadding, titleRect.getCenterY(), 6);
         }
         else
         {
            g.drawText(split[0], titleRect.left + rightPadding, titleRect.top + spacing, 20);
            g.drawText(split[1], titleRect.left + rightPadding, spacing + titleRect.top
                  + font.getHeight() + spacingtoHeight, 20);
         }
      }
      else
      {
         g.setFont(font);
         g.drawText(truncateText("Lat=" + latitude, titleRect.width() - minusPadding,
               font, false), titleRect.left + rightPadding, titleRect.top + spacing, 20);
         g.drawText(truncateText("Lon=" + longitude, titleRect.width() - minusPadding,
               font, false), titleRect.left + rightPadding, spacing + titleRect.top
               + font.getHeight() + spacingtoHeight, 20);
      }

      // Drawing the icon portion

      Image img;
      if (selected)
      {
         img = ImageResolver.INFO_SELECTED.getImage();
      }
      else
      {
         img = ImageResolver.INFO_NORMAL.getImage();
      }
      img.setWidth(iconRect.width());
      img.setHeight(iconRect.height());

      g.drawImage2(img, iconRect.left, iconRect.top, 20);

      Image categoryIcon;
      // Category ids 0 to 4 have their own icons; any other id, including negative ones, uses the
      // default icon.
      switch (category)
      {
      case 0:
         categoryIcon = IconResources.CATEGORY_0.getImage();
         break;
      case 1:
         categoryIcon = IconResources.CATEGORY_1.getImage();
         break;
      case 2:
         categoryIcon = IconResources.CATEGORY_2.getImage();
         break;
      case 3:
         categoryIcon = IconResources.CATEGORY_3.getImage();
         break;
      case 4:
         categoryIcon = IconResources.CATEGORY_4.getImage();
         break;
      default:
         categoryIcon = IconResources.CATEGORY_DEFAULT.getImage();
         break;

      }

      // The category icon is drawn over the info image, centered on the icon area.
      g.drawImage2(categoryIcon, iconRect.getCenterX(), iconRect.getCenterY(), 3);
   }

   /**
    * Size of the popup bitmap; used to scale bounds in setBounds2 and to flip touch y in onPress
    * and onClick.
    */
   private int peerWidth, peerHeight;
   /**
    * Top of the corner image, in popup pixels.
    */
   private int top;

   @Override
   public final void setBounds2(int left, int top, int right, int bottom)
   {
      // Scales iconRect from popup pixels into the given screen bounds; e.g. a 640-wide bound for
      // a 320-wide popup doubles iconRect.left 245 to left + 490. The minimum and the absolute
      // value let the bounds arrive with top below bottom.
      float xRatio = (float) (right - left) / peerWidth;
      float yRatio = (float) Math.abs(bottom - top) / peerHeight;
      int newLeft1 = left + (int) (xRatio * iconRect.left);
      int newTop1 = Math.min(top, bottom) + (int) (yRatio * iconRect.top);
      int newRight1 = left + (int) (xRatio * iconRect.right);
      int newBottom1 = Math.min(top, bottom) + (int) (yRatio * iconRect.bottom);
      super.setBounds2(newLeft1, newTop1, newRight1, newBottom1);
   }

   @Override
   public final boolean onPress(int x, int y)
   {
      selected = false;
      // Touch y is measured from the bottom of the popup, so it is flipped to top-down before the
      // icon test.
      if (hitsIcon(x, peerHeight - y))
      {
         selected = true;
         show(getAnnotationId());
         return true;
      }

      return false;
   }

   /**
    * Time of the last click that was handled, used to ignore repeats.
    */
   private long lastTapTime;

   @Override
   public final boolean onClick(int x, int y)
   {
      Log2.log(0, this.getClass().getName(), "inside(x,y)=(" + x + "," + y);
      // A click within 300 ms of the last handled one is consumed without action, and lastTapTime
      // is not moved, so the window is measured from the first tap.
      if (System.currentTimeMillis() - lastTapTime < 300)
      {
         return true;
      }
      lastTapTime = System.currentTimeMillis();

      y = peerHeight - y;
      Log2.log(0, this.getClass().getName(), "top down(x,y)=(" + x + "," + y);

      selected = false;
      if (hitsIcon(x, y))
      {
         Log2.log(0, this.getClass().getName(), "isTapOnInfo(x, y)");
         // The event carries this popup as its source and a fixed integer code in its holder.
         CoreMessage msg = new CoreMessage(1, this);
         msg.holder = new IntHolder(1001001);
         actionListener.handleEvent(msg);

         return true;
      }
      return false;
   }

   @Override
   public final boolean getLastRun()
   {
      // Clears selection and registers the popup with the controller again under its current
      // annotation id.
      selected = false;
      show(getAnnotationId());
      return true;
   }

   @Override
   public final boolean isSelectable()
   {
      return true;
   }

   @Override
   public final boolean isRotatable()
   {
      return true;
   }

   /**
    * Handle returned by the map engine, and the layer used when registering the annotation.
    */
   private long annotationId;
   private int annotationLayer;

   @Override
   protected final long addAnnotationToView(long viewHandle, long layerHandle)
   {
      MapEngine mapEngine = MapManager.getInstance().getEngine();
      // Fixed layer 32, the same value show sets and getAnnotationType reports.
      annotationLayer = 32;
      annotationId = mapEngine.addScreenAnnotation(viewHandle, annotationLayer,
            layerHandle, latitude, longitude, 0.0,
            "screen_annotations.address_screen_annotation", "");
      return annotationId;
   }

   @Override
   public final Image createGraphic()
   {
      // the popup image is shared through the cache instead of being created for every popup
      Image image = (Image) CacheManager.getInstance().getSmallCache().get(
            "addressPopupImageLandscape");

      // The cache key is fixed, so every popup reuses the image sized by whichever popup created
      // it first.
      if (image == null)
      {
         image = GraphicsFactory.instance.createImage(peerWidth, peerHeight);
         CacheManager.getInstance().getSmallCache().put("addressPopupImageLandscape",
               image);
      }

      // Alpha is reset to fully transparent on each call, including for the cached image.
      image.setAlpha(0x00);

      return image;
   }

   @Override
   public final int getPeerWidth()
   {
      return peerWidth;
   }

   @Override
   public final int getPeerHeight()
   {
      return peerHeight;
   }

   @Override
   public final int getAnnotationType()
   {
      return annotationLayer;
   }

   /**
    * Placement of the corner image, computed in the constructor.
    */
   private Rect2 cornerRect;

   /**
    * @return the address
    */
   @Override
   public final Address getAddress()
   {
      return address;
   }
}
