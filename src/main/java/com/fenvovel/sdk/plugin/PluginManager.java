package com.fenvovel.sdk.plugin;

import com.fenvovel.app.ActivityHost;

import java.util.Hashtable;

/**
 * Tracks a launch of the app by another app (a plugin call): whether one is active, the data it
 * handed over, and the return to the caller.
 */
public final class PluginManager {

    private static final PluginManager instance = new PluginManager();

    private ActivityHost host;

    private boolean active;

    private Hashtable pluginData;

    private Hashtable intentData;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return instance;
    }

    public void setHost(ActivityHost host) {
        this.host = host;
    }

    public boolean isActive() {
        return active;
    }

    /** Deactivating drops the data of the call. */
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            pluginData = null;
        }
    }

    /** The data of a plugin call: selected_menu_item, one_box_address, selected_address, search_item. */
    public void setPluginData(Hashtable data) {
        pluginData = data;
    }

    /** The extras of a DRIVE_TO, VIEW_MAP, BIZ_FIND or SHARE_ADDRESS intent. */
    public void setIntentData(Hashtable data) {
        intentData = data;
    }

    public boolean hasActivePlugin() {
        return active && pluginData != null;
    }

    /** Ends the plugin call and hands the screen back to the calling app. */
    public void closeActivePlugin() {
        if (host != null) {
            host.setPayload(null);
        }
        setActive(false);
    }
}
