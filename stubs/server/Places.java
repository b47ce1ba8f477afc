/*
 * Stand-in server (stubs/server), not the app's real server: the places it searches, read from
 * places.txt beside this file.
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Places {

    /** One place; coordinates in degrees. */
    static final class Place {
        final String name, category, street, city, state, zip, phone;
        final double lat, lon;
        final int id;

        Place(int id, String[] f) {
            this.id = id;
            name = f[0];
            category = f[1];
            street = f[2];
            city = f[3];
            state = f[4];
            zip = f[5];
            lat = Double.parseDouble(f[6]);
            lon = Double.parseDouble(f[7]);
            phone = f[8];
        }

        boolean matches(String query) {
            if (query == null || query.trim().length() == 0) {
                return true;
            }
            String q = query.trim().toLowerCase(Locale.US);
            return (name + " " + category + " " + street + " " + city).toLowerCase(Locale.US).contains(q);
        }
    }

    private final List<Place> places = new ArrayList<>();

    Places() throws IOException {
        try (InputStream in = Places.class.getResourceAsStream("places.txt")) {
            if (in == null) {
                throw new IOException("places.txt is not on the class path");
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    places.add(new Place(places.size() + 1, line.split("\\|")));
                }
            }
        }
    }

    /** Places whose name, category, street or city hold the query, nearest the anchor first. */
    List<Place> search(String query, double lat, double lon, int max) {
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            if (p.matches(query)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> meters(lat, lon, p.lat, p.lon)));
        return max > 0 && found.size() > max ? found.subList(0, max) : found;
    }

    /** The categories, in the order they first appear in places.txt. */
    List<String> categories() {
        List<String> names = new ArrayList<>();
        for (Place p : places) {
            if (!names.contains(p.category)) {
                names.add(p.category);
            }
        }
        return names;
    }

    /** The place numbered n, counting round the list (where the stand-in puts cell n's tower). */
    Place numbered(int n) {
        return places.get(Math.floorMod(n, places.size()));
    }

    Place nearest(double lat, double lon) {
        List<Place> all = search(null, lat, lon, 1);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Great-circle distance in meters. */
    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
