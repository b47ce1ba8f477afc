package com.fenvovel.data.datatypes.mandatory;

/**
 * The user part of the mandatory data, as the login fills it: phone number, PIN, user id, login
 * token, carrier and the type of phone number. It is the footer of the stored mandatory data, and
 * the profile record of every request carries its user id, phone number and PIN.
 */
public class MandatoryProfile {
    public String phone;
    public String pin;
    public String userId;
    public String token;
    public String carrier;
    public String ptnType;
}
