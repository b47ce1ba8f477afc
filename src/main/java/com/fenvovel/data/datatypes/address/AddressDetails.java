/*
 * Carries metadata for one collection of addresses: id, name, alias, provider, url and source, the
 * AddressList that holds the items, and a street, city, state, zip and time. It is a plain holder.
 * Every setter stores the value as given, with no checks, and every getter returns that same
 * value. The AddressList is therefore shared with the caller, not copied.
 */
package com.fenvovel.data.datatypes.address;

public final class AddressDetails{
	private long id;
	private String name;
	private String alias;
	private String provider;
	private String url;
	private String source;
	private AddressList addressList;
	
	public final long getId() {
		return this.id;
	}

	public final void setId(long id){
		this.id = id;
	}

	/**
	 * Stores the reference, so items that are changed in that list later show through
	 * getAddressList.
	 */
	public final void setAddressList(AddressList addresslist){
		this.addressList = addresslist;
	}

	public final void setName(String name){
		this.name = name;
	}

	public final String getName(){
		return this.name;
	}

	public final void setAlias(String alias){
		this.alias = alias;
	}
	public final String getAlias() {
		return this.alias;
	}

	public final void setProvider(String provider){
		this.provider = provider;
	}

	public final String getProvider() {
		return this.provider;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getUrl() {
		return this.url;
	}
	public final void setSource(String source){
		this.source = source;
	}
	public final String getSource() {
		return this.source;
	}

	public final AddressList getAddressList() {
		return this.addressList;
	}

	/*
	 * The address the collection was sent for: street, city, state, zip and the time it was sent.
	 */
	private String street;
	private String city;
	private String state;
	private String zip;
	private long time;

	public final String getStreet() {
		return this.street;
	}

	public final void setStreet(String street) {
		this.street = street;
	}

	public final String getCity() {
		return this.city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getState() {
		return this.state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getZip() {
		return this.zip;
	}

	public final void setZip(String zip) {
		this.zip = zip;
	}

	public final long getTime() {
		return this.time;
	}

	public final void setTime(long time) {
		this.time = time;
	}
}
