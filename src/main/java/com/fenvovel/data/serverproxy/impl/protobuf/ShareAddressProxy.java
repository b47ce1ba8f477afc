/*
 * Shares an address with a set of contacts and reads back the server's status for the
 * "ShareAddress" request. onAddressResult packs its arguments by position into a ProtoFieldSizer,
 * createRequestNode2 calls addRequestParams here to unpack them into a ShareMessage buffer, and
 * the base class appends the profile node and sends. When the reply arrives, parseResponse takes
 * status and message from the ShareAddress buffer.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.ContactInfo;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.AddressResultListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.NamePattern;
import com.fenvovel.j2me.framework.protocol.NamePatternBuilder;
import com.fenvovel.j2me.framework.protocol.ShareMessage;
import com.fenvovel.j2me.framework.protocol.ShareMessageBuilder;
import com.fenvovel.j2me.framework.protocol.ShareAddressResponse;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ShareAddressProxy extends ProtobufServerProxy implements AddressResultListener {
	public ShareAddressProxy(Url url, RetryConfig retryConfig, ProxyListener listener) {
		super(url, retryConfig, listener);
	}

	@Override
	protected final int parseResponse(TypedBuffer buffer)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		// Buffers of any other type leave status unchanged and return it as is.
		if ("ShareAddress".equals(buffer.objectType)) {
			ShareAddressResponse statusResponse6 = ShareAddressResponse.parseFrom(buffer.bufferData);
			status = statusResponse6.getStatus();
			message = statusResponse6.getErrorMessage();
		}
		return status;
	}

	@Override
	public final void onAddressResult(Address address, Vector sendContacts,
			String searchSorting, String deviceSuffix, String sendMode) {
		// Rejected before anything is built, so an empty contact list never reaches the server.
		if (address == null || sendContacts == null || sendContacts.size() <= 0) {
			throw new IllegalArgumentException("address/contacts is null or size is wrong.");
		}

		try {
			// The order matters because addRequestParams reads by index: 0 label, 1 sender PTN, 2
			// address, 3 contacts, 4 server send mode.
			ProtoFieldSizer protoFieldSizer = new ProtoFieldSizer("ShareAddress", this);
			protoFieldSizer.items = new Vector();
			protoFieldSizer.items.addElement(searchSorting);
			protoFieldSizer.items.addElement(deviceSuffix);
			protoFieldSizer.items.addElement(address);
			protoFieldSizer.items.addElement(sendContacts);
			protoFieldSizer.items.addElement(sendMode);
			sendRequest(createRequestNode2(protoFieldSizer), "ShareAddress");
		} catch (Exception ex) {
			ex.printStackTrace();
			if (proxyListener != null) {
				proxyListener.networkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected final void addRequestParams(Vector items, ProtoFieldSizer protoFieldSizer)
			throws UnsupportedEncodingException {
		if ("ShareAddress".equals(protoFieldSizer.key)) {
			// Only the size of the list is checked; the casts below still assume the positions set
			// in onAddressResult.
			if (protoFieldSizer.items == null || protoFieldSizer.items.size() < 4) {
				throw new IllegalArgumentException("request params is null or size is wrong.");
			}
			ShareMessageBuilder shareMessageBuilder = ShareMessage.newBuilder();
			shareMessageBuilder.label = (String) protoFieldSizer.items.elementAt(0);
			shareMessageBuilder.hasLabel = true;
			shareMessageBuilder.senderPTN = (String) protoFieldSizer.items.elementAt(1);
			shareMessageBuilder.hasSenderPTN = true;
			Address address = (Address) protoFieldSizer.items.elementAt(2);
			// An address without a POI is sent as a stop built from its components; otherwise only
			// the POI is sent.
			if (address.getPoi() == null) {
				shareMessageBuilder.stop = ProtobufConverter.toProtoLocation(address
						.getComponents());
				shareMessageBuilder.hasStop = true;
			} else {
				shareMessageBuilder.poi = ProtobufConverter.toProtoPoi(address.getPoi());
				shareMessageBuilder.hasPoi = true;
			}
			Vector names = new Vector();
			Vector contacts = (Vector) protoFieldSizer.items.elementAt(3);
			int size = contacts.size();
			for (int i = 0; i < size; ++i) {
				NamePatternBuilder namePatternBuilder = NamePattern.newBuilder();
				Object obj = contacts.elementAt(i);
				// A contact can be a bare phone string, sent with an empty name, or a ContactInfo
				// supplying name and phone. Any other type throws ClassCastException, which
				// createRequestNode2 catches and logs.
				if (obj instanceof String) {
					namePatternBuilder.setName("");
					namePatternBuilder.setPtn((String) obj);
				} else {
					ContactInfo contactInfo = (ContactInfo) contacts.elementAt(i);
					namePatternBuilder.setName(contactInfo.name);
					namePatternBuilder.setPtn(contactInfo.phone);
				}

				names.addElement(namePatternBuilder.build());
			}
			// The contact list is flagged present even when it is empty.
			if (!shareMessageBuilder.hasContactList) {
				shareMessageBuilder.hasContactList = true;
			}
			shareMessageBuilder.contactList = names;
			shareMessageBuilder.serverSendMode = (String) protoFieldSizer.items
					.elementAt(4);
			shareMessageBuilder.hasServerSendMode = true;
			TypedBuffer typedBuffer = new TypedBuffer();
			typedBuffer.objectType = "ShareAddress";
			typedBuffer.bufferData = new ShareMessage(shareMessageBuilder).toByteArray();
			items.addElement(typedBuffer);
		}
	}
}
