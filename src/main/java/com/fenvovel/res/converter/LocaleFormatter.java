package com.fenvovel.res.converter;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.util.StringSplitter;

/**
 * LocalFormatter AKA LocalConverter, it's used to formate string by different localized tool. <br>
 * For example, it can formate time or formatShortDistance in English/Spanish ways.
 * 
 */
public abstract class LocaleFormatter {

	/**
	 * determines if a string matches a search string by comparing the search
	 * term to the begining of each word in the string.
	 * 
	 * @param s
	 *            is the search string.
	 * @param str
	 *            is the string to be searched
	 * @return true if the search string matches any word at the beginning of
	 *         the search target string, false otherwise.
	 */
	public static boolean matchesSearch(String s, String str) {

		// Both arguments must be non-null. A search that is empty after trimming matches
		// everything.
		s = s.trim();

		// If the search is empty then everything matches
		if (s.length() == 0) {
			return true;
		}

		// The target is uppercased and its : . ; , characters become spaces, so words following
		// punctuation can match.
		str = str.toUpperCase();
		str = str.replace(':', ' ');
		str = str.replace('.', ' ');
		str = str.replace(';', ' ');
		str = str.replace(',', ' ');
		str = str.trim();

		s = s.toUpperCase();
		// word matches inside the string must follow a space
		String spaced = s;
		if (s.length() > 0 && s.charAt(0) != ' ') {
			spaced = " " + s;
		}

		// A match is a prefix of the whole target or of a word after a space, so "main" matches
		// "123 Main St." but "ain" does not. indexOf is never 0 here because the trimmed target
		// cannot start with a space.
		if (s.length() == 0 || str.startsWith(s) || str.indexOf(spaced) > 0) {
			return true;
		}

		return false;
	}

	/**
	 * helper method used to convert the first letter of words to upper case.
	 * 
	 * @param s
	 *            is the label to be capitalized
	 * @param delim
	 *            is the delimeter used to parse the labels
	 * @return the capitalized label
	 */
	private static String capitalizeTokens(String s, String delim) {

		// Replace each word by uppercasing first letter
		StringBuffer buf = new StringBuffer();
		// If the splitter yields no tokens, the input is kept unchanged.
		StringSplitter tokens = new StringSplitter(s, delim, true);

		if (!tokens.hasMoreTokens()) {
			buf.append(s);
		}

		while (tokens.hasMoreTokens()) {

			String t = tokens.nextToken();
			// One-character tokens are appended unchanged; longer ones get only their first
			// character uppercased.
			if (t.length() > 1) {
				buf.append(Character.toUpperCase(t.charAt(0))).append(
						t.substring(1));
			} else {
				buf.append(t);
			}
		}

		return buf.toString();
	}

	/**
	 * Formate degree according to the formatter's format set
	 * 
	 * @param degrees
	 *            the heading as read from the compass.
	 * @return a string which is the direction name.
	 */
	public abstract String getDirectionName(int degrees);

	/**
	 * Formats the given speed into a user-readable speed.
	 * 
	 * @param speed
	 *            the speed to format.
	 * @param unit
	 *            0: kph, 1: mph
	 * @return string representation of speed.
	 */
	public abstract String formatSpeed(int speed, int unit);

	/**
	 * Formats the given duration into the user-readable format.
	 * 
	 * @param timeInMillis
	 *            the duration in milliseconds.
	 * @return user readable string formatted in hours and minutes.
	 */
	public abstract String formatDuration(long timeInMillis);

	/**
	 * Formate the given distance.
	 * 
	 * @param distance
	 *            in meters
	 * @param unit
	 *            0: Km, 1: mile
	 * @return string formatted distance, e.g., 0.5 km, 1 km....
	 */
	public abstract String formatDistance(long distance, int unit);

	/**
	 * Formate a parsed address.
	 * 
	 * @param addr
	 *            parsed address which need to be formatted.
	 * @return a formatted address line string to display, not include firstLine,
	 *         label, coordinate....
	 */
	public abstract String formatAddressLine(ParsedAddress addr);

	/**
	 * Format address.
	 * 
	 * @param addr
	 *            Parsed address to be formatted.
	 * @param showLabel
	 * @return a formatted address string to display, show label field or not is
	 *         depended on the parameter showLabel
	 */
	public abstract String formatAddress(ParsedAddress addr, boolean showLabel);

