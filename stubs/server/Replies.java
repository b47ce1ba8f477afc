/*
 * Stand-in server (stubs/server), not the app's real server: computes each answer from the
 * request record, with the field numbers of the app's own message classes
 * (com.fenvovel.j2me.framework.protocol). Searches run over places.txt; routes are straight lines.
 */
package server;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Replies {
    /** Every action the app sends; the service mapping points each of them at this server. */
    static final String[] ACTIONS = {"Login", "LoginEcrypted", "forgetPin", "SendPTNVerificationCode", "WlanAuth",
            "CheckMspStatus", "CombinationSyncResource", "FetchAllStops", "SyncNewStops", "CacheCities", "GetCallIn",
            "SyncFavoriteRecentStop", "SyncPreference", "Dsm", "SearchPoi", "OneBox", "AutoSuggestList",
            "ValidateAddress", "GetStreets", "GetIntersections", "ValidateAirport", "Reverse_Geocoding",
            "LocationSearch", "CNLocationSearch", "Dynamic_Route", "Chunked_Dynamic_Route", "Static_Route",
            "Selection_Route", "Traffic_Selected_Reroute", "Traffic_Avoid_Incidents_Reroute", "Decimated_Route",
            "Decimated_MultiRoute", "GET_ETA", "Get_Extra_Edge", "Bus_Transfer", "Map", "Traffic_Summary",
            "Traffic_Alerts_Moving_Map", "Traffic_Incident_Report", "GetMissingAudio", "SyncPurchased",
            "GetAccountInfo", "PrePurchase", "Purchase", "MISReporting", "Feedback", "ShareAddress", "ReferFriend",
            "SendUgc", "SentAddress", "BannerAds", "BillBoardAds", "GetResource", "GetToken", "GetPTN",
            "CellLocationGoogle"};

    /** Each feature the app gates (UpsellStatus.parseStatus); this account bought none of them. */
    static final String[] GATED_FEATURES = {"FE_AROUND_SEARCH", "FE_BUS_TRANSFER", "FE_GET_CALL_IN",
            "FE_GET_INTERSECTIONS", "FE_LOCATE_FAMILY", "FE_MAP_LAYER_CAMERA", "FE_MAP_LAYER_SATELLITE",
            "FE_MAP_LAYER_TRAFFIC", "FE_NAVIGATION", "FE_NAV_LANE_ASSIST", "FE_NAV_SPEED_LIMIT",
            "FE_NAV_TRAFFIC_CAMERA", "FE_ONE_BOX_SEARCH", "FE_TRAFFIC", "FE_TURN_MAP", "FE_VALIDATE_ADDRESS"};

    /** Average driving speed for ETAs, meters a second. */
    private static final double SPEED = 13.4;

    private final Places places;
    private final String endpoint;
    private double[] lastOrigin = {37.7749, -122.4194};
    private double[] lastDest;
    /** The paths of the last route choices, by path id - 1 (Selection_Route picks one). */
    private double[][][] lastChoices;
    /** The path of the last turn-by-turn route, whose legs carry the traffic incidents. */
    private double[][] lastPath;
    /** The last id given to a synced favorite or category. */
    private long lastId;

    Replies(Places places, String endpoint) {
        this.places = places;
        this.endpoint = endpoint;
    }

    /**
     * The answer to one request record. gps is the request's last fix (lat, lon in degrees) or
     * null; profile is the request's "profile" record or null.
     */
    synchronized byte[] answer(String type, byte[] data, double[] gps, byte[] profile) throws IOException {
        if (gps != null) {
            lastOrigin = gps;
        }
        double[] here = lastOrigin;
        switch (type) {
            case "Login":
            case "LoginEcrypted":
                return login(data, profile);
            case "forgetPin":
                return forgetPin(profile);
            case "CombinationSyncResource":
                return carIcons(Prompts.sync(new Msg().i(1, 0).z(3, false).m(4, serviceMapping()).m(5, serverConfig()).m(16, airports())
                        .s(14, "1").m(15, categoryTree()).m(17, categories()).m(19, mapData()), data), data).toBytes();
            case "SearchPoi": {
                Map<Integer, List<Object>> f = Msg.read(data, "1s 2i 6i 7i 11m");
                double[] anchor = anchor(Msg.all(f, 11), here);
                List<Places.Place> all = places.search(Msg.str(f, 1), anchor[0], anchor[1], 0);
                all.removeIf(p -> Msg.num(f, 2, 0) > 0 && places.categories().indexOf(p.category) + 1 != Msg.num(f, 2, 0));
                List<Places.Place> found = page(all, f, 6, 7);
                Msg m = new Msg().i(1, 0).l(3, found.size());
                for (Places.Place p : found) {
                    m.m(5, poi(p, anchor));
                }
                return m.toBytes();
            }
            case "OneBox": {
                Map<Integer, List<Object>> f = Msg.read(data, "1s 2i 3i 6m 8s");
                String query = Msg.str(f, 1) != null ? Msg.str(f, 1) : Msg.str(f, 8);
                double[] anchor = anchor(Msg.all(f, 6), here);
                List<Places.Place> all = places.search(query, anchor[0], anchor[1], 0);
                List<Places.Place> found = page(all, f, 2, 3);
                Msg m = new Msg().i(1, 0).s(3, String.valueOf(all.size()));
                // a query that begins with a house number is an address: the places on that street give its point
                boolean address = query != null && query.trim().matches("\\d.*");
                for (Places.Place p : found) {
                    if (address) {
                        m.m(5, new Msg().i(1, (int) Math.round(p.lat * 100000)).i(2, (int) Math.round(p.lon * 100000)).i(3, 0)
                                .z(4, true).s(5, p.street).s(6, p.street).s(7, p.city).s(8, p.state).s(9, p.zip).s(10, "US").s(11, p.street));
                    } else {
                        m.m(6, poi(p, anchor));
                    }
                }
                return m.toBytes();
            }
            case "CacheCities":
                return cities(Msg.read(data, "1s 2s"), here);
            case "AutoSuggestList": {
                Map<Integer, List<Object>> f = Msg.read(data, "1d 2d 3s 4i");
                double lat = f.containsKey(1) ? (Double) f.get(1).get(0) : here[0];
                double lon = f.containsKey(2) ? (Double) f.get(2).get(0) : here[1];
                Msg m = new Msg().i(1, 0);
                for (Places.Place p : places.search(Msg.str(f, 3), lat, lon, (int) Msg.num(f, 4, 10))) {
                    m.m(3, new Msg().d(1, p.lat).d(2, p.lon).s(3, p.name).s(4, p.name));
                }
                return m.toBytes();
            }
            case "ValidateAddress": {
                Map<Integer, List<Object>> f = Msg.read(data, "1s 2s 3s 6s 12s");
                String query = first(Msg.str(f, 12), Msg.str(f, 1), Msg.str(f, 3), Msg.str(f, 6));
                Msg m = new Msg().i(1, 0);
                List<Places.Place> found = new ArrayList<>(places.search(query, here[0], here[1], 0));
                // the second line (city, state, zip) narrows the places the first names to its city, the ten nearest
                String lastLine = Msg.str(f, 2) == null ? "" : Msg.str(f, 2).toLowerCase(java.util.Locale.US);
                found.removeIf(p -> lastLine.trim().length() > 0 && !lastLine.contains(p.city.toLowerCase(java.util.Locale.US)));
                found = found.subList(0, Math.min(found.size(), 10));
                m.l(3, found.size());
                for (Places.Place p : found) {
                    m.m(4, stop(p));
                }
                return m.toBytes();
            }
            case "GetStreets": {
                Map<Integer, List<Object>> f = Msg.read(data, "2s 4s");
                List<String> streets = new ArrayList<>();
                for (Places.Place p : places.search(Msg.str(f, 2), here[0], here[1], 0)) {
                    if (!streets.contains(p.street)) {
                        streets.add(p.street);
                    }
                }
                Msg m = new Msg().i(1, 0).l(3, streets.size());
                for (String s : streets) {
                    m.s(4, s);
                }
                return m.toBytes();
            }
            case "GetIntersections": {
                Map<Integer, List<Object>> f = Msg.read(data, "1s 2s 4s");
                Msg m = new Msg().i(1, 0);
                List<Places.Place> found = places.search(first(Msg.str(f, 1), Msg.str(f, 4)), here[0], here[1], 10);
                m.l(3, found.size());
                for (Places.Place p : found) {
                    m.m(4, stop(p));
                }
                return m.toBytes();
            }
            case "ValidateAirport": {
                Map<Integer, List<Object>> f = Msg.read(data, "1s");
                Msg m = new Msg().i(1, 0);
                for (Places.Place p : places.search(Msg.str(f, 1), here[0], here[1], 0)) {
                    if (p.category.equals("Airport")) {
                        m.m(3, new Msg().s(1, p.name).m(2, stop(p)));
                    }
                }
                return m.toBytes();
            }
            case "Reverse_Geocoding": {
                Map<Integer, List<Object>> f = Msg.read(data, "1l 2l 5z");
                double lat = Msg.num(f, 1, Math.round(here[0] * 100000)) / 100000.0;
                double lon = Msg.num(f, 2, Math.round(here[1] * 100000)) / 100000.0;
                Places.Place p = places.nearest(lat, lon);
                Msg m = new Msg().i(1, 0);
                if (p != null) {
                    // the address at the asked point, as the map's location panel compares it with the map's centre
                    m.m(3, stop(p, new double[]{lat, lon})).s(4, p.street + ", " + p.city);
                    if (f.containsKey(5) && Boolean.TRUE.equals(f.get(5).get(0))) {
                        // weather asked for (ReverseGeocodingRequest 5): icon id, short text, long text
                        String[] w = weather(lat, p);
                        m.s(5, w[0]).s(6, w[1]).s(7, w[2]);
                    }
                    m.s(8, p.city);
                }
                return m.toBytes();
            }
            case "GetResource": {
                // ResourceInfo 1 type, 4 properties (KeyValuePair 1 key, 2 value); WEATHER at LAT_LON
                // "lat,lon" in 1e-5 degrees, answered as ResourceResponse 1 status, 3 type, 6 properties
                Map<Integer, List<Object>> f = Msg.read(data, "1s 4m");
                Msg m = new Msg().i(1, 0).s(3, Msg.str(f, 1));
                for (Object item : Msg.all(f, 4)) {
                    Map<Integer, List<Object>> kv = Msg.read((byte[]) item, "1s 2s");
                    if ("WEATHER".equals(Msg.str(f, 1)) && "LAT_LON".equals(Msg.str(kv, 1))) {
                        String[] at = Msg.str(kv, 2).split(",");
                        double lat = Long.parseLong(at[0]) / 100000.0;
                        String[] w = weather(lat, places.nearest(lat, Long.parseLong(at[1]) / 100000.0));
                        m.m(6, new Msg().s(1, "iconID").s(2, w[0])).m(6, new Msg().s(1, "mapText").s(2, w[1]))
                                .m(6, new Msg().s(1, "detailText").s(2, w[2]));
                    }
                }
                return m.toBytes();
            }
            case "CNLocationSearch": {
                // LocationQuery 5 dataPack: ServiceRequest 1 limit, 4 offset (the phone's fix, 99999999 without
                // one), 15 priority (LAC), 17 zoomLevel (cell id); answered with CNLocationSearchResponse's stop
                Map<Integer, List<Object>> q = Msg.read(Msg.msg(Msg.read(data, "5m"), 5), "1i 4i 15i 17i");
                long lat = Msg.num(q, 1, 99999999);
                double[] at = lat != 99999999 ? new double[]{lat / 100000.0, Msg.num(q, 4, 0) / 100000.0}
                        : q.containsKey(17) ? cellTower((int) Msg.num(q, 17, 0)) : null;
                if (at == null) {
                    return new Msg().i(1, 1).s(2, "no fix and no cell").toBytes();
                }
                lastOrigin = at; // the phone's own place, which the region list goes by
                return new Msg().i(1, 0).m(3, stop(places.nearest(at[0], at[1]), at)).l(4, System.currentTimeMillis())
                        .s(5, "REAL_TIME").toBytes();
            }
            case "LocationSearch":
                return new Msg().i(1, 0).l(3, Math.round(here[0] * 100000)).l(4, Math.round(here[1] * 100000))
                        .l(5, 1000).l(6, System.currentTimeMillis()).toBytes();
            case "Static_Route": {
                Map<Integer, List<Object>> f = Msg.read(data, "1m 2m");
                double[] orig = latLon(Msg.msg(f, 2), here);
                return route(orig, latLon(Msg.msg(f, 1), orig));
            }
            case "Selection_Route":
            case "Chunk_Selection_Route": {
                // SelectionRouteRequest: 1 routePathId of the last choices, 2 dest
                Map<Integer, List<Object>> f = Msg.read(data, "1i 2m");
                double[] dest = latLon(Msg.msg(f, 2), lastDest != null ? lastDest : here);
                int id = (int) Msg.num(f, 1, 1);
                double[][] path = lastChoices != null && id >= 1 && id <= lastChoices.length
                        && Arrays.equals(lastChoices[0][lastChoices[0].length - 1], dest)
                        ? lastChoices[id - 1] : new double[][]{here, dest};
                return route(path, id);
            }
            case "Dynamic_Route":
            case "Chunked_Dynamic_Route":
            case "Traffic_Selected_Reroute":
            case "Traffic_Avoid_Incidents_Reroute": {
                Map<Integer, List<Object>> f = Msg.read(data, "7m");
                return route(here, latLon(Msg.msg(f, 7), lastDest != null ? lastDest : here));
            }
            case "Decimated_Route":
                return new Msg().i(1, 0).bytes(3, packedRoute(here, lastDest != null ? lastDest : here)).toBytes();
            case "Decimated_MultiRoute":
            case "Traffic_Deci_Reroute":
            case "Traffic_Avoid_Incidents_Deci_Reroute": {
                // A multi-route request names its destination (RouteRequest destStop 1); reroutes
                // go on to the last one.
                // RouteRequest 3 routeStyle and 4 avoidSetting set the speed (see speed)
                double[] dest = lastDest != null ? lastDest : here;
                Map<Integer, List<Object>> f = Msg.read(data, "1m 3i 4i");
                if (type.equals("Decimated_MultiRoute")) {
                    dest = lastDest = latLon(Msg.msg(f, 1), dest);
                    System.out.println("stand-in server: route style " + Msg.num(f, 3, 1) + ", avoid " + Msg.num(f, 4, 0));
                }
                return choices(here, dest, speed((int) Msg.num(f, 3, 1), (int) Msg.num(f, 4, 0))).toBytes();
            }
            case "Traffic_Alerts_Moving_Map":
                // RouteAlertInfo: 2 segmentIndex of the car
                return incidents((int) Msg.num(Msg.read(data, "2i"), 2, 0), here).toBytes();
            case "Bus_Transfer": {
                // BusRouteRequest: 1 start, 2 end (StopAddress), 3 routeStyle (the transit preference), 4 maxCount
                Map<Integer, List<Object>> f = Msg.read(data, "1m 2m 3i 4i");
                double[] start = latLon(Msg.msg(f, 1), here);
                System.out.println("stand-in server: transit style " + Msg.num(f, 3, 0));
                return transit(start, latLon(Msg.msg(f, 2), start), (int) Msg.num(f, 4, 3), (int) Msg.num(f, 3, 0)).toBytes();
            }
            case "GET_ETA": {
                Msg m = new Msg().i(1, 0);
                for (Object item : Msg.all(Msg.read(data, "1m"), 1)) {
                    Map<Integer, List<Object>> e = Msg.read((byte[]) item, "1i 2i 3i 4i");
                    double meters = Places.meters(Msg.num(e, 1, 0) / 100000.0, Msg.num(e, 2, 0) / 100000.0,
                            Msg.num(e, 3, 0) / 100000.0, Msg.num(e, 4, 0) / 100000.0);
                    m.m(3, new Msg().l(1, eta(meters)).l(2, eta(meters)).d(3, meters));
                }
                return m.toBytes();
            }
            case "SyncHistory":
                return upgrade(profile);
            case "CheckMspStatus":
                // purchase status: never purchased
                return new Msg().i(1, 0).m(3, new Msg().s(1, "NOT_PURCHASED")).toBytes();
            case "SyncPreference":
                // the stored preferences: none beyond what the client sends
                return new Msg().i(1, 0).m(3, new Msg()).toBytes();
            case "GetAccountInfo":
                return mapOffers().toBytes();
            case "PrePurchase":
                return order(data);
            case "SyncPurchased":
                return notPurchased(new Msg().i(1, 0), 4).z(5, true).s(6, "FREE").toBytes();
            case "ShareAddress": {
                // kept nowhere: the log shows the place (ShareMessage 3, its first line) and the numbers it goes to (5)
                Map<Integer, List<Object>> f = Msg.read(data, "1s 3m 5m 6s");
                StringBuilder to = new StringBuilder();
                for (Object contact : Msg.all(f, 5)) {
                    to.append(' ').append(Msg.str(Msg.read((byte[]) contact, "2s"), 2));
                }
                List<Object> stop = Msg.all(f, 3);
                System.out.println("stand-in server: share \"" + (stop.isEmpty() ? Msg.str(f, 1)
                        : Msg.str(Msg.read((byte[]) stop.get(0), "9s"), 9)) + "\" by " + Msg.str(f, 6) + " to" + to);
                return new Msg().i(1, 0).toBytes();
            }
            case "SyncFavoriteRecentStop": {
                // kept nowhere: the favorites and categories sent (FavoritesSyncData 2) come back synced,
                // a new one with an id, a deleted one as deleted, as of the latest change; the log names them
                byte[] sync = Msg.msg(Msg.read(data, "2m"), 2);
                if (sync == null) {
                    return new Msg().i(1, 0).toBytes();
                }
                Map<Integer, List<Object>> sent = Msg.read(sync, "1m 2m 3l");
                Msg favorites = new Msg();
                long time = Msg.num(sent, 3, 0);
                StringBuilder names = new StringBuilder();
                for (int field = 1; field <= 2; field++) {
                    for (Object item : Msg.all(sent, field)) {
                        // FavoriteItem 2 status, 3 id, 4 label, 11 update time; FavoriteCategory 1 id, 3 name, 4 status, 6 update time
                        Map<Integer, List<Object>> e = Msg.read((byte[]) item, field == 1 ? "2i 3l 4s 11l" : "1l 3s 4i 6l");
                        boolean deleted = Msg.num(e, field == 1 ? 2 : 4, 0) == 2;
                        long id = Msg.num(e, field == 1 ? 3 : 1, 0) > 0 ? Msg.num(e, field == 1 ? 3 : 1, 0) : ++lastId;
                        time = Math.max(time, Msg.num(e, field == 1 ? 11 : 6, 0));
                        names.append(deleted ? " -" : " ").append(Msg.str(e, field == 1 ? 4 : 3)).append(field == 1 ? "" : "/");
                        // a field given again overrides the first: the item as sent, synced
                        Msg synced = field == 1 ? new Msg().i(2, deleted ? 2 : 0).l(3, id) : new Msg().l(1, id).i(4, deleted ? 2 : 0);
                        java.io.ByteArrayOutputStream both = new java.io.ByteArrayOutputStream();
                        both.write((byte[]) item, 0, ((byte[]) item).length);
                        both.write(synced.toBytes(), 0, synced.toBytes().length);
                        favorites.bytes(field, both.toByteArray());
                    }
                }
                System.out.println("stand-in server: favorites synced:" + names);
                return new Msg().i(1, 0).m(3, favorites.l(3, time)).toBytes();
            }
            case "ReferFriend": {
                // kept nowhere: the log shows the numbers the app is recommended to (ContactGroup 3)
                Map<Integer, List<Object>> f = Msg.read(data, "3m");
                StringBuilder to = new StringBuilder();
                for (Object contact : Msg.all(f, 3)) {
                    to.append(' ').append(Msg.str(Msg.read((byte[]) contact, "2s"), 2));
                }
                System.out.println("stand-in server: recommend to" + to);
                return new Msg().i(1, 0).toBytes();
            }
            case "Feedback": {
                // kept nowhere: the log shows the comment received (field 3, userComments)
                System.out.println("stand-in server: feedback \"" + Msg.str(Msg.read(data, "3s"), 3) + "\"");
                return new Msg().i(1, 0).toBytes();
            }
            case "MISReporting": {
                // kept nowhere: the log shows each usage-log entry (ReportRequest 3 and 4), its keys and values
                Map<Integer, List<Object>> f = Msg.read(data, "3m 4m");
                List<Object> entries = new ArrayList<>(Msg.all(f, 3));
                entries.addAll(Msg.all(f, 4));
                for (Object entry : entries) {
                    Map<Integer, List<Object>> e = Msg.read((byte[]) entry, "1l 2s");
                    StringBuilder line = new StringBuilder();
                    for (int i = 0; i < Msg.all(e, 1).size() && i < Msg.all(e, 2).size(); i++) {
                        line.append(' ').append(Msg.all(e, 1).get(i)).append('=').append(Msg.all(e, 2).get(i));
                    }
                    System.out.println("stand-in server: usage log" + line);
                }
                return new Msg().i(1, 0).toBytes();
            }
            case "Map":
                return mapTiles(Msg.read(data, "1m"));
            default:
                // status OK with empty results: every response message starts with status, error
                return new Msg().i(1, 0).toBytes();
        }
    }

    /**
     * The dashboard map's tiles (MapTilesResponse 1: TileData 1 type, 2 id, 4 pixels a side), each
     * answered with a plain PNG of the asked size: the land's colour for a map tile (1260), clear
     * for its traffic layer (1261). The stand-in draws no map.
     */
    private static byte[] mapTiles(Map<Integer, List<Object>> f) throws IOException {
        Msg m = new Msg().i(1, 0);
        for (Object item : Msg.all(f, 1)) {
            Map<Integer, List<Object>> t = Msg.read((byte[]) item, "1i 2l 4i");
            int size = (int) Msg.num(t, 4, 64);
            java.awt.image.BufferedImage tile = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.util.Arrays.fill(((java.awt.image.DataBufferInt) tile.getRaster().getDataBuffer()).getData(),
                    Msg.num(t, 1, 0) == 1260 ? 0xffe8e0c8 : 0);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(tile, "png", png);
            m.m(3, new Msg().i(1, (int) Msg.num(t, 1, 0)).l(2, Msg.num(t, 2, 0)).bytes(5, png.toByteArray()));
        }
        return m.toBytes();
    }

    /** The weather's long text at a point, as the notice gets it for the nearest place. */
    public String weatherAt(double lat, double lon) {
        return weather(lat, places.nearest(lat, lon))[2];
    }

    /**
     * The weather at a latitude near place p: icon id, short text, long text; warmer towards the
     * equator, a tenth of a degree for each 0.2 degrees of latitude.
     */
    private static String[] weather(double lat, Places.Place p) {
        String t = String.format(java.util.Locale.ROOT, "%.1f°C", 30 - Math.abs(lat) / 2);
        return new String[] {"clear", t, "Clear, " + t + " at " + p.city};
    }

    /**
     * The account of the profile's phone number, its billing account (field 8, which the app keeps
     * as the signed-in account) being that number. The start's auto login sends the SIM's number; one
     * without a number, which the carrier's sign-in (not had here) would name, is admitted as the account of its id.
     * A typed login or register (request mode FORMAL_LOGIN or REGISTER) carries the code in the
     * profile's field 10: the stand-in keeps no codes, so it refuses one that isn't 4 digits.
     */
    private byte[] login(byte[] data, byte[] profile) {
        String mode = Msg.str(Msg.read(data, "3s"), 3);
        String code = Msg.str(Msg.read(profile, "10s"), 10);
        if (("FORMAL_LOGIN".equals(mode) || "REGISTER".equals(mode)) && (code == null || !code.matches("[0-9]{4}"))) {
            return new Msg().i(1, 2).s(2, "Wrong code").toBytes();
        }
        String ptn = Msg.str(Msg.read(profile, "9s"), 9);
        String digits = ptn == null ? "" : ptn.replaceAll("[^0-9]", "");
        String userId = String.valueOf(Math.abs((long) digits.hashCode()));
        Msg info = notPurchased(new Msg().s(1, "1").s(2, "FREE"), 3).z(4, true);
        return new Msg().i(1, 0).s(3, userId).s(4, digits.length() >= 4 ? digits.substring(digits.length() - 4) : digits)
                .m(6, info).s(7, digits.length() > 0 ? ptn : null).s(8, digits.length() > 0 ? digits : userId).toBytes();
    }

    /**
     * Forgot PIN: the PIN that the login gives the profile's phone number (its last four digits)
     * goes to that number by text message, which the stand-in logs; a request with no number is refused.
     */
    private static byte[] forgetPin(byte[] profile) {
        String ptn = Msg.str(Msg.read(profile == null ? new byte[0] : profile, "9s"), 9);
        String digits = ptn == null ? "" : ptn.replaceAll("[^0-9]", "");
        if (digits.length() < 4) {
            return new Msg().i(1, 2).s(2, "No phone number to send the PIN to").toBytes();
        }
        System.out.println("stand-in server: forgetPin: PIN " + digits.substring(digits.length() - 4) + " texted to " + ptn);
        return new Msg().i(1, 0).toBytes();
    }

    /** The app's newest release that this server offers: the setting server.release, else 7.0 (the app's own). */
    static String release() {
        return System.getProperty("server.release", "7.0");
    }

    /**
     * The history sync's answer (UpgradeResponse): when the version the request's profile carries
     * (field 5, before a '#') is older than release(), the newer version (optional), its package at
     * /update/ and a "$title$ text" summary; else no upgrade.
     */
    private byte[] upgrade(byte[] profile) {
        String version = String.valueOf(Msg.str(Msg.read(profile == null ? new byte[0] : profile, "5s"), 5)).split("#")[0];
        Msg m = new Msg().i(1, 0);
        String release = release();
        if (older(version, release)) {
            String file = "FenvoVel-" + release + ".apk";
            System.out.println("stand-in server: version " + version + " -> upgrade to " + release);
            m.s(3, "OPTIONAL").s(4, file).s(5, release).s(6, endpoint.replaceAll("(//[^/]*).*", "$1") + "/update/" + file)
                    .s(7, "$Version " + release + "$ Newer than your " + version).s(8, "1");
        }
        return m.toBytes();
    }

    /** Whether dotted version a is older than b, part by part as numbers (a part that isn't one: 0). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("[0-9]+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("[0-9]+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    /**
     * The cities of the places around the request's point (the app's degrees x 100000, as text),
     * nearest first, one record each: country, province (the state), district, latitude and
     * longitude (4-byte ints, low byte first) and city.
     */
    private byte[] cities(Map<Integer, List<Object>> f, double[] here) {
        double lat = Msg.str(f, 1) == null ? here[0] : Integer.parseInt(Msg.str(f, 1)) / 1e5;
        double lon = Msg.str(f, 2) == null ? here[1] : Integer.parseInt(Msg.str(f, 2)) / 1e5;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        List<String> seen = new ArrayList<>();
        for (Places.Place p : places.search(null, lat, lon, 0)) {
            if (seen.contains(p.city + "|" + p.state)) {
                continue;
            }
            seen.add(p.city + "|" + p.state);
            text(out, "US");
            text(out, p.state);
            text(out, "");
            for (int v : new int[] {(int) Math.round(p.lat * 1e5), (int) Math.round(p.lon * 1e5)}) {
                out.write(new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)}, 0, 4);
            }
            text(out, p.city);
        }
        return new Msg().i(1, 0).s(3, Msg.str(f, 1)).s(4, Msg.str(f, 2)).s(5, "100000").bytes(6, out.toByteArray()).toBytes();
    }

    private static void text(java.io.ByteArrayOutputStream out, String text) {
        byte[] b = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.write(b.length);
        out.write(b, 0, b.length);
    }

    /** Lists each gated feature under field as a key/value pair with status 1, not purchased. */
    /** Where the stand-in's cell n stands: at the place numbered n of places.txt. */
    double[] cellTower(int cellId) {
        Places.Place p = places.numbered(cellId);
        return new double[]{p.lat, p.lon};
    }

    /**
     * The cell lookup the app asks in JSON (CellLocationGoogle): the first tower's cell id gives the
     * location, an answer without towers none.
     */
    String cellLocation(String request) {
        java.util.regex.Matcher cell = java.util.regex.Pattern.compile("\"cell_id\"\\s*:\\s*\"?(-?\\d+)").matcher(request);
        if (!cell.find()) {
            return "{}";
        }
        double[] at = cellTower(Integer.parseInt(cell.group(1)));
        return "{\"location\":{\"latitude\":" + at[0] + ",\"longitude\":" + at[1] + ",\"accuracy\":1000}}";
    }

    private static Msg notPurchased(Msg m, int field) {
        for (String feature : GATED_FEATURES) {
            m.m(field, new Msg().s(1, feature).s(2, "1"));
        }
        // not a purchase: route planning's flag for several choices (1 = on), which no gate reads
        return m.m(field, new Msg().s(1, "FE_ROUTE_PLANNING_MULTI_ROUTE").s(2, "1"));
    }

    /**
     * The server-driven parameters (KeyValueResponse): the background nav service and the network
     * probe on, the support page (SUPPORT_URL) this server's own.
     */
    private Msg serverConfig() {
        return new Msg().s(1, "1").s(2, "NAV_SERVICE_ENABLED=true").s(2, "NETWORK_PROBE_ENABLED=true")
                .s(2, "CELL_LOCATION_REQUEST_TIMES=3").s(2, "SUPPORT_URL=" + endpoint.replaceAll("(//[^/]*).*", "$1") + "/support/");
    }

    private Msg serviceMapping() {
        Msg item = new Msg().s(1, "protobuf").s(2, endpoint).s(4, "localhost");
        for (String action : ACTIONS) {
            item.s(5, action);
        }
        // the dashboard's ad box (Adjuggler): a page of this server's own, whose address the app goes on with &name=value
        Msg ads = new Msg().s(1, "protobuf").s(2, endpoint.replaceAll("(//[^/]*).*", "$1") + "/ads/dashboard.do?slot=dashboard")
                .s(4, "localhost").s(5, "Adjuggler");
        return new Msg().s(1, "1").m(2, item).m(2, ads);
    }

    /** The ad box's page at a point: no real ads, the nearest place of places.txt. */
    public String adAt(double lat, double lon) {
        Places.Place p = places.nearest(lat, lon);
        return "Near you: " + p.name + ", " + p.street;
    }

    /** The airports of places.txt, as the resource sync sends them (VersionedStops). */
    private Msg airports() {
        Msg m = new Msg().s(1, "1");
        for (Places.Place p : places.search(null, lastOrigin[0], lastOrigin[1], 0)) {
            if (p.category.equals("Airport")) {
                m.m(2, stop(p));
            }
        }
        return m;
    }

    /** The regions: the three cities of places.txt nearest the last fix. */
    private List<String> regionCities() {
        List<String> cities = new ArrayList<>();
        for (Places.Place p : places.search(null, lastOrigin[0], lastOrigin[1], 0)) {
            if (!cities.contains(p.city) && cities.size() < 3) {
                cities.add(p.city);
            }
        }
        return cities;
    }

    /**
     * The car icons (CAR_MODEL, ClientConfigResponse field 20): each model file that the request names
     * ("NAME=md5" of the copy the phone holds) and the phone lacks comes as a ResourceFile{1 name, 2 md5,
     * 3 content}; the stand-in draws no model, a file's content names it.
     */
    private static Msg carIcons(Msg answer, byte[] request) throws IOException {
        for (Object item : Msg.all(Msg.read(request, "1m"), 1)) {
            Map<Integer, List<Object>> version = Msg.read((byte[]) item, "1s 2s");
            for (Object file : "CAR_MODEL".equals(Msg.str(version, 1)) ? Msg.all(version, 2) : List.of()) {
                String[] named = ((String) file).split("=", 2);
                byte[] content = ("car model " + named[0]).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                String md5;
                try {
                    md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(content)));
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
                if (named[0].length() > 0 && !(named.length > 1 && md5.equals(named[1]))) {
                    answer.m(20, new Msg().s(1, named[0]).s(2, md5).bytes(3, content));
                }
            }
        }
        return answer;
    }

    /**
     * The offline map data (MapDataUpgradeInfo): the region list XML names one region for each of the three
     * cities of places.txt nearest the last fix, its size 100 KB a place there; the download of a region is served at url + file name.
     */
    private Msg mapData() {
        StringBuilder xml = new StringBuilder("<Regions>");
        List<String> cities = regionCities();
        for (int i = 0; i < cities.size(); i++) {
            String city = cities.get(i);
            long size = 102400L * places.search(city, 0, 0, 0).size();
            xml.append("<Region id=\"").append(i + 1).append("\" name=\"").append(city).append("\" display_name=\"")
                    .append(city).append("\" totalsize=\"").append(size).append("\" downloadsize=\"").append(size)
                    .append("\" data_version=\"1\" status=\"0\" build_number=\"1\"><File name=\"")
                    .append(city.replace(' ', '_')).append(".dat\"/></Region>");
        }
        return new Msg().s(1, "map").z(2, false).s(3, "1").s(4, "1").s(7, endpoint + "/mapdata/")
                .m(10, new Msg().s(1, "mapMetaDataXML").s(2, xml.append("</Regions>").toString()))
                .m(10, new Msg().s(1, "mapMetaDataRgnXML").s(2, "<RegionConfig version=\"1\"/>"));
    }

    /**
     * The map purchase status (PurchaseResponse): nothing bought (an offer without items); each region of mapData on offer
     * (OfferInfo of service level 1), its MAP_CODE the region's name, its price 1 CNY a whole MB of
     * its data (a region under 1 MB is free), with the terms and the summary; regions are sold one by one.
     */
    private Msg mapOffers() {
        Msg offer = new Msg().s(1, "MAP_REGIONS").s(10, "1");
        for (String city : regionCities()) {
            int count = places.search(city, 0, 0, 0).size();
            offer.m(12, new Msg().s(1, city.replace(' ', '_')).s(2, city + ": " + count + (count == 1 ? " place" : " places")).s(3, city)
                    .d(4, 102400L * count >> 20).s(5, "CNY").m(7, new Msg().s(1, "MAP_CODE").s(2, city)));
        }
        return new Msg().i(1, 0).m(4, new Msg().s(1, "MAP_REGIONS").s(10, "1")).m(5, offer).m(6, new Msg().s(1, "TERMS_CONDITIONS").s(2, "Map data for use on this phone only."))
                .m(6, new Msg().s(1, "MAP_SUMMARIZE_DESC").s(2, "Map regions near you"))
                .m(6, new Msg().s(1, "SUPPORTED_PROVINCE_MAP_PURCHASE").s(2, "true"));
    }

    /** The key pair the orders' signing key and the payment service's verifying key come from. */
    private KeyPair orderKeys;

    /**
     * The order for a pre-purchase (PaymentOffers: 1 payment, 2 offers with their items' codes):
     * the trade number, the items as subject and the payment as description, and the payment
     * service's settings, each key as the app reads it (Base64 of the Base64 key).
     */
    private byte[] order(byte[] data) throws IOException {
        Map<Integer, List<Object>> f = Msg.read(data, "1s 2m");
        List<String> items = new ArrayList<>();
        for (Object offer : Msg.all(f, 2)) {
            for (Object item : Msg.all(Msg.read((byte[]) offer, "12m"), 12)) {
                items.add(Msg.str(Msg.read((byte[]) item, "1s"), 1));
            }
        }
        try {
            if (orderKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                orderKeys = generator.generateKeyPair();
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        Base64.Encoder b64 = Base64.getEncoder();
        String tradeNo = "T" + Math.abs((String.join(",", items) + System.nanoTime()).hashCode());
        return new Msg().i(1, 0).s(3, tradeNo).s(4, String.join(",", items)).s(5, Msg.str(f, 1) + " " + items.size() + " items")
                .m(6, new Msg().s(1, "NOTIFYURL").s(2, endpoint + "/notify"))
                .m(6, new Msg().s(1, "SELLER").s(2, "seller@localhost")).m(6, new Msg().s(1, "PARTERID").s(2, "2088000000000000"))
                .m(6, new Msg().s(1, "PRIVATE_KEY").s(2, b64.encodeToString(b64.encode(orderKeys.getPrivate().getEncoded()))))
                .m(6, new Msg().s(1, "ALIPAY_PUBLIC_KEY").s(2, b64.encodeToString(b64.encode(orderKeys.getPublic().getEncoded()))))
                .toBytes();
    }

    /**
     * A region's data file as mapData lists it (the city's name, blanks as '_', then ".dat"): as
     * many bytes as the listed size, the city's name over and over; null for no such region.
     */
    byte[] regionFile(String fileName) {
        String city = fileName.replace('_', ' ').replaceFirst("\\.dat$", "");
        byte[] name = (city + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] data = new byte[102400 * places.search(city, 0, 0, 0).size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = name[i % name.length];
        }
        return data.length == 0 ? null : data;
    }

    /** The categories of places.txt as the hot category tree (HotCategoryList): ids from 1. */
    private Msg categories() {
        Msg m = new Msg().s(1, "1");
        List<String> names = places.categories();
        for (int i = 0; i < names.size(); i++) {
            m.m(2, new Msg().l(1, i + 1).s(2, names.get(i)).z(4, true));
        }
        return m;
    }

    /** The categories of places.txt as the category tree (PoiCategory): a root holding one node a category, ids as in categories(). */
    private Msg categoryTree() {
        Msg root = new Msg();
        List<String> names = places.categories();
        for (int i = 0; i < names.size(); i++) {
            root.m(5, new Msg().l(1, i + 1).s(4, names.get(i)));
        }
        return root;
    }

    /**
     * The anchor of a search: the first SearchItem's stop, else here; a stop at no point
     * that names a city (a search in the city the person chose) lies at that city's first place.
     */
    private double[] anchor(List<Object> items, double[] here) {
        for (Object item : items) {
            byte[] stop = Msg.msg(Msg.read((byte[]) item, "2m"), 2);
            if (stop != null) {
                Map<Integer, List<Object>> f = Msg.read(stop, "1i 2i 10s");
                for (Places.Place p : places.search(Msg.str(f, 10), 0, 0, 0)) {
                    if (Msg.num(f, 1, 0) == 0 && Msg.num(f, 2, 0) == 0 && p.city.equalsIgnoreCase(Msg.str(f, 10))) {
                        return new double[]{p.lat, p.lon};
                    }
                }
                return latLon(stop, here);
            }
        }
        return here;
    }

    private static List<Places.Place> page(List<Places.Place> all, Map<Integer, List<Object>> f, int pageField, int maxField) {
        int max = (int) Msg.num(f, maxField, 10);
        int page = (int) Msg.num(f, pageField, 0);
        if (max <= 0) {
            max = 10;
        }
        int from = Math.min(all.size(), page * max);
        return all.subList(from, Math.min(all.size(), from + max));
    }

    /** A StopAddress message's coordinates in degrees, or otherwise when it has none. */
    private static double[] latLon(byte[] stopAddress, double[] otherwise) {
        Map<Integer, List<Object>> f = Msg.read(stopAddress, "1i 2i");
        if (!f.containsKey(1) || !f.containsKey(2)) {
            return otherwise;
        }
        return new double[]{Msg.num(f, 1, 0) / 100000.0, Msg.num(f, 2, 0) / 100000.0};
    }

    private static Msg stop(Places.Place p) {
        return stop(p, new double[]{p.lat, p.lon});
    }

    /** A StopAddress at the given point (degrees), with the place's address. */
    private static Msg stop(Places.Place p, double[] at) {
        return new Msg().i(1, (int) Math.round(at[0] * 100000)).i(2, (int) Math.round(at[1] * 100000)).i(3, 0)
                .z(5, true).s(8, p.name).s(9, p.street).s(10, p.city).s(11, p.state).s(12, String.valueOf(p.id))
                .s(13, p.zip).s(14, "US").s(17, p.street).s(28, p.phone);
    }

    private static Msg poi(Places.Place p, double[] anchor) {
        // in the app's distance unit (see units)
        int distance = units(Places.meters(anchor[0], anchor[1], p.lat, p.lon));
        // as the app reads a PoiInfo (ProtobufConverter.toPoiSummary): the category from field 2,
        // the telephone from field 10
        Msg info = new Msg().s(1, p.name).s(2, p.category).s(3, p.category).z(5, true).i(6, distance)
                .s(9, p.category).s(10, p.phone).m(13, stop(p));
        return new Msg().i(1, 0).z(2, false).l(4, p.id).i(5, 0).m(6, info);
    }

    private byte[] route(double[] orig, double[] dest) {
        return route(new double[][]{orig, dest}, 1);
    }

    /**
     * The turn-by-turn route along path (NavRouteResponse): one RouteSegment a leg, named after the
     * street of the place nearest its middle, with its length, the distance left to the
     * destination at its start and, as its turn, the manoeuvre at its end (LEFT or RIGHT by the
     * bend, ARRIVE on the last leg) and the speed in 0.1 units/s (Route.estimateTime), lengths and
     * speed in the app's unit (see units), as it adds them to its own from the shapes; each leg's
     * shape goes into the map section under the leg's
     * edge id (NavRouteProxy.parseRouteSegment layout), its street under the leg's name id, and
     * each leg's street as its spoken name (Prompts.streets).
     */
    private byte[] route(double[][] path, int pathId) {
        double[] dest = path[path.length - 1];
        lastDest = dest;
        lastPath = path;
        int total = (int) pathMeters(path);
        Msg info = new Msg().i(1, units(total)).i(2, path.length - 1).l(3, System.currentTimeMillis()).i(4, pathId).l(5, 0);
        java.io.ByteArrayOutputStream edges = new java.io.ByteArrayOutputStream();
        java.io.ByteArrayOutputStream nameIds = new java.io.ByteArrayOutputStream();
        Msg streets = new Msg();
        List<String> names = new ArrayList<>();
        int left = total;
        for (int k = 0; k + 1 < path.length; k++) {
            double[] a = path[k], b = path[k + 1];
            int meters = (int) Places.meters(a[0], a[1], b[0], b[1]);
            Places.Place near = places.nearest((a[0] + b[0]) / 2, (a[1] + b[1]) / 2);
            String street = near != null ? near.street : meters + " m";
            int turn = ARRIVE;
            if (k + 2 < path.length) {
                double[] c = path[k + 2];
                // the cross product of the two legs (lat north, lon east): positive turns left
                turn = (b[1] - a[1]) * (c[0] - b[0]) - (b[0] - a[0]) * (c[1] - b[1]) > 0 ? LEFT : RIGHT;
            }
            info.m(6, new Msg().i(1, units(meters)).i(2, turn).i(3, units(meters)).i(4, units(left)).i(5, k + 1).s(7, street)
                    .i(10, units(SPEED * 10))
                    .bytes(13, int32(k + 1)).m(16, new Msg()));
            left -= meters;
            shape(edges, k + 1, a, b);
            nameIds.write(int32(k + 1), 0, 4);
            streets.s(2, street);
            names.add(street);
        }
        streets.bytes(1, edges.toByteArray()).bytes(3, nameIds.toByteArray());
        Msg m = new Msg().i(1, 0).m(4, new Msg().i(1, pathId).i(2, path.length - 1).m(3, info.s(7, total + " m"))
                .m(4, streets)).m(5, Prompts.streets(pathId, names));
        Places.Place near = places.nearest(dest[0], dest[1]);
        if (near != null) {
            m.m(8, stop(near));
        }
        return m.toBytes();
    }

    /**
     * The incidents ahead on the last route (IncidentDelayResponse): a queue on the leg the car is
     * on, starting at the point of the leg's shape two steps (up to 200 m) past the car's fix and
     * running to the leg's end (at most 1 km), under the leg's edge id; its delay is the queue at
     * walking pace less at driving pace, major (severity 2) above two minutes.
     */
    private Msg incidents(int segment, double[] car) {
        Msg m = new Msg().i(1, 0);
        if (lastPath == null || segment < 0 || segment + 1 >= lastPath.length) {
            return m.i(3, 0);
        }
        double[] a = lastPath[segment], b = lastPath[segment + 1];
        int steps = Math.max(1, (int) (Places.meters(a[0], a[1], b[0], b[1]) / 100));
        double dLat = b[0] - a[0], dLon = b[1] - a[1];
        double along = ((car[0] - a[0]) * dLat + (car[1] - a[1]) * dLon) / (dLat * dLat + dLon * dLon);
        int k = Math.min(steps, Math.max(0, (int) Math.round(along * steps)) + 2);
        double lat = a[0] + dLat * k / steps, lon = a[1] + dLon * k / steps;
        int queue = (int) Math.min(1000, Places.meters(lat, lon, b[0], b[1]));
        int delay = (int) (queue / 1.4 - queue / SPEED);
        Places.Place near = places.nearest(lat, lon);
        Msg incident = new Msg().i(1, 9).i(2, delay > 120 ? 2 : 0).l(4, (segment + 1) * 1000L + k)
                .s(5, (segment + 1) + "-" + k).i(6, (int) Math.round(lat * 100000)).i(7, (int) Math.round(lon * 100000))
                .i(8, delay).i(9, segment + 1).s(10, "Slow traffic, " + queue + " m")
                .s(11, near != null ? near.street : "");
        return m.i(3, delay).z(4, true).m(5, incident);
    }

    /** The turn codes the stand-in gives its manoeuvres (RouteSegment turnType, as the app's turn icons read them). */
    static final int LEFT = 6, RIGHT = 2, ARRIVE = 28;

    /**
     * One map-edge record: flags 0xFF (4-byte id, fields and count), the id, two unused fields,
     * scale, end and start bias, kind, the count of steps, the first point (lat, lon in 1e-5
     * degrees), then each step as two 3-byte deltas (value << 2 | 3), a step at most every 100 m.
     */
    private static void shape(java.io.ByteArrayOutputStream out, int id, double[] a, double[] b) {
        int steps = Math.max(1, (int) (Places.meters(a[0], a[1], b[0], b[1]) / 100));
        out.write(0xFF);
        out.write(int32(id), 0, 4);
        out.write(new byte[8], 0, 8);
        out.write(0);
        out.write(new byte[8], 0, 8);
        out.write(0);
        out.write(int32(steps), 0, 4);
        int lat = (int) Math.round(a[0] * 100000), lon = (int) Math.round(a[1] * 100000);
        out.write(int32(lat), 0, 4);
        out.write(int32(lon), 0, 4);
        for (int k = 1; k <= steps; k++) {
            int nlat = (int) Math.round((a[0] + (b[0] - a[0]) * k / steps) * 100000);
            int nlon = (int) Math.round((a[1] + (b[1] - a[1]) * k / steps) * 100000);
            for (int delta : new int[]{nlat - lat, nlon - lon}) {
                int v = delta << 2 | 3;
                out.write(v);
                out.write(v >> 8);
                out.write(v >> 16);
            }
            lat = nlat;
            lon = nlon;
        }
    }

    private static byte[] int32(int v) {
        byte[] b = new byte[4];
        putInt(b, 0, v);
        return b;
    }

    /**
     * The route choices from orig to dest (DecimatedRoutesResponse, field 3 each): the straight line, then
     * detours through the midpoint moved sideways by a fifth of the distance, to the left and to
     * the right; each with its own path id, length (in the app's unit), time at the speed and summary.
     */
    private Msg choices(double[] orig, double[] dest, double speed) {
        Msg m = new Msg().i(1, 0);
        lastChoices = new double[3][][];
        double[] mid = {(orig[0] + dest[0]) / 2, (orig[1] + dest[1]) / 2};
        double dLat = dest[0] - orig[0], dLon = dest[1] - orig[1];
        for (int k = 0; k < 3; k++) {
            double side = k == 0 ? 0 : (k == 1 ? 0.2 : -0.2);
            double[][] path = k == 0 ? new double[][]{orig, dest}
                    : new double[][]{orig, {mid[0] - dLon * side, mid[1] + dLat * side}, dest};
            lastChoices[k] = path;
            int meters = (int) pathMeters(path);
            Places.Place via = places.nearest(path[path.length / 2][0], path[path.length / 2][1]);
            m.m(3, new Msg().i(1, k + 1).l(2, Math.round(meters / speed)).l(3, 0).i(4, units(meters)).bytes(5, packedRoute(path))
                    .s(6, via != null ? via.street : meters + " m"));
        }
        return m;
    }

    /** Speed on streets, meters a second, for a route that avoids highways. */
    private static final double STREETS = 9;

    /**
     * The speed of a route of the style and avoidances the app asks for (RoutePlanModel: style 7
     * walks; avoidance bit 1 keeps off highways and bit 2 off toll roads, to the streets); else the driving speed.
     */
    private static double speed(int style, int avoid) {
        return style == 7 ? WALK : (avoid & 3) != 0 ? STREETS : SPEED;
    }

    /** Walking, bus and subway speeds for transit times, meters a second. */
    private static final double WALK = 1.4, BUS = 8, SUBWAY = 12;

    /**
     * Transit lines from start to end (BusRouteResponse, RouteList of BusLine): a walk to the
     * place nearest the start, a ride (BUS, then SUBWAY for the second line, a BUS with a transfer
     * at the midway place for the third) to the place nearest the end, a walk from there; lengths,
     * times and stop names computed from the points, at most max lines; its transfer info is
     * Direct or the number of transfers (the app adds its word, nav 30141, to a line of two rides),
     * its summary the line's name. Style 1 (fewest transfers) leaves out the line with a transfer.
     */
    private Msg transit(double[] start, double[] end, int max, int style) {
        Places.Place from = places.nearest(start[0], start[1]), to = places.nearest(end[0], end[1]);
        Msg lines = new Msg();
        for (int k = 0; k < Math.min(Math.max(max, 1), style == 1 ? 2 : 3) && from != null && to != null; k++) {
            double[] a = {from.lat, from.lon}, b = {to.lat, to.lon};
            Places.Place mid = k == 2 ? places.nearest((a[0] + b[0]) / 2, (a[1] + b[1]) / 2) : null;
            double walk = Places.meters(start[0], start[1], a[0], a[1]) + Places.meters(b[0], b[1], end[0], end[1]);
            double ride = mid == null ? Places.meters(a[0], a[1], b[0], b[1])
                    : Places.meters(a[0], a[1], mid.lat, mid.lon) + Places.meters(mid.lat, mid.lon, b[0], b[1]);
            double seconds = walk / WALK + ride / (k == 1 ? SUBWAY : BUS);
            Msg line = new Msg().i(1, k + 1).s(2, (k == 1 ? "Subway " : "Bus ") + (k + 1))
                    .s(3, Math.round((walk + ride) / 100) / 10.0 + " km").s(4, Math.round(seconds / 60) + " min")
                    .s(5, mid == null ? "Direct" : "1").s(6, Math.round(walk) + " m");
            line.m(7, leg("WALK", from.name, start, a, WALK));
            if (mid == null) {
                line.m(7, leg(k == 1 ? "SUBWAY" : "BUS", from.name + " - " + to.name, a, b, k == 1 ? SUBWAY : BUS));
            } else {
                double[] m = {mid.lat, mid.lon};
                line.m(7, leg("BUS", from.name + " - " + mid.name, a, m, BUS));
                line.m(7, leg("SAME_STATION_TRANSFER", mid.name, m, m, WALK));
                line.m(7, leg("BUS", mid.name + " - " + to.name, m, b, BUS));
            }
            line.m(7, leg("WALK", to.name, b, end, WALK));
            lines.m(1, line.s(8, (k == 1 ? "Subway " : "Bus ") + (k + 1)));
        }
        return new Msg().i(1, 0).m(3, lines);
    }

    private static Msg leg(String type, String title, double[] a, double[] b, double speed) {
        double meters = Places.meters(a[0], a[1], b[0], b[1]);
        Msg leg = new Msg().s(1, type).s(2, title).s(3, Math.round(meters) + " m").s(4, Math.round(meters / speed / 60) + " min");
        for (double[] p : new double[][]{a, b}) {
            leg.m(5, new Msg().i(1, (int) Math.round(p[0] * 100000)).i(2, (int) Math.round(p[1] * 100000)));
        }
        return leg.s(6, title);
    }

    private static double pathMeters(double[][] path) {
        double meters = 0;
        for (int i = 1; i < path.length; i++) {
            meters += Places.meters(path[i - 1][0], path[i - 1][1], path[i][0], path[i][1]);
        }
        return meters;
    }

    /**
     * Metres in the app's distance unit, 1/100000 degree of the equator (1.11319 m), as its
     * formatter (LocaleFormatter.factors) and its route shapes (RouteShape.setPoints) measure.
     */
    private static int units(double meters) {
        return (int) Math.round(meters / 1.11319);
    }

    private static long eta(double meters) {
        return Math.round(meters / SPEED);
    }

    /**
     * A straight line in the app's packed route layout (datatypes/route/PackedRoute): int32 x,
     * int32 y, int16 scale, little-endian, then one signed byte per axis for each step times scale.
     */
    static byte[] packedRoute(double[]... path) {
        int[] xs = new int[path.length], ys = new int[path.length];
        int span = 0;
        for (int i = 0; i < path.length; i++) {
            xs[i] = (int) Math.round(path[i][0] * 100000);
            ys[i] = (int) Math.round(path[i][1] * 100000);
            if (i > 0) {
                span = Math.max(span, Math.max(Math.abs(xs[i] - xs[i - 1]), Math.abs(ys[i] - ys[i - 1])));
            }
        }
        int scale = Math.max(1, (span + 127 * 200 - 1) / (127 * 200));
        java.io.ByteArrayOutputStream steps = new java.io.ByteArrayOutputStream();
        int x = xs[0], y = ys[0];
        for (int i = 1; i < path.length; i++) {
            int x0 = xs[i - 1], y0 = ys[i - 1], x1 = xs[i], y1 = ys[i];
            int n = Math.max(1, (Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) + 127 * scale - 1) / (127 * scale));
            for (int k = 1; k <= n; k++) {
                long tx = x0 + (long) (x1 - x0) * k / n, ty = y0 + (long) (y1 - y0) * k / n;
                int dx = (int) Math.max(-127, Math.min(127, Math.round((tx - x) / (double) scale)));
                int dy = (int) Math.max(-127, Math.min(127, Math.round((ty - y) / (double) scale)));
                steps.write(dx);
                steps.write(dy);
                x += dx * scale;
                y += dy * scale;
            }
        }
        byte[] out = new byte[10 + steps.size()];
        putInt(out, 0, xs[0]);
        putInt(out, 4, ys[0]);
        out[8] = (byte) scale;
        out[9] = (byte) (scale >> 8);
        System.arraycopy(steps.toByteArray(), 0, out, 10, steps.size());
        return out;
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null && v.trim().length() > 0) {
                return v;
            }
        }
        return null;
    }
}
