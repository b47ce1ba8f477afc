/*
 * Does the work behind each step of the Alipay flow: it stores the amount, sends the pre-purchase
 * request, and then either installs the plugin or builds, signs and submits the order. Proxy
 * callbacks are moved onto the UI thread by small Runnable tasks, which fill in the order fields
 * and post events through dispatchEvent. The commands must come in the order 4057001, 4057002,
 * 4057003, since each step needs what the step before it stored.
 */
package com.fenvovel.module.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.android.app.IAlixPay;
import com.fenvovel.app.AppContext;
import com.fenvovel.app.android.AppContextHolder;
import com.fenvovel.comm.android.RsaSigner;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.AlipayPrePurchaseRequest;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.module.alipay.util.AlipayInstaller;
import com.fenvovel.module.alipay.util.AlipayInstallerTask;
import com.fenvovel.module.alipay.util.PaymentResult;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import java.net.URLEncoder;
import java.util.List;

public final class AlipayTransaction extends CommandHandler implements ProxyListener, AlipayTarget {
	/**
	 * These fields are filled by AlipayResultTask from the pre-purchase reply and read when the
	 * order string is built.
	 */
	String sellerAccount;
	String outTradeNo;
	String notifyUrl;
	private String amount;
	private AlipayInstaller installer;
	String signKey;
	String expectedSign;
	String subject = "";
	String body = "";
	String partnerId;

	public AlipayTransaction() {
		this.installer = new AlipayInstaller(AppContextHolder.getInstance().getContext());
	}

	private static void runOnUiThread(Runnable runnable) {
		DisplayCanvas hal = (DisplayCanvas) GraphicsFactory.instance;
		hal.runOnUiThread2(runnable);
	}

	/**
	 * Parses the amount as a double: "0" or "0.00" gives true, while a null or non-numeric amount
	 * throws inside the try and gives false.
	 */
	final boolean isAmountZero() {
		try {
			if (Double.valueOf(this.amount).doubleValue() == 0.0D) {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	protected final void handleCommand(int command) {
		switch (command) {
		case 4057001:
			// Both the request type in 4057002 and total_fee in 4057003 depend on this stored
			// amount.
			this.amount = getString(amountKey);
			postModelEvent(2057003);
			break;
		case 4057002:
			try {
				// A zero amount is requested as "PURCHASE" and any other amount as "Alipay". An
				// exception while sending posts 2057005.
				new AlipayPrePurchaseRequest(null, AppContext.getInstance().getConfig(), this).requestPrePurchase(
						isAmountZero() ? "PURCHASE" : "Alipay", getString(MvcConstants.purchaseCodeKey),
						(String[]) getValue(MvcConstants.purchaseItemsKey));
			} catch (Exception ex) {
				postModelEvent(2057005);
			}
			break;
		case 4057003:
			String rsaSign = null;
			AlipayInstaller installer = this.installer;
			List<PackageInfo> pkgList = installer.context.getPackageManager().getInstalledPackages(0);
			boolean hasAlipayPkg = false;
			for (int i = 0; i < pkgList.size(); i++) {
				PackageInfo pI = (PackageInfo) pkgList.get(i);
				if (pI.packageName.equalsIgnoreCase("com.alipay.android.app")) {
					hasAlipayPkg = true;
					break;
				}
			}
			if (!hasAlipayPkg) {
				// Without the Alipay app, the plugin is installed, a progress dialog that cannot
				// be cancelled is shown and kept on the installer, and an AlipayInstallerTask
				// thread is started. The flow then posts 2057004 instead of paying.
				AlipayInstaller.installPlugin(installer.context, "alipay_plugin_20121018msp.apk", installer.callback);
				Context context = installer.context;
				String message = ResourceManager.getInstance().getStringSource().getString(160002, "alipay");
				ProgressDialog dialog = new ProgressDialog(context);
				dialog.setTitle(null);
				dialog.setMessage(message);
				dialog.setIndeterminate(false);
				dialog.setCancelable(false);
				dialog.show();
				installer.dialog = dialog;
				new Thread(new AlipayInstallerTask(installer)).start();
			}
			if (!hasAlipayPkg) {
				postModelEvent(2057004);
			} else {
				// The order is written as key="value" pairs joined by &, for example
				// partner="p"&seller="s"&...&notify_url="n". The signature covers exactly this
				// text, so the order and quoting of the fields must stay as they are.
				String params = "partner=\"" + this.partnerId + "\"";
				params = params + "&";
				params = params + "seller=\"" + this.sellerAccount + "\"";
				params = params + "&";
				params = params + "out_trade_no=\"" + this.outTradeNo + "\"";
				params = params + "&";
				params = params + "subject=\"" + this.subject + "\"";
				params = params + "&";
				params = params + "body=\"" + this.body + "\"";
				params = params + "&";
				params = params + "total_fee=\"" + this.amount + "\"";
				params = params + "&";
				params = params + "notify_url=\"" + this.notifyUrl + "\"";

				rsaSign = RsaSigner.sign(params, this.signKey);

				// The URL-encoded signature and sign_type are appended after signing, so neither
				// is part of the signed text.
				params = params + "&sign=\"" + URLEncoder.encode(rsaSign) + "\"&sign_type=\"RSA\"";

				// The holder is new, so it is unconnected and has no service. The service is bound
				// with flag 1 (Context.BIND_AUTO_CREATE), and the payment thread waits until
				// onServiceConnected supplies the service.
				AlipayServiceHolder holder = new AlipayServiceHolder();
				Activity activity = (Activity) AppContextHolder.getInstance().getContext();
				if (!holder.connected) {
					holder.connected = true;
					holder.activity = activity;
					if (holder.service == null) {
						holder.activity.bindService(new Intent(IAlixPay.class.getName()).setPackage("com.alipay.android.app"), holder.connection, 1);
					}
					new Thread(new AlipayPaymentTask(holder, params, this)).start();
				}
			}
			break;
		}
	}

	/**
	 * Called on the payment thread. Success needs the reply's success field to equal "true",
	 * ignoring case, and checkSign against the decoded expected sign to return 2; anything else
	 * posts 2057007.
	 */
	public final void onAlipayResult(String content) {
		PaymentResult result = new PaymentResult(content);
		String rsaSign = expectedSign;
		boolean isSuccess = "true".equalsIgnoreCase(result.isSuccess())
				&& result.checkSign(rsaSign) == 2;
		if (isSuccess) {
			postModelEvent(2057006);
		} else {
			postModelEvent(2057007);
		}
	}

	@Override
	public final boolean isAllowNetworkRequest(ProxyRequest req) {
		return true;
	}

	@Override
	public final void networkError(ProxyRequest req, byte errorCode) {
		// Each proxy callback only schedules a task on the UI thread, where the request type is
		// checked and the event is posted.
		runOnUiThread(new AlipayNetworkErrorTask(this, req));
	}

	@Override
	public final void transactionError(ProxyRequest req) {
		runOnUiThread(new AlipayTransactionErrorTask(this, req));
	}

	@Override
	public final void transactionFinished(ProxyRequest req, String result) {
		runOnUiThread(new AlipayResultTask(this, req));
	}

	@Override
	public final void updateTransactionStatus(ProxyRequest req, byte pendingSendData) {
	}

	// lets the proxy callback tasks of this package post model events
	void dispatchEvent(int event) {
		postModelEvent(event);
	}
}
