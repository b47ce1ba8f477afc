package com.fenvovel.res.converter;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.res.ResourceManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Utility formatter of number, distance, speed, etc. for different locales.
 * \postcondition: It can return empty string if parameters are invalid.
 */
public final class ChineseFormatter extends LocaleFormatter
{
    
    //VARIABLES
    private static String[] MONTH_NAMES = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    /**
     * Round to the integer, looking only at the first digit after the decimal point.
     * For example, roundToInteger(0.44) = "0"; roundToInteger(0.5) = "1"; roundToInteger(1.46) = "1".
     * \pre  It is only used for non negative value.
     * @param value the number wanted to be rounded
     * @return the rounded number with an integer
     */
    private static String roundToInteger(double value)
    {
        // Only the first digit after the decimal point decides: "1.46" looks at 4 and gives "1",
        // "0.5" looks at 5 and gives "1".
        String sValue = "" + value;
        String roundedValue = sValue;
        int index = sValue.indexOf('.');
        if(index > 0 && index + 1< sValue.length() )
        {
            int num = Integer.parseInt(sValue.substring(index + 1, index + 2));
            if(num >=5)
            {
                // Adding 1.0 and then cutting off the fraction rounds up. The index is found again
                // because the integer part can gain a digit, e.g. 9.5 becomes "10.5" and then
                // "10".
                value += 1.0;
                sValue = "" + value;
                index = sValue.indexOf('.');
            }
            roundedValue = sValue.substring(0, index);
        }
        return roundedValue;
    }

    /**
     * Appends county, city, province and district in that order, skipping null or blank parts.
     * Each part after the first is preceded by ", ".
     */
    private static void appendAddressParts(ParsedAddress parsedAddress, StringBuffer buf) {
        String part = parsedAddress.getCounty();
        if (part != null) {
            part = part.trim();
            if (part.length() > 0) {
                if (buf.length() > 0) {
                    buf.append(", ");
                }
                buf.append(part);
            }
        }
        String city = parsedAddress.getCity();
        if (city != null) {
            city = city.trim();
            if (city.length() > 0) {
                if (buf.length() > 0) {
                    buf.append(", ");
                }
                buf.append(city);
            }
        }

        // append State
        part = parsedAddress.getProvince();
        if (part != null) {
            part = part.trim();
            if (part.length() > 0) {
                // The province is dropped when it equals the trimmed city, so a city that is also
                // its own province is not shown twice.
                if (!part.equals(city)) {
                    if (buf.length() > 0) {
                        buf.append(", ");
                    }
                    buf.append(part);
                }
            }
        }

        // append District
        if (city != null && city.length() > 0) {
            part = parsedAddress.getDistrict();
            if (part != null) {
                part = part.trim();
                if (part.length() > 0) {
                    // A district made only of '0' characters, such as "000", counts as no district
                    // and is left out.
                    boolean isAllZero = true;
                    for (int i=0; i<part.length(); i++) {
                        if (part.charAt(i) != '0') {
                            isAllZero = false;
                            break;
                        }
                    }
                    if (!isAllZero) {
                        buf.append(", ");
                        buf.append(part);
                    }
                }
            }
        }
    }

    /**
     * Round to the one fractional decimal.
     * For example, roundToOneDecimal(0.44) = "0.4"; roundToOneDecimal(0.45) = "0.5"; roundToOneDecimal(0.46) = "0.5".
     * roundToOneDecimal(1.44) = "1.4"; roundToOneDecimal(1.45) = "1.5"; roundToOneDecimal(1.46) = "1.5".
     * @param value the number wanted to be rounded
     * @return the rounded number with one digit after the decimal point
     */
    private static String roundToOneDecimal(double value)
    {
        String roundedValue = "" + value;
        String sValue = roundedValue;
        int index = sValue.indexOf('.');
        if(index > 0 && index + 2< sValue.length() )
        {
            // Only the second fractional digit decides: 1.46 looks at 6, becomes 1.56 and then
            // "1.5"; 1.44 stays "1.4".
            int num = Integer.parseInt(sValue.substring(index + 2, index + 3));
            if(num >=5)
            {
                value += 0.1;
                sValue = "" + value;
                index = sValue.indexOf('.');
            }
            // Cuts off everything after the first fractional digit.
            roundedValue = sValue.substring(0, index + 2);
        }
        return roundedValue;
    }


