/*
 * Accumulates page fields for PageMessage. The setters record a value and mark it present, while
 * PageMessage.parseField appends buttons straight into the public pageButtonInfo Vector and raises
 * hasPageButtonInfo itself.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PageMessageBuilder {
    String pageID;
    String pageType;

    String pageTitle;

    String pageInfo;

    String pageInfoBottom;

    /**
     * Created empty in the constructor and handed to the built message by reference, so calling
     * build twice yields messages that share one list.
     */
    public Vector pageButtonInfo;

    public boolean hasPageButtonInfo;
    boolean hasPageID;
    boolean hasPageType;
    boolean hasPageTitle;
    boolean hasPageInfo;
    boolean hasPageInfoBottom;

     PageMessageBuilder() {
        super();
        this.hasPageID = false;
        this.hasPageType = false;
        this.hasPageTitle = false;
        this.hasPageInfo = false;
        this.hasPageInfoBottom = false;
        this.pageButtonInfo = new Vector();
        this.hasPageButtonInfo = false;

    }

    public final PageMessage build() {
        return new PageMessage(this);
    }

    /**
     * Passing null still marks the ID as present, so the message treats it as set.
     */
    public final PageMessageBuilder setPageID(String value) {
        this.pageID = value;
        this.hasPageID = true;
        return this;
    }

    public final PageMessageBuilder setPageType(String value) {
        this.pageType = value;
        this.hasPageType = true;
        return this;
    }

    public final PageMessageBuilder setPageTitle(String value) {
        this.pageTitle = value;
        this.hasPageTitle = true;
        return this;
    }

    public final PageMessageBuilder setPageInfo(String value) {
        this.pageInfo = value;
        this.hasPageInfo = true;
        return this;
    }

    public final PageMessageBuilder setPageInfoBottom(String value) {
        this.pageInfoBottom = value;
        this.hasPageInfoBottom = true;
        return this;
    }
}
