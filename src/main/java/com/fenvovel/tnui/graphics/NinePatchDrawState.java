/*
 * Draws a NinePatch into its bounds: border pieces first, then the centre piece, then extra pieces
 * through LocationProvider2.drawLight. With BIT_PATCH5 set, pieces 5, 6, 8 and 7 are the top-left,
 * top-right, bottom-left and bottom-right corners and pieces 0 to 3 are the left, top, right and
 * bottom edges fitted between them; without it, pieces 0 to 3 are full-length left, top, right and
 * bottom strips. SCALE_ALL draws each edge and the centre with one drawImageRegion call, otherwise
 * LocationProvider2.drawEdge is used.
 */
package com.fenvovel.tnui.graphics;

import com.fenvovel.location.LocationProvider2;

final class NinePatchDrawState extends DrawState {

	NinePatchDrawState(NinePatch patch) {
		this.patch = patch;
	}

	@Override
	public final void drawTo(Graphics g) {
		// Without bounds, the patch's own width and height from the origin are used and kept in
		// the field for later calls.
		if (bounds == null) {
			bounds = new Rect2(0, 0, patch.getWidth(), patch.getHeight());
		}
		NinePatch np = this.patch;
		Rect2 bounds = this.bounds;
		int width = bounds.right - bounds.left;
		int height = bounds.bottom - bounds.top;

		// An empty or inverted area draws nothing, and the colour and translation are then left
		// untouched.
		if (width > 0 && height > 0) {
			g.translate(bounds.left, bounds.top);
			// The caller's colour is saved for the end; drawing uses WHITE with the origin moved
			// to the bounds' top-left, so every rectangle below is relative to the bounds.
			final int color = g.getColor();
			g.setColor(Graphics.WHITE);
			if ((np.flags & NinePatch.BIT_PATCH5) != 0) {
				// Corners are drawn at their natural size, with a null source region, against the
				// four corners of the area.
				Image patch1 = np.getPatch(5);
				if (patch1 != null) {
					g.drawImageRegion(patch1, null, new Rect2(0, 0, patch1
							.getWidth(), patch1.getHeight()));
				}
				patch1 = np.getPatch(6);
				if (patch1 != null) {
					g.drawImageRegion(patch1, null, new Rect2(width
							- patch1.getWidth(), 0, width, patch1.getHeight()));
				}
				patch1 = np.getPatch(8);
				if (patch1 != null) {
					g.drawImageRegion(patch1, null, new Rect2(0, height
							- patch1.getHeight(), patch1.getWidth(), height));
				}
				patch1 = np.getPatch(7);
				if (patch1 != null) {
					g.drawImageRegion(patch1, null, new Rect2(width
							- patch1.getWidth(), height - patch1.getHeight(),
							width, height));
				}
			}

			boolean drawPatch5 = (np.flags & NinePatch.BIT_PATCH5) != 0;
			boolean drawAll = (np.flags & NinePatch.SCALE_ALL) != 0;

			if (drawPatch5) {
				Image p0 = np.getPatch(0);
				Image p1 = np.getPatch(5);
				Image p2 = np.getPatch(8);
				Image p3 = np.getPatch(6);
				Image p4 = np.getPatch(1);
				Image p5 = np.getPatch(7);
				Image p6 = np.getPatch(2);
				Image p7 = np.getPatch(3);

				Rect2 dst;
				// Each edge fills the gap between its neighbouring corners, falling back to other
				// pieces' sizes when a corner is missing; in a 100 by 60 area with 10 by 10
				// corners and a 10-pixel-wide left edge, the left edge gets (0, 10, 10, 50).
				if (p0 != null) {
					dst = new Rect2();
					dst.left = 0;
					dst.top = (p1 != null) ? p1.getHeight()
							: ((p3 != null) ? p3.getHeight()
									: ((p4 != null) ? p4.getHeight() : 0));
					dst.right = (p1 != null) ? p1.getWidth()
							: ((p2 != null) ? p2.getWidth() : p0.getWidth());
					dst.bottom = height
							- ((p2 != null) ? p2.getHeight()
									: ((p5 != null) ? p5.getHeight()
											: ((p7 != null) ? p7.getHeight()
													: 0)));
					// The boolean passed to drawEdge is true for the left and right pieces and
					// false for the top and bottom ones, here and below.
					if (drawAll)
						g.drawImageRegion(p0, null, dst);
					else
						LocationProvider2.drawEdge(g, p0, dst, true);
				}
				// With the same sizes, the top edge gets (10, 0, 90, 10).
				if (p4 != null) {
					dst = new Rect2();
					dst.left = (p1 != null) ? p1.getWidth()
							: ((p2 != null) ? p2.getWidth()
									: ((p0 != null) ? p0.getWidth() : 0));
					dst.top = 0;
					dst.right = width
							- ((p3 != null) ? p3.getWidth()
									: ((p5 != null) ? p5.getWidth()
											: ((p6 != null) ? p6.getWidth()
													: 0)));
					dst.bottom = (p1 != null) ? p1.getHeight()
							: ((p3 != null) ? p3.getHeight() : p4.getHeight());
					if (drawAll)
						g.drawImageRegion(p4, null, dst);
					else
						LocationProvider2.drawEdge(g, p4, dst, false);
				}
				if (p6 != null) {
					dst = new Rect2();
					dst.left = width
							- ((p3 != null) ? p3.getWidth() : ((p5 != null) ? p5
									.getWidth() : p6.getWidth()));
					dst.top = (p3 != null) ? p3.getHeight()
							: ((p1 != null) ? p1.getHeight()
									: ((p4 != null) ? p4.getHeight() : 0));
					dst.right = width;
					dst.bottom = height
							- ((p5 != null) ? p5.getHeight()
									: ((p2 != null) ? p2.getHeight()
											: ((p7 != null) ? p7.getHeight()
													: 0)));
					if (drawAll)
						g.drawImageRegion(p6, null, dst);
					else
						LocationProvider2.drawEdge(g, p6, dst, true);
				}
				if (p7 != null) {
					dst = new Rect2();
					dst.left = (p2 != null) ? p2.getWidth()
							: ((p1 != null) ? p1.getWidth()
									: ((p0 != null) ? p0.getWidth() : 0));
					dst.top = height
							- ((p2 != null) ? p2.getHeight()
									: ((p5 != null) ? p5.getHeight()
											: p7.getHeight()));
					dst.right = width
							- ((p5 != null) ? p5.getWidth()
									: ((p3 != null) ? p3.getWidth()
											: ((p6 != null) ? p6.getWidth() : 0)));
					dst.bottom = height;
					if (drawAll)
						g.drawImageRegion(p7, null, dst);
					else
						LocationProvider2.drawEdge(g, p7, dst, false);
				}
			} else {
				Image p1 = np.getPatch(0);
				Image p2 = np.getPatch(1);
				Image p3 = np.getPatch(2);
				Image p4 = np.getPatch(3);

				Rect2 dst;
				// Side strips cover the full height and are drawn before the top and bottom
				// strips, which therefore paint over them where they meet.
				if (p1 != null) {
					dst = new Rect2(0, 0, p1.getWidth(), height);

					if (drawAll)
						g.drawImageRegion(p1, null, dst);
					else
						LocationProvider2.drawEdge(g, p1, dst, true);
				}

				if (p3 != null) {
					dst = new Rect2(width - p3.getWidth(), 0, width, height);

					if (drawAll)
						g.drawImageRegion(p3, null, dst);
					else
						LocationProvider2.drawEdge(g, p3, dst, true);
				}

				if (p2 != null) {
					dst = new Rect2(0, 0, width, p2.getHeight());

					if (drawAll)
						g.drawImageRegion(p2, null, dst);
					else
						LocationProvider2.drawEdge(g, p2, dst, false);
				}

				if (p4 != null) {
					dst = new Rect2(0, height - p4.getHeight(), width, height);

					if (drawAll)
						g.drawImageRegion(p4, null, dst);
					else
						LocationProvider2.drawEdge(g, p4, dst, false);
				}
			}

			// The centre is what remains inside the borders; with 10-pixel borders in a 100 by 60
			// area it is (10, 10, 90, 50).
			Rect2 centerRect = new Rect2();
			if ((np.flags & NinePatch.BIT_PATCH5) != 0) {
				Image p1 = np.getPatch(0);
				Image p2 = np.getPatch(5);
				Image p3 = np.getPatch(8);
				Image p4 = np.getPatch(6);
				Image p5 = np.getPatch(1);
				Image p6 = np.getPatch(7);
				Image p7 = np.getPatch(2);
				Image p8 = np.getPatch(3);
				// Each side takes the first piece present in a fixed order; the left side uses the
				// top-left corner, then the bottom-left corner, then the left edge, else 0.
				centerRect.left = (p2 != null) ? p2.getWidth()
						: ((p3 != null) ? p3.getWidth()
								: ((p1 != null) ? p1.getWidth() : 0));
				centerRect.right = width
						- ((p4 != null) ? p4.getWidth()
								: ((p6 != null) ? p6.getWidth()
										: ((p7 != null) ? p7.getWidth() : 0)));
				centerRect.top = (p5 != null) ? p5.getHeight()
						: ((p2 != null) ? p2.getHeight()
								: ((p4 != null) ? p4.getHeight() : 0));
				centerRect.bottom = height
						- ((p8 != null) ? p8.getHeight()
								: ((p3 != null) ? p3.getHeight()
										: ((p6 != null) ? p6.getHeight() : 0)));
			} else {
				Image p1 = np.getPatch(0);
				Image p2 = np.getPatch(2);
				Image p3 = np.getPatch(1);
				Image p4 = np.getPatch(3);
				// A missing strip leaves that side of the centre at the area's edge.
				if (p1 == null) {
					centerRect.left = 0;
				} else {
					centerRect.left = p1.getWidth();
				}
				if (p2 == null) {
					centerRect.right = width;
				} else {
					centerRect.right = width - p2.getWidth();
				}
				if (p3 == null) {
					centerRect.top = 0;
				} else {
					centerRect.top = p3.getHeight();
				}
				if (p4 == null) {
					centerRect.bottom = height;
				} else {
					centerRect.bottom = height - p4.getHeight();
				}
			}
			{

				Image patch = np.getPatch(4);
                // SCALE_ALL stretches the centre piece in one call; a piece taller than the centre
                // goes to drawEdge once; otherwise it is tiled downward.
                if ((np.flags & NinePatch.SCALE_ALL) != 0) {
                    g.drawImageRegion(patch, null, centerRect);
                } else if (patch.getHeight() > centerRect.height()) {
                    LocationProvider2.drawEdge(g, patch, centerRect, true);
                } else {
                    // tile the center patch downwards, clipping the last row to the center area
                    int temp = centerRect.bottom;
                    centerRect.bottom = centerRect.top + patch.getHeight();
                    LocationProvider2.drawEdge(g, patch, centerRect, false);

                    // With centre top 10, bottom 50 and a piece 15 tall, rows land at 10-25, 25-40
                    // and 40-50, the last cut from 55, and the loop stops once bottom reaches the
                    // saved 50.
                    do {
                        centerRect.top += patch.getHeight();
                        centerRect.bottom += patch.getHeight();
                        if (centerRect.bottom > temp) {
                            centerRect.bottom = temp;
                        }
                        LocationProvider2.drawEdge(g, patch, centerRect, false);
                    } while (centerRect.bottom < temp);

                }
			}

			// Extra pieces go to drawLight in three groups, each given a number (1, 3 or 4) and a
			// y offset; this first group starts below the top edge.
			if (np.getExtraPatch(1) != null || np.getExtraPatch(5) != null
					|| np.getExtraPatch(6) != null) {
				LocationProvider2.drawLight(g, np, width, height, 1, np
						.getPatch(1).getHeight());
			}

			if (np.getExtraPatch(8) != null || np.getExtraPatch(3) != null
					|| np.getExtraPatch(7) != null) {
				// The y is the bottom edge's top minus extra piece 3's height, raised to at least
				// the top edge's height; height 60, extra piece 3 of 30 and bottom edge of 10 give
				// 20, which becomes 25 if the top edge is 25 tall.
				int y = height - np.getExtraPatch(3).getHeight()
						- np.getPatch(3).getHeight();
				y = (y < np.getPatch(1).getHeight()) ? np.getPatch(1)
						.getHeight() : y;
				LocationProvider2.drawLight(g, np, width, height, 3, y);
			}

			if (np.getExtraPatch(0) != null || np.getExtraPatch(4) != null
					|| np.getExtraPatch(2) != null) {
				// The y is the height of the top edge, else the top-left corner, else the
				// top-right corner, else 0.
				int y = 0;
				if (np.getPatch(1) != null) {
					y = np.getPatch(1).getHeight();
				} else if (np.getPatch(5) != null) {
					y = np.getPatch(5).getHeight();
				} else if (np.getPatch(6) != null) {
					y = np.getPatch(6).getHeight();
				}
				LocationProvider2.drawLight(g, np, width, height, 4, y);
			}
			// Restores the saved colour and undoes the translation made at the start.
			g.setColor(color);
			g.translate(-bounds.left, -bounds.top);
		}

	}

	private final NinePatch patch;
}
