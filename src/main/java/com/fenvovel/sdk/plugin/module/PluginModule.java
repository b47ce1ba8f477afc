package com.fenvovel.sdk.plugin.module;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.browsersdk.NullBrowserLayout;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.sdk.plugin.PluginManager;
import com.fenvovel.tnui.core.EventHandler2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Opens what a launcher plugin asked for, from the plugin data handed in under mvcId63: for an
 * intent's action (DRIVE_TO, VIEW_MAP, BIZ_FIND, SHARE_ADDRESS) and a stop "label@lat,lon", a route
 * to the stop, the map at it, a search near it (for search_item, if given) or its share; else a
 * one-box search for search_item or for the first one_box_address, else the map at
 * selected_address (or at the current position). It shows no screen of its own.
 */
public final class PluginModule extends ActionHandler
{
    private static final int[][] transitions = { { 5, 3000001, -2147418647, -1 } };

    public PluginModule(ActivityContext parent)
    {
        super(parent);
    }

    @Override
    protected final ViewBase createView()
    {
        return new NullBrowserLayout(new ScreenLayout()
        {
            @Override
            protected Object resolveLayoutValue(EventHandler2 key)
            {
                return null;
            }
        });
    }

    @Override
    protected final Controller createController()
    {
        return new CommandHandler()
        {
            @Override
            protected void handleCommand(int event)
            {
            }
        };
    }

    @Override
    protected final StateMachine createStateMachine()
    {
        return new StateMachine(eventMappingTable, transitions);
    }

    @Override
    protected final void handleEvent(int event, int state)
    {
        if (state != -2147418647)
        {
            return;
        }
        Hashtable data = (Hashtable) valueStore.getValue(mvcId63);
        if (data == null)
        {
            data = new Hashtable();
        }
        PluginManager.getInstance().setPluginData(data);
        ParsedAddress[] stops = PluginManager.getInstance().getDestinations();
        String action = String.valueOf(data.get("action")).toUpperCase();
        if (data.get("action") != null && stops != null && (stops[0].getLatitude() != 0 || stops[0].getLongitude() != 0))
        {
            // a DRIVE_TO, VIEW_MAP, BIZ_FIND or SHARE_ADDRESS intent opens what it names at its first stop
            Address stop = new Address((byte) 10);
            stop.setComponents(stops[0]);
            if (action.endsWith("DRIVE_TO"))
            {
                ModuleFacade.getInstance().openRoutePlanning(this, 3000001, null, stop, null, false, false, -1, false, false);
            }
            else if (action.endsWith("BIZ_FIND") && data.get("search_item") != null)
            {
                // the caller's word, searched near the stop as MaitaiEntryModule's search near a place
                ModuleFacade.openOneboxSearch(this, 2, 0, -1, data.get("search_item").toString(), true, false, stop, null, null);
            }
            else if (action.endsWith("BIZ_FIND"))
            {
                ModuleFacade.getInstance().openPoiSearchDefault(this, 2, 5, -1, -1, -1, -1, false, true, stop, null, null);
            }
            else if (action.endsWith("SHARE_ADDRESS"))
            {
                ModuleFacade.openShare(this, stop, null, false);
            }
            else
            {
                ModuleFacade.openMapObject(this, 100001, stop, null);
            }
            return;
        }
        Object query = data.get("search_item");
        Object names = data.get("one_box_address");
        if (query == null && names instanceof java.util.List && ((java.util.List) names).size() > 0)
        {
            query = ((java.util.List) names).get(0);
        }
        if (query != null)
        {
            ModuleFacade.openOneboxSearch(this, 2, 0, -1, query.toString(), true, false, null, null, null);
            return;
        }
        Object selected = data.get("selected_address");
        Address address = null;
        if (selected instanceof ParsedAddress)
        {
            address = new Address((byte) 10);
            address.setComponents((ParsedAddress) selected);
        }
        ModuleFacade.openMapObject(this, 100001, address, null);
    }
}
