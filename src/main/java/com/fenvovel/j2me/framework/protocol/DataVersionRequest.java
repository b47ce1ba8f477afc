/*
 * Request message carrying optional version strings for several data sets plus a list called
 * commonObj, built from a DataVersionRequestBuilder. Each optional field has a has-flag. a()
 * writes a field only when its flag is set, and d() adds that field's size under the same
 * condition. The flag, the field number and the test must therefore match between the two methods,
 * or the computed size will not describe the written bytes.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class DataVersionRequest extends net.jarlehansen.protobuf.javame.b {

        private final int requestNumber;
        private final boolean hasRequestNumber;
        private final String sdpVersion;
        private final boolean hasSdpVersion;
        private final String serviceMappingVersion;
        private final boolean hasServiceMappingVersion;
        private final String poiCategoryTreeVersion;
        private final boolean hasPoiCategoryTreeVersion;
        private final String airportVersion;
        private final boolean hasAirportVersion;
        private final String paramsVersion;
        private final boolean hasParamsVersion;
        /**
         * Passed to the writer as field 7 on every call, even when empty; this is the builder's
         * own Vector instance, taken by reference.
         */
        private final Vector commonObj;
        private final String mapdataVersion;
        private final boolean hasMapdataVersion;

        static  {
                new net.jarlehansen.protobuf.javame.input.taghandler.a();
        }

        /**
         * Copies each value together with its flag from the builder's public fields. A value whose
         * flag is false is still copied, but it is neither written nor sized.
         */
        public DataVersionRequest(DataVersionRequestBuilder datarequestbuilder) {
                // the request number and the map data version are never taken from the builder
                requestNumber = 0;
                hasRequestNumber = false;
                sdpVersion = datarequestbuilder.sdpVersion;
                hasSdpVersion = datarequestbuilder.hasSdpVersion;
                serviceMappingVersion = datarequestbuilder.serviceMappingVersion;
                hasServiceMappingVersion = datarequestbuilder.hasServiceMappingVersion;
                poiCategoryTreeVersion = datarequestbuilder.poiCategoryTreeVersion;
                hasPoiCategoryTreeVersion = datarequestbuilder.hasPoiCategoryTreeVersion;
                airportVersion = datarequestbuilder.airportVersion;
                hasAirportVersion = datarequestbuilder.hasAirportVersion;
                paramsVersion = datarequestbuilder.paramsVersion;
                hasParamsVersion = datarequestbuilder.hasParamsVersion;
                commonObj = datarequestbuilder.commonObj;
                mapdataVersion = null;
                hasMapdataVersion = false;
        }

        public static DataVersionRequestBuilder newBuilder() {
                return new DataVersionRequestBuilder();
        }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a out)
            throws UnsupportedEncodingException {
        // Fields are emitted in ascending field number order, 1 through 8, with the list at 7
        // falling between the params and map data versions.
        if (hasRequestNumber) {
            out.a(1, requestNumber);
        }
        if (hasSdpVersion) {
            out.a(2, sdpVersion);
        }
        if (hasServiceMappingVersion) {
            out.a(3, serviceMappingVersion);
        }
        if (hasPoiCategoryTreeVersion) {
            out.a(4, poiCategoryTreeVersion);
        }
        if (hasAirportVersion) {
            out.a(5, airportVersion);
        }
        if (hasParamsVersion) {
            out.a(6, paramsVersion);
        }
        // The list is written unconditionally; the builder's hasCommonObj is not consulted
        // anywhere in this class.
        out.a(7, 8, commonObj);
        if (hasMapdataVersion) {
            out.a(8, mapdataVersion);
        }
    }

    /**
     * Sums the same terms that a() writes, and each double negation in the tests reduces to the
     * flag itself. Strings are sized by the library's string sizer, while the integer and the list
     * are sized by ProtoFieldSizer.
     */
    @Override
    public final int d() {
        int i = 0;
        if (!(!hasRequestNumber)) {
            i += ProtoFieldSizer.sizeOfInt(1, requestNumber);
        }
        if (!(!hasSdpVersion)){
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, sdpVersion);
        }
        if (!(!hasServiceMappingVersion)){
            i += net.jarlehansen.protobuf.javame.original.output.a.a(3, serviceMappingVersion);
        }
        if (!(!hasPoiCategoryTreeVersion)){
            i += net.jarlehansen.protobuf.javame.original.output.a.a(4, poiCategoryTreeVersion);
        }
        if (!(!hasAirportVersion)){
            i += net.jarlehansen.protobuf.javame.original.output.a.a(5, airportVersion);
        }
        if (!(!hasParamsVersion)){
            i += net.jarlehansen.protobuf.javame.original.output.a.a(6, paramsVersion);
        }
        if (!(!hasMapdataVersion)) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(8, mapdataVersion);
        }
       // The list is added last even though it is written before field 8. Order does not change a
       // total, but the field number and the constant 8 must match those passed in a().
       int k = ProtoFieldSizer.sizeOfRepeated(7, 8, commonObj);
        i += k;
       return i;
    }

    /**
     * Builds the text with one StringBuilder per step. Absent optional fields are left out, while
     * commonObj always appears. Example: with only sdpVersion "3" set, the text is the class name,
     * "(sdpVersion = 3   commonObj = ", the Vector's text and "   )".
     */
    @Override
    public final String toString() {
        String s = (new StringBuilder()).append(getClass().getName()).append("(").toString();
        if (hasRequestNumber) {
            s = (new StringBuilder()).append(s).append("requestNumber = ").append(requestNumber).append("   ").toString();
        }
        if (hasSdpVersion) {
            s = (new StringBuilder()).append(s).append("sdpVersion = ").append(sdpVersion).append("   ").toString();
        }
        if (hasServiceMappingVersion) {
            s = (new StringBuilder()).append(s).append("serviceMappingVersion = ").append(serviceMappingVersion).append("   ").toString();
        }
        if (hasPoiCategoryTreeVersion) {
            s = (new StringBuilder()).append(s).append("poiCategoryTreeVersion = ").append(poiCategoryTreeVersion).append("   ").toString();
        }
        if (hasAirportVersion) {
            s = (new StringBuilder()).append(s).append("airportVersion = ").append(airportVersion).append("   ").toString();
        }
        if (hasParamsVersion) {
            s = (new StringBuilder()).append(s).append("paramsVersion = ").append(paramsVersion).append("   ").toString();
        }
        s = (new StringBuilder()).append(s).append("commonObj = ").append(commonObj).append("   ").toString();
        if (hasMapdataVersion) {
            s = (new StringBuilder()).append(s).append("mapdataVersion = ").append(mapdataVersion).append("   ").toString();
        }
        s = (new StringBuilder()).append(s).append(")").toString();
        return s;
    }
}
