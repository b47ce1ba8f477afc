/*
 * Implements BufferSink by copying a rectangle of the current GL framebuffer into the caller's
 * buffer as RGBA unsigned bytes, through the GL10 stored by setGl.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.tnui.opengles.BufferSink;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class GLPixelReader implements BufferSink {
    private GL10 gl;

    @Override
    public void setVertexPointer(int x, int y, int width, int height,
                                 int xOffset, int yOffset,
                                 Buffer data) {
        // setGl must be called first, since a null gl throws NullPointerException here. The buffer
        // needs 4 bytes per pixel, e.g. a 10 by 10 rectangle needs 400 bytes.
        gl.glReadPixels(x, y, width, height, GL10.GL_RGBA,
                            GL10.GL_UNSIGNED_BYTE, data);
    }

    public void setGl(GL10 gl) {
        this.gl = gl;
    }
}
