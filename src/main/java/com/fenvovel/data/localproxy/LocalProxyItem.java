/*
 * Describes one displayable item with an id, texts, two optional images and size limits. The
 * id-and-size constructor leaves name and description null. The text constructor sets both limits
 * to Integer.MAX_VALUE, so no bound applies. release recycles and drops both images.
 */
package com.fenvovel.data.localproxy;

import android.graphics.BitmapFactory;

import com.fenvovel.tnui.graphics.Image;

public class LocalProxyItem {
    public int id;
    public String name;
    public String description;
    public Image image;
    public Image secondaryImage;
    public int maxHeight;
    public int maxWidth;

    LocalProxyItem() {
    }

    public LocalProxyItem(int theId_, int height_, int width_) {
        id = theId_;
        name = null;
        description = null;
        maxWidth = width_;
        maxHeight = height_;
    }

    public LocalProxyItem(int i, String n, String d) {
        id = i;
        name = n;
        description = d;
        maxWidth = Integer.MAX_VALUE;
        maxHeight = Integer.MAX_VALUE;
    }

    /**
     * Returns fresh options with inPurgeable set, for decoding item bitmaps.
     */
    public static BitmapFactory.Options createDecodeOptions(){
    	BitmapFactory.Options ops = new BitmapFactory.Options();
		 ops.inPurgeable=true;
		 return ops;
	}

    public int getId() {
        return id;
    }
    /**
     * Sets the height limit stored in maxHeight; getHeight returns the same field.
     */
    public void setHeight(int height) {
        maxHeight = height;
    }
    public void setImage(Image img_) {
        image = img_;
    }
    public String getDescription() {
        return description;
    }

    public void setSecondaryImage(Image img) {
        secondaryImage = img;
    }

    public void setWidth(int width) {
        maxWidth = width;
    }

    public String getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    public Image getSecondaryImage() {
        return secondaryImage;
    }

    public void release() {
        if (image != null) {
            // Each image is nulled after recycle, so a second call to release does not recycle it
            // again.
            image.recycle();
            image = null;
        }

        if (secondaryImage != null) {
            secondaryImage.recycle();
            secondaryImage = null;
        }
    }

    public int getHeight() {
        return maxHeight;
    }

    public int getWidth() {
        return maxWidth;
    }
}
