package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;

/**
 *
 * Widget that draws an image aligned inside its padded area, or stretched
 * over the whole area once locked.
 *
 */
public class AlignedImageWidget extends StateWidget {

    protected boolean locked;
    protected Image image;
    private int alignment;

    /**
     * Create a new widget
     *
     * @param type
     *            the type for the widget
     * @param src
     *            Image
     */
    public AlignedImageWidget(final int type, final Image src) {
        super(type);
        image = src;
        // Default alignment is 20.
        alignment = 20;
    }

    /**
     * Set the alignment for the image
     *
     * @param align
     *            int
     */
    public final void setAlignment(final int align) {
        // Repaints only when the alignment actually changes.
        if (alignment != align) {
            alignment = align;
            this.repaint();
        }
    }

    /**
     * Set an new source
     *
     * @param src
     *            Image
     */
    public final void setImage(final Image src) {
        image = src;
        this.repaint();
    }

    /**
     * Handle the message
     *
     * @param msg
     *            Message
     * @return true for finished
     */
    @Override
    protected final boolean onEvent(final CoreMessage msg) {
        return super.onEvent(msg);
    }

    /**
     * Set the size from the image when it is not set yet
     *
     * @param peerX
     *            int
     * @param peerY
     *            int
     */
    @Override
    public void onScrollChanged(final int peerX, final int peerY) {
        // Fills only sizes not yet positive; a locked widget never takes its size from the image.
        if (image != null && !locked) {
            if (this.heightStyle <= 0) {
                heightStyle = image.getHeight() + this.y + this.height;
            }

            if (widthStyle <= 0) {
                widthStyle = image.getWidth() + this.x + this.width;
            }
        }
    }

    /**
     * Paint graphics
     *
     * @param g
     *            Graphics
     */
    @Override
    protected final void paint(final Graphics g) {
        int fw, fh, rw, rh;
        fw = getPeerWidth();
        fh = getPeerHeight();
        rw = fw - this.x - this.width;
        rh = fh - this.y - this.height;
        // Nothing is drawn without an image or when padding leaves no area.
        if (image == null || rw <= 0 || rh <= 0) {
            return;
        }

        // Moves the origin to the padded top-left corner. The translate at the end undoes it, so
        // the two must stay paired.
        g.translate(this.x, this.y);
        g.fillPolygon(0, 0, rw, rh);

        // Locked mode passes a source rect covering the whole padded area.
        if (locked) {
            final Rect2 src = new Rect2();
            src.left = 0;
            src.top = 0;
            src.right = rw;
            src.bottom = rh;
            g.drawImageRegion(image, null, src);
        } else {
            // Bit 1 centers horizontally and bit 2 vertically, while bit 8 overrides bit 1 with
            // the right edge and 0x20 overrides bit 2 with the bottom. With rw 100, bit 1 gives px
            // 50 and bit 8 gives 100.
            int px = (alignment & 1) != 0 ? (rw >> 1) : 0;
            int py = (alignment & 2) != 0 ? (rh >> 1) : 0;
            px = (alignment & 8) != 0 ? rw : px;
            py = (alignment & 0x20) != 0 ? rh : py;
            g.drawImage2(image, px, py, alignment);
        }
        g.flush();
        g.translate(-this.x, -this.y);
    }

    /**
     * return the image source of this widget
     *
     * @return Image
     */
    public final Image getImage() {
        return image;
    }

    /**
     * Lock the image so it is stretched over the widget
     *
     * @param state
     *            boolean
     */
    public final void lock(final boolean state) {
        // Repaints only when the locked state actually changes.
        if (locked != state) {
            locked = state;
            this.repaint();
        }
    }

}