    /**
     * Format a direction string
     * 
     * @param bearing
     *            Bearing angle
     * @return The direction string
     */
    @Override
    public final String getDirectionName(int bearing)
    {
        // Java's % keeps the sign, so negative bearings are first moved into range, e.g. -90
        // becomes 270.
        while(bearing < 0)
        {
            bearing += 360;
        }
        
        // This splits the circle into 8 sectors of 45 degrees, each centred on its direction. For
        // example, 22 gives 89/90 = 0 and 23 gives 91/90 = 1. 350 gives 745/90 = 8, and %8 wraps
        // it back to 0.
        int dir = ((bearing*2 + 45)/90)%8;
        switch (dir)
        {
            case 0:
                return ResourceManager.getInstance().getStringSource().getString(5056, "common");
            case 1:
                return ResourceManager.getInstance().getStringSource().getString(5057, "common");
            case 2:
                return ResourceManager.getInstance().getStringSource().getString(5058, "common");
            case 3:
                return ResourceManager.getInstance().getStringSource().getString(5059, "common");
            case 4:
                return ResourceManager.getInstance().getStringSource().getString(5060, "common");
            case 5:
                return ResourceManager.getInstance().getStringSource().getString(5061, "common");
            case 6:
                return ResourceManager.getInstance().getStringSource().getString(5062, "common");
            case 7:
                return ResourceManager.getInstance().getStringSource().getString(5063, "common");
            default:
                return ResourceManager.getInstance().getStringSource().getString(5056, "common");
        }
    }

    /**
     * Localized the speed into a string.
     * 
     * @param speed
     *            Speed value(KPH).
     * @param measuringSystemIndex
     *            Localzer type, UNIT_METRIC or UNIT_US.
     * @return Localized string for the speed.
     */
    @Override
    public final String formatSpeed(int speed, int measuringSystemIndex)
    {
    	// Negative speeds give "NA" instead of a number.
    	if(speed < 0)
    	{
    		return "NA";
    	}
    	StringBundle resource = ResourceManager.getInstance().getStringSource();
    	// measuringSystemIndex must be a valid index into scales. The product is shifted right by
    	// 15, which divides by 32768. Index 0 picks the first unit string; any other index picks
    	// the second.
    	int value = scales[measuringSystemIndex]*speed >> 15;
        return "" + value + " " + ((measuringSystemIndex == 0) ? resource.getString(5050, "common"):resource.getString(5051, "common"));

    }

    /**
     * Localized the duration into a string.
     * @param duration
     *            In milisecond
     * @return Localized string for the duration.
     */
    @Override
    public final String formatDuration(long duration)
    {
        StringBundle resource = ResourceManager.getInstance().getStringSource();
        String hStr = resource.getString(5150, "common");//$NON-NLS-1$
        String mStr = resource.getString(5151, "common");//$NON-NLS-1$

        // The value is truncated to whole seconds. Any positive duration under a minute shows as 1
        // minute, and zero or negative shows as 0.
        int d = (int)(duration/1000);
        int min = 0, hour = 0;
        if(d>0)
        {
            min = 1;
        }
        // Example: 3,725,000 ms is 3725 s, which is 62 min, shown as 1 hour and 2 min.
        if (d >= 60)
        {
            min = d/60;
            if(min >= 60)
            {
                hour = min/60;
                min = min - hour*60;
                if(min <0)
                {
                	min = 0;
                }
                // Above 24 hours only the hour count is shown. Exactly 24 hours still includes
                // minutes.
                if (hour > 24)
                {
                    return hour + " " + hStr;
                }
            }
        }
        return hour <=0 ? "" + min + " " + mStr : new StringBuffer().append(hour).append(" ").append(hStr).append(" ").append(min).append(" ").append(mStr).toString();

    }

    /**
     * Localized the distance into a string.
     * 
     * @param distanceMeter
     *            Distance value.
     * @param unit
     *            Math Unit type.
     * @return Localized string for the distance.
     */
    @Override
    public final String formatDistance(final long distanceMeter, final int unit)
    {
    	 // unit must index factors, offsets and shifts; any other value gives "".
    	 if(unit < 0 || unit >= factors.length)
         {
    		 return "";
         }
        StringBundle resource = ResourceManager.getInstance().getStringSource();
        StringBuffer sb = new StringBuffer();
        boolean toDivide = false;
        // Shifting right by 13 divides by 8192. Up to 500, v is shown as it is, with the
        // short-unit string.
        long v = factors[unit]*distanceMeter >> 13;
        if(v > 500)
        {
            toDivide = true;
            // Above 500, v is recomputed with offsets and shifts and shifted right by 14. Its last
            // digit is then treated as tenths of the larger unit.
            v = (v + offsets[unit])*shifts[unit] >> 14;
        }
        if (toDivide)
        {
        	String s = String.valueOf(v);
        	// A value of 9 or less is below one whole unit, so "0" is written before the tenths
        	// digit.
        	if(v>9)
        	{
            sb.append(s.substring(0, s.length() - 1));
        	}
        	else
        	{
        		sb.append("0");
        	}
            // The tenths digit is shown only below 200, i.e. under 20 units. For example, 153
            // gives "15.3" and 250 gives "25".
            if(v < 200)
            sb.append(".").append(s.charAt(s.length()-1));//tenths digit
            sb.append((unit==0) ? " " + resource.getString(5052, "common"):" " + resource.getString(5053, "common"));
        }
        else
        {
            sb.append(v).append((unit==0) ? " " + resource.getString(5054, "common"):" " + resource.getString(5055, "common"));
        }
        return sb.toString();
    }

