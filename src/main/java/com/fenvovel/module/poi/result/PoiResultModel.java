/*
 * Runs the POI result screen: handleCommand turns numbered screen commands into model events,
 * stored-value changes or new searches, and most searches pass through PoiSearchController and
 * report back to onSearchResult. startOneBoxSearch runs a keyword or category search and
 * startAroundSearch runs a search around an anchor or the current position. Either one first asks
 * LocationService for a fix when it has no position, and onLocations continues with
 * startAroundSearch when a fix arrives. Screen state lives in the inherited key-value store
 * (getValue/putValue/remove*), shared by every command, callback and the search builders.
 * currentQuery and searchTask hold the last query built and the last around-search controller.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.serverproxy.AddressDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.data.datatypes.poi.PoiPair;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.log.mis.log.PoiLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.location.LocationBatchListener;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.PoiSearchController;
import com.fenvovel.module.poi.PoiSearchListener;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.TelephonyManager2;

import java.util.Vector;

/**
 * Controller for Poi result screen, uses a state machine to control all the actions
 */
final class PoiResultModel extends TransactionHandler implements LocationBatchListener, PoiSearchListener, PoiResultConstants
{
    /**
     * Controller of the most recent around search, kept so the next around search can cancel it
     * first; keyword searches and command-driven re-searches create controllers that are not
     * stored here.
     */
    private PoiSearchController searchTask = null;

    /**
     * Result set built by the latest startOneBoxSearch or startAroundSearch call; isReversed
     * checks it before the stored results.
     */
    private PoiResultSet currentQuery = null;
    
    /**
     * Finds the name of the node in the category tree whose code matches node_code.
     */
    private String findStringInTree(int node_code, PoiCategoryNode root) {
        // Depth-first, pre-order walk: a node matches when its getLevel() equals node_code,
        // children are tried in index order and the first non-null name found is returned, so null
        // means no node in the subtree matched.
        if(root == null)
        {
            return null;
        }
        else if(root.getLevel()==node_code )
        {
             return root.getName();

        }
        else if (root.getChildCount() == 0)
        {

            return null;
        }
        else
        {
             // Each child subtree is searched fully before the next, so a match in an earlier
             // child wins over a match in a later one.
             for (int i=0; i< root.getChildCount(); i++)
             {
                String out = findStringInTree(node_code,root.getChild(i));
                if(out != null)
                    return out;
             }
             return null;
        }
    }
    
