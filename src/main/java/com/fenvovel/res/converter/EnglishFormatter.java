package com.fenvovel.res.converter;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.res.ResourceManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Formatter for English style
 * 
 */
public class EnglishFormatter extends LocaleFormatter {

	/**
	 * Indexed by Calendar.MONTH, 0 for January through 11; the names are English for every locale.
	 */
	private static String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * This method takes a float and coerses it to an integer round valued
	 * string. Eg, 100.52884 returns 101. By this we mean rounded.
	 */
	private static String toRoundedInteger(double value) {
		// Rounds half up using the first decimal digit of Double.toString. 100.52884 becomes
		// 101.52884 and is cut to "101", while 100.4 gives "100".
		String result = "" + value;
		int p = result.indexOf('.');

		if (p > 0 && p + 1 < result.length()) {
			String c = result.substring(p + 1, p + 2);
			int digit = Integer.parseInt(c);
			if (digit >= 5) {
				result = "" + (1.0 + value);
				p = result.indexOf('.');
			}

			result = result.substring(0, p);
		}

		return result;
	}

	/**
	 * This method takes a float and remove decimal more than one. Eg, 3.52884
	 * returns 3.5
	 */
	private static String toRoundedTenths(double value) {
		// Same scheme on the second decimal digit: 3.52884 gives "3.5", and 3.56 becomes 3.66 and
		// gives "3.6".
		String result = "" + value;
		int p = result.indexOf('.');

		if (p > 0 && p + 2 < result.length()) {
			String c = result.substring(p + 2, p + 3);
			int digit = Integer.parseInt(c);
			if (digit >= 5) {
				result = "" + (0.1 + value);
				p = result.indexOf('.');
			}
			result = result.substring(0, p + 2);
		}
		return result;
	}

	/**
	 * Writes an integer with five implied decimals as a decimal string, keeping the sign first.
	 */
	private static String toDegreesString(int value) {
		String digits = Long.toString(Math.abs((long) value));
		while (digits.length() < 6) {
			digits = "0" + digits;
		}
		return (value < 0 ? "-" : "") + digits.substring(0, digits.length() - 5) + "."
				+ digits.substring(digits.length() - 5);
	}

	/**
	 * Translates the heading degrees to the direction name.
	 * 
	 * @param bearing
	 *            the heading as read from the compass.
	 * @return a string which is the direction name.
	 */
	public final String getDirectionName(int bearing) {
		String direction = "";

		// Negative bearings are made non-negative by adding whole turns.
		while (bearing < 0) {
			bearing += 360;
		}

		// one of eight 45 degree sectors, rounded to the nearest
		bearing = ((bearing * 2 + 45) / 90) % 8;

		// Each sector is centred on its direction: 22 gives 0 (north), 23 gives 1 (northeast), and
		// 350 gives 8 % 8 = 0. The default case is never reached because the value is always 0..7.
		switch (bearing) {
		case 0:
			// north
			direction = ResourceManager.getInstance().getStringSource().getString(
					5056, "common");
			break;
		case 1:
			// northeast
			direction = ResourceManager.getInstance().getStringSource().getString(
					5057, "common");
			break;
		case 2:
			// east
			direction = ResourceManager.getInstance().getStringSource().getString(
					5058, "common");
			break;
		case 3:
			// southeast
			direction = ResourceManager.getInstance().getStringSource().getString(
					5059, "common");
			break;
		case 4:
			// south
			direction = ResourceManager.getInstance().getStringSource().getString(
					5060, "common");
			break;
		case 5:
			// southwest
			direction = ResourceManager.getInstance().getStringSource().getString(
					5061, "common");
			break;
		case 6:
			// west
			direction = ResourceManager.getInstance().getStringSource().getString(
					5062, "common");
			break;
		case 7:
			// northwest
			direction = ResourceManager.getInstance().getStringSource().getString(
					5063, "common");
			break;
		default:
			direction = ResourceManager.getInstance().getStringSource().getString(
					5056, "common");
			break;
		}
		return direction;
	}

