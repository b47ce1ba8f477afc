package com.fenvovel.map;

import com.fenvovel.tnui.opengles.BufferSink;

/**
 * Listener interface for rendering the map.
 */
public interface MapRenderListener extends BufferSink {
}
