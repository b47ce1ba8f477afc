/*
 * Mutable holder whose public fields callers fill directly before passing it to the
 * DataVersionRequest constructor. A version string is only written when its matching has-flag is
 * also set to true. The constructor starts every flag as false and gives commonObj a fresh empty
 * Vector, so a request built from an untouched builder writes only that empty list.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public  final class DataVersionRequestBuilder {
        public String sdpVersion;
        public String serviceMappingVersion;
        public String poiCategoryTreeVersion;
        public String airportVersion;
        public String paramsVersion;
        private boolean hasRequestNumber;
        public boolean hasSdpVersion;
        public boolean hasServiceMappingVersion;
        public boolean hasPoiCategoryTreeVersion;
        public boolean hasAirportVersion;
        public boolean hasParamsVersion;
        public Vector commonObj;
        public boolean hasCommonObj;
        private boolean hasMapdataVersion;

        DataVersionRequestBuilder() {
                hasRequestNumber = false;
                hasSdpVersion = false;
                hasServiceMappingVersion = false;
                hasPoiCategoryTreeVersion = false;
                hasAirportVersion = false;
                hasParamsVersion = false;
                commonObj = new Vector();
                hasCommonObj = false;
                hasMapdataVersion = false;
        }
}
