package com.fenvovel.module.alipay.util;

import android.util.Base64;

/**
 * Base64 text of the keys and signatures exchanged for an Alipay payment.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
