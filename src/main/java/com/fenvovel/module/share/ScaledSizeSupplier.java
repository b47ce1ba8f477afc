/*
 * Supplies a size equal to one and a half times the height of the share upload icon image, boxed;
 * the page given to the constructor is not kept.
 */
package com.fenvovel.module.share;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.IconResources;
import com.fenvovel.util.BoxingCache;

final class ScaledSizeSupplier implements ResourceLoader {

    ScaledSizeSupplier(final SharePage owner) {
    }

    @Override
    public final Object load(final EventHandler2 widget) {
        // The int cast truncates, so a 25-pixel icon gives 37.5 and returns 37.
        int scaledSize = ( int)(IconResources.shareUpload.getImage().getHeight() * 1.5d);
     
        return BoxingCache.valueOf(scaledSize);
    }

}
