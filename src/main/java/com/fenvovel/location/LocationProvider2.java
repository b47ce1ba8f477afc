/*
 * Renders a nine-patch image set into a width-by-height area through static helpers, and declares
 * the abstract operations a location provider subclass implements. drawNinePatchBitmap drives the
 * rendering in a fixed order: the four corner patches, then the four edge patches, then the centre
 * patch, then up to three bands of extra patches through drawLight. Later steps paint over earlier
 * ones where they overlap. Bit 4 of ninePatch.flags selects a layout in which corners are drawn
 * and edge and centre rectangles are inset by them. Bit 2 selects a single drawImageRegion call
 * per piece instead of tiling with drawEdge. drawCorners, drawEdges and drawCenter offer the same
 * steps as separate calls, and the Rect2 overload runs the whole sequence with the Graphics origin
 * moved to the target rectangle.
 */
package com.fenvovel.location;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.tnui.graphics.Rect2;
import java.util.Hashtable;

/**
 * Holds a provider name and declares the provider operations subclasses implement; every static
 * helper works only on its arguments and reads no instance or static field.
 */
public abstract class LocationProvider2 {
    /**
     * Name returned by getName; it stays null when the package-private no-argument constructor is
     * used.
     */
    public String name;

    LocationProvider2() { }

    public LocationProvider2(String name) {
        this.name = name;
    }

    /**
     * Computes the centre rectangle by insetting the width-by-height area by the neighbouring
     * patches, then fills it with patch 4. Flag bit 2 gives one drawImageRegion call; otherwise
     * the area is tiled in rows. In the tiling branch patch 4 is read with getHeight, so it has to
     * be non-null there.
     */
    public static void drawCenter(Graphics g, NinePatch ninePatch, int width, int height) {
        Rect2 rect = new Rect2();

        // With bit 4 set, each inset takes the first present patch in a fixed order. For the left
        // it is top_left, then bottom_left, then the left edge; the top checks the top edge before
        // the corners. Example: width 100, a top_left 8 wide, no right-side corners and a right
        // edge 6 wide give rect.left 8 and rect.right 94.
        if ((ninePatch.flags & 4) != 0) {
            Image top_left = ninePatch.getPatch(5);
            Image top_right = ninePatch.getPatch(6);
            Image bottom_left = ninePatch.getPatch(8);
            Image bottom_right = ninePatch.getPatch(7);
            Image left = ninePatch.getPatch(0);
            Image right = ninePatch.getPatch(2);
            Image top = ninePatch.getPatch(1);
            Image bottom = ninePatch.getPatch(3);

            rect.left = top_left != null ? top_left.getWidth() : bottom_left != null ? bottom_left.getWidth() : left != null ? left.getWidth() : 0;
            // The right and bottom insets are subtracted from width and height, so rect.right and
            // rect.bottom end up as coordinates, not margins.
            rect.right = width - (top_right != null ? top_right.getWidth() : bottom_right != null ? bottom_right.getWidth() : right != null ? right.getWidth() : 0);

            rect.top = top != null ? top.getHeight() : top_left != null ? top_left.getHeight() : top_right != null ? top_right.getHeight() : 0;
            rect.bottom = height - (bottom != null ? bottom.getHeight() : bottom_left != null ? bottom_left.getHeight() : bottom_right != null ? bottom_right.getHeight() : 0);
        } else {
            Image left = ninePatch.getPatch(0);
            Image right = ninePatch.getPatch(2);
            Image top = ninePatch.getPatch(1);
            Image bottom = ninePatch.getPatch(3);

            if (left == null) {
                rect.left = 0;
            } else {
                rect.left = left.getWidth();
            }

            if (right == null) {
                rect.right = width;
            } else {
                rect.right = width - right.getWidth();
            }

            if (top == null) {
                rect.top = 0;
            } else {
                rect.top = top.getHeight();
            }

            if (bottom == null) {
                rect.bottom = height;
            } else {
                rect.bottom = height - bottom.getHeight();
            }
        }

        // Patch 4 is the image that fills the centre rectangle.
        Image image = ninePatch.getPatch(4);

        // Bit 2 draws the centre once, with a null source region and the whole centre rectangle as
        // target.
        if ((ninePatch.flags & 2) != 0) {
            g.drawImageRegion(image, null, rect);
        } else {
            // An image taller than the area goes to drawEdge in vertical mode. There its source is
            // clipped to the area's height, so exactly one band covering the area is drawn from
            // the image's top rows.
            if (image.getHeight() > rect.height()) {
                drawEdge(g, image, rect, true);
            } else {
                // Saves the real bottom, because rect is reused from here on as a moving row one
                // image high.
                int bottom = rect.bottom;

                // The first row starts at the area top and is one image high; drawEdge tiles it
                // across the width.
                rect.bottom = rect.top + image.getHeight();
                drawEdge(g, image, rect, false);

                // Each pass moves the row down one image height and clamps its bottom to the saved
                // limit, stopping once a row reaches it. Example: an area from 10 to 60 with a
                // 20-high image draws rows 10..30, 30..50 and 50..60, and drawEdge clips the last
                // row's source to 10 rows.
                do {
                    rect.top += image.getHeight();
                    rect.bottom += image.getHeight();

                    if (rect.bottom > bottom) {
                        rect.bottom = bottom;
                    }

                    drawEdge(g, image, rect, false);
                } while (rect.bottom < bottom);
            }
        }
    }

