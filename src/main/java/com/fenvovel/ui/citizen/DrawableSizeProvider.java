/*
 * Supplies the given Image's width, read on every load rather than stored, boxed through
 * BoxingCache; the image must be non-null when load runs.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.util.BoxingCache;

final class DrawableSizeProvider implements ResourceLoader
{
    private Image source;

    DrawableSizeProvider(CitizenLocationDataDetailPanel owner, Image image)
    {
        source = image;
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        return BoxingCache.valueOf(source.getWidth());
    }
}
