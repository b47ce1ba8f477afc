/*
 * Runs one plugin request through a state table that maps each (state, event) pair to a next state
 * and a command. MaitaiPluginModule carries out the commands and fills the shared value store, and
 * handleEvent reacts to the states reached. For example, event 3000001 in state 5 issues 4039005,
 * which posts 2039001; that reaches -2147445646 with 4039001 and starts the background fetch. Once
 * places are ready, the stored action opens route planning, a map, a search or MaitaiView. Places
 * without coordinates first go through the address validator, and the session ends through
 * MaiTaiManager.reset.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.entry.EntryPage;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.sdk.maitai.impl.MaiTaiManager;
import com.fenvovel.sdk.maitai.view.MaitaiView;

public final class MaitaiEntryModule extends EntryPage implements MaitaiModuleIds
{

    /**
     * The event state transition table.
     * 
     * Structure is
     *      STATE,       EVENT,     NEXT_STATE,    COMMAND
     */
    private static int[][] eventTable =
    {
        { 5, 3000001, -2147445647, 4039005 },
        { -2147445647, 2039001, -2147445646, 4039001 },
        { -2147445646, 2039003, -2147445644, -1 },
        { 1, 2039004, -2147445643, -1 },
        { -2147445643, 3001014, -2147445646, 4039003 },
        { 1, 3001035, 5, -1 },
        { 1, 1001002, 5, 4039004 },
        { 1, 3001029, -2147444643, 4040002 },
        { 1, 3001030, -2147444643, 4040001 },
        { 1, 3001031, -2147444643, 4040003 },
        { 1, 3001032, -2147444643, 4040004 },
        { -2147444643, 2003002, -2147444644, -1 },
        { -2147444643, 2003001, -2147444647, -1 },
        { -2147444643, 2003003, -2147444646, -1 },
        { -2147444643, 2003004, -2147444645, -1 },
        { 1, 3001046, -2147445647, 4039005 }
    };

    /**
     * Constructor
     * 
     * @param context
     */
    public MaitaiEntryModule(ActivityContext context)
    {
        super(context);
    }


    /* (non-Javadoc)
     * @see com.fenvovel.module.entry.EntryPage#createDelegate()
     */
    @Override
    protected final ViewBase createView()
    {
        // Each view gets its own MaitaiNullModel; the widget view differs only in the message
        // popup it shows for -2147445646.
        return ModuleConfig.useWidgetView ?
    new MaitaiWidgetView(new MaitaiNullModel()) :
        new MaitaiBlankView(new MaitaiNullModel());
    }


    /* (non-Javadoc)
     * @see com.fenvovel.module.entry.EntryPage#handleEvent(int, int)
     */
    @Override
    protected final void handleEvent(int type, int event)
    {
        // The case values match NEXT_STATE entries of eventTable; any other value goes straight to
        // super.handleEvent.
        switch (event)
        {
            // all places are resolved, run the requested action
            case -2147445644:
            {
                // This is set before any screen opens, so the later tab event or onActivate can
                // see that the action ran and reset the session.
                valueStore.putBoolean(pendingFlag, true);
                String action = (String) valueStore.getValue(actionKey);
                // Actions are compared ignoring case; an action that matches none of the five
                // opens nothing and only leaves pendingFlag set.
                if ("navTo".equalsIgnoreCase(action))
                {
                    ModuleFacade.getInstance().openRoutePlanning(this, 3000001, null, (Address) valueStore.getValue(addressKey), null,
                            valueStore.getBooleanValue(MvcConstants.routeOptionKey), false, -1, false, false);
                    break;
                }
                if ("directions".equalsIgnoreCase(action))
                {
                    ModuleFacade.getInstance().openRoutePlanning(this, 3000001, (Address) valueStore.getValue(originAddressKey),
                            (Address) valueStore.getValue(destinationAddressKey), null,
                            valueStore.getBooleanValue(MvcConstants.routeOptionKey), false, -1, false, false);
                    break;
                }
                if ("map".equalsIgnoreCase(action))
                {
                    Object data = valueStore.getValue(addressKey);
                    // MaitaiPluginModule stores a single Address when an origin was given, or an
                    // Address array built from the destinations. A null array matches neither
                    // branch, so no map opens.
                    if (data instanceof Address)
                    {
                        ModuleFacade.openMapObject(this, 100001, (Address) data, null);
                        break;
                    }
                    if (data instanceof Address[])
                    {
                        ModuleFacade.openMapObject(this, 2, (Address[]) data, null);
                    }
                    break;
                }
                if ("search".equalsIgnoreCase(action))
                {
                    Object category = valueStore.getValue(categoryKey);
                    // categoryKey holds an Integer whenever the request named a category, even an
                    // unknown one, which is stored as -1 and still takes the POI search path. Only
                    // a request without a category falls through to the onebox search with the
                    // query text.
                    if (category instanceof Integer)
                    {
                        int categoryId = (Integer) category;
                        ModuleFacade.getInstance()
                                .openPoiSearchDefault(this, 2, -1, -1, -1, -1, categoryId, false, false, null, null, null);
                        break;
                    }
                    ModuleFacade.openOneboxSearch(this, 2, 0, -1, (String) valueStore.getValue(searchQueryKey), true, false,
                            (Address) valueStore.getValue(addressKey), null, null);
                    break;
                }
                if ("view".equalsIgnoreCase(action))
                {
                    new MaitaiView(this).start(3000001, null);
                }
                break;
            }
            // a place name still has to be resolved
            case -2147445643:
            {
                String placeName = valueStore.getString(placeNameKey);
                // With no stored name, nothing is opened here.
                if (placeName != null)
                {
                    ModuleFacade.openAddressValidator(this, placeName, "", 100001);
                }
                break;
            }
            // a tab after the action ran (route planning's BACK shows the map tab): the person
            // leaves the result, and the session ends with the caller's answer
            case -2147444643:
                // Returning here skips super.handleEvent, so the tab event is consumed once the
                // action has run.
                if (valueStore.getBooleanValue(pendingFlag))
                {
                    MaiTaiManager.getInstance().reset();
                    return;
                }
                break;
            // Entering state 5, which events 3001035 and 1001002 both lead to, clears the
            // MaiTaiManager session before the superclass handles the event.
            case 5:
                MaiTaiManager.getInstance().reset();
                break;
            default:
                break;
        }
        super.handleEvent(type, event);
    }


    /* (non-Javadoc)
     * @see com.fenvovel.module.entry.EntryPage#createHandler()
     */
    @Override
    protected final Controller createController()
    {
        return new MaitaiPluginModule();
    }


    /* (non-Javadoc)
     * @see com.fenvovel.module.entry.EntryPage#createEventMap()
     */
    @Override
    protected final StateMachine createStateMachine()
    {
        return new StateMachine(eventMappingTable, eventTable);
    }

}