    /**
     * Draws each present corner patch at its own size, flush with its corner of the area: patch 5
     * at top-left, 6 at top-right, 8 at bottom-left and 7 at bottom-right. Unlike
     * drawNinePatchBitmap, it draws them without checking flag bit 4.
     */
    public static void drawCorners(Graphics g, NinePatch ninePatch, int width, int height) {
        Image image = ninePatch.getPatch(5);

        if (image != null) {
            g.drawImageRegion(image, null, new Rect2(0, 0, image.getWidth(), image.getHeight()));
        }

        image = ninePatch.getPatch(6);

        if (image != null) {
            // Right-side corners are anchored by subtracting their width from width. Example:
            // width 100 and a 12-wide patch give x from 88 to 100.
            g.drawImageRegion(image, null, new Rect2(width - image.getWidth(), 0, width, image.getHeight()));
        }

        image = ninePatch.getPatch(8);

        if (image != null) {
            g.drawImageRegion(image, null, new Rect2(0, height - image.getHeight(), image.getWidth(), height));
        }

        image = ninePatch.getPatch(7);

        if (image != null) {
            g.drawImageRegion(image, null, new Rect2(width - image.getWidth(), height -
                    image.getHeight(), width, height));
        }
    }

    /**
     * Covers rect with copies of image laid end to end, along y when vertical is true and along x
     * otherwise. Each copy spans the rect's full extent on the other axis. A null image or rect
     * draws nothing.
     */
    public static void drawEdge(Graphics g, Image image, Rect2 rect, boolean vertical) {
        if ((image != null) && (rect != null)) {
            Rect2 src = null;
            Rect2 dst = new Rect2();
            // The source region starts as the whole image, and the following assignments leave it
            // at those same bounds before any clipping.
            src = new Rect2(0, 0, image.getWidth(), image.getHeight());
            src.left = 0;
            src.top = 0;
            src.right = image.getWidth();
            src.bottom = image.getHeight();
            src.top = 0;

            // A source wider or taller than the target is cut down to the target's size, keeping
            // the image's top-left part, so a single tile never exceeds rect.
            if (image.getWidth() > (rect.right - rect.left)) {
                src.right = rect.right - rect.left;
            }

            if (image.getHeight() > (rect.bottom - rect.top)) {
                src.bottom = rect.bottom - rect.top;
            }

            int i = 0;

            // Vertical tiling: the tile height h is the clipped source height, and every tile
            // spans rect.left to rect.right.
            if (vertical) {
                int h = src.bottom;
                dst.left = rect.left;
                dst.right = rect.right;

                // Whole tiles are placed while the next one still fits inside rect; the h > 0 test
                // keeps a zero-height source from looping forever.
                for (i = 0; (h > 0) && ((rect.top + (i + 1) *
                                h) <= rect.bottom); i++) {
                    dst.top = rect.top + (i * h);
                    dst.bottom = rect.top + ((i + 1) * h);
                    g.drawImageRegion(image, src, dst);
                }

                // l is the strip still uncovered. The extra tile is shifted back by h - l so it
                // ends exactly at rect.bottom, overlapping the previous tile instead of being cut
                // short.
                int l = rect.bottom - (rect.top + (h * i));

                if (l > 0) {
                    dst.top = (rect.top + (i * h)) - (h - l);
                    dst.bottom = (rect.top + ((i + 1) * h)) - (h - l);
                    g.drawImageRegion(image, src, dst);
                }
            } else {
                // Horizontal tiling mirrors the vertical case. Example: a rect from 0 to 50 and a
                // 20-wide image give tiles at 0..20 and 20..40; then l is 10, so a final tile goes
                // at 30..50.
                int w = src.right;
                dst.top = rect.top;
                dst.bottom = rect.bottom;

                for (i = 0; (w > 0) && ((rect.left + (i + 1) *
                                w) <= rect.right); i++) {
                    dst.left = rect.left + (i * w);
                    dst.right = rect.left + ((i + 1) * w);
                    g.drawImageRegion(image, src, dst);
                }

                int l = rect.right - (rect.left + (w * i));

                if (l > 0) {
                    dst.left = (rect.left + (i * w)) - (w - l);
                    dst.right = (rect.left + ((i + 1) * w)) - (w - l);
                    g.drawImageRegion(image, src, dst);
                }
            }
        }
    }

