/*
 * ResourceLoader that ignores its handler and returns the message id given at construction, boxed
 * through BoxingCache.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class StringIdSupplier implements ResourceLoader
{
    private int id;

    StringIdSupplier(MapLayerController owner, int messageId)
    {
        id = messageId;
    }

    @Override
    public Object load(EventHandler2 handler)
    {
        return BoxingCache.valueOf(id);
    }
}
