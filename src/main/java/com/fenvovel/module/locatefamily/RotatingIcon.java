/*
 * Draws image scaled to the widget, with targetImage on top turned by an angle that grows with
 * time while the widget is shown. onShow resets the clock and schedules timer messages. onEvent
 * turns elapsed time into the angle and repaints only when the angle changes; onHide unregisters
 * the widget. onScrollChanged sets the size styles so the image keeps its aspect ratio.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;

/**
 * Widget that draws an image with a second image rotating around its centre.
 */
public final class RotatingIcon extends Widget
{
    private long startTime;
    private int angle;
    /**
     * Degrees per second.
     */
    private int speed = 120;
    Image image;
    Image targetImage;

    public RotatingIcon(int style)
    {
        super(0);
    }

    /* (non-Javadoc)
     * @see com.fenvovel.tnui.core.Widget#onShow()
     */
    @Override
    protected final void onShow()
    {
        super.onShow();
        startTime = System.currentTimeMillis();
        angle = 0;
        TnuiCoreState.getInstance().schedule(this, 50);
    }

    /* (non-Javadoc)
     * @see com.fenvovel.tnui.core.Widget#handleMessage(com.fenvovel.tnui.core.CoreMessage)
     */
    @Override
    protected final boolean onEvent(CoreMessage msg)
    {
        boolean handled = false;

        switch (msg.type)
        {
            case 5: // timer
                if (msg.holder.value == 1)
                {
                    if (startTime != 0)
                    {
                        // Elapsed milliseconds times speed, divided by 1000, modulo 360; for
                        // example, 2500 ms gives 2500 × 120 / 1000 = 300, and 4000 ms gives 480 %
                        // 360 = 120.
                        int nextAngle = (int)(System.currentTimeMillis() - startTime)
                                * speed / 1000 % 360;
                        if (Math.abs(nextAngle - angle) > 0)
                        {
                            angle = nextAngle;
                            repaint();
                        }
                    }
                    // Timer messages with value 1 are consumed even while startTime is 0.
                    handled = true;
                }
                break;
        }

        return handled;
    }

    /* (non-Javadoc)
     * @see com.fenvovel.tnui.core.Widget#onScrollChanged(int, int)
     */
    @Override
    public final void onScrollChanged(int srcWidth, int srcHeight)
    {
        if (image != null)
        {
            if (srcWidth > 0 && srcHeight > 0)
            {
                int width = image.getWidth();
                int height = image.getHeight();

                // The height the image needs at the given width; comparing it with srcHeight
                // decides which side limits. For a 100 × 50 image, bounds of 200 × 200 give 200 ×
                // 100, and bounds of 200 × 50 give 100 × 50.
                int calcSrcHeight = srcWidth * height / width;

                // Keep the aspect ratio of the image inside the given bounds
                if (calcSrcHeight > srcHeight)
                {
                    srcWidth = width * srcHeight / height;
                }
                else if (calcSrcHeight < srcHeight)
                {
                    srcHeight = calcSrcHeight;
                }
                
                setWidthStyle(srcWidth);
                setHeightStyle(srcHeight);
            }
            else
            {
                // Zero or negative bounds fall back to the image's own size.
                setWidthStyle(image.getWidth());
                setHeightStyle(image.getHeight());
            }
        }
    }

    /* (non-Javadoc)
     * @see com.fenvovel.tnui.core.Widget#paint(com.fenvovel.tnui.graphics.Graphics)
     */
    @Override
    protected final void paint(Graphics g)
    {
        if (image != null && targetImage != null)
        {
            int width = getPeerWidth();
            int height = getPeerHeight();

            Rect2 dst = new Rect2(0, 0, width, height);
            Rect2 src = new Rect2(0, 0, image.getWidth(), image.getHeight());
            g.drawImageRegion(image, src, dst);
            
            // After the base image, the origin moves to the centre and the angle is applied
            // through setStyle; the target then extends up and to the right from the centre.
            g.translate(width/2, height/2);
            g.setStyle(angle);

            // Scales the target by the same factor as the base image; for example, a 50 × 50 image
            // in a 100 × 100 widget draws a 10 × 20 target at 20 × 40.
            width = width * targetImage.getWidth() / image.getWidth();
            height = height * targetImage.getHeight() / image.getHeight();
            
            src.set(0, 0, targetImage.getWidth(), targetImage.getHeight());
            dst.set(0, -height, width, 0);
            g.drawImageRegion(targetImage, src, dst);
        }
    }

    /* (non-Javadoc)
     * @see com.fenvovel.tnui.core.Widget#onHide()
     */
    @Override
    protected final void onHide()
    {
        super.onHide();
        TnuiCoreState.getInstance().unregister(this);
    }

    @Override
    public final void updateRegistration()
    {
    }
}
