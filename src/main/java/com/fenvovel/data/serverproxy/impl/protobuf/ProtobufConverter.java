/*
 * Converts between the app's address, POI, bus, route, audio and traffic types and the protocol
 * message classes, in both directions. The reading methods take a message and build a domain
 * object; the writing methods fill protocol builders and call build. Favorite items are the main
 * entry point: toAddress uses toAddressPart for categories and then, depending on quality, toPoi
 * or toLocation, and toProtoAddress mirrors that through toProtoAddressPart, toProtoPoi and
 * toProtoLocation. Several values are kept in domain fields with other names, such as the POI id
 * as text in the detail's street, and the reverse methods read them back from those same fields.
 * All methods are static and share no state.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.datatypes.audio.AudioPrompts;
import com.fenvovel.j2me.framework.protocol.PoiInfo;
import com.fenvovel.j2me.framework.protocol.PoiInfoBuilder;
import com.fenvovel.j2me.framework.protocol.BusLine;
import com.fenvovel.j2me.framework.protocol.BusLineSegment;
import com.fenvovel.j2me.framework.protocol.Announcement;
import com.fenvovel.j2me.framework.protocol.FavoriteCategory;
import com.fenvovel.j2me.framework.protocol.FavoriteCategoryBuilder;
import com.fenvovel.j2me.framework.protocol.PartnerInfo;
import com.fenvovel.j2me.framework.protocol.PoiDetail;
import com.fenvovel.j2me.framework.protocol.BusLinePoint;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.NavEventInfo;
import com.fenvovel.j2me.framework.protocol.StopAddress;
import com.fenvovel.j2me.framework.protocol.StopAddressBuilder;
import com.fenvovel.j2me.framework.protocol.FavoriteItem;
import com.fenvovel.j2me.framework.protocol.FavoriteItemBuilder;
import com.fenvovel.j2me.framework.protocol.TrafficAlert;
import com.fenvovel.j2me.framework.protocol.PoiRatingInfo;
import com.fenvovel.j2me.framework.protocol.PoiRatingInfoBuilder;
import com.fenvovel.j2me.framework.protocol.PoiExtraInfo;
import com.fenvovel.j2me.framework.protocol.AdInfo;
import com.fenvovel.j2me.framework.protocol.DataRecord;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiImage;
import com.fenvovel.data.datatypes.poi.PoiLabel;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.datatypes.poi.PoiTag;
import com.fenvovel.data.datatypes.poi.PoiText;
import com.fenvovel.data.datatypes.route.RouteItem;
import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.logger.Log2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holder of static converters only; it is package-private, so only callers in the same package can
 * use it.
 */
class ProtobufConverter {
	/**
	 * Copies each optional field only when its has-flag is set, so unset fields keep the Address
	 * defaults, then attaches the categories and either a POI or a stop address. When the label is
	 * null or blank it falls back to the POI detail name or the stop label; for example a label of
	 * "  " with a POI named "Cafe" becomes "Cafe". Returns null for a null item.
	 */
	public static com.fenvovel.data.datatypes.address.Address toAddress(FavoriteItem proto){
		com.fenvovel.data.datatypes.address.Address Address = null;
		if(proto == null){
			Address = null;
		}else{
			Address = new com.fenvovel.data.datatypes.address.Address();
			// Quality is set first because the POI-or-stop branch below reads it back through
			// getQuality.
			Address.setQuality(proto.getType());
			if(proto.getHasStatus())
				Address.setStatus(proto.getStatus());
			
			
			if(proto.hasId())
				Address.setId(proto.getId());
			if(proto.hasLabel()){
				Address.setLabel(proto.getLabel());
			}
			
			if(proto.hasSharedFromUser()){
				Address.setNickname(proto.getSharedFromUser());
			}
			if(proto.hasSharedFromPTN()){
				Address.setRemark(proto.getSharedFromPTN());
			}
			if (proto.hasCreateTime()) {
				Address.setCreateTime(proto.getCreateTime());
			}
			if (proto.hasUpdateTime()) {
				Address.setUpdateTime(proto.getUpdateTime());
			}
			// Only FavoriteCategory elements are converted and other objects are skipped; a null
			// or empty vector leaves the catalogs unset instead of setting an empty vector.
			Vector parts = proto.getFavoriteCategory();
			if(parts != null && parts.size() > 0){
				Vector addressparts = new Vector();
				for(Object obj : parts){
					if(obj instanceof FavoriteCategory)
					addressparts.add(toAddressPart((FavoriteCategory)obj));
				}
				Address.setCatalogs(addressparts);
			}
			
			// qualities 0 and 2 carry a POI, all others a stop address
			if((Address.getQuality() == 0
					|| Address.getQuality() == 2))
			{
					if(proto.hasPoi()) {
						Address.setPoi(ProtobufConverter.toPoi(proto.getPoi()));
						// The detail name only fills a missing or whitespace-only label, so an
						// explicit label from the item wins; the detail is null when the rating
						// info had no biz POI, and the label is then left alone.
						if (Address.getPoi().getDetail() != null
								&& (Address.getLabel() == null || Address.getLabel().trim().length() <= 0)) {
							Address.setLabel(Address.getPoi().getDetail().getName());
						}
					}
			} else
			{
					if(proto.hasStop()) {
						Address.setComponents(ProtobufConverter.toLocation(proto.getStop()));
						// A null or blank stop label leaves the Address label as it was.
						if (Address.getLabel() == null || Address.getLabel().trim().length() <= 0) {
							String locLabel = Address.getComponents().getLabel();
							if (locLabel != null && locLabel.trim().length() > 0) {
								Address.setLabel(locLabel);
							}
						}
					}
			}
			
			
		}
		return Address;
	}
	
