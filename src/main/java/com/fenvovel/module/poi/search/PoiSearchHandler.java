/*
 * Executes the search commands the state machine issues, and turns search and location callbacks
 * into model events that drive the next transitions. startSearch reads the query from the value
 * store and fills in defaults. It resolves a start address from the stored anchor or the current
 * GPS fix, builds a PoiResultSet and hands it to a new search task, cancelling the previous one.
 * Without a fix it requests locations, and onLocations restarts the search. onSearchResult stores
 * a successful set and posts 2010003, or shows a message.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationBatchListener;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.PoiSearchListener;
import com.fenvovel.module.poi.PoiSearchController;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.res.ResourceManager;

final class PoiSearchHandler extends CommandHandler implements LocationBatchListener, PoiSearchListener, PoiSearchIds
{
/**
 * Holds the running search, an instance of the PoiSearchController imported from the poi package;
 * that import shadows the same-named class in this package. Each startSearch cancels and replaces
 * it.
 */
private PoiSearchController searchTask = null;

public PoiSearchHandler()
{
}

private static ParsedAddress getCurrentAddress()
{
// Tries location flag 1 first, then flag 2. Returns null when neither yields a location, and
// callers treat that as having no position.
ParsedAddress sa = null;
GpsLocation gpsLocation = LocationService.getInstance().getLocationByFlags(1);
if (gpsLocation == null)
{
    gpsLocation = LocationService.getInstance().getLocationByFlags(2);
}
if (gpsLocation != null)
{
    sa = new ParsedAddress();
    sa.setSourceType((byte) 6);
    sa.setLatitude(gpsLocation.getLatitude());
    sa.setLongitude(gpsLocation.getLongitude());
}

return sa;
}

/**
 * Searches the category tree depth-first, in preorder, for the first node whose getLevel() equals
 * id, and returns its name. Returns null for a null tree or when nothing matches.
 */
private String findCategoryName(int id, PoiCategoryNode n)
{
String r = null;
if (n == null)
{
    r = null;
}
else if (n.getLevel() == id)
{
    r = n.getName();
}
else
{
    // search the children
    if (n.getChildCount() != 0)
    {
        int childrenNum = n.getChildCount();
        int i = 0;
        while (i < childrenNum)
        {
            PoiCategoryNode childNode = n.getChild(i);
            String nResult = findCategoryName(id, childNode);
            if (nResult != null)
            {
                return nResult; // return this value from recursive layer
            }
            i++;
        }
        return null;
    }
    r = null;
}
return r;
}

private void showTextMessage(String msg)
{
// The text is stored before 2001001 is posted, so it is in place when the event is handled.
putValue(KEY_MESSAGE_TEXT, msg);
postModelEvent(2001001);
}

