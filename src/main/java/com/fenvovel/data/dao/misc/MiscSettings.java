package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.preference.PreferenceIntList;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.persistent.Store;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The settings and preferences DAO: values under int keys in one Store, kept as UTF-8 text so that
 * a value written as an int, a boolean or a string reads back in any of these forms. Preference
 * definitions (PreferenceValue) are held by id beside them.
 */
public final class MiscSettings extends BaseDao {

    public Store store;

    private final Hashtable preferences = new Hashtable();

    /** The preference groups shown on the preference page, and all groups. */
    public PreferenceIntList[] displayGroups;
    public PreferenceIntList[] allGroups;

    /** The user key the stored data belongs to (key 1047). */
    public String userKey;

    public MiscSettings(Store store) {
        this.store = store;
        this.userKey = getString(1047);
    }

    /** Records the user key the stored data belongs to. */
    public final void setUserKey(String key) {
        userKey = key;
        put(1047, key);
    }

    /** Records the secondary key (key 1048). */
    public final void setSecondaryKey(String key) {
        put(1048, key);
    }

    public final String getString(int key) {
        byte[] data = store.get(key);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    /** Stores the value's text; null removes the key. */
    public final void put(int key, Object value) {
        if (value == null) {
            store.remove(key);
            return;
        }
        try {
            store.put(key, String.valueOf(value).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            store.put(key, String.valueOf(value).getBytes());
        }
    }

    public final int getInt(int key) {
        return getInt(key, 0);
    }

    /** The int under the key; a boolean reads as 1 or 0, anything else unreadable as the default. */
    public final int getInt(int key, int defaultValue) {
        String s = getString(key);
        if (s == null) {
            return defaultValue;
        }
        if ("true".equals(s) || "false".equals(s)) {
            return "true".equals(s) ? 1 : 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Stores the int; a preference of that id takes it as its chosen value. */
    public final void putInt(int key, int value) {
        put(key, Integer.valueOf(value));
        PreferenceValue preference = getPreference(key);
        if (preference != null) {
            preference.count = value;
        }
    }

    public final long getLong(int key) {
        String s = getString(key);
        try {
            return s == null ? 0L : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public final void putLong(int key, long value) {
        put(key, Long.valueOf(value));
    }

    /** True for "true" or a non-zero number. */
    public final boolean getBoolean(int key) {
        String s = getString(key);
        if (s == null) {
            return false;
        }
        return "true".equals(s) || getInt(key, 0) != 0;
    }

    public final void putBoolean(int key, boolean value) {
        put(key, value ? "true" : "false");
    }

    /** Whether the background navigation service runs: the server's config NAV_SERVICE_ENABLED. */
    public final boolean isNavServiceEnabled() {
        return "true".equals(MiscDao.getInstance().getServerDrivenConfig().resolveValue("NAV_SERVICE_ENABLED"));
    }

    /** Whether location requests probe the network: the server's config NETWORK_PROBE_ENABLED. */
    public final boolean isNetworkProbeEnabled() {
        return "true".equals(MiscDao.getInstance().getServerDrivenConfig().resolveValue("NETWORK_PROBE_ENABLED"));
    }

    /** Keeps the account's features from the server, as "name=value" lines (key 1049). */
    public final void setFeatures(StringMap features) {
        StringBuffer text = new StringBuffer();
        for (Enumeration e = features.map.keys(); e.hasMoreElements();) {
            Object name = e.nextElement();
            text.append(name).append('=').append(features.map.get(name)).append('\n');
        }
        put(1049, text.toString());
    }

    /** Keeps the names of the purchased features, one a line (key 1050). */
    public final void setFeatureNames(String[] names) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; names != null && i < names.length; i++) {
            text.append(names[i]).append('\n');
        }
        put(1050, text.toString());
    }

    public final PreferenceValue getPreference(int id) {
        return (PreferenceValue) preferences.get(Integer.valueOf(id));
    }

    public final void setPreference(int id, PreferenceValue value) {
        if (value == null) {
            preferences.remove(Integer.valueOf(id));
        } else {
            preferences.put(Integer.valueOf(id), value);
        }
    }

    /** The ids of the known preference definitions. */
    public final int[] getPreferenceIds() {
        Vector ids = new Vector();
        for (Enumeration e = preferences.keys(); e.hasMoreElements();) {
            ids.addElement(e.nextElement());
        }
        int[] out = new int[ids.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((Integer) ids.elementAt(i)).intValue();
        }
        return out;
    }

    /**
     * Writes the values out; each preference's chosen value (as the route settings screen chooses
     * it) is kept under its id first, where getInt and loadPreferences read it.
     */
    public final synchronized void save() {
        for (Enumeration e = preferences.elements(); e.hasMoreElements();) {
            PreferenceValue preference = (PreferenceValue) e.nextElement();
            put(preference.type, Integer.valueOf(preference.count));
        }
        store.flush();
    }

    public final synchronized void clear() {
        store.clear();
        preferences.clear();
    }
    /** The current city as an address holding its province and city (keys 1051/1052); null when none is set. */
    public final ParsedAddress getCurrentAddress() {
        String city = getString(1052);
        if (city == null) {
            return null;
        }
        ParsedAddress address = new ParsedAddress();
        address.setProvince(getString(1051));
        address.setCity(city);
        return address;
    }

    /** Makes the given city the current one and writes it out. */
    public final void setCurrentCity(String province, String city) {
        put(1051, province);
        put(1052, city);
        save();
    }

    /** Whether the last sync ran to its end (key 1053); cleared while a sync runs. */
    public final boolean isSynced() {
        return getBoolean(1053);
    }

    public final void setSyncing(boolean synced) {
        putBoolean(1053, synced);
    }

    /** A sync is needed until one has run to its end. */
    public final boolean isSyncRequired() {
        return !isSynced();
    }

    /** The time of the last sync of favorites (true, key 1054) or of recent places (false, key 1055). */
    public final long getLastSyncTime(boolean favorites) {
        return getLong(favorites ? 1054 : 1055);
    }

    public final void setSyncState(boolean favorites, long time) {
        putLong(favorites ? 1054 : 1055, time);
    }

    /** The account id (key 1056); "" when none is known. */
    public final String getAccountId() {
        String id = getString(1056);
        return id == null ? "" : id;
    }

    /** The time stamp of the client setting data (key 1057), as text; "0" when none is stored. */
    public final String getTimestamp() {
        String stamp = getString(1057);
        return stamp == null ? "0" : stamp;
    }

    /** The client setting data sent with the settings sync (key 1058). */
    public final String getClientSettingData() {
        return getString(1058);
    }

    /** The profile's display name (key 1059). */
    public final String getDisplayName() {
        return getString(1059);
    }

    public final boolean hasDisplayName() {
        String name = getDisplayName();
        return name != null && name.trim().length() > 0;
    }

    /** The sync mode (key 1060), such as "FORCE". */
    public final String getMode() {
        return getString(1060);
    }

    public final void setMode(String mode) {
        put(1060, mode);
    }

    /** Marks the profile signed out (key 1061). */
    public final void setSignedOut(boolean signedOut) {
        putBoolean(1061, signedOut);
    }

    /** The login name (phone number) last used (key 1062). */
    public final String getLoginName() {
        return getString(1062);
    }

    public final void setLoginName(String name) {
        put(1062, name);
    }

    /** A login is saved while a login name is kept and the profile is not signed out. */
    public final boolean hasSavedLogin() {
        String name = getLoginName();
        return name != null && name.trim().length() > 0 && !getBoolean(1061);
    }

    /** Drops the changes not yet written out and reads the stored values again. */
    public final synchronized void revert() {
        store.load();
        loadPreferences();
    }

    /**
     * Reads the preference groups and definitions that the app ships (preference/definitions.txt in
     * its assets); a preference's chosen value is the one stored under its id, else the shipped
     * one. All groups are shown. Without the file there are no preferences and no groups.
     */
    public final void loadPreferences() {
        Vector groups = new Vector();
        try {
            java.io.InputStream definitions;
            try {
                // the chosen language's titles (definitions_zh_CN.txt), else the English ones
                definitions = com.fenvovel.io.IoFactory.instance.openAsset("preference/definitions_"
                        + com.fenvovel.res.ResourceManager.getInstance().getLocale() + ".txt");
            } catch (Exception e) {
                definitions = com.fenvovel.io.IoFactory.instance.openAsset("preference/definitions.txt");
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(definitions, "UTF-8"));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] f = line.split(";", -1);
                if (f.length == 4 && f[0].equals("group")) {
                    PreferenceIntList group = new PreferenceIntList(Integer.parseInt(f[1]), f[2]);
                    String[] ids = f[3].length() == 0 ? new String[0] : f[3].split(",");
                    group.cachedItems = new int[ids.length];
                    for (int i = 0; i < ids.length; i++) {
                        group.cachedItems[i] = Integer.parseInt(ids[i]);
                    }
                    groups.addElement(group);
                } else if (f.length == 5 && f[0].equals("pref")) {
                    int id = Integer.parseInt(f[1]);
                    PreferenceValue value = new PreferenceValue(id, f[2]);
                    String[] entries = f[4].split(",");
                    value.ids = new int[entries.length];
                    value.values = new String[entries.length];
                    value.count = getInt(id, Integer.parseInt(f[3]));
                    for (int i = 0; i < entries.length; i++) {
                        int eq = entries[i].indexOf('=');
                        value.ids[i] = Integer.parseInt(entries[i].substring(0, eq));
                        value.values[i] = entries[i].substring(eq + 1);
                        if (value.ids[i] == value.count) {
                            value.defaultValue = value.values[i];
                        }
                    }
                    setPreference(id, value);
                }
            }
            in.close();
        } catch (Exception e) {
            // no definitions shipped: no preferences
        }
        allGroups = new PreferenceIntList[groups.size()];
        groups.copyInto(allGroups);
        displayGroups = allGroups;
    }

    /**
     * The value the server gave for a feature or product in its feature list (key 1049, lines of
     * "name=value"); null when it is not listed.
     */
    public final String getString(String feature) {
        String text = getString(1049);
        if (text == null || feature == null) {
            return null;
        }
        String prefix = feature + "=";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length()).trim();
            }
            start = end + 1;
        }
        return null;
    }

    /** The status of a feature from the server's feature list; 0 when it is not listed or not a number. */
    public final int getInt(String feature) {
        String value = getString(feature);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the preference still has its first option (no option chosen, or none defined). */
    public final boolean isDefault(int id) {
        PreferenceValue value = getPreference(id);
        return value == null || value.count == 0;
    }

    /** Whether the preference is hidden: its id is listed, comma separated, under key 1063. */
    public final boolean isSuppressed(int id) {
        String list = getString(1063);
        return list != null && ("," + list + ",").indexOf("," + id + ",") >= 0;
    }

    /**
     * The value chosen in the given preference (such as 1, the distance unit, or 18, the audio
     * output); the value stored under the same key when the preference is not defined.
     */
    public final int getSettingValue(int id) {
        PreferenceValue value = getPreference(id);
        return value == null ? getInt(id, 0) : value.count;
    }

    /**
     * Whether a MaiTai request that brings the app back to the front leaves what it shows (key
     * 1064); on until set off.
     */
    public final boolean isAutoExitEnabled() {
        return getInt(1064, 1) != 0;
    }

    /** Chooses the row of the server table the app talks to, and keeps the choice (key 1065). */
    public final void setSelectedIndex(int index) {
        putInt(1065, index);
        com.fenvovel.app.AppContext.getInstance().setSelectedIndex(index);
    }

    /** The preference ids of the group with the given id (all groups first, then the shown ones); null when unknown. */
    public final int[] getPreferenceIds(int groupId) {
        PreferenceIntList[][] lists = {allGroups, displayGroups};
        for (int l = 0; l < lists.length; l++) {
            for (int i = 0; lists[l] != null && i < lists[l].length; i++) {
                if (lists[l][i] != null && lists[l][i].id == groupId) {
                    return lists[l][i].getItemArray();
                }
            }
        }
        return null;
    }

    /** Whether traffic is on in the route options: bit 4 of preference 15. */
    public final boolean getBoolean() {
        return (getSettingValue(15) & 4) != 0;
    }

    /** The voice type route audio is asked in ("AUDIO_TTS" when speech is on). */
    public final Values settings = new Values();

    public static final class Values {
        public final Audio audio = new Audio();
    }

    public static final class Audio {
        public String voiceType;
    }
}
