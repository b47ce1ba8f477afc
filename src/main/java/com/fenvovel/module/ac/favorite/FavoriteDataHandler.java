/*
 * Keeps the favorite, contact and folder address lists in the handler's value store and starts
 * server syncs, driven by integer command IDs sent to handleCommand. Commands read lists from the
 * address DAO through MiscDao, drop status-2 entries from favorites with filterVisibleStops, and
 * store copies through setListItems. startSync asks SyncRequester for a sync and sets
 * serverRequesting. The proxy callbacks clear serverRequesting and re-read the lists. The
 * syncRequested flag, set by the commands, decides whether an error goes to the superclass or is
 * turned into model event 2009004.
 */
package com.fenvovel.module.ac.favorite;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.TransferState;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.serverproxy.DataListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.CallinProxy;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.sync.SyncRequester;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.telephony.TelephonyManager2;

import java.util.Vector;

/**
 * @FileName FavoriteDataHandler.java
 */
final class FavoriteDataHandler extends TransactionHandler implements FavoriteActions{
	
	/**
	 * True only for a sync started by command 4009011; 4009009, 4009018, 4009019 and 4009021 clear
	 * it. While true, network and transaction errors are passed to the superclass instead of
	 * posting 2009004.
	 */
	private boolean syncRequested = false;
	
    @Override
    protected final void handleCommand(int commandID) {
        switch(commandID) {
	        // Resets the text under actionSelect, loads favorites into actionClose and contacts
	        // into actionOpen, then posts 2009001.
	        case 4009001: {
	        	putValue(actionSelect, "");
	        	this.setListItems(actionClose, filterVisibleStops(MiscDao.getInstance().getAddressDao().getFavorites()));
	        	this.setListItems(actionOpen, MiscDao.getInstance().getAddressDao().getContacts());
	            this.postModelEvent(2009001);
	             break;
	        }
	        // Applies TransferState.filter with the actionSelect text to all addresses (stored
	        // under actionEdit) and to the favorites (stored under actionDelete).
	        // filterVisibleStops runs after the filter, so status-2 favorites are removed from the
	        // filtered result.
	        case 4009006: {
	        	Vector stops = MiscDao.getInstance().getAddressDao().getAddresses();
	        	putValue(actionEdit, TransferState.filter(getString(actionSelect), stops));
	        	Vector visiStops = MiscDao.getInstance().getAddressDao().getFavorites();
	        	putValue(actionDelete, filterVisibleStops(TransferState.filter(getString(actionSelect), visiStops)));
	            break;
	        }
	        case 4009007: {
	            // temporaryName must hold an Catalog here; a null value throws on
	            // getName.
	            String curFolder = ((Catalog) getValue(temporaryName)).getName();
				Vector stops = MiscDao.getInstance().getAddressDao().searchAddresses(curFolder, false);
				putValue(actionEdit, TransferState.filter(getString(actionSelect), stops));
	            break;
	        }
	        case 4009008: {
	        	putValue(actionSelect, "");
				break;
	        }
	        case 4009009: {
	        	reloadStops();
	        	syncRequested = false;
	        	break;
	        }
	        // syncRequested is set before startSync, which checks its own conditions again and may
	        // start nothing. If auto sync is off and the session is restricted, model event
	        // 2001009 is posted and no sync starts.
	        case 4009011: {
	        	if (ModuleConfig.isAutoSyncEnabled()) {
		        	syncRequested = true;
	        		startSync();
	        		break;
	        	}
	        	if (!MiscDao.getInstance().getSession().isSyncRestricted()) {
	        		syncRequested = true;
	        		startSync();
	        		break;
	        	}
	        	postModelEvent(2001009);
	        	break;
	        }
	        case 4009012: {
	        	setListItems(actionClose, filterVisibleStops(MiscDao.getInstance().getAddressDao().getFavorites()));
	        	setListItems(actionOpen, MiscDao.getInstance().getAddressDao().getContacts());
	        	putValue(actionSelect, "");
	            break;
	        }
	        case 4009013: {
	        	AppContext.getInstance().getConfig().cancel("SyncNewStops");
	            break;
	        }
	        case 4009016: {
	        	Object e = getValue(AddressKey);
	        	// The instanceof test leaves the kind unchanged for a missing value or a
	        	// non-Address value, but 2009005 is still posted.
	        	if (e != null && e instanceof Address) {
	        		((Address) e).setKind((byte) 3);
	        	}
	        	postModelEvent(2009005);
	        	break;
	        }
	        // Same checks as 4009011, but clears syncRequested, so errors from this sync become
	        // 2009004 events. When neither check passes, nothing is posted.
	        case 4009018: {
	        	if (ModuleConfig.isAutoSyncEnabled()) {
		        	syncRequested = false;
	        		startSync();
	        		break;
	        	}
	        	if (!MiscDao.getInstance().getSession().isSyncRestricted()) {
	        		syncRequested = false;
	        		startSync();
	        	}
	        	break;
	        }
	        case 4009019: {
	        	// Unlike reloadStops, this casts without a null check. The DAO vector is stored
	        	// directly with putValue, not copied through setListItems.
	        	String curFolder = ((Catalog) getValue(temporaryName)).getName();
				putValue(actionRefresh, MiscDao.getInstance().getAddressDao().searchAddresses(curFolder, false));
	        	syncRequested = false;
	            break;
	        }
	        case 4009020: {
	        	TelephonyManager2.instance.setOperator(getString(dialNumber));
	        	break;
	        }
	        case 4009021: {
	        	syncRequested = false;
	        	AppContext.getInstance().getConfig().cancel("SyncNewStops");
	        	break;
	        }
	        default:
	        	break;
        }
    }

