package com.fenvovel.module.alipay.util;

import com.fenvovel.comm.android.RsaSigner;

import java.net.URLDecoder;

/**
 * The answer of the Alipay service to a payment:
 * resultStatus={..};memo={..};result={k="v"&..&success="true"&sign_type="RSA"&sign="..."}.
 */
public final class PaymentResult {

    private final String result;

    public PaymentResult(String content) {
        result = section(content, "result={");
    }

    private static String section(String content, String start) {
        if (content == null) {
            return null;
        }
        int from = content.indexOf(start);
        int to = content.lastIndexOf('}');
        return from < 0 || to < from + start.length() ? null : content.substring(from + start.length(), to);
    }

    private String value(String key) {
        if (result == null) {
            return null;
        }
        String start = key + "=\"";
        int from = result.startsWith(start) ? 0 : result.indexOf("&" + start);
        if (from < 0) {
            return null;
        }
        from = result.indexOf(start, from) + start.length();
        int to = result.indexOf('"', from);
        return to < 0 ? null : result.substring(from, to);
    }

    /** The success flag of the result, "true" when paid; null when there is none. */
    public String isSuccess() {
        return value("success");
    }

    /**
     * Checks the result's signature against the given Base64 public key: 2 verified, 1 wrong
     * signature, 0 no signed result.
     */
    public int checkSign(String publicKey) {
        String sign = value("sign");
        int end = result == null ? -1 : result.indexOf("&sign_type=");
        if (sign == null || end < 0 || publicKey == null) {
            return 0;
        }
        try {
            sign = URLDecoder.decode(sign, "utf-8");
        } catch (Exception e) {
            return 1;
        }
        return RsaSigner.verify(result.substring(0, end), sign, publicKey) ? 2 : 1;
    }
}
