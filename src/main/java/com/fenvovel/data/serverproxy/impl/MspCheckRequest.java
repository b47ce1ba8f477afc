/*
 * Request that fetches its URL with MspCheckExecutor on thread pool 0 instead of a comm manager,
 * so its URL config and manager are null. The executor stores responseBody and isHtml and then
 * reports through the inherited callback.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.app.ThreadPools;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;

/**
 * msp check request.
 *
 */
public final class MspCheckRequest extends ProxyRequest {
	private String url;

	/**
	 * Package-private so MspCheckExecutor can replace it on a redirect and clear it when done.
	 */
	MspCheckExecutor executor;

	public byte[] responseBody;

	public boolean isHtml;

	public MspCheckRequest(final String url, final ProxyListener l) {
		super(null, null, l);

		this.url = url;

	}

	public final void execute() {
		executor = new MspCheckExecutor(this, url);
		ThreadPools.getPool(0)
				.submit(executor);
	}

	@Override
	protected final void onResponse(final byte[] payload) {
		responseBody = payload;
	}

	@Override
	public final int cancelPending() {
		MspCheckExecutor current = executor;
		executor = null;
		if (current != null) {
			current.stop();
		}
		return 0;
	}
}
