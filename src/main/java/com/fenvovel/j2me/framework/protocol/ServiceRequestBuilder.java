/*
 * Holds request options as value and has-flag pairs, where the flag records whether the value was
 * set. Four of them (limit, language, offset and locale) are package-private and are set through
 * chained setters that set the value and the flag together. The rest are public fields, and
 * callers must set each value and its flag themselves.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ServiceRequestBuilder {
    boolean hasLimit=false;
    int limit;
    boolean hasLanguage=false;
    String language;
    boolean hasLocale=false;
    String locale;
    boolean hasOffset=false;
    int offset;
    public  int rangeStart;
    public  int rangeEnd;
    public  boolean hasTotalCount=false;
    public long  expireTime=0;
    public boolean hasExpireTime=false;
    public String  userAgent=null;
    public boolean hasUserAgent=false;

    public String sessionId=null;
    public boolean  hasSessionId=false;
    public boolean hasPageIndex=false;
    public int pageIndex;
    /**
     * totalCount pairs with hasTotalCount, which is declared above; rangeStart and rangeEnd have
     * their flags just below.
     */
    public int totalCount;
    public boolean hasRangeStart =false;
    public boolean hasRangeEnd=false;
    public  int pageSize;
    public boolean   hasPageSize=false;
    public String token=null;
    public boolean hasToken=false;
    public long  timestamp=0;
    public boolean hasTimestamp=false;
    public int priority=0;
    public boolean hasPriority=false;
    public int retryCount=0;
    public boolean hasRetryCount=false;
    public int zoomLevel=0;
    public boolean hasZoomLevel=false;
    public int heading=0;
    public boolean hasHeading=false;
    public  int speed=0;
    public boolean hasSpeed=false;
    public int accuracy=0;
    public  boolean hasAccuracy=false;
    public int altitude=0;
    public boolean hasAltitude=false;

    ServiceRequestBuilder() {
    }

    /**
     * Returns this so calls can chain. For example, setLimit(20).setOffset(40) leaves limit at 20
     * and offset at 40, with both flags true.
     */
    public  ServiceRequestBuilder setLimit(int limit){
        this.limit=limit;
        hasLimit = true;
        return this;
    }
    public  ServiceRequestBuilder setLanguage(String language){
        this.language=language;
        hasLanguage=true;
        return this;
    }

    public  ServiceRequestBuilder setOffset(int offset){
        this.offset=offset;
        hasOffset=true;
        return this;
    }
    public  ServiceRequestBuilder setLocale(String locale){
        this.locale=locale;
        hasLocale=true;
        return this;
    }
    
    private boolean scratchA;
    private boolean scratchB;
}
