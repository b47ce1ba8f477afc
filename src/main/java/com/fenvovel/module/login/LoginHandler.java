/*
 * Drives a login attempt: performLogin resets the shared state, stores the phone number, then
 * sends a login request and a history request. Every reply or error goes through releaseRequest,
 * which lowers the pending count only for requests of the current attempt. When the count reaches
 * zero after a status-0 Login or LoginEcrypted result, proceedIfReady marks the session logged in
 * and posts 2027002. The three fields below are only touched while holding lock.
 */
package com.fenvovel.module.login;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.LoginRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TimeListener;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.TimingStatsLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.navservice.ServiceConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.OperatorInfo;
import com.fenvovel.telephony.TelephonyManager2;

import java.util.Vector;

public final class LoginHandler extends LoginModel {

	private Object lock = new Object();

	/**
	 * Number of outstanding requests. It goes up when a request is sent and down on each result or
	 * error of a request sent for the current attempt.
	 */
	private int pendingCount = 0;

	/**
	 * Holds the requests of the current attempt; performLogin empties it, so a late reply to an
	 * earlier attempt is not found and does not lower the count.
	 */
	private Vector pendingRequests = new Vector();

	/**
	 * Set only by a successful Login or LoginEcrypted reply and cleared by performLogin; pinLength
	 * proceeds only while it is true.
	 */
	private boolean loggedIn = false;

