/*
 * Asks the server for an MSP status for an app code and current feature, and reuses
 * UserSettingsProxy's key/value accessors to expose the answer. setValue encodes and sends the
 * request. parseResponse reads a "CheckMspStatus" reply into the status and message fields this
 * class inherits, along with its own two fields. getKey then returns the MSP status text and
 * getValue returns the MSP URL.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.UserSettingsProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AppFeatureRequest;
import com.fenvovel.j2me.framework.protocol.AppFeatureRequestBuilder;
import com.fenvovel.j2me.framework.protocol.MspStatus;
import com.fenvovel.j2me.framework.protocol.MspStatusResponse;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class CheckMspStatusRequest extends ProtobufServerProxy implements
		UserSettingsProxy {
	@Override
	protected final int parseResponse(TypedBuffer data)
			throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {
		// Resetting status means a reply of any other objectType returns 0 and leaves message,
		// mspMessage and mspToken from an earlier reply unchanged.
		status = 0;

		if ("CheckMspStatus".equals(data.objectType)) {
			MspStatusResponse response = MspStatusResponse
					.parseFrom(data.bufferData);
			status = response.getStatus();
			message = response.getErrorMessage();
			MspStatus mspStatus = response.getMspStatusInfo();

			if (mspStatus != null) {
				mspMessage = mspStatus.getMspStatus();
				// mspToken is replaced only when the URL field is present; otherwise it keeps its
				// previous value, which is null before the first reply.
				if (mspStatus.hasMspUrl())
					mspToken = mspStatus.getMspUrl();
			}
		}

		return status;
	}

	private String mspMessage;

	private String mspToken;

	public CheckMspStatusRequest(Url url, RetryConfig retryConfig,
			ProxyListener pl) {
		super(url, retryConfig, pl);
	}

	@Override
	public final String getValue() {
		return mspToken;
	}

	/**
	 * Sends a CheckMspStatus request with the given app code and current
	 * feature.
	 */
	@Override
	public final void setValue(String key, String value) {
		// The key becomes the app code and the value becomes the current feature; nothing is
		// stored locally. Any failure is reported as networkError code 12 rather than thrown.
		try {
			AppFeatureRequestBuilder appFeatureRequestBuilder = AppFeatureRequest
					.newBuilder();

			appFeatureRequestBuilder.appCode = key;
			appFeatureRequestBuilder.appCodeSet = true;
			appFeatureRequestBuilder.currentFeature = value;
			appFeatureRequestBuilder.currentFeatureSet = true;

			AppFeatureRequest appFeatureRequest = new AppFeatureRequest(
					appFeatureRequestBuilder);

			TypedBuffer data = new TypedBuffer();
			data.bufferData = appFeatureRequest.toByteArray();
			data.objectType = "CheckMspStatus";

			Vector reqInfo = new Vector();
			reqInfo.addElement(data);
			this.sendRequest(reqInfo, "CheckMspStatus");
		} catch (Exception e) {
			e.printStackTrace();
			if (proxyListener != null) {
				proxyListener.networkError(this, (byte) 12);
			}
		}
	}

	@Override
	public final String getKey() {
		return mspMessage;
	}
}
