package com.fenvovel.data.datatypes.mandatory;

/**
 * The user part of the mandatory data, as the login fills it: phone number, PIN, user id, login
 * token, carrier and the type of phone number.
 */
public class MandatoryProfile {
    public String phone;
    public String pin;
    public String userId;
    public String token;
    public String carrier;
    public String ptnType;
}
