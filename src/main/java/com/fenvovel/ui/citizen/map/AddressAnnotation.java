/*
 * Shows one address on the map in one of two modes: a plain pin icon, or (when landscape is set) a
 * popup bubble with a title button, a subtitle button with a down arrow, a connecting arrow and,
 * if pinVisible, the pin below it. The constructor picks the title and subtitle text and computes
 * every layout rectangle once from the screen size bucket and the density; paint, the hit tests,
 * setBounds2 and the peer size getters all read these rectangles. createGraphic supplies a cached
 * canvas, and addGraphicAsAnnotation and addAnnotationToView register the graphic with the map
 * engine. onPress, onClick and getLastRun track the pressed state and send click messages to the
 * action listener.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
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

public final class AddressAnnotation extends AnnotationOverlay
    implements AnnotatedWidget
{

    public AddressAnnotation(Address address, int kind, boolean landscape, boolean pinVisible)
    {
        super(0);
        titlePressed = false;
        subtitlePressed = false;
        this.pinVisible = true;
        this.address = address;
        this.landscape = landscape;
        this.pinVisible = pinVisible;
        if (address.getComponents() != null)
        {
            // Stored coordinates are integers scaled by 100000, so 4071234 becomes 40.71234;
            // without components both coordinates stay 0.
            latitude = address.getComponents().getLatitude() / 100000.0;
            longitude = address.getComponents().getLongitude() / 100000.0;
        }
        this.kind = kind;
        // The address book check decides where the title comes from: the user's label for a saved
        // address, the street line otherwise.
        savedAddress = MiscDao.getInstance().getAddressBook().containsAddress(this.address);
        if (savedAddress)
        {
            title = address.getLabel();
            subtitle = address.getComponents().getFirstLine();
            // An empty label, or one equal to the first line ignoring case, would repeat the same
            // text twice, so the first line moves up to the title and the formatted address
            // becomes the subtitle.
            if (title == null || title.length() == 0 || title.equalsIgnoreCase(subtitle))
            {
                title = address.getComponents().getFirstLine();
                subtitle = ResourceManager.getInstance().getConverter().formatAddress(address.getComponents(), false);
            }
            if (subtitle == null || subtitle.trim().length() == 0)
                subtitle = ResourceManager.getInstance().getConverter().formatAddress(address.getComponents(), false);
        } else
        if (address.getComponents() != null)
        {
            // An unsaved address falls back to the components' own label when its first line is
            // empty.
            title = address.getComponents().getFirstLine();
            if (title == null || title.length() == 0)
                title = address.getComponents().getLabel();
            subtitle = ResourceManager.getInstance().getConverter().formatAddress(address.getComponents(), false);
        }
        // Paddings and reference width depend on the screen size bucket
        int topPadding = 0;
        int baseWidth;
        int leftPadding;
        int bottomPadding;
        int rightPadding;
        // Any name other than these three leaves the base width and every padding at zero, so the
        // bubble, title and subtitle sizes computed below collapse to zero.
        if (ResourceConfig.getScreenSizeName() == "small")
        {
            baseWidth = 320;
            leftPadding = 3;
            bottomPadding = 6;
            rightPadding = 3;
            topPadding = 1;
        } else
        if (ResourceConfig.getScreenSizeName() == "medium")
        {
            baseWidth = 480;
            leftPadding = 5;
            bottomPadding = 8;
            rightPadding = 5;
            topPadding = 3;
        } else
        if (ResourceConfig.getScreenSizeName() == "large")
        {
            baseWidth = 720;
            leftPadding = 7;
            bottomPadding = 10;
            rightPadding = 7;
            topPadding = 5;
        } else
        {
            baseWidth = 0;
            bottomPadding = 0;
            rightPadding = 0;
            leftPadding = 0;
        }
        // All sizes scale from the base width. For medium (480): bubble 480*207/320 = 310, popup
        // 5+310+5 = 320, bubble height 310*51/187 = 84, header height 8+84+3 = 95.
        int bubbleWidth = baseWidth * 207 / 320;
        int popupWidth = rightPadding + (bubbleWidth + leftPadding);
        int pinWidth = IconResources.addressInfoIcon.getImage().getWidth();
        int pinHeight = IconResources.addressInfoIcon.getImage().getHeight();
        // The pin is drawn 8/67 of the popup width wide, keeping the icon's aspect ratio; for a
        // 320 wide popup that is 2560/67 = 38.
        int pinTargetWidth = (popupWidth << 3) / 67;
        int pinTargetHeight = pinTargetWidth * pinHeight / pinWidth;
        // The pin overlaps the element above it by a third of its height, scaled by the screen
        // density and rounded up.
        int pinOverlap = (int)Math.ceil(pinTargetHeight / 3.0 * ((DensityScreen)GraphicsFactory.instance).getDensityScale());
        int bubbleHeight = bubbleWidth * 51 / 187;
        int headerHeight = bottomPadding + (bubbleHeight + topPadding);
        int headerTop;
        // With the pin shown the header starts at the top; without it the header is pushed down by
        // the pin height minus its overlap.
        if (pinVisible)
            headerTop = 0;
        else
            headerTop = pinTargetHeight - pinOverlap;
        headerRect = new Rect2(0, headerTop, popupWidth, headerTop + headerHeight);
        int titleWidth = bubbleWidth * 137 / 187;
        int titleHeight = bubbleHeight * 86 / 100;
        // The title button is inset 8/187 of the bubble width from the left padding and 7% of the
        // bubble height from the top padding; for medium that gives left 5+13 = 18 and height
        // 84*86/100 = 72.
        int titleLeft = leftPadding + headerRect.left + (bubbleWidth << 3) / 187;
        int titleTop = topPadding + headerRect.top + bubbleHeight * 7 / 100;
        titleRect = new Rect2(titleLeft, titleTop, titleWidth + titleLeft, titleTop + titleHeight);
        // The font is static and created once from the first instance's title height (72*3/10 = 21
        // for medium); every later instance reuses it even if its own title height differs.
        if (sharedStyle == null)
            sharedStyle = ((DisplayCanvas)GraphicsFactory.instance).createFont(0, 2, titleHeight * 3 / 10);
        titleFont = sharedStyle;
        int subtitleWidth = bubbleWidth * 34 / 187;
        // The subtitle button sits right after the title button with the same vertical span; for
        // medium it is 310*34/187 = 56 wide, ending at 18+227+56 = 301 inside the 320 popup.
        int subtitleLeft = titleRect.right;
        subtitleRect = new Rect2(subtitleLeft, titleTop, subtitleWidth + subtitleLeft, titleTop + titleHeight);
        int arrowWidth = IconResources.poiBubbleBgUnfocusedArrow.getImage().getWidth();
        int arrowHeight = IconResources.poiBubbleBgUnfocusedArrow.getImage().getHeight();
        // The arrow is centred under the header and its top sits ceil(17 * density) pixels above
        // the header bottom, so it overlaps the bubble; small screens move it down one pixel.
        int arrowLeft = headerRect.left + headerRect.width() / 2 - arrowWidth / 2;
        int arrowOverlap = (int)Math.ceil(17.0 * ((DensityScreen)GraphicsFactory.instance).getDensityScale());
        int arrowTop = headerHeight + headerRect.top - arrowOverlap;
        if (ResourceConfig.getScreenSizeName() == "small")
            arrowTop++;
        iconRect = new Rect2(arrowLeft, arrowTop, arrowWidth + arrowLeft, arrowHeight + arrowTop);
        landscapeWidth = popupWidth;
        if (pinVisible)
        {
            // The pin hangs below the arrow, overlapping its bottom by pinOverlap and centred on
            // the header; the popup height ends at the pin bottom, or at the arrow bottom when no
            // pin is shown.
            int closeTop = iconRect.bottom - pinOverlap;
            landscapeHeight = closeTop + pinTargetHeight;
            closeRect = new Rect2(headerRect.getCenterX() - pinTargetWidth / 2, closeTop, headerRect.getCenterX() + pinTargetWidth / 2, closeTop + pinTargetHeight);
        } else
        {
            landscapeHeight = iconRect.bottom;
        }
        // In pin mode the annotation is exactly the raw pin icon size.
        viewWidth = pinWidth;
        viewHeight = pinHeight;
        screenRect = new Rect2(0, 0, viewWidth, viewHeight);
    }

    /**
     * Sets the type to 31 for pin mode or 32 for popup mode and registers the widget again with
     * the controller under the given id; every caller passes getAnnotationType().
     */
    private void attachToLayer(long layerId)
    {
        annotationType = 31;
        if (landscape)
            annotationType = 32;
        CitizenMapController.getInstance().addWidget(layerId, this);
    }

    /**
     * Text wider than maxWidth is cut so that the kept characters plus "..." stay under it.
     * Example: maxWidth 100, "..." 12 wide, 10 per character: the ninth character brings the sum
     * to 102, so eight characters are kept, 92 wide in total.
     */
    private static String ellipsize(String s, int maxWidth, FontMetrics fontMetrics, boolean ignored)
    {
        if (fontMetrics.stringWidth(s) > maxWidth)
        {
            int width = fontMetrics.stringWidth("...");
            int index;
            // If the limit is never reached, index ends at the string length and the whole string
            // gets "..." appended.
            for (index = 0; index < s.length(); index++)
            {
                width += fontMetrics.charWidth(s.charAt(index));
                if (width >= maxWidth)
                    break;
            }
            return (new StringBuilder()).append(s.substring(0, index)).append("...").toString();
        } else
        {
            return s;
        }
    }

    private boolean hitSubtitle(int x, int y)
    {
        return subtitleRect.contains(x, y);
    }

    private boolean hitTitle(int x, int y)
    {
        return titleRect.contains(x, y);
    }

    // Splits the text at the last space that fits into two lines, the second one ellipsized
    private String[] wrapText(String s, int maxWidth, FontMetrics fontMetrics)
    {
        String lines[] = new String[2];
        if (fontMetrics.stringWidth(s) >= maxWidth)
        {
            // First scan: walks forward summing character widths to the first character whose
            // width reaches maxWidth; if the string ends first, index is reset to 0.
            int index = 0;
            int width = 0;
            do
            {
                if (index >= s.length())
                {
                    index = 0;
                    break;
                }
                width += fontMetrics.charWidth(s.charAt(index));
                if (width >= maxWidth)
                    break;
                index++;
            } while (true);
            // Second scan: walks back from that character to the nearest space, starting with the
            // overflowing character itself; with no space index ends at 0.
            do
            {
                if (index < 0)
                {
                    index = 0;
                    break;
                }
                if (s.charAt(index) == ' ')
                    break;
                index--;
            } while (true);
            // A space after position 0 splits the text there, dropping the space, so "12 Long
            // Road" overflowing inside "Road" becomes "12 Long" and an ellipsized "Road".
            // Otherwise the whole text is ellipsized onto one line.
            if (index > 0)
            {
                lines[0] = s.substring(0, index);
                lines[1] = ellipsize(s.substring(index + 1), maxWidth, fontMetrics, false);
            } else
            {
                lines[0] = ellipsize(s, maxWidth, fontMetrics, false);
                lines[1] = null;
            }
            return lines;
        } else
        {
            // Text narrower than maxWidth is returned unchanged as one line; a null second line
            // tells paint to centre it.
            lines[0] = s;
            lines[1] = null;
            return lines;
        }
    }

    @Override
    protected final long addAnnotationToView(long viewId, long graphicId)
    {
        MapEngine mapEngine = MapManager.getInstance().getEngine();
        annotationType = 31;
        if (landscape)
            annotationType = 32;
        if (landscape)
        {
            // Popup and pin modes differ both in annotation type (32 or 31) and in the screen
            // annotation style; the engine's id is kept in annotationId4 and returned.
            annotationId4 = mapEngine.addScreenAnnotation(viewId, annotationType, graphicId, latitude, longitude, 0.0D, "screen_annotations.address_screen_annotation", "");
        } else
        {
            annotationId4 = mapEngine.addScreenAnnotation(viewId, annotationType, graphicId, latitude, longitude, 0.0D, "screen_annotations.addresspin_screen_annotation", "");
        }
        return annotationId4;
    }

    @Override
    public final long addGraphicAsAnnotation(MapEngine mapEngine, Image image)
    {
        // A pin-mode annotation with the pin hidden has nothing to show, so no graphic is added
        // and -1 is returned.
        if (!landscape && !pinVisible)
            return -1L;
        else
            return super.addGraphicAsAnnotation(mapEngine, image);
    }

    @Override
    protected final void paint(Graphics graphics)
    {
        // The pin goes in closeRect below the bubble in popup mode, and fills the whole view in
        // pin mode.
        if (pinVisible)
            if (landscape)
            {
                graphics.drawImageRegion(IconResources.poiSmallIconFocused.getImage(), null, closeRect);
            } else
            {
                graphics.drawImageRegion(IconResources.addressInfoIcon.getImage(), null, screenRect);
            }
        if (landscape)
        {
            NinePatch background = (NinePatch)ImageResolver.instance.load(ImageResolver.bubbleBackground);
            background.setWidth(headerRect.width());
            background.setHeight(headerRect.height());
            graphics.drawImage2(background, headerRect.left, headerRect.top, 20);
            graphics.drawImageRegion(IconResources.poiBubbleBgUnfocusedArrow.getImage(), null, iconRect);
            Image titleBackground = (NinePatch)ImageResolver.instance.load(titlePressed ? ImageResolver.titleBackgroundPressed : ImageResolver.titleBackground);
            titleBackground.setWidth(titleRect.width());
            titleBackground.setHeight(titleRect.height());
            graphics.drawImage2(titleBackground, titleRect.left, titleRect.top, 20);
            // Text is inset on each side by 10/197 of the header width; for medium that is 16,
            // giving width 227-32 = 195 and left 18+16 = 34. The second line starts one ascent
            // plus a tenth of the title height below the first.
            int textWidth = titleRect.width() - headerRect.width() * 10 / 197 * 2;
            int textLeft = titleRect.left + headerRect.width() * 10 / 197;
            int textTopOffset = titleRect.height() * 3 / 20;
            int lineSpacing = titleRect.height() / 10;
            graphics.setColor(titlePressed ? -1 : Skin.getInstance().getColor(22));
            // Title and subtitle together get one ellipsized line each, the subtitle in its own
            // colour; a lone title or lone subtitle is wrapped into up to two lines instead.
            if (title != null && title.length() > 0)
            {
                if (subtitle != null && subtitle.length() > 0)
                {
                    graphics.setFont(titleFont);
                    graphics.drawText(ellipsize(title, textWidth, titleFont, false), textLeft, titleRect.top + textTopOffset, 20);
                    graphics.setColor(titlePressed ? -1 : -7829368);
                    graphics.drawText(ellipsize(subtitle, textWidth, titleFont, false), textLeft, textTopOffset + titleRect.top + titleFont.getAscent() + lineSpacing, 20);
                } else
                {
                    String lines[] = wrapText(title, textWidth, titleFont);
                    if (lines[1] == null)
                    {
                        graphics.setFont(titleFont);
                        // A text that fits on one line is vertically centred in the title button
                        // instead of top aligned.
                        graphics.drawText(lines[0], textLeft, titleRect.getCenterY(), 6);
                    } else
                    {
                        graphics.setFont(titleFont);
                        graphics.drawText(lines[0], textLeft, titleRect.top + textTopOffset, 20);
                        graphics.drawText(lines[1], textLeft, textTopOffset + titleRect.top + titleFont.getAscent() + lineSpacing, 20);
                    }
                }
            } else
            if (subtitle != null && subtitle.length() > 0)
            {
                String lines[] = wrapText(subtitle, textWidth, titleFont);
                if (lines[1] == null)
                {
                    graphics.setFont(titleFont);
                    graphics.drawText(lines[0], textLeft, titleRect.getCenterY(), 6);
                } else
                {
                    graphics.setFont(titleFont);
                    graphics.drawText(lines[0], textLeft, titleRect.top + textTopOffset, 20);
                    graphics.drawText(lines[1], textLeft, textTopOffset + titleRect.top + titleFont.getAscent() + lineSpacing, 20);
                }
            }
            Image subtitleBackground;
            // The subtitle button always draws its background, pressed or not, with the arrow icon
            // centred on it, even when both texts are empty.
            if (subtitlePressed)
                subtitleBackground = ImageResolver.subtitleBackgroundPressed.getImage();
            else
                subtitleBackground = ImageResolver.subtitleBackground.getImage();
            subtitleBackground.setWidth(subtitleRect.width());
            subtitleBackground.setHeight(subtitleRect.height());
            graphics.drawImage2(subtitleBackground, subtitleRect.left, subtitleRect.top, 20);
            graphics.drawImage2(IconResources.arrowDown.getImage(), subtitleRect.getCenterX(), subtitleRect.getCenterY(), 3);
        }
    }

    public final void setLandscape(boolean landscape)
    {
        // Refreshes the saved flag in case the address book changed, then registers the widget
        // again with the new mode.
        savedAddress = MiscDao.getInstance().getAddressBook().containsAddress(address);
        this.landscape = landscape;
        attachToLayer(getAnnotationType());
    }

    // Restricts the hit area to the subtitle button, scaled to the given bounds
    @Override
    public final void setBounds2(int left, int top, int right, int bottom)
    {
        // Both axes scale layout coordinates to the given bounds, and min and abs accept bounds
        // given in either vertical order. Example: bounds 640 wide over a 320 layout width give
        // scaleX 2, so a subtitle left of 245 maps to left+490.
        float scaleX = (float)(right - left) / landscapeWidth;
        float scaleY = (float)Math.abs(bottom - top) / landscapeHeight;
        super.setBounds2((int)(subtitleRect.left * scaleX) + left, (int)(subtitleRect.top * scaleY) + Math.min(top, bottom), (int)(scaleX * subtitleRect.right) + left,
                (int)(scaleY * subtitleRect.bottom) + Math.min(top, bottom));
    }

    @Override
    public final boolean getLastRun()
    {
        // Clears both pressed flags set by onPress and registers the widget again; always reports
        // true.
        subtitlePressed = false;
        titlePressed = false;
        attachToLayer(getAnnotationType());
        return true;
    }

    @Override
    public final int getPeerHeight()
    {
        // Popup mode reports the full popup layout size, pin mode the pin icon size.
        return landscape ? landscapeHeight : viewHeight;
    }

    @Override
    public final int getPeerWidth()
    {
        return landscape ? landscapeWidth : viewWidth;
    }

    @Override
    public final int getAnnotationType()
    {
        return annotationType;
    }

    @Override
    public final boolean isSelectable()
    {
        return true;
    }

    @Override
    public final boolean onClick(int x, int y)
    {
        boolean handled;
        // Ignore clicks that follow the previous one too closely
        if (System.currentTimeMillis() - lastClickTime < 300L)
        {
            // A swallowed click reports handled without updating lastClickTime, so the 300 ms
            // window runs from the last accepted click.
            handled = true;
        } else
        {
            lastClickTime = System.currentTimeMillis();
            // A y beyond the pin-mode height can only land in the popup, so it switches the
            // annotation to popup mode.
            if (getPeerHeight() < y)
                landscape = true;
            // y is measured from the bottom of the annotation, so it is flipped into the top-down
            // space the rectangles use.
            int localY = getPeerHeight() - y;
            if (landscape)
            {
                subtitlePressed = false;
                titlePressed = false;
                // Hits are tested in order pin, title, subtitle, each sending its own message
                // code; a click outside all three is reported unhandled.
                if (pinVisible && (landscape ? closeRect.contains(x, localY) : screenRect.contains(x, localY)))
                {
                    CoreMessage message = new CoreMessage(1, this);
                    message.holder = new IntHolder(1008259);
                    actionListener.handleEvent(message);
                    handled = true;
                } else
                if (hitTitle(x, localY))
                {
                    CoreMessage message = new CoreMessage(1, this);
                    message.holder = new IntHolder(1008128);
                    actionListener.handleEvent(message);
                    handled = true;
                } else
                if (hitSubtitle(x, localY))
                {
                    CoreMessage message = new CoreMessage(1, this);
                    message.holder = new IntHolder(1008129);
                    actionListener.handleEvent(message);
                    handled = true;
                } else
                {
                    handled = false;
                }
            } else
            {
                // In pin mode any click is handled, and the message code grows with kind so each
                // kind gets its own code.
                CoreMessage message = new CoreMessage(1, this);
                message.holder = new IntHolder(1008260 + kind);
                actionListener.handleEvent(message);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final boolean onPress(int x, int y)
    {
        // Only popup mode has pressable buttons; the press on the title or subtitle sets its
        // pressed flag, which paint uses to choose the pressed background and text colour.
        subtitlePressed = false;
        titlePressed = false;
        if (getPeerHeight() < y)
            landscape = true;
        boolean handled;
        if (!landscape)
        {
            handled = false;
        } else
        {
            int localY = getPeerHeight() - y;
            if (hitTitle(x, localY))
            {
                titlePressed = true;
                attachToLayer(getAnnotationType());
                handled = true;
            } else
            if (hitSubtitle(x, localY))
            {
                subtitlePressed = true;
                attachToLayer(getAnnotationType());
                handled = true;
            } else
            {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public final boolean isRotatable()
    {
        return landscape;
    }

    @Override
    public final Image createGraphic()
    {
        // Images are cached under one key per mode, so all instances in the same mode share the
        // image sized by whichever instance created it first.
        String key;
        if (landscape)
            key = "addressPopupImageLandscape";
        else
            key = "address";
        Image image = (Image)CacheManager.getInstance().getSmallCache().get(key);
        if (landscape)
        {
            if (image == null)
            {
                image = GraphicsFactory.instance.createImage(getPeerWidth(), getPeerHeight());
                CacheManager.getInstance().getSmallCache().put(key, image);
            }
            // The shared popup image gets alpha 0 on every call, also when it comes from the
            // cache.
            image.setAlpha(0);
        } else
        if (image == null)
        {
            image = GraphicsFactory.instance.createImage(getPeerWidth(), getPeerHeight());
            CacheManager.getInstance().getSmallCache().put(key, image);
        }
        return image;
    }

    @Override
    public final Address getAddress()
    {
        return address;
    }

    /**
     * Static, so shared by every instance; see the constructor.
     */
    private static FontMetrics sharedStyle;
    /**
     * Time of the last accepted click, used for the 300 ms filter in onClick.
     */
    private long lastClickTime;
    /**
     * Annotation id returned by the map engine in addAnnotationToView.
     */
    private long annotationId4;
    /**
     * 31 in pin mode, 32 in popup mode, set in attachToLayer and addAnnotationToView.
     */
    private int annotationType;
    private boolean titlePressed;
    private boolean subtitlePressed;
    private boolean pinVisible;
    public Address address;
    public boolean landscape;
    public double latitude;
    public double longitude;
    private int kind;
    private boolean savedAddress;
    private String title;
    private String subtitle;
    private Rect2 headerRect;
    private Rect2 titleRect;
    private FontMetrics titleFont;
    private Rect2 subtitleRect;
    private Rect2 iconRect;
    /**
     * Popup layout size, used by the peer size getters and as the reference size in setBounds2.
     */
    private int landscapeWidth;
    private int landscapeHeight;
    private Rect2 closeRect;
    /**
     * Pin-mode size, taken from the pin icon.
     */
    private int viewWidth;
    private int viewHeight;
    private Rect2 screenRect;
}
