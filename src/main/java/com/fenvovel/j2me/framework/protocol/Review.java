/*
 * Holds one decoded review: its text, star rating, user id and two name strings, each with a
 * has-flag copied from a ReviewBuilder. PoiDetail's tag 14 loop calls parseField once per tag to
 * fill the builder and then calls the package-private constructor to fix the values. d() and
 * a(output) then size and write only the flagged fields, in tag order 1 to 5.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

@SuppressWarnings({"unchecked", "unused"})
public final class Review extends net.jarlehansen.protobuf.javame.b {

	
	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	private final String reviewString;
	private final boolean hasReviewString;
	
	private final double reviewStarRating;
	private final boolean hasReviewStarRating;
	
	private final long userId;
	private final boolean hasUserId;
	
	private final String firstName;
	private final boolean hasFirstName;
	
	private final String lastName;
	private final boolean hasLastName;
	
	// The only shown way to turn a filled ReviewBuilder into a Review, because the builder has no
	// build method.
	Review(ReviewBuilder builder) {
		
		// reviewString = 1
		reviewString = builder.reviewString;
		hasReviewString = builder.hasReviewString;
		
		// reviewStarRating = 2
		reviewStarRating = builder.reviewStarRating;
		hasReviewStarRating = builder.hasReviewStarRating;
		
		// userId = 3
		userId = builder.userId;
		hasUserId = builder.hasUserId;
		
		// optional string firstName = 4;
		firstName = builder.firstName;
		hasFirstName = builder.hasFirstName;
		
		// optional string lastName = 5;
		lastName = builder.lastName;
		hasLastName = builder.hasLastName;
	}
	
	public static ReviewBuilder newBuilder() {
		return new ReviewBuilder();
	}

	// Returns false for any tag other than 1 to 5, which ends the caller's loop; a tag seen twice
	// overwrites the earlier value, so the last one read wins.
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ReviewBuilder resultReviewBuilder, int tag) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		switch (tag) {
		case 1: {
				resultReviewBuilder.reviewString = input.a_3.b();
				resultReviewBuilder.hasReviewString = true;
				return true;
			}
		case 2: {
				resultReviewBuilder.reviewStarRating = input.a_3.a();
				resultReviewBuilder.hasReviewStarRating = true;
				return true;
			}
		case 3: {
			resultReviewBuilder.userId = input.c();
			resultReviewBuilder.hasUserId = true;
			return true;
		}
		case 4: {
			resultReviewBuilder.firstName = input.a_3.b();
			resultReviewBuilder.hasFirstName = true;
			return true;
		}
		case 5: {
			resultReviewBuilder.lastName = input.a_3.b();
			resultReviewBuilder.hasLastName = true;
			return true;
		}
			
		}
		return false;
	}

	// Writes the flagged fields in tag order; each call to output.a picks its overload by argument
	// type, String, double or long.
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasReviewString) {
			output.a(1, this.reviewString);
		}
		if (this.hasReviewStarRating) {
			output.a(2, this.reviewStarRating);
		}
		if (this.hasUserId) {
			output.a(3, this.userId);
		}
		if (this.hasFirstName) {
			output.a(4, firstName);
		}
		if (this.hasLastName) {
			output.a(5, lastName);
		}
	}

	// Counts the same flagged fields that a() writes, using the library helper for strings and
	// ProtoFieldSizer for the double and the long, so a review with no flags set sizes to 0.
	@Override
	public final int d() {
		int size = 0;
		if (this.hasReviewString) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(1, reviewString);
		}
		if (this.hasReviewStarRating) {
			size = size + ProtoFieldSizer.sizeOfDouble(2, reviewStarRating);
		}
		if (this.hasUserId) {
			size = size + ProtoFieldSizer.sizeOfLong(3, userId);
		}
		if (this.hasFirstName) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(4, firstName);
		}
		if (this.hasLastName) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(5, lastName);
		}
		return size;
	}

	// For example, a review with only userId 7 set prints
	// com.fenvovel.j2me.framework.protocol.Review(userId = 7   ).
	@Override
	public final String toString() {
		String string = getClass().getName() + "(";
		if (hasReviewString) {
			string = string + "reviewString = " + reviewString + "   ";
		}
		if (hasReviewStarRating) {
			string = string + "reviewStarRating = " + reviewStarRating + "   ";
		}
		if (hasUserId) {
			string = string + "userId = " + userId + "   ";
		}
		if (hasFirstName) {
			string = string + "firstName = " + firstName + "   ";
		}
		if (hasLastName) {
			string = string + "lastName = " + lastName + "   ";
		}
		
		return string + ")";
	}
}