private void startSearch(boolean bStartFromBegin)
{
// Status 1 posts 2001009 with the feature key and starts no search. Any other status goes on to
// search.
int result = UpsellStatus.parseStatus("FE_AROUND_SEARCH");
if (1 == result)
{
    putValue(KEY_UPSELL_FEATURE, "FE_AROUND_SEARCH");
    postModelEvent(2001009);
}
else
{
    int id = getInt(KEY_CATEGORY_ID);
    String fullCategoryName = getString(KEY_CATEGORY_NAME);
    String text = "";
    // Free text is used only when id is 0 or below, and a blank text falls back to the category
    // name. Example: id 0 with text "  " takes the category name, while id 130100 leaves text
    // empty.
    if (id <= 0)
    {
        // not a category search
        text = getString(KEY_SEARCH_TEXT);
        if (text == null || text.trim().length() == 0)
        {
            text = fullCategoryName;
        }
    }

    // A missing name is looked up in the saved landmark category tree, and it is stored only if
    // found.
    if(fullCategoryName == null){
    	fullCategoryName = findCategoryName(id, MiscDao.getInstance().getSavedDao().getLandmark());
    	if(fullCategoryName != null){
    		putValue(KEY_CATEGORY_NAME,fullCategoryName);
    	}
    }
    // In the store, -1 means unset. The search mode then defaults to 5 and the sort type to 3, and
    // the sort type is written back so later reads see the default.
    int searchMode = 5;
    if(-1 != getInt(KEY_SEARCH_TYPE))
    	searchMode = getInt(KEY_SEARCH_TYPE);
    
    getInt(KEY_SEARCH_SCOPE);
    
    int sortType = 3;
    if(-1 != getInt(KEY_SORT_TYPE))
    	sortType = getInt(KEY_SORT_TYPE);
    putInt(KEY_SORT_TYPE, sortType); // default sort type
    
    int toSubType = -1;
    Address currentAddress = null;
    // A stored Address anchor takes priority; otherwise the current fix is wrapped in a new
    // Address.
    if (getValue(KEY_ANCHOR_ADDRESS) instanceof Address)
    {
        currentAddress = (Address) getValue(KEY_ANCHOR_ADDRESS);
    }
    else
    {
        ParsedAddress gpsAddress = getCurrentAddress();
        if (gpsAddress == null)
        {
            // no position yet, the search starts again once locations arrive
            LocationService.getInstance().updateNetworkProbe();
            // This handler is the listener, so onLocations starts the search once the request
            // finishes. Nothing is searched now.
            LocationService.getInstance().requestLocations(LocationService.defaultMaxAge,
                                LocationService.defaultTimeout,
                                12000L, this, 3, 1);
            return;
        }
        else
        {
            Address tempAddress = new Address();
            tempAddress.setComponents(gpsAddress);
            currentAddress = tempAddress;           
        }
    }
    
    Address destAddress = null;
    RouteCursor destRoute = null;
    // Mode 7 needs a RouteCursor in the store; without one, poi message 30074 is shown and no
    // search starts. The along-route type defaults to 0 when unset.
    if (searchMode == 7)
    {
        // along route search needs the destination and the route
        if (getValue(KEY_ROUTE) instanceof RouteCursor)
        {
            destRoute = (RouteCursor) getValue(KEY_ROUTE);
            destAddress = (Address) getValue(KEY_DEST_ADDRESS);
            toSubType = -1 != getInt(KEY_ALONG_ROUTE_TYPE) ? getInt(KEY_ALONG_ROUTE_TYPE) : 0;
        }
        else
        {
            showTextMessage(ResourceManager.getInstance().getStringSource()
                    .getString(30074, "poi"));
            return;
        }
    }

    // The set's id is the current time in milliseconds, as a string. Pages hold 10 results, and
    // auto-load follows the boolean stored under SEARCH_ID_LAST.
    PoiResultSet set = new PoiResultSet("" + System.currentTimeMillis());
    set.reset(0, 
              searchMode,
              1, 
              toSubType, 
              sortType, 
              id, 
              0, 
              10, // result page size
              text, 
              fullCategoryName,
              currentAddress, 
              destAddress, 
              destRoute);
    set.setAutoLoad(getBooleanValue(SEARCH_ID_LAST));

    // Any earlier search is cancelled before the field is replaced.
    if (searchTask != null)
    {
        searchTask.cancel();
    }
    
    // Seven category ids also trigger a matching AppDispatcher call; other ids trigger none.
    switch(id)
    {
    case 130100: {
        AppDispatcher.search_around_gas_station();
        break;
    }
    case 130200: {
        AppDispatcher.search_around_parking();
        break;
    }
    case 140605: {
        AppDispatcher.search_around_cinema();
        break;
    }
    case 140500: {
        AppDispatcher.search_around_attractions();
        break;
    }
    case 210100: {
        AppDispatcher.search_around_atm();
        break;
    }   
    case 250406: {
        AppDispatcher.search_around_cmcc();
        break;
    }   
    case 320002: {
    	AppDispatcher.search_around_cmcc_wlan();
        break;
    }   
    default: {
        break;
    }   
    }   
    
    searchTask = new PoiSearchController();
    // bStartFromBegin is passed through to the search, and results come back through
    // onSearchResult.
    searchTask.search(set, this, bStartFromBegin);
}
}

