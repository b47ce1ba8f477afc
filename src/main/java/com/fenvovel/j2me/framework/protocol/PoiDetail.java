/*
 * Holds one decoded point-of-interest detail as final fields copied from a PoiDetailBuilder. Each
 * scalar or single nested field is paired with a has-flag, and each repeated field is kept in a
 * Vector. Decoding goes through the static parseField, which handles one tag per call and returns
 * false for a tag it does not know, so a loop like the nested ones inside it repeats the call
 * until false and then calls build(). Nested fields arrive as byte arrays, and parseField decodes
 * each one with a fresh reader and that type's own parse or merge routine. Encoding goes the other
 * way: d() totals field sizes and a(output) writes the same fields in tag order, skipping any
 * scalar or single nested field whose flag is false.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

/**
 *    PoiDetail message
 */
@SuppressWarnings({"unchecked", "unused"})
public final class PoiDetail extends net.jarlehansen.protobuf.javame.b {

	// Passed to every nested reader that parseField creates for tags 13 to 21; the shown code
	// never replaces it.
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	// poiId counts only when hasPoiId is true; every scalar and single nested field below follows
	// the same value-plus-flag pattern, and the flag decides whether a(), d() and toString() use
	// the value.
	private final long poiId;
	private final boolean hasPoiId;
	
	private final int avgRating;
	private final boolean hasAvgRating;
	
	private final double priceRange;
	private final boolean hasPriceRange;
	
	private final int popularity;
	private final boolean hasPopularity;
	
	private final boolean isRatingEnable;
	private final boolean hasIsRatingEnable;
	
	private final boolean userRatedThisPoi;
	private final boolean hasUserRatedThisPoi;
	
	private final net.jarlehansen.protobuf.javame.a poiNameAudio;
	private final boolean hasPoiNameAudio;
	
	private final long basePoiId;
	private final boolean hasBasePoiId;
	
	private final String businessHour;
	private final boolean hasBusinessHour;
	
	private final String menu;
	private final boolean hasMenu;
	
	private final int ratingNumber;
	private final boolean hasRatingNumber;
	
	private final int userPreviousRating;
	private final boolean hasUserPreviousRating;
	
	private final PoiInfo bizPoi;
	private final boolean hasBizPoi;
	
	
	// Repeated fields such as reviews have no has-flag here, so a(), d() and toString() always
	// pass them on, even when empty.
	private final Vector reviews;
	
	private final PoiReviewSummary reviewSummary;
	private final boolean hasReviewSummary;
	
	private final Vector reviewDetail;
	
	private final PartnerInfo openTableInfo;
	private final boolean hasOpenTableInfo;
	
	private final AdInfo ad;
	private final boolean hasAd;
	
	private final Vector couponList;
	
	private final Vector extraProperties;
	
	private final Vector localAppInfos;
		
