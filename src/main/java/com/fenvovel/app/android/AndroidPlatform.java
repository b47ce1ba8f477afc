/*
 * Implements the platform layer for Android on top of one Context. It covers app and storage
 * files, base64 through the IoFactory codecs, and launching system activities for sharing, SMS,
 * installs, uninstalls, settings and the store. Wi-Fi work goes either to WifiScanner or directly
 * to WifiManager. APN handling makes the current APN a cmwap APN with a fixed proxy and port, and
 * both ensureCmwapApn and isCmwapApn read the same apnRules and apnTypes tables. isCmwapNetwork
 * combines Wi-Fi state, network readiness and the current APN, and getNetworkType ranks its answer
 * below Wi-Fi.
 */
package com.fenvovel.app.android;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SmsManager;

import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.ShareTarget;
import com.fenvovel.app.WifiAccessPoint;
import com.fenvovel.app.WifiScanListener;
import com.fenvovel.comm.GlSurface;
import com.fenvovel.comm.android.NetworkManager;
import com.fenvovel.comm.android.WifiScanner;
import com.fenvovel.data.datatypes.bitmap.BitmapBuffer;
import com.fenvovel.io.DecodingStream;
import com.fenvovel.io.EncodingStream;
import com.fenvovel.io.IoFactory;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.radio.WifiDetails;
import com.fenvovel.telephony.ApnInfo;
import com.fenvovel.telephony.TelephonyManager2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AndroidPlatform extends AppPlatform {
	/**
	 * Package names treated as SMS apps: they are the only text/plain targets kept when MMS is
	 * included, and they are moved to the front of the share list.
	 */
	private static String[] smsWhitelist = { "com.android.mms", "com.motorola.blur.conversations" };
	/**
	 * Starts at 1 and is replaced in the constructor, so ensureCmwapApn's "sdkVersion >= 5" check
	 * reflects the real platform level.
	 */
	private int sdkVersion = 1;
	/**
	 * Per-device rules read by ensureCmwapApn, where the first rule matching Build.DEVICE supplies
	 * the type for a new APN, and by isCmwapApn, where an enabled matching rule with a label
	 * different from the APN type marks the APN unavailable.
	 */
	private ApnRule[] apnRules = {
			new ApnRule(false, "*", new String[] {"i9018", "i9108", "i9008L" }),
			new ApnRule(false, null, new String[] {"pydtd", "bravo" })
	};
	
	/**
	 * APN type strings that disqualify an APN from cmwap use. Matching is whole-string and
	 * case-insensitive, so "mms,wap" rejects only that exact type, while "default,mms,httpproxy"
	 * is not listed and passes.
	 */
	private String[] apnTypes = {
			"cmmb",
			"cmdm",
			"cmmm",
			"cmpim",
			"dm",
            "wap",
            "mms",
            "hipri",
			"mms,wap",
			"mms,httpproxy"
	};
	
	/**
	 * Packages excluded from share targets; compared case-insensitively against each resolved
	 * activity's package name.
	 */
	private String[] blockedPackages = {
			"com.sec.android.app.dlna",
			"com.android.bluetooth",
			"com.sec.android.app.FileTransferClient",
			"com.sec.android.mimage.photoretouching",
	};
	
	/**
	 * The only source of package manager, system services, the files directory and activity
	 * launching for every method below.
	 */
	Context context;

	public AndroidPlatform(Context context) {
		char[] hexDigits = {
		     '0', '1', '2', '3', '4', '5', '6', '7',
		     '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
		 };
		this.context = context;
		sdkVersion = android.os.Build.VERSION.SDK_INT;
	}
	
	/**
	 * True if string1 equals, ignoring case, one of the strings in string2.
	 */
	private static boolean containsIgnoreCase(String string1, String[] string2 ) {
	    // A null candidate never matches, so an APN with no type passes the apnTypes filter in
	    // isCmwapApn and isNonMmsApn.
	    if (string1  == null ) return false;
	    if (string2.length <= 0 ) return false;
	    for (int i = 0; i < string2.length; i++) {
			if (string1.equalsIgnoreCase(string2[i])) return true;
	    }
	    return false;
	}	
		
	/**
	 * Opening without append mode creates the file or empties an existing one. The stream is
	 * closed at once and only the File for the same name under getFilesDir is returned, or null if
	 * it could not be opened.
	 */
	private File createWorldFile(String localFilename) {
		File file = null;
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(localFilename, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		String path = context.getFilesDir().getAbsolutePath() + File.separator + localFilename;
		file = new File(path);
		
		return file;
	}
	
	/**
	 * Same pattern as createWorldFile but in append mode, so the file is created if absent and any
	 * existing content is kept.
	 */
	@Override
	public final File getFile(String localFilename) {
		File file = null;
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(localFilename,
					Context.MODE_APPEND);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		String path = context.getFilesDir().getAbsolutePath() + File.separator + localFilename;
		file = new File(path);
		
		return file;
	}
	
	/**
	 * Creates missing parent directories and then the file, returning null if either step fails or
	 * an IOException occurs; an existing file is returned untouched.
	 */
	@Override
	public final File createFile(String fullPath, boolean removeFile) {
		File file = new File(fullPath);
		
		try {
			if (!file.exists()) {
				File parent = file.getParentFile();
				if (!parent.exists()) {
					if (!parent.mkdirs()) {
						return null;
					}
				}
				if (!file.createNewFile()) {
					return null;
				}
			}
		} catch (IOException e) {
				return null;
		}
		
		return file;
	}
	
	/**
	 * Any CR and LF characters the encoder emits are stripped, so the result is one unbroken line
	 * suitable for a header or URL parameter.
	 */
	@Override
	public final String encodeBase64(byte[] buf) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		EncodingStream es = IoFactory.instance.createEncoder(os);
		es.write(buf);
		es.close();
		return new String(os.toByteArray()).replaceAll( "\r", "" ).replaceAll( "\n", "" );
	}
	
	@Override
	public final byte[] decodeBase64(byte[] buf) throws IOException {
		ByteArrayInputStream is = new ByteArrayInputStream(buf);
		DecodingStream ds = IoFactory.instance.createDecoder(is);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int ch;
		while ((ch = ds.read()) != -1) {
			os.write(ch);
		}
		return os.toByteArray();
	}

	/**
	 * Targets are gathered in a Hashtable keyed by activity name, so an activity resolved for both
	 * text and image is kept once, and the later put replaces the earlier one.
	 */
	@Override
	public final Vector getShareTargets(boolean includeMms) {
		PackageManager pm = context.getPackageManager();
		Hashtable temp = new Hashtable();
		
		// First collect a set of possible packages that support both text and image. 
		if (includeMms) {
			// Firstly, collect the whitelisted sms apps among the .text apps.
			Intent textIntent = new Intent();
			textIntent.setAction(Intent.ACTION_SEND);
			textIntent.setType("text/plain");		
			List<ResolveInfo> tResList = pm.queryIntentActivities(textIntent, PackageManager.MATCH_DEFAULT_ONLY);
			if (tResList != null && tResList.size() > 0) {
				for (int i = 0; i < tResList.size(); i++) {
					ResolveInfo ri = tResList.get(i);
					String packageName = ri.activityInfo.packageName;
					if (isWhitelistedSmsPackage(packageName)) {
						// It's mms, add to the set anyway.
						ShareTarget target = new ShareTarget();
						target.packageName = packageName + "";
						target.label = ri.loadLabel(pm) + "";
						target.activityName = ri.activityInfo.name + "";
						Bitmap bmp = drawableToBitmap(ri.loadIcon(pm));
						target.icon = GraphicsFactory.instance.wrapImage(bmp);
						temp.put(target.activityName, target);
					}
				}
			}
			
			// Next, collect all .image apps, excluding black-listed ones.
			Intent imageIntent = new Intent();
		    imageIntent.setAction(Intent.ACTION_SEND);
		    imageIntent.setType("image/*");
		    List<ResolveInfo> iResList = pm.queryIntentActivities(imageIntent, PackageManager.MATCH_DEFAULT_ONLY);
		    if (iResList != null && iResList.size() > 0) {
				for (int i = 0; i < iResList.size(); i++) {
					ResolveInfo ri = iResList.get(i);
					String packageName = ri.activityInfo.packageName;
					if (isNotBlockedPackage(packageName)) {
						ShareTarget target = new ShareTarget();
						target.packageName = packageName + "";
						target.label = ri.loadLabel(pm) + "";
						target.activityName = ri.activityInfo.name + "";
						Bitmap bmp = drawableToBitmap(ri.loadIcon(pm));
						target.icon = GraphicsFactory.instance.wrapImage(bmp);
						temp.put(target.activityName, target);
					}
				}
			}
		}
		else {
			// Without MMS, every non-blocked text/plain receiver is offered and no image query is
			// made.
			Intent textIntent = new Intent();
		    textIntent.setAction(Intent.ACTION_SEND);
		    textIntent.setType("text/plain");
		    List<ResolveInfo> tResList = pm.queryIntentActivities(textIntent, PackageManager.MATCH_DEFAULT_ONLY);
		    if (tResList != null && tResList.size() > 0) {
				for (int i = 0; i < tResList.size(); i++) {
					ResolveInfo ri = tResList.get(i);
					String packageName = ri.activityInfo.packageName;
					if (isNotBlockedPackage(packageName)) {
						ShareTarget target = new ShareTarget();
						target.packageName = packageName + "";
						target.label = ri.loadLabel(pm) + "";
						target.activityName = ri.activityInfo.name + "";
						Bitmap bmp = drawableToBitmap(ri.loadIcon(pm));
						target.icon = GraphicsFactory.instance.wrapImage(bmp);
						temp.put(target.activityName, target);
					}
				}
			}
		}

		// Hashtable enumeration order is unspecified. Inserting SMS apps at index 0 puts them
		// ahead of all others, in reverse of the order they were enumerated.
		Vector targets = new Vector();
		if (temp.size() > 0) {
			Enumeration en = temp.elements();
			while (en.hasMoreElements()) {
				ShareTarget target = (ShareTarget)en.nextElement();
				if (isWhitelistedSmsPackage(target.packageName)) {
					targets.add(0, target);
				}
				else {
					targets.add(target);
				}
			}
		}
		
		return targets;
	}
	
	private static boolean isWhitelistedSmsPackage(String packageName) {
		for (int i = 0; i < smsWhitelist.length; i++) {
			if (smsWhitelist[i].equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Non-bitmap drawables are rasterised at their intrinsic size. Drawables without one report
	 * -1, which Math.max turns into 1, because createBitmap rejects sizes below 1.
	 */
	private static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
	
	private boolean isNotBlockedPackage(String packageName) {
		for (int i = 0; i < blockedPackages.length; i++) {
			if (blockedPackages[i].equalsIgnoreCase(packageName)) {
				return false;				
			}
		}
		return true;
	}
	
	@Override
	public final void shareContent(ShareTarget target, String title, String content, BitmapBuffer bb) {
		// A picture needs both a BitmapBuffer and its pixel buffer. Otherwise the intent is sent
		// as plain text.
		boolean hasPic = bb != null && bb.buffer != null;
		Intent intent = new Intent();
    	intent.setAction(Intent.ACTION_SEND);
    	if (hasPic) {
    		intent.setType("image/png");
    	}
    	else {
    		intent.setType("text/plain");		
    	}
    	// The intent is addressed to the exact activity chosen from getShareTargets, so no chooser
    	// is shown.
    	intent.setClassName(target.packageName, target.activityName);
    	if (title != null) {
    		intent.putExtra(Intent.EXTRA_SUBJECT, title);
    		// Both the standard extras and the "subject"/"sms_body" keys are set, so SMS apps that
    		// read only their own keys still get the title and body.
    		intent.putExtra("subject", title);
    	}
    	if (content != null) {
    		intent.putExtra(Intent.EXTRA_TEXT, content);
    		intent.putExtra("sms_body", content);
    	}
    	if (hasPic) {
	    	try {
	    		// Write the image file.
	    		File localFile = createWorldFile("capture_for_share.png");
	    		FileOutputStream fos = new FileOutputStream(localFile);
	    		// The buffer is copied into an ARGB_8888 bitmap of width by height, then redrawn
	    		// through a scale(1, -1) matrix that reverses the row order before it is written
	    		// as PNG.
	    		Bitmap tmpBmp = Bitmap.createBitmap(bb.width, bb.height, Bitmap.Config.ARGB_8888);
	    		tmpBmp.copyPixelsFromBuffer(bb.buffer);
	    		Matrix m = new Matrix();
				m.setScale(1, -1);
				Bitmap p = Bitmap.createBitmap(tmpBmp, 0, 0, 
						bb.width, bb.height, m,
						false);
	    		p.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				// The receiver gets the image through a content URI under the authority
				// "<package>.share" naming the written file, with a one-off read grant, not
				// through a file path.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + context.getPackageName() + ".share/" + localFile.getName()));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					p.recycle();
					tmpBmp.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				// If writing the image fails, the type falls back to text/plain and no stream
				// extra is attached, so only the title and text are shared.
				intent.setType("text/plain");
			} catch (IOException e) {
				intent.setType("text/plain");
			}
    	}
		// NEW_TASK is required because the activity is started from the application context, not
		// from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
	
	/**
	 * Any name containing ".upk" (case-insensitive), for example "Nav.UPK", is opened with the
	 * package-archive MIME type of the other format. Every other file is offered to the Android
	 * package installer.
	 */
	@Override
	public final void openPackageInstaller(File file) {
		if (file.getName().toLowerCase().contains(".upk")) {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.fromFile(file));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.oms.package-archive");
			context.getApplicationContext().startActivity(intent);
		}
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.getApplicationContext().startActivity(intent);
		}
	}
	
	@Override
	public final void composeSms(String phonenumber, String text) {
		// A null number becomes a bare "smsto:" URI, so the composer opens with no recipient and
		// the user fills it in.
		Uri uri = Uri.parse("smsto:" + (phonenumber != null ? phonenumber : ""));
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.putExtra("sms_body", text);
	    context.getApplicationContext().startActivity(intent);
	}
	
	/**
	 * Sends silently: an empty number or a missing SEND_SMS permission returns without error. Port
	 * 0 is used and no sent or delivery intents are passed, so the caller gets no result.
	 */
	@Override
	public final void sendDataSms(String number, byte[] data) {
		if (number == null || number.length() == 0) {
			return;
		}
		if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(
		android.Manifest.permission.SEND_SMS, context.getPackageName())) {
			SmsManager mgr = SmsManager.getDefault();
			mgr.sendDataMessage(number, null, (short)0, data, null, null);
		}
	}
	
	/**
	 * WifiScanner is initialised with the context before each registration so it is ready however
	 * this method is reached.
	 */
	@Override
	public final boolean registerScanListener(WifiScanListener listener) {
		WifiScanner.init(context);
		return WifiScanner.addListener(listener);
	}
	
	@Override
	public final boolean matchesNetwork(WifiAccessPoint rule, String ssid) {
		return WifiScanner.matchesNetwork(rule, ssid);
	}
	
	@Override
	public final boolean ensureCmwapApn(GlSurface sfc) {
		
		// Steps run in order: accept the current APN, else prefer an existing cmwap APN, else add
		// one and prefer it. The final re-read decides the result, so success reflects what the
		// system actually selected.
		boolean ok = false;
		
		try {
			TelephonyManager2 tm2 = TelephonyManager2.instance;
			// First, if the current apn is already a usable cmwap apn, then we're done.
			ApnInfo ai = tm2.findCell(null, null);
			ok = isCmwapApn(ai);
			// Else, select an existing cmwap apn or create a new one, then check again.
			if (!ok) {
				ApnInfo[] ais = tm2.findCells("cmwap", null);
				if (ais != null) {
					for (int i = 0; i < ais.length; i++) {
						if (isCmwapApn(ais[i])) {
							tm2.setPreferredApn(ais[i].id);
							ok = true;
							break;
						}
					}
				}
				if (!ok) {
					ai = new ApnInfo();
					ai.apn = "cmwap";
					ai.name = "NavWap";
					// The operator string is split as its first three characters and the
					// remainder, e.g. "12345" gives "123" and "45". Strings of three characters or
					// fewer leave both values null.
					String opinfo = tm2.getOperatorInfo().name;
					String mcc = null, mnc = null;
					if (opinfo != null && opinfo.length() > 3) {
						mcc = opinfo.substring(0, 3);
						mnc = opinfo.substring(3);
					}
					ai.mcc = mcc;
					ai.mnc = mnc;
					ai.proxy = "10.0.0.172";
					ai.port = "80";

					// The type is only set from SDK level 5. It defaults to
					// "default,mms,httpproxy", which is not in apnTypes and so still passes
					// isCmwapApn, unless a device rule supplies its own label.
					if (sdkVersion >= 5) {
						String device = android.os.Build.DEVICE;
						String type = "default,mms,httpproxy";
						for (int i = 0; i < this.apnRules.length; i++) {
							if (apnRules[i].matchesDevice(device)) {
								type = apnRules[i].label;
								break;
							}
						}
						ai.type = type;
					}
					
					// The extra "current" entry is handed to addApn together with the APN fields;
					// setPreferredApn is still called with the returned id.
					Hashtable optional = new Hashtable();
					optional.put("current", "1");
					String apnId = tm2.addApn(ai, optional);
					tm2.setPreferredApn(apnId);
				}
				ai = tm2.findCell(null, null);
				ok = isCmwapApn(ai);
			}
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}
	
	@Override
	public final boolean isCmwapApn(ApnInfo ai) {
		if (ai == null) {
			return false;
		}

		String name = ai.apn;
		String type = ai.type;
		String proxy = ai.proxy;
		String port = ai.port;
		
		String device = android.os.Build.DEVICE;
		// The APN name, proxy and port must match the fixed cmwap values, and the type must not be
		// one of apnTypes. For example, type "mms" fails, while a null type or "default" passes.
		boolean cmwap = "cmwap".equalsIgnoreCase(name) &&
			"10.0.0.172".equalsIgnoreCase(proxy) &&
			"80".equalsIgnoreCase(port) && 
			!containsIgnoreCase(type, apnTypes);
		
		boolean available = true;
		// Given the checks on label, a rule only rejects when it is enabled, matches this device,
		// has a non-null label and that label differs from the APN type. The first such rule ends
		// the loop.
		for (int i = 0; i < apnRules.length; i++) {
			if (apnRules[i].enabled && apnRules[i].matchesDevice(device) &&
				(apnRules[i].label != null || type != null) &&
				apnRules[i].label != null && !apnRules[i].label.equals(type)) {
				available = false;
				break;
			}
		}
		
		Log2.log(0, "AndroidCmccNetworkSetting", "[isApnCmwapAndAvailable] --> apn type : " + type);

		// The non-short-circuit & evaluates both flags, which are already computed, so the result
		// is simply their conjunction.
		return cmwap & available;
	}
	
	@Override
	public final boolean unzip(InputStream in, String targetPath, boolean overwrite) {
		ZipInputStream zipInputStream = null;
		ZipEntry entry;
		try {
			File targetDir = new File(targetPath);
			if (!targetDir.exists()) {
				if (!targetDir.mkdirs()) {
					return false;
				}
			}
			// Each entry's path is resolved against targetPath and must stay inside it after
			// canonicalisation. An entry such as "../x" aborts the whole extraction with false,
			// and files already written are kept.
			zipInputStream = new ZipInputStream(in);
			entry = zipInputStream.getNextEntry();
			while (entry != null) {
				if (entry.isDirectory()) {
					String tempDir = entry.getName();

					File dir = new File(targetPath + File.separator + tempDir);
					if (!isWithinDirectory(targetDir, dir)) {
						return false;
					}
					// mkdirs also returns false when the directory already exists, so this failure
					// is only logged, not treated as an error.
					if (!dir.mkdirs()) {
						Log2.log(1, AndroidPlatform.class.getName(), "mkdirs :" + dir.getAbsolutePath() + " failed ");
					}
					
				} else {
					File target = new File(targetPath + File.separator + entry.getName());
					if (!isWithinDirectory(targetDir, target)) {
						return false;
					}
					// Existing files of the same size are kept unless overwriting.
					long entrySize = entry.getSize();
					if (overwrite || target.length() != entrySize) {
						if (target.exists()) {
							if (!target.delete())
								return false;
						}
						if (!target.createNewFile())
							return false;
						int readed = 0;
	
						BufferedOutputStream bs = null;
						try {
							FileOutputStream os = new FileOutputStream(target);
							byte[] bytes = new byte[32 * 1024];
							bs = new BufferedOutputStream(os, bytes.length);
							// Reads until the current entry ends; ZipInputStream returns -1 at
							// each entry boundary, not only at the end of the archive.
							while ((readed = zipInputStream.read(bytes)) != -1) {
								bs.write(bytes, 0, readed);
							}
							
							bs.flush();
						} catch (Throwable e) {
							e.printStackTrace();
							return false;
						} finally {
							if (bs != null) {
								bs.close();
							}
						}
					}
				}
				entry = zipInputStream.getNextEntry();
			}
			// Returns inside the loop still pass through the finally below, so the zip stream is
			// closed on every path.
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (zipInputStream != null) {
					zipInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * The separator-terminated prefix stops a sibling such as "/data/out2" from passing as being
	 * inside "/data/out". The equals test also accepts the base directory itself.
	 */
	private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
		String base = baseDir.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}
	
	@Override
	public final void stopComm(WifiScanListener listener) {
		WifiScanner.removeListener(listener);
	}
	
	@Override
	public final boolean isNonMmsApn(ApnInfo apn) {
		// A null APN counts as non-MMS, as does one whose type is not an exact case-insensitive
		// entry of apnTypes.
		return apn == null || !containsIgnoreCase(apn.type, apnTypes);
	}
	
	@Override
	public final boolean isUpkName(String fileName) {
		// Unlike openPackageInstaller, this check is case-sensitive and only trims surrounding
		// whitespace.
		return fileName.trim().contains(".upk");
	}

	@Override
	public final boolean isWifiEnabled() {
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			return wifiManager == null ? false : wifiManager.isWifiEnabled();
		} catch (Exception e) {
		}
		return false;
	}
	
	@Override
	public final boolean isPackageInstalled(String packageName) {
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo mapPackageInfo = manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			if(mapPackageInfo != null) {
				return true;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public final void uninstallPackage(String packageName) {
		try {
			Uri packageURI = Uri.parse("package:" + packageName);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(uninstallIntent);
		} catch (Exception e) {
			// Let user choose to uninstall the app if cannot do via system intent.
			AppPlatform.getInstance().openApplicationSettings();
		}
	}
	
	@Override
	public final boolean disableWifi() {
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// A missing Wi-Fi service throws here and is reported as false, the same as a refused
			// request.
			return wifiManager.setWifiEnabled(false);
		} catch (Exception e) {
		}
		return false;
	}
	
	@Override
	public final boolean isNetworkReady() {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return NetworkManager.getInstance().getMatcher().hasAvailable(cm);
	}

	@Override
	public final boolean isCmwapNetwork() {
		// When online and NetworkManager is bound, the network counts as cmwap without any APN
		// check.
		if (!ModuleConfig.offlineMode && NetworkManager.getInstance().isBound()) {
			return true;
		}
		else {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			else if (isWifiEnabled() || !isNetworkReady()) {
				return false;
			}
			ApnInfo ai = null;
			try {
				ai = TelephonyManager2.instance.findCell(null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed APN lookup leaves ai null, which isCmwapApn reports as false.
			return isCmwapApn(ai);
		}
	}
	
	@Override
	public final String getWifiSsid() {
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo info = wifiManager.getConnectionInfo();
				if (info != null) {
					// May return null when the service or connection info is unavailable.
					return info.getSSID();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void openRadioInfo() {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.RadioInfo");
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void openSettings() {
		Intent intent = new Intent();
		try {
			intent.setAction(Settings.ACTION_SETTINGS);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void openSettingsMain() {
		openSettings();
	}
	
	@Override
	public final void openWirelessSettings() {		
		Intent intent = new Intent();
		try {
			intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Devices without a wireless settings screen get the main settings screen.
			openSettings();
		}
	}
	
	@Override
	public final void openApnSettings() {
		try {
			Intent intent = new Intent();
			intent.setAction("android.settings.APN_SETTINGS");
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			openSettings();
		}
    }
	
	@Override
	public final void openGeneralSettings() {
		openSettings();
	}

	@Override
	public final void openApplicationSettings() {
		try {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
			context.startActivity(intent);
		} catch (Exception e) {
			openSettings();
		}
	}

	@Override
	public final boolean isStorageWritable() {
		String path = getStoragePath();
		try {
			if (path != null) {
				// Probe the storage by creating a temporary file.
				File probe = new File(path + File.separator + ".tmp");
				if (probe.exists() && !probe.delete()) {
					return false;
				}
				if (!probe.createNewFile()) {
					return false;
				}
				if (probe.exists()) {
					return true;
				}
			}
		} catch (IOException e) {
		}
		return false;
	}

	@Override
	public final String getStoragePath() {
		File sdFile = new File(StoragePaths.rootDir);
		return sdFile.getAbsolutePath();
	}
	
	@Override
	public final String getFilesPath() {
		return context.getFilesDir().getAbsolutePath();
	}
	
	@Override
	public final String getApkPath() {
		PackageManager pm = context.getPackageManager();
		String apkPath = "";
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			apkPath = pi.applicationInfo.sourceDir;
		} catch (Exception e) {
		}
		return apkPath;
	}

	@Override
	public final void startBackgroundTask() {
		new Thread(new FileCleanupTask(this)).start();
	}
	
	@Override
	public final long getAvailableStorage() {
		long bytesAvail = 0;
		try {
			StatFs statFS = new StatFs(StoragePaths.rootDir);
			long blockSz = statFS.getBlockSize();
			// blockSz is a long, so the product is computed in 64 bits, e.g. 3,000,000 blocks ×
			// 4096 bytes = 12,288,000,000, which would overflow an int. Any failure returns 0.
			bytesAvail = statFS.getAvailableBlocks() * blockSz;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytesAvail;
	}

	@Override
	public final String getNetworkType() {
		// Wi-Fi takes priority, then a cmwap APN; anything else is reported as CMNET.
		return isWifiEnabled() ? "WLAN" : isCmwapNetwork() ? "CMWAP" : "CMNET";
	}
	
	@Override
	public final Vector getWifiScanResults() {
		Vector records = new Vector();
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager == null || !wifiManager.isWifiEnabled()) {
				return records;
			}
			// startScan only starts a scan, so getScanResults returns the latest results available
			// now, which may predate this call.
			wifiManager.startScan();
			List<ScanResult> list = wifiManager.getScanResults();
			ScanResult result = null;
			// Only BSSID and signal level are copied, one WifiDetails per result; a null list
			// yields an empty vector.
			for (int i = 0; list != null && i < list.size(); i++) {
				WifiDetails details = new WifiDetails();
				result = list.get(i);
				details.bssid = result.BSSID;
				details.rssi = result.level;
				records.add(details);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return records;
	}
	
	@Override
	public final Vector getCommInfo() {
		return WifiScanner.getScanResults();
	}
	
	@Override
	public final boolean isCommReady() {
		// Initialises WifiScanner with the context and returns whatever its disconnect reports.
		WifiScanner.init(context);
		return WifiScanner.disconnect();
	}


	@Override
	public final boolean isAirplaneModeOn() {
		// A missing setting is read as 0, meaning airplane mode is off.
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	@Override
	public final boolean isMobileDataEnabled() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Reports that mobile data is available, not that it is currently connected.
		return info != null && info.isAvailable();
	}

	@Override
	public final boolean connect(WifiAccessPoint ap, String password) {
		return WifiScanner.connect(ap, password);
	}

	@Override
	public final void clearScanResults() {
		WifiScanner.clearScanResults();
	}

	@Override
	public final String getDataPassword() {
		return StoragePaths.microDataDir;
	}

	@Override
	public final void resetApp() {
		// The app is reset by starting RestartService rather than restarting directly.
		context.startService(new Intent(context, com.fenvovel.app.android.tnn.RestartService.class));
	}

	@Override
	public final void requestVersionUpgrade() {
		try {
			// Opens the store listing for this package; devices without a handler for market URIs
			// only log the failure.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void exit() {
		com.fenvovel.app.AppLifecycleManager.getInstance().exitApp();
	}

	@Override
	public final void goHome() {
		com.fenvovel.app.AppLifecycleManager.getInstance().hideToBackground();
	}
}
