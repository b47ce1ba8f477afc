package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

/**
 * The "profile" record sent with every request: fields 1 to 24 in the order of
 * AddressSearchRequestBuilder. Only fields whose has flag is set are sent.
 */
public final class AddressSearchRequest extends net.jarlehansen.protobuf.javame.b {
    private final String addrSearchId;
    private final boolean hasAddrSearchId;
    private final String transactionId;
    private final boolean hasTransactionId;
    private final String inputType;
    private final boolean hasInputType;
    private final String addressLine;
    private final boolean hasAddressLine;
    private final String addressLine2;
    private final boolean hasAddressLine2;
    private final String firstName;
    private final boolean hasFirstName;
    private final String lastName;
    private final boolean hasLastName;
    private final String contactName;
    private final boolean hasContactName;
    private final String phoneNumber;
    private final boolean hasPhoneNumber;
    private final String email;
    private final boolean hasEmail;
    private final String languageCode;
    private final boolean hasLanguageCode;
    private final String referenceId;
    private final boolean hasReferenceId;
    private final int maxResults;
    private final boolean hasMaxResults;
    private final String searchType;
    private final boolean hasSearchType;
    private final String sortOrder;
    private final boolean hasSortOrder;
    private final AuthRequest geoLocation;
    private final boolean hasGeoLocation;
    private final String firstLine;
    private final boolean hasFirstLine;
    private final String lastLine;
    private final boolean hasLastLine;
    private final String street1;
    private final boolean hasStreet1;
    private final String street2;
    private final boolean hasStreet2;
    private final String country;
    private final boolean hasCountry;
    private final String city;
    private final boolean hasCity;
    private final String state;
    private final boolean hasState;
    private final String zip;
    private final boolean hasZip;

    AddressSearchRequest(AddressSearchRequestBuilder builder) {
        this.addrSearchId = builder.addrSearchId;
        this.hasAddrSearchId = builder.hasAddrSearchId;
        this.transactionId = builder.transactionId;
        this.hasTransactionId = builder.hasTransactionId;
        this.inputType = builder.inputType;
        this.hasInputType = builder.hasInputType;
        this.addressLine = builder.addressLine;
        this.hasAddressLine = builder.hasAddressLine;
        this.addressLine2 = builder.addressLine2;
        this.hasAddressLine2 = builder.hasAddressLine2;
        this.firstName = builder.firstName;
        this.hasFirstName = builder.hasFirstName;
        this.lastName = builder.lastName;
        this.hasLastName = builder.hasLastName;
        this.contactName = builder.contactName;
        this.hasContactName = builder.hasContactName;
        this.phoneNumber = builder.phoneNumber;
        this.hasPhoneNumber = builder.hasPhoneNumber;
        this.email = builder.email;
        this.hasEmail = builder.hasEmail;
        this.languageCode = builder.languageCode;
        this.hasLanguageCode = builder.hasLanguageCode;
        this.referenceId = builder.referenceId;
        this.hasReferenceId = builder.hasReferenceId;
        this.maxResults = builder.maxResults;
        this.hasMaxResults = builder.hasMaxResults;
        this.searchType = builder.searchType;
        this.hasSearchType = builder.hasSearchType;
        this.sortOrder = builder.sortOrder;
        this.hasSortOrder = builder.hasSortOrder;
        this.geoLocation = builder.geoLocation;
        this.hasGeoLocation = builder.hasGeoLocation;
        this.firstLine = builder.firstLine;
        this.hasFirstLine = builder.hasFirstLine;
        this.lastLine = builder.lastLine;
        this.hasLastLine = builder.hasLastLine;
        this.street1 = builder.street1;
        this.hasStreet1 = builder.hasStreet1;
        this.street2 = builder.street2;
        this.hasStreet2 = builder.hasStreet2;
        this.country = builder.country;
        this.hasCountry = builder.hasCountry;
        this.city = builder.city;
        this.hasCity = builder.hasCity;
        this.state = builder.state;
        this.hasState = builder.hasState;
        this.zip = builder.zip;
        this.hasZip = builder.hasZip;
    }