	/**
	 * Copies a FavoriteCategory into a Catalog, narrowing type and status to byte, so values
	 * outside -128..127 wrap (200 becomes -56). The create time is stored as the catalog version,
	 * and toProtoAddressPart sends that version back as the create time. Returns null for null
	 * input.
	 */
	public static com.fenvovel.data.datatypes.address.Catalog toAddressPart(FavoriteCategory proto){
		com.fenvovel.data.datatypes.address.Catalog addrPart = null;
		if(proto == null){
			addrPart = null;
		}else{
			addrPart = new com.fenvovel.data.datatypes.address.Catalog();
			addrPart.setType((byte)proto.getCatType());
			addrPart.setName(proto.getName10());
			addrPart.setId(proto.getId());
			addrPart.setStatus((byte)proto.getStatus());
			if(proto.hasCreateTime()){
				addrPart.setVersion(proto.getCreateTime());
			}
			if (proto.hasUpdateTime()) {
				addrPart.setUpdateTime(proto.getUpdateTime());
			}
			
		}
		return addrPart;
	}
	
	/**
	 * Builds a ParsedAddress from a StopAddress; zip goes into district and state into province,
	 * the same fields toProtoLocation writes them back from. Returns null for null input.
	 */
	public static com.fenvovel.data.datatypes.address.ParsedAddress toLocation(StopAddress proto){
		com.fenvovel.data.datatypes.address.ParsedAddress paddress = null;
		if(proto == null){
			paddress = null;
		}else{
			paddress = new com.fenvovel.data.datatypes.address.ParsedAddress();
			paddress.setCity(proto.getCity());
			paddress.setCountry(proto.getCountry());
			paddress.setFirstLine(proto.getFirstLine());
			// The stop id is parsed as a long into the time field; a non-numeric id such as "abc"
			// throws NumberFormatException, which is swallowed, so time keeps its default.
			// toProtoLocation sends the time back as decimal text.
			if (proto.hasStopId()) {
				try {
					paddress.setTime(Long.parseLong(proto.getStopId()));
				} catch (Exception e) {
	
				}
			}
			paddress.setVerified(proto.isGeocoded());
			paddress.setLabel(proto.getLabel());
			paddress.setLatitude(proto.getLatitude());
			paddress.setLongitude(proto.getLongitude());
			paddress.setDistrict(proto.getZip());
			paddress.setProvince(proto.getState());
			paddress.setLocked(proto.isShareAddress());
			
			// Stop status and stop type are narrowed to byte as match type and source type, so
			// values outside the byte range wrap.
			paddress.setMatchType((byte)proto.getStopStatus());
			paddress.setSourceType((byte)proto.getStopType());
			paddress.setCounty(proto.getCounty());
			
		}
		return paddress;
	}
	
	
	/**
	 * Copies line-level texts, then turns each segment into a BusStop with its points, description
	 * names, three text fields and an index taken from the segment type. It counts the counted
	 * segments to choose the remark. Returns null for a null line; with no segments, stops and
	 * remark stay unset.
	 */
	public static com.fenvovel.data.datatypes.bus.BusInfo toBusInfo(BusLine busLine){
		com.fenvovel.data.datatypes.bus.BusInfo busInfo = null;
		
		if(busLine == null){
			busInfo = null;
		}
		else{
			busInfo = new com.fenvovel.data.datatypes.bus.BusInfo();
			// Line-level texts go into these fields as they stand; the transfer info also serves
			// as the base of the remark built below.
			busInfo.routeId = busLine.getBusLineID();
			busInfo.startName = busLine.getBusLineTotalPedestrianLength();
			busInfo.endName = busLine.getBusLineTotalTime();
			busInfo.direction = busLine.getBusLineTransferInfo();
			
			Vector segments = busLine.getSegments();
			if(segments != null && segments.size() > 0){
				Vector busStops = new Vector();
				int transferCount = 0;
				for(int i = 0; i < segments.size(); i++){
					com.fenvovel.data.datatypes.bus.BusStop busStop = new com.fenvovel.data.datatypes.bus.BusStop();
					BusLineSegment busLineSegment = (BusLineSegment)segments.elementAt(i);
					Vector points = busLineSegment.getPoints();
					if(points != null && points.size() > 0){
						// The array is sized to the point vector, and a null point leaves a null
						// slot at its position, so indexes stay aligned with the source. Latitude
						// goes to x and longitude to y.
						com.fenvovel.data.datatypes.bus.BusPoint[] busPoints = new com.fenvovel.data.datatypes.bus.BusPoint[points.size()];
						for(int j = 0; j < points.size(); j++){
							if(points.elementAt(j) != null){
								busPoints[j] = new com.fenvovel.data.datatypes.bus.BusPoint();
								busPoints[j].x = ((BusLinePoint)points.elementAt(j)).getLatitude();
								busPoints[j].y = ((BusLinePoint)points.elementAt(j)).getLongtitude();
							}
						}
						busStop.points = busPoints;
					}
					
					Vector busLineSegmentDescription = busLineSegment.getSegmentDescription();
					if(busLineSegmentDescription != null && busLineSegmentDescription.size() > 0){
						String[] names = new String[busLineSegmentDescription.size()];
						for(int k = 0; k < busLineSegmentDescription.size(); k++){
							names[k] = (String)busLineSegmentDescription.elementAt(k);
						}
						busStop.names = names;
					}
						
					busStop.shortName = busLineSegment.getSegmentLengthInfo();
					busStop.longName = busLineSegment.getSegmentTimeInfo();
					busStop.mainName = busLineSegment.getSegmentTitle();

					
						// BUS maps to 2, SUBWAY to 3, SAME_STATION_TRANSFER to 4 and WALK to 5;
						// null or any other text gives -1. The match is case-sensitive, so "bus"
						// gives -1.
						String segmentTypeString = busLineSegment.getSegmentType();
						int index = -1;
						if(segmentTypeString != null){
							if(segmentTypeString.equals("BUS")){
								index = 2;
							}
							else if(segmentTypeString.equals("SUBWAY")){
								index = 3;
							}
							else if(segmentTypeString.equals("SAME_STATION_TRANSFER")){
								index = 4;
							}
							else if(segmentTypeString.equals("WALK")){
								index = 5;
							}
							else{
								index = -1;
							}
						}
						
						busStop.index = index;

					// walking and same-station transfers are not counted
					if(busStop.index != 5 && busStop.index != 4){
						transferCount ++;
					}
					busStop.initTexts();
					
					busStops.addElement(busStop);
				}

				// The lookup runs once per line, after all stops are built; a null result adds
				// nothing to the remark.
				String stringNav = com.fenvovel.res.ResourceManager.getInstance().getStringSource().getString(30141, "nav");
				if (transferCount > 1) {
					busInfo.remark = busLine.getBusLineTransferInfo() + (stringNav==null?"":stringNav);
				} else {
					busInfo.remark = busLine.getBusLineTransferInfo();
				}				
				
				if(busStops != null){
					busInfo.stops = busStops;
				}
			}
		}
		return busInfo;
	}
	
	
	/**
	 * Maps PoiInfo into PoiDetail with shifted fields: brand to name, category id to postcode,
	 * distance to alias as decimal text, phone number to category, price to telephone, and the
	 * address through toLocation. toProtoPoi reads these same fields back into PoiInfo, so both
	 * must change together. The argument must not be null.
	 */
	private static com.fenvovel.data.datatypes.poi.PoiDetail toPoiSummary(PoiInfo bizPoi) {
		com.fenvovel.data.datatypes.poi.PoiDetail detail = new com.fenvovel.data.datatypes.poi.PoiDetail();
		detail.setName(bizPoi.getBrand());
		detail.setPostcode(bizPoi.getCategoryId());
		detail.setAlias(""+bizPoi.getDistance());
		detail.setCategory(bizPoi.getPhoneNumber());
		detail.setTelephone(bizPoi.getPrice());
		detail.setAddress(ProtobufConverter.toLocation(bizPoi.getAddress()));
		return detail;
	}
	
