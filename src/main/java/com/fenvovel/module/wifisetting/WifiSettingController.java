/*
 * Drives the Wi-Fi settings flow: handleCommand runs the command codes from WifiSettingModule's
 * route table, and the results return as model events through postModelEvent. A scan starts when
 * this object registers as a scan listener, and its results arrive in onWifiEvent. Reachability
 * checks and logins run as NetworkPinger and WifiConnectTask jobs on thread pool 0 and report back
 * through onPingFinished and onConnectFinished. Messages go through showMessage, whose
 * WifiMessageTask stores the text under messageEventId and posts 2055013.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.WifiAccessPoint;
import com.fenvovel.app.WifiScanListener;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.module.networksetting.NetworkPinger;
import com.fenvovel.module.networksetting.PingListener;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.radio.WifiDetails;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import java.util.Iterator;
import java.util.Vector;

/**
 * This controller class takes care of some user behavior on Wifi Screen
 * 
 */
public final class WifiSettingController extends CommandHandler implements
		WifiScanListener, PingListener, WifiSettingKeys {

	/**
	 * An SSID also matches when it starts with a double quote followed by this prefix.
	 */
	private static final String networkName = "CMCC";

	// CMCC networks are listed before all others
	private static Vector sortCmccFirst(Vector rs) {
		// Stable partition that keeps scan order within each group. With matching entries m1 and
		// m2 and other entries a and b, [a, m1, b, m2] becomes [m1, m2, a, b].
		final Vector networkList = new Vector(rs.size());
		Vector networkCmcc = new Vector(rs.size());
		Vector networkNormal = new Vector(rs.size());
		for (Iterator it = rs.iterator(); it.hasNext();) {
			WifiAccessPoint ap = (WifiAccessPoint) it.next();
			if (ap.ssid.startsWith(networkName)
					|| ap.ssid.startsWith("\"CMCC")) {
				networkCmcc.add(ap);
			} else {
				networkNormal.add(ap);
			}
		}
		networkList.addAll(networkCmcc);
		networkList.addAll(networkNormal);
		return networkList;
	}

	static void notifyMessageReady(WifiSettingController controller, int event) {
		// Posts 2055013, which the module's table handles in states 54005, -2147429639 and
		// -2147429640.
		controller.postModelEvent(2055013);
	}

	static void onConnectFinished(WifiSettingController controller, boolean connected) {
		// WifiConnectTask calls this from its worker thread unless it was stopped. The result is
		// stored under connectedKey so WifiSettingModule can forward it; success posts 2055010,
		// and failure shows string 140010.
		controller.putBoolean(connectedKey, connected);
		if (connected) {
			controller.postModelEvent(2055010);
		} else {
			controller.showMessage(ResourceManager.getInstance().getStringSource()
					.getString(140010, "wifisetting"), 3000L);
		}
	}

	/**
	 * Each field holds the last job submitted, so a new request can stop it before replacing it.
	 */
	private NetworkPinger queryTask = null;
	private WifiConnectTask connectTask = null;

	// the message is always shown for 3000 ms
	private void showMessage(String s, long time) {
		final DisplayCanvas d = ((DisplayCanvas) GraphicsFactory.instance);
		Runnable r = new WifiMessageTask(this, s, 3000L);
		d.runOnUiThread2(r);
	}

	@Override
	protected final void handleCommand(int command) {
		switch (command) {
		case 4055001:
			// Command 4055001 picks the start path. Not connected posts 2055002 (scan). Connected
			// with a matching SSID posts 2055003, and connected to any other SSID posts 2055004;
			// the table sends both of these to a ping with 4055004.
			if (AppPlatform.isWifiConnected()) {
				WifiDetails wifi = RadioProvider.instance.getWifiInfo();
				if (wifi.ssid.startsWith("CMCC")
						|| wifi.ssid.startsWith("\"CMCC")) {
					postModelEvent(2055003);
				} else {
					postModelEvent(2055004);
				}
			} else {
				postModelEvent(2055002);
			}
			break;
		case 4055002: {
			AppPlatform platform = AppPlatform.getInstance();
			platform.registerScanListener(this);
			break;
		}
		case 4055004: {
			ThreadPool pool = ThreadPools.getPool(0);
			if (this.queryTask != null) {
				queryTask.stop();
			}
			// The previous job is stopped and the pool cleared before the new job is submitted;
			// 4055005 follows the same order.
			pool.clear();
			queryTask = new NetworkPinger(this);
			pool.submit(queryTask);
			break;
		}
		case 4055005: {
			// These locals shadow the static networkName prefix inside this case.
			final String networkName = this.getString(ssidId);
			final String networkPassword = this.getString(passwordId);
			ThreadPool pool = ThreadPools.getPool(0);
			if (this.connectTask != null) {
				this.connectTask.stop();
			}
			pool.clear();
			this.connectTask = new WifiConnectTask(this, networkName,
					networkPassword);
			pool.submit(connectTask);
			break;
		}
		case 4055007: {
			String networkName = this.getString(ssidId);
			// The value under ssidId must be exactly 11 characters long and the password must be
			// non-empty. Each failure shows its own string (140015 or 140016) and posts nothing.
			// Success posts 2055014, which leads to state -2147429640 with command 4055005, the
			// login.
			if (networkName == null || networkName.length() != 11) {
				showMessage(ResourceManager.getInstance().getStringSource()
						.getString(140015, "wifisetting"), 3000);
				break;
			}
			String networkPassword = this.getString(passwordId);
			if (networkPassword == null || networkPassword.length() == 0) {
				showMessage(ResourceManager.getInstance().getStringSource()
						.getString(140016, "wifisetting"), 3000);
				break;
			} else {
				postModelEvent(2055014);
				break;
			}
		}
		case 4055008: {
			AppPlatform platform = AppPlatform.getInstance();
			platform.isCommReady();
			// Marks the device as not connected and posts 2055015, which the table routes from
			// state 1 to -2147429647.
			this.putBoolean(connectedKey, false);
			postModelEvent(2055015);
			break;
		}
		case 4055009: {
			int selectedIndex = this.getInt(selectedIndexId);
			final Vector v = this.getVector(WifiSettingKeys.networkListId);
			// selectedIndex must lie within the stored network list. A null entry posts 2001004
			// instead of going on.
			WifiAccessPoint ap = (WifiAccessPoint) v.get(selectedIndex);
			if (ap == null) {
				postModelEvent(2001004);
				break;
			}
			this.putValue(selectedNetworkId, ap);
			final String authen = ap.capabilities;
			// Capabilities containing EAP, WEP or WPA post 2055017, leading to the password state
			// -2147429636. Otherwise the stored password is cleared and 2055019 connects at once
			// through command 4055010.
			if (authen != null&& (authen.contains("EAP") || authen.contains("WEP") || authen	.contains("WPA"))) {
				postModelEvent(2055017);
			} else {
				this.putValue(WifiSettingKeys.passwordId, null);
				postModelEvent(2055019);
			}
			break;
		}
		case 4055010: {
			WifiAccessPoint ap = (WifiAccessPoint) this
					.getValue(selectedNetworkId);
			String passwd = this.getString(WifiSettingKeys.passwordId);
			// Nothing is posted here; in state -2147429635, onWifiEvent decides the next event.
			AppPlatform.getInstance().connect(ap, passwd);
			break;
		}
		case 4055011: {
			showMessage(ResourceManager.getInstance().getStringSource()
					.getString(140010, "wifisetting"), 3000);
			break;
		}
		case 4055012: {
			// Old scan results are cleared before the listener is registered again.
			AppPlatform.getInstance().clearScanResults();
			AppPlatform.getInstance().registerScanListener(this);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onWifiEvent(int type, Object o) {
		// No Wi-Fi event is handled while the current state is 5.
		if (this.currentState == 5) {
			return;
		}
		switch (type) {
		case 0: {
			this.putBoolean(connectedKey, false);
			postModelEvent(2055015);
			break;
		}
		case 1: {
			final AppPlatform platform = AppPlatform.getInstance();
			final Vector rs = platform.getCommInfo();
			// In scan state -2147429645, the progress value is removed, then a non-empty list is
			// stored sorted with 2055006 posted, or 2055005 is posted when there is none. In
			// connect state -2147429635, the list counts only if it still holds the selected
			// network's BSSID.
			if (this.currentState == -2147429645) {
				this.remove(progressId);
				if (rs != null && rs.size() != 0) {
					this.putValue(WifiSettingKeys.networkListId,
							sortCmccFirst(rs));
					postModelEvent(2055006);
				} else {
					postModelEvent(2055005);
				}
			} else if (this.currentState == -2147429635) {
				if (rs == null || rs.size() == 0) {
					postModelEvent(2055020);
				} else {
					WifiAccessPoint ap = (WifiAccessPoint) this
							.getValue(selectedNetworkId);
					boolean has = false;
					for (Iterator it = rs.iterator(); it.hasNext();) {
						WifiAccessPoint ap1 = (WifiAccessPoint) it.next();
						// ap is the entry stored under selectedNetworkId by command 4055009;
						// BSSIDs are compared ignoring case.
						if (ap1.bssid.equalsIgnoreCase(ap.bssid)) {
							has = true;
							break;
						}
					}
					if (has) {
						this.putValue(WifiSettingKeys.networkListId,
								sortCmccFirst(rs));
						postModelEvent(2055006);
					} else {
						postModelEvent(2055020);
					}
				}
			}
			break;
		}
		case 5: {
			postModelEvent(2055016);
			break;
		}
		case 6:
			// Types 6 and 7 both post 2055020. In state -2147429635 this returns to the list and
			// sends 4055011, which shows string 140010.
			postModelEvent(2055020);
			break;
		case 7: {
			postModelEvent(2055020);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onPingFinished(NetworkPinger p) {
		// The result is read from the queryTask field. Only state -2147429642, reached when the
		// SSID matched, turns response code 302 into 2055009, which leads to state 54007 and the
		// login input.
		switch (this.currentState) {
		case -2147429644: {
			if (this.queryTask.reachable) {
				this.putBoolean(connectedKey, true);
				postModelEvent(2055007);
			} else {
				this.putBoolean(connectedKey, false);
				postModelEvent(2055008);
			}

			break;
		}
		case -2147429642: {
			if (this.queryTask.reachable) {
				this.putBoolean(connectedKey, true);
				postModelEvent(2055007);
			} else if (this.queryTask.responseCode == 302) {
				postModelEvent(2055009);
			} else {
				this.putBoolean(connectedKey, false);
				postModelEvent(2055008);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onActivate(boolean force) {
		AndroidPlatform.getInstance().ensureCmwapApn(null);
		super.onActivate(force);
	}

	@Override
	protected final void onRelease() {
		super.onRelease();
		// Communication is stopped after the base class has released.
		AndroidPlatform.getInstance().stopComm(this);
	}

}
