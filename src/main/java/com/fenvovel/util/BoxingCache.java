/*
 * Returns boxed Boolean, Byte, Integer and Long values. Every value from -128 to 127 reuses an
 * instance built once in the static initializer, and Integer and Long values outside that range
 * are created on each call.
 */
package com.fenvovel.util;

public final class BoxingCache {
    
    private static Integer[] integerCache = new Integer[256];
    private static Long[] longCache;
    private static Byte[] byteCache;    
    
    static {
        for (int i = 0; i < integerCache.length; i++) {
            // Index i holds the value i - 128, so index 0 is -128 and index 255 is 127.
            integerCache[i] = new Integer(i - 128);
        }        
        longCache = new Long[256];
        for (int i = 0; i < longCache.length; i++) {
            longCache[i] = new Long(i - 128);
        }
        byteCache = new Byte[256];
        for (int i = 0; i < byteCache.length; i++) {
            byteCache[i] = new Byte((byte) (i - 128));
        }
        
    }
    
    /**
     * @see Boolean#valueOf(boolean)
     */
    public static Boolean valueOf(final boolean b) {
        return b ? Boolean.TRUE : Boolean.FALSE;
    }
    
    /**
     * @see Byte#valueOf(byte)
     */
    public static Byte valueOf(final byte b) {
        // Every byte fits this table; for example, b = -1 maps to index 127.
        return byteCache[b + 128];
    }

    /**
     * @see Integer#valueOf(int)
     */
    public static Integer valueOf(final int i) {
        return i >= -128 && i <= 127 ? integerCache[i + 128] : new Integer(i);
    }


    /**
     * @see Long#valueOf(long)
     */
    public static Long valueOf(final long lng) {
        // The cast happens only after the range check, so the index stays in 0..255; for example,
        // 5L maps to index 133.
        return lng >= -128 && lng <= 127 ? longCache[(int) lng + 128] : new Long(lng);
    }
}
