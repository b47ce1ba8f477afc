/*
 * Message with final fields for nine optional values, each paired with a has flag copied from an
 * AnnouncementBuilder. toString, a(output) and d() all skip unset fields and visit the set ones in
 * field-number order: id 1, name 2, text 3, description 4, url 5, urlPpe 6, startDate 7, endDate
 * 8, image 9. a(output) and d() must use the same numbers, so a new field has to be added to both.
 * parseField fills one builder field per call from a tag the caller supplies.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class Announcement extends net.jarlehansen.protobuf.javame.b {
	/**
	 * Each value is meaningful only when its has flag is true. An unset String stays null and an
	 * unset number stays 0, as left in the builder. The getters return the stored value without
	 * checking the flag.
	 */
	private final String description;
	private final boolean hasDescription;
	private final String text;
	private final boolean hasText;
	private final long startDate;
	private final boolean hasStartDate;
	private final long endDate;
	private final boolean hasEndDate;
	private final String url;
	private final boolean hasUrl;
	private final double urlPpe;
	private final boolean hasUrlPpe;
	private final String id;
	private final boolean hasId;
	private final net.jarlehansen.protobuf.javame.a image;
	private final boolean hasImage;
	private final String name;
	private final boolean hasName;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	public String getDescription() {
		return description;
	}

	
	public long getEndDate() {
		return endDate;
	}

	
	@Override
	public int d() {
	    int size = 0;
	    if (hasId) {
	      size += net.jarlehansen.protobuf.javame.original.output.a.a(1, id);
	    }
	    if (hasName) {
	      size += net.jarlehansen.protobuf.javame.original.output.a.a(2, name);
	    }
	    if (hasText) {
	      size += net.jarlehansen.protobuf.javame.original.output.a.a(3, text);
	    }
	    if (hasDescription) {
	      size += net.jarlehansen.protobuf.javame.original.output.a.a(4, description);
	    }
	    if (hasUrl) {
	      size += net.jarlehansen.protobuf.javame.original.output.a.a(5, url);
	    
	    }
	    if (hasUrlPpe) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfDouble(6, urlPpe);
	    }
	    if (hasStartDate) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfLong(7, startDate);
	    }
	    if (hasEndDate) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfLong(8, endDate);
	    }
	    if (hasImage) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfMessage(9, image);
	    }
	    return size;
	}

	public net.jarlehansen.protobuf.javame.a getImage() {
		return image;
	}

	
	/**
	 * Unset fields are left out. With only id "x" set, this prints
	 * com.fenvovel.j2me.framework.protocol.Announcement(id = x   ). urlPpe is printed under the
	 * label urlPPE.
	 */
	@Override
	public String toString() {
		String output = this.getClass().getName() + "(";
		if (hasId)
			output += "id = " + id + "   ";
		if (hasName)
			output += "name = " + name + "   ";
		if (hasText)
			output += "text = " + text + "   ";
		if (hasDescription)
			output += "description = " + description + "   ";
		if (hasUrl)
			output += "url = " + url + "   ";
		if (hasUrlPpe)
			output += "urlPPE = " + urlPpe + "   ";
		if (hasStartDate)
			output += "startDate = " + startDate + "   ";
		if (hasEndDate)
			output += "endDate = " + endDate + "   ";
		if (hasImage)
			output += "image = " + image + "   ";
		return (output + ")");
	}

	/**
	 * Copies every value and flag. Strings and numbers cannot change afterwards, but image is the
	 * same object reference the builder holds.
	 */
	Announcement(AnnouncementBuilder builder) {
		this.id = builder.id;
		this.hasId = builder.hasId;
		this.name = builder.name;
		this.hasName = builder.hasName;
		this.text = builder.text;
		this.hasText = builder.hasText;
		this.description = builder.description;
		this.hasDescription = builder.hasDescription;
		this.url = builder.url;
		this.hasUrl = builder.hasUrl;
		this.urlPpe = builder.urlPpe;
		this.hasUrlPpe = builder.hasUrlPpe;
		this.startDate = builder.startDate;
		this.hasStartDate = builder.hasStartDate;
		this.endDate = builder.endDate;
		this.hasEndDate = builder.hasEndDate;
		this.image = builder.image;
		this.hasImage = builder.hasImage;
	}

	public static AnnouncementBuilder newBuilder() {
		return new AnnouncementBuilder();
	}

	
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (hasId)
			output.a(1, id);
		if (hasName)
			output.a(2, name);
		if (hasText)
			output.a(3, text);
		if (hasDescription)
			output.a(4, description);
		if (hasUrl)
			output.a(5, url);
		if (hasUrlPpe)
			output.a(6, urlPpe);
		if(hasStartDate)
			output.a(7, startDate);
		if(hasEndDate)
		output.a(8, endDate);
		if(hasImage)
			output.a(9, image);
	}

	/**
	 * Stores one value into the builder by tag and returns true. For a tag outside 1 to 9 it reads
	 * nothing and returns false, so the caller can use false to end its loop. When a tag repeats,
	 * the later value overwrites the earlier one.
	 */
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AnnouncementBuilder builder, int tag) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
	    switch(tag) {
	      case 1:
	        builder.id = input.a_3.b();
	        builder.hasId = true;
	        return true;

	      case 2:
	    	  builder.name = input.a_3.b();
		        builder.hasName = true;
		        return true;
		   case 3:
			   builder.text = input.a_3.b();
		        builder.hasText = true;
		        return true;
		  case 4:
			   builder.description = input.a_3.b();
		        builder.hasDescription = true;
		        return true;
		case 5:
				builder.url = input.a_3.b();
				builder.hasUrl = true;
				return true;
		case 6:
					builder.urlPpe = input.a_3.a();
					builder.hasUrlPpe = true;
					return true;
		  case 7:
				builder.startDate = input.c();
				builder.hasStartDate = true;
				return true;
		case 8:
			builder.endDate = input.c();
			builder.hasEndDate = true;
			return true;
		  case 9:
				builder.image = input.d();
				builder.hasImage = true;
				return true;
	    }
	    return false;
	  }
}
