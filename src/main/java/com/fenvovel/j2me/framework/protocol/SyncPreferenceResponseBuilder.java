package com.fenvovel.j2me.framework.protocol;

/**
 * Package-private holder filled only by parseFrom. Has-flags default to false.
 */
public final class SyncPreferenceResponseBuilder {
    int status;
    boolean hasStatus = false;
    String errorMessage;
    boolean hasErrorMessage = false;
    UserPreferences syncPreference;
    boolean hasSyncPreference = false;

    SyncPreferenceResponseBuilder() {
    }
}