	/**
	 * Builds a PoiRecord from rating fields, flags taken from the base extra-info key/value pairs,
	 * labels and detail from the biz POI, and local app infos when there are any. Returns null for
	 * null input.
	 */
	public static PoiRecord toPoi(PoiRatingInfo proto){
		PoiRecord poi = null;
		if(proto == null){
			poi = null;
		}else{
			poi = new PoiRecord();
			poi.setRating(proto.getAvgRating());
			poi.setPopularity(proto.getPopularity());
			poi.setRatingEnabled(proto.isRatingEnable());
			PoiExtraInfo basePoiExtraInfo = proto.getBasePoiExtraInfo();
			if(basePoiExtraInfo != null)
			{
				poi.setRateNumber(basePoiExtraInfo.getRatingNumber());
				Vector extraProperties = basePoiExtraInfo.getExtraProperties();
				// Keys match case-insensitively. Flag keys go through Boolean.parseBoolean, which
				// is true only for "true" in any case, so "yes" or null sets false. Logo and
				// private keys are copied as strings, unknown keys are ignored, and a repeated key
				// keeps its last value.
				for(int i = 0; i < extraProperties.size(); i++)
				{
					KeyValuePair pair = (KeyValuePair)extraProperties.elementAt(i);
					if ("hasAdsMenu".equalsIgnoreCase(pair.getKey())) {
						poi.setAdsMenu(Boolean.parseBoolean(pair.getValue()));
					} else if ("isAdsPoi".equalsIgnoreCase(pair.getKey())) {
						poi.setAdsPoi(Boolean.parseBoolean(pair.getValue()));
					} else if ("hasDeals".equalsIgnoreCase(pair.getKey())) {
						poi.setDeals(Boolean.parseBoolean(pair.getValue()));
					} else if ("hasReviews".equalsIgnoreCase(pair.getKey())) {
						poi.setReviews(Boolean.parseBoolean(pair.getValue()));
					} else if ("hasPoiMenu".equalsIgnoreCase(pair.getKey())) {
						poi.setPoiMenu(Boolean.parseBoolean(pair.getValue()));
					} else if ("hasPoiExtraAttributes".equalsIgnoreCase(pair.getKey())) {
						poi.setPoiExtraAttributes(Boolean.parseBoolean(pair.getValue()));
					} else if ("hasPoiDetails".equalsIgnoreCase(pair.getKey())) {
						poi.setPoiDetails(Boolean.parseBoolean(pair.getValue()));
					} else if ("poiLogo".equalsIgnoreCase(pair.getKey())) {
						poi.setPoiLogo(pair.getValue());
					} else if ("brandLogo".equalsIgnoreCase(pair.getKey())) {
						poi.setBrandLogo(pair.getValue());
					} else if ("categoryLogo".equalsIgnoreCase(pair.getKey())) {
						poi.setCategoryLogo(pair.getValue());
					} else if ("PRIVATE_URL".equalsIgnoreCase(pair.getKey())) {
						poi.setPrivateUrl(pair.getValue());
					} else if ("PRIVATE_ICON".equalsIgnoreCase(pair.getKey())) {
						poi.setPrivateIcon(pair.getValue());
					}
				}
			}
			
			
			PoiInfo bizPoi = proto.getBizPoi();
			if (bizPoi != null) {
				// parseNameParts returns null when there are no supplemental infos, so labels can
				// be set to null here.
				Vector labels = parseNameParts(bizPoi.getSupplementalInfos());
				poi.setLabels(labels);
				com.fenvovel.data.datatypes.poi.PoiDetail detail = toPoiSummary(bizPoi);
				// The POI id is kept as decimal text in the detail's street field (id 123 becomes
				// "123"); toProtoPoi parses it back with Long.parseLong.
				detail.setStreet(""+proto.getPoiId());
				poi.setDetail(detail);
			}
			
			Vector localAppInfos = proto.getLocalAppInfos();
			if (localAppInfos != null && localAppInfos.size() > 0) {
				poi.setLocalAppInfos(localAppInfos);
			}
		}
		
		return poi;
	}
	
