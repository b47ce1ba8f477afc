package com.fenvovel.tnui.opengles;

/**
 * Renderer that is attached to a {@link com.fenvovel.tnui.widget.RenderWidget}.
 */
public interface GLRenderer
{
    /**
     * Set the view port.
     * @param width the width of view port.
     * @param height the height of view port.
     */
    void setViewport(int width, int height);
    /**
     * Add a receiver of buffer data.
     * @param callback the receiver of buffer data.
     * @see BufferSink
     */
    void addCallback(BufferSink callback);
    /**
     * Remove a receiver of buffer data.
     * @param callback the receiver that should be removed.
     */
    void removeCallback(BufferSink callback);
}
