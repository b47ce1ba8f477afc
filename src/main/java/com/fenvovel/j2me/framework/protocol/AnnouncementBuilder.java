/*
 * Field holder that Announcement.parseField fills one tag at a time. Every has flag starts false,
 * and the constructor is package-private, so instances are created inside the package, as
 * Announcement.newBuilder does.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AnnouncementBuilder {
	boolean hasId = false;
	String id;
	boolean hasName = false;
	String name;
	boolean hasText = false;
	String text;
	boolean hasDescription = false;
	String description;
	boolean hasUrl = false;
	String url;
	boolean hasUrlPpe = false;
	double urlPpe;
	boolean hasStartDate = false;
	long startDate;
	boolean hasEndDate = false;
	long endDate;
	boolean hasImage = false;
	net.jarlehansen.protobuf.javame.a image;

	AnnouncementBuilder() {
	}

}
