package com.fenvovel.data.datatypes.mandatory;

/**
 * The body section of the mandatory profile sent with every request.
 */
public class MandatoryBody {
    public String addrSearchId;
    public String inputType;
    public String addressLine2;
    public String addressLine;
    public String firstName;
    public String lastName;
    public String transactionId;
    public String searchType;
    public String carrier;
}