    /**
     * Builds a keyword or category query from stored values and runs it; useCache is passed
     * unchanged to PoiSearchController.search. The method returns early, with no search, on the
     * upsell gate, a missing position, an empty query, or a type 7 request without route data.
     */
    private void startOneBoxSearch(boolean useCache ) {

        String oneBoxSearchKey = (String) getValue(KEY_KEYWORD);
        
        // When the feature's upsell status parses to 1, the feature name is stored and an event is
        // posted in place of the search, so nothing else in this method runs.
        if(1 == UpsellStatus.parseStatus("FE_ONE_BOX_SEARCH"))
        {
            putValue(KEY_UPSELL_FEATURE, "FE_ONE_BOX_SEARCH");
            postModelEvent(2001009);
            return;
        }
        
        Address near = null;
        String category = getString(KEY_CATEGORY_NAME);
        
        // A stored search type of -1 is treated as unset and leaves the type at 0.
        int type = 0;
        if(-1 != getInt(KEY_SEARCH_TYPE))
        {
            type = getInt(KEY_SEARCH_TYPE);
        }
        // Type 3 anchors the search at the saved home address and drops the stored category id
        // before g_poiType reads it below.
        if(type == 3)
        {
            near = new Address();
            near.setComponents(MiscDao.getInstance().getAddressDao().getHomeAddress());
            remove(KEY_CATEGORY_ID);
        }
        else
        {
              // Otherwise the anchor is the stored anchor address, or failing that the current fix
              // turned into an address by getCurrentLocationAddress.
              if (getValue(KEY_ANCHOR_ADDRESS) instanceof Address)
              {
                     near = (Address) getValue(KEY_ANCHOR_ADDRESS);
              }
              else
              {   // get net work
                     ParsedAddress loc = getCurrentLocationAddress();
                     if (loc != null) {
                            near = new Address();
                            near.setComponents(loc);
                     }
              }
              // With no usable anchor, a fresh fix is requested with this model as listener and
              // the search is abandoned; onLocations then resumes with startAroundSearch, not with
              // this method.
              if(near == null || near.getComponents() == null)
              {
                     // query gps location
                     LocationService ls = LocationService.getInstance();
                     ls.updateNetworkProbe();
                     ls.requestLocations(LocationService.defaultMaxAge,
                            LocationService.defaultTimeout,
                            12000L, this,
                            3,
                            1);

                     return;
              }
        }
        
        int poiType = g_poiType();

        // A search needs either a non-blank keyword or a non-negative category; for example a
        // keyword of "  " with category -1 shows the error and stops.
        if ((oneBoxSearchKey == null || oneBoxSearchKey.trim().length() == 0)
               && poiType < 0)
        { // the name is none

               showError(ResourceManager.getInstance().getStringSource()
                     .getString(30074, "poi"));
               return;
        }

        Address location = null;
        RouteCursor route = null;
        int sort = -1;
        // Route searches (type 7) need both a route cursor and a destination address under
        // mvcId25; the sort defaults to 0 unless a sort type is stored.
        if(type == 7)
        {
               if((!(getValue(KEY_ROUTE) instanceof RouteCursor))  // the current route
               || (!(getValue(mvcId25) instanceof Address)))// the destination
               {
                     showError(ResourceManager.getInstance().getStringSource().getString(30074, "poi"));
                     return;
               }
               location = (Address) getValue(mvcId25);
               route = (RouteCursor) getValue(KEY_ROUTE);
               sort = 0;
               if(-1 != getInt(KEY_SORT_TYPE))
               {
                     sort = getInt(KEY_SORT_TYPE);
               }
        }

        int min;
        // Only a positive category keeps its id, with level 3; a category of 0 or below is stored
        // as -2 with level -1. For example category 0 ends up stored as -2, and the keyword is
        // then kept because the check at 179 fails.
        if (poiType > 0) {// the parent level
               min = 3;
        }
        else
        {
               min = -1;
               poiType = -2;
        }
        putValue(KEY_SEARCH_LEVEL, min);
        putValue(KEY_CATEGORY_ID, poiType);

        // The query id is consumed so it applies to one search only; when it is absent or empty,
        // the current time in milliseconds is used as the id.
        String qid = removeString(KEY_QUERY_ID);
        if(qid == null || qid.length() == 0)
        {
               qid = System.currentTimeMillis() + "";// the random number
        }

        currentQuery = new PoiResultSet(qid);
        // After the normalisation above this branch runs only for a positive category, and the
        // keyword is cleared both locally and in the store so the category alone drives the
        // search.
        if (poiType >= 0) {
               oneBoxSearchKey = "";
               putValue(KEY_KEYWORD, "");
        }

       // A non-negative stored result count selects resetWithMax, which takes the same arguments
       // as reset plus that count as its last argument.
       int inputResultCount = getInt(KEY_RESULT_COUNT);

       if(inputResultCount >= 0)
       {
           currentQuery.resetWithMax(
                     0,
                     type,
                     -1, 
                     sort,
                     min,
                     poiType,
                     0,
                     10, 
                     oneBoxSearchKey,
                     category, // category
                     near, // near
                     location, // location
                     route ,
                     inputResultCount);
       }
       else
       {
           currentQuery.reset(
                     0,
                     type,
                     -1, 
                     sort,
                     min,
                     poiType,
                     0,
                     10, 
                     oneBoxSearchKey,
                     category, // category
                     near, // near
                     location, // location
                     route);
       }
       
       // The result comes back through onSearchResult; this controller is not kept in searchTask,
       // so a later around search does not cancel it.
       PoiSearchController pc = new PoiSearchController();
       pc.search(currentQuery, this, useCache);
    }

    /**
     * Read by startOneBoxSearch after the type 3 branch may have removed the category id.
     */
    private int g_poiType()
    {
        return getInt(KEY_CATEGORY_ID);
    }
    
    /**
     * Uses the fix for flag 1, falling back to flag 2, and copies only its latitude and longitude
     * into a new address; returns null when neither flag yields a fix.
     */
    private static ParsedAddress getCurrentLocationAddress() {
        ParsedAddress addr = null;

        GpsLocation gps = LocationService.getInstance().getLocationByFlags(1);
        if (gps == null) {
            gps = LocationService.getInstance().getLocationByFlags(2);
        }

        if (gps != null) {
            addr = new ParsedAddress();
            addr.setSourceType((byte) 6);
            addr.setLatitude(gps.getLatitude());
            addr.setLongitude(gps.getLongitude());
        }

        return addr;
    }
    /**
     * @return the number of total results, plus one when more results can be loaded
     */
    public final int getTotalCount()
    {
        // Example: 20 stored results with more still loading gives 21, the extra row standing for
        // the loading entry; no stored results and no loading gives 0.
        PoiResultSet results=(PoiResultSet)getValue(KEY_POI_RESULTS);
        int total=(results!=null)?results.getCount():0;
        if(isLoading())
        {
            total++;
        }
        return total;
    }
    
