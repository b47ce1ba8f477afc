package com.fenvovel.tnui.core.android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fenvovel.tnui.graphics.Image;

/**
 * A toolkit image as the icon of an Android menu item.
 */
final class MenuItemIcon extends BitmapDrawable {
    MenuItemIcon(Image icon) {
        super((Bitmap) icon.getNativeImage());
    }
}
