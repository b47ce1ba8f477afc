package com.fenvovel.data.datatypes.address;

/**
 * Holder for a named address collection and its provider, url and source. Fields stay null or zero
 * until their setters are called.
 */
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
	 * The list is stored by reference, so later changes to it show here.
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
}
