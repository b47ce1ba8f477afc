package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;

/**
 * Outgoing data pack of a LocationQuery (its field 5): the request settings of ServiceRequestBuilder,
 * each sent under its tag (1 to 21, in the builder's order) only when its flag is set.
 */
public final class ServiceRequest extends net.jarlehansen.protobuf.javame.b {

    private final int limit;
    private final boolean hasLimit;

    private final String language;
    private final boolean hasLanguage;

    private final String locale;
    private final boolean hasLocale;

    private final int offset;
    private final boolean hasOffset;

    private final int rangeStart;
    private final boolean hasRangeStart;

    private final int rangeEnd;
    private final boolean hasRangeEnd;

    private final int totalCount;
    private final boolean hasTotalCount;

    private final long expireTime;
    private final boolean hasExpireTime;

    private final String userAgent;
    private final boolean hasUserAgent;

    private final String sessionId;
    private final boolean hasSessionId;

    private final int pageIndex;
    private final boolean hasPageIndex;

    private final int pageSize;
    private final boolean hasPageSize;

    private final String token;
    private final boolean hasToken;

    private final long timestamp;
    private final boolean hasTimestamp;

    private final int priority;
    private final boolean hasPriority;

    private final int retryCount;
    private final boolean hasRetryCount;

    private final int zoomLevel;
    private final boolean hasZoomLevel;

    private final int heading;
    private final boolean hasHeading;

    private final int speed;
    private final boolean hasSpeed;

    private final int accuracy;
    private final boolean hasAccuracy;

    private final int altitude;
    private final boolean hasAltitude;

    public ServiceRequest(ServiceRequestBuilder builder) {
        limit = builder.limit;
        hasLimit = builder.hasLimit;
        language = builder.language;
        hasLanguage = builder.hasLanguage;
        locale = builder.locale;
        hasLocale = builder.hasLocale;
        offset = builder.offset;
        hasOffset = builder.hasOffset;
        rangeStart = builder.rangeStart;
        hasRangeStart = builder.hasRangeStart;
        rangeEnd = builder.rangeEnd;
        hasRangeEnd = builder.hasRangeEnd;
        totalCount = builder.totalCount;
        hasTotalCount = builder.hasTotalCount;
        expireTime = builder.expireTime;
        hasExpireTime = builder.hasExpireTime;
        userAgent = builder.userAgent;
        hasUserAgent = builder.hasUserAgent;
        sessionId = builder.sessionId;
        hasSessionId = builder.hasSessionId;
        pageIndex = builder.pageIndex;
        hasPageIndex = builder.hasPageIndex;
        pageSize = builder.pageSize;
        hasPageSize = builder.hasPageSize;
        token = builder.token;
        hasToken = builder.hasToken;
        timestamp = builder.timestamp;
        hasTimestamp = builder.hasTimestamp;
        priority = builder.priority;
        hasPriority = builder.hasPriority;
        retryCount = builder.retryCount;
        hasRetryCount = builder.hasRetryCount;
        zoomLevel = builder.zoomLevel;
        hasZoomLevel = builder.hasZoomLevel;
        heading = builder.heading;
        hasHeading = builder.hasHeading;
        speed = builder.speed;
        hasSpeed = builder.hasSpeed;
        accuracy = builder.accuracy;
        hasAccuracy = builder.hasAccuracy;
        altitude = builder.altitude;
        hasAltitude = builder.hasAltitude;
    }

    public static ServiceRequestBuilder newBuilder() {
        return new ServiceRequestBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasLimit) {
            output.a(1, limit);
        }
        if (hasLanguage) {
            output.a(2, language);
        }
        if (hasLocale) {
            output.a(3, locale);
        }
        if (hasOffset) {
            output.a(4, offset);
        }
        if (hasRangeStart) {
            output.a(5, rangeStart);
        }
        if (hasRangeEnd) {
            output.a(6, rangeEnd);
        }
        if (hasTotalCount) {
            output.a(7, totalCount);
        }
        if (hasExpireTime) {
            output.a(8, expireTime);
        }
        if (hasUserAgent) {
            output.a(9, userAgent);
        }
        if (hasSessionId) {
            output.a(10, sessionId);
        }
        if (hasPageIndex) {
            output.a(11, pageIndex);
        }
        if (hasPageSize) {
            output.a(12, pageSize);
        }
        if (hasToken) {
            output.a(13, token);
        }
        if (hasTimestamp) {
            output.a(14, timestamp);
        }
        if (hasPriority) {
            output.a(15, priority);
        }
        if (hasRetryCount) {
            output.a(16, retryCount);
        }
        if (hasZoomLevel) {
            output.a(17, zoomLevel);
        }
        if (hasHeading) {
            output.a(18, heading);
        }
        if (hasSpeed) {
            output.a(19, speed);
        }
        if (hasAccuracy) {
            output.a(20, accuracy);
        }
        if (hasAltitude) {
            output.a(21, altitude);
        }
    }

    @Override
    public final int d() {
        int size = 0;
        if (hasLimit) {
            size += ProtoFieldSizer.sizeOfInt(1, limit);
        }
        if (hasLanguage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, language);
        }
        if (hasLocale) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, locale);
        }
        if (hasOffset) {
            size += ProtoFieldSizer.sizeOfInt(4, offset);
        }
        if (hasRangeStart) {
            size += ProtoFieldSizer.sizeOfInt(5, rangeStart);
        }
        if (hasRangeEnd) {
            size += ProtoFieldSizer.sizeOfInt(6, rangeEnd);
        }
        if (hasTotalCount) {
            size += ProtoFieldSizer.sizeOfInt(7, totalCount);
        }
        if (hasExpireTime) {
            size += ProtoFieldSizer.sizeOfLong(8, expireTime);
        }
        if (hasUserAgent) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(9, userAgent);
        }
        if (hasSessionId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(10, sessionId);
        }
        if (hasPageIndex) {
            size += ProtoFieldSizer.sizeOfInt(11, pageIndex);
        }
        if (hasPageSize) {
            size += ProtoFieldSizer.sizeOfInt(12, pageSize);
        }
        if (hasToken) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(13, token);
        }
        if (hasTimestamp) {
            size += ProtoFieldSizer.sizeOfLong(14, timestamp);
        }
        if (hasPriority) {
            size += ProtoFieldSizer.sizeOfInt(15, priority);
        }
        if (hasRetryCount) {
            size += ProtoFieldSizer.sizeOfInt(16, retryCount);
        }
        if (hasZoomLevel) {
            size += ProtoFieldSizer.sizeOfInt(17, zoomLevel);
        }
        if (hasHeading) {
            size += ProtoFieldSizer.sizeOfInt(18, heading);
        }
        if (hasSpeed) {
            size += ProtoFieldSizer.sizeOfInt(19, speed);
        }
        if (hasAccuracy) {
            size += ProtoFieldSizer.sizeOfInt(20, accuracy);
        }
        if (hasAltitude) {
            size += ProtoFieldSizer.sizeOfInt(21, altitude);
        }
        return size;
    }
}
