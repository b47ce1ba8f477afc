/*
 * Plain holder for AppCodeRequest's single field; set appCode and hasAppCode together.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AppCodeRequestBuilder {
    public String appCode;
    public boolean hasAppCode = false;

    AppCodeRequestBuilder() {
    }
}