    /**
     * Builds an around query from the anchor address or the current fix and runs it, cancelling
     * the previous around search; this is also where onLocations resumes once a fix is available.
     */
    private void startAroundSearch(boolean useCache)
    {
        // Same upsell gate as the keyword search, keyed on the around-search feature.
        if(1 == UpsellStatus.parseStatus("FE_AROUND_SEARCH"))
        {
            putValue(KEY_UPSELL_FEATURE, "FE_AROUND_SEARCH");
            postModelEvent(2001009);
            return;
        }
        
        int cate = getInt(KEY_CATEGORY_ID);
        String name = null; 
        String str = getString(KEY_CATEGORY_NAME);
        // A positive category searches with an empty name; otherwise the keyword is used, falling
        // back to the stored category name when the keyword is null or blank.
        if(cate > 0)
        {
            name = ""; 
        }
        else
        {
            name = (String) getValue(KEY_KEYWORD);
            if(name == null || name.trim().length()==0)   
            {
                name = str;
            }
        }

        // When no category name is stored, it is looked up in the saved landmark tree by category
        // id and, if found, stored for later titles and messages.
        if(str == null)
        {
            String categoryText =findStringInTree(cate,MiscDao.getInstance().getSavedDao().getLandmark());
            if(categoryText != null)
            {
                str = categoryText;
                putValue(KEY_CATEGORY_NAME,categoryText);
            }
        }
        
        // An unset search type defaults to 5, which isPoiSearchMode treats as around mode.
        int type =-1;
        if(-1 != getInt(KEY_SEARCH_TYPE))
        {
            type = getInt(KEY_SEARCH_TYPE);
        }
        else
        {
            type = 5;
        }

        getInt(KEY_SUB_TYPE);
       
        // An unset level defaults to 3 and is written back so that later level-change checks
        // (4011003, onSearchResult) compare against a real value.
        int orderType = 0;
        if(-1 != getInt(KEY_SEARCH_LEVEL))
        {
            orderType = getInt(KEY_SEARCH_LEVEL);
        }
        else
        {
            orderType = 3;
        }
        
        putValue(KEY_SEARCH_LEVEL, orderType);

        Address location = null;
        RouteCursor route = null;
        Address destination = null;
        int sorting = -1;

        // The anchor address wins; without one, the current fix is used, and with no fix a
        // location request is started and this method is re-entered from onLocations.
        if(getValue(KEY_ANCHOR_ADDRESS) instanceof Address)
        {
            Address base = (Address) getValue(KEY_ANCHOR_ADDRESS);
            location = base;
        }
        else
        {
            ParsedAddress addr = getCurrentLocationAddress();
            if (addr == null) {
                LocationService ls = LocationService.getInstance();                
                ls.updateNetworkProbe();                
                ls.requestLocations(LocationService.defaultMaxAge,
                        LocationService.defaultTimeout,
                        12000L, this,
                        3,
                        1);
                return;
            } else {
                Address base = new Address();
                base.setComponents(addr);                
                location = base;
            }
        }
        
        // Route searches need a stored route cursor; the destination and sort are then read as in
        // the keyword search.
        if(type == 7)
        {
            if(!(getValue(KEY_ROUTE) instanceof RouteCursor))
            {
                 showError(ResourceManager.getInstance().getStringSource().getString(30074, "poi"));
                return;
            }
            route = (RouteCursor) getValue(KEY_ROUTE);
            destination = (Address) getValue(mvcId25);
            sorting = 0;
            if(-1 != getInt(KEY_SORT_TYPE))
            {
                 sorting = getInt(KEY_SORT_TYPE);
            }
        }

        // Unlike the keyword search, the query id here is always the current time and any stored
        // query id is left in place.
        currentQuery = new PoiResultSet(System.currentTimeMillis() + "");// the random number
        currentQuery.reset(
                0,
                type,
                1,
                sorting,
                orderType,
                cate,
                0,
                10, 
                name,
                str,// category name
                location,// start point
                destination, //destination
                route);
       
        // The auto-load setting is carried over from the previously stored results, and is false
        // when none are stored.
        boolean refresh = getValue(KEY_POI_RESULTS) instanceof PoiResultSet? 
                ((PoiResultSet)getValue(KEY_POI_RESULTS)).isAutoLoad():
                false;
        currentQuery.setAutoLoad(refresh);
        
         // Cancelling before replacing keeps at most one around search tracked by searchTask.
         if (searchTask != null) {
            searchTask.cancel();
        }
        
        // Each listed category code triggers its matching AppDispatcher call before the search
        // starts; other codes trigger nothing extra.
        switch (cate) {
        
        case 250406:
            AppDispatcher.search_around_cmcc();
            break;
        
        case 320002:
            AppDispatcher.search_around_cmcc_wlan();
            break;    
            
        case 130200:
            AppDispatcher.search_around_parking();
            break;
            
        case 130100:
            AppDispatcher.search_around_gas_station();
            break;
            
        case 210100:
            AppDispatcher.search_around_atm();
            break;    

        case 140605:
            AppDispatcher.search_around_cinema();
            break;    
            
        case 140500:
            AppDispatcher.search_around_attractions();
            break;    
            
        default:
            break;
        }
        
        searchTask =  new PoiSearchController();
        searchTask.search(currentQuery, this, useCache);
        return;
    }

