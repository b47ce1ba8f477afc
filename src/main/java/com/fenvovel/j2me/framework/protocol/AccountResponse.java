/*
 * Holds one decoded account reply: a status, an error message, several user identifiers and an
 * optional nested AccountInfoResponse, each paired with a flag that records whether the field was
 * present. parseFrom walks the tagged fields of a byte array into an AccountResponseBuilder, and
 * the package-private constructor then copies that builder into final fields. a() hands each
 * present field to the output under numbers 1 to 8, and d() sums sizes for exactly the same fields
 * under the same flags, so the two must be changed together. The static tag handler is shared by
 * every input created here, including the inputs for nested account info.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AccountResponse extends net.jarlehansen.protobuf.javame.b {

	/*
	 * 获取状态
	 */
	public final int getStatus() {
		// Returns 0 when no field 1 was parsed; there is no hasStatus accessor, so callers cannot
		// tell an absent status from a status of 0.
		return this.status;
	}

	/*
	 * 获取错误信息
	 */
	public final String getErrorMessage() {
		// Null when the reply carried no field 2, because the builder's default is kept.
		return this.errorMessage;
	}

	/*
	 * 获取用户ID
	 */
	public final String getUserId() {
		return this.userId;
	}

	/**
	 * Lets callers tell an absent user ID, which reads as null from getUserId, from one that was
	 * sent; the other has methods below follow the same pattern.
	 */
	public final boolean hasUserId() {
		return this.hasUserId;
	}

	/*
	 * 获取PIN
	 */
	public final String getPin() {
		return this.pin;
	}

	public final boolean hasPin() {
		return this.hasPin;
	}

	/*
	 * 获取EQ-PIN
	 */
	public final String getEqPin() {
		return this.eqPin;
	}

	public final boolean hasEqPin() {
		return this.hasEqPin;
	}

	/*
	 * 获取AccountInfo
	 */
	public final AccountInfoResponse getAccountInfo() {
		// Holds the last nested entry seen under field 6 during parsing, or null when none was
		// present.
		return this.accountInfo;
	}

	public final boolean hasAccountInfo() {
		return this.hasAccountInfo;
	}

	/*
	 * 获取PTN
	 */
	public final String getPtn() {
		return this.ptn;
	}

	public final boolean hasPtn() {
		return this.hasPtn;
	}

	/*
	 * 获取getSoc Code Of the current Product
	 */
	public final String getSocCodeOfCurrentProduct() {
		return this.socCodeOfCurrentProduct;
	}

	public final boolean hasSocCodeOfCurrentProduct() {
		return this.hasSocCodeOfCurrentProduct;
	}

	/**
	 * Each present field goes to the output with the same number that parseFrom uses to read it
	 * back, so the numbers here, in d() and in the parseFrom switch must stay aligned.
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a protoBufOutput)
			throws UnsupportedEncodingException {
		if (this.hasStatus) {
			protoBufOutput.a(1, this.status);
		}
		if (this.hasErrorMessage) {
			protoBufOutput.a(2, this.errorMessage);
		}
		if (this.hasUserId) {
			protoBufOutput.a(3, this.userId);
		}
		if (this.hasPin) {
			protoBufOutput.a(4, this.pin);
		}
		if (this.hasEqPin) {
			protoBufOutput.a(5, this.eqPin);
		}
		if (this.hasAccountInfo) {
			// The nested message's size, from its own d(), goes out under field 6 before its
			// fields are written through the same output; in protobuf's length-delimited layout
			// that count has to equal the bytes AccountInfoResponse.a then produces, so this call
			// cannot move after the next one.
			protoBufOutput.b(6, this.accountInfo.d());
			this.accountInfo.a(protoBufOutput);
		}
		if (this.hasPtn) {
			protoBufOutput.a(7, this.ptn);
		}
		if (this.hasSocCodeOfCurrentProduct) {
			protoBufOutput.a(8, this.socCodeOfCurrentProduct);
		}
	}

	/**
	 * Adds up the encoded size of exactly the fields a() would write, skipping any whose flag is
	 * false; a message with no flags set yields 0.
	 */
	@Override
	public final int d() {
		int size = 0;
		if (this.hasStatus) {
			size += ProtoFieldSizer.sizeOfInt(1, this.status);
		}
		if (this.hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
		}
		if (this.hasUserId) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.userId);
		}
		if (this.hasPin) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.pin);
		}
		if (this.hasEqPin) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.eqPin);
		}
		if (this.hasAccountInfo) {
			// The nested message's size is taken from its own d() and counted under field 6.
			final int serializedSize = this.accountInfo.d();
			size += ProtoFieldSizer.sizeOfEnum(6, serializedSize);
		}
		if (this.hasPtn) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(7, this.ptn);
		}
		if (this.hasSocCodeOfCurrentProduct) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.socCodeOfCurrentProduct);
		}
		return size;
	}

	/**
	 * Reads tags until input.e() gives zero or less and stores each known field in a fresh
	 * builder. An empty array, or one whose first tag is not positive, yields a response with
	 * every flag false. A field that appears twice keeps the later value.
	 */
	public static AccountResponse parseFrom(byte[] data)
			throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {
		net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(
				data, tagHandler);
		int tag = input.e();

		AccountResponseBuilder b = new AccountResponseBuilder();
		while (tag > 0) {
			// Cleared only by the default branch, which marks a tag number this message does not
			// know.
			boolean doContinue = true;

			switch (tag) {
			case 1:
				b.status = input.a();
				b.hasStatus = true;
				break;
			case 2:
				b.errorMessage = input.a_3.b();
				b.hasErrorMessage = true;
				break;
			case 3:
				b.userId = input.a_3.b();
				b.hasUserId = true;
				break;
			case 4:
				b.pin = input.a_3.b();
				b.hasPin = true;
				break;
			case 5:
				b.eqPin = input.a_3.b();
				b.hasEqPin = true;
				break;
			case 6:
				// Each raw byte array collected for field 6 is decoded on its own input, which
				// uses the shared tag handler.
				final Vector vector = input.a(6);
				for (int i = 0; i < vector.size(); ++i) {
					byte[] localData = (byte[]) vector.elementAt(i);
					ListingInfo localListingBuilder = AccountInfoResponse
							.newBuilder();
					net.jarlehansen.protobuf.javame.input.a localListingInput = new net.jarlehansen.protobuf.javame.input.a(
							localData, tagHandler);

					boolean localDoContinue = true;
					// The nested entry's fields are passed one tag at a time to
					// AccountInfoResponse.readField, with a new tag fetched on every call, until
					// it returns false.
					while (localDoContinue)
						localDoContinue = AccountInfoResponse.readField(
								localListingInput, localListingBuilder,
								localListingInput.e());
					AccountInfoResponse localSimplePoi = new AccountInfoResponse(
							localListingBuilder);
					// Each pass replaces the previous entry, so when field 6 holds several entries
					// only the last one is kept.
					b.accountInfo = localSimplePoi;
					b.hasAccountInfo = true;
				}
				break;
			case 7:
				b.ptn = input.a_3.b();
				b.hasPtn = true;
				break;
			case 8:
				b.socCodeOfCurrentProduct = input.a_3.b();
				b.hasSocCodeOfCurrentProduct = true;
				break;
			default:
				doContinue = false;
				break;
			}

			// For an unlisted tag, input.f() is called before the next tag is fetched; nothing is
			// stored and that field stays unset.
			if (!doContinue) {
				input.f();
			}
			tag = input.e();
		}
		return new AccountResponse(b);
	}

	/**
	 * Copies every value and flag from the builder as is; later reassignment of the builder's
	 * fields does not reach this object.
	 */
	AccountResponse(AccountResponseBuilder builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
		this.userId = builder.userId;
		this.hasUserId = builder.hasUserId;
		this.pin = builder.pin;
		this.hasPin = builder.hasPin;
		this.eqPin = builder.eqPin;
		this.hasEqPin = builder.hasEqPin;
		this.accountInfo = builder.accountInfo;
		this.hasAccountInfo = builder.hasAccountInfo;
		this.ptn = builder.ptn;
		this.hasPtn = builder.hasPtn;
		this.socCodeOfCurrentProduct = builder.socCodeOfCurrentProduct;
		this.hasSocCodeOfCurrentProduct = builder.hasSocCodeOfCurrentProduct;
	}

	/**
	 * Lists only the fields whose flag is set, each followed by three spaces; with none set the
	 * result is the class name followed by "()".
	 */
	@Override
	public final String toString() {
		String text = getClass().getName() + "(";
		if (this.hasStatus) {
			text += "status = " + this.status + "   ";
		}
		if (this.hasErrorMessage) {
			text += "errorMessage = " + this.errorMessage + "   ";
		}
		if (this.hasUserId) {
			text += "userId = " + this.userId + "   ";
		}
		if (this.hasPin) {
			text += "pin = " + this.pin + "   ";
		}
		if (this.hasEqPin) {
			text += "eqPin = " + this.eqPin + "   ";
		}
		if (this.hasAccountInfo) {
			text += "accountInfo = " + this.accountInfo + "   ";
		}
		if (this.hasPtn) {
			text += "ptn = " + this.ptn + "   ";
		}
		if (this.hasSocCodeOfCurrentProduct) {
			text += "socCodeOfCurrentProduct = " + this.socCodeOfCurrentProduct
					+ "   ";
		}
		text += ")";
		return text;
	}

	/**
	 * One handler instance serves the top-level input and every nested account-info input built in
	 * parseFrom.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
	private final int status;
	private final boolean hasStatus;
	private final String errorMessage;
	private final boolean hasErrorMessage;
	private final String userId;
	private final boolean hasUserId;
	private final String pin;
	private final boolean hasPin;
	private final String eqPin;
	private final boolean hasEqPin;
	private final AccountInfoResponse accountInfo;
	private final boolean hasAccountInfo;
	private final String ptn;
	private final boolean hasPtn;
	private final String socCodeOfCurrentProduct;
	private final boolean hasSocCodeOfCurrentProduct;

}
