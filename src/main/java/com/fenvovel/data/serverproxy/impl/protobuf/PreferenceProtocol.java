/*
 * Carries three protobuf exchanges with the server, each keyed by an object type string.
 * "SyncPreference" uploads and downloads user preferences together with home and work addresses,
 * "Dsm" sends a single registration value, and "MISReporting" uploads batches of log entries.
 * logParams, logMessage and logEntries each pack their arguments into a ProtoFieldSizer under one
 * of these keys and send it. addRequestParams turns the packed items into the matching protobuf
 * request, and parseResponse reads the reply of the same type. Received preferences are merged
 * into a Hashtable returned by getParams, received addresses go to the AddressBook, and report
 * outcomes go to MisLogManager.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.LogSink;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.DsmProperties;
import com.fenvovel.j2me.framework.protocol.DsmPropertiesBuilder;
import com.fenvovel.j2me.framework.protocol.KeyDataBlock;
import com.fenvovel.j2me.framework.protocol.KeyDataBlockBuilder;
import com.fenvovel.j2me.framework.protocol.KeyValueMessage;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.KeyValuePairBuilder;
import com.fenvovel.j2me.framework.protocol.MultiListResponseBuilder;
import com.fenvovel.j2me.framework.protocol.ReportRequest;
import com.fenvovel.j2me.framework.protocol.ReportRequestBuilder;
import com.fenvovel.j2me.framework.protocol.StatusResponse;
import com.fenvovel.j2me.framework.protocol.ReportResponse;
import com.fenvovel.j2me.framework.protocol.SyncPreferenceResponse;
import com.fenvovel.j2me.framework.protocol.UpdateAddressRequest;
import com.fenvovel.j2me.framework.protocol.UpdateAddressRequestBuilder;
import com.fenvovel.j2me.framework.protocol.UserPreferences;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.logger.Log2;
import com.fenvovel.util.BoxingCache;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * user preference
 */
