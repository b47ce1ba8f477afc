package com.fenvovel.res.converter;

/**
 * Formatter for the es_MX locale; uses the English formats.
 */
public final class SpanishFormatter extends EnglishFormatter {

}