	/**
	 * Works like toPoi but from a PoiDetail. It sets the fixed type 127, turns coupons into
	 * images, the partner into a tag and the ad into a text, and reads the extra properties
	 * without the private URL and icon keys. Returns null for null input.
	 */
	public static PoiRecord toPoiCompact(PoiDetail proto){
		PoiRecord poi = null;
		if(proto == null){
			poi = null;
		}else{
			poi = new PoiRecord();
			poi.setType(127);
			poi.setRating(proto.getAvgRating());
			poi.setPopularity(proto.getPopularity());
			poi.setRatingEnabled(proto.isRatingEnable());
			Vector couponList = proto.getCouponList();
			// Images are always set, as an empty vector when there are no coupons. Null
			// announcements are skipped, and each coupon's end date is stored as decimal text in
			// the image source.
			Vector images = new Vector();
			if(couponList != null) {
				for(int i = 0, s = couponList.size(); i < s; i++) {
					PoiImage image = null;
					Announcement announcement = (Announcement)couponList.elementAt(i);
					if(announcement != null) {
						image = new PoiImage();
						image.setTitle(announcement.getDescription());
						image.setSource(""+announcement.getEndDate());
						if(announcement.getImage() != null)
							image.setData(announcement.getImage().getData());
					}
					if(image != null)
						images.addElement(image);
				}
			}
			poi.setImages(images);
			poi.setRateNumber(proto.getRatingNumber());
			
			
			
			PartnerInfo partner = proto.getOpenTableInfo();
			PoiTag tag = null;
			// A null partner leaves the tag null. Otherwise reservable becomes selected, the
			// partner name becomes the name and the partner's POI id becomes the value.
			if(partner == null) {
				tag = null;
			} else {
				tag = new PoiTag();
				tag.setSelected(partner.isReservable());
				tag.setName(partner.getPartner());
				tag.setValue(partner.getPartnerPoiId());
			}
			poi.setTag(tag);
			AdInfo ad = proto.getAd();
			PoiText text = null;
			// A null ad leaves the text null. Otherwise ad source goes to description, source ad
			// id to remark and message to subtitle.
			if(ad == null){
				text = null;
			}else{
				text = new PoiText();
				text.setDescription(ad.getAdSource());
				text.setRemark(ad.getSourceAdId());
				text.setSubtitle(ad.getMessage());
			}
			poi.setText(text);
			// This overwrites the rating number set a few lines above, so the record keeps the
			// review count.
			poi.setRateNumber(proto.getReviewCount());
			Vector extraProperties = proto.getExtraProperties();
			// Same key handling as in toPoi, except that PRIVATE_URL and PRIVATE_ICON fall through
			// and are ignored here.
			for(int i = 0, s = extraProperties.size(); i < s; i++)
			{
				KeyValuePair pair = (KeyValuePair)extraProperties.elementAt(i);
				if ("hasAdsMenu".equalsIgnoreCase(pair.getKey())) {
					poi.setAdsMenu(Boolean.parseBoolean(pair.getValue()));
				} else if ("isAdsPoi".equalsIgnoreCase(pair.getKey())) {
					poi.setAdsPoi(Boolean.parseBoolean(pair.getValue()));
				} else if ("hasDeals".equalsIgnoreCase(pair.getKey())) {
					poi.setDeals(Boolean.parseBoolean(pair.getValue()));
				} else if ("hasReviews".equalsIgnoreCase(pair.getKey())) {
					poi.setReviews(Boolean.parseBoolean(pair.getValue()));
				} else if ("hasPoiMenu".equalsIgnoreCase(pair.getKey())) {
					poi.setPoiMenu(Boolean.parseBoolean(pair.getValue()));
				} else if ("hasPoiExtraAttributes".equalsIgnoreCase(pair.getKey())) {
					poi.setPoiExtraAttributes(Boolean.parseBoolean(pair.getValue()));
				} else if ("hasPoiDetails".equalsIgnoreCase(pair.getKey())) {
					poi.setPoiDetails(Boolean.parseBoolean(pair.getValue()));
				} else if ("poiLogo".equalsIgnoreCase(pair.getKey())) {
					poi.setPoiLogo(pair.getValue());
				} else if ("brandLogo".equalsIgnoreCase(pair.getKey())) {
					poi.setBrandLogo(pair.getValue());
				} else if ("categoryLogo".equalsIgnoreCase(pair.getKey())) {
					poi.setCategoryLogo(pair.getValue());
				}
			}
			
			
			// Biz poi
			PoiInfo bizPoi = proto.getBizPoi();
			if (bizPoi != null) {
				poi.setLabels(parseNameParts(bizPoi.getSupplementalInfos()));
				com.fenvovel.data.datatypes.poi.PoiDetail detail = toPoiSummary(bizPoi);
				detail.setStreet(""+proto.getPoiId());
				poi.setDetail(detail);
			}
			
			Vector localAppInfos = proto.getLocalAppInfos();
			if (localAppInfos != null && localAppInfos.size() > 0) {
				poi.setLocalAppInfos(localAppInfos);
			}
		}
		return poi;
	}
	
