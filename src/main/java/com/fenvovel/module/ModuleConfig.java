package com.fenvovel.module;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.fenvovel.app.android.AppContextHolder;
import com.fenvovel.data.dao.misc.MiscDao;

/**
 * Build flags, product identity and screen metrics of this build. The flags pick the full
 * views of each module; the screen sizes are read from the current display.
 */
public final class ModuleConfig {

    // product identity, filled in by init() and setVersion()
    public static String version = "7.0";
    public static String versionNo = "7.0";
    public static String platform = "ANDROID";
    public static String protocolVersion = "1";
    public static String model = android.os.Build.MODEL;
    public static String vendor = android.os.Build.MANUFACTURER;
    public static String deviceId = "";
    public static String carrier = "cmcc";
    public static String region = "CN";
    public static String defaultRegion = "CN";
    public static String defaultLocale = "en_US";
    public static String mccMncLocales = "46000=zh_CN,46002=zh_CN,46007=zh_CN";
    /** The nickname of an account that has none, which a default search's summary shows: "Near Me". */
    public static String defaultName = "Me";
    public static String userKey = "fenvovel";
    public static String secondaryKey = "";
    public static String audioFormat = "amr";
    public static String serviceUrl = "";
    public static String MSG_RECEPIENT = "10086";
    /** Appended to the address line of the mandatory profile when set. */
    public static String deviceSuffix = null;
    public static String defaultResourceVersion = "0";
    public static String defaultUpdateMode = "0";
    public static String defaultSyncMode = "0";
    public static String defaultGuideTone = "0";
    /** The network check's China Telecom flag (StartupEntry's no-auth start). */
    public static boolean loginHintMode = false;
    // foreground states the nav service is sent after start, so it takes up the app again
    public static boolean firstRecoverFlag = false;
    public static boolean secondRecoverFlag = true;
    public static boolean offlineMode = false;
    public static boolean loggingEnabled = false;
    public static boolean skipNetworkMatch = false;
    public static boolean wifiSupported = true;
    public static boolean webViewSupported = true;
    public static boolean showVehiclePin = true;
    public static boolean showSettings = true;
    public static boolean isHdSupported = true;
    public static boolean isCustomization = true;
    public static boolean isTouchUi = true;
    public static boolean touchScreen = true;
    public static boolean wlanAuthEnabled = true;

    // view choices: true picks each module's full view over its empty stand-in view
    public static boolean useNewLayout = true;
    public static boolean usePresenter = true;
    public static boolean useNewMenu = false;
    public static boolean richUiEnabled = true;
    public static boolean useScreenView = true;
    public static boolean useResultPage = true;
    public static boolean useNewView = true;
    public static boolean useMapScreen = true;
    public static boolean useListView = true;
    public static boolean useListScreen = true;
    public static boolean useFullPages = true;
    public static boolean useEntryPresenter = true;
    public static boolean useAlternateLayout = true;
    public static boolean useAddressMapScreen = true;
    public static boolean newLoginEnabled = true;
    public static boolean newLayout = true;
    public static boolean frogUiEnabled = true;
    public static boolean useWidgetView = true;
    public static boolean usePageView = true;
    public static boolean useNewPreferencePage = true;
    public static boolean useFullPageViews = true;
    public static boolean uiEnabled = true;
    public static boolean searchPanelEnabled = true;
    public static boolean listViewEnabled = true;
    public static boolean htmlEnabled = true;
    public static boolean feedbackEnabled = true;
    public static boolean dsrScreenEnabled = true;
    public static boolean aboutPageEnabled = true;
    public static boolean useNewRoutePlanning = true;

    private static boolean feature1027Enabled;
    private static boolean feature1033Enabled;
    private static boolean firstLaunch = true;

    private ModuleConfig() {
    }