    /**
     * Maps each screen command id to its action; commands that start a search return at once and
     * finish later in onSearchResult or onTransactionResult.
     */
    @Override
    protected final void handleCommand(int id) {
        switch(id)
        {
        // Besides posting the event, this opens the POI log session that onRelease closes.
        case 4011001:
        	postModelEvent(2011001);
            PoiLogHelper.getInstance().startSession();
            break;
        case 4011002:
        {
        	// Outside the detail flow, the listed screen modes get one event and all other modes
        	// the other.
        	int screenMode = getInt(KEY_SCREEN_MODE);
            if (!getBooleanValue(KEY_FROM_DETAIL)
                    && (screenMode == 2 || screenMode == 13 || screenMode == 0
                    || screenMode == 8 || screenMode == -1)) {
            	postModelEvent(2011007);
            	break;
            }
            postModelEvent(2011004);
            break;
        }
        case 4011003:
        {
            // Precondition for this and the other cases that read KEY_POI_RESULTS without a null
            // check: results must already be stored.
            PoiResultSet old_poi = (PoiResultSet) getValue(KEY_POI_RESULTS);
            PoiResultSet poi_new = old_poi.cloneWithLabel(old_poi.getName());
            remove(KEY_SELECTED_PAIR);
            putValue(KEY_PAGE_INDEX, 0);
            // A set selected level that differs from the current level triggers a re-search at
            // that level; onSearchResult later removes KEY_SELECTED_LEVEL and commits it as the
            // search level.
            int src = getInt(KEY_SELECTED_LEVEL);
            if (src != getInt(KEY_SEARCH_LEVEL) && src != -1)
            {
                poi_new.setLevel(src);
                PoiSearchController ps = new PoiSearchController();
                ps.search(poi_new, this, false);// operation to new search
                break;
            }
            postModelEvent(2011006);// same to the old
            break;
        }
        case 4011004:
            {
                PoiResultSet old_poi = (PoiResultSet) getValue(KEY_POI_RESULTS);
                // Loads the next page only while the results report more to load and are not
                // reversed.
                if (old_poi.isLoading() && !old_poi.isReversed())
                {
                    int offset = old_poi.getResultCount();

                    // The page index counts sponsored rows too, assumed one per ten results; for
                    // example 20 results with sponsored items give 20 + 2 = 22 and store 21, while
                    // without sponsored items 19 is stored.
                    int payIdx=offset;
                    if(old_poi.hasSponsored())
                    {
                        payIdx+=offset/10;
                    }
                    putValue(KEY_PAGE_INDEX, payIdx - 1);

                    // The next request starts at the current result count, and the pending-refresh
                    // flag marks that a page is on its way.
                    old_poi.setPageIndex(old_poi.getResultCount());
                    PoiSearchController ps = new PoiSearchController();
                    ps.search(old_poi, this, false);
                    putBoolean(KEY_PENDING_REFRESH,true);
                }
            }
            break;
        case 4011005:
        {
            // Saves the current screen mode before switching to mode 12; onActivate restores the
            // saved mode.
            putValue(KEY_SAVED_STATE,getInt(KEY_SCREEN_MODE));
            putValue(KEY_SCREEN_MODE,12);
            break;
        }
        case 4011006:
        {
            // Passes the selected pair's key to TelephonyManager2 only when a pair with a non-null
            // key is selected.
            PoiPair kv =(PoiPair)getValue(KEY_SELECTED_PAIR);
            
            if (kv != null && kv.getKey() != null) {
                TelephonyManager2.instance.setOperator(kv.getKey());
            }
           break;
        }
        case 4011007:
        {
            // Re-runs the stored query under a fresh time-based label at the current level; a
            // stored sort type of 0 or 1 also sets the distance and turns it into a type 7 search.
            PoiResultSet old_poi = (PoiResultSet) getValue(KEY_POI_RESULTS);
            PoiResultSet poi_new = old_poi.cloneWithLabel(System.currentTimeMillis()+"");
            remove(KEY_SELECTED_PAIR );
            poi_new.setLevel(getInt(KEY_SEARCH_LEVEL));
            putValue(KEY_PAGE_INDEX, 0);
            int dist = getInt(KEY_SORT_TYPE);
            if(dist == 0 || dist == 1)
            {
                poi_new.setDistance(dist);
                poi_new.setType(7);
            }
            PoiSearchController ps = new PoiSearchController();
            ps.search(poi_new, this, false);
            break;
        }
        case 4011008:
        {
            // Starts a cell-wise address search around the stored start point, with the stored
            // search radius and screen-derived sizes; for example a 480x800 display passes 480 and
            // 800 / 12 = 66. The reply goes to onTransactionResult, and this proxy's network and
            // transaction errors are swallowed by the overrides below.
            PoiResultSet old_poi = (PoiResultSet) getValue(KEY_POI_RESULTS);
            AddressSearchProxy p = ServerProxyFactory.createTxProxy(null, AppContext.getInstance().getConfig(), this);
            String reqId = String.valueOf(System.currentTimeMillis());
            String name = old_poi.getSearchText();
            p.requestAddressSearch(old_poi.getSearchRadius(),  6,
                    0,  Math.min(ModuleConfig.getDisplayWidth(),ModuleConfig.getDisplayHeight()), 
                    Math.max(ModuleConfig.getDisplayWidth(),ModuleConfig.getDisplayHeight())/12, "0", name, 
                    reqId,old_poi.getStartPoint());
            break;
        }
        case 4011009:{
            PoiResultSet old_poi = (PoiResultSet) getValue(KEY_POI_RESULTS);
            // The selected index is consumed and clamped, so -1 becomes 0 and the first item is
            // used.
            int result = removeInt(KEY_SELECTED_INDEX);
            if(result < 0)
            {
                result=0;
            }
            old_poi.setSelectedIndex(result );
            Address address =old_poi.getItem(old_poi.getSelectedIndex());
            
            // The item's telephone is read through getPoi().getDetail(), so a non-null item is
            // expected to carry both.
            if(null != address){
                PoiLogHelper.getInstance().logEvent(704,result);
                
                String phoneNumber = address.getPoi().getDetail().getTelephone();
                TelephonyManager2.instance.setOperator(phoneNumber);
            }
            break;
        }    
        case 4011015:
            {
                int sortOptionId = getInt(KEY_SELECTED_SORT_TYPE);
                int oldSortingType = getInt(KEY_SORT_TYPE);
                // A sort option counts as changed only when it is set and differs from the stored
                // sort type; it is then saved and the re-sort event posted.
                if (sortOptionId != -1 && sortOptionId != oldSortingType) {
                       putValue(KEY_SORT_TYPE, sortOptionId);// save the value
                       postModelEvent(2011008);
                       break;
                }

                postModelEvent(2011009);
            }
            break;
        case 4011016:
        {
            // The pending address is consumed and becomes the new anchor only when one was
            // waiting.
            Object pendingAddress = removeValue(KEY_PENDING_ADDRESS);
            if (pendingAddress != null) {
                putValue(KEY_ANCHOR_ADDRESS, pendingAddress);
            }
            break;
        }
        case 4011017:
            // Depends on previousState, which is inherited and set outside this class.
            if(previousState != -2147473634 && getValue(KEY_PENDING_ADDRESS) != null)
            {
                postModelEvent(2011010);//starting location
            }
            else
            {
              postModelEvent(2011001);
            }
            break;
        case 4011018:
        {
            String categoryName = getString(KEY_CATEGORY_NAME);
            PoiResultSet poiResults = (PoiResultSet) getValue(KEY_POI_RESULTS);
            if(poiResults != null){
                // The stored category id is overwritten from the result's search radius: values at
                // or below 0 become -2, except -1, which is kept; for example 0 gives -2, -1 gives
                // -1 and 703 gives 703.
                int source = poiResults.getSearchRadius();
                if(source <= 0 && source != -1)
                {
                    putValue(KEY_CATEGORY_ID, -2);
                }
                else
                {
                    putValue(KEY_CATEGORY_ID, source);
                }
            }
            
            // The title is updated only when a category name is present; the listed ids pick a
            // resource string, and any other id or a blank resource string falls back to the
            // category name.
            if(categoryName!=null && categoryName.trim().length()>0)
            {
                String msg;
                switch(getInt(KEY_CATEGORY_ID))
                {
                case 702:
                    msg = ResourceManager.getInstance().getStringSource().getString(30098, "poi");
                    break;
                case 703:
                    msg = ResourceManager.getInstance().getStringSource().getString(30095, "poi");
                    break;
                case 704:
                    msg = ResourceManager.getInstance().getStringSource().getString(30096, "poi");
                    break;
                case 705:
                    msg = ResourceManager.getInstance().getStringSource().getString(30097, "poi");
                    break;
                case 50500:
                    msg = ResourceManager.getInstance().getStringSource().getString(30094, "poi");
                    break;
                default:
                    msg="";
                    break;
                }
                
                if(msg==null || msg.trim().length()==0)
                {
                    msg=categoryName;
                }
                
            	putValue(KEY_RESULT_TITLE, msg);
            }
            break;
        }
        case 4011019:
        {
            // Re-runs the query under a fresh label with the reset flag set; the anchor replaces
            // the start address only when it has components.
            putBoolean(KEY_RESET_FLAG, true); // reset the current page // list
            Address anchor = (Address) getValue(KEY_ANCHOR_ADDRESS);
            PoiResultSet old_poi = (PoiResultSet) getValue(KEY_POI_RESULTS);
            PoiResultSet poi_new = old_poi.cloneWithLabel(System.currentTimeMillis()+"");
            if(anchor != null && anchor.getComponents() != null)
            {
               poi_new.setStartAddress(anchor);
            }
            PoiSearchController ps = new PoiSearchController();
            ps.search(poi_new, this, false);
            break;
        }
        case 4011020:
        {
        	String title = getString(KEY_RESULT_TITLE);
            if(title != null && title.trim().length() > 0)
            {
	           postModelEvent(2011003);
            }
            else
            {
            	postModelEvent(2011011);
            }
            break;
        }
        case 4011021:
        {
        	
            PoiLogHelper.getInstance().setEnabled(true);
            break;
        }
        case 4011022:
        {
            PoiLogHelper.getInstance().setEnabled(false);
            break;
        }
        case 4011023:
        {
            // Unlike 4011005, only saves the screen mode and leaves the current mode unchanged.
            putValue(KEY_SAVED_STATE,getInt(KEY_SCREEN_MODE));
            break;
        }
        case 4011024:
        {
            if(isPoiSearchMode())
            {
            	postModelEvent(2011014);
            }
            else
            {
            	postModelEvent(2011013);
            }
            break;
        }
        case 4011025:
            startAroundSearch(false);
            break;
        case 4011026:
            if(previousState == -2147473624)
            {
                // Flags a new search when coming from the listed previous state, before running
                // the uncached keyword search.
                putBoolean(KEY_NEW_SEARCH_FLAG, true);
            }
            startOneBoxSearch(false);
            break;           
            
        case 4011027:
        {
            // Copies the stored results' extra list into its own key; needs results to be stored.
            PoiResultSet poiResultSet = (PoiResultSet) getValue(KEY_POI_RESULTS);
            Vector extraPoiList = poiResultSet.getExtras();
            putValue(KEY_EXTRA_RESULTS, extraPoiList);
            break;
        }
            
        case 4011028:
        	if(isPoiSearchMode())
        	{
        		// Retries the current mode's search with the cache allowed.
        		startOneBoxSearch(true);
        	}
        	else
        	{
        		startAroundSearch(true);
        	}
        	break;
            
        case 4011029:
            // Cancels the pending "OneBox" and "SearchPoi" requests before restarting the current
            // mode's search without cache.
            AppContext.getInstance().getConfig().cancel("OneBox");
            AppContext.getInstance().getConfig().cancel("SearchPoi");
            if(previousState == -2147473624)
            {
                putBoolean(KEY_NEW_SEARCH_FLAG, true);
            }
            if(isPoiSearchMode())
            {
                startOneBoxSearch(false);
            }
            else
            {
                startAroundSearch(false);
            }

            break;    
        case 4011031:
        {
            // Keyword mode checks the home address and around mode the current fix; with no
            // address, the answer falls back to whether any usable region exists at all.
            ParsedAddress locationAddress;
            if (isPoiSearchMode())
                locationAddress = MiscDao.getInstance()
                        .getAddressDao().getHomeAddress();
            else
                locationAddress = getCurrentLocationAddress();

            boolean hasUsableRegions;
            if (locationAddress != null) {
                hasUsableRegions = RegionDataManager.getInstance().isLatLonInRegion(locationAddress.getLatitude(),
                        locationAddress.getLongitude());
            } else {
                hasUsableRegions = RegionDataManager.getInstance().hasUsableRegions();
            }

            if (hasUsableRegions)
                postModelEvent(2011022);
            else
                postModelEvent(2011023);
        }
            break;
        case 4011032:
        {
            PoiResultSet result = (PoiResultSet) getValue(KEY_POI_RESULTS);
            // Null results are treated like unpinned results.
            if (result != null && result.isPinned()) {
                postModelEvent(2011020);
            } else {
                postModelEvent(2011021);
            }
            break;
        }
        case 4011033://from external api request
            // Only cancels the pending searches and starts no new one.
            AppContext.getInstance().getConfig().cancel("OneBox");
            AppContext.getInstance().getConfig().cancel("SearchPoi");
            break;
        default:
            break;
        }
    }