	/**
	 * Sends a history request carrying the last sync time and registers it. Sending and
	 * registering under one lock makes a reply handled on another thread wait, so it finds the
	 * request in the list.
	 */
	private void allStepsDone() {
		TimeListener proxy = ServerProxyFactory.createHistoryProxy(
				null, AppContext.getInstance().getConfig(), this);

		long lastSyncTime = MiscDao.getInstance().getSyncDao().getLastSyncTime(false);

		synchronized (lock) {
			proxy.onTime(lastSyncTime);

			pendingRequests.addElement(proxy);
			pendingCount++;
		}
	}
	/**
	 * Reached only through releaseRequest, still inside the lock; a failed login leaves loggedIn
	 * false, so the count reaches zero without proceeding.
	 */
	private void pinLength() {
		synchronized (lock) {
			pendingCount--;
			
			if (pendingCount == 0 && loggedIn) {
				proceedIfReady();
			}
		}
	}
	/**
	 * A request not in the list makes removeElement return false, so each registered request
	 * lowers the count at most once.
	 */
	private void releaseRequest(Object request) {
		synchronized (lock) {
			if (pendingRequests.removeElement(request)) {
				pinLength();
			}
		}
	}
	/**
	 * Can also be reached from command 4027006 without any pending check; the log 400 timer
	 * stopped here is the one whose trafficIn handleCommand sets.
	 */
	private void proceedIfReady() {
		MiscDao.getInstance().getSession().setStatusCode(10);
		MiscDao.getInstance().getSession().setLoggedIn(true);

		TimingStatsLog timingStatsLog = (TimingStatsLog) MisLogManager
				.getInstance().getLastLog(400);

		timingStatsLog.stopTrafficTimer();

		MiscDao.getInstance().getSession().save();

		postModelEvent(2027002);
	}
	@Override
	protected final void decideInitialScreen() {
		boolean forceLogin = MiscDao.getInstance().getSettings().getBoolean(
				1039);

		if (!MiscDao.getInstance().getSession().isLoggedIn()
				|| forceLogin) {
			postModelEvent(2027001);
		}
		else {
			postModelEvent(2027002);
		}
	}
	@Override
	protected final void handleCommand(int o) {
		switch (o) {
			case 4027002:
				if (MiscDao.getInstance().getSession().isLoggedIn()) {
					postModelEvent(2027002);
				}
				else {
					performLogin("");

					TimingStatsLog timingStatsLog = (TimingStatsLog) MisLogManager
							.getInstance().getLastLog(400);

					timingStatsLog.trafficIn = System.currentTimeMillis();
				}
				break;

			case 4027006:
				// Bumps the stored pin count and proceeds at once, without waiting on pending
				// requests.
				int pinCount = MiscDao.getInstance().getSession().getPinCount();

				pinCount++;

				MiscDao.getInstance().getSession().setPinCount(
						pinCount);

				MiscDao.getInstance().getSession().save();

				proceedIfReady();

				// Also handled by the default action.
				super.handleCommand(o);
				break;

			case 4027013:
				// Once login has succeeded, this request's release brings the count back to zero
				// with loggedIn still set, so proceedIfReady runs again.
				allStepsDone();
				break;

			default:
				super.handleCommand(o);
		}
	}
	@Override
	protected final void onTransactionResult(ProxyRequest transaction,
			String response) {
		if (transaction instanceof LoginRequest) {
			LoginRequest loginRequest = (LoginRequest) transaction;

			// Other non-zero statuses post nothing and only release the request below.
			if (transaction.getStatus() == 3000) {
				String message = ResourceManager
						.getInstance()
						.getStringSource()
						.getString(20020,
								"login");

				putValue(KEY_ERROR_MESSAGE, message);

				postModelEvent(2001001);
			}
			else {
				if (transaction.getStatus() == 0) {
					if (transaction.getLocale()
							.equals("forgetPin")) {
						/* Forget pin successfully... */
						postModelEvent(2027008);
					}
					else
						if (transaction.getLocale()
								.equals("SendPTNVerificationCode")) {
							postModelEvent(2027014);
						}
						else
							if (transaction.getLocale()
									.equals("Login")
									|| transaction.getLocale()
											.equals("LoginEcrypted")) {
								String ptn = loginRequest.getPtn();

								// PTN and carrier overwrite the profile only when non-empty, while
								// user name, id and key are always replaced.
								if (ptn != null
										&& ptn.length() > 0) {
									MiscDao.getInstance().getSession().profile.user.ptn = ptn;
								}
								MiscDao.getInstance().getSession().profile.user.userName = loginRequest
										.getUserName();

								MiscDao.getInstance().getSession().profile.user.userId = String
										.valueOf(loginRequest.getUserId());

								MiscDao.getInstance().getSession().profile.user.userKey = loginRequest
										.getUserKey();

								String carrier = loginRequest.getCarrier();

								if (carrier != null
										&& carrier.length() > 0) {
									MiscDao.getInstance().getSession().profile.user.carrier = loginRequest
											.getCarrier();
								}
								MiscDao.getInstance()
										.getSession()
										.setStatusCode(loginRequest.getAccountStatus());

								MiscDao.getInstance().getSession().save();

								MiscDao.getInstance().getSession().save();

								ServiceConfig serviceConfig = new ServiceConfig();

								String userId = MiscDao
										.getInstance()
										.getSession().profile.user.userId;

								// The nav service config gets the user id only when it has
								// non-blank text.
								if (userId != null
										&& userId.trim()
												.length() > 0) {
									serviceConfig.setUserId(userId);
								}
								NavServiceHolder.getNavService()
										.sendMessage(serviceConfig);

								// Set before the release at the end of this method, so a login
								// reply that arrives last sees loggedIn true when the count hits
								// zero. Example: history done (1 left), then login OK gives 0 and
								// proceeds.
								synchronized (lock) {
									loggedIn = true;
								}
							}
				}
			}
		}
		releaseRequest(transaction);
	}
	@Override
	protected final void performLogin(String password) {
		// Resetting before sending drops any requests of an earlier attempt from the count.
		synchronized (lock) {
			loggedIn = false;
			pendingCount = 0;
			pendingRequests.removeAllElements();
		}
		clearUserProfile();

		OperatorInfo operatorInfo = TelephonyManager2.instance
				.getOperatorInfo();

		// With no operator info, the PTN stored earlier is kept and copied into the mandatory
		// data.
		if (operatorInfo != null) {
			MiscDao.getInstance().getSession()
					.setPtn(operatorInfo.primary);
		}
		String ptn = MiscDao.getInstance().getSession().getPtn();

		MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.phone = ptn;

		MiscDao.getInstance().getMandatoryDao().saveMandatoryData();

		MiscDao.getInstance().getSession().save();

		LoginRequest loginRequest = ServerProxyFactory
				.createNavigationProxy(null, AppContext.getInstance()
						.getConfig(), this);

		boolean needHttpsLoginRequest = MiscDao.getInstance().getSettings()
				.getBoolean(
						1032);

		Log2.log(0,
				getClass().getName(), "Login PTN: " + ptn + ", needHttpsLoginRequest: " + needHttpsLoginRequest);

		synchronized (lock) {
			loginRequest
					.login(needHttpsLoginRequest, password);

			pendingRequests.addElement(loginRequest);
			pendingCount++;
		}
		allStepsDone();
	}
	@Override
	public final void networkError(ProxyRequest connection,
			byte errorCode) {
		releaseRequest(connection);

		// Errors from the history proxy only release it; other network errors also reach the base
		// class handling.
		if (!(connection instanceof TimeListener)) {
			super.networkError(connection, errorCode);
		}
	}
	@Override
	public final void transactionError(
			ProxyRequest connection) {
		releaseRequest(connection);

		super.transactionError(connection);
	}
}
