/*
 * Fetches a request in the background and turns its places into values the entry module acts on.
 * Command 4039001 registers this object as CarModeManager's listener and submits the manager to
 * thread pool 2. onFinished then reads the action and places from PluginManager and stores them
 * under MaitaiModuleIds keys. It posts 2039003 when every needed place has coordinates, or 2039004
 * when a name must first be validated. Command 4039003 files each validated address under the
 * right key, and onActivate or command 4039004 close the session once the action has run.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.app.ThreadPools;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.module.entry.EntryErrorHandler;
import com.fenvovel.sdk.maitai.Listener;
import com.fenvovel.sdk.maitai.impl.CarModeManager;
import com.fenvovel.sdk.maitai.impl.MaiTaiManager;
import com.fenvovel.sdk.plugin.PluginManager;

import java.util.Hashtable;

public final class MaitaiPluginModule extends EntryErrorHandler implements Listener, MaitaiModuleIds
{
	/**
	 * Built lazily on the first search that names a category; it maps lower-case category names to
	 * image ids.
	 */
	private Hashtable categoryIconMap = null;

	@Override
	public final void onFinished()
	{
        // A cancelled request stores nothing and posts no event.
        if (!CarModeManager.getInstance().isCancelled())
        {
        	String action  = MaiTaiManager.getInstance().getSession().getAction();        	
        	// MaitaiEntryModule reads this string back and compares it ignoring case, while the
        	// branches below match it exactly.
        	putValue(actionKey, action);
        	ParsedAddress[] addresses;
        	ParsedAddress parsedAddress;
        	Address address;
        	String firstPlace = null,
        		   secondPlace = null;
        	// This becomes true when at least one place has latitude and longitude both zero. That
        	// place's first line must then go through the address validator instead of being used
        	// as is.
        	boolean resolved = false;
			if ("navTo".equals(action))
			{
				// Only the first destination is used for navigation.
				addresses = PluginManager.getInstance().getDestinations();
				address = new Address((byte) 10);
				address.setComponents(addresses[0]);
			    if (addresses[0].getLatitude() == 0 && addresses[0].getLongitude() == 0)
		        {
		            firstPlace = addresses[0].getFirstLine(); 
		            resolved = true;
		        }
		        else
		        {
		            putValue(addressKey, address);
		        }
        	}
			else if ("directions".equals(action))
			{
				parsedAddress = PluginManager.getInstance().getOrigin();
				address = new Address((byte) 10);
				Address address4Second = new Address((byte) 10);
				ParsedAddress tempAddress = PluginManager.getInstance().getDestinations()[0];
				address4Second.setComponents(tempAddress);
				address.setComponents(parsedAddress);
			    // An origin without coordinates becomes the first name to validate, and
			    // secondResolvedFlag routes its result to originAddressKey in command 4039003.
			    if (parsedAddress.getLatitude() == 0 && parsedAddress.getLongitude() == 0)
		        {
			    	firstPlace = parsedAddress.getFirstLine(); 
			    	putBoolean(secondResolvedFlag, true);
			    	resolved = true;
		        }
		        else
		        {
		        	putValue(originAddressKey, address);
		        }
			    if (tempAddress.getLatitude() == 0 && tempAddress.getLongitude() == 0)
			    {
			    	// Example: if origin A and destination B are both at 0,0, firstPlace is A,
			    	// secondPlace is B and both flags are set, so two validations run in turn. If
			    	// only the destination is at 0,0, its name becomes firstPlace and the result
			    	// later goes to destinationAddressKey.
			    	if (resolved)
		    		{
				    	secondPlace = tempAddress.getFirstLine(); 
				    	putBoolean(firstResolvedFlag, true);
			    	}
			    	else {
			    		firstPlace = tempAddress.getFirstLine();
			    	}
			    	resolved = true;
			    }
			    else
			    {
			        putValue(destinationAddressKey, address4Second);
			    }
			}
			else if ("map".equals(action))
			{
				parsedAddress = PluginManager.getInstance().getOrigin();
                String pluginSearchPlace = parsedAddress.getFirstLine();
                int latitude = parsedAddress.getLatitude();
                int longitude = parsedAddress.getLongitude();
                // && binds tighter than ||, so this reads (non-empty first line) || (both
                // coordinates non-zero). For example, an empty line with latitude 0 and longitude
                // 5 counts as no address, and the destinations list is used instead.
                boolean isAddress = pluginSearchPlace != null && pluginSearchPlace.length() > 0 || (latitude != 0 && longitude != 0);
                if (isAddress)
                {
    				address = new Address((byte) 10);
    				address.setComponents(parsedAddress);
    			    if (parsedAddress.getLatitude() == 0 && parsedAddress.getLongitude() == 0)
    		        {
    			    	firstPlace = parsedAddress.getFirstLine(); 
    			    	resolved = true;
    		        }
    		        else
    		        {
    		            putValue(addressKey, address);
    		        }
                }
                else
                {
    				addresses = PluginManager.getInstance().getDestinations();
    				Address[] addresses2 = null;
    				// With null destinations a null array is stored, and the entry module's map
    				// case then opens nothing.
    				if (addresses != null)
    				{
    					addresses2 = new Address[addresses.length];
         				for(int i=0 ; i<addresses.length ; i++)
        				{
        					Address tempAddress = addresses2[i] = new Address((byte) 10);
        					tempAddress.setComponents(addresses[i]);
        				}
    				}
    				putValue(addressKey, addresses2);    				
    			}
        	}
			else if("search".equals(action)) 
			{
				// The query is stored even when a category is also given; the entry module prefers
				// the category.
				String query = PluginManager.getInstance().getSearchQuery();
		        putValue(searchQueryKey, query);
		        
		        parsedAddress = PluginManager.getInstance().getOrigin();
		        address = new Address((byte) 10);
				address.setComponents(parsedAddress);
			    if (parsedAddress.getLatitude() == 0 && parsedAddress.getLongitude() == 0)
		        {
			    	firstPlace = parsedAddress.getFirstLine(); 
			    	resolved = true;
		        }
		        else
		        {		        	
		            putValue(addressKey, address);
		        }
			    
			    String categoryName = PluginManager.getInstance().getCategory();
			    if (categoryName != null && categoryName.length() > 0)
			    {
			    	if (categoryIconMap == null)
			    	{
			    		// The two arrays are parallel, so names and ids must keep the same order
			    		// and length; several names share one id.
			    		int[] imageIds = new int[] { 2041, 2041, 374, 50500, 221, 595, 181, 163, 600, 641, 601, 601 };
			    		String[] iconCategoryNames = new String[] { "food_coffee", "coffee", "atm", "gas", "grocery", "lodging", "movies", "nightlife", "parking", "shopping",
			    									  				"transportation", "taxi"
			    									  				};
			    		categoryIconMap = new Hashtable();
			    		for (int i = 0; i < iconCategoryNames.length; i++)
                        {
                            // lower-case keys, so the category lookup is case insensitive
			    			categoryIconMap.put(iconCategoryNames[i].toLowerCase(), imageIds[i]);
                        }
			    	}
			    	Object tempObj = categoryIconMap.get(categoryName.toLowerCase());
			    	// An unknown name yields -1, which is still stored as an Integer, so the entry
			    	// module still chooses the POI search.
			    	int imageId = (tempObj instanceof Integer) ? ((Integer)tempObj).intValue() : -1;
			    	putValue(categoryKey, imageId);
			    }
			}

			// check again, the request may have been cancelled in the meantime
			if (!CarModeManager.getInstance().isCancelled())
            {
        		// 2039004 leads through eventTable to the validator for placeNameKey; 2039003
        		// leads to -2147445644, where the entry module runs the action.
        		if (resolved)
        		{
        			if (firstPlace != null)
        				putValue(placeNameKey, firstPlace);
                    if (secondPlace != null)
                        putValue(secondPlaceNameKey, secondPlace);
                    postModelEvent(2039004);
        		}
        		else {
        			 postModelEvent(2039003);
            	}
        	}
        }
	}


    /* (non-Javadoc)
     * @see com.fenvovel.module.entry.EntryErrorHandler#handleCommand(int)
     */
    @Override
    protected final void handleCommand(int command)
    {
        // The superclass sees every command before the cases below.
        super.handleCommand(command);
        switch (command)
        {
            case 4039001:
            {
                CarModeManager manager = CarModeManager.getInstance();
                // The listener is set before the manager is submitted, so onFinished reaches this
                // controller when the background run ends.
                manager.setListener(this);
                ThreadPools.getPool(2).submit(manager);
                break;
            }
                
            case 4039003:
            {
            	boolean frstRslvd = getBooleanValue(firstResolvedFlag);
                boolean scndRslvd = getBooleanValue(secondResolvedFlag);
                Object obj = getValue(KEY_ADDRESS);
                // Anything other than a ParsedAddress, including null, ends the session instead of
                // filing a place.
                if ( obj == null || !(obj instanceof ParsedAddress))
                {
                    MaiTaiManager.getInstance().reset();
                }
                else
                {
                    Address address = new Address((byte) 10);
                    address.setComponents((ParsedAddress)obj);
                    address.setLabel(MaiTaiManager.getInstance().getSession().getLabel());
                    // Two-step directions: this first result is the origin. Both flags are
                    // cleared, the second name moves into placeNameKey and 2039004 validates it,
                    // after which the directions branch below files it as the destination.
                    if (frstRslvd)
                    {
                        putValue(originAddressKey, address);
                        putBoolean(firstResolvedFlag, false);
                        putBoolean(secondResolvedFlag, false);
                        putValue(MaitaiModuleIds.placeNameKey, 
                        		getString(MaitaiModuleIds.secondPlaceNameKey));
                        postModelEvent(2039004);                                     
                    }
                    else
                    {
                        String action = (String)getValue(MaitaiModuleIds.actionKey);
                        // secondResolvedFlag means only the origin needed a name, so the result is
                        // the origin. Otherwise the single pending place is the destination for
                        // directions, or the main address for any other action.
                        if (scndRslvd)
                        { 
                            putValue(originAddressKey, address);	//origin   
                        }
                        else if ("directions".equals(action))
                        {
                            putValue(destinationAddressKey, address);  //destination
                        }
                        else
				        {
                            putValue(addressKey, address);
				        }
                        postModelEvent(2039003);                                                            
                    } 
                }
            	
                break;
            }
            case 4039004:
                // Issued on event 1001002. If a fetch is still running, pool 2 is cleared and
                // pendingFlag stays unset; otherwise pendingFlag is set so the next activation
                // resets the session.
                if (CarModeManager.getInstance().isRunning())
                {
                    ThreadPools.getPool(2).clear();
                    break;
                }
                putBoolean(pendingFlag, true);
                break;                           
                
            case 4039005:
            	// Entering -2147445647 issues this command; 2039001 then moves to -2147445646 with
            	// command 4039001, which starts the fetch.
            	postModelEvent(2039001);
            	break;
            default:
                break;
        }
    }


    /* (non-Javadoc)
     * @see com.fenvovel.module.entry.EntryErrorHandler#onTransactionResult(com.fenvovel.data.serverproxy.ProxyRequest, java.lang.String)
     */
    @Override
    protected final void onTransactionResult(ProxyRequest request,
            String message)
    {
    }


    /* (non-Javadoc)
     * @see com.fenvovel.module.entry.EntryErrorHandler#onActivate(boolean)
     */
    @Override
    protected final void onActivate(boolean activate)
    {
        // The session is reset only when the screen becomes active again after the action ran, as
        // marked by pendingFlag.
        if (getBooleanValue(pendingFlag) && activate)
        { 
            MaiTaiManager.getInstance().reset();
        }
    }

}
