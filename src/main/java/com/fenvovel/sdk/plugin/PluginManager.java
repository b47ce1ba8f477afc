package com.fenvovel.sdk.plugin;

import com.fenvovel.app.ActivityHost;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.ServerListListener;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.entry.StartupEntryBase;
import com.fenvovel.module.login.LoginController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;

import java.util.Hashtable;
import java.util.List;

/**
 * Tracks a launch of the app by another app (a plugin call): whether one is active, the data it
 * handed over, and the return to the caller. A call that reaches the running app opens as the app
 * comes back to the front.
 */
public final class PluginManager implements ServerListListener {

    private static final PluginManager instance = new PluginManager();

    private ActivityHost host;

    private boolean active;

    private Hashtable pluginData;

    private PluginManager() {
        AppLifecycleManager.getInstance().addListener(this);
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

    /**
     * The extras of a DRIVE_TO, VIEW_MAP, BIZ_FIND or SHARE_ADDRESS intent: a call like a plugin's,
     * the intent's action under "action" (what the plugin module opens).
     */
    public void setIntentData(Hashtable data) {
        setActive(true);
        data.put("action", ((android.app.Activity) host).getIntent().getAction());
        pluginData = data;
    }

    public void onLoaded(String[] args) {
    }

    /** The app back in front with a call pending opens it, unless the start's login is not through (its entry opens it then). */
    public void onUpdated(String[] args) {
        if ("ACTIVIATE_TYPE_RESTART".equals(args[0]) && hasActivePlugin()
                && !(ActivityContext.topContext instanceof LoginController)) {
            closeActivePlugin();
        }
    }

    /** The place the caller starts from: selected_address, or an empty address. */
    public ParsedAddress getOrigin() {
        Object address = pluginData == null ? null : pluginData.get("selected_address");
        return address instanceof ParsedAddress ? (ParsedAddress) address : new ParsedAddress();
    }

    /**
     * The places the caller named: each one_box_address text as an address to look up, or else
     * selected_address; null when there are none.
     */
    public ParsedAddress[] getDestinations() {
        Object pois = pluginData == null ? null : pluginData.get("one_box_address");
        if (pois instanceof List && ((List) pois).size() > 0) {
            List names = (List) pois;
            ParsedAddress[] result = new ParsedAddress[names.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = toAddress(String.valueOf(names.get(i)));
            }
            return result;
        }
        Object address = pluginData == null ? null : pluginData.get("selected_address");
        return address instanceof ParsedAddress ? new ParsedAddress[] { (ParsedAddress) address } : null;
    }

    /** "label@lat,lon" (degrees) gives an address with coordinates; any other text a name to look up. */
    public static ParsedAddress toAddress(String text) {
        ParsedAddress address = new ParsedAddress();
        int at = text.lastIndexOf('@');
        address.setFirstLine(at < 0 ? text : text.substring(0, at));
        String[] coordinates = at < 0 ? null : text.substring(at + 1).split(",");
        if (coordinates != null && coordinates.length == 2) {
            try {
                address.setLatitude((int) (Double.parseDouble(coordinates[0].trim()) * 100000));
                address.setLongitude((int) (Double.parseDouble(coordinates[1].trim()) * 100000));
            } catch (NumberFormatException e) {
                address.setFirstLine(text);
            }
        }
        return address;
    }

    public String getSearchQuery() {
        return pluginData == null ? null : (String) pluginData.get("search_item");
    }

    /** The caller's menu item, which names the category to search. */
    public String getCategory() {
        return pluginData == null ? null : (String) pluginData.get("selected_menu_item");
    }

    /** The menu item the caller was started from. */
    public String getPrimaryPlugin() {
        return getCategory();
    }

    /** The menu item of the running plugin call, or null. */
    public String getActivePlugin() {
        return active ? getCategory() : null;
    }

    public boolean hasActivePlugin() {
        return active && pluginData != null;
    }

    /**
     * Called by the startup entry when it would show its first screen: the pending call opens
     * instead, through the entry's plugin event (3001047), and is no longer pending. Over another
     * screen of the running app it opens on top of that screen.
     */
    public void closeActivePlugin() {
        ActivityContext shown = ActivityContext.topContext;
        Hashtable data = pluginData;
        setActive(false);
        if (shown instanceof StartupEntryBase || !(shown instanceof ActionHandler)) {
            if (shown != null) {
                shown.getValues().putValue(MvcConstants.mvcId63, data);
                shown.handleControlEvent(3001047);
            }
        } else {
            ModuleFacade.openPlugin((ActionHandler) shown, data);
        }
    }
}
