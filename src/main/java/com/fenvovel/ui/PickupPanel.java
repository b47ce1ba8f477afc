package com.fenvovel.ui;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * Loads the images that the map engine draws as textures. The handler's key is the file name; the
 * image is decoded on every call and not cached, since the engine keeps its own copy.
 */
final class PickupPanel implements ResourceLoader {
    @Override
    public final Object load(EventHandler2 handler) {
        byte[] data = ResourceManager.getInstance().getStringSource().getResourceBytes((String) handler.key, "common");
        // A missing file gives null, as the other loaders do.
        return data == null ? null : GraphicsFactory.instance.decodeImage(data);
    }
}
