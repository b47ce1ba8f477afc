/*
 * Loading indicator that places 8 points on a circle, or 12 when not circular, around the widget
 * centre and highlights them in turn. A tick scheduled at 130 moves clickCount through the
 * positions and repaints. paint gives each point a color and size based on how far it trails
 * clickCount, with lower alpha farther back. The layout arrays are built lazily during paint and
 * cleared when the size changes or the spinner is deactivated, so the next paint builds them
 * again.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.android.map.ColorUtils;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.widget.ClickableWidget;

public final class SpinnerWidget extends ClickableWidget {

	/**
	 * Base RGB; the constructor replaces it with skin dimension 35, and each generated color ORs
	 * an alpha byte onto it.
	 */
	private int color = 0x3aa5dc;

	private int[] colors;

	private int[] sizes;

	private int[][] positions;

	private int centerX, centerY;

	private int radius, offset;

	/**
	 * wrapped stays true until clickCount first completes a cycle; until then, points ahead of the
	 * highlight take the faintest color instead of wrapping.
	 */
	private boolean wrapped, active;

	private boolean circular;

	public SpinnerWidget(int id, boolean circular) {
		super(id);
		this.wrapped = true;
		this.active = true;
		this.circular = false;

		this.circular = circular;
		Skin skin = Skin.getInstance();
		this.color = skin.getDimension(35);
	}

	private void initArrays() {
		if (sizes == null) {
			sizes = circular ? new int[] { 2 } : new int[] { 11, 10, 9, 8 };
		}
		// Shrinks the circle by the first point size so that the points stay inside the widget.
		radius -= sizes[0];
		if (positions == null) {
			if (circular) {
				// Eight points clockwise from the top at 45-degree steps, in screen coordinates
				// where y grows downward.
				positions = new int[8][2];

				// Offset of the diagonal points, radius times sqrt(2)/2 in integer arithmetic; a
				// radius of 20 gives 14.
				int diagonal = (int) (Math.sqrt(2d) * 1000 * radius) / 2000;
				positions[0][0] = centerX;
				positions[0][1] = centerY - radius;

				positions[1][0] = centerX + diagonal;
				positions[1][1] = centerY - diagonal;

				positions[2][0] = centerX + radius;
				positions[2][1] = centerY;

				positions[3][0] = centerX + diagonal;
				positions[3][1] = centerY + diagonal;

				positions[4][0] = centerX;
				positions[4][1] = centerY + radius;

				positions[5][0] = centerX - diagonal;
				positions[5][1] = centerY + diagonal;

				positions[6][0] = centerX - radius;
				positions[6][1] = centerY;

				positions[7][0] = centerX - diagonal;
				positions[7][1] = centerY - diagonal;

			} else {
				// Twelve points clockwise from the top at 30-degree steps.
				positions = new int[12][2];

				double s1 = Math.sqrt(3d);
				// With a radius of 20 this gives 17, and shortOffset is 10.
				int longOffset = (int) (s1 * 1000 * radius) / 2000; // (int)(sin(60°) * radius)
				int shortOffset = radius / 2;
				positions[0][0] = centerX;
				positions[0][1] = centerY - radius;

				positions[1][0] = centerX + shortOffset;
				positions[1][1] = centerY - longOffset;

				positions[2][0] = centerX + longOffset;
				positions[2][1] = centerY - shortOffset;

				positions[3][0] = centerX + radius;
				positions[3][1] = centerY;

				positions[4][0] = centerX + longOffset;
				positions[4][1] = centerY + shortOffset;

				positions[5][0] = centerX + shortOffset;
				positions[5][1] = centerY + longOffset;

				positions[6][0] = centerX;
				positions[6][1] = centerY + radius;

				positions[7][0] = centerX - shortOffset;
				positions[7][1] = centerY + longOffset;

				positions[8][0] = centerX - longOffset;
				positions[8][1] = centerY + shortOffset;

				positions[9][0] = centerX - radius;
				positions[9][1] = centerY;

				positions[10][0] = centerX - longOffset;
				positions[10][1] = centerY - shortOffset;

				positions[11][0] = centerX - shortOffset;
				positions[11][1] = centerY - longOffset;
			}
		}
		if (colors == null) {
			colors = circular ? new int[8] : new int[12];

			// Alpha falls linearly from 202 in steps of 186 divided by the point count; with 12
			// points the step is 15, so alpha runs from 202 down to 37.
			int step = 0xba / colors.length;
			for (int i = 0; i < colors.length; i++) {
				colors[i] = ((0xca) - (step * i)) << 24 | color;
			}
		}
	}

	@Override
	protected void onTick() {
		// repaint spinner object
		if (positions != null && positions.length > 0) {
			// clickCount is the index of the highlighted point; reaching the point count wraps it
			// to 0 and ends the first cycle.
			clickCount++;
			if (clickCount >= positions.length) {
				wrapped = false;
				clickCount = 0;
			}
			repaint();
		}
	}

	@Override
	protected void onShow() {
		// set timer to repaint spinner object
		TnuiCoreState.getInstance().schedule(this, 130);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCircular(boolean circular) {
		this.circular = circular;
	}

	public void setColors(int[] colors) {
		// Null or empty arrays are ignored, and the current colors are kept.
		if (colors != null && colors.length > 0) {
			this.colors = colors;
		}
	}

	@Override
	public void onDismiss() {
		// Rebuilds colors and sizes for the current mode and clears the layout, so the next paint
		// lays out from scratch.
		positions = null;
		colors = circular ? new int[8] : new int[12];
		int step = 0xba / colors.length;
		for (int i = 0; i < colors.length; i++) {
			colors[i] = ((0xca) - (step * i)) << 24 | color;
		}

		if (circular)
			sizes = new int[] { 2 };
		else
			sizes = new int[] { 11, 10, 9, 8 };
		centerX = 0;
		centerY = 0;
		clickCount = 0;
		radius = 0;
	}

	public void setActive3(boolean active) {
		// Only a change from inactive to active schedules again, so repeated calls with true
		// schedule only once.
		boolean wasActive = this.active;
		this.active = active;
		if (!active) {
			TnuiCoreState.getInstance().unregister(this);
			this.onDismiss();
		} else if (!wasActive) {
			TnuiCoreState.getInstance().schedule(this, 130);
		}
	}

	@Override
	protected void onHide() {
		// unregister from coordinator to stop repaint spinner object
		TnuiCoreState.getInstance().unregister(this);
	}

	@Override
	protected void updateRegistration() {
	}

	/**
	 * The sizes array is used to set the radius of the small round points of spinner
	 * 
	 * @param sizes
	 */
	public void setSizes(int[] sizes) {
		if (sizes != null && sizes.length > 0) {
			// avoid drawing points of size 0
			for (int i = 0; i < sizes.length; i++) {
				// Zeros become 1 in the caller's own array, which is then kept as the field.
				if (sizes[i] == 0)
					sizes[i] = 1;
			}
			this.sizes = sizes;
		}
	}

	@Override
	public void onScrollChanged(int width, int height) {
		super.onScrollChanged(width, height);
		// A zero centre makes the next paint recompute the layout from the new size.
		centerX = 0;
		centerY = 0;
		positions = null;
		radius = 0;
	}

	/**
	 * The offset is used to adjust the location of points
	 * 
	 * @param offset
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	protected void paint(Graphics g) {
		if (!active)
			return;
		// A zero centre marks the layout as stale.
		if (centerX == 0 || centerY == 0) {
			int w = getPeerWidth();
			if (w <= 0) {
				// Falls back to the style sizes before the peer has a size.
				w = getWidthStyle();
			}
			int h = getPeerHeight();
			if (h <= 0) {
				h = getHeightStyle();
			}
			centerX = w / 2;
			centerY = h / 2;
			// The radius is half the shorter side unless one is already set; a 60x40 widget gives
			// centre 30,20 and radius 20 before the offset and point size are subtracted.
			if (radius <= 0) {
				if (h < w) {
					radius = h / 2;
				} else {
					radius = w / 2;
				}
			}

			// the offset shrinks the radius of the points' circle
			radius -= offset;
			initArrays();
		}

		// Antialiasing is forced on for the points, and the previous setting is restored
		// afterwards.
		boolean antialias = g.isAntialias();
		g.setAntialias(true);
		int[][] points;
		if ((points = positions) != null && (points.length) > 0) {
			for (int i = 0; i < points.length; i++) {
				int clickCounter = clickCount;
				if (colors == null) {
					initArrays();
				}
				int color = colors[colors.length - 1];
				// pos is how many steps point i trails the highlight; with clickCount 2, point 0
				// gets 2 and point 2 gets 0, and once wrapped, point 5 of 12 gets 9.
				int pos = clickCounter - i;
				if (pos < 0 && !wrapped) {
					pos += points.length;
				}
				// A point whose distance has no color keeps the last, faintest color.
				if (pos >= 0 && pos < colors.length) {
					color = colors[pos];
				}

				// Alpha, red, green and blue are passed separately, with blue taken from the low 8
				// bits.
				g.drawLine(color >>> 24, ColorUtils.getRed(color), ColorUtils.getGreen(color), (color & 255));

				int size = clickCount;
				if (sizes == null) {
					initArrays();
				}
				int pointSize = sizes[sizes.length - 1];
				// Unlike colors, sizes always wrap, and distances past the array use the last
				// size.
				int sizeIndex = size - i;
				if (sizeIndex < 0)
					sizeIndex += points.length;
				if (sizeIndex < sizes.length) {
					pointSize = sizes[sizeIndex];
				}
				g.setStrokeWidth(points[i][0], points[i][1], pointSize);
			}
		}
		g.setAntialias(antialias);
	}
}