	// splits "subtitle title" entries at the first space
	private static Vector parseNameParts(Vector supplementalInfos) {
		// Stays null, not an empty vector, when the input is null or empty, and callers store that
		// null as the labels.
		Vector parts = null;
		if (supplementalInfos != null && supplementalInfos.size() > 0) {
			parts = new Vector();
			for (int i = 0, s = supplementalInfos.size(); i < s; i++) {
				Object obj = supplementalInfos.elementAt(i);
				if (obj instanceof String) {
					String namePart = (String)obj;
					// Example: "Open 9am-5pm" splits at index 4, giving subtitle "Open" and title
					// "9am-5pm", so the text before the space becomes the subtitle. Entries with
					// no space or with a leading space (index 0), and non-String elements, are
					// dropped.
					int index = namePart.indexOf(" ");
					if (index > 0) {
						PoiLabel part = new PoiLabel();
						String desc = namePart.substring(index + 1);
						String title = namePart.substring(0, index);
						part.setTitle(desc);
						part.setSubtitle(title);
						parts.addElement(part);
					}
				}
			}
		}
		
		return parts;
		
	}
	
	/**
	 * Copies distance ahead to startIndex, time ahead to endIndex and edge index to distance, each
	 * only when present. Type 14 gets a junction-view value; every other type gets its audio
	 * prompt from the audio data, plus its type and value as they stand. The event must not be
	 * null.
	 */
	public static RouteItem toRouteSegment(NavEventInfo proto){
		RouteItem segment = new RouteItem();
		if(proto.hasAheadOfDistance()){
			segment.startIndex = proto.getAheadOfDistance();
		}
		if(proto.hasAheadOfTime()){
			segment.endIndex = proto.getAheadOfTime();
		}
		
		if(proto.hasData()){
			proto.getData().getValue();
		}
		if(proto.hasEdgeIndex()){
			segment.distance = proto.getEdgeIndex();
		}
		
		// junction view: rebuilt as a local proxy item from the key/value map
		if(proto.getType() == 14){
			Vector kvs = proto.getAdditionalValueMap();
			Hashtable table = new Hashtable();
			
			// Later duplicate keys overwrite earlier ones in the Hashtable, and Hashtable.put
			// throws NullPointerException for a null key or value.
			for(Object obj : kvs){
				KeyValuePair kv = (KeyValuePair)obj;
				table.put(kv.getKey(), kv.getValue());
			}
			// REALISTIC maps to 2, SCHEMATIC to 1 and SIGNBOARD to 3, ignoring case; a missing or
			// other value gives 0. The background and foreground image names are passed on as
			// looked up, and may be null.
			int type = 0;
			String juncType = (String) table.get("JUNCTION_VIEW_TYPE");
			if ("REALISTIC".equalsIgnoreCase(juncType)) {
				type = 2;
			} else if ("SCHEMATIC".equalsIgnoreCase(juncType)) {
				type = 1;
			} else if ("SIGNBOARD".equalsIgnoreCase(juncType)) {
				type = 3;
			}
			String bgImage = (String) table.get("JUNCTION_VIEW_BACKGROUND");
			String trajectoryImage = (String) table.get("JUNCTION_VIEW_FOREGROUND");
			LocalProxyItem juncView = new LocalProxyItem(type , bgImage , trajectoryImage );
			segment.type = 14;
			segment.value = juncView;
		}else{
			segment.audioPrompt = toRouteIcon(proto.getAudioDatas());
			segment.type = proto.getType();
			segment.value = proto.getValue();
		}
		return segment;
	}
	