public final class PreferenceProtocol extends ProtobufServerProxy
        implements LogSink {

    /**
     * Created on the first SyncPreference reply that holds a complete pair, then only added to.
     * Keys from earlier replies remain, and a repeated key takes the newer value; the table stays
     * null until that first pair arrives.
     */
    private Hashtable preferences;

    public PreferenceProtocol(Url defaultUrl, RetryConfig defaultCfg,
                              ProxyListener defaultListener) {
        super(defaultUrl, defaultCfg, defaultListener);
    }

    @Override
    protected final int parseResponse(TypedBuffer tb)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        // Dsm replies carry only a status and an error message.
        if ("Dsm".equals(tb.objectType)) {
            StatusResponse resp = StatusResponse.parseFrom(tb.bufferData);
            message = resp.getErrorMessage();
            status = resp.getStatus();
        } else if ("SyncPreference".equals(tb.objectType)) {
			SyncPreferenceResponse preferResponse = SyncPreferenceResponse.parseFrom(tb.bufferData);
			status = preferResponse.getStatus();
			message = preferResponse.getErrorMessage();
			if (status == 0) {
				UserPreferences sp = preferResponse.getSyncPreference();
				Vector vpair = sp.getUserInformation();
				if (vpair != null) {
					for (int i = 0; i < vpair.size(); i++) {
						KeyValuePair pair = (KeyValuePair) vpair.elementAt(i);
						// Pairs that lack a key or a value are skipped.
						if (pair.hasKey() && pair.hasValue()) {
							String kkey = pair.getKey();
							String vvalue = pair.getValue();
							if (preferences == null) {
								preferences = new Hashtable();
							}
							preferences.put(kkey, vvalue);
						}
					}
				}
				// An address is written to the AddressBook only when the reply holds it and it
				// converts to a non-null ParsedAddress; otherwise the stored address is kept.
				if (sp.hasHomeAddress()) {
					ParsedAddress home = ProtobufConverter.toLocation(sp.getHomeAddress());
					if(home != null){
						ServerProxy.getInstance().getAddressBook();
						AddressBook.setHomeAddress(home);
					}
				}
				
				if (sp.hasOfficeAddress()) {
					ParsedAddress base = ProtobufConverter.toLocation(sp.getOfficeAddress());
					if(base != null){
						ServerProxy.getInstance().getAddressBook();
						AddressBook.setWorkAddress(base);
					}
				}
			}
        } else if ("MISReporting".equals(tb.objectType)) {
			ReportResponse logResponse = ReportResponse.parseFrom(tb.bufferData);
			status = logResponse.getStatus();
			message = logResponse.getErrorMessage();
			// A successful report closes the pending report in MisLogManager; any other status
			// extends its deadline instead.
			if (status == 0) {
				MisLogManager.getInstance().finishReport();
			} else {
				MisLogManager.getInstance().extendDeadline();
			}
        }
        // Returns the parsed status. For an unknown object type this is whatever value status
        // already held.
        return status;
    }

    @Override
    public final Hashtable getParams() {
        return preferences;
    }

    @Override
    public final void logParams(byte usage, Hashtable data) {
        try {
            // Packs the boxed usage value, which is read back as a Byte, and the preference table,
            // which may be null or empty, for the SyncPreference branch of addRequestParams.
            ProtoFieldSizer lrpi = new ProtoFieldSizer("SyncPreference",
                                                        this);
            lrpi.items = new Vector();
            lrpi.items.addElement(BoxingCache.valueOf(usage));
            lrpi.items.addElement(data);
            sendRequest(createRequestNode2(lrpi), "SyncPreference");
        } catch (Exception e) {
        	Log2.logError(getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void logMessage(String message) {
        try {
            // Null or whitespace-only text is not sent and triggers no listener call. Here message
            // is the parameter, which shadows the inherited message field.
            if (null != message && message.trim().length() != 0) {
                ProtoFieldSizer lrpi = new ProtoFieldSizer("Dsm",
                                                            this);
                lrpi.items = new Vector();
                lrpi.items.addElement(message);
                // The text travels as the value of a registration_id pair in the Dsm request.
                sendRequest(createRequestNode2(lrpi), "Dsm");
            }
        } catch (Exception e) {
        	Log2.logError(getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected final void addRequestParams(Vector analyzer, ProtoFieldSizer node)
            throws UnsupportedEncodingException {
        if ("SyncPreference".equals(node.key)) {
            // Both the usage slot and the table slot must exist, so fewer than two items throws
            // IllegalArgumentException before anything is queued.
            if (node.items == null || node.items.size() <= 1) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }

            UpdateAddressRequestBuilder builder = UpdateAddressRequest.newBuilder();
            Object usage = node.items.elementAt(0);
            Hashtable cable = (Hashtable) node.items.elementAt(1);
            builder.type = ((Byte) usage).byteValue();
            builder.hasType = true;
            // Each table entry becomes one KeyValuePair, and its keys and values must be Strings.
            // Hashtable enumeration order is unspecified, so the order of pairs in the request is
            // unspecified too.
            if (cable != null && !cable.isEmpty()) {
                new Vector();
                Enumeration e = cable.keys();
                while (e.hasMoreElements()) {
                    String key = (String) e.nextElement();
                    String value = (String) cable.get(key);
                    KeyValuePairBuilder kvBuilder = KeyValuePair.newBuilder();
                    kvBuilder.setKey(key);
                    kvBuilder.setValue(value);
                    KeyValuePair request = kvBuilder.build();
                    if (!builder.hasUserInformation) {
                        builder.hasUserInformation = true;
                    }
                    builder.userInformation.addElement(request);
                }
            }
            ServerProxy.getInstance().getAddressBook();
            ParsedAddress home = AddressBook.getHomeAddress();
            ServerProxy.getInstance().getAddressBook();
            ParsedAddress base = AddressBook.getWorkAddress();
            // An address held by the AddressBook is included with its update flag set to true; a
            // missing address has its flag set to false, so each flag is always sent explicitly.
            // Example: home set and work null gives needUpdateHomeAddress true with homeAddress
            // filled, and needUpdateOfficeAddress false.
            if(home == null && base == null) {
            	builder.setNeedUpdateHomeAddress(false);
            	builder.setNeedUpdateOfficeAddress(false);
            } else {
            	if(home != null) {
					builder.homeAddress = ProtobufConverter.toProtoLocation(home);
					builder.hasHomeAddress = true;
					builder.setNeedUpdateHomeAddress(true);
            	} else {
            		builder.setNeedUpdateHomeAddress(false);
            	}
            	if(base != null) {
            		builder.officeAddress = ProtobufConverter.toProtoLocation(base);
            		builder.hasOfficeAddress = true;
					builder.setNeedUpdateOfficeAddress(true);
            	} else {
            		builder.setNeedUpdateOfficeAddress(false);
            	}
            }
            ((Byte) usage).byteValue();
            UpdateAddressRequest request = new UpdateAddressRequest(builder);
            TypedBuffer tb = new TypedBuffer();
            tb.bufferData = request.toByteArray();
            tb.objectType = "SyncPreference";
            analyzer.addElement(tb);
        } else if ("MISReporting".equals(node.key)) {
            // Expects the MisLogEntry array first and the session id second.
            if (node.items == null || node.items.size() <= 1) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }

            MisLogEntry[] entries = (MisLogEntry[]) node.items.elementAt(0);
            String sessionId = (String) node.items.elementAt(1);
            ReportRequestBuilder report = ReportRequest.newBuilder();
            report.sessionID = sessionId;
            report.hasSessionID = true;
            // misType is sent as an empty string but still marked present.
            report.misType = "";
            report.hasMisType = true;
            Vector adsReport = new Vector();
            Vector misReport = new Vector();
            // For each entry, keys and data are parallel vectors: key 10001 with the type id as
            // text, key 10003 with the timestamp as text, then each of the entry's own Long keys
            // with its string value.
            for (int index = 0; index < entries.length; index++) {
                Vector keys = new Vector();
                Vector data = new Vector();
                keys.addElement(BoxingCache.valueOf(10001L));
                data.addElement(Integer
                        .toString(entries[index].typeId));
                keys
                        .addElement(BoxingCache.valueOf(10003L));
                data.addElement(Long
                        .toString(entries[index].timestamp));
                Enumeration e = entries[index].keys();
                // An entry whose keys enumeration is null contributes only the two fixed pairs.
                if (e != null) {
                    while (e.hasMoreElements()) {
                        Long key = (Long) e.nextElement();
                        keys.addElement(key);
                        data
                                .addElement(entries[index].getString(key));
                    }
                }
                // Entries with priority 1 go to adsReport as KeyValueMessage, except those with
                // type id 720. Those, and all other entries, go to misReport as KeyDataBlock.
                if (entries[index].priority == 1
                        && entries[index].typeId != 720) {
                    MultiListResponseBuilder values = KeyValueMessage.newBuilder();
                    if (!values.hasValues) {
                        values.hasValues = true;
                    }
                    values.values = keys;
                    if (!values.hasExtras) {
                        values.hasExtras = true;
                    }
                    values.extras = data;
                    KeyValueMessage request = new KeyValueMessage(values);
                    adsReport.addElement(request);
                } else {
                	KeyDataBlockBuilder keyValueBuilder = KeyDataBlock.newBuilder();
                	if (!keyValueBuilder.hasKeys) {
                		keyValueBuilder.hasKeys = true;
                	}
                	keyValueBuilder.keys = keys;
                	if (!keyValueBuilder.hasData) {
                		keyValueBuilder.hasData = true;
                	}
                	keyValueBuilder.data = data;
                    KeyDataBlock request = new KeyDataBlock(keyValueBuilder);
                    misReport.addElement(request);
                }
            }
            // Both report lists are marked present even when empty; for example, an empty entry
            // array yields two empty lists.
            if (!report.hasAdsReport) {
                report.hasAdsReport = true;
            }
            report.adsReport = adsReport;
            if (!report.hasMisReport) {
                report.hasMisReport = true;
            }
            report.misReport = misReport;
            ReportRequest userAi = new ReportRequest(report);
            TypedBuffer tb = new TypedBuffer();
            tb.bufferData = userAi.toByteArray();
            tb.objectType = "MISReporting";
            analyzer.addElement(tb);
        } else if ("Dsm".equals(node.key)) {
            // Only the first item is read, and it becomes the registration_id value.
            if (node.items == null || node.items.size() <= 0) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }

            DsmPropertiesBuilder builder = DsmProperties.newBuilder();
            String phoneGUID = (String) node.items.elementAt(0);
            KeyValuePairBuilder registrationId = KeyValuePair.newBuilder();
            registrationId.setKey("registration_id");
            registrationId.setValue(phoneGUID);
            KeyValuePair keyValuePair = registrationId.build();
            if (!builder.hasDsmProperties) {
                builder.hasDsmProperties = true;
            }
            builder.dsmProperties.addElement(keyValuePair);
            DsmProperties request = new DsmProperties(builder);
            TypedBuffer tb = new TypedBuffer();
            tb.bufferData = request.toByteArray();
            tb.objectType = "Dsm";
            analyzer.addElement(tb);
        }
    }

    @Override
    public final void logEntries(MisLogEntry[] entries, String sessionId) {
        try {
            // Packs the entries and the session id in the order the MISReporting branch reads
            // them. The result arrives through parseResponse, which either closes the
            // MisLogManager report or extends its deadline.
            ProtoFieldSizer lrpi = new ProtoFieldSizer("MISReporting",
                                                        this);
            lrpi.items = new Vector();
            lrpi.items.addElement(entries);
            lrpi.items.addElement(sessionId);
            sendRequest(createRequestNode2(lrpi), "MISReporting");
        } catch (Exception e) {
        	Log2.logError(getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }
}
