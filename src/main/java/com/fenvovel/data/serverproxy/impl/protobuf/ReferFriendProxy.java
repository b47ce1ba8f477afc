/*
 * Sends friend referrals to the ReferFriend service and records the reply status. notifyResults
 * checks the contact vector, packs choice, text, contacts and uid into a ProtoFieldSizer item
 * vector and sends it. addRequestParams later reads those four items by position to build a
 * ContactGroup message. parseResponse copies status and error message from the reply into the
 * superclass fields.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.ContactInfo;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Sends friend referrals through the ReferFriend service.
 */
final public class ReferFriendProxy extends ProtobufServerProxy implements
        ResultListener {

    public ReferFriendProxy(Url serverProxy, RetryConfig aRetryConfig,
            ProxyListener realObj) {
        super(serverProxy, aRetryConfig, realObj);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void addRequestParams(Vector v, ProtoFieldSizer socketSender)
            throws UnsupportedEncodingException {
        // A request with any other key adds nothing to v.
        if ("ReferFriend".equals(socketSender.key)) {
            // Four items are required; with fewer, the method throws rather than sending a partial
            // request.
            if (socketSender.items == null || socketSender.items.size() < 4) {
                throw new IllegalArgumentException(
                        "recommend friends request params is null or size is wrong.");
            }

            com.fenvovel.j2me.framework.protocol.ContactGroupBuilder contactGroupBuilder =
                    com.fenvovel.j2me.framework.protocol.ContactGroup
                    .newBuilder();
            // Item order follows notifyResults: the notify choice becomes label, the notify text
            // senderPTN, the contacts vector the contact list, and the uid serverSendMode.
            contactGroupBuilder.label = (String) socketSender.items.elementAt(0);
            contactGroupBuilder.hasLabel = true;
            contactGroupBuilder.senderPTN = (String) socketSender.items.elementAt(1);
            contactGroupBuilder.hasSenderPTN = true;
            Vector vec = new Vector();
            Vector contactList = (Vector) socketSender.items.elementAt(2);
            // contactList is read without a null check; notifyResults rejects null or empty
            // vectors before a request is built.
            for (int i = 0, size = contactList.size(); i < size; i++) {
                com.fenvovel.j2me.framework.protocol.NamePatternBuilder vo =
                        com.fenvovel.j2me.framework.protocol.NamePattern
                        .newBuilder();
                Object object = contactList.elementAt(i);
                // A bare String is sent as a phone number with an empty name; any other element is
                // cast to ContactInfo and throws ClassCastException if it is not one.
                if (object instanceof String) {
                    vo.setName("");
                    vo.setPtn((String) contactList.elementAt(i));
                } else {
                    vo.setName((((ContactInfo) contactList.elementAt(i)).name));
                    vo.setPtn((((ContactInfo) contactList.elementAt(i)).phone));
                }
                vec.addElement(vo.build());
            }

            // The has-flag ends up true in every case, so the list is marked present even when it
            // is empty.
            if (!contactGroupBuilder.hasContactList) {
                contactGroupBuilder.hasContactList = true;
            }
            contactGroupBuilder.contactList = vec;
            contactGroupBuilder.serverSendMode = (String) socketSender.items.elementAt(3);
            contactGroupBuilder.hasServerSendMode = true;

            com.fenvovel.j2me.datatypes.TypedBuffer tb =
                    new com.fenvovel.j2me.datatypes.TypedBuffer();
            tb.bufferData = new com.fenvovel.j2me.framework.protocol.ContactGroup(contactGroupBuilder).toByteArray();
            tb.objectType = "ReferFriend";
            v.addElement(tb);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final int parseResponse(
            com.fenvovel.j2me.datatypes.TypedBuffer bf)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        // For any other object type, status is returned unchanged from its previous value.
        if ("ReferFriend".equals(bf.objectType)) {
            com.fenvovel.j2me.framework.protocol.ReferFriendResponse resp =
                    com.fenvovel.j2me.framework.protocol.ReferFriendResponse
                    .parseFrom(bf.bufferData);
            status = resp.getStatus();
            message = resp.getErrorMessage();
        }

        return status;
    }

    /**
     * Sends the given contacts to the ReferFriend service.
     * 
     * @param contacts
     *            contacts to notify, each a String or a ContactInfo
     */
    @Override
    public final void notifyResults(Vector contacts, String notifyChoice,
            String notifyText, String uid) {
        // Null or empty contacts throw IllegalArgumentException before the try, so the listener is
        // not told about this case.
        if (contacts == null || contacts.size() <= 0) {
            throw new IllegalArgumentException(
                    "recommend friends contacts is null or size is wrong.");
        }

        try {
            ProtoFieldSizer sender = new ProtoFieldSizer("ReferFriend", this);
            sender.items = new Vector();
            sender.items.addElement(notifyChoice);
            sender.items.addElement(notifyText);
            sender.items.addElement(contacts);
            sender.items.addElement(uid);
           
            sendRequest(createRequestNode2(sender),"ReferFriend");        
        } catch (Exception e) {
        	e.printStackTrace();
            // Any build or send failure is printed and, when a listener is set, reported as
            // network error 12.
            if (proxyListener != null) {
                proxyListener.networkError(ReferFriendProxy.this,
                        (byte) 12);
            }
        }
    }

}