	/**
	 * Wraps the records in one parent AudioData created from a null prompt, adding one child per
	 * non-null record. Type 99 marks TTS, whose prompt gets the TTS_AUDIO_CATEGORY category, and a
	 * record's data value becomes the prompt text. A null or empty list returns null; a list
	 * holding only nulls returns a parent with no children.
	 */
	public static AudioData toRouteIcon(Vector audioDatas){
		AudioData item = null;
		if(audioDatas == null || audioDatas.size() == 0){
			item = null;
		}else{
			item = AudioPrompts.createAudio((AudioPrompt) null);
			if(audioDatas != null && audioDatas.size() > 0){
				for(int i = 0; i < audioDatas.size(); i++){
					DataRecord ds = (DataRecord)audioDatas.elementAt(i);
					
					AudioData audio = null;
					if(ds == null){
						audio = null;
					}else{
						int id = ds.getId();
						boolean isTTS = false;
						if(ds.getType() == 99){
							isTTS = true;
						}else{
							isTTS = false;
						}
						// The prompt is looked up by record id, and its category and text are set
						// before createAudio wraps it.
						AudioPrompt audioPrompt = AudioPrompts.fromId(id);
						if(isTTS){
							audioPrompt.setCategory("TTS_AUDIO_CATEGORY");
						}
						if(ds.getData() != null){
							audioPrompt.setText(ds.getData().getValue());
						}
						audio = AudioPrompts.createAudio(audioPrompt);
					}
					if(audio != null){
						item.addChild(audio);
					}
					
				}
			}
			
		}
		return item;
	}
	
