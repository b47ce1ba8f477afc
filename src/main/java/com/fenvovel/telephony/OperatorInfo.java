package com.fenvovel.telephony;

/**
 * Operator information
 */
public final class OperatorInfo
{
    /** Primary operator name */
    public String primary;
    /** Secondary operator name */
    public String secondary;
    /** Tertiary operator name */
    public String tertiary;
}
