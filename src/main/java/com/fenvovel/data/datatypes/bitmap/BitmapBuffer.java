package com.fenvovel.data.datatypes.bitmap;

/**
 * Pixels of a bitmap: the pixel buffer, its size and its pixel format.
 */
public class BitmapBuffer {
    public java.nio.ByteBuffer buffer;
    public int width;
    public int height;
    public int format;

    public BitmapBuffer(java.nio.ByteBuffer buffer, int width, int height, int format) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.format = format;
    }
}
