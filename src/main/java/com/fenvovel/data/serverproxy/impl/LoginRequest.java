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
}
