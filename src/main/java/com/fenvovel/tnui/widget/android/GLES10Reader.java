/*
 * Replaces the GL10 call with the static GLES10 binding, so no setGl is needed; the rectangle is
 * read as RGBA unsigned bytes into the caller's buffer.
 */
package com.fenvovel.tnui.widget.android;

import android.opengl.GLES10;

import java.nio.Buffer;

class GLES10Reader extends GLPixelReader {
    @Override
    public final void setVertexPointer(int x, int y, int width, int height,
                                       int xOffset, int yOffset,
                                       Buffer data) {
        GLES10.glReadPixels(x, y, width, height, GLES10.GL_RGBA,
            GLES10.GL_UNSIGNED_BYTE, data);
    }
}