    /**
     * Draws the four edge patches (0 left, 1 top, 2 right, 3 bottom), skipping any that are
     * absent. Each is drawn in one drawImageRegion call when bit 2 is set, or otherwise tiled by
     * drawEdge: vertically for left and right, horizontally for top and bottom.
     */
    public static void drawEdges(Graphics g, NinePatch ninePatch, int width, int height) {
        boolean fill_parent = (ninePatch.flags & 4) != 0;
        boolean stretch = (ninePatch.flags & 2) != 0;

        // With bit 4 set, the side strips sit between the corners. The left strip runs from the
        // first present top-side height down to height minus the first present bottom-side height.
        // Example: height 100, a top_left 8 high, no bottom_left and a bottom_right 10 high give y
        // from 8 to 90.
        if (fill_parent) {
            Image left = ninePatch.getPatch(0);
            Image top_left = ninePatch.getPatch(5);
            Image bottom_left = ninePatch.getPatch(8);
            Image top_right = ninePatch.getPatch(6);
            Image top = ninePatch.getPatch(1);
            Image bottom_right = ninePatch.getPatch(7);
            Image right = ninePatch.getPatch(2);
            Image bottom = ninePatch.getPatch(3);

            if (left != null) {
                Rect2 rect = new Rect2();

                rect.left = 0;
                rect.top = top_left != null ? top_left.getHeight() : top_right != null ? top_right.getHeight() : top != null ? top.getHeight()
                        : 0;
                // The left strip's width prefers the corner widths over its own, so it lines up
                // with the corners above and below it.
                rect.right = top_left != null ? top_left.getWidth()
                                              : bottom_left != null ? bottom_left.getWidth() : left.getWidth();
                rect.bottom = height - (bottom_left != null ? bottom_left.getHeight()
                                                            : bottom_right != null ? bottom_right.getHeight()
                                                                                   : bottom != null ? bottom.getHeight()
                                                                                                    : 0);

                if (stretch) {
                    g.drawImageRegion(left, null, rect);
                } else {
                    drawEdge(g, left, rect, true);
                }
            }

            // The top strip runs between the left and right insets, and its height prefers the
            // top_left or top_right height over its own.
            if (top != null) {
                Rect2 rect = new Rect2();

                rect.left = top_left != null ? top_left.getWidth() : bottom_left != null ? bottom_left.getWidth() : left != null ? left.getWidth()
                        : 0;
                rect.top = 0;
                rect.right = width - (top_right != null ? top_right.getWidth()
                                                        : bottom_right != null ? bottom_right.getWidth()
                                                                               : right != null ? right.getWidth() : 0);
                rect.bottom = top_left != null ? top_left.getHeight() : top_right != null ? top_right.getHeight()
                                                                      : top.getHeight();

                if (stretch) {
                    g.drawImageRegion(top, null, rect);
                } else {
                    drawEdge(g, top, rect, false);
                }
            }

            // The right strip is anchored at width minus a right-side corner's width, or its own
            // width, and extends to width.
            if (right != null) {
                Rect2 rect = new Rect2();

                rect.left = width - (top_right != null ? top_right.getWidth()
                                                       : bottom_right != null ? bottom_right.getWidth()
                                                                              : right.getWidth());
                rect.top = top_right != null ? top_right.getHeight()
                                             : top_left != null ? top_left.getHeight() : top != null ? top.getHeight() : 0;
                rect.right = width;
                rect.bottom = height - (bottom_right != null ? bottom_right.getHeight()
                                                             : bottom_left != null ? bottom_left.getHeight()
                                                                                   : bottom != null ? bottom.getHeight() : 0);

                if (stretch) {
                    g.drawImageRegion(right, null, rect);
                } else {
                    drawEdge(g, right, rect, true);
                }
            }

            // The bottom strip checks bottom corners first for its left and right insets; its top
            // is height minus a bottom corner's height, or minus its own height.
            if (bottom != null) {
                Rect2 rect = new Rect2();

                rect.left = bottom_left != null ? bottom_left.getWidth() : top_left != null ? top_left.getWidth() : left != null ? left.getWidth()
                        : 0;
                rect.top = height - (bottom_left != null ? bottom_left.getHeight() : bottom_right != null ? bottom_right.getHeight()
                                                                                                            : bottom.getHeight());
                rect.right = width - (bottom_right != null ? bottom_right.getWidth()
                                                           : top_right != null ? top_right.getWidth() : right != null ? right.getWidth()
                                                                                                                      : 0);
                rect.bottom = height;

                if (stretch) {
                    g.drawImageRegion(bottom, null, rect);
                } else {
                    drawEdge(g, bottom, rect, false);
                }
            }
        } else {
            // Without bit 4, the left and right strips cover the full height and the top and
            // bottom strips the full width. The top and bottom strips are drawn later, so they are
            // drawn over the side strips where they meet.
            Image left = ninePatch.getPatch(0);
            Image top = ninePatch.getPatch(1);
            Image right = ninePatch.getPatch(2);
            Image bottom = ninePatch.getPatch(3);

            if (left != null) {
                Rect2 rect = new Rect2(0, 0, left.getWidth(), height);

                if (stretch) {
                    g.drawImageRegion(left, null, rect);
                } else {
                    drawEdge(g, left, rect, true);
                }
            }

            if (right != null) {
                // Example: width 100 and a right patch 6 wide put the right strip at x 94..100
                // over the full height.
                Rect2 rect = new Rect2(width - right.getWidth(), 0, width, height);

                if (stretch) {
                    g.drawImageRegion(right, null, rect);
                } else {
                    drawEdge(g, right, rect, true);
                }
            }

            if (top != null) {
                Rect2 rect = new Rect2(0, 0, width, top.getHeight());

                if (stretch) {
                    g.drawImageRegion(top, null, rect);
                } else {
                    drawEdge(g, top, rect, false);
                }
            }

            if (bottom != null) {
                Rect2 rect = new Rect2(0, height - bottom.getHeight(), width, height);

                if (stretch) {
                    g.drawImageRegion(bottom, null, rect);
                } else {
                    drawEdge(g, bottom, rect, false);
                }
            }
        }
    }