	/**
	 * Formats the given speed into a user-readable speed.
	 * 
	 * @param v
	 *            the speed to format.
	 * @return string representation of speed.
	 */
	public final String formatSpeed(int v, int unit) {

		// Check for negative value
		if (v < 0) {
			return "NA";
		}

		// unit must be 0 or 1, or the scales lookup throws. The multiply binds before the shift,
		// so the result is scales[unit] * v / 32768 rounded down; unit 1 with v = 100 gives 806400
		// >> 15 = 24.
		StringBundle source = ResourceManager.getInstance().getStringSource();
		// 5050: kph, 5051: mph
		return (scales[unit] * v >> 15) + " "
				+ ((unit == 0) ? source.getString(5050,
						"common") : source.getString(5051,
						"common"));
	}

	/**
	 * Formats the given duration into the user-readable format.
	 * 
	 * @param timeInMillis
	 *            the duration in milliseconds.
	 * @return user readable string formatted in hours and minutes.
	 */
	public final String formatDuration(long timeInMillis) {

		// Determine what our range is and format accordingly
		int secondsTotal = (int) (timeInMillis / 1000L);
		// Seconds are truncated. Any positive time under a minute shows "1 min", and zero or
		// negative shows "0 min". For example, 3,725,000 ms is 62 minutes and gives "1 h 2 min".
		int seconds = secondsTotal;
		int minutes = 0;
		int hours = 0;

		if (seconds > 0) {
			minutes = 1;
		}

		if (seconds >= 60) {
			minutes = seconds / 60;

			if (minutes >= 60) {
				hours = minutes / 60;
				minutes = minutes - (hours * 60);
				minutes = Math.max(0, minutes);

			}

			// Beyond 24 hours the minutes are dropped; exactly 24 hours still shows minutes.
			if (hours > 24) {
				return hours + " h";
			}
		}

		if (hours > 0) {
			return hours + " h " + minutes + " min";
		} else {
			return minutes + " min";
		}
	}

	/**
	 * Formats the given distance into a user-readable distance.
	 * 
	 * @param distance
	 *            the distance to format.
	 * @param unit
	 *            distance unit. valid values are in the range 0 to 1; anything
	 *            not in range gives an empty string.
	 * @return string representation of distance.
	 */
	public final String formatDistance(long distance, int unit) {

		if (unit < 0 || unit >= factors.length) {
			return "";
		}

		StringBundle sr = ResourceManager.getInstance().getStringSource();

		StringBuffer buf = new StringBuffer();
		boolean isRetro = false;
		// int times long is computed in long. Above 500 the value is rescaled to tenths of the
		// larger unit and shown with a decimal point before the last digit.
		long d = factors[unit] * distance;
		d = d >> 13;

		if (d > 500) {
			isRetro = true;
			d = ((d + offsets[unit]) * shifts[unit]) >> 14;
		}

		if (isRetro) {
			String distStr = "" + d;
			// Tenths: 57 gives "5.7" and 5 gives "0.5". From 200 up the last digit is dropped, so
			// 250 gives "25".
			if (d > 9) {
				buf.append(distStr.substring(0, distStr.length() - 1));
			} else {
				buf.append("0");
			}

			if (d < 200) {
				buf.append(".");
				buf.append(distStr.charAt(distStr.length() - 1));
			}
			// 5052: km, 5053: miles
			buf.append((unit == 0) ? " " + sr.getString(5052,
					"common") : " "
					+ sr.getString(5053, "common"));
		} else {

			buf.append(d);
			// 5054: meters, 5055: feet
			buf.append((unit == 0) ? " " + sr.getString(5054,
					"common") : " "
					+ sr.getString(5055, "common"));
		}

		return buf.toString();
	}