    @Override
    public final void onSearchResult(int result, int errorCode, String errorMessage, PoiResultSet poiResultSet) 
    {
        // The selected level is consumed on every callback, so a level change applies to at most
        // one result.
        int src = removeInt(KEY_SELECTED_LEVEL);
        
        switch(result)
        {
        case 0:
            putValue(KEY_POI_RESULTS,poiResultSet);
            // A result at a different level is logged when filter 752 is enabled, and the new
            // level becomes the stored search level.
            if ( src != -1 && src != getInt(KEY_SEARCH_LEVEL)) {
                       MisLogManager manager = MisLogManager.getInstance();
                       if (manager.getFilter().isEnabled(752))
                       {
                              PoiLog log = manager
                                     .getHelpers().createPoiLog();
                              log.poi = poiResultSet;
                              log.timestamp = System.currentTimeMillis();
                              Log2.logWithArgs(0, getClass()
                                     .getName(), "process_mis_log",
                                     new Object[] { log });
                       }
                       putValue(KEY_SEARCH_LEVEL, src);
            }

            putValue(KEY_RESULT_LABEL, poiResultSet.getLabel());

            switch(currentState)
            {
            // For result 0 the reaction depends on the current state, and in the three grouped
            // states errorCode serves as a sub-status, not as an error.
            case -2147473644:
            {
                PoiLogHelper.getInstance().startSession();
                poiResultSet.convertSponsoredItems();
                postModelEvent(2011006);
                break;
            }
            case -2147473624:
            case -2147473623:
            case 10002:
            {
                switch(errorCode)
                {
                case 1:
                {
                	Address destination;
                	if(poiResultSet.getCount()>0)
                	{
                		destination = poiResultSet.getItem(0);
                	}
                	else
                	{
                		destination = null;
                	}
                	if(destination!=null)
                	{
    	                // The first item's quality decides: 2 picks an event by screen mode 18,
    	                // and 3 without route mode or screen mode 13 preselects index 0 and posts
    	                // the list event for several results or the single-result event for one.
    	                switch(destination.getQuality())
    	                {
                        case 2:
    	                    if(getInt(KEY_SCREEN_MODE)==18)
    	                    {
    	                        postModelEvent(2011019);
    	                    }
    	                    else
    	                    {
    	                        postModelEvent(2011017);
    	                    }
    	                    break;
    	                case 3:
                            if(getInt(KEY_SEARCH_TYPE)!=7 && getInt(KEY_SCREEN_MODE)!=13)
                            {
                                putValue(KEY_SELECTED_INDEX, 0);
                                if(poiResultSet.getCount()>1)
                                {
                                   poiResultSet.convertSponsoredItems();
                                   postModelEvent(2011017);
                                }
                                else
        	                    {
        	                        postModelEvent(2011016);
        	                    }
                                break;
                            }
                            // In route mode or screen mode 13, a quality 3 first item is reported
                            // as not found, with the category name or, failing that, the keyword
                            // in the message.
                            String left = ResourceManager.getInstance().getStringSource().getString(30068, "poi");
                            String content = getString(KEY_CATEGORY_NAME);
    
                            if (content == null) {
                                content = getString(KEY_KEYWORD); // key words
                            }
                            
                            String str = ResourceManager.getInstance().getConverter().format(
                                    left, new String[] { content });
                            showError(str);
                            break;
    	                default:
    	                   break;
    	                }
                	}
                    break;
                }
                case 2:
                    postModelEvent(2011015);
                    break;
                default:
                    break;
                }
                break;
            }
            default:
                break;
            }
            break;
        case 1:
        {
            // Non-null unpinned results get an event instead of the not-found message; null or
            // pinned results get the message.
            if(poiResultSet !=null && !poiResultSet.isPinned())
            {
                postModelEvent(2011020);
                break;
            }
            String left = ResourceManager.getInstance().getStringSource().getString(30068, "poi");
            String content = getString(KEY_CATEGORY_NAME);

            if (content == null) {
                content = getString(KEY_KEYWORD); // key words
            }
            
            String str = ResourceManager.getInstance().getConverter().format(
                    left, new String[] { content });
        
            showError(str); 
            break;
        }
        case 2:
        {
            // Same split as above; the server message is shown when non-blank, otherwise a generic
            // resource string.
            if(poiResultSet != null && !poiResultSet.isPinned())
            {
                postModelEvent(2011020);
                break;
            }

            String errMessage = null;
            
            if(errorMessage==null || errorMessage.trim().length()==0)
            {
                errMessage =  ResourceManager.getInstance().getStringSource().getString(5020, "common");
            }
            else
            {
                errMessage = errorMessage;
            }
            
            showError(errMessage); 
            break;
        }
        case 3:
        {
            String left = ResourceManager.getInstance().getStringSource().getString(30068, "poi");
            String content = getString(KEY_CATEGORY_NAME);

            if (content == null) {
                content = getString(KEY_KEYWORD); // key words
            }
            
            String str = ResourceManager.getInstance().getConverter().format(
                    left, new String[] { content });
        
            showError(str);
            break;
        }
        default:
            break;
        }
    }
    //on cellwise search result
    @Override
	protected final void onTransactionResult(ProxyRequest trans, String message)
    {
        // Only the first returned pair is used: it becomes the selected pair and an event is
        // posted; a null or empty result vector changes nothing.
        Vector pairs =((AddressSearchProxy)trans).getResults();
        if(pairs!=null && pairs.size()>0)
        {
            PoiPair poiPair = (PoiPair) pairs.elementAt(0);
            putValue(KEY_SELECTED_PAIR, poiPair);
            postModelEvent(2011001);
        }
    }