	// Package-private, so instances come from PoiDetailBuilder.build(); the Vectors are assigned
	// by reference, so this object and its builder share the same Vector objects and later
	// additions through the builder show up here, while the builder's flags for repeated fields
	// are not carried over.
	PoiDetail(PoiDetailBuilder builder) {
		// poiId = 1
		poiId = builder.poiId;
		hasPoiId = builder.hasPoiId;
		
		// avgRating = 2
		avgRating = builder.avgRating;
		hasAvgRating = builder.hasAvgRating;
		
		// optional double priceRange = 3;
		priceRange = builder.priceRange;
		hasPriceRange = builder.hasPriceRange;
		
		// popularity = 4
		popularity = builder.popularity;
		hasPopularity = builder.hasPopularity;
		
		// optional bool isRatingEnable = 5;
		isRatingEnable = builder.isRatingEnable;
		hasIsRatingEnable = builder.hasIsRatingEnable;
		
		// optional bool userRatedThisPoi = 6;
		userRatedThisPoi = builder.userRatedThisPoi;
		hasUserRatedThisPoi = builder.hasUserRatedThisPoi;
		
		// poiNameAudio = 7
		poiNameAudio = builder.poiNameAudio;
		hasPoiNameAudio = builder.hasPoiNameAudio;
		
		// basePoiId = 8
		basePoiId = builder.basePoiId;
		hasBasePoiId = builder.hasBasePoiId;
		
		// optional string businessHour = 9;
		businessHour = builder.businessHour;
		hasBusinessHour = builder.hasBusinessHour;
		
		// optional string menu = 10;
		menu = builder.menu;
		hasMenu = builder.hasMenu;
		
		// ratingNumber = 11
		ratingNumber = builder.ratingNumber;
		hasRatingNumber = builder.hasRatingNumber;
		
		// userPreviousRating = 12
		userPreviousRating = builder.userPreviousRating;
		hasUserPreviousRating = builder.hasUserPreviousRating;
		
		// optional PoiInfo bizPoi = 13;
		bizPoi = builder.bizPoi;
		hasBizPoi = builder.hasBizPoi;
		
		// repeated Review reviews = 14;
		reviews = builder.reviews;
		
		// optional PoiReviewSummary reviewSummary = 15;
		reviewSummary = builder.reviewSummary;
		hasReviewSummary = builder.hasReviewSummary;
		
		
		// repeated PoiReview reviewDetail = 16;
		reviewDetail = builder.reviewDetail;
		

		// optional PartnerInfo openTableInfo = 17;
		openTableInfo = builder.openTableInfo;
		hasOpenTableInfo = builder.hasOpenTableInfo;
				
		// optional AdInfo ad = 18;
		ad = builder.ad;
		hasAd = builder.hasAd;
		
		// repeated Announcement couponList = 19;
		couponList = builder.couponList;
		
		// repeated KeyValuePair extraProperties = 20;
		extraProperties = builder.extraProperties;
		
		// repeated NamedProperties localAppInfos = 21;
		localAppInfos = builder.localAppInfos;
	}
	
	// Returns a builder with every has-flag false and every Vector empty, ready to be filled by
	// parseField.
	public static PoiDetailBuilder newBuilder() {
		return new PoiDetailBuilder();
	}

