/*
 * Stand-in server (stubs/server), not the app's real server: a small HTTP server on localhost that
 * answers the app's protobuf records. Body of a request and of its reply: records of
 * int32 LE type length, type, int32 LE data length, protobuf data. Each request record but
 * "profile" and "gps" gets one reply record of the same type, after one COMMON_RESPONSE with
 * status 0. Replies carry Content-Length and are not compressed.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    /** Path of the protobuf endpoint, as in the app's server rows. */
    public static final String PATH = "/resource-cserver/nav-server-pb";

    private final HttpServer http;
    private final Replies replies;
    private final Detection detection = new Detection();
    private final CheckIn checkIn = new CheckIn();

    private StandInServer(HttpServer http) throws IOException {
        this.http = http;
        this.replies = new Replies(new Places(), "http://localhost:" + getPort() + PATH);
    }

    /** Starts a server on localhost; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        StandInServer server = new StandInServer(http);
        http.createContext("/", server::handle);
        http.createContext("/web/activate/", StandInServer::portal);
        http.createContext(PATH + "/mapdata/", server::regionData);
        http.createContext("/update/", StandInServer::download);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestHeaders().containsKey("x-dp-imsi")) {
            checkIn.handle(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().endsWith("/weather/")) {
            weather(exchange);
            return;
        }
        if (exchange.getRequestURI().toString().contains("/ads/dashboard.do?")) {
            adPage(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().endsWith("/myExtras.do")) {
            extrasPage(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().endsWith("/support/") || exchange.getRequestURI().getPath().endsWith("/goToJsp.do")) {
            aboutPage(exchange);
            return;
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        byte[] reply;
        int code = 200;
        try {
            reply = "GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("-server-pb")
                    ? navServicePolicy() : Speech.isSpeech(body) ? Speech.answer(body) : answer(body);
        } catch (RuntimeException | IOException e) {
            System.out.println("stand-in server: " + e);
            reply = new byte[0];
            code = 500;
        }
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * The activation page as a carrier's WLAN portal serves it to a phone not yet signed in: a
     * redirect to the portal's login. The portal's sign-in (CmccWlanAuthenPortal) always refuses.
     */
    private static void portal(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().add("Location", "http://localhost:" + exchange.getLocalAddress().getPort() + "/portal/login");
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /**
     * A data message the phone sent, as the carrier's network hands it on to this server (the
     * phone-number detection's token, texted to its short code).
     */
    public void textFrom(String number, String to, byte[] data) {
        detection.textFrom(number, to, data);
        checkIn.textFrom(number, to, data);
    }

    /**
     * A region's map data (Replies.regionFile), from the first byte that the request's Range
     * names: 206 with Content-Range for a Range, 416 past the end, 404 for no such region.
     */
    private void regionData(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] data = replies.regionFile(path.substring(path.lastIndexOf('/') + 1));
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        System.out.println("stand-in server: map data " + path + (range == null ? "" : " " + range));
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (data == null || from >= data.length) {
            exchange.sendResponseHeaders(data == null ? 404 : 416, -1);
            exchange.close();
            return;
        }
        if (range != null) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
        sendSlowly(exchange, data, from, "map data " + path);
    }

    /**
     * The data from the byte given, as a slow mobile link brings it, 32 KB a second, so a download
     * runs in steps that show and can be cancelled; its own thread keeps the server answering meanwhile.
     */
    private static void sendSlowly(HttpExchange exchange, byte[] data, int from, String what) {
        new Thread(() -> {
            try (OutputStream out = exchange.getResponseBody()) {
                for (int at = from; at < data.length; at += 8192) {
                    out.write(data, at, Math.min(8192, data.length - at));
                    out.flush();
                    Thread.sleep(250);
                }
            } catch (IOException | InterruptedException e) {
                System.out.println("stand-in server: " + what + " broken off at the phone's end");
            }
        }).start();
    }

    /**
     * The weather page (.../weather/?lat=LAT&lon=LON, in 1e-5 degrees) that the weather notice opens:
     * the weather that the server answers for the notice at that point.
     */
    private void weather(HttpExchange exchange) throws IOException {
        java.util.regex.Matcher at = java.util.regex.Pattern.compile("lat=(-?\\d+)&lon=(-?\\d+)")
                .matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        boolean given = at.find();
        String text = given ? replies.weatherAt(Long.parseLong(at.group(1)) / 100000.0,
                Long.parseLong(at.group(2)) / 100000.0) : "No place given";
        System.out.println("stand-in server: weather page: " + text);
        sendPage(exchange, given ? 200 : 400, "<h1>Weather</h1><p>" + text + "</p>");
    }

    /**
     * The dashboard's ad box (.../ads/dashboard.do?slot=dashboard&...&paramJSON={...,"locationJO":
     * {"lat":LAT,"lon":LON}}, in 1e-5 degrees): a plain page for that point.
     */
    private void adPage(HttpExchange exchange) throws IOException {
        String query = java.net.URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), StandardCharsets.UTF_8);
        java.util.regex.Matcher at = java.util.regex.Pattern.compile("\"lat\":(-?\\d+),\"lon\":(-?\\d+)")
                .matcher(query);
        boolean given = at.find();
        String text = given ? replies.adAt(Long.parseLong(at.group(1)) / 100000.0, Long.parseLong(at.group(2)) / 100000.0)
                : "No place given";
        System.out.println("stand-in server: ad page: " + text);
        sendPage(exchange, given ? 200 : 400, "<p>" + text + "</p>");
    }

    /**
     * The pages the About list opens: its About (goToJsp.do?jsp=aboutAbout, with the app's
     * clientInfo), which names the version the app says it is, and the support page (/support/,
     * the config's SUPPORT_URL); and the Preferences' Help page (goToJsp.do?jsp=helpMain).
     */
    private static void aboutPage(HttpExchange exchange) throws IOException {
        String query = java.net.URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), StandardCharsets.UTF_8);
        java.util.regex.Matcher version = java.util.regex.Pattern.compile("\"version\":\"([^\"]*)\"").matcher(query);
        String text = exchange.getRequestURI().getPath().endsWith("/support/")
                ? "<h1>Support</h1><p>Questions about the app, your account or your map data: send them from MENU, Feedback.</p>"
                : query.contains("jsp=helpMain")
                ? "<h1>Help</h1><p>Find a place from the Search tab, plan a route to it from Drive To, and set units, voice and"
                        + " the start page in MENU, Preferences.</p>"
                : "<h1>About</h1><p>FenvoVel " + (version.find() ? version.group(1) : "") + "</p>";
        sendPage(exchange, 200, text);
    }

    /**
     * The Extras tab's page (/appstore/extra/myExtras.do): an entry a feature, each calling the
     * page's bridge (PluginManager.exec: service, action, callback id, arguments as JSON) as the
     * app's pages do.
     */
    private static void extrasPage(HttpExchange exchange) throws IOException {
        String[][] entries = {
                {"Choose city", "TNPrivateService", "callApp", "[\"ChooseCity\"]"},
                {"Recommend to a friend", "TNPrivateService", "callApp", "[\"RecommendToFriend\"]"},
                {"Locate family", "TNPrivateService", "callApp", "[\"LocateFamily\"]"},
                {"Guide tone 2", "TNPrefer", "setPreference", "[\"guideTone\",\"2\",\"\"]"},
                {"Car icon 12", "TNPrefer", "setPreference", "[\"carIcon\",\"12\",\"\"]"},
                {"My position", "TNGeolocationService", "getCurrentPosition", "[]"}};
        StringBuilder text = new StringBuilder("<h1>Extras</h1>");
        for (String[] entry : entries) {
            text.append("<p><a href=\"javascript:PluginManager.exec('").append(entry[1]).append("','").append(entry[2])
                    .append("','extras','").append(entry[3].replace("\"", "&quot;")).append("',true)\">")
                    .append(entry[0]).append("</a></p>");
        }
        sendPage(exchange, 200, text.toString());
    }

    /** Answers with an HTML page whose body is the given text. */
    private static void sendPage(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = ("<html><body>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * An upgrade package (/update/NAME): a stand-in file of 96 KB naming the package asked for
     * (line after line), served from the byte the request's Range header asks for on, as a
     * download server does, at a slow link's pace.
     */
    private static void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/update/".length());
        byte[] line = ("stand-in upgrade package " + name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[98304];
        for (int i = 0; i < body.length; i++) {
            body[i] = line[i % line.length];
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
        System.out.println("stand-in server: upgrade package " + name + (range == null ? "" : " " + range));
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        exchange.sendResponseHeaders(range != null ? 206 : 200, body.length - from);
        sendSlowly(exchange, body, from, "upgrade package " + name);
    }

    /**
     * The background nav service's policy, which it fetches from the protobuf endpoint with a GET:
     * valid a day; while the app is in front (ClientPolicy) five fixes every 30 s on the mobile
     * network or Wi-Fi, behind it (ServicePolicy) ten fixes every 5 minutes on the mobile network.
     */
    private static byte[] navServicePolicy() {
        System.out.println("stand-in server: nav service policy");
        return ("{\"validityPeriod\":86400,"
                + "\"ClientPolicy\":[{\"policyTypes\":[{\"main\":\"on\"},{\"wire\":\"on\"}],\"sampleSize\":5,"
                + "\"s-interval\":30,\"r-interval\":30}],"
                + "\"ServicePolicy\":[{\"policyTypes\":[{\"main\":\"on\"}],\"sampleSize\":10,"
                + "\"s-interval\":300,\"r-interval\":300}]}").getBytes(StandardCharsets.UTF_8);
    }

    /** The fixes the background nav service posts: logged with their user, route and carrier; the answer counts them. */
    private static byte[] navServiceFixes(String json) {
        java.util.regex.Matcher fix = java.util.regex.Pattern.compile("\"lat\":([-0-9.E]+),\"lon\":([-0-9.E]+)").matcher(json);
        int n = 0;
        String last = "";
        while (fix.find()) {
            n++;
            last = fix.group(1) + "," + fix.group(2);
        }
        System.out.println("stand-in server: nav service fixes " + json.substring(1, json.indexOf(",\"fixes\"")) + ": " + n + ", last " + last);
        return ("{\"received\":" + n + "}").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The reply body for a request body (JSON: the nav service's fixes, the cell lookup,
     * CellLocationGoogle, when it names cell towers, else the phone-number detection).
     */
    public byte[] answer(byte[] body) throws IOException {
        if (body.length > 0 && body[0] == '{') {
            String json = new String(body, StandardCharsets.UTF_8);
            if (json.contains("\"fixes\"")) {
                return navServiceFixes(json);
            }
            if (json.contains("\"cell_towers\"")) {
                System.out.println("stand-in server: CellLocationGoogle");
                return replies.cellLocation(json).getBytes(StandardCharsets.UTF_8);
            }
            return detection.answer(json);
        }
        List<String> types = new ArrayList<>();
        List<byte[]> datas = new ArrayList<>();
        byte[] profile = null;
        double[] gps = null;
        for (int at = 0; at + 8 <= body.length; ) {
            int typeLen = readInt(body, at);
            String type = new String(body, at + 4, typeLen, StandardCharsets.UTF_8);
            int dataLen = readInt(body, at + 4 + typeLen);
            int from = at + 8 + typeLen;
            byte[] data = new byte[dataLen];
            System.arraycopy(body, from, data, 0, dataLen);
            at = from + dataLen;
            if (type.equals("profile")) {
                profile = data;
            } else if (type.equals("gps")) {
                gps = lastFix(data);
            } else {
                types.add(type);
                datas.add(data);
            }
        }
        // the sign-in passes; the account's other requests ask a phone not checked in for the check-in
        boolean askCheckIn = checkInAsked(profile) && !types.contains("Login") && !types.contains("LoginEcrypted");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeRecord(out, "COMMON_RESPONSE", askCheckIn
                ? new Msg().i(1, 0).m(3, new Msg().s(1, "TOKEN").s(2, "RETRY")).toBytes() : new Msg().i(1, 0).toBytes());
        for (int i = 0; i < types.size(); i++) {
            System.out.println("stand-in server: " + types.get(i));
            byte[] reply = replies.answer(types.get(i), datas.get(i), gps, profile);
            writeRecord(out, types.get(i), reply);
            if (types.get(i).startsWith("Login") && Msg.num(Msg.read(reply, "1i"), 1, 0) == 0) {
                // the signed-in account's single sign-on token (SsoTokenResponse), which pages ask for
                writeRecord(out, "ssoToken", new Msg().s(1, "sso-" + Msg.str(Msg.read(reply, "3s"), 3) + "-" + Long.toHexString(System.nanoTime())).toBytes());
            }
        }
        return out.toByteArray();
    }

    /**
     * Whether the request comes over the WLAN of the carrier China Mobile (the profile's carrier name,
     * field 15, and its WLAN auth's bearer, 16.11) from a phone not checked in yet (no session id,
     * 16.10): the common response then asks for the check-in (TOKEN RETRY).
     */
    private static boolean checkInAsked(byte[] profile) {
        Map<Integer, List<Object>> p = Msg.read(profile == null ? new byte[0] : profile, "15s 16m");
        byte[] auth = Msg.msg(p, 16);
        Map<Integer, List<Object>> a = Msg.read(auth == null ? new byte[0] : auth, "10s 11s");
        String carrier = String.valueOf(Msg.str(p, 15)).toLowerCase(java.util.Locale.US);
        String session = Msg.str(a, 10);
        return auth != null && (carrier.contains("cmcc") || carrier.contains("china mobile"))
                && "WLAN".equals(Msg.str(a, 11)) && (session == null || session.length() == 0);
    }

    /** The last GpsPoint of a GpsFixList, in degrees. */
    private static double[] lastFix(byte[] gpsFixList) {
        List<Object> fixes = Msg.all(Msg.read(gpsFixList, "1m"), 1);
        if (fixes.isEmpty()) {
            return null;
        }
        Map<Integer, List<Object>> p = Msg.read((byte[]) fixes.get(fixes.size() - 1), "2i 3i");
        if (!p.containsKey(2) || !p.containsKey(3)) {
            return null;
        }
        return new double[]{Msg.num(p, 2, 0) / 100000.0, Msg.num(p, 3, 0) / 100000.0};
    }

    private static void writeRecord(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.UTF_8);
        writeInt(out, t.length);
        out.write(t, 0, t.length);
        writeInt(out, data.length);
        out.write(data, 0, data.length);
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        for (int i = 0; i < 4; i++) {
            out.write(v >> (8 * i));
        }
    }
}
