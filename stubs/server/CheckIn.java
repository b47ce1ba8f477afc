/*
 * Stand-in (stubs/server) for the carrier's WLAN check-in gateway, which can't be had here. The
 * phone texts its IMSI digest and a random to the carrier's number (ModuleConfig.MSG_RECEPIENT, handed
 * on by the phone's network stand-in), then posts its forms, with the x-dp-* headers, to the server's
 * address (the service mapping names no gateway of its own): get_token (a form with the random) trades a random that was texted for a token of the
 * phone's IMSI digest (x-dp-imsi); get_session gives a phone that holds a token its session id and
 * counter. Each answer carries the gateway's "result" header as WlanAuthHttpProxy reads it: 200, or
 * 401 (token missing) when the random was never texted or the phone holds no token.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CheckIn {
    /** The carrier's number that the check-in's data message goes to. */
    static final String NUMBER = "10086";
    /** Each random texted to NUMBER (the last 32 characters of the message), with its sender. */
    private final Map<String, String> texted = new ConcurrentHashMap<>();
    /** Each IMSI digest that was given a token, with the token. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    void textFrom(String number, String to, byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        if (NUMBER.equals(to) && text.length() >= 32 && number != null && number.length() > 0) {
            texted.put(text.substring(text.length() - 32), number);
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String action = field(body, "random") != null ? "get_token" : "get_session";
        String imsi = String.valueOf(exchange.getRequestHeaders().getFirst("x-dp-imsi"));
        String result = "401";
        String reply = "";
        if (action.equals("get_token")) {
            String sender = texted.get(field(body, "random"));
            if (sender != null) {
                String token = "K" + Integer.toHexString((sender + imsi).hashCode());
                tokens.put(imsi, token);
                result = "200";
                reply = "token=" + token + "\r\n";
            }
        } else if (action.equals("get_session") && tokens.containsKey(imsi)) {
            String counter = String.valueOf(exchange.getRequestHeaders().getFirst("x-dp-counter"));
            exchange.getResponseHeaders().add("x-session-id", "S" + Integer.toHexString((tokens.get(imsi) + counter).hashCode()));
            exchange.getResponseHeaders().add("x-dp-counter", counter);
            result = "200";
        }
        System.out.println("stand-in server: check-in " + action + " -> " + result);
        exchange.getResponseHeaders().add("result", result);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String field(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }
}
