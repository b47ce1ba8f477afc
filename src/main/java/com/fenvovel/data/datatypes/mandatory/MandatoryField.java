package com.fenvovel.data.datatypes.mandatory;

/**
 * The footer section of the mandatory profile: a name, a value and a version.
 */
public class MandatoryField {
    public String name = "";
    public String value = "";
    public String version = "";
}