    /** Reads the device id of this install; the version comes in by setVersion. */
    public static void init() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id == null ? "" : id;
            firstLaunch = !context.getDatabasePath(AppContextHolder.getInstance().getPrefix() + ".db").exists();
        }
    }

    public static void setVersion(String versionName) {
        version = versionName;
        versionNo = versionName;
    }

    public static void setFeature1027Enabled(boolean enabled) {
        feature1027Enabled = enabled;
    }

    public static void setFeature1033Enabled(boolean enabled) {
        feature1033Enabled = enabled;
    }

    // ---- editions and features

    public static boolean isChinaEdition() { return true; }
    public static boolean isChina() { return "CN".equals(region); }
    public static boolean isChinaRegion() { return "CN".equals(region); }
    public static boolean isChinaPartnerBuild() { return false; }
    public static boolean isChinaCarrierBuild() { return isCmcc(); }
    public static boolean isCmcc() { return "cmcc".equals(carrier); }
    public static boolean isSpecialRegion() { return false; }
    public static boolean isLongPtnRegion() { return isChinaRegion(); }
    public static boolean isUnlocked() { return feature1033Enabled; }
    public static boolean isFeatureEnabled() { return feature1027Enabled; }
    public static boolean isEnabled() { return feature1027Enabled; }
    public static boolean isAvailable() { return feature1033Enabled; }
    public static boolean isTrackingEnabled() { return feature1027Enabled; }
    /** The China build: its launcher, China location corrector and skins (AppLifecycleManager.initialize). */
    public static boolean isEncryptedMode() { return isChinaEdition(); }
    /** The carrier's build: the launcher with its extended login, upgrade, upsell and preferences. */
    public static boolean isNavigatorMode() { return isChinaCarrierBuild(); }
    public static boolean isSecondaryMode() { return false; }
    /** The no-auth build (the start checks the network, not the account), chosen by the setting fenvovel.noauth. */
    public static boolean isNoAuthMode() { return Boolean.getBoolean("fenvovel.noauth"); }
    /**
     * A gate asks for the login by number and code until one has given the profile its user id (the
     * start's own login clears it), and then for the upsell.
     */
    public static boolean isLoginRequired() {
        String userId = MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.userId;
        return userId == null || userId.trim().length() == 0;
    }
    public static boolean isLoginModeEnabled() { return true; }
    public static boolean isAccountCheckEnabled() { return true; }
    public static boolean isAccountSyncEnabled() { return true; }
    public static boolean isAutoSyncEnabled() { return true; }
    public static boolean isSyncEnabled() { return true; }
    /**
     * Off: a SIM whose number has no account yet has it found by the data-SMS detection
     * (EntryFlow.restartFlow, DimProvider); the carrier check-in runs when the server asks for it.
     */
    public static boolean isServiceLocatorEnabled() { return false; }
    public static boolean isNetworkServiceEnabled() { return true; }
    /** Off: the setup opens the mobile network feature, which apps targeting SDK 23 or later can't. */
    public static boolean isConnectionSetupEnabled() { return false; }
    public static boolean isWlanPortalEnabled() { return isCmcc(); }
    public static boolean isWlanAuthRequired() { return wlanAuthEnabled; }
    public static boolean isWlanAuthActive() { return isCmcc(); }
    public static boolean hasCarrierInfo() { return isChinaEdition(); }
    public static boolean isWifiAllowed() { return wifiSupported; }
    public static boolean isWifiDetailEnabled() { return wifiSupported; }
    public static boolean isAnalyticsEnabled() { return isChinaEdition(); }
    public static boolean isCallInEnabled() { return true; }
    public static boolean isLocationModuleEnabled() { return true; }
    public static boolean isRouteModuleEnabled() { return true; }
    public static boolean isNetworkEnabled() { return true; }
    public static boolean isRadioEnabled() { return true; }
    public static boolean useCellLocationLookup() { return true; }
    public static boolean useFppLocation() { return false; }
    public static boolean isOnline() { return !offlineMode; }
    public static boolean isOffline() { return offlineMode; }
    public static boolean isSlowDevice() { return false; }
    public static boolean isDownloadFlagSet() { return false; }
    public static boolean isFirstLaunch() { return firstLaunch; }
    public static boolean shouldStartMain() { return true; }
    public static boolean isGpsReady() { return true; }
    public static boolean hasHighResAssets() { return getDensity() >= 2f; }

    // ---- look

    public static boolean isNightMode() { return false; }
    public static boolean isThemedMenu() { return true; }
    /** The bars' slot 3: customer service (1001043) in place of the one-key call (1001028) when call-in is off, as on the bus map's bar. */
    public static boolean isExtendedMenu() { return !isCallInEnabled(); }
    public static boolean isFlatBackground() { return false; }
    public static boolean isFixedTitle() { return false; }
    public static boolean isNumericInput() { return true; }
    /** The share list's carrier rows (upload, SMS and MMS through the server) before the phone's apps. */
    public static boolean hasExtraRows() { return isChinaEdition(); }
    public static boolean hasTopBar() { return true; }

    // ---- screen

    private static DisplayMetrics metrics() {
        Context context = AppContextHolder.getInstance().getContext();
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    private static float getDensity() { return metrics().density; }
    private static int dp(int value) { return Math.round(value * getDensity()); }

    public static int getScreenWidth() { return metrics().widthPixels; }
    public static int getScreenHeight() { return metrics().heightPixels; }
    public static int getDisplayWidth() { return getScreenWidth(); }
    public static int getDisplayHeight() { return getScreenHeight() - getStatusBarHeight(); }
    public static int getLayoutWidth() { return getScreenWidth(); }
    public static int getLayoutHeight() { return getDisplayHeight() - getTitleBarHeight(); }
    public static int getShortSide() { return Math.min(getScreenWidth(), getScreenHeight()); }
    public static int getLongSide() { return Math.max(getScreenWidth(), getScreenHeight()); }
    public static int getScreenRatio() { return getScreenWidth() * 10000 / Math.max(1, getScreenHeight()); }
    public static int getStatusBarHeight() { return dp(25); }
    public static int getTitleBarHeight() { return dp(48); }
    public static int getBottomBarHeight() { return dp(56); }
    public static int getReservedHeight() { return getStatusBarHeight() + getTitleBarHeight(); }
    public static int getReserved() { return 2 * margin(); }
    public static int getTopOffset() { return 0; }
    public static int getOffset() { return getStatusBarHeight(); }
    public static int getMapOffset() { return getTitleBarHeight(); }
    /** The height a page's list may take: the layout height below the title bar (the GPS status rows). */
    public static int getBase() { return getLayoutHeight(); }
    public static int margin() { return dp(8); }
    public static int getSideWidth() { return dp(48); }
    public static int getDialogWidth() { return getShortSide() * 9 / 10; }
    public static int getPrimaryTimeout() { return 30000; }
    public static int getSecondaryTimeout() { return 60000; }
    public static int getRemainingTime() { return 0; }
    public static int getEstimatedTime() { return 0; }

    public static boolean isLandscape() {
        return metrics().widthPixels > metrics().heightPixels;
    }
    public static boolean isLandscapeOnly() { return false; }
    public static boolean isLandscapeSupported() { return true; }
    public static boolean isTablet() {
        Context context = AppContextHolder.getInstance().getContext();
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    public static boolean isPhoneLayout() { return !isTablet(); }
    public static boolean isLargeScreen() { return getShortSide() >= 480; }
    public static boolean isBigResolution() { return getShortSide() >= 480; }
    public static boolean isHighResolution() { return getDensity() >= 1.5f; }
    public static boolean isSmallScreen() { return getShortSide() < 320; }
    public static boolean isCompact() { return getShortSide() < 320; }
    public static boolean isWideScreen() { return getLongSide() * 10 >= getShortSide() * 16; }
    public static boolean isWideLayout() { return isLandscape() || isTablet(); }
    public static boolean isAlternateLayout() { return isLandscape(); }

    /** The buffer getCurrentRegion fills: n, w, s, e, and for 3D modes the four corners too. */
    public static double[] newRegionBuffer(boolean threeD) {
        return new double[threeD ? 8 : 4];
    }
}
