/*
 * Image made of nine primary piece images plus an optional second set of nine, drawn by the
 * NinePatchDrawState created in its constructor. The flags field chooses how that state lays out
 * the pieces and whether edges and centre are stretched in one call. Alpha changes go to every
 * non-null piece in both sets; the patch has no native image or Graphics of its own.
 */
package com.fenvovel.tnui.graphics;

import java.util.Vector;

final public class NinePatch extends Image {
	public static final int SCALE_CENTER = 0x0001;

	public static final int SCALE_ALL = 0x0002;
	
	
	public static final int BIT_PATCH5 = 0x0004;
	
	/**
	 * Bit set of SCALE_CENTER, SCALE_ALL and BIT_PATCH5; NinePatchDrawState tests SCALE_ALL and
	 * BIT_PATCH5, and SCALE_CENTER alone is the default.
	 */
	public int flags = SCALE_CENTER;

	private Image[] patches;

	/**
	 * Second set of nine slots, allocated on the first setPatch call and null until then.
	 */
	private Image[] extraPatches;


	public NinePatch(Image p1, Image p2, Image p3, Image p4, Image p5, Image p6,
			Image p7, Image p8, Image p9) {
		new Vector<>();
		patches = new Image[9];
		patches[0] = p1;
		patches[1] = p2;
		patches[2] = p3;
		patches[3] = p4;
		patches[4] = p5;
		patches[5] = p6;
		patches[6] = p7;
		patches[7] = p8;
		patches[8] = p9;
		this.drawState = new NinePatchDrawState(this);
	}

	@Override
	public final Graphics getGraphics() {
		return null;
	}

	@Override
	public final void setAlpha(int alpha) {
		for (int i = 0; i < patches.length; i++) {
			if (patches[i] != null) {
				patches[i].setAlpha(alpha);
			}
		}
		if (extraPatches != null) {
			for (int i = 0; i < extraPatches.length; i++) {
				if (extraPatches[i] != null) {
					extraPatches[i].setAlpha(alpha);
				}
			}
		}

	}

	@Override
	public final Object getNativeImage() {
		return null;
	}

	/**
	 * Writes into the extra set, not the primary pieces, which only the constructor fills;
	 * positions outside 0 to 8 throw.
	 */
	public final void setPatch(int position, Image patch) {
		if (position < 0 || position > 8) {
			throw new IllegalArgumentException(
					"the patch's postion is wrong.");
		}
		if (extraPatches == null) {
			extraPatches = new Image[9];
		}
		extraPatches[position] = patch;
	}

	@Override
	public final void drawPixels(int[] rgbData, int offset, int scanLength, int x,
    		int y, int width, int height) {
	}

	public final Image getPatch(int position) {
		if (position < 0 || position > 8) {
			throw new IllegalArgumentException(
					"the patch's postion is wrong.");
		}
		return patches[position];
	}

	public final Image getExtraPatch(int position) {
		if (position < 0 || position > 8) {
			throw new IllegalArgumentException(
					"the patch's postion is wrong.");
		}
		return extraPatches == null ? null : extraPatches[position];
	}
	
	@Override
	public final void recycle() {
		for (int i = 0; i < patches.length; i++) {
			patches[i].recycle();
		}
		if (extraPatches != null) {
			for (int i = 0; i < extraPatches.length; i++) {
				if (extraPatches[i] != null) {
					extraPatches[i].recycle();
				}
			}
		}
	}
	
	@Override
    public final boolean isMutable() {
		// The first primary piece decides mutability for the whole patch.
		return patches[0].isMutable();
    }
	
}
