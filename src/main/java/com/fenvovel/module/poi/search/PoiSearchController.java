/*
 * Drives the POI search screen with a table-driven StateMachine. Each transitionTable row maps a
 * state and an event to the next state and a command id, and the PoiSearchHandler returned by
 * createController executes that command. handleEvent switches on ids that appear as next states
 * in the table, and opens the result screen, a DSR search or a onebox search, or posts an event.
 * Example: state 9001 on event 1010002 goes to -2147474624 with command 4010006. The handler then
 * posts 2010010 or 2010011, which leads to command 4010001 or 4010004, and both start a search.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.result.PoiResultController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/**
 * Table rows read state, event, next state, command, and a command of -1 runs nothing. On event
 * 2010003, both -2147474643 and -2147474625 move to -2147474642, the case that shows results. On
 * event 2010007, both move to -2147474628.
 */
public final class PoiSearchController extends ActionHandler

implements PoiSearchIds
{
 // state, event, next state, command
 private final static int[][] transitionTable = { { 5, 3000001, 9001, 4010002 },

{ 9001, 1001008, -2147474635, -1 },

{ 9001, 1010003, 9001, -1 },

{ 9001, 1010002, -2147474624, 4010006 },

{ 9001, 1010004, 9003, -1 },

{ 9001, 1010009, 9015, -1 },

{ 9001, 1010010, -2147474632, -1 },

{ 9001, 1001040, -2147474630, -1 },

{ 9001, 1001037, -2147474627, -1 },

{ 9001, 1001038, 5, -1 },

{ -2147474624, 2010010, -2147474643, 4010001 },

{ -2147474624, 2010011, -2147474625, 4010004 },

{ -2147474624, 1001002, -2147474624, -1 },

{ -2147474643, 2010003, -2147474642, -1 },

{ -2147474643, 1001002, 2, 4010003 },

{ 9003, 1010008, -2147474624, 4010006 },

{ 9015, 1010008, -2147474624, 4010006 },

{ -2147474643, 2010007, -2147474628, -1 },

{ -2147474632, 1010011, -2147474631, -1 },

{ -2147474632, 1010015, -2147474629, -1 },

{ 9001, 1010019, -2147474626, -1 },

{ -2147483615, 3001056, -2147474624, 4010006 },

{ 1, 3001069, -2147474625, 4010004 },

{ 1, 2010008, -2147474625, 4010004 },

{ -2147474625, 2010003, -2147474642, -1 },

{ -2147474625, 2010007, -2147474628, -1 },

{ -2147474643, 1001003, -2147483637, -1 },

{ -2147474625, 1001003, -2147483637, 4010008 },

{ -2147474625, 1001002, 2, 4010008 },

{ -2147483637, 1010021, -2147474624, 4010006 },

{ -2147483637, 1010020, -2147483637, 4010005 } };

public PoiSearchController(ActivityContext context)
{
super(context);
}

@Override
protected final ViewBase createView()
{
SearchLayout searchScreenSlot = new SearchLayout();
// searchPanelEnabled picks the panel screen or the empty adapter. Both wrap the same new
// SearchLayout.
return ModuleConfig.searchPanelEnabled ? (ViewBase) new SearchPanelScreen(searchScreenSlot) : new EmptySearchAdapter(searchScreenSlot);
}

@Override
protected final void handleEvent(int stateIdCurrent, int relatedEventId)
{
    switch (relatedEventId)
    {
        // Reached on event 2010003, which PoiSearchHandler posts after it stores a successful
        // result set.
        case -2147474642:
            {
                int inst = valueStore.getInt(KEY_CATEGORY_ID);
                int skin = valueStore.getInt(KEY_SORT_TYPE);
                int hudMode = valueStore.getInt(KEY_ENTRY_TYPE);
                int getSkin = valueStore.getInt(KEY_SEARCH_FROM);
                int samplingMode = valueStore.getInt(KEY_SEARCH_TYPE);
                int fracPosition = valueStore.getInt(KEY_ALONG_ROUTE_TYPE);
                String usingGestures = valueStore.getString(KEY_CATEGORY_NAME);
                String enableHint = valueStore.getString(KEY_SEARCH_TEXT);
                Address setRelativeTransparency = (Address) valueStore.getValue(KEY_ANCHOR_ADDRESS);
                Address getCompassCapabilities = (Address) valueStore.getValue(KEY_DEST_ADDRESS);
                RouteCursor setDeviceWidth = (RouteCursor) valueStore.getValue(KEY_ROUTE);
                boolean getNumOfCompassCapabilities = valueStore.getBooleanValue(KEY_FORCE_NEW_RESULT);
                PoiResultSet getCompassCapabilitiesNum = (PoiResultSet) valueStore.getValue(KEY_POI_RESULT_SET);
                boolean b = hasActivityNamed(PoiResultController.class.getName());
                // A new result screen opens when a fresh result is forced or no
                // PoiResultController activity exists. That screen gets the raw store values,
                // without the defaults applied below.
                if (getNumOfCompassCapabilities || !b)
                {
                    ModuleFacade.openPoiResult(this, inst, getSkin, samplingMode, skin, fracPosition, getNumOfCompassCapabilities, usingGestures, enableHint, setRelativeTransparency, getCompassCapabilities, setDeviceWidth, getCompassCapabilitiesNum);
                    return;
                }
                // a result screen is open already, hand the new search to it
                ValueStore vs = new ValueStore();
                // Defaults for an already open screen: a negative search type becomes 5, and a
                // negative along-route type becomes 0 only for search type 7. Example: -1 and -1
                // become 5 and -1, since 5 is not 7.
                if (samplingMode < 0)
                {
                    samplingMode = 5;
                }
                if (fracPosition < 0 && samplingMode == 7)
                {
                    fracPosition = 0;
                }
                vs.putInt(KEY_ENTRY_TYPE, hudMode);
                vs.putInt(KEY_CATEGORY_ID, inst);
                vs.putInt(KEY_SEARCH_FROM, getSkin);
                vs.putInt(KEY_SEARCH_TYPE, samplingMode);
                vs.putInt(KEY_ALONG_ROUTE_TYPE, fracPosition);
                // The anchor is copied only when present. The destination, route, text, name and
                // result set are put even when null.
                if (setRelativeTransparency != null)
                {
                    vs.putValue(KEY_ANCHOR_ADDRESS, setRelativeTransparency);
                }
                vs.putValue(KEY_DEST_ADDRESS, getCompassCapabilities);
                vs.putValue(KEY_ROUTE, setDeviceWidth);
                vs.putValue(KEY_SEARCH_TEXT, enableHint);
                vs.putValue(KEY_CATEGORY_NAME, usingGestures);
                vs.putInt(KEY_SORT_TYPE, skin);
                vs.putValue(KEY_POI_RESULT_SET, getCompassCapabilitiesNum);
                vs.putBoolean(KEY_FORCE_NEW_RESULT, getNumOfCompassCapabilities);
                vs.putBoolean(KEY_IS_RESULT_UPDATED, true);
                // The store holds every search field plus KEY_IS_RESULT_UPDATED set to true. It is
                // posted as event 3001027 instead of opening a second result screen.
                postEvent(3001027, vs);
                return;
            }
        // Reached from 9001 on event 1001008. Opens the DSR search with 1 plus the stored search
        // type, along-route type, destination and route.
        case -2147474635:
            {
                int preferMilesOverKm = valueStore.getInt(KEY_SEARCH_TYPE);
                int subTypeDsr = valueStore.getInt(KEY_ALONG_ROUTE_TYPE);
                Address landmarkNumKm = (Address) valueStore.getValue(KEY_DEST_ADDRESS);
                RouteCursor landmarkPixelRunk = (RouteCursor) valueStore.getValue(KEY_ROUTE);
                ModuleFacade.openDsrSearch(this, 1, preferMilesOverKm, subTypeDsr, landmarkNumKm, landmarkPixelRunk);
                return;
            }
        // The next four cases are states reached from 9001 or -2147474632. Each only posts an
        // event with a null payload.
        case -2147474631:
            postEvent(3001036, null);
            break;
        case -2147474630:
            postEvent(3001009, null);
            break;
        case -2147474629:
            postEvent(3001037, null);
            break;
        case -2147474627:
            postEvent(3001052, null);
            break;
        // Reached from 9001 on event 1010019. The onebox search gets null and false as its fourth
        // and fifth arguments and takes the rest from the store.
        case -2147474626:
            ModuleFacade.openOneboxSearchWithHint(this, valueStore.getInt(KEY_SEARCH_FROM),
                                                  valueStore.getInt(KEY_SEARCH_TYPE),
                                                  valueStore.getInt(KEY_ALONG_ROUTE_TYPE), null, false,
                                                  valueStore.getBooleanValue(KEY_FORCE_NEW_RESULT),
                                                  valueStore.getBooleanValue(KEY_ONEBOX_OPTION),
                                                  (Address) valueStore.getValue(KEY_ANCHOR_ADDRESS),
                                                  (Address) valueStore.getValue(KEY_DEST_ADDRESS),
                                                  (RouteCursor) valueStore.getValue(KEY_ROUTE),
                                                  valueStore.getInt(KEY_ONEBOX_TYPE));
            break;
        default:
            break;
    }
}

@Override
protected final Controller createController()
{
    // Commands from the table's fourth column arrive at this handler's handleCommand.
    return new PoiSearchHandler();
}

@Override
protected final StateMachine createStateMachine()
{
    // Pairs the inherited eventMappingTable with this controller's transitionTable.
    return new StateMachine(eventMappingTable, transitionTable);
}
}