    /**
     * Forwards to g.drawImageRegion, with the Graphics moved to the last parameter.
     */
    public static void drawImage(Image image, Rect2 src, Rect2 dst, Graphics g) {
        g.drawImageRegion(image, src, dst);
    }

    /**
     * Draws one horizontal band of three extra patches (a left piece, a centre and a right piece)
     * starting at y = offset. count picks the set: 1 uses extra patches 5, 1 and 6; 3 uses 8, 3
     * and 7; any other value uses 0, 4 and 2.
     */
    public static void drawLight(Graphics g, NinePatch ninePatch, int width, int height,
                                 int count, int offset) {
        Image left = null;
        Image right = null;
        Image center = null;

        if (count == 1) {
            left = ninePatch.getExtraPatch(5);
            center = ninePatch.getExtraPatch(1);
            right = ninePatch.getExtraPatch(6);
        } else if (count == 3) {
            left = ninePatch.getExtraPatch(8);
            center = ninePatch.getExtraPatch(3);
            right = ninePatch.getExtraPatch(7);
        } else {
            left = ninePatch.getExtraPatch(0);
            center = ninePatch.getExtraPatch(4);
            right = ninePatch.getExtraPatch(2);
        }

        // The band is one centre image high, or zero high when there is no centre image.
        Rect2 rect = new Rect2();
        rect.top = offset;
        rect.bottom = offset + (center == null ? 0 : center.getHeight());

        // The usable height excludes the main bottom edge patch, so the band never reaches into
        // it.
        if (ninePatch.getPatch(3) != null) {
            height -= ninePatch.getPatch(3).getHeight();
        }

        // Count 4 always stretches the band down to that limit. Example: offset 12, height 200 and
        // a 10-high bottom patch give a band from 12 to 190.
        if ((rect.bottom > height) || (count == 4)) {
            rect.bottom = height;
        }

        if (left != null) {
            rect.left = 0;
            // The left piece keeps its own width, starting at x 0.
            rect.right = left.getWidth();
            g.drawImageRegion(left, null, rect);
        }

        if (center != null) {
            // The centre spans between the main left and right edge patches (patches 0 and 2), not
            // between the extra left and right pieces.
            rect.left = ninePatch.getPatch(0) == null ? 0 : ninePatch.getPatch(0).getWidth();
            rect.right = ninePatch.getPatch(2) == null ? width
                                                       : width - ninePatch.getPatch(2).getWidth();

            Rect2 new_rect = new Rect2(rect);
            new_rect.top = rect.top;

            // Bit 2 chooses between one drawImageRegion call and horizontal tiling, as for the
            // main centre.
            if ((ninePatch.flags & 2) != 0) {
                g.drawImageRegion(center, null, new_rect);
            } else {
                drawEdge(g, center, new_rect, false);
            }
        }

        if (right != null) {
            // The right piece is placed using the width of main patch 2, not its own width.
            rect.left = width - ninePatch.getPatch(2).getWidth();
            rect.right = width;
            g.drawImageRegion(right, null, rect);
        }
    }

