/*
 * Reads POI data from bytes into a PoiRecord, and writes parts of a POI back into a c supplied by
 * the caller. deserializePoi parses the text and hands it to parsePoiInfo, which fills the record
 * key by key and passes nested pieces to the private parse helpers and to
 * JsonAddressSerializer.parseStop for stop addresses. Every parse helper reads a key only when
 * a(key) returns non-null, so absent keys leave that setter uncalled, and a thrown b turns that
 * whole piece into null. Each write helper except writeLocalAppInfos uses the same keys and field
 * pairing as its parse counterpart, so a key renamed on one side must be renamed on the other.
 */
package com.fenvovel.data.serializable.json;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiAttributes;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.data.datatypes.poi.PoiDetail;
import com.fenvovel.data.datatypes.poi.PoiImage;
import com.fenvovel.data.datatypes.poi.PoiLabel;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.datatypes.poi.PoiTag;
import com.fenvovel.data.datatypes.poi.PoiText;
import com.fenvovel.data.serializable.PoiSerializer;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.NamedProperties;
import com.fenvovel.logger.Log2;

import java.util.Vector;

import org.json.tnme.a;
import org.json.tnme.b;
import org.json.tnme.c;
import org.json.tnme.f;

final class PoiJsonCodec implements PoiSerializer {

	/**
	 * Top-level fields are set only for keys present; nested values become a PoiTag, a PoiDetail,
	 * a PoiText and Vectors of reviews, supplements and coupons. A b thrown outside the nested
	 * helpers drops the whole record and returns null.
	 */
	static PoiRecord parsePoiInfo(c pInfo) {
		PoiRecord poiInfo = null;
		try {
			poiInfo = new PoiRecord();
			if (pInfo.a("rated") != null) {
				poiInfo.setRated(pInfo.b("rated"));
			}

			if (pInfo.a("rating") != null) {
				poiInfo.setRating(pInfo.c("rating"));
			}

			if (pInfo.a("priceRange") != null) {
				poiInfo.setPriceRange(pInfo.g("priceRange"));
			}

			if (pInfo.a("rateNumber") != null) {
				poiInfo.setRateNumber(pInfo.c("rateNumber"));
			}

			if (pInfo.a("popularity") != null) {
				poiInfo.setPopularity(pInfo.c("popularity"));
			}

			if (pInfo.a("usePreviousRating") != null) {
				poiInfo.setUsePreviousRating(pInfo.c("usePreviousRating"));
			}

			if (pInfo.a("isRatingEnable") != null) {
				poiInfo.setRatingEnabled(pInfo.b("isRatingEnable"));
			}

			if (pInfo.a("menu") != null) {
				poiInfo.setMenu(pInfo.g("menu"));
			}

			if (pInfo.a("type") != null) {
				poiInfo.setType(pInfo.c("type"));
			}

			if (pInfo.a("openTable") != null) {
				poiInfo.setOpenTable(parsePartnerInfo(pInfo.e("openTable")));
			}

			if (pInfo.a("bizPoi") != null) {
				poiInfo.setDetail(parsePoiDetails(pInfo.e("bizPoi")));
			}

			// This block must stay after bizPoi: the top-level stop fills the address only when
			// bizPoi gave none, and it creates an empty PoiDetail if needed. Example: when bizPoi
			// carries its own stop, that address is kept and this one is ignored.
			if (pInfo.a("stop") != null) {
				if (poiInfo.getDetail() == null) {
					poiInfo.setDetail(new PoiDetail());
				}
				if (poiInfo.getDetail().getAddress() == null) {
					poiInfo.getDetail().setAddress(
							JsonAddressSerializer.parseStop(pInfo
									.e("stop")));
				}
			}

			if (pInfo.a("ad") != null) {
				poiInfo.setAd(parseAdInfo(pInfo.e("ad")));
			}

			// Each entry at index i is parsed on its own; an entry whose field reads throw b
			// inside the helper is stored as null, so the Vector keeps one slot per input entry
			// and readers must allow null items. The supplement and coupon loops below behave the
			// same way.
			if (pInfo.a("reviewDetails") != null) {
				a reviewDetails = pInfo.d("reviewDetails");
				Vector reviews = new Vector();
				for (int i = 0; i < reviewDetails.a.size(); i++) {
					reviews.addElement(parseReviewInfo(reviewDetails.d(i)));
				}
				poiInfo.setReviews(reviews);
			}

			if (pInfo.a("supplimentInfos") != null) {
				a priceInfos = pInfo.d("supplimentInfos");
				Vector prices = new Vector();
				for (int i = 0; i < priceInfos.a.size(); i++) {
					prices.addElement(parsePriceInfo(priceInfos.d(i)));
				}
				poiInfo.setSupplementInfos(prices);
			}

			if (pInfo.a("coupons") != null) {
				a promotions = pInfo.d("coupons");
				Vector couponlist = new Vector();
				for (int i = 0; i < promotions.a.size(); i++) {
					couponlist
							.addElement(parsePromotionInfo(promotions.d(i)));
				}
				poiInfo.setCoupons(couponlist);
			}
		} catch (b e) {
			e.printStackTrace();
			return null;
		}
		return poiInfo;
	}

