/*
 * Holds the encoded image bytes of one tile together with its key and zoom, and draws the tile
 * relative to a view origin. The bytes are decoded into an Image on the first draw, and that Image
 * is kept for later draws. The tile's global origin is derived from key and zoom in the
 * constructor. Equality and hashing use only key and scale, so two tiles with different bytes can
 * still be equal.
 */
package com.fenvovel.module.destination;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

/**
 * A tile image, decoded lazily from its encoded bytes.
 */
public final class TileImage {

    long key;
    int scale;
    byte[] data;

    private int originX;
    private int originY;

    private Image image;


    /**
     * The origin is computed before the null check, so GlobalTileUtil runs even when null data
     * then throws IllegalArgumentException.
     */
    public TileImage(long key, int z, byte[] image) {
        this.key = key;
        this.originX = GlobalTileUtil.globalCenterX(key, z);
        this.originY = GlobalTileUtil.globalCenterY(key, z);
        this.scale = z;

        if (image == null) {
            throw new IllegalArgumentException("image data cannot be null");
        }

        this.data = image;
    }

    public final void draw(Graphics g, int originX, int originY, float scale) {
        // Minus binds tighter than the shift, so the offset is shifted by zoom, then scaled and
        // rounded: a tile origin of 1000, a view origin of 200, zoom 2 and scale 1.5 give 800 >> 2
        // = 200, then 300.5, drawn at 300.
        int x = (int) ((this.originX - originX >> this.scale) * scale + 0.5f);
        int y = (int) ((this.originY - originY >> this.scale) * scale + 0.5f);

        if (image == null && data != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            image = GraphicsFactory.instance.wrapImage(bitmap);
        }

        if (image != null) {
            g.drawImage2(image, x, y, 3);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        TileImage that = (TileImage) obj;
        if (key != that.key) return false;
        if (scale != that.scale) return false;
        return true;
    }

    /**
     * Matches equals by folding the 64-bit key into an int and combining it with scale.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((int) (key ^ (key >>> 32)));
        result = prime * result + scale;
        return result;
    }
}
