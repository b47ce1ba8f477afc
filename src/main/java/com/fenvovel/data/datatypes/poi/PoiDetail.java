package com.fenvovel.data.datatypes.poi;

/**
 * The detail of a place: ids, name, brand, category, address parts, phone, web address, notes and rating.
 */
public class PoiDetail {
    private String id;
    private String name;
    // the place's distance from the search's point as the server gives it (ProtobufConverter.toPoiSummary),
    // which the details, the result list, the log and the page read
    private String alias;
    private String brand;
    private String category;
    private String code;
    private String city;
    private String district;
    private String street;
    private String postcode;
    private String telephone;
    private String url;
    private String description;
    private String note;
    private String providerId;
    private String linkId;
    private int rating;
    private String reviewCount;
    private com.fenvovel.data.datatypes.address.ParsedAddress address;

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getAlias() {
        return alias;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getCategory() {
        return category;
    }

    public final String getCode() {
        return code;
    }

    public final String getCity() {
        return city;
    }

    public final String getDistrict() {
        return district;
    }

    public final String getStreet() {
        return street;
    }

    public final String getPostcode() {
        return postcode;
    }

    public final String getTelephone() {
        return telephone;
    }

    public final String getUrl() {
        return url;
    }

    public final String getDescription() {
        return description;
    }

    public final String getNote() {
        return note;
    }

    /** The key a place is cached and compared under: its POI id, which the converters keep in the street. */
    public final String getKey() {
        return street;
    }

    /** The place's id as the usage log reports it (PoiLogHelper, 70001): its POI id. */
    public final String getSourceId() {
        return street;
    }

    public final String getProviderId() {
        return providerId;
    }

    public final String getLinkId() {
        return linkId;
    }

    public final int getRating() {
        return rating;
    }

    /** The number of reviews, as the text the page shows; null when unknown. */
    public final String getReviewCount() {
        return reviewCount;
    }

    public final com.fenvovel.data.datatypes.address.ParsedAddress getAddress() {
        return address;
    }

    public final void setId(String value) {
        this.id = value;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setAlias(String value) {
        this.alias = value;
    }

    public final void setBrand(String value) {
        this.brand = value;
    }

    public final void setCategory(String value) {
        this.category = value;
    }

    public final void setCode(String value) {
        this.code = value;
    }

    public final void setCity(String value) {
        this.city = value;
    }

    public final void setDistrict(String value) {
        this.district = value;
    }

    public final void setStreet(String value) {
        this.street = value;
    }

    public final void setPostcode(String value) {
        this.postcode = value;
    }

    public final void setTelephone(String value) {
        this.telephone = value;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final void setNote(String value) {
        this.note = value;
    }

    public final void setAddress(com.fenvovel.data.datatypes.address.ParsedAddress value) {
        this.address = value;
    }
}
