/*
 * Main activity of the app: it links a native library, wires up the app-wide singletons, routes
 * launch intents and forwards Android lifecycle events. On the first start in a process, onStart
 * moves appState from 0 to 1 and starts the MIS log transmitter with a MisLogBindListener;
 * refreshWifiState is the callback that runs initApplication. Lifecycle, backlight and nav-service
 * foreground calls are forwarded only while appState is 2 and, for the backlight, only while the
 * activity is not stopped. processIntent turns the incoming intent into MaiTaiManager or
 * PluginManager state, and setPayload broadcasts a MaiTai response before sending the task to the
 * background. reload tears everything down and finally posts a ProcessKillTask, while onCreate in
 * a process that has already started saves a restart PendingIntent and throws AppExitException.
 */
package com.fenvovel.app.android.tnn;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;

import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.app.mislog.AndroidMisLogTransmitter;
import com.fenvovel.app.ActivityHost;
import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.app.AppSession;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.HostPlatform;
import com.fenvovel.app.ModuleRegistrarBase;
import com.fenvovel.app.android.ModuleRegistrar;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.WlanAuthenPortal;
import com.fenvovel.app.android.AndroidHostPlatform;
import com.fenvovel.app.android.AndroidLogOutput;
import com.fenvovel.app.android.AppContextHolder;
import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.app.android.StoragePaths;
import com.fenvovel.comm.android.NetworkManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.MandatoryDataDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.database.DatabaseFactory;
import com.fenvovel.data.database.android.SqliteDatabaseFactory;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.log.DefaultLogger;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.mvc.UiThreadPoster;
import com.fenvovel.mvc.MvcManager;
import com.fenvovel.nav.Navigation;
import com.fenvovel.navservice.ServiceConfig;
import com.fenvovel.navservice.android.AndroidNavServiceApi;
import com.fenvovel.navservice.android.NavServiceAN;
import com.fenvovel.sdk.maitai.impl.MaiTaiManager;
import com.fenvovel.sdk.plugin.PluginManager;
import com.fenvovel.tnui.core.android.DensityScreen;
import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.core.android.TnuiActivity;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.android.MapController;
import com.fenvovel.ui.citizen.ProxyController;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class FenvoVel extends TnuiActivity implements ActivityHost, UiThreadPoster {
	// 0 before the first start, 1 once started, 2 while fully running
	public static int appState = 0;
	static {
		// Runs once per process, when the class is first initialized, so a missing library stops
		// the class from loading before any activity code runs.
		System.loadLibrary("OMS_HYBRID_ENGINE_LOCALSERVICE");
	}
	private static String className = FenvoVel.class.getName().toString();

	/**
	 * These action names are built from the class name, for example
	 * "com.fenvovel.app.android.tnn.FenvoVel.MAITAI", and are matched without regard to case.
	 */
	protected final static String maiTaiAction = className + ".MAITAI";
	protected final static String responseAction = className + ".RESPONSE";
	protected final static String pluginAction = className + ".PLUGIN_ACTION";
	/**
	 * Created for each instance but installed as the default handler only in the restart branch of
	 * onCreate.
	 */
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new CrashHandler(this);
	/**
	 * Message carried by the AppExitException that onCreate throws when the process has already
	 * started.
	 */
	private static String recreateExceptionMessage = "RecreateException";
	/**
	 * Set in onStop and cleared in onRestart; activateBacklight and deactivateBacklight do nothing
	 * while it is true.
	 */
	private boolean stopped;

	/**
	 * Singletons behind a null check are created only once across repeated calls. HostPlatform,
	 * NetworkManager.init, ProxyController and the lifecycle initialize are redone on every call. A failure
	 * while starting the nav service is logged and never propagated.
	 */
	static void initApplication(FenvoVel nav) {
		// Set first, so the database check below reads a holder that already has this context.
		AppContextHolder.getInstance().setContext(nav);
		ModuleRegistrarBase.setInstance(new ModuleRegistrar());
		if (AppPlatform.getInstance() == null) {
			AppPlatform.setInstance(new AndroidPlatform(nav));
		}
		try {
			// If the package can't be found, the trace is printed and ModuleConfig.init still runs
			// without a version.
			ModuleConfig.setVersion(nav.getPackageManager().getPackageInfo(nav.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Runs before the edition and portal checks below, so they read flags after init.
		ModuleConfig.init();
		if (ModuleConfig.isChinaEdition()) {
			// For package name p, the component name is p + ".UserAnalytics"; the portal below
			// follows the same pattern.
			AppDispatcher.init(nav.getPackageName() + ".UserAnalytics", AppContextHolder.getInstance());
		}
		if (ModuleConfig.isWlanPortalEnabled()) {
			WlanAuthenPortal.initInstance(nav.getPackageName() + ".CmccWlanAuthenPortal");
		}
		if (AppContextHolder.getInstance().getDatabase() == null) {
			AppContextHolder.getInstance().openDatabase();
		}
		// This activity is the poster; postToUiThread hands each Runnable to runOnUiThread.
		MvcManager.getInstance().setUiThreadPoster(nav);
		Log2.addSink(new AndroidLogOutput(), new DefaultLogger());
		if (AppSession.instance == null) {
			AppSession.setInstance(new AndroidNotificationManager(nav));
		}
		if (DatabaseFactory.instance == null) {
			DatabaseFactory.instance = new SqliteDatabaseFactory(nav);
		}
		HostPlatform.setInstance(new AndroidHostPlatform(nav));
		NetworkManager.init(nav);
		ProxyController.instance = new MapController(nav);
		AppLifecycleManager.getInstance().initialize(nav);
		// Uses the same key that getProperty handles to request push registration.
		AppLifecycleManager.getInstance().dispatchNativeCall("C2DM_FEATURE_APP_PRELOAD", null);
		try {
			// The nav service holder is normally set in onCreate before this runs. A null
			// ServerProxy or a failure in the config builder is caught by the outer catch and
			// logged.
			if (ServerProxy.getInstance().getSettings().isNavServiceEnabled() && NavServiceHolder.getNavService() != null) {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.fenvovel.navservice.NAVSERVICECALLBACK");
				// The receiver is reused for this activity instance and registered again on each
				// call.
				if (nav.navServiceReceiver == null) {
					nav.navServiceReceiver = new NavServiceCallbackReceiver(nav);
				}
				try {
					// If registration throws, the service start below is skipped and only the
					// error is logged.
					nav.registerReceiver(nav.navServiceReceiver, filter);
					ServiceConfig serviceConfig = buildNavServiceConfig();
					serviceConfig.setForeground(true);
					NavServiceHolder.getNavService().start(serviceConfig);
				} catch (Throwable t) {
					Log2.logError(nav.getClass().getName(), t);
				}
			}
		} catch (Throwable t) {
			Log2.logError(nav.getClass().getName(), t);
		}
	}

	/**
	 * Called from onCreate and, for ordinary new intents, from onNewIntent, so each intent first
	 * resets both managers and then activates at most one of them.
	 */
	private void processIntent() {
		Intent intent = this.getIntent();
		if (intent != null) {
			final MaiTaiManager maiTaiManager = MaiTaiManager.getInstance();
			// Both managers start inactive, so an intent with any other action, or with a null
			// action, leaves both off; equalsIgnoreCase(null) returns false.
			maiTaiManager.setActive(false);

			final PluginManager pluginManager = PluginManager.getInstance();
			pluginManager.setHost(this);
			pluginManager.setActive(false);

			if (maiTaiAction.equalsIgnoreCase(intent.getAction())) {
				maiTaiManager.setActive(true);

				if (intent != null) {
					if (intent.getData() != null) {
						MaiTaiManager.trackEvent(intent.getData().toString());
					}
					MaiTaiManager.stopEvent(intent.getStringExtra("REQUEST_URI"));
					try {
						// Clears every notification this app has shown once the MaiTai request is
						// taken over.
						NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
						nm.cancelAll();
					} catch (Exception ex) {
						Log2.logError(this.getClass().getName(), ex);
					}
				}
			} else if (pluginAction.equalsIgnoreCase(intent.getAction())) {
				final File cacheDir = this.getCacheDir();
				// Plugin mode turns on only if "plugin.flag" exists in the cache directory;
				// otherwise the plugin intent is ignored and the manager stays inactive.
				final File pluginFlagFile = new File(cacheDir, "plugin.flag");
				if (pluginFlagFile.exists()) {
					pluginManager.setActive(true);

					final Object obj = intent.getExtras() != null ? intent.getExtras().get("com.fenvovel.plugin.data") : null;
					if (obj instanceof HashMap) {
						final HashMap hashMap = (HashMap) obj;
						// Values are copied one by one because Hashtable rejects null values,
						// which is also why the menu item is checked for null.
						final Hashtable htable = new Hashtable();
						if (hashMap.get("selected_menu_item") != null) htable.put("selected_menu_item", hashMap.get("selected_menu_item"));
						final Object oneBoxAddress = hashMap.get("one_box_address");
						if (oneBoxAddress instanceof ArrayList) {
							final ArrayList addresses = (ArrayList) oneBoxAddress;
							final Vector pois = new Vector();
							for (int ii = 0, size = addresses.size(); ii < size; ii++) {
								// Each list element is expected to be a String; the cast sits
								// outside the try below.
								final String add = (String) addresses.get(ii);
								// "label@lat,lon": coordinates either in degrees or already scaled by 100000
								if (add.indexOf("@") != -1) {
									final String[] addressParts = add.split("@", -1);
									final String[] coordinates = addressParts[1].split(",");
									try {
										int latitude = 0;
										if (coordinates[0] != null) {
											// A decimal value is scaled and truncated: "37.5"
											// gives 3750000 and "-122.25" gives -12225000. An
											// integer string such as "3750000" is used as it is.
											if (coordinates[0].indexOf(".") >= 0) {
												latitude = (int) (Double.parseDouble(coordinates[0]) * 100000);
											} else {
												latitude = Integer.parseInt(coordinates[0]);
											}
										}

										int longitude = 0;
										if (coordinates[1] != null) {
											if (coordinates[1].indexOf(".") >= 0) {
												longitude = (int) (Double.parseDouble(coordinates[1]) * 100000);
											} else {
												longitude = Integer.parseInt(coordinates[1]);
											}
										}

										// If either coordinate is 0, the entry counts as plain
										// text. When several entries parse, each put overwrites
										// the last, so the last one becomes selected_address.
										// Parsed entries never go into pois.
										if (latitude != 0 && longitude != 0) {
											final ParsedAddress pa = new ParsedAddress();
											pa.setFirstLine(addressParts[0]);
											pa.setLatitude(latitude);
											pa.setLongitude(longitude);
											htable.put("selected_address", pa);
											continue;
										}
									} catch (Exception e) {
										Log2.logError(this.getClass().getName(), e);
									}
								}

								// Reached for entries without "@" and for those whose coordinates
								// failed or were zero.
								pois.addElement(add);
							}

							// Stored even when empty, for example when every entry parsed as a
							// coordinate address.
							htable.put("one_box_address", pois);
						}

						final Object searchItem = hashMap.get("search_item");
						if (searchItem instanceof String) {
							htable.put("search_item", searchItem);
						}

						pluginManager.setPluginData(htable);
					}
				}
			} else if ("com.fenvovel.intent.action.DRIVE_TO".equalsIgnoreCase(intent.getAction())
					|| "com.fenvovel.intent.action.VIEW_MAP".equalsIgnoreCase(intent.getAction())
					|| "com.fenvovel.intent.action.BIZ_FIND".equalsIgnoreCase(intent.getAction())
					|| "com.fenvovel.intent.action.SHARE_ADDRESS".equalsIgnoreCase(intent.getAction())) {

				final Object obj = intent.getExtras() != null ? intent.getExtras().get("com.fenvovel.plugin.data") : null;
				if (obj instanceof HashMap) {
					final Hashtable htable = new Hashtable();
					// Hashtable.putAll throws NullPointerException on a null key or value, so the
					// extra map must hold none.
					htable.putAll((HashMap) obj);
					pluginManager.setIntentData(htable);
				}
			}
		}
	}

	/**
	 * Called only from inside initApplication's try, so any exception thrown here, for example
	 * from a missing profile, is logged there.
	 */
	static ServiceConfig buildNavServiceConfig() {
		ServiceConfig serviceConfig = new ServiceConfig();
		serviceConfig.setPid(android.os.Process.myPid());

		com.fenvovel.comm.Url url = AppContext.getInstance().getConfig().getServiceLocator()
				.getUrl("SyncServiceLocator");
		if (url != null && url.host != null) {
			serviceConfig.setServerUrl("http://" + url.host + ":" + url.port + "/resource-cserver/fenvovel-server-pb");
		}
		MandatoryDataDao md = MiscDao.getInstance().getMandatoryDao();
		if (md != null) {
			String phone = md.mandatoryData.profile.phone;
			if (phone != null && phone.trim().length() > 0) {
				// A phone number that is empty or only spaces is skipped, so the device id below
				// is used instead.
				serviceConfig.setUserId("tel:" + phone);
			}
		}
		if (!serviceConfig.userIdSet) serviceConfig.setUserId(ModuleConfig.deviceId);

		if (Navigation.getInstance().isWorkerAlive() && Navigation.getInstance().getCurrentFix() != null) {
			// The route id is sent only while a navigation worker is alive and has a fix; it is
			// converted to a string by concatenation.
			serviceConfig.setRouteId(Navigation.getInstance().getCurrentFix().getRouteId() + "");
		}
		return serviceConfig;
	}

	BroadcastReceiver navServiceReceiver;

	@Override
	public final Object getProperty(String key) {
		// The result is always null. C2DM_FEATURE_APP_PRELOAD asks the phone's push client for a
		// registration id, which comes back to C2DMReceiver. If no activity handles location
		// settings, general settings are opened instead.
		if ("C2DM_FEATURE_APP_PRELOAD".equals(key)) {
			Intent register = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf");
			// Under the C2DM protocol, the "app" extra carries a pending broadcast that identifies
			// the calling package.
			register.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			register.putExtra("sender", C2DMReceiver.SENDER_ID);
			startService(register);
		}
		if ("LAUNCH_LOCATION_SETTING".equals(key)) {
			Intent intent = new Intent();
			intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log2.logError(this.getClass().getName(), e);
				// The same intent is retried with only its action changed, so
				// FLAG_ACTIVITY_NEW_TASK is kept.
				intent.setAction("android.settings.SETTINGS");
				try {
					startActivity(intent);
				} catch (Exception ex) {
					Log2.logError(this.getClass().getName(), ex);
				}
			}
		}

		return null;
	}

	/**
	 * Shuts the app down. Each cleanup block has its own catch, so a failure in the nav-service
	 * part doesn't skip the receivers, wifi, TTS or region save. The finally block always closes
	 * the database, flushes the logs and posts ProcessKillTask.
	 */
	@Override
	public final void reload() {
		try {
			if (NavServiceHolder.getNavService() != null) {
				NavServiceHolder.getNavService().stop();
			}
			if (navServiceReceiver != null) {
				this.unregisterReceiver(navServiceReceiver);
			}
		} catch (Throwable t) {
			Log2.logError(this.getClass().getName(), t);
		}

		try {
			if (screenReceiver != null) {
				this.unregisterReceiver(screenReceiver);
				screenReceiver = null;
			}
			if (ModuleConfig.isChinaEdition()) {
				WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				if (wm != null) {
					// Up to SDK 8, every configured network is re-enabled, which undoes the
					// per-network disabling in disableWifi. Later versions set the radio back to
					// wifiWasEnabled.
					if (Build.VERSION.SDK_INT <= 8) {
						List<WifiConfiguration> configurationList = wm.getConfiguredNetworks();
						StringBuffer buf = new StringBuffer("");
						if (null != configurationList) {
							for (WifiConfiguration configuration : configurationList) {
								boolean enableNetwork = wm.enableNetwork(configuration.networkId, false);
								buf.append("[ " + configuration.SSID + " enableNetwork : " + enableNetwork + " ];");
							}
						}
						Log.i("ConnectionChangeReceiver", "wifi host restored : { " + buf.toString() + " }");
					} else {
						wm.setWifiEnabled(wifiWasEnabled);

						Log.i("ConnectionChangeReceiver", "wifi network restored : " + wifiWasEnabled + " !");

					}
				}
			}
			if (connectivityReceiver != null) {
				this.unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			}

			TTSEngineProxy.getInstance().shutdown();

			// Saved inside the try, so it happens before the database is closed in the finally
			// block.
			RegionDataManager.getInstance().saveRegionList();

		} catch (Throwable t) {
			Log2.logError(this.getClass().getName(), t);
		} finally {
			try {
				AppContextHolder.getInstance().closeDatabase();
				// Sending is started before quit is called on the transmitter.
				AndroidMisLogTransmitter.getInstance().startSendMisLog();
				AndroidMisLogTransmitter.getInstance().quit();

			} catch (Throwable t) {
				Log2.logError(this.getClass().getName(), t);
			}
			// Posted in every case, after the finally cleanup above has run.
			runOnUiThread(new ProcessKillTask(this));
		}
	}

	@Override
	public final void setPayload(Object payload) {
		// A MaiTai caller gets its response as a broadcast with responseAction and the MaiTai
		// category. A payload is attached only when it is a Hashtable, which goes in as a
		// Serializable extra.
		if (MaiTaiManager.getInstance().isWasEnabled()) {
			MaiTaiManager.getInstance().setActive(false);
			Intent intent = new Intent();
			intent.setAction(FenvoVel.responseAction);
			intent.addCategory("com.fenvovel.intent.category.MaiTai");
			if (payload != null && payload instanceof Hashtable<?, ?>) {
				intent.putExtra("com.fenvovel.maitai.response", (Hashtable<?, ?>) payload);
			}
			sendBroadcast(intent);
		} else if (PluginManager.getInstance().isActive()) {
			PluginManager.getInstance().setActive(false);
		}
		// Runs on every path; with false, Android moves the task back only if this activity is the
		// root of its task.
		moveTaskToBack(false);
	}

	@Override
	public final void postToUiThread(Runnable run) {
		FenvoVel.this.runOnUiThread(run);
	}

	@Override
	protected final boolean handleKeyEvent(int keyCode, KeyEvent event) {
		// The current view's input handler gets the key first and the superclass handles it only
		// if the view doesn't. BACK always counts as handled, and HOME pauses region jobs without
		// changing the result.
		boolean result = false;
		if (screenContainer != null) {
			if (screenContainer.getCurrentView() != null)
				result = InputMenuHandler.handleKeyDown(screenContainer.getCurrentView(), keyCode, event);
		}
		if (!result)
			result = super.handleKeyEvent(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME && !HostPlatform.getInstance().isPauseSupported()) {
			RegionDataManager.getInstance().pauseAllJobsNow();
		}
		return result;
	}

	@Override
	public final void showMessage(String url) {
		try {
			// Any string is parsed as a URI and shown with ACTION_VIEW. If no activity handles it,
			// or the parse fails, only the stack trace is printed.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean isLocked() {
		boolean isSuc = false;
		try {
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			// The smaller screen side divided by 300 becomes the "display_dpi" value. For 720x1280
			// this is 2.4, formatted as "2.4", and for 240x320 it is 0.8, formatted as ".8"
			// because "#" prints no leading zero.
			float dpi = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 300f;
			MicroEngineJNI.setProperty("display_dpi", new DecimalFormat("#.0").format(dpi));
			String[] realIps = MiscDao.getInstance().getHostList().getServerIps();
          if( realIps == null )
          {
            // A null server list becomes a one-element array, so the native engine always gets an
            // array.
            realIps = new String[]{""};
          }
			// Any failure, including one in the lookups above, leaves the result false.
			isSuc = MicroEngineJNI.createNativeEngine(StoragePaths.dataDir, realIps);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return isSuc;
	}

	@Override
	protected final boolean consumeKeyEvent(int keyCode, KeyEvent event) {
		// The superclass still sees every key, but BACK and SEARCH always report that they were
		// consumed.
		boolean result = super.consumeKeyEvent(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return result;
	}

	@Override
	public final boolean createTtsEngine() {
		return MicroEngineJNI.createTTSEngine(StoragePaths.ttsDataDir);
	}

	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();
	}

	protected final void activateBacklight() {
		if ((!stopped) && FenvoVel.appState == 2) {
			AppLifecycleManager.getInstance().onActivate("ACTIVIATE_TYPE_BACKLIGHT_ON");
			// ServerProxy is checked for null before its settings are read, so this call can't
			// fail on a missing proxy.
			if (ServerProxy.getInstance() != null && ServerProxy.getInstance().getSettings().isNavServiceEnabled()
					&& NavServiceHolder.getNavService() != null) {
				NavServiceHolder.getNavService().sendForeground(true);
			}
		}
	}

	protected final void deactivateBacklight() {
		if ((!stopped) && FenvoVel.appState == 2) {
			AppLifecycleManager.getInstance().onDeactivate("DEACTIVIATE_TYPE_BACKLIGHT_OFF");
			if (ServerProxy.getInstance() != null && ServerProxy.getInstance().getSettings().isNavServiceEnabled()
					&& NavServiceHolder.getNavService() != null) {
				NavServiceHolder.getNavService().sendForeground(false);
			}
		}
	}

	boolean wifiWasEnabled = false;

	/**
	 * Runs once the MIS log service is bound (WifiStateCheckTask): the application starts here.
	 */
	@Override
	public void refreshWifiState() {
		initApplication(this);
	}

	/**
	 * Up to SDK 8, it disables each configured network except the one in use and those with status
	 * DISABLED or CURRENT, so every entry that reaches the switch has status ENABLED. Later
	 * versions turn the whole radio off only when no network is associated (network id -1); a
	 * connected network is left alone.
	 */
	protected final void disableWifi() {

		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			WifiInfo wifiInfo = wm.getConnectionInfo();
		if (Build.VERSION.SDK_INT <= 8) {

					StringBuffer buf = new StringBuffer("");
					List<WifiConfiguration> configurationList = wm.getConfiguredNetworks();
					if (null != configurationList) {
						for (WifiConfiguration configuration : configurationList) {
							if ((wifiInfo != null && wifiInfo.getNetworkId() == configuration.networkId)||((configuration.status == WifiConfiguration.Status.DISABLED)||(configuration.status == WifiConfiguration.Status.CURRENT))){
							    continue;
							}else{
							    boolean disableNetwork = wm.disableNetwork(configuration.networkId);
								String status = "";
								switch (configuration.status) {
									case WifiConfiguration.Status.CURRENT:
										status = "Connected";
										break;
									case WifiConfiguration.Status.DISABLED:
										status = "Disabled";
										break;
									case WifiConfiguration.Status.ENABLED:
										status = "Enabled";
										break;
								}
								buf.append("[ " + configuration.SSID + " disableNetwork : " + disableNetwork + " status : " + status + " ]; ");
							}
						}
					}
						Log.i("ConnectionChangeReceiver", "wifi host disabled : {" + buf.toString() + "}");
				} else {

				if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
					wm.setWifiEnabled(false);
					Log.i("ConnectionChangeReceiver", "wifi network disabled !");
				} else {
					Log.i("ConnectionChangeReceiver", wifiInfo.getSSID() + " is connected, action ignored !");
				}

			}
		}

	}

	@Override
	protected final void updateVisibleFrame() {
		// -1 is the not-yet-measured value for the bottom bar height on HONEYCOMB_MR2 and later,
		// so a measured 0 counts as done. Before that, 0 keeps the measurement running until a
		// positive height appears.
		int diff = 0;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			diff = 0;
		} else {
			diff = -1;
		}
		// The status bar height is taken from the top of the visible frame. It is kept only once
		// it is positive and is measured again on later calls until then.
		if (systemBarHeights[0] <= 0) {
			Rect r = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
			if (r.top > 0) {
				systemBarHeights[0] = r.top;
			}
		}

		if (systemBarHeights[1] <= diff) {
			Rect r = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(r);

			// The bottom gap is the display height minus the frame bottom; for an 800-pixel
			// display and a bottom of 752 this is 48.
			systemBarHeights[1] = window.getWindowManager().getDefaultDisplay().getHeight() - r.bottom;

		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 is the voice-data check launched in onCreate. If it fails, the fallback
		// check is started as request 101, and if that fails too, an engine is set with no engine
		// name. If the fallback activity can't be started, no engine is set here.
		switch (requestCode) {
		case 100:
			switch (resultCode) {
			case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
				TTSEngineProxy.getInstance().setEngine(new TextToSpeech(this, TTSEngineProxy.getInstance()), "com.iflytek.tts");
				
				break;

			case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
			default:
				try{
					Intent installIntent = new Intent();
					installIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
		            installIntent.setClassName("com.samsung.SMT", "com.samsung.SMT.CheckVoiceData");
		    		this.startActivityForResult(installIntent, 101);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			break;
		case 101:
			switch (resultCode) {
			case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
				TTSEngineProxy.getInstance().setEngine(new TextToSpeech(this, TTSEngineProxy.getInstance()), "com.samsung.SMT");
				
				break;

			case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
			default:
				TTSEngineProxy.getInstance().setEngine(new TextToSpeech(this, TTSEngineProxy.getInstance()), null);
				
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-zero state means an earlier instance already started in this process. The restart
		// PendingIntent is saved, the crash handler is installed, and the thrown exception is left
		// to that handler.
		if (appState != 0) {
			Intent intent = this.getIntent();
			if (null == intent) {
				intent = new Intent();
				intent.setClass(this.getApplicationContext(), this.getClass());
			}
			// FLAG_CANCEL_CURRENT replaces any restart intent made earlier.
			restartIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
			throw new AppExitException(recreateExceptionMessage);
		}

		IntentFilter screenfilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenfilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenfilter.addAction(Intent.ACTION_SHUTDOWN);
		screenReceiver = new ScreenReceiver(FenvoVel.this);

		// Unregistered in onDestroy or reload, whichever runs first; both clear the field.
		FenvoVel.this.registerReceiver(screenReceiver, screenfilter);

		this.processIntent();

		// Created once per process; later activities reuse the same instance.
		if (GraphicsFactory.instance == null) {
			GraphicsFactory.instance = new DensityScreen();
			GraphicsFactory.instance.releaseNative(this);
		}

		if (ModuleConfig.isLandscapeOnly()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		if (ModuleConfig.isChinaEdition()) {
			connectivityReceiver = new ConnectionChangeReceiver(FenvoVel.this);
			IntentFilter connectivityIntentFilter = new IntentFilter();
			connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

			this.registerReceiver(connectivityReceiver, connectivityIntentFilter);

		}
		if (NavServiceHolder.getNavService() == null) {
			// Set before onStart, so initApplication normally finds a nav service to start.
			NavServiceHolder.setNavService(new AndroidNavServiceApi(FenvoVel.this, NavServiceAN.class));
		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Android accepts window features only before content is set, so this call must come
		// before setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		SurfaceView sv = new SurfaceView(this);
		sv.setBackgroundColor(Color.WHITE);
		this.setContentView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		if (Build.VERSION.SDK_INT>7) {
			try{
				Intent checkIntent = new Intent();
		        checkIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
		        checkIntent.setClassName("com.iflytek.tts", "com.iflytek.tts.CheckVoiceData");
				// The result arrives in onActivityResult as request 100. If the activity is
				// missing, the trace is printed and no TTS engine is chosen.
				this.startActivityForResult(checkIntent, 100);
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both fields are cleared, so a later reload skips unregistering them again.
		if (screenReceiver != null) {
			this.unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
		if (connectivityReceiver != null) {
			this.unregisterReceiver(connectivityReceiver);
			connectivityReceiver = null;
		}
		TTSEngineProxy.getInstance().shutdown();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The exit action tears down the whole process through reload. A restart request goes to
		// RestartService with all of its extras. Anything else replaces the stored intent and is
		// parsed again.
		if ("com.fenvovel.intent.action.EXIT_APP".equals(intent.getAction())) {
			reload();
		} else if (intent.getBooleanExtra("com.fenvovel.intent.flag.restartapp", false)) {
			intent.setClassName(this, RestartService.class.getName());
			this.startService(intent);
		} else {
			this.setIntent(intent);
			this.processIntent();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lifecycle events are forwarded only once the app is fully running.
		if (appState == 2) {
			AppDispatcher.onPause();
			AppLifecycleManager.getInstance()
					.onDeactivate("DEACTIVIATE_TYPE_PAUSE");
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false hides the options menu until a screen container exists.
		return screenContainer != null ? super.onPrepareOptionsMenu(menu) : false;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Cleared before the state check, so the backlight methods work again after a restart.
		stopped = false;
		if (appState == 2) {
			if (AppLifecycleManager.getInstance().isExiting()) {
				ProgressDialog progressDialog = new ProgressDialog(this);

				// The dialog is shown on the UI thread while ExitTask runs on a new thread.
				runOnUiThread(new ExitDialogTask(this, progressDialog));
				new Thread(new ExitTask(this, false, progressDialog)).start();
			} else {
				AppLifecycleManager.getInstance().onActivate("ACTIVIATE_TYPE_RESTART");
				try {
					if (ServerProxy.getInstance().getSettings().isNavServiceEnabled() && NavServiceHolder.getNavService() != null) {
						NavServiceHolder.getNavService().sendForeground(true);
					}
				} catch (Throwable t) {
					Log2.logError(this.getClass().getName(), t);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.appState == 2) {
			AppDispatcher.onResume();

			AppLifecycleManager.getInstance().onActivate("ACTIVIATE_TYPE_RESUME");
			if (ModuleConfig.isChinaEdition()) {
				// Runs on every resume of this edition, undone by reload.
				disableWifi();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only the first start in a process moves 0 to 1 and starts the log transmitter; later
		// starts do nothing here.
		if (FenvoVel.appState == 0) {
			FenvoVel.appState = 1;
			AndroidMisLogTransmitter.getInstance().init(this, new MisLogBindListener(this));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Set on every stop, even before the app is fully running.
		stopped = true;
		if (FenvoVel.appState == 2) {
			AppLifecycleManager.getInstance().onDeactivate("DEACTIVIATE_TYPE_STOP");
			if (ServerProxy.getInstance().getSettings().isNavServiceEnabled() && NavServiceHolder.getNavService() != null) {
				NavServiceHolder.getNavService().sendForeground(false);
			}
		}
	}

	private BroadcastReceiver connectivityReceiver;
	private BroadcastReceiver screenReceiver;
	/**
	 * Set only in the restart branch of onCreate.
	 */
	PendingIntent restartIntent;
}
