/*
 * Draws a map marker for one address result in two states: a collapsed numbered icon, and an
 * expanded bubble holding that icon, a name and address panel, a share button and previous/next
 * arrows. The constructor computes all layout rectangles once, from the screen size bucket, in
 * top-down expanded-content pixels; paint, the hit tests and setBounds2 read them. The expanded
 * flag selects the peer size, the annotation type and style, the cached graphic and which taps are
 * handled. Presses set highlight flags and re-add the widget to redraw it; clicks clear the flags
 * and send a CoreMessage carrying an action code to actionListener.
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
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;

public final class PoiPopup extends AnnotationOverlay implements AnnotatedWidget {
    /**
     * Shared by every popup: the first constructor call sizes both fonts from its own icon height,
     * and later popups reuse them unchanged.
     */
    private static FontMetrics titleFont;
    private static FontMetrics subtitleFont;
    /**
     * Time of the last accepted click; onClick swallows clicks that come sooner than 300 ms after
     * it.
     */
    private long lastTapTime;
    private long screenAnnotationId;
    private int annotationType;
    private FontMetrics numberFont = Skin.getInstance().getImage(45);
    /**
     * Highlight flags set by onPress for the pressed control; paint swaps in the focused images
     * while one is set.
     */
    private boolean infoPressed = false;
    private boolean sharePressed = false;
    private boolean previousPressed = false;
    private boolean nextPressed = false;
    public Address address;
    public boolean expanded;
    public double latitude;
    public double longitude;
    /**
     * True when the address has no coordinates; such cards are left out of map fitting.
     */
    public boolean invalidLocation;
    private String title;
    private String addressLine;
    private String formattedAddress;
    private String labelText;
    private int iconIndex;
    private boolean hasPrevious;
    private boolean hasNext;
    /**
     * Rectangles in expanded-content coordinates with y growing downward, filled once by the
     * constructor. They are never recomputed, so the arrow layout is fixed when the popup is
     * built.
     */
    private Rect2 pinBounds;
    private Rect2 titleBounds;
    private Rect2 shareBounds;
    private Rect2 previousBounds;
    private Rect2 nextBounds;
    /**
     * contentWidth and contentHeight are the expanded peer size; collapsedWidth and
     * collapsedHeight are the size of the unfocused small icon image.
     */
    private int contentWidth;
    private Rect2 indexBounds;
    private int contentHeight;
    private Rect2 popupBounds;
    private int collapsedHeight;
    private int collapsedWidth;
    private Rect2 collapsedBounds;
    public boolean useLetterLabel = false;
    private int textColor = -16777216;
    private boolean isFirstPoi;

    // Cuts the text so that it fits the given width and appends an ellipsis.
    private static String ellipsize(String text, int width, FontMetrics font, boolean fromStart) {
        if(font.stringWidth(text) > width) {
            int totalWidth = font.stringWidth("...");
            int i;
            for(i = 0; i < text.length(); ++i) {
                totalWidth += font.charWidth(text.charAt(i));
                if(totalWidth >= width) {
                    break;
                }
            }

            return text.substring(0, i) + "...";
        }

        return text;
    }

    public PoiPopup(Address address, int index, boolean selected, boolean acEnable, int listSize) {
        super(0);
        this.address = address;
        this.expanded = selected;
        this.isFirstPoi = false;
        if(address.getComponents() != null) {
            // Components hold coordinates as integers scaled by 100000, so 3741234 becomes
            // 37.41234. Without components both stay 0.0, which marks the location invalid below.
            this.latitude = (double)address.getComponents().getLatitude() / 100000.0D;
            this.longitude = (double)address.getComponents().getLongitude() / 100000.0D;
        }
        // A card without coordinates has no place on the map.
        this.invalidLocation = this.latitude == 0.0D && this.longitude == 0.0D;

        // Only these quality values take a title from the POI detail name; otherwise the title
        // stays null and paint shows the address alone in the title font.
        if(address.getQuality() == 0 || address.getQuality() == 2) {
            if(address.getPoi() != null && address.getPoi().getDetail() != null) {
                this.title = address.getPoi().getDetail().getName();
            }

            if(address.getPoi() != null && address.getPoi().getType() == 127) {
                this.useLetterLabel = true;
            } else {
                this.useLetterLabel = false;
            }
        }

        this.addressLine = address.getComponents() != null?address.getComponents().getFirstLine():"";
        this.formattedAddress = address.getComponents() != null?ResourceManager.getInstance().getConverter().formatAddress(address.getComponents(), false):"";
        // Labels count from 1, while iconIndex cycles 0..9 within a page of ten. Example: index 10
        // gives label "11", iconIndex 0 and no previous arrow; index 9 in a list of 20 gives
        // iconIndex 9 and no next arrow.
        this.labelText = "" + (index + 1);
        this.iconIndex = index % 10;
        this.hasPrevious = this.iconIndex > 0;
        this.hasNext = this.iconIndex < 9 && index < listSize - 1;
        if(this.useLetterLabel) {
            this.labelText = "A";
        }

        int highlightMargin = 0;
        int imageMargin = 0;
        int width;
        int labelHeight;
        int labelMargin = 0;
        // An unknown size name leaves width, labelHeight and all margins at 0, so every size
        // derived below is 0 as well.
        if(ResourceConfig.getScreenSizeName() == "small") {
            highlightMargin = 3;
            imageMargin = 3;
            width = 320;
            labelHeight = 6;
            labelMargin = 1;
        } else if(ResourceConfig.getScreenSizeName() == "medium") {
            highlightMargin = 5;
            imageMargin = 5;
            width = 480;
            labelHeight = 8;
            labelMargin = 3;
        } else if(ResourceConfig.getScreenSizeName() == "large") {
            highlightMargin = 7;
            imageMargin = 7;
            width = 720;
            labelHeight = 10;
            labelMargin = 5;
        } else {
            width = 0;
            labelHeight = 0;
        }

        // Proportions of the bubble artwork. Worked for "medium" (width 480): arrowWidth 280,
        // arrowHeight 92, iconWidth 214, iconHeight 79, arrowX 51, iconX 7, iconY 6.
        int arrowWidth = width * 187 / 320;
        int arrowHeight = arrowWidth * 55 / 167;
        int iconWidth = arrowWidth * 128 / 167;
        int iconHeight = arrowHeight * 87 / 101;
        int arrowX = arrowWidth * 31 / 167;
        int iconX = (arrowWidth - iconWidth - arrowX) / 2;
        int iconY = (arrowHeight - iconHeight) / 2;
        int arrowY = 0;
        // Each arrow that is shown adds one arrowX to the bubble width; with both arrows on
        // "medium" the width is 280+5+5+51+51 = 392 and totalHeight is 8+92+3 = 103.
        int totalWidth = arrowWidth + highlightMargin + imageMargin + (this.hasPrevious?arrowX:0) + (this.hasNext?arrowX:0);
        int totalHeight = labelHeight + (arrowHeight + labelMargin);
        // Without a previous arrow the bubble starts arrowX further right, so the title panel's
        // left edge is the same either way: on "medium" titleX is 0+5+51+7 or 51+5+0+7, both 63.
        int labelX = this.hasPrevious?0:arrowX;
        this.pinBounds = new Rect2(labelX, arrowY, labelX + totalWidth, arrowY + totalHeight);
        int titleX = labelX + imageMargin + (this.hasPrevious?arrowX:0) + iconX;
        labelMargin += 0;
        int titleY = labelMargin + iconY;
        this.titleBounds = new Rect2(titleX, titleY, titleX + iconWidth, titleY + iconHeight);
        if(titleFont == null || subtitleFont == null) {
            // Title text is three tenths of the icon height (23 px on "medium"), and the subtitle
            // font takes the title font's height so the two lines match.
            titleFont = ((DisplayCanvas)GraphicsFactory.instance).createFont(0, 1, iconHeight * 3 / 10);
            subtitleFont = ((DisplayCanvas)GraphicsFactory.instance).createFont(0, 2, titleFont.getHeight());
        }

        // The share button sits just right of the title panel and is one arrowX wide: on "medium"
        // titleBounds is (63,9,277,88) and shareBounds is (277,9,328,88).
        int shareX = this.titleBounds.right;
        this.shareBounds = new Rect2(shareX, titleY, shareX + arrowX, titleY + iconHeight);
        // The previous and next hit areas fill the full bubble height between the inner margins
        // and the title panel or share button.
        this.previousBounds = new Rect2(labelX + imageMargin, 0, titleX, this.pinBounds.bottom);
        this.nextBounds = new Rect2(this.shareBounds.right, 0, this.pinBounds.right - highlightMargin, this.pinBounds.bottom);
        // The width always counts both arrows, so the canvas does not change with which arrows are
        // shown; on "medium" it is 392.
        this.contentWidth = arrowWidth + highlightMargin + imageMargin + (arrowX << 1);
        int indexOffset = (int)Math.ceil(17.0D * ((DensityScreen)GraphicsFactory.instance).getDensityScale());
        int bgWidth = IconResources.poiBubbleBgUnfocusedArrow.getImage().getWidth();
        int bgHeight = IconResources.poiBubbleBgUnfocusedArrow.getImage().getHeight();
        // The index arrow image is centred horizontally and raised by ceil(17 × density scale)
        // pixels so that it overlaps the bottom edge of the bubble; small screens move it down one
        // more pixel.
        int indexX = this.contentWidth - bgWidth >> 1;
        totalHeight += 0;
        int indexY = totalHeight - indexOffset;
        if(ResourceConfig.getScreenSizeName() == "small") {
            ++indexY;
        }

        this.indexBounds = new Rect2(indexX, indexY, indexX + bgWidth, indexY + bgHeight);
        int iconImageWidth = IconResources.poiSmallIconUnfocused.getImage().getWidth();
        int iconImageHeight = IconResources.poiSmallIconUnfocused.getImage().getHeight();
        // The expanded icon is one ninth of the content width (43 px for 392) and keeps the aspect
        // ratio of the small icon image. It starts a fifth of its height, scaled by density, above
        // the bottom of the index arrow, and its bottom sets contentHeight.
        int labelWidth = (arrowWidth + highlightMargin + imageMargin + (arrowX << 1)) / 9;
        int scaledHeight = labelWidth * iconImageHeight / iconImageWidth;
        int iconOffset = (int)Math.ceil((double)scaledHeight / 5.0D * ((DensityScreen)GraphicsFactory.instance).getDensityScale());
        int popupIconY = this.indexBounds.bottom - iconOffset;
        this.contentHeight = scaledHeight + popupIconY;
        this.popupBounds = new Rect2(this.contentWidth - labelWidth >> 1, popupIconY, labelWidth + this.contentWidth >> 1, this.contentHeight);
        this.collapsedHeight = iconImageHeight;
        this.collapsedWidth = iconImageWidth;
        this.collapsedBounds = new Rect2(0, 0, iconImageWidth, iconImageHeight);
    }

    private void refresh(long layerId) {
        // Type 32 marks the expanded form and 31 the collapsed one; re-adding the widget makes the
        // controller rebuild the annotation and repaint it.
        this.annotationType = this.expanded?32:31;
        CitizenMapController.getInstance().addWidget(layerId, this);
    }

    /**
     * All hit tests take top-down coordinates, as produced by flipping y in onPress and onClick.
     */
    private boolean hitsTitle(int x, int y) {
        return this.titleBounds.contains(x, y);
    }

    /**
     * Arrow areas answer only when that arrow is shown, so a tap there on the first or last card
     * of a page does nothing.
     */
    private boolean hitsPrevious(int x, int y) {
        return this.hasPrevious && this.previousBounds.contains(x, y);
    }

    private boolean hitsNext(int x, int y) {
        return this.hasNext && this.nextBounds.contains(x, y);
    }

    private boolean hitsShare(int x, int y) {
        return this.shareBounds.contains(x, y);
    }

    @Override
    protected final long addAnnotationToView(long viewId, long styleId) {
        MapEngine mapEngine = MapManager.getInstance().getEngine();
        // The style name and type must match the state, because getAnnotationType and refresh use
        // the same 31/32 values; the returned id is kept for this popup.
        if(this.expanded) {
            this.annotationType = 32;
            this.screenAnnotationId = mapEngine.addScreenAnnotation(viewId, this.annotationType, styleId, this.latitude, this.longitude, 0.0D, "screen_annotations.poipopup_screen_annotation", "");
        } else {
            this.annotationType = 31;
            this.screenAnnotationId = mapEngine.addScreenAnnotation(viewId, this.annotationType, styleId, this.latitude, this.longitude, 0.0D, "screen_annotations.poipin_screen_annotation", "");
        }

        return this.screenAnnotationId;
    }

    public final void setExpanded(boolean value) {
        // Re-adding happens only on a real change, which avoids rebuilding an unchanged
        // annotation.
        if(this.expanded != value) {
            this.expanded = value;
            this.refresh(this.getType());
        }

    }

    @Override
    public final void setBounds2(int x1, int y1, int x2, int y2) {
        // Scales from content pixels to the given rectangle and narrows the bounds to the share
        // button's area. Example: content width 392 mapped to 784 px gives dx = 2, so share left
        // 277 lands at x1+554. Taking the minimum of y1 and y2 accepts either vertical order.
        float dx = (float)(x2 - x1) / (float)this.contentWidth;
        float dy = (float)Math.abs(y2 - y1) / (float)this.contentHeight;
        super.setBounds2(x1 + (int)(dx * (float)this.shareBounds.left), Math.min(y1, y2) + (int)(dy * (float)this.shareBounds.top), x1 + (int)(dx * (float)this.shareBounds.right), Math.min(y1, y2) + (int)(dy * (float)this.shareBounds.bottom));
    }

    @Override
    protected final void paint(Graphics g) {
        // The numbered icon is drawn in both states: inside collapsedBounds when collapsed, or in
        // popupBounds under the bubble when expanded.
        Image bg = this.expanded?IconResources.poiSmallIconFocused.getImage():IconResources.poiSmallIconUnfocused.getImage();
        Rect2 bounds = this.expanded?this.popupBounds:this.collapsedBounds;
        int labelX = bounds.getCenterX();
        int labelY = bounds.height() * 9 / 25;
        g.drawImageRegion(bg, (Rect2)null, bounds);
        g.setFont(this.numberFont);
        // ORing with textColor sets all bits of the top byte, so the drawn colour always has its
        // highest byte fully set, whatever the skin colour holds there.
        g.setColor((this.expanded?Skin.getInstance().getColor(22):-1) | this.textColor);
        g.drawText(this.labelText, labelX, bounds.top + labelY, 3);
        if(this.expanded) {
            // The shared backgrounds are resized to the current rectangle just before each draw,
            // because the same image objects are reused by other rectangles and popups.
            Image image = ImageResolver.popupBackground.getImage();
            image.setWidth(this.pinBounds.width());
            image.setHeight(this.pinBounds.height());
            g.drawImage2(image, this.pinBounds.left, this.pinBounds.top, 20);
            g.drawImage2(IconResources.poiBubbleBgUnfocusedArrow.getImage(), this.indexBounds.left, this.indexBounds.top, 20);
            if(this.infoPressed) {
                image = ImageResolver.infoBackgroundFocused.getImage();
            } else {
                image = ImageResolver.infoBackground.getImage();
            }

            image.setWidth(this.titleBounds.width());
            image.setHeight(this.titleBounds.height());
            g.drawImage2(image, this.titleBounds.left, this.titleBounds.top, 20);
            g.setFont(titleFont);
            // The text inset is a fixed share of the bubble width, and labelY is reused as the
            // available text width. Example: bubble 392 wide gives an inset of 19, text starting
            // at 82 and a width of 277-82 = 195.
            labelX = this.titleBounds.left + this.pinBounds.width() * 10 / 197;
            labelY = this.titleBounds.right - labelX;
            int textHeight = this.titleBounds.height();
            // The spare panel height is split into three equal gaps: above the title, between the
            // lines and below. Example: panel 79 px with two 23 px fonts gives gaps of 11.
            int margin = (textHeight - titleFont.getHeight() - subtitleFont.getHeight()) / 3;
            g.setColor((this.infoPressed?-1:Skin.getInstance().getColor(22)) | this.textColor);
            if(this.title != null && this.title.length() > 0) {
                g.drawText(ellipsize(this.title, labelY, titleFont, false), labelX, this.titleBounds.top + margin, 20);
                String formated = this.addressLine.length() > 0?ellipsize(this.addressLine, labelY, subtitleFont, false):ellipsize(this.formattedAddress, labelY, subtitleFont, false);
                g.setFont(subtitleFont);
                g.setColor(this.infoPressed?-1:-7829368);
                g.drawText(formated, labelX, (margin << 1) + this.titleBounds.top + titleFont.getHeight(), 20);
            } else {
                // With no title a single address line, in the title font, is placed roughly at the
                // panel's vertical centre.
                textHeight = this.titleBounds.getCenterY();
                String formated = this.addressLine.length() > 0?ellipsize(this.addressLine, labelY, titleFont, false):ellipsize(this.formattedAddress, labelY, titleFont, false);
                g.drawText(formated, labelX, textHeight - subtitleFont.getHeight() / 2, 20);
            }

            labelX = this.shareBounds.left;
            labelY = this.shareBounds.top;
            int labelWidth = this.shareBounds.width();
            int labelHeight = this.shareBounds.height();
            if(this.sharePressed) {
                image = ImageResolver.shareBackgroundFocused.getImage();
                image.setWidth(labelWidth);
            } else {
                image = ImageResolver.shareBackground.getImage();
                image.setWidth(labelWidth - 2);
            }

            image.setHeight(labelHeight);
            g.drawImage2(image, labelX, labelY, 20);
            g.drawImage2(IconResources.shareIcon.getImage(), this.shareBounds.getCenterX(), this.shareBounds.getCenterY(), 3);
            if(this.hasPrevious) {
                if(this.previousPressed) {
                    image = IconResources.previousArrowFocused.getImage();
                } else {
                    image = IconResources.previousArrow.getImage();
                }

                // Each arrow is moved outward from the area centre by a sixth of the spare width,
                // away from the title panel.
                g.drawImage2(image, this.previousBounds.getCenterX() - (this.previousBounds.width() - image.getWidth()) / 6, this.previousBounds.getCenterY(), 3);
            }

            if(this.hasNext) {
                if(this.nextPressed) {
                    image = IconResources.nextArrowFocused.getImage();
                } else {
                    image = IconResources.nextArrow.getImage();
                }

                g.drawImage2(image, this.nextBounds.getCenterX() + (this.nextBounds.width() - image.getWidth()) / 6, this.nextBounds.getCenterY(), 3);
            }

        }
    }

    @Override
    public final boolean onPress(int x, int y) {
        boolean isProcessed;
        // Every press first clears all highlights, so at most one control is shown as pressed.
        this.infoPressed = false;
        this.sharePressed = false;
        this.previousPressed = false;
        this.nextPressed = false;
        // A y past the current peer height expands the popup before the hit tests run.
        if(this.getPeerHeight() < y) {
            this.expanded = true;
        }

        isProcessed = false;
        if(!this.expanded) {
            isProcessed = false;
        } else {
            // Hit tests run in top-down coordinates; the order title, share, previous, next
            // decides which control wins where areas overlap.
            y = this.getPeerHeight() - y;
            if(this.hitsTitle(x, y)) {
                this.infoPressed = true;
                isProcessed = true;
                this.refresh(this.getType());
            } else if(this.hitsShare(x, y)) {
                this.sharePressed = true;
                isProcessed = true;
                this.refresh(this.getType());
            } else if(this.hitsPrevious(x, y)) {
                this.previousPressed = true;
                isProcessed = true;
                this.refresh(this.getType());
            } else if(this.hitsNext(x, y)) {
                this.nextPressed = true;
                isProcessed = true;
                this.refresh(this.getType());
            }
        }

        return isProcessed;
    }

    @Override
    public final boolean onClick(int x, int y) {
        Log2.log(0, this.getClass().getName(), "inside(x,y)=(" + x + "," + y);
        boolean isProcessed = false;
        // A click within 300 ms of the last accepted one is swallowed but still reported as
        // handled; lastTapTime is updated only for accepted clicks.
        if(System.currentTimeMillis() - this.lastTapTime < 300L) {
            isProcessed = true;
        } else {
            this.lastTapTime = System.currentTimeMillis();
            if(this.getPeerHeight() < y) {
                this.expanded = true;
            }

            y = this.getPeerHeight() - y;
            Log2.log(0, this.getClass().getName(), "top down(x,y)=(" + x + "," + y);
            CoreMessage msg;
            if(this.expanded) {
                this.infoPressed = false;
                this.sharePressed = false;
                this.previousPressed = false;
                this.nextPressed = false;
                // In this branch expanded is true, so popupBounds is tested; a tap on the numbered
                // icon is checked before the panel and buttons.
                if(this.expanded?this.popupBounds.contains(x, y):this.collapsedBounds.contains(x, y)) {
                    Log2.log(0, this.getClass().getName(), "isTapOnIcon(x, y)");
                    msg = new CoreMessage(1, this);
                    msg.holder = new IntHolder(1008200);
                    this.actionListener.handleEvent(msg);
                    isProcessed = true;
                } else if(this.hitsTitle(x, y)) {
                    Log2.log(0, this.getClass().getName(), "isTapOnInfo(x, y)");
                    msg = new CoreMessage(1, this);
                    msg.holder = new IntHolder(1008113);
                    this.actionListener.handleEvent(msg);
                    // Each handled control clears its own highlight after sending its action, so
                    // the next paint shows it released.
                    this.infoPressed = false;
                    isProcessed = true;
                } else if(this.hitsShare(x, y)) {
                    Log2.log(0, this.getClass().getName(), "isTapOnShareIcon(x, y)");
                    msg = new CoreMessage(1, this);
                    msg.holder = new IntHolder(1008129);
                    this.actionListener.handleEvent(msg);
                    this.sharePressed = false;
                    isProcessed = true;
                } else if(this.hitsPrevious(x, y)) {
                    Log2.log(0, this.getClass().getName(), "isTapOnPrevious(x, y)");
                    msg = new CoreMessage(1, this);
                    msg.holder = new IntHolder(1008118);
                    this.actionListener.handleEvent(msg);
                    this.previousPressed = false;
                    isProcessed = true;
                } else if(this.hitsNext(x, y)) {
                    Log2.log(0, this.getClass().getName(), "isTapOnNext(x, y)");
                    msg = new CoreMessage(1, this);
                    msg.holder = new IntHolder(1008117);
                    this.actionListener.handleEvent(msg);
                    this.nextPressed = false;
                    isProcessed = true;
                }
            } else {
                // A tap on a collapsed pin sends a code offset by its iconIndex, so the receiver
                // can tell which of the ten pins was hit.
                msg = new CoreMessage(1, this);
                if(this.isFirstPoi) {
                    if(this.useLetterLabel) {
                        msg.holder = new IntHolder(1008201);
                    } else {
                        msg.holder = new IntHolder(1008201 + this.iconIndex + 1);
                    }
                } else {
                    msg.holder = new IntHolder(1008201 + this.iconIndex);
                }

                this.actionListener.handleEvent(msg);
                isProcessed = true;
            }
        }

        return isProcessed;
    }

    @Override
    public final boolean getLastRun() {
        // Clears any highlight left by a press that ended without a click, then redraws.
        this.infoPressed = false;
        this.sharePressed = false;
        this.previousPressed = false;
        this.nextPressed = false;
        this.refresh(this.getType());
        return true;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

    @Override
    public final boolean isRotatable() {
        // Only the expanded bubble reports itself as rotatable.
        return this.expanded;
    }

    @Override
    public final Image createGraphic() {
        String cacheKey;
        // Expanded graphics are shared in the small cache under one key per value of
        // getScreenWidth(), and alpha is set to 0 on every reuse. Collapsed pins use a key per
        // icon index, with 11 for the letter label.
        if(this.expanded) {
            if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                cacheKey = "poiPopupImagePortait";
            } else {
                cacheKey = "poiPopupImageLandscape";
            }
        } else {
            cacheKey = "poi-" + (this.useLetterLabel?11:this.iconIndex);
        }

        Image graphics = (Image)CacheManager.getInstance().getSmallCache().get(cacheKey);
        if(this.expanded) {
            if(graphics == null) {
                graphics = GraphicsFactory.instance.createImage(this.getPeerWidth(), this.getPeerHeight());
                CacheManager.getInstance().getSmallCache().put(cacheKey, graphics);
            }

            graphics.setAlpha(0);
        } else if(graphics == null) {
            Log2.log(0, this.getClass().getName(), "width=" + this.getPeerWidth() + ";height=" + this.getPeerHeight());
            graphics = GraphicsFactory.instance.createImage(this.getPeerWidth(), this.getPeerHeight());
        }

        return graphics;
    }

    @Override
    public final int getPeerWidth() {
        // Both sizes follow the expanded flag, so the y flip in onPress and onClick and the size
        // of a new graphic change with the state.
        return this.expanded?this.contentWidth:this.collapsedWidth;
    }

    @Override
    public final int getPeerHeight() {
        return this.expanded?this.contentHeight:this.collapsedHeight;
    }

    @Override
    public final int getAnnotationType() {
        return this.annotationType;
    }

    @Override
    public final Address getAddress() {
        return this.address;
    }
}
