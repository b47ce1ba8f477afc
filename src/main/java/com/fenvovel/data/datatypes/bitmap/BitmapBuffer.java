package com.fenvovel.data.datatypes.bitmap;

public class BitmapBuffer {
}
