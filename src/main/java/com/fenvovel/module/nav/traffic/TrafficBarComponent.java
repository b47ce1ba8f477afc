/*
 * Draws a horizontal speed gauge for one traffic segment: a bar image, an arrow placed along the
 * bar by average speed relative to the speed limit, an optional trend icon beside the arrow, end
 * labels for zero and the limit, and a current-speed label under the arrow. The constructor loads
 * fonts and images and registers a TrafficBarWidthProvider, which reads trafficIcon, padding and
 * arrowImage to report the total height that paint draws. paint chooses images from the segment's
 * speed, limit and trend, positions everything relative to the bar, and restores the graphics
 * font, colour and translation.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.traffic.TrafficSegment;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

public final class TrafficBarComponent extends Widget
{
    private TrafficSegment trafficSegment;

    /**
     * Font from skin entry 23, used for the current-speed label; its height sets the top text row
     * and is read by TrafficBarWidthProvider.
     */
    FontMetrics trafficIcon;

    /**
     * Pixels used both between the arrow and its trend icon and between the rows vertically;
     * TrafficBarWidthProvider adds it twice.
     */
    int padding = 2;

    /**
     * Font from skin entry 4, used only for the zero and speed-limit labels at the bar ends.
     */
    private FontMetrics frameImage;

    /**
     * The arrow marker; its width drives the horizontal clamping in paint and its height the
     * middle row.
     */
    Image arrowImage;

    public TrafficBarComponent(int s, TrafficSegment trafficSegment)
    {
        super(0);
        this.trafficSegment = trafficSegment;
        this.trafficIcon = Skin.getInstance().getImage(23);
        this.frameImage = Skin.getInstance().getImage(4);
        arrowImage = IconResources.trafficSliderUnfocused
                .getImage();

        // Stores under theme key -10000001 a handler whose loader sums this component's row
        // heights, so the value always reflects the fonts and arrow loaded above.
        getTheme().put(
                -10000001,
                new EventHandler2(BoxingCache.valueOf(0),
                        new TrafficBarWidthProvider(this)));
    }

    @Override
    protected final void paint(Graphics graphics2d)
    {
        FontMetrics oldFont = graphics2d.getFont();
        int oldcolor = graphics2d.getColor();

        Image colorBar = null;
        String startSpeed = null;
        String endSpeed = null;

        LocaleFormatter formater = ResourceManager.getInstance().getConverter();
        MiscDao misc = MiscDao.getInstance();
        int unit = misc.getSettings()
                .getInt(1);
        String currentSpeed = formater.formatSpeed(trafficSegment.getAverageSpeed(),
                unit);
        Image segmentIcon = null;

        String currentSpeedLabel = ResourceManager.getInstance()
                .getStringSource().getString(30134, "nav");
        // With no localized prefix the label is only the fallback text; otherwise the formatted
        // average speed is appended to the prefix.
        if (currentSpeedLabel == null || currentSpeedLabel.length() == 0)
        {
            currentSpeedLabel = "Avg:";
        } else
        {
            currentSpeedLabel = currentSpeedLabel + currentSpeed;
        }

        // A value of 1 here selects the non-landscape bar images; any other value selects the
        // landscape ones.
        int type = ((DisplayCanvas) GraphicsFactory.instance)
                .getScreenWidth();
        // The coloured bar and its 0-to-limit end labels need a known speed and a positive limit,
        // which also keeps the later division by the limit off zero; otherwise a gray bar is drawn
        // with no end labels.
        if (trafficSegment.getAverageSpeed() >= 0 && trafficSegment.getSpeedLimit() > 0)
        {
            if (type == 1)
            {
                colorBar = IconResources.trafficColorBarUnfocused
                        .getImage();
            } else
            {
                colorBar = IconResources.trafficColorBarLandscapeUnfocused
                        .getImage();
            }
            startSpeed = formater.formatSpeed(0, unit);
            endSpeed = formater.formatSpeed(trafficSegment.getSpeedLimit(),
                    unit);
        } else if (type == 1)
        {
            colorBar = IconResources.trafficGrayBarUnfocused
                    .getImage();
        } else
        {
            colorBar = IconResources.trafficGaryBarLandscapeUnfocused
                    .getImage();
        }
        // A positive trend shows the trend-down icon and a negative one the trend-up icon; zero
        // shows none.
        if (trafficSegment.getTrend() != 0)
        {
            if (trafficSegment.getTrend() > 0)
            {
                segmentIcon = IconResources.trafficTrendDownUnfocused
                        .getImage();
            } else
            {
                segmentIcon = IconResources.trafficTrendUpUnfocused
                        .getImage();
            }
        }
        // Half the spare width centres the bar: peer width 240 and bar 200 give trans 20, and
        // width becomes 200 so every x below is measured from the bar's left edge. A bar wider
        // than the peer is drawn from x 0 and keeps the peer width.
        int trans = (getPeerWidth() - colorBar.getWidth()) >> 1;
        int width = getPeerWidth();
        // horizontal offset applied to the drawing origin
        int shift = 0;
        if (trans > 0)
        {
            width = colorBar.getWidth();
            graphics2d.translate(trans, 0);
            shift = trans;
        }
        graphics2d.setColor(Skin.getInstance().getColor(8));
        graphics2d.setFont(frameImage);

        if (startSpeed != null)
        {
            graphics2d.drawText(startSpeed, 0, 0, 20);
        }
        if (endSpeed != null)
        {
            // The limit label is drawn at the bar's right edge; the zero label above starts at its
            // left edge.
            graphics2d.drawText(endSpeed, width, 0, 24);
        }
        graphics2d.setFont(trafficIcon);
        graphics2d.setColor(Skin.getInstance().getColor(9));
        // Without a usable speed and limit the arrow stays centred on the bar.
        int xStart = (width - arrowImage.getWidth()) >> 1;
        if (trafficSegment.getAverageSpeed() >= 0 && trafficSegment.getSpeedLimit() > 0)
        {
            // The arrow centre sits at speed/limit of the width: width 200, speed 30, limit 60,
            // arrow 10 give 100 - 5 = 95. Speeds above the limit overshoot and are pulled back by
            // the clamps below.
            xStart = width * trafficSegment.getAverageSpeed()
                    / trafficSegment.getSpeedLimit() - arrowImage.getWidth() / 2;
        }
        if (xStart < 0)
        {
            xStart = 0;
        }
        // Room is kept for the trend icon. With a negative trend the icon goes right of the arrow.
        // With a positive trend the arrow moves right only as far as needed so the icon fits
        // on its left.
        if (trafficSegment.getTrend() < 0)
        {
            // The reserved space on the right uses the arrow's width again plus padding: width
            // 200, arrow 10, padding 2 cap xStart at 178.
            if (xStart + arrowImage.getWidth() + arrowImage.getWidth()
                    + padding > width)
            {
                xStart = width - arrowImage.getWidth()
                        - arrowImage.getWidth() - padding;
            }
        } else if (trafficSegment.getTrend() > 0)
        {
            if (xStart + arrowImage.getWidth() > width)
            {
                xStart = width - arrowImage.getWidth();

            } else if (xStart < arrowImage.getWidth() + padding)
            {
                xStart = arrowImage.getWidth() + padding;
            }

        } else
        {
            if (xStart + arrowImage.getWidth() > width)
            {
                xStart = width - arrowImage.getWidth();
            }
        }
        // The arrow sits below one row of the label font plus padding, and the bar is centred
        // vertically on the arrow.
        int curSpeedY = padding + trafficIcon.getHeight();
        int y = curSpeedY
                + (arrowImage.getHeight() - colorBar.getHeight()) / 2;
        graphics2d.drawImage2(colorBar, 0, y, 20);
        graphics2d.drawImage2(arrowImage, xStart, curSpeedY, 20);
        if (segmentIcon != null)
        {
            // The icon goes padding to the right of the arrow, or padding to the left of it for a
            // positive trend.
            int xIcon = xStart + arrowImage.getWidth() + padding;
            if (trafficSegment.getTrend() > 0)
            {
                xIcon = xStart - padding - segmentIcon.getWidth();
            }
            // The icon is centred in the bar's height, but never placed above the bar's top.
            int yIcon = (colorBar.getHeight() - segmentIcon.getHeight()) / 2;
            if (yIcon < 0)
            {
                yIcon = 0;
            }
            graphics2d.drawImage2(segmentIcon, xIcon, y + yIcon, 20);
        }

        int w = trafficIcon.stringWidth(currentSpeedLabel);
        // The label is centred under the arrow and clamped: with width 200, label 60 and arrow 10
        // at xStart 180, xRight is 215 > 200, so the label is right-aligned at 140.
        int xLeft = xStart - (w - arrowImage.getWidth()) / 2;
        int xRight = xStart + (arrowImage.getWidth() + w) / 2;
        int xCurSpeed = xLeft < 0 ? 0 : xRight > width ? width - w : xLeft;
        // The label row starts below the top text row, the arrow and both paddings, the same rows
        // TrafficBarWidthProvider adds up.
        graphics2d.drawText(currentSpeedLabel, xCurSpeed,
                trafficIcon.getHeight() + padding + arrowImage.getHeight()
                        + padding, 20);
        // Undoing the translation and restoring font and colour keeps this paint from shifting or
        // restyling whatever is painted after it.
        if (trans > 0)
        {
            graphics2d.translate(-trans, 0);
        }
        graphics2d.setFont(oldFont);
        graphics2d.setColor(oldcolor);
    }
}