	/**
	 * Formatte address line
	 * 
	 * @param addr
	 *            the address will be formatted
	 * @return return the formatted address line string to display as "city, province district",
	 *         one line.
	 */
	public final String formatAddressLine(ParsedAddress addr) {
		// Empty parts are skipped, and separators go in only after earlier text: city, then ", "
		// and province, then " " and district.
		if (addr == null)
			return null;

		StringBuffer buf = new StringBuffer();

		if (addr.getCity() != null && !"".equals(addr.getCity())) {
			buf.append(addr.getCity());
		}
		if (addr.getProvince() != null && !"".equals(addr.getProvince())) {
			if (buf.length() > 0) {
				buf.append(", ");
			}
			buf.append(addr.getProvince());
		}
		if (addr.getDistrict() != null && !"".equals(addr.getDistrict())) {
			if (buf.length() > 0) {
				buf.append(" ");
			}
			buf.append(addr.getDistrict());
		}
		return buf.toString();
	}

	/**
	 * @param addr
	 *            the parsed address to be formatted.
	 * @param showLabel
	 *            if TRUE the label will be shown first of the address.
	 * @return A formatted string for the address in the parsed address object.
	 */
	public final String formatAddress(ParsedAddress addr, boolean showLabel) {
		StringBuffer buf = new StringBuffer(32);

		// addr must be non-null. The label is shown only when the first line does not already
		// start with it and the city is non-null and differs from the label after trimming.
		if (showLabel && addr.getLabel() != null && addr.getLabel().length() > 0
				&& (addr.getFirstLine() == null
						|| !addr.getFirstLine().startsWith(addr.getLabel()))
				&& addr.getCity() != null
				&& !addr.getLabel().trim().equals(addr.getCity().trim())) {
			buf.append(addr.getLabel());
		}

		if (addr.getFirstLine() != null && addr.getFirstLine().length() > 0) {
			if (buf.length() > 0) {
				buf.append(", ");
			}
			buf.append(addr.getFirstLine());
		}

		// city and province are trimmed before use
		String tmpStr = addr.getCity();
		if (tmpStr != null) tmpStr = tmpStr.trim();
		String city = tmpStr;
		if (tmpStr != null && tmpStr.length() > 0) {
			if (buf.length() > 0) {
				buf.append(", ");
			}
			buf.append(tmpStr);
		}

		tmpStr = addr.getProvince();
		if (tmpStr != null) tmpStr = tmpStr.trim();
		if (tmpStr != null && tmpStr.length() > 0) {
			if (buf.length() > 0) {
				buf.append(", ");
			}
			buf.append(tmpStr);
		}

		// formatted postal code
		if (city != null && city.length() > 0) {
			// The district is added only when there is a city; a numeric district equal to zero,
			// such as "00000", is left out.
			if (addr.getDistrict() != null && addr.getDistrict().length() > 0) {
				try {
					if (Integer.parseInt(addr.getDistrict()) != 0) {
						buf.append(", ");
						buf.append(addr.getDistrict());
					}
				} catch (Exception pe) {

					// non-numeric postal code is shown as is
					buf.append(", ");
					buf.append(addr.getDistrict());
				}
			}
		}

		// Check that this is a coordinate address, if so, format it another way.
		if ((addr.getLatitude() != 0) && (addr.getLongitude() != 0)
				&& (buf.length() == 0)) {
			// Used only when nothing else was written. Coordinates are integers with five implied
			// decimals, so 3739860 gives "37.39860" and -12245678 gives "-122.45678".
			StringBundle si18n = ResourceManager.getInstance()
					.getStringSource();
			String lat = toDegreesString(addr.getLatitude());
			String lon = toDegreesString(addr.getLongitude());
			// 5070: latitude label
			buf.append(si18n.getString(5070, "common"));
			buf.append(' ');
			buf.append(lat);
			buf.append(", ");
			// 5071: longitude label
			buf.append(si18n.getString(5071, "common"));
			buf.append(' ');
			buf.append(lon);
		}

		return buf.toString();
	}

