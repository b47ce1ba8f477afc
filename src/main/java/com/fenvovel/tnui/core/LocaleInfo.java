package com.fenvovel.tnui.core;

/**
 * The current locale and its strings, as the toolkit sees them (ResourceManager implements it).
 */
public abstract class LocaleInfo {
    public abstract String getLocale();

    protected abstract String getString(int id, String family);
}
