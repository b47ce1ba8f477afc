package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.opengles.BufferSink;

/**
 * Registers a task for the renderer to call after it renders a frame.
 */
public interface FrameListener {
    /**
     * Called after a frame has been rendered.
     *
     * @param gl Used for rendering the new frame.
     */
    void onFrame(BufferSink gl);
}
