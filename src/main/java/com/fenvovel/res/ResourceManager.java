package com.fenvovel.res;

import com.fenvovel.i18n.StringBundle;
import com.fenvovel.io.IoFactory;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.res.converter.EnglishFormatter;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.res.converter.ChineseFormatter;
import com.fenvovel.res.converter.SpanishFormatter;
import com.fenvovel.tnui.core.LocaleInfo;

/**
 * Controller for resource manager and localization formatter.
 * 
 * It's singleton. 
 */
public final class ResourceManager extends LocaleInfo {

	/** * current locale. default is en_US */
	private String locale = "en_US";

	/** converter formatter. */
	private LocaleFormatter converter;
	
	/** localized string source */
	private StringBundle stringSource;

	/** shared singleton instance */
	private static ResourceManager instance = new ResourceManager();

	/**
	 * Get shared singleton instance
	 * 
	 * @return returns the shared instance.
	 */
	public static ResourceManager getInstance() {
		return instance;
	}

	/**
	 * get localized string by id and variant
	 * 
	 * @param stringId string index
	 * @param variant resource variant
	 */
	@Override
	public final String getString(int stringId, String variant) {
		return getStringSource().getString(stringId, variant);
	}

	/**
	 * Retrieves the current locale.
	 * 
	 * @return returns the current locale.
	 */
	@Override
	public final String getLocale() {
		return locale;
	}

	/**
	 * Changes the locale.
	 * 
	 * @param locale
	 *            the new locale.
	 */
	public final synchronized void setLocale(String locale) {
		this.locale = locale;
		// Cleared first so that getConverter builds a formatter for the new locale instead of
		// returning the cached one.
		converter = null;

		// Get the converter loaded for the locale
		converter = getConverter();

		// Signal resource manager to reload resources
		stringSource = getStringSource();
		// An existing bundle is switched with setLocale. A bundle created just above already
		// carries the new locale.
		if (stringSource != null) {
			stringSource.setLocale(locale);
		}

	}

	/**
	 * Get localized string generator
	 */
	public final synchronized StringBundle getStringSource() {

		// Created lazily from the current locale, using whatever IoFactory and StoreFactory
		// instances are set at the first call.
		if (stringSource == null) {
			stringSource = new StringBundle(locale, IoFactory.instance,
					StoreFactory.instance);
		}
		return stringSource;
	}

	/**
	 * The region part of the current locale ("US" for en_US), "" when it has none.
	 */
	public final String getRegion() {
		int index = locale == null ? -1 : locale.indexOf('_');
		return index < 0 ? "" : locale.substring(index + 1);
	}

	/**
	 * Get formatted locale specific
	 */
	public final synchronized LocaleFormatter getConverter() {
		// Check the cache to see if we have the converter
		if (converter == null) {

			// Matching is exact and case-sensitive. Any other locale, including null, gets the
			// English formatter, which stays cached until setLocale clears it.
			if ("en_US".equals(locale)) {
				converter = new EnglishFormatter();
			} else if ("es_MX".equals(locale)) {
				converter = new SpanishFormatter();
			} else if ("zh_CN".equals(locale)) {
				converter = new ChineseFormatter();
			} else {
				// Unknown locale, fall back to English
				converter = new EnglishFormatter();
			}
		}
		return converter;
	}

}
