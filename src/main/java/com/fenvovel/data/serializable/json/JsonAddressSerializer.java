/*
 * Converts addresses and parsed addresses to and from text bytes using the c, a and f types from
 * org.json.tnme. deserializeAddress passes the text through SpeedCameraSource.urlDecode, reads
 * fields by key into an Address, and hands the nested stop to deserializeParsedAddress and the
 * nested poi to PoiJsonCodec.parsePoiInfo; serializeAddress writes the same keys back, the stop
 * through writeStop and POI parts through PoiJsonCodec writers. parseStop and writeStop are the
 * paired static reader and writer for one stop and hold no state. Catalog methods and
 * convertStopToProxy return null.
 */
package com.fenvovel.data.serializable.json;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiAttributes;
import com.fenvovel.data.datatypes.poi.PoiImage;
import com.fenvovel.data.datatypes.poi.PoiLabel;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.localproxy.impl.txnode.SpeedCameraSource;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.serializable.AddressSerializer;
import com.fenvovel.logger.Log2;

import java.util.Vector;

import org.json.tnme.a;
import org.json.tnme.b;
import org.json.tnme.c;
import org.json.tnme.f;

class JsonAddressSerializer implements AddressSerializer {

    /**
     * Reads the bytes as default-charset text, decodes it, builds a c from it and copies keyed
     * fields into a new Address; a decode failure is logged and the undecoded text is parsed
     * instead.
     */
    @Override
    public final Address deserializeAddress(byte b[]) {
        c jo = null;
        Address address = null;
        try {
            String str = new String(b);
            try {
                str = SpeedCameraSource.urlDecode(str, "UTF-8");
            } catch (Exception e) {
                Log2.logError(this.getClass().getName(), e);
            }
            jo = new c(new f(str));
            address = new Address();
            // id and selectedIndex are read without the presence check the other keys get.
            address.setId(jo.f("id"));
            String label = jo.g("label");
            if (label != null) address.setLabel(label);
            // Several keys feed setters of other names: type goes to quality, phoneNumber to
            // county, sharedFromPTN to remark, sharedFromUser to nickname and existedInFavorite to
            // complete; serializeAddress writes them back under the same keys.
            if (jo.a("type") != null) address.setQuality(jo.j("type"));
            String phoneNumber = jo.g("phoneNumber");
            if (phoneNumber != null) address.setCounty(phoneNumber);
            if (jo.a("status") != null) address.setStatus(jo.j("status"));
            String sfPTN = jo.g("sharedFromPTN");
            if (sfPTN != null) address.setRemark(sfPTN);
            String sfUser = jo.g("sharedFromUser");
            if (sfUser != null) address.setNickname(sfUser);
            if (jo.a("existedInFavorite") != null) address.setComplete(jo.b("existedInFavorite"));
            address.setScore(jo.c("selectedIndex"));

            if (jo.a("category") != null) {
                a categories = jo.d("category");
                this.fromJsonArray(categories);
            }

            // The stop object is turned back into text and parsed by deserializeParsedAddress. If that
            // returns null, the address is left without components.
            if (jo.a("stop") != null) {
                c stopJo = jo.e("stop");
                ParsedAddress stop = this.deserializeParsedAddress(stopJo.toString()
                        .getBytes());
                if (stop != null) address.setComponents(stop);
            }
            if (jo.a("poi") != null) {
                c poiJo = jo.e("poi");
                PoiRecord poi = PoiJsonCodec.parsePoiInfo(poiJo);
                if (poi != null) address.setPoi(poi);
            }
            return address;
        } catch (b e) {
            Log2.logError(this.getClass().getName(), e);
            return null;
        }
    }

    /**
     * Catalogs are not read by this class; the method returns null for any input.
     */
    @Override
    public final Catalog deserializeCatalog(byte b[]) {
        return null;
    }

    /**
     * Parses the text with no URL decoding and passes it to parseStop; null comes back either from
     * a b thrown while building the c or from parseStop's own catch.
     */
    @Override
    public final ParsedAddress deserializeParsedAddress(byte b[]) {
        ParsedAddress stop = null;
        try {
            String tmpData = new String(b);
            c stopJo = new c(tmpData);
            stop = parseStop(stopJo);
            return stop;
        } catch (b e) {
            Log2.logError(this.getClass().getName(), e);
            return null;
        }
    }