	/**
	 * remove entries with status 2 from display
	 * @param stops
	 */
	private static Vector filterVisibleStops(Vector stops) {
		// Returns a new vector and leaves the input unchanged. stops must not be null, and every
		// element must be an Address.
		Vector result = new Vector();
		for (int i=0; i < stops.size(); i++) {
			Address stop = (Address) stops.elementAt(i);
			if (stop.getStatus() != 2) {
				result.addElement(stop);
			}
		}
		return result;
	}

	private void reloadStops() {
		// A missing folder only skips the folder search; favorites, contacts and the actionSelect
		// reset still run.
		Catalog folder = (Catalog) getValue(temporaryName);
		if (folder != null) {
			String curFolder = folder.getName();
			this.setListItems(actionRefresh, MiscDao.getInstance().getAddressDao().searchAddresses(curFolder, false));
		}
		this.setListItems(actionClose, filterVisibleStops(MiscDao.getInstance().getAddressDao().getFavorites()));
		this.setListItems(actionOpen, MiscDao.getInstance().getAddressDao().getContacts());
		putValue(actionSelect, "");
	}
	
	/**
	 * Stores a shallow copy, so later changes to the DAO's vector do not reach the stored list. A
	 * null items argument leaves the previous value under actionKey in place.
	 */
	private void setListItems(Integer actionKey, Vector items) {
		if (items != null) {
			Vector newItems = new Vector();
			for (int i=0; i < items.size(); i++) {
				newItems.addElement(items.elementAt(i));
			}
			putValue(actionKey, newItems);
		}		
	}
	
	private void startSync() {
    	// && binds tighter than ||, so this reads: auto sync enabled, or (account sync enabled and
    	// session not restricted); and the sync is only marked as requesting if trySync also
    	// returns true.
    	if ((ModuleConfig.isAutoSyncEnabled() || 
    		ModuleConfig.isAccountSyncEnabled() && !MiscDao.getInstance().getSession().isSyncRestricted())
    		&& SyncRequester.trySync(this, true)) {
    		putBoolean(serverRequesting, true);
    	}
	}

	@Override
	protected final void onTransactionResult(ProxyRequest dataService, String response) {
		// Both proxy types are handled the same way. refresh runs before the lists are re-read,
		// and 2009004 is posted only while the handler is active. Other ProxyRequest types are
		// ignored and leave serverRequesting set.
		if (dataService instanceof CallinProxy) {
			MiscDao.getInstance().getAddressDao().refresh();
			putBoolean(serverRequesting, false);
			setListItems(actionClose, filterVisibleStops(MiscDao.getInstance().getAddressDao().getFavorites()));
			setListItems(actionOpen, MiscDao.getInstance().getAddressDao().getContacts());	
			if (active) postModelEvent(2009004);
		} else if (dataService instanceof DataListener) {
			MiscDao.getInstance().getAddressDao().refresh();
			putBoolean(serverRequesting, false);
			setListItems(actionClose, filterVisibleStops(MiscDao.getInstance().getAddressDao().getFavorites()));
			setListItems(actionOpen, MiscDao.getInstance().getAddressDao().getContacts());
			if (active) postModelEvent(2009004);
		}
	}

	@Override
	public final void networkError(ProxyRequest ds, byte result) {
		if (ds instanceof CallinProxy) {
			putBoolean(serverRequesting, false);
			if (syncRequested) {
				super.networkError(ds, result);
			} else {
				postModelEvent(2009004);
			}
		} else if (ds instanceof DataListener) {
			putBoolean(serverRequesting, false);
			if (syncRequested) {
				super.networkError(ds, result);
			} else {
				postModelEvent(2009004);				
			}
		}
	}

	@Override
	public final void transactionError(ProxyRequest ds) {
		if (ds instanceof CallinProxy) {
			putBoolean(serverRequesting, false);
			setListItems(actionClose, filterVisibleStops(MiscDao.getInstance().getAddressDao().getFavorites()));
			setListItems(actionOpen, MiscDao.getInstance().getAddressDao().getContacts());
			if (syncRequested) {
				super.transactionError(ds);
			} else {
				postModelEvent(2009004);
			}
		
		} else if (ds instanceof DataListener) {
			putBoolean(serverRequesting, false);
			setListItems(actionClose, filterVisibleStops(MiscDao.getInstance().getAddressDao().getFavorites()));
			setListItems(actionOpen, MiscDao.getInstance().getAddressDao().getContacts());			
			if (syncRequested) {
				super.transactionError(ds);
			} else {
				postModelEvent(2009004);				
			}
		}
	}

	@Override
	protected final void onActivate(boolean active) {
		// The superclass runs first. The lists are rebuilt only on activation, not on
		// deactivation.
		super.onActivate(active);
		if (active) {
			reloadStops();
		}
	}

}
