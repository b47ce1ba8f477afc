/*
 * Bridges an embedded web page to the native app. The page's calls arrive through the
 * HtmlSdkServiceHandler methods, which read or write the address book, the settings and a
 * key-value resource store, or hand work to the MVC layer by storing a value under a key and
 * posting a model event. A request that needs a later answer keeps its CallbackHandler in a field;
 * handleCommand answers it when the matching command code arrives and then clears the field. The
 * FEATURES sync in f(a) blocks its caller on a shared lock until onTransactionResult, networkError
 * or transactionError marks syncDone, with a five-minute limit. Most replies are c objects
 * carrying a single return_result entry.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.comm.UrlBuilder;
import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.misc.ResourceDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.mandatory.MandatoryBody;
import com.fenvovel.data.datatypes.mandatory.MandatoryHeader;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.json.JsonSerializerFactory;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TextListener;
import com.fenvovel.htmlsdk.api.CallbackHandler;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.preference.carmodel.CarModelHolder;
import com.fenvovel.module.preference.guidetone.GuideToneHolder;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.util.UrlEncoder;

import org.json.tnme.JSONArray;
import org.json.tnme.a;
import org.json.tnme.b;
import org.json.tnme.c;

import java.util.Enumeration;

public class BrowserSdkModel extends TransactionHandler implements
		HtmlSdkServiceHandler, BrowserKeys {

	public static String appendQuestionMark(String url) {
		if (url != null && url.indexOf("?") < 0) {
			url = url + "?";
		}
		return url;
	}

	/**
	 * Replaces occurrences by recursing on the text after each match. A null or empty str or
	 * oldStr yields "" rather than the input. Trace with ("a&b", "&", "%26"): the match at
	 * position 1 gives pre "a%26", the rest "b" has no match and comes back as is, so the result
	 * is "a%26b".
	 */
	private static String replaceAllRecursive(String str, String oldStr,
			String newStr) {
		String res = str;
		if (str != null && str.length() != 0 && oldStr != null
				&& oldStr.length() != 0) {
			int pos = res.indexOf(oldStr);
			String pre = "";
			String after = "";
			if (pos >= 0) {
				pre = str.subSequence(0, pos) + newStr;
				// The scan resumes one character past the match start, which for the one-character
				// patterns that getTnInfo passes is exactly past the match.
				pos++;
				after = res.substring(pos);
				// When the match is the last character, after is "", the recursive call returns
				// "", and nothing is appended after the replacement.
				return pre + BrowserSdkModel.replaceAllRecursive(after, oldStr, newStr);
			}
		} else {
			res = "";
		}
		return res;
	}

	/**
	 * Appends "&" unless the URL already ends in "?" or "&", so it chains after
	 * appendQuestionMark: "u?" stays "u?", while "u?a=1" becomes "u?a=1&".
	 */
	public static String appendAmpersand(String url) {
		if (url != null && !url.endsWith("?") && !url.endsWith("&")) {
			url = url + "&";
		}
		return url;
	}

	/**
	 * Arguments are pattern, replacement, then text, and a null in any of them returns null. Each
	 * pass cuts the text just after the match, so inserted replacement text is never rescanned:
	 * replaceAll("'", "%27", "it's") gives "it%27s".
	 */
	private static String replaceAll(String oldString, String newString, String result){
	   if(result == null || oldString == null || newString == null)return null;
	   StringBuffer sb = new StringBuffer();
	   int pos = 0;
	   while((pos = result.indexOf(oldString)) != -1){
	     sb.append(result.substring(0,pos));
	     sb.append(newString);
	     result = result.substring(pos + oldString.length());
	   }
	   sb.append(result);
	   return sb.toString();
	}

	/**
	 * Shared by the RegistrateFinish command and the INIT sync, which both derive the flag from an
	 * isPurchase value.
	 */
	private void handlePurchase(boolean isPurchased) {
		putBoolean(authFlagKey, isPurchased);
		postModelEvent(2026011);
	}

	/**
	 * URL-encodes the getTnInfo text as UTF-8. If encoding throws, it returns the unencoded text,
	 * rebuilt by a second getTnInfo call.
	 */
	public static String getEncodedTnInfo() {
		String info = getTnInfo().toString();
		String ret = null;
		try {
			ret = UrlEncoder.encode(info, "UTF-8");
		} catch (Exception e) {
			ret = getTnInfo().toString();
		}
		return ret;
	}

	/**
	 * Set by requestAddressCapture and answered once by command 4026002 in handleCommand, which
	 * then clears it.
	 */
	private CallbackHandler captureCallback;

	/**
	 * Posts the event first and then remembers the callback. It always returns null, because the
	 * captured address is delivered later through the callback.
	 */
	@Override
	public final c requestAddressCapture(CallbackHandler callback) {
		postModelEvent(2026002);
		captureCallback = callback;
		return null;
	}

	/**
	 * Stores the parsed search address and stop under searchAddressKey and stopKey, then posts an
	 * event. The search address needs tnuis.f(0) to be non-null and not "", while the stop needs
	 * only a non-null tnuis.f(1).
	 */
	@Override
	public c a(org.json.tnme.a tnuis) {
		c json = new c();
		try {
			if (tnuis.f(0) != null && !tnuis.f(0).equals("")) {
				Address add = JsonSerializerFactory.getInstance().getAddressSerializer()
						.deserializeAddress(tnuis.d(0).toString().getBytes());
				putValue(searchAddressKey, add);
			}
			if (tnuis.f(1) != null) {
				Address stop = JsonSerializerFactory.getInstance().getAddressSerializer()
						.deserializeAddress(tnuis.d(1).toString().getBytes());
				putValue(stopKey, stop);
			}
		} catch (b e) {
			e.printStackTrace();
		}
		// Posted even when parsing failed, because the catch above only prints the trace.
		postModelEvent(2026004);
		try {
			// return_result is true whether or not either address was parsed.
			json.b("return_result", true);
		} catch (b e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Shared between f(a), which waits, and the proxy callbacks, which wake it. syncDone is
	 * written only while holding lock. syncFailed is set only by networkError and
	 * transactionError.
	 */
	private Object lock = new Object();
	private boolean syncFailed = false;
	private boolean syncDone = false;

	/**
	 * Dispatches on the command string tnuis.e(0). Every call replaces addressCallback, even for
	 * commands that never answer it; handleCommand answers it on 4026003 or 4026005. Most branches
	 * return null. RetrieveCurrentAddress, GetHost and IsFavoriteAddress can return a reply. Any b
	 * thrown inside a branch ends in the outer catch, and null is returned.
	 */
	@Override
	public c invokeMethod(JSONArray tnuis, CallbackHandler addressCapture) {
		try {
			this.addressCallback = addressCapture;
			String command = tnuis.e(0);
			if ("RetrieveCurrentAddress".equals(command)) {
				// The address stored under contentKey wins. Only when it is absent and poikey is
				// non-empty is findAddress tried, and in this class findAddress returns null.
				Address address = (Address) getValue(contentKey);
				if (address == null && tnuis.f(1) instanceof c) {
					c addressBookCapture = tnuis.d(1);
					if (!"".equals(addressBookCapture.a("poikey"))) {
						address = findAddress(addressBookCapture.c("poikey"));
					}
				}
				if (address != null) {
					// The POI detail alias is read as a whole number. If parsing fails, dis stays
					// 0 and the alias is left untouched. Example: alias "1500" with no stored unit
					// preference calls formatDistance(1500, 0), and its result replaces the alias.
					int dis = 0;
					if (address.getPoi() != null && address.getPoi().getDetail() != null) {
						try {
							dis = Integer.parseInt(address.getPoi().getDetail().getAlias());
						} catch (Exception e) { Log2.logError(getClass().getName(), e); }
						if (dis > 0) {
							int unitType = 0;
							MiscSettings dao = MiscDao
									.getInstance().getSettings();
							// try to convert distance from get systemUnits
							PreferenceValue preValue = dao
									.getPreference(1);
							if (preValue != null) {
								// The unit type is the count of settings preference 1, with 0 used
								// when that preference is missing.
								unitType = preValue.count;
							}
							String distance = ResourceManager.getInstance()
									.getConverter()
									.formatDistance(dis, unitType);
							address.getPoi().getDetail().setAlias(distance);
						}
					}
					
					// mark whether the address is a favorite
					boolean favorite = MiscDao.getInstance().getAddressBook().containsAddress(address);
					// The favorite check result is carried to the page in the address's complete
					// flag.
					address.setComplete(favorite);

					byte[] str = JsonSerializerFactory.getInstance().getAddressSerializer()
							.serializeAddress(address);
					// The serialized text is rewritten for the page. The Java literals match
					// backslash escapes as literal characters: a backslash-quote becomes &quot;, a
					// backslash-r-backslash-n and a backslash-n each become <br>, and so on. The
					// order matters: the two-escape line break must go before the single one, or
					// it would become backslash-r<br>.
					String resultStr = new String(str);
					resultStr = replaceAll("'", "%27", resultStr);
					resultStr = replaceAll("\\\"", "&quot;", resultStr);
					resultStr = replaceAll("\\r\\n", "<br>", resultStr);
					resultStr = replaceAll("\\n", "<br>", resultStr);
					resultStr = replaceAll("\\/", "/", resultStr);
					resultStr = replaceAll("\\t", "        ", resultStr);
					// A lone backslash is handled last, so it only turns into a space once every
					// escape pattern starting with a backslash has already been consumed.
					resultStr = replaceAll("\\", " ", resultStr);
					return new c(resultStr);
				}
			} else if ("SaveToFavoriteDirectly".equals(command)) {
				if (tnuis.f(1) instanceof c) {
					c param2 = tnuis.d(1);
					Address address = JsonSerializerFactory.getInstance()
							.getAddressSerializer().deserializeAddress(
									param2.toString().getBytes());
					// The label is trimmed and the status set to 0 before the entry is stored.
					address.setLabel(address.getLabel().trim());
					address.setStatus(0);
					// The address is serialized with SerializerFactory.instance and read back, the
					// creation time is stamped on that result, and then it is added with flag
					// false and the address book saved.
					byte[] bytes = SerializerFactory
							.instance.getAddressSerializer().serializeAddress(address);
					Address ass = SerializerFactory
							.instance.getAddressSerializer().deserializeAddress(bytes);
					ass.setCreateTime(System.currentTimeMillis());
					MiscDao.getInstance().getAddressBook().addAddress(ass,
							false);
					MiscDao.getInstance().getAddressBook().save();
				}
			} else if ("RegistrateFinish".equals(command)) {
				// isPurchase becomes true only when the isPurchase entry equals the string "true".
				// If the entry is absent or has any other value, false is passed.
				boolean isPurchase = false;
				if (tnuis.f(1) instanceof c) {
					c param2 = tnuis.d(1);

					if(param2.a("isPurchase")!=null){
						if(param2.a("isPurchase").equals("true")){
							isPurchase = true;
						}
					}

				}
				handlePurchase(isPurchase);
			} else if ("GetHost".equals(command)) {
				if (tnuis.f(1) instanceof c) {
					c param = tnuis.d(1);
					// Returns the domainMap entry for hostName, which may be null. If hostName is
					// empty or the configured locator is not a ServiceLocator, control falls
					// through and null is returned.
					String key = param.g("hostName");
					if (key != null && key.length() > 0) {
						UrlBuilder builder = AppContext.getInstance().getConfig().getServiceLocator();
						if (builder instanceof ServiceLocator) {
							String domain = (String) ((ServiceLocator) builder).domainMap
									.get(key);
							c result = new c();
							result.a("return_result",
									domain);
							return result;
						}
					}
				}
			} else if ("LaunchCancel".equals(command)) {
				postModelEvent(2026014);
			} else if ("RemoveFromFavoriteDirectly".equals(command)) {
				if (tnuis.f(1) instanceof c) {
					c param2 = tnuis.d(1);
					Address addr = JsonSerializerFactory.getInstance()
							.getAddressSerializer().deserializeAddress(
									param2.toString().getBytes());
					// Status is set to 0 before removal, matching the status used when saving a
					// favorite directly.
					addr.setStatus(0);
					MiscDao.getInstance().getAddressBook().removeAddress(addr, false);
					MiscDao.getInstance().getAddressBook().save();
				}
			} else if ("SearchNearBy".equals(command)) {
				if (tnuis.f(1) instanceof c) {
					c param2 = tnuis.d(1);
					Address add = JsonSerializerFactory.getInstance()
							.getAddressSerializer().deserializeAddress(
									param2.toString().getBytes());
					// SearchNearBy and ShareAddress both store the parsed address under addressKey
					// and differ only in the event they post.
					putValue(addressKey, add);
					postModelEvent(2026007);
				}
			} else if ("ShareAddress".equals(command)) {
				if (tnuis.f(1) instanceof c) {
					c param2 = tnuis.d(1);
					Address add = JsonSerializerFactory.getInstance()
							.getAddressSerializer().deserializeAddress(
									param2.toString().getBytes());
					putValue(addressKey, add);
					postModelEvent(2026006);
				}
			} else if ("launchLocalApp".equals(command)) {
				if (tnuis.f(1) instanceof c) {
					c param2 = tnuis.d(1);
					String url = param2.g("url");
					// The url is stored under titleKey with the same event that launchLocalApp
					// uses.
					putValue(titleKey, url);
					postModelEvent(2026012);
				}
			} else if ("LaunchSetting".equals(command)) {
				postModelEvent(2026013);
			} else if ("IsFavoriteAddress".equals(command)) {
				if (tnuis.f(1) instanceof c) {					
					c param2 = tnuis.d(1);
					Address addr = JsonSerializerFactory.getInstance()
							.getAddressSerializer().deserializeAddress(
									param2.toString().getBytes());
					c json = new c();
					// Before the lookup, the status is set to 1 when the address has no POI and 0
					// when it has one, and the kind is forced to 3. The containsAddress result is
					// therefore computed with these values.
					if(addr.getPoi()==null){
						addr.setStatus(1);
					}else{
						addr.setStatus(0);	
					}					
					addr.setKind((byte) 3);					
					if(MiscDao.getInstance().getAddressBook().containsAddress(addr)){
						json.b("return_result", true);
					}else{
						json.b("return_result", false);
					}	
					return json;				
				}
			} else if ("Refresh".equals(command)) {				
				if (tnuis.f(1) instanceof c) {								
					c param2 = tnuis.d(1);					
					// Stores isNeedRefresh under flagKey; nothing is returned to the page.
					boolean flag = param2.b("isNeedRefresh");							
					putBoolean(flagKey, flag);			
				}				
			} else if ("LockOrientation".equals(command)) {
				if( tnuis.f(1) instanceof c) {								
					c param2 = tnuis.d(1);
					// Orientation 0 when the page asks to lock, otherwise -1.
					if (param2.b("isNeedLockOrientation"))
					    AppLifecycleManager.getInstance().setOrientation(0);
					else
						AppLifecycleManager.getInstance().setOrientation(-1);
				}				
			} else if ("LocateFamily".equals(command)) {				
				// This branch and the four after it run a task on the UI thread and return null at
				// once. Any answer reaches the page later.
				DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;				
		        canvas.runOnUiThread2(new FamilyRunnable(this));
		        return null;	
			} else if ("RecommendToFriend".equals(command)) {					
				DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;				
		        canvas.runOnUiThread2(new RecommendFriendsTask(this));
		        return null;				
			} else if ("UserFeedback".equals(command)) {					
				DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;				
		        canvas.runOnUiThread2(new FeedbackTask(this));
		        return null;				
			} else if ("ChooseCity".equals(command)) {								
				DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;
		        // ProvinceCallback receives the whole argument array, not only the parameter
		        // object.
		        canvas.runOnUiThread2(new ProvinceCallback(this, tnuis));
		        return null;		
			} else if ("GetLoginStatus".equals(command)) {
				DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;				
				canvas.runOnUiThread2(new AddressCaptureTask(this));
		        return null;				
		    } else if ("LaunchAppLog".equals(command)) {	
				try {
					c param2 = tnuis.d(1);
					if (param2 instanceof c) {
						String appLog = (String) param2.a("appLog");
						String appName = null;
						if (appLog!= null) {
							// Only the part before the first "@" selects the screen. For example,
							// "app_tnav_weather@x" enters the weather page; an unknown name does
							// nothing.
							String[] strs = appLog.split("@");
							if (strs != null && strs.length > 0) {
								appName = strs[0];
							}
						}
						if ("app_tnav_violation".equals(appName)) {
							AppDispatcher.enter_traffic_violation();
						} else if ("app_tnav_weather".equals(appName)) {
							AppDispatcher.enter_weather();
						} else if ("carIcon".equals(appName)) {
							AppDispatcher.enter_car_page();
						}
					}
				} catch (b e) {}				
			} else if ("OfflineMapManager".equals(command)) {
				DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;				
				// Unlike the UI-thread branches above, this one falls through to the final return
				// null.
				canvas.runOnUiThread2(new OfflineMapTask(this));		     
			}
		} catch (b ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the reply from the mandatory data's body and header fields under the keys shown. If
	 * any put throws b, the later keys are skipped, but the log line and the return still happen.
	 */
	private static c getTnInfo ()
	{
		MandatoryBody manBody = MiscDao.getInstance().getMandatoryDao().mandatoryData.body;
		MandatoryHeader header = MiscDao.getInstance().getMandatoryDao().mandatoryData.header;
		c json = new c();
		try {			
			json.a("programCode", manBody.addrSearchId);
			json.a("platform", manBody.inputType);
			json.a("version", manBody.addressLine2);			
			json.a("buildNumber", manBody.firstName);
			json.a("device", manBody.addressLine);
			json.a("gpsType", manBody.lastName);
			json.a("productType", manBody.transactionId);
			json.a("locale", header.country);
			// The carrier has "&" and then "/" escaped, so "A&B/C" becomes "A%26B%2FC". A null or
			// empty carrier becomes "".
			String carrier = replaceAllRecursive(manBody.searchType, "&", "%26");
			json.a("deviceCarrier", replaceAllRecursive(carrier, "/", "%2F"));

		} catch (b e) {
			e.printStackTrace();
		}
		Log2.log(0, "BrowserSdkModel", "getTNInfo\n" +
				 "programCode: " + manBody.addrSearchId + "\n" +
				 "platform: " + manBody.inputType + "\n" +
				 "version: " + manBody.addressLine2 + "\n" + 
				 "locale:" + header.country);
		
		return json;
	}

	@Override
	public c handleCall(JSONArray tnuis) {
		c json = new c();
		try {
			// A non-null tnuis.f(0) is parsed and stored under addressKey. The event and
			// return_result true follow even when nothing was stored.
			if (tnuis.f(0) != null) {
				Address address = JsonSerializerFactory.getInstance().getAddressSerializer()
						.deserializeAddress(tnuis.d(0).toString().getBytes());
				putValue(addressKey, address);
			}
			postModelEvent(2026003);
			json.b("return_result", true);
		} catch (b e) {
			e.printStackTrace();
		}
		return json;
	}

	private CallbackHandler positionCallback;

	@Override
	public final void requestCurrentPosition(CallbackHandler callback) {		
		// The callback is stored before SessionTask is queued; command 4026004 in handleCommand
		// answers it and clears it.
		positionCallback = callback;
		DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;				
		canvas.runOnUiThread2(new SessionTask(this));
	}

	@Override
	public final c getHomeAddress() {
		// Returns an empty c when no home address is set; otherwise the c is built from the
		// serialized home address.
		c json = new c();
		try {
			MiscDao.getInstance().getAddressBook();
			ParsedAddress home = AddressBook.getHomeAddress();
			if (home != null) {
				Log2.log(0, this.toString(), " getHomeAddress: " + home.getFirstLine());
				json = new c(new String(JsonSerializerFactory
						.getInstance().getAddressSerializer().serializeParsedAddress(home)));
			}
		} catch (b e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public final c c(a tnuis) {
		ResourceDao res = MiscDao.getInstance().getResourceDao();
		c json = new c();
		if (tnuis.a.size() == 1)
			try {
				String tag = tnuis.e(0);
				byte[] data = res.store.get(tag);
				if(data != null && data instanceof byte[]){
					json.a("return_result", new String(data, "UTF-8"));
				}

			} catch (Throwable e) {
			}
		return json;
	}

	@Override
	public final c d(a tnuis) {
		ResourceDao res = MiscDao.getInstance().getResourceDao();
		c json = new c();
		// Requires exactly three arguments. The second is stored as UTF-8 bytes under the first,
		// and the store is flushed even when the key is null and nothing was put. Any Exception
		// turns the result into false.
		if (tnuis.a.size() == 3) {
			try {
				String key = tnuis.e(0);
				byte[] data = tnuis.e(1).getBytes("utf-8");
				if (key != null && data != null && data instanceof byte[]) {
					res.store.put(key, data);
				}
				res.store.flush();
				json.b("return_result", true);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					json.b("return_result", false);
				} catch (Exception ex) { Log2.logError(getClass().getName(), ex); }
			}
		} else {
			try {
				json.b("return_result", false);
			} catch (Exception e) { Log2.logError(getClass().getName(), e); }
		}
		return json;
	}

	@Override
	public final void exitBrowser() {
		postModelEvent(2026010);
	}

	@Override
	public final c e(a tnuis) {
		ResourceDao res = MiscDao.getInstance().getResourceDao();
		c json = new c();
		// Requires exactly one argument, the key to remove. The store is flushed after the
		// removal, and a b thrown by either step yields false.
		if (tnuis.a.size() == 1) {
			try {
				String key = tnuis.e(0);
				res.store.remove(key);
				res.store.flush();
				json.b("return_result", true);
			} catch (b e) { Log2.logError(getClass().getName(), e);
				try {
					json.b("return_result", false);
				} catch (Exception ex) { Log2.logError(getClass().getName(), ex); }
			}
		} else {
			try {
				json.b("return_result", false);
			} catch (Exception e) { Log2.logError(getClass().getName(), e); }
		}
		return json;
	}

	@Override
	public final void launchSettings() {
		postModelEvent(2026013);
		Log2.log(0, this.toString(), "SDK Called LaunchSettings!");
	}

	@Override
	public final c f(a tnuis) {
		postModelEvent(2026008);
		c json = new c();
		String key = null;
		try {
			key = tnuis.e(0);
			if ("FEATURES".equals(key)) {			
				// Both flags are reset before the request, so a result left over from an earlier
				// sync is not mistaken for this one.
				syncFailed = false;
				synchronized (lock) {
					syncDone = false;
				}
				// This object is passed as the listener, so the proxy answers arrive in
				// onTransactionResult, networkError or transactionError.
				ServerProxyFactory.createSettingsProxy(null,	AppContext.getInstance().getConfig(), this).requestFeature("Navigation");
				// wait for the request callbacks, at most five minutes
				synchronized (lock) {
					try {
						if (!syncDone)
							lock.wait(5 * 60 * 1000);
					} catch (Exception e) {
					}
				}				
				// On failure the page gets an empty reply and an error string from the common
				// resources.
				if(syncFailed){
					showError(ResourceManager.getInstance().getStringSource().getString(5020, "common"));
					return json;
				}
			}else if("CAR_ICONS".equals(key)){
				Log2.log(0, this.getClass().getName(), "sync purchase car icons...");
			}else if("GUIDE_TONES".equals(key)){
				Log2.log(0, this.getClass().getName(), "sync purchase guide tones...");
			}else if("INIT".equals(key)){				
				boolean isPurchase = false;
				if (tnuis.f(1) instanceof c) {
					c param2 = tnuis.d(1);
				
					if (param2.a("isPurchase") != null) {
						if (param2.a("isPurchase").equals("true")) {
							isPurchase = true;
						}
					}
				}
				handlePurchase(isPurchase);
				json.b("return_result", true);
				return json;
			}
			json.b("return_result", true);	
			postModelEvent(2026009);
		} catch (b e) {
            Log2.logError(getClass().getName(), e);
			postModelEvent(2026009);
		}
		return json;
	}

	/**
	 * Fallback lookup used by RetrieveCurrentAddress; here it returns null for every key.
	 */
	protected Address findAddress(int contentKey) {
		return null;
	}

	@Override
	protected void onActivate(boolean update) {
		super.onActivate(update);
		// reload when the account type changed since the last deactivation
		if (MiscDao.getInstance().getBillingAccountDao()
				.getBillingType() != savedAccountType
				&& savedAccountType != -100)
			putBoolean(forceReloadKey, true);
		
							
	}

	@Override
    public void onRelease() {
		super.onRelease();
		DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;	
		// Resets the backlight setting with -1 when the handler is released.
		canvas.setBacklight(-1);
	}

	@Override
	public final c g(a tnuis) {
		c json = new c();
		MiscSettings preference = MiscDao
				.getInstance()
				.getSettings();
		if (tnuis.a.size() == 3) {
			try {
				String key = tnuis.e(0);
				String value = tnuis.e(1);
				if (key.equals("firstName")) {
					preference.put(25,
							value);
					preference.save();
					json.b("return_result", true);
				} else if (key.equals("lastName")) {
					preference.put(26,
							value);
					preference.save();
					json.b("return_result", true);
				} else if (key.equals("email")) {
					preference.put(24,
							value);
					preference.save();
					json.b("return_result", true);
				} else if (key.equals("nickName")) {
					preference.put(
							120,
							value);
					preference.save();
					json.b("return_result", true);
				} else if (key.equals("guideTone")) {
					// The save runs only when select accepts the value, and it is bracketed by the
					// same start and end events that f(a) uses. An unchanged value still reports
					// true.
					if(GuideToneHolder.getInstance().select(value)){
						postModelEvent(2026008);
						GuideToneHolder.getInstance().save();
						postModelEvent(2026009);
					}	
					json.b("return_result", true);			
				} else if (key.equals("carIcon")) {
					// After a refresh, return_result is false if the car model holder reports a
					// load failure or a network error.
					if(CarModelHolder.getInstance().updateVersion(value)){
						postModelEvent(2026008);
						CarModelHolder.getInstance().refresh();
						postModelEvent(2026009);
						if(CarModelHolder.getInstance().hasLoadFailed() || CarModelHolder.getInstance().hasNetworkError()){
							json.b("return_result", false);
						}else{
							json.b("return_result", true);
						}						
					} else {
						json.b("return_result", true);
					}								
				} else if (key.equals("disUnit")) {
					if (value.equals("km")) {
						// "km" is stored as 0 and "mile" as 1 in setting 1, the same values that
						// h(a) returns for disUnit.
						preference.putInt(
								1,
								0);
						preference.save();
						json.b("return_result", true);
					} else if (value.equals("mile")) {
						preference.putInt(
								1,
								1);
						preference.save();
						json.b("return_result", true);
					}
				}
			} catch (b e) {
                Log2.logError(getClass().getName(), e);
				try {
					json.b("return_result", false);
				} catch (Exception ex) { Log2.logError(getClass().getName(), e); }
			}
		}
		return json;
	}

	@Override
	public void onDeactivate() {
		super.onDeactivate();
		// Saved here so that onActivate can detect a billing change made while the page was
		// inactive.
		savedAccountType = MiscDao.getInstance().getBillingAccountDao().getBillingType();
	}

	@Override
	public final c h(a tnuis) {
		MiscSettings preference = MiscDao
				.getInstance()
				.getSettings();
		c json = new c();
		if (tnuis.a.size() == 1) {
			try {
				String key = tnuis.e(0);
				if (key.equals("guideTone")) {
					String guideTone = preference.getString(4);
					if (guideTone != null && guideTone.length() > 0)
						json.a("return_result", guideTone);
					else {
						json.a("return_result", 
								MiscDao.getInstance()
										.getServerDrivenConfig().resolveValue("DEFAULT_GUIDE_TONE"));
					}
				} else if (key.equals("carIcon")) {
					String carIcon = preference.getString(121);
					if (carIcon != null && carIcon.length() > 0)
						json.a("return_result", carIcon);
					else {
						json.a("return_result", 
								MiscDao.getInstance()
										.getServerDrivenConfig().resolveValue("DEFAULT_CAR_ICON"));
					}
				} else if (key.equals("disUnit")) {
					int disUnit = preference.getInt(1);
					Log2.log(0, this.toString(), " getPreference\n" + " systemUnits: " + disUnit);
					if (disUnit == 0)
						json.b("return_result", 0);
					else if (disUnit == 1)
						json.b("return_result", 1);
				} else if (key.equals("email")) {
					String email = preference.getString(24);
					Log2.log(0, this.toString(), " getPreference\n" + " email: " + email);
					json.a("return_result", email);
				} else if (key.equals("nickName")) {
					json.a(
							"return_result" ,
							preference
									.getString(120));
				} else if (key.equals("firstName")) {
					json.a(
							"return_result" ,
							preference
									.getString(25));
				} else if (key.equals("lastName")) {
					json.a("return_result" ,
							preference
									.getString(26));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	@Override
	public final c i(a tnuis) {
		String title = null;
		try {
			title = tnuis.e(0);
			if (title == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		putValue(sourceKey, title);
		postModelEvent(2026005);
		return null;
	}

	/**
	 * input: 1.logid: int. 2.log parameters (key-value)
	 * 
	 */
	@Override
	public final c j(a tnuis) {

		// Needs exactly two arguments. Nothing is logged unless the filter enables logId and a log
		// entry exists for it.
		if (tnuis != null && tnuis.a.size() == 2) {
			try {
				int logId = tnuis.b(0);
				c logParameter = tnuis.d(1);
				if (MisLogManager.getInstance()
						.getFilter().isEnabled(logId)) {
					MisLogEntry log = MisLogManager.getInstance()
							.getHelpers().createLogById(logId);
					if (log != null) {
						Enumeration keys = logParameter
								.a();
						while (keys.hasMoreElements()) {
							String key = (String) keys.nextElement();
							// Each parameter key must be a decimal field id. For example,
							// {"101":"x"} sets field 101 to "x". A non-numeric key throws, the
							// catch below ends the loop, and the entry is not logged.
							long id = Long.parseLong(key);
							String value = logParameter.g(key);
							log.setField(id, value);
						}
						Log2.logWithArgs(0, getClass()
								.getName(), "process_mis_log", new Object[] {log});
						
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public final void launchLocalApp(a tnuis) {
		// Shares titleKey and event 2026012 with the launchLocalApp command in invokeMethod.
		String title = tnuis.e(0);
		putValue(titleKey, title);
		postModelEvent(2026012);
	}

	@Override
	public final void launchNativeBrowser(a tnuis) {
		AppLifecycleManager.getInstance().getActivity()
				.showMessage(tnuis.e(0));
	}

	@Override
	public final c getAddressByType(a tnuis) {
		c json = new c();
		try {
			if (tnuis.f(0) instanceof String) {
				String code = tnuis.e(0);
				if (code != null && code.equals("home")) {
					MiscDao.getInstance().getAddressBook();
					ParsedAddress home = AddressBook.getHomeAddress();
					if (home != null) {
						Log2.log(0, this.toString(), " getHomeAddress: " + home.getFirstLine());
						json = new c(new String(JsonSerializerFactory
								.getInstance().getAddressSerializer().serializeParsedAddress(home)));
					}
				} else if (code != null && code.equals("work")) {
					MiscDao.getInstance().getAddressBook();
					ParsedAddress work = AddressBook.getWorkAddress();
					if (work != null) {
						Log2.log(0, this.toString(), " getWorkAddress: " + work.getFirstLine());
						json = new c(new String(JsonSerializerFactory
								.getInstance().getAddressSerializer().serializeParsedAddress(work)));
					}
				}
			}
		} catch (b e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public final c setAddressByType(a tnuis) {
		c json = new c();
		try {
			if (tnuis.f(0) instanceof String) {
				String code = tnuis.e(0);
				Address address = null;
				if (code != null && code.equals("home")) {
					if (tnuis.f(1) instanceof c) {
						c param2 = tnuis.d(1);
						address = JsonSerializerFactory.getInstance()
								.getAddressSerializer().deserializeAddress(
										param2.toString().getBytes());
						MiscDao.getInstance().getAddressBook();
						AddressBook.setHomeAddress(address.getComponents());

						MiscDao.getInstance().getAddressBook().save();
						json.b("return_result", true);
						return json;
					}
				} else if (code != null && code.equals("work")) {
					{
						c param2 = tnuis.d(1);
						address = JsonSerializerFactory.getInstance()
								.getAddressSerializer().deserializeAddress(
										param2.toString().getBytes());
						MiscDao.getInstance().getAddressBook();
						AddressBook.setWorkAddress(address.getComponents());
						MiscDao.getInstance().getAddressBook().save();
						json.b("return_result", true);
						return json;
					}
				}
			}
			json.b("return_result", false);
		} catch (b v) {
			v.printStackTrace();
		}

		return json;
	}

	/**
	 * Replaced on every invokeMethod call and answered at most once by command 4026003 or 4026005.
	 */
	CallbackHandler addressCallback;
	/**
	 * Holds -100 until the first onDeactivate, which onActivate treats as "no saved value".
	 */
	private int savedAccountType = -100;

	@Override
	public void handleCommand(int code) {
		switch (code) {
		case 4026001:
			postModelEvent(2026001);
			break;
		case 4026002: {
			// The captured address is read from addressKey, the same key that SearchNearBy,
			// ShareAddress and handleCall write.
			Object address = getValue(addressKey);
			if (address != null && address instanceof Address) {
				Address add = (Address) address;				
				Log2.log(0, this.toString(), " " + add.getComponents().getFirstLine());				
				if (captureCallback != null) {
					final c json = new c();
					try {						
						json.a("callbackType", "Callback_AddressCapture");
						json.a("callbackValue", new c(new String(JsonSerializerFactory
								.getInstance().getAddressSerializer().serializeAddress(add))));
					} catch (b e) { Log2.logError(getClass().getName(), e); }
					captureCallback.callbackHandlerResponse(json);
					captureCallback = null;
				}
			} else 
				Log2.log(0, this.toString(), "address is null or not address !!!");
			break;
		}
		case 4026003: {
			// The cached view named by viewCacheKey is marked for auto reload before the address
			// is delivered.
			String transactionName = getString(MvcConstants.viewCacheKey);
			CitizenWebComponent controller = ViewCache
					.getInstance().getView(transactionName);
			if (controller != null) {
				controller.autoReload = true;
			}
			Object address = getValue(addressKey);
			if (address instanceof Address) {				
				Address add = (Address) address;
				// A callback is answered only when the stored address has components. Otherwise
				// the callback stays pending.
				if (add.getComponents() != null) {
					Log2.log(0, this.toString(), "province: [ " + add.getComponents().getProvince()
							+ " ] city : [ " + add.getComponents().getCity() + " ]");
					if (addressCallback != null) {
						final c json = new c();
						try {
							json.a("callbackType", "Callback_AddressCapture");
							json.a("callbackValue", new c(new String(JsonSerializerFactory
									.getInstance().getAddressSerializer().serializeAddress(add))));
						} catch (b e) { Log2.logError(getClass().getName(), e); }
						addressCallback.callbackHandlerResponse(json);
						addressCallback = null;
					}
				} else
					Log2.log(0, this.toString(), "stop is null !!!");
			} else
				Log2.log(0, this.toString(), "city is null or not an address!!!");
			break;
		}
		case 4026004: {
			// The location is fetched even when no callback is waiting.
			GpsLocation location = LocationService.getInstance().getLocation(3);
			if (positionCallback != null) {
				final c json = new c();
				try {
					json.a("callbackType", "Callback_GetCurrentPosition");
					byte[] content = JsonSerializerFactory.getInstance().getLocationSerializer()
							.serialize(location);
					json.a("callbackValue", new c(new String(
							content)));
					positionCallback.callbackHandlerResponse(json);
				} catch (b e) { Log2.logError(getClass().getName(), e); }
				// The callback is cleared even when serialization threw and the page was never
				// answered.
				positionCallback = null;
			}
			break;
		}
		case 4026005:
			if (addressCallback != null)
				try {
					final c json = new c();
					String status = "NONE";

					// Reports FORMAL when signed in, TEMPORARY when not signed in but the billing
					// type is 71, and NONE otherwise. The status is wrapped as callbackValue under
					// the address capture callback type.
					if (MiscDao.getInstance().getBillingAccountDao().isSignedIn()) {
						status = "FORMAL";
					} else if (MiscDao.getInstance().getBillingAccountDao().getBillingType() == 71) {
						status = "TEMPORARY";
					}
					json.a("return_result", status);

					final c json1 = new c();
					json1.a("callbackType", "Callback_AddressCapture");
					json1.a("callbackValue", json);
					addressCallback.callbackHandlerResponse(json1);
					addressCallback = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		default:
			break;
		}
	}

	@Override
	public void networkError(ProxyRequest request, byte reason) {		
		// Only TextListener requests, the kind the FEATURES sync issues, are handled here: they
		// mark failure and wake the waiting f(a). Other requests go to the superclass.
		if (request instanceof TextListener) {
			syncFailed = true;
			synchronized (lock) {
				syncDone = true;
				try {
					lock.notifyAll();
				} catch (Exception ex) {
				}
			}
		} else {
			super.networkError(request, reason);
		}
	}

	@Override
	protected void onTransactionResult(ProxyRequest request, String data) {
		// Results of requests other than TextListener are ignored here and do not reach the
		// superclass. For a ready TextListener the DAO caches are cleared before the waiter is
		// woken.
		if (request instanceof TextListener) {
			if(((TextListener)request).isReady()){
				MiscDao.clearAll();
			}
			synchronized (lock) {
				syncDone = true;
				try {
					lock.notifyAll();
				} catch (Exception ex) {
				}
			}
		}
	}

	@Override
	public final c getTokenInfo() {
		// Returns an empty c when no SSO token is stored.
		String ssoToken = MiscDao.getInstance().getSession().profile.credentials.ssoToken;
		c json = new c();
		if (ssoToken != null)
			try {
				json.a("ssoToken", ssoToken);
			} catch (Exception e) { Log2.logError(getClass().getName(), e); }
		return json;
	}

	@Override
	public final c getTNInfo() {
		c json = getTnInfo();
		return json;
	}

	@Override
	public void transactionError(ProxyRequest request) {		
		// Like networkError, but for a ready TextListener it also clears the DAO caches before
		// marking failure and waking f(a).
		if (request instanceof TextListener) {
			if(((TextListener)request).isReady()){
				MiscDao.clearAll();
			}
			syncFailed = true;
			synchronized (lock) {
				syncDone = true;
				try {
					lock.notifyAll();
				} catch (Exception ex) {
				}
			}
		} else {
			super.transactionError(request);
		}
	}
}