	/**
	 * Copies the alert fields, narrowing type, severity and lanes closed to byte. Location audio
	 * takes priority: when it is non-null, street audio is not converted at all, and an empty
	 * location list gives null location audio from toRouteIcon while still skipping street audio.
	 * Returns null for null input.
	 */
	public static TrafficEvent toTrafficEvent(TrafficAlert proto){
		TrafficEvent trafficEvent = null;
		if(proto == null){
			trafficEvent = null;
		}else{
			trafficEvent = new TrafficEvent();
			trafficEvent.setType((byte)proto.getType());
			trafficEvent.setSeverity((byte)proto.getSeverity());
			trafficEvent.setLaneClosed((byte)proto.getLaneClosed());
			trafficEvent.setId(proto.getId());
			trafficEvent.setLat(proto.getLat());
			trafficEvent.setLon(proto.getLon());
			trafficEvent.setEdgeId(proto.getEdgeId());
			trafficEvent.setMsg(proto.getMsg());
			trafficEvent.setCrossSt(proto.getCrossSt());
			if(proto.getLocationAudio() != null){
				trafficEvent.setLocationAudio(toRouteIcon(proto.getLocationAudio()));
			}else if(proto.getStreetAudio() != null){
				trafficEvent.setStreetAudio(toRouteIcon(proto.getStreetAudio()));
			}
		}
		return trafficEvent;
	}
	
	/**
	 * Reverses the summary mapping: the POI id is parsed from the street, local app infos are
	 * written straight into the builder fields, and a PoiInfo is built from the detail. Returns
	 * null when the record is null or has no detail address, so a POI without an address produces
	 * no message.
	 */
	public static PoiRatingInfo toProtoPoi (PoiRecord poi) {
		PoiRatingInfo proto = null;
		if (poi == null) {
			proto = null;
		} else {
			ParsedAddress addr = null; 
			if (poi.getDetail() != null) {
				addr = poi.getDetail().getAddress();
			}
			if (addr == null) {
				proto = null;
			} else {
				
				com.fenvovel.data.datatypes.poi.PoiDetail detail = poi.getDetail();
				PoiRatingInfoBuilder builder = PoiRatingInfo.newBuilder();
				// The street holds the POI id as written by toPoi; non-numeric text throws
				// NumberFormatException out of this method.
				if (detail != null && detail.getStreet() != null && !"".equals(detail.getStreet())) {
					builder.setPoiId(Long.parseLong(detail.getStreet()));
				}
				if (poi.getLocalAppInfos() != null) {
					Vector localAppInfos = poi.getLocalAppInfos();
					if (!builder.hasLocalAppInfos) {
						builder.hasLocalAppInfos = true;
					}
					builder.localAppInfos = localAppInfos;
				}
				PoiInfoBuilder poiinfobuilder = PoiInfo.newBuilder();
				
				poiinfobuilder.setAddress(toProtoLocation(addr));
				
				if (detail != null) {
					poiinfobuilder.setBrand(detail.getName());
					poiinfobuilder.setCategoryId(detail.getPostcode());
					// The alias holds the distance as text from toPoiSummary; text such as "1.5",
					// or null, is logged and the distance is left unset while the conversion goes
					// on.
					try {
						poiinfobuilder.setDistance(Integer.parseInt(detail.getAlias()));
					} catch (Exception e) {
						Log2.logErrorWithPrefix(ProtobufConverter.class.getName(), e, "biz poi distance is not integer");
					}
					
					poiinfobuilder.setPhoneNumber(detail.getCategory());
					poiinfobuilder.setPrice(detail.getTelephone());
				}
				
				builder.setBizPoi(poiinfobuilder.build());
				
				proto = builder.build();
			}
		}
		return proto;
	}
	
