/*
 * Collects UserPreferences fields as mergeFrom reads them. The Vectors start empty and grow by one
 * entry per element, while the address and URL slots hold the last value read.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class UserPreferencesBuilder {
    Vector userInformation = new Vector();
    boolean hasUserInformation = false;
    Vector guideToneInformation = new Vector();
    boolean hasGuideToneInformation = false;
    StopAddress homeAddress;
    boolean hasHomeAddress = false;
    StopAddress officeAddress;
    boolean hasOfficeAddress = false;
    String guideToneUrl;
    boolean hasGuideToneUrl = false;

    UserPreferencesBuilder() {
    }
}
