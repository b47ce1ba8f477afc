package com.fenvovel.data.serverproxy.impl;

/**
 * The login requests to the server and the account they return.
 */
public interface LoginRequest {
    void requestForgetPin();

    void requestPurchase(String param);

    void login(boolean encrypted, String param);

    void loginWithMode(boolean encrypted, String param, String mode);

    void requestVerificationCode();

    String getPendingNumber();

    String getPtn();

    String getUserId();

    String getPin();

    String getEqPin();

    String getSocCode();

    String getAccountType();

    int getAccountStatus();

    boolean isNeedPurchase();

    /** The action of the last request ("Login", "forgetPin" ...); ProxyRequest holds it. */
    String getLocale();

    /** The status of the last reply, 0 = success; ProxyRequest holds it. */
    int getStatus();

    /** The server's error text of the last reply; ProxyRequest holds it. */
    String getMessage();

    /** The session token of the last successful login, or null when the reply named none. */
    String getToken();

    /** The carrier code of the last successful login, or null when the reply named none. */
    String getCarrier();

    /** The user name of the last successful login, or null when the reply named none. */
    String getUserName();

    /** The user key of the last successful login, or null when the reply named none. */
    String getUserKey();

    /** Whether the phone number of the last login was found by the device identity lookup. */
    boolean isDimActive();

    /** Whether the last login failed because the account needs its PIN entered. */
    boolean isPinRequired();
}
