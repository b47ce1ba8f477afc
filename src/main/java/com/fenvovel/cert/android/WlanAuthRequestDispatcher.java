package com.fenvovel.cert.android;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;
import com.fenvovel.data.dao.serverproxy.WlanAuthenticDao;
import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.WlanAuthHeaders;
import com.fenvovel.data.serverproxy.impl.protobuf.WlanAuthProtocol;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Vector;

/**
 * implement the basic control manager of the wlan authentication
 */
public final class WlanAuthRequestDispatcher implements TaskLoop {

	/**
	 * FIFO queue. Each request adds one task and submits this loop once, and each runLoop call
	 * takes at most one task.
	 */
	private Vector pendingTasks;
	/**
	 * Eager singleton, created when the class loads.
	 */
	private static WlanAuthRequestDispatcher instance = new WlanAuthRequestDispatcher();

	public final static WlanAuthRequestDispatcher getInstance() {
		return instance;
	}

	private WlanAuthRequestDispatcher() {
		pendingTasks = new Vector();
	}

	@Override
	public final boolean isStopped() {
		return false;
	}

	@Override
	public final void runLoop(int agentId) {
		if (pendingTasks.size() > 0) {
			WlanAuthTask task = (WlanAuthTask) pendingTasks.remove(0);
			WlanAuthHeaders wlanAuth = null;
			// connect_method chooses the protocol or HTTP proxy. A new proxy per task keeps
			// requestType and promptList from being shared.
			boolean method_cserver = "CSERVER"
					.equals(((ServiceLocator) AppContext.getInstance()
							.getConfig().getServiceLocator())
							.resolveUrl("connect_method"));

			if (method_cserver)
				wlanAuth = new WlanAuthProtocol(null, AppContext
						.getInstance().getConfig(), task.callback);
			else
				wlanAuth = new WlanAuthHttpProxy(ThreadPools
						.getThreadPool(0),
						task.callback);

			WlanAuthenticDao dao = MiscDao.getInstance()
					.getWlanAuthenticDao();
			WlanAuthSession wlanSession = dao.authInfo;

			// 2: session id, 1: token, 3: query, 4: authentic, 5: action
			if (task.type == 2) {
				// A cached session id is reported as finished at once, with the request type set
				// so the callback can tell which request it was.
				if (wlanSession.hasUserId()) {
					wlanAuth.setSessionId("GET_SESSION_ID");
					task.callback.transactionFinished(
							(ProxyRequest) wlanAuth, null);
				} else {
					wlanAuth.sendAuth(wlanSession);
				}
			} else if (task.type == 1) {
				if (wlanSession.hasToken()) {
					wlanAuth.setSessionId("GET_TOKEN");
					task.callback.transactionFinished(
							(ProxyRequest) wlanAuth, null);
				} else {
					// Sends encryptedUser plus sessionId by data SMS and waits 5 s before asking
					// for the token. An interrupt reports error 12, but the request is still sent.
					if (task.delayed) {
						String content = wlanSession.encryptedUser
								+ wlanSession.sessionId;
						AndroidPlatform.getInstance()
								.sendDataSms(ModuleConfig.MSG_RECEPIENT,
										content.getBytes());
						try {
							Thread.sleep(5000L);
						} catch (InterruptedException e) {
							task.callback
									.networkError(
											(ProxyRequest) wlanAuth,
											(byte) 12);
						}
					}
					wlanAuth.requestAuth(wlanSession);
				}
			} else if (task.type == 3) {
				wlanAuth.updateAuth(wlanSession);
			} else if (task.type == 4) {
				wlanAuth.removeAuth(wlanSession);
			} else if (task.type == 5) {
				wlanAuth.requestAuthWithHeaders(wlanSession,
						task.actionKeys, task.actionParams);
			}
		}
	}

	public final void requestSessionId(ProxyListener callback) {
		WlanAuthTask task = new WlanAuthTask(
				2, callback);
		pendingTasks.add(task);
		ThreadPool agent = ThreadPools
				.getThreadPool(2);
		agent.submit(this);
	}

	public final void requestToken(ProxyListener callback, boolean delayed) {
		WlanAuthTask task = new WlanAuthTask(
				1, callback);
		task.delayed = true;
		pendingTasks.add(task);
		ThreadPool agent = ThreadPools
				.getThreadPool(2);
		agent.submit(this);
	}

	/**
	 * start communication with server, but add given actions
	 */
	public final void requestAction(ProxyListener callback,
			String[] segmentHeaders, String[][] actionParams) {
		WlanAuthTask task = new WlanAuthTask(
				5, callback);
		task.actionKeys = segmentHeaders;
		task.actionParams = actionParams;
		pendingTasks.add(task);

		ThreadPool agent = ThreadPools
				.getThreadPool(2);
		agent.submit(this);
	}

	public final void requestAuthentic(ProxyListener callback) {
		WlanAuthTask task = new WlanAuthTask(
				4, callback);
		pendingTasks.add(task);
		ThreadPool agent = ThreadPools
				.getThreadPool(2);
		agent.submit(this);
	}

	@Override
	public final void stop() {
		pendingTasks.removeAllElements();
	}

	public final void requestQuerySubscribe(ProxyListener callback) {
		WlanAuthTask task = new WlanAuthTask(
				3, callback);
		pendingTasks.add(task);

		ThreadPool agent = ThreadPools
				.getThreadPool(2);
		agent.submit(this);
	}
}
