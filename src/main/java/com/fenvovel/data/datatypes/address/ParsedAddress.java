/*
 * Models one structured address: administrative parts (country, province, district, county, city),
 * street parts, a POI name, a label and integer coordinates. parseFullAddress splits free text
 * into either a POI name and street, or a street number and street. getFirstLine builds a display
 * line from those parts and caches it. isSameAs compares two addresses by that line, then by city,
 * province and district, then by nearness of coordinates. Because getFirstLine writes firstLine,
 * streetName and poiName, it should run after the street parts are final; later setters do not
 * refresh the cached line.
 */
package com.fenvovel.data.datatypes.address;

/**
 * ParsedAddress is a representation of full address including 
 * label,province,city...
 *
 */
public final class ParsedAddress {
	private long time;
	private String country;
	private String province;
	private String district;
	private String city;
	private String firstLine;
	private String streetName;
	private String label;
	private String streetNumber;
	private String poiName;
	private String county;
	private int latitude;
	private int longitude;
	private byte sourceType = 0;
	private byte matchType = 0;
	private boolean verified;
	private boolean locked = false;
	/**
	 * Stored by reference, so getRawData returns the same array the caller passed in.
	 */
	private byte[] rawData;

	public ParsedAddress(){
		
	}
	
	/**
	 * Compares case-insensitively after trimming, and null matches empty. Example: " Main St" and
	 * "main st" give true, and null and "  " give true.
	 */
	private static boolean isSameText(String text, String another) {
		String t;
		String a;
		t = text != null ? text.toLowerCase().trim() : text;
		a = another != null ? another.toLowerCase().trim() : another;
		return isNullOrEmpty(t) ? isNullOrEmpty(a) : t.equals(a);
	}

	private static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
	
	public final String getCity() {
		return city;
	}
	
	public final void setCity(String city){
		this.city = city;
	}

	public final void setSourceType(byte sourceType){
		this.sourceType = sourceType;
	}
	
	public final void setLatitude(int latitude) {
		this.latitude = latitude;
	}
	
	public final void setTime(long time) {
		this.time = time;
	}
	
	public final void setVerified(boolean verified) {
		this.verified = verified;
	}
	