    @Override
    protected final void onActivate(boolean update) {
        // Restores and consumes the screen mode saved by 4011005 or 4011023; -1 means none was
        // saved.
        int older=removeInt(KEY_SAVED_STATE);
        if(older!=-1)
        {
            putValue(KEY_SCREEN_MODE,older);
        }
        
        // When the refresh flag is set, the stored results are re-searched under their own name at
        // the current level; this requires results to be stored.
        if(getBooleanValue(KEY_REFRESH_ON_ACTIVATE))
        {
            PoiResultSet pinned = (PoiResultSet) getValue(KEY_POI_RESULTS);
            PoiResultSet poiResults = pinned.cloneWithLabel(pinned.getName());
            poiResults.setLevel(getInt(KEY_SEARCH_LEVEL));
            PoiSearchController searchController = new PoiSearchController();
            searchController.search(poiResults, this, false);
        }
    }
    @Override
    public final void onLocations(GpsLocation[] locations, int errorCode) {
        // Only the first fix is checked; a null fix or any non-zero error code posts the failure
        // event, and a good fix continues with startAroundSearch whichever search requested it.
        if (errorCode == 0) {
            if (locations[0] != null) {
                // continue to search nearby poi
                startAroundSearch(false);
            } else {
                postModelEvent(2011012);
            }
        } else {
            // failed
            postModelEvent(2011012);
        }
    }
    /**
     * Stores the message under the shared error key and posts the event that shows it.
     */
    @Override
    public final void showError(String msg) {
        putValue(MvcConstants.KEY_ERROR_MESSAGE, msg);
        postModelEvent(2001001);
    }
    