    /**
     * Copies arr.f(i) for each index below arr.a.size() into a Vector; a null arr gives null, and
     * a b thrown midway returns the elements copied so far.
     */
    private Vector fromJsonArray(a arr) {
        if (arr == null) return null;

        Vector tmp = new Vector();
        try {
            for (int i = 0; i < arr.a.size(); i++) {
                tmp.addElement(arr.f(i));
            }
        } catch (b e) {
            Log2.logError(this.getClass().getName(), e);
            return tmp;
        }
        return tmp;
    }

    /**
     * Copies each stop key into a new ParsedAddress, setting a field only when jo.a(key) or g(key)
     * is non-null, so a key that yields null leaves that field at its default; any b is logged and
     * gives null.
     */
    static ParsedAddress parseStop(c stopJo) {
        ParsedAddress stop = null;
        try {
            stop = new ParsedAddress();
            // The type number is cast to byte, keeping its low eight bits: 300 becomes 44, and 200
            // becomes -56.
            if (stopJo.a("type") != null) stop.setSourceType((byte) stopJo.c("type"));
            // stopId is stored with setTime, and writeStop reads it back from getTime.
            if (stopJo.a("stopId") != null)
                stop.setTime(stopJo.f("stopId"));
            if (stopJo.a("lat") != null) stop.setLatitude(stopJo.c("lat"));
            if (stopJo.a("lon") != null) stop.setLongitude(stopJo.c("lon"));
            String label = stopJo.g("label");
            if (label != null)
                stop.setLabel(label);
            String city = stopJo.g("city");
            if (city != null)
                stop.setCity(city);
            String fline = stopJo.g("firstLine");
            if (fline != null)
                stop.setFirstLine(fline);
            // lastLine is kept as default-charset bytes in rawData; writeStop turns them back into
            // a String the same way.
            String lline = stopJo.g("lastLine");
            if (lline != null)
                stop.setRawData(lline.getBytes());
            String country = stopJo.g("country");
            if (country != null)
                stop.setCountry(country);
            String cnty = stopJo.g("county");
            if (cnty != null)
                stop.setCounty(cnty);
            // crossStreet maps to poiName and zip to district, matching the keys writeStop uses.
            String roadName = stopJo.g("crossStreet");
            if (roadName != null)
                stop.setPoiName(roadName);
            String zip = stopJo.g("zip");
            if (zip != null)
                stop.setDistrict(zip);
            String province = stopJo.g("province");
            if (province != null)
                stop.setProvince(province);
            String streetName = stopJo.g("streetName");
            if (streetName != null)
                stop.setStreetName(streetName);
            String streetNum = stopJo.g("streetNumber");
            if (streetNum != null)
                stop.setStreetNumber(streetNum);
            if (stopJo.a("isGeocoded") != null)
                stop.setVerified(stopJo.b("isGeocoded"));
            return stop;
        } catch (b e) {
            Log2.logError(JsonAddressSerializer.class.getName(), e);
            return null;
        }
    }