	public final void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	public final boolean isSameAs(ParsedAddress other) {
		boolean isSame = true;

		if (other == null) {
			isSame = false;
		} else {
			// compare first line
			if (!isSameText(this.getFirstLine(), other.getFirstLine())) {
				
				// When the first lines differ, a match is still accepted if the other's first line
				// equals "poi at street" or "street at poi" built from this object's own parts.
				// Example: poi "Cafe" and street "Elm St" against "cafe at elm st" give true
				// without checking city or coordinates. Only this side's parts are used, so
				// swapping the two objects can change the result.
				if(this.streetName != null && streetName.length()>0 && this.poiName != null && poiName.length()>0) {
					boolean stop = false;
					if(isSameText(this.poiName+" at "+this.streetName,other.getFirstLine())){
						isSame = true;
						stop = true;
					}
					else if(isSameText(this.streetName +" at "+this.poiName,other.getFirstLine())) {
						isSame = true;
						stop = true;
					}
					if(stop) {
						return isSame;
					}
				}
				return false;
			}	
			
			// City, province and district are checked in that order. Coordinates are compared only
			// when all three match, and they may differ by at most 5 on each axis: latitude 100
			// against 105 passes, 100 against 106 fails.
			if (!isSameText(this.city, other.city)) {
				isSame = false;
			} else if (!isSameText(this.province, other.province)) {
				isSame = false;
			} else if (!isSameText(this.district, other.district)) {
				isSame = false;
			} else {
				// compare latitude and longitude
				isSame = Math.abs(this.latitude - other.latitude) <= 5
						&& Math.abs(this.longitude - other.longitude) <= 5;
			}
		}

		return isSame;
	}
	public final String getLabel() {
		return this.label;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public final void setMatchType(byte matchType){
		this.matchType = matchType;
	}
	public final void setLongitude(int longitude) {
		this.longitude = longitude;
	}
	public final long getTime() {
		return this.time;
	}
	public final void setCountry(String country){
		this.country = country;
	}
	public final String getCountry() {
		return this.country;
	}
	public final String getPoiName() {
		return this.poiName;
	}
	public final void setPoiName(String poiName){
		this.poiName = poiName;
	}
	public final int getLatitude() {
		return this.latitude;
	}
	public final void setDistrict(String district) {
		this.district = district;
	}
	public final int getLongitude() {
		return this.longitude;
	}
	
	public final void setProvince(String province){
		this.province = province;
	}
	
	public final String getDistrict() {
		return this.district;
	}
	public final void setStreetName(String streetName){
		this.streetName = streetName;
	}
	
	public final String getProvince() {
		return this.province;
	}
	public final void setStreetNumber(String number){
		this.streetNumber = number;
	}
	public final String getStreetName() {
		return this.streetName;
	}
	
	/**
	 * fullAddress must not be null. A '@' is preferred over " at ", and the text is split at the
	 * first occurrence. Example: "Cafe @ Elm St" gives poiName "Cafe" and streetName "Elm St",
	 * while "12 Elm St" gives streetNumber "12" and streetName "Elm St". Fields the chosen branch
	 * does not write keep their earlier values, including any cached firstLine.
	 */
	public final void parseFullAddress(String fullAddress){
		String copyAddress = fullAddress.trim();

		if (copyAddress != null && copyAddress.length() > 0) {
			int atIndex = copyAddress.indexOf('@');
			int length = 1;
			if (atIndex == -1) {
				atIndex = copyAddress.indexOf(" at ");
				length = 4;
			}
			if (atIndex != -1) {
				this.poiName = copyAddress.substring(0, atIndex).trim();
				this.streetName = copyAddress.substring(atIndex + length).trim();
			} else {
				int spaceIndex = copyAddress.indexOf(' ');
				// without a space there is no street number and the whole text is the street name
				this.streetNumber = (spaceIndex == (-1) ? "" : copyAddress
							.substring(0, spaceIndex).trim());
				this.streetName = copyAddress.substring(spaceIndex + 1).trim();
			}
		}
	}
	
	public final void setFirstLine(String firstLine) {
		this.firstLine = firstLine;
	}
	
	/**
	 * The point (0,0) counts as having no coordinates.
	 */
	public final boolean hasCoordinates(){
		return this.latitude != 0 || this.longitude !=0;
	}
	public final String getStreetNumber() {
		return this.streetNumber;
	}
	public final void setCounty(String county){
		this.county = county;
	}
	
	public final byte getSourceType() {
		return this.sourceType;
	}
	public final byte getMatchType(){
		return this.matchType;
	}
	public final boolean isVerified() {
		return this.verified;
	}
	/**
	 * A non-null cached value is returned as is, even "". Otherwise streetName, and poiName in the
	 * POI case, are cut at the first backslash if it is not at position 0, and that change is
	 * kept. The line is built as number plus street, else "poi at street", else the street alone.
	 * Example: number "12" and street "Elm St" give "12 Elm St". An empty street caches "", so
	 * setting a street later does not change the result.
	 */
	public final String getFirstLine(){
		if (this.firstLine != null) 
			return this.firstLine;

		if (this.streetName != null && this.streetName.length() > 0) {
			if(this.streetName.indexOf("\\") > 0) {
				this.streetName = this.streetName.substring(0, this.streetName.indexOf("\\"));
			}

			if (!isNullOrEmpty(this.streetNumber))
				this.firstLine = this.streetNumber + " " + this.streetName;
			else if (!isNullOrEmpty(this.poiName))
			{
				if(this.poiName.indexOf("\\")>0) {
					this.poiName = this.poiName.substring(0,this.poiName.indexOf("\\"));
				}
				this.firstLine = this.poiName + " at " + this.streetName;
			}
			else {
				this.firstLine = this.streetName;
			}
		} else {
			this.firstLine = "";
		}
		
		return this.firstLine;
		
	}
	public final byte[] getRawData() {
		return this.rawData;
	}
	public final boolean isLocked() {
		return this.locked;
	}
	public final String getCounty(){
		return this.county;
	}

	/**
	 * Prints the firstLine field directly, which is null until getFirstLine or setFirstLine runs.
	 * District and poiName are not included.
	 */
	public final String toString() {
		StringBuffer address = new StringBuffer();
		address.append("country:").append(this.country);
		address.append("|province:").append(this.province);
		address.append("|county:").append(this.county);
		address.append("|city:").append(this.city);
		address.append("|streetName:").append(this.streetName);
		address.append("|streetNumber:").append(this.streetNumber);
		address.append("|label:").append(this.label);
		address.append("|firstLine:").append(this.firstLine);
		address.append("|lat:").append(this.latitude);
		address.append("|lon:").append(this.longitude);
		return address.toString();
	}

	/**
	 * The phone number the search result carries for the place.
	 */
	private String phoneNumber;

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