@Override
protected final void handleCommand(int eventId)
{
switch (eventId)
{
    // Issued when -2147474624 receives 2010010: a search from the beginning.
    case 4010001:
        startSearch(true);
        break;
    // Issued on the first transition, state 5 on event 3000001. It posts 1010002 only when a
    // category id is stored, which moves 9001 on to -2147474624 with command 4010006.
    case 4010002:        
            if (getValue(KEY_CATEGORY_ID) != null)
                postModelEvent(1010002);
        break;
    // Issued when -2147474643 receives 1001002. Cancels the running search if there is one.
    case 4010003:
        if (searchTask != null)
        {
            searchTask.cancel();
        }
        break;
    case 4010004:
        // Coming from -2147474643 sets SEARCH_ID_EXTRA to true before a search that does not start
        // from the beginning.
        if (previousState == -2147474643)
        {
            putBoolean(SEARCH_ID_EXTRA, true);
        }
        startSearch(false);
        break;
    case 4010005:
        // Issued when -2147483637 receives 1010020. Resets the name and text to empty strings and
        // the category id to 0.
        putValue(KEY_CATEGORY_NAME, "");
        putValue(KEY_SEARCH_TEXT, "");
        putInt(KEY_CATEGORY_ID, 0);
        break;
    case 4010006:
    {
    	ParsedAddress currentAddress = getCurrentAddress();
    	boolean isCoveredInRegionData = false;
    	
    	// With a fix, the area counts as covered when that point lies in a region; without one,
    	// any usable region counts. Covered posts 2010010 (next command 4010001); otherwise
    	// 2010011 (next command 4010004).
    	if(currentAddress != null)
    	{
    		isCoveredInRegionData = RegionDataManager.getInstance().isLatLonInRegion(currentAddress.getLatitude(), currentAddress.getLongitude());
    	}
    	else
    	{
    		isCoveredInRegionData = RegionDataManager.getInstance().hasUsableRegions();
    	}
    	    	
    	if(isCoveredInRegionData)
    	{
            postModelEvent(2010010);
    	}
    	else 
    	{
            postModelEvent(2010011);
    	}
    }
    break;
    case 4010007:
    {
    	PoiResultSet r = (PoiResultSet) (getValue(KEY_POI_RESULT_SET));
    	// A present, non-reversed set posts 2010008; a null or reversed set posts 2010009.
    	if(r != null && !r.isReversed())
    	{
            postModelEvent(2010008);
    	}
    	else
    	{
            postModelEvent(2010009);
    	}
    }
    break;
    case 4010008:        
    	AppContext.getInstance().getConfig().cancel("SearchPoi");
    	break;
   default:
       break;
}
}

@Override
public final void onSearchResult(int searchResult, int childStatus,
                           String statusMessage, PoiResultSet set)
{
    // Code 0 stores the set and posts 2010003, which moves the state to the result case in the
    // controller's handleEvent. Codes 1 and 3 show the no-result text, and code 2 shows the status
    // message.
    switch(searchResult)
    {
    case 0:
    {
        putValue(KEY_POI_RESULT_SET, set);
        postModelEvent(2010003);
    }
    break;

    case 1:
    {
    	// A reversed set skips the message and posts 2010008, as in case 2. Case 3 has no such
    	// check.
    	if(set != null && set.isReversed())
    	{
            postModelEvent(2010008);
    		break;
    	}
        String noneResultText = ResourceManager.getInstance().getStringSource()
                .getString(30068, "poi");
        String keyText = getString(KEY_CATEGORY_NAME); // need handled for name search
        if (keyText == null)
        {
            // pick text input
            keyText = getString(KEY_SEARCH_TEXT);
        }
        // Poi string 30068 is formatted with the category name, or with the search text when no
        // name is stored.
        noneResultText = ResourceManager.getInstance().getConverter().format(
                noneResultText, new String[] { keyText });
        
        showTextMessage(noneResultText);
    }
    break;

    case 2:
    {
    	if(set != null && set.isReversed())
    	{
            postModelEvent(2010008);
    		break;
    	}
        // A null or empty status message is replaced by common string 5020.
        if (statusMessage == null || statusMessage.length() == 0)
        {
            statusMessage = ResourceManager.getInstance().getStringSource()
                    .getString(5020, "common");
        }
        showTextMessage(statusMessage);
    }
    break;

    case 3:
    {
        String noneResultText = ResourceManager.getInstance().getStringSource()
                .getString(30068, "poi");
        String keyText = getString(KEY_CATEGORY_NAME);
        if (keyText == null)
        {
            keyText = getString(KEY_SEARCH_TEXT);
        }
        noneResultText = ResourceManager.getInstance().getConverter().format(
                noneResultText, new String[] { keyText });
        showTextMessage(noneResultText);
    }
    break;

    default:
        break;
    }
}

@Override
public final void onLocations(GpsLocation locations[], int ready)
{
    // Only ready 0 with a first location restarts the search: from -2147474625 it continues
    // (false), and from other states it starts from the beginning (true). Any other outcome posts
    // 2010007, which moves -2147474643 or -2147474625 to -2147474628.
    if (ready == 0)
    {
        if (locations[0] != null)
        {
            if (currentState == -2147474625)
            {
                startSearch(false);
            }
            else
            {
                startSearch(true);
            }
        }
        else
        {
            // location failed
            postModelEvent(2010007);
        }
    }
    else
    {
        // location failed
        postModelEvent(2010007);
    }
}

}
