/*
 * Reads the bytes named by the request's string key, using the variant from ResourceConfig, and
 * decodes them as an image. It returns null when no bytes are found and, unlike CachedImageLoader,
 * caches nothing.
 */
package com.fenvovel.ui;

import com.fenvovel.res.ResourceConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;

public final class ResourceImageLoader implements ResourceLoader {
    @Override
    public final Object load(EventHandler2 request) {
        String source = (String) request.key;
        byte[] data = ResourceManager.getInstance().getStringSource().getResourceBytes(source, ResourceConfig.getVariant());
        return data != null ? GraphicsFactory.instance.decodeImage(data) : null;
    }
}