	/**
	 * The address in one line without its label: first line, then the area parts.
	 */
	public final String formatAddress(ParsedAddress addr) {
		return formatAddress(addr, false);
	}

	/**
	 * A route stop's address: its label (a name such as "Home") first, then the address.
	 */
	public final String formatStopAddress(ParsedAddress addr) {
		return formatAddress(addr, true);
	}

	/**
	 * The region (state or province) of an address.
	 */
	public final String formatRegion(ParsedAddress address) {
		return address.getProvince();
	}

	/**
	 * This method formats a string of ten digits into phone format. The ten
	 * digits string is expected to be stripped of any non numeric character or
	 * leading 1.
	 * 
	 * @param num
	 *            is the unformatted phone number.
	 * @return Returns the string formatted as (xxx) xxx-xxxx
	 */
	public abstract String formatPhoneNumber(String num);

	/**
	 * Replaces all placeholders in the form ${n} within the template string
	 * with the value from the corresponding array element; where n is the index
	 * of the array element.
	 * 
	 * @param template
	 *            the string containing ${n} place holders.
	 * @param values
	 *            the values that will replace the respective place holders.
	 * @return the template string where all the place holders have been replace with its
	 *         respective value.
	 */
	public final String format(String template, String[] values) {
		String result = null;
		// A null template or null values gives null.
		if (template != null && values != null) {
			result = template;
			// Loop through each value and substitute the respective place holder
			for (int i = 0; i < values.length; i++) {
				String value = values[i];
				String target = "${" + i + "}";
				// Only the first occurrence of each ${i} is replaced, in index order, so a value
				// that itself contains ${j} with j > i is replaced too. A null value is inserted
				// as "null". For example, "${0} to ${1}" with {"A", "B"} gives "A to B".
				int pos = result.indexOf(target);
				if (pos != -1) {
					String before = pos != 0 ? result.substring(0, pos) : "";
					int end = pos + target.length();
					String after = end < result.length() ? result
							.substring(end) : "";
					result = before + value + after;
				}
			}
		}

		return result;
	}

	/**
	 * Formatte given milli second as time style with local format
	 * 
	 * @param msecSince1970
	 *            the time in millisecond from 1970 the original
	 * @return a string represent of time
	 */
	public abstract String formatTime(long msecSince1970);

	/**
	 * Formate given meter as short distance style (e.g., 100 m) with local format
	 * 
	 * @param meters
	 *            the distance in meters
	 * @param unit
	 *            0: km, 1: mile
	 * @return string represent of short distance
	 */
	public abstract String formatShortDistance(long meters, int unit);

	/**
	 * Format native formatDate with local format EX: give a native Date, format to
	 * Mar 25, 2010
	 * 
	 * @param dt
	 *            date
	 * @return the formatted date
	 */
	public abstract String formatDate(long dt);

	/**
	 * Format label string according to local different
	 * 
	 * @param label
	 *            need formatted string
	 * @return string formatted, uppercase first char
	 */
	public final String formatLabel(String label) {
		String tmpLabel = label;
		// label must be non-null. Only the text after the first colon is recased, and the prefix
		// through the colon is put back unchanged at the end.
		int index = tmpLabel.indexOf(":");

		if (index != -1) {
			tmpLabel = tmpLabel.substring(index + 1);
		}

		// Parse details on label
		tmpLabel = tmpLabel.toLowerCase();

		// Capitalizing on spaces and then on hyphens also uppercases each part of a hyphenated
		// word.
		tmpLabel = capitalizeTokens(tmpLabel, " ");
		tmpLabel = capitalizeTokens(tmpLabel, "-");

		if (index != -1) {
			tmpLabel = label.substring(0, index + 1) + tmpLabel;
		}

		return tmpLabel;

	}

	// list of conversion factors for distance formatter.
	/** conversion factor only factor ( meters ) */
	public static final int[] factors = { 9119, 29919 };

	// list of conversion factors for distance formatter.
	/** conversion factor offset factor ( meters ) */
	public static final int[] offsets = { 50, 264 };

	// list of conversion factors for distance formatter.
	/** conversion factor shift factor ( meters ) */
	public static final int[] shifts = { 164, 31 };

	// list of conversion factors for speed formatter.
	/** conversion factor scales factor */
	public static final int[] scales = { 12976, 8064 };
}