    public final boolean isLoading()
    {
        PoiResultSet results=(PoiResultSet)getValue(KEY_POI_RESULTS);
        return (results!=null)?results.isLoading():false;
    }
    
    public final boolean isPoiSearchMode()
    {
        // Every search type except 5 and 7 counts as keyword mode; for example type 3
        // (home-anchored) is keyword mode and types 5 and 7 are around modes.
        int hits = getInt(KEY_SEARCH_TYPE);
        return hits != 5 && hits != 7;
    }
    
    public final boolean isReversed()
    {
        // A reversed current query answers true; otherwise the stored results decide, so they must
        // be present whenever currentQuery is null or not reversed.
        return currentQuery!=null && currentQuery.isReversed()?true:((PoiResultSet)getValue(KEY_POI_RESULTS)).isReversed();
    }
    @Override
    public final void onRelease() {
        // Closes the log session opened by command 4011001 or by a result in the first state of
        // onSearchResult.
        PoiLogHelper.getInstance().endSession();
    }
    
    @Override
    public final void networkError(ProxyRequest trans, byte succeedingServer) {
        // Network errors from the cell-wise address search are dropped silently, and only other
        // transactions reach the inherited handling.
        if(!(trans instanceof AddressSearchProxy))
        {
            super.networkError(trans, succeedingServer);
        }
    }
    
    @Override
    public final void transactionError(ProxyRequest trans) {
        // Same filter for transaction errors: address search failures leave the screen unchanged.
        if(!(trans instanceof AddressSearchProxy))
        {
            super.transactionError(trans);
        }
    }

}
