/*
 * Plain holder written directly by BusinessPrompt.parseField in the same package; the constructor
 * clears all ten has-flags, the strings stay null until a matching field is read, and the whole
 * object is then passed to the BusinessPrompt constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public final class BusinessPromptBuilder {

    String prompt;
    boolean hasPrompt;
    String businessName;
    boolean hasBusinessName;
    String businessDesc;
    boolean hasBusinessDesc;
    String agent;
    boolean hasAgent;
    String tariffDesc;
    boolean hasTariffDesc;
    String appCode;
    boolean hasAppCode;
    String appName;
    boolean hasAppName;
    String billType;
    boolean hasBillType;
    String state;
    boolean hasState;
    String avaiTime;
    boolean hasAvaiTime;

    BusinessPromptBuilder() {
        super();
        this.hasPrompt = false;
        this.hasBusinessName = false;
        this.hasBusinessDesc = false;
        this.hasAgent = false;
        this.hasTariffDesc = false;
        this.hasAppCode = false;
        this.hasAppName = false;
        this.hasBillType = false;
        this.hasState = false;
        this.hasAvaiTime = false;


    }
}
