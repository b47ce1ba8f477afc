/*
 * Holds one advertisement record decoded from tagged input: an id, four long time values, an
 * optional nested PositionInfo and two strings, each paired with a has-flag that records whether
 * it was present. AdsInfoBuilder collects values as parseField is called once per tag number, and
 * the package-private constructor copies them into final fields. BillBoardResponse.parseFrom
 * drives that loop for each nested ad. The a and d overrides, and toString, visit only fields
 * whose flag is set, using the same tag numbers 1 to 8 that parseField switches on.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AdsInfo extends net.jarlehansen.protobuf.javame.b {

    /**
     * Every nested PositionInfo reader that parseField creates shares this handler; the static
     * block at the end of the class sets it.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final long adsId;
    private final PositionInfo geoFence;
    private final String adsUrl;
    private final String adsSource;
    private final long initialViewTime;
    private final long detailViewTime;
    private final long poiViewTime;
    private final long expirationTime;
    /**
     * A false has-flag keeps its paired value out of a, d and toString.
     */
    private final boolean hasAdsId;
    private final boolean hasGeoFence;
    private final boolean hasAdsUrl;
    private final boolean hasAdsSource;
    private final boolean hasInitialViewTime;
    private final boolean hasDetailViewTime;
    private final boolean hasPoiViewTime;
    private final boolean hasExpirationTime;

    /**
     * Getters return the stored value without checking the has-flags, and this class offers no
     * accessor for the flags, so callers cannot tell an absent field from 0 or null here.
     */
    public long getInitialViewTime() {
        return initialViewTime;
    }

    public long getDetailViewTime() {
        return detailViewTime;
    }

    public long getPoiViewTime() {
        return poiViewTime;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public PositionInfo getGeoFence() {
        return geoFence;
    }

    public long getAdsId() {
        return adsId;
    }

    /**
     * Copies each value and its flag from the builder; geoFence is the same PositionInfo object
     * the builder holds, not a copy.
     */
    AdsInfo(AdsInfoBuilder adsinfobuilder) {
        adsId = adsinfobuilder.adsId;
        hasAdsId = adsinfobuilder.hasAdsId;
        initialViewTime = adsinfobuilder.initialViewTime;
        hasInitialViewTime = adsinfobuilder.hasInitialViewTime;
        detailViewTime = adsinfobuilder.detailViewTime;
        hasDetailViewTime = adsinfobuilder.hasDetailViewTime;
        poiViewTime = adsinfobuilder.poiViewTime;
        hasPoiViewTime = adsinfobuilder.hasPoiViewTime;
        expirationTime = adsinfobuilder.expirationTime;
        hasExpirationTime = adsinfobuilder.hasExpirationTime;
        geoFence = adsinfobuilder.geoFence;
        hasGeoFence = adsinfobuilder.hasGeoFence;
        adsUrl = adsinfobuilder.adsUrl;
        hasAdsUrl = adsinfobuilder.hasAdsUrl;
        adsSource = adsinfobuilder.adsSource;
        hasAdsSource = adsinfobuilder.hasAdsSource;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        // Fields go out in tag order 1 to 8, each skipped when its flag is false; these numbers
        // must match the case labels in parseField.
        if (hasAdsId) {
            output.a(1, adsId);
        }
        if (hasInitialViewTime) {
            output.a(2, initialViewTime);
        }
        if (hasDetailViewTime) {
            output.a(3, detailViewTime);
        }
        if (hasPoiViewTime) {
            output.a(4, poiViewTime);
        }
        if (hasExpirationTime) {
            output.a(5, expirationTime);
        }
        if (hasGeoFence) {
            // The geoFence's own d() result is passed with tag 6 first, and geoFence then writes
            // its fields into the same output, so these two calls stay in this order.
            output.b(6, geoFence.d());
            geoFence.a(output);
        }
        if (hasAdsUrl) {
            output.a(7, adsUrl);
        }
        if (hasAdsSource) {
            output.a(8, adsSource);
        }
    }

    public static AdsInfoBuilder newBuilder() {
        return new AdsInfoBuilder();
    }

    @Override
    public int d() {
        // Sums one term per present field, so with no flags set the result is 0. For example, with
        // only hasAdsId and hasAdsUrl set the result is sizeOfLong(1, adsId) plus the a(7, adsUrl)
        // term.
        int i = 0;
        if (hasAdsId) {
            i = 0 + ProtoFieldSizer.sizeOfLong(1, adsId);
        }
        if (hasInitialViewTime) {
            i += ProtoFieldSizer.sizeOfLong(2, initialViewTime);
        }
        if (hasDetailViewTime) {
            i += ProtoFieldSizer.sizeOfLong(3, detailViewTime);
        }
        if (hasPoiViewTime) {
            i += ProtoFieldSizer.sizeOfLong(4, poiViewTime);
        }
        if (hasExpirationTime) {
            i += ProtoFieldSizer.sizeOfLong(5, expirationTime);
        }
        if (hasAdsUrl) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(7, adsUrl);
        }
        if (hasAdsSource) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(8, adsSource);
        }
        // geoFence is counted through sizeOfEnum on its own d() result with tag 6, the same value
        // a passes for tag 6; adding it last does not change the sum.
        if (hasGeoFence) {
            int j = geoFence.d();
            i += ProtoFieldSizer.sizeOfEnum(6, j);
        }
        return i;
    }

    /**
     * Applies one tag to the builder and returns true, or returns false for any number outside 1
     * to 8 and leaves the builder unchanged; callers loop until false. A repeated scalar tag
     * overwrites the earlier value.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AdsInfoBuilder adsinfobuilder, int i)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean flag = true;
        switch (i) {
            case 1: {
                adsinfobuilder.adsId = input.c();
                adsinfobuilder.hasAdsId = true;
                break;
            }

            case 2: {
                adsinfobuilder.initialViewTime = input.c();
                adsinfobuilder.hasInitialViewTime = true;
                break;
            }

            case 3: {
                adsinfobuilder.detailViewTime = input.c();
                adsinfobuilder.hasDetailViewTime = true;
                break;
            }

            case 4: {
                adsinfobuilder.poiViewTime = input.c();
                adsinfobuilder.hasPoiViewTime = true;
                break;
            }

            case 5: {
                adsinfobuilder.expirationTime = input.c();
                adsinfobuilder.hasExpirationTime = true;
                break;
            }

            case 7: {
                adsinfobuilder.adsUrl = input.a_3.b();
                adsinfobuilder.hasAdsUrl = true;
                break;
            }

            case 8: {
                adsinfobuilder.adsSource = input.a_3.b();
                adsinfobuilder.hasAdsSource = true;
                break;
            }

            case 6: {
                // Each byte array in this Vector is read as its own PositionInfo through
                // PositionInfo.mergeField. Every pass replaces geoFence, so with several entries
                // only the last survives, and an empty Vector leaves geoFence and its flag as they
                // were.
                Vector vector = input.a(6);
                int j = 0;
                while (j < vector.size()) {
                    byte[] bytes = (byte[]) vector.elementAt(j);
                    PositionInfoBuilder positioninfobuilder = PositionInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a nestedInput =
                            new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    // reads fields until the parser reports an unhandled tag
                    boolean parsed = true;
                    while (parsed) {
                        parsed = PositionInfo.mergeField(nestedInput, positioninfobuilder, nestedInput.e());
                    }
                    adsinfobuilder.geoFence = new PositionInfo(positioninfobuilder);
                    adsinfobuilder.hasGeoFence = true;
                    j++;
                }
                break;
            }

            default: {
                flag = false;
            }
        }
        return flag;
    }

    public String toString() {
        // Lists only present fields as name = value, each followed by three spaces, inside the
        // class name and parentheses; geoFence prints through its own toString.
        String s = getClass().getName() + "(";
        if (hasAdsId) {
            s = s + "adsId = " + adsId + "   ";
        }
        if (hasInitialViewTime) {
            s = s + "initialViewTime = " + initialViewTime + "   ";
        }
        if (hasDetailViewTime) {
            s = s + "detailViewTime = " + detailViewTime + "   ";
        }
        if (hasPoiViewTime) {
            s = s + "poiViewTime = " + poiViewTime + "   ";
        }
        if (hasExpirationTime) {
            s = s + "expirationTime = " + expirationTime + "   ";
        }
        if (hasGeoFence) {
            s = s + "geoFence = " + geoFence + "   ";
        }
        if (hasAdsUrl) {
            s = s + "adsUrl = " + adsUrl + "   ";
        }
        if (hasAdsSource) {
            s = s + "adsSource = " + adsSource + "   ";
        }
        return s + ")";
    }

    static {
        // Runs once at class load, before any parseField call can pass tagHandler to a nested
        // input.
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
