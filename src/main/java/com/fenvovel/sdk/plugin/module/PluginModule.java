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
 * Opens what a launcher plugin asked for, from the plugin data handed in under mvcId63: a one-box
 * search for search_item or for the first one_box_address, else the map at selected_address (or
 * at the current position). It shows no screen of its own.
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
