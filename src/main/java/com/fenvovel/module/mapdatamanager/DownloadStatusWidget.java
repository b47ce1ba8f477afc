/*
 * Draws a map region's status icon, picking images from the downloadType of its
 * DownloadProgressWidget on each paint call. Every instance loads its icons once from
 * ImageResolver and IconResources. The focused flag inherited from StateWidget swaps in the
 * alternate base image. Progress states stack a base, a status overlay, a bar background and a bar
 * clipped to the package-visible progressPercent. State 7 animates by stepping frameIndex on every
 * paint, so the animation speed follows the repaint rate.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.frogui.widget.StateWidget;

final class DownloadStatusWidget extends StateWidget
{
    /**
     * Source of downloadType and mandatory, both read again on every paint.
     */
    private DownloadProgressWidget mapState;

    /**
     * defaultImage and alternateImage are the unfocused and focused bases in most branches;
     * failImage and altFailImage serve states 1 and 4.
     */
    Image defaultImage = (Image) ImageResolver.instance.load(ImageResolver.transferFocusedIconId);
    Image alternateImage = (Image) ImageResolver.instance.load(ImageResolver.alternateIconId);
    Image failImage = (Image) ImageResolver.instance.load(ImageResolver.transferUnfocusedIconId);
    Image altFailImage = (Image) ImageResolver.instance.load(ImageResolver.alternateIconId);

    private Image overlayImage = IconResources.mapRegionNoData.getImage();
    private Image noticeImage = IconResources.mapRegionDataExist.getImage();
    private Image noticeAltImage = IconResources.mapRegionMandatoryData.getImage();
    private Image thresholdImage = IconResources.mapRegionNoData.getImage();

    private Image downloadImage = IconResources.mapRegionPending.getImage();
    private Image pauseImage = IconResources.mapRegionPaused.getImage();

    private Image backgroundImage = IconResources.mapRegionProgressbarBg.getImage();
    private Image barImage = IconResources.mapRegionProgressbarFront.getImage();

    private Image[] frameImages =
    { IconResources.mapRegionDownloading1.getImage(), IconResources.mapRegionDownloading2.getImage(),
            IconResources.mapRegionDownloading3.getImage() };

    /**
     * frameIndex counts paints and frameDelay is how many paints each of the three frames stays
     * up: indexes 0 to 14 show frame 0, 15 to 29 frame 1, 30 to 44 frame 2.
     */
    private int frameIndex = 0;
    private int frameDelay = 15;
    /**
     * Percentage for the bar width; 0 or below draws no bar at all.
     */
    int progressPercent;

    public DownloadStatusWidget(DownloadProgressWidget mapState, int style)
    {
        super(0);

        this.mapState = mapState;
    }

    /**
     * Layers are drawn in this order and all are stretched to the base image's size, so each later
     * layer covers the earlier ones.
     */
    private void drawProgress(Graphics graphics, Image overlay, int percent)
    {
        Image base;
        if (focused)
        {
            base = alternateImage;
        }
        else
        {
            base = defaultImage;
        }

        graphics.drawImage2(base, 0, 0, 20);
        int width = base.getWidth();
        int height = base.getHeight();

        // first, draw the overlay...
        Rect2 source = new Rect2(0, 0, overlay.getWidth(), overlay.getHeight());
        Rect2 dest = new Rect2(0, 0, width, height);
        graphics.drawImageRegion(overlay, source, dest);

        // next, draw the progress bar background...
        Image image = backgroundImage;
        source = new Rect2(0, 0, image.getWidth(), image.getHeight());
        dest = new Rect2(0, 0, width, height);
        graphics.drawImageRegion(image, source, dest);

        // lastly, draw the progress bar itself...
        if (percent > 0)
        {
            // configure image and clip...
            image = barImage;
            // The bar width scales linearly and integer division rounds down, e.g. a 48-pixel base
            // at 25 percent clips to 12 pixels, and at 30 percent to 14.
            int clipWidth = width * percent / 100;
            graphics.setClipRect(new Rect2(0, 0, clipWidth, height));

            // draw the bar, using the background's size as source...
            source = new Rect2(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight());
            dest = new Rect2(0, 0, width, height);
            graphics.drawImageRegion(image, source, dest);

            graphics.flush();
        }
    }

    /**
     * Draws the base at the origin, then stretches the overlay into a rectangle at the widget's x
     * and y whose size is the base size minus the widget size; a null overlay leaves only the
     * base.
     */
    private void drawLayered(Graphics graphics, Image base, Image overlay)
    {
        int ax = x;
        int ay = y;
        int aw = base.getWidth() - width;
        int ah = base.getHeight() - height;
        graphics.drawImage2(base, 0, 0, 20);

        if (overlay != null)
        {
            Rect2 source = new Rect2(0, 0, overlay.getWidth(), overlay.getHeight());
            Rect2 dest = new Rect2(ax, ay, aw, ah);
            graphics.drawImageRegion(overlay, source, dest);
        }
    }

    /**
     * Mandatory regions get the mandatory-data overlay, all others the data-exists overlay.
     */
    private void drawNotice(Graphics graphics)
    {
        Image base = focused ? alternateImage : defaultImage;
        Image overlay = mapState.mandatory ? noticeAltImage : noticeImage;
        drawLayered(graphics, base, overlay);
    }

    /**
     * Draws the base, the first animation frame and the full bar without any clip, a fixed picture
     * that states 8 and 10 share.
     */
    private void drawStatic(Graphics graphics)
    {
        Image base = focused ? alternateImage : defaultImage;
        graphics.drawImage2(base, 0, 0, 20);
        int width = base.getWidth();
        int height = base.getHeight();

        Image image = frameImages[0];
        Rect2 source = new Rect2(0, 0, image.getWidth(), image.getHeight());
        Rect2 dest = new Rect2(0, 0, width, height);
        graphics.drawImageRegion(image, source, dest);

        image = barImage;
        source = new Rect2(0, 0, image.getWidth(), image.getHeight());
        dest = new Rect2(0, 0, width, height);
        graphics.drawImageRegion(image, source, dest);
    }

    @Override
    protected final void paint(Graphics graphics)
    {
        // States 1 and 4 share one look, 2 and 9 the notice and 8 and 10 the static bar; any value
        // not listed paints nothing.
        if ((mapState.downloadType == 1) || (mapState.downloadType == 4))
        {
            Image base = focused ? altFailImage : failImage;
            Image overlay = overlayImage;
            drawLayered(graphics, base, overlay);
        }
        else if (mapState.downloadType == 2)
        {
            drawNotice(graphics);
        }
        else if (mapState.downloadType == 3)
        {
            Image base = focused ? alternateImage : defaultImage;
            drawLayered(graphics, base, thresholdImage);
        }
        else if (mapState.downloadType == 5)
        {
            Image base = downloadImage;
            drawProgress(graphics, base, progressPercent);
        }
        else if (mapState.downloadType == 6)
        {
            Image base = pauseImage;
            drawProgress(graphics, base, progressPercent);
        }
        else if (mapState.downloadType == 7)
        {
            // animation of progress bar
            Image base = frameImages[frameIndex / frameDelay];
            // The frame comes from integer division, e.g. frameIndex 31 / 15 selects frame 2.
            drawProgress(graphics, base, progressPercent);

            // Wraps after index 44 (3 frames × 15 − 1), so the array index stays within 0 to 2.
            if (frameIndex == (frameImages.length * frameDelay) - 1)
            {
                frameIndex = 0;
            }
            else
            {
                frameIndex++;
            }
        }
        else if (mapState.downloadType == 8)
        {
            drawStatic(graphics);
        }
        else if (mapState.downloadType == 10)
        {
            drawStatic(graphics);
        }
        else if (mapState.downloadType == 9)
        {
            drawNotice(graphics);
        }
    }

}
