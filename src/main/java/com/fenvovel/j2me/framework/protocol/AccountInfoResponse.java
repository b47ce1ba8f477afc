/*
 * Holds an account reply made of two optional strings, an optional boolean, one optional
 * KeyValuePair and three repeated KeyValuePair lists, and converts it to and from the protobuf
 * wire format. Decoding goes through readField one tag at a time into a ListingInfo builder, and
 * the constructor then copies that builder's fields under different names. Writing with a(...) and
 * sizing with d() both follow the same rule: scalar fields only when their flag is set, lists
 * every time.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AccountInfoResponse extends net.jarlehansen.protobuf.javame.b {
	/**
	 * Shared by every nested stream that readField builds over an embedded KeyValuePair's bytes.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final String accountStatus;

	/**
	 * Tells an absent status apart from a null or empty one; a(...), d() and toString() skip field
	 * 1 while it is false.
	 */
	private final boolean accountStatusSet;

	private final String accountType;

	private final boolean accountTypeSet;

	/**
	 * Has no flag of its own, so it is always written and counted, even when empty.
	 */
	private final Vector featureList;

	private final boolean needPurchase;

	private final boolean needPurchaseSet;

	private final KeyValuePair defaultLanguage;

	private final boolean defaultLanguageSet;

	private final Vector supportedRegions;

	private final Vector supportedLanguages;

	/**
	 * Stores references, not copies, so a Vector later changed through the builder changes this
	 * message too; title becomes accountStatus, label accountType, items featureList, enabled
	 * needPurchase, location defaultLanguage, options supportedRegions and entries
	 * supportedLanguages.
	 */
	AccountInfoResponse(ListingInfo builder) {
		this.accountStatus = builder.title;
		this.accountStatusSet = builder.hasTitle;
		this.accountType = builder.label;
		this.accountTypeSet = builder.hasLabel;
		this.featureList = builder.items;
		this.needPurchase = builder.enabled;
		this.needPurchaseSet = builder.hasEnabled;
		this.defaultLanguage = builder.location;
		this.defaultLanguageSet = builder.hasLocation;
		this.supportedRegions = builder.options;
		this.supportedLanguages = builder.entries;
	}

	public static ListingInfo newBuilder() {
		return new ListingInfo();
	}

	/**
	 * Returns false for any tag outside 1 to 7 and leaves the builder untouched, so the caller
	 * decides what to do with it. Repeated calls overwrite scalar fields but append to lists.
	 */
	static boolean readField(net.jarlehansen.protobuf.javame.input.a input, ListingInfo builder, int tag)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		boolean result = true;
		switch (tag) {
			case 1: {
				builder.title = input.a_3.b();
				builder.hasTitle = true;
				break;
			}
			case 2: {
				builder.label = input.a_3.b();
				builder.hasLabel = true;
				break;
			}
			case 3: {
				Vector ByteArrays = input.a(3);
				for (int i = 0; i < ByteArrays.size(); i++) {
					byte[] vectorData = (byte[]) ByteArrays.elementAt(i);
					KeyValuePairBuilder builder0 = KeyValuePair.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(
							vectorData, tagHandler);
					int innerTag = stream.e();
					boolean innerResult = true;
					// Merging stops at the first false from mergeField, and the pair is built from
					// whatever was merged before that point.
					while (innerResult) {
						innerResult = KeyValuePair.mergeField(stream, builder0, innerTag);
						if (innerResult) {
							innerTag = stream.e();
						}
					}
					KeyValuePair data = builder0.build();
					// Elements append, so two tag-3 batches of two and three pairs leave five in
					// items.
					if (!builder.hasItems) builder.hasItems = true;
					builder.items.addElement(data);
				}
				break;
			}
			case 4: {
				builder.enabled = input.b();
				builder.hasEnabled = true;
				break;
			}
			case 5: {
				Vector ByteArrays = input.a(5);
				for (int i = 0; i < ByteArrays.size(); i++) {
					byte[] vectorData = (byte[]) ByteArrays.elementAt(i);
					KeyValuePairBuilder builder0 = KeyValuePair.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(
							vectorData, tagHandler);
					int innerTag = stream.e();
					boolean innerResult = true;
					while (innerResult) {
						innerResult = KeyValuePair.mergeField(stream, builder0, innerTag);
						if (innerResult) {
							innerTag = stream.e();
						}
					}
					// Each pass overwrites location, so if three embedded messages arrive under
					// tag 5, only the third is kept.
					builder.location = builder0.build();
					builder.hasLocation = true;
				}
				break;
			}
			case 6: {
				Vector ByteArrays = input.a(6);
				for (int i = 0; i < ByteArrays.size(); i++) {
					byte[] vectorData = (byte[]) ByteArrays.elementAt(i);
					KeyValuePairBuilder builder0 = KeyValuePair.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(
							vectorData, tagHandler);
					int innerTag = stream.e();
					boolean innerResult = true;
					while (innerResult) {
						innerResult = KeyValuePair.mergeField(stream, builder0, innerTag);
						if (innerResult) {
							innerTag = stream.e();
						}
					}
					KeyValuePair data = builder0.build();
					if (!builder.hasOptions) builder.hasOptions = true;
					builder.options.addElement(data);
				}
				break;
			}
			case 7: {
				Vector ByteArrays = input.a(7);
				for (int i = 0; i < ByteArrays.size(); i++) {
					byte[] vectorData = (byte[]) ByteArrays.elementAt(i);
					KeyValuePairBuilder builder0 = KeyValuePair.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(
							vectorData, tagHandler);
					int innerTag = stream.e();
					boolean innerResult = true;
					while (innerResult) {
						innerResult = KeyValuePair.mergeField(stream, builder0, innerTag);
						if (innerResult) {
							innerTag = stream.e();
						}
					}
					KeyValuePair data = builder0.build();
					if (!builder.hasEntries) builder.hasEntries = true;
					builder.entries.addElement(data);
				}
				break;
			}
			default: {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * @param output
	 *            stream to write the fields to
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.accountStatusSet) output.a(1, this.accountStatus);
		if (this.accountTypeSet) output.a(2, this.accountType);
		// Lists are passed to the output with no flag check, matching d(), which always adds their
		// size.
		output.a(3, 8, this.featureList);
		if (this.needPurchaseSet) output.a(4, this.needPurchase);
		if (this.defaultLanguageSet) {
			// The pair's d() result is passed with tag 5 before the pair writes its own fields,
			// and swapping these two calls changes the bytes produced.
			output.b(5, this.defaultLanguage.d());
			this.defaultLanguage.a(output);
		}
		output.a(6, 8, this.supportedRegions);
		output.a(7, 8, this.supportedLanguages);
	}

	public final String getAccountStatus() {
		return this.accountStatus;
	}

	public final boolean isAccountStatusSet() {
		return this.accountStatusSet;
	}

	/**
	 * <p>
	 * Return the serialized size when writed to a out.
	 * </p>
	 */
	@Override
	public final int d() {
		// Applies the same flag rules as a(...); because the parts are simply added, counting
		// field 4 before list 3 does not change the total.
		int size = 0;
		if (this.accountStatusSet) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.accountStatus);
		}
		if (this.accountTypeSet) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.accountType);
		}
		if (this.needPurchaseSet) {
			size += ProtoFieldSizer.sizeOfBool(4, this.needPurchase);
		}
		size += ProtoFieldSizer.sizeOfRepeated(3, 8, this.featureList);
		if (this.defaultLanguageSet) {
			size += ProtoFieldSizer.sizeOfEnum(5, this.defaultLanguage.d());
		}
		size += ProtoFieldSizer.sizeOfRepeated(6, 8, this.supportedRegions);
		size += ProtoFieldSizer.sizeOfRepeated(7, 8, this.supportedLanguages);
		return size;
	}

	public final String getAccountType() {
		return this.accountType;
	}

	public final boolean isAccountTypeSet() {
		return this.accountTypeSet;
	}

	public final Vector getFeatureList() {
		return this.featureList;
	}

	public final boolean getNeedPurchase() {
		return this.needPurchase;
	}

	public final boolean isNeedPurchaseSet() {
		return this.needPurchaseSet;
	}

	/**
	 * <p>
	 * Format to String
	 * </p>
	 */
	@Override
	public final String toString() {
		// Fields whose flag is false are left out, while the three lists always appear through
		// Vector.toString, for example "featureList = []" when empty.
		String str = getClass().getName() + "(";
		if (this.accountStatusSet) str = str + "accountStatus = " + this.accountStatus + "   ";
		if (this.accountTypeSet) str = str + "accountType = " + this.accountType + "   ";
		str = str + "featureList = " + this.featureList + "   ";
		if (this.needPurchaseSet) str = str + "needPurchase = " + this.needPurchase + "   ";
		if (this.defaultLanguageSet) str = str + "defaultLanguage = " + this.defaultLanguage + "   ";
		str = str + "supportedRegions = " + this.supportedRegions + "   ";
		str = str + "supportedLanguages = " + this.supportedLanguages + "   ";
		str = str + ")";
		return str;
	}
}