    /**
     * Writes the address fields, then a stop built by writeStop when components exist, then a poi
     * object when a POI exists; any Exception is logged and the text of addrJo as built so far is
     * returned, so a null address gives the text of an empty c.
     */
    @Override
    public final byte[] serializeAddress(Address address) {
        c addrJo = new c();
        try {
            addrJo.b("type", address.getQuality());
            addrJo.a("id", address.getId());
            addrJo.a("label", address.getLabel());
            addrJo.a("phoneNumber", address.getCounty());
            addrJo.b("status", address.getStatus());
            addrJo.a("sharedFromPTN", address.getRemark());
            addrJo.a("sharedFromUser", address.getNickname());
            addrJo.b("existedInFavorite", address.isComplete());
            addrJo.b("selectedIndex", address.getScore());
            Vector v = null;
            addrJo.a("category", toJsonArray(v));
            // Components go through writeStop, so their layout matches what deserializeParsedAddress reads
            // back.
            if (address.getComponents() != null) {
                c stopJo = new c();
                writeStop(address.getComponents(), stopJo);
                addrJo.a("stop", stopJo);
            }
            if (address.getPoi() != null) {
                c poiJo = new c();
                PoiRecord poi = address.getPoi();

                // This inner try keeps a POI failure from losing the address: the stack trace is
                // printed and poiJo is still attached with whatever it received before the
                // failure.
                try {
                    poiJo.b("rated", poi.isRatingEnabled());
                    poiJo.b("rating", poi.getRating());
                    poiJo.a("priceRange", poi.getPriceRange());
                    poiJo.b("rateNumber", poi.getRateNumber());
                    poiJo.b("popularity", poi.getPopularity());
                    poiJo.b("usePreviousRating", poi.getUsePreviousRating());
                    poiJo.b("isRatingEnable", poi.isRatingEnabled());
                    poiJo.a("menu", poi.getMenu());
                    poiJo.b("type", poi.getType());

                    if (poi.getOpenTable() != null) {
                        c openTableJo = new c();
                        PoiJsonCodec.writePartnerInfo(poi.getOpenTable(), openTableJo);
                        poiJo.a("openTable", openTableJo);
                    }

                    if (poi.getDetail() != null) {
                        c bizPoiJo = new c();
                        PoiJsonCodec.writePoiDetails(poi.getDetail(), bizPoiJo);
                        poiJo.a("bizPoi", bizPoiJo);

                        // The detail's own address goes under poiJo's stop key through the same
                        // writeStop used for components.
                        if (poi.getDetail().getAddress() != null) {
                            c stopJo = new c();
                            this.writeStop(poi.getDetail().getAddress(), stopJo);
                            poiJo.a("stop", stopJo);
                        }
                    }
                    if (poi.getAd() != null) {
                        c adJo = new c();
                        PoiJsonCodec.writeAdInfo(poi.getAd(), adJo);
                        poiJo.a("ad", adJo);
                    }
                    // Each list is written only when non-null and non-empty, one c per element at
                    // its index; an element of another class throws ClassCastException, which the
                    // inner catch absorbs.
                    if (poi.getReviewDetails() != null && poi.getReviewDetails().size() > 0) {
                        a reviewJa = new a();
                        for (int i = 0; i < poi.getReviewDetails().size(); i++) {
                            c reviewJo = new c();
                            PoiAttributes attr = (PoiAttributes) poi.getReviewDetails()
                                    .elementAt(i);
                            PoiJsonCodec.writeReviewInfo(attr, reviewJo);
                            reviewJa.a(i, reviewJo);
                        }
                        poiJo.a("reviewDetails", reviewJa);
                    }

                    if (poi.getSupplementInfos() != null && poi.getSupplementInfos().size() > 0) {
                        a priceJa = new a();
                        for (int i = 0; i < poi.getSupplementInfos().size(); i++) {
                            c priceJo = new c();
                            PoiLabel price = (PoiLabel) poi.getSupplementInfos().elementAt(i);
                            PoiJsonCodec.writePriceInfo(price, priceJo);
                            priceJa.a(i, priceJo);
                        }
                        poiJo.a("supplimentInfos", priceJa);
                    }

                    if (poi.getCoupons() != null && poi.getCoupons().size() > 0) {
                        a photoJa = new a();
                        for (int i = 0; i < poi.getCoupons().size(); i++) {
                            c photoJo = new c();
                            PoiImage photo = (PoiImage) poi.getCoupons().elementAt(i);
                            PoiJsonCodec.writePromotionInfo(photo, photoJo);
                            photoJa.a(i, photoJo);
                        }
                        poiJo.a("coupons", photoJa);
                    }

                    if (poi.getLocalAppInfos() != null && poi.getLocalAppInfos().size() > 0) {
                        PoiJsonCodec.writeLocalAppInfos(poi.getLocalAppInfos(), poiJo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addrJo.a("poi", poiJo);
                // These flags and logos are set after the inner try, so they are written even when
                // POI detail writing failed; isSponsorPoi comes from comparing the type code, not
                // from a stored flag.
                poiJo.b("isSponsorPoi",
                        address.getPoi().getType() == 127);
                poiJo.b("isAdsPoi", address.getPoi().isAdsPoi());
                poiJo.b("hasPoiMenu", address.getPoi().hasPoiMenu());
                poiJo.b("hasPoiExtraAttributes",
                        address.getPoi().hasPoiExtraAttributes());
                poiJo.b("hasReviews", address.getPoi().hasReviews());
                poiJo.b("hasAdsMenu", address.getPoi().hasAdsMenu());
                poiJo.b("hasDeals", address.getPoi().hasDeals());
                poiJo.b("hasPoiDetails", address.getPoi().hasPoiDetails());
                // A logo is written only when non-blank after trimming, so a value of only spaces
                // is left out.
                if (address.getPoi().getPoiLogo() != null
                        && address.getPoi().getPoiLogo().trim().length() > 0) {
                    poiJo.a("poiLogo",
                            address.getPoi().getPoiLogo());
                }
                if (address.getPoi().getBrandLogo() != null
                        && address.getPoi().getBrandLogo().trim().length() > 0) {
                    poiJo.a("brandLogo",
                            address.getPoi().getBrandLogo());
                }
                if (address.getPoi().getCategoryLogo() != null
                        && address.getPoi().getCategoryLogo().trim().length() > 0) {
                    poiJo.a("categoryLogo", address.getPoi()
                            .getCategoryLogo());
                }
                // The partner info gets its own writePartnerInfo call under openTableInfo,
                // separate from the openTable key set inside the try.
                if (address.getPoi().getOpenTable() != null) {
                    c openTableInfoJo = new c();
                    PoiJsonCodec
                            .writePartnerInfo(address.getPoi().getOpenTable(),
                                    openTableInfoJo);
                    poiJo.a("openTableInfo", openTableInfoJo);
                }
            }
            return addrJo.toString().getBytes();
        } catch (Exception e) {
            Log2.logError(this.getClass().getName(), e);

        }
        return addrJo.toString().getBytes();

    }

    @Override
    public final byte[] serializeCatalog(Catalog catlog) {
        return null;
    }

    /**
     * Wraps writeStop; for a null stop writeStop logs and stops, so the result is the text of an
     * empty c.
     */
    @Override
    public final byte[] serializeParsedAddress(ParsedAddress stop) {
        c stopJo = new c();
        writeStop(stop, stopJo);
        return stopJo.toString().getBytes();
    }

    /**
     * Appends each Vector element in order; a null Vector gives null, and an Exception midway
     * returns the elements appended so far.
     */
    private org.json.tnme.a toJsonArray(Vector categories) {
        if (categories == null) return null;

        org.json.tnme.a tmp = new org.json.tnme.a();
        try {
            for (int i = 0; i < categories.size(); i++) {
                tmp.a(categories.elementAt(i));
            }

        } catch (Exception e) {
            Log2.logError(this.getClass().getName(), e);
            return tmp;
        }
        return tmp;
    }

    /**
     * No TxNode form is produced here; the method returns null for any stop.
     */
    @Override
    public final TxNode convertStopToProxy(ParsedAddress stop) {
        return null;
    }

    /**
     * Writes a stop under the keys parseStop reads, so the two must change together; an Exception
     * is logged and leaves the keys already written in stopJo.
     */
    static void writeStop(ParsedAddress stop, c stopJo) {
        try {
            stopJo.b("type", stop.getSourceType());
            stopJo.a("stopId", stop.getTime());
            stopJo.b("lat", stop.getLatitude());
            stopJo.b("lon", stop.getLongitude());
            stopJo.a("label", stop.getLabel());
            stopJo.a("city", stop.getCity());
            stopJo.a("firstLine", stop.getFirstLine());
            // A null rawData is passed as null for lastLine rather than converted.
            stopJo.a("lastLine", stop.getRawData() == null ? null : new String(stop.getRawData()));
            // country is always the literal "CN", not taken from stop, so parseStop sets that
            // value on any stop read back.
            stopJo.a("country", "CN");
            stopJo.a("crossStreet", stop.getPoiName());
            stopJo.a("zip", stop.getDistrict());
            stopJo.a("province", stop.getProvince());
            stopJo.a("streetName", stop.getStreetName());
            stopJo.a("streetNumber", stop.getStreetNumber());
            stopJo.b("isGeocoded", stop.isVerified());
            stopJo.a("county", stop.getCounty());
        } catch (Exception e) {
            Log2.logError(JsonAddressSerializer.class.getName(), e);
            return;
        }
    }

}
