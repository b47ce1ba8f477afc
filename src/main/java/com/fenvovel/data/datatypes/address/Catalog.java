/*
 * A named catalog that addresses are filed under, with an id, version, type, status and update
 * time. New instances start with type 2 and an empty name, so getName is non-null unless a caller
 * sets null.
 */
package com.fenvovel.data.datatypes.address;

public final class Catalog{
	private long id;
	private long version;
	private String name = "";
	private byte type;
	private long updateTime;
	private byte status;
	public Catalog(){
		this.type = 2;
	}
	public final long getId() {
		return id;
	}
	public final void setType(byte type){
		this.type = type;
	}
	public final void setId(long id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}


	public final long getUpdateTime() {
		return updateTime;
	}
	
	public final void setStatus(byte status){
		this.status = status;
	}
	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
	public final byte getType(){
		return this.type;
	}
	
	public final void setVersion(long version){
		this.version = version;
	}
	
	public final long getVersion(){
		return this.version;
	}
	
	public final String getName() {
		return name;
	}

	public final byte getStatus(){
		return this.status;
	}
	/**
	 * Copies every field except updateTime, which is stamped with the current time in
	 * milliseconds, so the copy reads as just changed.
	 */
	public final Catalog copy() {
		Catalog catalog = new Catalog();
		catalog.type = this.type;
		catalog.id = this.id;
		catalog.version = this.version;
		catalog.name = this.name;
		catalog.updateTime = System.currentTimeMillis();
		catalog.status = this.status;
		return catalog;
	}
	public final String toString(){
		return "Catalog->id:" + this.id + "|status:" + this.status + "|updateTime:" + this.updateTime + "|name:" + this.name;
	}
}
