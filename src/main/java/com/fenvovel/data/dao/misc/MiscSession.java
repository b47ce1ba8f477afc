package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * The login session: the user's profile (user, device, credentials, application, account and
 * settings parts) and the login state, kept in one Store. save() writes the user's ids, phone
 * number (PTN), PIN, SSO token, account type, region and locale; they are read back on creation.
 */
public final class MiscSession extends BaseDao {

    /** The user part of the profile. */
    public static final class User {
        public String userId;
        public String userName;
        public String userKey;
        public String userType;
        public String ptn;
        public String pin;
        public String eqPin;
        public String appId;
        public String region;
        public String locale;
        public String carrier;
    }

    /** The device part of the profile. */
    public static final class Device {
        public String deviceName;
        public String model;
        public String vendor;
        public String platform;
        public String osVersion;
        public String version;
        public String buildNumber;
        public String productType;
        public String protocolVersion;
        public String networkName;
        public String gpsType;
    }

    /** The server's single sign-on token. */
    public static final class Credentials {
        public String ssoToken;
    }

    /** The application's name and program code. */
    public static final class App {
        public String applicationName;
        public String programCode;
    }

    /** The account's name and type. */
    public static final class Account {
        /** The nickname the account shows. */
        public String name;
        public String accountType;

        public String getNickname() {
            return name;
        }
    }

    /** The region setting. */
    public static final class Settings {
        public String region;
    }

    /** The status of the start entry. */
    public static final class Entry {
        public String status;
    }

    /** The profile the session carries. */
    public static final class Profile {
        public final User user = new User();
        public final Device device = new Device();
        public final Credentials credentials = new Credentials();
        public final App app = new App();
        public final Account account = new Account();
        /** The device part of the mandatory data (the manager links it to the stored one). */
        public com.fenvovel.data.datatypes.mandatory.MandatoryBody mandatory = new com.fenvovel.data.datatypes.mandatory.MandatoryBody();
        public final Settings settings = new Settings();
        public final Entry entry = new Entry();

        /** The city the profile searches in, as the one-box's city button shows it: the current city, "" while none is chosen. */
        public String getId() {
            com.fenvovel.data.datatypes.address.ParsedAddress city = MiscDao.getInstance().getSettings().getCurrentAddress();
            return city == null ? "" : city.getCity();
        }
    }

    private static final int KEY_PTN = 1;
    private static final int KEY_PTN_TYPE = 2;
    private static final int KEY_REGION = 3;
    private static final int KEY_LOGGED_IN = 4;
    private static final int KEY_USER_ID = 5;
    private static final int KEY_PIN = 6;
    private static final int KEY_EQ_PIN = 7;
    private static final int KEY_SSO_TOKEN = 8;
    private static final int KEY_ACCOUNT_TYPE = 9;
    private static final int KEY_LOCALE = 10;
    private static final int KEY_SOC_CODE = 11;
    private static final int KEY_OLD_ACCOUNT = 12;
    private static final int KEY_SYNC_RESTRICTED = 13;
    private static final int KEY_VERSION = 14;

    public final Profile profile = new Profile();

    private final MiscSettings values;
    private int statusCode;
    private int pinCount;
    private boolean dimActive;

    public MiscSession(Store store) {
        this.values = new MiscSettings(store);
        profile.user.ptn = values.getString(KEY_PTN);
        profile.user.userId = values.getString(KEY_USER_ID);
        profile.user.pin = values.getString(KEY_PIN);
        profile.user.eqPin = values.getString(KEY_EQ_PIN);
        profile.user.region = values.getString(KEY_REGION);
        profile.user.locale = values.getString(KEY_LOCALE);
        profile.credentials.ssoToken = values.getString(KEY_SSO_TOKEN);
        profile.account.accountType = values.getString(KEY_ACCOUNT_TYPE);
        profile.device.version = values.getString(KEY_VERSION);
    }

    /** The app version the stored data was written by; kept on save. */
    public final void setVersion(String version) {
        profile.device.version = version;
    }

    public final Account getAccount() {
        return profile.account;
    }

    public final Profile getProfile() {
        return profile;
    }

    public final String getUserId() {
        return profile.user.userId;
    }

    public final boolean isLoggedIn() {
        return values.getBoolean(KEY_LOGGED_IN);
    }

    public final void setLoggedIn(boolean loggedIn) {
        values.putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public final String getPtn() {
        return profile.user.ptn;
    }

    public final void setPtn(String ptn) {
        profile.user.ptn = ptn;
    }

    /** The type of the stored phone number; -1 while none is stored. */
    public final int getPtnType() {
        return values.getInt(KEY_PTN_TYPE, -1);
    }

    public final void setRegion(String region) {
        profile.user.region = region;
    }

    /** The last status code of a login request. */
    public final void setStatusCode(int code) {
        statusCode = code;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final int getPinCount() {
        return pinCount;
    }

    public final void setPinCount(int count) {
        pinCount = count;
    }

    public final void setSocCode(String socCode) {
        values.put(KEY_SOC_CODE, socCode);
    }

    /** The account used before this one, sent with the next login. */
    public final String getOldAccount() {
        return values.getString(KEY_OLD_ACCOUNT);
    }

    /** Whether the account may not sync its addresses and settings. */
    public final boolean isSyncRestricted() {
        return values.getBoolean(KEY_SYNC_RESTRICTED);
    }

    public final void setDimActive(boolean active) {
        dimActive = active;
    }

    public final boolean isDimActive() {
        return dimActive;
    }

    /** Writes the profile's saved parts and the login state. */
    public final void save() {
        values.put(KEY_PTN, profile.user.ptn);
        values.put(KEY_USER_ID, profile.user.userId);
        values.put(KEY_PIN, profile.user.pin);
        values.put(KEY_EQ_PIN, profile.user.eqPin);
        values.put(KEY_REGION, profile.user.region);
        values.put(KEY_LOCALE, profile.user.locale);
        values.put(KEY_SSO_TOKEN, profile.credentials.ssoToken);
        values.put(KEY_ACCOUNT_TYPE, profile.account.accountType);
        values.put(KEY_VERSION, profile.device.version);
        values.save();
    }
}
