package com.fenvovel.app;

import com.fenvovel.comm.GlSurface;
import com.fenvovel.data.datatypes.bitmap.BitmapBuffer;
import com.fenvovel.telephony.ApnInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The device platform the modules talk to: files, sharing, SMS, Wi-Fi, APNs, settings screens
 * and the app's own exit and restart. AndroidPlatform is the implementation.
 */
public abstract class AppPlatform {

    private static AppPlatform instance;

    public static AppPlatform getInstance() {
        return instance;
    }

    public static void setInstance(AppPlatform platform) {
        instance = platform;
    }

    /** True while Wi-Fi is on and associated with a network. */
    public static boolean isWifiConnected() {
        return instance != null && instance.isWifiEnabled() && instance.getWifiSsid() != null;
    }

    public abstract File getFile(String localFilename);
    public abstract File createFile(String fullPath, boolean removeFile);
    public abstract String encodeBase64(byte[] buf) throws IOException;
    public abstract byte[] decodeBase64(byte[] buf) throws IOException;
    public abstract Vector getShareTargets(boolean includeMms);
    public abstract void shareContent(ShareTarget target, String title, String content, BitmapBuffer bb);
    public abstract void openPackageInstaller(File file);
    public abstract void composeSms(String phonenumber, String text);
    public abstract void sendDataSms(String number, byte[] data);
    public abstract boolean registerScanListener(WifiScanListener listener);
    public abstract boolean matchesNetwork(WifiAccessPoint rule, String ssid);
    public abstract boolean ensureCmwapApn(GlSurface sfc);
    public abstract boolean isCmwapApn(ApnInfo ai);
    public abstract boolean unzip(InputStream in, String targetPath, boolean overwrite);
    public abstract void stopComm(WifiScanListener listener);
    public abstract boolean isNonMmsApn(ApnInfo apn);
    public abstract boolean isUpkName(String fileName);
    public abstract boolean isWifiEnabled();
    public abstract boolean isPackageInstalled(String packageName);
    public abstract void uninstallPackage(String packageName);
    public abstract boolean disableWifi();
    public abstract boolean isNetworkReady();
    public abstract boolean isCmwapNetwork();
    public abstract String getWifiSsid();
    public abstract void openRadioInfo();
    public abstract void openSettingsMain();
    public abstract void openWirelessSettings();
    public abstract void openApnSettings();
    public abstract void openGeneralSettings();
    public abstract void openApplicationSettings();
    public abstract boolean isStorageWritable();
    public abstract String getStoragePath();
    public abstract String getFilesPath();
    public abstract String getApkPath();
    public abstract void startBackgroundTask();
    public abstract long getAvailableStorage();
    public abstract String getNetworkType();
    public abstract Vector getWifiScanResults();
    public abstract Vector getCommInfo();
    public abstract boolean isCommReady();

    public abstract boolean isAirplaneModeOn();
    public abstract boolean isMobileDataEnabled();
    public abstract boolean connect(WifiAccessPoint ap, String password);
    public abstract void clearScanResults();
    /** The folder region data files are unpacked into. */
    public abstract String getDataPassword();
    public abstract void resetApp();
    public abstract void requestVersionUpgrade();
    public abstract void exit();
    public abstract void goHome();

    /** An upgrade download location must be an http(s) URL. */
    public boolean checkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
