/*
 * Loads an image for a request whose key is a resource name, checking the large cache first. On a
 * miss it reads the bytes for that name from the "common" source, decodes them, passes the image
 * through IconResources.passThrough and stores the result in the large cache under the same name.
 */
package com.fenvovel.ui;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.sdk.browser.util.Logger;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

final class CachedImageLoader implements ResourceLoader {
    @Override
    public final Object load(EventHandler2 request) {
        String key = (String) request.key;
        Image existing = (Image) CacheManager.getInstance().getLargeCache().get(key);
        if (existing == null) {
            byte[] data = ResourceManager.getInstance().getStringSource().getResourceBytes(key, "common");
            if (data != null) {
                existing = IconResources.passThrough(GraphicsFactory.instance.decodeImage(data));
                CacheManager.getInstance().getLargeCache().put(key, existing);
            } else {
                // A missing resource is not cached, so every later request for that name reads the
                // source again and again returns null.
                Logger.warn(getClass().getName(), "missing image : " + key);
            }
        }
        return existing;
    }
}