    /**
     * Renders the whole nine-patch into the area 0..width by 0..height at the current Graphics
     * origin, in the order corners, edges, centre, extra bands. The current color is saved and
     * replaced by 0xFFFFFFFF for all the drawing, then restored at the end.
     */
    public static void drawNinePatchBitmap(Graphics g, NinePatch ninePatch, int width, int height) {
        int old_color = g.getColor();
        g.setColor(0xFFFFFFFF);

        // Corners are drawn only when bit 4 is set; each placement matches drawCorners.
        if ((ninePatch.flags & 4) != 0) {
            Image images = ninePatch.getPatch(5);

            if (images != null) {
                g.drawImageRegion(images, null, new Rect2(0, 0, images.getWidth(),
                                                          images.getHeight()));
            }

            images = ninePatch.getPatch(6);

            if (images != null) {
                g.drawImageRegion(images, null, new Rect2(width - images.getWidth(), 0, width,
                                                          images.getHeight()));
            }

            images = ninePatch.getPatch(8);

            if (images != null) {
                g.drawImageRegion(images, null, new Rect2(0, height - images.getHeight(),
                                                          images.getWidth(), height));
            }

            images = ninePatch.getPatch(7);

            if (images != null) {
                g.drawImageRegion(images, null, new Rect2(width - images.getWidth(),
                                                          height - images.getHeight(), width, height));
            }
        }

        // The edge drawing repeats drawEdges step for step, including the bit 4 insets and the bit
        // 2 choice.
        boolean fill_parent = (ninePatch.flags & 4) != 0;
        boolean stretch = (ninePatch.flags & 2) != 0;

        if (fill_parent) {
            Image left = ninePatch.getPatch(0);
            Image top_left = ninePatch.getPatch(5);
            Image bottom_left = ninePatch.getPatch(8);
            Image top_right = ninePatch.getPatch(6);
            Image top = ninePatch.getPatch(1);
            Image bottom_right = ninePatch.getPatch(7);
            Image right = ninePatch.getPatch(2);
            Image bottom = ninePatch.getPatch(3);

            if (left != null) {
                Rect2 rect = new Rect2();

                rect.left = 0;
                rect.top = top_left != null ? top_left.getHeight() : top_right != null ? top_right.getHeight() : top != null ? top.getHeight()
                        : 0;
                rect.right = top_left != null ? top_left.getWidth()
                                              : bottom_left != null ? bottom_left.getWidth() : left.getWidth();
                rect.bottom = height - (bottom_left != null ? bottom_left.getHeight()
                                                            : bottom_right != null ? bottom_right.getHeight()
                                                                                   : bottom != null ? bottom.getHeight()
                                                                                                    : 0);

                if (stretch) {
                    g.drawImageRegion(left, null, rect);
                } else {
                    drawEdge(g, left, rect, true);
                }
            }

            if (top != null) {
                Rect2 rect = new Rect2();

                rect.left = top_left != null ? top_left.getWidth() : bottom_left != null ? bottom_left.getWidth() : left != null ? left.getWidth()
                        : 0;
                rect.top = 0;
                rect.right = width - (top_right != null ? top_right.getWidth()
                                                        : bottom_right != null ? bottom_right.getWidth()
                                                                               : right != null ? right.getWidth() : 0);
                rect.bottom = top_left != null ? top_left.getHeight() : top_right != null ? top_right.getHeight()
                                                                      : top.getHeight();

                if (stretch) {
                    g.drawImageRegion(top, null, rect);
                } else {
                    drawEdge(g, top, rect, false);
                }
            }

            if (right != null) {
                Rect2 rect = new Rect2();

                rect.left = width - (top_right != null ? top_right.getWidth()
                                                       : bottom_right != null ? bottom_right.getWidth()
                                                                              : right.getWidth());
                rect.top = top_right != null ? top_right.getHeight()
                                             : top_left != null ? top_left.getHeight() : top != null ? top.getHeight() : 0;
                rect.right = width;
                rect.bottom = height - (bottom_right != null ? bottom_right.getHeight()
                                                             : bottom_left != null ? bottom_left.getHeight()
                                                                                   : bottom != null ? bottom.getHeight() : 0);

                if (stretch) {
                    g.drawImageRegion(right, null, rect);
                } else {
                    drawEdge(g, right, rect, true);
                }
            }

            if (bottom != null) {
                Rect2 rect = new Rect2();

                rect.left = bottom_left != null ? bottom_left.getWidth() : top_left != null ? top_left.getWidth() : left != null ? left.getWidth()
                        : 0;
                rect.top = height - (bottom_left != null ? bottom_left.getHeight() : bottom_right != null ? bottom_right.getHeight()
                                                                                                            : bottom.getHeight());
                rect.right = width - (bottom_right != null ? bottom_right.getWidth()
                                                           : top_right != null ? top_right.getWidth() : right != null ? right.getWidth()
                                                                                                                      : 0);
                rect.bottom = height;

                if (stretch) {
                    g.drawImageRegion(bottom, null, rect);
                } else {
                    drawEdge(g, bottom, rect, false);
                }
            }
        } else {
            Image left = ninePatch.getPatch(0);
            Image top = ninePatch.getPatch(1);
            Image right = ninePatch.getPatch(2);
            Image bottom = ninePatch.getPatch(3);

            if (left != null) {
                Rect2 rect = new Rect2(0, 0, left.getWidth(), height);

                if (stretch) {
                    g.drawImageRegion(left, null, rect);
                } else {
                    drawEdge(g, left, rect, true);
                }
            }

            if (right != null) {
                Rect2 rect = new Rect2(width - right.getWidth(), 0, width, height);

                if (stretch) {
                    g.drawImageRegion(right, null, rect);
                } else {
                    drawEdge(g, right, rect, true);
                }
            }

            if (top != null) {
                Rect2 rect = new Rect2(0, 0, width, top.getHeight());

                if (stretch) {
                    g.drawImageRegion(top, null, rect);
                } else {
                    drawEdge(g, top, rect, false);
                }
            }

            if (bottom != null) {
                Rect2 rect = new Rect2(0, height - bottom.getHeight(), width, height);

                if (stretch) {
                    g.drawImageRegion(bottom, null, rect);
                } else {
                    drawEdge(g, bottom, rect, false);
                }
            }
        }

        //draw center region
        Rect2 rect = new Rect2();

        // The centre rectangle and its fill repeat drawCenter.
        if ((ninePatch.flags & 4) != 0) {
            Image top_left = ninePatch.getPatch(5);
            Image top_right = ninePatch.getPatch(6);

            Image bottom_left = ninePatch.getPatch(8);
            Image bottom_right = ninePatch.getPatch(7);
            Image left = ninePatch.getPatch(0);
            Image right = ninePatch.getPatch(2);
            Image top = ninePatch.getPatch(1);
            Image bottom = ninePatch.getPatch(3);

            rect.left = top_left != null ? top_left.getWidth()
                                         : bottom_left != null ? bottom_left.getWidth() : left != null ? left.getWidth() : 0;
            rect.right = width - (top_right != null ? top_right.getWidth() : bottom_right != null ? bottom_right.getWidth()
                                                                                                 : right != null ? right.getWidth() : 0);

            rect.top = top != null ? top.getHeight() : top_left != null ? top_left.getHeight() : top_right != null ? top_right.getHeight()
                                                                                                                    : 0;
            rect.bottom = height -
                (bottom != null ? bottom.getHeight()
                                : (bottom_left != null ? bottom_left.getHeight()
                                                       : (bottom_right != null ? bottom_right.getHeight() : 0)));
        } else {
            Image left = ninePatch.getPatch(0);
            Image right = ninePatch.getPatch(2);
            Image top = ninePatch.getPatch(1);
            Image bottom = ninePatch.getPatch(3);

            if (left == null) {
                rect.left = 0;
            } else {
                rect.left = left.getWidth();
            }

            if (right == null) {
                rect.right = width;
            } else {
                rect.right = width - right.getWidth();
            }

            if (top == null) {
                rect.top = 0;
            } else {
                rect.top = top.getHeight();
            }

            if (bottom == null) {
                rect.bottom = height;
            } else {
                rect.bottom = height - bottom.getHeight();
            }
        }

        Image image = ninePatch.getPatch(4);

        if ((ninePatch.flags & 2) != 0) {
            g.drawImageRegion(image, null, rect);
        } else {
            if (image.getHeight() > rect.height()) {
                drawEdge(g, image, rect, true);
            } else {
                // Same row loop as drawCenter: rows one image high, with the last row clamped to
                // the saved bottom.
                int bottom = rect.bottom;

                rect.bottom = rect.top + image.getHeight();
                drawEdge(g, image, rect, false);

                do {
                    rect.top += image.getHeight();
                    rect.bottom += image.getHeight();

                    if (rect.bottom > bottom) {
                        rect.bottom = bottom;
                    }

                    drawEdge(g, image, rect, false);
                } while (rect.bottom < bottom);
            }
        }

        //draw extra regions
        if ((ninePatch.getExtraPatch(1) != null) || (ninePatch.getExtraPatch(5) != null) ||
                (ninePatch.getExtraPatch(6) != null)) {
            // The top band starts right under the main top edge. Patch 1's height is read
            // directly, so patch 1 has to be present whenever any of extra patches 1, 5 or 6 is.
            drawLight(g, ninePatch, width, height, 1, ninePatch.getPatch(1).getHeight());
        }

        if ((ninePatch.getExtraPatch(8) != null) || (ninePatch.getExtraPatch(3) != null) ||
                (ninePatch.getExtraPatch(7) != null)) {
            // The bottom band sits above the main bottom edge: height minus extra patch 3's height
            // minus patch 3's height, raised to at least the top edge's height. Example: height
            // 200 with heights 30 and 10 gives 160; with height 50 the result 10 is raised to a
            // 12-high top edge, giving 12. Extra patch 3, patch 3 and patch 1 are all read without
            // checks.
            int top = height - ninePatch.getExtraPatch(3).getHeight() - ninePatch.getPatch(3).getHeight();

            if (top < ninePatch.getPatch(1).getHeight()) {
                top = ninePatch.getPatch(1).getHeight();
            }

            drawLight(g, ninePatch, width, height, 3, top);
        }

        if ((ninePatch.getExtraPatch(0) != null) || (ninePatch.getExtraPatch(4) != null) ||
                (ninePatch.getExtraPatch(2) != null)) {
            // The middle band starts below the first present of the top edge, top_left and
            // top_right, or at 0. drawLight then extends it down to the bottom edge.
            drawLight(g, ninePatch, width, height, 4,
                      (ninePatch.getPatch(1) != null)
                      ? ninePatch.getPatch(1).getHeight()
                      : (ninePatch.getPatch(5) != null)
                      ? ninePatch.getPatch(5).getHeight()
                      : (ninePatch.getPatch(6) != null) ? ninePatch.getPatch(6).getHeight() : 0);
        }

        // Restores the color saved on entry.
        g.setColor(old_color);
    }

