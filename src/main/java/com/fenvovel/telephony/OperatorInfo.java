package com.fenvovel.telephony;

/**
 * Operator information
 */
public final class OperatorInfo
{
    /** The phone number the operator gave this SIM */
    public String primary;
    /** The operator's name */
    public String name;
    /** The subscriber id */
    public String id;
}
