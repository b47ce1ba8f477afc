/*
 * Decides from ConnectivityManager data whether a connection is up or available, leaving the test
 * for each network to vendor subclasses. isConnected first checks the reflected WAP network type
 * when NetworkManager found one, then scans all networks with isConnectedType. hasAvailable scans
 * them with isAvailableType. Any exception is printed and reported as false.
 */
package com.fenvovel.comm.android;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * matching connectivity events/actions to vendor extension
 */
public abstract class NetworkMatcher {

	public final boolean isConnected(final ConnectivityManager manager) {
    	try {
    		// Skipped when reflection found no WAP type; a connected WAP network answers at once,
    		// before the full scan.
    		if (NetworkManager.wapType != -1) {
    			final NetworkInfo info = manager.getNetworkInfo(NetworkManager.wapType);
    			if (info != null) {
    				if (info.isConnected()) {
    				    
    					return true;
    				}
    			}
    		}
	    	// A null list means no networks, so the answer is false.
	    	final NetworkInfo[] list = manager.getAllNetworkInfo();
	    	if (list == null) {
	    		return false;
	    	}
	        for (int i = 0; i < list.length; i++) {
	            if (isConnectedType(list[i])) {
	    			return true;
	    		}
	        }
        }
    	catch (Exception exception) {
    		exception.printStackTrace();
    	}

        return false;
    }

    public final boolean hasAvailable(ConnectivityManager manager) {
    	try {
	    	final NetworkInfo[] list = manager.getAllNetworkInfo();
	    	if (list == null) {
	    		return false;
	    	}
	        for (int i = 0; i < list.length; i++) {
	            if (isAvailableType(list[i])) {
					return true;
				}
	        }
        }
    	catch (Exception exception) {
    		exception.printStackTrace();
		}
        return false;
    }
	
	protected abstract boolean isConnectedType(final NetworkInfo ni);

    protected abstract boolean isAvailableType(NetworkInfo info);
}