    /**
     * Same rendering as the width/height overload, placed at pos. The size comes from pos, and an
     * empty or inverted rectangle returns before the translation or color is touched.
     */
    public static void drawNinePatchBitmap(Graphics g, NinePatch ninePatch, Rect2 pos) {
        int width = pos.right - pos.left;
        int height = pos.bottom - pos.top;

        if ((width <= 0) || (height <= 0)) {
            return;
        }

        // Everything below is drawn relative to pos's top-left corner. The translation is undone
        // at the end, after the color is restored.
        g.translate(pos.left, pos.top);

        int old_color = g.getColor();
        g.setColor(0xFFFFFFFF);

        // From here the steps match the width/height overload, with width and height taken from
        // pos.
        if ((ninePatch.flags & 4) != 0) {
            Image images = ninePatch.getPatch(5);

            if (images != null) {
                g.drawImageRegion(images, null, new Rect2(0, 0, images.getWidth(),
                                                          images.getHeight()));
            }

            images = ninePatch.getPatch(6);

            if (images != null) {
                g.drawImageRegion(images, null, new Rect2(width - images.getWidth(), 0, width,
                                                          images.getHeight()));
            }

            images = ninePatch.getPatch(8);

            if (images != null) {
                g.drawImageRegion(images, null, new Rect2(0, height - images.getHeight(),
                                                          images.getWidth(), height));
            }

            images = ninePatch.getPatch(7);

            if (images != null) {
                g.drawImageRegion(images, null, new Rect2(width - images.getWidth(),
                                                          height - images.getHeight(), width, height));
            }
        }

        boolean fill_parent = (ninePatch.flags & 4) != 0;
        boolean stretch = (ninePatch.flags & 2) != 0;

        if (fill_parent) {
            Image left = ninePatch.getPatch(0);
            Image top_left = ninePatch.getPatch(5);
            Image top_right = ninePatch.getPatch(6);

            Image bottom_left = ninePatch.getPatch(8);
            Image top = ninePatch.getPatch(1);
            Image bottom_right = ninePatch.getPatch(7);
            Image right = ninePatch.getPatch(2);
            Image bottom = ninePatch.getPatch(3);

            if (left != null) {
                Rect2 rect = new Rect2();

                rect.left = 0;
                rect.top = top_left != null ? top_left.getHeight() : top_right != null ? top_right.getHeight()
                                                                                       : top != null ? top.getHeight() : 0;
                rect.right = top_left != null ? top_left.getWidth() : bottom_left != null ? bottom_left.getWidth()
                                                                                          : left.getWidth();
                rect.bottom = height - (bottom_left != null ? bottom_left.getHeight()
                                                            : bottom_right != null ? bottom_right.getHeight()
                                                                                   : bottom != null ? bottom.getHeight()
                                                                                                    : 0);

                if (stretch) {
                    g.drawImageRegion(left, null, rect);
                } else {
                    drawEdge(g, left, rect, true);
                }
            }

            if (top != null) {
                Rect2 rect = new Rect2();

                rect.left = top_left != null ? top_left.getWidth()
                                             : bottom_left != null ? bottom_left.getWidth()
                                                                   : (left != null)
                                                                     ? left.getWidth() : 0;
                rect.top = 0;
                rect.right = width - (top_right != null ? top_right.getWidth()
                                                        : bottom_right != null ? bottom_right.getWidth()
                                                                               : right != null ? right.getWidth() : 0);
                rect.bottom = top_left != null ? top_left.getHeight()
                                               : top_right != null ? top_right.getHeight() : top.getHeight();

                if (stretch) {
                    g.drawImageRegion(top, null, rect);
                } else {
                    drawEdge(g, top, rect, false);
                }
            }

            if (right != null) {
                Rect2 rect = new Rect2();

                rect.left = width - (top_right != null ? top_right.getWidth()
                                                       : bottom_right != null ? bottom_right.getWidth()
                                                                              : right.getWidth());
                rect.top = top_right != null ? top_right.getHeight()
                                             : top_left != null ? top_left.getHeight() : top != null ? top.getHeight() : 0;
                rect.right = width;
                rect.bottom = height - (bottom_right != null ? bottom_right.getHeight()
                                                             : bottom_left != null ? bottom_left.getHeight()
                                                                                   : bottom != null ? bottom.getHeight() : 0);

                if (stretch) {
                    g.drawImageRegion(right, null, rect);
                } else {
                    drawEdge(g, right, rect, true);
                }
            }

            if (bottom != null) {
                Rect2 rect = new Rect2();

                rect.left = bottom_left != null ? bottom_left.getWidth() : top_left != null ? top_left.getWidth() : left != null ? left.getWidth()
                        : 0;
                rect.top = height - (bottom_left != null ? bottom_left.getHeight() : bottom_right != null ? bottom_right.getHeight()
                                                                                                            : bottom.getHeight());
                rect.right = width - (bottom_right != null ? bottom_right.getWidth()
                                                           : top_right != null ? top_right.getWidth() : right != null ? right.getWidth()
                                                                                                                      : 0);
                rect.bottom = height;

                if (stretch) {
                    g.drawImageRegion(bottom, null, rect);
                } else {
                    drawEdge(g, bottom, rect, false);
                }
            }
        } else {
            Image left = ninePatch.getPatch(0);
            Image top = ninePatch.getPatch(1);
            Image right = ninePatch.getPatch(2);
            Image bottom = ninePatch.getPatch(3);

            if (left != null) {
                Rect2 rect = new Rect2(0, 0, left.getWidth(), height);

                if (stretch) {
                    g.drawImageRegion(left, null, rect);
                } else {
                    drawEdge(g, left, rect, true);
                }
            }

            if (right != null) {
                Rect2 rect = new Rect2(width - right.getWidth(), 0, width, height);

                if (stretch) {
                    g.drawImageRegion(right, null, rect);
                } else {
                    drawEdge(g, right, rect, true);
                }
            }

            if (top != null) {
                Rect2 rect = new Rect2(0, 0, width, top.getHeight());

                if (stretch) {
                    g.drawImageRegion(top, null, rect);
                } else {
                    drawEdge(g, top, rect, false);
                }
            }

            if (bottom != null) {
                Rect2 rect = new Rect2(0, height - bottom.getHeight(), width, height);

                if (stretch) {
                    g.drawImageRegion(bottom, null, rect);
                } else {
                    drawEdge(g, bottom, rect, false);
                }
            }
        }

        //draw center region
        Rect2 rect = new Rect2();

        if ((ninePatch.flags & 4) != 0) {
            Image left = ninePatch.getPatch(0);
            Image top_left = ninePatch.getPatch(5);
            Image bottom_left = ninePatch.getPatch(8);

            Image top_right = ninePatch.getPatch(6);
            Image top = ninePatch.getPatch(1);
            Image bottom_right = ninePatch.getPatch(7);
            Image right = ninePatch.getPatch(2);
            Image bottom = ninePatch.getPatch(3);

            rect.left = top_left != null ? top_left.getWidth()
                                         : bottom_left != null ? bottom_left.getWidth() : left != null ? left.getWidth() : 0;
            rect.right = width - (top_right != null ? top_right.getWidth() : bottom_right != null ? bottom_right.getWidth()
                                                                                                 : right != null ? right.getWidth() : 0);

            rect.top = top != null ? top.getHeight() : top_left != null ? top_left.getHeight() : top_right != null ? top_right.getHeight()
                                                                                                                    : 0;
            rect.bottom = height -
                (bottom != null ? bottom.getHeight()
                                : bottom_left != null ? bottom_left.getHeight()
                                                      : bottom_right != null ? bottom_right.getHeight() : 0);
        } else {
            Image left = ninePatch.getPatch(0);
            Image right = ninePatch.getPatch(2);
            Image top = ninePatch.getPatch(1);
            Image bottom = ninePatch.getPatch(3);

            if (left == null) {
                rect.left = 0;
            } else {
                rect.left = left.getWidth();
            }

            if (right == null) {
                rect.right = width;
            } else {
                rect.right = width - right.getWidth();
            }

            if (top == null) {
                rect.top = 0;
            } else {
                rect.top = top.getHeight();
            }

            if (bottom == null) {
                rect.bottom = height;
            } else {
                rect.bottom = height - bottom.getHeight();
            }
        }

        // The centre fill below follows drawCenter, so patch 4 again has to be non-null when bit 2
        // is clear.
        Image image = ninePatch.getPatch(4);

        if ((ninePatch.flags & 2) != 0) {
            g.drawImageRegion(image, null, rect);
        } else {
            if (image.getHeight() > rect.height()) {
                drawEdge(g, image, rect, true);
            } else {
                int bottom = rect.bottom;

                rect.bottom = rect.top + image.getHeight();
                drawEdge(g, image, rect, false);

                do {
                    rect.top += image.getHeight();
                    rect.bottom += image.getHeight();

                    if (rect.bottom > bottom) {
                        rect.bottom = bottom;
                    }

                    drawEdge(g, image, rect, false);
                } while (rect.bottom < bottom);
            }
        }

        //draw extra regions
        if ((ninePatch.getExtraPatch(1) != null) || (ninePatch.getExtraPatch(5) != null) ||
                (ninePatch.getExtraPatch(6) != null)) {
            // The extra bands use the same positions as in the width/height overload, measured
            // inside pos.
            drawLight(g, ninePatch, width, height, 1, ninePatch.getPatch(1).getHeight());
        }

        if ((ninePatch.getExtraPatch(8) != null) || (ninePatch.getExtraPatch(3) != null) ||
                (ninePatch.getExtraPatch(7) != null)) {
            // As in the other overload, the bottom band never starts above the top edge's height.
            int top = height - ninePatch.getExtraPatch(3).getHeight() - ninePatch.getPatch(3).getHeight();

            if (top < ninePatch.getPatch(1).getHeight()) {
                top = ninePatch.getPatch(1).getHeight();
            }

            drawLight(g, ninePatch, width, height, 3, top);
        }

        if ((ninePatch.getExtraPatch(0) != null) || (ninePatch.getExtraPatch(4) != null) ||
                (ninePatch.getExtraPatch(2) != null)) {
            drawLight(g, ninePatch, width, height, 4,
                      (ninePatch.getPatch(1) != null)
                      ? ninePatch.getPatch(1).getHeight()
                      : (ninePatch.getPatch(5) != null)
                      ? ninePatch.getPatch(5).getHeight() : (ninePatch.getPatch(6) != null) ? ninePatch.getPatch(6).getHeight() : 0);
        }

        g.setColor(old_color);
        // Negates the earlier translation so the caller's origin is unchanged on return.
        g.translate(-pos.left, -pos.top);
    }

    /**
     * Abstract: subclasses return the last known GpsLocation or throw LocationException.
     */
    protected abstract GpsLocation getLastKnownLocation() throws LocationException;

    /**
     * Abstract: subclasses take a timeout and return a GpsLocation or throw LocationException.
     */
    protected abstract GpsLocation getLocation(int timeout) throws LocationException;

    public String getName() {
        return name;
    }

    /**
     * The base implementation returns false for every Criteria2; subclasses may override it.
     */
    protected boolean meetsCriteria(Criteria2 criteria) {
        return false;
    }

    /**
     * Defines an interface for listener registration.
     */
    protected abstract void requestLocationUpdates(long milliseconds_time, float meters_distance,
                                                   int power_requirement,
                                                   int accuracy_requirement,
                                                   LocationUpdateListener listener);

    /**
     * Reset this provider.
     */
    protected abstract void reset();

    /**
     * The base implementation ignores command and params and returns false for every call unless a
     * subclass overrides it.
     */
    protected boolean sendExtraCommand(String command, Hashtable params) {
        return false;
    }
}
