/*
 * Holds one saved address record: its id and timestamps, its display texts, the kind, status and
 * quality bytes, and the catalogs it is filed under. Location data can come from two places: an
 * explicitly set ParsedAddress, or a PoiRecord whose detail carries its own address, name and
 * telephone. Getters prefer the explicit components and fall back to the POI. Setting components
 * or a POI fills the label only while it is blank, so a label set first is kept. matches,
 * getDisplayLabel and isReliable all build on this same fallback.
 */
package com.fenvovel.data.datatypes.address;

import com.fenvovel.data.datatypes.poi.PoiRecord;

import java.util.Vector;

public class Address{
	private long id;
	private String label = "";
	private int score;
	private String county;
	private String remark = "";
	private String nickname = "";
	private byte kind;
	private byte status;
	/**
	 * Starts at 3. setQuality narrows an int to a byte, so values outside -128..127 wrap around,
	 * and setStatus does the same.
	 */
	private byte quality = 3;
	private long updateTime;
	private long createTime;
	private boolean complete;
	private ParsedAddress components = null;
	private PoiRecord poi = null;
	private Vector catalogs;
	
	/**
	 * Delegates with kind 0, so the status also becomes 1.
	 */
	public Address(){
		this((byte)0);
	}

	public Address(byte kind) {
		this.kind = kind;
		this.status = 1;
	}

	/**
	 * Returns the live Vector, not a copy. It is null until setCatalog, setCatalogs or addCatalog
	 * runs.
	 */
	public final Vector getCatalogs(){
		return this.catalogs;
	}
	public final void setKind(byte kind){
		this.kind = kind;
	}
	
	public final void setScore(int score) {
		this.score = score;
	}
	
	/**
	 * Also sets the update time, so a freshly created address has equal create and update times.
	 */
	public final void setCreateTime(long create) {
		this.createTime = create;
		this.updateTime = create;
	}
	
	/**
	 * Leaves exactly one catalog. An existing Vector is cleared in place, so any caller holding
	 * that Vector, from getCatalogs or passed to setCatalogs, sees it emptied too.
	 */
	public final void setCatalog(Catalog catalog){
		if(this.catalogs == null) {
			this.catalogs = new Vector();
		}
		else {
			this.catalogs.clear();
		}
		this.catalogs.add(catalog);
	}
	
	/**
	 * The label is filled only while it is null or blank, so an explicit label wins. In that case
	 * comp must not be null, because its label is read.
	 */
	public final void setComponents(ParsedAddress comp) {
		this.components = comp;
		
		if (this.label == null || this.label.trim().length() <= 0) {
			String l = comp.getLabel();
			if (l != null && l.trim().length() > 0) {
				this.label = l;
			}
		}
	}