    /**
     * Localized the address into a formatted string line.
     * 
     * @param address
     *            Parsed address data structure.
     * @return The formatted string for the address.
     */
    @Override
    public final String formatAddressLine(ParsedAddress address)
    {        
        // A null address gives null, not "". Otherwise the result is empty when every part is
        // blank.
        if (address == null)
        {
            return null;
        }

        StringBuffer buf = new StringBuffer();

        appendAddressParts(address, buf);

        return buf.toString();
    }
    
    /**
     * Formats ParsedAddress in a single line string
     * @param address the address to format
     * @param showLabel whether to put the label first
     * @return the formatted address
     */
    @Override
    public final String formatAddress(ParsedAddress address, boolean showLabel)
    {
        StringBuffer buf = new StringBuffer(32);
        
        // The label goes first only when all of these hold: it is requested and not blank, the
        // first line does not start with it, the city is non-null, and the trimmed label differs
        // from the city. The address itself must not be null.
        if (showLabel && address.getLabel() != null && address.getLabel().trim().length() > 0 &&
            !(address.getFirstLine() != null && address.getFirstLine().startsWith(address.getLabel())) &&
             address.getCity() != null && !address.getLabel().trim().equals(address.getCity().trim()))
        {
            buf.append(address.getLabel());
        }
        
        if (address.getFirstLine() != null && address.getFirstLine().trim().length() > 0)
        {
            if (buf.length() > 0)
            {
                buf.append(", ");
            }
            buf.append(address.getFirstLine());
        }

        appendAddressParts(address, buf);
        
        // For source type 6, an address with no parts falls back to resource string 5108 instead
        // of "".
        if (buf.length() == 0)
        {
            // avoid an empty address for source type 6
            if (address.getSourceType() == 6) {
                buf.append(ResourceManager.getInstance().getStringSource().getString(5108, "common"));
            }
        }
        
        return buf.toString();
    }

    /**
     * Localized the phone number into a formatted string.
     * 
     * @param phoneNum
     *            One phone number.
     * @return Formatted string for the phone number.
     */
    @Override
    public final String formatPhoneNumber(String phoneNum)
    {
        return phoneNum;
    }

    /**
     * Localized the time into a formatted string.
     * 
     * @param timeValue
     *            The time value.
     * @return Formatted string for the time.
     */
    @Override
    public final String formatTime(long timeValue)
    {
        // Uses the default time zone. Calendar.HOUR is 0 at noon and at midnight, so 0 is shown as
        // 12; for example, 13:05 becomes "1:05 pm".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeValue));
        StringBuffer buffer = new StringBuffer("");
        int t = calendar.get(Calendar.HOUR);
        buffer.append(t == 0 ? 12 : t);
        buffer.append(":");
        t = calendar.get(Calendar.MINUTE);
        // Minutes are padded to two digits.
        if(t < 10)
        {
            buffer.append("0");
        }
        buffer.append(t);
        t = calendar.get(Calendar.AM_PM);
        buffer.append(t == Calendar.AM ? " am" : " pm");
        return  buffer.toString();
    }
    
    /**
     * Format short distance with specific unit (meter/foot).
     * @param value distance in meters.
     * @param unit 0 for meters, 1 for feet.
     * @return formatted string
     */
    @Override
    public final String formatShortDistance(long value, int unit) {
        String str = "";
        StringBundle resource = ResourceManager.getInstance().getStringSource();
        // Negative values and units other than 0 and 1 give "".
        if (value >=0 ) {
            // Switch to the larger unit above 500 feet.
            double dValue = value * 3.281;
            if (unit == 0) {//meters
                if (dValue <= 500) {
                    str = roundToInteger( value ) + " " + resource.getString(5054, "common");
                }
                else {//kilometer
                    double ten = value * 0.001;
                    str = roundToOneDecimal( ten ) + " " + resource.getString(5052, "common");
                }
            }
            else if (unit == 1) {//feet
                if (dValue <= 500) {
                    str = roundToInteger( dValue ) + " " + resource.getString(5055, "common");
                }
                else {
                    // Converts metres to miles, e.g. 1000 m becomes 0.621, shown as "0.6".
                    double mile = value * 0.621 / 1000.0;//miles
                    str = roundToOneDecimal( mile ) + " " + resource.getString(5053, "common");
                }
            }
        }
        return str;
    }

    /**
     * Format date time object to date string.
     *
     * @param dateTime in milliseconds
     * @return Formatted data in format "month date, year", for example: Mar 12, 2009.
     */
    @Override
    public final String formatDate(long dateTime)
    {
        Date calendar = new Date(dateTime);
        StringBuffer buffer = new StringBuffer();
        Calendar c = Calendar.getInstance();
        c.setTime(calendar);
        // Calendar.MONTH is zero-based and indexes MONTH_NAMES directly. Month names are fixed
        // English text, not taken from the resource bundle. Uses the default time zone.
        int m = c.get(Calendar.MONTH);
        buffer.append(MONTH_NAMES[m]).append(" ").append(c.get(Calendar.DAY_OF_MONTH)).append(", ").append(c.get(Calendar.YEAR));
        return buffer.toString();
    }
}