	// Decodes the one field named by tag into the builder and returns true, or returns false for
	// any tag outside 1 to 21; scalar cases read one value and set its flag, while cases 13 to 21
	// take the Vector returned by input.a(tag), whose elements are cast to byte arrays and decoded
	// one by one.
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PoiDetailBuilder resultPoiDetailBuilder, int tag) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		switch (tag) {
			case 1: {
				// Tags 1 and 8 both use input.c() and store into long fields, while tags 2, 4, 11
				// and 12 all use input.a() into int fields, so ids and counts are read by separate
				// calls.
				resultPoiDetailBuilder.poiId = input.c();
				resultPoiDetailBuilder.hasPoiId = true;
				return true;
			}
			case 2: {
				resultPoiDetailBuilder.avgRating = input.a();
				resultPoiDetailBuilder.hasAvgRating = true;
				return true;
			}
			case 3: {
				// priceRange is read through input.a_3, as are the string tags 9 and 10, rather
				// than through the direct input calls used for the integer tags.
				resultPoiDetailBuilder.priceRange = input.a_3.a();
				resultPoiDetailBuilder.hasPriceRange = true;
				return true;
			}				
			case 4: {
				resultPoiDetailBuilder.popularity = input.a();
				resultPoiDetailBuilder.hasPopularity = true;
				return true;
			}
			case 5: {
				resultPoiDetailBuilder.isRatingEnable = input.b();
				resultPoiDetailBuilder.hasIsRatingEnable = true;
				return true;
			}
			case 6: {
				resultPoiDetailBuilder.userRatedThisPoi = input.b();
				resultPoiDetailBuilder.hasUserRatedThisPoi = true;
				return true;
			}
			case 7: {
				resultPoiDetailBuilder.poiNameAudio = input.d();
				resultPoiDetailBuilder.hasPoiNameAudio = true;
				return true;
			}
			case 8: {
				resultPoiDetailBuilder.basePoiId = input.c();
				resultPoiDetailBuilder.hasBasePoiId = true;
				return true;
			}
			case 9: {
				resultPoiDetailBuilder.businessHour = input.a_3.b();
				resultPoiDetailBuilder.hasBusinessHour = true;
				return true;
			}
			case 10: {
				resultPoiDetailBuilder.menu = input.a_3.b();
				resultPoiDetailBuilder.hasMenu = true;
				return true;
			}
			case 11: {
				resultPoiDetailBuilder.ratingNumber = input.a();
				resultPoiDetailBuilder.hasRatingNumber = true;
				return true;
			}
			case 12: {
				resultPoiDetailBuilder.userPreviousRating = input.a();
				resultPoiDetailBuilder.hasUserPreviousRating = true;
				return true;
			}
			case 13: {
				// Each byte array gets its own reader sharing tagHandler, and the built PoiInfo
				// overwrites bizPoi, so with two arrays only the second survives; an empty Vector
				// leaves bizPoi and hasBizPoi untouched, yet the case still returns true.
				Vector vector = input.a(13);
				for (int i = 0; i < vector.size(); i++) {
					byte[] bAry = (byte[]) vector.elementAt(i);
					PoiInfoBuilder poiInfoBuilder = PoiInfo.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(bAry, tagHandler);
					boolean z = true;
					// Stops at the first nested call that returns false; nothing else bounds this
					// loop.
					while (z) {
						z = PoiInfo.parseField(input2, poiInfoBuilder, input2.e());
					}
					resultPoiDetailBuilder.bizPoi = poiInfoBuilder.build();
					resultPoiDetailBuilder.hasBizPoi = true;
				}
				return true;
			}
			case 14: {
				// Unlike tag 13, every decoded Review is appended after any already present, so
				// two arrays add two entries.
				Vector vector = input.a(14);
				for (int i = 0; i < vector.size(); i++) {
					byte[] bAry = (byte[]) vector.elementAt(i);
					ReviewBuilder reviewBuilder = Review.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(bAry, tagHandler);
					boolean z = true;
					while (z) {
						z = Review.parseField(input2, reviewBuilder, input2.e());
					}
					// ReviewBuilder has no build method, so the package-private Review constructor
					// is called directly.
					Review review = new Review(reviewBuilder);
					// The check only avoids re-setting a flag that stays true once set; PoiDetail
					// never reads it.
					if (!resultPoiDetailBuilder.hasReviews) {
						resultPoiDetailBuilder.hasReviews = true;
					}
					resultPoiDetailBuilder.reviews.addElement(review);
				}
				return true;
			}
			case 15: {
				// A single field like tag 13, so the last array wins, but decoding goes through
				// PoiReviewSummary.mergeField rather than a parseField.
				Vector vector = input.a(15);
				for (int i = 0; i < vector.size(); i++) {
					byte[] bAry = (byte[]) vector.elementAt(i);
					PoiReviewSummaryBuilder builder = PoiReviewSummary.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(bAry, tagHandler);
					boolean z = true;
					while (z) {
						z = PoiReviewSummary.mergeField(input2, builder, input2.e());
					}
					resultPoiDetailBuilder.reviewSummary = new PoiReviewSummary(builder);
					resultPoiDetailBuilder.hasReviewSummary = true;
				}
				return true;
			}
			case 16: {
				// Repeated like tag 14: each PoiReview is appended and hasReviewDetail is set on
				// the first one.
				Vector vector = input.a(16);
				for (int i = 0; i < vector.size(); i++) {
					byte[] bAry = (byte[]) vector.elementAt(i);
					PoiReviewBuilder poiReviewBuilder = PoiReview.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(bAry, tagHandler);
					boolean z = true;
					while (z) {
						z = PoiReview.mergeField(input2, poiReviewBuilder, input2.e());
					}
					PoiReview poiReview = new PoiReview(poiReviewBuilder);
					if (!resultPoiDetailBuilder.hasReviewDetail) {
						resultPoiDetailBuilder.hasReviewDetail = true;
					}
					resultPoiDetailBuilder.reviewDetail.addElement(poiReview);
				}
				return true;
			}
			case 17: {
				// A single field, so the last decoded PartnerInfo replaces openTableInfo.
				Vector vector = input.a(17);
				for (int i = 0; i < vector.size(); i++) {
					byte[] bAry = (byte[]) vector.elementAt(i);
					PartnerInfoBuilder builder = PartnerInfo.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(bAry, tagHandler);
					boolean z = true;
					while (z) {
						z = PartnerInfo.mergeField(input2, builder, input2.e());
					}
					resultPoiDetailBuilder.openTableInfo = new PartnerInfo(builder);
					resultPoiDetailBuilder.hasOpenTableInfo = true;
				}
				return true;
			}
			case 18: {
					Vector vector = input.a(18);
					for (int i = 0; i < vector.size(); i++) {
						byte[] bAry = (byte[]) vector.elementAt(i);
						// The AdInfo builder is typed as ProtocolRecord and passed as such to
						// mergeField and to the AdInfo constructor; the last array again wins.
						ProtocolRecord adBuilder = AdInfo.newBuilder();
						net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(bAry, tagHandler);
						boolean z = true;
						while (z) {
							z = AdInfo.mergeField(input2, adBuilder, input2.e());
						}
						resultPoiDetailBuilder.ad = new AdInfo(adBuilder);
						resultPoiDetailBuilder.hasAd = true;
					}
					return true;
			}
			case 19: {
				// Repeated: each Announcement is appended to couponList.
				Vector vector = input.a(19);
				for (int i = 0; i < vector.size(); i++) {
					byte[] bAry = (byte[]) vector.elementAt(i);
					AnnouncementBuilder builder = Announcement.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(bAry, tagHandler);
					boolean z = true;
					while (z) {
						z = Announcement.parseField(input2, builder, input2.e());
					}
					Announcement announcement = new Announcement(builder);
					if (!resultPoiDetailBuilder.hasCouponList) {
						resultPoiDetailBuilder.hasCouponList = true;
					}
					resultPoiDetailBuilder.couponList.addElement(announcement);
				}
				return true;
			}
			case 20: {
				// Repeated: each KeyValuePair built from its array is appended to extraProperties.
				Vector vector = input.a(20);
				for (int i = 0; i < vector.size(); i++) {
					byte[] bAry = (byte[]) vector.elementAt(i);
					KeyValuePairBuilder keyValuePairBuilder = KeyValuePair.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(bAry, tagHandler);
					boolean z = true;
					while (z) {
						z = KeyValuePair.mergeField(input2, keyValuePairBuilder, input2.e());
					}
					KeyValuePair keyValuePair = keyValuePairBuilder.build();
					if (!resultPoiDetailBuilder.hasExtraProperties) {
						resultPoiDetailBuilder.hasExtraProperties = true;
					}
					resultPoiDetailBuilder.extraProperties.addElement(keyValuePair);
				}
				return true;
			}
			case 21: {
				// Repeated: each NamedProperties built from its array is appended to
				// localAppInfos.
				Vector vector = input.a(21);
				for (int i = 0; i < vector.size(); i++) {
					byte[] bAry = (byte[]) vector.elementAt(i);
					NamedPropertiesBuilder namedPropertiesBuilder = NamedProperties.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(bAry, tagHandler);
					boolean z = true;
					while (z) {
						z = NamedProperties.parseField(input2, namedPropertiesBuilder, input2.e());
					}
					NamedProperties namedProperties = namedPropertiesBuilder.build();
					if (!resultPoiDetailBuilder.hasLocalAppInfos) {
						resultPoiDetailBuilder.hasLocalAppInfos = true;
					}
					resultPoiDetailBuilder.localAppInfos.addElement(namedProperties);
				}
				return true;
			}
		}
		// Any tag outside 1 to 21 lands here: the builder is left unchanged, and the false result
		// ends the caller's loop.
		return false;
	}

	// Writes fields in ascending tag order from 1 to 21: scalars and single nested messages only
	// when flagged, and the five Vectors always, each with the same extra argument 8. For each
	// nested message, the child's d() result goes to output.b first, and then the child writes its
	// own fields into the same output.
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (hasPoiId) {
			output.a(1, poiId);
		}
		if (hasAvgRating) {
			output.a(2, avgRating);
		}
		if (hasPriceRange) {
			output.a(3, priceRange);
		}
		if (hasPopularity) {
			output.a(4, popularity);
		}
		if (hasIsRatingEnable) {
			output.a(5, isRatingEnable);
		}
		if (hasUserRatedThisPoi) {
			output.a(6, userRatedThisPoi);
		}
		if (hasPoiNameAudio) {
			output.a(7, poiNameAudio);
		}
		if (hasBasePoiId) {
			output.a(8, basePoiId);
		}
		if (hasBusinessHour) {
			output.a(9, businessHour);
		}
		if (hasMenu) {
			output.a(10, menu);
		}
		if (hasRatingNumber) {
			output.a(11, ratingNumber);
		}
		if (hasUserPreviousRating) {
			output.a(12, userPreviousRating);
		}
		if (hasBizPoi) {
			output.b(13, this.bizPoi.d());
			this.bizPoi.a(output);
		}
		
		output.a(14, 8, reviews);
		
		if (hasReviewSummary) {
			output.b(15, this.reviewSummary.d());
			this.reviewSummary.a(output);
		}
		
		output.a(16, 8, reviewDetail);
		
		if (this.hasOpenTableInfo) {
			output.b(17, this.openTableInfo.d());
			this.openTableInfo.a(output);
		}
		if (this.hasAd) {
			output.b(18, this.ad.d());
			this.ad.a(output);
		}
		
		output.a(19, 8, couponList);
		output.a(20, 8, extraProperties);
		output.a(21, 8, localAppInfos);
	}

	// Returns the stored value even when hasPoiId is false, in which case it is the builder
	// default 0; the class exposes no has-accessor.
	public final long getPoiId() {
		return poiId;
	}
	public final int getAvgRating() {
		return avgRating;
	}

	// Adds one term per flagged scalar, using the library helper for strings 9 and 10 and
	// ProtoFieldSizer for the rest. A flagged nested message is sized from its own d() result, so
	// the size is computed recursively through bizPoi, reviewSummary, openTableInfo and ad. The
	// five Vectors are always added, matching the conditions in a().
	@Override
	public final int d() {
		int size = 0;
		if (hasPoiId) {
			size = size + ProtoFieldSizer.sizeOfLong(1, poiId);
		}
		if (hasAvgRating) {
			size = size + ProtoFieldSizer.sizeOfInt(2, avgRating);
		}
		if (hasPriceRange) {
			size = size + ProtoFieldSizer.sizeOfDouble(3, priceRange);
		}
		if (hasPopularity) {
			size = size + ProtoFieldSizer.sizeOfInt(4, popularity);
		}
		if (hasIsRatingEnable) {
			size = size + ProtoFieldSizer.sizeOfBool(5, isRatingEnable);
		}
		if (hasUserRatedThisPoi) {
			size = size + ProtoFieldSizer.sizeOfBool(6, userRatedThisPoi);
		}
		if (hasPoiNameAudio) {
			size = size + ProtoFieldSizer.sizeOfMessage(7, poiNameAudio);
		}
		if (hasBasePoiId) {
			size = size + ProtoFieldSizer.sizeOfLong(8, basePoiId);
		}
		if (hasBusinessHour) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(9, businessHour);
		}
		if (hasMenu) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(10, menu);
		}
		if (hasRatingNumber) {
			size = size + ProtoFieldSizer.sizeOfInt(11, ratingNumber);
		}
		if (hasUserPreviousRating) {
			size = size + ProtoFieldSizer.sizeOfInt(12, userPreviousRating);
		}
		if (hasBizPoi) {
			size = size + ProtoFieldSizer.sizeOfEnum(13, this.bizPoi.d());
		}

		size = size + ProtoFieldSizer.sizeOfRepeated(14, 8, reviews);
		
		if (this.hasReviewSummary) {
			size = size + ProtoFieldSizer.sizeOfEnum(15, this.reviewSummary.d());
		}

		size = size + ProtoFieldSizer.sizeOfRepeated(16, 8, reviewDetail);
		
		if (this.hasOpenTableInfo) {
			size = size + ProtoFieldSizer.sizeOfEnum(17, this.openTableInfo.d());
		}
		if (this.hasAd) {
			size = size + ProtoFieldSizer.sizeOfEnum(18, this.ad.d());
		}
		
	
		size +=  ProtoFieldSizer.sizeOfRepeated(19, 8, couponList); 
		
	
		size +=  ProtoFieldSizer.sizeOfRepeated(20, 8, extraProperties);
		
		size +=  ProtoFieldSizer.sizeOfRepeated(21, 8, localAppInfos);
		
		return size;
	}

	public final int getPopularity() {
		return popularity;
	}
	
	// Returns false both when the server sent false and when tag 5 was never decoded.
	public final boolean isRatingEnable() {
		return isRatingEnable;
	}
	

	// Returns null when tag 10 was not decoded, because the builder's String field starts as null.
	public final String getMenu() {
		return menu;
	}

	public final int getRatingNumber() {
		return ratingNumber;
	}

	// Returns null unless tag 13 held at least one byte array.
	public final PoiInfo getBizPoi() {
		return bizPoi;
	}
	
	public final PartnerInfo getOpenTableInfo() {
		return openTableInfo;
	}
	
	public final AdInfo getAd() {
		return ad;
	}
	
	// Returns the live Vector rather than a copy, so a caller that adds to it changes what a() and
	// d() later use.
	public final Vector getCouponList() {
		return couponList;
	}
	
	public final Vector getExtraProperties() {
		return extraProperties;
	}
	
	public final Vector getLocalAppInfos() {
		return localAppInfos;
	}

	/** The number of reviews the detail carries. */
	public final int getReviewCount() {
		// The builder starts with an empty Vector, so a detail with no tag 14 returns 0.
		return reviews.size();
	}
	
	// Lists only flagged scalar and nested fields, each followed by three spaces, but always
	// prints the five Vectors; for example, a detail holding only poiId 5 reads
	// com.fenvovel.j2me.framework.protocol.PoiDetail(poiId = 5   reviews = []   reviewDetail = []
	// couponList = []   extraProperties = []   localAppInfos = []   ).
	@Override
	public final String toString() {
		String string = getClass().getName() + "(";
		if (hasPoiId) {
			string = string + "poiId = " + poiId + "   ";
		}
		if (hasAvgRating) {
			string = string + "avgRating = " + avgRating + "   ";
		}
		if (hasPriceRange) {
			string = string + "priceRange = " + priceRange + "   ";
		}
		if (hasPopularity) {
			string = string + "popularity = " + popularity + "   ";
		}
		
		if (hasIsRatingEnable) {
			string = string + "isRatingEnable = " + isRatingEnable + "   ";
		}
		
		if (hasUserRatedThisPoi) {
			string = string + "hasUserRatedThisPoi = " + userRatedThisPoi + "   ";
		}
		if (hasPoiNameAudio) {
			string = string + "poiNameAudio = " + poiNameAudio + "   ";
		}
		if (hasBasePoiId) {
			string = string + "basePoiId = " + basePoiId + "   ";
		}
		if (hasBusinessHour) {
			string = string + "businessHour = " + businessHour + "   ";
		}
		if (hasMenu) {
			string = string + "menu = " + menu + "   ";
		}
		if (hasRatingNumber) {
			string = string + "ratingNumber = " + ratingNumber + "   ";
		}
		if (hasUserPreviousRating) {
			string = string + "userPreviousRating = " + userPreviousRating + "   ";
		}
		if (hasBizPoi) {
			string = string + "bizPoi = " + bizPoi + "   ";
		}
		
		string = string + "reviews = " + reviews + "   ";
		
		if (hasReviewSummary) {
			string = string + "reviewSummary = " + reviewSummary + "   ";
		}
		
		string = string + "reviewDetail = " + reviewDetail + "   ";
		
		if (hasOpenTableInfo) {
			string = string + "openTableInfo = " + openTableInfo + "   ";
		}
	
		if (hasAd) {
			string = string + "ad = " + ad + "   ";
		}
		
		string = string + "couponList = " + couponList + "   ";
		
		string = string + "extraProperties = " + extraProperties + "   ";
		
		string = string + "localAppInfos = " + localAppInfos + "   ";
		
		return string + ")";
	}
}