	/**
	 * Reverses toAddressPart; the catalog version goes back as the create time. Returns null for a
	 * null catalog.
	 */
	public static FavoriteCategory toProtoAddressPart(com.fenvovel.data.datatypes.address.Catalog catalog){
		if(catalog == null) {
			return null;
		}else{
			FavoriteCategoryBuilder builder = FavoriteCategory.newBuilder();
			builder.setCatType(catalog.getType());
			builder.setCreateTime(catalog.getVersion());
			builder.setName(catalog.getName());
			builder.setStatus(catalog.getStatus());
			builder.setId(catalog.getId());
			builder.setUpdateTime(catalog.getUpdateTime());
			return builder.build();
		}
	}
	
	/**
	 * This is not the mirror of toLocation. The country is always sent as "CN", the zip is filled
	 * from the district (toLocation reads it back there), the last line comes from the street name,
	 * and the street name comes from the POI name.
	 */
	public static StopAddress toProtoLocation(com.fenvovel.data.datatypes.address.ParsedAddress paddress){
		StopAddress proto = null;
		if(paddress == null){
			proto = null;
		}else{
			StopAddressBuilder builder = StopAddress.newBuilder();
			builder.setCity(paddress.getCity());
			builder.setCountry("CN");
			builder.setFirstLine(paddress.getFirstLine());
			
			builder.setGeocoded(paddress.isVerified());
			builder.setShareAddress(paddress.isLocked());
			builder.setLabel(paddress.getLabel());
			builder.setLatitude(paddress.getLatitude());
			builder.setLongitude(paddress.getLongitude());
			builder.setState(paddress.getProvince());
			
			// The time goes back as decimal text (42 becomes "42"), which toLocation parses again
			// into time.
			builder.setStopId(""+paddress.getTime());
			
			builder.setStopStatus(paddress.getMatchType());
			builder.setStopType(paddress.getSourceType());
			builder.setZip(paddress.getDistrict());
			builder.setCounty(paddress.getCounty());
			
			// The street name is sent as the cross street name and the POI name as the street
			// name; toLocation reads neither of them back.
			builder.setCrossStreetName(paddress.getStreetName());
			builder.setStreetName(paddress.getPoiName());
			proto = builder.build();
		}
		
		return proto;
	}
	
	
	/**
	 * Copies every scalar field without has-checks, adds the categories, then attaches a POI or a
	 * stop by quality, as toAddress reads them. The Address must not be null.
	 */
	public static FavoriteItem toProtoAddress(com.fenvovel.data.datatypes.address.Address Address ){
		FavoriteItemBuilder builder = FavoriteItem.newBuilder();
		builder.setType(Address.getQuality());
		
		builder.setStatus(Address.getStatus());
	
		builder.setId(Address.getId());
		
		builder.setLabel(Address.getLabel());
		
		builder.setSharedFromUser(Address.getNickname());
		
	
		builder.setSharedFromPTN(Address.getRemark());
		
	
		builder.setCreateTime(Address.getCreateTime());
		
		builder.setUpdateTime(Address.getUpdateTime());
	
		Vector parts = Address.getCatalogs();
		if(parts != null){
			for(int i=0 ; i<parts.size() ; i++){
				// Elements must be Catalog objects. Each one is added twice, by name through
				// addCategory and in full through addFavoriteCategory, but toAddress only reads
				// the full favorite categories back.
				Catalog catalog = (Catalog) parts.elementAt(i);
				builder.addCategory(catalog.getName());
				builder.addFavoriteCategory(toProtoAddressPart(catalog));
			}
		}
		

		// qualities 0 and 2 carry a POI, all others a stop address
		if((Address.getQuality() == 0
				|| Address.getQuality() == 2))
		{
				if (Address.getPoi() != null) {
					// toProtoPoi returns null when the POI detail has no address, and that null is
					// what gets passed to setPoi.
					builder.setPoi(toProtoPoi(Address.getPoi()));
				}
		} else
		{
				ParsedAddress paddress = Address.getComponents();
				if(paddress != null){
					// toProtoLocation fills the stop with the fixed country and the field mapping
					// described on that method.
					builder.setStop(toProtoLocation(paddress));
				}
		}
		
		return builder.build();
	}
}
