package com.fenvovel.data.datatypes.mandatory;

/**
 * The header section of the mandatory profile sent with every request.
 */
public class MandatoryHeader {
    public String firstLine = "";
    public String street1 = "";
    public String lastLine = "";
    public String street2 = "";
    /** The locale (language) of the user. */
    public String country = "";
    public String city = "";
    public String state = "";
    public String zip = "";
    public String maxResults = "";
}
