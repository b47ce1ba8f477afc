/*
 * Converts addresses, their catalogs, parsed address details and POI records to and from TxBuffer
 * bytes, where each buffer keeps numeric values, strings and child buffers in separate indexed
 * lists and most open with a tag value (0xc7 address, 0xc3 catalog, 0x1c detail). serializeAddress
 * writes the address fields, then one child per catalog, then one POI or detail child.
 * deserializeAddress reads them back in that order, using the catalog count stored at value 4 to
 * find the trailing child. The public single-record methods reuse the same private encode and
 * decode helpers, so both directions share one layout.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiAttributes;
import com.fenvovel.data.datatypes.poi.PoiDetail;
import com.fenvovel.data.datatypes.poi.PoiImage;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.datatypes.poi.PoiLabel;
import com.fenvovel.data.datatypes.poi.PoiText;
import com.fenvovel.data.localproxy.util.CompactTxNode;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.serializable.AddressSerializer;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.logger.Log2;

import java.util.Vector;

class TxAddressSerializer implements AddressSerializer {

	/**
	 * Returns null unless the buffer exists and value 0 is the 0xc3 tag; version and update time
	 * are read only when at least six values are present, so shorter catalogs leave them unset.
	 */
	private static Catalog decodeCatalog(TxBuffer buf) {
		Catalog c = null;
		if(buf != null && buf.getLong(0) == 0xc3) {
			c = new Catalog();
			c.setType((byte) buf.getLong(1));
			c.setId(buf.getLong(2));
			c.setStatus((byte) buf.getLong(3));
			c.setName(buf.getString(0));
			if(buf.getValueCount() > 5) {
				c.setVersion(buf.getLong(4));
				c.setUpdateTime(buf.getLong(5));
			}
		}
		return c;
	}
	
	/**
	 * Reads the layout written by encodeAddressDetail: values are tag, latitude, longitude, source
	 * type, match type, locked, a slot not read here, and verified; strings are label, first line,
	 * city, province, optional time, district, country and street number.
	 */
	private static ParsedAddress decodeAddressDetail(TxBuffer buf) {
		ParsedAddress pa = null;
		TxBuffer detailBuf;
		// a 0x8c node wraps the detail node and carries the label
		if(buf.getLong(0) == 0x8c) detailBuf = buf.getChild(0);
		else detailBuf = buf;
		if(detailBuf != null && detailBuf.getLong(0) == 0x1c) {
			pa = new ParsedAddress();
			pa.setLatitude((int) detailBuf.getLong(1));
			pa.setLongitude((int) detailBuf.getLong(2));
			pa.setSourceType((byte) detailBuf.getLong(3));
			pa.setMatchType((byte) detailBuf.getLong(4));
			pa.setLocked(detailBuf.getLong(5) == 1);
			// Value 6 is skipped; encodeAddressDetail writes 0 there and convertStopToProxy writes
			// a hash code.
			pa.setVerified((int) detailBuf.getLong(7) == 1);
			pa.setLabel(detailBuf.getString(0));
			String name = detailBuf.getString(1);
			pa.setFirstLine(name);
			pa.setCity(detailBuf.getString(2));
			// Province sits at string 3, and from here the index advances so the later fields
			// shift by one when the optional time string is present.
			int index = 1 + 1 + 1;
			pa.setProvince(detailBuf.getString(index++));
			// newer records carry an extra id string
			if(detailBuf.getStringCount() >= 8) {
				// With eight strings, string 4 is the time written as decimal text; text that
				// fails to parse is logged and the time stays unset.
				String ts = detailBuf.getString(index++);
				if(ts != null && ts.length() > 0) {
					try { pa.setTime(Long.parseLong(ts));	} 
					catch (Throwable t) { 
						Log2.logError(TxAddressSerializer.class.getName(), t);
					}
				}
			}
			// Example: with seven strings, district, country and street number come from strings
			// 4, 5 and 6; with eight, from 5, 6 and 7.
			pa.setDistrict(detailBuf.getString(index++));
			pa.setCountry(detailBuf.getString(index++));
			pa.setStreetNumber(detailBuf.getString(index++));
			// The street name is filled from the same first-line string, since no separate street
			// name is stored.
			pa.setStreetName(name);
		}
		// For a 0x8c wrapper, the wrapper's own string 0 replaces the label read from the inner
		// node.
		if(buf.getLong(0) == 0x8c) pa.setLabel(buf.getString(0));
		return pa;
	}
	
	/**
	 * Writes the six values and one name string that decodeCatalog reads, always including version
	 * and update time.
	 */
	private static TxBuffer encodeAddressUnit(Catalog c) {
		TxBuffer b = new TxBuffer();
		b.add(0xc3);									//0
		b.add(c.getType());
		b.add(c.getId());
		b.add(c.getStatus());
		b.add(c.getVersion());
		b.add(c.getUpdateTime());									//5
		b.add(c.getName());
		return b;
	}
	
	private static boolean isStopNode(TxBuffer node) {
		// A POI node starts with its id and holds no strings of its own, while a stop node and its
		// wrapper carry the label.
		return node.getValueCount() > 0 && (node.getLong(0) == 0x1c || node.getLong(0) == 0x8c)
				&& node.getStringCount() > 0;
	}

	/**
	 * Always writes eight strings, so decodeAddressDetail takes the branch that reads the time
	 * string.
	 */
	private static TxBuffer encodeAddressDetail(ParsedAddress pa) {
		TxBuffer b = new TxBuffer();
		b.add(0x1c);		//0
		b.add(pa.getLatitude());
		b.add(pa.getLongitude());
		b.add(pa.getSourceType());
		b.add(pa.getMatchType());
		b.add(pa.isLocked() ? 1 : 0);
		b.add(0);
		b.add(pa.isVerified() ? 1 : 0);
		String name = pa.getFirstLine();
		b.add(pa.getLabel());
		b.add(name);
		b.add(pa.getCity());
		b.add(pa.getProvince());
		// Concatenation turns the time into decimal text, which decodeAddressDetail parses back
		// with Long.parseLong.
		b.add(pa.getTime() + "");
		b.add(pa.getDistrict());
		// Country is written as a fixed string; the country held by the ParsedAddress is not
		// written.
		b.add("CHN");
		b.add(pa.getStreetNumber());
		return b;
	}
	
	/* (non-Javadoc)
	 * @see com.fenvovel.data.serializable.AddressSerializer#deserializeAddress(byte[])
	 */
	@Override
	public final Address deserializeAddress(byte[] data) {
		TxBuffer buf = new TxBuffer(data, 0);
		Address address = new Address();
		// Bytes without the 0xc7 tag yield an empty Address rather than null.
		if(buf != null && buf.getLong(0) == 0xc7) {
			address.setQuality((byte) buf.getLong(1));
			address.setStatus((byte) buf.getLong(2));
			address.setId(buf.getLong(3));
			address.setLabel(buf.getString(0));
			// Label, remark and nickname are strings 0 to 2; county, string 3, is present only
			// when serializeAddress had a non-null county.
			if(buf.getStringCount() > 2) {
				address.setRemark(buf.getString(1));
				address.setNickname(buf.getString(2));
			}			
			int ncat = (int) buf.getLong(4);
			Vector cv = new Vector();
			// Children 0 to ncat-1 are catalogs; one lacking the 0xc3 tag decodes to null, and
			// that null is still added to the vector.
			for(int i = 0; i < ncat; i++) {
				Catalog c = decodeCatalog(buf.getChild(i));
				cv.add(c);
			}
			address.setCatalogs(cv);
			// Create and update time need at least seven values; serializeAddress always writes
			// them.
			if(buf.getValueCount() > 6) {
				address.setCreateTime(buf.getLong(5));
				address.setUpdateTime(buf.getLong(6));
			}
			if(buf.getStringCount() > 3) {
				address.setCounty(buf.getString(3));
			}
			// types 0 and 2 carry a POI, unless they were written with a stop node (0x1c, or 0x8c
			// around it) for want of one; all others a parsed address
			if((address.getQuality() == 0 || address.getQuality() == 2) && !isStopNode(buf.getChild(ncat))) {
				PoiRecord poi = PoiSerializer.readPoi(buf.getChild(ncat));
				address.setPoi(poi);
				// A blank label falls back to the POI detail name, and stays blank when the POI
				// has no detail.
				if(poi.getDetail() != null && (address.getLabel() == null || address.getLabel().trim().length() <= 0)) 
					address.setLabel(address.getPoi().getDetail().getName());
			} else {
				// Any other quality, or a stop node under quality 0 or 2, is decoded as a parsed
				// address, whose label fills a blank address label only when it is itself
				// non-blank.
				ParsedAddress pa = decodeAddressDetail(buf.getChild(ncat));
				address.setComponents(pa);
				if(address.getLabel() == null || address.getLabel().trim().length() <= 0) {
					String name = pa.getLabel();
					if(name != null && name.trim().length() > 0) address.setLabel(name);
				}
			}
		}
		return address;
	}
				
	/* (non-Javadoc)
	 * @see com.fenvovel.data.serializable.AddressSerializer#serializeAddress(com.fenvovel.data.datatypes.address.Address)
	 */
	@Override
	public final byte[] serializeAddress(Address address) {
		// Values are written in the order deserializeAddress reads them: tag, quality, status, id,
		// catalog count, create time, update time.
		TxBuffer buf = new TxBuffer();
		buf.add(0xc7);							//0
		buf.add(address.getQuality());
		buf.add(address.getStatus());
		buf.add(address.getId());
		// A null catalog vector counts as zero, so no catalog children are written.
		int acnt = address.getCatalogs() == null ? 0 : address.getCatalogs().size();
		buf.add(acnt);	
		buf.add(address.getCreateTime());						//5
		buf.add(address.getUpdateTime());
		buf.add(address.getLabel());
		buf.add(address.getRemark());
		buf.add(address.getNickname());
		// County is appended only when set, giving four strings instead of three; the reader
		// checks the string count before reading it.
		if(address.getCounty() != null) buf.add(address.getCounty());
		// Catalog children must precede the POI or detail child, because the reader finds that
		// child at index acnt.
		for(int i = 0; i < acnt; i++) {
			Catalog c = (Catalog) address.getCatalogs().get(i);
			TxBuffer catbuf = encodeAddressUnit(c);
			buf.add(catbuf);
		}
		// Mirrors deserializeAddress: types 0 and 2 with a POI write a POI child, all others a
		// stop child, each after the catalogs. Nothing is appended when the stop is null.
		if((address.getQuality() == 0 || address.getQuality() == 2) && address.getPoi() != null) {
			if(address.getPoi() != null) {
				PoiRecord poi = address.getPoi();
				// The POI buffer holds id, type, rating, rate number, popularity, advertised flag
				// (1 or 0), distance and source, then children in fixed order: detail 0x1e, text
				// 0x7c, then one child per attribute 0x7b, image 0x7e and label 0x7a.
				TxBuffer pb = new TxBuffer();
				pb.add(poi.getPoiId());
				pb.add(poi.getType());
				pb.add(poi.getRating());
				pb.add(poi.getRateNumber());
				pb.add(poi.getPopularity());
				pb.add(poi.isAdvertised() ? 1 : 0);	
				pb.add(poi.getDistance());
				pb.add(poi.getSource());
				if(poi.getDetail() != null) {
					PoiDetail pd = poi.getDetail();
					TxBuffer db = new TxBuffer();
					db.add(0x1e);
					db.add(pd.getId());
					db.add(pd.getCategory());
					db.add(pd.getBrand());
					db.add(pd.getName());
					db.add(pd.getTelephone());
					db.add(pd.getDescription());
					db.add(pd.getUrl());
					// The detail's parsed address is nested by serializing it through the
					// factory's address serializer and reparsing the bytes as a child buffer; it
					// is left out when null.
					if(pd.getAddress() != null) db.add(new TxBuffer(SerializerFactory.instance.getAddressSerializer().serializeParsedAddress(pd.getAddress()), 0));
					pb.add(db);
				}
				if(poi.getText() != null) {
					PoiText pt = poi.getText();
					TxBuffer tb = new TxBuffer();
					tb.add(0x7c);
					tb.add(pt.getTitle());
					tb.add(pt.getBody());
					tb.add(pt.getType());
					tb.add(pt.getUrl());
					pb.add(tb);
				}
				// A null or empty list adds no children; the same holds for images and labels
				// below.
				if(poi.getAttributes() != null && poi.getAttributes().size() > 0) {
					int scnt = poi.getAttributes().size();
					for(int i = 0; i < scnt; i++) {
						PoiAttributes pa = (PoiAttributes) poi.getAttributes().elementAt(i);
						TxBuffer db = new TxBuffer();
						db.add(0x7b);
						db.add(pa.getName());
						db.add(pa.getType());
						db.add(pa.getPriority());
						db.add(pa.getValue());
						db.add(pa.getUnit());
						db.add(pa.getDescription());
						pb.add(db);
					}
				}
				if(poi.getImages() != null && poi.getImages().size() > 0) {
					int scnt = poi.getImages().size();
					for(int i = 0; i < scnt; i++) {
						PoiImage pi = (PoiImage) poi.getImages().elementAt(i);
						TxBuffer db = new TxBuffer();
						db.add(0x7e);
						db.add(pi.getUrl());
						db.add(pi.getCaption());
						db.add(pi.getType());
						pb.add(db);		
					}
				}
				if(poi.getLabels() != null && poi.getLabels().size() > 0) {
					int scnt = poi.getLabels().size();
					for(int i = 0; i < scnt; i++) {
						PoiLabel pl = (PoiLabel) poi.getLabels().elementAt(i);
						TxBuffer db = new TxBuffer();
						db.add(0x7a);
						db.add(pl.getName());
						db.add(pl.getValue());
						pb.add(db);
					}
				}
				buf.add(pb);								
			}
		} else {
			if(address.getComponents() != null) {
				ParsedAddress pa = address.getComponents();
				TxBuffer pb = encodeAddressDetail(pa);
				buf.add(pb);
			}
		}
		return buf.toBytes();
	}
	
	
	/* (non-Javadoc)
	 * @see com.fenvovel.data.serializable.AddressSerializer#serializeCatalog(com.fenvovel.data.datatypes.address.Catalog)
	 */
	@Override
	public final byte[] serializeCatalog(Catalog c) {
		return encodeAddressUnit(c).toBytes();
	}
	
	/* (non-Javadoc)
	 * @see com.fenvovel.data.serializable.AddressSerializer#serializeParsedAddress(com.fenvovel.data.datatypes.address.ParsedAddress)
	 */
	@Override
	public final byte[] serializeParsedAddress(ParsedAddress pa) {
		return encodeAddressDetail(pa).toBytes();
	}
	
	/* (non-Javadoc)
	 * @see com.fenvovel.data.serializable.AddressSerializer#deserializeCatalog(byte[])
	 */
	@Override
	public final Catalog deserializeCatalog(byte[] data) {
		// Returns null when the bytes do not carry the 0xc3 catalog tag.
		return decodeCatalog(new TxBuffer(data, 0));
	}
	
	/* (non-Javadoc)
	 * @see com.fenvovel.data.serializable.AddressSerializer#convertStopToProxy(com.fenvovel.data.datatypes.address.ParsedAddress)
	 */
	@Override
	public final TxNode convertStopToProxy(ParsedAddress pa) {
		// Builds the same layout as encodeAddressDetail, but in a CompactTxNode and with the
		// ParsedAddress hash code instead of 0 at value 6.
		TxNode node = new CompactTxNode();
		node.add(0x1c);
		node.add(pa.getLatitude());
		node.add(pa.getLongitude());
		node.add(pa.getSourceType());
		node.add(pa.getMatchType());
		node.add(pa.isLocked() ? 1 : 0);
		node.add(pa.hashCode());
		node.add(pa.isVerified() ? 1 : 0);
		node.add(pa.getLabel());
		node.add(pa.getFirstLine());
		node.add(pa.getCity());
		node.add(pa.getProvince());
		node.add(pa.getTime() + "");
		node.add(pa.getDistrict());
		node.add("CHN");
		node.add(pa.getStreetNumber());
		return node;
	}
	
	/* (non-Javadoc)
	 * @see com.fenvovel.data.serializable.AddressSerializer#deserializeParsedAddress(byte[])
	 */
	@Override
	public final ParsedAddress deserializeParsedAddress(byte[] data) {
		// Accepts either a bare 0x1c detail or a 0x8c wrapper whose first child is the detail.
		return decodeAddressDetail(new TxBuffer(data, 0));
	}

}