	/**
	 * The label is filled with the POI's name only when the label is blank and the record has a
	 * detail. A null record just clears the stored POI.
	 */
	public final void setPoi(PoiRecord record) {
		this.poi = record;
		if ((this.label == null || this.label.trim().length() <= 0)
				&& record != null && record.getDetail() != null) {

			if (this.label == null || this.label.trim().length() <= 0) {
				this.label = record.getDetail().getName();
			}
		}
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	/**
	 * Stores the given Vector itself, so later setCatalog and addCatalog calls change the caller's
	 * Vector.
	 */
	public final void setCatalogs(Vector catalogs){
		this.catalogs = catalogs;
	}
	
	public final void setComplete(boolean complete){
		this.complete = complete;
	}
	
	/**
	 * A positive id that equals the other's id matches at once; ids of 0 or less never match by
	 * id. Otherwise the labels must be equal: both null, or equal with case respected. Then the
	 * components are compared with isSameAs. Because getComponents falls back to the POI address,
	 * the POI-key branch runs only when one side has neither components nor a POI-detail address.
	 * Example: ids 7 and 7 give true; ids 0 and 0 with labels "Home" and "home" give false.
	 */
	public final boolean matches(Address another) {
		boolean isSame = false;
		if (this.id > 0 && this.id == another.id) {
			return true;
		}
		
		boolean isSameLabel = this.label == null && another.label == null
				|| (this.label != null && this.label.equals(another.label));

		if (isSameLabel) {
			ParsedAddress ap = this.getComponents();
			ParsedAddress ap2 = another.getComponents();
			if (ap != null && ap2 != null) {
				isSame = ap.isSameAs(ap2);
			}else{
				PoiRecord poi2 = another.poi;
				// The key test is a suffix test: a key "x-42" accepts another key "42", but "42"
				// does not accept "x-42".
				if(this.poi != null && poi2 != null && this.poi.getDetail().getKey().endsWith(poi2.getDetail().getKey())){
					ap = this.poi.getDetail().getAddress();
					ap2 = poi2.getDetail().getAddress();
					isSame = ap.isSameAs(ap2);
				}
			}
		}
		
		return isSame;
	}

	
	public final long getId() {
		return this.id;
	}


	public final void setStatus(int status){
		this.status = (byte) status;
	}
	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public final void setRemark(String remark){
		this.remark = remark;
	}
	
	public final String getLabel() {
		return this.label;
	}

	public final void setQuality(int quality){
		this.quality = (byte) quality;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final long getCreateTime() {
		return this.createTime;
	}

	public final void setCounty(String county){
		this.county = county;
	}
	public final long getUpdateTime() {
		return this.updateTime;
	}

	/**
	 * Fallback order: own label, then POI name, then the components' label, first line, city and
	 * province. A value that is blank after trimming counts as missing. Example: with no label and
	 * no POI, components with an empty label, an empty first line and city "Lyon" yield "Lyon".
	 * getFirstLine may build and cache the line on the components.
	 */
	public final String getDisplayLabel() {
		String label = this.label;
		if (label == null || label.trim().length() == 0) {
			if (this.poi != null && this.poi.getDetail() != null && this.poi.getDetail().getName() != null
					&& this.poi.getDetail().getName().trim().length() > 0) {
				label = this.poi.getDetail().getName();
			}
			if (label == null || label.trim().length() == 0) {
				ParsedAddress ap = this.getComponents();
				if (ap == null) {
					label = null;
				} else {
					label = ap.getLabel();
					if (label == null || label.trim().length() == 0) {
						String firstLine = ap.getFirstLine();
						String city = ap.getCity();
						String state = ap.getProvince();
						if (firstLine != null
								&& firstLine.trim().length() != 0) {
							label = firstLine;
						} else if (city != null && city.trim().length() != 0) {
							label = city;
						} else if (state != null && state.trim().length() != 0) {
							label = state;
						} else {
							label = label;
						}
					} else {
						label = label;
					}
				}
			}
		}
		// Guarantees a non-null result, "" when nothing was found.
		if (label == null) {
			label = "";
		}
		
		return label;
	}

	public final PoiRecord getPoi() {
		return this.poi;
	}

	public final byte getStatus(){
		return this.status;
	}
	
	/**
	 * Explicit components win even when they lack coordinates. The POI address is used only when
	 * no components were set.
	 */
	public final ParsedAddress getComponents() {
		ParsedAddress ap = null;

		if (this.components != null) {
			ap = this.components;
		} else if (this.poi != null && this.poi.getDetail() != null) {
			ap = this.poi.getDetail().getAddress();
		}

		return ap;
	}


	public final byte getQuality(){
		return this.quality;
	}
	public final byte getKind(){
		return this.kind;
	}
	public final String getNickname() {
		return this.nickname;
	}

	

	
	public final String getRemark(){
		return this.remark;
	}

	
	public final int getScore() {
		return this.score;
	}

	

	/**
	 * The phone number (a shared address's phoneNumber). When the own one is empty, the POI's
	 * telephone is copied into this object and returned again on later calls.
	 */
	public final String getCounty(){
		if ((this.county == null || this.county.length() == 0)
				&& this.poi != null && this.poi.getDetail() != null) {
			this.county = this.poi.getDetail().getTelephone();
		}
		return this.county;
	}

	/**
	 * Unlike getComponents, explicit components without coordinates fall through to the POI
	 * address here. The result is true if either source has coordinates, meaning latitude or
	 * longitude is non-zero.
	 */
	public final boolean isReliable(){
		ParsedAddress components2 = ( this.components != null && this.components.hasCoordinates()) ? this.components
				: (this.poi != null && this.poi.getDetail() != null && this.poi.getDetail().getAddress() != null
						&& this.poi.getDetail().getAddress().hasCoordinates() ? this.poi.getDetail().getAddress() : null);

		if (components2 != null && components2.hasCoordinates()) {
			return true;
		}
		return false;
	}

	public final boolean isComplete() {
		return complete;
	}

	/**
	 * Only the first catalog is printed.
	 */
	public String toString() {
		return "address->id:" + this.id + "|status:" + this.status + "|updateTime:" + this.updateTime + "|label:" + this.label + "---"
				+ (this.catalogs == null || this.catalogs.size() == 0 ? "null" : ((Catalog)this.catalogs.get(0)).toString());
	}

	/**
	 * Files the address under one more catalog, keeping those it has; a catalog of the same name
	 * is not added twice.
	 */
	public final void addCatalog(Catalog catalog) {
		if (catalog == null) {
			return;
		}
		if (this.catalogs == null) {
			this.catalogs = new Vector();
		}
		// Names are compared with case respected. A held catalog whose name is null never counts
		// as a duplicate.
		for (int i = 0; i < this.catalogs.size(); i++) {
			Catalog held = (Catalog) this.catalogs.elementAt(i);
			if (held.getName() != null && held.getName().equals(catalog.getName())) {
				return;
			}
		}
		this.catalogs.addElement(catalog);
	}
}
