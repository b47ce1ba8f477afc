/*
 * Stand-in server (stubs/server), not the app's real server: the phone-number detection that
 * DimProvider runs through DimRequest's JSON. GetToken hands out a token and the short code to
 * text it to; the data message the phone sends there (handed on by the phone's network stand-in,
 * StandInServer.textFrom) tells the number it came from; GetPTN trades the token for that number.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Detection {
    /** The short code that the detection's data messages go to. */
    static final String SHORT_CODE = "10658016001";

    /** Each token handed out, with the number it was texted from ("" until then). */
    private final Map<String, String> senders = new ConcurrentHashMap<>();

    /** The reply to a GetToken ({"operatorId"}) or GetPTN ({"token", "encrypted"}) body. */
    byte[] answer(String json) {
        String token = field(json, "token");
        String reply;
        if (token == null) {
            System.out.println("stand-in server: GetToken");
            String operator = field(json, "operatorId");
            token = "T" + (senders.size() + 1) + "-" + Integer.toHexString(String.valueOf(operator).hashCode());
            senders.put(token, "");
            reply = "{\"status\":0,\"token\":\"" + token + "\",\"shortCode\":\"" + SHORT_CODE
                    + "\",\"allowFallback\":true,\"ptnEncrypted\":false}";
        } else {
            System.out.println("stand-in server: GetPTN");
            String ptn = senders.get(token);
            reply = ptn == null ? "{\"status\":2,\"message\":\"unknown token\"}"
                    : "{\"status\":0,\"ptn\":\"" + ptn + "\"}";
        }
        return reply.getBytes(StandardCharsets.UTF_8);
    }

    /** A data message to the short code carrying a token handed out: its sender owns the token. */
    void textFrom(String number, String to, byte[] data) {
        String token = new String(data, StandardCharsets.UTF_8);
        if (SHORT_CODE.equals(to) && senders.containsKey(token)) {
            senders.put(token, number);
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}