    public static AddressSearchRequestBuilder newBuilder() {
        return new AddressSearchRequestBuilder();
    }

    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasAddrSearchId) {
            output.a(1, this.addrSearchId);
        }
        if (this.hasTransactionId) {
            output.a(2, this.transactionId);
        }
        if (this.hasInputType) {
            output.a(3, this.inputType);
        }
        if (this.hasAddressLine) {
            output.a(4, this.addressLine);
        }
        if (this.hasAddressLine2) {
            output.a(5, this.addressLine2);
        }
        if (this.hasFirstName) {
            output.a(6, this.firstName);
        }
        if (this.hasLastName) {
            output.a(7, this.lastName);
        }
        if (this.hasContactName) {
            output.a(8, this.contactName);
        }
        if (this.hasPhoneNumber) {
            output.a(9, this.phoneNumber);
        }
        if (this.hasEmail) {
            output.a(10, this.email);
        }
        if (this.hasLanguageCode) {
            output.a(11, this.languageCode);
        }
        if (this.hasReferenceId) {
            output.a(12, this.referenceId);
        }
        if (this.hasMaxResults) {
            output.a(13, this.maxResults);
        }
        if (this.hasSearchType) {
            output.a(14, this.searchType);
        }
        if (this.hasSortOrder) {
            output.a(15, this.sortOrder);
        }
        if (this.hasGeoLocation) {
            output.b(16, this.geoLocation.d());
            this.geoLocation.a(output);
        }
        if (this.hasFirstLine) {
            output.a(17, this.firstLine);
        }
        if (this.hasLastLine) {
            output.a(18, this.lastLine);
        }
        if (this.hasStreet1) {
            output.a(19, this.street1);
        }
        if (this.hasStreet2) {
            output.a(20, this.street2);
        }
        if (this.hasCountry) {
            output.a(21, this.country);
        }
        if (this.hasCity) {
            output.a(22, this.city);
        }
        if (this.hasState) {
            output.a(23, this.state);
        }
        if (this.hasZip) {
            output.a(24, this.zip);
        }
    }

    public final int d() {
        int size = 0;
        if (this.hasAddrSearchId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.addrSearchId);
        }
        if (this.hasTransactionId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.transactionId);
        }
        if (this.hasInputType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.inputType);
        }
        if (this.hasAddressLine) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.addressLine);
        }
        if (this.hasAddressLine2) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.addressLine2);
        }
        if (this.hasFirstName) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, this.firstName);
        }
        if (this.hasLastName) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(7, this.lastName);
        }
        if (this.hasContactName) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.contactName);
        }
        if (this.hasPhoneNumber) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(9, this.phoneNumber);
        }
        if (this.hasEmail) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(10, this.email);
        }
        if (this.hasLanguageCode) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(11, this.languageCode);
        }
        if (this.hasReferenceId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(12, this.referenceId);
        }
        if (this.hasMaxResults) {
            size += ProtoFieldSizer.sizeOfInt(13, this.maxResults);
        }
        if (this.hasSearchType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(14, this.searchType);
        }
        if (this.hasSortOrder) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(15, this.sortOrder);
        }
        if (this.hasGeoLocation) {
            size += ProtoFieldSizer.sizeOfEnum(16, this.geoLocation.d());
        }
        if (this.hasFirstLine) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(17, this.firstLine);
        }
        if (this.hasLastLine) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(18, this.lastLine);
        }
        if (this.hasStreet1) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(19, this.street1);
        }
        if (this.hasStreet2) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(20, this.street2);
        }
        if (this.hasCountry) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(21, this.country);
        }
        if (this.hasCity) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(22, this.city);
        }
        if (this.hasState) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(23, this.state);
        }
        if (this.hasZip) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(24, this.zip);
        }
        return size;
    }
}
