/*
 * Holds rating-related scalars plus up to three kinds of nested message: a PoiInfo under field 6,
 * a PoiExtraInfo under 7 and a list of NamedProperties under 8. Callers get a builder from
 * newBuilder, feed numbers to mergeField until it returns false, then call build(). Nested fields
 * arrive as byte arrays that mergeField decodes with fresh readers through each nested type's own
 * field method. The a and d methods cover the flagged fields and always include the list. For each
 * nested message, a() passes its d() total to the writer before the nested fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiRatingInfo
        extends net.jarlehansen.protobuf.javame.b {
    /**
     * Shared by the three nested decoders in mergeField.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final boolean userRatedThisPoi;
    private final int avgRating;
    private final boolean isRatingEnable;
    private final boolean hasAvgRating;
    private final boolean hasIsRatingEnable;
    private final boolean hasUserRatedThisPoi;

    private final long poiId;

    private final int popularity;
    private final PoiInfo bizPoi;

    private final PoiExtraInfo basePoiExtraInfo;
    /**
     * Has no presence flag of its own; an empty Vector means no field 8 was merged.
     */
    private final Vector localAppInfos;

    private final boolean hasPoiId;

    private final boolean hasPopularity;

    private final boolean hasBizPoi;

    private final boolean hasBasePoiExtraInfo;

    /**
     * localAppInfos is kept by reference, so this message and its builder share one list; the
     * builder's hasLocalAppInfos is not copied.
     */
    PoiRatingInfo(PoiRatingInfoBuilder parampoiRatingInfoBuilder) {
        this.avgRating = parampoiRatingInfoBuilder.avgRating;
        this.hasAvgRating = parampoiRatingInfoBuilder.hasAvgRating;
        this.isRatingEnable = parampoiRatingInfoBuilder.isRatingEnable;
        this.hasIsRatingEnable = parampoiRatingInfoBuilder.hasIsRatingEnable;
        this.userRatedThisPoi = parampoiRatingInfoBuilder.userRatedThisPoi;
        this.hasUserRatedThisPoi = parampoiRatingInfoBuilder.hasUserRatedThisPoi;
        this.poiId = parampoiRatingInfoBuilder.poiId;
        this.hasPoiId = parampoiRatingInfoBuilder.hasPoiId;
        this.popularity = parampoiRatingInfoBuilder.popularity;
        this.hasPopularity = parampoiRatingInfoBuilder.hasPopularity;
        this.bizPoi = parampoiRatingInfoBuilder.bizPoi;
        this.hasBizPoi = parampoiRatingInfoBuilder.hasBizPoi;
        this.basePoiExtraInfo = parampoiRatingInfoBuilder.basePoiExtraInfo;
        this.hasBasePoiExtraInfo = parampoiRatingInfoBuilder.hasBasePoiExtraInfo;
        this.localAppInfos = parampoiRatingInfoBuilder.localAppInfos;
    }

    public static PoiRatingInfoBuilder newBuilder() {
        return new PoiRatingInfoBuilder();
    }

    /**
     * Returns true only for numbers 1 to 8. Any other value, zero or negative included, returns
     * false and leaves the builder unchanged.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a paramReader, PoiRatingInfoBuilder parampoiRatingInfoBuilder, int paramInt)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        switch (paramInt) {
            default:
                return false;
            case 1:
                paramInt = paramReader.a();
                parampoiRatingInfoBuilder.avgRating = paramInt;
                parampoiRatingInfoBuilder.hasAvgRating = true;
                return true;
            case 2:
                // bool is declared in this case but is scoped to the whole switch, which is why
                // case 3 can assign it without a declaration. The same holds for localVector,
                // declared in case 6 and reused by 7 and 8, so wrapping a case in braces would
                // break the later ones.
                boolean bool = paramReader.b();
                parampoiRatingInfoBuilder.isRatingEnable = bool;
                parampoiRatingInfoBuilder.hasIsRatingEnable = true;
                return true;
            case 3:
                bool = paramReader.b();
                parampoiRatingInfoBuilder.userRatedThisPoi = bool;
                parampoiRatingInfoBuilder.hasUserRatedThisPoi = true;
                return true;
            case 4:
                // Goes through setPoiId, which also raises hasPoiId.
                parampoiRatingInfoBuilder.setPoiId(paramReader.c());
                return true;
            case 5:
                paramInt = paramReader.a();
                parampoiRatingInfoBuilder.popularity = paramInt;
                parampoiRatingInfoBuilder.hasPopularity = true;
                return true;
            case 6:
                // Each byte array in the Vector becomes a full PoiInfo, but setBizPoi overwrites
                // bizPoi each time. Example: a Vector of two arrays leaves bizPoi holding the
                // second decoded PoiInfo.
                Vector localVector = paramReader.a(6);
                paramInt = 0;
                while (paramInt < localVector.size()) {
                    byte[] arrayOfByte = (byte[]) localVector.elementAt(paramInt);

                    PoiInfoBuilder localPoiInfoBuilder = PoiInfo.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a localReader = new net.jarlehansen.protobuf.javame.input.a(arrayOfByte, tagHandler);
                    // merge nested fields until one is not accepted
                    boolean merging = true;
                    while (merging) {
                        // The result of PoiInfo.parseField drives the loop, so decoding of this
                        // element stops at the first number it rejects.
                        merging = PoiInfo.parseField(localReader, localPoiInfoBuilder, localReader.e());
                    }
                    PoiInfo localPoiInfo = localPoiInfoBuilder.build();
                    parampoiRatingInfoBuilder.setBizPoi(localPoiInfo);
                    paramInt++;
                }
                return true;
            case 7:
                localVector = paramReader.a(7);
                paramInt = 0;
                while (paramInt < localVector.size()) {
                    byte[] arrayOfByte = (byte[]) localVector.elementAt(paramInt);
                    PoiExtraInfoBuilder localPoiExtraInfoBuilder = PoiExtraInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a localReader = new net.jarlehansen.protobuf.javame.input.a(arrayOfByte, tagHandler);
                    boolean merging = true;
                    while (merging) {
                        merging = PoiExtraInfo.mergeField(localReader, localPoiExtraInfoBuilder, localReader.e());
                    }
                    // Built directly through the package-private constructor rather than a build
                    // method. As with field 6, a later element replaces an earlier
                    // basePoiExtraInfo.
                    parampoiRatingInfoBuilder.basePoiExtraInfo = new PoiExtraInfo(localPoiExtraInfoBuilder);
                    parampoiRatingInfoBuilder.hasBasePoiExtraInfo = true;
                    paramInt++;
                }
                return true;
            case 8:
                localVector = paramReader.a(8);
                paramInt = 0;
                while (paramInt < localVector.size()) {
                    byte[] arrayOfByte = (byte[]) localVector.elementAt(paramInt);
                    NamedPropertiesBuilder localNamedPropertiesBuilder = NamedProperties.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a localReader = new net.jarlehansen.protobuf.javame.input.a(arrayOfByte, tagHandler);
                    boolean merging = true;
                    while (merging) {
                        merging = NamedProperties.parseField(localReader, localNamedPropertiesBuilder, localReader.e());
                    }
                    NamedProperties localNamedProperties = localNamedPropertiesBuilder.build();
                    // Unlike fields 6 and 7, every element is appended, so repeated occurrences
                    // accumulate in order.
                    if (!parampoiRatingInfoBuilder.hasLocalAppInfos) {
                        parampoiRatingInfoBuilder.hasLocalAppInfos = true;
                    }
                    parampoiRatingInfoBuilder.localAppInfos.addElement(localNamedProperties);
                    paramInt++;
                }
                return true;
        }
    }

    /**
     * Passes flagged scalars with their numbers. For each flagged nested message, the nested d()
     * total goes to the writer's b method first, and the nested a() is then given the same writer,
     * so that total must come from the same flagged fields that the nested a() passes.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a paramWriter)
            throws UnsupportedEncodingException {
        if (this.hasAvgRating) {
            paramWriter.a(1, this.avgRating);
        }
        if (this.hasIsRatingEnable) {
            paramWriter.a(2, this.isRatingEnable);
        }
        if (this.hasUserRatedThisPoi) {
            paramWriter.a(3, this.userRatedThisPoi);
        }
        if (this.hasPoiId) {
            paramWriter.a(4, this.poiId);
        }
        if (this.hasPopularity) {
            paramWriter.a(5, this.popularity);
        }
        if (this.hasBizPoi) {
            paramWriter.b(6, this.bizPoi.d());
            this.bizPoi.a(paramWriter);
        }
        if (this.hasBasePoiExtraInfo) {
            paramWriter.b(7, this.basePoiExtraInfo.d());
            this.basePoiExtraInfo.a(paramWriter);
        }
        // The list is passed even when empty, with the constant 8 that d() also gives
        // sizeOfRepeated.
        paramWriter.a(8, 8, this.localAppInfos);
    }

    public final int getAvgRating() {
        return this.avgRating;
    }

    /**
     * Returns false both when field 2 was sent as false and when it was absent.
     */
    public final boolean isRatingEnable() {
        return this.isRatingEnable;
    }

    /**
     * Mirrors a() field for field: each nested message contributes through sizeOfEnum applied to
     * its own d() total, and the list through sizeOfRepeated. Example: with only avgRating and
     * popularity flagged, the result is sizeOfInt(1, avgRating) plus sizeOfInt(5, popularity) plus
     * the list's share.
     */
    @Override
    public final int d() {
        int j;
        if (this.hasAvgRating) {
            j = 0 + ProtoFieldSizer.sizeOfInt(1, this.avgRating);
        } else {
            j = 0;
        }
        if (this.hasIsRatingEnable) {
            j += ProtoFieldSizer.sizeOfBool(2, this.isRatingEnable);
        }
        if (this.hasUserRatedThisPoi) {
            j += ProtoFieldSizer.sizeOfBool(3, this.userRatedThisPoi);
        }
        if (this.hasPoiId) {
            j += ProtoFieldSizer.sizeOfLong(4, this.poiId);
        }
        if (this.hasPopularity) {
            j += ProtoFieldSizer.sizeOfInt(5, this.popularity);
        }
        if (this.hasBizPoi) {
            j += ProtoFieldSizer.sizeOfEnum(6, this.bizPoi.d());
        }
        if (this.hasBasePoiExtraInfo) {
            j += ProtoFieldSizer.sizeOfEnum(7, this.basePoiExtraInfo.d());
        }
        j += ProtoFieldSizer.sizeOfRepeated(8, 8, this.localAppInfos);
        return j;
    }

    public final long getPoiId() {
        return this.poiId;
    }

    public final int getPopularity() {
        return this.popularity;
    }

    /**
     * Returns null until a field-6 element is merged; with several elements it returns the last
     * one decoded.
     */
    public final PoiInfo getBizPoi() {
        return this.bizPoi;
    }

    public final PoiExtraInfo getBasePoiExtraInfo() {
        return this.basePoiExtraInfo;
    }

    public final Vector getLocalAppInfos() {
        return this.localAppInfos;
    }

    /**
     * Lists flagged fields in number order, printing nested messages through their own toString,
     * and always ends with the localAppInfos Vector.
     */
    @Override
    public final String toString() {
        String str = getClass().getName() + "(";
        if (this.hasAvgRating) {
            str = str + "avgRating = " + this.avgRating + "   ";
        }
        if (this.hasIsRatingEnable) {
            str = str + "isRatingEnable = " + this.isRatingEnable + "   ";
        }
        if (this.hasUserRatedThisPoi) {
            str = str + "hasUserRatedThisPoi = " + this.userRatedThisPoi + "   ";
        }
        if (this.hasPoiId) {
            str = str + "poiId = " + this.poiId + "   ";
        }
        if (this.hasPopularity) {
            str = str + "popularity = " + this.popularity + "   ";
        }
        if (this.hasBizPoi) {
            str = str + "bizPoi = " + this.bizPoi + "   ";
        }
        if (this.hasBasePoiExtraInfo) {
            str = str + "basePoiExtraInfo = " + this.basePoiExtraInfo + "   ";
        }
        str = str + "localAppInfos = " + this.localAppInfos + "   ";
        return str + ")";
    }
}
