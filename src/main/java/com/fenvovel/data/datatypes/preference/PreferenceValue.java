package com.fenvovel.data.datatypes.preference;

/**
 * A class to hold a single app preference value.
 */
public class PreferenceValue {
    /**
     * The type of the preference
     */
    public int type;

    /**
     * The identifier of a preference
     */
    public String key;

    /**
     * The string values
     */
    public String[] values;

    /**
     * The integer values
     */
    public int[] ids;

    public int count;

    public String defaultValue;

    PreferenceValue() {
    }

    /**
     * Constructs a new PreferenceValue instance
     *
     * @param type The type of the preference
     * @param key A string identifier of the preference
     */
    public PreferenceValue(int type, String key) {
        defaultValue = "";
        this.key = key;
        this.type = type;
    }

    /**
     * Never returns null. Instances built with the package-private constructor leave defaultValue
     * null, and callers get "" instead.
     */
    public final String getDefaultValue() {
        return defaultValue != null ? defaultValue : "";
    }
}