	/**
	 * Writes only non-blank values: a title of "  " trims to length 0 and is left out, so reading
	 * it back leaves the title unset. Exceptions are printed, and whatever was already written
	 * stays in info.
	 */
	static void writeAdInfo(PoiText ad, c info) {
		try {
			if (ad.getTitle() != null && ad.getTitle().trim().length() != 0) {
				info.a("adTag", ad.getTitle());
			}

			if (ad.getSubtitle() != null
					&& ad.getSubtitle().trim().length() != 0) {
				info.a("adLine", ad.getSubtitle());
			}

			if (ad.getDescription() != null
					&& ad.getDescription().trim().length() != 0) {
				info.a("adSource", ad.getDescription());
			}

			if (ad.getRemark() != null && ad.getRemark().trim().length() != 0) {
				info.a("adID", ad.getRemark());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All eight text fields are written without a presence check, while the address goes under
	 * stop only when it is set; writeStop fills the nested stop before it is attached.
	 */
	static void writePoiDetails(PoiDetail details, c info) {
		try {
			info.a("distance", details.getAlias());
			info.a("distanceWithUnit", details.getName());
			info.a("phoneNumber", details.getCategory());
			info.a("price", details.getCity());
			info.a("brand", details.getDistrict());
			info.a("poiId", details.getStreet());
			info.a("categoryId", details.getPostcode());
			info.a("categoryName", details.getTelephone());

			if (details.getAddress() != null) {
				c stop = new c();
				JsonAddressSerializer.writeStop(details.getAddress(), stop);
				info.a("stop", stop);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void writePromotionInfo(PoiImage promotion, c info) {
		try {
			info.a("description", promotion.getTitle());
			info.a("endDate", promotion.getSource());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void writePartnerInfo(PoiTag tag, c info) {
		try {
			info.a("partner", tag.getName());
			info.a("partnerPoiId", tag.getValue());
			info.b("isReservable", tag.isSelected());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Priority, sort order and weight are written through b and the rest through a;
	 * parseReviewInfo reads those three keys with c and the rest with g.
	 */
	static void writeReviewInfo(PoiAttributes attributes, c info) {
		try {
			info.a("rating", attributes.getLabel());
			info.b("poiId", attributes.getPriority());
			info.b("reviewId", attributes.getSortOrder());
			info.a("reviewerName", attributes.getDescription());
			info.a("reviewText", attributes.getAlias());
			info.a("updateDate", attributes.getNote());
			info.b("type", attributes.getWeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void writePriceInfo(PoiLabel priceinfo, c info) {
		try {
			info.a("price", priceinfo.getTitle());
			info.a("supportInfo", priceinfo.getSubtitle());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any b thrown while reading discards the partly filled PoiText and returns null, which
	 * parsePoiInfo stores as the ad.
	 */
	private static PoiText parseAdInfo(c adInfo) {
		PoiText ad = null;
		try {
			ad = new PoiText();

			if (adInfo.a("adTag") != null) {
				ad.setTitle(adInfo.g("adTag"));
			}

			if (adInfo.a("adLine") != null) {
				ad.setSubtitle(adInfo.g("adLine"));
			}

			if (adInfo.a("adSource") != null) {
				ad.setDescription(adInfo.g("adSource"));
			}

			if (adInfo.a("adID") != null) {
				ad.setRemark(adInfo.g("adID"));
			}
		} catch (b e) {
			e.printStackTrace();
			return null;
		}
		return ad;
	}

	/**
	 * Writes nothing for a null or empty Vector. Element i must be a NamedProperties; it becomes
	 * an entry keyed by its name, whose value is a list holding one single-pair entry per
	 * KeyValuePair, in order. Example: name nav with pairs (k1, v1) and (k2, v2) gives entry 0 as
	 * nav mapped to a list of {k1: v1} and {k2: v2}. The result goes under localAppInfos only
	 * after every element is built, so a bad element, such as one that is not a NamedProperties,
	 * leaves info without that key.
	 */
	static void writeLocalAppInfos(Vector localappinfos, c info) {
		if ((localappinfos != null) && localappinfos.size() > 0) {
			try {
				a localapps = new a();

				for (int i=0;i<localappinfos.size();i++) {
					c appp = null;
					appp = new c();
					NamedProperties apppis=(NamedProperties)localappinfos.elementAt(i);
					a tmpArray= new a();
					for (int j=0;j<apppis.getProps().size();j++) {
						c nps = new c();
						KeyValuePair nkv = (KeyValuePair)apppis.getProps().elementAt(j);
						nps.a(nkv.getKey(), nkv.getValue());
						tmpArray.a(j, nps);
					}
					appp.a(apppis.getName(), tmpArray);
					
					localapps.a(i, appp);
				}
				info.a("localAppInfos", localapps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return;
	}
	/**
	 * Maps keys to PoiDetail fields the same way writePoiDetails writes them, for example distance
	 * to alias and poiId to street. A stop is attached only when parseStop returns non-null.
	 */
	private static PoiDetail parsePoiDetails(c details) {
		PoiDetail details0=null;
		try {
			details0 =new PoiDetail();
			if (details.a("distance")!=null) {
				details0.setAlias(details.g("distance"));
			}
			
			if (details.a("phoneNumber")!=null) {
				details0.setCategory(details.g("phoneNumber"));
			}
			
			if (details.a("price")!=null) {
				details0.setCity(details.g("price"));
			}
			
			if (details.a("brand")!=null) {
				details0.setDistrict(details.g("brand"));
			}
			
			if (details.a("poiId")!=null) {
				details0.setStreet(details.g("poiId"));
			}
			
			if (details.a("categoryId")!=null) {
				details0.setPostcode(details.g("categoryId"));
			}
			
			if (details.a("categoryName")!=null) {
				details0.setTelephone(details.g("categoryName"));
			}
			if (details.a("distanceWithUnit")!=null) {
				details0.setName(details.g("distanceWithUnit"));
			}
			
			if (details.a("stop")!=null) {
				ParsedAddress address = JsonAddressSerializer.parseStop(details.e("stop"));
				if (address!=null) {
					details0.setAddress(address);
				}
				
			}
		} catch (b e) {
			e.printStackTrace();
			return null;
		}
		return details0;
	}

	private static PoiImage parsePromotionInfo(c poipro) {
		PoiImage poipics;
		try {
			poipics=new PoiImage();
			if (poipro.a("description")!=null) {
				poipics.setTitle(poipro.g("description"));
			}
			
			if (poipro.a("endDate")!=null) {
				poipics.setSource(poipro.g("endDate"));
			}
		} catch (b e) {
			e.printStackTrace();
			return null;
		}
		return poipics;
	}

	private static PoiTag parsePartnerInfo(c partnerinfo) {
		PoiTag partnerTag = null;
		try {
			
			
			partnerTag =new PoiTag();
			if (partnerinfo.a("partner")!=null) {
				partnerTag.setName(partnerinfo.g("partner"));
			}
			
			if (partnerinfo.a("partnerPoiId")!=null) {
				partnerTag.setValue(partnerinfo.g("partnerPoiId"));
			}
			
			if (partnerinfo.a("isReservable")!=null) {
				partnerTag.setSelected(partnerinfo.b("isReservable"));
			}
		} catch (b e) {
			e.printStackTrace();
			return null;
		}
		return partnerTag;
	}

	/**
	 * Unlike the other parse helpers, this one creates its PoiAttributes before the try, yet a
	 * thrown b still returns null rather than the partial object.
	 */
	private static PoiAttributes parseReviewInfo(c reviewinfo) {
		PoiAttributes reviewDetail  = new PoiAttributes();
		try {
			
			
			if (reviewinfo.a("rating")!=null) {
				reviewDetail.setLabel(reviewinfo.g("rating"));
			}
			
			if (reviewinfo.a("poiId")!=null) {
				reviewDetail.setPriority(reviewinfo.c("poiId"));
			}
			
			if (reviewinfo.a("reviewId")!=null) {
				reviewDetail.setSortOrder(reviewinfo.c("reviewId"));
			}
			
			if (reviewinfo.a("reviewerName")!=null) {
				reviewDetail.setDescription(reviewinfo.g("reviewerName"));
			}
			
			if (reviewinfo.a("reviewText")!=null) {
				reviewDetail.setAlias(reviewinfo.g("reviewText"));
			}
			
			if (reviewinfo.a("updateDate")!=null) {
				reviewDetail.setNote(reviewinfo.g("updateDate"));
			}
			
			if (reviewinfo.a("type")!=null) {
				reviewDetail.setWeight(reviewinfo.c("type"));
			}
		} catch (b e) {
			e.printStackTrace();
			return null;
		}
		return reviewDetail;
	}

	private static PoiLabel parsePriceInfo(c poiInfo) {
		PoiLabel label =null;;
		try {
			label = new PoiLabel();
			if (poiInfo.a("price")!=null) {
				label.setTitle(poiInfo.g("price"));
			}
			
			if (poiInfo.a("supportInfo")!=null) {
				label.setSubtitle(poiInfo.g("supportInfo"));
			}
		} catch (b e) {
			e.printStackTrace();
			return null;
		}
		return label;
	}

	/**
	 * Bytes become a String in the platform default charset. A b from parsing is logged and gives
	 * null, and parsePoiInfo can also return null, so callers must check for null either way.
	 */
	@Override
	public final PoiRecord deserializePoi(byte[] bytes) {
		PoiRecord poiInfo = null;
		
		try {
			c pInfo = new c(new f(new String(bytes)));
			poiInfo = parsePoiInfo(pInfo);
		} catch (b e) {
			Log2.logError(getClass().getName(), e);
		}
		return poiInfo;
	}

	@Override
	public final byte[] serializePoiDetail(PoiCategoryNode detail) {
		return null;
	}

	@Override
	public final PoiCategoryNode deserializePoiDetail(byte[] bytes) {
		return null;
	}

}
