package com.fenvovel.tnui.opengles;

import java.nio.Buffer;

/**
 * Callback that a {@link GLRenderer} hands its buffer data to.
 */
public interface BufferSink
{
    /**
     * Called by a renderer with vertex pointer parameters and the buffer that holds the data.
     */
    void setVertexPointer(int size, int type, int stride, int offset, int pad, int type2, Buffer ptr);
}