	/**
	 * This method formats a string of ten digits into phone format. The ten
	 * digits string is expected to be stripped of any non numeric character or
	 * leading 1.
	 * 
	 * @param phone
	 *            is the unformatted phone number.
	 * @return Returns the string formatted as (xxx) xxx-xxxx
	 */
	public final String formatPhoneNumber(String phone) {
		if (phone == null || phone.trim().length() == 0) {
			return "";
		}

		phone = phone.trim();
		// Non-digits are not stripped. Seven characters give "555-1234". Eight to ten take the
		// leading extra digits as area code, so "4155551234" gives "(415) 555-1234". Eleven or
		// more keep only the last ten.
		if (phone.length() < 7) {
			return phone;
		} else if (phone.length() == 7) {
			return phone.substring(0, 3) + "-" + phone.substring(3);
		} else if (phone.length() > 7 && phone.length() <= 10) {
			int idx = phone.length() - 7;
			return "(" + phone.substring(0, idx) + ") "
					+ phone.substring(idx, idx + 3) + "-"
					+ phone.substring(idx + 3);
		} else if (phone.length() >= 11) {
			phone = phone.substring(phone.length() - 10);
			int idx = phone.length() - 7;
			return "(" + phone.substring(0, idx) + ") "
					+ phone.substring(idx, idx + 3) + "-"
					+ phone.substring(idx + 3);
		}

		// Not reached; every length is handled above.
		return "";
	}

	/**
	 * change native time into desired string
	 * 
	 * @param timeMillis
	 *            the time in milliseconds since 1970 to be converted.
	 * @return Displays time as a string, for example: "1:45 pm"
	 */
	public final String formatTime(long timeMillis) {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date(timeMillis));
		StringBuffer buf = new StringBuffer("");
		// Calendar.HOUR runs 0..11, so noon and midnight show as 12, in the default time zone.
		// 13:05 gives "1:05 pm".
		int val = now.get(Calendar.HOUR);
		buf.append(((val == 0) ? 12 : val));
		buf.append(":");
		val = now.get(Calendar.MINUTE);

		if (val < 10) {
			buf.append("0");
		}
		buf.append(val);
		buf.append((now.get(Calendar.AM_PM) == 0) ? " am" : " pm");

		return buf.toString();
	}

	/**
	 * Returns a formatted string denoting the short distance given in meters.
	 * 
	 * short distance is used for distances that are short and should be shown
	 * as: 490 m / 0.1 km 1320 m / 1.3 km 0.8 km / 0.5 mi ect...
	 * 
	 * @param distance
	 *            the distance to be formatted in meters.
	 * @param unit
	 *            1 for MPH, 0 for KPH.
	 * @return the distance rounded given the unit of measurement.
	 */
	public final String formatShortDistance(long distance, int unit) {

		String str = "";

		StringBundle l = ResourceManager.getInstance().getStringSource();

		// Negative distances, and units other than 0 or 1, return an empty string.
		if (distance < 0)
			return str;

		// The 500-foot threshold applies in both units, so metric switches to km above about 152
		// m. For example, 1320 m is 4330.9 feet and gives "1.3" km, while unit 1 with 100 m gives
		// "328" feet.
		double feet = distance * 3.281;

		if (unit == 0) {
			if (feet <= 500) {
				str = toRoundedInteger(distance) + " "
						+ l.getString(5054,
								"common");
			} else {
				double roundMe = distance * .001;
				str = toRoundedTenths(roundMe) + " "
						+ l.getString(5052, "common");
			}
		} else if (unit == 1) {
			if (feet <= 500) {
				str = toRoundedInteger(feet) + " "
						+ l.getString(5055, "common");
			} else {
				double roundMe = distance * .621 / 1000;
				str = toRoundedTenths(roundMe) + " "
						+ l.getString(5053, "common");
			}
		}

		return str;
	}

	/**
	 * formatDate based on capability
	 * 
	 * @param dt
	 *            the date to be formatted
	 * @return MMM dd, yyyy format
	 */
	public final String formatDate(long dt) {

		Date date = new Date(dt);
		StringBuffer formatted = new StringBuffer();

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// Generate the date
		int month = cal.get(Calendar.MONTH);

		// Uses the default time zone and gives, for example, "Mar 25, 2010".
		String monthStr = monthNames[month];
		formatted.append(monthStr);
		formatted.append(" ");
		formatted.append(cal.get(Calendar.DAY_OF_MONTH));
		formatted.append(", ");
		formatted.append(cal.get(Calendar.YEAR));
		return formatted.toString();
	}

}
